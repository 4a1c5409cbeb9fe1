/*
 * Turns request text into the form the server carries in its "body" and inner fields and back:
 * encode is URL-encoding (UTF-8) of the Base64 of the text's UTF-8 bytes, decode reverses both
 * steps. For example decode("eyJnb29kc0xpc3QiOltdfQ%3D%3D") gives {"goodsList":[]}.
 */
package com.renvania.mx.eyevision.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class HttpTools {

    /**
     * Base64 of the UTF-8 bytes, then URL-encoded, so '+', '/' and '=' travel as %2B, %2F, %3D.
     */
    public static String encode(String text) {
        String base64 = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        try {
            return URLEncoder.encode(base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present.
            throw new IllegalStateException(e);
        }
    }

    /**
     * URL-decodes, then Base64-decodes (line breaks are skipped) and reads the bytes as UTF-8.
     * A bare '+' is kept as '+' (Base64 text holds no spaces), so text that was never URL-encoded
     * decodes too. Text that is not Base64 throws IllegalArgumentException.
     */
    public static String decode(String text) {
        String base64;
        try {
            base64 = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
