/*
 * Plain holder of the activation reply: whether the key is activated, a description of that, and
 * the web response code with its description. Each value is set and read through its own accessor
 * pair.
 */
package com.norrilin.mobilesdk;

/**
 * The answer of the licence activation service.
 */
public class LicenseActivationDetails {
    private String isLicenseKeyActivatedDescscription;
    private String webResponseDescription;
    /**
     * Stays 0 until set, so an unset code cannot be told apart from a reply that actually sent 0.
     */
    private int webResponseCode;
    /**
     * Stays false until set, so an unset reply reads as not activated.
     */
    private boolean isLicenseKeyActivated;

    public String getIsLicenseKeyActivatedDescscription() {
        return isLicenseKeyActivatedDescscription;
    }

    public void setIsLicenseKeyActivatedDescscription(String isLicenseKeyActivatedDescscription) {
        this.isLicenseKeyActivatedDescscription = isLicenseKeyActivatedDescscription;
    }

    public String getWebResponseDescription() {
        return webResponseDescription;
    }

    public void setWebResponseDescription(String webResponseDescription) {
        this.webResponseDescription = webResponseDescription;
    }

    public int getWebResponseCode() {
        return webResponseCode;
    }

    public void setWebResponseCode(int webResponseCode) {
        this.webResponseCode = webResponseCode;
    }

    public boolean isLicenseKeyActivated() {
        return isLicenseKeyActivated;
    }

    public void setIsLicenseKeyActivated(boolean isLicenseKeyActivated) {
        this.isLicenseKeyActivated = isLicenseKeyActivated;
    }
}
