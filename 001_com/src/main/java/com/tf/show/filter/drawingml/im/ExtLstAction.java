/*
 * Creates an extension list in the context when the element starts, for ExtAction to fill. When
 * the element ends under sp3d, it copies each extension's uri into a new
 * TextBodyProperties.ExtList and sets the resulting list on the pending Shape3DFormat.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGOfficeArtExtensionList;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ExtLstAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public ExtLstAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void start(String name, Attributes attr) throws SAXException {
        DrawingMLEGOfficeArtExtensionList extLst = new DrawingMLEGOfficeArtExtensionList();
        getDrawingMLContext().extLst = extLst;
    }
    
    public final void end(String name) throws SAXException {
        String lastTagName = getParentTag();
        
        // Under any other parent nothing is applied, and extLst is left in the context.
        if(lastTagName.equals("sp3d")) {
            Shape3DFormat shape3d = getDrawingMLContext().shape3dFormat;
            ArrayList extensionList = new ArrayList();
            
            Iterator itr = getDrawingMLContext().extLst.exts.iterator();
            while(itr.hasNext()) {
                DrawingMLCTOfficeArtExtension extItr = 
                    (DrawingMLCTOfficeArtExtension) itr.next();
                // A new TextBodyProperties is made for each extension, and only its ExtList keeps
                // the uri.
                TextBodyProperties textBodyProperties = new TextBodyProperties();
                TextBodyProperties.ExtList textBodyExt = textBodyProperties.createExtList();
                textBodyExt.uri = extItr.uri;
                extensionList.add(textBodyExt);
            }
            
            shape3d.setShape3dExtLst(extensionList);
            
            // The list is cleared only in this branch, once its extensions have been moved to the
            // 3D format.
            getDrawingMLContext().extLst = null;
        }
    }
}
