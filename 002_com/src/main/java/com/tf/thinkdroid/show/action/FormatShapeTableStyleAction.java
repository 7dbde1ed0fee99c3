/*
 * Changes the style of the selected tables and builds the style chooser pages. commit expects the
 * new and old values in the extras as ArrayLists: index 0 holds a TableStyleIDList, and for the
 * new value index 1 holds a DefaultTableStyle. It registers the new style in the document if it is
 * absent, sets the id on each active shape and reapplies all style parts inside a drawing undo
 * edit, then posts a ShowTableStyleEdit. showContent finds the style id shared by the selection
 * and builds six TableStyleChooser pages of nine styles each.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.factory.TableStyleCategory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleIDSet;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTableStyleEdit;
import com.tf.thinkdroid.show.widget.TableStyleChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * 테이블 스타일 변경하기 위한 액션이다.
 * 
 */
public final class FormatShapeTableStyleAction extends FormatShapeAction {
    
    /**
     * 기본 전달인자의 생성자.
     * 
     * @param activity show editor activity
     */
    public FormatShapeTableStyleAction(ShowEditorActivity activity, int pk) {
        super(activity, R.id.show_action_format_shape_table_style);
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void setPopupCloseExtra(Extras extra) {
        // The close-popup extra is set to false for this action, so the chooser is not marked to
        // close after a style is committed.
        extra.put("thinkdroid.action.closepopup", false);
    }
    
    @Override
    protected boolean commit(List targets, Object data, Extras extra) {
        final Object newData = TFAction.getExtraNewValue(extra);
        final Object oldData = TFAction.getExtraOldValue(extra);

        // Both values must be ArrayLists; otherwise nothing is changed and false is returned.
        if (!(newData instanceof ArrayList && oldData instanceof ArrayList)) {
            return false;
        }

        // 새로운 TableStyle 세팅하기
        final TableStyleIDList newTableStyleId = (TableStyleIDList)((ArrayList) newData).get(0);
        final DefaultTableStyle newTableStyle = (DefaultTableStyle)((ArrayList) newData).get(1);
        // Only the id is read from the old value; it is passed to the undo edit as the style to
        // return to.
        TableStyleIDList oldTableStyleId = (TableStyleIDList)((ArrayList) oldData).get(0);
        
        // 문서의 TableStyle 목록에 새로운 Style이 없으면 추가하기.
        ShowEditorActivity activity = (ShowEditorActivity)getActivity();        
        TableStyleList tableStyleList = activity.getActiveSlide().getDocument().getTableStyleList();
        // The lookup is by id, so a style already in the document is not added a second time and
        // the existing entry is kept.
        if (!tableStyleList.hasTableStyle(newTableStyleId)) {
            tableStyleList.addTableStyle(newTableStyleId, newTableStyle);
        }
            
        ShowUndoSupport undoSupport = activity.getUndoSupport();
        undoSupport.drawingUndoManager.beginEdit();
        // The isTextUndoProcessing flag on the shared undo support is raised only while the styles
        // are applied and lowered right after the loop.
        activity.getUndoSupport().isTextUndoProcessing = true;
        // 현재 선택된 Shape들에 적용하기.
        IShapeList activeShapes = activity.getActiveShapes();
        for (int i = 0; i < activeShapes.size(); i++) {
            // Every active shape is cast to ShowTableShape, so the commit requires a selection
            // made only of tables.
            ShowTableShape shape = (ShowTableShape)activeShapes.get(i);
            // The id is set before applyAllStyle, because that call formats the table from the
            // style the properties point to.
            shape.getTableProperties().setTableStyleId(newTableStyleId);
            TableStyleHandler.applyAllStyle(shape);
        }
        activity.getUndoSupport().isTextUndoProcessing = false;
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();

        // The edit receives the old id, the new id and the new style object, and is posted after
        // the drawing edit has ended.
        undoSupport.drawingUndoManager.postEdit(new ShowTableStyleEdit(activity, activeShapes, oldTableStyleId, newTableStyleId, newTableStyle));

        return true;
    }
    
    /**
     * This is the number of chooser pages built, not the number of styles per page; each page
     * holds nine styles.
     */
    private final int PAGESIZE = 6;

    @Override
    protected void showContent(Context context, Object data) {
        ShowActivity activity = (ShowActivity)context;
        IShapeList activeShapes = activity.getActiveShapes();
        
        // 현재 선택된 Shape들에 적용된 TableStyleId가져오기.
        TableStyleIDList selectedTableStyleId = null;
        // The selected id stays set only if every table shares it. For example, with tables styled
        // A, A, B, the check at i = 2 finds B ≠ A and resets it to null. An empty selection also
        // leaves null.
        for (int i = 0; i < activeShapes.size(); i++) {
            ShowTableShape tableshape = (ShowTableShape)activeShapes.get(i);
            TableStyleIDList curTableStyleId = tableshape.getTableProperties().getTableStyleId().getTableStyleID();
            if (i > 0 && !curTableStyleId.equals(selectedTableStyleId)) {
                selectedTableStyleId = null;
                break;
            }
            selectedTableStyleId = curTableStyleId;
        }
        
        // 현재 선택된 TableStyleId가 몇번째 페이지에 있는지 찾기.
        int selectedTableStyleIdx = -1;
        
        ArrayList<TableStyleChooser> contents = new ArrayList<TableStyleChooser>();
        final int actionId = mActionID;
        
        // The four category lists are fetched again on each of the six passes.
        for (int i = 0; i < PAGESIZE; i ++) {
            ArrayList<TableStyleIDList> tableStyleSet_theme = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Theme);
            ArrayList<TableStyleIDList> tableStyleSet_light = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Light);
            ArrayList<TableStyleIDList> tableStyleSet_medium = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Medium);
            ArrayList<TableStyleIDList> tableStyleSet_dark = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Dark);
            ArrayList<TableStyleIDList> tableStyleSet = new ArrayList<TableStyleIDList>();
            
            // Page i takes theme and light entries i and i+7, medium entries i, i+7, i+14 and
            // i+21, and dark entry i. For example, page 2 takes theme 2 and 9, light 2 and 9,
            // medium 2, 9, 16 and 23, and dark 2. This needs at least 13 theme and light entries,
            // 27 medium entries and 6 dark entries.
            if (i == 0) {
                tableStyleSet.add(tableStyleSet_theme.get(0)); 
                tableStyleSet.add(tableStyleSet_theme.get(7)); 
                tableStyleSet.add(tableStyleSet_light.get(0)); 
                tableStyleSet.add(tableStyleSet_light.get(7));
                tableStyleSet.add(tableStyleSet_medium.get(0));
                tableStyleSet.add(tableStyleSet_medium.get(7));
                tableStyleSet.add(tableStyleSet_medium.get(14));
                tableStyleSet.add(tableStyleSet_medium.get(21));
                tableStyleSet.add(tableStyleSet_dark.get(0));
            } else if (i == 1) {
                tableStyleSet.add(tableStyleSet_theme.get(1)); 
                tableStyleSet.add(tableStyleSet_theme.get(8)); 
                tableStyleSet.add(tableStyleSet_light.get(1)); 
                tableStyleSet.add(tableStyleSet_light.get(8));
                tableStyleSet.add(tableStyleSet_medium.get(1)); 
                tableStyleSet.add(tableStyleSet_medium.get(8));
                tableStyleSet.add(tableStyleSet_medium.get(15)); 
                tableStyleSet.add(tableStyleSet_medium.get(22)); 
                tableStyleSet.add(tableStyleSet_dark.get(1));
            } else if (i == 2) {
                tableStyleSet.add(tableStyleSet_theme.get(2)); 
                tableStyleSet.add(tableStyleSet_theme.get(9)); 
                tableStyleSet.add(tableStyleSet_light.get(2)); 
                tableStyleSet.add(tableStyleSet_light.get(9));
                tableStyleSet.add(tableStyleSet_medium.get(2)); 
                tableStyleSet.add(tableStyleSet_medium.get(9));
                tableStyleSet.add(tableStyleSet_medium.get(16));
                tableStyleSet.add(tableStyleSet_medium.get(23));
                tableStyleSet.add(tableStyleSet_dark.get(2));
            } else if (i == 3) {
                tableStyleSet.add(tableStyleSet_theme.get(3)); 
                tableStyleSet.add(tableStyleSet_theme.get(10)); 
                tableStyleSet.add(tableStyleSet_light.get(3)); 
                tableStyleSet.add(tableStyleSet_light.get(10));
                tableStyleSet.add(tableStyleSet_medium.get(3)); 
                tableStyleSet.add(tableStyleSet_medium.get(10));
                tableStyleSet.add(tableStyleSet_medium.get(17));
                tableStyleSet.add(tableStyleSet_medium.get(24));
                tableStyleSet.add(tableStyleSet_dark.get(3));
            } else if (i == 4) {
                tableStyleSet.add(tableStyleSet_theme.get(4)); 
                tableStyleSet.add(tableStyleSet_theme.get(11)); 
                tableStyleSet.add(tableStyleSet_light.get(4)); 
                tableStyleSet.add(tableStyleSet_light.get(11));
                tableStyleSet.add(tableStyleSet_medium.get(4)); 
                tableStyleSet.add(tableStyleSet_medium.get(11));
                tableStyleSet.add(tableStyleSet_medium.get(18));
                tableStyleSet.add(tableStyleSet_medium.get(25));
                tableStyleSet.add(tableStyleSet_dark.get(4));
            } else if (i == 5) {
                tableStyleSet.add(tableStyleSet_theme.get(5)); 
                tableStyleSet.add(tableStyleSet_theme.get(12)); 
                tableStyleSet.add(tableStyleSet_light.get(5)); 
                tableStyleSet.add(tableStyleSet_light.get(12));
                tableStyleSet.add(tableStyleSet_medium.get(5)); 
                tableStyleSet.add(tableStyleSet_medium.get(12));
                tableStyleSet.add(tableStyleSet_medium.get(19));
                tableStyleSet.add(tableStyleSet_medium.get(26));
                tableStyleSet.add(tableStyleSet_dark.get(5));
            }
            
            // The common id found above is handed to every page; it is null when the tables
            // differ.
            TableStyleChooser styleMenu = new TableStyleChooser((ShowActivity)context, tableStyleSet, actionId, selectedTableStyleId);
    
            // Each page is tagged with the localized table-style title under a fixed tag key.
            styleMenu.setTag(222222222, getActivity().getResources().getString(R.string.table_style));
            
            // This records the first page whose nine styles contain the common id; later pages are
            // not checked once it is found.
            if (selectedTableStyleIdx == -1) {
                if (tableStyleSet.contains(selectedTableStyleId)) {
                    selectedTableStyleIdx = i;
                }
            }
            contents.add(styleMenu);
        }
    }
}
