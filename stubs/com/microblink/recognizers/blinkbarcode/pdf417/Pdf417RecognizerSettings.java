// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.recognizers.blinkbarcode.pdf417;

import android.os.Parcel;

import com.microblink.recognizers.settings.RecognizerSettings;

public class Pdf417RecognizerSettings extends RecognizerSettings {
    private boolean inverseScanning;
    private boolean uncertainScanning;
    private boolean nullQuietZoneAllowed;

    public static final Creator<Pdf417RecognizerSettings> CREATOR = new Creator<Pdf417RecognizerSettings>() {
        @Override
        public Pdf417RecognizerSettings createFromParcel(Parcel in) {
            Pdf417RecognizerSettings settings = new Pdf417RecognizerSettings();
            settings.inverseScanning = in.readInt() != 0;
            settings.uncertainScanning = in.readInt() != 0;
            settings.nullQuietZoneAllowed = in.readInt() != 0;
            return settings;
        }

        @Override
        public Pdf417RecognizerSettings[] newArray(int size) {
            return new Pdf417RecognizerSettings[size];
        }
    };

    public void setInverseScanning(boolean inverseScanning) {
        this.inverseScanning = inverseScanning;
    }

    public void setUncertainScanning(boolean uncertainScanning) {
        this.uncertainScanning = uncertainScanning;
    }

    public void setNullQuietZoneAllowed(boolean nullQuietZoneAllowed) {
        this.nullQuietZoneAllowed = nullQuietZoneAllowed;
    }

    /** A PDF417 is read from the stack of rows without focusing on detail. */
    @Override
    public boolean requiresAutofocus() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(inverseScanning ? 1 : 0);
        dest.writeInt(uncertainScanning ? 1 : 0);
        dest.writeInt(nullQuietZoneAllowed ? 1 : 0);
    }
}
