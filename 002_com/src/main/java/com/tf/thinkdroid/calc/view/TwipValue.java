/*
 * Pairs an index with a twip value and compares and equates instances by index alone; compareTo
 * orders larger indexes first, so index 5 sorts before index 3.
 */
package com.tf.thinkdroid.calc.view;

/**
 * twips값을 쉽게 관리하기 위한 클래스
 */
final class TwipValue implements Comparable {
	int index;
	int twip;

	/* package */TwipValue(int index, int twip) {
		this.index = index;
		this.twip = twip;
	}

	public final int compareTo(Object obj) {
		TwipValue t = (TwipValue) obj;
		if (t.index == this.index)
			return 0;
		else if (t.index > this.index)
			return 1;
		else
			return -1;
	}

	public final boolean equals(Object obj) {
		return (obj instanceof TwipValue && ((TwipValue) obj).index == this.index);
	}
}
