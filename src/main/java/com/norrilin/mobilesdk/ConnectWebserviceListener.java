/*
 * Callbacks for an image-processing request and for deleting a stored image.
 */
package com.norrilin.mobilesdk;

public interface ConnectWebserviceListener {
    void processImageConnectServiceCompleted(String result);

    void deleteImageConnectServiceCompleted(String instanceID);

    void deleteImageConnectServiceFailed(int code, String message);
}
