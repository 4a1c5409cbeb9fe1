package com.renvania.mx.eyevision;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import reader.maxicode.MaxiCodeReader;

/**
 * The README's MaxiCode example: reads a picture holding only a MaxiCode symbol (default: the test
 * symbol src/test/resources/maxicode.png), decodes it with MaxiCodeReader and prints the text.
 */
public class MaxiCodeExample {

    public static void main(String[] args) throws Exception {
        BufferedImage image = ImageIO.read(new File(args.length > 0 ? args[0] : "src/test/resources/maxicode.png"));
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Result result = new MaxiCodeReader().decode(bitmap,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        System.out.println(result.getText());
    }
}
