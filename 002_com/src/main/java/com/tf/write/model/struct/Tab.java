/*
 * Describes one tab stop by alignment, position, leader and a type number. compareTo orders tabs
 * by position, so tab lists can be sorted or searched by position. equals compares all four fields
 * for the exact same class, and clone copies them field by field.
 */
package com.tf.write.model.struct;

import com.tf.write.constant.ITabValue;

import java.io.Serializable;

public class Tab implements ITabValue, Serializable, Cloneable, Comparable {
	private int align;

	private int position;

	private int leader;

	private int type;

	public Tab() {
		this(0, 0, 0);
	}

	public Tab(int alignment, int position) {
		this(alignment, position, 0);
	}

	public Tab(int alignment, int position, int leader) {
		this(alignment, position, leader, 0);
	}

	/**
	 * The type argument is not used: type always starts at 0 here, and only setType or clone gives
	 * it another value.
	 */
	private Tab(int alignment, int position, int leader, int type) {
		this.align = alignment;
		this.position = position;
		this.leader = leader;
		this.type = 0;
	}

	public final int getAlignment() {
		return align;
	}

	public final void setAlignment(int alignment) {
		this.align = alignment;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final int getLeader() {
		return leader;
	}

	public final void setLeader(int leader) {
		this.leader = leader;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final Tab clone() {
		Tab clone = new Tab();
		clone.align = this.align;
		clone.position = this.position;
		clone.leader = this.leader;
		clone.type = this.type;
		return clone;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() == obj.getClass()) {
			Tab tab = (Tab) obj;

			if (this.align != tab.align)
				return false;

			if (this.position != tab.position)
				return false;

			if (this.leader != tab.leader)
				return false;

			if (this.type != tab.type)
				return false;

			return true;
		}

		return false;
	}

	public String toString() {
		int align = this.align;
		if (align == 3)
			align = 3;
		else if (align == 4)
			align = 4;
		else if (align == 6)
			align = 6;
		// ALIGN_STR is inherited through ITabValue and indexed by the alignment, so an alignment
		// outside that array's range throws ArrayIndexOutOfBoundsException.
		return ALIGN_STR[align] + "[" + this.position + " , " + this.type + "]";
	}

	/**
	 * The cast is unchecked, so a non-Tab argument throws ClassCastException. Positions 100
	 * against 200 give -1, and equal positions give 0.
	 */
	public int compareTo(Object o) {
		Tab tab = (Tab) o;

		int thisVal = this.position;
		int anotherVal = tab.position;

		return (thisVal > anotherVal ? 1 : (thisVal == anotherVal ? 0 : -1));
	}
}
