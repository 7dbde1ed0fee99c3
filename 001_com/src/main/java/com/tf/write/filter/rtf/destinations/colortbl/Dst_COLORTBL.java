package com.tf.write.filter.rtf.destinations.colortbl;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.model.struct.AutoableColor;

/**
 * <pre>
 * \red n Red component of a color. n is a number from 0-255.
 * \green n Green component of a color. n is a number from 0-255.
 * \blue n Blue component of a color. n is a number from 0-255.
 * 
 * </pre>
 *
 */
public final class Dst_COLORTBL extends Destination {

    public static final AutoableColor DEFAULT_COLOR = AutoableColor.AUTO;

    private int red = -1;

    private int green = -1;

    private int blue = -1;

    /**
     * Constructor.
     * @param reader the RTF Reader.
     */
    public Dst_COLORTBL(RTFReader reader) {
        super(reader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleText(String s) {
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == ';') {
                // An empty first entry, a semicolon with no color words before it, becomes the
                // automatic color so that index 0 means auto.
                if (reader.getColorCount() == 0 && red == -1 && green == -1 && blue == -1) {
                    reader.addColor(DEFAULT_COLOR);
                } else {
                    // Components never given stay at their reset value, so a missing component
                    // yields 0 after the first entry and -1 only before it.
                    reader.addColor(new AutoableColor(red, green, blue));
                }
                // Reset to 0, not -1, so that only the very first entry can turn into the
                // automatic color.
                red = green = blue = 0;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean handleControlWord(ControlWord cword, int parValue) {

        boolean processed = true;
        switch (cword.getKey()) {
            // blue
            case 120:
                blue = parValue;
                break;

            // green
            case 544:
                green = parValue;
                break;

            // red
            case 974:
                red = parValue;
                break;

            default:
                processed = false;
        }

        return processed;
    }
}
