/*
 * Runs the eChip read through the SDK's own entry points against a PassportChip reached through a
 * Robolectric IsoDep shadow. Setup registers foreground dispatch with listenNFC and builds a
 * self-signed document signer certificate. Each test then starts NdefReaderTask or readNFCTag on a
 * mock tag. The listener appends results to the shared events list. Native graphics mode gives
 * Bitmap real JPEG encoding and decoding, which the image size checks rely on.
 */
package com.norrilin.mobilesdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.SdkTestSupport;
import com.norrilin.mobilesdk.NorrilinNFCCardDetails;
import com.norrilin.mobilesdk.NorrilinTagReadingListener;

import net.sf.scuba.data.Gender;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.jmrtd.lds.CVCAFile;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.security.auth.x500.X500Principal;

import standin.IdCaptureServer;
import standin.PassportChip;

/**
 * The eChip read as readNFCTag starts it, against a passport chip stand-in behind IsoDep.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PassportReadTest.ChipIsoDep.class)
public class PassportReadTest {

    /** IsoDep whose chip is the stand-in. */
    @Implements(IsoDep.class)
    public static class ChipIsoDep extends ShadowIsoDep {
        /**
         * Static so a test can swap the chip between reads without a handle on the shadow object
         * Robolectric creates. listenForTags sets a default chip, and a test may replace it before
         * reading.
         */
        static PassportChip chip;

        @Implementation
        protected byte[] transceive(byte[] data) throws IOException {
            try {
                // Every command the reader sends goes to the chip. Any exception the chip throws
                // is wrapped in IOException, the only checked type transceive declares, so a
                // chip-side error reaches the reader as an I/O failure.
                return chip.transceive(data);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Filled by the listener in call order. A success adds three entries: details, face bitmap,
     * then signature bitmap. A failure adds one string starting with "failed: ". Tests that read
     * twice clear it between reads, since get(0) must be the latest read.
     */
    private final List<Object> events = new ArrayList<>();
    private Activity activity;
    private NorrilinAndroidMobileSDKController sdk;
    private KeyPair signer;
    private X509Certificate documentSigner;

    @Before
    public void listenForTags() throws Exception {
        SdkTestSupport.freshController();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = NorrilinAndroidMobileSDKController.getInstance(activity);
        sdk.setNorrilinTagReadingListener(new NorrilinTagReadingListener() {
            public void tagReadSucceeded(NorrilinNFCCardDetails details, Bitmap face, Bitmap signature) {
                events.add(details);
                events.add(face);
                events.add(signature);
            }

            public void tagReadFailed(String message) {
                events.add("failed: " + message);
            }
        });
        // NFC hardware, the NFC system feature and an enabled adapter are set before listenNFC.
        // The assertions after the call then find the activity registered for dispatch, with
        // IsoDep as the first technology.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        sdk.listenNFC(activity, adapter);
        assertEquals(activity, shadowOf(adapter).getEnabledActivity());
        assertEquals(IsoDep.class.getName(), shadowOf(adapter).getTechLists()[0][0]);

        // This 2048-bit pair is both the certificate's key and the key that signs it, since issuer
        // and subject are the same name. chip() also hands its private half to PassportChip.
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        signer = rsa.generateKeyPair();
        X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
        certificate.setSerialNumber(BigInteger.ONE);
        certificate.setIssuerDN(new X500Principal("CN=Document Signer, C=UT"));
        certificate.setSubjectDN(new X500Principal("CN=Document Signer, C=UT"));
        // Valid from one day back to a year ahead, since 86_400_000 ms is a day. The L suffix
        // keeps 365 * 86_400_000 = 31,536,000,000 in long arithmetic, beyond the int range.
        certificate.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86_400_000L));
        certificate.setPublicKey(signer.getPublic());
        // The certificate's issuer signs it with another algorithm than the SOD's SHA256withRSA.
        certificate.setSignatureAlgorithm("SHA512withRSA");
        documentSigner = certificate.generate(signer.getPrivate());
        // Default chip for every test, with no extra files and no active authentication key.
        ChipIsoDep.chip = chip(Map.of(), null);
    }

    private PassportChip chip(Map<Short, byte[]> moreFiles, RSAPrivateKey activeAuthenticationKey) throws Exception {
        // Document number, birth date and expiry match what read() passes to NdefReaderTask. A
        // read with birth date 740812 therefore matches the chip, which the success tests depend
        // on.
        MRZInfo mrz = new MRZInfo("P<", "UTO", "ERIKSSON", "ANNA<MARIA", "L898902C3", "UTO", "740812", Gender.FEMALE,
                "320415", "ZE184226B<<<<<");
        // The face JPEG is 60 by 80 and the signature 120 by 40. The success test expects these
        // sizes back on the decoded bitmaps.
        return new PassportChip(mrz, jpeg(60, 80, Color.rgb(200, 160, 140)), 60, 80,
                jpeg(120, 40, Color.BLACK), signer.getPrivate(), documentSigner, moreFiles, activeAuthenticationKey);
    }

    /**
     * Encodes a single-colour ARGB_8888 bitmap as JPEG at quality 90 and returns the bytes.
     */
    private static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Tag tag(int technology) {
        // Builds a tag with a fixed four-byte id, one empty extras Bundle per technology and
        // service handle 0. Tests pass 3 for chip reads and 1 for the tag that must produce no
        // callback.
        return Tag.createMockTag(new byte[]{4, 3, 2, 1}, new int[]{technology}, new Bundle[]{new Bundle()}, 0L);
    }

    /**
     * Blocks up to 30 seconds on the task's result, then separately waits until the listener has
     * recorded an event. Because it waits for a non-empty list, it only suits reads that report
     * something.
     */
    private void read(Tag tag, String birthDate) throws Exception {
        new NdefReaderTask(activity, "L898902C3", birthDate, "320415").execute(tag).get(30, TimeUnit.SECONDS);
        SdkTestSupport.await(() -> !events.isEmpty());
    }


    @Test
    public void passportIsReadAndChecked() throws Exception {
        read(tag(3), "740812");
        NorrilinNFCCardDetails details = (NorrilinNFCCardDetails) events.get(0);
        assertEquals(List.of("L898902C3", "ERIKSSON", "ANNA MARIA", "UTO", "740812", "320415", "FEMALE"),
                Arrays.asList(details.getDocumentNumber(), details.getPrimaryIdentifier(), details.getSecondaryIdentifier(),
                        details.getNationality(), details.getDateOfBirth(), details.getDateOfExpiry(), details.getGender()));
        // Copying the key set into a list compares its iteration order too. With no extra files,
        // the hashes must therefore be exactly data groups 1, 2 and 7, in that order.
        assertEquals(List.of(1, 2, 7), new ArrayList<>(details.getDataGroupHashes().keySet()));
        assertTrue(details.isAuthenticDataGroupHashes());
        assertNull(details.getDocSignerValidity());
        assertTrue(details.isAuthenticDocSignature());
        // Face then signature dimensions, traced back to the 60x80 and 120x40 JPEGs built in
        // chip().
        assertEquals(List.of(60, 80, 120, 40), List.of(((Bitmap) events.get(1)).getWidth(), ((Bitmap) events.get(1)).getHeight(),
                ((Bitmap) events.get(2)).getWidth(), ((Bitmap) events.get(2)).getHeight()));
    }

    @Test
    public void activeAuthenticationAndDataGroup12AreCheckedAgainstTheChip() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        KeyPair activeAuthentication = rsa.generateKeyPair();
        // Extra files are keyed by the short identifiers the chip serves them under; replace()
        // below uses 0x010C for DG12 in the same way. The map holds a DG12 with one text, a DG15
        // carrying the 1024-bit public key, and a CVCA file.
        Map<Short, byte[]> moreFiles = Map.of(
                (short) 0x010C, new DG12File("UTO PASSPORT OFFICE", null, null, null, null, null, null, null, null).getEncoded(),
                (short) 0x010F, new DG15File(activeAuthentication.getPublic()).getEncoded(),
                (short) 0x011C, new CVCAFile((short) 0x011C, "UTCVCA00001").getEncoded());
        // The chip is given the private half of the pair whose public half DG15 carries. Active
        // authentication, hash and signature checks are all expected true.
        ChipIsoDep.chip = chip(moreFiles, (RSAPrivateKey) activeAuthentication.getPrivate());
        read(tag(3), "740812");
        NorrilinNFCCardDetails genuine = (NorrilinNFCCardDetails) events.get(0);
        assertEquals(List.of(true, true, true), List.of(activelyAuthenticated(genuine), genuine.isAuthenticDataGroupHashes(),
                genuine.isAuthenticDocSignature()));

        // A copy of those files on a chip whose own key is another, with DG12 altered after signing.
        ChipIsoDep.chip = chip(moreFiles, (RSAPrivateKey) rsa.generateKeyPair().getPrivate());
        ChipIsoDep.chip.replace((short) 0x010C, new DG12File("FORGED OFFICE", null, null, null, null, null, null, null, null).getEncoded());
        // Cleared so that get(0) below is the second read's details, and read() waits for a new
        // event instead of returning on the old ones.
        events.clear();
        read(tag(3), "740812");
        NorrilinNFCCardDetails copy = (NorrilinNFCCardDetails) events.get(0);
        // The copy keeps the original DG15 but holds an unrelated private key, so active
        // authentication is expected false. Its replaced DG12 no longer matches its hash, so that
        // check is expected false as well.
        assertEquals(List.of(false, false), List.of(activelyAuthenticated(copy), copy.isAuthenticDataGroupHashes()));
    }

    private static boolean activelyAuthenticated(NorrilinNFCCardDetails details) throws Exception {
        // Reads the private field by reflection under its name as declared. If the name differs,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        Field field = NorrilinNFCCardDetails.class.getDeclaredField("aaAunthenticated");
        field.setAccessible(true);
        return field.getBoolean(details);
    }

    @Test
    public void wrongKeyFailsAndATagWithoutIsoDepReportsNothing() throws Exception {
        // The birth date is one day off the chip's 740812. The test expects exactly one event, a
        // failure string, with no details or images.
        read(tag(3), "740813");
        assertEquals(1, events.size());
        assertTrue(String.valueOf(events.get(0)), events.get(0).toString().startsWith("failed: "));

        events.clear();
        // Called directly instead of read(), since read() waits for a non-empty events list and
        // this case must leave it empty. Idling the main looper runs any posted callback before
        // the emptiness check.
        new NdefReaderTask(activity, "L898902C3", "740812", "320415").execute(tag(1)).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void readingNeedsALicenceThatAllowsIt() throws Exception {
        // A local server on port 443, using a keystore named by a system property, receives the
        // request that getInstance with a key sends.
        IdCaptureServer server = IdCaptureServer.start(443, System.getProperty("standin.keystore"), "changeit".toCharArray());
        try {
            NorrilinAndroidMobileSDKController.getInstance(activity, "NFC-TRIAL-KEY");
            // Polls at most 200 times at 25 ms, about 5 seconds, until the server has seen a
            // request. It then waits for the controller's validation to reach FINISHED before
            // reading.
            for (int i = 0; i < 200 && server.requests().isEmpty(); i++) {
                Thread.sleep(25);
            }
            SdkTestSupport.await(() -> sdk.getValidationState() == com.norrilin.mobilesdk.TaskState.FINISHED);
            Intent discovered = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(3));
            sdk.readNFCTag(discovered, "L898902C3", "740812", "320415");
            // The list must hold only this failure message, so no success callback came and no
            // other failure was reported.
            assertEquals(List.of("failed: Not Authorized to read eChips"), events);
        } finally {
            server.stop();
        }
    }
}
