package com.tf.chart.doc.util;

import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ISheetBounds;

/**
 * This class provides utility methods of chart Data Range in Calc document.
 */
public final class CalcChartUtils {
    /**
     * This method tries to make only one CVRegion for chart data range. If there is only one range that includes
     * series data range, text data range and label data range, this method returns only one CVRegion object that has
     * only one CVRange object. If the range has multiple CVRange objects, this may return null.
     * 
     * @return null if the range have multiple ranges or there is not a range property in the chart.
     */
    public static CVRegion makeOneRegionHadOneRange(CVCalcChartDoc chartDoc) {
        // get data region
        CVRegion[] seriesRanges = chartDoc.getSeriesDataRange();
        CVRegion[] labelRanges = chartDoc.getXLabelsRange();
        // get text data region
        CVRegion[] textRanges = chartDoc.getSeriesTextRange();
        
        /*
         * There are ranges for X values of Bubble as like by below. [chart] serDataRange serXLabelsRange=0 [xValRange]=$Sheet3.$B$5:$E$5
         * [yValRange]=$Sheet3.$B$6:$E$6 [bubbleSizeRange]=$Sheet3.$B$7:$E$7
         */
        CVRegion[] bubbleSizeRanges = chartDoc.getBubbleSizeRange();

        // check that series data is correct
        if (seriesRanges != null && seriesRanges.length != chartDoc.getDataSeriesCount()) {
            // A series count that disagrees with the chart's data series count means the ranges
            // cannot be mapped one to one, so no single region is built.
            return null;
        }

        // make single region
        CVRegion[] serRangesAndBubbleRanges;
        // Bubble size ranges are appended after the series ranges so that the first entry, read
        // below for direction, is always a series range when one exists.
        if (seriesRanges != null && bubbleSizeRanges != null) {
            // serDataRange and bubbleSizeRange is exist.
            int serRangeSize = seriesRanges.length;
            int bubbRangeSize = bubbleSizeRanges.length;
            serRangesAndBubbleRanges = new CVRegion[serRangeSize + bubbRangeSize];
            for (int i = 0; i < serRangeSize; i++) {
                serRangesAndBubbleRanges[i] = seriesRanges[i];
            }
            for (int i = 0; i < bubbRangeSize; i++) {
                serRangesAndBubbleRanges[i + serRangeSize] = bubbleSizeRanges[i];
            }
        } else if (seriesRanges != null) {
            // only serDataRange exists.
            serRangesAndBubbleRanges = seriesRanges;
        } else if (bubbleSizeRanges != null) {
            // only bubbleSizeRange exists.
            serRangesAndBubbleRanges = bubbleSizeRanges;
        } else {
            // no serDataRange and bubbleSizeRange.
            serRangesAndBubbleRanges = null;
        }
        CVRegion cvRegion = null;
        if (serRangesAndBubbleRanges != null) {
            // A null from here means the ranges were on different sheets, were not aligned, or
            // were duplicated.
            cvRegion = _makeOneRegion(chartDoc.getSheet(), serRangesAndBubbleRanges);
        }

        // check series data is available.
        if (cvRegion == null) {
            return null;
        }

        boolean isVertical;

        // get first range. serDataRange can exist even if the data source is error data.
        // series data is single cell or vertical series data address.
        final CVRange ref = serRangesAndBubbleRanges[0].getRef(0);
        // With a single cell, direction cannot be read from the shape, so it is inferred from
        // where the text or label cell lies relative to it.
        if (ref.isSingleCell()) {
            if (textRanges == null && labelRanges == null) {
                // If data is single cell and has neither "text" nor "label", the direction of the series data
                // is unknown, so the data is treated as vertical.
                isVertical = true;
            } else {
                // *-------*-------...
                // | label | series (vertical)
                // |-------|-------...
                // | text | value
                // |-------|-------...
                if (textRanges != null) {
                    // Vertical only when the text cell sits in the column directly left of the
                    // data, e.g. text in column 2 and data in column 3.
                    isVertical = (ref.getCol1() - 1) == textRanges[0].getRef(0).getCol1();
                } else if ((ref.getCol1() - 1) == labelRanges[0].getRef(0).getCol1()) {
                    isVertical = false;
                } else {
                    isVertical = true;
                }
            }
        } else {
            // A one-row series means the series run across the sheet, which this code treats as
            // vertical; a multi-row block counts as horizontal.
            isVertical = ref.isSingleRow();
        }

        // check serData and text data.
        // cvRegion have serData ranges. merge the text data ranges into it.
        if (textRanges != null) {
            // both data ranges must have same number ranges.
            if (seriesRanges == null || textRanges.length != seriesRanges.length) {
                return null;
            }
            int textRangeLength = textRanges.length;
            for (int textIndex = 0; textIndex < textRangeLength; textIndex++) {
                CVRange textRefCRef = textRanges[textIndex].getRef(0);
                // each text range must lie just before the series data.
                if (isVertical) {
                    // vertical data
                    if (textRefCRef.getCol1() != (cvRegion.getMinCol(chartDoc.getSheet()) - 1)) {
                        return null;
                    }
                } else {
                    // horizontal data
                    if (textRefCRef.getRow1() != (cvRegion.getMinRow(chartDoc.getSheet()) - 1)) {
                        return null;
                    }
                }
            }

            // join series data and string data
            // make the one CVRegion. contain serData and serText.
            CVRegion strRegion = _makeOneRegion(chartDoc.getSheet(), textRanges);
            // check that they have same sheet.
            if (strRegion == null || strRegion.getXti() != cvRegion.getXti()) {
                return null;
            }
            // text data and series data have different dimension. replace dimension to the series
            // data's one.
            boolean changeRange = false;
            // Text ranges are stretched to the data's span along the series axis so the final
            // bounding box does not grow past the data.
            if (isVertical) {
                if (strRegion.getRef(0).getRowCount() != cvRegion.getRef(0).getRowCount()) {
                    changeRange = true;
                }
            } else {
                if (strRegion.getRef(0).getColCount() != cvRegion.getRef(0).getColCount()) {
                    changeRange = true;
                }
            }
            if (changeRange) {
                if (isVertical) {
                    // This mutates the range held by strRegion in place; when one text range was
                    // passed, that range may be the chart's own object.
                    strRegion.getRef(0).setRow1(cvRegion.getRef(0).getRow1());
                    strRegion.getRef(0).setRow2(cvRegion.getRef(0).getRow2());
                } else {
                    strRegion.getRef(0).setCol1(cvRegion.getRef(0).getCol1());
                    strRegion.getRef(0).setCol2(cvRegion.getRef(0).getCol2());
                }
            }
            // After this cvRegion holds two ranges and is only collapsed into one box at the end.
            cvRegion.addRange(strRegion.getRef(0));
        }
        if (labelRanges != null) {
            CVRange labelRegionRef = labelRanges[0].getRef(0);
            // check that the label range lies just before the data and that they have same sheet.
            if (((isVertical && labelRegionRef.getRow2() == (cvRegion.getMinRow(chartDoc.getSheet()) - 1))
                    || !isVertical
                    && labelRegionRef.getCol2() == (cvRegion.getMinCol(chartDoc.getSheet()) - 1))
                    && labelRanges[0].getXti() == cvRegion.getXti()) {
                // series data + label data + ser text data
                // add label ranges into cvRegion. this range contain (serData . serText . LabelRanges)
                cvRegion.addRange(labelRanges[0].getRef(0));
            } else {
                cvRegion = null;
            }
        }

        // set the one CVRange into one CVRegion.
        if (cvRegion != null && cvRegion.getRefCount() > 1) {
            // Several refs are replaced by their bounding box, e.g. data C2:E5 plus text B2:B5
            // plus label C1:E1 gives B1:E5; the top-left cell is then covered even though no
            // source range held it.
            CVRegion wholeRegion = new CVRegion(cvRegion.getXti(), cvRegion.getMinRow(chartDoc.getSheet()), cvRegion
                    .getMinCol(chartDoc.getSheet()), cvRegion.getMaxRow(), cvRegion.getMaxCol());
            wholeRegion.setAbsoluteReference(true);
            // cvRegion have multiple ranges. replace to bigger one.
            cvRegion = wholeRegion;
        }
        // return cvRegion. null or region for series ranges(contain series text, label )
        return cvRegion;
    }

    /**
     * Make one CVRegion from these ranges, if these are contiguous ranges.
     * @param sheet the bounds of the sheet
     * @param regions array of CVRegion
     * @return one CVRegion that consist of these ranges or null if these ranges are not contiguous.
     */
    private static CVRegion _makeOneRegion(ISheetBounds sheet, CVRegion[] regions) {
        // result
        CVRegion wholeRegion = null;

        // one region from the regions
        if (regions == null) {
            wholeRegion = null;
        } else if (regions.length > 1) {
            // All regions must share one sheet index; one null or mismatched entry makes the
            // result null.
            int regionsLen = regions.length;
            for (int i = 1; i < regionsLen; i++) {
                CVRegion prev = regions[i - 1];
                CVRegion cur = regions[i];

                if (prev == null || cur == null || prev.getXti() != cur.getXti()) {
                    wholeRegion = null;
                    return wholeRegion;
                }
            }

            // all regions have the same sheet index. put their first ranges into one region.
            CVRange cRefs[] = new CVRange[regions.length];
            for (int i = 0; i < regions.length; i++) {
                // Only the first range of each region is used; any further ranges in a region are
                // ignored.
                cRefs[i] = regions[i].getRef(0);
            }
            wholeRegion = new CVRegion(regions[0].getXti(), cRefs);
            wholeRegion.setAbsoluteReference(true);
        } else {
            // A single region is passed through unchanged and, holding one ref, is checked and
            // returned as is.
            wholeRegion = regions[0];
        }

        // check valid data
        boolean isParsedFlag = false;
        if (wholeRegion != null) {
            isParsedFlag = true;
            if (wholeRegion.getRefCount() >= 2) {
                int refCount = wholeRegion.getRefCount();

                CVRange cRef1 = wholeRegion.getRef(0);
                for (int i = 1; i < refCount; i++) {
                    CVRange cRef2 = wholeRegion.getRef(i);
                
                    // Neighbouring ranges must match in size or span the same columns and rows;
                    // each range is compared with the one before, not with the first.
                    if (cRef1.getRowCount() == cRef2.getRowCount() || (cRef1.getCol1() == cRef2.getCol1() && cRef1.getCol2() == cRef2.getCol2())) {
                        // have same width
                        if (cRef1.getColCount() == cRef2.getColCount() || (cRef1.getRow1() == cRef2.getRow1() && cRef1.getRow2() == cRef2.getRow2())) {
                            // have same height
                            cRef1 = cRef2;
                            continue;
                        }
                    }
                    isParsedFlag = false;
                    break;
                }

                // Two equal ranges make the input invalid, so a repeated series cannot collapse
                // silently into one box.
                for (int i = 0; i < refCount; i++) {
                    cRef1 = wholeRegion.getRef(i);
                    for (int j = 0; j < refCount; j++) {
                        if (i != j) {
                            CVRange cRef2 = wholeRegion.getRef(j);
                            if (cRef2.equals(cRef1)) {
                                isParsedFlag = false;
                                break;
                            }
                        }
                    }
                    if (!isParsedFlag) {
                        // duplicated ranges found
                        break;
                    }
                }
            }
        }
        
        if (isParsedFlag) {
            // set one range
            if (wholeRegion != null && wholeRegion.getRefCount() > 1) {
                // Valid ranges are replaced by one absolute bounding box over all of them.
                CVRegion wholeRegionTmp = new CVRegion(wholeRegion.getXti(), wholeRegion.getMinRow(sheet), wholeRegion.getMinCol(sheet),
                        wholeRegion.getMaxRow(), wholeRegion.getMaxCol());
                wholeRegionTmp.setAbsoluteReference(true);
                wholeRegion = wholeRegionTmp;
            }
        } else {
            wholeRegion = null;
        }

        return wholeRegion;
    }
}
