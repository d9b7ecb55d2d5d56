package com.norrilin.mobilesdk.util;

/**
 * Result of a web service task: code 200 ok, 0 no network, 4 failure, 5 time-out.
 */
public interface NetworkListener {
    void networkRequestCompleted(String result, int code);
}
