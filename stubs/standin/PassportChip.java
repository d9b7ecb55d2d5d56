// Stand-in for a passport's contactless chip (a device): it answers the ICAO 9303 commands that a
// reader sends over IsoDep -- SELECT, GET CHALLENGE, MUTUAL AUTHENTICATE with the BAC keys of the
// document number, birth date and expiry, and READ BINARY, GET CHALLENGE and INTERNAL AUTHENTICATE
// (active authentication with an RSA key) under secure messaging -- and serves EF.COM, DG1, DG2
// (the face), DG7 (the signature), any further files it is given and an EF.SOD signed by the
// document signer, all built with jmrtd's own classes from what it is given.

package standin;

import net.sf.scuba.data.Gender;

import org.jmrtd.Util;
import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PassportChip {
    private static final byte[] APPLET = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte[] NOT_FOUND = {0x6A, (byte) 0x82};
    private static final byte[] SECURITY_NOT_SATISFIED = {0x69, (byte) 0x82};
    private static final byte[] AUTHENTICATION_FAILED = {0x63, 0x00};

    /** File contents by file identifier. */
    private final Map<Short, byte[]> files = new HashMap<>();
    private final SecretKey bacEncKey;
    private final SecretKey bacMacKey;
    private final SecureRandom random = new SecureRandom();
    private final RSAPrivateKey activeAuthenticationKey;

    private byte[] challenge;
    private SecretKey sessionEncKey;
    private SecretKey sessionMacKey;
    private long ssc;
    private byte[] selected;

    /**
     * The face and the signature are JPEG images; the SOD holds SHA-256 hashes of DG1, DG2 and
     * DG7 and of each further data group (file 0x0101 to 0x010F), signed with SHA256withRSA by the
     * document signer's key. INTERNAL AUTHENTICATE is answered only with an active authentication key.
     */
    public PassportChip(MRZInfo mrz, byte[] faceJpeg, int faceWidth, int faceHeight, byte[] signatureJpeg,
                        PrivateKey documentSignerKey, X509Certificate documentSigner, Map<Short, byte[]> moreFiles,
                        RSAPrivateKey activeAuthenticationKey) throws Exception {
        this.activeAuthenticationKey = activeAuthenticationKey;
        byte[] dg1 = new DG1File(mrz).getEncoded();
        FaceImageInfo face = new FaceImageInfo(Gender.UNSPECIFIED, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0,
                new int[3], new int[3], FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, 0, 0, 0, new FaceImageInfo.FeaturePoint[0],
                faceWidth, faceHeight, new ByteArrayInputStream(faceJpeg), faceJpeg.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        byte[] dg2 = new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded();
        byte[] dg7 = new DG7File(Collections.singletonList(
                new DisplayedImageInfo(DisplayedImageInfo.TYPE_SIGNATURE_OR_MARK, signatureJpeg))).getEncoded();
        Map<Integer, byte[]> hashes = new TreeMap<>();
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        hashes.put(1, sha256.digest(dg1));
        hashes.put(2, sha256.digest(dg2));
        hashes.put(7, sha256.digest(dg7));
        for (Map.Entry<Short, byte[]> file : moreFiles.entrySet()) {
            files.put(file.getKey(), file.getValue());
            if ((file.getKey() & 0xFFF0) == 0x0100) {
                hashes.put(file.getKey() & 0x0F, sha256.digest(file.getValue()));
            }
        }
        // EF.COM lists only DG1, DG2 and DG7, even when further data groups come in moreFiles and
        // are hashed into the SOD; on a real chip, EF.COM names every data group the chip holds.
        files.put((short) 0x011E, new COMFile("1.7", "4.0.0",
                new int[]{LDSFile.EF_DG1_TAG, LDSFile.EF_DG2_TAG, LDSFile.EF_DG7_TAG}).getEncoded());
        files.put((short) 0x0101, dg1);
        files.put((short) 0x0102, dg2);
        files.put((short) 0x0107, dg7);
        files.put((short) 0x011D, new SODFile("SHA-256", "SHA256withRSA", hashes, documentSignerKey, documentSigner).getEncoded());

        byte[] seed = Util.computeKeySeed(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry(), "SHA-1", true);
        bacEncKey = Util.deriveKey(seed, Util.ENC_MODE);
        bacMacKey = Util.deriveKey(seed, Util.MAC_MODE);
    }

    /** Serves other contents under a file identifier, with the SOD unchanged. */
    public synchronized void replace(short fileId, byte[] contents) {
        // A real chip's files cannot be rewritten after issue. Here the new contents are served at
        // once. For a data group whose hash is in the SOD, differing contents no longer match that
        // hash.
        files.put(fileId, contents);
    }

    /** Answers one command APDU. */
    public synchronized byte[] transceive(byte[] apdu) throws GeneralSecurityException {
        if ((apdu[0] & 0x0C) == 0x0C) {
            return secured(apdu);
        }
        int ins = apdu[1] & 0xff;
        if (ins == 0xA4 && (apdu[2] & 0xff) == 0x04) {
            byte[] aid = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff));
            return Arrays.equals(aid, APPLET) ? OK : NOT_FOUND;
        }
        if (ins == 0x84) {
            challenge = new byte[8];
            random.nextBytes(challenge);
            return concat(challenge, OK);
        }
        if (ins == 0x82) {
            return mutualAuthenticate(Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff)));
        }
        // Every other command needs the secure channel.
        return SECURITY_NOT_SATISFIED;
    }

    private byte[] mutualAuthenticate(byte[] data) throws GeneralSecurityException {
        byte[] encrypted = Arrays.copyOfRange(data, 0, 32);
        byte[] mac = Arrays.copyOfRange(data, 32, 40);
        if (challenge == null || !Arrays.equals(mac, mac(bacMacKey, pad(encrypted)))) {
            return AUTHENTICATION_FAILED;
        }
        byte[] plain = crypt(Cipher.DECRYPT_MODE, bacEncKey, encrypted);
        byte[] rndIfd = Arrays.copyOfRange(plain, 0, 8);
        if (!Arrays.equals(Arrays.copyOfRange(plain, 8, 16), challenge)) {
            return AUTHENTICATION_FAILED;
        }
        byte[] kIfd = Arrays.copyOfRange(plain, 16, 32);
        byte[] kIcc = new byte[16];
        random.nextBytes(kIcc);
        byte[] answer = crypt(Cipher.ENCRYPT_MODE, bacEncKey, concat(challenge, rndIfd, kIcc));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (kIfd[i] ^ kIcc[i]);
        }
        sessionEncKey = Util.deriveKey(seed, Util.ENC_MODE);
        sessionMacKey = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = 0;
        for (byte b : concat(Arrays.copyOfRange(challenge, 4, 8), Arrays.copyOfRange(rndIfd, 4, 8))) {
            ssc = (ssc << 8) | (b & 0xff);
        }
        return concat(answer, mac(bacMacKey, pad(answer)), OK);
    }

    /** Unwraps a secure-messaging command, runs it and wraps the answer. */
    private byte[] secured(byte[] apdu) throws GeneralSecurityException {
        if (sessionMacKey == null) {
            return SECURITY_NOT_SATISFIED;
        }
        ssc++;
        byte[] body = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff));
        byte[] data = null;
        int le = -1;
        byte[] macInput = pad(new byte[]{(byte) 0x0C, apdu[1], apdu[2], apdu[3]});
        byte[] mac = null;
        for (int i = 0; i < body.length; ) {
            int tag = body[i] & 0xff;
            int length = body[i + 1] & 0xff;
            byte[] object = Arrays.copyOfRange(body, i, i + 2 + length);
            byte[] value = Arrays.copyOfRange(body, i + 2, i + 2 + length);
            if (tag == 0x87) {
                data = unpad(crypt(Cipher.DECRYPT_MODE, sessionEncKey, Arrays.copyOfRange(value, 1, value.length)));
            } else if (tag == 0x97) {
                le = length == 0 ? 0 : value[0] & 0xff;
            }
            if (tag == 0x8E) {
                mac = value;
            } else {
                macInput = concat(macInput, object);
            }
            i += 2 + length;
        }
        if (mac == null || !Arrays.equals(mac, mac(sessionMacKey, pad(concat(counter(), macInput))))) {
            sessionMacKey = null;
            return SECURITY_NOT_SATISFIED;
        }
        byte[][] answer = run(apdu[1] & 0xff, apdu[2] & 0xff, apdu[3] & 0xff, data, le == 0 ? 256 : le);
        ssc++;
        byte[] objects = new byte[0];
        if (answer[0].length > 0) {
            byte[] encrypted = concat(new byte[]{1}, crypt(Cipher.ENCRYPT_MODE, sessionEncKey, pad(answer[0])));
            objects = concat(tlv(0x87, encrypted));
        }
        objects = concat(objects, tlv(0x99, answer[1]));
        return concat(objects, tlv(0x8E, mac(sessionMacKey, pad(concat(counter(), objects)))), OK);
    }

    /** Returns the data and the status word of a plain command. */
    private byte[][] run(int ins, int p1, int p2, byte[] data, int le) throws GeneralSecurityException {
        if (ins == 0x84) {
            byte[] challenge = new byte[8];
            random.nextBytes(challenge);
            return new byte[][]{challenge, OK};
        }
        if (ins == 0x88 && activeAuthenticationKey != null && data != null && data.length == 8) {
            return new byte[][]{internalAuthenticate(data), OK};
        }
        if (ins == 0xA4 && p1 == 0x02 && data != null && data.length == 2) {
            selected = files.get((short) (((data[0] & 0xff) << 8) | (data[1] & 0xff)));
            return new byte[][]{new byte[0], selected == null ? NOT_FOUND : OK};
        }
        if (ins == 0xB0) {
            int offset = (p1 << 8) | p2;
            if ((p1 & 0x80) != 0) {
                selected = files.get((short) (0x0100 | (p1 & 0x1F)));
                offset = p2;
            }
            if (selected == null) {
                return new byte[][]{new byte[0], NOT_FOUND};
            }
            int end = Math.min(selected.length, offset + le);
            return new byte[][]{Arrays.copyOfRange(selected, Math.min(offset, end), end), OK};
        }
        return new byte[][]{new byte[0], new byte[]{0x6D, 0x00}};
    }

    /**
     * ISO/IEC 9796-2 signature scheme 1 with SHA-1 and trailer 0xBC: a random message part M1 that
     * fills the block, the hash of M1 and the challenge, signed with the raw RSA private key.
     */
    private byte[] internalAuthenticate(byte[] challenge) throws GeneralSecurityException {
        int size = (activeAuthenticationKey.getModulus().bitLength() + 7) / 8;
        byte[] m1 = new byte[size - 22];
        random.nextBytes(m1);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(m1);
        byte[] block = concat(new byte[]{0x6A}, m1, sha1.digest(challenge), new byte[]{(byte) 0xBC});
        byte[] signature = new BigInteger(1, block)
                .modPow(activeAuthenticationKey.getPrivateExponent(), activeAuthenticationKey.getModulus()).toByteArray();
        byte[] answer = new byte[size];
        int length = Math.min(size, signature.length);
        System.arraycopy(signature, signature.length - length, answer, size - length, length);
        return answer;
    }

    private byte[] counter() {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (ssc >>> (56 - 8 * i));
        }
        return bytes;
    }

    private static byte[] crypt(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getEncoded(), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** ISO 9797-1 MAC algorithm 3 (retail MAC) over data that is already padded. */
    private static byte[] mac(SecretKey key, byte[] data) throws GeneralSecurityException {
        byte[] k = key.getEncoded();
        Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
        byte[] chained = des.doFinal(data);
        byte[] last = Arrays.copyOfRange(chained, chained.length - 8, chained.length);
        Cipher single = Cipher.getInstance("DES/ECB/NoPadding");
        single.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, 8, 8, "DES"));
        last = single.doFinal(last);
        single.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 8, "DES"));
        return single.doFinal(last);
    }

    /** ISO 9797-1 padding method 2: 0x80, then zeros to a multiple of 8. */
    private static byte[] pad(byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    private static byte[] unpad(byte[] data) {
        int end = data.length - 1;
        while (end > 0 && data[end] == 0) {
            end--;
        }
        return Arrays.copyOf(data, end);
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (value.length > 0xFF) {
            out.write(0x82);
            out.write(value.length >> 8);
        } else if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length & 0xFF);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
