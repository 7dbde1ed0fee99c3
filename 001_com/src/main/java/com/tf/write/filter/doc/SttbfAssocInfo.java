/*
 * Loads the string table at the given offset of the document structure into m_pSttbfAssoc through
 * Util.getSTTBF.
 */
package com.tf.write.filter.doc;

import com.tf.write.model.struct.Struct;

import java.util.Vector;

public final class SttbfAssocInfo {

	public Vector<String> m_pSttbfAssoc; // STTBF (String Table)
	
	public final void setData(Struct stDocStruct, int ichSttbfpallassoc) {
		m_pSttbfAssoc = Util.getSTTBF(stDocStruct, ichSttbfpallassoc);
	}
}
