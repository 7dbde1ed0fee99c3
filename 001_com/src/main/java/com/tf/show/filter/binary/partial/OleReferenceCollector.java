/*
 * Narrows external object ids to those still in use: an id is kept, in the map's sorted order, if
 * its object is a hyperlink or if the id is present in usedSet.
 */
package com.tf.show.filter.binary.partial;

import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class OleReferenceCollector {
	HashSet<Integer> usedSet = new HashSet<Integer>();

	public final ArrayList<Integer> getActiveExObjIdListFrom(IntegerIdentityMap<ExternalObject> exObjMap) {
		ArrayList<Integer> activeIdList = new ArrayList<Integer>();
		List<Integer> sortedIdList = (List<Integer>) (List) exObjMap.sortedIDList();

		for (Integer id : sortedIdList) {
			ExternalObject obj = exObjMap.get(id);
			
			if (obj instanceof ExternalHyperlinkObject || this.usedSet.contains(id))
				activeIdList.add(id);
		}
		
		return activeIdList;
	}
}
