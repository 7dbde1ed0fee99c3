/*
 * Collects run-level elements in insertion order and writes them inside a w:rt element, each
 * element writing its own markup. In debug builds, exportXML first asserts that the list is not
 * empty. It then walks the runs to check field-character markers against instruction text, which
 * writes nothing. getRunCount and getRunElt give indexed read access to the same list.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.IRunLevelElementContainer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Vector;

public final class W_rt implements IRunLevelElementContainer, IXMLExporter {
	
	/**
	 * Keeps runs in the order they were added; the same element added twice is written twice.
	 */
	protected Vector<IRunLevelElement> _runs;

	public W_rt() {
		this._runs = new Vector<IRunLevelElement>();
	}

	public final void addRunLevelElement(final IRunLevelElement runElement) {
		this._runs.addElement(runElement);
	}

	public final void exportXML(final W_wordDocument wordDocument, final SimpleXmlSerializer simpleXmlSerializer) throws InvalidFormatException, IOException {
		if(JDebug.DEBUG) {
			JDebug.ASSERT(this._runs.size() != 0, "HRt must have at least one run or more...", true);
		}
		if(JDebug.DEBUG) {
			// field char types: 0 = begin, 1 = separate, 2 = end
			int fldcharstartnum = 0;
			// fldcharstartnum marks an open field: a begin (type 0) sets it to 1, an end (type 2)
			// resets it to 0, and a separate (type 1) or instrText expects it to be 1.
			for (int i = 0; i < this._runs.size(); i++) {
				final IRunLevelElement runLevelElement = this._runs.elementAt(i);
				if (runLevelElement instanceof W_r) {
					W_r r = (W_r) runLevelElement;
					if (r.getContent() instanceof W_fldChar) {
						W_fldChar fldchar = (W_fldChar) r.getContent();
						if (fldchar.get_fldCharType().intValue() == 0) {
							if (JDebug.DEBUG) {
								JDebug.ASSERT(fldcharstartnum == 0);
							}
							fldcharstartnum = 1;
						} else if (fldchar.get_fldCharType().intValue() == 2) {
							if (JDebug.DEBUG) {
								JDebug.ASSERT(fldcharstartnum == 1);
							}
							fldcharstartnum = 0;
						} else if (fldchar.get_fldCharType().intValue() == 1) {
							if (JDebug.DEBUG) {
								JDebug.ASSERT(fldcharstartnum == 1);
							}
						}
					}
				} else if ((Object) runLevelElement instanceof W_instrText) {
					if (JDebug.DEBUG) {
						JDebug.ASSERT(fldcharstartnum == 1);
					}
				}
				if (JDebug.DEBUG) {
					JDebug.ASSERT(fldcharstartnum == 0);
				}
			}
		}
		simpleXmlSerializer.writeStartElement("w:rt");
		// Each child writes its own markup, so the output order equals the order of the
		// addRunLevelElement calls.
		for (int i = 0; i < this._runs.size(); i++) {
			IRunLevelElement runLevelElement = this._runs.elementAt(i);
			runLevelElement.exportXML(wordDocument, simpleXmlSerializer);
		}
		simpleXmlSerializer.writeEndElement();
	}

	public final int getRunCount() {
		return _runs.size();
	}

	public final IRunLevelElement getRunElt(int idx) {
		if(Debug.DEBUG) Debug.ASSERT(idx < _runs.size(), "run 갯수보다 index가 크면 안됩니다!!!!", true);
		// An index at or past the end returns null, while a negative index makes Vector.elementAt
		// throw ArrayIndexOutOfBoundsException.
		return (idx < _runs.size()) ? _runs.elementAt(idx) : null;
	}
}
