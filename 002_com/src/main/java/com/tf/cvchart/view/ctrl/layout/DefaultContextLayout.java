/*
 * Computes the bounds of the chart's context (plot) area inside a Chart view, then runs the data
 * table and groups layouts once those bounds are set. A flag in the sheet-properties grbit picks
 * the path. In one path, the first chart group's stored position is scaled to the chart size and
 * then pushed inward by the minimum margins. In the other path, the area is the chart minus
 * computed margins, and it is then adjusted for pie labels, the minimum size, bar/pie-of-pie
 * proportions and pie aspect ratio. The calc*Margin helpers add up the sizes of the title, legend
 * and axis titles on each side, plus a trailing gap.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.DataLabel;
import com.tf.cvchart.view.ctrl.GroupOfDataLabel;
import com.tf.cvchart.view.ctrl.Groups;

import java.awt.Rectangle;

public final class DefaultContextLayout extends AbstractSubPartyLayout {
	private DefaultGroupsLayout groupsLayout;

	private DefaultDataTableLayout datatableLayout;

	/**
	 * Minimum width and height of the context area before zoom; doLayout scales it by the layout
	 * manager's zoom ratio when it compares.
	 */
	private static byte CONTEXT_MIN_SIZE = 45;

	public DefaultContextLayout(ChartLayouter parentLayoutMgr) {
		super(parentLayoutMgr);
		datatableLayout = new DefaultDataTableLayout(parentLayoutMgr);
		groupsLayout = new DefaultGroupsLayout(parentLayoutMgr);
	}

	public void adjustLayout(Chart chartView) {
		groupsLayout.adjustLayout(chartView);
		datatableLayout.adjustLayout(chartView);
	}

	public void doLayout(Chart chartView) {

		// The flag word is read through the layout manager's chart view, not through the chartView
		// parameter.
		int grbit = ((ChartDoc) this.parentLayoutMgr.chartView.model).shtPropsRec.m_grbit;
		boolean useBestFitPlotarea;
		useBestFitPlotarea = !CVDocChartMathUtils.isMaskValue((short) grbit, (short) 16, 4);

		if (!useBestFitPlotarea) {
			ChartGroupDoc chartGroupModel = ((ChartDoc) chartView.model).getChartGroupAt(0);
			int chartWidth = chartView.width;
			int chartHeight = chartView.height;
			// The stored group position is in 1/4000ths of the chart size, so x = 400 on an
			// 800-pixel chart gives plotX = 80.
			int plotX = (int) (chartGroupModel.groupAreaPosition.x * chartWidth / 4000.0f);
			int plotY = (int) (chartGroupModel.groupAreaPosition.y * chartHeight / 4000.0f);
			int plotWidth = (int) (chartGroupModel.groupAreaPosition.width * chartWidth / 4000.0f);
			int plotHeight = (int) (chartGroupModel.groupAreaPosition.height * chartHeight / 4000.0f);

			// The same 5-point padding is used as the lowest x and y and is taken off both sides
			// when capping the size.
			int chartLeftPadding = getPadding(5.0);
			plotX = Math.max(plotX, chartLeftPadding);
			plotY = Math.max(plotY, chartLeftPadding);
			plotWidth = Math.min(plotWidth, chartWidth - chartLeftPadding * 2);
			plotHeight = Math.min(plotHeight, chartHeight - chartLeftPadding * 2);

			// If the bottom edge plus padding reaches the chart edge, the height is cut to fit.
			// With chartHeight 300, padding 5 and plotY 100, a height of 290 becomes 195.
			if (plotY + plotHeight + chartLeftPadding >= chartHeight) {
				plotHeight = chartHeight - plotY - chartLeftPadding;
			}

			if (plotX + plotWidth + chartLeftPadding >= chartWidth) {
				plotWidth = chartWidth - plotX - chartLeftPadding;
			}

			// 최소값으로 fitting 한다.
			int minTopMargin = Math.max(this.calcTopMargin(chartView), getPadding(5.0));
			int minBottomMargin = Math.max(this.calcBottomMargin(chartView), getPadding(5.0));
			int minLeftMargin = Math.max(this.calcLeftMargin(chartView), getPadding(5.0));
			int minRightMargin = Math.max(this.calcRightMargin(chartView), getPadding(5.0));

			// match to min top
			if (plotY < minTopMargin) {
				// The height is reduced by the amount the top edge moved down, so the bottom edge
				// stays where it was.
				plotHeight -= Math.abs(minTopMargin - plotY);
				plotY = minTopMargin;
			}

			// match to min left
			if (plotX < minLeftMargin) {
				plotWidth -= Math.abs(minLeftMargin - plotX);
				plotX = minLeftMargin;
			}

			// match to min right
			if (plotX + plotWidth > chartWidth - minRightMargin) {
				// diff is how far the right edge overshoots the right margin; only the width
				// shrinks, and plotX is kept.
				int diff = Math.abs(chartWidth - minRightMargin - (plotX + plotWidth));
				plotWidth -= diff;
			}

			// match to min bottom
			if (plotY + plotHeight > chartHeight - minBottomMargin) {
				int diff = Math.abs(chartHeight - minBottomMargin - (plotY + plotHeight));
				plotHeight -= diff;
			}

			// This path skips the pie label inset, minimum size and aspect-ratio steps used in the
			// other branch.
			chartView.getContext().setBounds(plotX, plotY, plotWidth, plotHeight);
		} else {

			// Each margin is taken from the calc helpers and then floored at a 5-point padding
			// before the context is set to the chart size minus the margins.
			int topMargin = this.calcTopMargin(chartView);
			int bottomMargin = this.calcBottomMargin(chartView);
			int leftMargin = this.calcLeftMargin(chartView);
			int rightMargin = this.calcRightMargin(chartView);

			topMargin = Math.max(topMargin, getPadding(5.0));
			bottomMargin = Math.max(bottomMargin, getPadding(5.0));
			leftMargin = Math.max(leftMargin, getPadding(5.0));
			rightMargin = Math.max(rightMargin, getPadding(5.0));

			Rectangle contextBound = chartView.getContext().getBounds();
			contextBound.y = topMargin;
			contextBound.height = (chartView.height - (topMargin + bottomMargin));
			contextBound.x = leftMargin;
			contextBound.width = (chartView.width - (leftMargin + rightMargin));

			chartView.getContext().setBounds(contextBound);

			Groups groups = chartView.getContext().getGroups();
			// The bounds are read back after setBounds; every later step edits this rectangle, and
			// the result is only applied by the final setBounds in this branch.
			Rectangle contextModel = chartView.getContext().getBounds();
			int groupsSize = groups.getChildCount();
			boolean isPieGroups = isPieGroupChart(chartView);

			// For pie groups that are not doughnuts, the first data label of a render view is
			// checked. If its placement is 1, 9 or 0, the area is inset on each side by that
			// label's text width and font height. The break leaves only the inner loop, so each
			// axis group can inset once.
			if (isPieGroups) {
				final int SIZE = groups.getChildCount();
				ChartGraphics<?> chartGraphics = groups.getRootView().getChartGraphics();

				for (int k = 0; k < SIZE; k++) {

					AxisGroup axisGroup = (AxisGroup) groups.getChild(k);
					final int SIZE2 = axisGroup.getGroupOfRender().getChildCount();
					for (int l = 0; l < SIZE2; l++) {
						GroupOfDataLabel groupsOfDataLabel = axisGroup.getRenderView(l).getDataLabels();
						if (axisGroup.isPieChartGroup() && !axisGroup.isDoughnutGroup() && groupsOfDataLabel.getChildCount() > 0) {
							DataLabel dataLabel = (DataLabel) groupsOfDataLabel.getChild(0);

							if (dataLabel.getLabelPlacement() == 1 || dataLabel.getLabelPlacement() == 9 || dataLabel.getLabelPlacement() == 0) {

								double maxLabelWidth = chartGraphics.getStringWidth(dataLabel.getFontIndex(), dataLabel.text);
								double maxLabelHeight = chartGraphics.getStringHeight(null, dataLabel.getFontIndex(), true, false);

								// For example, a label 50 wide turns a width of 400 into 300 and
								// moves x right by 50.
								contextModel.width -= (2 * maxLabelWidth);
								contextModel.height -= (2 * maxLabelHeight);
								contextModel.x += maxLabelWidth;
								contextModel.y += maxLabelHeight;
								break;
							}
						}
					}
				}
			}

			// At zoom 1.5 the minimum is (int)(45 * 1.5) = 67.
			int minSize = (int) (CONTEXT_MIN_SIZE * this.parentLayoutMgr.getZoomRatio());

			// A too-small side is re-centred by half the shortfall, and its length is then set to
			// the unzoomed CONTEXT_MIN_SIZE.
			if (contextModel.width < minSize) {
				int diff = minSize - contextModel.width;
				contextModel.x -= diff / 2;
				contextModel.width = CONTEXT_MIN_SIZE;
			}

			if (contextModel.height < minSize) {
				int diff = minSize - contextModel.height;
				contextModel.y -= diff / 2;
				contextModel.height = CONTEXT_MIN_SIZE;
			}

			// Bar/pie-of-pie sizing only applies when there is exactly one axis group, and it is
			// detected from that group's first chart format item.
			boolean hasBopPop = false;
			if (groupsSize == 1) {
				Groups groupsOfAxisGroups = chartView.getContext().getGroups();
				final int SIZE = groupsOfAxisGroups.getChildCount();
				for (int i = 0; i < SIZE; i++) {
					final AxisGroup axisGroup = (AxisGroup) groupsOfAxisGroups.getChild(i);
					if (axisGroup.getChartGroupDoc().getChartFormatItemAt(0).isBopPopChart()) {
						hasBopPop = true;
						break;
					}
				}

				if (hasBopPop) {
					AxisGroup axisGroup = (AxisGroup) groups.getChild(0);
					ChartFormatDoc chartFormat = (ChartFormatDoc) axisGroup.getRenderView(0).model;
					BopPopRec boPopRec = (BopPopRec) chartFormat.chartType;
					// gap and pie2Size are percentages. pieType 2 uses half the first height for
					// the second part and a quarter for the gap; the other type uses the full
					// height and a half.
					float gapWidth = boPopRec.gap / 100f;
					float secondPieScaling = boPopRec.pie2Size / 100f;
					int pie2Height = boPopRec.pieType == 2 ? 1 : 0;
					int finalChartWidth;
					int firstPieRadiusFixed = contextModel.height;

					if (pie2Height != 0) {
						int secondPieRadius = (int) (firstPieRadiusFixed / 2.0f * secondPieScaling);
						int gap = (int) (firstPieRadiusFixed / 4.0f * gapWidth);
						finalChartWidth = firstPieRadiusFixed + gap + secondPieRadius;
					} else {
						int secondPieRadius = (int) (firstPieRadiusFixed * secondPieScaling);
						int gap = (int) (firstPieRadiusFixed / 2.0f * gapWidth);
						finalChartWidth = firstPieRadiusFixed + gap + secondPieRadius;
					}

					// If the combined width is too wide, everything is scaled by width/finalWidth.
					// Example: height 200, pie2Size 75, gap 100 and width 400 give 200+100+150 =
					// 450, which is too wide, so the first size becomes 177. The second becomes
					// 132, and the gap becomes 88, because 177/2 is integer division here. That
					// makes a total of 397.
					if (finalChartWidth > contextModel.width) {
						float scaling = contextModel.width / (float) finalChartWidth;
						firstPieRadiusFixed = (int) (scaling * contextModel.height);

						int secondPieRadius, gap;

						if (pie2Height != 0) {
							secondPieRadius = (int) (firstPieRadiusFixed / 2 * secondPieScaling);
							gap = (int) (firstPieRadiusFixed / 4 * gapWidth);
							finalChartWidth = firstPieRadiusFixed + gap + secondPieRadius;
						} else {
							secondPieRadius = (int) (firstPieRadiusFixed * secondPieScaling);
							gap = (int) (firstPieRadiusFixed / 2 * gapWidth);
							finalChartWidth = firstPieRadiusFixed + gap + secondPieRadius;
						}
					}

					// The shrunk pie-of-pie block is centred within the area it replaces.
					int difY = (contextModel.height - firstPieRadiusFixed) / 2;
					int difX = (contextModel.width - finalChartWidth) / 2;

					contextModel.x += difX;
					contextModel.y += difY;
					contextModel.width = finalChartWidth;
					contextModel.height = firstPieRadiusFixed;
				}
			}

			// the bar/pie-of-pie layout above already fixed the bounds
			if (!hasBopPop && isPieGroupChart(chartView)) {
				// A 3D pie's height is width * (cos(e)/8 + sin(e)) + 1. At 30 degrees and width
				// 400 that is 244. If the area is only 200 high, the width becomes 328 and the
				// height 201. Any width change is centred horizontally, and the height is always
				// centred vertically.
				if (is3DChart(chartView)) {
					int AXIS_DEPTH_RATIO = 8;
					AbstractNode renderView = ((AxisGroup) groups.getChild(0)).getRenderView(0);
					ChartFormatDoc chartFormatModel = (ChartFormatDoc) renderView.model;
					int width = contextModel.width;
					short elevationAngle = chartFormatModel.optionFor3D.elevationAngle;
					double ratioAfterTransputation = (width / (double) AXIS_DEPTH_RATIO * Math.cos(Math.toRadians(elevationAngle)) + width * Math.sin(Math.toRadians(elevationAngle))) / width;
					int proportionalHeight = Math.round((float) ratioAfterTransputation * width + 1.0f);
					int proportionalWidth = width;

					if (proportionalHeight > contextModel.height) {
						proportionalWidth = Math.round(contextModel.height / (float) proportionalHeight * width);
						proportionalHeight = Math.round((float) proportionalWidth * (float) ratioAfterTransputation + 1.0f);
						contextModel.x += (contextModel.width - proportionalWidth) / 2;
						contextModel.width = proportionalWidth;
					}

					contextModel.y += (contextModel.height - proportionalHeight) / 2;
					contextModel.height = proportionalHeight;
				} else {
					// A 2D pie is made square by trimming the longer side and centring it, so
					// 300x200 becomes 200x200 with x moved by 50. The float increment is cast back
					// to int by the compound assignment.
					if (contextModel.height > contextModel.width) {
						float differ = contextModel.height - contextModel.width;
						contextModel.height = contextModel.width;
						contextModel.y += differ / 2.0f;
					} else if (contextModel.height < contextModel.width) {
						float differ = contextModel.width - contextModel.height;
						contextModel.width = contextModel.height;
						contextModel.x += differ / 2.0f;
					}
				}
			}

			chartView.getContext().setBounds(contextModel);
		}

		// Both sub-layouts run only after the context bounds have been set on either path, data
		// table first.
		datatableLayout.doLayout(chartView);
		groupsLayout.doLayout(chartView);
	}

	/**
	 * The top margin adds the height of an auto-positioned chart title, a legend at position 2 or
	 * 1 and an auto-positioned axis title 3 on non-3D charts, along with the offsets of each. A
	 * trailing gap is then added: none when axis title 3 exists on a non-3D chart, else 12 with a
	 * legend, 20 with a title, or the chart-type default.
	 */
	private int calcTopMargin(Chart chartView) {
		int top = 0;

		if (this.isExistChartTitle(chartView) && this.isTextAutoPosition(chartView.getChartTitle())) {
			top += this.calcChartTitleTopMargin(chartView) + chartView.getChartTitle().height;
		}

		if (this.isExistLegend(chartView, (byte) 2)
				|| this.isExistLegend(chartView, (byte) 1)) {
			top += this.calcLegendTopMargin(chartView) + chartView.getLegend().height;
		}

		if (this.isExistAxisTitle(chartView, (byte) 3)
				&& this.isTextAutoPosition(this.getAxisTitle(chartView, (byte) 3)) && !is3DChart(chartView)) {
			top += this.calcAxisTitleTopMargin(chartView) + this.getAxisTitle(chartView, (byte) 3).height;
		}

		if (this.isExistAxisTitle(chartView, (byte) 3) && !is3DChart(chartView)) {
			top += this.getPadding(0.0);
		} else {
			if (this.isExistLegend(chartView, (byte) 2)
					|| this.isExistLegend(chartView, (byte) 1)) {
				top += this.getPadding(12.0);
			} else if (this.isExistChartTitle(chartView)) {
				top += this.getPadding(20.0);
			} else {
				top += getContextMargin(chartView);
			}
		}
		return top;
	}

	/**
	 * Default gap when no legend or axis title fills a side: 28 for pie charts, 20 if any axis
	 * group is a radar, and 15 otherwise. The radar scan is skipped for pies.
	 */
	private int getContextMargin(Chart chartView) {
		boolean isRadar = false;
		int margin;
		boolean isPie = this.isPieGroupChart(chartView);

		if (!isPie) {
			Groups groups = chartView.getContext().getGroups();
			int groupsSize = groups.getChildCount();

			for (int i = 0; i < groupsSize; i++) {
				AxisGroup axisGroup = (AxisGroup) groups.getChild(i);

				if (axisGroup.isRadarChart()) {
					isRadar = true;
					break;
				}
			}
		}

		if (isPie) {
			margin = this.getPadding(28.0);
		} else if (isRadar) {
			margin = this.getPadding(20.0);
		} else {
			margin = this.getPadding(15.0);
		}
		return margin;
	}

	/**
	 * The bottom margin adds a legend at position 0 and an auto-positioned axis title 1 on non-3D
	 * charts. The trailing gap is 0 when that axis title exists on a non-3D chart, 11 with a
	 * bottom legend, or the chart-type default.
	 */
	private int calcBottomMargin(Chart chartView) {
		int bottom = 0;

		if (this.isExistLegend(chartView, (byte) 0)) {
			bottom += this.calcLegendBottomMargin() + chartView.getLegend().height;
		}

		if (this.isExistAxisTitle(chartView, (byte) 1)
				&& this.isTextAutoPosition(this.getAxisTitle(chartView, (byte) 1)) && !is3DChart(chartView)) {
			bottom += this.calcAxisTitleBottomMargin(chartView) + this.getAxisTitle(chartView, (byte) 1).height;
		}

		if (this.isExistAxisTitle(chartView, (byte) 1) && !is3DChart(chartView)) {
			bottom += this.getPadding(0.0);
		} else {
			if (this.isExistLegend(chartView, (byte) 0)) {
				bottom += this.getPadding(11.0);
			} else {
				bottom += getContextMargin(chartView);
			}
		}
		return bottom;
	}

	/**
	 * The left margin uses widths rather than heights: a legend at position 4, then axis title 0.
	 * Its gap is 13 when there is a left legend.
	 */
	private int calcLeftMargin(Chart chartView) {
		int left = 0;

		if (this.isExistLegend(chartView, (byte) 4)) {
			left += this.calcLegendLeftMargin() + chartView.getLegend().width;
		}

		if (this.isExistAxisTitle(chartView, (byte) 0)
				&& this.isTextAutoPosition(this.getAxisTitle(chartView, (byte) 0)) && !is3DChart(chartView)) {
			left += this.calcAxisTitleLeftMargin(chartView) + this.getAxisTitle(chartView, (byte) 0).width;
		}

		if (this.isExistAxisTitle(chartView, (byte) 0) && !is3DChart(chartView)) {
			left += this.getPadding(0.0);
		} else {
			if (this.isExistLegend(chartView, (byte) 4)) {
				left += this.getPadding(13.0);
			} else {
				left += this.getContextMargin(chartView);
			}
		}
		return left;
	}

	/**
	 * The right margin adds the widths of a legend at position 3 or 1 and of auto-positioned axis
	 * titles 2 and 4, but the trailing gap depends only on axis title 2 and the legend.
	 */
	private int calcRightMargin(Chart chartView) {
		int right = 0;

		if (this.isExistLegend(chartView, (byte) 3)
				|| this.isExistLegend(chartView, (byte) 1)) {
			right += this.calcLegendRightMargin() + chartView.getLegend().width;
		}
		
		if (this.isExistAxisTitle(chartView, (byte) 2)
				&& this.isTextAutoPosition(this.getAxisTitle(chartView, (byte) 2)) && !is3DChart(chartView)) {
			right += this.calcAxisTitleRightMargin(chartView) + this.getAxisTitle(chartView, (byte) 2).width;
		}

		if (this.isExistAxisTitle(chartView, (byte) 4)
				&& this.isTextAutoPosition(this.getAxisTitle(chartView, (byte) 4)) && !is3DChart(chartView)) {
			right += this.calcAxisTitleRightMargin(chartView) + this.getAxisTitle(chartView, (byte) 4).width;
		}

		if (this.isExistAxisTitle(chartView, (byte) 2) && !is3DChart(chartView)) {
			right += this.getPadding(0.0);
		} else {
			if (this.isExistLegend(chartView, (byte) 3)
					|| this.isExistLegend(chartView, (byte) 1)) {
				right += this.getPadding(13.0);
			} else {
				right += this.getContextMargin(chartView);
			}
		}
		return right;
	}

	/**
	 * Delegates to the data label layout owned by the groups layout, so it reads the same layouter
	 * state as doLayout.
	 */
	public void adjustLayoutDataLabelsOfPie(Chart chartView) {
		this.groupsLayout.datalLabelLayout.adjustLayoutDataLabelsOfPie(chartView);
	}
}
