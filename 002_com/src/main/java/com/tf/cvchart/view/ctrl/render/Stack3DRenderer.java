package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.TopBottomIndexArray;
import com.tf.cvchart.view.ctrl.data.RenderData;

/**
 * Renderer for stacked 3D charts that records, per category, which series sits at the top and
 * bottom of the stack and how those end shapes are drawn.
 */
public class Stack3DRenderer extends Chart3DRenderer {

	protected int UNSELECTED_INDEX = -1;
	
	/** the top & bottom index array */
	protected TopBottomIndexArray m_topBottomIndexArray;
	
	public Stack3DRenderer(GroupOfElements groupView) {
		super(groupView);
	}

	/**
	 * 3D Element를 구성하기 위하여 사용될 Vertex를 만듬.
	 */
	public final void makeElements() {
		createVertexArray();
		m_topBottomIndexArray = new TopBottomIndexArray(getCategoryCount());
		RenderData rd = getRenderData();

		// calc positive and negative.
		for (int categoryIndex = 0; categoryIndex < getCategoryCount(); categoryIndex++) {
			for (int seriesIndex = 0; seriesIndex < getSeriesCount(); seriesIndex++) {
				if (rd.get((byte) 0, seriesIndex) != null) {
					// The returned value is discarded; the call runs for its side effect before
					// the top and bottom series indices are read below.
					rd.get((byte) 0, seriesIndex, categoryIndex, false);
				}
			}

			// calc top & bottom index
			m_topBottomIndexArray.m_topBottomIndexArray[categoryIndex].m_topIndex = rd.isStackType() == true ? rd.stackedRenderData.seriesIndexOfTop[categoryIndex] : -1;
			m_topBottomIndexArray.m_topBottomIndexArray[categoryIndex].m_bottomIndex = rd.isStackType() == true ? rd.stackedRenderData.seriesIndexOfBottom[categoryIndex] : -1;
			byte topRetIndex = calcSharpenIndex(categoryIndex, true);
			byte bottomRetIndex = calcSharpenIndex(categoryIndex, false);
			// A category with no value above zero has no top end to shape, and one with nothing
			// below zero has no bottom end, so the type is -1.
			if (rd.getCategoryMaxAt(categoryIndex) <= 0) {
				topRetIndex = -1;
			}
			if (rd.getCategoryMinAt(categoryIndex) >= 0) {
				bottomRetIndex = -1;
			}

			m_topBottomIndexArray.m_topBottomIndexArray[categoryIndex].m_topSharpenType = topRetIndex;
			m_topBottomIndexArray.m_topBottomIndexArray[categoryIndex].m_bottomSharpenType = bottomRetIndex;
		}

		// Series, Category별로..
		calcWorldTransform();
		// element를 배열에 추가.
		createShapeElements();
	}
	
	protected void calcElementPosition(int i, int j, int k) {
		if (isHorizontalBar()) {
			calcHShapePoints(i, j, k);
		} else {
			calcVShapePoints(i, j, k);
		}
	}

	protected void calcVShapePoints(int i, int j, int k) {
	}

	protected void calcHShapePoints(int i, int j, int k) {
	}
	
	protected final boolean isFirstSeries(int i){
		// True when no earlier series has been stacked in this direction, that is, when the index
		// is still UNSELECTED_INDEX.
		return (i == UNSELECTED_INDEX) ? true : false;
	}

	/**
	 * Apex (Stacked) Special Rendering을 위해 Top과 Bottom에 좌표의 변화가 적용된 Shape를 구하기 위한
	 * 함수.
	 * 
	 * @param i
	 *            : series
	 * @param j
	 *            : category
	 * @return byte
	 */
	protected final byte getTopBottomSharpenShapeType(int i, int j) {
		// The top test comes first, so when one series is both top and bottom, the top sharpen
		// type is returned.
		if (i == m_topBottomIndexArray.m_topBottomIndexArray[j].m_topIndex) {
			// TOP에 해당하는 span
			return m_topBottomIndexArray.m_topBottomIndexArray[j].m_topSharpenType;
		} else if (i == m_topBottomIndexArray.m_topBottomIndexArray[j].m_bottomIndex) {
			// BOTTOM에 해당하는 span
			return m_topBottomIndexArray.m_topBottomIndexArray[j].m_bottomSharpenType;
		} else {
			return -1; // none
		}
	}

	/**
	 * 3D Shape에서 Top or Bottom에 위치한 Shape를 구분하기 위한 Index용 함수.
	 * 
	 * @param categoryIndex
	 * @param isTop
	 *            : top or bottom 구분자
	 * @return topBottomType : top or bottom에 따라 달라진다.
	 */
	private byte calcSharpenIndex(int categoryIndex, boolean isTop) {
		// The three values are compared as absolute magnitudes, so a negative axis minimum and a
		// negative category minimum compare by size.
		boolean topBottomIndex;
		if (isTop == true) {
			double max = Math.abs(getGroupView().getAxis((byte) 1).max);
			double totalMax = Math.abs(getRenderData().getMax((byte) 0));
			double tempMax = Math.abs(getRenderData().getCategoryMaxAt(categoryIndex));
			topBottomIndex = calcTopBottomIndex(max, tempMax, totalMax);
		} else {
			double min = Math.abs(getGroupView().getAxis((byte) 1).min);
			double totalMin = Math.abs(getRenderData().getMin((byte) 0));
			double tempMin = Math.abs(getRenderData().getCategoryMinAt(categoryIndex));
			topBottomIndex = calcTopBottomIndex(min, tempMin, totalMin);
		}
		// 1 means the stack end stays within the axis limit (and, for percent charts, reaches the
		// total); 0 means it does not.
		byte topBottomType = (byte) (topBottomIndex == true ? 1 : 0);

		return topBottomType;
	}

	/**
	 * 해당 Category에서 TOP & BOTTOM 위치의 series에서 결과적으로 필요한 값인 shape type을 결정하는 기준을 구함.
	 * 
	 * @return : boolean. 값이 축의 최대/최소 값을 넘지 않고, stacked percent에서는 전체 값보다 작지 않으면 true를 반환함.
	 */
	private boolean calcTopBottomIndex(double axis, double value, double total) {
		boolean percentChart = this.isPercentChart();
		// Both later branches give true, so the result is false only when the value passes the
		// axis limit or, in a percent chart, falls short of the total; for example, a value of 120
		// against an axis of 100 gives false.
		return ((value > axis) || (percentChart && value < total)) ? false : (percentChart && (value == total)) ? true : true;
	}

	public final void calcWorldTransform() {
		int series = getSeriesCount();
		int category = getCategoryCount();

		int afterSeriesIndex, beforeSeriesIndex, nextBeforeIndex;
		double rdZeroValue;
		RenderData rd = getRenderData();
		boolean isFilledAreaChart = getRenderView().isAreaChart();
		// Series, Category별로..
		for (int i = 0; i < category; i++) {
			// Indices restart for each category because stacking runs within one category only.
			afterSeriesIndex = beforeSeriesIndex = UNSELECTED_INDEX;
			for (int j = 0; j < series; j++) {
				// Null points are skipped and leave the running indices untouched, so the next
				// series stacks on the last drawn one.
				if (rd.isNullData(j, i) == true || (isFilledAreaChart == true && rd.get((byte) 0, j, false).length == 1)) {
					// Area일 경우 하나의 카테고리에 하나의 RenderData만 표시
					continue;
				}
				rdZeroValue = getRenderData().getValueExceptionZero(j, i);
				
				// 양/음 방향별로 이전 series index를 따로 유지함
				if (getGroupView().getAxis((byte) 1).isReversePlotOrder()) {
					// min값이 위에 있는 경우
					if (rdZeroValue < 0) {
						// Same-direction bookkeeping: the series passed as the base for the next
						// one on this side is j itself.
						nextBeforeIndex = j;
					} else {
						// A value on the other side shifts the remembered indices, so each
						// direction keeps its own chain of earlier series.
						nextBeforeIndex = beforeSeriesIndex;
						beforeSeriesIndex = afterSeriesIndex;
						afterSeriesIndex = j;
					}
				} else {
					// max값이 위에 있는 경우
					if (rdZeroValue >= 0) {
						nextBeforeIndex = j;
					} else {
						nextBeforeIndex = beforeSeriesIndex;
						beforeSeriesIndex = afterSeriesIndex;
						afterSeriesIndex = j;
					}
				}

				initVertexArray(j, i);
				calcPositiveValue(j, i);
				// 좌표 위치 계산.
				calcElementPosition(j, i, beforeSeriesIndex);
				
				// The base used for this element is replaced only after its position has been
				// computed.
				beforeSeriesIndex = nextBeforeIndex;
			}
		}
	}
	
	protected final void calcPositiveValue(int series, int category) {
		double crossAxisValue = getGroupView().getAxis((byte) 1).getCrossValue();
		double value = getRenderData().get((byte) 0, series, category);

		// Positive means at or above the value axis's cross value, not at or above zero; a value
		// equal to the cross value counts as positive.
		m_vertexArray[series][category].m_isPositiveValue = (value >= crossAxisValue) ? true : false;
	}

	protected final byte getRenderType() {
		return 101;
	}
}
