/*
 * Gathers run-level elements and writes them inside a w:rubyBase element, in the order they were
 * added. addRunLevelElement appends to a Vector, and exportXML asks each element to write itself.
 * In debug builds, export first asserts that at least one run exists. It also walks the runs to
 * check field-character begin, separate and end markers; these checks write nothing. getRunCount
 * and getRunElt read the same Vector.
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

public final class W_rubyBase implements IRunLevelElementContainer, IXMLExporter {
    
    /**
     * Insertion order is kept and duplicates are not removed, so the export repeats any element
     * added more than once.
     */
    protected Vector<IRunLevelElement> _runs;

    public W_rubyBase() {
    	this._runs = new Vector<IRunLevelElement>();
    }

	public final void addRunLevelElement(final IRunLevelElement runElement) {
		this._runs.addElement(runElement);
	}

	public final void exportXML(final W_wordDocument wordDocument, final SimpleXmlSerializer simpleXmlSerializer) throws InvalidFormatException, IOException {
		if(JDebug.DEBUG) {
			JDebug.ASSERT(this._runs.size() != 0, "HRubyBase must have at least one run or more...", true);
		}
		if(JDebug.DEBUG) {
			// field char types: 0 = begin, 1 = separate, 2 = end
			int fldcharstartnum = 0;
			// fldcharstartnum is 1 between a field begin (type 0) and its end (type 2); a separate
			// (type 1) or an instrText element is expected only while it is 1.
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
		simpleXmlSerializer.writeStartElement("w:rubyBase");
		// No wrapping or filtering happens here: every stored element is exported in turn between
		// the start and end tags.
		for (int i = 0; i < this._runs.size(); i++) {
			IRunLevelElement runLevelElement = this._runs.elementAt(i);
			runLevelElement.exportXML(wordDocument, simpleXmlSerializer);
		}
		simpleXmlSerializer.writeEndElement();
	}

	public final int getRunCount() {
		return this._runs.size();
	}

	public final IRunLevelElement getRunElt(int idx) {
		if (Debug.DEBUG) {
			Debug.ASSERT(idx < this._runs.size(), "run 갯수보다 index가 크면 안됩니다!!!!", true);
		}
		// An index past the end returns null instead of throwing, but a negative index still fails
		// inside Vector.elementAt with ArrayIndexOutOfBoundsException.
		return (idx < _runs.size()) ? this._runs.elementAt(idx) : null;
	}
}
