/*
 * Shows a dialog of comment commands for the active cell: edit, delete, show or hide, and show or
 * hide all. It then performs the chosen command. doIt builds the label list from whether the
 * active cell has a comment, whether that comment is hidden, and the global comment policy. It
 * stores the sheet, comment manager, active comment and labels in fields for onClick to use.
 * onClick matches the clicked label text to a command and runs it inside one book-view update and
 * drawing-undo edit. It then notifies two UI states and refreshes the action bar.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.tf.calc.doc.StaticOptions;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.CommentAddRemoveListener;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.IActionbarManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ManageComment extends CalcEditorAction implements DialogInterface.OnClickListener {
	/**
	 * These fields are set on every doIt and read by the dialog's onClick. They describe the state
	 * as it was when the dialog opened.
	 */
	private CVSheet sheet;
	private CVCommentMgr cmtMgr;
	private CVComment activeCmt;
	/**
	 * The labels' order depends on the branch taken in doIt, so onClick identifies commands by
	 * their text rather than by the position clicked.
	 */
	private ArrayList<String> labels;
	
	public ManageComment(TFActivity activity, int actionID) {
		super(activity, R.id.calc_act_manage_comment);
	}
	

    /**
     * Only the current ref of the selection is searched. Every comment found in that range gets
     * the same hidden flag.
     */
    private void setSelectedCommentHidden(CVSelection sel, boolean hidden) {
        CVRange range = sel.getCurRef();
        Iterator<CVComment> iter = cmtMgr.getCommentsIn(range);

        while (iter.hasNext()) {
            CVComment comt = iter.next();
            comt.shape.setHidden(hidden);
        }
    }

    @Override
	protected final void doIt(TFAction.Extras extras) {
		
    	Activity activity = getActivity();
		
        Resources res = getActivity().getResources();
        sheet = getActivity().getBookView().getCurrentSheet();
        CVSelection sel = sheet.getSelection();
        cmtMgr = sheet.getCommentMgr();
        // The comment at the active cell decides which items are offered. It is null when that
        // cell has no comment.
        activeCmt = cmtMgr.getComment(sel.getActiveRow(), sel.getActiveCol());
        
        labels = new ArrayList<String>();
        
        // With a comment, the items are edit, delete, and show or hide depending on whether that
        // comment is hidden. Without one, the items are delete and a single show/hide item chosen
        // from the comment policy.
        if (activeCmt != null) {
            labels.add(res.getString(R.string.calc_edit_comment));
            boolean hidden = activeCmt.shape.isHidden();
            labels.add(res.getString(R.string.calc_delete_comment));

            if (hidden) {
                labels.add(res.getString(R.string.calc_show_comment));
            } else {
                labels.add(res.getString(R.string.calc_hide_comment));
            }
        } else {
            labels.add(res.getString(R.string.calc_delete_comment));
            if (StaticOptions.getCommentPolicy() == 2) {
                labels.add(res.getString(R.string.calc_hide_comment));
            } else {
                labels.add(res.getString(R.string.calc_show_comment));
            }
        }
        IActionbarManager actionBarMgr = getActivity().getActionbarManager();
        
        // 전체 메모 표시 여부에 따라 항목과 액션바 제목을 정한다.
        if (StaticOptions.getCommentPolicy() == 2) {
            labels.add(res.getString(R.string.calc_hide_all_comments));
            actionBarMgr.setTitle(R.id.calc_act_show_hide_all_comments, getActivity().getResources().getString(R.string.calc_hide_all_comments));
        } else {
            labels.add(res.getString(R.string.calc_show_all_comments));
            actionBarMgr.setTitle(R.id.calc_act_show_hide_all_comments, getActivity().getResources().getString(R.string.calc_show_all_comments));
        }
        
        String[] stringsArray = labels.toArray(new String[labels.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.calc_manage_comment);
        // This object is the click listener, so a chosen item comes back through onClick with its
        // index into stringsArray.
        builder.setItems(stringsArray, this);
        
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked label is compared with each resource string in turn. Exactly one branch
        // runs, or none runs if the text matches nothing.
        String str = labels.get(which);
        Resources res = getActivity().getResources();
        CVSelection sel = sheet.getSelection();

        final CalcEditorActivity activity = getActivity();
        final EditorBookView editBookView = activity.getEditorBookView();
        // The update and undo edit opened here are closed after the branches on every path. This
        // groups the change into one undo step and one redraw.
        editBookView.beginUpdate();
        
        DrawingUndoManager um = activity.getDrawingUndoManager();
        um.beginEdit();

        if (str.equals(res.getString(R.string.calc_edit_comment))) {
            // The edit item exists only when activeCmt was found, so its shape can be selected
            // here. The event then opens text editing on it.
            activeCmt.shape.setSelected(true);
            fireEvent(sheet, "shapeTextEditStarted", null, activeCmt.shape);
        } else if (str.equals(res.getString(R.string.calc_delete_comment))) {
        	final int refCount = sel.getRefCount();
        	EditorBookView editorBookView = getActivity().getBookView();
        	editorBookView.getActiveCVSheetView().setDrawingComment(false);
            // The listener is attached only while comments are removed, so each removal is
            // recorded in the undo support. It is detached right after, and every ref of the
            // selection is cleared.
            CommentAddRemoveListener undoEdit = new CommentAddRemoveListener(cmtMgr, editorBookView.getUndoSupport());
            cmtMgr.addListener(undoEdit);
            
            for(int lp = 0; lp < refCount; lp++){
            	cmtMgr.removeComments(sel.getRef(lp), null);
            }
            cmtMgr.removeListener(undoEdit);
        } else if (str.equals(res.getString(R.string.calc_show_comment))) {
            // On a single cell that has a comment, only that comment changes. Otherwise every
            // comment in the current ref is changed.
            if (sel.isSingleCell() && activeCmt != null) {
                activeCmt.shape.setHidden(false);
            } else {
                setSelectedCommentHidden(sel, false);
            }
        } else if (str.equals(res.getString(R.string.calc_hide_comment))) {
            if (sel.isSingleCell() && activeCmt != null) {
                activeCmt.shape.setHidden(true);
            } else {
                setSelectedCommentHidden(sel, true);
            }
        } else if (str.equals(res.getString(R.string.calc_show_all_comments))) {
            // Both show-all and hide-all run the same toggle action with null extras. That action
            // decides the direction from its own state.
            getActivity().getAction(R.id.calc_act_show_hide_all_comments).action(null);
        } else if (str.equals(res.getString(R.string.calc_hide_all_comments))) {
            getActivity().getAction(R.id.calc_act_show_hide_all_comments).action(null);
        }

        um.endEdit();
        um.postEdit();
        editBookView.endUpdate();

        // invalidate UI state
        getActivity().getUIStateManager().getCheckable(8).fireNotification();
        getActivity().getUIStateManager().getCheckable(9).fireNotification();

        // The action bar is refreshed so titles such as the show/hide-all label match the new
        // state.
        mActivity.getActionbarManager().invalidate();
    }
}
