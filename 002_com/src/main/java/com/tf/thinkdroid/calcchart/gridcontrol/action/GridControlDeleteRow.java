/*
 * Removes the selected row from the grid. The sheet view drops the row's data, then the row header
 * deletes its entry and, when needed, moves the selection onto its last index. The book view then
 * fires a selectionAdjusting event so listeners pick up the new current cell.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.action;

import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlBookView;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlRowHeaderView;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlSheetView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

public final class GridControlDeleteRow extends TFAction {

    /**
     * Constructor
     */
    public GridControlDeleteRow(ActionFrameWorkActivity activity, int type) {
        super(activity, R.id.gridcontrol_act_delete_row);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doIt(Extras data) {
        GridControlBookView bookView = ((GridControlActivity)getActivity()).getBookView();
        GridControlRowHeaderView rowHeader = bookView.getRowHeader();
        GridControlSheetView sheet = bookView.getSheetView();
        
        // 시트의 데이터를 삭제한다.
        sheet.deleteRow();
        
        // 헤더뷰의 데이터를 없앤다.
        // 삭제하고 셀렉션이 모델길이와 같으면 셀렉션을 마지막 인덱스로 옮겨온다.
        boolean selectionPointMoved = rowHeader.deleteRow(false) == rowHeader.getSelectionIndex();
        // The header's selection index is read after deleteRow(false) has run. For example, a
        // return of 7 with row 7 selected sets the selection to getMaxSize() - 1; any other result
        // keeps the current row.
        if (selectionPointMoved) {
            rowHeader.setSelectionIndex(rowHeader.getMaxSize() - 1);
        }
        
        // 삭제시 지정된 셀에 변화가 온다.
        bookView.currentCellchangedData();
    }
}
