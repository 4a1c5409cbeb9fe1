/*
 * Small stand-in for the outside Base64 library's encoder (package base64), written from the
 * app's calls: new Base64Encoder().encode(bytes) gives the Base64 text. It hands on to
 * java.util.Base64's MIME encoder, which breaks lines with "\r\n" every 76 characters; the app
 * strips those itself.
 */
package base64;

import java.util.Base64;

public class Base64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
