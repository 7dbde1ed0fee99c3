/*
 * Parses one list-level group into a W_lvl. Each control word goes first to a PAP, then to a CHP,
 * and only if both refuse it to this class's own switch. Level text and level numbers are parsed
 * by child destinations, which write back levelTextString and levelnumbers when they close. close
 * stores the legacy, paragraph and run properties, adjusts the tabs, and rewrites the level text
 * into lvlText, turning each numbered position into a %n placeholder.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAP;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.W_legacy;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_rFonts;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_tab;

/**
 * Models a single list level information group.
 */
public final class Dst_LISTLEVEL extends Destination {

    /**
     * Dst_LIST and Dst_LFOLEVEL read this right after construction, so it must exist before any
     * content is parsed.
     */
    W_lvl level = null;

    private W_legacy legacy = null;

    /**
     * Dst_LEVELTEXT fills this when it closes, and it stays empty if the group has no level text.
     */
    String levelTextString = "";

    private PAP pap = null;

    private CHP chp = null;

    /**
     * Holds up to nine 1-based positions into levelTextString, filled by Dst_LEVELNUMBERS. It is
     * null when no level-numbers group was seen, and unused slots are 0.
     */
    int[] levelnumbers;

    public Dst_LISTLEVEL(RTFReader reader) {
        super(reader);

        level = new W_lvl();
        pap = new PAP(this.reader);
        chp = new CHP(this.reader);

        // create empty properties
        pap.set_pPr(new W_pPr());
        // Key 428 calls get_rPr() without a null check, so the empty W_rPr must be set here.
        chp.set_rPr(new W_rPr());
    }

    @Override
    public final boolean handleControlWord(ControlWord control) {
        boolean handled = true;

        // is it PAP?
        if (pap.handleControlWord(control)) {
            // ok
            // is if CHP?
        } else if (chp.handleControlWord(control)) {
            // ok
        } else {

            // Reached only when neither PAP nor CHP claims the key, so a key they handle never
            // gets here.
            switch (control.getKey()) {
                case 620:
                    reader.changeDestination(new Dst_LEVELTEXT(reader, this));
                    break;

                case 612:
                    reader.changeDestination(new Dst_LEVELNUMBERS(reader, this));
                    break;

                default:
                    handled = false;
                    break;
            }
        }

        return handled;
    }

    @Override
    public final boolean handleControlWord(ControlWord control, int parameter) {
        boolean handled = true;

        // is it PAP?
        if (pap.handleControlWord(control, parameter)) {
            // ok
            // is if CHP?
        } else if (chp.handleControlWord(control, parameter)) {
            // ok
        } else {

            switch (control.getKey()) {
                case 618:
                    level.set_start(parameter);
                    break;

                case 609:
                    level.set_nfc(parameter);
                    break;

                case 610:
                    level.set_nfc(parameter);
                    break;

                // Parameters 1 and 2 are kept, and any other value, negatives included, becomes 0.
                // Key 607 maps the same way.
                case 606:
                    // 0 - Normal ,1 - Centered ,2 - Flush Right
                    if (parameter == 1) {
                        level.set_lvlJc(1);
                    } else if (parameter == 2) {
                        level.set_lvlJc(2);
                    } else {
                        level.set_lvlJc(0);
                    }
                    break;

                case 607:
                    // 0 - Normal ,1 - Centered ,2 - Flush Right
                    if (parameter == 1) {
                        level.set_lvlJc(1);
                    } else if (parameter == 2) {
                        level.set_lvlJc(2);
                    } else {
                        level.set_lvlJc(0);
                    }
                    break;

                // Values 0 to 2 map to the three named suffixes, and any other value, negatives
                // included, falls to DontCompress.
                case 604:
                    if (parameter == 0) {
                        level.set_suff("Tab");
                    } else if (parameter == 1) {
                        level.set_suff("Space");
                    } else if (parameter == 2) {
                        level.set_suff("Nothing");
                    } else {
                        level.set_suff("DontCompress");
                    }
                    break;

                case 608:
                    // Only 1 sets the flag, and 0 leaves whatever was set before.
                    if (parameter == 1) {
                        level.set_isLgl(true);
                    }
                    break;

                case 613:
                    // make_legacy creates the W_legacy on first use, and parameters other than 0
                    // or 1 create nothing.
                    if (parameter == 0) {
                        make_legacy().legacy = false;
                    } else if (parameter == 1) {
                        make_legacy().legacy = true;
                    }
                    break;

                case 605:
                    // Dropped unless key 613 has already created the legacy object, so indent and
                    // space only count after that key.
                    if (legacy != null) {
                        legacy.legacyIndent = parameter;
                    }
                    break;

                case 617:
                    if (legacy != null) {
                        legacy.legacySpace = parameter;
                    }
                    break;

                case 428:
                    // Zero or a negative value gives the default hint, 1 gives fareast, and
                    // anything above 1 gives cs. W_rFonts is created when missing and cast to
                    // HFontsElt to set the hint.
                    if (parameter <= 0) {

                        if (chp.get_rPr().get_rFonts() == null) {

                            chp.get_rPr().set_rFonts(new W_rFonts());

                        }
                        ((HFontsElt) chp.get_rPr().get_rFonts()).hint = "default";

                    } else if (parameter == 1) {

                        if (chp.get_rPr().get_rFonts() == null) {
                            chp.get_rPr().set_rFonts(new W_rFonts());
                        }
                        ((HFontsElt) chp.get_rPr().get_rFonts()).hint = "fareast";
                    } else {
                        if (chp.get_rPr().get_rFonts() == null) {

                            chp.get_rPr().set_rFonts(new W_rFonts());

                        }
                        ((HFontsElt) chp.get_rPr().get_rFonts()).hint = "cs";
                    }
                    break;

                case 1010:
                    // An unknown style number leaves pStyle unset.
                    if (reader.getStyleID(parameter) != null) {
                        level.set_pStyle(reader.getStyleID(parameter));
                    }
                    break;

                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    /**
     * The parent calls this right after switching the reader to this destination.
     */
    public final void set_ilvl(int parameter) {
        level.set_ilvl(parameter);
    }

    private W_legacy make_legacy() {
        if (legacy == null) {
            legacy = new W_legacy();
        }
        return legacy;
    }

    @Override
    public final void close() {

        // handle legacy settings
        if (legacy != null) {
            // Only set when key 613 was seen.
            level.set_legacy(legacy);
        }
        // now we have the ParagraphProperties and we can pass them
        level.set_pPr(pap.makeCompleteProperties());

        // Both property sets come from makeCompleteProperties, and the tab pass below reads the
        // pPr stored here.
        level.set_rPr(chp.makeCompleteProperties());
        //
        // Tabs
        //
        // in LEVEL context every explicit tab gets the tab-stop value 5
        HTabVector levelPTabs = level.get_pPr().get_tabs();
        if (levelPTabs != null) {
            for (int i = 0; i < levelPTabs.size(); i++) {
                W_tab tabToModify = levelPTabs.elementAt(i);
                tabToModify.set_val(5);
            }
        }
        //
        // Extract level number placeholders
        //
        int levelNumCount = 0;
        StringBuffer sb = new StringBuffer();
        // Example: the level text is the characters '0' and '.', and levelnumbers is {1,0,...}. At
        // x=0, x+1 equals 1, so getNumericValue('0')+1 appends %1 and the index moves to 1. At x=1
        // the slot holds 0, so the period is copied, giving %1. as the result.
        if (levelnumbers != null && levelnumbers.length > 0) {
            for (int x = 0; x < levelTextString.length(); x++) {
                if (x + 1 == levelnumbers[levelNumCount]) {
                    // this is a level number
                    sb.append("%" + (Character.getNumericValue(levelTextString.charAt(x)) + 1));
                    // check if we got another level number
                    if (levelNumCount < levelnumbers.length - 1) {
                        // The index stops at the last slot, and trailing zero slots never match
                        // because x+1 is at least 1.
                        levelNumCount++;
                    }
                } else {
                    // this is just a normal char, check if it's a valid
                    // character
                    // for LevelText
                    char ch = levelTextString.charAt(x);
                    // Characters of the Unicode FORMAT category are left out of the level text.
                    if (Character.getType(ch) != Character.FORMAT || ch == '\u0091') {
                        // not a format char so write it to the buffer or its bullet character
                        sb.append(ch);
                    }
                }
            }
        } else {
            // no level number placeholders, just an ordinary String
            for (int i = 0; i < levelTextString.length(); i++) {
                char ch = levelTextString.charAt(i);
                if (Character.getType(ch) != Character.FORMAT) {
                    // not a format char so write it to the buffer
                    sb.append(ch);
                }
            }
        }
        level.set_lvlText(sb.toString());
    }

}
