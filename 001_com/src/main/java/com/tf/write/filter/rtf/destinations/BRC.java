/*
 * Applies RTF border control words to the BorderSide held in _border, which outside code must
 * assign before any word arrives here. The first handleControlWord overload maps keys without a
 * parameter to a fixed style value or to the shadow flag. The second handles keys that carry a
 * number and sets color, spacing or size. Both return true only when the key is listed and _border
 * is non-null, and false otherwise with nothing changed. Both consult nullErrorCheck before each
 * write.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.util.Converter;

/**
 * This is for border form spec
 *
 */
public final class BRC extends Destination {
    /**
     * Target of every setter below; while it is null, each handler leaves it untouched and returns
     * false.
     */
    public BorderSide _border = null;

    /**
     * The reader is handed to Destination and is used later through the inherited reader field to
     * resolve color parameters.
     */
    public BRC(RTFReader readerdocl) {
        super(readerdocl);
    }

    /**
     * Each listed key writes one fixed value with set_val, so a later style key overwrites an
     * earlier one. Keys 140 and 146 both give 1. An unlisted key falls through and returns false.
     */
    public final boolean handleControlWord(ControlWord controlword) {
        boolean chh = false;

        switch(controlword.getKey()) {
        case 130:
            if(!nullErrorCheck()) {
                _border.set_val(5);
                chh = true;
            }
            break;
        case 135:
            if(!nullErrorCheck()) {
                _border.set_val(3);
                chh = true;
            }
            break;
        case 136:
            if(!nullErrorCheck()) {
                _border.set_val(4);
                chh = true;
            }
            break;
        case 158:
            if(!nullErrorCheck()) {
                _border.set_val(14);
                chh = true;
            }
            break;
        case 131:
            if(!nullErrorCheck()) {
                _border.set_val(6);
                chh = true;
            }
            break;
        case 138:
            if(!nullErrorCheck()) {
                _border.set_val(23);
                chh = true;
            }
            break;
        case 132:
            if(!nullErrorCheck()) {
                _border.set_val(7);
                chh = true;
            }
            break;
        case 137:
            if(!nullErrorCheck()) {
                _border.set_val(22);
                chh = true;
            }
            break;
        case 133:
            if(!nullErrorCheck()) {
                _border.set_val(21);
                chh = true;
            }
            break;
        case 153:
            if(!nullErrorCheck()) {
                _border.set_val(10);
                chh = true;
            }
            break;
        case 140:
            if(!nullErrorCheck()) {
                _border.set_val(1);
                chh = true;
            }
            break;
        case 152:
            if(!nullErrorCheck()) {
                _border.set_val(13);
                chh = true;
            }
            break;
        case 155:
            if(!nullErrorCheck()) {
                _border.set_val(12);
                chh = true;
            }
            break;
        case 134:
            if(!nullErrorCheck()) {
                _border.set_val(20);
                chh = true;
            }
            break;
        case 144:
            if(!nullErrorCheck()) {
                _border.set_val(24);
                chh = true;
            }
            break;
        case 146:
            if(!nullErrorCheck()) {
                _border.set_val(1);
                chh = true;
            }
            break;
        case 150:
            if(!nullErrorCheck()) {
                _border.set_val(2);
                chh = true;
            }
            break;
        case 154:
            if(!nullErrorCheck()) {
                _border.set_val(15);
                chh = true;
            }
            break;
        case 159:
            if(!nullErrorCheck()) {
                _border.set_val(11);
                chh = true;
            }
            break;
        case 151:
            if(!nullErrorCheck()) {
                _border.set_val(16);
                chh = true;
            }
            break;
        case 160:
            if(!nullErrorCheck()) {
                _border.set_val(8);
                chh = true;
            }
            break;
        case 0x57a: 
            if(!nullErrorCheck()) {
                _border.set_val(0);
                chh = true;
            }
            break;
        case 147:
            if(!nullErrorCheck()) {
                // Only the shadow flag changes here, so this key combines with whatever style key
                // came before or after it.
                _border.set_shadow(true);
                chh = true;
            }
            break;
        case 141:
            if(!nullErrorCheck()) {
                _border.set_val(25);
                chh = true;
            }
            break;
        case 156:
            if(!nullErrorCheck()) {
                _border.set_val(9);
                chh = true;
            }
            break;
        case 143:
            if(!nullErrorCheck()) {
                _border.set_val(66535);
                chh = true;
            }
            break;
        case 157:
            if(!nullErrorCheck()) {
                _border.set_val(17);
                chh = true;
            }
            break;
        case 163:
            if(!nullErrorCheck()) {
                _border.set_val(19);
                chh = true;
            }
            break;
        case 162:
            if(!nullErrorCheck()) {
                _border.set_val(18);
                chh = true;
            }
            break;
        }
        return chh;
    }

    // add border sz, space and color value
    public final boolean handleControlWord(ControlWord controlword, int param) {
        boolean chi = false;

        switch(controlword.getKey()) {
        case 129:
            // show color
            if(!nullErrorCheck()) {
                // The raw parameter is not stored; it is passed to reader.getColor, and whatever
                // that returns becomes the color.
                _border.set_color(reader.getColor(param));
                chi = true;
            }
            break;
        case 165:
            // show border space
            if(!nullErrorCheck()) {
                // The converted value is cast to int, so any fractional part is truncated rather
                // than rounded.
                _border.set_space((int) Converter.convert(0, param, 1));
                chi = true;
            }
            break;
        case 161:
            // show border sz
            if(!nullErrorCheck()) {
                // The scaling depends on the val already set, so a style key must come before the
                // size key to take effect. A size stored earlier is not recomputed when val
                // changes later.
                if(BorderSide.isGraphicalBorder(_border.get_val())) {
                    // Parameters leaving remainder 2 when divided by 5 get 0.5 added before
                    // conversion. For example, 7 becomes 7.5 and 12 becomes 12.5, while 10 is
                    // converted as is. Negative parameters never match, because Java's % keeps the
                    // sign of the dividend, so -3 % 5 is -3.
                    if(param % 5 == 2)  {
                        _border.set_sz(Converter.convert(0, (float) (param + 0.5), 1)*8);
                    } else {
                        _border.set_sz(Converter.convert(0, param, 1)*8);
                    }
                } else {
                    // Non-graphical borders take the converted size without the factor of 8
                    // applied in the branches above.
                    _border.set_sz(Converter.convert(0, param, 1));
                }
                chi = true;
            }
            break;
        }
        return chi;
    }

    /**
     * Returns true for the error case, when _border is null, so callers write only when it returns
     * false. With Debug.DEBUG set, the failure is reported through Debug.ASSERT; otherwise it is
     * silent.
     */
    private boolean nullErrorCheck() {
        boolean flag = true;
        if(_border == null) {
            if(Debug.DEBUG)
                Debug.ASSERT(false, "border null", true);
        } else {
            flag = false;
        }
        return flag;
    }

}
