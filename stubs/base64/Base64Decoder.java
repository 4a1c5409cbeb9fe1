/*
 * Small stand-in for the outside Base64 library's decoder (package base64), written from the
 * app's calls: new Base64Decoder().decode(text) gives the bytes. It hands on to java.util.Base64's
 * MIME decoder, which skips line breaks and any other character outside the Base64 alphabet (the
 * key text the app decodes holds '_'). Text it still cannot decode throws IOException.
 */
package base64;

import java.io.IOException;
import java.util.Base64;

public class Base64Decoder {

    public byte[] decode(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64: " + e.getMessage(), e);
        }
    }
}
