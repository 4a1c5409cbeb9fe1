/*
 * Parser for one notification of the BLE vision chart.
 *
 * Byte layout:
 *   byte 0  right eye, naked vision
 *   byte 1  left eye, naked vision
 *   byte 2  right eye, with glasses
 *   byte 3  left eye, with glasses
 * Each byte is the vision value (5-point scale) in tenths, unsigned: 38..53 stand for
 * "3.8".."5.3". 0 means not measured. Any other value, a missing byte (short or null array)
 * and bytes after the fourth give "" for that value, so every value is either a key of the
 * forms' shiliMap or "".
 * Example: {50, 48, 0, 0} -> key_r_eye "5.0", key_l_eye "4.8", key_r_glass "", key_l_glass "".
 */
package com.renvania.mx.eyevision.pull;

import java.util.HashMap;
import java.util.Map;

public class Pullshilibiao {

    public static final String KEY_R_EYE = "key_r_eye";
    public static final String KEY_L_EYE = "key_l_eye";
    public static final String KEY_R_GLASS = "key_r_glass";
    public static final String KEY_L_GLASS = "key_l_glass";

    /** Lowest and highest chart value, in tenths. */
    private static final int MIN_VALUE = 38;
    private static final int MAX_VALUE = 53;

    public Map<String, String> pullshilibiao(byte[] data) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_R_EYE, valueAt(data, 0));
        map.put(KEY_L_EYE, valueAt(data, 1));
        map.put(KEY_R_GLASS, valueAt(data, 2));
        map.put(KEY_L_GLASS, valueAt(data, 3));
        return map;
    }

    private static String valueAt(byte[] data, int index) {
        if (data == null || index >= data.length) {
            return "";
        }
        int v = data[index] & 0xFF;
        if (v < MIN_VALUE || v > MAX_VALUE) {
            return "";
        }
        return (v / 10) + "." + (v % 10);
    }
}
