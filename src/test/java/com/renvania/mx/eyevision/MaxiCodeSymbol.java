package com.renvania.mx.eyevision;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/**
 * Writes the MaxiCode test symbol src/test/resources/maxicode.png (zxing core has no MaxiCode writer).
 * Mode 4: codeword 0 holds the mode, TEXT follows in code set A (A-Z as 1-26, space and '"' to ':'
 * as their ASCII codes), padded with PAD (33). Primary: 10 data + 10 EC codewords; secondary: 84 data
 * + 40 EC as two interleaved halves; Reed-Solomon over zxing's MaxiCode field. The bits are placed by
 * the bit-position table of zxing's BitMatrixParser (read by reflection; -1 fixed black, -2 fixed
 * white, -3 no module) and drawn as 8x7-pixel modules, odd rows shifted by half a module, over the
 * bullseye rings. Run from the project root: java -cp target/test-classes:ZXING_CORE_JAR
 * com.renvania.mx.eyevision.MaxiCodeSymbol
 */
public class MaxiCodeSymbol {

    static final String TEXT = "EYE SCREENING 0123456789";

    public static void main(String[] args) throws Exception {
        int[] data = new int[94];
        data[0] = 4;
        for (int i = 1; i < data.length; i++) {
            char c = i <= TEXT.length() ? TEXT.charAt(i - 1) : '!';
            data[i] = c >= 'A' && c <= 'Z' ? c - 'A' + 1 : c;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] codewords = new int[144];
        int[] primary = new int[20];
        System.arraycopy(data, 0, primary, 0, 10);
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        for (int half = 0; half < 2; half++) {
            int[] block = new int[62];
            for (int j = 0; j < 42; j++) {
                block[j] = data[10 + 2 * j + half];
            }
            rs.encode(block, 20);
            for (int j = 0; j < 62; j++) {
                codewords[20 + 2 * j + half] = block[j];
            }
        }

        Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        field.setAccessible(true);
        int[][] bitnr = (int[][]) field.get(null);
        int m = 8, n = 7, quiet = 8;
        BufferedImage image = new BufferedImage(30 * m + 2 * quiet, 33 * n + 2 * quiet, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int ring = 6; ring > 0; ring--) {
            int r = ring * m * 3 / 5;
            g.setColor(ring % 2 == 0 ? Color.BLACK : Color.WHITE);
            g.fillOval(quiet + 29 * m / 2 - r, quiet + 33 * n / 2 - r, 2 * r, 2 * r);
        }
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit != -3) {
                    boolean black = bit == -1 || bit >= 0 && (codewords[bit / 6] & 1 << (5 - bit % 6)) != 0;
                    g.setColor(black ? Color.BLACK : Color.WHITE);
                    g.fillRect(quiet + x * m + (y % 2) * m / 2, quiet + y * n, m, n);
                }
            }
        }
        ImageIO.write(image, "png", new File(args.length > 0 ? args[0] : "src/test/resources/maxicode.png"));
    }
}
