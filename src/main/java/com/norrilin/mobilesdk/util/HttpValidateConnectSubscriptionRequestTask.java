package com.norrilin.mobilesdk.util;

import android.content.Context;

import okhttp3.Credentials;
import okhttp3.Request;

/**
 * Lists the AssureID subscriptions of an account: a JSON array of {"Id", "IsActive", ...}.
 */
public class HttpValidateConnectSubscriptionRequestTask extends WebServiceRequestTask {
    private String cloudAddress = "";
    private String username = "";
    private String password = "";
    private String subcription = "";

    public HttpValidateConnectSubscriptionRequestTask(Context context) {
        super(context);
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

    @Override
    protected Request buildRequest() {
        return new Request.Builder()
                .url(cloudAddress + "/Subscriptions")
                .header("Accept", "application/json")
                .header("Authorization", Credentials.basic(username, password))
                .build();
    }
}
