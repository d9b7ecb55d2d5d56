/*
 * Fetches one document instance by ID with an authenticated GET on a background thread and passes
 * the JSON body or an error text to a NetworkListener on the main thread. The URL is cloudUrl plus
 * /Document/ plus instanceID, so setCloudUrl must run before execute. Only a 200 reply returns the
 * body, leaving codeError at 200. Non-2xx replies become an IOException with code 4, other 2xx
 * replies give NorrilinErrorUnknown with code 4, socket timeouts give code 5, and no network gives
 * code 0.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpGetImageDataConnectRequest extends AsyncTask<String, String, String> {

    private String instanceID;
    private String connectUsername;
    private String connectPassword;
    private OkHttpClient client;
    private String cloudUrl;
    /**
     * Outcome code for the listener: 200 success, 4 failure, 5 timeout, 0 no network.
     */
    private int codeError = 200;
    private Context context;


    protected NetworkListener networkListener;

    private static final String TAG = HttpGetImageDataConnectRequest.class.getName();


    public HttpGetImageDataConnectRequest(Context context, String id, String cUname, String cPass) {
        client = new OkHttpClient();
        this.context = context;
        this.instanceID = id;
        this.connectUsername = cUname;
        this.connectPassword = cPass;
    }

    public void setCloudUrl(String url){
        this.cloudUrl = url;
    }
    

    public void setListener(NetworkListener listener){
        networkListener = listener;
    }

    @Override
    protected String doInBackground(String... parameters){
        if(Utils.isNetworkAvailable(context)) {
            try {
                String auth = Credentials.basic(connectUsername, connectPassword);
                Request request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Authorization", auth)
                        .url(cloudUrl + "/Document/" + instanceID)
                        .get()
                        .build();
                // Timeouts are 10 s to connect, 15 s per write and 30 s per read; this client
                // replaces the one made in the constructor.
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(15,TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                Response response = client.newCall(request).execute();

                // A non-2xx reply is closed and rethrown, so the IOException catch reports it as
                // code 4 with the exception message.
                if (!response.isSuccessful()) {
                    Utils.appendLog(TAG, "Unexpected code " + response);
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else if (response.code() == 200) {
                    return response.body().string();
                } else if (response.code() == 408) {
                    Utils.appendLog(TAG, "webservice call, request timed out.");
                    codeError = 5;
                    return "NorrilinErrorTimedOut";
                } else {
                    Utils.appendLog(TAG, "failed: " + response.toString());
                    response.close();
                    codeError = 4;
                    return "NorrilinErrorUnknown";
                }
            } catch (SocketTimeoutException e) {
                Utils.appendLog(TAG, "webservice call, request timed out.");
                codeError = 5;
                return "NorrilinErrorTimedOut";
            } catch (IOException e) {
                Utils.appendLog(TAG, "failed: " + e.getMessage());
                codeError = 4;
                return e.getMessage();
            }
        }else{
            codeError = 0;
            return "CSSNProcessingErrorCouldNotReachServer";
        }
    }

    @Override
    protected void onPostExecute(String response){
        super.onPostExecute(response);
        // Runs on the main thread; without a listener the result is discarded.
        if (null != networkListener) {
            networkListener.networkRequestCompleted(response, codeError);
        }
    }
}
