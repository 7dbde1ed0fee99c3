/*
 * Records a change of a slide's layout by its old and new layout ids. Undo and redo run the same
 * steps with a different id: set it as the slide's master id, then, for each shape on the slide,
 * reset its text style resolver to the matching placeholder in the slide's layout when one is
 * found, or to the document otherwise. Afterwards the editor either moves to the slide when it is
 * not the active one, or refreshes the active slide by clearing its active shape ids.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * 슬라이드의 레이아웃이 변경될 때마다 이를 undo 기록하기 위한 {@link javax.swing.undo.UndoableEdit}
 */
public class SlideLayoutEdit extends SUndoableEdit {
    
    private Slide slide; // 변경될 슬라이드
    private int oldLayoutId;
    private int newLayoutId;
    
    /**
     * 생성자
     * @param container
     * @param slide
     * @param oldLayoutId
     * @param newLayoutId
     */
    public SlideLayoutEdit(ShowEditorActivity container, Slide slide, int oldLayoutId, int newLayoutId) {
        super(container);
        this.slide = slide;
        this.oldLayoutId = oldLayoutId;
        this.newLayoutId = newLayoutId;
    }
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.show.undo.SUndoableEdit#die()
     */
    public final void die() {
        super.die();
        // Drops the slide reference once the edit is discarded.
        this.slide = null;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    public final void undo() throws CannotUndoException {
        super.undo();
        // Undo restores the layout id and reapplies placeholder text styles as redo
        // does.
        this.slide.setMasterId(oldLayoutId);
        // The undo support's isTextUndoProcessing flag stays true only while the shapes' text
        // styles are reset.
        this.activity.getUndoSupport().isTextUndoProcessing = true;
        
        final IShapeList list = this.slide.getShapeList();
        for (int i = 0 ; i < list.size(); ++i) {
            final IShape shape = list.get(i);
            // A shape with no placeholder counterpart in the layout, such as one added by the
            // user, takes its styles from the document instead.
            final IShape targetShape = PlaceholderUtil.findPlaceholderShape(getShowDocument().getLayout(slide), shape);
            if (targetShape != null) {
                TextDocumentUtilities.setResolverStyle(shape, TextDocumentUtilities.getTextDoc(targetShape), null);
            } else {
                TextDocumentUtilities.setResolverStyle(shape, getShowDocument(), null);
            }
        }
        
        this.activity.getUndoSupport().isTextUndoProcessing = false;
        
        // 현재 보여지는 상태에서 해야 하는 undo 라면 slide view 를 다시 갱신한다.
        final Slide activeSlide = activity.getCore().getActiveSlide();
        // Reference comparison: when the edited slide is not on screen, the core is sent to it
        // using what the document's getSlide returns for it; otherwise the current view is
        // refreshed with no active shapes.
        if (this.slide != activeSlide) {
            activity.getCore().gotoSlide(this.slide.getDocument().getSlide(slide));
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    public final void redo() throws CannotRedoException {
        super.redo();
        // Redo mirrors undo step for step, differing only in applying the new layout id.
        this.slide.setMasterId(newLayoutId);
        this.activity.getUndoSupport().isTextUndoProcessing = true;
        
        final IShapeList list = this.slide.getShapeList();
        for (int i = 0 ; i < list.size(); ++i) {
            final IShape shape = list.get(i);
            // The layout is looked up again for each shape rather than once before the loop; the
            // result is the same for every shape.
            final IShape targetShape = PlaceholderUtil.findPlaceholderShape(getShowDocument().getLayout(slide), shape);
            if (targetShape != null) {
                TextDocumentUtilities.setResolverStyle(shape, TextDocumentUtilities.getTextDoc(targetShape), null);
            } else {
                TextDocumentUtilities.setResolverStyle(shape, getShowDocument(), null);
            }
        }
        
        this.activity.getUndoSupport().isTextUndoProcessing = false;
        
        // 현재 보여지는 상태에서 해야 하는 redo 라면 slide view 를 다시 갱신한다.
        final Slide activeSlide = activity.getCore().getActiveSlide();
        // The same slide switch or refresh as in undo, so the slide shown after redo is the one
        // that changed.
        if (this.slide != activeSlide) {
            activity.getCore().gotoSlide(this.slide.getDocument().getSlide(slide));
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }

}
