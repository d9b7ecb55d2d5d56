/*
 * Builds a driver's licence card from the service's JSON reply by reading four string keys. The
 * card counts as empty only when none of them was read.
 */
package com.norrilin.mobilesdk;

import com.norrilin.mobilesdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The address fields of a processed driver's licence.
 */
public class DriversLicenseCard extends Card {

    private final static String TAG = DriversLicenseCard.class.getCanonicalName();
    private static final String kCardZipKey = "Zip";
    private static final String kCardCityKey = "City";
    private static final String kCardStateKey = "State";
    private static final String kCardIdCountryKey = "IdCountry";

    private String zip;
    private String city;
    private String state;
    private String idCountry;

    /**
     * Like MedicalCard: a missing key is logged and the card read so far is returned.
     */
    public static DriversLicenseCard licenseCardWithJson(String sResult, int region) {
        // The region is only logged; parsing does not depend on it.
        Utils.appendLog(TAG, "licenseCardWithJson region=" + region);
        DriversLicenseCard card = new DriversLicenseCard();
        try {
            JSONObject js = new JSONObject(sResult);
            // The keys are read in order: zip, city, state, country. The first missing one throws,
            // so every later field stays null. For example, a reply without City keeps only the
            // zip.
            card.zip = js.getString(kCardZipKey);
            card.city = js.getString(kCardCityKey);
            card.state = js.getString(kCardStateKey);
            card.idCountry = js.getString(kCardIdCountryKey);
        } catch (JSONException e) {
            // Text that is not a JSON object throws before any key is read, which leaves all four
            // fields null and the card empty.
            Utils.appendLog(TAG, e.getMessage());
        }
        return card;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getIdCountry() {
        return idCountry;
    }

    @Override
    public boolean isEmpty() {
        // True only when all four fields are null, so any reply whose Zip key is present is never
        // empty.
        return zip == null && city == null && state == null && idCountry == null;
    }
}
