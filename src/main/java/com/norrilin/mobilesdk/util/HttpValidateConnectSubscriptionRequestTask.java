package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the AssureID subscriptions of an account (a JSON array of {"Id", "IsActive", ...}) off
 * the UI thread, and reports it with code 200, or 0 without network, 4 on a failure and 5 on a
 * time-out.
 */
public class HttpValidateConnectSubscriptionRequestTask extends AsyncTask<String, String, String> {
    private static final String TAG = HttpValidateConnectSubscriptionRequestTask.class.getName();

    private final Context context;
    private String cloudAddress = "";
    private String username = "";
    private String password = "";
    private String subcription = "";
    private NetworkListener listener;
    private int errorCode = 200;

    public HttpValidateConnectSubscriptionRequestTask(Context context) {
        this.context = context;
    }

    public void setCloudAddress(String cloudAddress) {
        this.cloudAddress = cloudAddress;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The controller picks the entry with this id from the account's list.
     */
    public void setSubcription(String subcription) {
        this.subcription = subcription;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... parameters) {
        if (!Utils.isNetworkAvailable(context)) {
            errorCode = 0;
            return "CSSNProcessingErrorCouldNotReachServer";
        }
        try {
            Request request = new Request.Builder()
                    .url(cloudAddress + "/Subscriptions")
                    .header("Accept", "application/json")
                    .header("Authorization", Credentials.basic(username, password))
                    .build();
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                Utils.appendLog(TAG, "Unexpected code " + response);
                errorCode = 4;
                return "Unexpected code " + response;
            }
            return response.body().string();
        } catch (SocketTimeoutException e) {
            errorCode = 5;
            return "NorrilinErrorTimedOut";
        } catch (IOException e) {
            Utils.appendLog(TAG, "failed: " + e.getMessage());
            errorCode = 4;
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.networkRequestCompleted(response, errorCode);
        }
    }
}
