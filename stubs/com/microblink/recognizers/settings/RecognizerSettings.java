// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.recognizers.settings;

import android.os.Parcel;
import android.os.Parcelable;

/** Settings of one recognizer; they travel to the scanning screen in an Intent. */
public abstract class RecognizerSettings implements Parcelable {
    /** Whether the recognizer needs a camera that can focus. */
    public abstract boolean requiresAutofocus();

    @Override
    public int describeContents() {
        return 0;
    }
}
