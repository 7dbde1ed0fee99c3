package com.tf.calc.doc.pivot;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

/**
 * Computes and caches the sheet ranges of the page, row, column and data areas of a pivot table;
 * the ranges are filled lazily and recomputed by doLayout.
 */
public final class DefaultPivotLayoutManager implements IPivotLayoutManager
{
    private CVRange pageAxisAreaView; // Multiple page field area that's shown at the view
    private CVRange pageAxisAreaData; // Multiple page field area that's stored as data
    private CVRange rowAxisArea;
    private CVRange colAxisArea;
    private CVRange dataArea;

    private PivotTableModel table;


    public DefaultPivotLayoutManager(final PivotTableModel table)
    {
        this.table = table;
    }


    /**
     * Returns the range of a multiple page field area that's shown at the view. When there is no page field and the cells of
     * that row are not empty, this method returns null.
     * 
     * @see #getPivotTableArea
     * @return the range of a multiple page field area that's shown at the view
     */
    public final CVRange getPageAxisAreaView()
    {
        if (pageAxisAreaView == null)
        {
            estimateEntireArea();
        }

        return pageAxisAreaView;
    }


    /**
     * Returns the range of a multiple page field area that's stored as data
     * 
     * @see #estimatePageArea
     * @see #getPivotTableArea
     * @return the range of a multiple page field area that's stored as data
     */
    private CVRange getPageAxisAreaData()
    {
        // Each call without a cached value recomputes the range at origin (0, 0); it is only
        // positioned on the sheet by estimateEntireArea.
        return pageAxisAreaData == null ? estimatePageArea() : pageAxisAreaData;
    }


    public final CVRegion getEachPageAreaRegion()
    {
        final int pageFieldCount = table.pageAxis.getFieldCount();

        CVRegion region = null;

        if (pageFieldCount == 0)
        {
            return null;
        }

        CVRange pageRange = getPageAxisAreaData();

        // table의 sheet는 현재 table이 표시될 Sheet를 의미 함.
        // xti값은 자기 시트의 xti값.

        int row = pageRange.getRow1();
        int col = pageRange.getCol1();

        region = new CVRegion(CVBaseUtility.getXti(table.sheet));

        PivotTableOption opt = table.tableOption;
        int pageWrapCnt = opt.getPageWarpCount();
        boolean accrossPage = opt.isAcrossPageLayout();

        // Wrap count 0 means no wrapping: one line holding all fields, which is the same as
        // wrapping at 1 in the other direction.
        if (pageWrapCnt == 0)
        {
            pageWrapCnt = 1;
            accrossPage = !accrossPage;
        }

        int winRow = row;
        int winCol = col;

        for (int i = 0; i < pageFieldCount; i++)
        {
            if (accrossPage)
            {
                // Each page field takes 3 columns: caption, value and a gap. With wrap 2 across,
                // field 3 sits at row+1, col+3.
                winRow = row + (i / pageWrapCnt);
                winCol = col + (i % pageWrapCnt) * 3;
            }
            else
            {
                winRow = row + (i % pageWrapCnt);
                winCol = col + (i / pageWrapCnt) * 3;
            }


            // Create per-page range
            
            region.addRange(new CVRange(winRow, winCol, winRow, winCol + 1));
        }

        return region;
    }


    public final int getCrowPage()
    {
        CVRange pageRange = getPageAxisAreaData();
        return pageRange != null ? pageRange.getRow2() - pageRange.getRow1() + 1 : 0;
    }


    public final int getCcolPage()
    {
        final CVRange pageRange;

        // when field does not exist
        if ((pageRange = getPageAxisAreaData()) == null)
        {
            return 0;
        }

        // Inverts the 3-columns-per-field width: a range over columns 0 to 7 holds (7-1-0)/3+1 = 3
        // fields.
        return (pageRange.getCol2() - 1 - pageRange.getCol1()) / 3 + 1;
    }


    /**
     * Returns the range of the row axis field, which is shown at the viewer
     * 
     * @see #getPivotTableArea
     * @return the range of the row axis field
     */
    public final CVRange getRowAxisArea()
    {
        if (rowAxisArea == null)
        {
            estimateEntireArea();
        }

        return rowAxisArea;
    }


    /**
     * Returns the range of the column axis field, which is shown at the viewer
     * 
     * @see #getPivotTableArea
     * @return the range of the column axis field
     */
    public final CVRange getColAxisArea()
    {
        if (colAxisArea == null)
        {
            estimateEntireArea();
        }

        return colAxisArea;
    }


    /**
     * Returns the range of the data area, which is shown at the viewer
     * 
     * @see #getPivotTableArea
     * @return the range of the data area
     */
    public final CVRange getDataArea()
    {
        if (dataArea == null)
        {
            estimateEntireArea();
        }

        // Built from the axis ranges rather than returning the cached dataArea; only the null
        // check uses the field.
        return new CVRange(colAxisArea.getRow2() + 1, colAxisArea.getCol1(), rowAxisArea
            .getRow2(), colAxisArea.getCol2());
    }


    /**
     * Returns the range of a pivot table area including the page area that's stored as data. If you don't want to return the
     * page area, use {@link #getPivotTableAreaExceptPage()}
     * 
     * @return the range of a pivot table area
     * @see #getRowAxisArea()
     * @see #getColAxisArea()
     */
    public final CVRegion getPivotTableArea()
    {
        if (rowAxisArea == null)
        {
            estimateEntireArea();
        }

        CVRegion region = new CVRegion(CVBaseUtility.getXti(table.sheet),
            getPivotTableAreaExceptPage());

        CVRange pageAxisRange = getPageAxisAreaData();

        if (pageAxisRange != null)
        {
            region.addRange(pageAxisRange);
        }

        return region;
    }


    /**
     * Returns the range of a pivot table area that' shown at the view. If you don't want to return the page area, use
     * {@link #getPivotTableAreaExceptPage()}
     * 
     * @return the range of a pivot table area
     * @see #getPageAxisAreaView()
     * @see #getRowAxisArea()
     * @see #getColAxisArea()
     */
    public final CVRegion getPivotTableAreaView()
    {
        if (rowAxisArea == null)
        {
            estimateEntireArea();
        }

        CVRegion region = new CVRegion(CVBaseUtility.getXti(table.sheet),
            getPivotTableAreaExceptPage());

        CVRange pageAxisRange = getPageAxisAreaView();

        if (pageAxisRange != null)
        {
            region.addRange(pageAxisRange);
        }

        return region;
    }


    /**
     * Returns the range which is calculated by union form the 'rowAxisArea' and the 'colAxisArea'.<br>
     * This means the whole pivot table area except for the page area. If you want to return a bigger area, use the
     * {@link #getPivotTableArea()}.
     * 
     * @see #getRowAxisArea
     * @see #getColAxisArea
     * @return the range of a pivot table area which excludes the page area
     */
    public final CVRange getPivotTableAreaExceptPage()
    {
        if (rowAxisArea == null)
        {
            estimateEntireArea();
        }

        return new CVRange(colAxisArea.getRow1(), rowAxisArea.getCol1(), rowAxisArea.getRow2(),
            colAxisArea.getCol2());
    }


    /**
     * Returns the range of the area where the data title is located at. <br>
     * Sometimes the range can be null if there is no need to display data title.
     * 
     * @return the range of the area where the data title is located at.
     */
    public final CVRange getDataTitleArea()
    {
        if (rowAxisArea == null)
        {
            estimateEntireArea();
        }

        boolean isMulti = table.dataFieldContainer.dataFields.size() >= 2; // over 2

        // data title is not necessary
        if (isMulti && table.dataFieldContainerAxis == 1
            && table.colAxis.getFieldCount() == 0)
        {
            return null;
        }

        // 피벗의 맨 컬럼위에만 생김.
        return new CVRange(colAxisArea.getRow1(), rowAxisArea.getCol1(),
            rowAxisArea.getRow1() - 1, colAxisArea.getCol1() - 1);
    }


    /**
     * Returns the range of the area where the multiple page field area is located at. The range returned of this method is true
     * data range.
     * 
     * @see #getPivotTableAreaView
     * @return the range of the area where the multiple page field area is located at
     */
    private CVRange estimatePageArea()
    {
        // PageAxis가 있을 경우 .
        final int pageFieldCount = table.pageAxis.getFieldCount();

        if (pageFieldCount == 0)
        {
            return null;
        }

        final PivotTableOption opt = table.tableOption;
        final int pageWrapCount = opt.getPageWarpCount();

        final CVRange pageRange;

        if (pageWrapCount == 0)
        {
            // Width is fields*3-2 columns: the last field has no gap column. With 4 fields in one
            // line, columns 0 to 10.
            pageRange = opt.isAcrossPageLayout() ? new CVRange(0, 0, 0,
                pageFieldCount * 3 - 1 - 1) : new CVRange(0, 0, pageFieldCount - 1, 1);
        }
        else if (pageWrapCount == 1)
        {
            pageRange = opt.isAcrossPageLayout() ? new CVRange(0, 0, pageFieldCount - 1, 1)
                : new CVRange(0, 0, 0, pageFieldCount * 3 - 1 - 1);
        }
        else
        {
            final int quot = pageFieldCount / pageWrapCount; // quotient
            final int range = pageFieldCount % pageWrapCount;
            // Example: 5 fields wrapped at 2 give quot 2, remainder 1, so 2 per line and 3 lines.
            final int resultP1 = quot <= 0 ? range : pageWrapCount;
            final int resultP2 = range > 0 ? quot + 1 : quot;

            pageRange = opt.isAcrossPageLayout() ? new CVRange(0, 0, resultP2 - 1,
                resultP1 * 3 - 1 - 1) : new CVRange(0, 0, resultP1 - 1, resultP2 * 3 - 1 - 1);
        }

        return pageRange;
    }


    /**
     * Estimates the pivot table area
     */
    private void estimateEntireArea()
    {
        if (table.isDisplayImmediateItems())
        {
            // basisLocation may be moved down in this method
            // when the page area doesn't fit above it.

            CVRange basisLocation = table.basisLocation;

            final int pageFieldCount = table.pageAxis.getFieldCount();
            final RowAxis rowAxis = table.rowAxis;
            final int rowFieldCount = rowAxis.getFieldCount();
            final int rowItemCount = rowAxis.getLineItemList().size(); // including sum/subtot
            final ColAxis colAxis = table.colAxis;
            final int colFieldCount = colAxis.getFieldCount();
            final int colItemCount = colAxis.getLineItemList().size(); // including sum/subtot
            final DataFieldContainer dataFieldContainer = table.dataFieldContainer;
            final int dataFieldCount = dataFieldContainer.dataFields.size();
            final boolean needDataTitle = dataFieldCount >= 2;
            final byte dataOption = table.dataFieldContainerAxis;
            final boolean dataFieldExists = dataFieldCount > 0;

            // 데이타가 없는 만큼은 집어넣지 않는다.

            final int rowItemCount2 = dataFieldExists ? rowItemCount
                : rowFieldCount == 0 ? 0 : rowItemCount;

            final int colItemCount2 = dataFieldExists ? colItemCount
                : colFieldCount == 0 ? 0 : colItemCount;

            int rowLeft, rowTop, rowRight, rowBottom;
            int colLeft, colTop, colRight, colBottom;


            // Page field area

            pageAxisAreaData = estimatePageArea();
            int pageRowS, pageColS, pageRowE;

            if (pageAxisAreaData != null)
            {

                // Page area ends one blank row above the table's basis row.
                pageRowS = basisLocation.getRow1() - pageAxisAreaData.getRowCount() - 1;

                pageColS = basisLocation.getCol1();

                // When the page area would start above row 0, the shared basisLocation on the
                // table is moved down, so the change outlasts this call.
                if (pageRowS < 0)
                {
                    // we need basisLocation row
                    // to agree with the one of record area-excluding page field.
                    basisLocation.moveBy(Math.abs(pageRowS), 0);
                    pageRowS = 0;
                }

                pageAxisAreaData.moveTo(pageRowS, pageColS);

                pageRowS = pageAxisAreaData.getRow1();
                pageColS = pageAxisAreaData.getCol1(); // last time, just update it.
                pageRowE = pageAxisAreaData.getRow2();
            }
            else
            {
                // when no page field exists
                pageRowS = pageRowE = basisLocation.getRow1() - 2;
                pageColS = basisLocation.getCol1();
            }

            // Row axis area

            rowTop = pageRowE + 1 + 2 + colFieldCount;
            rowLeft = basisLocation.getCol1();

            if (rowFieldCount == 0) // no 'row(position)' field
            {
                // An empty row axis reserves 13 placeholder rows.
                rowBottom = rowItemCount2 == 0 ? rowTop + 13 - 1 :
                    rowTop + rowItemCount2 - 1;
                rowRight = rowLeft;
            }
            else
            {
                if (colFieldCount > 0)
                {
                    // With column fields the row-field header shares the last column-header row.
                    rowTop = pageRowE + 1 + 2 + colFieldCount - 1;
                }
                else
                { // colFieldCount == 0
                    if (needDataTitle && dataOption == 1)
                    {
                        // Data field locates at row axis, so data-title do not cost...
                        rowTop = pageRowE + 1 + 1;
                    }
                    else
                    {
                        rowTop = pageRowE + 1 + 2;
                    }
                }

                rowBottom = rowTop + rowItemCount2;
                rowRight = rowLeft + rowFieldCount - 1;
            }

            // Column axis and data area

            int colLeft2 = basisLocation.getCol1() + 1;

            // Column area starts after the row-field columns; one or zero row fields both leave
            // one column.
            if (rowFieldCount >= 2)
            {
                colLeft2 += rowFieldCount - 1;
            }

            colTop = pageRowE + 1 + 1; // add a data title row
            colLeft = colLeft2;

            if (colFieldCount == 0)
            {
                if ((needDataTitle && dataOption == 1) || rowFieldCount == 0)
                {
                    colBottom = colTop;
                }
                else
                {
                    colBottom = colTop + 1;
                }

                if (dataFieldExists)
                {
                    colRight = colLeft;
                }
                else
                {
                    // With no data field, 6 placeholder data columns are reserved.
                    colRight = colLeft + 6 - 1; // 6:data items
                }
            }
            else
            {
                colBottom = colTop + colFieldCount;
                colRight = colItemCount2 + colLeft - 1;
            }

            int pageColRight = colRight;

            if (pageFieldCount != 0) // 페이지 필드가 있는 경우 PageAreaView의 너비를 맞춘다.
            {
                pageColRight = Math.max(pageAxisAreaData.getCol2(), colRight);
            }

            CVBook book = table.sheet.getBook();
            int maxRow = book.getMaxRow();
            int maxCol = book.getMaxCol();

            // Clamped to the sheet size so the ranges never exceed the book's bounds.
            pageColRight = Math.min(pageColRight, maxCol);
            colRight = Math.min(colRight, maxCol);
            rowBottom = Math.min(rowBottom, maxRow);

            // -- set rectangle (again)

            pageAxisAreaView = new CVRange(pageRowS, pageColS, pageRowE, pageColRight);
            // pageAxisAreaData remains 

            if (pageFieldCount == 0)
            {
                CVRow visibleRow = table.sheet.get(pageRowS);

                if (visibleRow != null)
                {
                    for (int i = pageColS; i < pageColRight; i++)
                    {
                        if (visibleRow.getCellType(i) != 0)
                        {
                            pageAxisAreaView = null;
                            break;
                        }
                    }
                }
            }

            rowAxisArea = new CVRange(rowTop, rowLeft, rowBottom, rowRight);
            colAxisArea = new CVRange(colTop, colLeft, colBottom, colRight);
            dataArea = new CVRange(colBottom + 1, colLeft, rowBottom, colRight);

        }
        else 
        { // case.. NOT ImmediateItem
            // basisLocation may be moved down in this method
            // when the page area doesn't fit above it.

            CVRange basisLocation = table.basisLocation;

            int pageRowS, pageRowE, pageColS;

            // Page field area

            pageAxisAreaData = estimatePageArea();

            if (pageAxisAreaData != null)
            {

                pageRowS = basisLocation.getRow1() - pageAxisAreaData.getRowCount() - 1;

                pageColS = basisLocation.getCol1();

                if (pageRowS < 0)
                {
                    // we need basisLocation row
                    // to agree with the one of record area-excluding page field.
                    basisLocation.moveBy(Math.abs(pageRowS), 0);
                    pageRowS = 0;
                }

                pageAxisAreaData.moveTo(pageRowS, pageColS);

                pageRowS = pageAxisAreaData.getRow1();
                pageColS = pageAxisAreaData.getCol1(); // last time, just update it.
                pageRowE = pageAxisAreaData.getRow2();
            }
            else
            {
                // when no page field exists
                pageRowS = pageRowE = basisLocation.getRow1() - 2;
                pageColS = basisLocation.getCol1();
            }

            // Column axis area

            final int cCol_field_count = table.colAxis.getFieldCount();
            final int cRow_field_count = table.rowAxis.getFieldCount();

            // Without immediate items the layout is a fixed placeholder: 13 rows and 6 data
            // columns.
            int colTop = pageRowE + 1 + 1;
            int colBottom = colTop + cCol_field_count;


            // Row axis area

            int rowTop = cRow_field_count == 0 ? colBottom + 1 : colBottom;
            int rowBottom = cRow_field_count == 0 ? rowTop + 13 - 1 : rowTop + 13;

            int rowLeft = basisLocation.getCol1();
            int rowRight = cRow_field_count == 0 ? rowLeft :
                rowLeft + cRow_field_count - 1;

            // Data area

            int colLeft = rowRight + 1;
            int colRight = colLeft + 6 - 1; // 6:data items

            int pageColRight = colRight;

            if (pageAxisAreaData != null) // 페이지 필드가 있는 경우 PageAreaView의 너비를 맞춘다.
            {
                pageColRight = Math.max(pageAxisAreaData.getCol2(), colRight);
            }

            // -- set rectangle (again)

            pageAxisAreaView = new CVRange(pageRowS, pageColS, pageRowE, pageColRight);
            // pageAxisAreaData remains 

            if (table.pageAxis.getFieldCount() == 0)
            {
                CVRow visibleRow = table.sheet.get(pageRowS);

                if (visibleRow != null)
                {
                    for (int i = pageColS; i < pageColRight; i++)
                    {
                        if (visibleRow.getCellType(i) != 0)
                        {
                            pageAxisAreaView = null;
                            break;
                        }
                    }
                }
            }

            rowAxisArea = new CVRange(rowTop, rowLeft, rowBottom, rowRight);
            colAxisArea = new CVRange(colTop, colLeft, colBottom, colRight);
            dataArea = new CVRange(colBottom + 1, colLeft, rowBottom, colRight);

        }
    }


    /* (non-Javadoc)
     * @see com.tf.calc.doc.pivot.IPivotLayoutManager#doLayout()
     */
    public final void doLayout()
    {
        estimateEntireArea();
    }


    public final boolean contains(final int rowIndex, final int colIndex)
    {
        boolean contains = false;

        if (colAxisArea == null)
        {
            estimateEntireArea();
        }

        // Outside the main rectangle, only the caption and value cells of page fields count; gaps
        // between fields are included only via the unified range.
        if (rowIndex < colAxisArea.getRow1() || rowIndex > rowAxisArea.getRow2()
            || colIndex < rowAxisArea.getCol1() || colIndex > colAxisArea.getCol2())
        {
            CVRegion eachPage = getEachPageAreaRegion();

            if (eachPage != null && eachPage.getUnifiedRange().contains(rowIndex, colIndex))
            {
                contains = true;
            }
        }
        else
        {
            contains = true;
        }

        return contains;
    }
}
