package com.norrilin.mobilesdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageApp {
    private static ManageApp instance;

    public static synchronized ManageApp getInstance() {
        if (instance == null) {
            instance = new ManageApp();
        }
        return instance;
    }

    /**
     * The service sends images as a JSON array of byte values; null when the key is absent or
     * null.
     */
    public byte[] jsonarrayTobyte(JSONObject js, String key) throws JSONException {
        if (js.isNull(key)) {
            return null;
        }
        JSONArray array = js.getJSONArray(key);
        byte[] bytes = new byte[array.length()];
        for (int i = 0; i < array.length(); i++) {
            bytes[i] = (byte) array.getInt(i);
        }
        return bytes;
    }
}
