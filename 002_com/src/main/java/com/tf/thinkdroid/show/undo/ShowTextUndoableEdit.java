/*
 * Records one text-document change and replays it backwards or forwards, either through the live
 * editor view when it shows the same document or directly on the document model otherwise.
 * setRealUndoEdit must run first to capture the event, its document and, for some event types,
 * attribute lists; undo and redo then switch on the event type: 0 inserts text, 1 deletes text, 2
 * changes attributes, and 4 rebinds the shape's style resolver. Both methods hold the undo
 * support's isTextUndoProcessing flag while they run, so setRealUndoEdit ignores events raised by
 * the replay itself. Undo of an insert or of an attribute change saves the current text or
 * attributes, so a later redo can put them back.
 */
package com.tf.thinkdroid.show.undo;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.AbstractDocument.ChangeAttribute;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.doc.text.event.DefaultDocumentEvent;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEdit;

/**
 * <code>UndoableEdit</code>을 상속받은 클래스 History Control을 하는 클래스에 등록된다.
 * 
 */
public class ShowTextUndoableEdit extends SUndoableEdit {

    /**
     * 문자 추가, 삭제 이전의 TextDocument를 저장하고 있다.
     */
    private DefaultStyledDocument doc;

    /** 편집 */
    private DefaultDocumentEvent docEdit;

    /**
     * Deleting 이전의 Char Attributes를 저장하고 있다.
     */
    ArrayList<AbstractDocument.ChangeAttribute> charAttrList;

    /**
     * Deleting 이전의 paragraph Attributes를 저장하고 있다.
     */
    ArrayList<AbstractDocument.ChangeAttribute> paraAttrList;

    /**
     * Undo 전의 문자속성
     */
    ArrayList<AbstractDocument.ChangeAttribute> charRedoList;

    /**
     * Undo 전의 문단속성
     */
    ArrayList<AbstractDocument.ChangeAttribute> paraRedoList;

    /**
     * undoableEditHappened에 의해 설정되는 중요 여부.
     */
    private boolean isSignificant = true;

    /**
     * replace로 들어와 undo에 쓰이는 경우 처리를 위해 텍스트를 추가한다.
     */
    protected boolean isReplacing;

    /**
     * docEdit and doc stay null until setRealUndoEdit supplies them, so that call must come before
     * undo or redo.
     */
    public ShowTextUndoableEdit(ShowEditorActivity activity) {
        super(activity);
    }

    /**
     * TextDocument내에 삭제된 객체를 저장하기 위한 CompoundEdit를 생성한다.
     * 
     * @return CompoundEdit ShowTextCompoundEdit
     */
    public final ShowTextCompoundEdit createCompoundEdit() {
        // Active shapes are gathered into a fresh list, so the compound edit keeps this selection
        // even if the active shape list changes later; the shape objects themselves are shared,
        // not cloned.
        IShapeList activeShapeList = activity.getActiveShapes();
        List<IShape> shapeObject = new ArrayList<IShape>();
        for (int i = 0; i < activeShapeList.size(); i++) {
            shapeObject.add(activeShapeList.get(i));
        }
        return new ShowTextCompoundEdit(activity.getCore(), shapeObject);

    }

    /**
     * 행위 중요성을 판단한다.
     * 
     * @return boolean 중요여부
     */
    @Override
    public final boolean isSignificant() {
        // Starts true and turns false only when the listener calls setSignificant(false) because
        // the wrapped document event was not significant.
        return isSignificant;
    }

    /**
     * 현재의 행위를 재실행 한다.
     */
    @Override
    public final void redo() {
        // While this flag is set, setRealUndoEdit leaves its captured event unchanged, so edits
        // raised by the replay below are not taken in as new events.
        activity.getUndoSupport().isTextUndoProcessing = true;

        // When the view is editing a different document, edit mode is reset and rootView is
        // dropped, so the change below goes to doc through TextDocumentUtilities rather than into
        // the wrong view.
        EditorRootView rootView = activity.getModeHandler().getRootView();
        if (rootView != null) {
            // 현재 rootView가 Redo를 해야하는 것과 다를때에는
            if (!rootView.getDocument ().equals (doc)) {
                activity.getModeHandler().resetEditMode();
                rootView = null;
            }
        }

        super.redo();

        int type = docEdit.getType();
        int offset = docEdit.getOffset();

        switch (type) {
            case 0 : {
                // 텍스트 입력
                String inserted = docEdit.getText();

                // Inserting through the view's editable text keeps view and caret in step; the
                // caret lands after the insert, e.g. offset 5 with "abc" puts it at 8.
                if (rootView != null) {
                    ((TFSpannableStringBuilder)rootView.getEditableText()).replace (
                        false, offset, offset, inserted, 0, inserted.length());

                    int cursorOffset = offset + inserted.length();
                    Range range = new Range(cursorOffset, Position.Bias.Forward, cursorOffset, Position.Bias.Forward);
                    rootView.getSelection().addRange(range, true);


                } else {
                    TextDocumentUtilities.insertDocumentText2(doc, offset, inserted);
                }
                // charAttrList for an insert is filled by the preceding undo, so this restores the
                // formatting the text had when it was removed.
                for (int i = 0 ; i < charAttrList.size(); i ++) {
                    ChangeAttribute chAttr = charAttrList.get(i);
                    doc.setCharacterAttributes2(chAttr.offset, chAttr.length, chAttr.attr, false);
                }
            }
                break;

            case 1: {
                // 텍스트 삭제
                int length = docEdit.getLength();
                // Removes the range from offset to offset+length and collapses the caret at
                // offset, e.g. offset 3 and length 4 drops characters 3 to 6 and leaves the caret
                // at 3.
                if (rootView != null) {
                    ((TFSpannableStringBuilder)rootView.getEditableText()).replace (
                        false, offset, offset + length, "", 0, 0);

                    Range range = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
                    rootView.getSelection().addRange(range, true);
                } else {
                    TextDocumentUtilities.removeDocumentText(doc, offset, length);
                }
                break;
            }

            case 2: {
                // 속성 변경
                if (charRedoList != null) {
                    for (int i = 0 ; i < charRedoList.size(); i ++) {
                        ChangeAttribute chAttr = charRedoList.get(i);
                        doc.setCharacterAttributes2(chAttr.offset, chAttr.length, chAttr.attr, false);
                    }
                }
                if (paraRedoList != null) {
                    for (int i = 0 ; i < paraRedoList.size(); i ++) {
                        ChangeAttribute paraAttr = paraRedoList.get(i);
                        doc.setParagraphAttributes1(paraAttr.offset, paraAttr.length, paraAttr.attr, false);
                    }
                }
                break;
            }

            // On an ordinary slide, the resolver becomes the matching placeholder's text document
            // on the slide's layout, or the show document when none matches; on a layout slide, it
            // becomes the text document of the same shape; master slides are left alone.
            case 4: {
                IShape shape = doc.getShapeObject();
                Slide slide = (Slide) shape.getContainer();
                if (!slide.isLayout() && !slide.isMaster()) {
                    IShape phSh = PlaceholderUtil.findPlaceholderShape (getShowDocument().getLayout(slide), shape);
                    if (phSh != null) {
                        TextDocumentUtilities.setResolverStyle (shape, TextDocumentUtilities.
                            getTextDoc(phSh), null);
                    } else {
                        TextDocumentUtilities.setResolverStyle (shape, getShowDocument(), null);
                    }
                } else {
                    if (slide.isLayout()) {
                        IShape phSh = doc.getShapeObject();
                        if (phSh != null) {
                            TextDocumentUtilities.setResolverStyle(shape, 
                                TextDocumentUtilities.getTextDoc(phSh), null);
                        }
                    }
                }
                break;
            }
        }

        // 다른 shape에서 넘어와서 다시 text tab으로 넘어온 경우 textTab이 초기화되기 때문에 여기서 keep 한다
        if (doc.getLength() == 0) {
            doc.updateView();
        }

        activity.getUndoSupport().isTextUndoProcessing = false;
    }


    /**
     * DefaultDocumentEvent 에 따라 현재 행위를 설정한다.
     * 
     * @param edit <code>UndoableEdit</code>
     */
    public final void setRealUndoEdit(UndoableEdit edit) {
        // Events that arrive while a text undo or redo is running are ignored, so the event
        // captured for this edit is not replaced.
        if (!activity.getUndoSupport().isTextUndoProcessing) {
            docEdit = (DefaultDocumentEvent)edit;

            // 각 속성 리스트를 얻어 온다.
            int type = docEdit.getType();
            // Deletes and attribute changes take their attribute lists from the event now; for an
            // insert, charAttrList stays unset until undo builds it, and type 4 takes no lists.
            if (type == 1) {
                charAttrList = docEdit.getAttrList();
                paraAttrList = docEdit.getParaAttrList();
            } else if (type == 2) {
                charAttrList = docEdit.getAttrList();
                paraAttrList = docEdit.getParaAttrList();
            }
            // The document is kept so undo and redo can compare it with the one the editor view is
            // showing.
            doc = (DefaultStyledDocument)docEdit.getDocument();
        }
    }

    /**
     * 중요여부를 설정한다.
     * 
     * @param selected 중요여부
     */
    public final void setSignificant(boolean selected) {
        // Despite the parameter name, this only sets the significance that isSignificant returns.
        isSignificant = selected;
    }

    /**
     * 현재의 행위를 취소한다.
     */
    @Override
    public final void undo() {
        activity.getUndoSupport().isTextUndoProcessing = true;

        EditorRootView rootView = activity.getModeHandler().getRootView();
        if (rootView != null) {
            // 현재 rootView가 Undo를 해야하는 것과 다를때에는
            if (!rootView.getDocument ().equals (doc)) {
                activity.getModeHandler().resetEditMode();
                rootView = null;
            }
        }

        super.undo();

        // 현재 행위의 타입을 가지고 있다.
        int type = docEdit.getType();

        // The inserted text and its character attributes are read before removal and stored in
        // docEdit and charAttrList, so redo can reinsert both; e.g. offset 2 and length 3 save and
        // remove characters 2 to 4.
        if (type == 0) {
            int offset = docEdit.getOffset();
            int length = docEdit.getLength();
            String removed = TextDocumentUtilities.getDocumentText(doc, offset, length);
            charAttrList = doc.makeAttributeList (offset, length);
            docEdit.setText(removed);

            if (rootView != null) {
                ((TFSpannableStringBuilder)rootView.getEditableText()).replace (
                    false, offset, offset + length, "", 0, 0);

                Range range = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
                rootView.getSelection().addRange(range, true);
            } else {
                TextDocumentUtilities.removeDocumentText(doc, offset, length);
            }

        } else if (type == 1) {

            // docEdit.getAttrList 로 얻어올 수 없고, 필요가 없다.
            String removedString = docEdit.getText();

            int offset = docEdit.getOffset();
            int length = docEdit.getLength();

            if (rootView != null) {
                TFSpannableStringBuilder text = (TFSpannableStringBuilder)rootView.getEditableText();
                // The deleted text goes back at offset and the caret is placed at offset+length,
                // e.g. offset 2 and length 3 leave the caret at 5.
                text.replace (false, offset, offset, removedString, 0, removedString.length());

                Range range = new Range(offset + length, Position.Bias.Forward, offset + length, Position.Bias.Forward);
                rootView.getSelection().addRange(range, true);
            } else {
                TextDocumentUtilities.insertDocumentText2(doc, offset, removedString);
            }

            // Character and paragraph attributes captured from the event at delete time are
            // written back over the reinserted text.
            for (int i = 0 ; i < charAttrList.size(); i ++) {
                ChangeAttribute chAttr = charAttrList.get(i);
                doc.setCharacterAttributes2(chAttr.offset, chAttr.length, chAttr.attr, false);
            }
            for (int i = 0 ; i < paraAttrList.size(); i ++) {
                ChangeAttribute paraAttr = paraAttrList.get(i);
                doc.setParagraphAttributes1(paraAttr.offset, paraAttr.length, paraAttr.attr, false);
            }
        } else if (type == 2) {
            int offset = docEdit.getOffset();
            int length = docEdit.getLength();
            if (charAttrList != null) {
                // The current attributes over the same range are saved first, for the attribute
                // kinds the event recorded, so redo can reapply them.
                charRedoList = doc.makeAttributeList(offset, length);
            }
            if (paraAttrList != null) {
                paraRedoList = doc.makeParaAttributeList(offset, length);
            }

            // The old attributes are written back with a final argument of true, whereas redo and
            // the restores after a delete pass false.
            if (charAttrList != null) {
                for (int i = 0 ; i < charAttrList.size(); i ++) {
                    ChangeAttribute chAttr = charAttrList.get(i);
                    doc.setCharacterAttributes2(chAttr.offset, chAttr.length, chAttr.attr, true);
                }
            }
            if (paraAttrList != null) {
                for (int i = 0 ; i < paraAttrList.size(); i ++) {
                    ChangeAttribute paraAttr = paraAttrList.get(i);
                    doc.setParagraphAttributes1(paraAttr.offset, paraAttr.length, paraAttr.attr, true);
                }
            }
        } else if (type == 4) {
            // Handled exactly as in redo, so undo and redo of type 4 make the same resolver
            // binding.
            IShape shape = doc.getShapeObject();
            Slide slide = (Slide) shape.getContainer();
            if (!slide.isLayout() && !slide.isMaster()) {
                IShape phSh = PlaceholderUtil.findPlaceholderShape (getShowDocument().getLayout(slide), shape);
                if (phSh != null) {
                    TextDocumentUtilities.setResolverStyle (shape, TextDocumentUtilities.
                        getTextDoc(phSh), null);
                } else {
                    TextDocumentUtilities.setResolverStyle (shape, getShowDocument(), null);
                }
            } else {
                if (slide.isLayout()) {
                    IShape sh = doc.getShapeObject();
                    if (sh != null) {
                        TextDocumentUtilities.setResolverStyle(shape, 
                            TextDocumentUtilities.getTextDoc(sh), null);
                    }
                }
            }
        }

        // When Selecting one shape after using another shape and returning to this shape,
        // the TextContainer sometimes is empty. This makes TextContainer keep.
        if (doc.getLength() == 0) {
            doc.updateView();
        }

        activity.getUndoSupport().isTextUndoProcessing = false;
    }
}
