package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * 차트 타입별 Exporter
 * 
 */
public final class CalcDrawingLineChartExporter extends CalcDrawingChartTypeExporter {
	
	/**
	 * 축 ID들
	 */
	private int[] axID;

	/**
	 * 선차트에서 그래프를 어떤형태로 나타낼 것인가。
	 */
	private String lineGrouping = "clustered";
	
	public CalcDrawingLineChartExporter(IFormulaProvider formulaProvider, IChartImageExporter imageExporter, int[] axID, ChartDoc chartDoc, ChartFormatDoc chartFormat,
			ChartGroupDoc groupDoc, ASheet activeSheet, PrintWriter pw) {
		super(formulaProvider, imageExporter, chartDoc, chartFormat, groupDoc, activeSheet, pw);
		
		this.axID = axID;
	}

	/**
	 * Emits the body of <c:lineChart> in schema order: grouping, varyColors, series, drop lines,
	 * gapDepth, high-low lines, up/down bars, then axis IDs. Reordering these produces XML
	 * that does not follow the chart schema.
	 */
	protected final void writePartElement() {
		// <c:lineChart>
		if (chartFormat != null) {
			LineRec lineRec = (LineRec) chartFormat.chartType;

			// Maps the stacked and 100% flags onto the grouping value. A 100% flag without the
			// stacked flag matches no branch, so the field keeps its default "clustered".
			if (lineRec.isLineStacked() && !lineRec.isLine100Percent()) {
				lineGrouping = "stacked";
			} else if (lineRec.isLineStacked() && lineRec.isLine100Percent()) {
				lineGrouping = "percentStacked";
			} else if (!lineRec.isLineStacked() && !lineRec.isLine100Percent()) {
				lineGrouping = "standard";
			}
			
			// ST_Grouping
			pw.print("<c:grouping val=\"" + lineGrouping + "\"/>");
		}
		
		// <c:varyColors>
		if(this.chartFormat.chartFormatOption.isVaryColor()) {
			pw.print(" <c:varyColors val=\"1\"/>");
		}
		
		// <c:ser> - 차트 시리즈가 출현해야하는 부분
		writeSeriesData();
		
		// 강하선
		ChartLineDoc chartLineDoc = this.chartFormat.dropLine; 
		if(chartLineDoc != null) {
			LineFormatRec lineFormatRec = chartLineDoc.lineFormat;
			ChartDoc chartDoc = this.chartDoc;
			
			// 강하선 쓰기 시작
			pw.print("<c:dropLines>");

			if(XlsxWriteUtil.isWritableShpaeProperties(null, lineFormatRec)) {
				new CalcDrawingChartElementShapePropertiesExporter(null, null, lineFormatRec, chartDoc, groupDoc, sheet, pw).writeElement();
			}

			// 강하선 쓰기 끝
			pw.print("</c:dropLines>");
		}
		
		// <c:gapDepth>
		if(is3DChart()) {
			// The gap depth is written only when the shared chart-type code is 2 and a 3D option
			// record exists.
			int chartType = XlsxWriteUtil.getChartType(this.chartFormat, this.groupDoc);
    		if (chartType == 2) {
   				_3DRec rec3D = groupDoc.get3DOption();        		        
   		        if (rec3D != null) {
   		        	// 시리즈간 갭.
   		            short gap = rec3D.gap;
   		            pw.print("<c:gapDepth val=\"" + gap + "\"/>");
   		        }
    		}
		}
		
		// 고저선
		ChartLineDoc hiloLineDoc = this.chartFormat.hiloLine; 
		if(hiloLineDoc != null) {
			LineFormatRec lineFormatRec = hiloLineDoc.lineFormat;
			ChartDoc chartDoc = this.chartDoc;
			
			// 고저선 쓰기 시작
			pw.print("<c:hiLowLines>");
			
			if(XlsxWriteUtil.isWritableShpaeProperties(null, lineFormatRec)) {
				new CalcDrawingChartElementShapePropertiesExporter(null, null, lineFormatRec, chartDoc, groupDoc, sheet, pw).writeElement();
			}

			// 고저선 쓰기 끝
			pw.print("</c:hiLowLines>");
		}

		// 등락 표시선
		ChartDoc chartDoc = this.chartDoc;
		
		// 상승 막대 모양과 색상
		DropBarDoc upBarDoc = this.chartFormat.upBar;

		// 하강 막대 모양과 색상
		DropBarDoc downBarDoc = this.chartFormat.downBar;
		
		// Up/down bars are written only when both bar docs exist, so the inner null checks always
		// pass.
		if(upBarDoc != null && downBarDoc != null) {
			// 등락막대 쓰기 시작
			pw.print("<c:upDownBars>");

			/*
			 * 상승 막대
			 */
			if(upBarDoc != null) {				
				AreaFormatRec dropBarAreaFormatRec = upBarDoc.m_dropBarAreaFormat;
				LineFormatRec dropBarLineFormatRec = upBarDoc.m_dropBarLineFormat;
				FillEffectFormat dropBarFillFormat = upBarDoc.m_dropBarFillEffectFormat;

				// 상승 막대 쓰기 시작
				pw.print("<c:upBars>");
				
				// A missing or auto format is replaced by the default up/down bar area and line,
				// so the up bar always gets a shape-properties element. The down bar gets one only
				// when its own formats are writable.
				if(dropBarAreaFormatRec == null || dropBarAreaFormatRec.isAuto) {
					dropBarAreaFormatRec = CalcDefaultShapePropertiesManager.getDefaultUpDwonBarAreaFormat();
				}
				if(dropBarLineFormatRec == null || dropBarLineFormatRec.isAuto) {
					dropBarLineFormatRec = CalcDefaultShapePropertiesManager.getDefaultLineUpDownBarLineFormat();
				}

				CalcDrawingChartElementShapePropertiesExporter exportObj = new CalcDrawingChartElementShapePropertiesExporter(imageExporter, dropBarAreaFormatRec, dropBarLineFormatRec,
										chartDoc, groupDoc, sheet, pw);
				// The fill effect is set after construction and before writeElement, so it applies
				// to this up-bar output only.
				exportObj.fillEffectFormat = dropBarFillFormat;
				exportObj.writeElement();
				
				// 상승 막대 쓰기 끝
				pw.print("</c:upBars>");
			}

			/*
			 * 하강 막대
			 */
			if(downBarDoc != null) {
				AreaFormatRec dropBarAreaFormatRec = downBarDoc.m_dropBarAreaFormat;
				LineFormatRec dropBarLineFormatRec = downBarDoc.m_dropBarLineFormat;
				
				// 하강 막대 쓰기 시작
				pw.print("<c:downBars>");
				
				if(XlsxWriteUtil.isWritableShpaeProperties(dropBarAreaFormatRec, dropBarLineFormatRec)) {
					new CalcDrawingChartElementShapePropertiesExporter(null, dropBarAreaFormatRec, dropBarLineFormatRec, chartDoc, groupDoc, sheet, pw).writeElement();
				}
				
				// 하강 막대 쓰기 끝
				pw.print("</c:downBars>");
			}
			
			// 등락막대 쓰기 끝
			pw.print("</c:upDownBars>");
		}
		
		// 축 타입
		writeAxisIDInSeriesData();
		
		// </c:lineChart>
	}
	
	/**
	 * <c:ser></c:ser> ->  <c:lineChart>안에 위치
	 */
	protected final void writeSeriesData() {
		// idx is the position in the full series list, not the position within this group. Skipped
		// series therefore leave gaps in idx, while order comes from the series number.
		ArrayList seriesDocList = chartDoc.getDataSeriesList();

		// 같은 차트 그래프 타입별로 그려질수 있게 함
		int groupIndex = getChartFormatIndex();

		for (int i = 0; i < seriesDocList.size(); i++) {
			SeriesDoc seriesDoc = (SeriesDoc)seriesDocList.get(i);
			
			// 같은 차트 그래프 타입별로 그려질수 있게 함
			if(seriesDoc.chartGroupIndex.m_sChartGroupIndex != groupIndex) {
				continue;
			}
			int seriesNums = seriesDoc.getSeriesNumber();
			
			pw.print("<c:ser>");

			pw.print("<c:idx val=\"" + i + "\"/>");
			pw.print("<c:order val=\"" + seriesNums + "\"/>");

			// 충서시리즈명 - <c:tx>
			writeSeriesText(seriesDoc);
			
			// <c:spPr>
			ChartDoc chartDoc = this.chartDoc;

			// With varyColors on and fewer than two series in the whole chart, the series-level
			// spPr is left out.
			if(chartFormat.chartFormatOption.isVaryColor() && this.chartDoc.getDataSeriesList().size() < 2) {
				// varyColors의 근거 : http://www.officeopenxml.com/drwSp-fillLine.php - varyColors의 val값은 
				// 1(빈 값은 0)이며. default가 0이다는 설명이 있기 때문에 생략 가능하다고 판단.
			} else {
				AreaFormatRec dataAreaFormat = seriesDoc.seriesFormat.dataAreaFormat;
				LineFormatRec dataLineFormat = seriesDoc.seriesFormat.dataLineFormat;
	
				// 임의의 데이터포인트 채우기 서식 정보. 기본 채우기 서식은 전체 차트 그래프 시리즈에 대한 채우기.
				if (dataAreaFormat == null && dataLineFormat == null) {
					DataFormatDoc defaultDataFormatDoc = chartFormat.chartGroupDataFormat;
					
					// 선 차트는 면영역은 없고 line정보만 있음 - 조건 3D일 경우만 Area정보를 갖는다
					if (defaultDataFormatDoc != null) {
						if(is3DChart()) {
							dataAreaFormat = defaultDataFormatDoc.dataAreaFormat;
							dataLineFormat = defaultDataFormatDoc.dataLineFormat;
						}else {
							dataLineFormat = defaultDataFormatDoc.dataLineFormat;
							dataAreaFormat = null;
						}
					}
				}
	
				// 동일한 시리즈 안에 category count로 나눈 이유 chart/ser 옵션중 <c:cat>순서를 보면 알 수 있다. 즉 같은 시리즈라도
				// 카테고리 별로 색상이 다르면 시계열 차트에 2개 이상의 <c:pt idx="0">태그를 쓰게 되므로 
				// XLSX포멧 구조에 위배 된다.
				int catIndex = 0;
				if(seriesDoc.seriesRec.categoryCount != 0) {
					// Picks the palette slot among the categories, for example series number 7
					// with 3 categories gives catIndex 1. A category count of 0 keeps catIndex at
					// 0 and avoids division by zero.
					catIndex = seriesNums % seriesDoc.seriesRec.categoryCount;
				}
				
				// 3D 차트일경우에만 데이터 포인트 채우기 정보를 출력한다.
				AreaFormatRec shapeArea = null;
				// shapeArea stays null for 2D charts, so only a line is written for them.
				if(is3DChart() == true) {
					if(dataAreaFormat != null && dataAreaFormat.isAuto == false) {
						shapeArea = dataAreaFormat;
					}else {
						shapeArea = CalcDefaultShapePropertiesManager.getDefaultSeriesAreaFormat(seriesNums, catIndex, this.chartFormat.chartFormatOption.isVaryColor());
					}
				}
				
				// 데이터 포인트 테두리 정보 없는 경우 기본 값을 출력한다. 테두리 정보도 default 테두리 정보가 있음.
				LineFormatRec shapeLine = null;
				if(is3DChart()) {
					if(dataLineFormat == null || dataLineFormat.isAuto) {
						shapeLine = CalcDefaultShapePropertiesManager.getDefaultSeriesOutLineFormat();
					}else {
						shapeLine = dataLineFormat;
					}
				} else {
					if(dataLineFormat == null || dataLineFormat.isAuto) {
						shapeLine = CalcDefaultShapePropertiesManager.getDefaultLineChartSeriesLineFormat(seriesNums, catIndex, false);
					}else {
						shapeLine = dataLineFormat;
					}
				}
				
				new CalcDrawingChartElementShapePropertiesExporter(imageExporter, shapeArea, shapeLine, chartDoc, groupDoc, sheet, pw).writeElement();
			}
			
			// 기호 꾸미기 서식 명령.
			writeSeriesMarker(seriesDoc, i);
			
			// 개별 데이터 포인트에 대한 항목.
			writeDataPoint(seriesDoc);
			
			// 데이터 레이블에 대한 명령.
			writeSeriesLables(seriesDoc, i);
			
			// 추세선에 대한 명령.
			writeTrendLine(i);
			
			// 오차 막대에 대한 명령.
			writeErrorBars(i);
			
			// 시리즈 이름 데이터
			writeSeriesCategory(seriesDoc, i);
			
			
			// 시리즈 인자 데이터 
			writeSeriesValues(seriesDoc, i);
			
			pw.print("</c:ser>");
		}
	}
	
	/**
	 * <c:axId val="0"/>
	 * <c:axId val="1"/>
	 */
	private void writeAxisIDInSeriesData() {
		// Each chart group owns three consecutive slots in axID, for example group 1 uses indices
		// 3, 4 and 5. The first two are always written, and the third only for 3D charts.
		int updatedIndex = chartGroupIndex * 3;
		for (int groupCount = updatedIndex; groupCount < updatedIndex + 2; groupCount++) {
			pw.print("<c:axId val=\"" + axID[groupCount] + "\"/>");
		}
		if (is3DChart()) {
			pw.print("<c:axId val=\"" + axID[updatedIndex + 2] + "\"/>");
		}
	}
}
