package com.norrilin.mobilesdk;

import com.norrilin.mobilesdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a facial match between a selfie and the ID photo.
 */
public class FacialData {

    private final static String TAG = FacialData.class.getCanonicalName();
    private static final String kFacialMatchKey = "FacialMatch";
    private static final String kFacialMatchConfidenceRatingKey = "FacialMatchConfidenceRating";

    public Boolean facialMatch;
    public boolean isFacialEnabled;
    public boolean faceLivelinessDetection;
    public Double facialMatchConfidenceRating;

    /**
     * Only a licence that allows facial matching gets a match from the service; liveness comes
     * from the face capture screen, as for a match answered without the service. A missing key is
     * logged and the data read so far is returned.
     */
    public static FacialData NorrilinFacialDataWithJson(String sResult) {
        FacialData data = new FacialData();
        data.isFacialEnabled = true;
        data.faceLivelinessDetection = AppContext.getInstance().isLiveFaceDetected();
        try {
            JSONObject js = new JSONObject(sResult);
            data.facialMatch = js.getBoolean(kFacialMatchKey);
            data.facialMatchConfidenceRating = js.getDouble(kFacialMatchConfidenceRatingKey);
        } catch (JSONException e) {
            Utils.appendLog(TAG, e.getMessage());
        }
        return data;
    }
}
