/*
 * Resolves the r:embed relationship of a blip element and takes one of two paths, depending on the
 * parent tag. Under buBlip it reads the image part from the package, stores it in the document's
 * bullet image container and marks the current paragraph properties as using that image as a
 * bullet. Anywhere else it asks the presentation handler for the image index of the relation and
 * writes it into the blip and fill formats that BlipFillAction.start placed in the shared
 * DrawingML context. BlipFillAction.end then decides which shape, background or table the result
 * belongs to.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.common.image.ImageRegistry;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.filter.xml.im.PptxConstants;
import com.tf.show.filter.xml.im.PptxHandler;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Blip handler for the following tags in Pptx document : <blip>
 */
final class BlipAction extends ShowDrawingMLAction {

    /**
     * Constructor
     * 
     * @param handler
     */
    public BlipAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    public final void start(String uri, Attributes attributes)
            throws SAXException {

        // Without an r:embed attribute the element is skipped entirely and no formats or paragraph
        // attributes change.
        if (attributes.getValue("r:embed") != null) {
            
            String relationId = attributes.getValue("r:embed");
            
            
            // The bullet path writes to paragraphProperties rather than to the blip and fill
            // formats.
            if (getParentTag().equals("buBlip")) {
            	
                PptxHandler pptxHandler = super.dHandler.presentationHandler.getPptxHandler();
            	SimpleAttributeSet attr = getDrawingMLContext().paragraphProperties;
                // The bullet is switched on before the image is loaded, so it stays on even if
                // loading fails below.
                ShowStyleConstants.setBulletOn(attr, true);
            	
				CT_Relationships relationships = pptxHandler.getCurrentStreamRelationships();
				CT_Relationship relation = relationships.getByID(relationId);
            	// Stays 0 when the relation is missing, is not an image type, or its part stream
            	// is null; the bullet image is then still switched on with index 0.
            	int bulletIndex = 0; // default
            	try {
					if (relation != null && relation.type.equals(PptxConstants.TYPE_IMAGE)) {
						InputStream in = pptxHandler.getPackageReader().getPartStreamByID(relationships, relationId, PptxConstants.TYPE_IMAGE, null);
						if (in != null) {
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							IoUtil.copy(in, bos);
							IImageHandler containerForBullet = pptxHandler.getShowDoc().getImageBulletContainer();
							ByteArrayRoBinary imageBinary = RoBinary.createByteArrayBinary(bos.toByteArray());
							// The whole part is copied into memory first because the picture is
							// built from a byte-array binary whose format is detected from those
							// same bytes.
							bulletIndex = containerForBullet.addImage(new TFPicture(imageBinary, TFImageFormatManager.getImageFormatType(imageBinary)));

							// Records the container index against the relationship target; the
							// meaning of the true flag is not shown here.
							ImageRegistry.register(bulletIndex, relation.target, true);
							in.close();
							bos.close();
						}
					}
	                // These three calls run only when nothing above has thrown, so a failed load
	                // leaves bulletOn set but no image or number settings.
	                ShowStyleConstants.setBulletImageOn(attr, true);
	                ShowStyleConstants.setBulletImageIndex(attr, bulletIndex);
	                ShowStyleConstants.setBulletNumberOn(attr, false);
				} catch (Throwable e) {
					// Any failure, including Errors, is logged as a warning and parsing continues
					// with the next element.
					TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
				}
            	
			} else {
				if (super.dHandler.presentationHandler != null) {
					// Both formats must already exist, which holds only when this blip sits inside
					// a blipFill whose start has run.
					int imageIndex = super.dHandler.presentationHandler.getImageIndexFromRelationId(relationId);
					getDrawingMLContext().blipFormat.setImageIndex(imageIndex);
					getDrawingMLContext().fillFormat.setImageIndex(imageIndex);
				}
			}
            
        }

    }

}
