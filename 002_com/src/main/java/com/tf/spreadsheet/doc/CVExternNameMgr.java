package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CcObjMgr;

/**
 * extern names manager class.
 * 
 */
public final class CVExternNameMgr extends CcObjMgr {
	/*
	 * get extern name index.
	 * 
	 * @param name name.
	 * 
	 * @return int index.
	 * 
	 * -1 no extern name by name.
	 */
	public final int getExternNameIndex(String name) {
		// Linear scan that stops at the first match, so with duplicate names the lowest index
		// wins; returns -1 if nothing matches.
		int retIndex = -1;
		boolean found = false;
		for (int i = 0; found == false && i < getCount(); i++) {
			CVExternName externName = (CVExternName) get(i);
			// Calling equals on the stored name means an entry with a null name throws, while a
			// null argument only fails to match.
			if (externName.m_strName.equals(name) == true) {
				retIndex = i;
				found = true;
			}
		} // for i
		return retIndex;

	}
}
