/*
 * Turns a color string into a java.awt.Color. The string may be one of sixteen lower-case names,
 * "auto" (which yields null), a "#rgb" or "#rrggbb" hex code, or a bare hex number. getRGB fills
 * the shared name table on its first call, checks the string with isValidWordStyle, then resolves
 * it by name or parses its hex digits according to length. A null string, one that fails the
 * check, or a valid one of another length gives null.
 */
package com.tf.write.util;

import java.awt.Color;
import java.util.HashMap;

public final class ColorUtil {
    public static final class HWordToRGB {
        /**
         * Name-to-Color table shared by all calls, and also the lock for its one-time fill; its
         * keys are lower case.
         */
        private static HashMap _tbl = new HashMap(16);
        private static boolean _init = false;

        private HWordToRGB() {
        }

        public static Color getRGB(String cs) {
            Color dr = null;
            // Tested again inside the lock so that two first callers fill the table only once;
            // _init is set last, after all sixteen entries.
            if (!_init) {
                synchronized (_tbl) {
                    if (!_init) {
                        _tbl.put("black", new Color(0));
                        _tbl.put("navy", new Color(128));
                        _tbl.put("maroon", new Color(8388608));
                        _tbl.put("olive", new Color(8421376));
                        _tbl.put("green", new Color(32768));
                        _tbl.put("teal", new Color(32896));
                        _tbl.put("blue", new Color(255));
                        _tbl.put("gray", new Color(8421504));
                        _tbl.put("red", new Color(16711680));
                        _tbl.put("purple", new Color(8388736));
                        _tbl.put("fuchsia", new Color(16711935));
                        _tbl.put("yellow", new Color(16776960));
                        _tbl.put("lime", new Color(65280));
                        _tbl.put("aqua", new Color(65535));
                        _tbl.put("silver", new Color(12632256));
                        _tbl.put("white", new Color(16777215));
                        _init = true;
                    }
                }
            }

            // The check matches names case-sensitively, so "Red" is rejected (it is not hex
            // either) and returns null even though "red" is in the table.
            if (isValidWordStyle(cs) && !"auto".equalsIgnoreCase(cs)) {
                cs = cs.toLowerCase();

                if (_tbl.containsKey(cs)) {
                    dr = (Color) _tbl.get(cs);
                } else {
                    cs = cs.toLowerCase();
                    int i;
                    // The short form doubles each digit: "#1a3" becomes "11aa33", which is
                    // 0x11AA33.
                    if (cs.length() == 4) {
                        String r = String.valueOf(cs.charAt(1));
                        String g = String.valueOf(cs.charAt(2));
                        String b = String.valueOf(cs.charAt(3));
                        r = r + r;
                        g = g + g;
                        b = b + b;

                        String newCs = r + g + b;
                        i = Integer.parseInt(newCs, 16);
                        dr = new Color(i);
                    } else if (cs.length() == 7) {
                        i = Integer.parseInt(cs.substring(1, 7), 16);
                        dr = new Color(i);
                    } else if (cs.length() == 6) {
                        i = Integer.parseInt(cs, 16);
                        dr = new Color(i);
                    }
                }
            }
            return dr;
        }

        /**
         * Accepts "auto", exact table keys, '#' followed by three or six hex digits, or any string
         * Integer.parseInt reads in base 16 to a value from 0 to 0xFFFFFF.
         */
        private static boolean isValidWordStyle(String cs) {
            boolean valid = false;
            if ((cs != null) && ("auto".equalsIgnoreCase(cs) || _tbl.containsKey(cs))) {
                valid = true;
            } else {
                int i;
                if (cs != null) {
                    if ((cs.length() == 4) && (cs.charAt(0) == '#') && isHexDigitString(cs.substring(1, 4))) {
                        valid = true;
                    } else if ((cs.length() == 7) && (cs.charAt(0) == '#') && isHexDigitString(cs.substring(1, 7))) {
                        valid = true;
                    } else {
                        try {
                            i = Integer.parseInt(cs, 16);
                            // Negative results such as "-1" are rejected here, as are values wider
                            // than 24 bits such as "1000000".
                            if ((i >= 0) && (i <= 16777215)) {
                                valid = true;
                            }
                        } catch (NumberFormatException ex) {
                            valid = false;
                        }
                    }
                }
            }
            return valid;
        }

        /**
         * Returns true only if every character is a digit or a to f after lower-casing; an empty
         * string gives true, but both callers pass three or six characters.
         */
        private static boolean isHexDigitString(String cs) {
            boolean valid = true;
            cs = cs.toLowerCase();
            for (int i = 0; i < cs.length(); ++i) {
                boolean validDigit;
                char ch = cs.charAt(i);
                if (Character.isDigit(ch)) {
                    validDigit = true;
                } else if ((ch >= 'a') && (ch <= 'f')) {
                    validDigit = true;
                } else if ((ch >= 'A') && (ch <= 'F')) {
                    validDigit = true;
                } else {
                    validDigit = false;
                }

                if (!validDigit) {
                    valid = false;
                    break;
                }
            }

            return valid;
        }
    }
}
