/*
 * Parses one whole frame of the PC refractometer (USB serial or Bluetooth SPP text), e.g.
 *   "S No=00011 R B ES-R-R -02.75 -00.25  +58 61 ES-R-L -03.00 -00.00  +0 61 E"
 * After the marker "S-R-R" (right eye) or "S-R-L" (left eye) come, separated by spaces: sphere S,
 * cylinder C, axis A and, when sent, the pupil distance. Everything else ("S No=… R B", the "E"
 * that closes each part) is skipped.
 * Values are given in the form the manual entry (GuoshaiInputActivity) stores: S, C and the
 * spherical equivalent B = S + C/2 (rounded half-up) as "+0.00"/"-2.75", the axis as
 * String.valueOf(double) ("58.0"), the pupil distance as sent ("61") under key_r_pd / key_l_pd only
 * when present. An eye missing from the frame gives "" for its S, C, A and B.
 */
package com.renvania.mx.eyevision.pull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Pulldiannaoyanguang {

    private static final String NUMBER = "([+-]?\\d+(?:\\.\\d+)?)";
    private static final Pattern EYE = Pattern.compile("S-R-([RL])\\s+" + NUMBER + "\\s+" + NUMBER
            + "\\s+" + NUMBER + "(?:\\s+(\\d+(?:\\.\\d+)?))?");

    public Map<String, String> pulldiannaoyanguang(String data) {
        Map<String, String> map = new HashMap<>();
        for (String eye : new String[]{"r", "l"}) {
            map.put("key_" + eye + "_s", "");
            map.put("key_" + eye + "_c", "");
            map.put("key_" + eye + "_a", "");
            map.put("key_" + eye + "_b", "");
        }
        if (data == null) {
            return map;
        }
        Matcher m = EYE.matcher(data);
        while (m.find()) {
            String eye = "R".equals(m.group(1)) ? "r" : "l";
            double s = Double.parseDouble(m.group(2));
            double c = Double.parseDouble(m.group(3));
            double a = Double.parseDouble(m.group(4));
            double b = new BigDecimal(s + 0.5 * c).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            map.put("key_" + eye + "_s", signed(s));
            map.put("key_" + eye + "_c", signed(c));
            map.put("key_" + eye + "_a", String.valueOf(a + 0.0));
            map.put("key_" + eye + "_b", signed(b));
            if (m.group(5) != null) {
                map.put("key_" + eye + "_pd", m.group(5));
            }
        }
        return map;
    }

    /** "+" for zero and above, as GuoshaiInputActivity writes it; -0.00 counts as +0.00. */
    private static String signed(double value) {
        double v = value + 0.0;
        String text = String.format(Locale.US, "%.2f", v);
        return v >= 0.0 ? "+" + text : text;
    }
}
