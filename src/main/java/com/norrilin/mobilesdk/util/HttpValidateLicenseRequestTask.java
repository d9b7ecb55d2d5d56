/*
 * Builds the GET request that asks the licence service what one key allows; the base task runs it
 * off the UI thread and passes the JSON body and a code to its listener. Both setters must be
 * called before the task executes, because buildRequest reads the fields only then.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;

import okhttp3.Request;

/**
 * Asks the licence service what a key allows; the answer is a JSON object.
 */
public class HttpValidateLicenseRequestTask extends WebServiceRequestTask {
    private static final String VALIDATE_LICENSE_KEY_URL = "https://%s/CSSNService/CardProcessor/ValidateLicenseKey/%s";

    private String cloudAddress = "";
    private String licenseKey = "";

    public HttpValidateLicenseRequestTask(Context context) {
        super(context);
    }

    public void setCloudAddress(String cloudAddress) {
        this.cloudAddress = cloudAddress;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder()
                .url(String.format(VALIDATE_LICENSE_KEY_URL, cloudAddress, licenseKey))
                .header("Accept", "application/json")
                .build();
    }
}
