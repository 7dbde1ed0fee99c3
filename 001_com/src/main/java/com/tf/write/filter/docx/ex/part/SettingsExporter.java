/*
 * Writes the document-level settings from the word model's docPr into the w:settings part of a
 * DOCX package. The exporter supplies the root element name and the namespace prefixes, and
 * exportExceptRoot then writes the child elements in one fixed sequence. Most children are written
 * by delegating to write_ methods on docPr and on its compat block. The exporter writes some
 * elements itself: those where an internal numeric code has to be mapped to a schema enumeration
 * string, or where the model flag has the opposite sense of the element name. The attached
 * template path is registered with the package writer, which returns the relationship id that the
 * settings element refers to.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.type.StEdnPos;
import com.tf.write.filter.docx.ex.type.StFtnPos;
import com.tf.write.filter.docx.ex.type.StNumberFormat;
import com.tf.write.filter.docx.ex.type.StRestartNumber;
import com.tf.write.filter.docx.types.ST_CharacterSpacing;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_View;
import com.tf.write.filter.docx.types.ST_Zoom;
import com.tf.write.filter.xmlmodel.w.W_compat;
import com.tf.write.filter.xmlmodel.w.W_docPr;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_revisionView;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Stateless apart from the two model references captured at construction, so one instance can
 * serve a single export pass over the document it was built for.
 */
public final class SettingsExporter extends PartExporter implements XMLContentGenerator {

    /**
     * Whole-document model, passed along to the docPr writers whose output depends on more than
     * docPr alone (proof state, protection, styles, line-break rules).
     */
    private W_wordDocument doc;
    /**
     * Document properties read by every step of exportExceptRoot; captured once, so the model must
     * already be loaded into the exporter before this constructor runs.
     */
    private W_docPr docPr;

    /**
     * Reads exporter.wordDocument and its _docPr immediately; replacing either on the exporter
     * afterwards is not seen by this instance.
     */
    public SettingsExporter(DocxDirectExporter exporter) {
   	 super(exporter);
   	 
   	 doc = exporter.wordDocument;
   	 docPr = doc._docPr;
    }

    @Override
    public final String getRootElement() {
   	 // Qualified name of the root; the surrounding serializer writes this element, and
   	 // exportExceptRoot supplies only its children.
   	 return "w:settings";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer simpleXmlSerializer) throws IllegalArgumentException, IllegalStateException, IOException {  	 
   	 simpleXmlSerializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
		 simpleXmlSerializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		 simpleXmlSerializer.setPrefix("m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
		 simpleXmlSerializer.setPrefix("v", "urn:schemas-microsoft-com:vml");
		 simpleXmlSerializer.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
		 simpleXmlSerializer.setPrefix("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		 simpleXmlSerializer.setPrefix("sl", "http://schemas.openxmlformats.org/schemaLibrary/2006/main");
    }

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer simpleXmlSerializer) throws DocxExportException, InvalidFormatException, IOException {

   	 // Reused scratch value holding the enumeration string chosen by each of the mapping switches
   	 // below.
   	 String strVal;

        // Print is the default value of w:view.
   	 if (docPr.get_view() != 1) {
   		 //The view is made of an Internal encoder value, we must translate it to its ECMA value
            switch (docPr.get_view()) {
				case 0:
					strVal = ST_View.none.toString();
					break;
				case 1:
					strVal = ST_View.print.toString();
					break;
				case 2:
					strVal = ST_View.outline.toString();
					break;
				case 3:
					strVal = ST_View.masterPages.toString();
					break;
				case 4:
					strVal = ST_View.normal.toString();
					break;
				case 5:
					strVal = ST_View.web.toString();
					break;
				default:
					strVal = ST_View.none.toString();
					break;
            }
   		 simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "view");
			simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", strVal);
			simpleXmlSerializer.writeEndElement();
   	 }

        // We should do nothing if the zoom information has not been set
   	 if (docPr.get_zoom_val() != 0 || docPr.get_zoom_percent() != 100) {

   		 simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "zoom");

   		 if (docPr.get_zoom_val() != 0) {
   			//The zoom is made of an Internal encoder value, we must translate it to its ECMA value
                switch (docPr.get_zoom_val()) {
                    case 0:
				    strVal = ST_Zoom.none.toString();
				    break;
                    case 1:
				    strVal = ST_Zoom.fullPage.toString();
				    break;
                    case 2:
				    strVal = ST_Zoom.bestFit.toString();
				    break;
                    case 3:
				    strVal = ST_Zoom.textFit.toString();
				    break;
                    default:
				    strVal = ST_Zoom.none.toString();
				    break;
                }
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", strVal);
   		 }

   		 if (docPr.get_zoom_percent() != 100) {
   			 // The percentage is written as a plain decimal string built by concatenation, so 75
   			 // becomes "75".
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent", "" + docPr.get_zoom_percent());
   		 }

   		 simpleXmlSerializer.writeEndElement();
   	 }

   	 // Each delegated write_ method decides by itself whether its element is emitted, so these
   	 // calls can produce nothing when the setting is at its default.
   	 docPr.write_removePersonalInformation(simpleXmlSerializer);

   	 // Print the page boundaries is the default value for this flag
   	 if (docPr.is_dontDisplayPageBoundaries()) {    	
   		 simpleXmlSerializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "doNotDisplayPageBoundaries");
   	 }

   	 docPr.write_displayBackgroundShape(simpleXmlSerializer);
   	 docPr.write_printPostScriptOverText(simpleXmlSerializer);
   	 docPr.write_printFractionCharacterWidth(simpleXmlSerializer);
   	 docPr.write_printFormsData(simpleXmlSerializer);
   	 docPr.write_embedTrueTypeFonts(simpleXmlSerializer);

   	 // embedSystemFonts is written only when doNotEmbedSystemFonts is not set
   	 if (!docPr.is_doNotEmbedSystemFonts()) {
   		 simpleXmlSerializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "embedSystemFonts");
   	 }

   	 docPr.write_saveSubsetFonts(simpleXmlSerializer);
   	 docPr.write_saveFormsData(simpleXmlSerializer);
   	 docPr.write_mirrorMargins(simpleXmlSerializer);
   	 docPr.write_alignBordersAndEdges(simpleXmlSerializer);
   	 docPr.write_bordersDontSurroundHeader(simpleXmlSerializer);
   	 docPr.write_bordersDontSurroundFooter(simpleXmlSerializer);
   	 docPr.write_gutterAtTop(simpleXmlSerializer);

   	 docPr.write_hideSpellingErrors(simpleXmlSerializer);
   	 docPr.write_hideGrammaticalErrors(simpleXmlSerializer);
   	 docPr.write_proofState(doc, simpleXmlSerializer);
   	 docPr.write_formsDesign(simpleXmlSerializer);

   	 // A null or empty template path skips the element entirely.
   	 if (docPr.get_attachedTemplate() != null && !docPr.get_attachedTemplate().equals("")){
   		 String id;
			try {
				// The package writer registers the template and returns the relationship id; the
				// element is opened only after the id is obtained, so a URISyntaxException from
				// this call leaves no partial element behind, prints a stack trace and lets the
				// rest of the settings export carry on.
				id = docxDirectExporter.writePackageWriter.setAttachedTemplate(docPr.get_attachedTemplate());
				simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "attachedTemplate");
   			simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", id);
   			simpleXmlSerializer.writeEndElement();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
   	 }
   	 
   	 
   	 docPr.write_documentType(simpleXmlSerializer);
   	 
   	 // Written only when the stored properties differ from the defaults (compared with !=);
   	 // inside, an attribute appears only for a category that is switched off, so markup off with
   	 // everything else on gives <w:revisionView w:markup="off"/>.
   	 final W_revisionView rv = docPr.get_revisionView();
   	//Don't write default settings
   	 if (rv != null && rv._properties != rv._default) {
   		 simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "revisionView");
   		 if (!rv.is_markup()) {
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "markup", ST_OnOff.off.toString());
   		 }
   		 if (!rv.is_comments()) {
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "comments", ST_OnOff.off.toString());
   		 }
   		 if (!rv.is_ins_del()) {
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insDel", ST_OnOff.off.toString());
   		 }
   		 if (!rv.is_formatting()) {
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting", ST_OnOff.off.toString());
   		 }
   		 if (!rv.is_ink_annotations()) {
   			 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "inkAnnotations", ST_OnOff.off.toString());
   		 }
   		 simpleXmlSerializer.writeEndElement();
   	 }
   	 
   	 // Document protection and click-and-type style are among the writers that also receive doc,
   	 // because their output draws on document-wide data.
   	 docPr.write_trackRevisions(simpleXmlSerializer);
   	 docPr.write_documentProtection(doc, simpleXmlSerializer);
   	 docPr.write_autoFormatOverride(simpleXmlSerializer);
   	 docPr.write_defaultTabStop(simpleXmlSerializer);
   	 docPr.write_hyphenation(simpleXmlSerializer);
   	 docPr.write_showEnvelop(simpleXmlSerializer);
   	 docPr.write_clickAndTypeStyle(doc, simpleXmlSerializer);
   	 docPr.write_defaultTableStyle(doc, simpleXmlSerializer);

   	 docPr.write_evenAndOddHeaders(simpleXmlSerializer);
   	 docPr.write_bookFoldRevPrinting(simpleXmlSerializer);
   	 docPr.write_bookFoldPrinting(simpleXmlSerializer);
   	 docPr.write_bookFoldPrintingSheets(simpleXmlSerializer);
   	 docPr.write_drawingGridHorizontalSpacing(simpleXmlSerializer);
   	 docPr.write_drawingGridVerticalSpacing(simpleXmlSerializer);
   	 docPr.write_displayHorizontalDrawingGridEvery(simpleXmlSerializer);
   	 docPr.write_displayVerticalDrawingGridEvery(simpleXmlSerializer);

   	 // Write the h & v origin only when use margins for drawing grid origin is set to true
   	 if (docPr.is_useMarginsForDrawingGridOrigin()) {
   		 simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawingGridHorizontalOrigin");
   		 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", "" + docPr.get_drawingGridHorizontalOrigin());
   		 simpleXmlSerializer.writeEndElement();
   		 simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawingGridVerticalOrigin");
   		 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", "" + docPr.get_drawingGridVerticalOrigin());
   		 simpleXmlSerializer.writeEndElement();

   	 } else {
   		 simpleXmlSerializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "doNotUseMarginsForDrawingGridOrigin");
   	 }

   	 docPr.write_doNotShadeFormData(simpleXmlSerializer);

   	 // noPunctuationKerning is written only when punctuation kerning is off
   	 if (!docPr.is_punctuationKerning()) {
   		 simpleXmlSerializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "noPunctuationKerning");
   	 }

   	 // A null spacing control writes nothing; codes 0, 1 and 2 map to doNotCompress,
   	 // compressPunctuation and compressPunctuationAndJapaneseKana, so for example 2 writes
   	 // <w:characterSpacingControl w:val="compressPunctuationAndJapaneseKana"/>.
   	 if (docPr.get_characterSpacingControl() != null) {
   		 simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "characterSpacingControl");
            final int character_spacing_val = docPr.get_characterSpacingControl()._val;
            switch (character_spacing_val) {
            	case 0:
            		strVal = ST_CharacterSpacing.doNotCompress.toString();
            		break;
            	case 1:
            		strVal = ST_CharacterSpacing.compressPunctuation.toString();
            		break;
            	case 2:
            		strVal = ST_CharacterSpacing.compressPunctuationAndJapaneseKana.toString();
            		break;
            	default:
            		// Unknown codes raise a debug assertion only when Debug.DEBUG is set, and in
            		// every build fall back to doNotCompress so that a valid value is still
            		// written.
            		if (Debug.DEBUG)  {
            			Debug.ASSERT(false, "Invalid character spacing value : " + character_spacing_val, true);    			
            		}
            		strVal = ST_CharacterSpacing.doNotCompress.toString();
            		break;
            }
   		 simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",strVal);
   		 simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "characterSpacingControl");
   	 }

   	 docPr.write_printTowOnOne(simpleXmlSerializer);
   	 docPr.write_noLineBreaksAfter(doc, simpleXmlSerializer);
   	 docPr.write_noLineBreaksBefore(doc, simpleXmlSerializer);
   	 docPr.write_savePreviewPicture(simpleXmlSerializer);

   	 // validateAgainstSchema is turned on by default
   	 if (!docPr.is_validateAgainstSchema()) {        	
   		 simpleXmlSerializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "doNotValidateAgainstSchema");
   	 }

   	 docPr.write_saveInvalidXML(simpleXmlSerializer);
   	 docPr.write_ignoreMixedContent(simpleXmlSerializer);
   	 docPr.write_alwaysShowPlaceholderText(simpleXmlSerializer);

			// doNotDemarcateInvalidXml is written when doNotUnderlineInvalidXML is set
   	 if (docPr.is_doNotUnderlineInvalidXML()) {        	
   		 simpleXmlSerializer.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "doNotDemarcateInvalidXml");
   	 }

   	 docPr.write_useXSLTWhenSaving(simpleXmlSerializer);
   	 docPr.write_showXMLTags(simpleXmlSerializer);
   	 docPr.write_alwaysMergeEmptyNamespace(simpleXmlSerializer);

   	//footnote properties 
        if(docPr.get_footnotePr() != null) {
           W_footnotePr footNotePr = docPr.get_footnotePr();          

            simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footnotePr");
            // Each child below is written only when its Integer field is non-null, in the order
            // numFmt, numRestart, numStart, pos; the same variable is reassigned by each test.
            Integer val;
            if ((val = footNotePr._numFormat_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
                // The internal number format code is converted to its schema string by
                // StNumberFormat rather than written as a number.
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StNumberFormat.toDocxValue(val.intValue()));
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
            }
            if ((val = footNotePr._numRestart_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numRestart");
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StRestartNumber.toDocxValue(val.intValue()));
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numRestart");
            }
            if ((val = footNotePr._numStart_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numStart");
                // The starting number is written as its decimal text, so a stored 5 becomes "5",
                // unlike the mapped enumeration values around it.
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", String.valueOf(val) );
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numStart");
            }
            if ((val = footNotePr._pos_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
                // The footnote position uses StFtnPos, the footnote-specific position mapping.
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StFtnPos.toDocxValue(val.intValue()));
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
            }            
            simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footnotePr");
        }

        //endnotes properties 
        if(docPr.get_endnotePr() != null) {
            W_endnotePr endnotePr = docPr.get_endnotePr();

            simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnotePr");
            Integer val;
            if ((val = endnotePr._numFormat_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StNumberFormat.toDocxValue(val.intValue()));
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
            }
            if ((val = endnotePr._numRestart_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numRestart");
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StRestartNumber.toDocxValue(val.intValue()));
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numRestart");
            }
            if ((val = endnotePr._numStart_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numStart");
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", String.valueOf(val) );
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numStart");
            }
            if ((val = endnotePr._pos_val) != null) {
                simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
                // Endnote positions are converted with StEdnPos, not the footnote mapping.
                simpleXmlSerializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StEdnPos.toDocxValue(val.intValue()));
                simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
            }            
            simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnotePr");
        }
        
        // Without a compat block nothing is written; with one, the compat element is always opened
        // and closed, and each write_ call inside decides for itself whether its option is
        // emitted.
        W_compat compat = docPr.get_compat();
        if( compat != null ) {
        
           simpleXmlSerializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "compat");
            
           compat.write_wpJustification(simpleXmlSerializer);
           compat.write_noTabHangInd(simpleXmlSerializer);
           compat.write_noLeading(simpleXmlSerializer);
           compat.write_spaceForUL(simpleXmlSerializer);
           compat.write_noColumnBalance(simpleXmlSerializer);
           compat.write_balanceSingleByteDoubleByteWidth(simpleXmlSerializer);
           compat.write_noExtraLineSpacing(simpleXmlSerializer);
           compat.write_doNotLeaveBackslashAlone(simpleXmlSerializer);
           compat.write_ulTrailSpace(simpleXmlSerializer);
           compat.write_doNotExpandShiftReturn(simpleXmlSerializer);
           compat.write_spacingInWholePoints(simpleXmlSerializer);
           compat.write_lineWrapLikeWord6(simpleXmlSerializer);
           compat.write_printBodyTextBeforeHeader(simpleXmlSerializer);
           compat.write_printColBlack(simpleXmlSerializer);
           compat.write_wpSpaceWidth(simpleXmlSerializer);
           compat.write_showBreaksInFrames(simpleXmlSerializer);
           compat.write_subFontBySize(simpleXmlSerializer);
           compat.write_suppressBottomSpacing(simpleXmlSerializer);
           compat.write_suppressTopSpacing(simpleXmlSerializer);
           compat.write_suppressTopSpacingWP(simpleXmlSerializer);
           compat.write_suppressSpBfAfterPgBrk(simpleXmlSerializer);
           compat.write_swapBordersFacingPages(simpleXmlSerializer);
           compat.write_convMailMergeEsc(simpleXmlSerializer);
           compat.write_truncateFontHeight(simpleXmlSerializer);
           compat.write_mwSmallCaps(simpleXmlSerializer);
           compat.write_usePrinterMetrics(simpleXmlSerializer);
           compat.write_wrapTrailSpaces(simpleXmlSerializer);
           compat.write_footnoteLayoutLikeWW8(simpleXmlSerializer);
           compat.write_alignTablesRowByRow(simpleXmlSerializer);
           compat.write_forgetLastTabAlignment(simpleXmlSerializer);
           compat.write_adjustLineHeithgInTable(simpleXmlSerializer);
           compat.write_autoSpaceLikeWord95(simpleXmlSerializer);
           compat.write_noSpaceRaiseLower(simpleXmlSerializer);
           compat.write_doNotUseHTMLParagraphAutoSpacing(simpleXmlSerializer);
           compat.write_layoutRawTableWidth(simpleXmlSerializer);
           compat.write_layoutTableRowsApart(simpleXmlSerializer);
           compat.write_useWord97LineBreakingRules(simpleXmlSerializer);
           compat.write_applyBreakingRules(simpleXmlSerializer);
           compat.write_useWord2002TableStyleRules(simpleXmlSerializer);
           compat.write_useFELayout(simpleXmlSerializer);

           //flag2-----------------------------
           if(compat.is_flag2( 524288 ))
           	simpleXmlSerializer.writeEmptyElement("w:doNotUseIndentAsNumberingTabStop");
           
           // Closes compat, the last element of the settings part; the root end tag is left to the
           // caller.
           simpleXmlSerializer.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "compat");
        }
    }
}
