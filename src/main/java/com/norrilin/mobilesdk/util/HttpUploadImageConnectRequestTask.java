package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one side of the card (0 front, 1 back) to an AssureID document instance as a JPEG, and
 * reports code 200 once the service took it, or 0 without network, 4 on a failure and 5 on a
 * time-out.
 */
public class HttpUploadImageConnectRequestTask extends AsyncTask<String, String, String> {
    private static final String TAG = HttpUploadImageConnectRequestTask.class.getName();

    private final Context context;
    private final Bitmap image;
    private final int side;
    private final int cardType;
    private final String instanceID;
    private final String username;
    private final String password;
    private String cloudUrl = "";
    private NetworkListener listener;
    private int errorCode = 200;

    public HttpUploadImageConnectRequestTask(Context context, Bitmap image, int side, int cardType, String instanceID,
                                             String username, String password) {
        this.context = context;
        this.image = image;
        this.side = side;
        this.cardType = cardType;
        this.instanceID = instanceID;
        this.username = username;
        this.password = password;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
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
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            Request request = new Request.Builder()
                    .url(cloudUrl + "/Document/" + instanceID + "/Image?side=" + side + "&light=0&metrics=true")
                    .header("Accept", "application/json")
                    .header("Authorization", Credentials.basic(username, password))
                    .post(RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))
                    .build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                Utils.appendLog(TAG, "Unexpected code " + response + " for card type " + cardType);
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
