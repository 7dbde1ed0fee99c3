package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.model.table.TableProcessor;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

/**
 * Inserts a row or a column next to the cell that holds the caret: a column on the left or on the
 * right, a row above or below, as the action id says.
 */
public final class InsertTableRowColumnAction extends WriteEditModeAction {

    public InsertTableRowColumnAction(WriteEditorActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteEditorActivity activity = getActivity();
        // Checked again here, not only in isEnabled.
        if (!activity.isEditMode()) {
            return;
        }

        AndroidDocument doc = activity.getDocument();
        // The table that holds the start of the selection; nothing happens outside a table.
        TableProcessor table = TableProcessor.getTable(doc, false);
        if (table == null) {
            return;
        }

        int id = mActionID;
        if (id == R.id.write_action_insert_table_col_left) {
            table.insertLeftColumn(doc, true);
        } else if (id == R.id.write_action_insert_table_col_right) {
            table.insertRightColumn(doc, true);
        } else if (id == R.id.write_action_insert_table_row_above) {
            table.insertRowAbove(doc);
        } else if (id == R.id.write_action_insert_table_row_below) {
            table.insertRowBelow(doc);
        } else {
            // Any other id changes nothing and skips the repaint.
            return;
        }

        // The view and the action bar are refreshed only after an insert.
        activity.getRootView().repaint();
        activity.getRootView().updateActionbar();
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        AndroidDocument doc = getActivity().getDocument();
        // Without a document the action is disabled.
        if (doc == null) {
            return false;
        }
        // The start offset of the current selection in its story decides: a table element there
        // enables the action.
        Range range = doc.getSelection().current();
        Story story = doc.getStory(range.getStory());
        boolean contained = story.getTableElement(range.getStartOffset()) != null;

        return enabled && contained;
    }
}
