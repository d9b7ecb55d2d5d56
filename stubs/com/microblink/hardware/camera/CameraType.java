// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.hardware.camera;

public enum CameraType {
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
