/*
 * Keeps a list of page breaks. A new full break at an index replaces the partial breaks there.
 * Stored breaks are shifted or dropped as rows or columns are inserted or deleted. getPageBreaks
 * returns the stored list itself, so changes made through it affect this object, while clone
 * copies each break.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ISheetBounds;

import java.util.ArrayList;
import java.util.List;

public final class CVPageBreaks implements IPageBreaks, Cloneable {

	private List<CVPageBreak> breakStorage = new ArrayList<CVPageBreak>();
	
	public final void addBreak(ISheetBounds asb, CVPageBreak pagebreak, boolean isRowBreak) {
		int i;
		CVPageBreak pb;
		if (isRowBreak) {
			// A full break is skipped if a full one already sits at its index. Otherwise the
			// partial breaks there are removed, and i steps back to revisit the shifted slot.
			if (CVPageBreakUtils.isFullHPageBreak(asb, pagebreak)) {
				for (i = 0; i < breakStorage.size(); i++) {
					pb = breakStorage.get(i);
					if (pagebreak.index == pb.index) {
						if (CVPageBreakUtils.isFullHPageBreak(asb, pb))
							return;
						breakStorage.remove(i);
						i--;
					}
				}
			} else {
				// A partial break is dropped when a full break already holds its index, but
				// duplicate partial breaks are still added.
				for (i = 0; i < breakStorage.size(); i++) {
					pb = breakStorage.get(i);
					if (pagebreak.index == pb.index && CVPageBreakUtils.isFullHPageBreak(asb, pb)) {
						return;
					}
				}
			}
			breakStorage.add(pagebreak);

		} else {
			if (CVPageBreakUtils.isFullVPageBreak(asb, pagebreak)) {
				for (i = 0; i < breakStorage.size(); i++) {
					pb = breakStorage.get(i);
					if (pagebreak.index == pb.index) {
						if (CVPageBreakUtils.isFullVPageBreak(asb, pb))
							return;
						breakStorage.remove(i);
						i--;
					}
				}
			} else {
				for (i = 0; i < breakStorage.size(); i++) {
					pb = breakStorage.get(i);
					if (pagebreak.index == pb.index && CVPageBreakUtils.isFullVPageBreak(asb, pb)) {
						return;
					}
				}
			}
			breakStorage.add(pagebreak);

		}
	}

	public final int getBreakCount() {
		return breakStorage.size();
	}

	public final List<CVPageBreak> getPageBreaks() {
		return breakStorage;
	}

	public final void insertRC(int start, int end) {
		// count is the inclusive span: inserting 3 to 5 gives 3, so a break at 3 moves to 6.
		int count = end - (start - 1);
		for (int i = 0; i < breakStorage.size(); i++) {
			CVPageBreak b = breakStorage.get(i);
			if (b.index >= start) {
				b.index += count;
			}
		}
	}

	public final void deleteRC(int start, int end) {

		int count = end - (start - 1);
		CVPageBreak b;
		for (int i = 0; i < breakStorage.size(); i++) {
			b = breakStorage.get(i);

			// Breaks inside the deleted span are removed and later ones move down; for example,
			// deleting 3 to 5 moves a break at 8 to 5.
			if (b.index >= start && b.index <= end) {
				breakStorage.remove(i);
				i--;
			} else if (b.index >= start) {
				b.index -= count;
			}

		}
	}

	@Override
	public final Object clone() {
		CVPageBreaks newPageBreaks = new CVPageBreaks();
		for (CVPageBreak pageBreak : breakStorage) {
			CVPageBreak clonedBreak = (CVPageBreak) pageBreak.clone();
			newPageBreaks.breakStorage.add(clonedBreak);
		}
		return newPageBreaks;
	}

}
