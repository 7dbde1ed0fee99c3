/*
 * Writes a simple field as a w:fldSimple element. Its w:instr attribute joins a keyword chosen by
 * _type with the _instr text, and optional lock and data follow, then each nested run.
 * StartFragment and EndFragment processing instructions surround the element when their flags are
 * set. _runs and _instr are dereferenced on export, so both must be assigned first.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;

import java.io.IOException;
import java.util.Vector;

public final class W_fldSimple implements IRunLevelElement{

	/**
	 * Selects the instruction keyword; only 21 and 1 have one.
	 */
	private int _type;
	private boolean startFragment;
	private boolean endFragment;

	/**
	 * 
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @clientRole _runs
	 */
	public Vector<IRunLevelElement> _runs;
	/**
	 * Instruction text appended after the keyword and a single space.
	 */
	public StringBuffer _instr;
	private String _fldData;
	private Boolean _fldLock;
	
	public final void exportXML(W_wordDocument doc,
				final SimpleXmlSerializer serializer) throws InvalidFormatException, IOException {
		if (JDebug.DEBUG) {
			int field_depth = 0;	
			for (int i = 0; i < _runs.size(); ++i) {
				IRunLevelElement run = _runs.elementAt(i);

				if (run instanceof W_r) {
					W_r element = (W_r)run;
					if (element.getContent() instanceof W_fldChar) {
						W_fldChar f = (W_fldChar)element.getContent();
						if (f.get_fldCharType().intValue() == 0) {
							if(JDebug.DEBUG) {
								JDebug.ASSERT(field_depth == 0);
							}
							field_depth = 1;
						}
						else if (f.get_fldCharType().intValue() == 2) {
							if(JDebug.DEBUG) {
								JDebug.ASSERT(field_depth == 1);
							}
							field_depth = 0;
						}
						else if (f.get_fldCharType().intValue() == 1) {
							if(JDebug.DEBUG) {
								JDebug.ASSERT(field_depth == 1);
							}
						}
					}
				}
				else if (run instanceof W_instrText) {
					if(JDebug.DEBUG) {
						JDebug.ASSERT(field_depth == 1);
					}
				}
				if(JDebug.DEBUG) {
					JDebug.ASSERT(field_depth == 0);
				}
			}
		}
		
		// The processing instructions sit outside the element: one before its start, one after its
		// end.
		if(startFragment)
			serializer.writeProcessingInstruction("StartFragment");

		serializer.writeStartElement("w:fldSimple");

		StringBuilder str = new StringBuilder();
		String fl = "";
		// Example: _type 21 with _instr "x" gives "FILENAME x"; any type other than 21 or 1 leaves
		// the keyword empty, so the attribute starts with a space.
		switch (_type) {
		case 21:
			fl = "FILENAME";
			break;
		case 1:
			fl = "ADDRESSBLOCK";
			break;
		}
		str.append(fl);
		str.append(" ").append(_instr.toString());
		serializer.writeAttribute("w:instr", str.toString());

		String value;
		// The lock flag is written as "on" or "off", and only when set.
		if (_fldLock != null) {
			value = (_fldLock.booleanValue() ? "on" : "off");
			serializer.writeAttribute("w:fldLock", value);
		}

		if (_fldData != null) {
			serializer.writeStartElement("w:fldData");
			serializer.writeCharacters(_fldData);
			serializer.writeEndElement();
		}
		
		// Runs are written in order inside the element, after any w:fldData child.
		for (int i = 0; i < _runs.size(); ++i) {
			_runs.elementAt(i).exportXML(doc,serializer);
		}
		serializer.writeEndElement();
		
		if(endFragment)
			serializer.writeProcessingInstruction("EndFragment");
	}
	
	public final void setStartFragment(boolean b) {
		startFragment = true;
	}
	
	public final void setEndFragment(boolean b) {
		endFragment = true;
	}
}
