/*
 * Handles several table selection commands in one class, chosen by the action ID: select rows,
 * select columns, select all cells, select the whole table, and leave text edit mode. It acts only
 * when the first active shape is a table. It reads the current selected block once from
 * TableSelectionModel and then rewrites each cell's selected flag. Afterwards it redraws the shape
 * tracker and posts a context menu at the last raw touch point. Selecting the whole table returns
 * early with its own menu.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableSelectionModel;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.tracker.ShowMultiShapeBoundsTracker;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.SlideView;

import java.util.ArrayList;

public final class TableSelectionAction extends ShowAction {
            
    /**
     * Creates a new instance of <code>TableSelectionAction</code>.
     * 
     * @param activity A parent activity.
     */
    public TableSelectionAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    /**
     * The tracker is read and cast when this method is called, but the touch location is read
     * later, when the posted runnable runs. The active slide view's tracker must be a
     * ShapeBoundsTracker whose extra data is a TableCellTracker, or the casts throw
     * ClassCastException.
     */
    private void postRunnableForContextMenu(final ShowActivity activity, final int contextMenuId, final SlideView activeSlideView) {
        final TableCellTracker cellTracker = (TableCellTracker) ((ShapeBoundsTracker) activity.getActiveSlideView().getTracker()).getExtraData();

        activity.post(new Runnable() {
            @Override
            public final void run() {
                ContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
                // Raw float coordinates are rounded to the nearest pixel, so 120.6 becomes 121.
                int x = Math.round(cellTracker.lastRawMotionLocation[0]);
                int y = Math.round(cellTracker.lastRawMotionLocation[1]);
                contextMenuHandler.showContextMenu(contextMenuId, activeSlideView, 2, x, y, 0, 0);
            }
        });
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected final boolean perform(TFAction.Extras extras) {

        ShowActivity activity = getActivity();

        if (activity instanceof ShowEditorActivity) {
            
            IShapeList activeShapes = getActivity().getActiveShapes();
            
            // With no active shape there is nothing to select, so only the base action runs.
            if ((activeShapes == null) || (activeShapes.size() == 0)) {
                return super.perform(extras);
            }

            IShape shape = activeShapes.get(0);
            if (shape instanceof ShowTableShape == false) {
                return super.perform(extras);
            }

            ShowTableShape tableShape = (ShowTableShape) shape;
            // The selection block is captured once, before any flag changes, so each branch works
            // from the selection as it was when the action started.
            TableSelectionModel tableSelectionModel = TableSelectionModel.createSelectionModel((ShowTableShape) shape);    
            SlideView slideView = getActivity().getActiveSlideView();

            int actionId = mActionID;

            if (actionId == R.id.show_action_table_select_row) {
                if (tableSelectionModel.hasSelection()) {
                    int fromRowIndex = tableSelectionModel.getRow();
                    // Example: a block starting at row 1 and 2 rows high covers rows 1 to 2
                    // inclusive.
                    int toRowIndex = tableSelectionModel.getHeight() + fromRowIndex - 1;

                    // idx counts rows. Every cell in a covered row is selected and every other
                    // cell is cleared, so a partial selection grows to full rows.
                    int idx = 0;   
                    for (TableRow tableRow : tableShape.getTableRowList()) {
                        TableElementList<TableCell> tableCellList = tableRow.getTableCellList();
                        if (idx >= fromRowIndex && idx <= toRowIndex) {
                            for (TableCell tableCell : tableCellList) {
                                tableCell.setSelected(true);    
                            }
                        } else {
                            for (TableCell tableCell : tableCellList) {
                                tableCell.setSelected(false);    
                            }                            
                        }
                        idx++;
                    }
                }
            } else if (actionId == R.id.show_action_table_select_column) {
                if (tableSelectionModel.hasSelection()) {
                    int fromGridIndex = tableSelectionModel.getCol();
                    // Example: a block starting at column 2 and 1 column wide covers only index 2.
                    int toGridIndex = tableSelectionModel.getWidth() + fromGridIndex - 1;

                    for (TableRow tableRow : tableShape.getTableRowList()) {
                        // idx restarts in each row and counts position within that row's cell
                        // list, which is then compared with the grid column range.
                        int idx = 0;
                        for (TableCell tableCell : tableRow.getTableCellList()) {
                            if (idx >= fromGridIndex && idx <= toGridIndex) {
                                tableCell.setSelected(true);
                            } else {
                                tableCell.setSelected(false);
                            }       
                            idx++;
                        }
                    }
                }
            } else if (actionId == R.id.show_action_table_select_cell) {
                ((ShowEditorActivity) this.getActivity()).getModeHandler().setTextEditMode(false, null, null, null);
            } else if (actionId == R.id.show_action_table_select_all_cells) {
                // Every cell becomes selected, but only if at least one cell was already selected.
                if (tableSelectionModel.hasSelection()) {
                    for (TableRow tableRow : tableShape.getTableRowList()) {
                        for (TableCell tableCell : tableRow.getTableCellList()) {
                            tableCell.setSelected(true);
                        }
                    }
                }
            } else if (actionId == R.id.show_action_table_select_table) {
                // deselect table
                this.getActivity().getCore().setActiveShapeIds(null, true);
                // and reselect this table.
                ArrayList<Long> ids = new ArrayList<Long>();
                // After clearing the active shapes, the table is reactivated by its shape ID so
                // that it becomes the selected object again.
                ids.add(tableShape.getShapeID());
                this.getActivity().getCore().setActiveShapeIds(ids);

                // Cell flags are cleared so that the table as a whole, not a cell block, is
                // selected.
                if (tableSelectionModel.hasSelection()) {
                    for (TableRow tableRow : tableShape.getTableRowList()) {
                        for (TableCell tableCell : tableRow.getTableCellList()) {
                            tableCell.setSelected(false);
                        }
                    }
                }
                // Only a multi-shape tracker is refreshed with the new active shapes; any other
                // tracker is left as is.
                Tracker tracker = ((ShowEditorActivity) this.getActivity()).getActiveSlideView().getTracker();
                if (tracker instanceof ShowMultiShapeBoundsTracker) {
                    ShowMultiShapeBoundsTracker multiShapeTracker = (ShowMultiShapeBoundsTracker) tracker;
                    multiShapeTracker.updateTracker(this.getActivity().getCore().getActiveShapes());
                }
                // This branch shows its own menu and returns early, skipping the tracker redraw
                // and the cell menus below.
                postRunnableForContextMenu(activity, 3, slideView);
                return super.perform(extras);
            }

            // The tracker is redrawn so that the new cell flags become visible before the menu
            // appears.
            slideView.invalidateShapeTracker();

            // The menu ID depends on whether ShowTableUtils reports more than one selected cell.
            if (ShowTableUtils.isMultiSelected(tableShape)) {
                postRunnableForContextMenu(activity, 15, slideView);
            } else {
                postRunnableForContextMenu(activity, 4, slideView);
            }
        }
            
        // This line is reached by non-editor activities and by every branch except select-table.
        return super.perform(extras);
    }
}
