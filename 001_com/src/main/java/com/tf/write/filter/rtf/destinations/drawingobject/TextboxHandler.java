/*
 * Collects the paragraphs and tables of a shape's text box into a V_textbox. Most control words go
 * straight to the shared paragraph builder `par`, which calls back into addParagraph,
 * initParagraph and addTable when a paragraph or table is complete. For shapes of type 75 or 201,
 * an embedded object group takes over instead. The text box is then dropped, and the paragraphs
 * that follow are discarded.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.ParaAddableDst;
import com.tf.write.filter.rtf.destinations.object.Dst_OBJECT;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

public class TextboxHandler extends ParaAddableDst {
	
	//xml model
	V_textbox textbox = null; 
	
	/**
	 * Owning shape, read for its shape type, its drawing container and the header/footer state.
	 */
	private IShapeDst shapeDst;
	public TextboxHandler(RTFReader reader, IShapeDst src) {
		super(reader);
		this.shapeDst = src;
		textbox = new V_textbox();
	}

	@Override
	public final boolean handleControlWord(ControlWord controlword) {
		boolean executed = true;
		
		switch (controlword.getKey()) {
			case 728:
				// Read only when key 728 arrives, so the shape capsule must be set by then.
				int type = shapeDst.getShapeCapsule().shape.getShapeType();
                if (type == 75 
            		|| type == 201) {
                    // The owning shape is passed with the flag true, unlike ShapeDstHandler, which
                    // passes null and false.
                    Dst_OBJECT objectDst = new Dst_OBJECT(reader, shapeDst.getDrawingAddableDst(), shapeDst, true);
                    // Cleared before switching, so addParagraph afterwards returns at once and no
                    // paragraph is added to a text box that was replaced by an object.
                    textbox = null;
                    reader.changeDestination(objectDst);
                    break;
                }
				// For any other shape type, key 728 is treated like any paragraph control word.
				executed = par.handleControlWord(controlword);
				break;
			default:
				executed = par.handleControlWord(controlword);
				break;
		}
		
		return executed;
	}
	
	@Override
	public final void close() {
		super.close();
	}
	
	@Override
	public final void addParagraph() {
		if (textbox == null)
			return;

		// Paragraphs inside a table go to the table builder; the others are added to the text box
		// directly.
		if (par.inTbl) {
			par.handleTblPara();
		} else {
			textbox.addParaLevelElement(par.getPARA());
		}
		// Resets the current paragraph so the next one starts empty.
		par.setPARA(null);
	}
	
	@Override
	public final void initParagraph() {
		// Resets paragraph properties, then closes any open border group on the text box, so
		// borders don't carry over into the next paragraph.
		par.init_paraProps();
		V_textbox txbox = this.textbox;
		
    	if (txbox != null && txbox.isBdrGroupBegun()) {
		    if( Debug.DEBUG )
		        Debug.ASSERT(txbox._pBdrGroup != null, "No pBdrGroup is opened", true);
		    if (txbox._pBdrGroup != null) {
		        txbox._pBdrGroup = null;
		    }
		}
    	
    	par.borders = null;
	}

	@Override
	public final void addTable() {
		// Moves the finished table into the text box and clears it from the builder so it is not
		// added twice.
		textbox.addParaLevelElement(par.get_table());
		par.set_table(null);
	}
	
	@Override
	public final boolean isHdrFtr() {
		// A text box counts as header/footer content when its drawing container is in a header.
		return shapeDst.getDrawingAddableDst().isInHdr();
	}
}
