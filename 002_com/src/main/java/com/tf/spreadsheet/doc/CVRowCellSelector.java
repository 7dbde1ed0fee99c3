/*
 * Walks the columns of one row between two bounds and stops on cells whose kind matches the type
 * bit mask. init clips the bounds to the row's used columns unless bit 0x01 is set, and puts pos
 * one step before the first column. hasNext advances pos to the next match and next reads the cell
 * at pos, so hasNext must come before each next.
 */
package com.tf.spreadsheet.doc;

/**
 * Rowからセルを選択するためのオブジェクト。
 * 
 */
public final class CVRowCellSelector {

	public int pos;
	private ARow row;
	private byte type;
	private short col1;
	private short col2;

	CVRowCellSelector(ARow row, byte type, short col1, short col2) {
		init(row, type, col1, col2);
	}

	/**
	 * 初期化。
	 * 
	 * @param row
	 * @param type
	 * @param col1
	 * @param col2
	 */
	final void init(ARow row, byte type, short col1, short col2) {
		this.type = type;
		this.row = row;
		if ((type & 0x01) == 0x01) {
			/*
			 * Fill対応
			 */
			this.col1 = col1;
			this.col2 = col2;
		} else {
			// When bit 0x01 is clear, row must not be null, because its first and last columns are
			// read here.
			this.col1 = (short) Math.max(row.getFirstCol(), col1);
			this.col2 = (short) Math.min(row.getLastCol(), col2);
		}

		if (type < 0) {
			// A negative type puts pos past col2, so hasNext's loop never runs and it returns
			// false at once.
			pos = this.col2 + 1;
		} else {
			pos = this.col1 - 1;
		}
	}

	/**
	 * @return 次のセルがある場合、<code>true</code>
	 */
	public final boolean hasNext() {

		while (++pos <= col2) {

			// All low bits set accepts every column, even when the row is null.
			if ((type & 0x7f) == 0x7f) {
				return true;
			}

			if (type == 0) {
				return false;
			}

			if (row == null) {
				if ((type & 0x01) == 0x01) {
					// Fill時かつ行がnullの時
					return true;
				} else {
					throw new IllegalStateException();
				}
			}
			// Empty cells are skipped unless 0x01 is set; 0x7e accepts any non-empty cell and
			// blank cells need 0x02. Among the rest, 0x7c accepts any kind; otherwise single bits
			// pick numeric 0x04, text 0x08, logical 0x10, error 0x20 and formula 0x40.
			ICell c = row.get(pos);
			if (c.isEmptyCell()) {
				if ((type & 0x01) == 0x01) {
					// Fill処理に使われる場合、EmptyCellに突いて
					// pos を返す
					return true;
				}
				continue;
			} else if ((type & 0x7e) == 0x7e) {
				return true;
			}

			if (c.isBlankCell()) {
				if ((type & 0x02) == 0x02) {
					return true;
				}
			} else if ((type & 0x7c) == 0x7c) {
				return true;
			} else if ((type & 0x04) == 0x04 && c.isNumericCell()) {
				return true;
			} else if ((type & 0x10) == 0x10 && c.isLogicalCell()) {
				return true;
			} else if ((type & 0x20) == 0x20 && c.isErrorCell()) {
				return true;
			} else if ((type & 0x08) == 0x08 && c.isTextCell()) {
				return true;
			} else if ((type & 0x40) == 0x40 && c.isFormulaCell()) {
				return true;
			}

		}
		return false;
	}

	/**
	 * @return 次のセル.
	 */
	public final ICell next() {
		// With no row, the shared empty cell is returned for any position.
		return (row != null) ? row.get(pos) : ARow.EMPTY_CELL;
	}
}
