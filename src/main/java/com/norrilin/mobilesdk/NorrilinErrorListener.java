/*
 * Callback through which a failure is reported as a numeric code with a message.
 */
package com.norrilin.mobilesdk;

public interface NorrilinErrorListener {
    void didFailWithError(int code, String message);
}
