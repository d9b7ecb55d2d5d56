package com.norrilin.mobilesdk;

import com.norrilin.mobilesdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of a processed passport that the SDK compares with the device.
 */
public class PassportCard extends Card {

    private final static String TAG = PassportCard.class.getCanonicalName();
    private static final String kNationalityKey = "Nationality";

    private String nationality;

    /**
     * Like MedicalCard: a missing key is logged and the card read so far is returned.
     */
    public static PassportCard NorrilinPassportCardWithJson(String sResult) {
        PassportCard card = new PassportCard();
        try {
            JSONObject js = new JSONObject(sResult);
            card.nationality = js.getString(kNationalityKey);
        } catch (JSONException e) {
            Utils.appendLog(TAG, e.getMessage());
        }
        return card;
    }

    public String getNationality() {
        return nationality;
    }

    @Override
    public boolean isEmpty() {
        return nationality == null;
    }
}
