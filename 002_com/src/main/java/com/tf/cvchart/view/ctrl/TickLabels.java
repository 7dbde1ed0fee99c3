/*
 * Builds the tick labels of one axis: their texts, their bounding rectangles and their screen
 * positions, plus the screen points of the major and minor tick marks. makeLabels picks a label
 * kind from the parent Axis type and the axis document's value-range and date options. It then
 * fills labelTexts, sizes labelRects and sets the alignment and zoom on atText. calcLabelPosition
 * maps each label value through the AxisGroup's CoordinatesSystem (three parents up) to a physical
 * point, writes the final locations into labelRects and then fills majorPoints and minorPoints.
 * calcLabelPosition reads the tickLabelType, labelTexts and labelRects that makeLabels leaves
 * behind, so makeLabels is expected to run first.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.view.TickLabelsView;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.cvchart.view.ctrl.util.CVChartMathUtils;
import com.tf.cvchart.view.ctrl.util.ChartAxisUtils;
import com.tf.cvchart.view.ctrl.util.IChartFontResizable;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Axis 에 대한 Tick Label 정보를 가지는 클래스이며 title 과 마찬가지로 text 의 정보를 화면에 표현하는 view 객체이다.
 */
public final class TickLabels extends AbstractNode implements IChartFontResizable{
	/**
	 * <code>labelTexts</code> Axis 에 위치한 Tick Label 의 text 정보를 가지는 String
	 * 리스트
	 */
	public ArrayList<String> labelTexts = new ArrayList<String>();

	/**
	 * <code>labelPoints</code> Axis 에 위치한 Tick Label 의 위치 정보를 가지는 Point2D 리스트
	 */
	private ArrayList<Point2D> labelPoints = new ArrayList<Point2D>();

	/**
	 * <code>majorPoints</code> Major Tick 의 위치 정보를 가지는 Point2D 리스트
	 *
	 * @see Tick
	 */
	public ArrayList<Point2D> majorPoints = new ArrayList<Point2D>();

	/**
	 * <code>minorPoints</code> Minor Tick 의 위치 정보를 가지는 Point2D 리스트
	 *
	 * @see Tick
	 */
	public ArrayList<Point2D> minorPoints = new ArrayList<Point2D>();

	/**
	 * <code>labelRects</code> Tick Label의 text 에 대한 bounds정보를 가지는 Rectangle 형
	 * 배열
	 */
	public Rectangle[] labelRects = null;

	/**
	 * Carries the font index, color index, alignment codes and zoom ratio set by makeLabels; it is
	 * created on the first makeLabels call with empty text, so getAttributedChartText returns null
	 * before that.
	 */
	protected AttributedChartText atText;

	/**
	 * Taken from the root view on the first makeLabels call and kept for later calls.
	 */
	public ChartTextPaintInfo textPaintInfo;

	/**
	 * Axis와 Tick Label 사이의 간격.
	 */
	public int axisPadding;

	/**
	 * Axis 종류에 따른 Tick Label 형식.
	 *
	 * <pre>
	 * 0 - 일반 값 축
	 * 1 - 항목 축
	 * 3 - 날짜 축
	 * 4 - 계열 축
	 * 5 - 로그 눈금 값 축
	 * </pre>
	 */
	private byte tickLabelType;

	/**
	 * 폰트 색상이 대응색(자동)으로 설정된 경우
	 */
	public boolean autoColor;

	/**
	 * Label의 FontIndex가 AutoScale인 경우에만 InitIndex는 의미를 가진다.
	 */
	private short initialFontIndex = getFontIndex();
	
	/**
	 * @param model
	 */
	public TickLabels(Node model, AbstractNode parent) {
		super(model, parent);

		// The painter is a TickLabelsView bound to this node, so drawing reads the lists and
		// rectangles kept here.
		painter = new TickLabelsView(this);

	    TickRec rec = getAxisDoc().tickRec;

        // autoColor is true only when the axis has a tick record whose text color is automatic;
        // with no tick record it stays false.
        if (rec != null && rec.isTextColorAuto) {
            autoColor = true;
        } else {
            autoColor = false;
        }
	}

	/**
	 * make label
	 */
	public final void makeLabels() {
		/* make tickLabelType */
		switch (((Axis)parent).getAxisType()) {
		// Axis type 0 with a value-range record gives 5 when the range is logarithmic and 0
		// otherwise. Without that record, a date option on a non-surface chart gives 3, and
		// anything else gives the category kind 1.
		case 0:

			AxcExtRec optionRec = getAxisDoc().axisOption;
			ValueRangeRec valueRangeRec = getAxisDoc().valueRange;

			if (valueRangeRec != null) {
				if (valueRangeRec.isLog) {
					tickLabelType = 5;
				} else {
					tickLabelType = 0;
				}
			} else {
			    if (optionRec != null && optionRec.isDateAxis &&
			            !getAxisDoc().isSurfaceChart()) {
                    tickLabelType = 3;
                } else {
                    tickLabelType = 1;
                }
			}

			break;
		// Axis type 1 maps to 5 for a logarithmic value range and to 0 otherwise.
		case 1:

			valueRangeRec = getAxisDoc().valueRange;

			if (valueRangeRec.isLog) {
				tickLabelType = 5;
			} else {
				tickLabelType = 0;
			}

			break;
		// Axis type 2 gives the series kind 4; any other axis type leaves tickLabelType as it was
		// from an earlier call, or at 0 on the first call.
		case 2:
			tickLabelType = 4;
			break;
		default:
			break;
		}

		/* make labelTextProperties */
		// attributedText, paint포함
		if (textPaintInfo == null) {
			// The paint info and the text object are created once and reused; only the font and
			// color indices below are refreshed on every call.
			textPaintInfo = getRootView().getChartTextPaintInfo();
		}
		
		if(atText == null){
			atText = new AttributedChartText("");
		}
		
	    // The font index comes from the axis font record, falling back to the chart's default text
	    // record.
	    atText.m_fontIndex  = getFontIndex();
	    atText.m_colorIndex = getFontColorIndex();
	    

		/* make labelTexts */
		if (!((Axis)parent).isShowing(false) || getTickLabelPos() == 0) {
			return;
		}

		labelTexts.clear();



		switch (tickLabelType) {

		case 4:
			makeLabelTextSeriesAxis();
			break;

		case 5:
			makeLabelTextLogScaleValueAxis();
			break;

		case 3:
			makeLabelTextDateAxis();
			break;

		case 1:
			// The category kind uses the series with the largest valueCount across all render
			// groups; on a tie the first such series found is kept.
			Axis axis = (Axis) parent;
			IndexedDataSeriesDoc series = null;
			Chart ctrl = getRootView().getChartController();
			GroupOfChartFormat groupOfRender = getGroupView().getGroupOfRender();
			int chartGroupCount = groupOfRender.getChildCount();
			// 값의 개수가 가장 많은 계열을 항목 기준으로 사용한다.
			for (int j = 0; j < chartGroupCount; j++) {
				ChartFormat render = (ChartFormat) groupOfRender.getChild(j);
				int dataSeriesCount = render.seriesList.size();
				for (int i = 0; i < dataSeriesCount; i++) {
					IndexedDataSeriesDoc dataSeries = render.seriesList.get(i);
					if (series == null || (series.m_dataSeriesDoc.seriesRec.valueCount < dataSeries.m_dataSeriesDoc.seriesRec.valueCount)) {
						series = dataSeries;
					}
				}
			}
			
			short formatIdx = axis.getFormatIndex();
			ChartDoc chartDoc = ctrl.getChartDoc();
			ctrl.parent.getFormatStrMgr();
			String[] category = chartDoc.getCategoryStringAt(series, formatIdx, ctrl.getHomeBook().getOptions().is1904Date(), ctrl.getHomeBook());
					
			
			// Categories are taken every labelFrequency entries, up to count. For example, max 5
			// with the axis between categories gives count 4, and a frequency of 2 then takes
			// indices 0 and 2. Null category entries become empty strings.
			short freq = axis.labelFrequency;
			double count = axis.isAxisBetweenCategories() ? axis.max - 1 : axis.max;
			
	        if (category != null) {
	            for (int i = 0; i < category.length && i < count; i += freq) {
	            	labelTexts.add(category[i] == null ? "" : category[i]);
	            }
	        }
			break;

		case 0:

			axis = (Axis) parent;

			short indexType = axis.getFormatIndex();
			double majorUnit = axis.majorUnit;
			double min = axis.min;
			double max = axis.max;

			// Percent charts ignore the axis format index: they format with index 0 and append a
			// percent sign.
			boolean isPercentChart = getGroupView().isPercentChart();
			String percentStr = "";
			
			// Labels run from min to max inclusive in majorUnit steps. The steps are summed as
			// decimals so floating point build-up does not drop the last label.
			for (BigDecimal step = BigDecimal.valueOf(min); step.compareTo(BigDecimal.valueOf(max)) <= 0; step = step.add(BigDecimal.valueOf(majorUnit))) {
				// With min 0, max 1 and majorUnit 0.1, the decimal sums reach exactly 1 and yield
				// 11 labels.
				double i = step.doubleValue();
				if (isPercentChart) {
					percentStr = CVChartUtils.getDisplayString((short) 0, i, false, this, axis.unitsOfMajor);
					percentStr += "%";
					labelTexts.add(percentStr);
				} else {
					// 숫자의 임의정밀도를 줄인 값을 표시한다.
					percentStr = CVChartUtils.getDisplayString(indexType, CVChartUtils.makeSmallNumberDigitConsistent(i, majorUnit), false, this, axis.unitsOfMajor);
					labelTexts.add(percentStr);
				}
			}

			break;
		}

		/*
		 * 중심 좌표를 기준으로 왼쪽 정렬,오른쪽 정렬,위로 가운데 정렬,아래로 가운데 정렬을 해야하기 때문에 bound를 만들어둔다.
		 */
		createLabelTextRects();

		/* 3d인 경우의 label사각형 정렬 */

		if (((AxisGroup)parent.parent.parent).is3DChartExceptPie()) {

			boolean isTickHorizontalPos = getGroupView().coordinatesSystem.m_drawingCube.isLeftTickLabelOnVerticalAxis();

			// A direction-1 axis takes hAlign 3 when its tick labels sit on the left of the cube
			// and 1 otherwise, with vAlign 2. Every other direction takes hAlign 2 and vAlign 1.
			if(((Axis)parent).getAxisDirection() == 1){
				if(isTickHorizontalPos){
					atText.m_hAlign = 3;
				}else{
					atText.m_hAlign = 1;
				}
				atText.m_vAlign = 2;
			}else{
				atText.m_hAlign = 2;
				atText.m_vAlign  = 1;
			}

			// The zoom ratio is copied from the chart graphics, so the text object follows the
			// current zoom.
			atText.m_zoomRatio = getRootView().getChartGraphics().getZoomRatio(); 

		}else{

			boolean labelSurfacePos;
			Axis parAxis = null;

			// The crossing axis is the other direction: an axis of direction 0 pairs with
			// direction 1, and any other direction pairs with direction 0.
			if(((Axis)parent).getAxisDirection() == 0)
				parAxis = ((AxisGroup)parent.parent.parent).getGroupOfAxis().getAxisByDirection((byte) 1);
			else
				parAxis = ((AxisGroup)parent.parent.parent).getGroupOfAxis().getAxisByDirection((byte) 0);

			labelSurfacePos = CVChartMathUtils.getLabelSurfacePosition((Axis)parent, parAxis);

			//label position property
			atText.m_vAlign = 2;

			// Placements 0 and 2 share one mapping: hAlign 3 when labelSurfacePos is true and 1
			// otherwise, with vAlign 2. Placement 4 forces hAlign 1 and vAlign 2. Any other
			// placement uses hAlign 2 and vAlign 1.
			if(((Axis)parent).axisPlacement == 0){
	            if (labelSurfacePos) {
	                atText.m_hAlign = 3;
	            } else {
	                atText.m_hAlign = 1;
	            }
			}else if(((Axis)parent).axisPlacement == 2){
			    if (!labelSurfacePos){
	                atText.m_hAlign = 1;
	            } else {
	                atText.m_hAlign = 3;
	            }
			}else if(((Axis)parent).axisPlacement == 4){
				atText.m_hAlign = 1;
				atText.m_vAlign  = 2;
			}else{
				atText.m_hAlign = 2;
				atText.m_vAlign  = 1;
			}


			atText.m_zoomRatio = getRootView().getChartGraphics().getZoomRatio(); 
		}

	}

	/**
	 * calc label position
	 */
	public final void calcLabelPosition() {

		// A hidden axis returns before the lists are cleared, so its old label and tick points
		// remain.
		if (!((Axis)parent).isShowing(false)) {
			return;
		}

		// All three point lists are rebuilt from scratch; calcMajorMinorPoints only appends, so
		// these clears keep repeated layouts from piling up points.
		labelPoints.clear();
		majorPoints.clear();
		minorPoints.clear();

		// A label position of 0 skips the label placement only; tick points are still computed at
		// the end.
		if (getTickLabelPos() != 0) {

			switch (tickLabelType) {

			// Label i sits at the value min + i * majorUnit, the same sequence makeLabels used for
			// the texts. For example, min 0 and majorUnit 20 put label 2 at 40.
			case 0:

				CoordinatesSystem coordSys = ((AxisGroup) parent.parent.parent).coordinatesSystem;

				double majorUnit = ((Axis) parent).majorUnit;
				double min = ((Axis) parent).min;
				int labelCount = labelTexts.size();
				double scrY = 0; // 3d인 경우 보조y축의 y값
				double scrX = 0; // 3d인 경우 보조x축의 x값

				Axis xAxis = getGroupView().getAxis((byte) 0);
				Axis yAxis = getGroupView().getAxis((byte) 2);

				// In 3D the two crossing coordinates are pinned to an edge of the x and z axes,
				// chosen by the cube's vertical-position flags through getAxisValue.
				if (is3DChart()) {
					boolean[] visible = coordSys.m_drawingCube.getAxisVerticalPos();

					scrX = getAxisValue(xAxis, visible[0]);
					scrY = getAxisValue(yAxis, visible[1]);
				}

				for (int i = 0; i < labelCount; i++) {

					PlotPoint logicalPos;

					// On an axis of type 0 the value goes in the first logical coordinate;
					// otherwise it goes in the third. In 2D the unused coordinates are fixed at 1
					// and 0.
					if (((Axis)parent).getAxisType() == 0) {
						if (is3DChart()) {
							// 3D Radar
							scrY = getAxisValue(yAxis, coordSys.m_drawingCube.getTickHorizontalPos());
							logicalPos = coordSys.getLogicalPosition(majorUnit * i + min, scrY, 0, false, false);
						} else {
							// 2D
							logicalPos = coordSys.getLogicalPosition(majorUnit * i + min, 1, 0, false, false);
						}
					} else {
						if (is3DChart()) {
							logicalPos = coordSys.getLogicalPosition(scrX, scrY, majorUnit * i + min, false, false);
						} else {
							logicalPos = coordSys.getLogicalPosition(1, 1, majorUnit * i + min, false, false);
						}
					}

					Point2D labelPoint = coordSys.convertPhysicalPoint(logicalPos);

					labelPoints.add(labelPoint);
				}
				break;
			// Category labels sit at labelFrequency * i + min, with the fourth argument true. For
			// example, min 1 and frequency 2 place labels at 1, 3 and 5.
			case 1:

				coordSys = ((AxisGroup)parent.parent.parent).coordinatesSystem;

				min = ((Axis) parent).min;
				short labelFrequency = ((Axis)parent).labelFrequency;
				labelCount = labelTexts.size();

				for (int i = 0; i < labelCount; i++) {
					PlotPoint logicalPos;
					if (is3DChart()) {
						scrX = getAxisValue(getGroupView().getAxis((byte) 2), coordSys.m_drawingCube.getTickHorizontalPos());
						Axis depthAxis = getGroupView().getAxis((byte) 1);
	                    double d;
	                    if(depthAxis.isReversePlotOrder())
	                        d = depthAxis.max;
	                    else
	                        d = depthAxis.min;
						// The depth coordinate is the depth axis max when its plot order is
						// reversed and its min otherwise, raised as 10^d when that axis uses a log
						// scale.
						logicalPos = coordSys.getLogicalPosition(labelFrequency * i + min, scrX, depthAxis.isLogScaleUsed() ? Math.pow(10, d) : d, true, false);
					} else {
						logicalPos = coordSys.getLogicalPosition(labelFrequency * i + min, 1, getGroupView().getAxis((byte) 1).min, true, false);
					}


					Point2D labelPoint = coordSys.convertPhysicalPoint(logicalPos);

					labelPoints.add(labelPoint);
				}
				break;
			// Log labels sit at 10^(logMaj * i + logMin), using min and majorUnit truncated to
			// int. For example, min 0 and major 1 give 1, 10 and 100, matching the texts from
			// makeLabelTextLogScaleValueAxis.
			case 5:

				coordSys = ((AxisGroup)parent.parent.parent).coordinatesSystem;

				labelCount = labelTexts.size();

				int logMin = (int) ((Axis) parent).min;
				int logMaj = (int) ((Axis) parent).majorUnit;
				
				// 레이블의 위치를 원점으로 했을 때, edge부분에 붙게 되어도 위치 조정을 가변적으로 해줄 필요 없다.
				boolean putInEdge = !((Axis) parent).isRadarChart(); 

				scrY = 0; // 3d인 경우 보조y축의 y값
				scrX = 0; // 3d인 경우 보조x축의 x값

				xAxis = getGroupView().getAxis((byte) 0);
				yAxis = getGroupView().getAxis((byte) 2);

				if (is3DChart()) {
					boolean[] visible = coordSys.m_drawingCube.getAxisVerticalPos();

					scrX = getAxisValue(xAxis, visible[0]);
					scrY = getAxisValue(yAxis, visible[1]);
				}

				for (int i = 0; i < labelCount; i++) {
					PlotPoint logicalPos;
					double value = Math.pow(10, logMaj * i + logMin);

					if (is3DChart()) {
						logicalPos = coordSys.getLogicalPosition(scrX, scrY, value, false, false);
					} else if (((Axis) parent).getAxisType() == 0) {
						logicalPos = coordSys.getLogicalPosition(value, 1, 0, putInEdge, false);
					} else {
						logicalPos = coordSys.getLogicalPosition(1, 1, value, putInEdge, false);
					}

					Point2D labelPoint = coordSys.convertPhysicalPoint(logicalPos);

					labelPoints.add(labelPoint);
				}
				break;

			// Date labels are placed by stepping the calendar in calcDatePoints, with isLabel
			// true.
			case 3:

				Axis axis = ((Axis) parent);
				calcDatePoints(labelPoints, (int) axis.majorUnit, axis.unitsOfMajor, true);

				break;

			// Series labels vary the second coordinate by labelFrequency * i + min. The first
			// coordinate is pinned to a horizontal axis edge, and the third is the series axis min
			// or max, raised to a power of ten on a log scale.
			case 4:
				coordSys = ((AxisGroup)parent.parent.parent).coordinatesSystem;

				min = ((Axis) parent).min;
				labelFrequency = ((Axis)parent).labelFrequency;
				labelCount = labelTexts.size();

				Axis hAxis = getGroupView().getAxis((byte) 0);
				Axis sAxis = getGroupView().getAxis((byte) 1);

				scrX = getAxisValue(hAxis, coordSys.m_drawingCube.getTickSeriesPos());
	            if(sAxis.isReversePlotOrder())
	                scrY = sAxis.max;
	            else
	                scrY = sAxis.min;
				

				for (int i = 0; i < labelCount; i++) {
					// The last argument is true for every chart except a surface chart.
					PlotPoint p = coordSys.getLogicalPosition(scrX, labelFrequency * i + min, sAxis.isLogScaleUsed() ? Math.pow(10, scrY) : scrY, false, !(((Axis) parent).isSurfaceChart()));
					Point2D labelPoint = coordSys.convertPhysicalPoint(p);
					labelPoints.add(labelPoint);
				}
				break;
			}

			// In 3D each point is nudged by a fraction w of the label width and by a vertical
			// offset. Both are chosen from the axis direction and the cube matrix MINOR code; a
			// MINOR code not listed keeps the default branch for x, and leaves yVal 0 for
			// directions 0 and 2.
			if (is3DChart()) {
				if (!isEmpty()) {
					byte type = ((Axis) parent).getAxisDirection();
					int count = labelTexts.size();

					for (int i = 0; i < count; i++) {
						Point2D point = labelPoints.get(i);
						double x = point.getX();
						double xVal = +labelRects[i].width;
						double w = 0;
						double y = point.getY();
						double yVal = 0;
						DrawingCube m_DrawingCube = getDrawingCube();

						switch (type) {
						case 0:

							switch (m_DrawingCube.m_matrix.MINOR) {
							case 11:
							case 15:
								w = -1;
								break;

							case 12:
							case 16:
								w = 0.25f;
								break;

							case 13:
							case 14:
							case 17:
								w = 0.75f;
								break;

							default:
								w = -0.4f;
							}
							break;

						case 1:
							switch (m_DrawingCube.m_matrix.MINOR) {
							case 10:
							case 12:
							case 14:
							case 16:
								w = -1.2;
								break;

							default:
								w = 0.2;
								break;
							}
							break;

						case 2:
							switch (m_DrawingCube.m_matrix.MINOR) {
							case 10:
							case 14:
								w = 0.15f;
								break;

							case 11:
							case 15:
								w = -0.15f;
								break;

							case 12:
							case 16:
								w = -0.5f;
								break;

							case 13:
							case 17:
								w = -1;
								break;

							default:
								w = -0.01f;
							}
							break;

						default:
							break;
						}

						// For example, direction 0 with MINOR 12 and a label width of 40 gives w
						// 0.25, so x moves right by 10.
						x += w * xVal;

						// Direction 1 lifts the point by half the label height. Directions 0 and 2
						// use five times the distance of theta from pi/2 or 3pi/2. For example,
						// direction 0 with MINOR 10 and theta equal to pi/2 - 0.2 gives yVal 1.0.
						switch (type) {
						case 0:
							switch (m_DrawingCube.m_matrix.MINOR) {
							case 10:
							case 11:
								yVal = (Math.PI/2 - m_DrawingCube.m_matrix.m_fTheta) * 5;
								break;
							case 12:
							case 13:
								yVal = (m_DrawingCube.m_matrix.m_fTheta - Math.PI/2) * 5;
								break;
							case 14:
							case 15:
								yVal = (3.0*Math.PI/2 - m_DrawingCube.m_matrix.m_fTheta) * 5;
								break;
							case 16:
							case 17:
								yVal = (m_DrawingCube.m_matrix.m_fTheta - 3.0*Math.PI/2) * 5;
								break;
							}
							break;

						case 1:
							yVal = -labelRects[i].height / 2.0;
							break;

						case 2:
							switch (m_DrawingCube.m_matrix.MINOR) {
							case 10:
							case 11:
								yVal = (m_DrawingCube.m_matrix.m_fTheta - Math.PI/2) * 5;
								break;
							case 12:
							case 13:
								yVal = (Math.PI/2 - m_DrawingCube.m_matrix.m_fTheta) * 5;
								break;
							case 14:
							case 15:
								yVal = (m_DrawingCube.m_matrix.m_fTheta - 3.0*Math.PI/2) * 5;
								break;
							case 16:
							case 17:
								yVal = (3.0*Math.PI/2 - m_DrawingCube.m_matrix.m_fTheta) * 5;
								break;
							}

						}
						y += yVal;

						// The coordinates are truncated to int here before setLocation rounds
						// them.
						setLocation(i, (int) x, (int) y);
					}
				}
			} else {
				// In 2D each label first centers on its point using the first rectangle's size;
				// all rectangles share one size. Then one coordinate is replaced by an offset from
				// the axis origin that depends on the placement and on which side labelSurfacePos
				// selects.
				if (!isEmpty()) {
					AxisGroup axisGroup = ((AxisGroup)parent.parent.parent);
					Axis affectAxis = (Axis) parent;
					Axis affectedAxis;

					if(affectAxis.getAxisDirection() == 0)
						affectedAxis = axisGroup.getGroupOfAxis().getAxisByDirection((byte) 1);
					else
						affectedAxis = axisGroup.getGroupOfAxis().getAxisByDirection((byte) 0);

					int axisGroupW = axisGroup.getGroupOfAxis().getAxisByDirection((byte) 0).width;
					// The extent used for placements 1 and 3 comes from the z axis on surface
					// charts and from the direction-1 axis otherwise.
					int axisGroupH = (((Axis) parent).isSurfaceChart()// Surface 경우 z축이 y축과 정렬되어 있어야 하므로
							? axisGroup.getGroupOfAxis().getAxis((byte) 2).height
							: axisGroup.getGroupOfAxis().getAxisByDirection((byte) 1).height);
					int axisX = affectAxis.x;
					int axisY = affectAxis.y;

					int count = labelPoints.size();

					int labelSpace = axisPadding;

					byte affectAxisPlacement = ((Axis) parent).axisPlacement;
					byte tickLabelPos = getTickLabelPos();
					boolean labelSurfacePos = CVChartMathUtils.getLabelSurfacePosition(affectAxis, affectedAxis);
					
					for (int i = 0; i < count; i++) {
						Point2D labelPoint = labelPoints.get(i);
						double locX = labelPoint.getX() - labelRects[0].width / 2.0;
						double locY = labelPoint.getY() - labelRects[0].height / 2.0;

						switch (affectAxisPlacement) {
						case 0:
							// For example, placement 0 with labelSurfacePos true, tickLabelPos 3,
							// width 30 and padding 5 gives locX -35; any other label position
							// there gives -axisX - 35.
							locX = labelSurfacePos ?
									(tickLabelPos == 3) ? -labelRects[0].width - labelSpace : (-axisX - labelRects[0].width) - labelSpace :
									axisGroupW - axisX + labelSpace;
							break;
						case 2:
							locX = labelSurfacePos ?
									(-axisX - labelRects[0].width) - labelSpace :
									(tickLabelPos == 3) ? labelSpace : axisGroupW - axisX + labelSpace;
							break;
						case 1:
							locY = labelSurfacePos ?
									(tickLabelPos == 3) ? labelSpace : axisGroupH - axisY + labelSpace :
									(-axisY - labelRects[0].height) - labelSpace;
							break;
						case 3:
							locY = labelSurfacePos ?
									(axisGroupH - axisY + labelSpace) :
									(tickLabelPos == 3) ? -labelRects[0].height - labelSpace : (-axisY - labelRects[0].height) - labelSpace;
							break;
						case 4:
							locX = labelSpace;
							break;
						}

						setLocation(i, (int) locX, (int) locY);
					}

					if (labelRects == null || labelRects.length == 0) {
						return;
					}
					
					int x = 0;
					int y = 0;
					int w = 0;
					int h = 0;
					
					// The node bounds span the first and last label rectangles. Placements 0 and 2
					// cover their vertical spread: a first y of 100, a last y of 20 and a height
					// of 12 give y 20 and h 92. Placements 1 and 3 cover their horizontal spread,
					// and placement 4 leaves all four values at 0.
					Rectangle firstB,lastB;
					firstB = labelRects[0];
					lastB = labelRects[labelRects.length - 1];
					switch (affectAxisPlacement) {
					case 0:
					case 2:
						x = labelSurfacePos ? firstB.x : firstB.x - labelSpace;
						y = Math.min(firstB.y, lastB.y);
						w = firstB.width + labelSpace;
						h = Math.abs(firstB.y - lastB.y) + lastB.height;
						break;

					case 1:
					case 3:
						x = Math.min(firstB.x, lastB.x);
						y = labelSurfacePos ? firstB.y - labelSpace : firstB.y;
						w = Math.abs(lastB.x - firstB.x) + lastB.height;
						h = firstB.height + labelSpace;
						break;
					}

					setBounds(x, y, w, h);
				}
			}
		}

		// Tick points are computed whenever the tick mark type is nonzero, even when labels are
		// switched off.
		if (getTickMajorType() != 0) {
			calcMajorMinorPoints(true);
		}

		if (getTickMinorType() != 0) {
			calcMajorMinorPoints(false);
		}
	}

	public final boolean is3DChart() {
		return ((AxisGroup)parent.parent.parent).is3DChartExceptPie();
	}

	/**
	 * Reads the 3D options of the group's first chart group.
	 */
	public final _3DRec get3DRec() {
		return ((AxisGroup)parent.parent.parent).getFirstChartGroup().optionFor3D;
	}

	/**
	 * make label bounds rectangles, this rectangles are reference rectangles for
	 * handling alignment
	 */
	private void createLabelTextRects() {

		// Every rectangle gets the widest label's width and one font line height, so later
		// alignment can treat all labels alike. For example, widths of 6 and 18 give 18 for all.
		// Positions stay 0 until setLocation. No labels produce an empty array, which isEmpty
		// treats as nothing to place.
		ChartGraphics<?> cg = getRootView().getChartGraphics();

		int size = labelTexts.size();
		labelRects = new Rectangle[size];

		int maxLabelWidth = 0;
		int temp;

		if (labelTexts.size() == 0) {
			maxLabelWidth = 0;
		} else {

			short fIdx = getFontIndex();
			
			for (int i = 0; i < labelTexts.size(); i++) {
				temp = cg.getDisplayStringWidth(fIdx, labelTexts.get(i));
				if (maxLabelWidth < temp) {
					maxLabelWidth = temp;
				}
			}
		}

		int h;
		h = (int) Math.round(cg.getStringHeight(null, getFontIndex(),true,false));

		for (int i = 0; i < size; i++) {
			labelRects[i] = new Rectangle();
			labelRects[i].width = maxLabelWidth;
			labelRects[i].height = h;
		}
	}

	/**
	 * Returns 0 when no rectangles exist; otherwise all share the first one's height.
	 */
	public final int getLabelHeight() {
		int res = 0;
		if(labelRects != null && labelRects.length != 0)
			res = labelRects[0].height;

		return res;
	}

	/**
	 * calc major minor tick points
	 *
	 * @param isMajor
	 *            major 이면 true
	 */
	private void calcMajorMinorPoints(boolean isMajor) {
		// Fills majorPoints or minorPoints by one of three branches: log scale, date axis, or
		// linear steps. Nothing is cleared here, so it relies on calcLabelPosition having emptied
		// the lists.
		ArrayList<Point2D> tickPoints = null;

		if (((Axis)parent).isLogScaleUsed()) {
			tickPoints = isMajor ? majorPoints : minorPoints;

			CoordinatesSystem coordSys = ((AxisGroup)parent.parent.parent).coordinatesSystem;

			// Major log ticks sit at powers of ten from the truncated min to max, stepping the
			// exponent by the unit. For example, min 0, max 3 and unit 1 give 1, 10, 100 and 1000.
			int logMin = (int) ((Axis) parent).min;
			int logMax = (int) ((Axis) parent).max;
			int logUnit = (int) (isMajor ? ((Axis) parent).majorUnit : ((Axis) parent).minorUnit);
			double tickVal = 0;

			if (isMajor) {
				while (logMin <= logMax) {
					tickVal = Math.pow(10, logMin);

					PlotPoint logPos = is3DChart() ? calcMajorMinorPoints3D(tickVal) : ((Axis) parent).getAxisType() == 0 ? coordSys.getLogicalPosition(tickVal, 1, 0, false, false) : coordSys.getLogicalPosition(1, 1, tickVal, false, false);

					Point2D majorPoint = coordSys.convertPhysicalPoint(logPos);

					tickPoints.add(majorPoint);

					logMin += logUnit;
				}
			} else {
				while (logMin <= logMax) {
					// Each decade gets ticks at i^logUnit * 10^logMin for i from 1 to 9. For
					// example, with unit 1, min 0 and max 2 this gives 1 to 9, then 10 to 90, then
					// 100. The check at 100 ends the last decade.
					for (int i = 1; i < 10; i++) {
						// tickVal keeps its value from the previous step, so the decade stops once a
						// minor tick reaches the axis max, taken as a power of ten.
						if (tickVal >= Math.pow(10, ((Axis) parent).max)) {
							break;
						}

						// 현재 계산된 틱의 값 : i^logUnit * 10^x
						tickVal = Math.pow(i, logUnit) * Math.pow(10, logMin);

						PlotPoint logPos = is3DChart() ? calcMajorMinorPoints3D(tickVal) : ((Axis) parent).getAxisType() == 0 ? coordSys.getLogicalPosition(tickVal, 1, 0, false, false) : coordSys.getLogicalPosition(1, 1, tickVal, false, false);

						Point2D minorPoint = coordSys.convertPhysicalPoint(logPos);

						tickPoints.add(minorPoint);
					}

					logMin += logUnit;
				}
			}
		} else if (((Axis)parent).isDateAxis()) {
			tickPoints = isMajor ? majorPoints : minorPoints;

			Axis axis = ((Axis) parent);

			calcDatePoints(tickPoints, (int) (isMajor ? axis.majorUnit : axis.minorUnit), isMajor ? axis.unitsOfMajor : axis.unitsOfMinor, false);
		} else {
			tickPoints = isMajor ? majorPoints : minorPoints;

			CoordinatesSystem coordSys = ((AxisGroup)parent.parent.parent).coordinatesSystem;

			double unit = isMajor ? ((Axis) parent).majorUnit : ((Axis) parent).minorUnit;
			double min = ((Axis) parent).min;
			double max = ((Axis) parent).max;

			// The axis type decides which logical coordinate carries the value: 0 is the value
			// axis (first), 2 the series axis (second), and any other type the third.
			boolean valueAxis = ((Axis) parent).getAxisType() == 0;

			boolean seriesAxis = ((Axis) parent).getAxisType() == 2;

			// 값 범위가 없는 경우 tickFrequency 간격을 사용한다.
			if (valueAxis && !((Axis) parent).isValueRanged()) {
				// For example, a tickFrequency of 1 gives major ticks every 1 and minor ticks
				// every 0.5.
				unit = ((Axis) parent).tickFrequency;

				if (!isMajor) {
					unit = unit / 2;
				}
			}

			while (min <= max) {
				PlotPoint Logical;

				// In 3D the crossing coordinates come from calcMajorMinorPoints3D; in 2D the
				// others are fixed at 1 and 0.
				if (is3DChart()) {
					Logical = calcMajorMinorPoints3D(min);
				} else if (valueAxis) {
					Logical = coordSys.getLogicalPosition(min, 1, 0, false, false);
				} else if (seriesAxis) {
					Logical = coordSys.getLogicalPosition(1, min, 0, false, false);
				} else {
					Logical = coordSys.getLogicalPosition(1, 1, min, false, false);
				}

				Point2D minorPoint = coordSys.convertPhysicalPoint(Logical);

				tickPoints.add(minorPoint);

				// Adding through BigDecimal keeps repeated steps such as 0.1 from drifting past
				// max, so the tick at max is not lost.
				min = BigDecimal.valueOf(min).add(BigDecimal.valueOf(unit)).doubleValue();
			}
		}
	}

	/**
	 * calc date axis's tick points
	 *
	 * @param tickPoints
	 * @param unit
	 * @param unitsOfMajor
	 * @param isLabel
	 *            label 이면 logical position up을 위한 값을 true roled
	 */
	private void calcDatePoints(ArrayList<Point2D> tickPoints, int unit, short unitsOfMajor, boolean isLabel) {
		// Walks from axis.min to axis.max, adding one point per date step. The calendar starts at
		// the min serial; minorPosVal holds its serial before each advance, so month and year
		// steps add the gap between consecutive calendar dates.
		Axis axis = ((Axis) parent);

		boolean is1904Date = is1904Date();

		CoordinatesSystem coordSys = getGroupView().coordinatesSystem;

		double min = axis.min;
		double max = axis.max;

		try {
			Calendar calendar = SerialNumberConverter.getCalendarFromSerialNum(is1904Date, min);

			while (min <= max) {
				PlotPoint Logical = coordSys.getLogicalPosition(min, 1, 0, isLabel, false);

				Point2D logicalPoint = coordSys.convertPhysicalPoint(Logical);

				tickPoints.add(logicalPoint);

				double minorPosVal = SerialNumberConverter.getSerialNumFromCalendar(is1904Date, calendar);

				// Unit 0 adds the unit as days directly. Unit 1 advances the calendar by months
				// and adds either the day gap (base 0) or the unit itself (base 1). For example, a
				// one-month step from January 1 with base 0 adds 31.
				switch (unitsOfMajor) {
				case 0:
					min += (double) unit;
					break;

				case 1:

					calendar.add(Calendar.MONTH, unit);

					double serialNumDate = SerialNumberConverter.getSerialNumFromCalendar(is1904Date, calendar);

					switch (axis.unitsOfBase) {

					case 0:
						min += (serialNumDate - minorPosVal);
						break;

					case 1:
						min += unit;
						break;
					}
					break;

				case 2:

					calendar.add(Calendar.YEAR, unit);

					serialNumDate = SerialNumberConverter.getSerialNumFromCalendar(is1904Date, calendar);

					int yyyy = SerialNumberConverter.getYear(is1904Date, minorPosVal);
					int yyyy_serialNum = SerialNumberConverter.getYear(is1904Date, serialNumDate);

					int mm = SerialNumberConverter.getMonth(is1904Date, minorPosVal);
					int mm_serialNum = SerialNumberConverter.getMonth(is1904Date, serialNumDate);

					switch (axis.unitsOfBase) {
					case 0:
						min += (serialNumDate - minorPosVal);
						break;

					case 1:
						// With base 1, a year step adds the difference in months. For example, one
						// year later in the same month gives 12.
						min += (double) ((yyyy_serialNum - yyyy) * 12 + (mm_serialNum - mm));
						break;

					case 2:
						min += unit;
						break;
					}
					break;
				}
			}
		} catch (SerialNumberConversionException ex) {
			// On a conversion failure the failure is logged and the points added so far are kept.
			TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the axis max when exactly one of reversed order and visible is true, and the min
	 * otherwise. For example, normal order with visible true gives max. A null axis yields 9999 or
	 * -9999 according to visible.
	 */
	private static double getAxisValue(Axis axis, boolean visible) {
		if (axis == null) {
			if (visible) {
				return 9999;
			} else {
				return -9999;
			}
		}
		if (axis.isReversePlotOrder() ^ visible)
			return axis.max;
		else
			return axis.min;
	}

	/**
	 * 3D Chart 안쪽에 있는 Major/Minor Grid의 위치 계산.
	 *
	 * @param value
	 *            계산될 그리드에 해당하는 axis(tick)의 값
	 * @return 3D Grid 위치
	 */
	private PlotPoint calcMajorMinorPoints3D(double value) {
		// Builds a 3D logical point for a grid value. Type 0 puts the value first, type 1 third
		// and type 2 second; the other coordinates are pinned to axis edges. Any other axis type
		// returns null.
		PlotPoint p = null;
		CoordinatesSystem coordSys = ((AxisGroup)(((Axis)parent).parent).parent).coordinatesSystem;

		Axis xAxis = getGroupView().getAxis((byte) 0);
		Axis yAxis = getGroupView().getAxis((byte) 1);
		Axis zAxis = getGroupView().getAxis((byte) 2);

		double x, y, z;

		switch (((Axis) parent).getAxisType()) {
		case 0:

			y = getAxisValue(zAxis, coordSys.m_drawingCube.getTickHorizontalPos());
            if(yAxis.isReversePlotOrder())
                z = yAxis.max;
            else
                z = yAxis.min;
                // The depth coordinate is the direction-1 axis min or max, raised as 10^z on a log
                // scale.
                p = coordSys.getLogicalPosition(value, y, yAxis.isLogScaleUsed() ? Math.pow(10, z) : z, false, false);

			break;

		case 1:
			boolean[] visible = coordSys.m_drawingCube.getAxisVerticalPos();

			x = getAxisValue(xAxis, visible[0]);
			y = getAxisValue(zAxis, visible[1]);
			z = value;

			p = coordSys.getLogicalPosition(x, y, z, false, false);
			break;

		case 2:

			x = getAxisValue(xAxis, coordSys.m_drawingCube.getTickSeriesPos());
			y = value;
            if(yAxis.isReversePlotOrder())
                z = yAxis.max;
            else
                z = yAxis.min;
			
			z = yAxis.isLogScaleUsed() ? Math.pow(10, z) : z;
				

			p = coordSys.getLogicalPosition(x, y, z, false, false);
			break;
		}

		return p;
	}

	/**
	 * series의 label text를 만든다.
	 */
	private void makeLabelTextSeriesAxis() {
		// Takes series names from the first render group, stepping by labelFrequency. With no
		// series the list stays empty.
		int seriesCnt = getRootView().getChartDoc().getDataSeriesCount();

		if (seriesCnt == 0)
			return;

		short freq = ((Axis)parent).labelFrequency;

		for (int i = 0; i < seriesCnt; i += freq) {
			ChartFormat childGroupView = (ChartFormat) getGroupView().getGroupOfRender().getChild(0);
			ArrayList<String> labelList = labelTexts;
			IndexedDataSeriesDoc ix = childGroupView.getIndexedDataSeriesDoc(i);
			String seriesName = getRootView().getSeriesTextAt(ix.m_seriesIndex, false);
			if(seriesName == null){
				int seriesNum = ix.m_dataSeriesDoc.getSeriesNumber();
				// Unnamed series get "S" plus the series number plus one, so series number 0
				// becomes "S1".
				seriesName = "S" + (seriesNum + 1);
			}
			labelList.add(seriesName);
		}
	}

	/**
	 * date type의 label text를 만든다.
	 */
	private void makeLabelTextDateAxis() {

		Axis axis = ((Axis) parent);

		int unit = (int) axis.majorUnit;

		boolean is1904Date = is1904Date();

		try {
			
			double min = axis.min;
			// The last label is one below max when the axis sits between categories or a data
			// table is shown.
			double max = axis.isAxisBetweenCategories() || isDataTableExist()? 
					axis.max - 1 : axis.max;

			// The axis offsets are turned into serial dates according to unitsOfBase before
			// calendars are built from them.
			double minSerial = ChartAxisUtils.getSerialNumberFromOffsetNumber(min, axis.unitsOfBase, is1904Date);
			double maxSerial = ChartAxisUtils.getSerialNumberFromOffsetNumber(max, axis.unitsOfBase, is1904Date);

			Calendar minCalendar = SerialNumberConverter.getCalendarFromSerialNum(is1904Date, minSerial);

			Calendar maxCalendar = SerialNumberConverter.getCalendarFromSerialNum(is1904Date, maxSerial);
			
			String timeString;

			short indexType = axis.getFormatIndex();

			// Labels step the calendar by majorUnit, truncated to int, in days, months or years.
			// For example, a start of January 1 with a one-month step gives January 1, February 1
			// and so on up to the max date. The third argument of getDisplayString is true only
			// for format index 0.
			while (minCalendar.getTimeInMillis() <= maxCalendar.getTimeInMillis()) {
				timeString = CVChartUtils.getDisplayString(indexType,
				        SerialNumberConverter.getSerialNumFromCalendar(is1904Date, minCalendar),
				        indexType == 0, this, ((Axis) parent).unitsOfMajor);

				labelTexts.add(timeString);

				switch (axis.unitsOfMajor) {
				case 0:
					minCalendar.add(Calendar.DAY_OF_MONTH, unit);
					break;

				case 1:

					minCalendar.add(Calendar.MONTH, unit);
					break;

				case 2:

					minCalendar.add(Calendar.YEAR, unit);
					break;
				}
			}
		} catch (SerialNumberConversionException ex) {
			// On a conversion failure the failure is logged and the labels built so far are kept.
			TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
		}
	}

	/**
	 * value의 label text를 만든다.
	 */
	private void makeLabelTextLogScaleValueAxis() {
		// Labels read 10^x for x from the truncated min to max in majorUnit steps. For example,
		// min -1, max 2 and major 1 give four labels: 0.1, 1, 10 and 100. This count is the one
		// calcLabelPosition uses for positions.
		Axis axis = (Axis) parent;

		short indexType = axis.getFormatIndex();

		boolean isPercentChart = getGroupView().isPercentChart();
		
		int logMin = (int) axis.min;
		int loxMax = (int) axis.max;
		int logMaj = (int) axis.majorUnit;
		double tickVal;
		String percentStr = "";

		while (logMin <= loxMax) {
			// 현재 계산된 틱의 값 : 10^x
			tickVal = Math.pow(10, logMin);

			if (isPercentChart) {
				percentStr = CVChartUtils.getDisplayString((short) 0, tickVal, false, this, axis.unitsOfMajor);
				percentStr += "%";

				labelTexts.add(percentStr);
			} else {
				labelTexts.add(CVChartUtils.getDisplayString(indexType, tickVal, false, this, axis.unitsOfMajor));
			}

			logMin += logMaj;
		}
	}

	/**
	 * @return 1904 인지 유무를 리턴
	 */
	private boolean is1904Date() {
		return getRootView().is1904Date();
	}

	/**
	 * 가장 긴 폭의 레이블을 얻는다.
	 */
	public final int getLongestWidth() {
		// Because createLabelTextRects gives every rectangle the same width, this returns that
		// shared width, or 0 when there are no labels.
		int result = 0;
		int count = labelTexts.size();

		for (int i = 0; i < count; i++) {
			if (labelRects[i].width > result) {
				result = labelRects[i].width;
			}
		}
		return result;
	}

	private boolean isEmpty() {
		return labelRects == null || labelRects.length == 0;
	}

	public final DrawingCube getDrawingCube() {
		return ((AxisGroup)(((Axis)parent).parent).parent).coordinatesSystem.m_drawingCube;
	}

	/**
	 * tick label 의 위치를 설정해준다.
	 *
	 * @param i
	 *            tick label 해당 index
	 * @param x
	 *            x 위치
	 * @param y
	 *            y 위치
	 */
	private void setLocation(int i, float x, float y) {
		// Indices past the rectangle array are ignored; the coordinates are rounded to the nearest
		// int.
		if (i <= labelRects.length - 1) {
			labelRects[i].x = Math.round(x);
			labelRects[i].y = Math.round(y);
		}
	}

	/**
	 * Uses the axis font record, then the default text record, and returns 0 when neither exists.
	 */
	public final short getFontIndex() {

		FontxRec rec = getAxisDoc().fontIndex;

		if (rec == null) {
			rec = getRootView().getDefaultTextDoc().fontIndex;
		}

		if (rec == null) {
			return 0;
		}

		return rec.fontIndex;
	}
	
	/**
	 * Uses the tick record's color, falling back to the default text record when the axis has
	 * none.
	 */
	public final short getFontColorIndex() {
		TickRec rec = getAxisDoc().tickRec;
		
		if (rec != null) {
			return rec.colorIndex;
		}

		return getRootView().getDefaultTextDoc().textRec.colorIndex;
	}


	public final AxisDoc getAxisDoc() {
		return (AxisDoc) model;
	}

	public final Axis getAxis() {
		return (Axis) parent;
	}

	private AxisGroup getGroupView() {
		return (AxisGroup)parent.parent.parent;
	}

	/**
	 * @return tick label position property
	 */
	public final byte getTickLabelPos() {
		// A missing tick record counts as position 3; makeLabels and calcLabelPosition treat 0 as
		// no labels, and the 2D placement tests for 3.
		TickRec rec = getAxisDoc().tickRec;

		if (getAxisDoc().tickRec == null)
			return 3;

		return rec.labelPosition;
	}

	/**
	 * @return major tick mark 속성을 얻어 옴.
	 */
	public final byte getTickMajorType() {
		// Without a tick record, axes of direction 0, 1 or 2 default to major type 1, so their
		// major points are still computed; any other direction gets 0.
		TickRec rec = getAxisDoc().tickRec;

		if (getAxisDoc().tickRec == null) {
			byte res;
			switch (getAxis().getAxisDirection()) {
			case 0:
			case 1:
			case 2:
				res = 1;
				break;
			default:
				res = 0;
			}
			return res;
		}

		return rec.majorType;
	}

	/**
	 * @return minor tick mark 속성을 얻어 옴.
	 */
	public final byte getTickMinorType() {
		// Without a tick record the minor type is 0, so no minor points are computed.
		TickRec rec = getAxisDoc().tickRec;

		if (getAxisDoc().tickRec == null)
			return 0;

		return rec.minorType;
	}

	/**
	 * Data table과 겹치지 않게 label을 옮겨야 하는지 유무를 얻어 옴.
	 *
	 * @return
	 */
	public boolean isAddedWithDataTable() {

		// True only when a data table exists, the axis has direction 0 and is neither a date axis
		// nor value-ranged, and, in 3D, the cube reports the data table as attached.
		boolean res = false;

		Axis axis = getAxis();

		if (isDataTableExist() && //
				axis.getAxisDirection() == 0) {

			if (getGroupView().is3DChart()) {

				DrawingCube cube = getGroupView().coordinatesSystem.m_drawingCube;

				if (!cube.isDataTableSticked() || axis.isDateAxis() || axis.isValueRanged()) {
					res = false;
				} else {
					res = true;
				}

			} else {

				if (axis.isDateAxis() || axis.isValueRanged()) {
					res = false;
				} else {
					res = true;
				}

			}

		} else {
			res = false;
		}

		return res;
	}

	/**
	 * @return tickLabel이 showing 되어야 하는지 유무 확인.
	 */
	public final boolean isShowingLabel() {

		// For a horizontal value-type axis under a data table, labels show only with 3D options
		// present and the view nearly flat along y. That means perspective on, an elevation of 0
		// or less, or a rotation in [45, 135) or [225, 315). For example, a rotation of 90 shows
		// the labels; 20 with elevation 15 and no perspective hides them.
		if (isDataTableExist() && //
				!getAxis().isDateAxis() && //
				getAxis().getAxisType() == 0 && getAxis().getAxisDirection() == 0) {

			ChartGroupDoc chartGroup = (ChartGroupDoc) (getAxis().parent).parent.model;

			_3DRec for3DRec = chartGroup.get3DOption();

			// 3d 설정값이 없는 경우 label을 표시하지 않는다.
			if (for3DRec == null) {
				return false;
			}

			double angle = for3DRec.rotationAngle;

			boolean is2D_Y = for3DRec.isPerspective() || //
			for3DRec.elevationAngle <= 0 || //
					(angle >= 45 && angle < 135) || //
					(angle >= 225 && angle < 315);

			return is2D_Y;
		} else {
			// Elsewhere labels show unless the tick record sets label position 0.
			return getAxisDoc().tickRec == null || //
					getAxisDoc().tickRec.labelPosition != 0;
		}
	}

	private boolean isDataTableExist() {
		// The Context that knows about the data table sits five parent levels up.
		return ((Context)parent.parent.parent.parent.parent).isDataTableExist();
	}

	public final String toString() {
		// Joins the label texts with ", " after a fixed prefix.
		StringBuffer buf = new StringBuffer("TickLabelsView : ");
		for (int i = 0; i < labelTexts.size(); i++) {
			buf.append(labelTexts.get(i));
			if (i != labelTexts.size() - 1) {
				buf.append(", ");
			}
		}
		return buf.toString();
	}
    
    /**
     * Only acts when the axis has its own font record with auto-scaling on. The new index always
     * scales from initialFontIndex, which was captured when this object was created, so repeated
     * calls do not compound earlier scaling.
     */
    public final void changeFontSizeScale(CellFontMgr fontMgr, float changeScale){
    	
    	boolean isAutoScale = false;
    	
    	if (getAxisDoc().fontIndex == null) {
    		isAutoScale = getRootView().getDefaultTextDoc().fontIndex.isAutoScaling;
    	}else{
    		isAutoScale = getAxisDoc().fontIndex.isAutoScaling;
    	}
    	
    	if(isAutoScale && getAxisDoc().fontIndex != null){
    		getAxisDoc().fontIndex.fontIndex = fontMgr.changeFontSize(initialFontIndex, changeScale);
    	}
    	
    }
    
    public final AttributedChartText getAttributedChartText(){
    	return atText;
    }
}
