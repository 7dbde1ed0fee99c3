/*
 * Owns the shape for a picture group. The constructor builds a type-75 AutoShape in the drawing
 * owner's container with wrap type 0 and relative positioning, a nested Dst_PICT fills the shared
 * capsule with image and size data, and close completes the shape and adds it to the shape manager
 * and the drawing owner.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst;
import com.tf.write.filter.rtf.destinations.drawingobject.ImportShapeCapsule;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

public final class Dst_SHPPICT extends Destination implements IShapeDst{
	
	private DrawingAddableDst drawingAddableDst;
	private ImportShapeCapsule shapeCapsule;
	
    public Dst_SHPPICT(RTFReader reader, DrawingAddableDst dst) {
        super(reader);
        drawingAddableDst = dst;
        IShape picureShape = new AutoShape();
        picureShape.setContainer(drawingAddableDst.getDgContainer());
        picureShape.setShapeType(75);           
        shapeCapsule = new ImportShapeCapsule(picureShape);
        PositionFormat posFormat = shapeCapsule.positionFormat;
        // Both axes use relative code 3; the capsule's own PositionFormat object is set on the
        // shape.
        posFormat.setPositionHorizontalRelative(3);
        posFormat.setPositionVerticalRelative(3);
        picureShape.setPositionFormat(posFormat);
        shapeCapsule.extraFormat.setWrapType(0);
        shapeCapsule.extraFormat.setPositionAbsolute(false);
    }
    
    /** {@inheritDoc} */
    public final boolean handleControlWord(ControlWord controlWord) {
    	boolean istrue = true;
    	switch (controlWord.getKey()) {
    		// The nested Dst_PICT gets this object as its shape destination, so it writes into
    		// this capsule and leaves adding the shape to close here.
    		case 838:	reader.changeDestination(new Dst_PICT(reader, true, this)); break;
    		default: istrue = false;
    	}
    	return istrue;
    }
    
    
	public final void close() {
		// The shape is added whether or not an image was found; the last argument is true only
		// outside headers.
		V_shape2 shape2 = new V_shape2(shapeCapsule.shape, true);
		reader.getShapeManager().addPicture(shapeCapsule.makeCompleteShape(), 
	     		shape2, !drawingAddableDst.isInHdr());
		drawingAddableDst.addDrawingObject(shape2);
	}

	/**
	 * Text boxes are ignored for pictures.
	 */
	public void setTextbox(V_textbox p_textbox) {}

	/** {@inheritDoc} */
	public ImportShapeCapsule getShapeCapsule() {
		return shapeCapsule;
	}

	/** {@inheritDoc} */
	public DrawingAddableDst getDrawingAddableDst() {
		return drawingAddableDst;
	}
}
