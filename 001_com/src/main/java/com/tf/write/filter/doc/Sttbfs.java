/*
 * Holds the revision-mark author names read as a string table through Util.getSTTBF and returns
 * one by author index.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

public final class Sttbfs {
	// revision mark author names
	Vector<String> _sttbfRMark;
	
	public final void readSttbfRMark(Struct extStruct, int ichSttbfRMarkAuthor) {
		_sttbfRMark = Util.getSTTBF(extStruct, ichSttbfRMarkAuthor);
		if (JDebug.DUMP){
			JDebug.dump_println(0, "Revision Mark Author");
		}
	}

	/**
	 * readSttbfRMark must run first; an out-of-range index throws from Vector.elementAt.
	 */
	public final String getSttbfRMarkAt(int authorIndex){
		return _sttbfRMark.elementAt(authorIndex);
	}
}
