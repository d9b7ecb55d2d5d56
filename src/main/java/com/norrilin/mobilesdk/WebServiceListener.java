/*
 * Receives the cloud service results: one overload per processed card type and one for facial
 * match, then the licence validation and activation replies.
 */
package com.norrilin.mobilesdk;

public interface WebServiceListener {
    void processImageServiceCompleted(DriversLicenseCard card);

    void processImageServiceCompleted(MedicalCard card);

    void processImageServiceCompleted(PassportCard card);

    void processImageServiceCompleted(FacialData facialData);

    void validateLicenseKeyCompleted(LicenseDetails licenseDetails);

    void activateLicenseKeyCompleted(LicenseActivationDetails licenseActivationDetails);
}
