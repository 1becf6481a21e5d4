/*
 * Provides the app's encoding helpers: RC4 with a configured key plus hex for text exchanged with
 * the cloud and the panel, a base-64 digit form of hex ids, a two-bit formatter and a signer for
 * time-limited storage URLs. Each cipher call builds a fresh RC4 state from
 * ServerConfig.secretKey, so calls share no state and results depend only on the input and that
 * key.
 */
package com.syvazo.http;

import com.qiniu.android.utils.UrlSafeBase64;
import com.syvazo.config.ServerConfig;

import org.iq80.snappy.Snappy;

import java.math.BigInteger;
import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of what the app exchanges with the cloud and the panel: the UTF-8 text is ciphered
 * with RC4 under ServerConfig.secretKey and written as lower-case hex. The cloud compresses its
 * results with Snappy before ciphering them, so getReverSC uncompresses after deciphering. What
 * the app encodes itself (request json, tokens, stored values, BLE commands) is not compressed
 * and reads back with getReverSCWithOutSnappy.
 */
public class ResponseDecoder {

    /**
     * Fixed UTF-8, so a text maps to the same bytes on every device.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Index n is the digit for value n, so 0 writes 'A' and 63 writes '/'.
     */
    private static final String DIGITS64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * A signed download URL stays valid this many seconds.
     */
    private static final long DOWNLOAD_URL_LIFETIME = 3600;

    /**
     * Ciphers the text and returns it as hex, or null for null.
     */
    public static String getSC(String text) {
        if (text == null) {
            return null;
        }
        // RC4 keeps the length, so a 3-byte text gives 3 cipher bytes and a 6-character hex
        // string.
        return toHex(rc4(text.getBytes(UTF8)));
    }

    /**
     * Reverses what the cloud sends: hex, deciphered, then uncompressed with Snappy. Returns null
     * when the text is not such a value.
     */
    public static String getReverSC(String hex) {
        try {
            // Odd-length or non-hex input, a null argument, or data that Snappy cannot uncompress
            // all land in the catch and give null.
            byte[] data = rc4(fromHex(hex));
            return new String(Snappy.uncompress(data, 0, data.length), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses getSC. Returns null when the text is not hex.
     */
    public static String getReverSCWithOutSnappy(String hex) {
        try {
            // There is no compression step to fail, so bytes deciphered under a different key
            // still decode to some text; only malformed or null hex gives null.
            return new String(rc4(fromHex(hex)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The two-bit binary form of a value from 0 to 3, e.g. 2 gives "10"; callers join four of
     * them into one byte.
     */
    public static String intToByte(int value) {
        // Only the two low bits are used, so 5 gives "01" and -1 gives "11".
        return String.valueOf((value >> 1) & 1) + (value & 1);
    }

    /**
     * Writes a hex accessory id in its 64-digit form, the reverse of Base64Hex.str64ToHexStr: the
     * hex number in base 64 with the digits A-Z a-z 0-9 + /. Returns "" when the text is not hex.
     */
    public static String hexStrToStr64(String hex) {
        BigInteger value;
        try {
            // A null argument also throws and gives ""; a negative value such as "-1f" parses, and
            // the loop below then writes nothing.
            value = new BigInteger(hex, 16);
        } catch (Exception e) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        BigInteger base = BigInteger.valueOf(64);
        // Repeated division by 64 inserts each remainder at the front; for example, hex "41" is 65
        // = 1*64 + 1, giving "BB". Zero, such as "00", gives "".
        while (value.signum() > 0) {
            BigInteger[] division = value.divideAndRemainder(base);
            out.insert(0, DIGITS64.charAt(division[1].intValue()));
            value = division[0];
        }
        return out.toString();
    }

    /**
     * Signs a private file storage URL so that it can be downloaded for the next hour: the
     * deadline goes in as "e", then the HMAC-SHA1 of the URL under the storage secret key goes in
     * as "token" (access key, ':', URL-safe Base64 of the signature).
     */
    public static String privateDownloadUrlWithDeadline(String url) {
        // The deadline is in Unix seconds, so a current time of 1,000,000 s gives 1,003,600.
        long deadline = System.currentTimeMillis() / 1000 + DOWNLOAD_URL_LIFETIME;
        // Appends with '&' when the URL already has a query string, otherwise starts one with '?'.
        String withDeadline = url + (url.contains("?") ? "&" : "?") + "e=" + deadline;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ServerConfig.storageSecretKey.getBytes(UTF8), "HmacSHA1"));
            // The signature covers the URL including its e parameter, so a changed deadline no
            // longer matches the token.
            String sign = UrlSafeBase64.encodeToString(mac.doFinal(withDeadline.getBytes(UTF8)));
            return withDeadline + "&token=" + ServerConfig.storageAccessKey + ":" + sign;
        } catch (Exception e) {
            // On any failure the URL comes back unsigned and without the deadline.
            return url;
        }
    }

    /**
     * RC4 under ServerConfig.secretKey; the same call ciphers and deciphers.
     */
    private static byte[] rc4(byte[] data) {
        // Key schedule: the state table starts as the identity and is shuffled by the key bytes,
        // which are read unsigned and repeated cyclically.
        byte[] key = ServerConfig.secretKey.getBytes(UTF8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        // For each data byte, the output stage advances i and j, swaps the two state entries, and
        // XORs the byte with the entry they select; running it twice under the same key gives back
        // the input.
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static String toHex(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Writes two lower-case digits per byte, high nibble first, so -1 (0xff) gives "ff";
            // the & 0xf drops the sign extension of b >> 4.
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }

    private static byte[] fromHex(String hex) {
        // Odd length and non-hex characters throw, and the callers turn that into null.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex");
            }
            // For "a5", high is 10 and low is 5, giving byte 0xa5, which is -91 as a signed byte.
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }
}
