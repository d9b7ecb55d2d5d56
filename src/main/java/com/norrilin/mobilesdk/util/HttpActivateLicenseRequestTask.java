/*
 * Activates a licence key with one GET request on a background thread and reports the outcome to a
 * NetworkListener on the main thread. The URL comes from a two-slot format template filled with
 * the cloud address and then the licence key, so both values must be set before execute. The
 * response body is returned as is, without checking the HTTP status. Any exception yields its
 * message with error code 4, and no network yields a fixed error string with code 0.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Formatter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpActivateLicenseRequestTask extends AsyncTask<String, String, String> {
    private String cloudAddress = "";
    /**
     * The first %s takes cloudAddress and the second the licence key, giving
     * host/CSSNService/CardProcessor/ActivateLicenseKey/key.
     */
    private String activateLicenceKeyURL = "https://%s/CSSNService/CardProcessor/ActivateLicenseKey/%s";
    private String licenceKey = "";
    private Context context;
    public NetworkListener _listener;
    /**
     * Left at 200 on success; set to 4 on any exception and to 0 when no network is available.
     */
    private int errorCode = 200;

    public HttpActivateLicenseRequestTask(Context context){
        this.context = context;
    }

    public HttpActivateLicenseRequestTask(Context context, String address){
        this.context = context;
        this.cloudAddress = address;
    }

    /**
     * url replaces the template and is still formatted with the address and then the key, in that
     * order.
     */
    public HttpActivateLicenseRequestTask(Context context, String address, String url, String licence) {
        this.context = context;
        this.cloudAddress = address;
        this.activateLicenceKeyURL = url;
    }

    protected String getCloudAddress() {
        return cloudAddress;
    }

    public void setCloudAddress(String cloudAddress) {
        this.cloudAddress = cloudAddress;
    }

    protected String getLicenceKey() {
        return licenceKey;
    }

    /**
     * Read on the worker thread in doInBackground, so it must be set before execute.
     */
    public void setLicenseKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }
    public void setListener(NetworkListener listener) {
        _listener = listener;
    }

    @Override
    protected String doInBackground(String... parameters) {
        if (Utils.isNetworkAvailable(context)) {

            OkHttpClient client = new OkHttpClient();
            Formatter formatter = new Formatter();
            try {
                String url = formatter.format(activateLicenceKeyURL, cloudAddress, licenceKey).toString();
                Request request = new Request.Builder().url(url).build();
                Response response = client.newCall(request).execute();
                // The body is returned for any status code, and errorCode stays 200.
                return response.body().string();
            } catch (ProtocolException e) {
                Utils.appendLog("debug:", "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } catch (IOException e) {
                Utils.appendLog("debug:", "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } catch (ParseException e) {
                Utils.appendLog("debug:", "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } catch (Exception e)  {
                Utils.appendLog("debug:", "failed: " + e.getMessage());
                errorCode = 4;
                return e.getMessage();
            } finally {
                // Closes the Formatter on every path, including the early returns from the catch
                // blocks.
                formatter.close();
            }
        } else {
            errorCode = 0;
            return "CSSNProcessingErrorCouldNotReachServer";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // Runs on the main thread; if no listener is set, the result is dropped.
        if (_listener != null) {
            _listener.networkRequestCompleted(response, errorCode);
        }
    }

}
