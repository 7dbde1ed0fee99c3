/*
 * Maps document-level RTF control words onto the shared W_docPr and its W_compat object from the
 * reader's word document. The constructor first writes default document properties and
 * compatibility bits. Each control word then goes to one of the two handleControlWord overloads by
 * its numeric key. A handled key changes a property, clears a default bit again, or hands the
 * reader a nested destination. Footnote, endnote and protection objects are created on first use,
 * so control words arriving in any order update one shared object per kind.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.docprops.Dst_FCHAR;
import com.tf.write.filter.rtf.destinations.docprops.Dst_LCHAR;
import com.tf.write.filter.rtf.destinations.ftnedn.AEndnote;
import com.tf.write.filter.rtf.destinations.ftnedn.AFootnote;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_AFTNCN;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_AFTNSEP;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_AFTNSEPC;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_FTNCN;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_FTNSEP;
import com.tf.write.filter.rtf.destinations.ftnedn.Dst_FTNSEPC;
import com.tf.write.filter.rtf.destinations.nextfile.Dst_NEXTFILE;
import com.tf.write.filter.rtf.destinations.template.Dst_TEMPLATE;
import com.tf.write.filter.rtf.util.KanjiConverter;
import com.tf.write.filter.xmlmodel.w.W_compat;
import com.tf.write.filter.xmlmodel.w.W_docPr;
import com.tf.write.filter.xmlmodel.w.W_documentProtection;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;

/**
 * Destination that holds no text of its own; every handled control word writes straight into docPr
 * or compat, or switches the reader to another destination.
 */
public final class DOP extends Destination {

    /**
     * Shared with the reader's word document, so every change made here is visible in that
     * document's properties, not in a copy.
     */
    W_docPr docPr = null;

    /**
     * Taken from docPr in the constructor and used for every compatibility bit below; the
     * constructor writes several bits on, and some keys clear them again.
     */
    private W_compat compat = null;

    /**
     * Only written here, from the parameterised key 628; its default is 1 until that key arrives.
     */
    private int _linestart = 1;

    /**
     * Page and margin fields keep the last parameter seen for each key; each setter case also
     * forwards the same value back through the reader.
     */
    int _paperw = 12240;

    int _paperh = 15840;

    int _margl = 1701;

    int _margr = 1701;

    int _margt = 1985;

    int _margb = 1701;

    int _gutter = 0;

    /**
     * Replaced as a whole by the parameter of key 946; no range check is made.
     */
    int paper_code = 9;

    /**
     * Holds only 0, 1 or 2, because key 433 copies the parameter only in that range and otherwise
     * leaves the previous value.
     */
    private int ftnEdn_type = 0;
    private int deflang = 0;
    /**
     * Public, so other code can read the value stored by keys 282 and 593; both start at 0 when
     * those keys never appear.
     */
    public int deflangfe = 0;
    public int ksulang = 0;

    /**
     * Set to true by key 657 and never reset here, so one occurrence is enough.
     */
    boolean lineOnGrid = false;
    public DOP(RTFReader r) {
        super(r);
        // Depends on the reader already holding a word document with a docPr and compat object;
        // the constructor dereferences both without a null check.
        docPr = reader.getWordDocument()._docPr;
        this.compat = docPr.get_compat();

        // Defaults written before any control word is seen; later keys can override them, e.g. key
        // 297 turns this first setting off and key 487 the form-shading one.
        docPr.set_useMarginsForDrawingGridOrigin(true);
        docPr.set_punctuationKerning(true);
        docPr.set_doNotShadeFormData(true);
        docPr.set_validateAgainstSchema(false);

        // Starting zoom percentage; a later key 1366 overwrites it with its parameter.
        docPr.set_zoom_percent(100);

        docPr.get_characterSpacingControl().set_val(1);


        // Reset runs before the individual bits, so the defaults are whatever the reset leaves
        // plus the bits set below; putting the reset last could undo them.
        this.compat.resetToRecommendedOption(0);

        // Each bit set on here has a matching no-parameter key that clears it, e.g. flag1 bit 16
        // by key 710 and flag2 bit 8 by key 703; a document without those keys keeps the bit.
        compat.set_flag1(16, true);
        compat.set_flag2(8, true);

        compat.set_flag2(2, true);
        compat.set_flag1(64, true);

        compat.set_doNotExpandShiftReturn(true);
        compat.set_ulTrailSpace(true);

        compat.set_doNotLeaveBackslashAlone(true);
        compat.set_flag2(1, true);

        // The top bit 0x80000000 of flag1 is cleared again by key 507.
        compat.set_flag1(0x80000000, true);
        compat.set_flag2(64, true);

        compat.set_flag2(4, true);
        compat.set_layoutRawTableWidth(true);
        compat.set_layoutTableRowsApart(true);

        // Word97 line breaking, field end selection and flag2 bit 0x10000 are cleared by keys 655,
        // 60 and 10014; the two higher flag2 bits have no clearing key in this class.
        compat.set_useWord97LineBreakingRules(true);
        compat.set_dontAllowFieldEndSelect(true);
        compat.set_flag2(0x10000, true);
        compat.set_flag2(0x40000, true);
        compat.set_flag2(0x80000, true);

    }


    /**
     * Handles keys that take no parameter and returns false only through the default branch, so an
     * unknown key leaves every property untouched.
     */
    @Override
    public final boolean handleControlWord(ControlWord conword) {
        boolean result = true;

        switch (conword.getKey()) {
            // Each endnote key goes through make_endnotePr, so the first one creates the endnote
            // properties and later ones change that same object.
            case 23:
                make_endnotePr().set_pos_val(3);
                break;
            case 24:
                make_endnotePr().set_pos_val(2);
                break;
            case 29:
                make_endnotePr().set_pos_val(0);
                break;
            // make_endnotePr runs first because the add call reads docPr.get_endnotePr() directly,
            // which would be null if no earlier endnote key had created it.
            case 30: {
                make_endnotePr();
                AEndnote endnote = new Dst_AFTNCN(reader);
                // The reader's destination is switched before the note is added; the same object
                // is both the new destination and the source of the added endnote.
                reader.changeDestination(endnote);
                docPr.get_endnotePr().addEndnote(endnote.get_endnote());
                break;
            }
            case 31:
                make_endnotePr().set_numFormat_val(4);
                break;
            case 33:
                make_endnotePr().set_numFormat_val(3);
                break;
            case 34:
                make_endnotePr().set_numFormat_val(9);
                break;
            case 35:
                make_endnotePr().set_numFormat_val(25);
                break;
            case 36:
                make_endnotePr().set_numFormat_val(18);
                break;
            case 37:
                make_endnotePr().set_numFormat_val(14);
                break;
            // The format value comes from KanjiConverter, so the written number depends on both
            // the style index and the reader's current code page; here index 3 is used before
            // index 2.
            case 38:
                make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(0, reader.getCodePage()));
                break;
            case 39:
                make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(1, reader.getCodePage()));
                break;
            case 40:
                make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(3, reader.getCodePage()));
                break;
            case 41:
                make_endnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(2, reader.getCodePage()));
                break;
            case 42:
                make_endnotePr().set_numFormat_val(24);
                break;
            case 43:
                make_endnotePr().set_numFormat_val(26);
                break;
            case 44:
                make_endnotePr().set_numFormat_val(27);
                break;
            case 45:
                make_endnotePr().set_numFormat_val(29);
                break;
            case 46:
                make_endnotePr().set_numFormat_val(28);
                break;
            case 47:
                make_endnotePr().set_numFormat_val(2);
                break;
            case 48:
                make_endnotePr().set_numFormat_val(1);
                break;
            case 49:
                make_endnotePr().set_numFormat_val(30);
                break;
            case 50:
                make_endnotePr().set_numFormat_val(31);
                break;
            case 51:
                make_endnotePr().set_numFormat_val(32);
                break;
            // Only the values 1 and 0 are reachable for endnote restart; unlike footnotes there is
            // no key giving 2.
            case 52:
                make_endnotePr().set_numRestart_val(1);
                break;
            case 53:
                make_endnotePr().set_numRestart_val(0);
                break;
            case 54: {
                make_endnotePr();
                AEndnote endnote = new Dst_AFTNSEP(reader);
                reader.changeDestination(endnote);
                docPr.get_endnotePr().addEndnote(endnote.get_endnote());
                break;
            }
            case 55: {
                make_endnotePr();
                AEndnote endnote = new Dst_AFTNSEPC(reader);
                reader.changeDestination(endnote);
                docPr.get_endnotePr().addEndnote(endnote.get_endnote());
                break;
            }
            case 57:
                make_endnotePr().set_pos_val(1);
                break;
            // Keys such as 60, 62, 304, 419, 507 and 563 switch off a bit that the constructor
            // turned on, so they matter only because of those defaults.
            case 60:
                compat.set_dontAllowFieldEndSelect(false);
                break;
            case 62:
                compat.set_flag2(2, false);
                break;
            // Every protection key goes through get_documentProtection, which records document
            // protection as unsupported and creates the protection object on first use.
            case 66:
                this.get_documentProtection().setEdit(1);
                break;
            case 70:
                compat.set_applyBreakingRules(true);
                break;
            case 73:
                compat.set_flag2(0x8000, true);
                break;
            case 95:
                compat.set_printBodyTextBeforeHeader(true);
                break;
            case 96:
                compat.set_flag1(0x20000000, true);
                break;
            // Book-fold, mirror-margin and two-on-one printing set the property and also report
            // multiple-page writing as unsupported; the property is kept either way.
            case 121:
                docPr.set_bookFoldPrinting(true);
                reader.getUCS().setUnsupported(UnSupportedData.WRITE_MULTIPLE_PAGES);
                break;
            case 122:
                docPr.set_bookFoldRevPrinting(true);
                reader.getUCS().setUnsupported(UnSupportedData.WRITE_MULTIPLE_PAGES);
                break;
            case 164:
                compat.set_flag1(0x00020000, true);
                break;
            case 275:
                compat.set_flag1(0x02000000, true);
                break;
            case 297:
                docPr.set_useMarginsForDrawingGridOrigin(false);
                break;
            case 304:
                compat.set_flag1(64, false);
                break;
            case 413:
                make_footnotePr().set_pos_val(3);
                break;
            case 415:
                make_footnotePr().set_pos_val(2);
                break;
            case 419:
                compat.set_doNotExpandShiftReturn(false);
                break;
            case 423:
                docPr.set_evenAndOddHeaders(true);
                break;
            // A nested destination gets docPr, so the characters it reads can be stored on the
            // same document properties.
            case 430: {
                Dst_FCHAR dfchar = new Dst_FCHAR(reader, docPr);
                reader.changeDestination(dfchar);
                break;
            }
            case 486:
                this.get_documentProtection().setEdit(2);
                break;
            case 487:
                docPr.set_doNotShadeFormData(false);
                break;
            case 490:
                docPr.set_printFractionalCharacterWidth(true);
                break;
            case 504:
                make_footnotePr().set_pos_val(0);
                break;
            // Same order as the endnote cases: create the footnote properties, switch the reader,
            // then add the note to the list read back from docPr.
            case 505: {
                make_footnotePr();
                AFootnote footnote = new Dst_FTNCN(reader);
                reader.changeDestination(footnote);
                docPr.get_footnotePr().addFootnote(footnote.get_footnote());
                break;
            }
            case 507:
                compat.set_flag1(0x80000000, false);
                break;
            case 508:
                make_footnotePr().set_numFormat_val(4);
                break;
            case 510:
                make_footnotePr().set_numFormat_val(3);
                break;
            case 511:
                make_footnotePr().set_numFormat_val(9);
                break;
            case 512:
                make_footnotePr().set_numFormat_val(25);
                break;
            case 513:
                make_footnotePr().set_numFormat_val(18);
                break;
            case 514:
                make_footnotePr().set_numFormat_val(14);
                break;
            case 515:
                make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(0, reader.getCodePage()));
                break;
            case 516:
                make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(1, reader.getCodePage()));
                break;
            case 517:
                make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(3, reader.getCodePage()));
                break;
            case 518:
                make_footnotePr().set_numFormat_val(KanjiConverter.toXmlNumbering(2, reader.getCodePage()));
                break;
            case 519:
                make_footnotePr().set_numFormat_val(24);
                break;
            case 520:
                make_footnotePr().set_numFormat_val(26);
                break;
            case 521:
                make_footnotePr().set_numFormat_val(27);
                break;
            case 522:
                make_footnotePr().set_numFormat_val(29);
                break;
            case 523:
                make_footnotePr().set_numFormat_val(28);
                break;
            case 524:
                make_footnotePr().set_numFormat_val(2);
                break;
            case 525:
                make_footnotePr().set_numFormat_val(1);
                break;
            case 526:
                make_footnotePr().set_numFormat_val(30);
                break;
            case 527:
                make_footnotePr().set_numFormat_val(31);
                break;
            case 528:
                make_footnotePr().set_numFormat_val(32);
                break;
            // Footnote restart can take 0, 1 or 2; the last is the only value the endnote keys do
            // not offer.
            case 529:
                make_footnotePr().set_numRestart_val(1);
                break;
            case 530:
                make_footnotePr().set_numRestart_val(0);
                break;
            case 531:
                make_footnotePr().set_numRestart_val(2);
                break;
            case 532: {
                make_footnotePr();
                AFootnote footnote = new Dst_FTNSEP(reader);
                reader.changeDestination(footnote);
                docPr.get_footnotePr().addFootnote(footnote.get_footnote());
                break;
            }
            case 533: {
                make_footnotePr();
                AFootnote footnote = new Dst_FTNSEPC(reader);
                reader.changeDestination(footnote);
                docPr.get_footnotePr().addFootnote(footnote.get_footnote());
                break;
            }
            case 535:
                make_footnotePr().set_pos_val(1);
                break;
            case 547:
                docPr.set_gutterAtTop(true);
                break;
            case 563:
                compat.set_flag2(64, false);
                break;
            case 584:
                // Key 584 re-applies the constructor's default of 1, and key 585 replaces it with
                // 0; whichever comes last wins.
                docPr.get_characterSpacingControl().set_val(1);
                break;
            case 585:
                docPr.get_characterSpacingControl().set_val(0);
                break;
            case 587:
                docPr.set_strictFirstAndLastChars(true);
                break;
            case 601:
                reader.changeDestination(new Dst_LCHAR(reader, docPr));
                break;
            case 632:
                docPr.set_linkStyles(true);
                break;
            case 655:
                compat.set_useWord97LineBreakingRules(false);
                break;
            case 657:
                lineOnGrid = true;
                break;
            case 667:
                compat.set_layoutRawTableWidth(false);
                break;
            case 668:
                compat.set_noExtraLineSpacing(true);
                break;
            case 669:
                compat.set_flag1(0x10000000, true);
                break;
            case 670:
                compat.set_layoutTableRowsApart(false);
                break;
            case 679:
                docPr.set_mirrorMargins(true);
                reader.getUCS().setUnsupported(UnSupportedData.WRITE_MULTIPLE_PAGES);
                break;
            case 687:
                compat.set_flag1(0x08000000, true);
                break;
            case 691:
                reader.changeDestination(new Dst_NEXTFILE(reader));
                break;
            case 692:
                compat.set_breakWrappedTables(true);
                break;
            case 693:
                compat.set_flag1(32, true);
                break;
            case 696:
                compat.set_flag2(32, true);
                break;
            case 701:
                compat.set_flag1(8, true);
                break;
            case 703:
                compat.set_flag2(8, false);
                break;
            case 710:
                compat.set_flag1(16, false);
                break;
            case 712:
                compat.set_flag1(4, true);
                break;
            case 713:
                compat.set_ulTrailSpace(false);
                break;
            case 717:
                compat.set_doNotLeaveBackslashAlone(false);
                break;
            case 747:
                compat.set_flag2(16, true);
                break;
            case 752:
                compat.set_lineWrapLikeWord6(true);
                break;
            case 754:
                compat.set_flag1(1, true);
                break;
            case 769:
                docPr.set_bordersDontSurroundFooter(false);
                break;
            case 770:
                docPr.set_bordersDontSurroundHeader(false);
                break;
            case 774:
                docPr.set_alignBordersAndEdges(true);
                break;
            case 939:
                compat.set_flag1(0x8000, true);
                break;
            case 940:
                docPr.set_printFormsData(true);
                break;
            case 942:
                // The reader is sent to Dst_IGNORE, so the content of this group is read but
                // produces no document properties.
                reader.changeDestination(new Dst_IGNORE(reader));
                break;
            case 945:
                docPr.set_printPostScriptOverText(true);
                break;
            case 975:
                docPr.set_removePersonalInformation(true);
                break;
            case 983:
                docPr.set_trackRevisions(true);
                break;
            case 985:
                this.get_documentProtection().setEdit(0);
                break;
            case 1120:
                compat.set_snapToGridInCell(true);
                break;
            case 1128:
                compat.set_flag2(1, false);
                break;
            case 1129:
                compat.set_flag1(0x00080000, true);
                break;
            case 1130:
                compat.set_flag1(0x00400000, true);
                break;
            case 1131:
                compat.set_flag1(0x00800000, true);
                break;
            case 1132:
                compat.set_flag1(0x00200000, true);
                break;
            case 1133:
                compat.set_flag1(0x00100000, true);
                break;
            case 1149:
                compat.set_flag1(0x00040000, true);
                break;
            case 1153:
                compat.set_flag1(0x01000000, true);
                break;
            case 1177:
                reader.changeDestination(new Dst_TEMPLATE(reader, docPr));
                break;
            case 1212:
                compat.set_transparentMetafiles(true);
                break;
            case 1266:
                compat.set_flag1(0x04000000, true);
                break;
            case 1324:
                docPr.set_printTwoOnOne(true);
                reader.getUCS().setUnsupported(UnSupportedData.WRITE_MULTIPLE_PAGES);
                break;
            case 1353:
                compat.set_flag2(4, false);
                break;
            case 1365:
                docPr.set_dontDisplayPageBoundaries(true);
                break;
            case 1378:
                compat.set_flag1(2, true);
                break;
            case 1379:
                compat.set_flag1(0x00010000, true);
                break;
            case 1380:
                compat.set_flag1(0x40000000, true);
                break;
            case 1381:
                compat.set_wrapTextWithPunct(true);
                break;
            case 10004:
                // Reaches the inner mDocumentProtection object directly, after
                // get_documentProtection has made sure the wrapper exists.
                this.get_documentProtection().mDocumentProtection.setFormatting(true);
                break;
            case 10008:
                this.get_documentProtection().setEnforcement(true);
                break;
            case 10011:
                compat.set_spacingInWholePoints(true);
                break;
            case 10014:
                compat.set_flag2(0x10000, false);
                break;
            case 10015:
                compat.set_flag2(0x20000, true);
                break;
            case 10040:
                this.get_documentProtection().setEdit(3);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Handles keys with an integer parameter; like the other overload it returns false only for
     * keys it does not know, and most cases copy the parameter without range checks.
     */
    @Override
    public final boolean handleControlWord(ControlWord conword, int param) {
        boolean result = true;

        switch (conword.getKey()) {
            case 56:
                make_endnotePr().set_numStart_val(param);
                break;
            case 123:
                docPr.set_bookFoldPrintingSheets(param);
                reader.getUCS().setUnsupported(UnSupportedData.WRITE_MULTIPLE_PAGES);
                break;
            case 281:
                deflang = param;
                break;
            case 282:
                deflangfe = param;
                break;
            case 284:
                docPr.set_defaultTabStop(param);
                break;
            case 294:
                docPr.set_drawingGridHorizontalOrigin(param);
                break;
            case 295:
                docPr.set_displayHorizontalDrawingGridEvery(param);
                break;
            case 296:
                docPr.set_drawingGridHorizontalSpacing(param);
                break;
            case 299:
                docPr.set_drawingGridVerticalOrigin(param);
                break;
            case 300:
                docPr.set_displayVerticalDrawingGridEvery(param);
                break;
            case 301:
                docPr.set_drawingGridVerticalSpacing(param);
                break;
            case 314:
                // Only 0, 1 and 2 are copied to documentType; any other value leaves it unchanged
                // and asserts only when Debug.DEBUG is set.
                switch (param) {
                    case 0:
                        this.docPr.set_documentType(0);
                        break;
                    case 1:
                        this.docPr.set_documentType(1);
                        break;
                    case 2:
                        this.docPr.set_documentType(2);
                        break;
                    default:
                        if (Debug.DEBUG)Debug.ASSERT(false, "invalid doctype(" + param + ")", true);
                        break;
                }
                break;
            case 433:
                // Out-of-range values reach the default branch, leave ftnEdn_type at its previous
                // value and pass the value to Debug.ASSERT.
                switch (param) {
                    case 0:
                    case 1:
                    case 2:
                        ftnEdn_type = param;
                        break;
                    default:
                        Debug.ASSERT(param < 0 || param > 2,
                                "\uc798\ubabb\ub41c footnote & endnote \ud0c0\uc785\uc785\ub2c8\ub2e4.. (parameter : "
                                + param + ")");
                        break;
                }
                break;
            case 534:
                make_footnotePr().set_numStart_val(param);
                break;
            // The value is stored here and then re-dispatched through the reader under the given
            // control-word name with the same parameter; the page size and margin cases below
            // follow the same pattern.
            case 546:
                _gutter = param;
                reader.handleControlWord("guttersxn", param);
                break;
            case 567:
                // Zero turns automatic hyphenation off and any other value, including negatives,
                // turns it on.
                if (param == 0) {
                    docPr.set_autoHyphenation(false);
                    break;
                }
                docPr.set_autoHyphenation(true);
                break;
            case 568:
                // The mapping is inverted: parameter 0 sets doNotHyphenateCaps to true, while 1 or
                // any other nonzero value sets it to false.
                if (param == 0) {
                    docPr.set_doNotHyphenateCaps(true);
                    break;
                }
                docPr.set_doNotHyphenateCaps(false);
                break;
            case 569:
                this.docPr.set_consecutiveHyphenLimit(param);
                break;
            case 570:
                this.docPr.set_hyphenationZone(param);
                break;
            case 593:
                ksulang = param;
                break;
            case 628:
                _linestart = param;
                break;
            case 675:
                _margb = param;
                reader.handleControlWord("margbsxn", param);
                break;
            case 677:
                _margl = param;
                reader.handleControlWord("marglsxn", param);
                break;
            case 680:
                _margr = param;
                reader.handleControlWord("margrsxn", param);
                break;
            case 682:
                _margt = param;
                reader.handleControlWord("margtsxn", param);
                break;
            case 761:
                _paperh = param;
                reader.handleControlWord("pghsxn", param);
                break;
            case 762:
                _paperw = param;
                reader.handleControlWord("pgwsxn", param);
                break;
            case 946:
                paper_code = param;
                break;
            case 1364:
                // Values 0 to 5 map one to one onto the view setting; anything else leaves the
                // view unchanged and asserts only in debug builds.
                switch (param) {
                    case 0x0000:
                        this.docPr.set_view(0);
                        break;
                    case 0x0001:
                        this.docPr.set_view(1);
                        break;
                    case 0x0002:
                        this.docPr.set_view(2);
                        break;
                    case 0x0003:
                        this.docPr.set_view(3);
                        break;
                    case 0x0004:
                        this.docPr.set_view(4);
                        break;
                    case 0x0005:
                        this.docPr.set_view(5);
                        break;
                    default:
                        if (Debug.DEBUG)Debug.ASSERT(false, "invalid viewkind(" + param + ")", true);
                        break;
                }
                break;

            case 1366:
                docPr.set_zoom_percent(param);
                break;

            case 1367:
                // Zoom kind accepts 0 to 3 only; the percentage from key 1366 is stored separately
                // and is not checked.
                switch (param) {
                    case 0x0000:
                        this.docPr.set_zoom_val(0);
                        break;
                    case 0x0001:
                        this.docPr.set_zoom_val(1);
                        break;
                    case 0x0002:
                        this.docPr.set_zoom_val(2);
                        break;
                    case 0x0003:
                        this.docPr.set_zoom_val(3);
                        break;
                    default:
                        if (Debug.DEBUG)Debug.ASSERT(false, "invalid viewzk(" + param + ")", true);
                        break;
                }
                break;
            case 10006:
                // Any nonzero parameter enables enforcement; e.g. 2 gives true and 0 gives false.
                this.get_documentProtection().setEnforcement(param != 0);
                break;
            case 10007:
                // Only 0 to 3 reach setEdit; other values leave the edit mode as it was.
                switch (param) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        this.get_documentProtection().setEdit(param);
                        break;
                    default:
                        Debug.ASSERT(param < 0 || param > 4,
                                "protection level \ubc94\uc704\uac00 \uc798\ubabb\ub418\uc5c8\uc2b5\ub2c8\ub2e4. (parameter : "
                                + param + ")");
                        break;
                }
                break;
            case 10010:
                // Inverted like the caps setting: parameter 0 keeps punctuation kerning on, as in
                // the constructor default, while 1 turns it off.
                if (param == 0) {
                    docPr.set_punctuationKerning(true);
                    break;
                }
                docPr.set_punctuationKerning(false);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


    /**
     * Lazily creates the footnote properties on docPr and returns the stored instance, so repeated
     * calls share one object and never replace settings made earlier.
     */
    private W_footnotePr make_footnotePr() {
        if (this.docPr.get_footnotePr() == null) {
            W_footnotePr pr = new W_footnotePr();
            docPr.set_footnotePr(pr);
        }
        return docPr.get_footnotePr();
    }

    /**
     * Endnote counterpart of make_footnotePr with the same create-once behaviour.
     */
    private W_endnotePr make_endnotePr() {
        if (this.docPr.get_endnotePr() == null) {
            W_endnotePr pr = new W_endnotePr();
            docPr.set_endnotePr(pr);
        }
        return docPr.get_endnotePr();
    }

    /**
     * Public, and even a call made only to read the object records document protection as
     * unsupported on the reader before creating or returning it.
     */
    public final W_documentProtection get_documentProtection() {
        reader.getUCS().setUnsupported(UnSupportedData.WRITE_DOCUMENT_PROTECTION);
        if (this.docPr.get_documentProtection() == null) {
            docPr.set_documentProtection(new W_documentProtection());
        }
        return docPr.get_documentProtection();
    }
}
