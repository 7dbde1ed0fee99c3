/*
 * Serializes a run-properties model (W_rPr) into a WordprocessingML rPr element through a
 * SimpleXmlSerializer. exportDocx opens rPr and writes its children in a fixed order that follows
 * the CT_RPr sequence quoted above, then closes it. Some children are written by the model's own
 * write_ methods. Others are built here by mapping integer codes to ST_ enum names, or are handed
 * to the border, shading and font exporters. Tracked-change annotations come last, and a
 * formatting change recurses into exportDocx to nest the earlier properties inside rPrChange.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.type.StLang;
import com.tf.write.filter.docx.types.ST_HighlightColor;
import com.tf.write.filter.docx.types.ST_TextEffect;
import com.tf.write.filter.docx.types.ST_Underline;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.AML_content;
import com.tf.write.filter.xmlmodel.aml.HRunPropContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.W_bdr;
import com.tf.write.filter.xmlmodel.w.W_rFonts;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;

/**
 * Exporter for W_rPr
 *
 */
public final class DocxW_rPrExporter {
	/*
	 *<xsd:complexType name="CT_RPr">																										<br>
   	 *	<xsd:sequence>																														<br>
   	 *	  <xsd:choice maxOccurs="unbounded">																								<br>
   	 *	    <xsd:group ref="EG_RPrBase" minOccurs="0" maxOccurs="1"/>																		<br>
   	 *	    <xsd:element name="ins" type="CT_TrackChange" minOccurs="0" maxOccurs="1"/>														<br>
   	 *	    <xsd:element name="del" type="CT_TrackChange" minOccurs="0" maxOccurs="1"/>														<br>
   	 *	    <xsd:element name="moveFrom" type="CT_TrackChange" minOccurs="0" maxOccurs="1"/>												<br>
   	 *	    <xsd:element name="moveTo" type="CT_TrackChange" minOccurs="0" maxOccurs="1"/>													<br>
   	 *	  </xsd:choice>																														<br>
   	 *	  <xsd:element name="rPrChange" type="CT_RPrChange" minOccurs="0" maxOccurs="1"/>												<br>
   	 *	</xsd:sequence>																														<br>
   	 *	</xsd:complexType>
	 */ 
	public static void exportDocx(SimpleXmlSerializer ser, W_rPr rPr, W_wordDocument doc) 
	        throws InvalidFormatException, IllegalArgumentException,
	        IllegalStateException, IOException {
	    // A null or empty property set writes nothing at all, so no empty rPr element is produced;
	    // the recursive call for rPrChange relies on the same rule.
	    if (rPr == null || rPr.getPropertyCount() == 0) return;
	    // One variable is shared by the effect, highlight and underline mappings below; each
	    // switch branch assigns it before its attribute is written.
	    String getValue=null;
	   	// Each child element written below is opened and closed within its own block, so the
	   	// serializer is back at rPr level before the final end-element call closes it.
	   	ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","rPr");

	    // EG_RPrBase
		    rPr.write_rStyle(ser);

		    // The border side is delegated with "bdr" as the element name, so the same border
		    // exporter can serve other border elements.
		    W_bdr bdr = rPr.get_bdr();
		    if(bdr!=null) {
	            DocxBorderSideExporter.exportDocx(ser, bdr, "bdr");
	        }
		    
		    rPr.write_caps(ser);
		    
		    // exportW_rFonts also returns early on null, so this check only skips a call.
		    W_rFonts rFonts = rPr.get_rFonts();
		    if(rFonts!=null) {
		        exportW_rFonts(ser,rFonts);
		    }
		    rPr.write_b(ser);
		    // The complex-script bold flag has three states: null writes nothing, true writes a
		    // bare bCs element, and false writes bCs with val="off" so an inherited bold can be
		    // switched off.
		    Boolean b_cs = rPr.get_b_cs();
		    if(b_cs!=null) {
		        if(b_cs) {
		            ser.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","bCs");
		        } else {
		            ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","bCs");
		            ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val","off");
		            ser.writeEndElement();
		        }
		    }
		    
		    rPr.write_i(ser);
		    // Same three-state rule as bCs: null omits iCs, true writes it empty, and false writes
		    // val="off".
		    Boolean i_cs = rPr.get_i_cs();
		    if(i_cs!=null) {
		        if(i_cs) {
		            ser.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","iCs");
		        } else {
		            ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","iCs");
		            ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val","off");
		            ser.writeEndElement();
		        }
		    }
		    
		    rPr.write_noProof(ser);
		    rPr.write_smallCaps(ser);
		    rPr.write_strike(ser);
		    rPr.write_color(ser);
		    rPr.write_w(ser);
		    rPr.write_sz(ser);
		    // The attribute value is the stored size doubled and cast to int, which truncates. For
		    // example, 10.5 gives 21, while 10.3 gives 20.6 and is cut to 20.
		    Float sz_cs = rPr.get_sz_cs();
		    if(sz_cs != null) {
		        ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "szCs");
		        ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", Integer.toString((int)(sz_cs*2.0f)));
		        ser.writeEndElement();
		    }
		    rPr.write_cs(ser);
		    rPr.write_dstrike(ser);
		    
		    // Codes 0 to 6 map to ST_TextEffect names. Any other code throws
		    // InvalidFormatException and aborts the export partway through the element.
		    Integer effect = rPr.get_effect();
		    if(effect!=null) {
		        ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "effect");
		        
		    	switch(effect) {
		    		case 0: getValue = ST_TextEffect.none.toString(); break;
		    		case 1: getValue = ST_TextEffect.blinkBackground.toString(); break;
		    		case 2: getValue = ST_TextEffect.lights.toString(); break;
		    		case 3: getValue = ST_TextEffect.antsBlack.toString(); break;
		    		case 4: getValue = ST_TextEffect.antsRed.toString(); break;
		    		case 5: getValue = ST_TextEffect.shimmer.toString(); break;
		    		case 6: getValue = ST_TextEffect.sparkle.toString(); break;
		    		default: throw new InvalidFormatException("Invalid text effect : "+effect);
		    	}
		    	
		    	ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", getValue);
		    	
		        ser.writeEndElement();
		    }
		    rPr.write_em(ser);
		    rPr.write_emboss(ser);
		    rPr.write_fitText(ser);
		    
		    // Codes 0 to 16 map to ST_HighlightColor names. Unlike effect, an unknown code does
		    // not fail: in debug builds it asserts, and in every build it is written as none.
		    Integer highlight = rPr.get_highlight();
		    if(highlight !=null) {
		    	int value = highlight.intValue();
		        ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "highlight");
		        
		    	switch(value) {
		    		case 0: /*NONE*/ getValue = ST_HighlightColor.none.toString(); break;
		    		case 1: /*BLACK*/ getValue = ST_HighlightColor.black.toString(); break;
		    		case 2: /*BLUE*/ getValue = ST_HighlightColor.blue.toString(); break;
		    		case 3: /*CYAN*/ getValue = ST_HighlightColor.cyan.toString(); break;
		    		case 4: /*GREEN*/ getValue = ST_HighlightColor.green.toString(); break;
		    		case 5: /*MAGENTA*/ getValue = ST_HighlightColor.magenta.toString(); break;
		    		case 6: /*RED*/ getValue = ST_HighlightColor.red.toString(); break;
		    		case 7: /*YELLOW*/ getValue = ST_HighlightColor.yellow.toString(); break;
		    		case 8: /*WHITE*/ getValue = ST_HighlightColor.white.toString(); break;
		    		case 9: /*DARK_BLUE*/ getValue = ST_HighlightColor.darkBlue.toString(); break;
		    		case 10: /*DARK_CYAN*/ getValue = ST_HighlightColor.darkCyan.toString(); break;
		    		case 11: /*DARK_GREEN*/ getValue = ST_HighlightColor.darkGreen.toString(); break;
		    		case 12: /*DARK_MAGENTA*/ getValue = ST_HighlightColor.darkMagenta.toString(); break;
		    		case 13: /*DARK_RED*/ getValue = ST_HighlightColor.darkRed.toString(); break;
		    		case 14: /*DARK_YELLOW*/ getValue = ST_HighlightColor.darkYellow.toString(); break;
		    		case 15: /*DARK_GRAY*/ getValue = ST_HighlightColor.darkGray.toString(); break;
		    		case 16: /*LIGHT_GRAY*/ getValue = ST_HighlightColor.lightGray.toString(); break;
		    		default:
		    			if(Debug.DEBUG){
		    				Debug.ASSERT(false, "Invalid highlight value : "+value, true);
		    			}
		    			getValue = ST_HighlightColor.none.toString();
		    			break;
		    	}
		    	
		    	ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", getValue);
		    	
		        ser.writeEndElement();
		    }
		    
		    rPr.write_imprint(ser);
		    rPr.write_kern(ser);

		    // [underline]
		    Integer uValue = rPr.get_u();
		    // The u element is written when either the style or the color is present, so a color
		    // alone produces a u element with only a color attribute and no val.
		    AutoableColor uColor = rPr.get_u_color();
		    if (uValue != null || uColor != null) {
		        ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "u");
		        if (uValue != null) {
		        	int value = uValue.intValue(); 
		        	// Codes 0 to 17 map to ST_Underline names. An unknown code, for example 20,
		        	// asserts in debug builds and is written as single.
		        	switch(uValue.intValue()) {
		            	case 0: getValue = ST_Underline.none.toString(); break;
		            	case 1: getValue = ST_Underline.words.toString(); break;
		            	case 2: getValue = ST_Underline.single.toString(); break;
		            	case 3: getValue = ST_Underline.Double.toString(); break;
		            	case 4: getValue = ST_Underline.thick.toString(); break;
		            	case 5: getValue = ST_Underline.dotted.toString(); break;
		            	case 6: getValue = ST_Underline.dottedHeavy.toString(); break;
		            	case 7: getValue = ST_Underline.dash.toString(); break;
		            	case 8: getValue = ST_Underline.dashedHeavy.toString(); break;
		            	case 9: getValue = ST_Underline.dashLong.toString(); break;
		            	case 10: getValue = ST_Underline.dashLongHeavy.toString(); break;
		            	case 11: getValue = ST_Underline.dotDash.toString(); break;
		            	case 12: getValue = ST_Underline.dashDotHeavy.toString(); break;
		            	case 13: getValue = ST_Underline.dotDotDash.toString(); break;
		            	case 14: getValue = ST_Underline.dashDotDotHeavy.toString(); break;
		            	case 15: getValue = ST_Underline.wave.toString(); break;
		            	case 16: getValue = ST_Underline.wavyHeavy.toString(); break;
		            	case 17: getValue = ST_Underline.wavyDouble.toString(); break;
		            	default:
                            if(Debug.DEBUG){
                                 Debug.ASSERT(false, "Invalid underline style : "+value, true);
                            }
		            		getValue = ST_Underline.single.toString();
		            }
		            ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
		            		getValue);
		        }
		        
		        if (uColor != null) {
		        	// AUTO is matched by identity and written in its toString form; any other
		        	// color is written as an RGB string.
		        	if(uColor == AutoableColor.AUTO){
		        		ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", uColor.toString());
		        	} else {
		        		ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", uColor.toRGBString());
		        	}
		        }
		        ser.writeEndElement();
		    }
		    
		    /*
		     * Read the language values first,
		     * then write each one that is not null.
		     */
		    String lang_val = rPr.get_lang_val();
		    String lang_fareast = rPr.get_lang_fareast();
		    String lang_bidi = rPr.get_lang_bidi();
		    
		    if(lang_val != null || lang_fareast != null || lang_bidi != null) {
                ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang");
                if((lang_val != null)) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val", StLang.toDocxValue(lang_val));
                }
                if((lang_fareast != null)) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","eastAsia", StLang.toDocxValue(lang_fareast));
                }
                if((lang_bidi != null)) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","bidi", StLang.toDocxValue(lang_bidi));
                }
                ser.writeEndElement();
            }
		    
		    rPr.write_outline(ser);
		    rPr.write_position(ser);
		    rPr.write_rtl(ser);
		    rPr.write_shadow(ser);
		    // Shading is delegated to the shading exporter, which writes its own element.
		    W_shd shd = rPr.get_shd();
		    if(shd !=null) {
		        DocxW_shdExporter.exportDocx(ser, shd);
		    }
		    rPr.write_snapToGrid(ser);
		    rPr.write_spacing(ser);
		    rPr.write_specVanish(ser);
		    rPr.write_vanish(ser);
		    rPr.write_vertAlign(ser);
		    rPr.write_webHidden(ser);
		    
		    //annotations
            if(rPr.get_annotation_insertion() != null) {
                // The insertion mark becomes an ins element. Its id is written unconditionally,
                // while author and date are written only when present.
                AML_annotation aml_annotation = rPr.get_annotation_insertion();
                ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","ins");
                
                // id
                ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id", aml_annotation._id);
                
                // author
                String author = aml_annotation.get_author();
                if(author!=null) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author", author);
                }
                
                // date
                HDate date =aml_annotation._createdate;
                if(date!=null) {
                    // String.valueOf writes the date in whatever text form HDate's toString
                    // produces.
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date",String.valueOf(date));
                }
                
                ser.writeEndElement();
            }
            
            if(rPr.get_annotation_deletion() != null) {
                // The deletion mark becomes a del element, with the same attribute rules as ins.
                AML_annotation aml_annotation = rPr.get_annotation_deletion();
                ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","del");
                
                // id
                ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id", aml_annotation._id);
                
                // author
                String author = aml_annotation.get_author();
                if(author!=null) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author", author);
                }
                
                // date
                HDate date =aml_annotation._createdate;
                if(date!=null) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date",String.valueOf(date));
                }
                
                ser.writeEndElement();
            }
            
            if(rPr.get_annotation_formatting() != null) {
                // The formatting-change mark becomes rPrChange, carrying the same id, author and
                // date attributes as ins and del.
                AML_annotation aml_annotation = rPr.get_annotation_formatting();
                ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","rPrChange");
                
                // id
                ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id", aml_annotation._id);
                
                // author
                String author = aml_annotation.get_author();
                if(author!=null) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author", author);
                }
                
                // date
                HDate date =aml_annotation._createdate;
                if(date!=null) {
                    ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date",String.valueOf(date));
                }

                // The earlier properties are exported by calling this method again with the same
                // serializer and document, so they appear as a nested rPr inside rPrChange. The
                // content must be an HRunPropContent, or the cast throws ClassCastException. A
                // null or empty inner property set leaves rPrChange with only its attributes.
                AML_content content = aml_annotation.content;
                if(content!=null) {
                    exportDocx(ser,((HRunPropContent) content).rPr,doc);
                }
                
                ser.writeEndElement();
            }
		    
		    // Closes the rPr element opened at the start of the method, after all children
		    // including rPrChange.
		    ser.writeEndElement();
	}
	
	/**
	 * Writes one rFonts element whose attributes are ascii, hAnsi, eastAsia, cs and hint, in that
	 * order. Attributes that are not set are omitted. A null argument writes nothing. The element
	 * has no children, so it is opened and closed here.
	 */
	public static void exportW_rFonts(final SimpleXmlSerializer ser, final HFontsElt rFonts) throws IllegalArgumentException, IllegalStateException, IOException {
		if(rFonts==null) return;
		
		ser.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main","rFonts");
		
		rFonts.write_ascii(ser);
		
		String hAnsi = rFonts.h_ansi;
		if(hAnsi!=null) {
			ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","hAnsi",hAnsi);
		}
		// The model keeps the East Asian font in a field named fareast, but the attribute written
		// is eastAsia.
		String eastAsia = rFonts.fareast;
		if(eastAsia!=null) {
			ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","eastAsia",eastAsia);
		}

		rFonts.write_cs(ser);
		
	    String hint = rFonts.hint;
	    if(hint != null) {
	        // A hint of "fareast" is rewritten as "eastAsia"; any other non-null hint is written
	        // by the model's own write_hint.
	        if(hint.equals("fareast")) {
	            ser.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","hint", "eastAsia");
	        } else {
	            rFonts.write_hint(ser);
	        }
	    }
		
		ser.writeEndElement();
	}
}
