package com.tf.write.filter.drawing;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.IRunContent;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Vector;

/**
 * <code>W_pict</code> contains VML shape and other OLE objects.
 */
public final class W_pict implements IRunContent {
    /** PICT content (VML shape) */
	public IPictContent __content = null;
	
	/** Contains other ole objects */
	private Vector<IObjectElt> objects = new Vector<IObjectElt>();

    @Override
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer oxs) throws InvalidFormatException, IOException {
        
        // Without content nothing is written, including any OLE objects that were added.
        if (__content != null) {
            oxs.writeStartElement("w:pict");
            __content.exportXML(doc, oxs);
            
            // encode other objects.
            final int size = objects.size();
            // OLE objects are written after the VML content and inside the same w:pict element, in
            // insertion order.
            for (int i = 0; i < size; i++) {
                IObjectElt w_object = objects.get(i);
                w_object.exportXML(doc, oxs);
            }
            oxs.writeEndElement();
        }
    }
    
    public final void addOleObject(IObjectElt object){
    	objects.add(object);
    }

	/**
	 * PICT 격납하는 IVmlModel 객체를 리턴.
	 * {@link IPictContent}를 구현하며 {@link IVmlModel}을 구현한 객체를 리턴한다.
	 *  
	 * @return  IVmlModel객체. 없을 수도 있다. 
	 */
	public final IVmlModel getVmlModel(){
	    // Returns null when there is no content or the content is not an IVmlModel.
	    return __content instanceof IVmlModel ? (IVmlModel)__content : null;
	}

}
