/*
 * Reads an electronic passport chip over NFC on a background thread and reports the outcome to a
 * listener on the UI thread. doInBackground opens a PassportService on the tag's IsoDep link and
 * unlocks it with Basic Access Control built from the document number and dates. It then reads
 * DG1, the face and signature images and the optional data groups, runs chip, active and terminal
 * authentication, and checks the SOD hashes, the signer certificate and its signature. Step order
 * matters: active authentication stores the SOD that the later checks read, and terminal
 * authentication takes the chip authentication result held in a static field. Every outcome goes
 * out through callListenerAfterSuccess or callListenerAfterFailure, and the task's own return
 * value is always null.
 */
package com.norrilin.mobilesdk.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.util.Log;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.NorrilinNFCCardDetails;
import com.norrilin.mobilesdk.NFCUtils;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CVCAFile;
import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG4File;
import org.jmrtd.lds.icao.DG5File;
import org.jmrtd.lds.icao.DG6File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.CAResult;
import org.jmrtd.protocol.TAResult;
import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.SHA1Digest;
import org.spongycastle.crypto.digests.SHA224Digest;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.digests.SHA384Digest;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.RSAKeyParameters;
import org.spongycastle.crypto.signers.ISO9796d2Signer;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Takes the Tag as its only parameter and reports no progress; the String result is always null,
 * so callers learn the outcome only through the tag reading listener.
 */
public class NdefReaderTask extends AsyncTask<Tag, Void, String> {
    /**
     * Class.toString yields the class name prefixed with "class ", and that string is the log tag
     * for every Log.e call below.
     */
    private static final String TAG = NdefReaderTask.class.toString();
    /**
     * Used only to post listener callbacks onto its UI thread; when it is null, both success and
     * failure are dropped without notice.
     */
    private Activity contextActivity;
    static {
        // Register the bundled Spongy Castle provider
        Security.addProvider(new BouncyCastleProvider());
    }
    /**
     * Public MIME type strings for JPEG, JPEG 2000 and WSQ; the image decoders below take the type
     * from each image info object, not from these fields.
     */
    public static String JPEG_MIME_TYPE = "image/jpeg";
    public static String JPEG2000_MIME_TYPE = "image/jp2";
    public static String JPEG2000_ALT_MIME_TYPE = "image/jpeg2000";
    public static String WSQ_MIME_TYPE = "image/x-wsq";

    /**
     * Kept exactly as given: all three go into the BACKey, and the document number is also handed
     * to terminal authentication.
     */
    private String documentNumber;
    private String dateOfBirth;
    private String dateOfExpiry;

    /**
     * Being static, these are shared by every instance of the task. caResult is written by
     * chipAuthenthication and read back in doInBackground for terminal authentication; caResult
     * and aaResult are cleared at the start of each run so a failed step leaves null rather than a
     * previous chip's result.
     */
    private static CAResult caResult = null;
    private static AAResult aaResult = null;
    private static TAResult taResult = null;

    /**
     * Only stores the access data; nothing touches the chip until the task is executed with a Tag.
     */
    public NdefReaderTask(Activity contextActivity,  String documentNumber, String dateOfBirth, String dateOfExpiry) {
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.contextActivity = contextActivity;
    }

    /**
     * Notifies the tag reading listener on the UI thread that the NFC read succeeded.
     * @param cardDetails the details read from the chip
     * @param image the face image, if any
     * @param sign_image the signature image, if any
     */
    public void callListenerAfterSuccess(final NorrilinNFCCardDetails cardDetails, final Bitmap image, final Bitmap sign_image) {
        // doInBackground runs on a worker thread, so the callback is posted to the Activity's UI
        // thread rather than called directly.
        if(contextActivity != null) {
            contextActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The controller and its listener are looked up when the Runnable runs, not
                    // when it is posted, so a listener set or cleared in between is the one that
                    // counts; if either is null the result is discarded.
                    if (NorrilinAndroidMobileSDKController.getInstance() != null) {
                        if (NorrilinAndroidMobileSDKController.getInstance().getNorrilinTagReadingListener() != null) {
                            NorrilinAndroidMobileSDKController.getInstance().getNorrilinTagReadingListener().tagReadSucceeded(cardDetails, image, sign_image);
                        }
                    }
                }
            });
        }
    }

    /**
     * Notifies the tag reading listener on the UI thread that the NFC read failed.
     * @param message the failure message
     */
    public void callListenerAfterFailure(final String message) {
        // Same threading and null rules as the success path; no failure is reported when the
        // Activity is null.
        if(contextActivity != null) {
            contextActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NorrilinAndroidMobileSDKController.getInstance() != null) {
                        if (NorrilinAndroidMobileSDKController.getInstance().getNorrilinTagReadingListener() != null) {
                            // The message comes straight from an exception's getMessage, so it can
                            // be null when that exception carries no text.
                            NorrilinAndroidMobileSDKController.getInstance().getNorrilinTagReadingListener().tagReadFailed(message);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected String doInBackground(Tag... params) {
        Bitmap image = null;
        Bitmap sign_image = null;
        BACKey bacKey;
        // AsyncTask reuses pooled worker threads, so the raised priority stays on this thread
        // after the task returns.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        InputStream inputStream = null;
        // Cleared per run because the fields are static; taResult is not cleared here.
        aaResult = null;
        caResult = null;
        PassportService passportService = null;
        try {
            // Built before any chip access; an exception from BACKey for unusable input reaches
            // the catch-all and becomes a failure callback.
            bacKey = new BACKey(documentNumber, dateOfBirth, dateOfExpiry);
            // IsoDep.get returns null for a tag without ISO-DEP support; in that case the block is
            // skipped and neither listener callback fires.
            IsoDep isoDep = IsoDep.get(params[0]);
            if(isoDep != null) {
                // Timeout in milliseconds for each command exchange with the chip.
                isoDep.setTimeout(5000);
                CardService cardService = CardService.getInstance(isoDep);
                // Get a passport service and send commands
                passportService = new PassportService(cardService);
                // The sequence open, select applet, then BAC must come before any file read;
                // without a successful doBAC the chip refuses the data group reads and doBAC's
                // exception ends the run with a failure callback.
                passportService.open();
                passportService.sendSelectApplet(false);
                passportService.doBAC(bacKey);
                // Held in the outer variable so the finally block can close it whatever happens
                // next.
                inputStream = passportService.getInputStream(PassportService.EF_DG1);
                DG1File dg1File = (DG1File) LDSFileUtil.getLDSFile(PassportService.EF_DG1, inputStream);
                NorrilinNFCCardDetails cardDetails = new NorrilinNFCCardDetails(dg1File);
                cardDetails.setDg1Encoded(dg1File.getEncoded());
                // All three flags start true; each authentication method sets its flag back to
                // false when it catches an IO or card error.
                cardDetails.setCaSupported(true);
                cardDetails.setTaSupported(true);
                cardDetails.setAaSupported(true);
                //get Face Image
                image = faceImage(passportService,cardDetails);
                //get Signature image
                sign_image = signatureImage(passportService);
                readFiles(passportService, cardDetails);
                // chipAuthenthication must run before terminalAuthenthication because it fills the
                // static caResult passed on the next lines.
                cardDetails.setCaAunthenticated(chipAuthenthication(passportService, cardDetails));
                // Besides active authentication, this reads the SOD into cardDetails; the hash and
                // signer checks below depend on that and must stay after it.
                cardDetails.setAaAunthenticated(activeAuthenthication(passportService, cardDetails));
                cardDetails.setTaAunthenticated(terminalAuthenthication(passportService, caResult, documentNumber, cardDetails));
                // Compares the hashes from the SOD with the encodings gathered so far: DG1 here,
                // DG2 in faceImage, DG3 to DG12 in readFiles, DG14 and DG15 in the authentication
                // steps.
                cardDetails.setAuthenticDataGroupHashes(checkHashes(cardDetails));
                cardDetails.setDocSignerValidity(checkValidDocumentSigner(cardDetails));
                cardDetails.setAuthenticDocSignature(checkDocumentSigner(cardDetails));
                // Reached only when every step above returned; any exception before this point
                // gives a failure callback instead.
                callListenerAfterSuccess(cardDetails, image, sign_image);
            }
        } catch (IOException io) {
            callListenerAfterFailure(io.getMessage());
        } catch (CardServiceException cs) {
            callListenerAfterFailure(cs.getMessage());
        } catch (Exception e) {
            // Catches everything the narrower handlers miss, including runtime exceptions from the
            // helper methods; the message may be null.
            callListenerAfterFailure(e.getMessage());
        } finally {
            // Runs after success or failure; if closing throws, a failure callback is posted even
            // when a success callback was already posted, so the listener can receive both.
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if(passportService != null) {
                    passportService.close();
                }
            } catch (Exception ex) {
                callListenerAfterFailure(ex.getMessage());
            }
        }
        // Always null; results travel only through the listener callbacks.
        return null;
    }

    /**
     * Returns null when the document signing certificate is valid at the current time, otherwise
     * the message of the CertificateException that checkValidity throws for an expired or not yet
     * valid certificate.
     */
    private String checkValidDocumentSigner(NorrilinNFCCardDetails cardDetails)
    {
        String exception = null;
        try
        {
            // Relies on the SOD that activeAuthenthication stored in cardDetails.
            X509Certificate cert = cardDetails.getSodFile().getDocSigningCertificate();
            cert.checkValidity();
        }
        catch (CertificateException ex)
        { exception = ex.getMessage(); }
        return exception;
    }

    /**
     * Verifies the SOD's signature with the document signing certificate's public key; returns
     * false for a missing certificate, missing parts, an unknown algorithm or a bad key, and
     * otherwise the verify result.
     */
    private boolean checkDocumentSigner(NorrilinNFCCardDetails cardDetails)
    {
        boolean isValid = false;
        try {
            SODFile sodFile = cardDetails.getSodFile();
            // Retrieve the cert
            X509Certificate cert = sodFile.getDocSigningCertificate();
            if (cert != null)
            {
                byte[] sigBytes = sodFile.getEncryptedDigest();
                // Prepare for signature verification
                String sigAlgName = sodFile.getDigestEncryptionAlgorithm();
                // Maps the SOD's encryption algorithm to a JCA name: with signer digest "SHA-256",
                // "RSA" becomes "SHA256withRSA" and "SSAwithRSA/PSS" becomes "SHA256withRSA/PSS";
                // any other name is used as returned.
                if ("RSA".equals(sigAlgName))
                { sigAlgName = sodFile.getSignerInfoDigestAlgorithm().replace("-", "") + "withRSA"; }
                else if ("SSAwithRSA/PSS".equals(sigAlgName))
                { sigAlgName = sodFile.getSignerInfoDigestAlgorithm().replace("-", "") + "withRSA/PSS"; }
                byte[] certBytes = cert.getEncoded();
                // Any null part gives false before a Signature object is created.
                if (certBytes == null || sigAlgName == null || sigBytes == null)
                { return false; }
                // A name no registered provider knows throws NoSuchAlgorithmException, which is
                // caught below and yields false.
                Signature sig = Signature.getInstance(sigAlgName);
                sig.initVerify(cert);
                // The signature is checked over the bytes that getEContent returns.
                sig.update(sodFile.getEContent());
                // Verify signature
                isValid = sig.verify(sigBytes);
            }
        }
        catch (CertificateException ex)
        { return false; }
        catch (NoSuchAlgorithmException ex)
        { return false; }
        catch (SignatureException ex)
        { return false; }
        catch (InvalidKeyException ex)
        { return false; }
        return isValid;
    }

    /**
     * Recomputes the hash of each data group listed in the SOD with the SOD's digest algorithm and
     * compares it byte by byte with the stored value. Returns false on the first mismatch or on a
     * missing algorithm name, and true otherwise, including for an empty map.
     */
    private boolean checkHashes(NorrilinNFCCardDetails cardDetails)
    {
        boolean hashesAreValid = true;
        // The map comes from the SOD set in activeAuthenthication, keyed by data group number.
        Map<Integer, byte[]> hashList = cardDetails.getDataGroupHashes();
        Set<Integer> keySet = hashList.keySet();
        Iterator<Integer> iter = keySet.iterator();
        Integer dg = 0;
        byte[] originalHash = null;
        while (iter.hasNext())
        {
            dg = iter.next();
            originalHash = hashList.get(dg);
            try
            {
                // Without a digest algorithm name no hash can be recomputed, so the whole check
                // fails at once.
                if (cardDetails.getDigestAlgorithm() == null)
                { return false; }
                // A name such as "SHA-256" is accepted by MessageDigest.getInstance as is; a new
                // instance per group means no digest state carries over.
                MessageDigest digest = MessageDigest.getInstance(cardDetails.getDigestAlgorithm());
                byte[] currentHash = null;
                // Each branch needs both a matching number and a stored encoding; a group whose
                // encoding was never stored leaves currentHash null.
                if ((dg == 1) && (cardDetails.getDg1Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg1Encoded()); }
                else if ((dg == 2) && (cardDetails.getDg2Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg2Encoded()); }
                else if ((dg == 3) && (cardDetails.getDg3Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg3Encoded()); }
                else if ((dg == 4) && (cardDetails.getDg4Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg4Encoded()); }
                else if ((dg == 5) && (cardDetails.getDg5Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg5Encoded()); }
                else if ((dg == 6) && (cardDetails.getDg6Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg6Encoded()); }
                else if ((dg == 7) && (cardDetails.getDg7Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg7Encoded()); }
                else if ((dg == 8) && (cardDetails.getDg8Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg8Encoded()); }
                else if ((dg == 9) && (cardDetails.getDg9Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg9Encoded()); }
                else if ((dg == 10) && (cardDetails.getDg10Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg10Encoded()); }
                else if ((dg == 11) && (cardDetails.getDg11Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg11Encoded()); }
                else if ((dg == 12) && (cardDetails.getDg12Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg12Encoded()); }
                else if ((dg == 13) && (cardDetails.getDg13Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg13Encoded()); }
                else if ((dg == 14) && (cardDetails.getDg14Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg14Encoded()); }
                else if ((dg == 15) && (cardDetails.getDg15Encoded() != null))
                { currentHash = digest.digest(cardDetails.getDg15Encoded()); }
                // A null or empty currentHash means that group was not read, so it is passed over
                // rather than counted as a mismatch.
                if ((currentHash != null) && (currentHash.length > 0))
                {
                    // A length difference already proves a mismatch, for example a 32-byte SHA-256
                    // result against a 20-byte stored value.
                    if (currentHash.length != originalHash.length)
                    { return false; }
                    // Any differing byte fails the whole check immediately, without looking at the
                    // remaining groups.
                    for (int i = 0; i < currentHash.length; i++)
                    {
                        if (currentHash[i] != originalHash[i])
                        { return false; }
                    }
                }
            }
            catch (NoSuchAlgorithmException ex)
            {  }
        }
        return hashesAreValid;
    }


    /**
     * Reads the optional data groups of the passport and stores their encoded contents.
     */
    private static void readFiles(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        // Each reader catches its own errors, so a data group the chip lacks or refuses does not
        // stop the later reads; the calls run one after another over the same service.
        readDg3Files(passport, cardDetails);
        readDg4Files(passport, cardDetails);
        readDg5Files(passport, cardDetails);
        readDg6Files(passport, cardDetails);
        readDg7Files(passport, cardDetails);
        readDg11Files(passport, cardDetails);
        readDg12Files(passport, cardDetails);
    }

    /**
     * Read file EF_DG3.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg3Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg3In = null;
        try
        {
            // An absent file surfaces as FileNotFoundException or CardServiceException and is
            // swallowed, leaving the DG3 encoding unset.
            dg3In = passport.getInputStream(PassportService.EF_DG3);
            DG3File dg3File = (DG3File) LDSFileUtil.getLDSFile(PassportService.EF_DG3, dg3In);
            byte[] dg3Enc = dg3File.getEncoded();
            // A null or empty encoding is not stored, so checkHashes passes over DG3.
            if ((dg3Enc != null) && (dg3Enc.length > 0))
            { cardDetails.setDg3Encoded(dg3Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            // The stream is closed whether parsing succeeded or not; a close error is ignored.
            try
            {
                if (dg3In != null)
                { dg3In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG4.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg4Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg4In = null;
        try
        {
            // Same pattern as DG3: read, parse, and store the encoding only when it is non-empty.
            dg4In = passport.getInputStream(PassportService.EF_DG4);
            DG4File dg4File = (DG4File) LDSFileUtil.getLDSFile(PassportService.EF_DG4, dg4In);
            byte[] dg4Enc = dg4File.getEncoded();
            if ((dg4Enc != null) && (dg4Enc.length > 0))
            { cardDetails.setDg4Encoded(dg4Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            try
            {
                if (dg4In != null)
                { dg4In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG5.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg5Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg5In = null;
        try
        {
            // Errors leave the DG5 encoding unset and are not reported.
            dg5In = passport.getInputStream(PassportService.EF_DG5);
            DG5File dg5File = (DG5File) LDSFileUtil.getLDSFile(PassportService.EF_DG5, dg5In);
            byte[] dg5Enc = dg5File.getEncoded();
            if ((dg5Enc != null) && (dg5Enc.length > 0))
            { cardDetails.setDg5Encoded(dg5Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            try
            {
                if (dg5In != null)
                { dg5In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG6.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg6Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg6In = null;
        try
        {
            // Errors leave the DG6 encoding unset and are not reported.
            dg6In = passport.getInputStream(PassportService.EF_DG6);
            DG6File dg6File = (DG6File) LDSFileUtil.getLDSFile(PassportService.EF_DG6, dg6In);
            byte[] dg6Enc = dg6File.getEncoded();
            if ((dg6Enc != null) && (dg6Enc.length > 0))
            { cardDetails.setDg6Encoded(dg6Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            try
            {
                if (dg6In != null)
                { dg6In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG7.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg7Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg7In = null;
        try
        {
            // This second DG7 read stores the encoding for the hash check; signatureImage read the
            // same file earlier for its images.
            dg7In = passport.getInputStream(PassportService.EF_DG7);
            DG7File dg7File = (DG7File) LDSFileUtil.getLDSFile(PassportService.EF_DG7, dg7In);
            byte[] dg7Enc = dg7File.getEncoded();
            if ((dg7Enc != null) && (dg7Enc.length > 0))
            { cardDetails.setDg7Encoded(dg7Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            try
            {
                if (dg7In != null)
                { dg7In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG11.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg11Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg11In = null;
        try
        {
            // Errors leave the DG11 encoding unset and are not reported.
            dg11In = passport.getInputStream(PassportService.EF_DG11);
            DG11File dg11File = (DG11File) LDSFileUtil.getLDSFile(PassportService.EF_DG11, dg11In);
            byte[] dg11Enc = dg11File.getEncoded();
            if ((dg11Enc != null) && (dg11Enc.length > 0))
            { cardDetails.setDg11Encoded(dg11Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            try
            {
                if (dg11In != null)
                { dg11In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG12.
     *
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static void readDg12Files(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg12In = null;
        try
        {
            // Last of the optional reads; errors leave the DG12 encoding unset.
            dg12In = passport.getInputStream(PassportService.EF_DG12);
            DG12File dg12File = (DG12File) LDSFileUtil.getLDSFile(PassportService.EF_DG12, dg12In);
            byte[] dg12Enc = dg12File.getEncoded();
            if ((dg12Enc != null) && (dg12Enc.length > 0))
            { cardDetails.setDg12Encoded(dg12Enc); }
        }
        catch (CardServiceException e) {  }
        catch (FileNotFoundException e) {  }
        catch (IOException e) {  }
        finally
        {
            try
            {
                if (dg12In != null)
                { dg12In.close(); }
            }
            catch (IOException es) {}
        }
    }

    /**
     * Read file EF_DG2 and decode the last face image found.
     * @param  passport      the passport service
     * @param  cardDetails   the card details
     */
    private static Bitmap faceImage(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        Bitmap bImage = null;
        InputStream dg2In = null;
        try
        {
            // Unlike the optional readers, a failure here makes the method return null, but
            // doInBackground still continues.
            dg2In = passport.getInputStream(PassportService.EF_DG2);
            DG2File dg2File = (DG2File) LDSFileUtil.getLDSFile(PassportService.EF_DG2, dg2In);
            // The encoding is stored before any image is decoded, so the hash check can still use
            // DG2 when image decoding fails later.
            cardDetails.setDg2Encoded(dg2File.getEncoded());
            List<FaceInfo> faceInfos = dg2File.getFaceInfos();
            // Every face and every image is decoded, and each result replaces the previous one, so
            // the last image wins; empty lists return null.
            for (FaceInfo faceInfo : faceInfos)
            {
                List<FaceImageInfo> faceImageInfos = faceInfo.getFaceImageInfos();
                for (FaceImageInfo faceImageInfo : faceImageInfos)
                {
                    int imageLength = faceImageInfo.getImageLength();
                    String mimeType = faceImageInfo.getMimeType();
                    InputStream faceIn = faceImageInfo.getImageInputStream();
                    DataInputStream dataIn = new DataInputStream(faceIn);
                    // The buffer is sized by the image's declared length; if the stream ends
                    // early, readFully throws EOFException, an IOException, and the method returns
                    // null.
                    byte[] buffer = new byte[imageLength];
                    dataIn.readFully(buffer, 0, imageLength);
                    // NFCUtils.read turns the bytes into a Bitmap according to the MIME type.
                    bImage = NFCUtils.read(buffer, imageLength, mimeType);
                }
            }
        }
        catch (CardServiceException e) { return null; }
        catch (IOException io) { return null; }
        finally
        {
            try
            {
                if (dg2In != null)
                { dg2In.close(); }
            }
            catch (IOException es) {}
        }
        return bImage;
    }

    /**
     * Decodes the displayed images in DG7 and returns the last one, or null when there are none or
     * reading fails; it does not store the DG7 encoding.
     */
    private static Bitmap signatureImage(PassportService passport)
    {
        Bitmap bImage = null;
        InputStream dg7In = null;
        try
        {
            dg7In = passport.getInputStream(PassportService.EF_DG7);
            DG7File dg7File = (DG7File) LDSFileUtil.getLDSFile(PassportService.EF_DG7, dg7In);
            // With several images, each decoded Bitmap replaces the previous one.
            List<DisplayedImageInfo> dgImageInfos = dg7File.getImages();
            for (DisplayedImageInfo dgImageInfo : dgImageInfos)
            {
                int imageLength = dgImageInfo.getImageLength();
                String mimeType = dgImageInfo.getMimeType();
                InputStream faceIn = dgImageInfo.getImageInputStream();
                DataInputStream dataIn = new DataInputStream(faceIn);
                // Same length rule as the face image: a short stream causes an EOFException and a
                // null result.
                byte[] buffer = new byte[imageLength];
                dataIn.readFully(buffer, 0, imageLength);
                bImage  = NFCUtils.read(buffer, imageLength, mimeType);
            }
        }
        catch (CardServiceException e) { return null; }
        catch (IOException io) { return null; }
        finally
        {
            try
            {
                if (dg7In != null)
                { dg7In.close(); }
            }
            catch (IOException es) {}
        }
        return bImage;
    }

    /**
     * Reads DG14, stores its encoding, and runs chip authentication with the first key entry;
     * returns true on success and false when an IO or card error is caught.
     */
    private static boolean chipAuthenthication(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream dg14In = null;
        try
        {
            dg14In = passport.getInputStream(PassportService.EF_DG14);
            DG14File dg14File = (DG14File) LDSFileUtil.getLDSFile(PassportService.EF_DG14, dg14In);
            cardDetails.setDg14Encoded(dg14File.getEncoded());
            Map<BigInteger, PublicKey> dg14FileData = dg14File.getChipAuthenticationPublicKeyInfos();
            // Takes the first entry in the map's iteration order; an empty map throws
            // NoSuchElementException, which is not caught here and ends the whole read with a
            // failure callback.
            Map.Entry<BigInteger, PublicKey> entry = dg14FileData.entrySet().iterator().next();
            Log.i("EMRTD", "Chip Authentication starting");
            // The result is kept in the static field because terminal authentication needs it
            // after this method returns.
            caResult = passport.doCA(entry.getKey(), entry.getValue());
            Log.i("EMRTD", "Chip authentnication succeeded");
            cardDetails.setCaSupported(true);
            return true;
        }
        catch (FileNotFoundException fe) {
            // FileNotFoundException is an IOException, so it must come first to be caught here;
            // each handler marks chip authentication as unsupported.
            cardDetails.setCaSupported(false);
            Log.e(TAG, fe.getLocalizedMessage());
        }
        catch (IOException io) {
            cardDetails.setCaSupported(false);
            Log.e(TAG, io.getLocalizedMessage());
        }
        catch (CardServiceException c) {
            cardDetails.setCaSupported(false);
            Log.e(TAG, c.getLocalizedMessage());
        }
        finally
        {
            try
            {
                if (dg14In != null)
                { dg14In.close(); }
            }
            catch (IOException es) {}
        }
        return false;
    }

    /**
     * Reads the SOD and stores it with its LDS version, algorithms and data group hashes, then
     * runs active authentication with the DG15 key and checks the answer locally.
     */
    private static boolean activeAuthenthication(PassportService passport, NorrilinNFCCardDetails cardDetails)
    {
        InputStream sodIn = null;
        InputStream dg15In = null;
        try
        {
            sodIn = passport.getInputStream(PassportService.EF_SOD);
            SODFile sodFile = (SODFile) LDSFileUtil.getLDSFile(PassportService.EF_SOD, sodIn);
            // The SOD is stored before DG15 is touched, so a chip without DG15 still leaves the
            // SOD for the hash and signer checks.
            cardDetails.setSodFile(sodFile);
            cardDetails.setSODEncoded(sodFile.getEncoded());
            cardDetails.setLdsVersion(sodFile.getLDSVersion());
            String digestAlgorithm = sodFile.getDigestAlgorithm();
            cardDetails.setDigestAlgorithm(digestAlgorithm);
            String signatureAlgorithm = sodFile.getSignerInfoDigestAlgorithm();
            cardDetails.setSignatureAlgorithm(signatureAlgorithm);
            Map<Integer, byte[]> hashList = sodFile.getDataGroupHashes();
            cardDetails.setDataGroupHashes(hashList);
            // An absent DG15 throws FileNotFoundException, which marks active authentication
            // unsupported and returns false.
            dg15In = passport.getInputStream(PassportService.EF_DG15);
            DG15File dg15File = (DG15File) LDSFileUtil.getLDSFile(PassportService.EF_DG15, dg15In);
            cardDetails.setDg15Encoded(dg15File.getEncoded());
            PublicKey pk = dg15File.getPublicKey();
            byte[] challenge = new byte[0];
            // Request at least three challenges and keep going until an 8 byte one is received
            for(int i=0;challenge.length!=8 || i<3;i++){
                // Trace: calls at i = 0, 1 and 2 always run; from i = 3 the loop stops as soon as
                // the last challenge is 8 bytes, and that last challenge is the one sent to doAA.
                challenge = passport.sendGetChallenge();
            }
            // doAA receives the digest and signature algorithm names read from the SOD.
            aaResult = passport.doAA(pk, digestAlgorithm, signatureAlgorithm, challenge);
            cardDetails.setAaSupported(true);
            // The returned boolean comes from the local check of the chip's response, not from
            // doAA alone.
            return checkActiveAuthenticationResponse(pk, digestAlgorithm, challenge, aaResult.getResponse());
        }
        catch (FileNotFoundException fe) {
            cardDetails.setAaSupported(false);
            Log.e(TAG, fe.getLocalizedMessage());
        }
        catch (IOException io) {
            cardDetails.setAaSupported(false);
            Log.e(TAG, io.getLocalizedMessage());
        }
        catch (CardServiceException c) {
            cardDetails.setAaSupported(false);
            Log.e(TAG, c.getLocalizedMessage());
        }
        finally
        {
            try
            {
                // Both streams are closed in one try; an exception from the first close skips the
                // second.
                if (sodIn != null)
                { sodIn.close(); }
                if (dg15In != null)
                { dg15In.close(); }
            }
            catch (IOException es) {}
        }
        return false;
    }

    /**
     * Checks the chip's answer to the challenge against the DG15 public key (ICAO 9303-11): an
     * RSA answer is an ISO/IEC 9796-2 scheme 1 signature, whose trailer names its hash (0xBC is
     * SHA-1), over the part it recovers followed by the challenge; an EC answer is a plain ECDSA
     * signature of the challenge.
     */
    private static boolean checkActiveAuthenticationResponse(PublicKey pk, String digestAlgorithm, byte[] challenge, byte[] response)
    {
        try
        {
            // Any key that is not RSA is treated as an elliptic-curve key.
            if (!(pk instanceof RSAPublicKey))
            {
                // With digest "SHA-256" this asks for "SHA256withPLAIN-ECDSA", a name the Spongy
                // Castle provider registered in the static block supplies; a null digest name
                // throws inside the try and yields false.
                Signature sig = Signature.getInstance(digestAlgorithm.replace("-", "") + "withPLAIN-ECDSA");
                sig.initVerify(pk);
                sig.update(challenge);
                return sig.verify(response);
            }
            // The first argument false marks these as public key parameters.
            RSAKeyParameters key = new RSAKeyParameters(false, ((RSAPublicKey) pk).getModulus(), ((RSAPublicKey) pk).getPublicExponent());
            RSAEngine rsa = new RSAEngine();
            rsa.init(false, key);
            // Raw RSA on the response recovers the signed block; it is used only to read the
            // trailer that chooses the digest.
            byte[] block = rsa.processBlock(response, 0, response.length);
            // When the last byte is 0xBC the trailer is taken as 0xBC; otherwise the byte before
            // the last names the hash, so a block ending in 0x34 then 0xCC gives trailer 0x34.
            int trailer = (block[block.length - 1] == (byte) 0xBC) ? 0xBC : (block[block.length - 2] & 0xFF);
            // Trailers 0x34, 0x36, 0x35 and 0x38 select SHA-256, SHA-384, SHA-512 and SHA-224;
            // every other value, 0xBC included, falls back to SHA-1.
            Digest digest = (trailer == 0x34) ? new SHA256Digest() : (trailer == 0x36) ? new SHA384Digest()
                    : (trailer == 0x35) ? new SHA512Digest() : (trailer == 0x38) ? new SHA224Digest() : new SHA1Digest();
            // The last argument is true only for the 0xBC trailer, matching how the block's end
            // was read above.
            ISO9796d2Signer signer = new ISO9796d2Signer(new RSAEngine(), digest, trailer == 0xBC);
            signer.init(false, key);
            // The recovered part of the message is fed to the signer first and the challenge after
            // it, so verification covers the two in that order.
            signer.updateWithRecoveredMessage(response);
            signer.update(challenge, 0, challenge.length);
            return signer.verifySignature(response);
        }
        catch (Exception ex)
        { return false; }
    }

    /**
     * Reads the CVCA file and DG14, then runs terminal authentication with the CA reference, the
     * chip authentication result and the document number; returns true when doTA returns and false
     * when an IO or card error is caught.
     */
    private static boolean terminalAuthenthication(PassportService passport, CAResult caRes, String documentNumber, NorrilinNFCCardDetails cardDetails)
    {
        InputStream cvcaIn = null;
        InputStream dg14In = null;
        try
        {
            cvcaIn = passport.getInputStream(PassportService.EF_CVCA);
            CVCAFile cvcaFile = (CVCAFile) LDSFileUtil.getLDSFile(PassportService.EF_CVCA, cvcaIn);
            // A DG14 read error here also counts as terminal authentication unsupported.
            dg14In = passport.getInputStream(PassportService.EF_DG14);
            DG14File dg14File = (DG14File) LDSFileUtil.getLDSFile(PassportService.EF_DG14, dg14In);
            // caRes is null when chip authentication failed, and the certificate, key and
            // algorithm arguments are passed as null.
            taResult = passport.doTA(cvcaFile.getCAReference(), null, null, null, caRes, documentNumber);
            cardDetails.setTaSupported(true);
            return true;
        }
        catch (FileNotFoundException fe) {
            // Each handler clears the TA flag that doInBackground preset to true.
            cardDetails.setTaSupported(false);
            Log.e(TAG, fe.getLocalizedMessage());
        }
        catch (IOException io) {
            cardDetails.setTaSupported(false);
            Log.e(TAG, io.getLocalizedMessage());
        }
        catch (CardServiceException c) {
            Log.e(TAG, c.getLocalizedMessage());
            cardDetails.setTaSupported(false);
        }
        finally
        {
            try
            {
                // Both streams are closed in one try; an exception from the first close skips the
                // second.
                if (dg14In != null)
                { dg14In.close(); }
                if (cvcaIn != null)
                { cvcaIn.close(); }
            }
            catch (IOException es) {}
        }
        return false;
    }
    /**
     * Nothing to do here: the result is always null, and both outcomes were already posted to the
     * UI thread from doInBackground.
     */
    @Override
    protected void onPostExecute(String result) {}
}
