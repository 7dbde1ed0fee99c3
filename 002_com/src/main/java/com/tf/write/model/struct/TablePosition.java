/*
 * Describes floating table placement: four from-text distances kept in an array, vertical and
 * horizontal anchors, and X and Y positions each paired with a spec value. The constructor sets
 * the defaults, the from-text accessors guard the index, and toString prints everything including
 * the derived "specified" flags.
 */
package com.tf.write.model.struct;

public final class TablePosition {
	private int[] _fromTexts;

	public int _vAnchor;

	public int _hAnchor;

	public int _posXSpec;

	public int _posX;

	public int _posYSpec;

	public int _posY;

	/**
	 * @see java.lang.Object#clone()
	 */
	public final Object clone() throws CloneNotSupportedException {
		TablePosition tp = new TablePosition();
		// The array is cloned so the copy's from-text values can change independently of this one.
		tp._fromTexts = _fromTexts.clone();
		tp._vAnchor = _vAnchor;
		tp._hAnchor = _hAnchor;
		tp._posXSpec = _posXSpec;
		tp._posX = _posX;
		tp._posYSpec = _posYSpec;
		tp._posY = _posY;
		return tp;
	}

	public TablePosition() {
		_fromTexts = new int[4];
		_vAnchor = 2;
		_hAnchor = 0;
		_posXSpec = 0;
		_posX = 1;
		_posYSpec = -1;
		_posY = 1;
		// Only slots 0 and 2 get 142; toString names these left and right, while slots 1 (top) and
		// 3 (bottom) stay 0.
		_fromTexts[0] = 142;
		_fromTexts[2] = 142;
	}

	/**
	 * An index outside 0–3 returns 0 instead of throwing, and setFromText ignores such an index
	 * the same way.
	 */
	public final int getFromText(int where) {
		if (where >= 0 && where < _fromTexts.length)
			return _fromTexts[where];
		else
			return 0;
	}

	/**
	 * A spec of -1 means specified. So the default _posXSpec of 0 reads as not specified, and the
	 * default _posYSpec of -1 reads as specified.
	 */
	public final boolean isPosXSpecified() {
		return _posXSpec == -1;
	}

	public final boolean isPosYSpecified() {
		return _posYSpec == -1;
	}

	public final void setFromText(int where, int from) {
		if (where >= 0 && where < _fromTexts.length)
			_fromTexts[where] = from;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return "{leftFromText=" + _fromTexts[0] + ",rightFromText="
				+ _fromTexts[2] + ",topFromText=" + _fromTexts[1]
				+ ",bottomFromText=" + _fromTexts[3] + ",vertAnchor="
				+ _vAnchor + ",horzAnchor=" + _hAnchor + ",tblpXSpec="
				+ _posXSpec + ",tblpX=" + _posX + ",tblpX specified="
				+ isPosXSpecified() + ",tblpYSpec=" + _posYSpec + ",tblpY="
				+ _posY + ",tblpY specified=" + isPosYSpecified() + "}";
	}
}
