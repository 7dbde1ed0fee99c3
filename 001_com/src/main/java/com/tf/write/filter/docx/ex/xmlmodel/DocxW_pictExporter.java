package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.base.TFLog;
import com.tf.common.xml.XmlParserFactory;
import com.tf.drawing.AutoShape;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.drawingml.DocxPictureExporter;
import com.tf.write.filter.docx.ex.drawingml.DocxShapeExporter;
import com.tf.write.filter.docx.ex.vml.DocxVmlExporter;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * {@link W_wordDocument}의 맴버인 {@link W_pict}에 대한 Docx export
 * 
 */
public final class DocxW_pictExporter {
	/**
	 * {@link W_wordDocument}로 부터 {@link W_pict}를 쓴다.
	 *
	 * @param exporter
	 *            Docx export를 실행하는 객체
	 * @param xml
	 *            XML을 기록하는 객체
	 * @param pict
	 *            입력 {@link W_pict}
	 * @param oDocument
	 *            입력 {@link W_wordDocument}
	 * @param useAlternateContent
	 *            mc:AlternateContent로 DrawingML과 VML을 함께 쓸지 여부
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
	public static void exportDocx(DocxDirectExporter exporter, 
			SimpleXmlSerializer xml, W_pict pict, W_wordDocument oDocument, boolean useAlternateContent) 
			throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {
	    
	    // The picture must carry a VML model whose shape is a DefaultShape; a null model or
	    // another shape class fails here before anything is written.
	    IVmlModel vModel = pict.getVmlModel();
	    DefaultShape alternateModel = (DefaultShape) vModel.getShape();
        
        // 엠베드된 컨테이너와 도큐먼트컨테이너가 다를 때
        int shapeType = alternateModel.getShapeType();
        IDrawingContainer docContainer = alternateModel.getContainer();
        // Drawing container 2 of the group is compared by reference with the shape's own
        // container; only a shape living outside it takes the early DrawingML-only path below.
        IDrawingContainer embeddedContainer = docContainer.getDrawingGroupContainer().getDrawingContainer(2);
		
		// Shape types 75 and 201 whose container differs from container 2 are written as DrawingML
		// alone, with no w:pict and no AlternateContent wrapper, and the method returns.
		if ((shapeType == 75 || shapeType == 201) && (docContainer != embeddedContainer)) {
            
            String result = (new DocxPictureExporter((AutoShape)alternateModel)).exportDocx(exporter);
            
            if (result != null) {
                if(shapeType == 75) {
                    // Type 75 keeps the a:graphicData produced by the picture exporter as is.
                    exportXMLData(result, xml, vModel);
                } else if(shapeType == 201) {
                    // Type 201 drops the generated a:graphicData and has DocxShapeExporter write
                    // it again from the shape.
                    exportXMLData(result, xml, vModel, false, alternateModel, exporter);
                }
            } else {
                // On a null result nothing is written for this picture; the failure is only
                // logged.
                TFLog.debug(TFLog.Category.WRITE, "DocxW_pictExporter - drawingML writing error!!");
            }
            
            // Returning here skips the w:pict element entirely for these shapes.
            return;
        }
		
	    DocxPictureExporter docxPicExporter = null;
	    
	    if (useAlternateContent) {
	        
	        String ns = null;
	        
	        if (alternateModel instanceof GroupShape) {
                ns = "wpg";
            } else if (alternateModel instanceof AutoShape) {
                ns = "wps";
            }
	        
	        // mc:AlternateContent
            xml.writeStartElement("http://schemas.openxmlformats.org/markup-compatibility/2006", "AlternateContent");

            // mc:Choice
            xml.writeStartElement("http://schemas.openxmlformats.org/markup-compatibility/2006", "Choice");

            // ns stays null when the shape is neither a GroupShape nor an AutoShape, so the
            // Requires value is null in that case.
            xml.writeAttribute("Requires", ns);
	    
	        docxPicExporter = new DocxPictureExporter(alternateModel);
	        
            String result = docxPicExporter.exportDocx(exporter);
            
            if (result != null) {
                // The Choice branch always rewrites a:graphicData through DocxShapeExporter,
                // whatever the shape type.
                exportXMLData(result, xml, vModel, false, alternateModel, exporter);
            } else {
                // A failed DrawingML export still leaves an empty mc:Choice, and the VML Fallback
                // is written after it.
                TFLog.debug(TFLog.Category.WRITE, "DocxW_pictExporter - drawingML writing error!!");
            }

            // !mc:Choice
            xml.writeEndElement("http://schemas.openxmlformats.org/markup-compatibility/2006", "Choice");

            // mc:Fallback
            xml.writeStartElement("http://schemas.openxmlformats.org/markup-compatibility/2006", "Fallback");
        }

        // 기본적으로 vml은 docx의 namespace 속성하에 존재한다.
        xml.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pict");
		
		if (vModel instanceof V_shape2) {
			// Textbox XML has to be stored on the shapes before the VML exporter runs, since that
			// exporter reads it from the shapes.
			preprocessShape(exporter, vModel);
		} else if (vModel instanceof V_group2) {
			// A group is walked recursively so every nested shape gets its textbox prepared as
			// well.
			preprocessGroup(exporter, xml, vModel, oDocument);
		}
		
		DocxVmlExporter docxVMLExporter = new DocxVmlExporter(vModel.getShape(), exporter.writePackageWriter);
		String vmlXml = docxVMLExporter.exportXML();

		// The VML text is copied through the pull parser into the open w:pict element, so it ends
		// up nested inside it.
		exportXMLData(vmlXml, xml, vModel);

		// !pict
		xml.writeEndElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pict");
		
		// !mc:Fallback
        if (useAlternateContent) {
            // The end tags close in reverse order of the starts: pict, then Fallback, then
            // AlternateContent.
            xml.writeEndElement("http://schemas.openxmlformats.org/markup-compatibility/2006", "Fallback");

            // !mc:AlternateContent
            xml.writeEndElement("http://schemas.openxmlformats.org/markup-compatibility/2006", "AlternateContent");
        } 
		
	}
	
	/**
	 * {@link W_wordDocument}로 부터 {@link W_pict}를 쓴다.
	 * 
	 * @param exporter
	 *            Docx export를 실행하는 객체
	 * @param xml
	 *            XML을 기록하는 객체
	 * @param pict
	 *            입력 {@link W_pict}
	 * @param oDocument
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
	public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer xml, W_pict pict, W_wordDocument oDocument) 
	        throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {
        
        // WordArt shapes are written as VML only, without an AlternateContent wrapper.
        exportDocx(exporter, xml, pict, oDocument, 
                (!ShapeTypeUtils.isWordArtShape(pict.getVmlModel().getShape().getShapeType())));
    }
	
	
	
	/**
	 * SimpleXmlSerializer에 현재 문서의 내용을 쓴다.
	 * 
	 * @param xmlData
	 * @param xml
	 * @param vModel
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * @throws IOException
	 * @throws DocxExportException 
	 * @throws InvalidFormatException 
	 */
    private static void exportXMLData(String xmlData, SimpleXmlSerializer xml, IVmlModel vModel) throws IllegalArgumentException, IllegalStateException, IOException, DocxExportException, InvalidFormatException {
        // keepGraphicData is true here, so the null shape and exporter are never used.
        exportXMLData(xmlData, xml, vModel, true, null, null);
    }
	
	/**
	 * SimpleXmlSerializer에 현재 문서의 내용을 쓴다.
	 * 
	 * @param xmlData
	 * @param xml
	 * @param vModel
	 * @param keepGraphicData
	 * @param alternateModel
	 * @param exporter
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * @throws IOException
	 * @throws DocxExportException 
	 * @throws InvalidFormatException 
	 */
	private static void exportXMLData(String xmlData, SimpleXmlSerializer xml, IVmlModel vModel, 
	        boolean keepGraphicData, IShape alternateModel, DocxDirectExporter exporter) throws IllegalArgumentException, IllegalStateException, IOException, DocxExportException, InvalidFormatException {
		// create a parser
		try {
			// The parser is created namespace-aware, judging by the first flag.
			XmlPullParser parser = XmlParserFactory.createPullParser(true, false);

			parser.setInput(new StringReader(xmlData));

			int parserEvent;

			// Each start tag, text and end tag is replayed onto the serializer, so element nesting
			// in the output matches the input string.
			while ((parserEvent = parser.next()) != XmlPullParser.END_DOCUMENT) {
				String tagName = parser.getName();
				
				// a:graphicData는 그대로 옮기지 않고 DocxShapeExporter로 새로 쓴다.
				if (tagName != null && tagName.equals("a:graphicData") && !keepGraphicData) {
					// Only the start event of a:graphicData triggers the rewrite; its end event
					// matches no branch and is dropped.
					if (parserEvent == XmlPullParser.START_TAG) {
						DocxShapeExporter docxShapeExporter = new DocxShapeExporter(xml, exporter, vModel);
						docxShapeExporter.export(alternateModel);
					}
				} else if (parserEvent == XmlPullParser.START_TAG) {
					// Tags are written under their raw names, prefix included, such as
					// "a:graphicData".
					xml.startTag(tagName);

					int attributeNum = parser.getAttributeCount();

					for (int i = 0; i < attributeNum; i++) {
					    xml.writeAttribute(parser.getAttributeName(i),parser.getAttributeValue(i));
					}
				} else if (parserEvent == XmlPullParser.TEXT) {
				    xml.text(parser.getText());
				} else if (parserEvent == XmlPullParser.END_TAG) {
					xml.endTag();
				}
			}
		} catch (XmlPullParserException e) {
			// A parse error is only logged, so a partly copied fragment can remain in the output.
			TFLog.debug(TFLog.Category.WRITE, e.getMessage());
		}
	}

	
	private static void preprocessGroup(DocxDirectExporter exporter, SimpleXmlSerializer xml, IVmlModel vModel, W_wordDocument oDocument) throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {
		V_group2 group2 = (V_group2)vModel;
		// The count is taken from the internal vector once, before the loop; getChild is indexed
		// by that same range.
		int childCount = group2.__pictary.__vector.size();
		
		for (int i = 0; i < childCount; i++) {
			IVmlModel childModel = group2.getChild(i);
			
			if (childModel instanceof V_shape2) {
				preprocessShape(exporter, childModel);
			} else if (childModel instanceof V_group2) {
				preprocessGroup(exporter, xml, childModel, oDocument);
			}
		}
	}
	
	
	/**
	 * shape에 textbox 처리 A shape can get textboxXml from the above method.
	 * 
	 * @param exporter
	 * @param vModel
	 */
	private static void preprocessShape(DocxDirectExporter exporter, IVmlModel vModel) throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException {
		if (vModel.get_textbox() != null) {
			IShape shape = vModel.getShape();
			TextFormat textFormat = shape.getTextFormat();
			
			// shape textfit을 DrawingML 포멧으로 변경
			if (shape.getTextFormat() != null &&
					shape.getTextFormat().isDefined(TextFormat.AUTOFIT) &&
					shape.getTextFormat().getAutoFit() == 2) {
				// An AutoFit value of 2 maps to the VML fit-shape-to-text flag; other values leave
				// the flag unchanged.
				vModel.get_textbox().set_mso_fit_shape_to_text(true);
			}
			
			// shape padding 정보를 WML의 textbox 정보로 변경
			if (shape.getTextFormat() != null) {
				// 기본 여백
				int left = 144;
				// Defaults are 144 left and right and 72 top and bottom; each side is replaced
				// only when the text format defines it.
				int top = 72;
				int right = 144;
				int bottom = 72;
				
				if (textFormat.isDefined_IntProperty(TextFormat.MARGIN_LEFT)) {
					left = textFormat.getMarginLeft();
				}
				
				if (textFormat.isDefined_IntProperty(TextFormat.MARGIN_TOP)) {
					top = textFormat.getMarginTop();
				}
				
				if (textFormat.isDefined_IntProperty(TextFormat.MARGIN_RIGHT)) {
					right = textFormat.getMarginRight();
				}
				
				if (textFormat.isDefined_IntProperty(TextFormat.MARGIN_BOTTOM)) {
					bottom = textFormat.getMarginBottom();
				}
				
				// The inset is written whenever a text format exists, even when every side keeps
				// its default.
				vModel.get_textbox().set_inset(left, top, right, bottom);
			}
			
			DocxTextboxExporter docxTextboxExporter = new DocxTextboxExporter(vModel.get_textbox());
			String textboxXml = docxTextboxExporter.exportDocx(exporter);
			// The exported textbox XML is attached to the shape as a property for the shape
			// exporters to read later.
			shape.putAdditionalProperty(IShape.CLIENT_TEXTBOX, textboxXml);
		}
	}

}
