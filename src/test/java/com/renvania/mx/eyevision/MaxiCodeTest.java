/*
 * Checks MaxiCodeReader on whole-image input. decode() turns ARGB pixels into an
 * RGBLuminanceSource, binarizes it with HybridBinarizer and calls the reader with the PURE_BARCODE
 * hint. One test decodes the maxicode.png resource and expects the encoded text and MAXICODE
 * format; the other feeds a blank page and expects NotFoundException.
 */
package com.renvania.mx.eyevision;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import reader.maxicode.MaxiCodeReader;

/** MaxiCodeReader on a pure image: the test symbol (made by MaxiCodeSymbol) and a blank page. */
public class MaxiCodeTest {

    @Test
    public void decodesTheSymbolImage() throws Exception {
        // The image is loaded from the test classpath root, so the file must be in the test
        // resources.
        BufferedImage image = ImageIO.read(MaxiCodeTest.class.getResource("/maxicode.png"));
        int w = image.getWidth(), h = image.getHeight();
        Result result = decode(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        assertEquals("EYE SCREENING 0123456789", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
    }

    @Test(expected = NotFoundException.class)
    public void refusesAnImageWithoutSymbol() throws Exception {
        int[] white = new int[200 * 200];
        // Every pixel is opaque white, leaving no dark modules for the reader to find.
        Arrays.fill(white, 0xFFFFFFFF);
        decode(200, 200, white);
    }

    private static Result decode(int w, int h, int[] pixels) throws Exception {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // PURE_BARCODE tells zxing the image holds only the symbol, so it skips searching a larger
        // scene for it.
        return new MaxiCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }
}
