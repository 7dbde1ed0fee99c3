/*
 * Turns section-formatting control words from an RTF stream into a W_sectPr object. The reader
 * passes each keyword to one of the two handleControlWord overloads. These set values directly on
 * curSEP, or on child objects obtained through lazy make_* helpers that create a child once and
 * attach it to curSEP. setDefaultProperties starts a new section: it clears the cached children so
 * later keywords build fresh ones, seeds page size and margins from the document-level DOP, and
 * carries headers and footers over. Some keywords hand the following text to other destinations (a
 * shared Dst_Hdr, Dst_OLDSPROPS, Dst_PGDSCTBL). The border keywords share a BRC holder, so a side
 * must be chosen before its art value arrives.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.hdrftr.Dst_Hdr;
import com.tf.write.filter.rtf.destinations.revision.Dst_OLDSPROPS;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.filter.rtf.util.KanjiConverter;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HPropFormatting;
import com.tf.write.filter.xmlmodel.aml.HSectPropContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.W_col;
import com.tf.write.filter.xmlmodel.w.W_cols;
import com.tf.write.filter.xmlmodel.w.W_docGrid;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_hdr;
import com.tf.write.filter.xmlmodel.w.W_lnNumType;
import com.tf.write.filter.xmlmodel.w.W_paperSrc;
import com.tf.write.filter.xmlmodel.w.W_pgBorders;
import com.tf.write.filter.xmlmodel.w.W_pgNumType;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_textFlow;
import com.tf.write.filter.xmlmodel.w.W_vAlign;
import com.tf.write.filter.xmlmodel.wx.WX_sect;

/**
 * Keeps curSEP and the cached child fields in step: each cache is either null or the object
 * currently attached to curSEP, which is why every cache is cleared whenever a new section starts.
 */
public final class SEP extends Destination {
    WX_sect preSect = null;
    /**
     * Section properties being built; replaced by setDefaultProperties outside clipboard import,
     * and left null by the two-argument constructor until then.
     */
    W_sectPr curSEP = null;

    /**
     * Column most recently created by key 256; the per-column space and width keys (259, 262) are
     * reported unhandled while it is null.
     */
    private W_col curCol = null;
    /**
     * Cached children of curSEP, each created on first use by its make_* helper; null means the
     * next helper call makes a new one and attaches it to curSEP.
     */
    private W_pgBorders cur_pgBorders = null;
    private W_vAlign cur_vAlign = null;
    private W_textFlow cur_textFlow = null;
    private W_docGrid cur_docGrid = null;
    private W_pgNumType pgNumType = null;
    private W_footnotePr footnotePr = null;
    private W_endnotePr endnotePr = null;
    private W_paperSrc paperSrc = null;
    /**
     * Border holder shared with the caller: the border-side keys store a newly made side border
     * here, and the parameter form of key 125 then sets the art value on whichever side was stored
     * last.
     */
    private BRC brc = null;
    /**
     * Created on the first header or footer and reused for every later one; make_header only
     * repoints its cur_hdr.
     */
    private Dst_Hdr dst_hdrftr = null;
    /**
     * Starts true and is set false by setDefaultProperties, on both the clipboard and the normal
     * path.
     */
    boolean notYetSectd = true;

    /**
     * Author and date gathered by keys 10036 and 10037 and read when key 750 builds its
     * annotation; reset by setDefaultProperties outside clipboard import.
     */
    private RevisionInfo sectFmtRevisionInfo;

    /**
     * Leaves curSEP null; the handlers dereference curSEP, so setDefaultProperties has to run
     * before any keyword that touches the section.
     */
    public SEP(RTFReader reader, BRC borderSide) {
        super(reader);
        brc = borderSide;
        sectFmtRevisionInfo = new RevisionInfo();
    }

    /**
     * Adopts an existing sectPr so later keywords edit it in place. Its border, alignment,
     * text-flow, grid, page-number, footnote and endnote children become the caches, so the make_*
     * helpers return them instead of replacing them. paperSrc and curCol start null regardless,
     * and a null sep gets a fresh empty W_sectPr.
     */
    public SEP(RTFReader reader, BRC borderSide, W_sectPr sep) {
        super(reader);
        brc = borderSide;
        if (sep != null) {
            curSEP = sep;
            cur_pgBorders = sep.get_pgBorders();
            cur_vAlign = sep.get_vAlign();
            cur_textFlow = sep.get_textFlow();
            cur_docGrid = sep.get_docGrid();
            pgNumType = sep.get_pgNumType();
            footnotePr = sep.get_footnotePr();
            endnotePr = sep.get_endnotePr();
        } else {
            curSEP = new W_sectPr();
        }
        sectFmtRevisionInfo = new RevisionInfo();
    }

    @Override
    public final boolean handleControlWord(ControlWord controlWord) {
        boolean ret = true;

        switch (controlWord.getKey()) {
        // Key 414 clears the no-endnote flag on the section.
        case 414:
            curSEP.set_noEndnote(false);
            break;
        // Keys 478 to 481 start footers and 549 to 552 start headers; 478 and 481 (like 549 and
        // 552) both give type 1. Each call switches the reader into the header/footer destination,
        // so the text that follows is associated with the new object.
        case 478:
            make_header(false, 1);
            break;
        case 479:
            make_header(false, 4);
            break;
        case 480:
            make_header(false, 2);
            break;
        case 481:
            make_header(false, 1);
            break;
        case 549:
            make_header(true, 1);
            break;
        case 550:
            make_header(true, 4);
            break;
        case 551:
            make_header(true, 2);
            break;
        case 552:
            make_header(true, 1);
            break;
        // Needs the column set made by an earlier column keyword; with none, the key is reported
        // unhandled and an assertion fires in debug builds.
        case 623:
            if (curSEP.get_cols() == null) {
                // error
                if (Debug.DEBUG) {
                    Debug.ASSERT(false, true);
                }
                ret = false;
                break;
            }
            curSEP.get_cols().set_sep(true);
            break;
        // Line-numbering restart modes; makeLnNumType creates the line-numbering element on first
        // use.
        case 624:
            makeLnNumType().set_restart(2);
            break;
        case 626:
            makeLnNumType().set_restart(0);
            break;
        case 627:
            makeLnNumType().set_restart(1);
            break;
        // Sets the orientation on the page-size object that curSEP already holds; no lazy creation
        // is used for pgSz.
        case 656:
            curSEP.get_pgSz().set_orient(1);
            break;
        // Redirects the following group into Dst_OLDSPROPS, which receives a new empty sectPr
        // together with the current one. An HPropFormatting annotation with a fresh id is attached
        // to curSEP. It takes its author and date from sectFmtRevisionInfo as they stand at this
        // moment, so keys 10036 and 10037 only count if they arrived earlier. The annotation's
        // content holds the same W_sectPr instance handed to Dst_OLDSPROPS.
        case 750:
            Dst_OLDSPROPS dst_oldSPROPS = null;

            if (controlWord.getKey() == 750) {
                // change mode
                W_sectPr w_sectPr = new W_sectPr();
                dst_oldSPROPS = new Dst_OLDSPROPS(reader, w_sectPr, curSEP);

                reader.changeDestination(dst_oldSPROPS);

                // use params of sect to set annotation's params
                AML_annotation annot = new HPropFormatting();
                annot._id = reader.generateAnnotationId();
                annot._author = sectFmtRevisionInfo.author;
                annot._createdate = new HDate(sectFmtRevisionInfo.createDate);

                // get content body of sect formatting tag and set to annotation
                HSectPropContent sectContent = new HSectPropContent();
                sectContent.sectPr = w_sectPr;
                annot.content = sectContent;

                curSEP.set_annotation(annot);
                break;
            }
        default:
            ret = false;
            break;
        // Border-side keys make the named side on the page borders (creating pgBorders with its
        // defaults if needed) and park it in brc, so a later art value from key 125 applies to
        // that side.
        case 768:
            brc._border = make_pgBorders().makeBottomBorder();
            break;
        case 771:
            brc._border = make_pgBorders().makeLeftBorder();
            break;
        case 773:
            brc._border = make_pgBorders().makeRightBorder();
            break;
        // Writes to the document-wide settings in the reader's DOP, not to this section.
        case 774:
            reader.getDstRTF().dop.docPr.set_alignBordersAndEdges(true);
            break;
        case 775:
            brc._border = make_pgBorders().makeTopBorder();
            break;
        // Page-number formats; keys 805 and 813 repeat the values of 778 and 777.
        case 777:
            make_pgNumType().set_fmt(1);
            break;
        case 778:
            make_pgNumType().set_fmt(2);
            break;
        case 779:
            make_pgNumType().set_fmt(25);
            break;
        case 780:
            make_pgNumType().set_fmt(18);
            break;
        // Recognised and reported as handled, but nothing is stored.
        case 781:
            break;
        // For keys 782 to 785 the format comes from KanjiConverter, using selector 0, 1, 3 or 2
        // and the reader's current code page, so the same key can yield different formats under
        // different code pages.
        case 782:
            make_pgNumType().set_fmt(KanjiConverter.toXmlNumbering(0, reader.getCodePage()));
            break;
        case 783:
            make_pgNumType().set_fmt(KanjiConverter.toXmlNumbering(1, reader.getCodePage()));
            break;
        case 784:
            make_pgNumType().set_fmt(KanjiConverter.toXmlNumbering(3, reader.getCodePage()));
            break;
        case 785:
            make_pgNumType().set_fmt(KanjiConverter.toXmlNumbering(2, reader.getCodePage()));
            break;
        case 786:
            make_pgNumType().set_fmt(0);
            break;
        case 787:
            make_pgNumType().set_fmt(14);
            break;
        case 788:
            make_pgNumType().set_fmt(24);
            break;
        case 789:
            make_pgNumType().set_fmt(26);
            break;
        case 790:
            make_pgNumType().set_fmt(27);
            break;
        case 791:
            make_pgNumType().set_fmt(29);
            break;
        case 792:
            make_pgNumType().set_fmt(28);
            break;
        case 793:
            make_pgNumType().set_fmt(49);
            break;
        case 794:
            make_pgNumType().set_fmt(50);
            break;
        case 795:
            make_pgNumType().set_fmt(51);
            break;
        case 796:
            make_pgNumType().set_fmt(52);
            break;
        // Chapter separator styles for page numbering.
        case 798:
            make_pgNumType().set_chap_sep(2);
            break;
        case 799:
            make_pgNumType().set_chap_sep(0);
            break;
        case 800:
            make_pgNumType().set_chap_sep(3);
            break;
        case 801:
            make_pgNumType().set_chap_sep(4);
            break;
        case 802:
            make_pgNumType().set_chap_sep(1);
            break;
        case 803:
            make_pgNumType().set_fmt(57);
            break;
        case 804:
            make_pgNumType().set_fmt(4);
            break;
        case 805:
            make_pgNumType().set_fmt(2);
            break;
        // Key 806 sets the start to 1; key 808 in the parameter form sets an explicit start.
        case 806:
            make_pgNumType().set_start(1);
            break;
        case 809:
            make_pgNumType().set_fmt(53);
            break;
        case 810:
            make_pgNumType().set_fmt(54);
            break;
        case 811:
            make_pgNumType().set_fmt(55);
            break;
        case 812:
            make_pgNumType().set_fmt(3);
            break;
        case 813:
            make_pgNumType().set_fmt(1);
            break;
        case 814:
            make_pgNumType().set_fmt(56);
            break;
        case 817:
            make_pgNumType().set_fmt(30);
            break;
        case 818:
            make_pgNumType().set_fmt(31);
            break;
        case 819:
            make_pgNumType().set_fmt(32);
            break;
        // Right-to-left gutter and bidi flags for the section.
        case 1004:
            curSEP.set_rtlGutter(true);
            break;
        case 1008:
            curSEP.set_bidi(true);
            break;
        // Endnote number formats. Keys 1062 to 1082 give footnotes the same values in the same
        // order, at keys 49 higher.
        case 1013:
            make_endnotePr().set_numFormat_val(4);
            break;
        case 1014:
            make_endnotePr().set_numFormat_val(0);
            break;
        case 1015:
            make_endnotePr().set_numFormat_val(3);
            break;
        case 1016:
            make_endnotePr().set_numFormat_val(9);
            break;
        case 1017:
            make_endnotePr().set_numFormat_val(25);
            break;
        case 1018:
            make_endnotePr().set_numFormat_val(18);
            break;
        case 1019:
            make_endnotePr().set_numFormat_val(14);
            break;
        case 1020:
            make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(0, reader.getCodePage()));
            break;
        case 1021:
            make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(1, reader.getCodePage()));
            break;
        case 1022:
            make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(3, reader.getCodePage()));
            break;
        case 1023:
            make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(2, reader.getCodePage()));
            break;
        case 1024:
            make_endnotePr().set_numFormat_val(24);
            break;
        case 1025:
            make_endnotePr().set_numFormat_val(26);
            break;
        case 1026:
            make_endnotePr().set_numFormat_val(27);
            break;
        case 1027:
            make_endnotePr().set_numFormat_val(29);
            break;
        case 1028:
            make_endnotePr().set_numFormat_val(28);
            break;
        case 1029:
            make_endnotePr().set_numFormat_val(2);
            break;
        case 1030:
            make_endnotePr().set_numFormat_val(1);
            break;
        case 1031:
            make_endnotePr().set_numFormat_val(30);
            break;
        case 1032:
            make_endnotePr().set_numFormat_val(31);
            break;
        case 1033:
            make_endnotePr().set_numFormat_val(32);
            break;
        // Endnote numbering restart; the footnote keys 1083 to 1085 add a third mode, 2.
        case 1034:
            make_endnotePr().set_numRestart_val(1);
            break;
        case 1035:
            make_endnotePr().set_numRestart_val(0);
            break;
        // Section break type.
        case 1041:
            curSEP.set_type(1);
            break;
        case 1042:
            curSEP.set_type(3);
            break;
        case 1043:
            curSEP.set_type(2);
            break;
        case 1044:
            curSEP.set_type(4);
            break;
        case 1045:
            curSEP.set_type(0);
            break;
        // Key 1058 sets grid type 3; the other grid types come from the parameter keys 1052, 1057
        // and 1059.
        case 1058:
            make_docGrid().set_type(3);
            break;
        // Keys 1061 and 1087 set the footnote position to 0 and 1.
        case 1061:
            make_footnotePr().set_pos_val(0);
            break;
        case 1062:
            make_footnotePr().set_numFormat_val(4);
            break;
        case 1063:
            make_footnotePr().set_numFormat_val(0);
            break;
        case 1064:
            make_footnotePr().set_numFormat_val(3);
            break;
        case 1065:
            make_footnotePr().set_numFormat_val(9);
            break;
        case 1066:
            make_footnotePr().set_numFormat_val(25);
            break;
        case 1067:
            make_footnotePr().set_numFormat_val(18);
            break;
        case 1068:
            make_footnotePr().set_numFormat_val(14);
            break;
        case 1069:
            make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(0, reader.getCodePage()));
            break;
        case 1070:
            make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(1, reader.getCodePage()));
            break;
        case 1071:
            make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(3, reader.getCodePage()));
            break;
        case 1072:
            make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(2, reader.getCodePage()));
            break;
        case 1073:
            make_footnotePr().set_numFormat_val(24);
            break;
        case 1074:
            make_footnotePr().set_numFormat_val(26);
            break;
        case 1075:
            make_footnotePr().set_numFormat_val(27);
            break;
        case 1076:
            make_footnotePr().set_numFormat_val(29);
            break;
        case 1077:
            make_footnotePr().set_numFormat_val(28);
            break;
        case 1078:
            make_footnotePr().set_numFormat_val(2);
            break;
        case 1079:
            make_footnotePr().set_numFormat_val(1);
            break;
        case 1080:
            make_footnotePr().set_numFormat_val(30);
            break;
        case 1081:
            make_footnotePr().set_numFormat_val(31);
            break;
        case 1082:
            make_footnotePr().set_numFormat_val(32);
            break;
        case 1083:
            make_footnotePr().set_numRestart_val(1);
            break;
        case 1084:
            make_footnotePr().set_numRestart_val(0);
            break;
        case 1085:
            make_footnotePr().set_numRestart_val(2);
            break;
        case 1087:
            make_footnotePr().set_pos_val(1);
            break;
        // Marks the section as having a distinct first page for headers and footers.
        case 1180:
            curSEP.set_titlePg(true);
            break;
        // Vertical alignment; key 10017 sets the same value as 1358.
        case 1358:
            make_vAlign().set_val(2);
            break;
        case 1359:
            make_vAlign().set_val(1);
            break;
        case 1360:
            make_vAlign().set_val(3);
            break;
        case 1361:
            make_vAlign().set_val(0);
            break;
        case 10017:
            make_vAlign().set_val(2);
            break;
        // Hands the following group to Dst_PGDSCTBL, passing this destination along.
        case 10020:
            reader.changeDestination(new Dst_PGDSCTBL(reader, this));
            break;
        } // end of switch

        return ret;
    }

    @Override
    public final boolean handleControlWord(ControlWord controlWord, int param) {
        boolean ret = true;

        switch (controlWord.getKey()) {
        // Paper source trays for the first page and for the other pages.
        case 110:
            make_paperSrc().set_first(param);
            break;
        case 111:
            make_paperSrc().set_other(param);
            break;
        // Art numbers 1 to 164 map to param plus 25 (1 becomes 26, 164 becomes 189), and 165 maps
        // to 66535; any other param is reported unhandled. The value goes on the side stored in
        // brc by a preceding border-side key.
        case 125:
            // maps the page border art number to a border value
            switch (param) {
            case 1:
                brc._border.set_val(26);
                break;
            case 2:
                brc._border.set_val(27);
                break;
            case 3:
                brc._border.set_val(28);
                break;
            case 4:
                brc._border.set_val(29);
                break;
            case 5:
                brc._border.set_val(30);
                break;
            case 6:
                brc._border.set_val(31);
                break;
            case 7:
                brc._border.set_val(32);
                break;
            case 8:
                brc._border.set_val(33);
                break;
            case 9:
                brc._border.set_val(34);
                break;
            case 10:
                brc._border.set_val(35);
                break;
            case 11:
                brc._border.set_val(36);
                break;
            case 12:
                brc._border.set_val(37);
                break;
            case 13:
                brc._border.set_val(38);
                break;
            case 14:
                brc._border.set_val(39);
                break;
            case 15:
                brc._border.set_val(40);
                break;
            case 16:
                brc._border.set_val(41);
                break;
            case 17:
                brc._border.set_val(42);
                break;
            case 18:
                brc._border.set_val(43);
                break;
            case 19:
                brc._border.set_val(44);
                break;
            case 20:
                brc._border.set_val(45);
                break;
            case 21:
                brc._border.set_val(46);
                break;
            case 22:
                brc._border.set_val(47);
                break;
            case 23:
                brc._border.set_val(48);
                break;
            case 24:
                brc._border.set_val(49);
                break;
            case 25:
                brc._border.set_val(50);
                break;
            case 26:
                brc._border.set_val(51);
                break;
            case 27:
                brc._border.set_val(52);
                break;
            case 28:
                brc._border.set_val(53);
                break;
            case 29:
                brc._border.set_val(54);
                break;
            case 30:
                brc._border.set_val(55);
                break;
            case 31:
                brc._border.set_val(56);
                break;
            case 32:
                brc._border.set_val(57);
                break;
            case 33:
                brc._border.set_val(58);
                break;
            case 34:
                brc._border.set_val(59);
                break;
            case 35:
                brc._border.set_val(60);
                break;
            case 36:
                brc._border.set_val(61);
                break;
            case 37:
                brc._border.set_val(62);
                break;
            case 38:
                brc._border.set_val(63);
                break;
            case 39:
                brc._border.set_val(64);
                break;
            case 40:
                brc._border.set_val(65);
                break;
            case 41:
                brc._border.set_val(66);
                break;
            case 42:
                brc._border.set_val(67);
                break;
            case 43:
                brc._border.set_val(68);
                break;
            case 44:
                brc._border.set_val(69);
                break;
            case 45:
                brc._border.set_val(70);
                break;
            case 46:
                brc._border.set_val(71);
                break;
            case 47:
                brc._border.set_val(72);
                break;
            case 48:
                brc._border.set_val(73);
                break;
            case 49:
                brc._border.set_val(74);
                break;
            case 50:
                brc._border.set_val(75);
                break;
            case 51:
                brc._border.set_val(76);
                break;
            case 52:
                brc._border.set_val(77);
                break;
            case 53:
                brc._border.set_val(78);
                break;
            case 54:
                brc._border.set_val(79);
                break;
            case 55:
                brc._border.set_val(80);
                break;
            case 56:
                brc._border.set_val(81);
                break;
            case 57:
                brc._border.set_val(82);
                break;
            case 58:
                brc._border.set_val(83);
                break;
            case 59:
                brc._border.set_val(84);
                break;
            case 60:
                brc._border.set_val(85);
                break;
            case 61:
                brc._border.set_val(86);
                break;
            case 62:
                brc._border.set_val(87);
                break;
            case 63:
                brc._border.set_val(88);
                break;
            case 64:
                brc._border.set_val(89);
                break;
            case 65:
                brc._border.set_val(90);
                break;
            case 66:
                brc._border.set_val(91);
                break;
            case 67:
                brc._border.set_val(92);
                break;
            case 68:
                brc._border.set_val(93);
                break;
            case 69:
                brc._border.set_val(94);
                break;
            case 70:
                brc._border.set_val(95);
                break;
            case 71:
                brc._border.set_val(96);
                break;
            case 72:
                brc._border.set_val(97);
                break;
            case 73:
                brc._border.set_val(98);
                break;
            case 74:
                brc._border.set_val(99);
                break;
            case 75:
                brc._border.set_val(100);
                break;
            case 76:
                brc._border.set_val(101);
                break;
            case 77:
                brc._border.set_val(102);
                break;
            case 78:
                brc._border.set_val(103);
                break;
            case 79:
                brc._border.set_val(104);
                break;
            case 80:
                brc._border.set_val(105);
                break;
            case 81:
                brc._border.set_val(106);
                break;
            case 82:
                brc._border.set_val(107);
                break;
            case 83:
                brc._border.set_val(108);
                break;
            case 84:
                brc._border.set_val(109);
                break;
            case 85:
                brc._border.set_val(110);
                break;
            case 86:
                brc._border.set_val(111);
                break;
            case 87:
                brc._border.set_val(112);
                break;
            case 88:
                brc._border.set_val(113);
                break;
            case 89:
                brc._border.set_val(114);
                break;
            case 90:
                brc._border.set_val(115);
                break;
            case 91:
                brc._border.set_val(116);
                break;
            case 92:
                brc._border.set_val(117);
                break;
            case 93:
                brc._border.set_val(118);
                break;
            case 94:
                brc._border.set_val(119);
                break;
            case 95:
                brc._border.set_val(120);
                break;
            case 96:
                brc._border.set_val(121);
                break;
            case 97:
                brc._border.set_val(122);
                break;
            case 98:
                brc._border.set_val(123);
                break;
            case 99:
                brc._border.set_val(124);
                break;
            case 100:
                brc._border.set_val(125);
                break;
            case 101:
                brc._border.set_val(126);
                break;
            case 102:
                brc._border.set_val(127);
                break;
            case 103:
                brc._border.set_val(128);
                break;
            case 104:
                brc._border.set_val(129);
                break;
            case 105:
                brc._border.set_val(130);
                break;
            case 106:
                brc._border.set_val(131);
                break;
            case 107:
                brc._border.set_val(132);
                break;
            case 108:
                brc._border.set_val(133);
                break;
            case 109:
                brc._border.set_val(134);
                break;
            case 110:
                brc._border.set_val(135);
                break;
            case 111:
                brc._border.set_val(136);
                break;
            case 112:
                brc._border.set_val(137);
                break;
            case 113:
                brc._border.set_val(138);
                break;
            case 114:
                brc._border.set_val(139);
                break;
            case 115:
                brc._border.set_val(140);
                break;
            case 116:
                brc._border.set_val(141);
                break;
            case 117:
                brc._border.set_val(142);
                break;
            case 118:
                brc._border.set_val(143);
                break;
            case 119:
                brc._border.set_val(144);
                break;
            case 120:
                brc._border.set_val(145);
                break;
            case 121:
                brc._border.set_val(146);
                break;
            case 122:
                brc._border.set_val(147);
                break;
            case 123:
                brc._border.set_val(148);
                break;
            case 124:
                brc._border.set_val(149);
                break;
            case 125:
                brc._border.set_val(150);
                break;
            case 126:
                brc._border.set_val(151);
                break;
            case 127:
                brc._border.set_val(152);
                break;
            case 128:
                brc._border.set_val(153);
                break;
            case 129:
                brc._border.set_val(154);
                break;
            case 130:
                brc._border.set_val(155);
                break;
            case 131:
                brc._border.set_val(156);
                break;
            case 132:
                brc._border.set_val(157);
                break;
            case 133:
                brc._border.set_val(158);
                break;
            case 134:
                brc._border.set_val(159);
                break;
            case 135:
                brc._border.set_val(160);
                break;
            case 136:
                brc._border.set_val(161);
                break;
            case 137:
                brc._border.set_val(162);
                break;
            case 138:
                brc._border.set_val(163);
                break;
            case 139:
                brc._border.set_val(164);
                break;
            case 140:
                brc._border.set_val(165);
                break;
            case 141:
                brc._border.set_val(166);
                break;
            case 142:
                brc._border.set_val(167);
                break;
            case 143:
                brc._border.set_val(168);
                break;
            case 144:
                brc._border.set_val(169);
                break;
            case 145:
                brc._border.set_val(170);
                break;
            case 146:
                brc._border.set_val(171);
                break;
            case 147:
                brc._border.set_val(172);
                break;
            case 148:
                brc._border.set_val(173);
                break;
            case 149:
                brc._border.set_val(174);
                break;
            case 150:
                brc._border.set_val(175);
                break;
            case 151:
                brc._border.set_val(176);
                break;
            case 152:
                brc._border.set_val(177);
                break;
            case 153:
                brc._border.set_val(178);
                break;
            case 154:
                brc._border.set_val(179);
                break;
            case 155:
                brc._border.set_val(180);
                break;
            case 156:
                brc._border.set_val(181);
                break;
            case 157:
                brc._border.set_val(182);
                break;
            case 158:
                brc._border.set_val(183);
                break;
            case 159:
                brc._border.set_val(184);
                break;
            case 160:
                brc._border.set_val(185);
                break;
            case 161:
                brc._border.set_val(186);
                break;
            case 162:
                brc._border.set_val(187);
                break;
            case 163:
                brc._border.set_val(188);
                break;
            case 164:
                brc._border.set_val(189);
                break;
            case 165:
                brc._border.set_val(66535);
                break;
            default:
                ret = false;
                break;
            }
            break;
        // Selects column number param (1-based). If the column set holds fewer than param entries,
        // the new column is appended at the end whatever the gap: with 2 columns, param 3 and
        // param 5 both land third. Otherwise it replaces entry param - 1, so param 1 replaces the
        // first column.
        case 256: {
            if (curSEP.get_cols() == null) {
                curSEP.set_cols(new W_cols());
            }
            // curCol is replaced on every call, so keys 259 and 262 always target the column
            // selected last.
            curCol = new W_col();
            W_cols cols = curSEP.get_cols();
            if (cols.size() < param) {
                // if size of cols is less than param, add.
                cols.addElement(curCol);
                break;
            }
            // size of cols is greater than param, replace.
            cols.setElementAt(curCol, param - 1);
            break;
        }
        // Column count; param is expected to be positive, which is checked only in debug builds.
        case 258:
            if (Debug.DEBUG) {
                Debug.ASSERT(param > 0, "out of bounds...col num", true);
            }
            if (curSEP.get_cols() == null) {
                curSEP.set_cols(new W_cols());
            }
            curSEP.get_cols().set_num(param);
            break;
        // Space after the current column; without a prior key 256 this key is reported unhandled.
        case 259:
            if (curCol == null) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(false, true);
                }
                ret = false;
                break;
            }
            curCol.set_space(param);
            break;
        // Spacing for the column set as a whole, as opposed to key 259's per-column value.
        case 260:
            if (curSEP.get_cols() == null) {
                curSEP.set_cols(new W_cols());
            }
            curSEP.get_cols().set_space(param);
            break;
        case 262:
            if (curCol == null) {
                if (Debug.DEBUG) {
                    Debug.ASSERT(false, true);
                }
                ret = false;
                break;
            }
            curCol.set_w(param);
            // Any explicit width marks the columns as unequal. get_cols is non-null here because
            // curCol is set only by key 256 after the set exists, and setDefaultProperties clears
            // curCol.
            curSEP.get_cols().set_equalWidth(false);
            break;
        // Margins and header/footer distances write straight into curSEP's page-margin object,
        // overriding what setDefaultProperties seeded.
        case 482:
            curSEP.get_pgMar().set_footer(param);
            break;
        case 548:
            curSEP.get_pgMar().set_gutter(param);
            break;
        case 553:
            curSEP.get_pgMar().set_header(param);
            break;
        case 625:
            makeLnNumType().set_count_by(param);
            break;
        // The line-numbering start is stored one lower than param: param 1 gives 0 and param 10
        // gives 9.
        case 629:
            makeLnNumType().set_start(param - 1);
            break;
        // A zero distance is ignored and does not even create the line-numbering element.
        case 630:
            if (param != 0) {
                makeLnNumType().set_distance(param);
            }
            break;
        case 676:
            curSEP.get_pgMar().set_bottom(param);
            break;
        case 678:
            curSEP.get_pgMar().set_left(param);
            break;
        case 681:
            curSEP.get_pgMar().set_right(param);
            break;
        case 683:
            curSEP.get_pgMar().set_top(param);
            break;
        // Bit flags: 8 sets z_order 1 and 0x20 sets offset_from 0, overriding the defaults from
        // make_pgBorders (offset_from 1, z_order 0). The low two bits choose the display mode only
        // when exactly one of them is set. For example, param 9 gives z_order 1 and display 1,
        // param 2 gives display 2, and param 3 or 11 leaves the display unchanged. Param 0 creates
        // nothing.
        case 772:
            if ((param & 8) != 0) {
                make_pgBorders().set_z_order(1);
            }
            if ((param & 0x20) != 0) {
                make_pgBorders().set_offset_from(0);
            }
            if ((param & 3) != 3) {
                if ((param & 1) != 0) {
                    make_pgBorders().set_display(1);
                }
                if ((param & 2) != 0) {
                    make_pgBorders().set_display(2);
                }
            }
            break;
        // Page height, and width under key 822, override the values copied from the DOP in
        // setDefaultProperties.
        case 776:
            curSEP.get_pgSz().set_h(param);
            break;
        // Chapter style and explicit start for page numbering.
        case 797:
            make_pgNumType().set_chap_style(param);
            break;
        case 808:
            make_pgNumType().set_start(param);
            break;
        case 822:
            curSEP.get_pgSz().set_w(param);
            break;
        // Numbering start for endnotes here and for footnotes under key 1086.
        case 1036:
            make_endnotePr().set_numStart_val(param);
            break;
        // Key 1052 sets grid type 0 and ignores param; keys 1053 and 1054 store param as the
        // character spacing and the line pitch.
        case 1052:
            make_docGrid().set_type(0);
            break;
        case 1053:
            make_docGrid().set_char_space(param);
            break;
        case 1054:
            make_docGrid().set_line_pitch(param);
            break;
        case 1057:
            make_docGrid().set_type(1);
            break;
        case 1059:
            make_docGrid().set_type(2);
            break;
        case 1086:
            make_footnotePr().set_numStart_val(param);
            break;
        // Text flow: param 0 changes nothing and does not create the element, while 1 to 5 map to
        // 1, 0, 2, 3 and 4. Other values only reach the debug assertion and leave the flow
        // unchanged, and the key is still reported handled.
        case 1138:
            switch (param) {
            case 0:
                break;
            case 1:
                make_textFlow().set_val(1);
                break;
            case 2:
                make_textFlow().set_val(0);
                break;
            case 3:
                make_textFlow().set_val(2);
                break;
            case 4:
                make_textFlow().set_val(3);
                break;
            case 5:
                make_textFlow().set_val(4);
                break;
            default:
                Debug.ASSERT(param < 0 || param > 5, "inappropriate parameter : " + param);
                break;
            }
            break;
        // Section-formatting revision data: each key marks the info as revised and stores either
        // an author looked up by index through the reader or a date decoded by DTTMUtil. Both are
        // read when key 750 builds its annotation.
        case 10036:
            if (!(sectFmtRevisionInfo.revised)) {
                sectFmtRevisionInfo.revised = true;
            }
            sectFmtRevisionInfo.author = reader.getAuthor(param);
            break;
        case 10037:
            if (!(sectFmtRevisionInfo.revised)) {
                sectFmtRevisionInfo.revised = true;
            }
            sectFmtRevisionInfo.createDate = DTTMUtil.parseDTTM(param);
            break;
        default:
            ret = false;
            break;
        } // end of switch
        return ret;
    }

    /**
     * Returns curSEP's line-numbering element, creating and attaching one first if it is absent.
     * Unlike the other helpers it keeps no cache field and reads curSEP every time.
     */
    private W_lnNumType makeLnNumType() {
        if (curSEP.get_lnNumType() == null) {
            curSEP.set_lnNumType(new W_lnNumType());
        }
        return curSEP.get_lnNumType();
    }

    /**
     * Creates the page borders once per section with offset_from 1 and z_order 0; the bit flags of
     * key 772 may change both afterwards.
     */
    private W_pgBorders make_pgBorders() {
        if (cur_pgBorders == null) {
            cur_pgBorders = new W_pgBorders();
            curSEP.set_pgBorders(cur_pgBorders);
            cur_pgBorders.set_offset_from(1);
            cur_pgBorders.set_z_order(0);
        }
        return cur_pgBorders;
    }

    /**
     * This helper and those that follow share one pattern: return the cached child, or else create
     * it, attach it to curSEP and cache it. After setDefaultProperties clears a cache, the next
     * call creates a new child even if curSEP already holds one.
     */
    private W_vAlign make_vAlign() {
        if (cur_vAlign == null) {
            cur_vAlign = new W_vAlign();
            curSEP.set_vAlign(cur_vAlign);
        }
        return cur_vAlign;
    }

    private W_textFlow make_textFlow() {
        if (cur_textFlow == null) {
            cur_textFlow = new W_textFlow();
            curSEP.set_textFlow(cur_textFlow);
        }
        return cur_textFlow;
    }

    private W_docGrid make_docGrid() {
        if (cur_docGrid == null) {
            cur_docGrid = new W_docGrid();
            curSEP.set_docGrid(cur_docGrid);
        }
        return cur_docGrid;
    }

    private W_pgNumType make_pgNumType() {
        if (pgNumType == null) {
            pgNumType = new W_pgNumType();
            curSEP.set_pgNumType(pgNumType);
        }
        return pgNumType;
    }

    private W_footnotePr make_footnotePr() {
        if (footnotePr == null) {
            footnotePr = new W_footnotePr();
            curSEP.set_footnotePr(footnotePr);
        }
        return footnotePr;
    }

    private W_endnotePr make_endnotePr() {
        if (endnotePr == null) {
            endnotePr = new W_endnotePr();
            curSEP.set_endnotePr(endnotePr);
        }
        return endnotePr;
    }

    /**
     * Paper source is never taken from an adopted sectPr, so the first tray keyword always creates
     * a new one and sets it on curSEP.
     */
    private W_paperSrc make_paperSrc() {
        if (paperSrc == null) {
            paperSrc = new W_paperSrc();
            curSEP.set_paperSrc(paperSrc);
        }
        return paperSrc;
    }

    /**
     * Starts a new section. All caches are cleared first on both paths; during clipboard import
     * curSEP is kept, so later keywords keep editing the same object. Otherwise a new W_sectPr is
     * seeded from the DOP's paper code, size, margins and gutter, with header and footer distances
     * of 720. The previous section's header and footer objects are then added to it.
     */
    public final void setDefaultProperties() {
        // Clearing the caches before curSEP is replaced matters: make_docGrid below has to create
        // a grid on the new sectPr instead of returning the previous section's grid.
        pgNumType = null;
        curCol = null;
        cur_pgBorders = null;
        cur_vAlign = null;
        cur_textFlow = null;
        cur_docGrid = null;
        footnotePr = null;
        endnotePr = null;
        paperSrc = null;

        // when importing to clipboard, doesn't need to export section property
        if (!reader.isClipboardImport()) {
            // header is moved from prev sectPr
            W_sectPr prevSectPr = curSEP;
            // set new sectPr
            curSEP = new W_sectPr();

            // make sep inherit DOP
            DOP doc = (reader.getDstRTF()).dop;

            curSEP.get_pgSz().set_code(doc.paper_code);
            curSEP.get_pgSz().set_w(doc._paperw);
            curSEP.get_pgSz().set_h(doc._paperh);

            curSEP.get_pgMar().set_top(doc._margt);
            curSEP.get_pgMar().set_left(doc._margl);
            curSEP.get_pgMar().set_right(doc._margr);
            curSEP.get_pgMar().set_bottom(doc._margb);

            curSEP.get_pgMar().set_gutter(doc._gutter);
            // The header and footer distances are fixed at 720 instead of being taken from the
            // DOP; keys 553 and 482 can override them.
            curSEP.get_pgMar().set_header(720);
            curSEP.get_pgMar().set_footer(720);

            // Relies on cur_docGrid having been cleared above, so the grid is created on and
            // attached to the new sectPr.
            if (doc.lineOnGrid) {
                make_docGrid().set_type(2);
            }
            // set header&footer from prev section.
            for (int i = 0; prevSectPr != null && i < prevSectPr.get_headers().size(); i++) {
                curSEP.add_header(prevSectPr.get_headers().elementAt(i));
            }
            for (int i = 0; prevSectPr != null && i < prevSectPr.get_footers().size(); i++) {
                curSEP.add_footer(prevSectPr.get_footers().elementAt(i));
            }
            // initialize section format revision info
            sectFmtRevisionInfo.init();
        }
        // Cleared on both paths, including clipboard import.
        notYetSectd = false;
    }

    /**
     * Creates a header (isHeader true) or footer of the given type and switches the reader into
     * the shared Dst_Hdr. It then points that destination at the new object and registers the
     * object on curSEP through add_header or add_footer.
     */
    private void make_header(boolean isHeader, int headerType) {
        // first, make new header / footer.
        W_hdr hdrFtr = new W_hdr(isHeader);
        hdrFtr.set_type(headerType);

        // second, change destination to associate text with it.
        RTFReader reader = this.reader;

        // A single Dst_Hdr is kept per SEP; each new header or footer only retargets its cur_hdr.
        if (dst_hdrftr == null) {
            dst_hdrftr = new Dst_Hdr(this.reader);
        }
        reader.changeDestination(dst_hdrftr);

        // add to sep.
        dst_hdrftr.cur_hdr = hdrFtr;

        if (isHeader) {
            curSEP.add_header(hdrFtr);
        } else {
            curSEP.add_footer(hdrFtr);
        }
    }
}
