package com.tf.thinkdroid.calcchart.gridcontrol.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.gridcontrol.view.data.GridControlSheetInfo;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.SheetHeaderView;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * 그리드 컨트롤의 기본 뷰. <br>
 * 셀렉션과 스크롤, 현재 선택된 셀을 컨트롤한다.
 */
public class GridControlBookView extends ViewGroup implements PropertyChangeListener {

    private GridControlSheetView sheet;

    private GridControlColHeaderView colHeader;

    private GridControlRowHeaderView rowHeader;

    private SheetHeaderView sheetHeader;

    private SmoothScroller scroller;

    private PropertyChangeSupport propSupport;

    private IEventNotifier notifier;

    /**
     * Constructor
     * 
     * @param context
     * @param attrs
     */
    public GridControlBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GridControlBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Constructor
     * 
     * @param context
     */
    public GridControlBookView(Context context) {
        super(context);
        init();
    }

    /**
     * 초기화. 그리드 컨트롤의 내부 레이아웃을 잡아준다.
     */
    private void init() {
        Context context = getContext();

        // The headers are built before the sheet because the sheet constructor takes both of them.
        scroller = new SmoothScroller(this);
        sheetHeader = new SheetHeaderView(context);
        rowHeader = new GridControlRowHeaderView(context);
        colHeader = new GridControlColHeaderView(context);
        sheet = new GridControlSheetView(context, rowHeader, colHeader);

        // 이벤트 리스너 등록.
        propSupport = new PropertyChangeSupport(this);
        // Events reach the listeners in registration order: column header, row header, then sheet.
        propSupport.addPropertyChangeListener(colHeader);
        propSupport.addPropertyChangeListener(rowHeader);
        propSupport.addPropertyChangeListener(sheet);

        // The child views are added in this order, so the sheet is added last of the four.
        addView(sheetHeader);
        addView(colHeader);
        addView(rowHeader);
        addView(sheet);
    }

    /**
     * 레이아웃 지정. 기능적으로는 행/열헤더와 데이터가 보여지는 시트뷰가 있으며,<br>
     * 좌측상단(그리드 전체행/열 선택),<br>
     * 상단(열선택),<br>
     * 좌측(행선택),<br>
     * 중앙(데이터뷰 및 셀에디트)<br>
     * 밑 나머지 공간으로 나뉜다.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        // The corner cell's width comes from the row header and its height from the column header;
        // both are computed before any child is laid out.
        int sheetHeaderW = rowHeader.getPreferredWidth(h);

        int w = r - l;
        int sheetHeaderH = colHeader.getPreferredHeight(w);

        // 그리드 전체 선택 셀 레이아웃
        sheetHeader.layout(0, 0, sheetHeaderW, sheetHeaderH);

        // 그리드 열선택 레이아웃.
        colHeader.layout(sheetHeaderW, 0, w, sheetHeaderH);

        // 그리드 행선택 레이아웃.
        rowHeader.layout(0, sheetHeaderH, sheetHeaderW, h);

        // 그리드 시트 레이아웃.
        sheet.layout(sheetHeaderW, sheetHeaderH, r - l, b - t);
    }

    /**
     * 이벤트 리스너.<br>
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if(evt.getPropertyName().equals("touchDown")) {
            // A touch-down stops any running fling so the grid does not keep moving under the
            // finger.
            scroller.stop();
        } else if(evt.getPropertyName().equals("scrolling")) {
            Point newPoint = (Point)evt.getNewValue();
            // Scrolling shifts both headers by the same offset so they stay aligned with the
            // sheet.
            colHeader.moveColInfos(newPoint.x);
            rowHeader.moveRowInfos(newPoint.y);
        } else if(evt.getPropertyName().equals("singleTap")) {
            Point newPoint = (Point)evt.getNewValue();
            
            // Taps outside the row or column area are ignored.
            if (colHeader.isInCol(newPoint.x) && rowHeader.isInRow(newPoint.y)) {
                rowHeader.setSelectionPoint(newPoint.y);
                colHeader.setSelectionPoint(newPoint.x);
                currentCellchangedData();
            }
            // 단일 탭은 리스너들에게 전달하지 않는다.
            return;
        } else if(evt.getPropertyName().equals("fling")) {
            Point p = (Point)evt.getNewValue();
            // The velocity is negated so the content moves opposite to the measured fling
            // direction.
            float vx = -p.x;
            float vy = -p.y;

            int min = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
            scroller.stop();

            // Slow flings below the platform minimum only stop the scroller and do not start a new
            // one; rounding (vx+0.5) uses truncation, so negative values round toward zero.
            if(min <= (int)Math.hypot(vx, vy)) {
                scroller.fling(this, (int)(vx + 0.5f), (int)(vy + 0.5f));
            }
        }
        // PropertyChangeEvent 를 리스너들에게 전달
        propSupport.firePropertyChange(evt);
    }

    /**
     * 데이터 변경을 알림.
     */
    public final void currentCellchangedData() {
        CVMutableEvent e = CVMutableEvent.obtain(this, "selectionAdjusting", null, null);
        // notifier must be set through setEventNotifier first; unlike fireEvent, this method has
        // no null check.
        notifier.fireEvent(e);
    }

    /**
     * 그리드컨트롤의 모든 데이터를 삭제한다.
     */
    public final void deleteAllData() {
        sheet.deleteAllData();
        // Passing true to the header delete methods clears all entries, not just the selected one.
        rowHeader.deleteRow(true);
        colHeader.deleteCol(true);

        setSelectionIndex(0, 0);
        // Both the selection and the scroll position are reset to the origin.
        startScroll(sheet, 0, 0);
        invalidate();
    }

    /**
     * Scrolls so the selected cell becomes visible: the offset is taken relative to whichever edge
     * the cell overflows, or 0 when the cell is already fully visible.
     */
    public final void dragCellOntoViewport() {
        Rect selectionRect = sheet.getSelectionBounds();

        int sx = 0;

        // draw 영역기준으로 셀렉션 셀이 왼쪽에 있으면 조정.
        if(selectionRect.left < 0) {
            sx = colHeader.getStartOffsetX(selectionRect.left);
            // draw 영역기준으로 셀렉션 셀이 오른쪽에 있으면 조정.
        } else if(selectionRect.right > sheet.getWidth()) {
            sx = colHeader.getStartOffsetX(selectionRect.right - sheet.getWidth());
            // 아닐경우 x 기준점은 원래대로.
        } else {
            sx = colHeader.getStartOffsetX(0);
        }

        int sy = 0;
        // draw 영역기준으로 셀렉션 셀이 위에있으면 상향조정.
        if(selectionRect.top < 0) {
            sy = rowHeader.getStartOffsetY(selectionRect.top);
            // draw 영역기준으로 셀렉션 셀이 아래에 있으면 하향조정.
        } else if(selectionRect.bottom > sheet.getHeight()) {
            // When the cell is below the view, the target is its top minus two default cell
            // heights, so a couple of rows show above the selection.
            sy = rowHeader.getStartOffsetY(selectionRect.top - (GridControlSheetView.getDefault_cell_height() * 2));
            // 아닐경우 y 기준점은 원래대로.
        } else {
            sy = rowHeader.getStartOffsetY(0);
        }

        startScroll(sheet, sx, sy);

        invalidate();
    }

    /**
     * Insertion is refused when the column range is full or the first column is selected.
     */
    public final boolean enableInsertCol() {
        // 전체 열이 full이 아니고 열선택포인트가 0보다 클 경우.
        return !sheet.isFullActiveRangeCol() && colHeader.getSelectionIndex() > 0;
    }

    public final boolean enableInsertRow() {
        // 전체 행이 full이 아니고 행 선택포인트가 0보다 클 경우.
        return !sheet.isFullActiveRangeRow() && rowHeader.getSelectionIndex() > 0;
    }

    /**
     * 이벤트 핸들러에 전달한다.
     * 
     * @param e
     */
    protected final void fireEvent(PropertyChangeEvent e) {
        if(notifier != null) {
            notifier.fireEvent(e);
        }
    }

    public final GridControlColHeaderView getColHeader() {
        return colHeader;
    }

    public final GridControlRowHeaderView getRowHeader() {
        return rowHeader;
    }

    public final GridControlSheetView getSheetView() {
        return sheet;
    }

    public final boolean isMinimumActiveRange() {
        return sheet.isMinimumActiveRange();
    }

    public final void nextRow() {
        // No upper bound is checked here; setSelectionIndex on the row header receives selection +
        // 1 as given.
        int nextRow = rowHeader.getSelectionIndex() + 1;
        setSelectionIndex(nextRow, colHeader.getSelectionIndex());
    }

    public final void postInit() {
        setSelectionIndex(0, 0);
    }

    /**
     * 셀의 선택 위치를 조정한다.
     * 
     * @param rowIndex
     *        행 선택 위치. row가 현재 선택된 행 번호가 된다.
     * @param colIndex
     *        열 선택 위치. col이 현재 선택된 열 번호가 된다.
     */
    private void setSelectionIndex(int rowIndex, int colIndex) {
        // Every selection change notifies listeners through currentCellchangedData.
        rowHeader.setSelectionIndex(rowIndex);
        colHeader.setSelectionIndex(colIndex);
        currentCellchangedData();
    }

    public void setEventNotifier(IEventNotifier notifier) {
        this.notifier = notifier;
        sheet.setEventNotifier(notifier);
    }

    public void setSheetInfo(GridControlSheetInfo sheetInfo) {
        // The sizes returned by the headers, possibly adjusted, are passed to the sheet instead of
        // the raw sheetInfo values, so all three views agree on the dimensions.
        int rowSize = rowHeader.setRowSize(sheetInfo.getRowSize());
        rowHeader.calcRowInfo();

        int colSize = colHeader.setColSize(sheetInfo.getColSize());
        colHeader.calcColInfo();

        sheet.setSheetData(rowSize, colSize, sheetInfo.getSheetData());
    }

    /**
     * 스크롤을 시작한다.
     * 
     * @param scrollTarget
     *        스크롤 대상 객체.
     * @param sx
     *        스크롤시 시작 x좌표
     * @param sy
     *        스크롤시 시작 y좌표
     */
    private void startScroll(Object scrollTarget, int sx, int sy) {
        scroller.stop();
        // Any running scroll is stopped first so a second animation never competes with this one;
        // the last argument is 600.
        scroller.scroll(scrollTarget, sx, sy, 600);
    }
}
