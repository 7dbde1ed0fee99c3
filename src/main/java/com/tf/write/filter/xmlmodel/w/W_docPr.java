/*
 * Holds the document-wide settings and serializes them as one w:docPr element. Each on/off setting
 * is a Boolean that stays null until its setter runs, each numeric setting pairs a value with a
 * defined flag, the attached template is a plain string, and each compound setting is an object
 * that writes itself. The private writeFlag, writeNumber, writeName and writeObject helpers decide
 * for each kind whether anything is emitted. The public write_ methods wrap those helpers so that
 * an exporter can emit single settings in its own sequence. exportXML calls the wrappers and
 * helpers in one fixed sequence between the w:docPr start and end tags.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IDocPrValue;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The document settings (w:docPr). A flag that was not given is null and written not at all; a
 * number keeps its default until it is set. The write_ methods write one setting each, so that the
 * XML and the Office Open XML exporters can put them in the order of their format.
 */
public final class W_docPr implements IXMLExporter {

    /**
     * Tri-state flags: null means the setting was never given, and exportXML then writes no
     * element for it. Each setter takes a primitive, so a flag that has been set never returns to
     * null. Each is_ getter folds null and FALSE together into false, so code that must tell unset
     * from off has to go through the write_ methods instead of the getters.
     */
    private Boolean _removePersonalInformation = null;
    private Boolean _removeWordSchemaOnSave = null;
    private Boolean _dontDisplayPageBoundaries = null;
    private Boolean _printPostScriptOverText = null;
    private Boolean _printFractionalCharacterWidth = null;
    private Boolean _printFormsData = null;
    private Boolean _embedTrueTypeFonts = null;
    private Boolean _doNotEmbedSystemFonts = null;
    private Boolean _saveSubsetFonts = null;
    private Boolean _saveFormsData = null;
    private Boolean _mirrorMargins = null;
    private Boolean _alignBordersAndEdges = null;
    private Boolean _bordersDontSurroundHeader = null;
    private Boolean _bordersDontSurroundFooter = null;
    private Boolean _gutterAtTop = null;
    private Boolean _hideSpellingErrors = null;
    private Boolean _hideGrammaticalErrors = null;
    private Boolean _formsDesign = null;
    private Boolean _linkStyles = null;
    private Boolean _trackRevisions = null;
    private Boolean _autoHyphenation = null;
    private Boolean _doNotHyphenateCaps = null;
    private Boolean _showEnvelope = null;
    private Boolean _evenAndOddHeaders = null;
    private Boolean _bookFoldRevPrinting = null;
    private Boolean _bookFoldPrinting = null;
    private Boolean _useMarginsForDrawingGridOrigin = null;
    private Boolean _doNotShadeFormData = null;
    private Boolean _punctuationKerning = null;
    private Boolean _printTwoOnOne = null;
    private Boolean _strictFirstAndLastChars = null;
    private Boolean _savePreviewPicture = null;
    private Boolean _validateAgainstSchema = null;
    private Boolean _saveInvalidXML = null;
    private Boolean _ignoreMixedContent = null;
    private Boolean _alwaysShowPlaceholderText = null;
    private Boolean _doNotUnderlineInvalidXML = null;
    private Boolean _showXMLTags = null;
    private Boolean _alwaysMergeEmptyNamespace = null;
    private Boolean _useXSLTWhenSaving = null;
    private Boolean _displayBackgroundShape = null;
    private Boolean _autoFormatOverride = null;
    private Boolean _optimizeForBrowser = null;
    private Boolean _relyOnVML = null;
    private Boolean _allowPNG = null;
    private Boolean _doNotRelyOnCSS = null;
    private Boolean _doNotSaveWebPagesAsSingleFile = null;
    private Boolean _doNotOrganizeInFolder = null;
    private Boolean _doNotUseLongFileNames = null;
    /**
     * Every number from here down to _pixelsPerInch is paired with a _defined flag that only its
     * setter raises and nothing lowers. The initial value is what the getter reports before any
     * set, but nothing is written while the flag is false. set_view(1) still produces w:view, even
     * though 1 is already the initial value.
     */
    private int _view = 1;
    private boolean _view_defined = false;
    /**
     * _zoom_percent and _zoom_val both feed the single w:zoom element, which exportXML writes when
     * either one is defined.
     */
    private int _zoom_percent = 100;
    private boolean _zoom_percent_defined = false;
    private int _zoom_val = 0;
    private boolean _zoom_val_defined = false;
    private int _documentType = 0;
    private boolean _documentType_defined = false;
    /**
     * get_defaultTabStop reports 720 until it is set, but write_defaultTabStop ignores that
     * initial value and writes only after set_defaultTabStop has run.
     */
    private int _defaultTabStop = 720;
    private boolean _defaultTabStop_defined = false;
    private int _hyphenationZone = 0;
    private boolean _hyphenationZone_defined = false;
    private int _consecutiveHyphenLimit = 0;
    private boolean _consecutiveHyphenLimit_defined = false;
    private int _bookFoldPrintingSheets = 0;
    private boolean _bookFoldPrintingSheets_defined = false;
    private int _drawingGridHorizontalSpacing = 0;
    private boolean _drawingGridHorizontalSpacing_defined = false;
    private int _drawingGridVerticalSpacing = 0;
    private boolean _drawingGridVerticalSpacing_defined = false;
    private int _displayHorizontalDrawingGridEvery = 0;
    private boolean _displayHorizontalDrawingGridEvery_defined = false;
    private int _displayVerticalDrawingGridEvery = 0;
    private boolean _displayVerticalDrawingGridEvery_defined = false;
    private int _drawingGridHorizontalOrigin = 0;
    private boolean _drawingGridHorizontalOrigin_defined = false;
    private int _drawingGridVerticalOrigin = 0;
    private boolean _drawingGridVerticalOrigin_defined = false;
    /**
     * 96 is only what get_pixelsPerInch returns before a set; it is never written on its own.
     */
    private int _pixelsPerInch = 96;
    private boolean _pixelsPerInch_defined = false;
    /**
     * exportXML writes this inline, with the string as w:val, whenever it is non-null, so an empty
     * string still produces a w:attachedTemplate element. It has no write_ wrapper.
     */
    private String _attachedTemplate = null;
    /** Character spacing control; "dont-compress" (0) until set, as Word assumes when it is absent. */
    private W_characterSpacingControl _characterSpacingControl = new W_characterSpacingControl(0);
    /**
     * Object-valued settings: each writes its own element through writeObject and is left out
     * while it is null.
     */
    private W_clickAndTypeStyle _clickAndTypeStyle = null;
    /**
     * Apart from _characterSpacingControl, this is the only object setting that starts non-null,
     * so exportXML hands it to writeObject unless set_compat(null) has replaced it. The object
     * settings declared after it start null and are skipped until a setter supplies one.
     */
    private W_compat _compat = new W_compat();
    private W_defaultTableStyle _defaultTableStyle = null;
    private W_documentProtection _documentProtection = null;
    private W_endnotePr _endnotePr = null;
    private W_footnotePr _footnotePr = null;
    private KinsokuProperty _noLineBreaksAfter = null;
    private KinsokuProperty _noLineBreaksBefore = null;
    private W_proofState _proofState = null;
    private W_revisionView _revisionView = null;
    private W_targetScreenSz _targetScreenSz = null;

    public final boolean is_removePersonalInformation() {
        // Example: unset and set_removePersonalInformation(false) both return false here, yet the
        // first writes nothing and the second writes w:val="off".
        return _removePersonalInformation != null && _removePersonalInformation.booleanValue();
    }

    public final void set_removePersonalInformation(boolean value) {
        _removePersonalInformation = Boolean.valueOf(value);
    }

    /**
     * exportXML calls this first among the flags, straight after the view and zoom elements.
     */
    public final void write_removePersonalInformation(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "removePersonalInformation", _removePersonalInformation);
    }

    public final boolean is_removeWordSchemaOnSave() {
        return _removeWordSchemaOnSave != null && _removeWordSchemaOnSave.booleanValue();
    }

    public final void set_removeWordSchemaOnSave(boolean value) {
        _removeWordSchemaOnSave = Boolean.valueOf(value);
    }

    public final void write_removeWordSchemaOnSave(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "removeWordSchemaOnSave", _removeWordSchemaOnSave);
    }

    public final boolean is_dontDisplayPageBoundaries() {
        return _dontDisplayPageBoundaries != null && _dontDisplayPageBoundaries.booleanValue();
    }

    public final void set_dontDisplayPageBoundaries(boolean value) {
        _dontDisplayPageBoundaries = Boolean.valueOf(value);
    }

    public final void write_dontDisplayPageBoundaries(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "dontDisplayPageBoundaries", _dontDisplayPageBoundaries);
    }

    public final boolean is_printPostScriptOverText() {
        return _printPostScriptOverText != null && _printPostScriptOverText.booleanValue();
    }

    public final void set_printPostScriptOverText(boolean value) {
        _printPostScriptOverText = Boolean.valueOf(value);
    }

    public final void write_printPostScriptOverText(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "printPostScriptOverText", _printPostScriptOverText);
    }

    public final boolean is_printFractionalCharacterWidth() {
        return _printFractionalCharacterWidth != null && _printFractionalCharacterWidth.booleanValue();
    }

    public final void set_printFractionalCharacterWidth(boolean value) {
        _printFractionalCharacterWidth = Boolean.valueOf(value);
    }

    /**
     * Writes the same element from the same field as write_printFractionCharacterWidth, which is
     * the one exportXML calls. An exporter that calls both writes the element twice.
     */
    public final void write_printFractionalCharacterWidth(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "printFractionalCharacterWidth", _printFractionalCharacterWidth);
    }

    public final boolean is_printFormsData() {
        return _printFormsData != null && _printFormsData.booleanValue();
    }

    public final void set_printFormsData(boolean value) {
        _printFormsData = Boolean.valueOf(value);
    }

    public final void write_printFormsData(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "printFormsData", _printFormsData);
    }

    public final boolean is_embedTrueTypeFonts() {
        return _embedTrueTypeFonts != null && _embedTrueTypeFonts.booleanValue();
    }

    public final void set_embedTrueTypeFonts(boolean value) {
        _embedTrueTypeFonts = Boolean.valueOf(value);
    }

    public final void write_embedTrueTypeFonts(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "embedTrueTypeFonts", _embedTrueTypeFonts);
    }

    public final boolean is_doNotEmbedSystemFonts() {
        return _doNotEmbedSystemFonts != null && _doNotEmbedSystemFonts.booleanValue();
    }

    public final void set_doNotEmbedSystemFonts(boolean value) {
        _doNotEmbedSystemFonts = Boolean.valueOf(value);
    }

    public final void write_doNotEmbedSystemFonts(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotEmbedSystemFonts", _doNotEmbedSystemFonts);
    }

    public final boolean is_saveSubsetFonts() {
        return _saveSubsetFonts != null && _saveSubsetFonts.booleanValue();
    }

    public final void set_saveSubsetFonts(boolean value) {
        _saveSubsetFonts = Boolean.valueOf(value);
    }

    public final void write_saveSubsetFonts(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "saveSubsetFonts", _saveSubsetFonts);
    }

    public final boolean is_saveFormsData() {
        return _saveFormsData != null && _saveFormsData.booleanValue();
    }

    public final void set_saveFormsData(boolean value) {
        _saveFormsData = Boolean.valueOf(value);
    }

    public final void write_saveFormsData(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "saveFormsData", _saveFormsData);
    }

    public final boolean is_mirrorMargins() {
        return _mirrorMargins != null && _mirrorMargins.booleanValue();
    }

    public final void set_mirrorMargins(boolean value) {
        _mirrorMargins = Boolean.valueOf(value);
    }

    public final void write_mirrorMargins(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "mirrorMargins", _mirrorMargins);
    }

    public final boolean is_alignBordersAndEdges() {
        return _alignBordersAndEdges != null && _alignBordersAndEdges.booleanValue();
    }

    public final void set_alignBordersAndEdges(boolean value) {
        _alignBordersAndEdges = Boolean.valueOf(value);
    }

    public final void write_alignBordersAndEdges(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "alignBordersAndEdges", _alignBordersAndEdges);
    }

    public final boolean is_bordersDontSurroundHeader() {
        return _bordersDontSurroundHeader != null && _bordersDontSurroundHeader.booleanValue();
    }

    public final void set_bordersDontSurroundHeader(boolean value) {
        _bordersDontSurroundHeader = Boolean.valueOf(value);
    }

    public final void write_bordersDontSurroundHeader(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "bordersDontSurroundHeader", _bordersDontSurroundHeader);
    }

    public final boolean is_bordersDontSurroundFooter() {
        return _bordersDontSurroundFooter != null && _bordersDontSurroundFooter.booleanValue();
    }

    public final void set_bordersDontSurroundFooter(boolean value) {
        _bordersDontSurroundFooter = Boolean.valueOf(value);
    }

    public final void write_bordersDontSurroundFooter(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "bordersDontSurroundFooter", _bordersDontSurroundFooter);
    }

    public final boolean is_gutterAtTop() {
        return _gutterAtTop != null && _gutterAtTop.booleanValue();
    }

    public final void set_gutterAtTop(boolean value) {
        _gutterAtTop = Boolean.valueOf(value);
    }

    public final void write_gutterAtTop(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "gutterAtTop", _gutterAtTop);
    }

    public final boolean is_hideSpellingErrors() {
        return _hideSpellingErrors != null && _hideSpellingErrors.booleanValue();
    }

    public final void set_hideSpellingErrors(boolean value) {
        _hideSpellingErrors = Boolean.valueOf(value);
    }

    public final void write_hideSpellingErrors(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "hideSpellingErrors", _hideSpellingErrors);
    }

    public final boolean is_hideGrammaticalErrors() {
        return _hideGrammaticalErrors != null && _hideGrammaticalErrors.booleanValue();
    }

    public final void set_hideGrammaticalErrors(boolean value) {
        _hideGrammaticalErrors = Boolean.valueOf(value);
    }

    public final void write_hideGrammaticalErrors(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "hideGrammaticalErrors", _hideGrammaticalErrors);
    }

    public final boolean is_formsDesign() {
        return _formsDesign != null && _formsDesign.booleanValue();
    }

    public final void set_formsDesign(boolean value) {
        _formsDesign = Boolean.valueOf(value);
    }

    public final void write_formsDesign(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "formsDesign", _formsDesign);
    }

    public final boolean is_linkStyles() {
        return _linkStyles != null && _linkStyles.booleanValue();
    }

    public final void set_linkStyles(boolean value) {
        _linkStyles = Boolean.valueOf(value);
    }

    public final void write_linkStyles(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "linkStyles", _linkStyles);
    }

    public final boolean is_trackRevisions() {
        return _trackRevisions != null && _trackRevisions.booleanValue();
    }

    public final void set_trackRevisions(boolean value) {
        _trackRevisions = Boolean.valueOf(value);
    }

    public final void write_trackRevisions(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "trackRevisions", _trackRevisions);
    }

    public final boolean is_autoHyphenation() {
        return _autoHyphenation != null && _autoHyphenation.booleanValue();
    }

    public final void set_autoHyphenation(boolean value) {
        _autoHyphenation = Boolean.valueOf(value);
    }

    /**
     * write_hyphenation also writes w:autoHyphenation, so an exporter that uses write_hyphenation
     * must not call this one too, or the element appears twice. exportXML relies on
     * write_hyphenation alone.
     */
    public final void write_autoHyphenation(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "autoHyphenation", _autoHyphenation);
    }

    public final boolean is_doNotHyphenateCaps() {
        return _doNotHyphenateCaps != null && _doNotHyphenateCaps.booleanValue();
    }

    public final void set_doNotHyphenateCaps(boolean value) {
        _doNotHyphenateCaps = Boolean.valueOf(value);
    }

    /**
     * Like write_autoHyphenation, this repeats part of write_hyphenation, which emits
     * w:doNotHyphenateCaps last in its group.
     */
    public final void write_doNotHyphenateCaps(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotHyphenateCaps", _doNotHyphenateCaps);
    }

    public final boolean is_showEnvelope() {
        return _showEnvelope != null && _showEnvelope.booleanValue();
    }

    public final void set_showEnvelope(boolean value) {
        _showEnvelope = Boolean.valueOf(value);
    }

    /**
     * Same element and field as write_showEnvelop, the variant exportXML calls; calling both
     * writes w:showEnvelope twice.
     */
    public final void write_showEnvelope(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "showEnvelope", _showEnvelope);
    }

    public final boolean is_evenAndOddHeaders() {
        return _evenAndOddHeaders != null && _evenAndOddHeaders.booleanValue();
    }

    public final void set_evenAndOddHeaders(boolean value) {
        _evenAndOddHeaders = Boolean.valueOf(value);
    }

    public final void write_evenAndOddHeaders(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "evenAndOddHeaders", _evenAndOddHeaders);
    }

    public final boolean is_bookFoldRevPrinting() {
        return _bookFoldRevPrinting != null && _bookFoldRevPrinting.booleanValue();
    }

    public final void set_bookFoldRevPrinting(boolean value) {
        _bookFoldRevPrinting = Boolean.valueOf(value);
    }

    public final void write_bookFoldRevPrinting(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "bookFoldRevPrinting", _bookFoldRevPrinting);
    }

    public final boolean is_bookFoldPrinting() {
        return _bookFoldPrinting != null && _bookFoldPrinting.booleanValue();
    }

    public final void set_bookFoldPrinting(boolean value) {
        _bookFoldPrinting = Boolean.valueOf(value);
    }

    public final void write_bookFoldPrinting(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "bookFoldPrinting", _bookFoldPrinting);
    }

    public final boolean is_useMarginsForDrawingGridOrigin() {
        return _useMarginsForDrawingGridOrigin != null && _useMarginsForDrawingGridOrigin.booleanValue();
    }

    public final void set_useMarginsForDrawingGridOrigin(boolean value) {
        _useMarginsForDrawingGridOrigin = Boolean.valueOf(value);
    }

    public final void write_useMarginsForDrawingGridOrigin(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "useMarginsForDrawingGridOrigin", _useMarginsForDrawingGridOrigin);
    }

    public final boolean is_doNotShadeFormData() {
        return _doNotShadeFormData != null && _doNotShadeFormData.booleanValue();
    }

    public final void set_doNotShadeFormData(boolean value) {
        _doNotShadeFormData = Boolean.valueOf(value);
    }

    public final void write_doNotShadeFormData(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotShadeFormData", _doNotShadeFormData);
    }

    public final boolean is_punctuationKerning() {
        return _punctuationKerning != null && _punctuationKerning.booleanValue();
    }

    public final void set_punctuationKerning(boolean value) {
        _punctuationKerning = Boolean.valueOf(value);
    }

    public final void write_punctuationKerning(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "punctuationKerning", _punctuationKerning);
    }

    public final boolean is_printTwoOnOne() {
        return _printTwoOnOne != null && _printTwoOnOne.booleanValue();
    }

    public final void set_printTwoOnOne(boolean value) {
        _printTwoOnOne = Boolean.valueOf(value);
    }

    /**
     * Same element and field as write_printTowOnOne, the variant exportXML calls; calling both
     * writes w:printTwoOnOne twice.
     */
    public final void write_printTwoOnOne(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "printTwoOnOne", _printTwoOnOne);
    }

    public final boolean is_strictFirstAndLastChars() {
        return _strictFirstAndLastChars != null && _strictFirstAndLastChars.booleanValue();
    }

    public final void set_strictFirstAndLastChars(boolean value) {
        _strictFirstAndLastChars = Boolean.valueOf(value);
    }

    public final void write_strictFirstAndLastChars(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "strictFirstAndLastChars", _strictFirstAndLastChars);
    }

    public final boolean is_savePreviewPicture() {
        return _savePreviewPicture != null && _savePreviewPicture.booleanValue();
    }

    public final void set_savePreviewPicture(boolean value) {
        _savePreviewPicture = Boolean.valueOf(value);
    }

    public final void write_savePreviewPicture(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "savePreviewPicture", _savePreviewPicture);
    }

    public final boolean is_validateAgainstSchema() {
        return _validateAgainstSchema != null && _validateAgainstSchema.booleanValue();
    }

    public final void set_validateAgainstSchema(boolean value) {
        _validateAgainstSchema = Boolean.valueOf(value);
    }

    public final void write_validateAgainstSchema(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "validateAgainstSchema", _validateAgainstSchema);
    }

    public final boolean is_saveInvalidXML() {
        return _saveInvalidXML != null && _saveInvalidXML.booleanValue();
    }

    public final void set_saveInvalidXML(boolean value) {
        _saveInvalidXML = Boolean.valueOf(value);
    }

    public final void write_saveInvalidXML(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "saveInvalidXML", _saveInvalidXML);
    }

    public final boolean is_ignoreMixedContent() {
        return _ignoreMixedContent != null && _ignoreMixedContent.booleanValue();
    }

    public final void set_ignoreMixedContent(boolean value) {
        _ignoreMixedContent = Boolean.valueOf(value);
    }

    public final void write_ignoreMixedContent(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "ignoreMixedContent", _ignoreMixedContent);
    }

    public final boolean is_alwaysShowPlaceholderText() {
        return _alwaysShowPlaceholderText != null && _alwaysShowPlaceholderText.booleanValue();
    }

    public final void set_alwaysShowPlaceholderText(boolean value) {
        _alwaysShowPlaceholderText = Boolean.valueOf(value);
    }

    public final void write_alwaysShowPlaceholderText(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "alwaysShowPlaceholderText", _alwaysShowPlaceholderText);
    }

    public final boolean is_doNotUnderlineInvalidXML() {
        return _doNotUnderlineInvalidXML != null && _doNotUnderlineInvalidXML.booleanValue();
    }

    public final void set_doNotUnderlineInvalidXML(boolean value) {
        _doNotUnderlineInvalidXML = Boolean.valueOf(value);
    }

    public final void write_doNotUnderlineInvalidXML(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotUnderlineInvalidXML", _doNotUnderlineInvalidXML);
    }

    public final boolean is_showXMLTags() {
        return _showXMLTags != null && _showXMLTags.booleanValue();
    }

    public final void set_showXMLTags(boolean value) {
        _showXMLTags = Boolean.valueOf(value);
    }

    public final void write_showXMLTags(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "showXMLTags", _showXMLTags);
    }

    public final boolean is_alwaysMergeEmptyNamespace() {
        return _alwaysMergeEmptyNamespace != null && _alwaysMergeEmptyNamespace.booleanValue();
    }

    public final void set_alwaysMergeEmptyNamespace(boolean value) {
        _alwaysMergeEmptyNamespace = Boolean.valueOf(value);
    }

    public final void write_alwaysMergeEmptyNamespace(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "alwaysMergeEmptyNamespace", _alwaysMergeEmptyNamespace);
    }

    public final boolean is_useXSLTWhenSaving() {
        return _useXSLTWhenSaving != null && _useXSLTWhenSaving.booleanValue();
    }

    public final void set_useXSLTWhenSaving(boolean value) {
        _useXSLTWhenSaving = Boolean.valueOf(value);
    }

    public final void write_useXSLTWhenSaving(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "useXSLTWhenSaving", _useXSLTWhenSaving);
    }

    public final boolean is_displayBackgroundShape() {
        return _displayBackgroundShape != null && _displayBackgroundShape.booleanValue();
    }

    public final void set_displayBackgroundShape(boolean value) {
        _displayBackgroundShape = Boolean.valueOf(value);
    }

    /**
     * exportXML writes this flag right after dontDisplayPageBoundaries, well before its field's
     * place among the declarations. The output sequence follows the calls in exportXML, not the
     * field order.
     */
    public final void write_displayBackgroundShape(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "displayBackgroundShape", _displayBackgroundShape);
    }

    public final boolean is_autoFormatOverride() {
        return _autoFormatOverride != null && _autoFormatOverride.booleanValue();
    }

    public final void set_autoFormatOverride(boolean value) {
        _autoFormatOverride = Boolean.valueOf(value);
    }

    public final void write_autoFormatOverride(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "autoFormatOverride", _autoFormatOverride);
    }

    public final boolean is_optimizeForBrowser() {
        return _optimizeForBrowser != null && _optimizeForBrowser.booleanValue();
    }

    public final void set_optimizeForBrowser(boolean value) {
        _optimizeForBrowser = Boolean.valueOf(value);
    }

    public final void write_optimizeForBrowser(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "optimizeForBrowser", _optimizeForBrowser);
    }

    public final boolean is_relyOnVML() {
        return _relyOnVML != null && _relyOnVML.booleanValue();
    }

    public final void set_relyOnVML(boolean value) {
        _relyOnVML = Boolean.valueOf(value);
    }

    public final void write_relyOnVML(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "relyOnVML", _relyOnVML);
    }

    public final boolean is_allowPNG() {
        return _allowPNG != null && _allowPNG.booleanValue();
    }

    public final void set_allowPNG(boolean value) {
        _allowPNG = Boolean.valueOf(value);
    }

    public final void write_allowPNG(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "allowPNG", _allowPNG);
    }

    public final boolean is_doNotRelyOnCSS() {
        return _doNotRelyOnCSS != null && _doNotRelyOnCSS.booleanValue();
    }

    public final void set_doNotRelyOnCSS(boolean value) {
        _doNotRelyOnCSS = Boolean.valueOf(value);
    }

    public final void write_doNotRelyOnCSS(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotRelyOnCSS", _doNotRelyOnCSS);
    }

    public final boolean is_doNotSaveWebPagesAsSingleFile() {
        return _doNotSaveWebPagesAsSingleFile != null && _doNotSaveWebPagesAsSingleFile.booleanValue();
    }

    public final void set_doNotSaveWebPagesAsSingleFile(boolean value) {
        _doNotSaveWebPagesAsSingleFile = Boolean.valueOf(value);
    }

    public final void write_doNotSaveWebPagesAsSingleFile(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotSaveWebPagesAsSingleFile", _doNotSaveWebPagesAsSingleFile);
    }

    public final boolean is_doNotOrganizeInFolder() {
        return _doNotOrganizeInFolder != null && _doNotOrganizeInFolder.booleanValue();
    }

    public final void set_doNotOrganizeInFolder(boolean value) {
        _doNotOrganizeInFolder = Boolean.valueOf(value);
    }

    public final void write_doNotOrganizeInFolder(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotOrganizeInFolder", _doNotOrganizeInFolder);
    }

    public final boolean is_doNotUseLongFileNames() {
        return _doNotUseLongFileNames != null && _doNotUseLongFileNames.booleanValue();
    }

    public final void set_doNotUseLongFileNames(boolean value) {
        _doNotUseLongFileNames = Boolean.valueOf(value);
    }

    public final void write_doNotUseLongFileNames(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "doNotUseLongFileNames", _doNotUseLongFileNames);
    }

    /**
     * Returns the stored index whether or not it was set, so callers see 1 before any set_view. No
     * getter exposes _view_defined, so this method cannot tell whether w:view will be written.
     */
    public final int get_view() {
        return _view;
    }

    /**
     * Accepts any int. An index outside IDocPrValue.VIEW_STR is kept but dropped later by
     * writeName, so the element disappears instead of the export failing.
     */
    public final void set_view(int value) {
        _view = value;
        _view_defined = true;
    }

    public final int get_zoom_percent() {
        return _zoom_percent;
    }

    /**
     * Any int is stored, with no range check. exportXML writes it as decimal text, so 150 becomes
     * w:percent="150".
     */
    public final void set_zoom_percent(int value) {
        _zoom_percent = value;
        _zoom_percent_defined = true;
    }

    public final int get_zoom_val() {
        return _zoom_val;
    }

    /**
     * Index into IDocPrValue.ZOOM_STR, stored unchecked. Setting it alone is enough to make
     * exportXML write a w:zoom element, with or without a w:val.
     */
    public final void set_zoom_val(int value) {
        _zoom_val = value;
        _zoom_val_defined = true;
    }

    public final int get_documentType() {
        return _documentType;
    }

    /**
     * Index into IDocPrValue.DOC_TYPE_STR. write_documentType writes it through writeName, so an
     * unset index or one outside the table writes nothing.
     */
    public final void set_documentType(int value) {
        _documentType = value;
        _documentType_defined = true;
    }

    public final int get_defaultTabStop() {
        return _defaultTabStop;
    }

    public final void set_defaultTabStop(int value) {
        _defaultTabStop = value;
        _defaultTabStop_defined = true;
    }

    public final int get_hyphenationZone() {
        return _hyphenationZone;
    }

    /**
     * Written only through write_hyphenation, between the autoHyphenation flag and
     * consecutiveHyphenLimit; this value has no wrapper of its own.
     */
    public final void set_hyphenationZone(int value) {
        _hyphenationZone = value;
        _hyphenationZone_defined = true;
    }

    public final int get_consecutiveHyphenLimit() {
        return _consecutiveHyphenLimit;
    }

    /**
     * Also written only through write_hyphenation, directly after hyphenationZone.
     */
    public final void set_consecutiveHyphenLimit(int value) {
        _consecutiveHyphenLimit = value;
        _consecutiveHyphenLimit_defined = true;
    }

    public final int get_bookFoldPrintingSheets() {
        return _bookFoldPrintingSheets;
    }

    /**
     * write_bookFoldPrintingSheets writes this value only after this setter has run. exportXML
     * places it right after the two book-fold flags.
     */
    public final void set_bookFoldPrintingSheets(int value) {
        _bookFoldPrintingSheets = value;
        _bookFoldPrintingSheets_defined = true;
    }

    public final int get_drawingGridHorizontalSpacing() {
        return _drawingGridHorizontalSpacing;
    }

    /**
     * Like every numeric setter, this also marks the value as defined, so the next export writes
     * w:drawingGridHorizontalSpacing even when the value is 0, the same as the initial value.
     */
    public final void set_drawingGridHorizontalSpacing(int value) {
        _drawingGridHorizontalSpacing = value;
        _drawingGridHorizontalSpacing_defined = true;
    }

    public final int get_drawingGridVerticalSpacing() {
        return _drawingGridVerticalSpacing;
    }

    public final void set_drawingGridVerticalSpacing(int value) {
        _drawingGridVerticalSpacing = value;
        _drawingGridVerticalSpacing_defined = true;
    }

    public final int get_displayHorizontalDrawingGridEvery() {
        return _displayHorizontalDrawingGridEvery;
    }

    public final void set_displayHorizontalDrawingGridEvery(int value) {
        _displayHorizontalDrawingGridEvery = value;
        _displayHorizontalDrawingGridEvery_defined = true;
    }

    public final int get_displayVerticalDrawingGridEvery() {
        return _displayVerticalDrawingGridEvery;
    }

    public final void set_displayVerticalDrawingGridEvery(int value) {
        _displayVerticalDrawingGridEvery = value;
        _displayVerticalDrawingGridEvery_defined = true;
    }

    public final int get_drawingGridHorizontalOrigin() {
        return _drawingGridHorizontalOrigin;
    }

    /**
     * The two grid origins have no write_ wrapper. Only exportXML writes them, right after
     * useMarginsForDrawingGridOrigin.
     */
    public final void set_drawingGridHorizontalOrigin(int value) {
        _drawingGridHorizontalOrigin = value;
        _drawingGridHorizontalOrigin_defined = true;
    }

    public final int get_drawingGridVerticalOrigin() {
        return _drawingGridVerticalOrigin;
    }

    public final void set_drawingGridVerticalOrigin(int value) {
        _drawingGridVerticalOrigin = value;
        _drawingGridVerticalOrigin_defined = true;
    }

    public final int get_pixelsPerInch() {
        return _pixelsPerInch;
    }

    public final void set_pixelsPerInch(int value) {
        _pixelsPerInch = value;
        _pixelsPerInch_defined = true;
    }

    public final String get_attachedTemplate() {
        return _attachedTemplate;
    }

    /**
     * No check or trimming is applied, and the string goes to the serializer as stored.
     */
    public final void set_attachedTemplate(String value) {
        _attachedTemplate = value;
    }

    /**
     * Returns the held object itself, so changing its value through set_val changes what exportXML
     * writes later.
     */
    public final W_characterSpacingControl get_characterSpacingControl() {
        return _characterSpacingControl;
    }

    /**
     * Null drops w:characterSpacingControl from the output, because writeObject skips null. A
     * non-null object with an out-of-range index writes nothing on its own.
     */
    public final void set_characterSpacingControl(W_characterSpacingControl value) {
        _characterSpacingControl = value;
    }

    /**
     * Null until set_clickAndTypeStyle is called, and write_clickAndTypeStyle writes nothing while
     * it is null.
     */
    public final W_clickAndTypeStyle get_clickAndTypeStyle() {
        return _clickAndTypeStyle;
    }

    public final void set_clickAndTypeStyle(W_clickAndTypeStyle value) {
        _clickAndTypeStyle = value;
    }

    /**
     * Returns the held W_compat itself. It is null only after set_compat(null), so callers can
     * change compatibility settings on it directly.
     */
    public final W_compat get_compat() {
        return _compat;
    }

    public final void set_compat(W_compat value) {
        _compat = value;
    }

    public final W_defaultTableStyle get_defaultTableStyle() {
        return _defaultTableStyle;
    }

    /**
     * exportXML writes this setting straight after clickAndTypeStyle, and both of them follow
     * showEnvelope.
     */
    public final void set_defaultTableStyle(W_defaultTableStyle value) {
        _defaultTableStyle = value;
    }

    public final W_documentProtection get_documentProtection() {
        return _documentProtection;
    }

    /**
     * A replacement takes effect at the next export, and null removes w:documentProtection from
     * exportXML's output.
     */
    public final void set_documentProtection(W_documentProtection value) {
        _documentProtection = value;
    }

    public final W_endnotePr get_endnotePr() {
        return _endnotePr;
    }

    /**
     * exportXML writes footnote properties before endnote properties, near the end of docPr,
     * whichever setter ran first.
     */
    public final void set_endnotePr(W_endnotePr value) {
        _endnotePr = value;
    }

    public final W_footnotePr get_footnotePr() {
        return _footnotePr;
    }

    public final void set_footnotePr(W_footnotePr value) {
        _footnotePr = value;
    }

    public final KinsokuProperty get_noLineBreaksAfter() {
        return _noLineBreaksAfter;
    }

    /**
     * Both line-break settings hold the same type, and writeObject adds no element name. So the
     * object passed here decides what is written in the noLineBreaksAfter slot.
     */
    public final void set_noLineBreaksAfter(KinsokuProperty value) {
        _noLineBreaksAfter = value;
    }

    public final KinsokuProperty get_noLineBreaksBefore() {
        return _noLineBreaksBefore;
    }

    public final void set_noLineBreaksBefore(KinsokuProperty value) {
        _noLineBreaksBefore = value;
    }

    public final W_proofState get_proofState() {
        return _proofState;
    }

    public final void set_proofState(W_proofState value) {
        _proofState = value;
    }

    public final W_revisionView get_revisionView() {
        return _revisionView;
    }

    public final void set_revisionView(W_revisionView value) {
        _revisionView = value;
    }

    public final W_targetScreenSz get_targetScreenSz() {
        return _targetScreenSz;
    }

    /**
     * exportXML writes this after compat and before the web-page flags; null leaves it out.
     */
    public final void set_targetScreenSz(W_targetScreenSz value) {
        _targetScreenSz = value;
    }

    /**
     * Prepends the "w:" prefix, so callers pass the bare name. Example: for "mirrorMargins", TRUE
     * gives a w:mirrorMargins element with no attributes, FALSE adds w:val="off", and null writes
     * nothing.
     */
    private static void writeFlag(SimpleXmlSerializer serializer, String name, Boolean value) throws IOException {
        if (value == null) {
            return;
        }
        serializer.writeStartElement("w:" + name);
        if (!value.booleanValue()) {
            serializer.writeAttribute("w:val", "off");
        }
        serializer.writeEndElement();
    }

    /**
     * Skips the element unless the value is defined. Otherwise it writes the value with
     * Integer.toString, so a negative number keeps its sign: -5 becomes w:val="-5". No range check
     * is made.
     */
    private static void writeNumber(SimpleXmlSerializer serializer, String name, boolean defined, int value)
            throws IOException {
        if (!defined) {
            return;
        }
        serializer.writeStartElement("w:" + name);
        serializer.writeAttribute("w:val", Integer.toString(value));
        serializer.writeEndElement();
    }

    /**
     * Maps an index to its name in the given table. When the index is undefined, negative or at
     * least names.length, the setting is left out silently instead of throwing. Example: index 2
     * in a three-name table writes the third name, and index 3 writes nothing.
     */
    private static void writeName(SimpleXmlSerializer serializer, String name, boolean defined, String[] names,
            int value) throws IOException {
        if (!defined || value < 0 || value >= names.length) {
            return;
        }
        serializer.writeStartElement("w:" + name);
        serializer.writeAttribute("w:val", names[value]);
        serializer.writeEndElement();
    }

    /**
     * Null means the setting is absent. Otherwise the object writes its own element, including its
     * name and attributes, and any exception it throws reaches the caller unchanged.
     */
    private void writeObject(W_wordDocument document, SimpleXmlSerializer serializer, IXMLExporter value)
            throws IOException, InvalidFormatException {
        if (value != null) {
            value.exportXML(document, serializer);
        }
    }

    // the settings whose write_ name differs from the setting

    public final void write_printFractionCharacterWidth(SimpleXmlSerializer serializer) throws IOException {
        // The variant that exportXML calls. It reads the same _printFractionalCharacterWidth field
        // and writes the same element as write_printFractionalCharacterWidth.
        writeFlag(serializer, "printFractionalCharacterWidth", _printFractionalCharacterWidth);
    }

    /**
     * The variant that exportXML calls for w:printTwoOnOne.
     */
    public final void write_printTowOnOne(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "printTwoOnOne", _printTwoOnOne);
    }

    /**
     * The variant that exportXML calls for w:showEnvelope.
     */
    public final void write_showEnvelop(SimpleXmlSerializer serializer) throws IOException {
        writeFlag(serializer, "showEnvelope", _showEnvelope);
    }

    /**
     * Number-valued wrappers like this one write only after the matching setter has run, whatever
     * the current value is.
     */
    public final void write_displayHorizontalDrawingGridEvery(SimpleXmlSerializer serializer) throws IOException {
        writeNumber(serializer, "displayHorizontalDrawingGridEvery", _displayHorizontalDrawingGridEvery_defined,
                _displayHorizontalDrawingGridEvery);
    }

    public final void write_displayVerticalDrawingGridEvery(SimpleXmlSerializer serializer) throws IOException {
        writeNumber(serializer, "displayVerticalDrawingGridEvery", _displayVerticalDrawingGridEvery_defined,
                _displayVerticalDrawingGridEvery);
    }

    public final void write_drawingGridHorizontalSpacing(SimpleXmlSerializer serializer) throws IOException {
        writeNumber(serializer, "drawingGridHorizontalSpacing", _drawingGridHorizontalSpacing_defined,
                _drawingGridHorizontalSpacing);
    }

    public final void write_drawingGridVerticalSpacing(SimpleXmlSerializer serializer) throws IOException {
        writeNumber(serializer, "drawingGridVerticalSpacing", _drawingGridVerticalSpacing_defined,
                _drawingGridVerticalSpacing);
    }

    public final void write_defaultTabStop(SimpleXmlSerializer serializer) throws IOException {
        writeNumber(serializer, "defaultTabStop", _defaultTabStop_defined, _defaultTabStop);
    }

    public final void write_bookFoldPrintingSheets(SimpleXmlSerializer serializer) throws IOException {
        writeNumber(serializer, "bookFoldPrintingSheets", _bookFoldPrintingSheets_defined, _bookFoldPrintingSheets);
    }

    public final void write_documentType(SimpleXmlSerializer serializer) throws IOException {
        writeName(serializer, "documentType", _documentType_defined, IDocPrValue.DOC_TYPE_STR, _documentType);
    }

    /** Writes the hyphenation settings: automatic hyphenation, zone, limit and caps. */
    public final void write_hyphenation(SimpleXmlSerializer serializer) throws IOException {
        // The four elements are written in this fixed sequence, each one independently, so any
        // subset that was set appears without the others.
        writeFlag(serializer, "autoHyphenation", _autoHyphenation);
        writeNumber(serializer, "hyphenationZone", _hyphenationZone_defined, _hyphenationZone);
        writeNumber(serializer, "consecutiveHyphenLimit", _consecutiveHyphenLimit_defined, _consecutiveHyphenLimit);
        writeFlag(serializer, "doNotHyphenateCaps", _doNotHyphenateCaps);
    }

    /**
     * The wrappers for object settings also take the document, because writeObject passes it on to
     * the object's own exportXML.
     */
    public final void write_clickAndTypeStyle(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        writeObject(document, serializer, _clickAndTypeStyle);
    }

    public final void write_defaultTableStyle(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        writeObject(document, serializer, _defaultTableStyle);
    }

    /**
     * exportXML calls this right after the revision view and before defaultTabStop.
     */
    public final void write_documentProtection(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        writeObject(document, serializer, _documentProtection);
    }

    public final void write_noLineBreaksAfter(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        writeObject(document, serializer, _noLineBreaksAfter);
    }

    public final void write_noLineBreaksBefore(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        writeObject(document, serializer, _noLineBreaksBefore);
    }

    public final void write_proofState(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException, InvalidFormatException {
        writeObject(document, serializer, _proofState);
    }

    /** Writes w:docPr with the settings in the order of WordprocessingML (2003 XML). */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        serializer.writeStartElement("w:docPr");
        // w:view comes first, and it is written only when it was set and its index lies inside
        // IDocPrValue.VIEW_STR.
        writeName(serializer, "view", _view_defined, IDocPrValue.VIEW_STR, _view);
        // One w:zoom element carries both zoom settings. Example: calling only
        // set_zoom_percent(150) gives a w:zoom with w:percent="150" and no w:val. With both set,
        // w:val is written before w:percent.
        if (_zoom_percent_defined || _zoom_val_defined) {
            serializer.writeStartElement("w:zoom");
            // The check starts at 1, not 0, so index 0 never produces a w:val even when it is
            // defined.
            if (_zoom_val_defined && _zoom_val > 0 && _zoom_val < IDocPrValue.ZOOM_STR.length) {
                serializer.writeAttribute("w:val", IDocPrValue.ZOOM_STR[_zoom_val]);
            }
            // The percent is written whenever it is defined, whether or not a w:val was written.
            if (_zoom_percent_defined) {
                serializer.writeAttribute("w:percent", Integer.toString(_zoom_percent));
            }
            serializer.writeEndElement();
        }
        // Each call below emits at most one element, except write_hyphenation, which emits up to
        // four. Moving a call moves its element in the output, so a new setting must be slotted at
        // its position in the format.
        write_removePersonalInformation(serializer);
        write_removeWordSchemaOnSave(serializer);
        write_dontDisplayPageBoundaries(serializer);
        write_displayBackgroundShape(serializer);
        write_printPostScriptOverText(serializer);
        write_printFractionCharacterWidth(serializer);
        write_printFormsData(serializer);
        write_embedTrueTypeFonts(serializer);
        write_doNotEmbedSystemFonts(serializer);
        write_saveSubsetFonts(serializer);
        write_saveFormsData(serializer);
        write_mirrorMargins(serializer);
        write_alignBordersAndEdges(serializer);
        write_bordersDontSurroundHeader(serializer);
        write_bordersDontSurroundFooter(serializer);
        write_gutterAtTop(serializer);
        write_hideSpellingErrors(serializer);
        write_hideGrammaticalErrors(serializer);
        // The proofing-state object is written between the hide-error flags and formsDesign, not
        // with the other objects further down.
        write_proofState(document, serializer);
        write_formsDesign(serializer);
        if (_attachedTemplate != null) {
            serializer.writeStartElement("w:attachedTemplate");
            serializer.writeAttribute("w:val", _attachedTemplate);
            serializer.writeEndElement();
        }
        write_linkStyles(serializer);
        write_documentType(serializer);
        write_trackRevisions(serializer);
        // w:revisionView has no write_ wrapper; it goes straight through writeObject, after
        // trackRevisions.
        writeObject(document, serializer, _revisionView);
        write_documentProtection(document, serializer);
        write_defaultTabStop(serializer);
        // This call also covers autoHyphenation and doNotHyphenateCaps, which is why their own
        // wrappers are not called here.
        write_hyphenation(serializer);
        write_showEnvelop(serializer);
        write_clickAndTypeStyle(document, serializer);
        write_defaultTableStyle(document, serializer);
        write_evenAndOddHeaders(serializer);
        write_bookFoldRevPrinting(serializer);
        write_bookFoldPrinting(serializer);
        write_bookFoldPrintingSheets(serializer);
        write_drawingGridHorizontalSpacing(serializer);
        write_drawingGridVerticalSpacing(serializer);
        write_displayHorizontalDrawingGridEvery(serializer);
        write_displayVerticalDrawingGridEvery(serializer);
        write_useMarginsForDrawingGridOrigin(serializer);
        writeNumber(serializer, "drawingGridHorizontalOrigin", _drawingGridHorizontalOrigin_defined,
                _drawingGridHorizontalOrigin);
        writeNumber(serializer, "drawingGridVerticalOrigin", _drawingGridVerticalOrigin_defined,
                _drawingGridVerticalOrigin);
        write_doNotShadeFormData(serializer);
        write_punctuationKerning(serializer);
        // Because the field starts non-null, w:characterSpacingControl normally appears even in a
        // docPr where nothing else was set.
        writeObject(document, serializer, _characterSpacingControl);
        write_printTowOnOne(serializer);
        write_strictFirstAndLastChars(serializer);
        // The after and before line-break objects are written in that order, each only when it is
        // non-null.
        write_noLineBreaksAfter(document, serializer);
        write_noLineBreaksBefore(document, serializer);
        write_savePreviewPicture(serializer);
        write_validateAgainstSchema(serializer);
        write_saveInvalidXML(serializer);
        write_ignoreMixedContent(serializer);
        write_alwaysShowPlaceholderText(serializer);
        write_doNotUnderlineInvalidXML(serializer);
        write_showXMLTags(serializer);
        write_alwaysMergeEmptyNamespace(serializer);
        write_useXSLTWhenSaving(serializer);
        // Footnote and endnote properties, compat and the target screen size have no write_
        // wrappers and are written only here.
        writeObject(document, serializer, _footnotePr);
        writeObject(document, serializer, _endnotePr);
        writeObject(document, serializer, _compat);
        writeObject(document, serializer, _targetScreenSz);
        // The web-page flags end the flag list, and only pixelsPerInch follows them.
        write_autoFormatOverride(serializer);
        write_optimizeForBrowser(serializer);
        write_relyOnVML(serializer);
        write_allowPNG(serializer);
        write_doNotRelyOnCSS(serializer);
        write_doNotSaveWebPagesAsSingleFile(serializer);
        write_doNotOrganizeInFolder(serializer);
        write_doNotUseLongFileNames(serializer);
        // The last child of w:docPr, written only after set_pixelsPerInch; it has no write_
        // wrapper.
        writeNumber(serializer, "pixelsPerInch", _pixelsPerInch_defined, _pixelsPerInch);
        serializer.writeEndElement();
    }
}
