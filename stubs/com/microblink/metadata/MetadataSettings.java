// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.metadata;

public class MetadataSettings {
    private boolean detectionMetadataAllowed;
    private ImageMetadataSettings imageMetadataSettings = new ImageMetadataSettings();

    public void setDetectionMetadataAllowed(boolean detectionMetadataAllowed) {
        this.detectionMetadataAllowed = detectionMetadataAllowed;
    }

    public void setImageMetadataSettings(ImageMetadataSettings imageMetadataSettings) {
        this.imageMetadataSettings = imageMetadataSettings;
    }

    public static class ImageMetadataSettings {
        private boolean successfulScanFrameEnabled;
        private boolean currentVideoFrameEnabled;

        public void setSuccessfulScanFrameEnabled(boolean successfulScanFrameEnabled) {
            this.successfulScanFrameEnabled = successfulScanFrameEnabled;
        }

        public void setCurrentVideoFrameEnabled(boolean currentVideoFrameEnabled) {
            this.currentVideoFrameEnabled = currentVideoFrameEnabled;
        }
    }
}
