package com.tf.write.model;
import com.tf.write.constant.IDocPrValue;
import com.tf.write.constant.INoteValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.struct.DocumentProtection;
import com.tf.write.model.struct.NoLineBreaks;
import com.tf.write.model.struct.Note;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

	protected Document doc;
	
	protected XmlPullParser parser;

	/**
	 * Reads the children of the document-properties element into a fresh DocPr and stores it in
	 * the document's properties pool once the element ends. Each recognised child sets one field
	 * and is then closed. Anything not recognised is skipped, so unknown settings never stop the
	 * read.
	 */
	private void read_docPr() throws IllegalArgumentException, IOException, XmlPullParserException {
		// The depth of the enclosing element bounds the loop. Nested blocks below capture their
		// own depth so that their inner loops stop at their own end tag rather than this one.
		int depth = parser.getDepth();
		
		/* [start] parsing */
		DocPr docPr = new DocPr();
			
		// Each pass sees one child element. The tests are plain string matches on namespace and
		// local name, so only the first matching branch runs for a given child.
		while(this.nextAndCheck$47f3fd0f(depth)){
			
			String nsUri = parser.getNamespace();
			String localName = parser.getName();
			
			if(XML.Tag.w_view.equals(nsUri, localName)){
				// Records whether any entry of VIEW_STR matched, so a missing value and an unknown
				// value fall back to the same default.
				boolean isSet = false;
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if (val != null) {
					// The matched array index is what gets stored, so the order of VIEW_STR
					// defines the stored view codes. Reordering the array changes the meaning of
					// saved values.
					for (int i = 0; i < IDocPrValue.VIEW_STR.length; i++) {
						if (val.equals(IDocPrValue.VIEW_STR[i])) {
							docPr.setView(i);
							isSet = true;
							break;
						}
					}
				}
				
				// A missing or unrecognised view value becomes view 1, not 0. Only this branch
				// uses 1 as its fallback.
				if (!isSet) {
					docPr.setView(1);
				}

				this.close();
			}else if(XML.Tag.w_zoom.equals(nsUri, localName)){	
				
				boolean isSet = false;
				
				// The zoom value is matched the same way as the view. Here an unknown or missing
				// value falls back to index 0.
				String val = this.getAttributeValue(XML.Attr.w_val);
				if (val != null) {
					for (int i = 0; i < IDocPrValue.ZOOM_STR.length; i++) {
						if (val.equals(IDocPrValue.ZOOM_STR[i])) {
							docPr.setZoomType(i);
							isSet = true;
							break;
						}
					}
				}
				
				if (!isSet) {
					docPr.setZoomType(0);
				}
				
				// The percent is read separately from the zoom type, so a zoom element can carry a
				// percent with no type, or the reverse.
				docPr.setZoomPercent(this.parseInteger(XML.Attr.w_percent));
				
				this.close();
			}else if(XML.Tag.w_removePersonalInformation.equals(nsUri, localName)){

				// Most on/off settings below pass false as the fallback, so an absent w_val leaves
				// the setting off.
				docPr.setRemovePersonalInformation(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_dontDisplayPageBoundaries.equals(nsUri, localName)){

				docPr.setDontDisplayPageBoundaries(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_displayBackgroundShape.equals(nsUri, localName)){

				docPr.setDisplayBackgroundShape(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_printPostScriptOverText.equals(nsUri, localName)){

				docPr.setPrintPostScriptOverText(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_printFractionalCharacterWidth.equals(nsUri, localName)){

				docPr.setPrintFractionalCharacterWidth(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_printFormsData.equals(nsUri, localName)){

				docPr.setPrintFormsData(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_embedTrueTypeFonts.equals(nsUri, localName)){

				docPr.setEmbedTrueTypeFonts(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_doNotEmbedSystemFonts.equals(nsUri, localName)){

				docPr.setDoNotEmbedSystemFonts(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_saveSubsetFonts.equals(nsUri, localName)){

				docPr.setSaveSubsetFonts(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_saveFormsData.equals(nsUri, localName)){

				docPr.setSaveFormsData(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_mirrorMargins.equals(nsUri, localName)){

				docPr.setMirrorMargins(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_alignBordersAndEdges.equals(nsUri, localName)){

				docPr.setAlignBordersAndEdges(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_bordersDontSurroundHeader.equals(nsUri, localName)){

				docPr.setBordersDontSurroundHeader(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_bordersDontSurroundFooter.equals(nsUri, localName)){

				docPr.setBordersDontSurroundFooter(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_gutterAtTop.equals(nsUri, localName)){
				// When w_val is absent, the bare element alone turns the gutter-at-top setting on.
				// When w_val is present, its on/off value decides. This differs from the other
				// on/off settings, which default to false.
				if(this.getAttributeValue(XML.Attr.w_val) != null){
					
					docPr.setGutterAtTop(this
							.parseOnOffType(XML.Attr.w_val, false));
					
				}else{
					docPr.setGutterAtTop(true);
				}
				
				this.close();
			}else if(XML.Tag.w_hideSpellingErrors.equals(nsUri, localName)){

				docPr.setHideSpellingErrors(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_hideGrammaticalErrors.equals(nsUri, localName)){

				docPr.setHideGrammaticalErrors(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_activeWritingStyle.equals(nsUri, localName)){

				docPr.setActiveWritingStyleLang(this
						.getAttributeValue(XML.Attr.w_lang));
				
				docPr.setActiveWritingStyleVendorID(this
						.parseInteger(XML.Attr.w_vendorID));
				
				docPr.setActiveWritingStyleDLLVersion(this
						.parseInteger(XML.Attr.w_dllVersion));
				
				// nlCheck takes only the exact strings "on" and "off". Any other value, or no
				// attribute, leaves the setting unchanged.
				String nlCheck = this.getAttributeValue(XML.Attr.w_nlCheck);
				
				if(nlCheck != null){
					if(nlCheck.equals("on")){
						docPr.setActiveWritingStyleNlCheck(true);
					}else if(nlCheck.equals("off")){
						docPr.setActiveWritingStyleNlCheck(false);
					}
				}
				
				// The vendor id, DLL version and option set go through parseInteger with no
				// explicit fallback, whatever that helper returns for a missing attribute.
				docPr.setActiveWritingStyleOptionSet(this
						.parseInteger(XML.Attr.w_optionSet));
				
				this.close();
			}else if(XML.Tag.w_proofState.equals(nsUri, localName)){

				String spelling = this.getAttributeValue(XML.Attr.w_spelling);
				String grammar = this.getAttributeValue(XML.Attr.w_grammar);
				
				// Proof state is touched only when at least one of the two attributes exists. Each
				// side is then matched against PROOF_STR on its own.
				if (!(spelling == null && grammar == null)) {
					
					// An unmatched spelling or grammar value sets nothing, so that side keeps
					// whatever DocPr starts with.
					if (spelling != null) 
						for (int i = 0; i < IDocPrValue.PROOF_STR.length; i++) {
							if (spelling.equals(IDocPrValue.PROOF_STR[i])) {
								docPr.setProofStateSpelling(i);
								break;
							}
						}
					if (grammar != null) 
						for (int i = 0; i < IDocPrValue.PROOF_STR.length; i++) {
							if (grammar.equals(IDocPrValue.PROOF_STR[i])) {
								docPr.setProofStateGrammar(i);
								break;
							}
						}
				}
				
				this.close();
			}else if(XML.Tag.w_formsDesign.equals(nsUri, localName)){

				docPr.setFormsDesign(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_attachedTemplate.equals(nsUri, localName)){

				String val = this.getAttributeValue(XML.Attr.w_val);
				
				// A missing template path is stored as an empty string rather than null, so later
				// code can read the field without a null check.
				if(val == null){
					val = "";
				}
				
				docPr.setAttachedTemplate(val);
				
				this.close();
			}else if(XML.Tag.w_linkStyles.equals(nsUri, localName)){

				docPr.setLinkStyles(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_stylePaneFormatFilter.equals(nsUri, localName)){

				docPr.setStylePaneFormatFilter(this
						.getAttributeValue(XML.Attr.w_val));
				
				this.close();
			}else if(XML.Tag.w_documentType.equals(nsUri, localName)){
				
				// Document type follows the view and zoom pattern: index into DOC_TYPE_STR, or 0
				// when absent or unknown.
				boolean isSet = false;
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if (val != null) {
					for (int i = 0; i < IDocPrValue.DOC_TYPE_STR.length; i++) {
						if (val.equals(IDocPrValue.DOC_TYPE_STR[i])) {
							docPr.setDocumentType(i);
							isSet = true;
							break;
						}
					}
				}
				
				if (!isSet) {
					docPr.setDocumentType(0);
				}
				
				this.close();
			}else if(XML.Tag.w_mailMerge.equals(nsUri, localName)){

				// The mail-merge block is consumed without reading anything from it.
				close();
			}else if(XML.Tag.w_revisionView.equals(nsUri, localName)){
				
				// isOnOffOrNull returns null when the attribute is absent. Each revision-view flag
				// is therefore set only when present, and otherwise keeps its DocPr default.
				Boolean isOn = this.isOnOffOrNull(XML.Attr.w_markup);
				if(isOn != null)
					docPr.setRevisionViewMarkup(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_comments);
				if(isOn != null)
					docPr.setRevisionViewComments(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_InsDel);
				if(isOn != null)
					docPr.setRevisionViewInsDel(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_formatting);
				if(isOn != null)
					docPr.setRevisionViewFormatting(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_inkAnnotations);
				if(isOn != null)
					docPr.setRevisionViewInkAnnotations(isOn);
				
				close();
			}else if(XML.Tag.w_trackRevisions.equals(nsUri, localName)){
				
				docPr.setTrackRevisions(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_documentProtection.equals(nsUri, localName)){
				
				// Protection settings are gathered into their own DocumentProtection object. Edit
				// mode is the index of the matching EDIT_STR entry and stays unset when nothing
				// matches.
				DocumentProtection documentProtection = new DocumentProtection();
				
				String edit = this.getAttributeValue(XML.Attr.w_edit);
				if (edit != null) 
					for (int i = 0; i < DocumentProtection.EDIT_STR.length; i++) {
						if (edit.equals(DocumentProtection.EDIT_STR[i])) {
							documentProtection.setEdit(i);
							break;
						}
					}
				
				Boolean isOn = this.isOnOffOrNull(XML.Attr.w_formatting);
				if(isOn != null)
					documentProtection.setFormatting(isOn);
				
				isOn = this.isOnOffOrNull(XML.Attr.w_enforcement);
				if(isOn != null)
					documentProtection.setEnforcement(isOn);
				
				// The unprotect password attribute is read as hexadecimal text. For example,
				// "1A2B" becomes 6699. A value that is not valid hex makes Long.parseLong throw
				// NumberFormatException, which ends this read.
				String unprotectPassword = this.getAttributeValue(XML.Attr.w_unprotectPassword);
				if(unprotectPassword != null)
					documentProtection.setUnprotectPassword(Long.parseLong(unprotectPassword,16));
				
				close();
			}else if(XML.Tag.w_autoFormatOverride.equals(nsUri, localName)){
				
				docPr.setAutoFormatOverride(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_defaultTabStop.equals(nsUri, localName)){
				
				// The fallback of 720 is in the units the file uses for tab stops. Under the usual
				// twentieths-of-a-point reading, 720 is half an inch.
				docPr.setDefaultTabStop(this.parseInteger(XML.Attr.w_val, 720));
				
				close();
			}else if(XML.Tag.w_autoHyphenation.equals(nsUri, localName)){
				
				docPr.setAutoHyphenation(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_consecutiveHyphenLimit.equals(nsUri, localName)){
				
				// A hyphen limit of 0 is the fallback for a missing value.
				docPr.setConsecutiveHyphenLimit(this.parseInteger(XML.Attr.w_val, 0));
				
				close();
			}else if(XML.Tag.w_hyphenationZone.equals(nsUri, localName)){
				
				// The hyphenation zone falls back to 360, half of the default tab stop in the same
				// units.
				docPr.setHyphenationZone(this.parseInteger(XML.Attr.w_val, 360));
				
				close();
			}else if(XML.Tag.w_doNotHyphenateCaps.equals(nsUri, localName)){
				
				docPr.setDoNotHyphenateCaps(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_showEnvelope.equals(nsUri, localName)){
				
				docPr.setShowEnvelope(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_summaryLength.equals(nsUri, localName)){
				
				docPr.setSummaryLength(this.parseInteger(XML.Attr.w_val));
				
				close();
			}else if(XML.Tag.w_clickAndTypeStyle.equals(nsUri, localName)){
				
				// The style id and the value are each stored only when present, so one can be set
				// without the other.
				String sti = this.getAttributeValue(XML.Attr.w_sti);
				if(sti != null)
					docPr.setClickAndTypeStyleSti(sti);
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if(val != null)
					docPr.setClickAndTypeStyleVal(val);
				
				close();
			}else if(XML.Tag.w_defaultTableStyle.equals(nsUri, localName)){
				
				String sti = this.getAttributeValue(XML.Attr.w_sti);
				if(sti != null)
					docPr.setDefaultTableStyleSti(sti);
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if(val != null)
					docPr.setDefaultTableStyleVal(val);
				
				close();
			}else if(XML.Tag.w_evenAndOddHeaders.equals(nsUri, localName)){
				
				// The element's presence alone turns even-and-odd headers on. Any w_val attribute
				// is not read.
				docPr.setEvenAndOddHeaders(true);
				
				close();
			}else if(XML.Tag.w_bookFoldRevPrinting.equals(nsUri, localName)){
				
				docPr.setBookFoldRevPrinting(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_bookFoldPrinting.equals(nsUri, localName)){
				
				docPr.setBookFoldPrinting(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_bookFoldPrintingSheets.equals(nsUri, localName)){
				
				// The numeric drawing-grid and book-fold settings below each give parseInteger an
				// explicit fallback, used when w_val is absent.
				docPr.setBookFoldPrintingSheets(this.parseInteger(XML.Attr.w_val, 0));
				
				close();
			}else if(XML.Tag.w_drawingGridHorizontalSpacing.equals(nsUri, localName)){
				
				docPr.setDrawingGridHorizontalSpacing(this.parseInteger(XML.Attr.w_val, 180));
				
				close();
			}else if(XML.Tag.w_drawingGridVerticalSpacing.equals(nsUri, localName)){
				
				docPr.setDrawingGridVerticalSpacing(this.parseInteger(XML.Attr.w_val, 180));
				
				close();
			}else if(XML.Tag.w_displayHorizontalDrawingGridEvery.equals(nsUri, localName)){
				
				docPr.setDisplayHorizontalDrawingGridEvery(this.parseInteger(XML.Attr.w_val, 1));
				
				close();
			}else if(XML.Tag.w_displayVerticalDrawingGridEvery.equals(nsUri, localName)){
				
				docPr.setDisplayVerticalDrawingGridEvery(this.parseInteger(XML.Attr.w_val, 1));
				
				close();
			}else if(XML.Tag.w_useMarginsForDrawingGridOrigin.equals(nsUri, localName)){
				
				docPr.setUseMarginsForDrawingGridOrigin(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_drawingGridHorizontalOrigin.equals(nsUri, localName)){
				
				// The grid origins fall back to 1701 and 1985 when the attribute is missing.
				docPr.setDrawingGridHorizontalOrigin(this.parseInteger(XML.Attr.w_val, 1701));
				
				close();
			}else if(XML.Tag.w_drawingGridVerticalOrigin.equals(nsUri, localName)){
				
				docPr.setDrawingGridVerticalOrigin(this.parseInteger(XML.Attr.w_val, 1985));
				
				close();
			}else if(XML.Tag.w_doNotShadeFormData.equals(nsUri, localName)){
				
				docPr.setDoNotShadeFormData(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_punctuationKerning.equals(nsUri, localName)){
				
				docPr.setPunctuationKerning(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_characterSpacingControl.equals(nsUri, localName)){
				String val = this.getAttributeValue(XML.Attr.w_val);
				
				// The stored spacing-control code is the index into CH_SPACING_CONTROL_STR. An
				// unmatched value sets nothing.
				for(int i = 0; i < IDocPrValue.CH_SPACING_CONTROL_STR.length; i++){
					if(val.equals(IDocPrValue.CH_SPACING_CONTROL_STR[i])){
						docPr.setCharacterSpacingControl(i);
						break;
					}
				}
				
				close();
			}else if(XML.Tag.w_printTwoOnOne.equals(nsUri, localName)){
				
				docPr.setPrintTwoOnOne(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_strictFirstAndLastChars.equals(nsUri, localName)){
				
				docPr.setStrictFirstAndLastChars(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_noLineBreaksAfter.equals(nsUri, localName)){
				
				// Language and value are passed through as read, and either may be null. The first
				// argument tells NoLineBreaks which side of a break the characters apply to.
				String lang = this.getAttributeValue(XML.Attr.w_lang);
				String val = this.getAttributeValue(XML.Attr.w_val);
				
				docPr.setNoLineBreaksAfter( new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_AFTER, val, lang));
				
				close();
			}else if(XML.Tag.w_noLineBreaksBefore.equals(nsUri, localName)){
				
				String lang = this.getAttributeValue(XML.Attr.w_lang);
				String val = this.getAttributeValue(XML.Attr.w_val);
				
				docPr.setNoLineBreaksBefore( new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_BEFORE, val, lang));
				
				close();
			}else if(XML.Tag.w_webPageEncoding.equals(nsUri, localName)){
				
				docPr.setWebPageEncoding(this.getAttributeValue(XML.Attr.w_val));
				
				close();
			}else if(XML.Tag.w_optimizeForBrowser.equals(nsUri, localName)){
				
				docPr.setOptimizeForBrowser(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_relyOnVML.equals(nsUri, localName)){
				
				docPr.setRelyOnVml(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_allowPNG.equals(nsUri, localName)){
				
				docPr.setAllowPng(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotRelyOnCSS.equals(nsUri, localName)){
				
				docPr.setDoNotRelyOnCss(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotSaveWebPagesAsSingleFile.equals(nsUri, localName)){
				
				docPr.setDoNotSaveWebPagesAsSingleFile(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotOrganizeInFolder.equals(nsUri, localName)){
				
				docPr.setDoNotOrganizeInFolder(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotUseLongFileNames.equals(nsUri, localName)){
				
				docPr.setDoNotUseLongFileNames(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_pixelsPerInch.equals(nsUri, localName)){
				
				// A missing pixels-per-inch value falls back to the shared DEFAULT_PIXELSPERINCH
				// constant.
				docPr.setPixelsPerInch(this.parseInteger(XML.Attr.w_val, IDocPrValue.DEFAULT_PIXELSPERINCH));
				
				close();
			}else if(XML.Tag.w_targetScreenSz.equals(nsUri, localName)){
				
				docPr.setTargetScreenSz(this.getAttributeValue(XML.Attr.w_val));
				
				close();
			}else if(XML.Tag.w_savePreviewPicture.equals(nsUri, localName)){
				
				docPr.setSavePreviewPicture(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_validateAgainstSchema.equals(nsUri, localName)){
				
				// Unlike its neighbours, schema validation defaults to true when w_val is absent.
				docPr.setValidateAgainstSchema(this
						.parseOnOffType(XML.Attr.w_val, true));
				
				close();
			}else if(XML.Tag.w_saveInvalidXML.equals(nsUri, localName)){
				
				docPr.setSaveInvalidXml(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_ignoreMixedContent.equals(nsUri, localName)){
				
				docPr.setIgnoreMixedContent(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_alwaysShowPlaceholderText.equals(nsUri, localName)){
				
				docPr.setAlwaysShowPlaceholderText(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotUnderlineInvalidXML.equals(nsUri, localName)){
				
				docPr.setDoNotUnderlineInvalidXml(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_removeWordSchemaOnSave.equals(nsUri, localName)){
				
				docPr.setRemoveWordSchemaOnSave(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_useXSLTWhenSaving.equals(nsUri, localName)){
				
				docPr.setUseXsltWhenSaving(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_saveThroughXSLT.equals(nsUri, localName)){
				
				// Each XSLT attribute is stored only when present, so an earlier value is never
				// overwritten with null.
				String xslt = this.getAttributeValue(XML.Attr.w_xslt);
				if(xslt != null)
					docPr.setSaveThroughXsltXSLT(xslt);
				
				String solutionID = this.getAttributeValue(XML.Attr.w_solutionID);
				if(solutionID != null)
					docPr.setSaveThroughXsltSolutionID(solutionID);
				
				close();
			}else if(XML.Tag.w_showXMLTags.equals(nsUri, localName)){
				
				docPr.setShowXmlTags(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_alwaysMergeEmptyNamespace.equals(nsUri, localName)){
				
				docPr.setAlwaysMergeEmptyNamespace(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_hdrShapeDefaults.equals(nsUri, localName)){
				
				// The loop is bounded by the outer docPr depth, not by a depth captured for this
				// element. Only binData children are read here; any other child is skipped as a
				// whole subtree.
				while(this.nextAndCheck$47f3fd0f(depth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					if(XML.Tag.w_binData.equals(nsUri1, localName1)){
						this.read_binData();
						this.close();
					}else{
						this.skip(null, null);
					}
				}
				
				close();
			}else if(XML.Tag.w_footnotePr.equals(nsUri, localName)){
				
				// The depth is captured after the parser is on the footnote-properties start tag.
				// The inner loop therefore covers only that element's children.
				int footnotePrDepth = parser.getDepth();
				
				FntDocProperties ftnDocPr = new FntDocProperties();
				
				while(this.nextAndCheck$47f3fd0f(footnotePrDepth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					if(XML.Tag.w_footnote.equals(nsUri1, localName1)){
						// One Note is added per footnote child, in document order. Duplicate
						// entries are kept rather than merged.
						Note note = new Note();
						
						// Type is looked up only when the attribute exists. An unmatched type
						// leaves note.type at its default.
						if(this.isAttributeDefined(XML.Attr.w_type)){
							String type = this.getAttributeValue(XML.Attr.w_type);
							for (int i = 0; i < INoteValue.STR_TYPE.length; i++) {
								if (type.equals(INoteValue.STR_TYPE[i])) {
									note.type = i;
									break;
								}
							}
							
						}
						
						// suppressRef is only ever raised to true here, never cleared.
						if(this.parseOnOffType(XML.Attr.w_suppressRef, false)){
							note.suppressRef = true;
						}
						
						ftnDocPr.addFootNote(note);
						
						this.close();
					}else if(XML.Tag.w_pos.equals(nsUri1, localName1)){
						// Footnote position is the index into STR_POS. An unmatched value leaves
						// the position unset.
						String pos = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INoteValue.STR_POS.length; i++) {
							if (pos.equals(INoteValue.STR_POS[i])) {
								ftnDocPr.setPos(i);
								break;
							}
						}
						
						this.close();
					}else if(XML.Tag.w_numFmt.equals(nsUri1, localName1)){
						String numFmt = this.getAttributeValue(XML.Attr.w_val);
						// The number format is the index into FMT_VALUES, shared with other
						// numbering code, so the array order fixes the stored codes.
						for (int i = 0; i < INumberFormatValue.FMT_VALUES.length; i++) {
							if (numFmt.equals(INumberFormatValue.FMT_VALUES[i])) {
								ftnDocPr.setNumFmt(i);
								this.close();
								break;
							}
						}
					}else if(XML.Tag.w_numStart.equals(nsUri1, localName1)){
						// The start number goes through parseInteger without a fallback.
						ftnDocPr.setNumStart(this.parseInteger(XML.Attr.w_val));
					}else if(XML.Tag.w_numRestart.equals(nsUri1, localName1)){
						String numRetart = this.getAttributeValue(XML.Attr.w_val);
						// The restart rule is the index into STR_RESTART.
						for (int i = 0; i < INoteValue.STR_RESTART.length; i++) {
							if (numRetart.equals(INoteValue.STR_RESTART[i])) {
								ftnDocPr.setNumRestart(i);
								this.close();
								break;
							}
						}
					}else {
						this.skip(null, null);
					}
					
				}
				
				// The collected footnote properties replace any set on this DocPr earlier.
				docPr.setFtnDocPr(ftnDocPr);
				
				this.close();
			}else if(XML.Tag.w_endnotePr.equals(nsUri, localName)){
				
				// The endnote block mirrors the footnote block above, with the same lookups and
				// the same defaults, but fills EdnDocProperties.
				int footnotePrDepth = parser.getDepth();
				
				EdnDocProperties ednDocPr = new EdnDocProperties();
				
				while(this.nextAndCheck$47f3fd0f(footnotePrDepth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					// Each endnote child becomes a Note and is appended in document order.
					if(XML.Tag.w_endnote.equals(nsUri1, localName1)){
						Note note = new Note();
						
						if(this.isAttributeDefined(XML.Attr.w_type)){
							String type = this.getAttributeValue(XML.Attr.w_type);
							for (int i = 0; i < INoteValue.STR_TYPE.length; i++) {
								if (type.equals(INoteValue.STR_TYPE[i])) {
									note.type = i;
									break;
								}
							}
							
						}
						
						if(this.parseOnOffType(XML.Attr.w_suppressRef, false)){
							note.suppressRef = true;
						}
						
						ednDocPr.addEndNote(note);
						
						this.close();
					}else if(XML.Tag.w_pos.equals(nsUri1, localName1)){
						String pos = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INoteValue.STR_POS.length; i++) {
							if (pos.equals(INoteValue.STR_POS[i])) {
								ednDocPr.setPos(i);
								break;
							}
						}
						
						this.close();
					}else if(XML.Tag.w_numFmt.equals(nsUri1, localName1)){
						String numFmt = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INumberFormatValue.FMT_VALUES.length; i++) {
							if (numFmt.equals(INumberFormatValue.FMT_VALUES[i])) {
								ednDocPr.setNumFmt(i);
								this.close();
								break;
							}
						}
					}else if(XML.Tag.w_numStart.equals(nsUri1, localName1)){
						ednDocPr.setNumStart(this.parseInteger(XML.Attr.w_val));
					}else if(XML.Tag.w_numRestart.equals(nsUri1, localName1)){
						String numRetart = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INoteValue.STR_RESTART.length; i++) {
							if (numRetart.equals(INoteValue.STR_RESTART[i])) {
								ednDocPr.setNumRestart(i);
								this.close();
								break;
							}
						}
					}else {
						this.skip(null, null);
					}
					
				}
				
				// The collected endnote properties are attached once the endnote element has
				// ended.
				docPr.setEdnDocPr(ednDocPr);
				
				this.close();
				
				
			}else if(XML.Tag.w_compat.equals(nsUri, localName)){
				
				// Every compatibility flag starts unset. Each matching child element turns its
				// flag on by presence alone, and any value attribute is ignored.
				Compat compat = new Compat();
				
				// The compatibility depth is captured on its own start tag so the loop stops at
				// the compat end tag.
				int compatDepth = parser.getDepth();
				
				while(this.nextAndCheck$47f3fd0f(compatDepth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					if(XML.Tag.w_origWordTableRules.equals(nsUri1, localName1)){
						
						compat.setOrigWordTableRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_wpJustification.equals(nsUri1, localName1)){
						
						compat.setWpJustification(true);
						
						this.close();
						
					}else if(XML.Tag.w_origWordTableRules.equals(nsUri1, localName1)){
						
						compat.setOrigWordTableRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_noTabHangInd.equals(nsUri1, localName1)){
						
						compat.setNoTabHangInd(true);
						
						this.close();
						
					}else if(XML.Tag.w_noLeading.equals(nsUri1, localName1)){
						
						compat.setNoLeading(true);
						
						this.close();
						
					}else if(XML.Tag.w_spaceForUL.equals(nsUri1, localName1)){
						
						compat.setSpaceForUL(true);
						
						this.close();
						
					}else if(XML.Tag.w_noColumnBalance.equals(nsUri1, localName1)){
						
						compat.setNoColumnBalance(true);
						
						this.close();
						
					}else if(XML.Tag.w_balanceSingleByteDoubleByteWidth.equals(nsUri1, localName1)){
						
						compat.setBalanceSingleByteDoubleByteWidth(true);
						
						this.close();
						
					}else if(XML.Tag.w_transparentMetafiles.equals(nsUri1, localName1)){
						
						compat.setTransparentMetafiles(true);
						
						this.close();
						
					}else if(XML.Tag.w_noExtraLineSpacing.equals(nsUri1, localName1)){
						
						compat.setNoExtraLineSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_doNotLeaveBackslashAlone.equals(nsUri1, localName1)){
						
						compat.setDoNotLeaveBackslashAlone(true);
						
						this.close();
						
					}else if(XML.Tag.w_ulTrailSpace.equals(nsUri1, localName1)){
						
						compat.setUlTrailSpace(true);
						
						this.close();
						
					}else if(XML.Tag.w_doNotExpandShiftReturn.equals(nsUri1, localName1)){
						
						compat.setDoNotExpandShiftReturn(true);
						
						this.close();
						
					}else if(XML.Tag.w_spacingInWholePoints.equals(nsUri1, localName1)){
						
						compat.setSpacingInWholePoints(true);
						
						this.close();
						
					}else if(XML.Tag.w_lineWrapLikeWord6.equals(nsUri1, localName1)){
						
						compat.setLineWrapLikeWord6(true);
						
						this.close();
						
					}else if(XML.Tag.w_printBodyTextBeforeHeader.equals(nsUri1, localName1)){
						
						compat.setPrintBodyTextBeforeHeader(true);
						
						this.close();
						
					}else if(XML.Tag.w_printColBlack.equals(nsUri1, localName1)){
						
						compat.setPrintColBlack(true);
						
						this.close();
						
					}else if(XML.Tag.w_wpSpaceWidth.equals(nsUri1, localName1)){
						
						compat.setWpSpaceWidth(true);
						
						this.close();
						
					}else if(XML.Tag.w_showBreaksInFrames.equals(nsUri1, localName1)){
						
						compat.setShowBreaksInFrames(true);
						
						this.close();
						
					}else if(XML.Tag.w_subFontBySize.equals(nsUri1, localName1)){
						
						compat.setSubFontBySize(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressBottomSpacing.equals(nsUri1, localName1)){
						
						compat.setSuppressBottomSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressTopSpacing.equals(nsUri1, localName1)){
						
						compat.setSuppressTopSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressTopSpacingMac5.equals(nsUri1, localName1)){
						
						compat.setSuppressTopSpacingMac5(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressTopSpacingWP.equals(nsUri1, localName1)){
						
						compat.setSuppressTopSpacingWP(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressSpBfAfterPgBrk.equals(nsUri1, localName1)){
						
						compat.setSuppressSpBfAfterPgBrk(true);
						
						this.close();
						
					}else if(XML.Tag.w_swapBordersFacingPages.equals(nsUri1, localName1)){
						
						compat.setSwapBordersFacingPages(true);
						
						this.close();
						
					}else if(XML.Tag.w_convMailMergeEsc.equals(nsUri1, localName1)){
						
						compat.setConvMailMergeEsc(true);
						
						this.close();
						
					}else if(XML.Tag.w_truncateFontHeight.equals(nsUri1, localName1)){
						
						compat.setTruncateFontHeight(true);
						
						this.close();
						
					}else if(XML.Tag.w_mwSmallCaps.equals(nsUri1, localName1)){
						
						compat.setMwSmallCaps(true);
						
						this.close();
						
					}else if(XML.Tag.w_usePrinterMetrics.equals(nsUri1, localName1)){
						
						compat.setUsePrinterMetrics(true);
						
						this.close();
						
					}else if(XML.Tag.w_ww6BorderRules.equals(nsUri1, localName1)){
						
						compat.setWw6BorderRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_wrapTrailSpaces.equals(nsUri1, localName1)){
						
						compat.setWrapTrailSpaces(true);
						
						this.close();
						
					}else if(XML.Tag.w_footnoteLayoutLikeWW8.equals(nsUri1, localName1)){
						
						compat.setFootnoteLayoutLikeWW8(true);
						
						this.close();
						
					}else if(XML.Tag.w_shapeLayoutLikeWW8.equals(nsUri1, localName1)){
						
						compat.setShapeLayoutLikeWW8(true);
						
						this.close();
						
					}else if(XML.Tag.w_alignTablesRowByRow.equals(nsUri1, localName1)){
						
						compat.setAlignTablesRowByRow(true);
						
						this.close();
						
					}else if(XML.Tag.w_forgetLastTabAlignment.equals(nsUri1, localName1)){
						
						compat.setForgetLastTabAlignment(true);
						
						this.close();
						
					}else if(XML.Tag.w_adjustLineHeightInTable.equals(nsUri1, localName1)){
						
						compat.setAdjustLineHeightInTable(true);
						
						this.close();
						
					}else if(XML.Tag.w_autoSpaceLikeWord95.equals(nsUri1, localName1)){
						
						compat.setAutoSpaceLikeWord95(true);
						
						this.close();
						
					}else if(XML.Tag.w_noSpaceRaiseLower.equals(nsUri1, localName1)){
						
						compat.setNoSpaceRaiseLower(true);
						
						this.close();
						
					}else if(XML.Tag.w_doNotUseHTMLParagraphAutoSpacing.equals(nsUri1, localName1)){
						
						compat.setDoNotUseHTMLParagraphAutoSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_ayoutRawTableWidth.equals(nsUri1, localName1)){
						
						compat.setLayoutRawTableWidth(true);
						
						this.close();
						
					}else if(XML.Tag.w_layoutTableRowsApart.equals(nsUri1, localName1)){
						
						compat.setLayoutTableRowsApart(true);
						
						this.close();
						
					}else if(XML.Tag.w_useWord97LineBreakingRules.equals(nsUri1, localName1)){
						
						compat.setUseWord97LineBreakingRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_breakWrappedTables.equals(nsUri1, localName1)){
						
						compat.setBreakWrappedTables(true);
						
						this.close();
						
					}else if(XML.Tag.w_snapToGridInCell.equals(nsUri1, localName1)){
						
						compat.setSnapToGridInCell(true);
						
						this.close();
						
					}else if(XML.Tag.w_dontAllowFieldEndSelect.equals(nsUri1, localName1)){
						
						compat.setDontAllowFieldEndSelect(true);
						
						this.close();
						
					}else if(XML.Tag.w_applyBreakingRules.equals(nsUri1, localName1)){
						
						compat.setApplyBreakingRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_wrapTextWithPunct.equals(nsUri1, localName1)){
						
						compat.setWrapTextWithPunct(true);
						
						this.close();
						
					}else if(XML.Tag.w_useAsianBreakRules.equals(nsUri1, localName1)){
						
						compat.setUseAsianBreakRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_useWord2002TableStyleRules.equals(nsUri1, localName1)){
						
						compat.setUseWord2002TableStyleRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_dontGrowAutofit.equals(nsUri1, localName1)){
						
						compat.setDontGrowAutofit(true);
						
						this.close();
						
					}else if(XML.Tag.w_useFELayout.equals(nsUri1, localName1)){
						
						compat.setUseFELayout(true);
						
						this.close();
						
					}else {
						// Unrecognised compatibility options are skipped by name so that newer
						// flags do not stop the read.
						skip(nsUri1, localName1);
					}
					
				}
				
				this.close();
				
				// The Compat object is attached only after all its children have been read.
				docPr.setCompat(compat);
				
				this.close();
			}else if(XML.Tag.w_docVars.equals(nsUri, localName)){
				
				// The docVars setting defaults to true when w_val is absent.
				docPr.setDocVars(this
						.parseOnOffType(XML.Attr.w_val, true));
				
				this.close();
			}else{
				
				// Any other child of the properties element is skipped together with its subtree,
				// leaving the parser ready for the next sibling.
				this.skip(nsUri, localName);
				
			}
		}
		
		/* [end] parsing */
        //store
        doc.getPropertiesPool().docPr = docPr;
		// Storing happens only after the loop, so the pool never sees a partly filled DocPr unless
		// an exception is thrown first. In that case nothing is stored.
		this.close();
	}

}
