/*
 * Holds document-wide settings as a flat record spread over three stores from the Properties base
 * class: an int array, one long bitmask for on/off flags, and an Object array. Each setter writes
 * its slot and then reports a key to the base class, so that remove can later reset that slot and
 * withdraw the key. Getters read the slot directly and never check whether its key was reported.
 * Int keys are the bare slot index, flag keys are 0x20000000 plus the bit number, and object keys
 * are 0x40000000 plus the slot, with the four size methods at the end giving how many keys of each
 * kind exist.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.DocumentProtection;
import com.tf.write.model.struct.NoLineBreaks;

/**
 * Slot numbers are fixed only by the literals in each accessor pair, so a setter and its getter
 * must use the same slot or mask, and the key passed to the defined call must encode that same
 * slot; otherwise remove would clear a different value than the one the setter wrote.
 */
public final class DocPr extends Properties {
	
	/**
	 * Seeds the default tab stop with 800 without reporting key 9, so a fresh instance reads 800
	 * from getDefaultTabStop while the key stays undefined; remove restores the same 800 for key
	 * 9, and the two values must be changed together.
	 */
	protected final void initFields() {
        ints[9] = 800;
	}
    
    public final void setView(int view) {
        // Int setters store first and define second; since an int key is the bare slot index, key
        // 0 names ints[0].
        ints[0] = view;
        definedInt(0);
    }
    
    public final int getView() {
        // Returns 0 when never set, because the getter does not consult the base class's
        // defined-key record; an explicit 0 and an unset view look the same here.
        return ints[0];
    }
    
    public final void setZoomType(int zoomType) {
        // Slot 1 and key 1 go together, the same pattern as every int setter in this class.
        ints[1] = zoomType;
        definedInt(1);
    }
    
    public final int getZoomType() {
        return ints[1];
    }
    
    public final void setZoomPercent(int zoomPercent) {
        // Slot 2 and key 2; no range check is made, so any int, including zero or a negative
        // value, is stored as given.
        ints[2] = zoomPercent;
        definedInt(2);
    }
    
    public final int getZoomPercent() {
        return ints[2];
    }

    public final void setRemovePersonalInformation(boolean removePersonalInformation) { 
        // Bit 0 of booleans holds this flag; OR with the mask sets it and AND with the complement
        // clears it, leaving every other flag untouched.
        if (removePersonalInformation) booleans |= 0x1L;
        else booleans &= ~0x1L;
        // The key is defined for both true and false, so an explicit false is kept apart from a
        // flag that was never set; the low part of the key, 0, is the bit number remove uses to
        // rebuild the mask.
        definedBoolean(0x20000000); 
    }
    
    /**
     * The > 0 test works because every flag mask in this class lies at or below bit 56, so the
     * masked long is positive whenever the bit is set; a flag at bit 63 would read as negative and
     * test false.
     */
    public final boolean getRemovePersonalInformation() { return (booleans & 0x1L) > 0; }

    

    public final void setDontDisplayPageBoundaries(boolean dontDisplayPageBoundaries) { 
        if (dontDisplayPageBoundaries) booleans |= 0x2L;
        else booleans &= ~0x2L;
        definedBoolean(0x20000001); 
    }
    
    public final boolean getDontDisplayPageBoundaries() { return (booleans & 0x2L) > 0; }

    

    public final void setDisplayBackgroundShape(boolean displayBackgroundShape) { 
        if (displayBackgroundShape) booleans |= 0x4L;
        else booleans &= ~0x4L;
        definedBoolean(0x20000002); 
    }
    
    public final boolean getDisplayBackgroundShape() { return (booleans & 0x4L) > 0; }

    

    public final void setPrintPostScriptOverText(boolean printPostScriptOverText) { 
        if (printPostScriptOverText) booleans |= 0x8L;
        else booleans &= ~0x8L;
        definedBoolean(0x20000003); 
    }
    
    public final boolean getPrintPostScriptOverText() { return (booleans & 0x8L) > 0; }

    

    public final void setPrintFractionalCharacterWidth(boolean printFractionalCharacterWidth) { 
        if (printFractionalCharacterWidth) booleans |= 0x10L;
        else booleans &= ~0x10L;
        definedBoolean(0x20000004); 
    }
    
    public final boolean getPrintFractionalCharacterWidth() { return (booleans & 0x10L) > 0; }

    

    public final void setPrintFormsData(boolean printFormsData) { 
        if (printFormsData) booleans |= 0x20L;
        else booleans &= ~0x20L;
        definedBoolean(0x20000005); 
    }
    
    public final boolean getPrintFormsData() { return (booleans & 0x20L) > 0; }

    

    public final void setEmbedTrueTypeFonts(boolean embedTrueTypeFonts) { 
        if (embedTrueTypeFonts) booleans |= 0x40L;
        else booleans &= ~0x40L;
        definedBoolean(0x20000006); 
    }
    
    public final boolean getEmbedTrueTypeFonts() { return (booleans & 0x40L) > 0; }

    

    public final void setDoNotEmbedSystemFonts(boolean doNotEmbedSystemFonts) { 
        if (doNotEmbedSystemFonts) booleans |= 0x80L;
        else booleans &= ~0x80L;
        definedBoolean(0x20000007); 
    }
    
    public final boolean getDoNotEmbedSystemFonts() { return (booleans & 0x80L) > 0; }

    

    public final void setSaveSubsetFonts(boolean saveSubsetFonts) { 
        if (saveSubsetFonts) booleans |= 0x100L;
        else booleans &= ~0x100L;
        definedBoolean(0x20000008); 
    }
    
    public final boolean getSaveSubsetFonts() { return (booleans & 0x100L) > 0; }

    

    public final void setSaveFormsData(boolean saveFormsData) { 
        if (saveFormsData) booleans |= 0x200L;
        else booleans &= ~0x200L;
        definedBoolean(0x20000009); 
    }
    
    public final boolean getSaveFormsData() { return (booleans & 0x200L) > 0; }

    

    public final void setMirrorMargins(boolean mirrorMargins) { 
        if (mirrorMargins) booleans |= 0x400L;
        else booleans &= ~0x400L;
        // Bit 10 (mask 0x400) pairs with key 0x2000000a: remove(0x2000000a) takes 0x2000000a &
        // 0x1fffffff = 10 and clears 1L << 10 = 0x400, the same bit set here.
        definedBoolean(0x2000000a); 
    }
    
    public final boolean getMirrorMargins() { return (booleans & 0x400L) > 0; }

    

    public final void setAlignBordersAndEdges(boolean alignBordersAndEdges) { 
        if (alignBordersAndEdges) booleans |= 0x800L;
        else booleans &= ~0x800L;
        definedBoolean(0x2000000b); 
    }
    
    public final boolean getAlignBordersAndEdges() { return (booleans & 0x800L) > 0; }

    

    public final void setBordersDontSurroundHeader(boolean bordersDontSurroundHeader) { 
        if (bordersDontSurroundHeader) booleans |= 0x1000L;
        else booleans &= ~0x1000L;
        definedBoolean(0x2000000c); 
    }
    
    public final boolean getBordersDontSurroundHeader() { return (booleans & 0x1000L) > 0; }

    

    public final void setBordersDontSurroundFooter(boolean bordersDontSurroundFooter) { 
        if (bordersDontSurroundFooter) booleans |= 0x2000L;
        else booleans &= ~0x2000L;
        definedBoolean(0x2000000d); 
    }
    
    public final boolean getBordersDontSurroundFooter() { return (booleans & 0x2000L) > 0; }

    

    public final void setGutterAtTop(boolean gutterAtTop) { 
        if (gutterAtTop) booleans |= 0x4000L;
        else booleans &= ~0x4000L;
        definedBoolean(0x2000000e); 
    }
    
    public final boolean getGutterAtTop() { return (booleans & 0x4000L) > 0; }

    

    public final void setHideSpellingErrors(boolean hideSpellingErrors) { 
        if (hideSpellingErrors) booleans |= 0x8000L;
        else booleans &= ~0x8000L;
        definedBoolean(0x2000000f); 
    }
    
    public final boolean getHideSpellingErrors() { return (booleans & 0x8000L) > 0; }

    

    public final void setHideGrammaticalErrors(boolean hideGrammaticalErrors) { 
        if (hideGrammaticalErrors) booleans |= 0x10000L;
        else booleans &= ~0x10000L;
        definedBoolean(0x20000010); 
    }
    
    public final boolean getHideGrammaticalErrors() { return (booleans & 0x10000L) > 0; }

    

    public final void setActiveWritingStyleAppName(String activeWritingStyleAppName) { 
        // Object slot 0 pairs with key 0x40000000; storing null still defines the key, since the
        // defined call does not look at the value.
        objects[0] = activeWritingStyleAppName; 
        definedObject(0x40000000); 
    }
    
    /**
     * Flag bits and object slots are numbered apart, so this flag sits at bit 17 (mask 0x20000,
     * key 0x20000011) while its string neighbours use object slots 0 and 1.
     */
    public final void setActiveWritingStyleCheckStyle(boolean activeWritingStyleCheckStyle) {
        if (activeWritingStyleCheckStyle) booleans |= 0x20000L;
        else booleans &= ~0x20000L;
        definedBoolean(0x20000011);
    }

    

    public final void setActiveWritingStyleLang(String activeWritingStyleLang) { 
        objects[1] = activeWritingStyleLang; 
        definedObject(0x40000001); 
    }

    

    public final void setActiveWritingStyleVendorID(int activeWritingStyleVendorID) {
        ints[3] = activeWritingStyleVendorID;
        definedInt(3);
    }
    
    /**
     * This writes int slot 4 and defines key 4. That is apart from the slot and key used by
     * setActiveWritingStyleVendorID, so both values are kept.
     */
    public final void setActiveWritingStyleDLLVersion(int activeWritingStyleDllVersion) {
        ints[4] = activeWritingStyleDllVersion;
        definedInt(4);
    }

    

    public final void setActiveWritingStyleNlCheck(boolean activeWritingStyleNlCheck) { 
        if (activeWritingStyleNlCheck) booleans |= 0x40000L;
        else booleans &= ~0x40000L;
        definedBoolean(0x20000012); 
    }
    

    public final void setActiveWritingStyleOptionSet(int activeWritingStyleOptionSet) { 
        // Int slot 5 with key 5.
        ints[5] = activeWritingStyleOptionSet; 
        definedInt(5); 
    }

    

    public final void setProofStateSpelling(int proofStateSpelling) { 
        // Int slot 6 with key 6; getProofStateSpelling reads the same slot and returns 0 while it
        // is unset.
        ints[6] = proofStateSpelling; 
        definedInt(6); 
    }
    
    public final int getProofStateSpelling() { return ints[6]; }

    

    public final void setProofStateGrammar(int proofStateGrammar) { 
        // Int slot 7 with key 7, next to the spelling state in slot 6.
        ints[7] = proofStateGrammar; 
        definedInt(7); 
    }
    
    public final int getProofStateGrammar() { return ints[7]; }

    

    public final void setFormsDesign(boolean formsDesign) { 
        if (formsDesign) booleans |= 0x80000L;
        else booleans &= ~0x80000L;
        definedBoolean(0x20000013); 
    }
    
    public final boolean getFormsDesign() { return (booleans & 0x80000L) > 0; }

    

    public final void setAttachedTemplate(String attachedTemplate) { 
        // Object slot 2 with key 0x40000002.
        objects[2] = attachedTemplate; 
        definedObject(0x40000002); 
    }
    
    /**
     * The cast holds because objects[2] is written only by setAttachedTemplate, which takes a
     * String, and by remove, which sets it to null; the result is null while unset.
     */
    public final String getAttachedTemplate() { return (String)objects[2]; }
    

    public final void setLinkStyles(boolean linkStyles) { 
        if (linkStyles) booleans |= 0x100000L;
        else booleans &= ~0x100000L;
        definedBoolean(0x20000014); 
    }
    
    public final boolean getLinkStyles() { return (booleans & 0x100000L) > 0; }

    

    public final void setStylePaneFormatFilter(String stylePaneFormatFilter) { 
        objects[3] = stylePaneFormatFilter; 
        definedObject(0x40000003); 
    }
    

    public final void setDocumentType(int documentType) {
        // Int slot 8 with key 8.
        ints[8] = documentType;
        definedInt(8);
    }
    
    public final int getDocumentType() { return ints[8]; }

    

    public final void setRevisionViewMarkup(boolean revisionViewMarkup) { 
        // The five revision view flags take consecutive bits 21 to 25 with keys 0x20000015 to
        // 0x20000019, each set or cleared on its own.
        if (revisionViewMarkup) booleans |= 0x200000L;
        else booleans &= ~0x200000L;
        definedBoolean(0x20000015); 
    }
    

    public final void setRevisionViewComments(boolean revisionViewComments) { 
        if (revisionViewComments) booleans |= 0x400000L;
        else booleans &= ~0x400000L;
        definedBoolean(0x20000016); 
    }
    

    public final void setRevisionViewInsDel(boolean revisionViewInsDel) { 
        if (revisionViewInsDel) booleans |= 0x800000L;
        else booleans &= ~0x800000L;
        definedBoolean(0x20000017); 
    }
    
    public final void setRevisionViewFormatting(boolean revisionViewFormatting) {
        if (revisionViewFormatting) booleans |= 0x1000000L;
        else booleans &= ~0x1000000L;
        definedBoolean(0x20000018);
    }
    
    public final void setRevisionViewInkAnnotations(boolean revisionViewInkAnnotations) {
        if (revisionViewInkAnnotations) booleans |= 0x2000000L;
        else booleans &= ~0x2000000L;
        definedBoolean(0x20000019);
    }

    

    public final void setTrackRevisions(boolean trackRevisions) { 
        if (trackRevisions) booleans |= 0x4000000L;
        else booleans &= ~0x4000000L;
        definedBoolean(0x2000001a); 
    }
    
    public final boolean getTrackRevisions() { return (booleans & 0x4000000L) > 0; }

    

    public final void setDocumentProtection(DocumentProtection documentProtection) { 
        // The reference is stored as given, so later changes to the passed object show through
        // getDocumentProtection; the low part of key 0x4000000e, 14, is the index remove nulls.
        objects[14] = documentProtection; 
        definedObject(0x4000000e); 
    }
    
    public final DocumentProtection getDocumentProtection() { return (DocumentProtection)objects[14]; }

    

    public final void setAutoFormatOverride(boolean autoFormatOverride) { 
        if (autoFormatOverride) booleans |= 0x8000000L;
        else booleans &= ~0x8000000L;
        definedBoolean(0x2000001b); 
    }
    
    public final boolean getAutoFormatOverride() { return (booleans & 0x8000000L) > 0; }

    

    public final void setDefaultTabStop(int defaultTabStop) { 
        // Overwrites the 800 seeded by initFields and defines key 9; after remove(9) the slot goes
        // back to 800 rather than 0.
        ints[9] = defaultTabStop; 
        definedInt(9); 
    }
    
    public final int getDefaultTabStop() { return ints[9]; }

    

    public final void setAutoHyphenation(boolean autoHyphenation) { 
        // Bit 28, mask 0x10000000L, key 0x2000001c.
        if (autoHyphenation) booleans |= 0x10000000L;
        else booleans &= ~0x10000000L;
        definedBoolean(0x2000001c); 
    }
    
    public final boolean getAutoHyphenation() { return (booleans & 0x10000000L) > 0; }

    

    public final void setConsecutiveHyphenLimit(int consecutiveHyphenLimit) { 
        // Int slot 10 with key 10.
        ints[10] = consecutiveHyphenLimit; 
        definedInt(10); 
    }
    
    public final int getConsecutiveHyphenLimit() { return ints[10]; }

    

    public final void setHyphenationZone(int hyphenationZone) { 
        // Int slot 11 with key 11.
        ints[11] = hyphenationZone; 
        definedInt(11); 
    }
    
    public final int getHyphenationZone() { return ints[11]; }

    

    public final void setDoNotHyphenateCaps(boolean doNotHyphenateCaps) { 
        if (doNotHyphenateCaps) booleans |= 0x20000000L;
        else booleans &= ~0x20000000L;
        definedBoolean(0x2000001d); 
    }
    
    public final boolean getDoNotHyphenateCaps() { return (booleans & 0x20000000L) > 0; }

    

    public final void setShowEnvelope(boolean showEnvelope) { 
        if (showEnvelope) booleans |= 0x40000000L;
        else booleans &= ~0x40000000L;
        definedBoolean(0x2000001e); 
    }
    
    public final boolean getShowEnvelope() { return (booleans & 0x40000000L) > 0; }

    

    public final void setSummaryLength(int summaryLength) {
        // Int slot 12 with key 12.
        ints[12] = summaryLength;
        definedInt(12);
    }
    

    public final void setClickAndTypeStyleSti(String clickAndClickStyleSti) {
        // Object slot 4 with key 0x40000004, read back by getClickAndTypeStyleSti.
        objects[4] = clickAndClickStyleSti;
        definedObject(0x40000004);
    }
    
    public final String getClickAndTypeStyleSti() { return (String)objects[4]; }

    

    public final void setClickAndTypeStyleVal(String clickAndClickStyleVal) {
        objects[5] = clickAndClickStyleVal;
        definedObject(0x40000005);
    }
    
    public final String getClickAndTypeStyleVal() { return (String)objects[5]; }

    

    public final void setDefaultTableStyleSti(String defaultTableStyleSti) {
        // Object slots 6 and 7 hold the two default table style strings, each with its own key, so
        // either can be removed alone.
        objects[6] = defaultTableStyleSti;
        definedObject(0x40000006);
    }
    

    public final void setDefaultTableStyleVal(String defaultTableStyleVal) {
        objects[7] = defaultTableStyleVal;
        definedObject(0x40000007);
    }
    
    public final String getDefaultTableStyleVal() { return (String)objects[7]; }

    

    public final void setEvenAndOddHeaders(boolean evenAndOddHeaders) { 
        // Mask 0x80000000L is bit 31; the L suffix keeps it a positive long, so ~mask clears only
        // bit 31, whereas the int literal 0x80000000 would sign-extend and set or clear bits 31
        // through 63 at once.
        if (evenAndOddHeaders) booleans |= 0x80000000L;
        else booleans &= ~0x80000000L;
        definedBoolean(0x2000001f); 
    }
    
    public final boolean getEvenAndOddHeaders() { return (booleans & 0x80000000L) > 0; }

    

    public final void setBookFoldRevPrinting(boolean bookFoldRevPrinting) { 
        // From bit 32 onward the masks exceed 32 bits and need the long width of booleans:
        // 0x100000000L is bit 32, matching key 0x20000020.
        if (bookFoldRevPrinting) booleans |= 0x100000000L;
        else booleans &= ~0x100000000L;
        definedBoolean(0x20000020); 
    }
    
    public final boolean getBookFoldRevPrinting() { return (booleans & 0x100000000L) > 0; }

    

    public final void setBookFoldPrinting(boolean bookFoldPrinting) { 
        if (bookFoldPrinting) booleans |= 0x200000000L;
        else booleans &= ~0x200000000L;
        definedBoolean(0x20000021); 
    }
    
    public final boolean getBookFoldPrinting() { return (booleans & 0x200000000L) > 0; }

    

    public final void setBookFoldPrintingSheets(int bookFoldPrintingSheets) {
        // Int slot 13 with key 13.
        ints[13] = bookFoldPrintingSheets;
        definedInt(13);
    }
    
    public final int getBookFoldPrintingSheets() { return ints[13]; }

    

    public final void setDrawingGridHorizontalSpacing(int drawingGridHorizontalSpacing) { 
        // The six drawing grid ints use slots 14 to 19 in the order horizontal spacing, vertical
        // spacing, horizontal every, vertical every, horizontal origin, vertical origin.
        ints[14] = drawingGridHorizontalSpacing; 
        definedInt(14); 
    }
    
    public final int getDrawingGridHorizontalSpacing() { return ints[14]; }

    

    public final void setDrawingGridVerticalSpacing(int drawingGridVerticalSpacing) { 
        ints[15] = drawingGridVerticalSpacing; 
        definedInt(15); 
    }
    
    public final int getDrawingGridVerticalSpacing() { return ints[15]; }

    

    public final void setDisplayHorizontalDrawingGridEvery(int displayHorizontalDrawingGridEvery) {
        ints[16] = displayHorizontalDrawingGridEvery;
        definedInt(16);
    }
    
    public final int getDisplayHorizontalDrawingGridEvery() { return ints[16]; }

    

    public final void setDisplayVerticalDrawingGridEvery(int displayVerticalDrawingGridEvery) {
        ints[17] = displayVerticalDrawingGridEvery;
        definedInt(17);
    }

    

    public final int getDisplayVerticalDrawingGridEvery() { return ints[17]; }
    

    public final void setUseMarginsForDrawingGridOrigin(boolean useMarginsForDrawingGridOrigin) { 
        // Bit 34 (mask 0x400000000L, key 0x20000022) sits between the grid ints but is stored in
        // the flag mask.
        if (useMarginsForDrawingGridOrigin) booleans |= 0x400000000L;
        else booleans &= ~0x400000000L;
        definedBoolean(0x20000022); 
    }
    
    public final boolean getUseMarginsForDrawingGridOrigin() { return (booleans & 0x400000000L) > 0; }

    

    public final void setDrawingGridHorizontalOrigin(int drawingGridHorizontalOrigin) { 
        ints[18] = drawingGridHorizontalOrigin; 
        definedInt(18); 
    }
    
    public final int getDrawingGridHorizontalOrigin() { return ints[18]; }

    

    public final void setDrawingGridVerticalOrigin(int drawingGridVerticalOrigin) { 
        ints[19] = drawingGridVerticalOrigin; 
        definedInt(19); 
    }
    
    public final int getDrawingGridVerticalOrigin() { return ints[19]; }

    

    public final void setDoNotShadeFormData(boolean doNotShadeFormData) { 
        if (doNotShadeFormData) booleans |= 0x800000000L;
        else booleans &= ~0x800000000L;
        definedBoolean(0x20000023); 
    }
    
    public final boolean getDoNotShadeFormData() { return (booleans & 0x800000000L) > 0; }

    

    public final void setPunctuationKerning(boolean punctuationKerning) { 
        if (punctuationKerning) booleans |= 0x1000000000L;
        else booleans &= ~0x1000000000L;
        definedBoolean(0x20000024); 
    }
    
    public final boolean getPunctuationKerning() { return (booleans & 0x1000000000L) > 0; }

    

    public final void setCharacterSpacingControl(int characterSpacingControl) { 
        // Int slot 20 with key 20.
        ints[20] = characterSpacingControl; 
        definedInt(20); 
    }
    
    public final int getCharacterSpacingControl() { return ints[20]; }

    

    public final void setPrintTwoOnOne(boolean printTwoOnOne) { 
        if (printTwoOnOne) booleans |= 0x2000000000L;
        else booleans &= ~0x2000000000L;
        definedBoolean(0x20000025); 
    }

    

    public final void setStrictFirstAndLastChars(boolean strictFirstAndLastChars) { 
        if (strictFirstAndLastChars) booleans |= 0x4000000000L;
        else booleans &= ~0x4000000000L;
        definedBoolean(0x20000026); 
    }
    

    public final void setNoLineBreaksAfter(NoLineBreaks noLineBreaksAfter) { 
        // After and before use separate slots 15 and 16 with keys 0x4000000f and 0x40000010, so
        // each list can be set or removed alone.
        objects[15] = noLineBreaksAfter; 
        definedObject(0x4000000f); 
    }
    
    public final NoLineBreaks getNoLineBreaksAfter() { return (NoLineBreaks)objects[15]; }

    

    public final void setNoLineBreaksBefore(NoLineBreaks noLineBreaksBefore) { 
        objects[16] = noLineBreaksBefore; 
        definedObject(0x40000010); 
    }
    
    public final NoLineBreaks getNoLineBreaksBefore() { return (NoLineBreaks)objects[16]; }

    

    public final void setWebPageEncoding(String webPageEncoding) {
        // Object slot 8 with key 0x40000008.
        objects[8] = webPageEncoding;
        definedObject(0x40000008);
    }
    
    public final void setOptimizeForBrowser(boolean optimizeForBrowser) { 
        // The web-saving flags take consecutive bits 39 to 45 with keys 0x20000027 to 0x2000002d.
        if (optimizeForBrowser) booleans |= 0x8000000000L;
        else booleans &= ~0x8000000000L;
        definedBoolean(0x20000027); 
    }
    
    public final boolean getOptimizeForBrowser() { return (booleans & 0x8000000000L) > 0; }

    

    public final void setRelyOnVml(boolean relyOnVml) {
        if (relyOnVml) booleans |= 0x10000000000L;
        else booleans &= ~0x10000000000L;
        definedBoolean(0x20000028);
    }

    

    public final void setAllowPng(boolean allowPng) {
        if (allowPng) booleans |= 0x20000000000L;
        else booleans &= ~0x20000000000L;
        definedBoolean(0x20000029);
    }
    
    public final void setDoNotRelyOnCss(boolean doNotRelyOnCss) {
        if (doNotRelyOnCss) booleans |= 0x40000000000L;
        else booleans &= ~0x40000000000L;
        definedBoolean(0x2000002a);
    }

    

    public final void setDoNotSaveWebPagesAsSingleFile(boolean doNotSaveWebPagesAsSingleFile) {
        if (doNotSaveWebPagesAsSingleFile) booleans |= 0x80000000000L;
        else booleans &= ~0x80000000000L;
        definedBoolean(0x2000002b);
    }
    
    public final void setDoNotOrganizeInFolder(boolean doNotOrganizeInFolder) {
        if (doNotOrganizeInFolder) booleans |= 0x100000000000L;
        else booleans &= ~0x100000000000L;
        definedBoolean(0x2000002c);
    }
    
    public final void setDoNotUseLongFileNames(boolean doNotUseLongFileNames) {
        if (doNotUseLongFileNames) booleans |= 0x200000000000L;
        else booleans &= ~0x200000000000L;
        definedBoolean(0x2000002d);
    }

    

    public final void setPixelsPerInch(int pixelsPerInch) {
        // Int slot 21 is the highest int slot used, which is why getIntKeySize returns 22.
        ints[21] = pixelsPerInch;
        definedInt(21);
    }
    
    public final void setTargetScreenSz(String targetScreenSz) {
        // Object slot 9 with key 0x40000009.
        objects[9] = targetScreenSz;
        definedObject(0x40000009);
    }
    
    public final void setSavePreviewPicture(boolean savePreviewPicture) { 
        if (savePreviewPicture) booleans |= 0x400000000000L;
        else booleans &= ~0x400000000000L;
        definedBoolean(0x2000002e); 
    }
    
    public final boolean getSavePreviewPicture() { return (booleans & 0x400000000000L) > 0; }
    

    public final void setValidateAgainstSchema(boolean validateAgainstSchema) { 
        if (validateAgainstSchema) booleans |= 0x800000000000L;
        else booleans &= ~0x800000000000L;
        definedBoolean(0x2000002f); 
    }
    
    public final boolean getValidateAgainstSchema() { return (booleans & 0x800000000000L) > 0; }

    

    public final void setSaveInvalidXml(boolean saveInvalidXml) { 
        // Bit 48 (mask 0x1000000000000L, key 0x20000030); the XML-related flags from here run on
        // to bit 55.
        if (saveInvalidXml) booleans |= 0x1000000000000L;
        else booleans &= ~0x1000000000000L;
        definedBoolean(0x20000030); 
    }
    
    public final boolean getSaveInvalidXml() { return (booleans & 0x1000000000000L) > 0; }

    

    public final void setIgnoreMixedContent(boolean ignoreMixedContent) { 
        if (ignoreMixedContent) booleans |= 0x2000000000000L;
        else booleans &= ~0x2000000000000L;
        definedBoolean(0x20000031); 
    }
    
    public final boolean getIgnoreMixedContent() { return (booleans & 0x2000000000000L) > 0; }

    

    public final void setAlwaysShowPlaceholderText(boolean alwaysShowPlaceholderText) { 
        if (alwaysShowPlaceholderText) booleans |= 0x4000000000000L;
        else booleans &= ~0x4000000000000L;
        definedBoolean(0x20000032); 
    }
    
    public final boolean getAlwaysShowPlaceholderText() { return (booleans & 0x4000000000000L) > 0; }

    

    public final void setDoNotUnderlineInvalidXml(boolean doNotUnderlineInvalidXml) {
        if (doNotUnderlineInvalidXml) booleans |= 0x8000000000000L;
        else booleans &= ~0x8000000000000L;
        definedBoolean(0x20000033);
    }

    

    public final void setRemoveWordSchemaOnSave(boolean removeWordSchemaOnSave) {
        if (removeWordSchemaOnSave) booleans |= 0x10000000000000L;
        else booleans &= ~0x10000000000000L;
        definedBoolean(0x20000034);
    }
    public final void setUseXsltWhenSaving(boolean useXsltWhenSaving) {
        if (useXsltWhenSaving) booleans |= 0x20000000000000L;
        else booleans &= ~0x20000000000000L;
        definedBoolean(0x20000035);
    }
    public final void setSaveThroughXsltXSLT(String saveThroughXsltXSLT) {
        // Object slots 10 and 11 hold the two save-through strings with keys 0x4000000a and
        // 0x4000000b.
        objects[10] = saveThroughXsltXSLT;
        definedObject(0x4000000a);
    }
    
    public final void setSaveThroughXsltSolutionID(String saveThroughXsltSolutionID) {
        objects[11] = saveThroughXsltSolutionID;
        definedObject(0x4000000b);
    }
    public final void setShowXmlTags(boolean showXmlTags) {
        if (showXmlTags) booleans |= 0x40000000000000L;
        else booleans &= ~0x40000000000000L;
        definedBoolean(0x20000036);
    }


    public final void setAlwaysMergeEmptyNamespace(boolean alwaysMergeEmptyNamespace) {
        // Bit 55, mask 0x80000000000000L, key 0x20000037.
        if (alwaysMergeEmptyNamespace) booleans |= 0x80000000000000L;
        else booleans &= ~0x80000000000000L;
        definedBoolean(0x20000037);
    }

    

    public final void setFtnDocPr(FntDocProperties ftnDocPr) { 
        // Object slot 17 with key 0x40000011; the getter casts back to FntDocProperties, which
        // holds because only this setter writes objects[17] besides remove.
        objects[17] = ftnDocPr; 
        definedObject(0x40000011); 
    }
    
    public final FntDocProperties getFtnDocPr() { return (FntDocProperties)objects[17]; }

    

    public final void setEdnDocPr(EdnDocProperties edntDocPr) { 
        // Object slot 18 with key 0x40000012.
        objects[18] = edntDocPr; 
        definedObject(0x40000012); 
    }
    
    public final EdnDocProperties getEdnDocPr() { return ((EdnDocProperties)objects[18]); }

    

    public final void setCompat(Compat compat) { 
        // Object slot 19 is the highest object slot used, which is why getObjectKeySize returns
        // 20.
        objects[19] = compat; 
        definedObject(0x40000013); 
    }
    
    public final Compat getCompat() { return (Compat)objects[19]; }

    

    public final void setDocVars(boolean docVars) { 
        // Bit 56 is the highest flag, key 0x20000038 has low part 56, and getBooleanKeySize
        // returns 57 to cover bits 0 through 56.
        if (docVars) booleans |= 0x100000000000000L;
        else booleans &= ~0x100000000000000L;
        definedBoolean(0x20000038); 
    }
    


    public final void remove(int key) {
        // Does nothing for a key that is not defined, so a slot filled only by initFields keeps
        // its value.
        if (isDefined(key)) {
            // the top three bits of a key tell its kind, the rest its slot
            if ((key & 0xe0000000) == 0x20000000) {
                // Clears exactly the bit the matching setter uses: for key 0x2000001f the low part
                // is 31 and 1L << 31 is 0x80000000L. The shift must be on a long, since an int
                // shift wraps for bits 32 and up, for example 1 << 32 is 1.
                booleans &= ~(1L << (key & 0x1fffffff));
                undefinedBoolean(key);
            } else if ((key & 0xe0000000) == 0) {
            	// Key 9 returns to 800, the same default initFields seeds, instead of the 0 used
            	// for other int slots.
            	if(key == 9){
            		ints[9] = 800;
            	}else{
            		// For an int key the top three bits are zero, so the mask leaves the key
            		// unchanged and it indexes ints directly, e.g. key 13 clears ints[13].
            		ints[key & 0x1fffffff] = 0;
            	}
                undefinedInt(key);
            } else if ((key & 0xe0000000) == 0x40000000) {
                // After this the typed getters for that slot return null; a defined key whose top
                // bits match none of the three kinds is left defined and nothing is cleared.
                objects[key & 0x1fffffff] = null;
                undefinedObject(key);
            }
        }
    }

    /**
     * These counts match the slots used above: flag bits 0 through 56, int slots 0 through 21,
     * object slots up to 19, and no long values.
     */
    public final int getBooleanKeySize() { return 57; }
    public final int getIntKeySize() { return 22; }
    public final int getLongKeySize() { return 0; }
    public final int getObjectKeySize() { return 20; }
}
