// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.recognizers.blinkbarcode.pdf417;

import com.microblink.recognizers.BaseRecognitionResult;

public class Pdf417ScanResult extends BaseRecognitionResult {
    private final String stringData;

    public Pdf417ScanResult(String stringData) {
        this.stringData = stringData;
    }

    public String getStringData() {
        return stringData;
    }
}
