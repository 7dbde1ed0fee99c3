/*
 * Serializes a hyperlink as a w:hlink element. Attributes that are set are written and null ones
 * are omitted. The run-level children collected through addRunLevelElement are then exported
 * inside the element in the order they were added. Optional StartFragment and EndFragment
 * processing instructions can bracket the whole element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IRunLevelElementContainer;

import java.io.IOException;
import java.util.Vector;

public class W_hlink implements IRunLevelElementContainer, IRunLevelElement{
	public String _bookmark = null;
	public String _target = null;
	public String _screenTip = null;
	public String _arbLocation = null;
	/**
	 * Tri-state flag: null omits w:noHistory; otherwise the attribute is written as "true" or
	 * "false".
	 */
	public Boolean _noHistory = null;
	public String _dest = null;
	
	/**
	 * Children in the order they were added; exportXML writes them in this order and getRunElt
	 * indexes into it.
	 */
	protected Vector<IRunLevelElement> _runs = new Vector<IRunLevelElement>();

	private boolean startFragment = false;
	private boolean endFragment = false;


	public final void addRunLevelElement(IRunLevelElement rle) {
		_runs.addElement(rle);
	}
	
	public void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws InvalidFormatException, IOException{
		// The fragment instructions sit outside the element, so they bracket the whole link
		// including its runs.
		if(startFragment){
			w.writeProcessingInstruction("StartFragment");
		}
		w.writeStartElement("w:hlink"); // w:hlink
		
		if(_bookmark != null){
			w.writeAttribute("w:bookmark", _bookmark);
		}
		if(_target != null){
			w.writeAttribute("w:target", _target);
		}
		if(_screenTip != null){
			w.writeAttribute("w:screenTip", _screenTip);
		}
		if(_arbLocation != null){
			w.writeAttribute("w:arbLocation", _arbLocation);
		}
		if(_noHistory != null){
			if(_noHistory.booleanValue() == true){
				w.writeAttribute("w:noHistory", "true");
			}else{
				w.writeAttribute("w:noHistory", "false");
			}
		}
		if(_dest != null){
			w.writeAttribute("w:dest", _dest);
		}
		
		// Only debug builds flag a link with no runs; release builds still write an empty w:hlink.
		if(Debug.DEBUG){
			Debug.ASSERT(_runs.size() > 0, true);
		}
		for(int i = 0; i < _runs.size(); i++){
			IRunLevelElement rle = _runs.elementAt(i);
			rle.exportXML(exportContext, w);
		}
		w.writeEndElement();// end w:hlink
		
		if(endFragment){
			w.writeProcessingInstruction("EndFragment");
		}
	}

	/**
	 * Marks the link so that exportXML emits a StartFragment instruction before it.
	 */
	public final void setStartFragment(boolean b) {
		startFragment = true;
	}

	public final void setEndFragment(boolean b) {
		endFragment = true;
	}

	
	public final int getRunCount() {
		return _runs.size();
	}

	public final IRunLevelElement getRunElt(int index) {
		if(Debug.DEBUG){
			Debug.ASSERT(index < _runs.size(), "run \uac2f\uc218\ubcf4\ub2e4 index\uac00 \ud06c\uba74 \uc548\ub429\ub2c8\ub2e4!!!!", true);
		}
		// An index at or past the run count yields null instead of an exception, e.g. index 2 with
		// two runs stored returns null.
		return index < _runs.size() ? _runs.elementAt(index) : null;
	}
}
