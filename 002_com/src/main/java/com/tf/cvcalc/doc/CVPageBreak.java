/*
 * A page break's start and end, fixed at construction, paired with a package-visible index that
 * CVPageBreaks shifts in place when rows or columns are inserted or deleted.
 */
package com.tf.cvcalc.doc;

public final class CVPageBreak implements Cloneable {
		
		int index;
		
		private int start;
		
		private int end;
		
		public CVPageBreak(int index, int s, int e) {
			
			this.index = index;
			this.start = s;
			this.end = e;
						
		}
		
		public final int getEnd() {
			return end;
		}
		
		public final int getIndex() {
			return index;
		}
		
		public final int getStart() {
			return start;
		}

		@Override
		public final Object clone() {
			return new CVPageBreak(index, start, end);
		}
		
	}
