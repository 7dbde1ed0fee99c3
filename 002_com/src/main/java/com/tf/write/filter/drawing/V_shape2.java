/*
 * Writes one leaf shape from the drawing model as XML inside a pict element. When the document has
 * a base URL and the shape sits directly on a Page, exportXML first saves the shape as an image
 * file and writes an img element that points to it. When saving, writeVML writes w:binData
 * elements for the shape, fill and line images, prepares the text box, and replays the VML string
 * from WriteVmlExporter into the serializer. Otherwise only a v:shape with the id and the optional
 * text box is written. The text box XML reaches the exporter through the shape's CLIENT_TEXTBOX
 * additional property, which is removed after the replay.
 */
package com.tf.write.filter.drawing;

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
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.drawing.exporter.WriteVmlExporter;
import com.tf.write.filter.drawing.exporter.model.WriteVmlUtil;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Leaf Shape. 
 * 도형 객체를 VML로 내보내는 PICT content.
 */
public final class V_shape2 implements IVmlModel, IPictContent {
    /** 
     *  대응하는 도형 객체를 보유한다.
     */
    public IShape _shape = null;
    /** inline 그림 여부. id 접두어("i" 또는 "s")를 결정한다. */
    private boolean _fInLinePic = false;
    
    /** 도형 id */
    public String id;
    /**  v:shape의 child인 v:textbox정보를 보유한다. */
    public V_textbox _textbox = null;
    
    /** 
     * v_shape2 생성자.
     *
     * @param shape the shape
     * @param id the id
     * @param isInlinePict the in line pict
     */
    public V_shape2(IShape shape, String id, boolean isInlinePict){
        super();
        _shape = shape;
        _fInLinePic = isInlinePict;
        // setId reads _fInLinePic, so the flag must be assigned before this call; for example, id
        // "3" becomes "i3" for an inline picture and "s3" otherwise.
        setId(id);
    }
    
    /** 
     * v_shape2 생성자.
     *
     * @param shape the shape
     * @param isInlinePict the in line pict
     */
    public V_shape2(IShape shape, boolean isInlinePict) {
        super();
        _shape = shape;
        // This constructor leaves id unset, so setId must be called afterwards to get the prefixed
        // id that exportXML writes.
        _fInLinePic = isInlinePict;
    }
    
    /**
     * @param doc wordDocument root객체
     * @param oxs simple serializer
     */
    @Override
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer oxs)
		throws InvalidFormatException, IOException {
    	
    	// Generate Images if needed.
    	if (doc._baseURL != null) {
    		// Images are generated only for shapes whose container is a Page; a null shape skips
    		// this branch.
    		if (_shape != null && _shape.getContainer() instanceof Page) {
    			String id = this.id;
        			
    			// The folder path ends with a separator, so appending the shape id gives the base
    			// file path handed to saveImages.
    			String htmlRootFolder = doc._htmlTargetDir + doc._imageFolderName + File.separator;
    			
    			// Generate an image file.
    			try {
    				ImageInfo imageInfo = Shape2ImageHelper.saveImages(_shape, htmlRootFolder + id);
    				
    				// Set the image src to the img tag.
    				String imgSrc = doc._baseURL + doc._imageFolderName + "/" + new XFile(imageInfo.imagePath).getName();
    				
    				oxs.writeStartElement("img");
    				oxs.writeAttribute("src", imgSrc);
    				oxs.writeEndElement();
					
				} catch (IOException e) {
					// A failure to save the image is only logged: no img element is written, and
					// export still continues with the shape markup below.
					e.printStackTrace();
					System.err.println("V_group2 Error");
				}
    		}
    	}
    	
        // The save flag chooses between full VML output and a minimal v:shape that carries just
        // the id and the text box.
        if (WriteExportHint.isOnSave()) {
            // save할때는 vml을 그대로 export한다.
            writeVML(oxs, doc);
        } else {
            // 다음 구조를 쓰기한다.
            oxs.writeStartElement("v:shape");
            oxs.writeAttribute("id", id);
            
            if(_textbox != null){
                // The text box is written as a child of v:shape, before the element is closed.
                _textbox.exportXML(doc, oxs);
            }
            oxs.writeEndElement();
        }
    }

    /**
     * exports vml code.
     * 
     * @param oxs
     * @param doc
     * @throws IOException
     * @throws InvalidFormatException
     */
    private void writeVML(SimpleXmlSerializer oxs, W_wordDocument doc)
			throws IOException, InvalidFormatException {
        
        // check shape image index
        int imgIdx = VmlConvertUtil.getShapeImageIdx(_shape);
    	// An index of -1 means there is no image of that kind; each found index writes its own
    	// binData before the shape VML, under the same name that WriteVmlRect and WriteVmlShape
    	// use as the image source.
    	if(imgIdx != -1) {
      	    exportImageXML(oxs, imgIdx);
    	}
    	
    	// fill image
    	imgIdx = VmlConvertUtil.getFillImageIdx(_shape);
    	if(imgIdx != -1){
    	    exportImageXML(oxs, imgIdx);
        }
    	
    	// line image
    	imgIdx = VmlConvertUtil.getLineImageIdx(_shape);
    	if(imgIdx != -1){
    		exportImageXML(oxs, imgIdx);
        }
    	
    	// textBox
    	if(_textbox != null){
            // The AUTOFIT presence check comes before getAutoFit, and only autofit value 2 marks
            // the text box as fit-shape-to-text.
            if (_shape.getTextFormat() != null &&
                    _shape.getTextFormat().get(TextFormat.AUTOFIT) != null &&
                    _shape.getTextFormat().getAutoFit() == 2) {
                _textbox.set_mso_fit_shape_to_text(true);
            }
            
            if (_shape.getTextFormat() != null) {
                com.tf.drawing.TextFormat textFormat = _shape.getTextFormat();
                // Each side starts at 144, 72, 144 and 72 respectively, and a side is replaced
                // only when its margin is defined in the text format.
                int leftInset = 72 * 2;
                int topInset = 72;
                int rightInset = 72 * 2;
                int bottomInset = 72;

                if (textFormat.isDefined(com.tf.drawing.TextFormat.MARGIN_LEFT)) {
                    leftInset = textFormat.getMarginLeft();
                }
                if (textFormat.isDefined(com.tf.drawing.TextFormat.MARGIN_TOP)) {
                    topInset = textFormat.getMarginTop();
                }
                if (textFormat.isDefined(com.tf.drawing.TextFormat.MARGIN_RIGHT)) {
                    rightInset = textFormat.getMarginRight();
                }
                if (textFormat.isDefined(com.tf.drawing.TextFormat.MARGIN_BOTTOM)) {
                    bottomInset = textFormat.getMarginBottom();
                }
                
                _textbox.set_inset(leftInset, topInset, rightInset, bottomInset);
            }
            
            // WriteClientElement reads this property when it is constructed, so the text box XML
            // must be stored before the VML is generated below.
            _shape.putAdditionalProperty(IShape.CLIENT_TEXTBOX, _textbox.getTextBoxXML(doc));
        }
        
        // DrawingML처럼 binary를 이용하지 않고 VML로 변환하여 직접 export한다.
        String vml = new WriteVmlExporter(_shape).exportXML();
        
	    	XmlPullParser p;
			try {
				// The generated VML is parsed back into events so that each element, attribute and
				// text node goes through oxs and appears as markup in the output, not as an
				// escaped string.
				p = XmlParserFactory.createPullParser( false, true );
				StringReader sreader = new StringReader(vml);
		    	p.setInput(sreader);
		    	int event;
		    	String tag;
				while ((event = p.next()) != XmlPullParser.END_DOCUMENT) {
					// getName is null for TEXT events, but only the START_TAG and END_TAG branches
					// use tag.
					tag = p.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						oxs.startTag(tag);
						for (int i = 0, count = p.getAttributeCount(); i < count; i++) {
							// Attributes are copied in the order the parser reports them, under
							// the names it reports.
							oxs.writeAttribute(p.getAttributeName(i), p.getAttributeValue(i));
						}
						break;
					case XmlPullParser.TEXT:
						oxs.text(p.getText());
						break;
					case XmlPullParser.END_TAG:
						oxs.endTag();
						break;
					}
				}
			} catch (XmlPullParserException e) {
				// On a parse error, the events already replayed stay written and the rest of the
				// VML is dropped.
				e.printStackTrace();
			}
			// The property is removed even after a parse error, so the text box XML does not stay
			// on the shape for later exports.
			_shape.removeAdditionalProperty(IShape.CLIENT_TEXTBOX);
    }
    
    private void exportImageXML(SimpleXmlSerializer oxs, int imgIdx) throws IOException, InvalidFormatException {
	    // The blip store is reached through the shape's container and its drawing group container;
	    // if the store is null, no image is written.
	    IBlipStore blipStore = _shape.getContainer().getDrawingGroupContainer().getBlipStore();
	    TFPicture pict = null;
	    if(blipStore != null){
            pict = blipStore.getImage(imgIdx);
	    }
	    
	    if (pict != null) {
    	    
    	    byte[] buf = null;
    	    
    	    try {
    	        // Any Throwable thrown while copying the bytes is logged and leaves buf null, so
    	        // no binData is written for this index.
    	        buf = pict.binary.copyToBytes();
    	    } catch (Throwable e) {
                e.printStackTrace();
            }
    	    
    	    if (buf != null) {
    
                // create image_src
                oxs.writeStartElement("w:binData");
                String name = WriteVmlUtil.getImageSrcName(imgIdx);
                oxs.writeAttribute("w:name", name);
                // The raw image bytes are written as Base64 text inside the binData element.
                oxs.writeCharacters(Base64.byteArrayToBase64(buf));
                oxs.writeEndElement();
            }
        }
    }

     /*
     * (non-Javadoc)
     * 
     * @see
     * com.tf.write.filter.drawing.IVmlModel#getShape()
     */
	@Override
	public final IShape getShape(){
		return _shape;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.drawing.IVmlModel#get_textbox()
	 */
	@Override
	public final V_textbox get_textbox() {
		return _textbox;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.drawing.IVmlModel#getChild(int)
	 */
	@Override
	public final IVmlModel getChild(int index) {
	    // A leaf shape has no children, so every index returns null.
	    return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.drawing.IVmlModel#getChildCount()
	 */
    @Override
    public final int getChildCount() {
        return 0;
    }

    /** 도형 id를 리턴한다. */
    @Override
    public final String getId() {
        return id;
    }
    
    /** inline 여부에 따라 접두어를 붙여 id를 설정한다. */
    public final void setId(String id){
        // The prefix depends on the inline flag as it stands at call time: "i" for inline pictures
        // and "s" for all others.
        if (_fInLinePic) {
            this.id = "i" + id;
        } else {
            this.id = "s" + id;
        }
    }
}
