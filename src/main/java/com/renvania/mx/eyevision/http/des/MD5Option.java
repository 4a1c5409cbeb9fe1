/*
 * Salted MD5 for password-like texts. generatePassword makes a random 8-byte salt and returns it
 * as 16 hex digits followed by the 32 hex digits of MD5(salt hex + text); validatePassword takes
 * such a stored value and a text, recomputes the digest with the stored salt and compares.
 */
package com.renvania.mx.eyevision.http.des;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

public class MD5Option {

    private static final int SALT_BYTES = 8;
    private static final int SALT_HEX_LENGTH = SALT_BYTES * 2;
    private static final int MD5_HEX_LENGTH = 32;

    /**
     * Returns salt (16 hex digits) + MD5(salt + password) (32 hex digits), upper case.
     */
    public static String generatePassword(String password) {
        byte[] salt = new byte[SALT_BYTES];
        new SecureRandom().nextBytes(salt);
        String saltHex = toHex(salt);
        return saltHex + md5Hex(saltHex + password);
    }

    /**
     * True when storedPassword is a value from generatePassword made for inputString.
     */
    public static boolean validatePassword(String storedPassword, String inputString) {
        if (storedPassword == null || inputString == null
                || storedPassword.length() != SALT_HEX_LENGTH + MD5_HEX_LENGTH) {
            return false;
        }
        String saltHex = storedPassword.substring(0, SALT_HEX_LENGTH);
        String digest = storedPassword.substring(SALT_HEX_LENGTH);
        return digest.equalsIgnoreCase(md5Hex(saltHex + inputString));
    }

    private static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return sb.toString();
    }
}
