package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.util.ChartColorMap;
import com.tf.cvchart.view.LegendEntryKeyView;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * 범례의 각 항목의 Key를 나타낸다. 그리고 LegendEntryKeyView를 가지고 있다. 
 */
public final class LegendEntryKey extends AbstractNode {

    public byte legendType = 0; // Key가 속한 시리즈의 ChartType 이 어느 parttern에 속하는가

    // 이 LegendEntryKey가 어떤 Series에 속해 있는지.
    // parentNode가 가진 Series내에 어떤 index의 element(예를 들어 DataFormat이나 DataPoint의 index)인지.
    int keyIndex = 0;

    // 이 LegendEntryKey가 Series전체를 나타내는지 , Series내의 point를 나타내는 지  , Trend line을 나타내는 지 (예를 들어 series, dataPoint, DataLable, trendline등을 나타낸다.)
    byte usage = 0;

    boolean isEntryVaryColor = false; // 만약 ChartGroup가 VaryColor일때 point별로 색이 변할 수 있다.

    public byte m_keyType;

    public LegendEntryKey(Node n, AbstractNode p) {
        super(n, p);

        byte typeOfKey = 0;

        // 이 Key가 속한 Series의 ChartType을 가져온다.
        short groupIndex = ((IndexedDataSeriesDoc) model).m_dataSeriesDoc.chartGroupIndex.m_sChartGroupIndex;
        ChartFormatDoc chartFormatDoc = null;
        byte chartType = -1;
        
        // 추세선의 Series이면 ChartType은 -1로 남는다.
        if (((IndexedDataSeriesDoc) model).m_dataSeriesDoc.trendlineFormat == null) {
            // A series that has a trendline format keeps chartType at -1, so its key becomes type
            // 3 and its chart format is never looked up.
            chartFormatDoc = getRootView().getChartDoc().getChartFormatDoc(
                    groupIndex);
            chartType = (chartFormatDoc != null) ? chartFormatDoc.type : 0;
        }

        // Only the first chart group decides whether the chart is 3D, even when this key's series
        // belongs to another group.
        boolean is3DChart = getRootView().
                getChartDoc().getChartGroupAt(0).is3DChartGroup();
        
        // ChartType에 따라 Key의 모양을 정한다.
        switch (chartType) {
            case -1:
                typeOfKey = 3;
                break;
            case 2:
            case 3:
            case 5:
            case 9:
                // In a 3D chart these chart types keep key type 0 instead of 1.
                if (is3DChart == false)
                	typeOfKey = 1;
                break;
            case 11:
                typeOfKey = 2;
                break;
            default:
                break;
        }

        // Key type 0 and 2 take an auto fill color, 1 an auto-colored line and 3 a fixed line; see
        // getAutoColorIndex() and getAutoLineFormat().
        m_keyType = typeOfKey;
        
        // The painter is created last so the view sees m_keyType already set.
        painter = new LegendEntryKeyView(this);
    }

    /**
     * 이 LegendEntryKey와 관계 된 Series의 DataFormat을 얻는다. 개별 Entry에 대한 어트리뷰트 변경을 지원하기 위해 사용한다.
     * 
     * @return LegendEntryKey와 관계 된 Series의 DataFormat
     */
    public DataFormatDoc getGroupDataFormat() {
        ChartDoc chartDoc = (ChartDoc) getRootView().getChartController().model;
        short groupIndex = ((IndexedDataSeriesDoc) model).m_dataSeriesDoc.chartGroupIndex.m_sChartGroupIndex;
        ChartFormatDoc chartFormatDoc = chartDoc.getChartFormatDoc(groupIndex);
        // Throws NullPointerException when the group index has no chart format; the constructor
        // guards this case but this method does not.
        return chartFormatDoc.chartGroupDataFormat;
    }

    public DataFormatDoc getKeyDataFormatDoc() {
        SeriesDoc seriesDoc = ((IndexedDataSeriesDoc) model).m_dataSeriesDoc;
        DataFormatDoc dataFormatDoc = null;
        switch (legendType){
        // It return their own dataformat. It's meaningless to use parent's dataformat.
        case 1:
        case 2:
            // Legend types 1 and 2 use the format of the element at keyIndex and fall back to the
            // series format when that element has none.
            dataFormatDoc = seriesDoc.getElementFormatItemAt(keyIndex);
            if (dataFormatDoc == null)
                dataFormatDoc = seriesDoc.seriesFormat;
            break;
        default:
            // With usage 2 the parent must be a DataLabel, otherwise the cast throws; its
            // categoryIndex selects the element format.
            if(usage == 2) {
                    DataLabel dl = (DataLabel) parent;
                    dataFormatDoc = seriesDoc.getElementFormatItemAt(dl.categoryIndex);
                    if (dataFormatDoc == null)
                        dataFormatDoc = seriesDoc.seriesFormat;
                    
                } else {
                    dataFormatDoc = seriesDoc.seriesFormat;
                }
            break;
        }
        
        return dataFormatDoc;
    }

    public final int getSeriesNumber() {
    	return ((IndexedDataSeriesDoc) model).m_dataSeriesDoc.getSeriesNumber();
        
    }
    
    
    /**
     * Only key types 0 and 2 get a color index; every other type returns 0.
     */
    public final short getAutoColorIndex() {
    	short colorIndex = 0;
        switch(m_keyType) {
            case 0:
            case 2:
            	colorIndex = this.getAutoColorIndex((byte) 0);
                break;
            default:
                break;
        }
        
        return colorIndex;
    }
    
    public final LineFormat getAutoLineFormat() {
    	LineFormat lineFormat = null;
        switch(m_keyType) {
            case 1:
            {
                // Key type 1 draws a line whose color comes from the auto color with addSensor 1.
                short autoIndex = getAutoColorIndex((byte) 1);
                lineFormat = new LineFormat(
                		(short) 0, 
                		autoIndex);
            }            
                break;
            case 3:
                lineFormat = new LineFormat(
                        (short) 1, 
                        0);
                break;
            default:
                lineFormat = new LineFormat();
                break;
        }
        
        return lineFormat;
    }
    
    // Autocolor한테 보내주는 parameter
    
    public short getAutoColorIndex(byte addSensor) {
        short colorIndex = 0;

        // Usages other than 0 and 2 take the series color with no point index and vary-color
        // forced on; usages 0 and 2 pass keyIndex and the group's vary-color flag.
        if (usage != 0 && usage != 2) {
            colorIndex = (short)ChartColorMap.getDefaultColor(
                    addSensor, getSeriesNumber(), -1, true);
        } else {
            colorIndex = (short)ChartColorMap.getDefaultColor(
                    addSensor, getSeriesNumber(), keyIndex, isEntryVaryColor);
        }
        return colorIndex;
    }

}
