/*
 * Creates a document instance on the cloud service by POSTing a JSON settings body with Basic
 * auth, then passes the body or an error text to a NetworkListener on the main thread. setCloudUrl
 * must run before execute, since the request goes to that URL plus /Document/Instance. codeError
 * reports the outcome: it stays 200 on a 201 reply, 5 means a socket timeout, 4 covers other
 * failures, and 0 means no network.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpGetConnectInstanceRequestTask extends AsyncTask<String, String, String> {
    private String connectUsername;
    private String connectPassword;
    private String connectSubscription ;
    private String cloudUrl;
    private OkHttpClient client;

    private int codeError = 200;
    private Context context;
    /**
     * Only the value 2 changes the request: it sets ImageCroppingExpectedSize to 3 instead of 1.
     */
    private int cardType;

    protected NetworkListener networkListener;

    private static final String TAG = HttpGetConnectInstanceRequestTask.class.getName();

    public HttpGetConnectInstanceRequestTask(Context context, int cardType, String cUname, String cPass, String cSubId) {
        client = new OkHttpClient();
        this.context = context;
        this.cardType = cardType;
        this.connectUsername = cUname;
        this.connectPassword = cPass;
        this.connectSubscription = cSubId;
    }

    public void setCloudUrl(String url){
        this.cloudUrl = url;
    }

    protected void setCardType(int cardType) { this.cardType = cardType; }

    public void setListener(NetworkListener listener){
        networkListener = listener;
    }

    @Override
    protected String doInBackground(String... parameters){
        if(Utils.isNetworkAvailable(context)){
            try {
                int imageCroppingExpectedSize = 1;
                if(cardType == 2) {
                    imageCroppingExpectedSize = 3;
                }
                // Built by string concatenation, so connectSubscription is placed between quotes
                // without any JSON escaping.
                String jsonData ="{" +
                        "\"AuthenticationSensitivity\": 0," +
                        "\"ClassificationMode\": 0," +
                        "\"Device\": {" +
                        "\"HasContactlessChipReader\": false," +
                        "\"HasMagneticStripeReader\": false," +
                        "\"SerialNumber\": \"xxx\"," +
                        "\"Type\": {" +
                        "\"Manufacturer\": \"xxx\"," +
                        "\"Model\": \"xxx\"," +
                        "\"SensorType\": 0" +
                        "}" +
                        "}," +
                        "\"ImageCroppingExpectedSize\": "+imageCroppingExpectedSize+"," +
                        "\"ImageCroppingMode\": 0," +
                        "\"ManualDocumentType\": null," +
                        "\"ProcessMode\": 0," +
                        "\"SubscriptionId\": \""+connectSubscription+"\"" +
                        "}";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);

                String auth = Credentials.basic(connectUsername, connectPassword);
                Request request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Authorization", auth)
                        .url(cloudUrl +"/Document/Instance")
                        .post(body)
                        .build();
                // Timeouts are 10 s to connect, 15 s per write and 30 s per read; this client
                // replaces the one made in the constructor.
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(15,TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                Response response = client.newCall(request).execute();

                // Any status outside 200-299 is logged, closed and thrown as an IOException, which
                // the IOException catch turns into code 4 with its message.
                if (!response.isSuccessful()) {
                    Utils.appendLog(TAG, "Unexpected code " + response);
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else if (response.code() == 201) {
                    return response.body().string();
                }
                else if (response.code() == 408){
                    Utils.appendLog(TAG, "webservice call, request timed out.");
                    codeError = 5;
                    return "NorrilinErrorTimedOut";
                }

                else
                {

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
