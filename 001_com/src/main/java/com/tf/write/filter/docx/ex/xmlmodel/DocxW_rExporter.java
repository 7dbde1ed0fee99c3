/*
 * Writes one run model as a w:r element in a fixed order: run properties, then any footnote and
 * endnote references, then at most one content element chosen by the content's type, then a break,
 * carriage return, page number, hyphen and note-reference marks. Footnotes, endnotes and comments
 * are appended to lists held by the exporter's part exporters, so that state is shared across
 * every run exported through the same exporter. Footnote and endnote ids are list positions, so
 * they follow the order in which runs pass through here. Picture content is handed to
 * DocxW_pictExporter.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.common.util.TFSystemInfo;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.part.CommentsExporter;
import com.tf.write.filter.docx.ex.part.EndnotesExporter;
import com.tf.write.filter.docx.ex.part.FootnotesExporter;
import com.tf.write.filter.docx.types.ST_BrClear;
import com.tf.write.filter.docx.types.ST_BrType;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.filter.xmlmodel.w.INote;
import com.tf.write.filter.xmlmodel.w.IRunContent;
import com.tf.write.filter.xmlmodel.w.W_delInstrText;
import com.tf.write.filter.xmlmodel.w.W_delText;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_instrText2;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_sym;
import com.tf.write.filter.xmlmodel.w.W_t;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * {@link W_wordDocument}의 맴버인 {@link W_r}에 대한 Docx export
 * 
 */
public final class DocxW_rExporter {
   
	/**
	 * {@link W_wordDocument}로 부터 {@link W_r}를 쓴다.
	 *
	 * @param exporter
	 *            Docx export를 실행하는 객체
	 * @param xml
	 *            XML을 기록하는 객체
	 * @param r
	 *            입력 {@link W_r}
	 * @param oDoc
	 *            입력 {@link W_wordDocument}
	 * @throws InvalidFormatException
	 *             xml을 serialize하는데 에러가 발생한 경우
	 * @throws DocxExportException
	 * @throws IOException
	 *             writer에 대한 에러가 발생한 경우
	 * @throws IllegalStateException
	 *             write에 대해서 버퍼에러가 발생한 경우
	 * @throws IllegalArgumentException
	 *             네임스페이스에 대한 IllegalArgument인경우
	 */
	public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer xml, W_r r, W_wordDocument oDoc) 
	        throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {
		// The content is read once up front. If it is null, no content element is written, but the
		// note references, breaks and marks below are still emitted.
		IRunContent rc = r.getContent();

		// <w:r>
		xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "r");
		
		// <w:rPr>
		DocxW_rPrExporter.exportDocx(xml, r.get_rPr(), oDoc);
						
        // Reference elements come after w:rPr and before the run's content. A run that has both a
        // footnote and an endnote writes both references, footnote first.
        if(r.get_footnote() != null) {
            W_footnote footnote = r.get_footnote();
            
            xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "footnoteReference");
            
            // A null Boolean means customMarkFollows is left off entirely. True writes "1" and
            // false writes "0".
            Boolean suppressRef = footnote._suppressRef;
            if(suppressRef != null) {
                xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows", suppressRef ? "1" : "0");
            }
            
            // footnote를 리스트에 저장
            FootnotesExporter footnotesExporter = exporter.footnotesExporter;
            // The note is added before the id is computed, so the id is its index in the list. For
            // example, with two footnotes already collected the size becomes 3 and the id written
            // is "2".
            footnotesExporter.footnotes.add(footnote);
            
            // Evaluation runs left to right, so size() - 1 is computed first and then turned into
            // a string.
            xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", footnotesExporter.footnotes.size() - 1 + "");
            xml.writeEndElement();
        }
        
        // Same scheme as footnotes, but numbered from the separate endnotes list on the exporter.
        // A footnote and an endnote can therefore both get id "0".
        if(r.get_endnote() != null) {
            W_endnote endnote = r.get_endnote();
            
            xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "endnoteReference");
            
            Boolean suppressRef = endnote._suppressRef;
            if(suppressRef != null) {
                xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows", suppressRef ? "1" : "0");
            }
            
            // endnote를 리스트에 저장
            EndnotesExporter endnotesExporter = exporter.endnotesExporter;
            endnotesExporter.endnotes.add(endnote);
            
            xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", endnotesExporter.endnotes.size() - 1 + "");
            xml.writeEndElement();
        }
        
		// This is an if/else chain, so only the first type that matches is written. Content of any
		// type not listed produces no element.
		if (rc != null) {

			// <w:t>
			if (rc instanceof W_t) {
				String text = ((W_t) rc).get_text();
				
				xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t");
				
				// Text with a leading or trailing space is marked xml:space="preserve" so that
				// readers keep that whitespace. For example, " a" gets the attribute, while "a b"
				// does not.
				if (text.startsWith(" ") || text.endsWith(" ")) {
				    xml.writeAttribute("xml:space", "preserve");
				}
				
				// Only on Android is the text passed through XMLFilterUtil.toXMLString before it
				// is written. Everywhere else it goes to the serializer unchanged.
				xml.writeCharacters(TFSystemInfo.isAndroidSystem() ? XMLFilterUtil.toXMLString(text) : text);
				
				// </w:t>
				xml.writeEndElement();
			}

			// <w:tab>
			else if (rc instanceof W_tab) {
			    xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tab");
			}

			// <w:sym>
			else if (rc instanceof W_sym) {
				W_sym sym = (W_sym) rc;
			    
				// The symbol writes its own element, using the document passed in as context.
				sym.exportXML(oDoc, xml);
			}

			// <w:pict>
			else if (rc instanceof W_pict) {
				W_pict pict = (W_pict) rc;
				
				// The four-argument overload turns on mc:AlternateContent unless the picture's
				// shape type is a WordArt shape.
				DocxW_pictExporter.exportDocx(exporter, xml, pict, oDoc);
			}

			// <w:fldchar>
			else if (rc instanceof W_fldChar) {
				W_fldChar fldChar = (W_fldChar) rc;
			    
				fldChar.exportXML(oDoc, xml);
			}

			// <w:instrText>
			else if (rc instanceof W_instrText2) {
				String instrText = ((W_instrText2) rc).get_instrText();

				// A null instruction string writes nothing at all, not even an empty w:instrText.
				if (instrText != null) {
				    
				    // <w:instrText>
                    xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instrText");
				    
					// 앞 상태에 따라서 공백이 중요한 경우가 있기 때문에, 이 경우에는
					// preserve옵션을 주어야 함
					if (instrText.startsWith(" ") || instrText.endsWith(" ")) {
					    xml.writeAttribute("xml:space", "preserve");
					}
					
					xml.writeCharacters(instrText);
					
					// </w:instrText>
					xml.writeEndElement();
				}
			}
			
			// <w:delInstrText>
            else if ((Object) rc instanceof W_delInstrText) {
                String instrText = ((W_delInstrText) (Object) rc).get_instrText();
                
                // As with instrText, a null string skips the element. Whitespace preservation
                // follows the same leading and trailing space rule.
                if (instrText != null) {
                    
                    // <w:delInstrText>
                    xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "delInstrText");
                    
                    // 앞 상태에 따라서 공백이 중요한 경우가 있기 때문에, 이 경우에는
                    // preserve옵션을 주어야 함
                    if (instrText.startsWith(" ") || instrText.endsWith(" ")) {
                        xml.writeAttribute("xml:space", "preserve");
                    }
                    
                    xml.writeCharacters(instrText);
                    
                    // </w:delInstrText>
                    xml.writeEndElement();
                }
            }

			// note는 rc가 아니므로 assert

			else if (rc instanceof INote) {
				// A note arriving as run content writes nothing. The check only fires as an
				// assertion when Debug.DEBUG is set.
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "W_r \ufffd\u063f\ufffd INote instance\ufffd\ufffd IRunContent\ufffd\ufffd \ufffd\ufffd\uec21\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd!!!", true);
				}
			}

            // <w:delText>
            else if (rc instanceof W_delText) {
                W_delText delText = (W_delText) rc;
                
                xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "delText");
                // Like w:t, w:delText with a leading or trailing space gets xml:space="preserve".
                String delTextValue = delText.get_text();
                // The null check keeps the space test from throwing. The value, null or not, is
                // still passed to writeCharacters.
                if (delTextValue != null && (delTextValue.startsWith(" ") || delTextValue.endsWith(" "))) {
                    xml.writeAttribute("xml:space", "preserve");
                }
                xml.writeCharacters(delTextValue);
                
                // </w:delText>
                xml.writeEndElement();
            }
            
            // 주석
            else if ((Object) rc instanceof AML_annotation) {
                AML_annotation annotation = (AML_annotation) (Object) rc;
                
                // Only annotations whose _type is 0 are collected and referenced. Any other type
                // is dropped silently, so the assertion below can never fail inside this branch.
                if (annotation._type == 0) {
                    
                    CommentsExporter commentsExporter = exporter.commentsExporter;
                    if (Debug.DEBUG) {
                        Debug.ASSERT(annotation._type == 0, 
                                "commens.xml \ufffd\ufffd\u01ae\ufffd\ufffd comment \u0178\ufffd\ufffd\ufffd\ufffd aml:annotation \ufffd\ufffd\u00fc\ufffd\ufffd \u00f3\ufffd\ufffd\ufffd\u0474\ufffd!!", true);
                    }
                    
                    // The comment is collected so the comments part can be written from this list.
                    // Its reference id is the annotation's own _id, not its list index as with
                    // notes.
                    commentsExporter.comments.add(annotation);
                    
                    xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentReference");
                    // Because the id comes from _id, a comment's reference only matches its entry
                    // in the comments part if the _id values are kept consistent there.
                    xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", annotation._id);
                    xml.writeEndElement();
                                
                }
            }
		}
		
		// A break code is mapped to a type: 2 becomes page, 0 becomes column and 1 becomes
		// textWrapping. Any other code falls back to textWrapping, with an assertion in debug
		// mode. The type attribute is always written, even for textWrapping.
		if ((r.get_br_type() != null)) {
		    xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "br");
		    String type = null;
		    
		    // The break type is unboxed here, which is safe only because the null check above has
		    // already passed.
		    int breakType = r.get_br_type();
		    switch(breakType) {

		        case 2:
		            type = ST_BrType.page.toString();
		            break;
		          
		        case 0:
		            type = ST_BrType.column.toString();
		            break;
		              
		        case 1:
		            type = ST_BrType.textWrapping.toString();
		            break;
		            
		        default:
		            if (Debug.DEBUG) {
		                Debug.ASSERT(false, "Invalid break type : " + breakType, true);
		            }
		            type = ST_BrType.textWrapping.toString();
		    }
		    
		    xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", type);
		    
		    // The clear attribute is written only when a clear code is present. A break with no
		    // clear code carries just its type attribute.
		    if(r.get_br_clear() != null) {
		        String clear = null;
	            
	            int breakClear = r.get_br_clear();
	            // Clear codes map 0 to none, 1 to left, 2 to right and 3 to all; unknown values are written as none.
	            switch(breakClear) {

	            case 0:
	                clear = ST_BrClear.none.toString();
	                break;

	            case 1:
	                clear = ST_BrClear.left.toString();
	                break;

	            case 2:
	                clear = ST_BrClear.right.toString();
	                break;

	            case 3:
	                clear = ST_BrClear.all.toString();
	                break;

	            default:
	                if (Debug.DEBUG) {
	                    Debug.ASSERT(false, "Invalid break clear : " + breakClear, true);
	                }
	                clear = ST_BrClear.none.toString();
	            }
	            
	            xml.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "clear", clear);
		    }
		    
		    xml.writeEndElement();
		}
		
        // These empty marks are emitted after any content and break, in a fixed order. A run can
        // therefore carry several of them at once.
        if(r.is_cr()) {
            xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "cr");
        }

        if(r.get_pgNum() != null) {
            xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "pgNum");
        }
        
        if(r.get_softHyphen() != null) {
            xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "softHyphen");
        }
        
        if(r.get_noBreakHyphen() != null) {
            xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "noBreakHyphen");
        }
        
        // The Boolean is null-checked before it is unboxed, so both null and false write nothing.
        if(r.get_footnoteRef() != null && r.get_footnoteRef()) {
            xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "footnoteRef");
        }
        
        if(r.get_endnoteRef() != null && r.get_endnoteRef()) {
            xml.writeEmptyElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main" , "endnoteRef");
        }
        
        // </w:r>
        xml.writeEndElement();
        
	}
}
