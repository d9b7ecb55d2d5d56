/*
 * Deletes a document instance on the cloud service with an authenticated DELETE request on a
 * background thread. It then passes the body or an error text to a NetworkListener on the main
 * thread. The target URL is the address from setCloudUrl followed by /Document/ and the instance
 * ID, so setCloudUrl must run before execute. Status codes are not checked: a completed call
 * returns its body with errorCode unchanged, an exception returns its message with code 4, and no
 * network returns a fixed string with code 0.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDeleteInstanceConnectRequest extends AsyncTask<String, String, String> {
    private String instanceID;
    private String username;
    private String password;
    private String cloudAddress = "";
    private Context context;
    public NetworkListener _listener;
    private int errorCode = 200;
    private String barcodeString;

    private static final String TAG = HttpDeleteInstanceConnectRequest.class.getName();

    public HttpDeleteInstanceConnectRequest(Context context, String username, String password, String instanceID) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.instanceID = instanceID;
    }

    public void setCloudUrl(String url){
        this.cloudAddress = url;
    }

    protected Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected int getErrorCode() {
        return errorCode;
    }

    /**
     * Success leaves errorCode untouched, so a value set here before execute is what the listener
     * sees on success.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setListener(NetworkListener listener) {
        _listener = listener;
    }

    @Override
    protected String doInBackground(String... parameters) {
        if (Utils.isNetworkAvailable(context)) {
            OkHttpClient client = new OkHttpClient();
            try {
                // For example, base address B and instance 42 give B/Document/42.
                String url = cloudAddress + "/Document/" + instanceID;
                // The Basic auth header is built from the constructor's username and password.
                String credential = Credentials.basic(username, password);
                Request request = new Request.Builder().header("Authorization", credential).addHeader("Accept", "application/json").url(url).delete().build();
                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (ProtocolException e) {
                Utils.appendLog(TAG, "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } catch (IOException e) {
                Utils.appendLog(TAG, "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } catch (ParseException e) {
                Utils.appendLog(TAG, "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } catch (Exception e) {
                Utils.appendLog(TAG, "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            }
        } else {
            errorCode = 0;
            return "CSSNProcessingErrorCouldNotReachServer";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (_listener != null) {
            _listener.networkRequestCompleted(response, errorCode);
        }
    }
}
