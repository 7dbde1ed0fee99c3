/*
 * Records a style change on a whole list of table shapes so it can be undone and redone. Both
 * directions go through changeStyle, which points every table in the list at one style id and
 * reapplies all style formatting to it. Redo passes the new style object so it can be registered
 * in the document's style list if it is missing, while undo passes null and only switches back to
 * the old id.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

/**
 * {@code Undo} 동작 중 table style 에 대한 변화를 처리하는 class
 */
public class ShowTableStyleEdit extends SUndoableEdit {
    /**
     * 하나의 table 이 변경된 것이 아니라, 이를 포함하는 IShapeList 가 바뀐다.
     */
    private IShapeList tableList;

    private TableStyleIDList oldId;
    private TableStyleIDList newId;
    private DefaultTableStyle newTableStyle;

    public ShowTableStyleEdit(ShowEditorActivity container, IShapeList tableList, TableStyleIDList oldId, TableStyleIDList newId, DefaultTableStyle newStyle) {
        super(container);
        this.tableList = tableList;
        this.oldId = oldId;
        this.newId = newId;
        this.newTableStyle = newStyle;
    }

    private void changeStyle(TableStyleIDList id, DefaultTableStyle newTableStyle) {
        // The undo support's isTextUndoProcessing flag is held true for the whole restyling pass
        // and reset at the end of this method.
        activity.getUndoSupport().isTextUndoProcessing = true;
        TableStyleList tsl = activity.getActiveSlide().getDocument().getTableStyleList();
        // Registering only when the id is absent and a style is given means undo never adds a
        // style, and a second redo does not add the same id again.
        if (!tsl.hasTableStyle(id) && newTableStyle != null) {
            tsl.addTableStyle(id, newTableStyle);
        }

        // Each element is cast to ShowTableShape, so the list must hold only table shapes.
        for (int i=0; i<tableList.size(); i++) {
            ShowTableShape table = (ShowTableShape) tableList.get(i);
            table.getTableProperties().setTableStyleId(id);
            TableStyleHandler.applyAllStyle(table);
        }
        activity.getUndoSupport().isTextUndoProcessing = false;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    @Override
    public final void redo() {
        super.redo();
        changeStyle(newId, newTableStyle);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    @Override
    public final void undo() {
        super.undo();
        changeStyle(oldId, null);
    }

}
