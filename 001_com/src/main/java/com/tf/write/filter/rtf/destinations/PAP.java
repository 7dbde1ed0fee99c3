/*
 * Collects the paragraph formatting read from RTF control words into a W_pPr. Shading, frame,
 * list, border and tab objects are kept in separate fields and are written into the W_pPr only by
 * makeCompleteProperties. The two handleControlWord methods map keys, without and with a numeric
 * parameter, onto setters, and each side object is created on first use through a make_ method.
 * Three keys hand the reader to a list destination that shares this paragraph's W_listPr.
 * begingroup saves a merged clone of the properties and the tab vector on stacks, and endgroup
 * restores the outer pPr and tab vector when the group closes. Tab stops are built across several
 * keys: type and leader keys set pending values, and a position key commits one W_tab.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.list.Dst_LISTLEVEL;
import com.tf.write.filter.rtf.destinations.list.Dst_LISTTEXT;
import com.tf.write.filter.rtf.destinations.list.Dst_PN;
import com.tf.write.filter.rtf.destinations.list.Dst_PNTEXT;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.W_framePr;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_lvlOverride;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.model.struct.AutoableColor;

import java.util.Stack;

/**
 * Paragraph destination
 */

public final class PAP extends Destination {

    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    /**
     * One entry per open group: begingroup pushes a merged clone and endgroup pops back to the
     * entry below. init replaces only the top entry, so the stack depth is kept across paragraphs.
     */
    private Stack pPrStack = new Stack();
    /**
     * Current properties. The shade, framePr, listPr, pBdr and tabs fields are held apart from it
     * and are copied in only by makeCompleteProperties.
     */
    private W_pPr pPr = null;
    private W_shd shade = null;
    private W_framePr framePr = null;
    private W_listPr listPr = null;
    private W_pBdr pBdr = null;
    private HTabVector tabs = null;
    /**
     * Tab vectors saved by begingroup, with null pushed for a group opened without tabs, and
     * restored by endgroup.
     */
    private Stack tabStack = new Stack();
    /**
     * Last parameter of key 1117, kept so that key 1118 can rebuild the spacing from it; a value
     * of 0 is replaced by 240 there.
     */
    private int line = 0;
    private int line_rule = 1;
    /**
     * Set only by key 1006 and cleared by init. Keys 957 and 959 read it, so they mirror the
     * alignment only when 1006 came first.
     */
    private boolean rtlpar = false;
    /**
     * Shared with whoever passed it to the constructor; the border keys store the side they create
     * in its _border.
     */
    private BRC brc = null;
    /**
     * Set by key 124 and reported by isBoxBorder; only init clears it.
     */
    private boolean boxBorder = false;//paragraph box border
    /**
     * Pending tab stop: type and leader keys fill these fields, and a position key commits them
     * through _addCurrentTab. _initTab then resets all three to -1, which the position keys treat
     * as unset.
     */
    private int tabType;
    private int leaderType;
    private int tabPos;
    /**
     * List bound by key 660 through reader.getList; while it is non-null, a level key re-applies
     * that list level's properties.
     */
    private W_list list = null;

    /**
     * Set only through setPStyle and cleared by init; init hands its own style straight to pPr
     * without touching this field.
     */
    private StyleParagraph pStyle = null;

    /**
     * brc is kept as given, so border keys update the caller's BRC. The pending tab state starts
     * at -1.
     */
    public PAP(RTFReader r, BRC dbrc) {
        super(r);
        brc = dbrc;
        initParaProps(false);
        _initTab();
    }

    /**
     * Uses a BRC of its own instead of a shared one.
     */
    public PAP(RTFReader reader) {
        this(reader, new BRC(reader));
    }

    /**
     * Reuses the existing W_pPr after clearing it and zeroes the indents and spacing. It puts pPr
     * in place of the top stack entry, or as the only entry when the stack is empty. Every side
     * object and flag is reset, so the next makeCompleteProperties adds nothing from the previous
     * paragraph; the pending tab fields are not reset here.
     */
    private void init(StyleParagraph paraStyle) {
        if (pPr == null) {
            pPr = new W_pPr();
        }
        else {
            pPr.clear();
        }

        pPr.set_pStyle(paraStyle);
        pPr.set_left(0, 0);
        pPr.set_right(0, 0);
        pPr.set_first_line(0, 0);
        pPr.set_before(0, 0);
        pPr.set_after(0, 0);

        if(!pPrStack.empty())
            pPrStack.pop();
        pPrStack.push(pPr);

        line = 0;
        line_rule = 1;
        rtlpar = false;

        shade = null;
        framePr = null;
        listPr = null;
        pBdr = null;
        tabs = null;
        boxBorder = false;
        list = null;
        pStyle = null;
    }

    /**
     * With false, no style is used. With true, style 0 is always looked up and used only if it is
     * a StyleParagraph; otherwise no style is used.
     */
    public final void initParaProps(boolean paraChanged) {
        if (paraChanged == false) {
            init(null);
        }
        else {
            int id = 0;//Our PAP doesn't keep a style number
            W_style style = reader.getStyle(id);
            if (style != null && style instanceof StyleParagraph) {
                init((StyleParagraph)style);
            }
            else {
                init(null);
            }
        }
    }

    /**
     * Writes each non-null side object into pPr and returns that same pPr, not a copy. A null
     * field leaves whatever pPr already held for that property.
     */
    public final W_pPr makeCompleteProperties() {
        if (shade != null) {
            pPr.set_shd(shade);
        }

        if (listPr != null) {
            pPr.set_listPr(listPr);
        }

        if (framePr != null) {
            pPr.set_framePr(framePr);
        }

        if (pBdr != null) {
            pPr.set_pBdr(pBdr);
        }

        if (tabs != null) {
            pPr.set_tabs(tabs);
        }

        return pPr;
    }

    public final W_pPr get_pPr() {
        return pPr;
    }

    /**
     * Reloads the side fields from the adopted properties, so later make_ calls edit objects it
     * already holds instead of creating new ones; a property it lacks comes back null and is
     * created on demand. line, rtlpar, list and pStyle keep their values.
     */
    public final void set_pPr(W_pPr pPr) {
        this.pPr = pPr;
        shade = pPr.get_shd();
        listPr = pPr.get_listPr();
        framePr = pPr.get_framePr();
        pBdr = pPr.get_pBdr();
        tabs = pPr.get_tabs();
    }

    /**
     * Merges first, so the clone also carries the side objects; the merge changes the current pPr
     * as well.
     */
    public final W_pPr clone_pPr() {
        return (W_pPr) makeCompleteProperties().clone();
    }

    @Override
    public final boolean handleControlWord(ControlWord cw) {
        boolean success = true;
        int id = cw.getKey();
        switch (id) {
            case 21 :
                pPr.set_adjustRightInd( true );
                break;
            case 97 :
                // These keys only set the shading pattern value, creating the W_shd if needed;
                // fill and color come from keys with a parameter.
                make_shd().set_val( 110 );
                break;
            case 98 :
                make_shd().set_val( 111 );
                break;
            case 99 :
                make_shd().set_val( 112 );
                break;
            case 100 :
                make_shd().set_val( 104 );
                break;
            case 101 :
                make_shd().set_val( 105 );
                break;
            case 102 :
                make_shd().set_val( 106 );
                break;
            case 103 :
                make_shd().set_val( 103 );
                break;
            case 104 :
                make_shd().set_val( 101 );
                break;
            case 105 :
                make_shd().set_val( 102 );
                break;
            case 106 :
                make_shd().set_val( 109 );
                break;
            case 107 :
                make_shd().set_val( 107 );
                break;
            case 108 :
                make_shd().set_val( 108 );
                break;
            case 124 :
                // Builds all box sides and targets the top one in brc; the flag is what
                // isBoxBorder reports afterwards.
                make_pBdr().makeBoxBorders();
                brc._border = pBdr.getTopBorder();
                boxBorder = true;
                break;
            case 126 :
                // Each single-side key creates that side and stores it in brc._border.
                brc._border = make_pBdr().makeBottomBorder();
                break;
            case 127 :
                brc._border = make_pBdr().makeBarBorder();
                break;
            case 128 :
                brc._border = make_pBdr().makeBetweenBorder();
                break;
            case 142 :
                brc._border = make_pBdr().makeLeftBorder();
                break;
            case 145 :
                brc._border = make_pBdr().makeRightBorder();
                break;
            case 148 :
                brc._border = make_pBdr().makeTopBorder();
                break;
            case 421 :
                pPr.set_textAlignment( 4 );
                break;
            case 422 :
                pPr.set_textAlignment( 1 );
                break;
            case 424 :
                pPr.set_textAlignment( 0 );
                break;
            case 426 :
                pPr.set_textAlignment( 2 );
                break;
            case 427 :
                pPr.set_textAlignment( 3 );
                break;
            case 492 :
                pPr.set_textDirection( 2 );
                break;
            case 493 :
                pPr.set_textDirection( 0 );
                break;
            case 494 :
                pPr.set_textDirection( 3 );
                break;
            case 495 :
                pPr.set_textDirection( 1 );
                break;
            case 496 :
                pPr.set_textDirection( 4 );
                break;
            case 571 :
                pPr.set_suppressAutoHyphens(false);
                break;
            case 588 :
                pPr.set_keepLines( true );
                break;
            case 589 :
                pPr.set_keepNext( true );
                break;
            case 654 :
                // These three keys switch the reader to a list-related destination that is given
                // this paragraph's W_listPr, created here if absent, so it works on the object
                // makeCompleteProperties later adds.
                reader.changeDestination( new Dst_LISTTEXT( reader, make_listPr() ) );
                break;
            case 664 :
                pPr.set_bidi( false );
                break;
            case 695 :
                pPr.set_kinsoku(false);
                break;
            case 702 :
                pPr.set_supressLineNumbers( true );
                break;
            case 706 :
                pPr.set_overflowPunct(false);
                break;
            case 709 :
                pPr.set_snapToGrid( false );
                break;
            case 714 :
                pPr.set_widowControl( false );
                break;
            case 715 :
                // The first frame key creates the frame with wrap 2, hanchor 1 and vanchor 2, and
                // each key then overrides one field.
                make_framePr().set_wrap( 1 );
                break;
            case 716 :
                pPr.set_wordWrap( false );
                break;
            case 757 :
                make_framePr().set_wrap( 5 );
                break;
            case 759 :
                pPr.set_pageBreakBefore( true );
                break;
            case 823 :
                make_framePr().set_hanchor( 1 );
                break;
            case 824 :
                make_framePr().set_hanchor( 2 );
                break;
            case 825 :
                make_framePr().set_hanchor( 3 );
                break;
            case 843 :
                reader.changeDestination( new Dst_PN( reader, make_listPr() ) );
                break;
            case 905 : {
                Dst_PNTEXT listtext = new Dst_PNTEXT( reader, make_listPr() );
                reader.changeDestination( listtext );
            }
                break;
            case 927 :
                make_framePr().set_x_align( 1 );
                break;
            case 928 :
                make_framePr().set_x_align( 3 );
                break;
            case 929 :
                make_framePr().set_x_align( 0 );
                break;
            case 930 :
                make_framePr().set_x_align( 4 );
                break;
            case 931 :
                make_framePr().set_x_align( 2 );
                break;
            case 933 :
                make_framePr().set_y_align( 3 );
                break;
            case 934 :
                make_framePr().set_y_align( 2 );
                break;
            case 935 :
                make_framePr().set_y_align( 0 );
                break;
            case 936 :
                make_framePr().set_y_align( 4 );
                break;
            case 937 :
                make_framePr().set_y_align( 5 );
                break;
            case 938 :
                make_framePr().set_y_align( 1 );
                break;
            case 948 :
                make_framePr().set_vanchor( 2 );
                break;
            case 949 :
                make_framePr().set_vanchor( 1 );
                break;
            case 950 :
                make_framePr().set_vanchor( 3 );
                break;
            case 953 :
                pPr.set_jc( 1 );
                break;
            case 954 :
                pPr.set_jc( 5 );
                break;
            case 955 :
                pPr.set_jc( 3 );
                break;
            case 957 :
                // alignment is mirrored for right-to-left paragraphs
                if (rtlpar == true) {
                    pPr.set_jc( 2 );
                }
                else {
                    pPr.set_jc( 0 );
                }
                break;
            case 959 :
                // Reverse of the pair above: with rtlpar set this gives 0, otherwise 2.
                if (rtlpar == true) {
                    pPr.set_jc( 0 );
                }
                else {
                    pPr.set_jc( 2 );
                }
                break;
            case 960 :
                pPr.set_jc( 9 );
                break;
            case 1006 :
                // Besides the bidi flag, this sets rtlpar, which the two mirrored alignment keys
                // read later.
                pPr.set_bidi( true );
                rtlpar = true;
                break;
            case 1181 :
                // Leader and type keys only record pending values; nothing is added until a
                // position key arrives.
                leaderType = 1;
                break;
            case 1183 :
                leaderType = 2;
                break;
            case 1184 :
                leaderType = 4;
                break;
            case 1185 :
                leaderType = 5;
                break;
            case 1186 :
                leaderType = 3;
                break;
            case 1187 :
                pPr.set_topLinePunct( true );
                break;
            case 1209 :
                tabType = 1;
                break;
            case 1210 :
                tabType = 3;
                break;
            case 1211 :
                tabType = 2;
                break;
            case 1373 : // widow/orphan control
                pPr.set_widowControl( true );
                break;
            case 10021 :
                tabType = 5;
                break;
            default :
                success = false;
        }
        return success;
    } //handleControlWord



    @Override
    public final boolean handleControlWord(ControlWord cw, int param) {
        boolean success = true;
        int id = cw.getKey();
        switch (id) {
            case 11 :
                // A positive height is stored with rule 2 (at-least) and a negative one with rule 1
                // (exact) as its absolute value. Zero leaves the height untouched.
                if (param > 0) {
                    make_framePr().set_h( param );
                    make_framePr().set_h_rule( 2 );
                }
                else if (param < 0) {
                    make_framePr().set_h( Math.abs( param ) );
                    make_framePr().set_h_rule( 1 );
                }
                break;
            case 12 :
                if (param == 0) {
                    make_framePr().set_anchor_lock( false );
                }
                else {
                    make_framePr().set_anchor_lock( true );
                }
                break;
            case 13 :
                if (param == 0) {
                    pPr.set_suppressOverlap( false );
                }
                else {
                    pPr.set_suppressOverlap( true );
                }
                break;
            case 14 :
                make_framePr().set_w( param );
                break;
            case 74 :
                if (param == 0) {
                    pPr.set_autoSpaceDE( false );
                }
                else {
                    pPr.set_autoSpaceDE( true );
                }
                break;
            case 75 :
                if (param == 0) {
                    pPr.set_autoSpaceDN( false );
                }
                else {
                    pPr.set_autoSpaceDN( true );
                }
                break;
            case 172 :
                // The parameter is an index that is passed to reader.getColor.
                make_shd().set_fill(reader.getColor(param));
                break;
            case 177 :
                make_shd().set_color(reader.getColor(param));
                break;
            case 272 :
                pPr.set_first_line( param, 1 );
                break;
            case 273 :
                // Indent keys apply only inside a list-level destination or when pPr has no list
                // properties, so a list paragraph keeps the indents its list level supplied. The
                // test reads pPr's own listPr, which the listPr field reaches only through
                // makeCompleteProperties or a group clone.
                if (reader.currentDestination() instanceof Dst_LISTLEVEL) {
                    pPr.set_left( param, 1 );
                }
                else if (pPr.get_listPr() == null) {
                    pPr.set_left( param, 1 );
                }
                break;
            case 274 :
                if (reader.currentDestination() instanceof Dst_LISTLEVEL) {
                    pPr.set_right( param, 1 );
                }
                else if (pPr.get_listPr() == null) {
                    pPr.set_right( param, 1 );
                }
                break;
            case 289 :
                make_framePr().set_hspace( param );
                break;
            case 290 :
                make_framePr().set_vspace( param );
                break;
            case 402 :
                // Only values from 1 to 10 are stored; any other value leaves the frame untouched.
                if (param > 0 && param <= 10) {
                    make_framePr().set_lines( param );
                }
                break;
            case 403 :
                // Reduced to three cases: 0 or less gives 0, 1 gives 1, and anything larger gives
                // 2 (for example, 3 gives 2).
                if (param <= 0) {
                    make_framePr().set_drop_cap( 0 );
                }
                else if (param == 1) {
                    make_framePr().set_drop_cap( 1 );
                }
                else {
                    make_framePr().set_drop_cap( 2 );
                }
                break;
            case 405 :
                // One value sets both the horizontal and the vertical spacing.
                make_framePr().set_hspace( param );
                make_framePr().set_vspace( param );
                break;
            case 455 :
                pPr.set_first_line( param, 0 );
                break;
            case 571 :
                // Inverted: 0 turns suppression on, and any other value turns it off.
                if (param == 0) {
                    pPr.set_suppressAutoHyphens( true );
                }
                else {
                    pPr.set_suppressAutoHyphens( false );
                }
                break;
            case 574 :
                // Levels outside 0..8 are ignored. If a list is already bound, its level
                // properties are applied at once; otherwise key 660 applies them when it arrives,
                // so either order works.
                if (param >= 0 && param <= 8) {
                    make_listPr().set_ilvl( param );
                    if (list != null) {
                        setList_pPr(param);
                    }
                }
                break;
            case 621 :
                if (reader.currentDestination() instanceof Dst_LISTLEVEL) {
                    pPr.set_left( param, 0 );
                }
                else if (pPr.get_listPr() == null) {
                    pPr.set_left( param, 0 );
                }
                break;
            case 634 :
                if (reader.currentDestination() instanceof Dst_LISTLEVEL) {
                    pPr.set_left( param, 0 );
                }
                else if (pPr.get_listPr() == null) {
                    pPr.set_left( param, 0 );
                }
                break;
            case 660 :
                // Binds the list override for this index. The paragraph's level so far (0 when
                // none is given) is passed as the level argument of setList_pPr.
                make_listPr().set_ilfo( param );
                list = reader.getList( param );
                if(list != null) {
                    setList_pPr(Math.max(listPr.get_ilvl(), 0));
                }
                break;
            case 756 :
                pPr.set_outlineLvl( param );
                break;
            case 924 :
                // Stores param+1: for example, 0 becomes 1 and 1440 becomes 1441.
                make_framePr().set_x( param + 1 );
                break;
            case 925 :
                make_framePr().set_y( param + 1 );
                break;
            case 926 :
                // Same +1 offset, but a negative value is rejected with a debug notice and changes
                // nothing.
                if (param >= 0) {
                    make_framePr().set_x( param + 1 );
                }
                else {
                    Debug.NOTIFY("\\posxN control word don't have negative value");
                }
                break;
            case 932 :
                if (param >= 0) {
                    make_framePr().set_y( param + 1 );
                }
                else {
                    Debug.NOTIFY("\\posyN control word don't have negative value");
                }
                break;
            case 956 :
                // Three bands: below 10 gives jc 8, 10..19 gives 4, and 20 or more gives 7. For
                // example, 15 gives 4, and any negative value gives 8.
                if (param < 10) {
                    pPr.set_jc( 8 );
                }
                else if (param < 20) {
                    pPr.set_jc( 4 );
                }
                else {
                    pPr.set_jc( 7 );
                }
                break;
            case 988 :
                if (reader.currentDestination() instanceof Dst_LISTLEVEL) {
                    pPr.set_right( param, 0 );
                }
                else if (pPr.get_listPr() == null) {
                    pPr.set_right( param, 0 );
                }
                break;
            case 989 :
                if (reader.currentDestination() instanceof Dst_LISTLEVEL) {
                    pPr.set_right( param, 0 );
                }
                else if (pPr.get_listPr() == null) {
                    pPr.set_right( param, 0 );
                }
                break;
            case 1011 :
                pPr.set_after( param, 0 );
                break;
            case 1012 :
                if (param == 0) {
                    pPr.set_after_autospacing( false );
                }
                else {
                    pPr.set_after_autospacing( true );
                }
                break;
            case 1038 :
                pPr.set_before( param, 0 );
                break;
            case 1040 :
                if (param == 0) {
                    pPr.set_before_autospacing( false );
                }
                else {
                    pPr.set_before_autospacing( true );
                }
                break;
            case 1089 :
                // Integer division by 100: 2500 gives 25, 150 gives 1, and 99 gives 0.
                make_shd().set_val( param / 100 );
                break;
            case 1117 : {
                this.line = param;
                if (this.line >= 0) {
                    pPr.set_line_rule( 1 );
                }
                else {
                    pPr.set_line_rule( 2 );
                }
                pPr.set_line( java.lang.Math.abs(this.line) );
            }
            break;
            case 1118 : {
                line_rule = param;
                if (line_rule == 0) {
                    if (this.line >= 0) {
                        if(this.line == 0)
                            this.line = 240;

                        pPr.set_line( this.line );
                        pPr.set_line_rule( 1 );
                    }
                    else {
                        if(this.line == 0)
                            this.line = 240;

                        pPr.set_line( java.lang.Math.abs(this.line) );
                        pPr.set_line_rule( 2 );
                    }
                }
                else {
                    if(this.line == 0)
                        this.line = 240;

                    pPr.set_line(this.line);
                    pPr.set_line_rule(0);
                }
            }
            break;
            case 1157 :
                // This position key forces type 4 whatever type key came before, fills an unset
                // leader with 0, commits the tab and clears the pending state.
                tabPos = param;
                tabType = 4;
                if (leaderType == -1) {
                    leaderType = 0;
                }
                _addCurrentTab();
                _initTab();
                break;
            case 1325 : {
                // An unset type or leader defaults to 0. The tab is committed and the pending
                // state is cleared for the next stop.
                tabPos = param;
                if (tabType == -1) {
                    tabType = 0;
                }
                if (leaderType == -1) {
                    leaderType = 0;
                }
                _addCurrentTab();
                _initTab();
            }
                break;
            default :
                success = false;
        }
        return success;
    }

    /**
     * Created once per properties state with defaults wrap 2, hanchor 1 and vanchor 2; later frame
     * keys change single fields only.
     */
    private W_framePr make_framePr() {
        if (framePr == null) {
            framePr = new W_framePr();
            framePr.set_wrap( 2 );
            framePr.set_hanchor( 1 );
            framePr.set_vanchor( 2 );
        }
        return framePr;
    }

    private W_listPr make_listPr() {
        if (listPr == null) {
            listPr = new W_listPr();
        }

        return listPr;
    }

    public final W_listPr get_listPr() {
        return listPr;
    }

    /**
     * A new border object starts with all box borders already made.
     */
    private W_pBdr make_pBdr() {
        if (pBdr == null) {
            pBdr = new W_pBdr();
            pBdr.makeBoxBorders();
        }
        return pBdr;
    }

    private W_shd make_shd() {
        if (shade == null) {
            shade = new W_shd();
        }
        return shade;
    }

    private void _initTab() {
        tabPos = -1;
        tabType = -1;
        leaderType = -1;
    } //_initTab

    /**
     * Appends the pending values as one W_tab, creating the vector on first use.
     */
    private void _addCurrentTab() {
        if (tabs == null) {
            tabs = new HTabVector();
        }

        W_tab tab = new W_tab();
        tab.set_val(tabType);
        tab.set_pos(tabPos);
        tab.set_leader(leaderType);
        tabs.addElement(tab);
    }

    @Override
    public final void begingroup() {
        // Keep a copy of the current properties for the new group
        pPr = clone_pPr();
        pPrStack.push(pPr);

        if (tabs == null) {
            tabStack.push(null);
        }
        else {
            tabStack.push(tabs);
            tabs = (HTabVector)tabs.clone();
        }

        // Reloads the side fields from the clone, so make_ calls edit what the clone holds.
        shade = pPr.get_shd();
        framePr = pPr.get_framePr();
        listPr = pPr.get_listPr();
        pBdr = pPr.get_pBdr();
    } //begingroup

    @Override
    public final void endgroup() {
        if (!pPrStack.empty()) {
            pPrStack.pop();
        }

        if (!pPrStack.empty()) {
            pPr = (W_pPr)pPrStack.peek();
        }
        else {
            //Reset the paragraph properties to their defaults.
            pPr = new W_pPr();
        }

        if (!tabStack.empty()) {
            tabs = (HTabVector)tabStack.pop();
        }
        else {
            tabs = new HTabVector();
        }

        shade = pPr.get_shd();
        framePr = pPr.get_framePr();
        listPr = pPr.get_listPr();
        pBdr = pPr.get_pBdr();
    }

    /**
     * True after key 124 until the next init.
     */
    public final boolean isBoxBorder() {
        return boxBorder;
    }

    /** Adjust the thickness, line type, color of box borders to be the same as the Top Border the user set. */
    public final void cloneBoxBorders() {
        // Needs pBdr and all four of its sides to exist, as make_pBdr's box borders provide;
        // otherwise this throws a NullPointerException.
        BorderSide nt = pBdr.getTopBorder();
        BorderSide nb = pBdr.getBottomBorder();
        BorderSide nl = pBdr.getLeftBorder();
        BorderSide nr = pBdr.getRightBorder();

        int val = nt.get_val();
        double sz = nt.get_sz();
        AutoableColor color = nt.get_color();
        boolean frame = nt.get_frame();
        boolean shadow = nt.get_shadow();
        int space = nt.get_space();

        //set the others
        nb.set_val( val );
        nb.set_sz( sz );
        nb.set_color( color );
        nb.set_frame( frame );
        nb.set_shadow( shadow );
        nb.set_space( space );

        nl.set_val( val );
        nl.set_sz( sz );
        nl.set_color( color );
        nl.set_frame( frame );
        nl.set_shadow( shadow );
        nl.set_space( space );

        nr.set_val( val );
        nr.set_sz( sz );
        nr.set_color( color );
        nr.set_frame( frame );
        nr.set_shadow( shadow );
        nr.set_space( space );
    }

    // Applies the list level's paragraph properties (from the override or the list definition)
    private void setList_pPr(int lsid) {
        // lsid is used as the level index. An override for that level wins; if the override exists
        // but has no lvl, nothing is applied and the list definition is not consulted. Without an
        // override, the definition found through the list's ilst in the document's list table
        // supplies that level's properties. A missing definition or level leaves pPr unchanged.
        W_lvlOverride lvlOverride = list.get_lvlOverride(lsid);
        if(lvlOverride != null) {
            if(lvlOverride.lvl != null) {
                W_pPr listLvlPpr = lvlOverride.lvl.get_pPr();
                pPr.setListStyle_pPr(listLvlPpr);
            }
        }
        else {
            if(list.get_ilst() != null) { //ListTable
                W_listDef ld = reader.getWordDocument()._lists.get_listDef(list.get_ilst().intValue());
                if(ld != null) {
                    if(ld.getLVL(lsid) != null) {
                        W_pPr listLvlPpr = ld.getLVL(lsid).get_pPr();
                        pPr.setListStyle_pPr(listLvlPpr);
                    }
                }
            }
        }
    }

    public final StyleParagraph getPStyle() {
        return pStyle;
    }

    /**
     * Sets both the style object and its id on pPr; pStyle must not be null, because its id is
     * read.
     */
    public final void setPStyle(StyleParagraph pStyle) {
        this.pStyle = pStyle;
        pPr.set_pStyle(pStyle);
        pPr.set_pStyle(pStyle.get_styleId());
        
    }

    /**
     * Removes pPr's listPr property only when the listPr field is null; when list properties are
     * held, it does nothing.
     */
    public final void removeEmptyListObject(){
    	if(listPr == null) {
    		pPr.removeProperty(W_pPr.PROP_KEY_listPr);
    	}
    }
}
