/*
 * Sizes and places a chart's data table and fills in the text it draws, with each result written
 * into fields of the shared DataTable object. doLayout fixes the table height from its measured
 * legend. adjustLayout reads that height, the first axis group's plot area width and, for 3D
 * charts, the axis line endpoints, so those must already be computed when it runs. It then sets
 * the table width and location, the legend, category and content rectangles, the header labels and
 * the per-cell value strings with their wrap flags. Both methods do nothing unless the context has
 * a data table view and allows drawing it.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.Context;
import com.tf.cvchart.view.ctrl.DataTable;
import com.tf.cvchart.view.ctrl.Legend;
import com.tf.cvchart.view.ctrl.PlotArea;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;

import java.awt.Rectangle;

/**
 * Data table 객체의 layout 경계값을 구하고, 그려질 문자열들을 만드는 작업을 수행하는 객체이다. 
 * 이 작업은 Chart 객체별로 layout 작업이 이루어진다.
 */
public final class DefaultDataTableLayout extends DefaultLegendLayout {

	/**
	 * Passes the layouter to the legend layout base, whose legend sizing and entry positioning
	 * helpers this class reuses.
	 */
	public DefaultDataTableLayout(ChartLayouter manager) {
		super(manager);
	}

	@Override
	public final void doLayout(Chart parent) {
		Context context = parent.getContext();
		DataTable dataTable = context.getDataTableView();

		if (dataTable != null && context.canDrawDataTable()) {
			Legend legend = dataTable.getLegend();

			// The legend must be measured before its height and first entry height are read below.
			calcAutoLegendSize(legend, true);

			// Height is the legend plus one extra entry row for the category header, capped by the
			// maximum data table bounds; for example, a 60 legend plus a 15 row gives 75, and with
			// a cap of 70 the result is 70.
			int height = Math.min(legend.height + legend.getLegendEntries().getChild(0).height, MaxBounds.getDataTableBounds(parent).height);
			// Width is provisional; adjustLayout replaces it with the plot area width plus the
			// legend width.
			dataTable.setSize(context.width, height);
		}
	}

	/**
	 * 데이터 테이블의 범례와 축 레이아웃과의 관계를 설정한다.
	 */
	@Override
	public final void adjustLayout(Chart parent) {
		Context context = parent.getContext();
		DataTable dataTable = context.getDataTableView();

		if (dataTable != null && context.canDrawDataTable()) {
			calcPositionLegendEntries(dataTable.getLegend());
			// Only the first group's plot area is used, and the height from doLayout is kept.
			dataTable.setSize(((AxisGroup) context.getGroups().getChild(0)).getPlotArea().width + dataTable.getLegend().width, dataTable.height);

			// 축의 위치에 따라 데이터 테이블의 위치를 정리한다.
			Context chartArea = (Context) dataTable.parent;
			AxisGroup axisGroup = (AxisGroup) chartArea.getGroups().getChild(0);
			PlotArea plotArea = axisGroup.getPlotArea();

			if (axisGroup.is3DChart()) {
				DrawingCube drawingCube = axisGroup.coordinatesSystem.m_drawingCube;
				boolean isDateAxis = axisGroup.getAxis((byte) 0).isDateAxis();
				// In 3D the table is pinned to the bottom of the chart area when there is a
				// horizontal bar group, the cube does not stick the table, or the first axis is a
				// date axis.
				if (chartArea.hasHorizontalBarGroup() || !drawingCube.isDataTableSticked() || isDateAxis) {
					dataTable.setLocation(0, chartArea.height - dataTable.height);
				} else {
					Axis xAxis = axisGroup.getAxis((byte) 0);
					Axis yAxis = axisGroup.getAxis((byte) 1);
					
					// The x axis's leftmost endpoint minus the legend width puts the legend column
					// just left of the axis line.
					int x = (int) Math.min(xAxis.getAxisLineView().line.getP1().getX(), 
						xAxis.getAxisLineView().line.getP2().getX())
						- dataTable.getLegend().getBounds().width;
					// Takes the larger y of the y axis endpoints, so the table starts at that axis
					// end.
					int y = (int) Math.max(yAxis.getAxisLineView().line.getP1().getY(),
						yAxis.getAxisLineView().line.getP2().getY());

					dataTable.setLocation(x, y);
				}
			} else {
				// Converts the plot area origin into chart area coordinates, then moves left by
				// the legend width; for example, with the plot at 120, the chart area at 20 and a
				// legend 80 wide, x is 20.
				int x = plotArea.getXOffset() + plotArea.x
					- (chartArea.getXOffset() + chartArea.x) - dataTable.getLegend().width;
				int y = chartArea.height - dataTable.height;

				// Clamped at 0 so a wide legend cannot push the table past the chart area's left
				// edge.
				dataTable.setLocation(Math.max(x, 0), y);
			}

			// 데이터 테이블 범례의 맞춤 레이아웃을 설정한다.
			Legend legend = dataTable.getLegend();
			// The legend sits one entry row down, leaving the top row free for the category
			// header.
			legend.setLocation(0, legend.getLegendEntries().getChild(0).height);
			Rectangle rectDataTableLegend = legend.getBounds();
			dataTable.rectOfLegend.setBounds(rectDataTableLegend);
			// rectOfLegend holds the same rectangle shifted into the table's parent coordinates by
			// adding the table origin.
			dataTable.rectOfLegend.setLocation(dataTable.x + rectDataTableLegend.x, dataTable.y + rectDataTableLegend.y);

			// 항목과 데이터 값을 나타내는 컨트롤의 레이아웃을 설정한다.
			Legend dataTableLegend = dataTable.getLegend();
			Context dataTableParent = (Context) dataTable.parent;
			AxisGroup group = (AxisGroup) dataTableParent.getGroups().getChild(0);

			// The category header row is one legend entry tall.
			dataTable.rectOfCategory.height = dataTableLegend.getLegendEntries().getChild(0).height;
			if (group.is3DChart()) {
				DrawingCube drawingCube = group.coordinatesSystem.m_drawingCube;
				boolean isDateAxis = group.getAxis((byte) 0).isDateAxis();
				if (dataTableParent.hasHorizontalBarGroup() || !drawingCube.isDataTableSticked() || isDateAxis) {
					dataTable.rectOfCategory.width = group.getPlotArea().width - dataTableLegend.width;
					// The category row starts right after the legend column.
					dataTable.rectOfCategory.x = dataTable.x + dataTable.getLegend().getBounds().x + dataTable.getLegend().getBounds().width;
					// Because the legend sits one row down, this y equals the table's own top.
					dataTable.rectOfCategory.y = dataTable.y + dataTable.getLegend().getBounds().y - dataTable.rectOfCategory.height;
				} else {
					Axis xAxis = group.getAxis((byte) 0);
					Axis yAxis = group.getAxis((byte) 1);
					
					// When stuck to a 3D axis, the header spans the x axis line, starting at its
					// leftmost point and at the larger y axis endpoint.
					dataTable.rectOfCategory.width = (int)Math.abs(
							xAxis.getAxisLineView().line.getP1().getX() - xAxis.getAxisLineView().line.getP2().getX());
					dataTable.rectOfCategory.x = (int)Math.min(
							xAxis.getAxisLineView().line.getP1().getX(), xAxis.getAxisLineView().line.getP2().getX());
					dataTable.rectOfCategory.y = (int)Math.max(
							yAxis.getAxisLineView().line.getP1().getY(), yAxis.getAxisLineView().line.getP2().getY());
				}
			} else {
				dataTable.rectOfCategory.width = group.getPlotArea().width;
				dataTable.rectOfCategory.x = dataTable.x + dataTable.getLegend().getBounds().x + dataTable.getLegend().getBounds().width;
				dataTable.rectOfCategory.y = dataTable.y + dataTable.getLegend().getBounds().y - dataTable.rectOfCategory.height;
			}

			// Content lies directly below the header, with the same x and width, and fills the
			// rest of the table height.
			dataTable.rectOfContent.x = dataTable.rectOfCategory.x;
			dataTable.rectOfContent.y = dataTable.rectOfCategory.y + dataTable.rectOfCategory.height;
			dataTable.rectOfContent.width = dataTable.rectOfCategory.width;
			dataTable.rectOfContent.height = dataTable.height - dataTable.getLegend().getLegendEntries().getChild(0).height;

			// 문자열을 그릴 데이터 테이블의 기능들이 사용할 변수를 초기화한다.
			int maxCategoryCount = dataTable.getRootView().getChartController().getChartDoc().getMaxCategoryCount();
			// Each cell gets an equal share of the content width, rounded; for example, 400 across
			// 6 categories gives 67.
			dataTable.rectOfTempText.width = Math.round((float) dataTable.rectOfContent.width / maxCategoryCount);
			dataTable.rectOfTempText.height = dataTable.getLegend().getLegendEntries().getChild(0).height;

			// The text helper is given the legend's font and the current zoom so cell text matches
			// the legend.
			dataTable.atText.m_fontIndex = dataTable.getLegend().getFontIndex();
			dataTable.atText.m_zoomRatio = dataTable.getRootView().getChartGraphics().getZoomRatio();

			// Header labels come from the first axis; when categories are reversed, a reversed
			// copy is stored, so A, B, C becomes C, B, A.
			dataTable.strHeaderData = dataTable.getRootView().getXLabelStringAt(0, true);
			if (dataTable.strHeaderData != null && dataTable.isCategoryReversed()) {
				String[] strData = new String[dataTable.strHeaderData.length];

				int length = dataTable.strHeaderData.length;
				for (int i = 0; i < length; i++) {
					strData[length-1-i] = dataTable.strHeaderData[i];
				}

				dataTable.strHeaderData = strData;
			}

			// 문자열 배열을 준비한다.
			final RootView<?> rootView = dataTable.getRootView();
			final int seriesCount = rootView.getChartDoc().getDataSeriesCount();

			// One row per series; a row stays null when that series has no data.
			dataTable.strData = new String[seriesCount][];
			dataTable.isContentWrap = new boolean[seriesCount][];

			final boolean reverseOrder = dataTable.getLegend().getLegendEntries().isReverseOrder();
			final boolean categoryReversed = dataTable.isCategoryReversed();
			final ChartGraphics<?> cg = rootView.getChartGraphics();
			final short fontIndex = dataTable.getLegend().getFontIndex();
			
			// With reversed legend order, series i fills row seriesCount-1-i; for example, with 3
			// series, series 2 becomes row 0.
			if (reverseOrder) {
				for (int i = seriesCount - 1; i >= 0; i--) {
					Double[] data = rootView.getSeriesDataAt(i);

					if (data != null) {
						dataTable.strData[seriesCount-i-1] = new String[data.length];
						dataTable.isContentWrap[seriesCount-i-1] = new boolean[data.length];

						int j = dataTable.strData[seriesCount-i-1].length;
						if (categoryReversed) {
							// With reversed categories, value k goes to column j-1-k, so the
							// columns line up with the reversed header.
							for (int k = j-1; k >= 0; k--) {
								dataTable.rectOfTempText.x = dataTable.rectOfContent.x + dataTable.rectOfTempText.width * k;
								
								// The number format is looked up by the series and category index
								// of the source data, not by display position.
								final int formatIndex = DataTable.getFormatIndex(rootView, i, k);
								if (data[k] != null) {
									dataTable.strData[seriesCount-i-1][j-1-k] = DataTable.getDisplayString(rootView, formatIndex, data[k]);
								} else {
									// A missing value shows as an empty cell and is measured as an
									// empty string.
									dataTable.strData[seriesCount-i-1][j-1-k] = "";
								}
								
								// 문자열의 폭이 칸의 폭보다 크면 true로 저장한다.
								dataTable.isContentWrap[seriesCount-i-1][j-1-k] =
									cg.getDisplayStringWidth(fontIndex, dataTable.strData[seriesCount-i-1][j-1-k]) > dataTable.rectOfTempText.width;
							}
						} else {
							for (int m = 0; m < j; m++) {
								dataTable.rectOfTempText.x = dataTable.rectOfContent.x + dataTable.rectOfTempText.width * m;
								
								final int formatIndex = DataTable.getFormatIndex(rootView, i, m);
								if (data[m] != null) {
									dataTable.strData[seriesCount-i-1][m] = DataTable.getDisplayString(rootView, formatIndex, data[m]);
								} else {
									dataTable.strData[seriesCount-i-1][m] = "";
								}
								
								// 문자열의 폭이 칸의 폭보다 크면 true로 저장한다.
								dataTable.isContentWrap[seriesCount-i-1][m] =
									cg.getDisplayStringWidth(fontIndex, dataTable.strData[seriesCount-i-1][m]) > dataTable.rectOfTempText.width;
							}
						}
					}
				}
			} else {
				// In normal order, row i holds series i; the bound equals seriesCount.
				for (int i = 0; i < dataTable.strData.length; i++) {
					Double[] data = rootView.getSeriesDataAt(i);

					if (data != null) {
						dataTable.strData[i] = new String[data.length];
						dataTable.isContentWrap[i] = new boolean[data.length];

						int j = dataTable.strData[i].length;
						if (categoryReversed) {
							for (int k = j-1; k >= 0; k--) {
								dataTable.rectOfTempText.x = dataTable.rectOfContent.x + dataTable.rectOfTempText.width * k;
                            
								final int formatIndex = DataTable.getFormatIndex(rootView, i, k);
								if (data[k] != null) {
									dataTable.strData[i][j-1-k] = DataTable.getDisplayString(rootView, formatIndex, data[k]);
								} else {
									dataTable.strData[i][j-1-k] = "";
								}
								
								// 문자열의 폭이 칸의 폭보다 크면 true로 저장한다.
								dataTable.isContentWrap[i][j-1-k] = 
									cg.getDisplayStringWidth(fontIndex, dataTable.strData[i][j-1-k]) > dataTable.rectOfTempText.width;
							}
						} else {
							for (int m = 0; m < j; m++) {
								dataTable.rectOfTempText.x = dataTable.rectOfContent.x + dataTable.rectOfTempText.width * m;
								final int formatIndex = DataTable.getFormatIndex(rootView, i, m);
								if (data[m] != null) {
									dataTable.strData[i][m] = DataTable.getDisplayString(rootView, formatIndex, data[m]);
								} else {
									dataTable.strData[i][m] = "";
								}
								
								// 문자열의 폭이 칸의 폭보다 크면 true로 저장한다.
								dataTable.isContentWrap[i][m] = 
									cg.getDisplayStringWidth(fontIndex, dataTable.strData[i][m]) > dataTable.rectOfTempText.width;
							}
						}
					}
				}
			}
		}
	}
}
