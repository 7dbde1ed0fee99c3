/*
 * Lays out and paints one table as a vertical stack of row views. loadChildren sums the grid
 * column widths into the table width, then creates TableRowView children from the requested offset
 * while the remaining height allows. It records a row split at the page end as the incomplete row,
 * stretches rows and vertically merged cells, and shifts the table for its alignment. paint draws
 * the rows that meet the clip, builds a pixel rectangle per grid cell, and builds cell-info,
 * border and ignored-side tables indexed by row view and grid column. It builds those tables the
 * first time and again whenever cc.isAllMarksVisible changes, then hands them to
 * BordersPainter.paintOverlappedTable. Callers fill the incomplete-cell map and divided row
 * through putIncompleteCellView and setIncompleteTableRowView.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.rendering.BordersPainter;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TablePropertiesResolver;
import com.tf.write.model.properties.TableRowPropertiesResolver;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.model.util.TableUtilities;
import com.tf.write.util.Converter;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 표 개체 뷰
 */
public final class TableView extends AbstractCompositeView {
    // border drawn in place of missing borders while all marks are visible
    private static final Border HIDDEN_BORDER = new Border(5, 2, 0, false, false, new Color(99, 154, 231));

    /**
     * Keyed by column index and created on the first putIncompleteCellView; while it is null,
     * getNumberOfIncompleteCells reports 0 and getIncompleteCellView returns null.
     */
    private HashMap<Integer, TableCellView> mIncompleteCells;
    /**
     * loadChildren sets this to the sum of all grid column widths, and setWidth can overwrite it.
     */
    private float mWidth;

    // for table painting
    private BordersPainter.CellInfo[][] mInfoes = null;
    /**
     * Cached per grid cell and indexed [row view][grid column], like mInfoes; the last index of
     * mIgnoredBorders is the side, with 0 top, 1 left, 2 bottom and 3 right.
     */
    private Borders[][] mBorders = null;
    private boolean[][][] mIgnoredBorders = null;
    /**
     * Mark visibility in effect when the caches were built; when it differs, paint rebuilds them
     * so hidden-border lines appear or vanish.
     */
    private boolean mPrevShowGrid = false;
    
    /**
     * Last row placed on this page while the table continues; setIncompleteTableRowView marks it
     * as not complete.
     */
    private TableRowView mDividedTableRowView;

    public TableView(AbstractView parent, Story.Element te) {
        super(parent, te);
    }
    
    /**
     * row 의 가로병합을 고려하여 grid 범위 (startGrid, endGrid] 안에서 끝나는 cell 들을 list 에 담는다.
     */
    private static void getCellsBetween(Story.Element row, int startGrid, int endGrid, ArrayList<Story.Element> list) {
        // gridBefore is the grid column where the next cell starts, and adding each cell's span
        // gives the column just past it. Example: gridBefore 1, spans 2 and 3, range (2,6]: the
        // first cell ends at 3 and is added, the second ends at 6 and is added, then the loop
        // stops because gridBefore is no longer below endGrid.
        int gridBefore = TableRowPropertiesResolver.getGridBefore(row);
        for (int i=0, n=row.getElementCount(); i < n && gridBefore < endGrid; ++i) {
           Story.Element cell = row.getElement(i);
            gridBefore += TableCellPropertiesResolver.getGridSpan(cell);
            if (startGrid < gridBefore && gridBefore <= endGrid) {
                list.add(cell);
            }
        }
    }
    
    @Override
    public final Axis getAxis() {
        return Axis.topToBottom;
    }
    
    @Override
    public final float getHeight() {
        float height = super.getHeight();
        // Adds the bottom border width reported by the last row, so the table's height includes
        // its bottom border; it expects at least one row view.
        return height + ((TableRowView)getView(getViewCount()-1)).getMaxBottomBorderWidthIfLast();
    }
    
    public final TableCellView getIncompleteCellView(int column) {
        if (mIncompleteCells == null) {
            return null;
        }
        // Returns null when no cell was stored for this column.
        return mIncompleteCells.get(column);
    }
    
    public final TableRowView getIncompleteTableRowView() {
        return mDividedTableRowView;
    }
    
    public final int getNumberOfIncompleteCells() {
        if (mIncompleteCells == null) {
            return 0;
        }
        return mIncompleteCells.size();
    }
    
    @Override
    public final float getWidth() {
        return mWidth;
    }
    
    @Override
    public final float getWrappingWidth() {
        AbstractView parent;
        // A table nested in a cell wraps at the cell's content width; otherwise it uses the
        // parent's wrapping width.
        return (parent = getParent()) instanceof TableCellView ? ((TableCellView)parent).getContentWrappingWidth() : parent.getWrappingWidth();
    }
    
    @Override
    public final int loadChildren(int startOffset, float wW, float wH, boolean isNewColumn) {
        // The table width is the sum of the grid column widths and does not depend on wW; e.g.
        // grids 2000, 3000 and 1500 give 6500.
        TblGrid tblGrid = TablePropertiesResolver.getTblGrid(mElement);
        int gridSize = tblGrid.getGridSize();
        int width = 0;
        for (int i=gridSize-1; i >= 0; --i) {
            width += tblGrid.getGrid(i);
        }
        this.mWidth = width;
        
        // The first new row's y starts at the height of the last existing child view, or at 0 when
        // there are none.
        float height = (getViewCount() > 0)? getView(getViewCount()-1).getHeight() : 0;
        float tableWidth = this.mWidth;
        Story.Element te = getElement();
        int n = te.getElementCount();
        DocumentView documentView = this.mRootView.getDocumentView();
        ColumnView cv = ViewUtils.getRootColumnView(this);
        // h is true only when the root column already holds content; until then the fit check is
        // skipped, so the first row on an empty column is loaded even if it is too tall.
        boolean h = cv.getStartOffset() != cv.getEndOffset();
        
        float tableHeight = 0F;
        
        // Index of the row that contains startOffset, so a table continued from an earlier page
        // resumes at its split row.
        int i = te.getElementIndex(startOffset);

        // row 별 최대 cell 높이값
        float maxCellHeight = 0F;
        int startCause = 0;
        // height still available for the rows
        float restH = wH;
        boolean interrupted = false;

        rows:
        for (; i < n; ++i) {
            Story.Element rowElem = te.getElement(i);
            if (h) {
                final RowHeight rowHeight = TableRowPropertiesResolver.getHeight(rowElem);
                // A row taller than the remaining height stops the table with cause 1 when its
                // height rule is not 1. It also stops when the rule is 1 but wH differs from the
                // page's available height for this column, so a rule-1 row is loaded only on a
                // full fresh column.
                if (rowHeight.height > restH) {
                    if (rowHeight.rule != 1) {
                        startCause = 1;
                        break;
                    } else if (wH != ViewUtils.getPageView(this).getAvailableHeight(isNewColumn)) {
                        startCause = 1;
                        break;
                    }
                }
            }
            // Only the first row loaded can start mid-row; later rows begin at their own start
            // offset.
            int rowStartOffset = Math.max(startOffset, rowElem.getStartOffset());
            TableRowView row = new TableRowView(this, rowElem);
            row.setY(height);
            // Footnote height is sampled before loading, so footnotes added by this row are
            // subtracted from restH together with the row height.
            float footnotesHeight = cv.mFootnotesHeight;
            startCause = row.loadChildren(rowStartOffset, tableWidth, restH, isNewColumn);
            // An interruption of the document view ends layout with cause 3 and skips the
            // stretching passes below.
            if (documentView.isInterruped()) {
                startCause = 3;
                interrupted = true;
                break;
            }

            float rowH = row.getHeight();
            // Example: restH 5000, footnotes grow from 200 to 500, row height 1200: restH becomes
            // 5000 - (300 + 1200) = 3500.
            restH -= cv.mFootnotesHeight - footnotesHeight + rowH;
            tableHeight += rowH;
            maxCellHeight = Math.max(maxCellHeight, row.mLargestCellHeight);
            
            if (restH != Float.NaN) {
                // Causes 1 to 3 end the table without adding this row, cause 9 adds it as a split
                // row, and cause 10 ends with cause 1 without adding it; any other cause goes on
                // to the next row.
                switch (startCause) {
                    case 1:
                    case 2:
                    case 3:
                        break rows;
                    case 9:
                    {
                        add(row);
                        // The split row is added and i moves past it.
                        ++i;
                        // pull the rows covered by vertically merged cells onto this page while they fit
                        if (row.getVMergedCellCount() > 0 && i < n) {
                            // Following rows are loaded from the split row's end offset and are
                            // kept only while their height is below restH; each kept row replaces
                            // the previous one as the incomplete row.
                            float nextY = row.getHeight() + height;
                            int startOffsetOfNextRow = row.getEndOffset();

                            while (i < n) {
                                Story.Element elem = te.getElement(i);

                                TableRowView nextRow = new TableRowView(this, elem);
                                float nextFootnotesHeight = cv.mFootnotesHeight;
                                int nextCause = nextRow.loadChildren(startOffsetOfNextRow, tableWidth, restH, isNewColumn);

                                // A following row that reports cause 10 clears the incomplete row
                                // and ends layout with cause 1; rows already added stay.
                                if (nextCause == 10) {
                                    setIncompleteTableRowView(null);
                                    startCause = 1;
                                    break rows;
                                }
                                if (nextCause == 10 || !(nextRow.getHeight() < restH)) {
                                    break;
                                }

                                nextRow.setY(nextY);
                                add(nextRow);
                                float nextHeight = nextRow.getHeight();
                                restH -= cv.mFootnotesHeight - nextFootnotesHeight + nextHeight;
                                maxCellHeight = Math.max(maxCellHeight, nextRow.mLargestCellHeight);
                                setIncompleteTableRowView(nextRow);
                                ++i;
                                tableHeight += nextHeight;
                                nextY += nextHeight;
                            }
                        } else {
                            setIncompleteTableRowView(row);
                        }
                        // After cause 9 the method returns 1 however many following rows were
                        // pulled in.
                        startCause = 1;
                        break rows;
                    }
                    case 10:
                        startCause = 1;
                        break rows;
                    default:
                        break;
                }
            }
            // A row that produced no cell views is not added, yet its height still advances the y
            // position of later rows.
            if (row.getViewCount() > 0) {
                add(row);
            }
            height += rowH;
            // From the second row on, the fit check applies even on an empty column.
            h = true;
        }
        
        if (!interrupted) {
            // stretch the last row and its cells when a cell is taller than the table
            if (maxCellHeight > tableHeight) {
                // Example: tallest cell 3000 and rows totalling 2500: the last row and each of its
                // cells grow by 500.
                float height2= maxCellHeight - tableHeight;
               TableRowView rv = (TableRowView) mChildren[mN-1];
                
                rv.mHeight = rv.getHeight()+ height2;
                
                for (int x = 0; x < rv.getViewCount(); x++) {
                    TableCellView cv2 = (TableCellView) rv.getView(x);
                    cv2.setHeight(cv2.getHeight() + height2);
                }
            }

            // vertically merged cells take the heights of all rows they span
            int viewCnt = getViewCount();
            float maxMergedHeight = 0F;
            for (int v = 0; v < viewCnt; v++) {
                TableRowView rv = (TableRowView) getView(v);

                if (rv.getVMergedCellCount() > 0) {
                    int cellCnt = rv.getViewCount();
                    
                    for (int c = 0; c < cellCnt; c++) {
                        TableCellView cellView = (TableCellView) rv.getView(c);

                        // rest counts the rows still to add after this one; e.g. a span of 3 at
                        // view v adds the heights of views v+1 and v+2, or fewer if the views on
                        // this page run out.
                        int rest = TableUtilities.getCellVerticalSpan(cellView.getElement()) - 1;
                        float mergedHeight = rv.getHeight();
                        for (int cr = v+1; cr < viewCnt && rest > 0; cr++, rest--) {
                            mergedHeight += ((TableRowView) getView(cr)).getHeight();
                        }

                        // Every cell of a row holding merged cells gets this height; a cell with
                        // span 1 simply takes its row's height.
                        cellView.setHeight(mergedHeight);
                        maxMergedHeight = Math.max(mergedHeight, maxMergedHeight);
                    }
                }
            }
        }

        TableProperties tableProps = TablePropertiesResolver.getTableProperties(mElement);
        // Alignment 0 adds the table indent to mX, 1 replaces mX with the centred position within
        // wW, and 2 adds the free space; other values leave mX as it is. Example: wW 9000 and
        // width 6500 give mX 1250 when centred, and right alignment adds 2500.
        switch (tableProps.getAlign()) {
            case 0: {
                TableWidth indent = tableProps.getIndent();
                if (indent != null) {
                    mX += indent._value;
                }
            }
             break;
            case 1: {
                mX = (wW - this.mWidth) / 2.0f;
            }
             break;
            case 2: {
                mX += (wW - this.mWidth);
            } 
             break;
            default: {            
            }
        }
        // Returns the cause that stopped layout, or the cause from the last row loaded when every
        // row was processed.
        return startCause;
    }
    
    @Override
    public final void paint(CanvasContext cc, Rectangle r, float offX, float offY) {      
        // Offsets become absolute for this table before rows are tested against the clip rectangle
        // r.
        offX += getX();
        offY += getY();
        int viewCount = getViewCount();

        for (int i=0; i < viewCount; ++i) {
           TableRowView view = (TableRowView)getView(i);
            float viewOffX = view.getX()+offX;
            float viewOffY = view.getY()+offY;
            float w=view.getWidth(), h=view.getHeight();
            
            // Rows holding vertically merged cells are painted even outside r, since their cells
            // take the heights of later rows; the loop stops at the first row lying wholly below
            // r.
            if (view.getVMergedCellCount() > 0
                    || r.intersects(viewOffX, viewOffY, Math.max(1.0f, w), h)) {
                view.paint(cc, r, offX, offY);
            } else {
                int x = r.x;
                int y = r.y;
                int w2 = r.width;
                int h2 = r.height;
                
                if (AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.topToBottom
                    && y + h2 < viewOffY
                    || AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.leftToRight
                    && x + w2 < viewOffX) {
                    break;
                }
            }
        }

        // pixel rectangle of each grid cell, built from the neighbours so no rounding gaps appear
        Rectangle[][] x_r = new Rectangle[getViewCount()][TablePropertiesResolver.getTblGrid(
                getElement()).getGridSize()];
        {
            for (int i = 0; i < getViewCount(); ++i) {
                TableRowView row = (TableRowView)getView(i);
                
                // Each row's top starts at the previous row's pixel bottom, or at the rounded
                // table y offset for the first row.
                int cumulativeY = i == 0 ? Math.round(Converter.twip2pixel(offY)) 
                        : x_r[i-1][0].y + x_r[i-1][0].height;
                
                int cumulativeY2 = Math.round(Converter.twip2pixel(row.getY() + offY));
                
                // If the rounded row y differs from that bottom, the previous row's rectangles
                // absorb the difference; e.g. a previous bottom of 120 and a rounded y of 121
                // gives each of them one more pixel of height.
                if (i > 0 && cumulativeY2 != cumulativeY) {
                    final int diff = cumulativeY2 - cumulativeY;
                    final int col = x_r[i-1].length;
                    final Rectangle[] rectangles = x_r[i - 1];
                    for (int u = 0 ; u < col; ++u) {

                        rectangles[u].height += diff;
                    }
                    cumulativeY = cumulativeY2;
                }
                // w holds the row's pixel height and h, below, the column's pixel width; they go
                // into the Rectangle as width h and height w.
                int w=Math.round(Converter.twip2pixel(row.getHeight()));

                for (int u = 0 ; u < x_r[i].length; ++u) {
                    
                    int cumulativeX = 0;
                    // The first column starts at the rounded table x offset, and each later column
                    // at the previous column's right edge.
                    cumulativeX = u == 0  ? Math.round(Converter.twip2pixel(offX)) 
                            : x_r[i][u-1].x + x_r[i][u-1].width;
                    int h = Math.round(Converter.twip2pixel(TablePropertiesResolver.getTblGrid(
                            getElement()).getGrid(u)));
                    x_r[i][u] = new Rectangle(cumulativeX, cumulativeY, h, w);
                }

            }
        }
        boolean showGrid = cc.isAllMarksVisible;
        
        // The cached tables are reused across paints and rebuilt only when one is missing or mark
        // visibility changed.
        if (mInfoes == null || mBorders == null || mIgnoredBorders == null || showGrid != mPrevShowGrid) {
            mPrevShowGrid = showGrid;
            boolean printMode = cc.isPrintMode;
            
            int viewCnt = getViewCount();
            // Every grid position that a cell covers gets that cell's CellInfo, so a cell spanning
            // 2 columns and 2 rows fills four entries; positions no cell covers stay null.
            BordersPainter.CellInfo[][] infoes = new BordersPainter.CellInfo[viewCnt][TablePropertiesResolver.getTblGrid(getElement()).getGridSize()];
            
            /*
             * Memoize cell information
             */
            for (int v=0; v < viewCnt; ++v) {
               TableRowView rv = (TableRowView)getView(v);
                int cellCnt = rv.getViewCount();
                
                for (int c=0; c < cellCnt; ++c) {
                   TableCellView cv = (TableCellView)rv.getView(c);
                    Story.Element cellStructure = cv.getElement();
                    
                    int gridStart = TableUtilities.getCellGridIndex(cellStructure);
                    int horzSpan = TableCellPropertiesResolver.getGridSpan(cellStructure);
                    int gridEnd = gridStart + horzSpan;
                    int vertSpan = TableUtilities.getCellVerticalSpan(cellStructure);
                    // vMax keeps a vertical span within the row views on this page; e.g. a span of
                    // 3 starting at the last view fills only that view.
                    int vMax = Math.min(v + vertSpan, x_r.length);
                    
                    for (int vi=v; vi < vMax; ++vi) {
                        for (int hi=gridStart; hi < gridEnd; ++hi) {
                            // Any failure, such as a grid index beyond the table's grid size, is
                            // logged with the cell coordinates, and that position stays unset.
                            try {
                                infoes[vi][hi] = new BordersPainter.CellInfo(cellStructure, gridStart, horzSpan, v, v + vertSpan, vertSpan);
                            } catch (Throwable e) {
                                TFLog.debug(TFLog.Category.WRITE, ""+ v + "," + vertSpan + "," + gridStart + "," + gridEnd+ "," + vi + "," + hi, e);
                            }
                        }
                    }
                }
            }
            mInfoes = infoes;
            
            Borders[][] bordersTable = new Borders[viewCnt][TablePropertiesResolver.getTblGrid(getElement()).getGridSize()];
            boolean[][][] flag = new boolean[viewCnt][TablePropertiesResolver.getTblGrid(getElement()).getGridSize()][4];
            
            int vEnd=viewCnt-1, hEnd=TablePropertiesResolver.getTblGrid(getElement()).getGridSize()-1;
            
            /*
             * Build borders info (0: top, 1: left, 2: bottom, 3: right, 6 and 7: diagonals)
             */
            for (int v=0; v <= vEnd; ++v) {
                for (int h=0; h <= hEnd; ++h) {
                    // Positions without a cell get no borders and no ignored flags.
                    if (infoes[v][h] == null) {
                        continue;
                    }
                    
                    // An eight-slot array holds the four sides plus diagonals 6 and 7.
                    Borders borders = new Borders() {
                        @Override
                        protected final Border[] initBorders() {
                            return new Border[8];
                        }
                    };
                    bordersTable[v][h] = borders;
                    // A shared vertical edge uses whichever of the left neighbour's right border
                    // and this cell's left border Border.getHighPriorityBorder picks, so both
                    // cells resolve to the same line; at the table edge or next to an empty
                    // position, only this cell's own left border is used.
                    if (h != 0 && infoes[v][h-1] != null) {
                        borders.addBorder(1, Border.getHighPriorityBorder(TableCellPropertiesResolver.getTableCellBorder(infoes[v][h-1].elem, 3), TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 1)));
                    } else {
                        Border border = TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 1, false);
                        if (border != null) {
                            borders.addBorder(1, border);
                        }
                    }
                    
                    // While all marks are shown outside print mode, a side with no border, style 0
                    // or style 66535 gets HIDDEN_BORDER so the grid stays visible.
                    if (showGrid && !printMode) {
                        if (borders.getBorder(1) == null || borders.getBorder(1)._style == 66535 || borders.getBorder(1)._style == 0)     {
                            borders.addBorder(1, HIDDEN_BORDER);
                        }
                    }
                    
                    if (h != hEnd && infoes[v][h+1] != null) {
                        borders.addBorder(3, Border.getHighPriorityBorder(TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 3), TableCellPropertiesResolver.getTableCellBorder(infoes[v][h+1].elem, 1)));
                    } else {
                        borders.addBorder(3, TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 3, false));
                    }
                    
                    if (showGrid && !printMode) {
                        if (borders.getBorder(3) == null || borders.getBorder(3)._style == 66535 || borders.getBorder(3)._style == 0)     {
                            borders.addBorder(3, HIDDEN_BORDER);
                        }
                    }
                    
                    // For the top edge, h is a grid column used as the child index of the row
                    // element. If that child is a Vmerge.Continue cell, it is compared against the
                    // element at the same index in the row above; otherwise this cell's own top is
                    // compared against the bottom of the cell above from infoes.
                    if (v != 0 && infoes[v-1][h] != null) {
                        Story.Element rowStructure = ((TableRowView)getView(v)).getElement();
                        Story.Element cellElem = rowStructure.getElement(h);
                        Story.Element elem = null;
                        
                        if (cellElem != null
                                && TableCellPropertiesResolver.getVmerge(cellElem) == TableCellProperties.Vmerge.Continue) {
                            elem = ((TableRowView)getView(v - 1)).getElement().getElement(h);
                        } else {
                            elem = cellElem = null;
                        }
                        if (elem == null) {
                            elem = infoes[v-1][h].elem;
                        }
                        
                        borders.addBorder(0, Border.getHighPriorityBorder(TableCellPropertiesResolver.getTableCellBorder(elem, 2), TableCellPropertiesResolver.getTableCellBorder(cellElem != null? cellElem : infoes[v][h].elem, 0)));
                    } else {
                        // At the first row view or below an empty position, a Vmerge.Continue cell
                        // at index h supplies its own top border, and any other cell supplies the
                        // top border from its info.
                        Story.Element rowStructure = ((TableRowView)getView(v)).getElement();
                        Story.Element cellElem = rowStructure.getElement(h);
                        if (cellElem != null
                                && TableCellPropertiesResolver.getVmerge(cellElem) != TableCellProperties.Vmerge.Continue) {
                            cellElem = null;
                        }
                        
                        if (cellElem == null) {
                            cellElem = infoes[v][h].elem;
                        }
                        borders.addBorder(0, TableCellPropertiesResolver.getTableCellBorder(cellElem, 0, false));
                    }
                    
                    if (showGrid && !printMode) {
                        if (borders.getBorder(0) == null || borders.getBorder(0)._style == 66535 || borders.getBorder(0)._style == 0)     {
                            borders.addBorder(0, HIDDEN_BORDER);
                        }
                    }
                    
                    // The bottom edge against the next row is resolved the same way, and the next
                    // row's element at index h takes part only when the cell at h is a
                    // Vmerge.Continue cell.
                    if (v != vEnd && infoes[v+1][h] != null) {
                        Story.Element rowStructure = ((TableRowView)getView(v)).getElement();
                        Story.Element cellElem = rowStructure.getElement(h);
                        Story.Element elem = null;
                        if (cellElem != null
                                && TableCellPropertiesResolver.getVmerge(cellElem) == TableCellProperties.Vmerge.Continue) {
                            elem = ((TableRowView)getView(v + 1)).getElement().getElement(h);
                        } else {
                            cellElem = null;
                        }
                        
                        if (cellElem == null) {
                            cellElem = infoes[v][h].elem;
                        }
                        borders.addBorder(2, Border.getHighPriorityBorder(TableCellPropertiesResolver.getTableCellBorder(cellElem, 2), TableCellPropertiesResolver.getTableCellBorder(elem != null? elem : infoes[v+1][h].elem, 0)));
                    } else {
                        Border elem = null;
                        // On the last row view or above an empty position, a cell with a vertical
                        // span looks up the table row at index vertGrid - 1 with getCellsBetween
                        // over its grid range; the first cell found supplies the bottom border,
                        // and otherwise the cell's own bottom border is used.
                        if (infoes[v][h].vertSpan > 0) {
                            Story.Element rowElem = getElement().getElement(infoes[v][h].vertGrid - 1);
                            if (rowElem != null) {
                                ArrayList<Story.Element> list = new ArrayList<Story.Element>(1);
                                getCellsBetween(rowElem, infoes[v][h].horzGrid, infoes[v][h].horzGrid + infoes[v][h].horzSpan, list);
                                if (list.size() > 0) {
                                    elem = TableCellPropertiesResolver.getTableCellBorder(list.get(0), 2, false);
                                }
                            }
                        }
                        if (elem != null) {
                            borders.addBorder(2, elem);
                        } else {
                            borders.addBorder(2, TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 2, false));
                        }
                    }
                    
                    if (showGrid && !printMode) {
                        if (borders.getBorder(2) == null || borders.getBorder(2)._style == 66535 || borders.getBorder(2)._style == 0)     {
                            borders.addBorder(2, HIDDEN_BORDER);
                        }
                    }
                    
                    // Diagonals come only from the cell's own properties, with no neighbour
                    // resolution.
                    borders.addBorder(6, TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 6));
                    borders.addBorder(7, TableCellPropertiesResolver.getTableCellBorder(infoes[v][h].elem, 7));
                    
                    /*
                     * Set ignored borders
                     */
                    if (infoes[v][h].horzGrid == h && infoes[v][h].horzSpan > 1) {
                        flag[v][h][3] = true;
                    }
                    if (infoes[v][h].horzGrid < h) {
                        flag[v][h][1] = true;
                    }
                    if (infoes[v][h].zeroGrid == v && infoes[v][h].vertSpan > 1 && vEnd > v) {
                        flag[v][h][2] = true;
                    }
                    if (infoes[v][h].zeroGrid < v) {
                        flag[v][h][0] = true;
                    }
                }
            }
            
            // The caches are replaced only after all three tables are fully built.
            mBorders = bordersTable;
            mIgnoredBorders = flag;
        }

        BordersPainter.paintOverlappedTable(cc, r, mInfoes, x_r, mBorders, mIgnoredBorders, cc.renderingMode);
    }    
    
    public final void putIncompleteCellView(int column, TableCellView cellView) {
        // The map is created on first use, and a repeated column replaces the earlier cell.
        if (mIncompleteCells == null) {
            mIncompleteCells = new HashMap<Integer, TableCellView>();
        }
        mIncompleteCells.put(column, cellView);
    }
    
    public final void setIncompleteTableRowView(TableRowView rowView) {
        // A non-null row is marked not complete before it is stored; passing null clears the
        // divided row.
        if (rowView != null) {
            rowView.mCompleteRow = false;
        }
        mDividedTableRowView = rowView;
    }

    public final void setWidth(float width) {
        mWidth = width;
    }
    
    @Override
    public final Range viewToModel(float offX, float offY, float x, float y) {
        offX += getX();
        offY += getY();
        // Rows are asked in order, and the first non-null range wins; the result is null when no
        // row maps the point.
        for (int i=0; i < mN; ++i) {
            TableRowView row = (TableRowView)mChildren[i];
            if (row != null) {
                Range r = row.viewToModel(offX, offY, x, y);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
