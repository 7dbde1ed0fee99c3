/*
 * Static helpers for the chart view. They resolve the text shown for a chart item, pick a legend
 * type, build trend line legend labels, round small values, format axis values, check that surface
 * and bubble charts have enough series, and regroup bubble series. Three date formats are shared
 * as static state; getDisplayString builds all of them on its first call. checkDataSeriesCount and
 * buildAutoBubbleRanges work on the ChartDoc passed in, and buildAutoBubbleRanges changes it in
 * place.
 */
package com.tf.cvchart.view.util;

import com.tf.common.manager.MacroManager;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.exception.InsufficientBubbleDataException;
import com.tf.cvchart.doc.exception.InsufficientSurfaceDataException;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.util.ItemNameResourceManager;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatStrMgr;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class CVChartUtils {
    // 시간 축 레이블에 사용하는 날짜 형식
    private static Format FORMAT_DAY = null;
    /**
     * Stays null until getDisplayString first builds it together with FORMAT_DAY and FORMAT_YEAR.
     */
    private static Format FORMAT_MONTH = null;
    private static Format FORMAT_YEAR = null;
    
    /**
     * Never returns null: the series text record wins, then the object link, and anything else
     * gives "".
     */
    public static String getTextString(TextDoc itemText, RootView rootView) {
        String s = null;
        // text record가 null이면 attachedInfo를 가져온다. 
        if(itemText.seriesTextRec != null) {
            s = itemText.seriesTextRec.m_strText;
        } else if(itemText.attachedInfo != null) {
            ObjectLinkRec rec =  itemText.attachedInfo;
            short refObjNum =  rec.linkVariable1;
            short labelNum = rec.linkVariable2;
            // Link object 4 is read as a data point label: linkVariable1 picks the series and
            // linkVariable2 picks the point, whose value is formatted as General.
            if(rec.linkObject == 4) {
                // refObjID가  data point label일 경우 해당 데이터를 가져온다.

                Double[] values = rootView.getSeriesDataAt(refObjNum);
                // A point index past the end gives "": with 3 values and labelNum 3, 3-1 < 3
                // holds.
                if((values == null) || (values.length-1 < labelNum) || (values[labelNum] == null)) {
                    s  = "";                    
                } else {
                    s  = Format.formatGeneral(values[labelNum], false);
                }
            } else {
                s = rootView.getSeriesTextAt(refObjNum, true);
                if(s == null) {
                    s = "";
                }
            }
        } else {
            s = "";
        }
        return s;
    }
    
    /**
     * getLegendText에서 사용하기 위해 legend의 type을 반환한다.
     */
    public static byte getLegendType(RootView rootView, ChartFormatDoc chartFormatItem, int chartGroupType, boolean is2dChart) {
        byte legendType  = 0x00;
        
        ChartDoc rootDoc = rootView.getChartDoc();
        boolean bVaryColor = chartFormatItem.chartFormatOption.isVaryColor();
        boolean bDoughnutChart = chartFormatItem.isDoughnutChart();
        boolean bPieGroup = chartFormatItem.isPieGroup();
        boolean bSurfaceChart = chartFormatItem.isSurfaceChart();
        
        // With more than one chart group the result is 0. Otherwise the branch order matters: pie
        // gives 1 before surface gives 2, and doughnut gives 1 only with vary color.
        if(rootDoc.listOfCharGroup.size() <= 1) {
            if(bPieGroup) {
                legendType = 1;
            } else if(bSurfaceChart) {
                legendType = 2;
            } else if(bDoughnutChart) {
                // doughnut chart인 경우 
                if(bVaryColor) {
                    legendType = 1;
                }
            } else if((chartGroupType == 1)
                    && !is2dChart
                    && bVaryColor) {
                legendType = 1;
            }
        }        
        return legendType;
    }

    /**
     * Vary Color에 대응하기 위해 Trend Line의 Legend text를 반환한다.
     */
    public static String getTrendLineLegendText(RootView rootView, SerAuxTrendRec rec, int serIndex) {
        String s = "";
        // Type 0 picks name 1 when order is 1 and name 0 otherwise. Types 1 to 3 map to names 2 to
        // 4, and type 4 fills PERIOD in name 5 with the order. Any other type leaves s empty.
        switch(rec.type) {
            case 0:
                if(rec.order == 0x01) {
                    s = ItemNameResourceManager.trendLineNames[1];
                } else {
                    s = ItemNameResourceManager.trendLineNames[0];
                }
                break;
            case 1:
                s = ItemNameResourceManager.trendLineNames[2];
                break;
            case 2:
                s = ItemNameResourceManager.trendLineNames[3];
                break;
            case 3:
                s = ItemNameResourceManager.trendLineNames[4];
                break;
            case 4:
                String period = String.valueOf(rec.order);
                // not translatable
                s = MacroManager.replaceExpandMacro(ItemNameResourceManager.trendLineNames[5], 
                        "PERIOD", period);
                break;
            default:
                break;
        }
        
        // The series text is appended for every type, so an unknown type yields just " (text)".
        String seriesText = rootView.getSeriesTextAt(serIndex, true);
        // everytime append series text for vary color
        s = s + " (" + seriesText + ")";
        return s;
    }
    
    /**
     * Returns values with absolute value 1 or more unchanged. Smaller values are rounded half-even
     * to the decimal place of base's leading digit. For base 0.05, floor(log10) is -2, so 0.123
     * becomes 0.12. For base 250 the scale is -2, so 0.7 rounds to 0.
     */
    public static final double makeSmallNumberDigitConsistent(double to, double base) {
        double toDouble = to;
        
        if(!(Math.abs(to) >= 1.0)) {
            int fromIntegerDigit = (int)Math.floor(Math.log10(base));
            BigDecimal bFrom = new BigDecimal(to);
            toDouble = bFrom.setScale(-fromIntegerDigit, RoundingMode.HALF_EVEN).doubleValue(); 
        }
        return toDouble;        
    }
    
    /**
     * A time scale ignores formatId and picks a cached date format by baseUnit: 0 for day, 1 for
     * month, any other value for year. Otherwise the format comes from the format manager.
     */
    public static String getDisplayString(int formatId, double value, boolean bTimeScale, AbstractNode node, short baseUnit) {
        Format dataFormat = null;
        RootView rootView = node.getRootView();
        FormatStrMgr formatManager = rootView.getFormatStrMgr();
        CVFormatHandler formatHandler = rootView.getFormatHandler();
        
        // 날짜 형태는 그때그때마다 생성하기보다 사전에 생성한다. 
        synchronized(CVChartUtils.class) {
            if (FORMAT_DAY == null) {
                FORMAT_DAY = new Format("yy-mm-dd", formatHandler.parseRawFormatHandleException("yy-mm-dd"));
                FORMAT_MONTH = new Format("yyyy-mm", formatHandler.parseRawFormatHandleException("yyyy-mm"));
                FORMAT_YEAR = new Format("yyyy", formatHandler.parseRawFormatHandleException("yyyy"));
            }
        }
        // 이상한 format string일 경우 General 형태로 표시한다. 
        if (formatManager.getCount() - 1 < formatId) {
            formatId = 0;
        }
        
        if (bTimeScale) {
            // 현재 yy-mm-dd를 사용한다. 추가할 때 확인해야 한다. 
            switch (baseUnit) {
                case 0:
                    dataFormat = FORMAT_DAY;
                    break;
                case 1:
                    dataFormat = FORMAT_MONTH;
                    break;
                default:
                    dataFormat = FORMAT_YEAR;
                    break;
            }
        } else {
            dataFormat = (Format)formatManager.get(formatId);
        }
        // A null result from the handler becomes "".
        char[] chars = formatHandler.format(dataFormat.m_compiledFormat, value, rootView.is1904Date());
        
        return (chars == null) ? "" : new String(chars); 
    }
    
    public static void checkDataSeriesCount(ChartDoc chartDoc)
            throws InsufficientBubbleDataException, InsufficientSurfaceDataException {
        // Only the first format item of the first chart group decides which check applies.
        ChartFormatDoc chartFormat = chartDoc.getChartGroupAt(0).getChartFormatItemAt(0);
        int seriesCount = chartDoc.getDataSeriesCount();

        if ( chartFormat.isSurfaceChart() ) {
            if ( seriesCount < 2 )
                throw new InsufficientSurfaceDataException();

        } else if ( chartFormat.isBubbleChart() ) {
            if ( seriesCount <= 0 )
                throw new InsufficientBubbleDataException();

            // A single bubble series fails when the reference type of its bubble size record is 1.
            if ( seriesCount == 1 ) {
                SeriesDoc s = chartDoc.getDataSeriesAt(0);
                if ( s.bubbleSizeAIRec.refType == 1 )
                    throw new InsufficientBubbleDataException();
            }
        }
    }

    /** X축 범위와 크기에 대한 데이터가 시리즈별로 나뉘어져있을때는 같이 붙인다. */
    public static void buildAutoBubbleRanges(ChartDoc chartDoc)
            throws InsufficientBubbleDataException {

        int sCnt = chartDoc.getDataSeriesList().size();

        // With fewer than two series, only that series is checked. If it has no bubble sizes, it
        // takes a copy of its category reference as sizes. If it also lacks categories, or no
        // series exists, the method throws.
        if ( sCnt < 2 ) {
            SeriesDoc s = chartDoc.getDataSeriesAt(0);

            if ( s != null ) {
                if ( s.bubbleSizeAIRec.formula == null ) {
                    if ( s.seriesCategoryAIRec.formula == null ) {
                        // X 값과 반지름값 모두 없다.
                        throw new InsufficientBubbleDataException();
                    }

                    // The reference is cloned so that setting linkID to 3 leaves the category
                    // record untouched.
                    AIRec axis = (AIRec) s.seriesCategoryAIRec.clone();
                    s.seriesRec.bubbleCount = s.seriesRec.valueCount;
                    axis.linkID = 3;
                    s.bubbleSizeAIRec = axis;
                }
            } else {
                throw new InsufficientBubbleDataException();
            }

            return;
        }

        ArrayList ignores = new ArrayList();

        // Series are paired: each even index takes the values of the next series as its bubble
        // sizes. With 5 series, 0 takes 1 and 2 takes 3, while 4 has no partner and keeps its own
        // sizes.
        for ( int i = 0, seriesNum = 0; i < sCnt; i++ ) {
            SeriesDoc s = chartDoc.getDataSeriesAt(i);

            if ( (i % 2) == 0 ) {
                SeriesDoc nextS = null;

                AIRec axis;
                if ( i+1 <= sCnt-1 ) {
                    nextS = chartDoc.getDataSeriesAt(i+1);

                    // The value record itself is reused, so linkID 3 is also set on nextS, which
                    // is removed below.
                    axis = nextS.seriesValueAIRec;
                    axis.linkID = 3;
                    axis.refType = nextS.seriesValueAIRec.refType;
                    s.bubbleSizeAIRec = axis;

                    s.seriesRec.bubbleType = nextS.seriesRec.valueType;
                    s.seriesRec.bubbleCount = nextS.seriesRec.valueCount;

                    ignores.add(nextS);
                }

                // 시리즈 번호를 고쳐준다.
                s.seriesFormat.seriesPointNumber.m_sSeriesNumber = (short)(seriesNum++);
            }
        }

        // Partners are removed only after the loop so that getDataSeriesAt indexes do not shift
        // during pairing.
        for (int i = 0, cnt = ignores.size(); i < cnt; i++) 
            chartDoc.removeDataSeries((SeriesDoc)ignores.get(i));
    }
}
