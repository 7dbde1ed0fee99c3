package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The RTF color table. Entry 0 is the automatic color (an empty entry); other colors get the
 * next number on first use, so a color number stays the same once given out.
 */
public class RtfColorTable {
    /** The RGB values of the entries from 1 on, in the order they were added. */
    private final ArrayList<Integer> colors = new ArrayList<Integer>();
    /** The number of each RGB value. */
    private final HashMap<Integer, Integer> numbers = new HashMap<Integer, Integer>();

    public RtfColorTable() {
    }

    /**
     * The number of a color given as RGB; the alpha bits are ignored. Adds the color when new.
     */
    public int getColorNumber(int rgb) {
        // Alpha is masked off, so 0xFF336699 and 0x00336699 share one entry.
        Integer key = Integer.valueOf(rgb & 0xFFFFFF);
        Integer number = numbers.get(key);
        if (number == null) {
            colors.add(key);
            // Numbers start at 1 because 0 is the automatic entry. The first color added gets 1,
            // the second gets 2.
            number = Integer.valueOf(colors.size());
            numbers.put(key, number);
        }
        return number.intValue();
    }

    /**
     * The number of a color given as a hex RRGGBB string (a leading '#' is allowed). Null, empty,
     * "auto" or text that is not hex give 0, the automatic color.
     */
    public int getColorNumber(String rgb) {
        if (rgb == null) {
            return 0;
        }
        String s = rgb.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if (s.length() == 0 || "auto".equalsIgnoreCase(s)) {
            return 0;
        }
        try {
            // Parsed as a long so that eight digits such as FF336699 fit. The cast keeps the low
            // 32 bits, and the alpha is masked off afterwards.
            return getColorNumber((int) Long.parseLong(s, 16));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number of a color; null and the automatic color give 0.
     */
    public int getColorNumber(AutoableColor color) {
        if (color == null || color.isAuto()) {
            return 0;
        }
        return getColorNumber(color.getRGB());
    }

    /** The number of entries, counting the automatic entry. */
    public int size() {
        // The empty automatic entry is counted, so a table with no colors has size 1.
        return colors.size() + 1;
    }

    /**
     * Writes {\colortbl;\redR\greenG\blueB;...}, starting with the empty automatic entry.
     */
    public void writeColors(RtfHeader header) throws IOException {
        header.writeGroupMark(true);
        header.writeControlWord("colortbl");
        // This lone semicolon is entry 0, the automatic color. Every entry after it ends with its
        // own semicolon.
        header.write(";");
        for (Integer c : colors) {
            int rgb = c.intValue();
            // For example, 0x336699 is written as \red51\green102\blue153 followed by a semicolon.
            header.writeControlWord("red" + ((rgb >> 16) & 0xFF));
            header.writeControlWord("green" + ((rgb >> 8) & 0xFF));
            header.writeControlWord("blue" + (rgb & 0xFF));
            header.write(";");
        }
        header.writeGroupMark(false);
    }
}
