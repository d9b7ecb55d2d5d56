/*
 * Holds what a licence validation reported: nine feature and status flags, plus twelve strings for
 * the account, the allowed processes and the web and authorization responses. Every field has a
 * setter. Only the account status, the key activation, the facial and AssureID flags and the
 * authorization response code have getters. The nested factory copies the object field by field,
 * so the app's instance is a separate object that later setter calls on the source do not change.
 */
package com.norrilin.mobilesdk;

/**
 * What a validated licence key or subscription allows. The app receives a copy through
 * WebServiceListener.validateLicenseKeyCompleted.
 */
public class LicenseDetails {
    /**
     * Every flag starts false, so a flag whose setter never runs reads as not allowed or not
     * active.
     */
    private boolean accountStatus;
    private boolean addressVerification;
    private boolean barcodeAllowed;
    private boolean driversLicenseAllowed;
    private boolean insuranceAllowed;
    private boolean licenseKeyActivated;
    private boolean passportAllowed;
    private boolean facialAllowed;
    private boolean assureIDAllowed;
    /**
     * Every string starts null and stays null until its setter runs.
     */
    private String barcodeProcesses;
    private String companyName;
    private String customerName;
    private String driversLicenseProcesses;
    private String email;
    private String insuranceProcesses;
    private String passportProcesses;
    private String responseCodeAuthorization;
    private String responseMessageAuthorization;
    private String softwareProvider;
    /**
     * Held as text here, while LicenseActivationDetails keeps its web response code as an int.
     */
    private String webResponseCode;
    private String webResponseDescription;

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAddressVerification(boolean addressVerification) {
        this.addressVerification = addressVerification;
    }

    public void setBarcodeAllowed(boolean barcodeAllowed) {
        this.barcodeAllowed = barcodeAllowed;
    }

    public void setDriversLicenseAllowed(boolean driversLicenseAllowed) {
        this.driversLicenseAllowed = driversLicenseAllowed;
    }

    public void setInsuranceAllowed(boolean insuranceAllowed) {
        this.insuranceAllowed = insuranceAllowed;
    }

    public void setLicenseKeyActivated(boolean licenseKeyActivated) {
        this.licenseKeyActivated = licenseKeyActivated;
    }

    public void setPassportAllowed(boolean passportAllowed) {
        this.passportAllowed = passportAllowed;
    }

    public void setFacialAllowed(boolean facialAllowed) {
        this.facialAllowed = facialAllowed;
    }

    public void setAssureIDAllowed(boolean assureIDAllowed) {
        this.assureIDAllowed = assureIDAllowed;
    }

    public void setBarcodeProcesses(String barcodeProcesses) {
        this.barcodeProcesses = barcodeProcesses;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDriversLicenseProcesses(String driversLicenseProcesses) {
        this.driversLicenseProcesses = driversLicenseProcesses;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInsuranceProcesses(String insuranceProcesses) {
        this.insuranceProcesses = insuranceProcesses;
    }

    public void setPassportProcesses(String passportProcesses) {
        this.passportProcesses = passportProcesses;
    }

    public void setResponseCodeAuthorization(String responseCodeAuthorization) {
        this.responseCodeAuthorization = responseCodeAuthorization;
    }

    public void setResponseMessageAuthorization(String responseMessageAuthorization) {
        this.responseMessageAuthorization = responseMessageAuthorization;
    }

    public void setSoftwareProvider(String softwareProvider) {
        this.softwareProvider = softwareProvider;
    }

    public void setWebResponseCode(String webResponseCode) {
        this.webResponseCode = webResponseCode;
    }

    public void setWebResponseDescription(String webResponseDescription) {
        this.webResponseDescription = webResponseDescription;
    }

    /**
     * The only flag getter without an "is" prefix; it returns the account status flag as set.
     */
    public boolean accountStatus() {
        return accountStatus;
    }

    public boolean isLicenseKeyActivated() {
        return licenseKeyActivated;
    }

    public boolean isFacialAllowed() {
        return facialAllowed;
    }

    public boolean isAssureIDAllowed() {
        return assureIDAllowed;
    }

    /**
     * Null until setResponseCodeAuthorization runs.
     */
    public String getResponseCodeAuthorization() {
        return responseCodeAuthorization;
    }

    /**
     * Holds only the copy method. Strings are immutable, so sharing their references still leaves
     * the copy independent of later setter calls on the source.
     */
    public static class Factory {
        /**
         * details must be non-null; a null argument throws NullPointerException at the first field
         * read.
         */
        public static LicenseDetails clone(LicenseDetails details) {
            LicenseDetails copy = new LicenseDetails();
            // All 21 fields are copied one by one. A field added to the class needs its own line
            // here, or the copy keeps that field's default value.
            copy.accountStatus = details.accountStatus;
            copy.addressVerification = details.addressVerification;
            copy.barcodeAllowed = details.barcodeAllowed;
            copy.driversLicenseAllowed = details.driversLicenseAllowed;
            copy.insuranceAllowed = details.insuranceAllowed;
            copy.licenseKeyActivated = details.licenseKeyActivated;
            copy.passportAllowed = details.passportAllowed;
            copy.facialAllowed = details.facialAllowed;
            copy.assureIDAllowed = details.assureIDAllowed;
            copy.barcodeProcesses = details.barcodeProcesses;
            copy.companyName = details.companyName;
            copy.customerName = details.customerName;
            copy.driversLicenseProcesses = details.driversLicenseProcesses;
            copy.email = details.email;
            copy.insuranceProcesses = details.insuranceProcesses;
            copy.passportProcesses = details.passportProcesses;
            copy.responseCodeAuthorization = details.responseCodeAuthorization;
            copy.responseMessageAuthorization = details.responseMessageAuthorization;
            copy.softwareProvider = details.softwareProvider;
            copy.webResponseCode = details.webResponseCode;
            copy.webResponseDescription = details.webResponseDescription;
            return copy;
        }
    }
}
