/*
 * Routes the control words that open the groups found inside a shape or drawing to a new
 * sub-destination, and makes that destination current on the reader. Every sub-destination except
 * the ignore one gets the same DrawingAddableDst passed to the constructor, so whatever it parses
 * lands in one drawing container. The handler keeps no state of its own beyond that container and
 * the in-field flag. It does not consume text.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.Dst_IGNORE;
import com.tf.write.filter.rtf.destinations.object.Dst_OBJECT;
import com.tf.write.filter.rtf.destinations.picture.Dst_PICT;
import com.tf.write.filter.rtf.destinations.picture.Dst_SHPPICT;

public final class ShapeDstHandler extends Destination {
	
	/**
	 * Container that receives the drawings built by the sub-destinations created below.
	 */
	private DrawingAddableDst drawingAddableDst;
	private boolean fInField;
	
	public ShapeDstHandler(RTFReader reader, DrawingAddableDst drawingAddableDst, boolean inField) {
		super(reader);
		this.drawingAddableDst = drawingAddableDst;
		// The inField argument is stored here, so case 1092
		// below passes the caller's in-field state to Dst_SHP.
		this.fInField = inField;
	}

	@Override
	public final boolean handleControlWord(ControlWord controlword) {
		// Starts true and is cleared only by the default branch, so every key listed here counts
		// as handled.
		boolean executed = true;
		
		switch (controlword.getKey()) {
			case 305:
				// drawing object를 시작하는 명령
				Dst_DO doDst = new Dst_DO(reader, drawingAddableDst);
				reader.changeDestination(doDst);
				break;
			case 1104:
				Dst_SHPGRP shpgrpDst = new Dst_SHPGRP(reader, drawingAddableDst);
				reader.changeDestination(shpgrpDst);
				break;
			case 1092:
				boolean inField = fInField ? true : false;
				Dst_SHP shpDst = new Dst_SHP(reader, drawingAddableDst, inField);
				reader.changeDestination(shpDst);
				break;
			case 1109:
				Dst_SHPPICT shppictDst = new Dst_SHPPICT(reader, drawingAddableDst);
				reader.changeDestination(shppictDst);
				break;
			case 838:
				Dst_PICT pictDst = new Dst_PICT(reader, true, drawingAddableDst);
				reader.changeDestination(pictDst);
				break;
			case 728:
				// Passes no owning shape, unlike the text box path, which hands Dst_OBJECT its
				// shape and true.
				Dst_OBJECT objectDst = new Dst_OBJECT(reader, drawingAddableDst, null, false); 
				reader.changeDestination(objectDst);
				break;				
			case 705:
				// Opens a destination that swallows the whole group, so its contents never reach
				// the drawing container.
				Dst_IGNORE ignoreDst = new Dst_IGNORE(reader);
				reader.changeDestination(ignoreDst);
				break;
			default:
				// Unlisted keys are reported as unhandled and stay with the reader.
				executed = false;
				break;
		}
		
		return executed;
	}
	
	@Override
	public final void handleUnicode(int code) {
		//do nothing
	}
}
