/*
 * Inserts a table into the active slide through the shared insert flow, which keeps a table's
 * bounds as built and only moves it off shapes with identical bounds. insertShape takes a default
 * area or a free table placeholder's area. createTable builds the table, hooks its cell text to
 * undo, lays it out in view pixels, and writes those sizes back into the model.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableFactory;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.ShowTableBoundsCache;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.awt.Rectangle;

public final class InsertTableAction extends InsertShapeAction {

    public InsertTableAction(ShowEditorActivity actionHandler, int id) {
        super(actionHandler, R.id.show_action_insert_table);
    }

    /**
     * The first two values of the "values" int extra go to ShowTableFactory.createTable together
     * with the rectangle and the slide. Cell text undo listeners are attached only when the
     * activity is an editor.
     */
    private static ShowTableShape createTable(Intent intent, ShowActivity activity, Slide slide, Rectangle rc) {
        int[] vals = intent.getIntArrayExtra("values");
        ShowTableShape table = ShowTableFactory.createTable(vals[0], vals[1], rc, slide);
        if (activity instanceof ShowEditorActivity) {
            ShowUndoSupport undoSupport = ((ShowEditorActivity)activity).getUndoSupport();
            // register listener to work undo.
            TableElementList<TableRow> tableRows = table.getTableRowList();
            for (int i = 0; i < tableRows.size(); i++){
                TableRow tableRow = tableRows.get(i);
                TableElementList<TableCell> tableCells = tableRow.getTableCellList();
                for (int j = 0; j < tableCells.size(); ++j){
                    TableCell tableCell = tableCells.get(j);
                    if (tableCell.getTextBody() != null) {
                        tableCell.getTextBody().getDefaultStyledDocument()
                                .addUndoableEditListener(undoSupport.textUndoListener);
                    }
                }
            }
        }
        
        IClientBounds shapeBounds = table.getBounds();       

        // ShowTableBounds computes the view layout, which is cached under the shape id. Its row
        // heights, column widths and overall size in pixels are converted with pixelToTwip and
        // stored in the model, so the model follows the computed layout rather than the starting
        // rectangle. Only the shape's width and height change; its position stays.
        ShowTableBounds tableBounds = new ShowTableBounds();
        tableBounds.updateCellBounds(activity, table);
        ShowTableBoundsCache.addViewBounds(table.getShapeID(), tableBounds);
        
        Integer rowSizeVal = table.getRowSize();
        Integer colSizeVal = table.getColumnSize();
        TableElementList<TableRow> tableRows = table.getTableRowList();
        for(int i = 0; i < rowSizeVal; ++i){
            TableRow tableRow = tableRows.get(i);   
            tableRow.setRowHeight(STCoordinate.valueOf(Integer.valueOf(Math.round(ShowUtils.pixelToTwip(tableBounds.rowHeight[i])))));
        }
        
        TableElementList<TableGridColumn> tableCols = table.getTableGrid().getGridColumnList();
        for(int i = 0; i < colSizeVal; ++i){
            TableGridColumn tableCol = tableCols.get(i);
            tableCol.setWidth(STCoordinate.valueOf(Integer.valueOf((Math.round(ShowUtils.pixelToTwip(tableBounds.colWidth[i]))))));
        }
     
        RectangularBounds tableRc = tableBounds.tableViewBounds;
        if(shapeBounds instanceof RectangularBounds) {
            RectangularBounds rectBounds = ((RectangularBounds)shapeBounds);
            int width = Math.round(ShowUtils.pixelToTwip(tableRc.getWidth()));
            int height = Math.round(ShowUtils.pixelToTwip(tableRc.getHeight()));
            rectBounds.setWidth(width);
            rectBounds.setHeight(height);
            table.setBounds(rectBounds);
        }
        return table;
    }
    
    /**
     * Insert a table into the active slide, replacing a free table placeholder if there is one.
     */
    @Override
    protected final IShape insertShape(Intent intent) {
        ShowActivity activity = getActivity();
        Slide slide = activity.getCore().getActiveSlide();
        IShapeList shapeList = slide.getShapeList();
        // The default area comes from ShowTableFactory using the fractions 2/3 and 3/10 of the
        // slide.
        Rectangle cellRect = ShowTableFactory.createDefaultTableBounds(slide, 2f/3f, 3/10f);
        ShowTableShape table = null;
        
        // 11: table placeholder
        IShape phShape = PlaceholderUtil.findObjectPlaceholderToInsert(getActivity().getCore().getActiveSlide(), 11);
        Rectangle rc = null;
        // When a free table placeholder exists, the table takes the placeholder's position and
        // width but the default area's height. It also inherits the placeholder's resolve parent,
        // and the placeholder is removed before the table is added.
        if (phShape != null) {
            float height = (float) cellRect.getHeight();
            rc = ShowUtil.getBounds(phShape);
            rc.setSize(rc.width, Math.round(height));
            table = createTable(intent, activity, slide, rc);
            table.setResolveParent(phShape.getResolveParent());
            shapeList.remove(phShape);
        } else {
            table = createTable(intent, activity, slide, cellRect);
        }
        shapeList.add(table);        
        
        // The active slide view's tracker carries a TableCellTracker as extra data, which is reset
        // once the table is in the shape list.
        TableCellTracker tracker = (TableCellTracker)((MultiShapeBoundsTracker) activity.getActiveSlideView().getTracker()).getExtraData();
        tracker.resetCellTracker();
        return table;
    }

}
