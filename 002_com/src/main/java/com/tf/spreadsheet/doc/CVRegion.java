/*
 * Holds a set of cell ranges tied to one xti value on top of CVBaseRegion's range list, together
 * with an operand class type that is pushed down to every range it holds. The xti value takes part
 * in equality, intersection and cloning, so regions only compare equal or intersect when their xti
 * values match. The class type is recorded once through setClassType; later calls only switch
 * between the reference, value and array classes. Four comparators order ranges by size, by left
 * column, by top row or by the top-left corner.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.Classifiable;

import java.util.Comparator;

public class CVRegion extends CVBaseRegion implements Classifiable {
	
	static private LeftTopRangeComparator leftTopRangeComparator = null;
	static private VerticalRangeComparator verticalRangeComparator = null;
	static private RangeSizeComparator rangeSizeComparator = null;
	static private HorizontalRangeComparator horizontalRangeComparator = null;
	
	/**
	 * Zero means not yet set; setClassType treats the first call differently while the value is
	 * zero.
	 */
	private byte classType;
	/**
	 * Set to -1 by the no-argument constructor; getSheetIndex then returns -1 without using the
	 * book.
	 */
	int xti;

	public CVRegion() {
		this.xti = -1;
	}

	public CVRegion(int xti, int row1, int col1) {
		this(xti);
		set(row1, col1);
	}

	public CVRegion(int xti, int row1, int col1, int row2, int col2) {
		this(xti);
		set(row1, col1, row2, col2);
	}

	public CVRegion(int xti) {
		this.xti = xti;
	}

	/**
	 * 単一レンジを追加して、リージョンを構成する
	 * 
	 * @param xti
	 * @param firstRange
	 */
	public CVRegion(int xti, CVRange firstRange) {
		this(xti);
		this.init();
		this.addRange(firstRange);
	}

	/**
	 * 初期化付きConstructor。 主にDeepCopy用。
	 */
	public CVRegion(int xti, CVRange[] rgTops) {
		// Builds the range list from the given ranges through CVBaseRegion; clone and
		// CVSelection's copying constructor rely on this.
		super(rgTops);
		this.xti = xti;
	}

	public final int getXti() {
		return xti;
	}

	/**
	 *ABook 経由でシート・インデックスを獲得する。
	 */
	public final int getSheetIndex(ABook book) {
		// A negative xti yields -1. Otherwise the book's m_xtiMgr entry at xti is read and its
		// first tab index is returned, so xti 2 maps to m_nIndexTabFirst of entry 2.
		return (xti < 0) ? -1 : ((CVXTI) book.m_xtiMgr.get(xti)).m_nIndexTabFirst;
	}

	public final void setXti(int xti) {
		this.xti = xti;
	}

	/**
	 * 自分自身のコピーを作成する。
	 * 
	 * @return 自分自身のコピー
	 */
	public CVRegion clone() {
		// The ranges are copied through getClonedRefsWithError and passed with the same xti to the
		// array constructor.
		CVRange[] reg = this.getClonedRefsWithError();
		return new CVRegion(this.xti, reg);
	}

	/**
	 * 指定された範囲のリージョンのいずれかと交差するか否かを返す。
	 * 
	 * @param regions
	 * @return
	 */
	public final boolean intersects(CVRegion[] regions) {
		// Null entries and regions with a different xti are skipped. Each range of a matching
		// region is tested with this region's own intersects, and the first overlap returns true.
		for (int n = regions.length - 1; n >= 0; n--) {
			CVRegion region = regions[n];
			if (region != null && region.xti == xti) {
				
				for (CVRange r : region.getRefs()) {
					if (this.intersects(r)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean equals(Object obj) {
		if (obj instanceof CVRegion) {
			CVRegion third = (CVRegion) obj;
			// Regions with different xti values are never equal, whatever their ranges; matching
			// ones defer to CVBaseRegion.equals.
			if (third.xti == this.xti) {
				return super.equals(obj);
			}
		}

		return false;
	}



	public String toString() {
		String out = "CVRegion::, Sheet=" + xti + "ItemCount=" + getRefCount() + "\n";
		for(CVRange r : this.list) {
			out += r.toString() + "\n";
		}
		return out;
	}
	/**
	 * レンジの型が非破壊となるように設定する
	 * 
	 * @param classType
	 *            クラス型に準拠する
	 */
	public final void setClassType(byte classType) {
		// The first call on an unset region only records the type. Later calls look only at the
		// class: values from 0x60 up switch to array, 0x40 to 0x5F to value, and anything lower,
		// negative bytes included, to reference. For example, 0x44 on a region that is already set
		// calls toValue.
		if(this.classType == 0)
			this.classType = classType;
		else if (classType - 0x60 >= 0) {
			toArray();
		} else if (classType - 0x40 >= 0) {
			toValue();
		} else {
			toReference();
		}
	}

	
	public final void toArray() {
		// Clears bits 0x60, sets the array class and keeps the low bits, so 0x24 becomes 0x64;
		// then each contained range is converted the same way.
		this.classType = (byte) ((this.classType & ~0x60) | 0x60);
		for(int i=0;i<this.getRefCount();i++)
			this.getRef(i).toArray();
	}

	public final void toValue() {
		// Same bit handling with the value class, so 0x64 becomes 0x44.
		this.classType = (byte) ((this.classType & ~0x60) | 0x40);
		for(int i=0;i<this.getRefCount();i++)
			this.getRef(i).toValue();
	}

	public final void toReference() {
		// Same bit handling with the reference class, so 0x44 becomes 0x24.
		this.classType = (byte) ((this.classType & ~0x60) | 0x20);
		for(int i=0;i<this.getRefCount();i++)
			this.getRef(i).toReference();

	}

	public final boolean isReference() {
		// Only bits 0x60 are read, so an unset classType of 0 matches none of the three checks.
		return (this.classType & 0x60) == 0x20;
	}

	public final boolean isValue() {
		return (this.classType & 0x60) == 0x40;
	}

	public final boolean isArray() {
		return (this.classType & 0x60) == 0x60;
	}

	public final byte getClassType() {
		return this.classType;
	}	


static final class RangeSizeComparator implements Comparator {
        /*
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public final int compare(Object o1, Object o2) {
            // Orders by column count first and row count second. Range1 sorts first when it is
            // narrower, or equally wide and shorter; for example, 2 columns by 3 rows against 2
            // columns by 5 rows gives -1. Equal sizes give 0, and every other case gives 1.
            int nResult = 1;
            CVRange range1 = (CVRange) o1;
            CVRange range2 = (CVRange) o2;

            if (range1.getColCount() <= range2.getColCount()) {
                // 横長であることを重視

                if (range1.getColCount() == range2.getColCount()) {
                    // 同じ横幅。縦も重視

                    if (range1.getRowCount() <= range2.getRowCount()) {
                        // 縦よりも横を優先させる。
                        nResult = (range1.getRowCount() < range2.getRowCount()) ? -1 : 0;
                    }
                } else {
                    nResult = -1;
                }
            }

            return nResult;
        }
    }

static final class HorizontalRangeComparator implements Comparator {
        /*
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public final int compare(Object o1, Object o2) {
            int nResult = 0;
            CVRange range1 = (CVRange) o1;
            CVRange range2 = (CVRange) o2;

            // Compares the left column only; ranges with the same col1 are equal whatever their
            // rows.
            if (range1.getCol1() > range2.getCol1()) {
                nResult = 1;
            } else if (range1.getCol1() < range2.getCol1()) {
                nResult = -1;
            } else {
                nResult = 0;
            }

            return nResult;
        }
    }

static final class VerticalRangeComparator implements Comparator {
        /*
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public final int compare(Object o1, Object o2) {
            int nResult = 0;
            CVRange region1 = (CVRange) o1;
            CVRange region2 = (CVRange) o2;

            // Compares the top row only; ranges with the same row1 are equal.
            if (region1.getRow1() > region2.getRow1()) {
                nResult = 1;
            } else if (region1.getRow1() < region2.getRow1()) {
                nResult = -1;
            } else {
                nResult = 0;
            }
            return nResult;
        }
    }

static final class LeftTopRangeComparator implements Comparator {
        /*
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public final int compare(Object o1, Object o2) {
            // Orders by top row, then by left column. For example, (2,5) against (2,7) gives -1,
            // (3,0) against (2,9) gives 1, and an identical corner gives 0.
            int nResult = 1;
            CVRange v1 = (CVRange) o1;
            CVRange v2 = (CVRange) o2;

            if (v1.getRow1() <= v2.getRow1()) {
                if (v1.getRow1() < v2.getRow1()) {
                    nResult = -1;
                } else {
                    if (v1.getCol1() <= v2.getCol1()) {
                        nResult = (v1.getCol1() < v2.getCol1()) ? -1 : 0;
                    }
                }
            }

            return nResult;
        }
    }
}
