package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads one side of the card (0 front, 1 back) to an AssureID document instance as a JPEG.
 */
public class HttpUploadImageConnectRequestTask extends WebServiceRequestTask {
    private final Bitmap image;
    private final int side;
    private final String instanceID;
    private final String username;
    private final String password;
    private String cloudUrl = "";

    /**
     * The card type does not change the upload; the instance already knows it.
     */
    public HttpUploadImageConnectRequestTask(Context context, Bitmap image, int side, int cardType, String instanceID,
                                             String username, String password) {
        super(context);
        this.image = image;
        this.side = side;
        this.instanceID = instanceID;
        this.username = username;
        this.password = password;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    @Override
    protected Request buildRequest() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return new Request.Builder()
                .url(cloudUrl + "/Document/" + instanceID + "/Image?side=" + side + "&light=0&metrics=true")
                .header("Accept", "application/json")
                .header("Authorization", Credentials.basic(username, password))
                .post(RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))
                .build();
    }

    /**
     * 10 s to connect, 15 s to write and 30 s to read, like the other AssureID requests.
     */
    @Override
    protected OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
