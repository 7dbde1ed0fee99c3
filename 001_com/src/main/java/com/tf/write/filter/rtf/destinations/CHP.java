/*
 * Collects RTF character-formatting control words into W_rPr run-property objects kept on a stack,
 * with one entry per open group. Most keyword handlers write straight into the top rPr. Shading
 * and font-slot data instead build up in the pending shd and rFonts fields, and reach the rPr only
 * when makeCompleteProperties runs, which begingroup and clone_rPr call. begingroup folds those
 * pending parts into the top entry, pushes a clone and reloads the pending fields from it;
 * endgroup pops and reloads them from the entry that is uncovered. Font words fill font slots
 * according to the current text direction and the last character-area word seen, and the current
 * font also decides the charset that getCurrentCharset reports.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.i18n.LanguageCode;
import com.tf.common.i18n.TFLocale;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.util.CHPStack;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.W_bdr;
import com.tf.write.filter.xmlmodel.w.W_font;
import com.tf.write.filter.xmlmodel.w.W_rFonts;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.model.struct.AutoableColor;

import java.util.Locale;

/**
 * rtf의 CHP destination입니다.<br>
 */
public final class CHP extends Destination {

    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    /**
     * Current font from the reader's font table. It is set by the font words, reset to the
     * reader's default font by new_rPr and cleared by either direction word. Case 1405 and
     * getCurrentCharset read it.
     */
    private W_font font;

    /** 현재 CHP object */
    private CHPStack chp_stack = null;

    /** 테두리 정보를 넘겨받을 BRC입니다. */
    private BRC brc = null;

    /**
     * Pending border. Unlike shd and rFonts, it is attached to the rPr as soon as case 194 creates
     * it, and the same object is handed to brc.
     */
    private W_bdr bdr = null;

    /** 음영(shading) 속성입니다. */
    private W_shd shd = null;

    /** 한글,영문,한자,날자,아랍어 둥으로 처리하기위한 객체. */
    private W_rFonts rFonts = null;

    /**
     * The last fitText value and id, reused when a fitText word arrives with param -1. Both stay
     * -1 until a first real value is seen.
     */
    private int prevFitText = -1;
    private int prevFitTextId = -1;
    /**
     * Only 661 and 1002 are ever assigned. The value picks which font slots the font words fill
     * and whether rtl is set.
     */
    private int currDirection = 661; // default는 left to right.
    /**
     * Reset to -1 by begingroup, and forced to 658 after every case 420 word, whether or not the
     * font was found.
     */
    private int curCharArea = -1; // 문자 영역을 지정하는 control word가 나타날때마다 업데이트 한다.
    /**
     * Set when case 420 fills slots; while it is true, every case 26 word is skipped. The reset
     * inside case 26 runs only when the flag is already false, so in practice begingroup is the
     * only place that clears it.
     */
    private boolean passControlWordlF = false;

    /**
     * Uses the caller's BRC, so border objects made here are shared with that BRC.
     */
    public CHP(RTFReader reader, BRC table_brc) {

        super(reader);
        chp_stack = new CHPStack();
        brc = table_brc;
        // The stack starts empty, so this pushes the first entry; without it get_rPr would return
        // throwaway objects and every property write would be lost.
        new_rPr();
    }

    public CHP(RTFReader reader) {
        // Builds a private BRC when no table BRC is given.
        this(reader, new BRC(reader));
    }

    /**
     * 값이 없는 control word를 처리한다. 처리했으면 true를 반환한다.
     */
    @Override
    public final boolean handleControlWord(ControlWord cw) {

        W_rPr rPr;

        boolean ret = true;
        // The no-parameter words toggle or select a property outright. Returning false tells the
        // caller the word was not consumed here.
        switch (cw.getKey()) {

        // Shading 관련.
            case 182 :
                // Each shading word sets a fixed val on the pending shd. The shd only reaches the
                // rPr at the next makeCompleteProperties call.
                make_shd().set_val(110);
                break;

            case 183 :
                make_shd().set_val(111);
                break;

            case 184 :
                make_shd().set_val(112);
                break;

            case 185 :
                make_shd().set_val(104);
                break;

            case 186 :
                make_shd().set_val(105);
                break;

            case 187 :
                make_shd().set_val(106);
                break;

            case 188 :
                make_shd().set_val(103);
                break;

            case 189 :
                make_shd().set_val(101);
                break;

            case 190 :
                make_shd().set_val(102);
                break;

            case 191 :
                make_shd().set_val(109);
                break;

            case 192 :
                make_shd().set_val(107);
                break;

            case 193 :
                make_shd().set_val(108);
                break;

            // End Shading 관련.

            case 658 :
                // Records the character area that the next font word (case 420 or 26) uses to pick
                // a slot; no property is written yet.
                curCharArea = 658;
                break;

            case 554 :
                curCharArea = 554;
                break;

            case 278 :
                curCharArea = 278;
                break;

            case 1372 :
                get_rPr().set_webHidden(true);
                break;

            case 178 :
                get_rPr().set_snapToGrid(true);
                break;

            case 661 :
                // Clearing font and rFonts makes the next font word start a fresh W_rFonts through
                // make_rFonts. While the field is null, makeCompleteProperties leaves the rPr's
                // existing rFonts unchanged.
                currDirection = 661;
                get_rPr().set_rtl(false);
                font = null;
                rFonts = null;
                break;

            case 1002 :
                currDirection = 1002;
                get_rPr().set_rtl(true);
                font = null;
                rFonts = null;
                break;

            case 707 :
                rPr = get_rPr();
                rPr.set_noProof(true);
                break;

            case 194 :
                // A new border object replaces any earlier one and is attached at once. brc
                // receives the same instance through _border.
                bdr = new W_bdr();
                get_rPr().set_bdr(bdr);
                brc._border = bdr;
                break;

            case 1147 :
                rPr = get_rPr();
                rPr.set_vertAlign(2);
                break;

            case 1151 :
                rPr = get_rPr();
                rPr.set_vertAlign(1);
                break;

            case 711 :
                rPr = get_rPr();
                rPr.set_vertAlign(0);
                break;

            case 1339 :
                rPr = get_rPr();
                // Turns underline off regardless of any earlier underline style.
                rPr.set_u(0);
                break;

            default :
                ret = false;
        }

        return ret;
    }

    /**
     * 값이 있는 control word를 처리한다. 처리했으면 true를 반환한다.
     */
    @Override
    public final boolean handleControlWord(ControlWord cw, int param) {

        W_rPr rPr;
        Locale locale;

        boolean ret = true;
        // With a parameter, most toggles treat 0 as off and any other value as on.
        switch (cw.getKey()) {

        // Shading 관련.
            case 195 :
                // The parameter is an index into the reader's colour table.
                make_shd().set_fill(reader.getColor(param));
                break;

            case 196 :
                make_shd().set_color(reader.getColor(param));
                break;

            case 204 :
                // Integer division, so for example param 2500 gives val 25, and any param below
                // 100 gives 0.
                make_shd().set_val(param / 100);
                break;

            // End Shading 관련.

            case 420 :

                // The get_rPr() null test always passes, because get_rPr never returns null; only
                // the font lookup decides the branch.
                if ((reader.getFont(param) != null) && get_rPr() != null) {

                    // Marks that slots were filled here, so the case 26 handler ignores
                    // associated-font words for the rest of this group.
                    passControlWordlF = true;
                    font = reader.getFont(param);
                    String fontName = font.get_name();

                    // In left-to-right mode the slot depends on curCharArea: -1 fills all four
                    // slots with the same name, 278 fills fareast with a fareast hint, 554 fills
                    // h_ansi and 658 fills ascii. In right-to-left mode (1002) only cs is filled,
                    // with hint "cs".
                    if (currDirection == 661) {
                        switch (curCharArea) {
                            case -1 :
                                ((HFontsElt) make_rFonts()).h_ansi = fontName;
                                ((HFontsElt) rFonts).fareast = fontName;
                                ((HFontsElt) rFonts).ascii = fontName;
                                ((HFontsElt) rFonts).cs = fontName;
                                break;
                            case 278 :
                                ((HFontsElt) make_rFonts()).fareast = fontName;
                                ((HFontsElt) rFonts).hint = "fareast";
                                break;
                            case 554 :
                                ((HFontsElt) make_rFonts()).h_ansi = fontName;
                                break;
                            case 658 :
                                ((HFontsElt) make_rFonts()).ascii = fontName;
                                break;
                            default :
                                break;
                        }
                    } else if (currDirection == 1002) {
                        ((HFontsElt) make_rFonts()).cs = fontName;
                        ((HFontsElt) rFonts).hint = "cs";
                    }

                } else {
                    TFLog.debug(TFLog.Category.WRITE,"out of index for font table (F parameter = " + param + ")"); 
                }
                // Forced to 658 even when the font lookup failed, so a later font word without a
                // new area word fills the ascii slot.
                curCharArea = 658;
                break;

            case 26 :
                // Runs only when no case 420 word has filled slots since the last begingroup.
                // Otherwise the else branch runs and logs the same out-of-index message.
                if ((reader.getFont(param) != null) && !passControlWordlF) {
                    font = reader.getFont(param);
                    String fontName = font.get_name();

                    // Same slot choice as case 420, except that curCharArea -1 fills nothing and
                    // is only logged, and no hints are set.
                    if (currDirection == 661) {
                        switch (curCharArea) {
                            case 278 :
                                ((HFontsElt) make_rFonts()).fareast = fontName;
                                break;
                            case 554 :
                                ((HFontsElt) make_rFonts()).h_ansi = fontName;
                                break;
                            case 658 :
                                ((HFontsElt) make_rFonts()).ascii = fontName;
                                break;
                            default :
                                TFLog.debug(TFLog.Category.WRITE,"invalid data in file..."); 
                        }
                        passControlWordlF = false;
                    } else if (currDirection == 1002) {
                        ((HFontsElt) make_rFonts()).cs = fontName;
                    }
                } else {
                    TFLog.debug(TFLog.Category.WRITE,"out of index for font table (AF parameter = " + param + ")"); 
                }
                break;

            case 59 :
                // A language is stored as lang_bidi only when its locale resolves and is
                // complex-script; otherwise nothing is written.
                locale = LanguageCode.getLocale(param);
                if (locale != null && TFLocale.isComplexScript(locale)) {
                        get_rPr().set_lang_bidi(param);
                }
                break;

            case 10 :
                // Any non-zero param turns the complex-script bold flag on, for example both 1 and
                // -1.
                if (param == 0) {
                    get_rPr().set_b_cs(false);
                } else {
                    get_rPr().set_b_cs(true);
                }
                break;

            case 16 :
                if (param == 0) {
                    // Both em words turn emphasis off for param 0; a non-zero param selects em 2
                    // here and em 1 in case 17.
                    get_rPr().set_em(0);
                } else {
                    get_rPr().set_em(2);
                }
                break;

            case 17 :
                if (param == 0) {
                    get_rPr().set_em(0);
                } else {
                    get_rPr().set_em(1);
                }
                break;

            case 18 :
                get_rPr().set_em(0);
                break;

            case 58 :
                if (param == 0) {
                    get_rPr().set_i_cs(false);
                } else {
                    get_rPr().set_i_cs(true);
                }
                break;

            case 64 :
                // Params 1 to 6 map to effect values 2, 1, 6, 3, 4 and 5. Any other param leaves
                // the effect unchanged and is only logged.
                switch (param) {
                    case 1 :
                        get_rPr().set_effect(2);
                        break;
                    case 2 :
                        get_rPr().set_effect(1);
                        break;
                    case 3 :
                        get_rPr().set_effect(6);
                        break;
                    case 4 :
                        get_rPr().set_effect(3);
                        break;
                    case 5 :
                        get_rPr().set_effect(4);
                        break;
                    case 6 :
                        get_rPr().set_effect(5);
                        break;
                    default :
                        TFLog.debug(TFLog.Category.WRITE,"invalid data in file..."); 
                        break;
                }
                break;

            case 93 :
                if (param == 0) {
                    get_rPr().set_b(false);
                } else {
                    get_rPr().set_b(true);
                }
                break;

            case 169 :
                if (param == 0) {
                    get_rPr().set_caps(false);
                } else {
                    get_rPr().set_caps(true);
                }
                break;

            case 176 :
                // Colour index into the reader's colour table.
                get_rPr().set_color(reader.getColor(param));
                break;

            case 178 :
                if (param == 0) {
                    get_rPr().set_snapToGrid(false);
                } else {
                    get_rPr().set_snapToGrid(true);
                }
                break;

            case 180 :
                get_rPr().set_w(param);
                break;

            case 1329 :
                if (param == 0) {
                    // Each underline word writes its own fixed u value when param is non-zero and
                    // u 0 otherwise. The last underline word seen wins.
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(2);
                }
                break;

            case 1330 :
                get_rPr().set_u_color(reader.getColor(param));
                break;

            case 1331 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(5);
                }
                break;

            case 1332 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(7);
                }
                break;

            case 1333 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(11);
                }
                break;

            case 1334 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(13);
                }
                break;

            case 1335 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(3);
                }
                break;

            case 1337 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(16);
                }
                break;

            case 1338 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(9);
                }
                break;

            case 1340 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(4);
                }
                break;

            case 1341 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(6);
                }
                break;

            case 1342 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(8);
                }
                break;

            case 1343 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(12);
                }
                break;

            case 1344 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(14);
                }
                break;

            case 1345 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(10);
                }
                break;

            case 1346 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(17);
                }
                break;

            case 1347 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(1);
                }
                break;

            case 1348 :
                if (param == 0) {
                    get_rPr().set_u(0);
                } else {
                    get_rPr().set_u(15);
                }
                break;

            case 28 :
                // Halves the parameter, so param 21 gives 10.5F.
                get_rPr().set_sz_cs(param / 2.0F);
                break;

            case 269 :
                // A found style always sets rStyle. Only a StyleCharacter also sets rStyleForRTF;
                // any other style type is just logged.
                W_style style = reader.getStyle(param);

                rPr = get_rPr();

                if (style != null) {
                    rPr.set_rStyle(style.get_styleId());

                    if (style instanceof StyleCharacter) {
                        rPr.set_rStyleForRTF((StyleCharacter) style);
                    } else {
                        TFLog.debug(TFLog.Category.WRITE,"chracter style 자리에 다른 타입의 스타일 index가 들어옴."); 
                    }
                } else {
                    // When no style object exists but getStyleID resolves the index, the word is
                    // ignored silently.
                    if (reader.getStyleID(param) == null) {
                        TFLog.debug(TFLog.Category.WRITE,"그런 스타일 없음.. (style : " + param); 
                    }
                }
                break;

            case 303 :
                // Always stored as negative: param 6 and param -6 both give position -6.
                get_rPr().set_position(-Math.abs(param));
                break;

            case 1350 :
                get_rPr().set_position(param);
                break;

            case 408 :
                if (param == 0) {
                    get_rPr().set_emboss(false);
                } else {
                    get_rPr().set_emboss(true);
                }
                break;

            case 1088 :
                if (param == 0) {
                    get_rPr().set_shadow(false);
                } else {
                    get_rPr().set_shadow(true);
                }
                break;

            case 417 :
                // Divides by 4 and multiplies by 20, then truncates to int. For example param 8
                // gives 40 and param 3 gives 15.
                get_rPr().set_spacing((int) (((float) param / (float) 4.0) * 20));
                break;

            case 418 :
                get_rPr().set_spacing(param);
                break;

            case 460 :
                if (param == -1) {
                    // Param -1 reuses the last value and id. Before any real value has been seen,
                    // both are -1.
                    get_rPr().set_fitText_val(prevFitText);
                    get_rPr().set_fitText_id(prevFitTextId);
                } else {
                    rPr = get_rPr();

                    // Each real value gets a new id from the reader, and the value and id are
                    // remembered for later -1 words.
                    prevFitText = param;
                    rPr.set_fitText_val(param);

                    get_rPr().set_fitText_id(prevFitTextId = reader.generateFitTextId());
                }
                break;

            case 500 :
                // Halves the parameter, so param 24 gives size 12.0F.
                get_rPr().set_sz(param / 2.0F);
                break;

            case 555 :
                AutoableColor color = reader.getColor(param);
                // An "auto" colour clears the highlight (0); other colours are matched by their
                // RGB string.
                if (color.toString().equals("auto")) {
                    get_rPr().set_highlight(0);
                } else {
                    rPr = get_rPr();
                    String rgb = color.toRGBString();
                    int highlight;
                    // Exact string match against sixteen RGB strings mapped to 1..16; for example
                    // "FFFF00" gives 7. Any other colour is logged and gets 0.
                    if (rgb.equals("000000")) {
                        highlight = 1;
                    } else if (rgb.equals("0000FF")) {
                        highlight = 2;
                    } else if (rgb.equals("00FFFF")) {
                        highlight = 3;
                    } else if (rgb.equals("00FF00")) {
                        highlight = 4;
                    } else if (rgb.equals("FF00FF")) {
                        highlight = 5;
                    } else if (rgb.equals("FF0000")) {
                        highlight = 6;
                    } else if (rgb.equals("FFFF00")) {
                        highlight = 7;
                    } else if (rgb.equals("FFFFFF")) {
                        highlight = 8;
                    } else if (rgb.equals("000080")) {
                        highlight = 9;
                    } else if (rgb.equals("008080")) {
                        highlight = 10;
                    } else if (rgb.equals("008000")) {
                        highlight = 11;
                    } else if (rgb.equals("800080")) {
                        highlight = 12;
                    } else if (rgb.equals("800000")) {
                        highlight = 13;
                    } else if (rgb.equals("808000")) {
                        highlight = 14;
                    } else if (rgb.equals("808080")) {
                        highlight = 15;
                    } else if (rgb.equals("C0C0C0")) {
                        highlight = 16;
                    } else {
                        TFLog.debug(TFLog.Category.WRITE,"highlight 값이 잘못 되었습니다... (RGB value : " + rgb + ")"); 
                        highlight = 0;
                    }
                    rPr.set_highlight(highlight);
                }
                break;

            case 572 :
                if (param == 0) {
                    get_rPr().set_i(false);
                } else {
                    get_rPr().set_i(true);
                }
                break;

            case 575 :
                if (param == 0) {
                    get_rPr().set_imprint(false);
                } else {
                    get_rPr().set_imprint(true);
                }
                break;

            case 590 :
                // Halved the same way as font size, so param 16 gives 8.0F.
                get_rPr().set_kern(param / 2.0F);
                break;

            case 595 :
                locale = LanguageCode.getLocale(param);
                // An unresolved locale is tested as Locale.US, so unknown codes are stored as
                // lang_val rather than lang_bidi.
                if (TFLocale.isComplexScript(locale == null ? Locale.US : locale)) {
                    get_rPr().set_lang_bidi(param);
                } else {
                    get_rPr().set_lang_val(param);
                }
                break;

            case 596 :
                get_rPr().set_lang_fareast(param);
                break;

            case 755 :
                if (param == 0) {
                    get_rPr().set_outline(false);
                } else {
                    get_rPr().set_outline(true);
                }
                break;

            case 1047 :
                if (param == 0) {
                    get_rPr().set_smallCaps(false);
                } else {
                    get_rPr().set_smallCaps(true);
                }
                break;

            case 1139 :
                if (param == 0) {
                    get_rPr().set_strike(false);
                } else {
                    get_rPr().set_strike(true);
                }
                break;

            case 1140 :
                if (param == 0) {
                    get_rPr().set_dstrike(false);
                } else {
                    get_rPr().set_dstrike(true);
                }
                break;

            case 1355 :
                if (param == 0) {
                    get_rPr().set_vanish(false);
                } else {
                    get_rPr().set_vanish(true);
                }
                break;

            case 1405 :
                if (param == 0) {
                    // Copies the current font's name into slots: param 0 fills ascii and fareast,
                    // and param 1 fills cs. Other params, or a null font, change nothing.
                    if (font != null) {
                        ((HFontsElt) make_rFonts()).ascii = font.get_name();
                        ((HFontsElt) make_rFonts()).fareast = font.get_name();
                    }
                } else if (param == 1) {
                    if (font != null) {
                        ((HFontsElt) make_rFonts()).cs = font.get_name();
                    }
                }
                break;

            case 10022 :
                // Records the unsupported feature on the reader's UCS before the word is reported
                // as not handled.
                reader.getUCS().setUnsupported(UnSupportedData.WRITE_ASIAN_LAYOUT);
                // falls through: reported as not handled
            default :

                ret = false;
        }

        return ret;
    }

    public final W_rPr get_rPr() {
        // On an empty stack this returns a detached new W_rPr, so any write made through it is
        // discarded.
        return chp_stack.empty() ? new W_rPr() : chp_stack.peek();
    }

    public final W_rPr clone_rPr() {
        // Folds the pending border, shading and font slots into the top rPr before cloning it, so
        // the copy includes them.
        return (W_rPr) makeCompleteProperties().clone();
    }

    private W_shd make_shd() {

        // Created lazily. Each pending shd lives until new_rPr clears it or a group change reloads
        // it from the rPr.
        if (shd == null) {
            shd = new W_shd();
        }
        return shd;
    }

    private W_rFonts make_rFonts() {

        if (rFonts == null) {
            // Created lazily, so several font words in one group write into the same W_rFonts.
            rFonts = new W_rFonts();
        }
        return rFonts;
    }

    public final W_rPr new_rPr() {

        W_rPr newCHP = new W_rPr();
        // Shadow is set to false explicitly on every fresh rPr.
        newCHP.set_shadow(false);

        if (!chp_stack.empty()) {
            // Replaces the top entry rather than pushing one, so the stack depth stays the same;
            // from an empty stack the depth becomes one.
            chp_stack.pop();
        }

        chp_stack.push(newCHP);

        // Resets the font to the reader's default and drops the pending parts. currDirection,
        // curCharArea and passControlWordlF are left as they were.
        font = reader.getDefaultFont();
        rFonts = null;
        bdr = null;
        shd = null;
        return newCHP;
    }

    public final void set_rPr(W_rPr cRPr) {

        // Replaces the top entry, then loads the pending fields from the given rPr, so later
        // shading and font words modify its parts.
        chp_stack.pop();
        chp_stack.push(cRPr);
        bdr = cRPr.get_bdr();
        shd = cRPr.get_shd();
        rFonts = cRPr.get_rFonts();
    }

    public final void push_rPr() {

        // Does nothing on an empty stack, so after more pops than pushes the stack stays empty and
        // get_rPr keeps returning throwaway objects.
        if (!chp_stack.empty()) {
            chp_stack.push((W_rPr) get_rPr().clone());
        }
    }

    public final W_rPr pop_rPr() {
        // Never returns null; an empty stack yields a fresh, unused W_rPr.
        return chp_stack.empty() ? new W_rPr() : chp_stack.pop();
    }

    /** 새로운 그룹이 들어왔을 경우. */
    @Override
    public final void begingroup() {

        // A new group starts with no character area, so a font word needs a new area word to
        // target one slot.
        curCharArea = -1;

        // Must run before push_rPr, so the pending parts are folded into the parent before it is
        // cloned for the child.
        makeCompleteProperties();
        push_rPr();
        W_rPr rPr = get_rPr();
        // The pending fields now point at the clone's parts, so changes inside the group go to the
        // child entry.
        bdr = rPr.get_bdr();
        shd = rPr.get_shd();
        rFonts = rPr.get_rFonts();
        // Re-enables associated-font words (case 26) for the new group.
        passControlWordlF = false;
    }

    /** 그룹이 끝났을 경우. */
    @Override
    public final void endgroup() {

        // Drops the group's entry. font, currDirection and curCharArea are not restored.
        pop_rPr();
        W_rPr rPr = get_rPr();
        // Reloads the pending parts from the parent entry now on top, so later shading or font
        // words edit the parent's parts.
        bdr = rPr.get_bdr();
        shd = rPr.get_shd();
        rFonts = rPr.get_rFonts();
    }

    /**
     * 현재 rPr에 bdr, shd, rFonts를 반영하여 반환한다.
     */
    public final W_rPr makeCompleteProperties() {

        // Writes into the top rPr itself, not into a copy. Null pending parts leave whatever the
        // rPr already holds.
        W_rPr rtn = get_rPr();

        if (bdr != null) {
            rtn.set_bdr(bdr);
        }

        if (shd != null) {
            rtn.set_shd(shd);
        }

        if (rFonts != null) {
            rtn.set_rFonts(rFonts);
        }

        return rtn;
    }

    /**
     * bdr, shd, rFonts만 담은 새 rPr을 만든다.
     */
    public final W_rPr makeSimpleProperties() {

        // The result has only border, shading and font slots; other properties of the top rPr are
        // not included.
        W_rPr shallowRtn = new W_rPr();

        if (bdr != null) {
            shallowRtn.set_bdr(bdr);
        }

        if (shd != null) {
            shallowRtn.set_shd(shd);
        }

        if (rFonts != null) {
            shallowRtn.set_rFonts(rFonts);
        }

        return shallowRtn;
    }

    /** 현재의 Charset문자열을 반환한다. */
    public final String getCurrentCharset() {

        String charset;

        // The charset name comes from the current font first, then from the reader's default font,
        // and finally from the reader's own charset.
        if (font != null) {
            charset = CPGUtility.fontCharsetCode2JavaCharsetName(font.get_charset());
        } else {

            if (reader.getDefaultFont() != null) {
                charset = CPGUtility.fontCharsetCode2JavaCharsetName(reader.getDefaultFont().get_charset());
            } else {
                charset = reader.getCharset();
            }
        }
        return charset;
    }
}
