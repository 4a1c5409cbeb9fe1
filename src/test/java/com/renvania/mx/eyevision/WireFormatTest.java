/*
 * Checks the app's two wire encodings: HttpTools.decode must turn the app's sample into the
 * expected JSON and must invert HttpTools.encode, and EncryptUtils.encodeRandom must give a
 * different text on each call that decodeRandom still turns back into the input, while an altered
 * message decodes to "".
 */
package com.renvania.mx.eyevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.renvania.mx.eyevision.http.HttpTools;
import com.renvania.mx.eyevision.http.des.EncryptUtils;

import org.junit.Test;

/** The app's encryption and text encoding, with its own keys. */
public class WireFormatTest {

    @Test
    public void httpToolsDecodesTheAppsSampleAndRoundTrips() {
        assertEquals("{\"goodsList\":[]}", HttpTools.decode("eyJnb29kc0xpc3QiOltdfQ%3D%3D"));
        // The text mixes Chinese characters with '+', '/' and '=', so the round trip has to carry
        // all of them unchanged.
        String text = "{\"name\":\"张三 +/=\"}";
        assertEquals(text, HttpTools.decode(HttpTools.encode(text)));
    }

    @Test
    public void encodeRandomRoundTripsAndVaries() {
        String json = "{\"userName\":\"admin\",\"password\":\"密码123\"}";
        String first = EncryptUtils.encodeRandom(json);
        String second = EncryptUtils.encodeRandom(json);
        // Two equal outputs for one input would mean encodeRandom adds nothing that varies per
        // call.
        assertNotEquals(first, second);
        assertEquals(json, EncryptUtils.decodeRandom(first));
        assertEquals(json, EncryptUtils.decodeRandom(second));
    }

    @Test
    public void tamperedMessageDecodesToEmpty() {
        String message = EncryptUtils.encodeRandom("{\"a\":1}");
        // Only the first and last characters are replaced, and decodeRandom is expected to return
        // "" for this rather than throw.
        String tampered = "A" + message.substring(1, message.length() - 1) + "9";
        assertEquals("", EncryptUtils.decodeRandom(tampered));
    }
}
