package com.tf.thinkdroid.show.undo;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;

import java.util.ArrayList;

/**
 * Selection 이나 Focus 의 변경을 Undo / Redo 할 수 있습니다.
 * 
 */
class ShowSelectEdit extends SUndoableEdit {

    /**
     * 선택한 슬라이드
     */
    private Slide slide;

    /**
     * 변경 이전 Shape
     */
    private ShapeRange beginSelection;

    /**
     * 변경 이후 Shape
     */
    private ShapeRange endSelection;

    public ShowSelectEdit(ShowEditorActivity activity, Slide slide, ShapeRange beginSelection, ShapeRange endSelection) {
        super(activity);
        this.slide = slide;
        this.beginSelection = beginSelection;
        this.endSelection = endSelection;
    }

    /**
     * Restores a stored selection on the slide the edit was recorded on, switching to that slide
     * first if another one is showing.
     */
    private void select(ShapeRange range) {
        // 선택한 shape가 속해있는 Slide가 아닌 다른 Slide를 보고 있다면 해당 Slide로 이동
        if (activity.getActiveSlide() != slide) {
            activity.getCore().gotoSlide(slide.getDocument().getSlide(slide));
        }
        // Shapes are matched by ID rather than by reference, and null entries in the range are
        // skipped.
        ArrayList<Long> idList = new ArrayList<Long>();
        for (int i = 0; i < range.size(); i++) {
            IShape sh = range.get(i);
            if (sh != null) {
                idList.add(sh.getShapeID());
            }
        }

        IShape textShape = null;
        DefaultStyledDocument doc = ShowModeHandler.getCurrentTextDocument(activity);
        if (doc != null) {
            textShape = doc.getShapeObject();
        }

        // beginSelection 이나 endSelection 만 selected 상태의 IShape로 바꾸고 나머지는 false로 한다.
        IShapeList shapeList = slide.getShapeList();
        for (int i = 0; i < shapeList.size(); i++) {
            IShape sh = shapeList.get(i);
            // An empty ID list clears the selection of every shape on the slide.
            if (!idList.isEmpty() && idList.contains(sh.getShapeID())) {
                sh.setSelected(true);
            } else {
                if (textShape != null) {
                    // A shape that is being deselected while it owns the current text document
                    // leaves text edit mode before its selection flag is cleared.
                    if (textShape.equals(sh)) {
                        activity.getModeHandler().setTextEditMode(false, doc, null);
                    }
                }
                sh.setSelected(false);
            }
        }
    }

    @Override
    public final void redo() {
        // The base class runs first, so the selection change happens after its own redo.
        super.redo();

        // 변경 이후 Shape로 변경함
        select(endSelection);
    }

    @Override
    public final void undo() {
        super.undo();

        // 변경 이전 Shape로 변경함
        select(beginSelection);
    }
}
