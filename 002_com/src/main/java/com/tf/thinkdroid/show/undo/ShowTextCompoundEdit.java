package com.tf.thinkdroid.show.undo;

import com.tf.drawing.IShape;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.show.Show;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;

/**
 * Text를 delete하는 경우 CompoundEit에 AllDelete되는 Shape들을 저장한다.
 * 
 */
public class ShowTextCompoundEdit extends CompoundEdit {

    /** 삭제 되거나 추가된 Shape 들을 수집하기 위한 List */
    private List<IShape> shapeObject = null;

    /** ShowCore */
    private Show core = null;

    /**
     * CompuntEdit 생성시 삭제되어 사라진 객체, 혹은 추가된 객체를 인자로 받는다.
     * 
     * @param core
     * @param shapeObject
     */
    public ShowTextCompoundEdit(Show core, List<IShape> shapeObject) {
        this.core = core;
        this.shapeObject = shapeObject;
    }

    /**
     * 객체들을 원래대로 재선택 합니다.
     */
    private void resetSelection() {
        // shapeObject가 null이거나 비어 있으면 아무것도 선택하지 않도록 한다.
        if (shapeObject != null && shapeObject.size() > 0) {
            // The slide of the first shape is used for all of them, so every shape in the list is
            // expected to be on one slide.
            Slide slide = ShowUtil.getSlide(shapeObject.get(0));
            if (core.getActiveSlide() != slide) {
                core.gotoSlide(slide.getDocument().getSlide(slide));
            }
            ArrayList<Long> idList = new ArrayList<Long>();
            for (int i = 0; i < shapeObject.size(); i++) {
                IShape sh = shapeObject.get(i);
                // A grouped child is replaced by its top-level shape, so the group is what gets
                // selected.
                sh = DrawingUtil.getTopLevelShape(sh);
                idList.add(sh.getShapeID());
            }
            core.setActiveShapeIds(idList);
        } else {
            core.setActiveShapeIds(null);
        }
    }

    @Override
    public final void redo() throws CannotRedoException {
        // The compound's child edits run before the selection is restored, so the selection
        // reflects the resulting state.
        super.redo();
        this.resetSelection();
    }

    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        this.resetSelection();
    }
}
