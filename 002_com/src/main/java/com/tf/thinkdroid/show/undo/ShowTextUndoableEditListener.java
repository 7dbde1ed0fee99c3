package com.tf.thinkdroid.show.undo;

import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.doc.text.event.DefaultDocumentEvent;
import com.tf.show.doc.text.undo.UndoableEditEvent;
import com.tf.show.doc.text.undo.UndoableEditListener;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;

/**
 * UndoableEditListener in the ShowDocument.
 * 
 */
public final class ShowTextUndoableEditListener implements UndoableEditListener {

    /** Editing source object */
    private Object source = "";

    /** 이전 EditType */
    private int beforeEventType = -1;

    /** 액티비티 */
    private ShowEditorActivity activity;

    /**
     * Constructs <code>ShowTextUndoableEditListener</code> with a given {@link ShowEditorActivity}.
     * @param activity ShowEditorActivity
     */
    public ShowTextUndoableEditListener(ShowEditorActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void undoableEditHappened(UndoableEditEvent e) {
        // Edits raised during an undo or redo are not recorded.
        ShowUndoSupport support = activity.getUndoSupport();
        if (support.isUndoProcessing) {
            // 취소or재실행 상태 체크
            return;
        }

        // Cleared on every event; only an edit made while composing sets it again below.
        support.lastComposingEdit = null;

        EditorRootView rootView = activity.getModeHandler().getRootView();
        if (rootView != null) {
            // During IME composition the edit is only kept as the last composing edit and is not
            // posted, so partly composed text does not form its own undo steps.
            if (rootView.isComposingMode()) {
                // 입력기 상태이면 edit를 post하지 않고 lastComposingEdit로만 보관한다.
                ShowTextUndoableEdit edit = new ShowTextUndoableEdit(activity);
                edit.setRealUndoEdit(e.getEdit());

                support.lastComposingEdit = edit;
                return;
                
            } else if(rootView.isCommitComposing()) {
                // commitComposing 상태에서는 텍스트 삽입 이벤트만 처리한다.
                if (((DefaultDocumentEvent)e.getEdit()).getType() != 0) {
                    return;
                }
            }
        }

        ShowTextUndoableEdit edit = new ShowTextUndoableEdit(activity);
        edit.setRealUndoEdit(e.getEdit());

        if (!e.getEdit().isSignificant()) {
            edit.setSignificant(false);
        }

        // Grouping by type and source happens only at update level 0; inside an open compound
        // edit, the pending group is flushed and each edit is posted alone.
        if (support.support.getUpdateLevel() == 0) {
            // 현재의 Undoable Edit을 설정한다.
            DefaultDocumentEvent docEdit = (DefaultDocumentEvent)e.getEdit();
            int aType = docEdit.getType();

            // The first event only sets the type, so it never counts as a type change.
            if (beforeEventType == -1) {
                beforeEventType = aType;
            }

            // 새로운 Edit 타입을 가진 경우 기존 edit는 저장되고 새로운 입력받은 edit가 저장된다.
            if (aType != beforeEventType) {
                support.postComposedTextUndoable();
                support.postTextUndoableComposite(edit);
                beforeEventType = aType;

            } else {
                // Tab 한 글자 입력은 분리하여 저장함.
                // 그 외 같은 source의 덧붙이기는 한번의 Undo/Redo에 의해 처리됨
                boolean separate = false;
                if (aType == 0) {
                    // A single typed tab starts its own group, so it undoes separately from the
                    // text around it.
                    if (docEdit.getLength() == 1) {
                        String insertedText =
                            TextDocumentUtilities.getDocumentText(docEdit.getDocument(), docEdit.getOffset(), docEdit.getLength());
                        // 입력 받은 Text가 Tab인 경우
                        if (insertedText.charAt(0) == '\t') {
                            separate = true;
                        }
                    }
                }

                // 분리하거나 source가 바뀐 경우 기존 묶음을 저장하고 새로 시작
                if (separate || !source.equals(e.getSource())) {
                    support.postComposedTextUndoable();
                    support.postTextUndoableComposite(edit);
                } else {
                    support.postTextUndoableComposite(edit);
                }
                // The source is tracked so that an edit from another source also starts a new
                // group.
                source = e.getSource();
            }

        } else {
            // CompoundEdit가 열린 상태
            support.postComposedTextUndoable();
            support.postEdit(edit);
        }
    }

}
