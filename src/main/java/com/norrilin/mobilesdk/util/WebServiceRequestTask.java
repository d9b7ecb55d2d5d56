/*
 * Subclasses supply the request and may replace the client. doInBackground checks connectivity,
 * then executes the call synchronously on the worker thread. It turns each outcome into a string
 * plus a code kept in a field, and onPostExecute hands both to the listener on the UI thread.
 * Without a listener the result is dropped.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one web service request off the UI thread and reports the answer's body with code 200, or
 * 0 without network, 4 on a failure or an unsuccessful status and 5 on a time-out.
 */
abstract class WebServiceRequestTask extends AsyncTask<String, String, String> {
    private final String tag = getClass().getName();
    private final Context context;
    private NetworkListener listener;
    /**
     * Starts at 200 and is overwritten only on the failure paths, so a successful call reports
     * 200; the field carries the code from the worker thread to onPostExecute.
     */
    private int errorCode = 200;

    WebServiceRequestTask(Context context) {
        this.context = context;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    protected abstract Request buildRequest() throws IOException;

    protected OkHttpClient client() {
        return new OkHttpClient();
    }

    @Override
    protected String doInBackground(String... parameters) {
        if (!Utils.isNetworkAvailable(context)) {
            errorCode = 0;
            return "CSSNProcessingErrorCouldNotReachServer";
        }
        try {
            // client() builds a new client on each call, so a subclass's timeouts apply to this
            // request only; execute blocks this worker thread until the answer or a failure.
            Response response = client().newCall(buildRequest()).execute();
            if (!response.isSuccessful()) {
                Utils.appendLog(tag, "Unexpected code " + response);
                errorCode = 4;
                return "Unexpected code " + response;
            }
            return response.body().string();
        } catch (SocketTimeoutException e) {
            errorCode = 5;
            return "NorrilinErrorTimedOut";
        } catch (IOException e) {
            Utils.appendLog(tag, "failed: " + e.getMessage());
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
