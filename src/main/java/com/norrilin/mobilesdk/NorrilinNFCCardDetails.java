/*
 * Collects the results of one eChip read. The constructor takes the parsed DG1 and keeps its MRZ,
 * and every identity getter reads from that MRZ on each call. Setters store each data group's raw
 * encoding, the parsed SOD with its algorithm names and data group hashes, and whether each
 * protocol is supported and each check passed. No field is derived from another. Each flag stays
 * false and each array null until its setter runs.
 */
package com.norrilin.mobilesdk;

import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What an eChip read gave: the MRZ of DG1, the encoded data groups and the results of the
 * security checks (chip, active and terminal authentication, SOD hashes and document signer).
 */
public class NorrilinNFCCardDetails {
    /**
     * Set once in the constructor, so the identity getters reflect DG1 only and never the other
     * data groups.
     */
    private final MRZInfo mrzInfo;
    /**
     * Raw encoded bytes of each data group. Each setter keeps the caller's array reference, so a
     * later change to that array shows here too.
     */
    private byte[] dg1Encoded;
    private byte[] dg2Encoded;
    private byte[] dg3Encoded;
    private byte[] dg4Encoded;
    private byte[] dg5Encoded;
    private byte[] dg6Encoded;
    private byte[] dg7Encoded;
    private byte[] dg8Encoded;
    private byte[] dg9Encoded;
    private byte[] dg10Encoded;
    private byte[] dg11Encoded;
    private byte[] dg12Encoded;
    private byte[] dg13Encoded;
    private byte[] dg14Encoded;
    private byte[] dg15Encoded;
    /**
     * The encoded SOD is stored separately from the parsed SODFile below, and this class never
     * compares the two.
     */
    private byte[] sodEncoded;
    private SODFile sodFile;
    /**
     * The LDS version and the two algorithm names are kept as text and are not validated here.
     */
    private String ldsVersion;
    private String digestAlgorithm;
    private String signatureAlgorithm;
    /** Empty until the SOD is read, so a hash check without one finds nothing to compare. */
    private Map<Integer, byte[]> dataGroupHashes = new HashMap<>();
    /**
     * Whether the chip offers chip, terminal and active authentication. The Aunthenticated flags
     * below record whether each check passed, so "supported" can be true while "passed" is false.
     */
    private boolean caSupported;
    private boolean taSupported;
    private boolean aaSupported;
    private boolean caAunthenticated;
    private boolean aaAunthenticated;
    private boolean taAunthenticated;
    /**
     * Outcomes of comparing the data group hashes and of verifying the SOD signature; both stay
     * false until set.
     */
    private boolean authenticDataGroupHashes;
    private boolean authenticDocSignature;
    /** Null when the document signer certificate is valid, else why it is not. */
    private String docSignerValidity;

    /**
     * dg1File must be non-null; its MRZ is read at once and kept for the object's lifetime.
     */
    public NorrilinNFCCardDetails(DG1File dg1File) {
        this.mrzInfo = dg1File.getMRZInfo();
    }

    public String getDocumentNumber() {
        return mrzInfo.getDocumentNumber();
    }

    /** The MRZ's filler characters read as spaces. */
    public String getPrimaryIdentifier() {
        // Only leading and trailing spaces are trimmed, so inner fillers become spaces:
        // "ANNA<MARIA<<" becomes "ANNA MARIA", and "A<<B" becomes "A  B" with two spaces.
        return mrzInfo.getPrimaryIdentifier().replace('<', ' ').trim();
    }

    /** The MRZ's filler characters read as spaces. */
    public String getSecondaryIdentifier() {
        return mrzInfo.getSecondaryIdentifier().replace('<', ' ').trim();
    }

    public String getNationality() {
        return mrzInfo.getNationality();
    }

    /**
     * Returned in the MRZ's own date text, without parsing or reformatting.
     */
    public String getDateOfBirth() {
        return mrzInfo.getDateOfBirth();
    }

    public String getDateOfExpiry() {
        return mrzInfo.getDateOfExpiry();
    }

    public String getGender() {
        // Text form of the library's gender value, so it follows that type's toString.
        return mrzInfo.getGender().toString();
    }

    public void setDg1Encoded(byte[] encoded) {
        this.dg1Encoded = encoded;
    }

    public byte[] getDg1Encoded() {
        return dg1Encoded;
    }

    public void setDg2Encoded(byte[] encoded) {
        this.dg2Encoded = encoded;
    }

    public byte[] getDg2Encoded() {
        return dg2Encoded;
    }

    public void setDg3Encoded(byte[] encoded) {
        this.dg3Encoded = encoded;
    }

    public byte[] getDg3Encoded() {
        return dg3Encoded;
    }

    public void setDg4Encoded(byte[] encoded) {
        this.dg4Encoded = encoded;
    }

    public byte[] getDg4Encoded() {
        return dg4Encoded;
    }

    public void setDg5Encoded(byte[] encoded) {
        this.dg5Encoded = encoded;
    }

    public byte[] getDg5Encoded() {
        return dg5Encoded;
    }

    public void setDg6Encoded(byte[] encoded) {
        this.dg6Encoded = encoded;
    }

    public byte[] getDg6Encoded() {
        return dg6Encoded;
    }

    public void setDg7Encoded(byte[] encoded) {
        this.dg7Encoded = encoded;
    }

    public byte[] getDg7Encoded() {
        return dg7Encoded;
    }

    public byte[] getDg8Encoded() {
        return dg8Encoded;
    }

    public byte[] getDg9Encoded() {
        return dg9Encoded;
    }

    public byte[] getDg10Encoded() {
        return dg10Encoded;
    }

    public void setDg11Encoded(byte[] encoded) {
        this.dg11Encoded = encoded;
    }

    public byte[] getDg11Encoded() {
        return dg11Encoded;
    }

    public void setDg12Encoded(byte[] encoded) {
        this.dg12Encoded = encoded;
    }

    public byte[] getDg12Encoded() {
        return dg12Encoded;
    }

    public byte[] getDg13Encoded() {
        return dg13Encoded;
    }

    public void setDg14Encoded(byte[] encoded) {
        this.dg14Encoded = encoded;
    }

    public byte[] getDg14Encoded() {
        return dg14Encoded;
    }

    public void setDg15Encoded(byte[] encoded) {
        this.dg15Encoded = encoded;
    }

    public byte[] getDg15Encoded() {
        return dg15Encoded;
    }

    public void setSODEncoded(byte[] sodEncoded) {
        this.sodEncoded = sodEncoded;
    }

    /**
     * Parsed form of the SOD; it is set independently of setSODEncoded.
     */
    public void setSodFile(SODFile sodFile) {
        this.sodFile = sodFile;
    }

    public SODFile getSodFile() {
        return sodFile;
    }

    public void setLdsVersion(String ldsVersion) {
        this.ldsVersion = ldsVersion;
    }

    public void setDigestAlgorithm(String digestAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
    }

    public String getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * Replaces the map reference, not its contents. Passing null makes getDataGroupHashes return
     * null instead of the empty default.
     */
    public void setDataGroupHashes(Map<Integer, byte[]> dataGroupHashes) {
        this.dataGroupHashes = dataGroupHashes;
    }

    /**
     * Returns the stored map itself, so a caller that changes it also changes the hashes held
     * here.
     */
    public Map<Integer, byte[]> getDataGroupHashes() {
        return dataGroupHashes;
    }

    public void setCaSupported(boolean caSupported) {
        this.caSupported = caSupported;
    }

    public void setTaSupported(boolean taSupported) {
        this.taSupported = taSupported;
    }

    public void setAaSupported(boolean aaSupported) {
        this.aaSupported = aaSupported;
    }

    public void setCaAunthenticated(boolean caAunthenticated) {
        this.caAunthenticated = caAunthenticated;
    }

    public void setAaAunthenticated(boolean aaAunthenticated) {
        this.aaAunthenticated = aaAunthenticated;
    }

    public void setTaAunthenticated(boolean taAunthenticated) {
        this.taAunthenticated = taAunthenticated;
    }

    /**
     * Records the caller's verdict; no comparison of hashes happens in this class.
     */
    public void setAuthenticDataGroupHashes(boolean authenticDataGroupHashes) {
        this.authenticDataGroupHashes = authenticDataGroupHashes;
    }

    public boolean isAuthenticDataGroupHashes() {
        return authenticDataGroupHashes;
    }

    public void setAuthenticDocSignature(boolean authenticDocSignature) {
        this.authenticDocSignature = authenticDocSignature;
    }

    public boolean isAuthenticDocSignature() {
        return authenticDocSignature;
    }

    /**
     * Pass null to mark the signer certificate as valid and a reason text otherwise, since callers
     * read null as valid.
     */
    public void setDocSignerValidity(String docSignerValidity) {
        this.docSignerValidity = docSignerValidity;
    }

    public String getDocSignerValidity() {
        return docSignerValidity;
    }
}
