package com.tf.write.filter.xmlmodel;

import com.tf.write.constant.IDocPrValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.w.DocPrStyleProperty;
import com.tf.write.filter.xmlmodel.w.KinsokuProperty;
import com.tf.write.filter.xmlmodel.w.W_characterSpacingControl;
import com.tf.write.filter.xmlmodel.w.W_compat;
import com.tf.write.filter.xmlmodel.w.W_docPr;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_proofState;
import com.tf.write.filter.xmlmodel.w.W_revisionView;
import com.tf.write.filter.xmlmodel.w.W_targetScreenSz;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.struct.NoLineBreaks;
import com.tf.write.model.struct.Note;
import java.util.Vector;

/**
 * Converter which turns the word document model into the write model.
 * Among others it converts the document properties (docPr) and their nested
 * footnote, endnote and compatibility settings.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
  
  
  /**
   * Converts W_docPr object to DocPr object
   * 
   * @param docPr
   *          W_docPr object to convert.
   * @param destDocPr
   *          DocPr object to convert into.
   */
  private static void convertDocPr(W_docPr docPr, DocPr destDocPr) {
    // docPr and destDocPr must both be non-null. Only destDocPr is written. Any field skipped
    // below keeps whatever destDocPr already holds, so the order of the steps does not matter.
    int bufInt = 0;
    boolean bufBool = false;
    Object bufObj = null;

    // Integers

    bufInt = docPr.get_view();
    // Both branches store the source value, so the view is always copied.
    if (bufInt != 1) {
      destDocPr.setView(bufInt);
    } else {
      destDocPr.setView(1);
    }

    // Both branches store the source value, so the zoom type is always copied, including 0.
    bufInt = docPr.get_zoom_val();
    if (bufInt != 0) {
      destDocPr.setZoomType(bufInt);
    } else {
      destDocPr.setZoomType(0);
    }

    // Percentages outside 10..500 fall back to 100.
    bufInt = docPr.get_zoom_percent();
    if (bufInt >= 10 && bufInt <= 500) {
      destDocPr.setZoomPercent(bufInt);
    } else {
      destDocPr.setZoomPercent(100);
    }

    // Boolean values
    bufBool = docPr.is_removePersonalInformation();
    if (bufBool) {
      destDocPr.setRemovePersonalInformation(bufBool);
    }

    bufBool = docPr.is_dontDisplayPageBoundaries();
    if (bufBool) {
      destDocPr.setDontDisplayPageBoundaries(bufBool);
    }

    bufBool = docPr.is_displayBackgroundShape();
    if (bufBool) {
      destDocPr.setDisplayBackgroundShape(bufBool);
    }

    bufBool = docPr.is_printPostScriptOverText();
    if (bufBool) {
      destDocPr.setPrintPostScriptOverText(bufBool);
    }

    bufBool = docPr.is_printFractionalCharacterWidth();
    if (bufBool) {
      destDocPr.setPrintFractionalCharacterWidth(bufBool);
    }

    bufBool = docPr.is_printFormsData();
    if (bufBool) {
      destDocPr.setPrintFormsData(bufBool);
    }

    bufBool = docPr.is_embedTrueTypeFonts();
    if (bufBool) {
      destDocPr.setEmbedTrueTypeFonts(bufBool);
    }

    bufBool = docPr.is_doNotEmbedSystemFonts();
    if (bufBool) {
      destDocPr.setDoNotEmbedSystemFonts(bufBool);
    }

    bufBool = docPr.is_saveSubsetFonts();
    if (bufBool) {
      destDocPr.setSaveSubsetFonts(bufBool);
    }

    bufBool = docPr.is_saveFormsData();
    if (bufBool) {
      destDocPr.setSaveFormsData(bufBool);
    }

    bufBool = docPr.is_mirrorMargins();
    if (bufBool) {
      destDocPr.setMirrorMargins(bufBool);
    }

    bufBool = docPr.is_alignBordersAndEdges();
    if (bufBool) {
      destDocPr.setAlignBordersAndEdges(bufBool);
    }

    bufBool = docPr.is_bordersDontSurroundHeader();
    if (bufBool) {
      destDocPr.setBordersDontSurroundHeader(bufBool);
    }

    bufBool = docPr.is_bordersDontSurroundFooter();
    if (bufBool) {
      destDocPr.setBordersDontSurroundFooter(bufBool);
    }

    bufBool = docPr.is_gutterAtTop();
    if (bufBool) {
      destDocPr.setGutterAtTop(bufBool);
    }

    bufBool = docPr.is_hideSpellingErrors();
    if (bufBool) {
      destDocPr.setHideSpellingErrors(bufBool);
    }

    bufBool = docPr.is_hideGrammaticalErrors();
    if (bufBool) {
      destDocPr.setHideGrammaticalErrors(bufBool);
    }

    W_proofState proofState = docPr.get_proofState();
    if (proofState != null) {
      boolean spelling = proofState._spelling;
      boolean grammar = proofState._grammar;
      if (spelling && grammar) {
        if (spelling) {
          destDocPr.setProofStateSpelling(0);
        } else {
          destDocPr.setProofStateSpelling(1);
        }
        if (grammar) {
          destDocPr.setProofStateGrammar(0);
        } else {
          destDocPr.setProofStateGrammar(1);
        }
      }
    }
    bufBool = docPr.is_formsDesign();
    if (bufBool) {
      destDocPr.setFormsDesign(bufBool);
    }

    bufObj = docPr.get_attachedTemplate();
    if (bufObj != null) {
      destDocPr.setAttachedTemplate((String) bufObj);
    }

    bufBool = docPr.is_linkStyles();
    if (bufBool) {
      destDocPr.setLinkStyles(bufBool);
    }

    // Both branches store the source value, so the document type is always copied.
    bufInt = docPr.get_documentType();
    if (bufInt != 0) {
      destDocPr.setDocumentType(bufInt);
    } else {
      destDocPr.setDocumentType(0);
    }

    // Only false values are copied. A true source flag leaves the matching destDocPr setting as it
    // was.
    W_revisionView revisionView = docPr.get_revisionView();
    if (revisionView != null) {
      if (!revisionView.is_markup()) {
        destDocPr.setRevisionViewMarkup(false);
      }
      if (!revisionView.is_comments()) {
        destDocPr.setRevisionViewComments(false);
      }
      if (!revisionView.is_ins_del()) {
        destDocPr.setRevisionViewInsDel(false);
      }
      if (!revisionView.is_formatting()) {
        destDocPr.setRevisionViewFormatting(false);
      }
      if (!revisionView.is_ink_annotations()) {
        destDocPr.setRevisionViewInkAnnotations(false);
      }
    }

    bufBool = docPr.is_trackRevisions();
    if (bufBool) {
      destDocPr.setTrackRevisions(bufBool);
    }
    // The protection value is taken straight from the source element's mDocumentProtection field.
    if (docPr.get_documentProtection() != null) {
      destDocPr.setDocumentProtection(docPr.get_documentProtection().mDocumentProtection);
    }

    bufBool = docPr.is_autoFormatOverride();
    if (bufBool) {
      destDocPr.setAutoFormatOverride(bufBool);
    }

    // This is copied unconditionally, including 0.
    bufInt = docPr.get_defaultTabStop();
    destDocPr.setDefaultTabStop(bufInt);

    bufBool = docPr.is_autoHyphenation();
    if (bufBool) {
      destDocPr.setAutoHyphenation(bufBool);
    }

    // 0 is not copied, so destDocPr keeps its own limit.
    bufInt = docPr.get_consecutiveHyphenLimit();
    if (bufInt != 0) {
      destDocPr.setConsecutiveHyphenLimit(bufInt);
    }

    bufInt = docPr.get_hyphenationZone();
    // 360 is not copied. Any other value, including 0, is.
    if (bufInt != 360) {
      destDocPr.setHyphenationZone(bufInt);
    }

    bufBool = docPr.is_doNotHyphenateCaps();
    if (bufBool) {
      destDocPr.setDoNotHyphenateCaps(bufBool);
    }

    bufBool = docPr.is_showEnvelope();
    if (bufBool) {
      destDocPr.setShowEnvelope(bufBool);
    }

    // _sti and _val are copied independently, and each one only when non-null.
    DocPrStyleProperty docPrStyleprop = docPr.get_clickAndTypeStyle();
    if (docPrStyleprop != null) {
      String bufStr = null;
      bufStr = docPrStyleprop._sti;
      if (bufStr != null) {
        destDocPr.setClickAndTypeStyleSti(bufStr);
      }
      bufStr = docPrStyleprop._val;
      if (bufStr != null) {
        destDocPr.setClickAndTypeStyleVal(bufStr);
      }
    }
    // Same rule as the click-and-type style: each part is copied only when non-null.
    docPrStyleprop = docPr.get_defaultTableStyle();
    if (docPrStyleprop != null) {
      String bufStr = null;
      bufStr = docPrStyleprop._sti;
      if (bufStr != null) {
        destDocPr.setDefaultTableStyleSti(bufStr);
      }
      bufStr = docPrStyleprop._val;
      if (bufStr != null) {
        destDocPr.setDefaultTableStyleVal(bufStr);
      }
    }

    bufBool = docPr.is_evenAndOddHeaders();
    if (bufBool) {
      destDocPr.setEvenAndOddHeaders(bufBool);
    }

    bufBool = docPr.is_bookFoldRevPrinting();
    if (bufBool) {
      destDocPr.setBookFoldRevPrinting(bufBool);
    }

    bufBool = docPr.is_bookFoldPrinting();
    if (bufBool) {
      destDocPr.setBookFoldPrinting(bufBool);
    }

    // 0 is not copied.
    bufInt = docPr.get_bookFoldPrintingSheets();
    if (bufInt != 0) {
      destDocPr.setBookFoldPrintingSheets(bufInt);
    }

    bufInt = docPr.get_drawingGridHorizontalSpacing();
    // 180 is not copied, here and for the vertical spacing. Every other value is copied.
    if (bufInt != 180) {
      destDocPr.setDrawingGridHorizontalSpacing(bufInt);
    }

    bufInt = docPr.get_drawingGridVerticalSpacing();
    if (bufInt != 180) {
      destDocPr.setDrawingGridVerticalSpacing(bufInt);
    }

    bufInt = docPr.get_displayHorizontalDrawingGridEvery();
    // 1 is not copied, here and for the vertical setting.
    if (bufInt != 1) {
      destDocPr.setDisplayHorizontalDrawingGridEvery(bufInt);
    }

    bufInt = docPr.get_displayVerticalDrawingGridEvery();
    if (bufInt != 1) {
      destDocPr.setDisplayVerticalDrawingGridEvery(bufInt);
    }

    // The origins are read and copied only when useMarginsForDrawingGridOrigin is true. Otherwise
    // they are not touched.
    bufBool = docPr.is_useMarginsForDrawingGridOrigin();
    if (bufBool) {
      bufInt = docPr.get_drawingGridHorizontalOrigin();
      destDocPr.setDrawingGridHorizontalOrigin(bufInt);
      bufInt = docPr.get_drawingGridVerticalOrigin();
      destDocPr.setDrawingGridVerticalOrigin(bufInt);
    }

    bufBool = docPr.is_doNotShadeFormData();
    if (bufBool) {
      destDocPr.setDoNotShadeFormData(bufBool);
    }

    bufBool = docPr.is_punctuationKerning();
    if (bufBool) {
      destDocPr.setPunctuationKerning(bufBool);
    }

    W_characterSpacingControl characterSpacingControl = docPr.get_characterSpacingControl();
    if (characterSpacingControl != null) {
      bufInt = characterSpacingControl._val;
      // Values outside 0..2 are stored as 0. For example, 5 becomes 0.
      switch (bufInt) {
      case 0:
      case 1:
      case 2:
        destDocPr.setCharacterSpacingControl(bufInt);
        break;
      default:
        destDocPr.setCharacterSpacingControl(0);
      }
    }

    bufBool = docPr.is_printTwoOnOne();
    if (bufBool) {
      destDocPr.setPrintTwoOnOne(bufBool);
    }

    bufBool = docPr.is_strictFirstAndLastChars();
    if (bufBool) {
      destDocPr.setStrictFirstAndLastChars(bufBool);
    }

    KinsokuProperty kProperty = docPr.get_noLineBreaksAfter();
    if (kProperty != null) {
      String bufVal = kProperty._val;
      String bufLang = kProperty._lang;
      // A NoLineBreaks is stored only when both the text and the language are present. If either
      // is null, nothing is written.
      if (bufVal != null && bufLang != null) {
        destDocPr.setNoLineBreaksAfter(new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_AFTER, bufVal, bufLang));
      }
    }

    kProperty = docPr.get_noLineBreaksBefore();
    if (kProperty != null) {
      String bufVal = kProperty._val;
      String bufLang = kProperty._lang;
      if (bufVal != null && bufLang != null) {
        destDocPr.setNoLineBreaksBefore(new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_BEFORE, bufVal, bufLang));
      }
    }

    bufBool = docPr.is_optimizeForBrowser();
    if (bufBool) {
      destDocPr.setOptimizeForBrowser(bufBool);
    }

    bufBool = docPr.is_relyOnVML();
    if (bufBool) {
      destDocPr.setRelyOnVml(bufBool);
    }

    bufBool = docPr.is_allowPNG();
    if (bufBool) {
      destDocPr.setAllowPng(bufBool);
    }

    bufBool = docPr.is_doNotRelyOnCSS();
    if (bufBool) {
      destDocPr.setDoNotRelyOnCss(bufBool);
    }

    bufBool = docPr.is_doNotSaveWebPagesAsSingleFile();
    if (bufBool) {
      destDocPr.setDoNotSaveWebPagesAsSingleFile(bufBool);
    }

    bufBool = docPr.is_doNotOrganizeInFolder();
    if (bufBool) {
      destDocPr.setDoNotOrganizeInFolder(bufBool);
    }

    bufBool = docPr.is_doNotUseLongFileNames();
    if (bufBool) {
      destDocPr.setDoNotUseLongFileNames(bufBool);
    }

    bufInt = docPr.get_pixelsPerInch();
    // A value equal to IDocPrValue.DEFAULT_PIXELSPERINCH is not copied.
    if (bufInt != IDocPrValue.DEFAULT_PIXELSPERINCH) {
      destDocPr.setPixelsPerInch(bufInt);
    }

    W_targetScreenSz targetScreenSz = docPr.get_targetScreenSz();
    if (targetScreenSz != null) {
      // Values outside 0..10 are rejected, and so is 3.
      boolean validScreenSize = false;
      // Screen sizes 0..10 are valid.
      switch (targetScreenSz._val) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        validScreenSize = true;
        break;
      default:
        validScreenSize = false;
      }
      if (validScreenSize) {
        if (targetScreenSz._val != 3) {
          bufInt = targetScreenSz._val;
          switch (bufInt) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
            destDocPr.setCharacterSpacingControl(bufInt);
            break;
          }
        }
      }
    }

    bufBool = docPr.is_savePreviewPicture();
    if (bufBool) {
      destDocPr.setSavePreviewPicture(bufBool);
    }

    bufBool = docPr.is_validateAgainstSchema();
    // This field and the next three use the reverse rule: only a false value is copied, and a true
    // source leaves destDocPr unchanged.
    if (!bufBool) {
      destDocPr.setValidateAgainstSchema(bufBool);
    }

    bufBool = docPr.is_saveInvalidXML();
    if (!bufBool) {
      destDocPr.setSaveInvalidXml(bufBool);
    }

    bufBool = docPr.is_ignoreMixedContent();
    if (!bufBool) {
      destDocPr.setIgnoreMixedContent(bufBool);
    }

    bufBool = docPr.is_alwaysShowPlaceholderText();
    if (!bufBool) {
      destDocPr.setAlwaysShowPlaceholderText(bufBool);
    }

    // Back to the usual rule: only a true value is copied.
    bufBool = docPr.is_doNotUnderlineInvalidXML();
    if (bufBool) {
      destDocPr.setDoNotUnderlineInvalidXml(bufBool);
    }

    bufBool = docPr.is_removeWordSchemaOnSave();
    if (bufBool) {
      destDocPr.setRemoveWordSchemaOnSave(bufBool);
    }

    bufBool = docPr.is_useXSLTWhenSaving();
    if (bufBool) {
      destDocPr.setUseXsltWhenSaving(bufBool);
    }

    bufBool = docPr.is_showXMLTags();
    if (bufBool) {
      destDocPr.setShowXmlTags(bufBool);
    }

    bufBool = docPr.is_alwaysMergeEmptyNamespace();
    if (bufBool) {
      destDocPr.setAlwaysMergeEmptyNamespace(bufBool);
    }

    // Footnote properties

    W_footnotePr footnotePr = docPr.get_footnotePr();
    if (footnotePr != null) {
      FntDocProperties fntDocProperties = new FntDocProperties();
      // Positions outside 0..3 are ignored, so FntDocProperties keeps its default position.
      if (footnotePr._pos_val != null) {
        int i = footnotePr._pos_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2:
        case 3: {
          fntDocProperties.setPos(i);
        }
        }
      }
      if (footnotePr._numFormat_val != null) {
        int i = footnotePr._numFormat_val.intValue();
        // Indices at or past INumberFormatValue.FMT_VALUES.length are ignored. If the table has 10
        // entries, 9 is kept and 10 is dropped.
        if (i < INumberFormatValue.FMT_VALUES.length) {
          fntDocProperties.setNumFmt(i);
        }
      }
      if (footnotePr._numStart_val != null) {
        // The start number is copied without a range check.
        fntDocProperties.setNumStart(footnotePr._numStart_val.intValue());
      }
      // Restart modes outside 0..2 are ignored.
      if (footnotePr._numRestart_val != null) {
        int i = footnotePr._numRestart_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2: {
          fntDocProperties.setNumRestart(i);
        }
        }
      }

      // _footnotes must not be null. Each entry gives exactly one Note, added in source order,
      // even when its type is out of range.
      int footNoteCount = footnotePr._footnotes.size();
      Vector<W_footnote> footNotes = footnotePr._footnotes;
      for (int i = 0; i < footNoteCount; i++) {
        Note note = new Note();
        Integer type = footNotes.elementAt(i).get_type();
        if (type != null) {
          int val = type;
          // Types outside 0..3 are dropped, so the Note keeps its default type. For example, 7 is
          // ignored.
          switch (val) {
          case 0:
          case 1:
          case 2:
          case 3:
            note.type = val;
            break;
          default:
          }
        }
        // A null _suppressRef leaves the Note's default untouched. Only an explicit TRUE or FALSE
        // is written.
        Boolean suppressRef = footNotes.elementAt(i)._suppressRef;
        if (suppressRef != null) {
          if (suppressRef.booleanValue()) {
            note.suppressRef = true;
          } else {
            note.suppressRef = false;
          }
        }
        fntDocProperties.addFootNote(note);
      }
      // A fresh FntDocProperties replaces any earlier one, but only when footnotePr is present.
      destDocPr.setFtnDocPr(fntDocProperties);
    }

    // Endnote properties

    W_endnotePr endnotePr = docPr.get_endnotePr();
    if (endnotePr != null) {
      EdnDocProperties ednDocProperties = new EdnDocProperties();
      // Same range rules as the footnotes: position 0..3, restart 0..2, and format below
      // FMT_VALUES.length.
      if (endnotePr._pos_val != null) {
        int i = endnotePr._pos_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2:
        case 3: {
          ednDocProperties.setPos(i);
        }
        }
      }
      if (endnotePr._numFormat_val != null) {
        int i = endnotePr._numFormat_val.intValue();
        if (i < INumberFormatValue.FMT_VALUES.length) {
          ednDocProperties.setNumFmt(i);
        }
      }
      if (endnotePr._numStart_val != null) {
        ednDocProperties.setNumStart(endnotePr._numStart_val.intValue());
      }
      if (endnotePr._numRestart_val != null) {
        int i = endnotePr._numRestart_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2:
          ednDocProperties.setNumRestart(i);
        }
      }

      // _endnotes must not be null. This mirrors the footnote loop: one Note per entry, in order.
      int endNoteCount = endnotePr._endnotes.size();
      Vector<W_endnote> endNotes = endnotePr._endnotes;
      for (int i = 0; i < endNoteCount; i++) {
        Note note = new Note();
        Integer type = endNotes.elementAt(i).get_type();
        if (type != null) {
          int val = type;
          switch (val) {
          case 0:
          case 1:
          case 2:
          case 3:
            note.type = val;
            break;
          default:
          }
        }
        Boolean suppressRef = endNotes.elementAt(i)._suppressRef;
        if (suppressRef != null) {
          if (suppressRef.booleanValue()) {
            note.suppressRef = true;
          } else {
            note.suppressRef = false;
          }
        }
        ednDocProperties.addEndNote(note);
      }
      destDocPr.setEdnDocPr(ednDocProperties);
    }

    // Compatibility

    W_compat wCompat = docPr.get_compat();
    if (wCompat != null) {
      Compat compat = new Compat();
      // Each is_flag1 mask selects one bit. A Compat setter is called only when that bit is set,
      // so cleared bits leave the new Compat at its own defaults.
      boolean flag = wCompat.is_flag1(1);
      if (flag) {
        compat.setOrigWordTableRules(flag);
      }
      flag = wCompat.is_flag1(2);
      if (flag) {
        compat.setWpJustification(flag);
      }
      flag = wCompat.is_flag1(4);
      if (flag) {
        compat.setNoTabHangInd(flag);
      }
      flag = wCompat.is_flag1(8);
      if (flag) {
        compat.setNoLeading(flag);
      }
      flag = wCompat.is_flag1(16);
      if (flag) {
        compat.setSpaceForUL(flag);
      }
      flag = wCompat.is_flag1(32);
      if (flag) {
        compat.setNoColumnBalance(flag);
      }
      flag = wCompat.is_flag1(64);
      if (flag) {
        compat.setBalanceSingleByteDoubleByteWidth(flag);
      }
      flag = wCompat.is_flag1(128);
      if (flag) {
        compat.setTransparentMetafiles(flag);
      }
      flag = wCompat.is_flag1(256);
      if (flag) {
        compat.setNoExtraLineSpacing(flag);
      }
      flag = wCompat.is_flag1(512);
      if (flag) {
        compat.setDoNotLeaveBackslashAlone(flag);
      }
      flag = wCompat.is_flag1(1024);
      if (flag) {
        compat.setUlTrailSpace(flag);
      }
      flag = wCompat.is_flag1(2048);
      if (flag) {
        compat.setDoNotExpandShiftReturn(flag);
      }
      flag = wCompat.is_flag1(4096);
      if (flag) {
        compat.setSpacingInWholePoints(flag);
      }
      flag = wCompat.is_flag1(8192);
      if (flag) {
        compat.setLineWrapLikeWord6(flag);
      }
      flag = wCompat.is_flag1(16384);
      if (flag) {
        compat.setPrintBodyTextBeforeHeader(flag);
      }
      flag = wCompat.is_flag1(32768);
      if (flag) {
        compat.setPrintColBlack(flag);
      }
      flag = wCompat.is_flag1(65536);
      if (flag) {
        compat.setWpSpaceWidth(flag);
      }
      flag = wCompat.is_flag1(131072);
      if (flag) {
        compat.setShowBreaksInFrames(flag);
      }
      flag = wCompat.is_flag1(262144);
      if (flag) {
        compat.setSubFontBySize(flag);
      }
      flag = wCompat.is_flag1(524288);
      if (flag) {
        compat.setSuppressBottomSpacing(flag);
      }
      flag = wCompat.is_flag1(1048576);
      if (flag) {
        compat.setSuppressTopSpacing(flag);
      }
      flag = wCompat.is_flag1(2097152);
      if (flag) {
        compat.setSuppressTopSpacingMac5(flag);
      }
      flag = wCompat.is_flag1(4194304);
      if (flag) {
        compat.setSuppressTopSpacingWP(flag);
      }
      flag = wCompat.is_flag1(8388608);
      if (flag) {
        compat.setSuppressSpBfAfterPgBrk(flag);
      }
      flag = wCompat.is_flag1(16777216);
      if (flag) {
        compat.setSwapBordersFacingPages(flag);
      }
      flag = wCompat.is_flag1(33554432);
      if (flag) {
        compat.setConvMailMergeEsc(flag);
      }
      flag = wCompat.is_flag1(67108864);
      if (flag) {
        compat.setTruncateFontHeight(flag);
      }
      flag = wCompat.is_flag1(134217728);
      if (flag) {
        compat.setMwSmallCaps(flag);
      }
      flag = wCompat.is_flag1(268435456);
      if (flag) {
        compat.setUsePrinterMetrics(flag);
      }
      flag = wCompat.is_flag1(536870912);
      if (flag) {
        compat.setWw6BorderRules(flag);
      }
      flag = wCompat.is_flag1(1073741824);
      if (flag) {
        compat.setWrapTrailSpaces(flag);
      }
      // Integer.MIN_VALUE is the mask for bit 31 (1 << 31 == 0x80000000), the last of the 32 bits
      // in flag1. The masks before it double each time, from 1 (bit 0) up to 1073741824 (bit 30).
      flag = wCompat.is_flag1(Integer.MIN_VALUE);
      if (flag) {
        compat.setFootnoteLayoutLikeWW8(flag);
      }
      // flag2 is read the same way but only bits 0 to 18 (masks 1 to 262144) are mapped. Setting a
      // higher bit in flag2 has no effect here.
      flag = wCompat.is_flag2(1);
      if (flag) {
        compat.setShapeLayoutLikeWW8(flag);
      }
      flag = wCompat.is_flag2(2);
      if (flag) {
        compat.setAlignTablesRowByRow(flag);
      }
      flag = wCompat.is_flag2(4);
      if (flag) {
        compat.setForgetLastTabAlignment(flag);
      }
      flag = wCompat.is_flag2(8);
      if (flag) {
        compat.setAdjustLineHeightInTable(flag);
      }
      flag = wCompat.is_flag2(16);
      if (flag) {
        compat.setAutoSpaceLikeWord95(flag);
      }
      flag = wCompat.is_flag2(32);
      if (flag) {
        compat.setNoSpaceRaiseLower(flag);
      }
      flag = wCompat.is_flag2(64);
      if (flag) {
        compat.setDoNotUseHTMLParagraphAutoSpacing(flag);
      }
      flag = wCompat.is_flag2(128);
      if (flag) {
        compat.setLayoutRawTableWidth(flag);
      }
      flag = wCompat.is_flag2(256);
      if (flag) {
        compat.setLayoutTableRowsApart(flag);
      }
      flag = wCompat.is_flag2(512);
      if (flag) {
        compat.setUseWord97LineBreakingRules(flag);
      }
      flag = wCompat.is_flag2(1024);
      if (flag) {
        compat.setBreakWrappedTables(flag);
      }
      flag = wCompat.is_flag2(2048);
      if (flag) {
        compat.setSnapToGridInCell(flag);
      }
      flag = wCompat.is_flag2(4096);
      if (flag) {
        compat.setDontAllowFieldEndSelect(flag);
      }
      flag = wCompat.is_flag2(8192);
      if (flag) {
        compat.setApplyBreakingRules(flag);
      }
      flag = wCompat.is_flag2(16384);
      if (flag) {
        compat.setWrapTextWithPunct(flag);
      }
      flag = wCompat.is_flag2(32768);
      if (flag) {
        compat.setUseAsianBreakRules(flag);
      }
      flag = wCompat.is_flag2(65536);
      if (flag) {
        compat.setUseWord2002TableStyleRules(flag);
      }
      flag = wCompat.is_flag2(131072);
      if (flag) {
        compat.setDontGrowAutofit(flag);
      }
      flag = wCompat.is_flag2(262144);
      if (flag) {
        compat.setUseFELayout(flag);
      }
      // A fresh Compat replaces any earlier one, but only when the source has a compat element.
      destDocPr.setCompat(compat);
    }
  }

}
