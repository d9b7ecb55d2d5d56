// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.recognizers.settings;

import java.util.ArrayList;
import java.util.List;

public class RecognizerSettingsUtils {
    public static RecognizerSettings[] filterOutRecognizersThatRequireAutofocus(RecognizerSettings[] settings) {
        List<RecognizerSettings> kept = new ArrayList<>();
        for (RecognizerSettings setting : settings) {
            if (!setting.requiresAutofocus()) {
                kept.add(setting);
            }
        }
        return kept.toArray(new RecognizerSettings[0]);
    }
}
