/*
 * Handles the properties group of a picture for the shape destination it is given. One
 * parameterless key opens a Dst_SP that works on the same shape destination, and one parameter key
 * sets the shape ID on the shared capsule.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.drawingobject.Dst_SP;
import com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst;
import com.tf.write.filter.rtf.destinations.drawingobject.ImportShapeCapsule;

public final class Dst_PICPROP extends Destination {
	
	private IShapeDst shapeDst;
	/**
	 * Taken from shapeDst once in the constructor, so shapeDst must already hold its capsule when
	 * this destination is created.
	 */
	private ImportShapeCapsule shapeCapsule;
	
    public Dst_PICPROP(RTFReader reader, IShapeDst shapeDst) {
        super(reader);
        this.shapeDst = shapeDst;
        this.shapeCapsule = shapeDst.getShapeCapsule();
    }

    public final boolean handleControlWord(ControlWord controlWord) {
    	int key = controlWord.getKey();
    	switch (key) {
    	case 1126:
    		reader.changeDestination(new Dst_SP(reader, shapeDst));
    		return true;
    	}
    	return false;
    }
    
    public final boolean handleControlWord(ControlWord controlWord, int parameter) {
    	int key = controlWord.getKey();
    	switch (key) {
    	case 1107:
    		// The parameter is stored unchanged as the shape ID.
    		shapeCapsule.shape.setShapeID(parameter);
    		return true;
    	}
    	return false;
    }
}
