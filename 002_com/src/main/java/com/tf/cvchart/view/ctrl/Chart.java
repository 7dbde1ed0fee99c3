/*
 * Acts as the root controller node of a chart's view tree and is painted by a ChartView. The
 * constructor installs a formula handler on the chart document. loadChildren then rebuilds the
 * children: the Context node always, a chart-title TextFrame when the title conditions hold, and a
 * Legend when the document has one. Each child's position is recorded so the getters can find it
 * later. loadChildren also records the default font index that changeFontSizeScale scales from.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.CVChartFormulaHandler;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.util.ChartTypeParser;
import com.tf.cvchart.view.ChartView;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartViewPainter;
import com.tf.cvchart.view.ctrl.util.IChartFontResizable;
import com.tf.drawing.IDrawingContainer;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFontMgr;

public final class Chart extends CompositeNode implements IChartFontResizable {

    /**
     * This is the default-text font index captured by loadChildren. changeFontSizeScale always
     * scales from this stored value, not from the document's current index, so repeated calls
     * between loads do not compound.
     */
    private short fontIndex;

    /** 이 차트 객체에 대한 IDrawingContainer 객체 레퍼런스. */
    public IDrawingContainer dgContainer;
    
    /** 이 차트가 속한 시트. */
    public ASheet homeSheet;

    public ChartViewPainter<?> parent;

    /**
     * Holds the chart type code parsed from the chart document on each loadChildren.
     */
    private byte excelType;

    // 뷰 트리의 child에서의 인덱스를 저장
    private int indexOfLegend, indexOfChartTitle;
    /**
     * All three indexes stay -1 until loadChildren adds the matching child, and the getters pass
     * them to getChild unchanged.
     */
    private int indexOfContext;

    /**
     * cellSheet must not be null, because its book is used to create the formula handler.
     */
    public Chart(Node m, IDrawingContainer dg, ASheet cellSheet, ChartViewPainter<?> parent) {
        super(m, null);
        dgContainer = dg;
        this.parent = parent;
        this.homeSheet = cellSheet;
        painter = new ChartView(this);

        indexOfLegend = -1;
        indexOfChartTitle = indexOfContext = -1;
        // The formula handler, bound to the sheet's book, is set on the model before any children
        // are loaded.
        getChartDoc().parser = new CVChartFormulaHandler(cellSheet.getBook());
    }
    
    /**
     * With no chart groups the chart is empty. With exactly one group it defers to that group's
     * getGroupCount(true). With several groups it is empty only when the document has no data
     * series.
     */
    public final boolean isNullChart() {
        return getContext().getGroups().getChildCount() == 0 ? true :
            getContext().getGroups().getChildCount() == 1 ?
                ((AxisGroup)getContext().getGroups().getChild(0)).getGroupCount(true) == 0 : getChartDoc().getDataSeriesCount() == 0;
    }
    
    public final TextFrame getChartTitle() {
        return (TextFrame) getChild(indexOfChartTitle);
    }

    /** 범례 노드 반환. 없으면 null. */
    public final Legend getLegend() {
        return (Legend) getChild(indexOfLegend);
    }

    /** Context 노드 반환. */
    public final Context getContext() {
        return (Context) getChild(indexOfContext);
    }

    /** 모든 자식 노드의 인덱스 값을 리셋한다. (invalid한 값 셋팅). */
    public final void resetAllIndex() {
        indexOfContext = indexOfChartTitle = indexOfLegend = -1;
    }
    
    public final ChartDoc getChartDoc(){
        return (ChartDoc)model;
    }
    
    public final ABook getHomeBook(){
        return homeSheet.getBook();
    }

    /** {@inheritDoc} */
    public final void loadChildren() {
        // Children and indexes are cleared first, so a reload never leaves indexes pointing into
        // the old child list.
        removeAll();
        resetAllIndex();

        excelType = ChartTypeParser.parse(getChartDoc());

        ChartDoc chartDoc = getChartDoc();

        // Context is always added, so after loadChildren both getContext and isNullChart have a
        // child to read. The title and the legend are optional.
        indexOfContext = addAndLoadChildren(new Context(chartDoc, this));

        // Reads series text 0 from the root view. It is used below as the fallback evidence that a
        // title exists.
        String chartTitle = parent.getSeriesTextAt(0, true);

        /** 우선 TextRec이 있는지부터 체크한다. (isTextExist())
          * 그 후 TextInfo가 SeriesIndex(Chart Title)을 나타내는지 체크한다. (isChartTitle()) */
        boolean hasTitle = TextDoc.isTextExist(chartDoc.chartTitle) && ObjectLinkRec.isChartTitle(chartDoc.chartTitle.attachedInfo) ? true:
                                chartDoc.chartTitle != null && ObjectLinkRec.isChartTitle(chartDoc.chartTitle.attachedInfo) &&
                                chartDoc.chartTitle.textRec != null && !(chartDoc.chartTitle.textRec.isAutoTextDeleted) && chartTitle != null && !chartTitle.equals("");
        
        // A title node is built when the title text exists and links to the chart title. Failing
        // that, it is built when the title links to the chart title, has a text record whose auto
        // text was not deleted, and series text 0 is non-empty.
        if(hasTitle) {
            TextDoc textDoc = chartDoc.chartTitle;
            // With exactly one data series, the title gets that series' text as its series text
            // record.
            if(chartDoc.getDataSeriesCount() == 1) {
                textDoc.seriesTextRec = new SeriesTextRec(getRootView().getSeriesTextAt(0, true));                
            }
                
            TextFrame newTextFrameNode = new TextFrame(textDoc, this);
            newTextFrameNode.m_usage = 6;
            newTextFrameNode.calcTextInfo();
            indexOfChartTitle = add(newTextFrameNode);
        }

        LegendDoc legendDoc = chartDoc.getLegendDoc();
        if (legendDoc != null)
            indexOfLegend = addAndLoadChildren(new Legend(legendDoc, this));

        // Stores the base index that changeFontSizeScale scales from.
        fontIndex = chartDoc.defaultText.getDefaultFontIndex();
    }
    
    public final void changeFontSizeScale(CellFontMgr fontmgr, float scaleValue) {
        ChartDoc doc = getChartDoc();
        // Scaling applies only when the default text's font index is marked auto-scaling;
        // otherwise the call changes nothing.
        if (getChartDoc().defaultText.textDoc.fontIndex.isAutoScaling) {
            doc.getDefaultText().fontIndex.fontIndex = fontmgr.changeFontSize(fontIndex, scaleValue);
        }
    }
    
    public final Double[] getSeriesDataAt(int seriesIndex){
        return getChartDoc().getSeriesDataAt(seriesIndex);
    }

    public final RootView getRootView() {
        return parent;
    }
}
