/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if the
 * algorithm is unavailable.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static final String md5Hex(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        md5.update(str.getBytes());
        byte[] digest = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 255 turns the signed byte into 0 to 255; a byte of 10 gives "a", which
            // is padded to "0a".
            String hex = Integer.toHexString(b & 255);
            // pad each byte to two hex digits
            while (hex.length() < 2) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
