package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Excel
 * Hyperlink Manager
 *
 */

public final class CVHyperlinkMgr{
	
	public List<CVHyperlink> hlinkList;
	public IAddRemoveListener listener;
		
	/**
	 * Constructor.
	 */
	public CVHyperlinkMgr() {
		hlinkList = new ArrayList<CVHyperlink>();		
	}
	
	/**
	 * Add the link.
	 * @param link
	 */
	public final void add(CVHyperlink link) {
		// The listener, if set, is told before the link is stored.
		if (listener != null) {
			listener.objectAdded(link);
		}
		
		hlinkList.add(link);
	}
	
	/**
	 * Get the number of link.
	 * @return number of link
	 */
	public final int size() {
		return hlinkList.size();
	}
	
	/**
	 * Get the link at given index.
	 * @param idx
	 * @return the link at given index
	 */
	public final CVHyperlink get(int idx) {
		return hlinkList.get(idx);
	}
	
	/**
	 * Get the link at given position.
	 * @param r
	 * @param c
	 * @return the link at given position
	 */
	public final CVHyperlink get(int r, int c) {
		// Find last link
		for (int i = hlinkList.size() - 1; i >= 0; i--) {
			// Scans from the end, so where ranges overlap, the most recently added link wins.
			// Returns null when none matches.
			CVHyperlink hl = hlinkList.get(i);
			if (hl.getRange().contains(r, c) == true) {
				return hl;
			}
		}
		
		return null;
	}
	
	/**
	 * Remove the link of the given selection.
	 * @param sel
	 * @return removed links
	 */
	public final List<CVHyperlink> remove(CVSelection sel) {
		// Remove selected links.
		CVRange[] selRefs = sel.getRefs();
		List<CVHyperlink> removedList = new ArrayList<CVHyperlink>();
		
		// Iterates over a snapshot because remove(link) changes hlinkList during the loop.
		List<CVHyperlink> tmpList = new ArrayList<CVHyperlink>();
		tmpList.addAll(hlinkList);
		
		for (int i = tmpList.size() - 1; i >= 0; i--) {
			CVHyperlink link = tmpList.get(i);
			CVRange r = link.getRange();
			for (int j = 0; j < selRefs.length; j++) {
				// A link goes if it contains, or is contained by, any selected range; links that
				// only partly overlap stay. If several ranges match, the later remove returns -1,
				// so the link is listed once.
				if (r.contains(selRefs[j]) || selRefs[j].contains(r)) {
					if (remove(link) != -1) {
						removedList.add(link);
					}
				}
			}
		}
		
		return removedList;
	}
	
	/**
	 * Remove the link of the given index.
	 * @param idx
	 */
	public final void remove(int idx) {
		// The listener sees the link before it is taken out; idx must be a valid index.
		if (listener != null) {
			listener.objectRemoved(hlinkList.get(idx));
		}

		hlinkList.remove(idx);
	}

	/**
	 * Remove the given link object.
	 * @param hl the link object to remove
	 * @return index
	 */
	public final int remove(CVHyperlink hl) {
		// Matches by identity and removes only the first occurrence. Returns -1 if the link is
		// absent, with no listener call.
		int r = -1;
		for (int i = 0; i < hlinkList.size(); i++) {
			if (hl == (CVHyperlink) hlinkList.get(i)) {
				r = i;
				if (listener != null) {
					listener.objectRemoved(hl);
				}
				hlinkList.remove(i);
				break;
			}
		}

		return r;
	}
	
	/**
	 * Extract the hyperlink that intersects with a given range.
	 * 
	 * @param targetRange
	 * @return a list of hyperlinks
	 */
	public final List<CVHyperlink> extract(CVRange targetRange) {
		List<CVHyperlink> list = new ArrayList<CVHyperlink>();
    	final int size = this.hlinkList.size();
    	for(int i = 0; i < size; i++) {
    		CVHyperlink hlink = this.hlinkList.get(i);
    		CVRange hlinkRange = hlink.getRange();
    		// Unlike remove(sel), any overlap counts here.
    		if(hlinkRange.intersects(targetRange)) {
    			list.add(hlink);
    		}
    	}
    	return list;
    }
	
	/**
	 * Copy contents.
	 * @return CVHyperlinkMgr holding clones of all links.
	 */
	public final CVHyperlinkMgr copy() {
		// The new manager has no listener, so these adds notify nobody.
		CVHyperlinkMgr hMgr = new CVHyperlinkMgr();
		for (int i = 0; i < hlinkList.size(); i++) {
			CVHyperlink hlink = hlinkList.get(i);
			hMgr.add(hlink.clone());
		}

		return hMgr;
	}
}
