package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the licence service what a key allows, off the UI thread, and reports the JSON answer
 * with code 200, or 0 without network, 4 on a failure and 5 on a time-out.
 */
public class HttpValidateLicenseRequestTask extends AsyncTask<String, String, String> {
    private static final String TAG = HttpValidateLicenseRequestTask.class.getName();
    private static final String VALIDATE_LICENSE_KEY_URL = "https://%s/CSSNService/CardProcessor/ValidateLicenseKey/%s";

    private final Context context;
    private String cloudAddress = "";
    private String licenseKey = "";
    private NetworkListener listener;
    private int errorCode = 200;

    public HttpValidateLicenseRequestTask(Context context) {
        this.context = context;
    }

    public void setCloudAddress(String cloudAddress) {
        this.cloudAddress = cloudAddress;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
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
                    .url(String.format(VALIDATE_LICENSE_KEY_URL, cloudAddress, licenseKey))
                    .header("Accept", "application/json")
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
