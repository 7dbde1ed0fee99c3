/*
 * Computes the size and position of a chart's legend and of each entry inside it. doLayout runs
 * first: for a surface chart it formats the value axis and, for legend type 2, rebuilds the
 * entries as value bands. It then calls calcAutoLegendSize, which sizes the keys, the entries and
 * the legend box. adjustLayout runs afterwards because it reads legend.width and legend.height to
 * place the legend by its docked position. It then calls calcPositionLegendEntries, which lays the
 * entries out from the entry sizes and entryTextBounds that calcAutoLegendSize stored, so the two
 * methods must keep the same spacing rules.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.DataTable;
import com.tf.cvchart.view.ctrl.GroupOfLegendEntry;
import com.tf.cvchart.view.ctrl.Legend;
import com.tf.cvchart.view.ctrl.LegendEntry;
import com.tf.cvchart.view.ctrl.LegendEntryKey;
import com.tf.cvchart.view.ctrl.PlotArea;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

import java.awt.Rectangle;

/**
 * the default legend layout class
 */

public class DefaultLegendLayout extends AbstractSubPartyLayout{
	
    
    public DefaultLegendLayout(ChartLayouter layouter) {
        super(layouter);
    }

    /**
     * Positions the Legend Object.
     * @param chart
     */
    public void adjustLayout(Chart chart) {
        // With no legend there is nothing to place, and the entries are left untouched.
        Legend legend = chart.getLegend();
        if(legend==null)
            return;
        int x=0;
        int y=0;
        LegendDoc legendDoc = (LegendDoc)legend.model;
        // The legend is aligned against the plot area of the first axis group; its drawn origin is
        // its x and y plus its offsets.
        PlotArea plotArea = chart.getContext().getGroupViewAt(0).getPlotArea();
		int xPos = plotArea.x + plotArea.getXOffset();
		int yPos = plotArea.y + plotArea.getYOffset();
        
		// The padding is the margin kept from the chart edges; a position that comes closer than
		// this to an edge falls back to centring on the whole chart.
		int padding = getPadding(5);
		
        int legendW = legend.width;
        int legendH = legend.height;        
        
        int chartW = chart.width;
        int chartH = chart.height;  
        
        // Each case works out the legend's top-left corner in chart coordinates; any position
        // value without a case leaves the legend at 0,0.
        switch(legend.getDockedPosition()) {
        case 0: 
                    // The legend is centred under the plot area: with plot x 50, offset 10, width
                    // 300 and legend width 100, x is 60 + (300 - 100) / 2 = 160.
                    x = xPos + ((plotArea.width - legendW) / 2);  
                    // The legend sits against the chart bottom, less the bottom margin, and one
                    // extra pixel keeps its last row inside the chart.
                    y = chartH-calcLegendBottomMargin()-legendH-1;
                    if(x < padding || x+legendW > chartW-padding)
                    	x = (chartW - legendW) / 2;
                    break;
        case 1:
            // The legend is placed at the chart's right edge and, below, under the chart title
            // when there is one.
            x = chartW-(calcLegendLeftMargin()+legendW)-1;
            if(isExistChartTitle(chart)){
            	int chartTitleTopMargin = calcChartTitleTopMargin(chart);
            	y = chartTitleTopMargin + chart.getChartTitle().height + calcLegendTopMargin(chart);
            }else{
            	y = calcLegendTopMargin(chart);
            }

            // If the title-based y would push the legend within padding of the top or bottom edge,
            // it is centred vertically on the chart instead.
            if(y < padding || y+legendH > chartH-padding)
            	y = (chartH - legendH) / 2;
            break;
        case 2:
            x = xPos + ((plotArea.width - legendW) / 2);
            if(isExistChartTitle(chart)){
            	int chartTitleTopMargin = calcChartTitleTopMargin(chart);
            	y = chartTitleTopMargin + chart.getChartTitle().height + calcLegendTopMargin(chart) ;
            }else{
            	y = calcLegendTopMargin(chart);
            }
            
            if(x < padding || x+legendW > chartW-padding)
            	x = (chartW - legendW) / 2;
            break;
        case 3:
            x = chartW-(calcLegendRightMargin()+legendW)-1;
            // The legend is vertically centred on the plot area, then falls back to the chart's
            // centre if it would cross the padding band.
            y = yPos + (plotArea.height - legendH)/2;
            if(y < padding || y+legendH > chartH-padding)
            	y = (chartH - legendH) / 2;
            break;
        case 7:
           	// The stored position is in 4000ths of the chart size: x 2000 on a chart 400 wide
           	// gives 200, which is used directly as the left edge.
           	int legendCenterX = (int)(legendDoc.position.x * chartW / 4000f);
           	int legendCenterY = (int)(legendDoc.position.y * chartH / 4000f);
       		x = Math.max(legendCenterX, padding);
       		y = Math.max(legendCenterY, padding);
			// When the legend reaches the right or bottom edge, it is pulled back by a single
			// padding rather than clamped to fit.
			if(x + legendW >= chartW)
				x -= padding;
			if(y + legendH >= chartH)
				y -= padding;
            break;
        case 4:
           	x = calcLegendLeftMargin();
           	// The legend sits at the left margin, centred vertically on the plot area, with the
           	// same fallback as the other docked cases.
           	y = yPos + (plotArea.height - legendH) / 2;
           	if(y < padding || y+legendH > chartH-padding)
            	y = (chartH - legendH) / 2;
            break;           
        }
        // The legend's own location is set before its entries are laid out, and that layout then
        // wraps entries against legend.width.
        legend.setLocation(x, y);
        calcPositionLegendEntries(legend);
    }
    
    
    /**
     * sets legend size
     * 
     * @param chart
     */
    public void doLayout(Chart chart) {
    	if(chart.getLegend() == null)
    		return;
    	
        // Surface charts format their value axis here so that the axis labels, and the bands built
        // from them, exist before the legend is sized.
        if (isSurfaceChart(chart)) {
            Axis axis = chart.getContext().getGroupViewAt(0).getAxis((byte) 1);
            axis.createAxisScaleManager();
            axis.axisScaleManager.formatLogicalAxis();
            AxisGroup aG = chart.getContext().getGroupViewAt(0);
            // Group counts minus one give the number of cells along each side; a zero is raised to
            // 1 to avoid dividing by zero.
            int median = aG.getGroupCount(false) - 1;
            if(median == 0)
            	median = 1;
            int median2 = aG.getGroupCount(true) - 1;
            // median2 is the value-side group count minus one and is raised to 1 when zero,
            // like median just above.
            if(median2 == 0)
            	median2 = 1;
            // Each cell is made square. For a chart 600 by 300 with 3 and 2 cells, the side is
            // min(200, 150) = 150, which gives lengths of 450 and 300.
            int sideLength = Math.min(chart.width/median, chart.height/median2);
            median = sideLength * median;
            median2 = sideLength * median2;
            // With a ratio of 1.5, which is not above 3, the shorter length of 300 is kept, and
            // half of it (150) goes to the label calculation.
            double xyRatio = (median >= median2) ? ((double) median / median2) : ((double) median2 / median);
            if (xyRatio > 3) {
                median = (median + median2) / 2;
            } else {
                median = Math.min(median, median2);
            }
            DefaultGroupsLayout.calcAxisLabels(axis, false, median / 2);
            GroupOfLegendEntry legendEntries = chart.getLegend().getLegendEntries();
            // For legend type 2 the existing entries are discarded, and one entry is built for
            // each major-unit band of the value axis.
            if (((Legend) legendEntries.parent).legendType == 2) {
                legendEntries.removeAll();
                RootView rootView = legendEntries.getRootView();
                Chart chartCreator = rootView.getChartController();
                rootView.getChartHomeSheet().getBook();
                Axis va = chartCreator.getContext().getGroupViewAt(0).getAxis((byte) 1);
                double front = va.min;
                double last = va.max;
                double majorUnit = va.majorUnit;
                short format = va.getFormatIndex();
        		// Starting from min 0, max 100 and a major unit of 20, totalIndex begins at 5 - 1
        		// = 4, so the five bands get series indices 4 down to 0.
        		int totalIndex = (int) (Math.abs(last - front) / majorUnit) - 1;
                if (totalIndex <= 0)
                    totalIndex = 1;
                SeriesDoc seriesDoc = ((ChartDoc) chartCreator.model).getDataSeriesAt(0);
                IndexedDataSeriesDoc indexedSeriesDoc;
    			if (!va.isReversePlotOrder()) {
    				// the lower bound stays fixed while the upper bound walks down
    				for (double index = front + majorUnit; last >= index; ) {
    					indexedSeriesDoc = new IndexedDataSeriesDoc(legendEntries
    							.getRootView().getChartDoc(), totalIndex, seriesDoc );
    					final LegendEntry entry = legendEntries
    							.createLegendEntryView(totalIndex,
    									indexedSeriesDoc, legendEntries
    											.createSurfaceEntryText(
    													CVChartUtils.makeSmallNumberDigitConsistent(last - majorUnit, majorUnit),
    													CVChartUtils.makeSmallNumberDigitConsistent(last, majorUnit),
    													format, va.isDateAxis(),
    													va.unitsOfMinor));
    					legendEntries.add(entry);
    					// legend entries need to be loaded after it is added into
    					// its parent object
    					entry.loadChildren();
    					last = last - majorUnit;
    					--totalIndex;
    				}
    			} else {
    				// When the plot order is reversed, the bands are listed from the lowest (0-20)
    				// up, while the indices still count down from totalIndex.
    				for (double index = front + majorUnit; index <= last; index += majorUnit) {
    					indexedSeriesDoc = new IndexedDataSeriesDoc(legendEntries.getRootView().getChartDoc(), totalIndex, seriesDoc);
    					final LegendEntry entry = legendEntries.createLegendEntryView(totalIndex, indexedSeriesDoc, 
    							legendEntries.createSurfaceEntryText(
    									CVChartUtils.makeSmallNumberDigitConsistent(index - majorUnit, majorUnit),
    									CVChartUtils.makeSmallNumberDigitConsistent(index, majorUnit),
    									format, va.isDateAxis(),
    									va.unitsOfMinor));

    					legendEntries.add(entry);
    					// legend entries need to be loaded after it is added into its parent object
    					entry.loadChildren();
    					--totalIndex;
    				}
                }
    		}
        }
        
        // Sizing is skipped when there are no entries, so an empty legend keeps its previous
        // bounds.
        if(chart.getLegend().getLegendEntries().getChildCount() > 0)
        calcAutoLegendSize(chart.getLegend(), false);
    }
    
    /**
     * calculates auto legend's with and height
     * 
     * @param legend
     * @param isLayoutDataTable
     */
    protected final void calcAutoLegendSize(Legend legend, boolean isLayoutDataTable) {
    	// for setting legend key size.
        int maxLegendKeySize = findMaxAscentInLegendEntry(legend);
        Rectangle legendKeyBounds = new Rectangle(maxLegendKeySize,
                maxLegendKeySize);
        GroupOfLegendEntry floatingCell = legend.getLegendEntries();
        int count = floatingCell.getChildCount();
        boolean isSpecialLegendKey = true;
        for (int idx = 0; idx < count; idx++) {
            LegendEntry entry = (LegendEntry) floatingCell
                    .getChild(idx);
            LegendEntryKey legendEntryKey = entry.getEntryKeyView();
            if (null != legendEntryKey) {
                if (legendEntryKey.m_keyType == 1
                        || legendEntryKey.m_keyType == 3) {
                    isSpecialLegendKey = false;
                    break;
                }
            }
        }
        // key types 1 and 3 get a key twice as wide as it is high
		if(!isSpecialLegendKey) {
			legendKeyBounds.width = maxLegendKeySize * 2;
		}
		// Every key gets the same bounds, so keys line up whatever their entry's font.
		GroupOfLegendEntry floatingCell2 = legend.getLegendEntries();
		int count2 = floatingCell2.getChildCount();
		for (int idx = 0; idx < count2; idx++) {
			LegendEntry entry = (LegendEntry) floatingCell2.getChild(idx);
			LegendEntryKey legendEntryKey = entry.getEntryKeyView();
			if (null != legendEntryKey) {
                legendEntryKey.setBounds(legendKeyBounds);
                
            }
        }

        
		// for setting legend entries' size.
		GroupOfLegendEntry floatingCell3 = legend.getLegendEntries();
		// The horizontal gap is half the key size and the vertical gap a third of it; with a key
		// size of 10, that is 5 and 3.
		int childCount = getEntryWidthPadding(legend);
		int childCount2 = findMaxAscentInLegendEntry(legend) / 3;
		int count3 = floatingCell3.getChildCount();
		Rectangle textBaseBounds = new Rectangle();
        Chart chart = legend.getRootView().getChartController();
        for (int idx = 0; idx < count3; idx++) {
			LegendEntry entry = (LegendEntry) floatingCell3.getChild(idx);
			AbstractNode legendEntryKey = entry.getEntryKeyView();
			Rectangle textBounds = getTextBounds(entry, entry.getFontIndex(), entry.entryText);
			// The text bounds are passed to wrapWidth together with the largest bounds this legend
			// may take.
			wrapWidth(
                    textBounds,
                    MaxBounds.getMaxLegendBounds(chart,(Legend)entry.parent.parent));
            textBounds.width += 2;
            textBaseBounds.setBounds(textBounds);
            int entryW = textBaseBounds.width;
			// An entry's width is text + 2 plus two gaps without a key, or three gaps plus the key
			// width with one. With text 60x14 and a key 20 wide, the entry is 62 + 15 + 20 = 97 by
			// 14 + 3 = 17.
			int entryH = legendEntryKey == null ? childCount * 2 : childCount * 3;
			entryW += entryH;
			entryW += legendEntryKey == null ? 0 : legendEntryKey.width;
			entryH = textBaseBounds.height + childCount2;
			textBaseBounds.setSize(entryW, entryH);
			entry.setBounds(textBaseBounds);
			// The text rectangle is kept on the entry so that calcPositionLegendEntries can place
			// it later.
			entry.entryTextBounds.setBounds(textBounds);
		}

		// For setting legend'a size.
		GroupOfLegendEntry floatingCell4 = legend.getLegendEntries();
		Rectangle legendBounds = new Rectangle();
		Rectangle maxBounds;
        if (isLayoutDataTable) {
            // When laying out inside a data table, the limit comes from the chart three parents up
            // rather than from the legend's own limit.
            maxBounds = MaxBounds.getDataTableBounds((Chart) legend.parent.parent.parent);
        } else {
            maxBounds = MaxBounds.getMaxLegendBounds((Chart) legend.parent, legend);
        }
        // A horizontal legend starts as one row: its width is the sum of entry widths and its
        // height the tallest entry.
        if (isLegendHorizontal(legend)) {
			legendBounds.width = getEntryTotalLength(floatingCell4, true);
			legendBounds.height = getMaxEntryLength(floatingCell4, false);
			// The entries are split into rows. A new row starts when the running width has already
			// reached the limit, so a row can overshoot, and the later clamp trims it.
			if (maxBounds.width < legendBounds.width) {
			int count4 = floatingCell4.getChildCount();
			int width = 0;
			int width2 = 0;
			int height = 0;
			legendBounds = new Rectangle();
			if (count4 != 0) {
				height = ((LegendEntry) floatingCell4.getChild(0)).height;
				int height2 = 0;
				for (int idx = 0; idx < count4; idx++) {
					LegendEntry entry = (LegendEntry) floatingCell4.getChild(idx);
					if (height2 < entry.height) {
						height2 = entry.height;
					}
					// With a limit of 200 and entries 90 wide, the first three share a row
					// (running width 270); the fourth starts a second row, giving a width of 270
					// clamped to 200.
					if (width < maxBounds.width) {
						width += entry.width;
					} else {
						if (width2 < width) {
							width2 = width;
						}
						width = entry.width;
						height += height2;
						height2 = 0;
					}
				}
                height += height2;
				legendBounds.width = (width2 >= width) ? width2 : width;
				legendBounds.height = height;
				if (maxBounds.height < legendBounds.height) {
					legendBounds.height = maxBounds.height;
                }
				if (maxBounds.width < legendBounds.width) {
					legendBounds.width = maxBounds.width;
                }
			}
			}
		} else {
		    legendBounds.width = getMaxEntryLength(floatingCell4, true);
            // A vertical legend is as wide as its widest entry and as tall as all the entries
            // stacked, capped at the limit height.
            legendBounds.height = Math.min(maxBounds.height, getEntryTotalLength(floatingCell4, false));
		}
		legend.setBounds(legendBounds);
    }
    
    /**
     * check whether if legend is horizontal or not
     * @param legend
     * @return   true for horizontal; false for vertical
     */
    protected static boolean isLegendHorizontal(Legend legend) {
    	boolean b = false;
    	byte position = legend.getDockedPosition();
		// A legend inside a data table is always treated as vertical.
		if (legend.parent instanceof DataTable) {
		} else {
			// Positions 0 and 2 are horizontal; position 7 is horizontal only when the isMaskValue
			// test on the legend flags is false.
			b = position == 0
					|| position == 2
					|| (position == 7 && !CVDocChartMathUtils
							.isMaskValue(legend.getLegendDoc().legend.m_grbit,
									(short) 16, 4));
			// A position-7 legend is still made vertical when its stored width, converted from
			// points to pixels, is less than twice the widest entry.
			b = position == 7
					&& CVUnitConverter.twipToPixel(CVUnitConverter
							.pointToTwip(((LegendDoc) legend.model)
									.position.width)) < getMaxEntryLength(
							legend.getLegendEntries(), true) * 2 ? false : b;
        }
        return b;
    }
    

    /**
     * Returns 0 when there are no entries; otherwise it returns the largest entry width or height.
     */
    private static int getMaxEntryLength(GroupOfLegendEntry groupOfLegendEntry, boolean isWidth) {
        int childCount = groupOfLegendEntry.getChildCount();
        int maxLen = 0;
        for (int idx = 0; idx < childCount; idx++) {
            int tmpLen;
            if (isWidth)
                tmpLen = ((LegendEntry) groupOfLegendEntry.getChild(idx)).width;
            else
                tmpLen = ((LegendEntry) groupOfLegendEntry.getChild(idx)).height;

            maxLen = (maxLen <= tmpLen) ? tmpLen : maxLen;
        }
        return maxLen;
    }

    /**
     * Adds up the widths or heights of all entries, giving 0 when there are none.
     */
    private static int getEntryTotalLength(GroupOfLegendEntry groupOfLegendEntry, boolean isWidth) {
        int childCount = groupOfLegendEntry.getChildCount();
        int totalLen = 0;
        for (int idx = 0; idx < childCount; idx++) {
            if (isWidth)
                totalLen += ((LegendEntry) groupOfLegendEntry.getChild(idx)).width;
            else
                totalLen += ((LegendEntry) groupOfLegendEntry.getChild(idx)).height;
        }
        return totalLen;
    }
    
    private int getEntryWidthPadding(Legend legend) {
    	int maxAscentInLegendEntry = findMaxAscentInLegendEntry(legend);
		return maxAscentInLegendEntry / 2;
	}   
    
    private static int findMaxAscentInLegendEntry(Legend legend) {
    	GroupOfLegendEntry floatingCell = legend.getLegendEntries();
        int maxLegendKeySize = 0;
        int LegendKeySize;
        int count = floatingCell.getChildCount();
        ChartGraphics graphics = legend.getRootView().getChartGraphics();
        for (int i = 0; i < count; i++){
        	short width = ((LegendEntry)floatingCell.getChild(i)).getFontIndex();
        	LegendKeySize = getLegendKeySize(graphics, width);
            maxLegendKeySize = maxLegendKeySize < LegendKeySize ? LegendKeySize : maxLegendKeySize;
        }
		return maxLegendKeySize;
	}
    
    protected static int getLegendKeySize(ChartGraphics<?> graphics, short font){
        // The key is 0.63 of the font ascent, scaled by the zoom ratio and rounded to whole
        // pixels.
        return Math.round(graphics.getFontMetrics(font).getAscent() * 0.63f * graphics.getZoomRatio());
    }    

    /**
     * positions legend entries
     * 
     * @param legend
     */
    protected final void calcPositionLegendEntries(Legend legend) {
    	GroupOfLegendEntry floatingCell = legend.getLegendEntries();
		int count = floatingCell.getChildCount();
		// This uses the same half-key gap as calcAutoLegendSize, so the key and text fit the
		// widths computed there.
		int padding = getEntryWidthPadding(legend);
		int px = 0, py = 0, maxw = 0, maxh = 0;
		boolean horizon = isLegendHorizontal(legend);
		maxh = 0; 
        for (int idx = 0; idx < count; idx++) {
        	Rectangle textBounds;
        	AbstractNode legendKey;
            LegendEntry entry = (LegendEntry)floatingCell.getChild(idx);
            legendKey = entry.getEntryKeyView();
            textBounds = entry.entryTextBounds;
            // Entries are placed in the legend's coordinates starting at 0,0, while each key is
            // placed relative to its own entry.
            entry.setLocation(px, py);
            if (legendKey != null){
                legendKey.setLocation(padding, (entry.height-legendKey.height)/2);
            }
			// The text goes after one gap, or after gap, key and gap when there is a key. It is
			// vertically centred in the entry and uses the legend's coordinates, not the entry's.
			textBounds.setLocation(px + padding + (legendKey == null ? 0: legendKey.width + padding),
					py + (entry.height - textBounds.height) / 2);
            maxw = (maxw < entry.width)? entry.width : maxw;
            maxh = (maxh < entry.height) ? entry.height : maxh;
            // In a horizontal layout, the next entry moves right. With a legend 200 wide and
            // entries 90 wide, the third would end at 270, so it drops down by the tallest entry
            // of the row and restarts at x 0.
            if(horizon && idx < count-1){ // next index
            	LegendEntry nextEntry = (LegendEntry) floatingCell.getChild(idx+1);
            	px += entry.width; 
            	if(px + nextEntry.width > legend.width){
            		py += maxh;
            		px = 0;
            		maxh = 0;
            	}                
            }else{
            	// A vertical legend, or the last entry of a horizontal one, simply advances down
            	// by the entry's height.
            	py += entry.height; 
            }
        }    	// Set position of legend entries     
    }

}
