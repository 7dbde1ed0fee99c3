/*
 * Represents a VML group of picture contents for one shape and writes it through a
 * SimpleXmlSerializer. If the document has a base URL and the shape sits on a Page, exportXML
 * first emits an HTML img element for a saved image of the shape. On save it then writes VML built
 * by WriteVmlExporter; otherwise it writes a v:group element wrapping each child's own export. The
 * save path first writes each V_shape2 child's shape, fill and line images as base64 w:binData
 * elements. It also pushes fit and inset settings into that child's textbox and stores the textbox
 * XML on the shape. The exporter's XML string is then re-parsed and replayed event by event into
 * the serializer.
 */
package com.tf.write.filter.drawing;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.Base64;
import com.tf.common.xml.XmlParserFactory;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.io.XFile;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.export.WriteExportHint;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.drawing.exporter.WriteVmlExporter;
import com.tf.write.filter.drawing.exporter.model.WriteVmlUtil;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.vml.SPictContentVector;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 그리기 개체 Group
 */
final public class V_group2 implements IVmlModel, IPictContent {
	public V_group2(IShape shape, String dummyString) {
		this._shape = shape;
		// The id is "s" followed by the given string. It is also the file name passed to image
		// saving.
		this._id = ("s" + dummyString);
	}

	private String _id;

	private IShape _shape = null;

	/** Vector Pict contents */
	public SPictContentVector __pictary = new SPictContentVector();

	public void addContent(IPictContent content) {
		if (Debug.DEBUG) {
			// The check runs only when Debug.DEBUG is set; otherwise a null is added as given.
			Debug.ASSERT(content != null, "null을 설정하였습니다.", true);
		}
		__pictary.__vector.addElement(content);
	}

	public void exportXML(W_wordDocument doc, SimpleXmlSerializer serializer)
			throws InvalidFormatException, IOException {
		if (Debug.DEBUG) {
			Debug.ASSERT(__pictary.__vector.size() > 0);
		}

		// Nothing at all is written for a group without children.
		if (__pictary.__vector.size() > 0) {
			if (doc._baseURL != null && _shape != null && _shape.getContainer() instanceof com.tf.write.filter.drawing.Page) {
				// image path
				String path = _id;
				// Example: directory "out/" and folder "img" with a slash separator give
				// "out/img/s5" for id "s5".
				path = doc._htmlTargetDir + doc._imageFolderName
						+ File.separator + path;
				try {
					ImageInfo imageInfo = Shape2ImageHelper.saveImages(_shape,
							path);

					XFile image = new XFile(imageInfo.imagePath);
					// The file name comes from the path saveImages returned, not from _id.
					String url = doc._baseURL + doc._imageFolderName + "/"
							+ image.getName();

					serializer.writeStartElement("img");
					serializer.writeAttribute("src", url);
					serializer.writeEndElement();
				} catch (IOException e) {
					e.printStackTrace();
					System.err.println("V_group2 Error");
				}
			}
			if(WriteExportHint.isOnSave()) {
				writeVML(serializer, doc);
			} else {
				serializer.writeStartElement("v:group");
				serializer.writeAttribute("id", _id);			
				for (int i = 0; i < __pictary.__vector.size(); i++) {
					__pictary.elementAt(i).exportXML(doc, serializer);
				}
				serializer.writeEndElement();
			}
		}
	}
	
	/**
	 * 저장할 때 VML로 저장하기 위해 사용하는 메소드이다.
	 * @param serializer
	 * @param doc
	 * @throws IOException
	 * @throws InvalidFormatException
	 */
	private void writeVML(SimpleXmlSerializer serializer, W_wordDocument doc) throws IOException, InvalidFormatException {
		// 이미지 정보 설정
		for (int i = 0; i < __pictary.__vector.size(); i++) {
			IPictContent v_shape = __pictary.elementAt(i);
			// Only V_shape2 children are inspected here; other children are passed over.
			if(v_shape instanceof V_shape2) {
				IShape shape = ((V_shape2)v_shape)._shape;
				// shape
				int shapeImgIdx = VmlConvertUtil.getShapeImageIdx(shape);
				// An index of -1 means the shape has no such image.
				if(shapeImgIdx != -1) {
					exportImageXML(shape, serializer, shapeImgIdx);
				}
				// fill
				int fillImgIdx = VmlConvertUtil.getFillImageIdx(shape);
				if(fillImgIdx != -1) {
					exportImageXML(shape, serializer, fillImgIdx);
				}
				// line
				int lineImgIdx = VmlConvertUtil.getLineImageIdx(shape);
				if(lineImgIdx != -1) {
					exportImageXML(shape, serializer, lineImgIdx);
				}
				// textbox
				if(((V_shape2)v_shape)._textbox != null){
					// shape의 text fit to shape이 설정되어있는 속성값을 확인하여 textbox를 처리한다.
					if(shape.getTextFormat() != null && 
							shape.getTextFormat().get(TextFormat.AUTOFIT) != null &&
							shape.getTextFormat().getAutoFit() == 2) {
						((V_shape2)v_shape)._textbox.set_mso_fit_shape_to_text(true);
					}
					// shape의 text margin을 설정한다.
					if(shape.getTextFormat() != null) {
						
						TextFormat format = shape.getTextFormat();
						
						// Each default inset applies only when the format leaves that side's
						// margin undefined.
						int left = 144;
						if(format.isDefined_IntProperty(TextFormat.MARGIN_LEFT)) {
							left = format.getMarginLeft();
						}
						
						int top = 72;
						if(format.isDefined_IntProperty(TextFormat.MARGIN_TOP)) {
							top = format.getMarginTop();
						}
						
						int right = 144;
						if(format.isDefined_IntProperty(TextFormat.MARGIN_RIGHT)) {
							right = format.getMarginRight();
						}
						
						int bottom = 72;
						if(format.isDefined_IntProperty(TextFormat.MARGIN_BOTTOM)) {
							bottom = format.getMarginBottom();
						}
						
						((V_shape2)v_shape)._textbox.set_inset(left, top, right, bottom);
					}
					
					// This runs after the fit and inset settings, so the stored XML includes them.
					shape.putAdditionalProperty(IShape.CLIENT_TEXTBOX, ((V_shape2)v_shape)._textbox.getTextBoxXML(doc));
				}
			}
		}
		
		// WriteVmlExporter shape Tag 구조 설정
		String xml = new WriteVmlExporter(_shape).exportXML();

		try {
			XmlPullParser parser = XmlParserFactory.createPullParser(false, true);
			Reader in = new StringReader(xml);
			parser.setInput(in);

			int eventType = -1;
			
			// Only start tags, text and end tags are replayed. Start tags copy every attribute,
			// and end tags close without a name.
			while((eventType = parser.next()) != XmlPullParser.END_DOCUMENT){
				String name = parser.getName();
				
				if(eventType == XmlPullParser.START_TAG){
					serializer.startTag(name);
					
					int attributeCount = parser.getAttributeCount();
					for(int i=0; i<attributeCount; i++){
						String attrName = parser.getAttributeName(i);
						String attrValue = parser.getAttributeValue(i);
						serializer.writeAttribute(attrName, attrValue);
					}
				}else if(eventType == XmlPullParser.TEXT){
					String text = parser.getText();
					serializer.text(text);
				}else if(eventType == XmlPullParser.END_TAG){
					serializer.endTag();
				}
			}
		} catch (XmlPullParserException e) {
			// On a parse error the problem is logged, and whatever was already replayed stays in
			// the output.
			TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
		}
	}
	
	private static void exportImageXML(IShape shape, SimpleXmlSerializer serializer, int shapeImgIdx) throws IOException, InvalidFormatException {
		// The shape must have a container with a drawing group container. A missing blip store or
		// image writes nothing.
		IBlipStore blipStore = shape.getContainer().getDrawingGroupContainer().getBlipStore();
		TFPicture image = null;
		if (blipStore != null) {
			image = blipStore.getImage(shapeImgIdx);
		}
		if (image != null) {
			byte[] imgbuf = image.binary.getBytes();
			
			serializer.writeStartElement("w:binData");
			serializer.writeAttribute("w:name", WriteVmlUtil.getImageSrcName(shapeImgIdx));
			// The whole image is written as one base64 text node.
			serializer.writeCharacters(Base64.byteArrayToBase64(imgbuf));
			serializer.writeEndElement();
		}
	}

	public String getId() {
		return _id;
	}

	public IShape getShape() {
		return _shape;
	}

	public int getChildCount() {
		return __pictary.__vector.size();
	}

	public IVmlModel getChild(int index) {
		if (Debug.DEBUG) {
			Debug.ASSERT(index < getChildCount(),
					"children 갯수에 비해 index가 너무 큽니다!!!", true);
		}

		// An out-of-range index returns null when debugging is off. Children must implement
		// IVmlModel for the cast.
		return (index < getChildCount()) ? (IVmlModel) __pictary
				.elementAt(index) : null;
	}

	public V_textbox get_textbox() {
		// Returns null for every group.
		return null;
	}
}
