/*
 * Byte helpers for the serial links: decodeLatin1 maps each byte to the char of the same value
 * (ISO-8859-1), so instrument text arrives unchanged whatever bytes it holds.
 */
package app.utils;

import java.nio.charset.StandardCharsets;

public class ByteUtils {

    public static String decodeLatin1(byte[] data) {
        if (data == null) {
            return "";
        }
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
