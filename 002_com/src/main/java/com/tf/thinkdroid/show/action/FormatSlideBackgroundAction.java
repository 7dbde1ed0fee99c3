/*
 * Sets a solid background color on the given slides or returns them to the master background.
 * newData is either TFAction.SELECTED_AUTOMATIC or an Integer color in 0x00RRGGBB form. One
 * FillFormat is built from it. Each slide's old master flag and background are captured before the
 * change, and a BackgroundEdit is posted per slide inside one undo update. The fill color computed
 * for the last slide is written to the extras as the new value.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.BackgroundEdit;

import java.util.List;

/**
 * 슬라이드의 배경개체를 수행한다.
 * 
 */
public final class FormatSlideBackgroundAction extends FormatSlideAction<Object, Object> {

    /**
     * slide property action.
     * 
     * @param activity show editor activity
     */
    public FormatSlideBackgroundAction(ShowEditorActivity activity, int pk) {
        super(activity, R.id.show_action_format_slide_background);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean commit(List<Slide> slides, Object newData, Extras extras) {
        // No target slide
        if (slides == null || slides.isEmpty()) {
            return false;
        }

        // No new data
        if (newData == null) {
            return false;
        }

        // new color
        MSOColor color = null;
        
        // AutoColor
        if (TFAction.SELECTED_AUTOMATIC == newData) {
            // The automatic choice builds a color of type 8 with value 0, which is exactly what
            // useMst tests below, so it sends the slides back to the master background.
            color = new MSOColor(0);
            color.setType(8);
            color.setValue(0);
        } 
        else {
            // A non-automatic value must be an Integer. It is swapped from 0x00RRGGBB into
            // 0x00BBGGRR; for example, 0x00112233 becomes 0x00332211.
            int col = (Integer)newData;
            // 00RRGGBB -> 00BBGGRR
            color = new MSOColor((col & 0xff0000) >> 16
                    | ((col & 0xff) << 16
                    | 0
                    | 0xff00 & col));
        }
        
        // One fill format is built once and used for all target slides.
        FillFormat fillFormat = new FillFormat(false);
        fillFormat.setFilled(true);
        fillFormat.setType(0);
        fillFormat.setColor(color);
        boolean useMst = color.getType() == 8
                && color.getValue() == 0;
        
        ShowDoc doc = getActivity().getCore().getDocumentController().getAsyncShowDoc().doc;
        ShowUndoSupport undoSupport = null;
        // Undo edits are made only in a ShowEditorActivity; elsewhere the change is applied
        // without any being posted.
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity)getActivity()).getUndoSupport();
            undoSupport.beginUpdate();
        }
        
        boolean modified = false;
        int fillColor = 0;
        
        for (Slide slide : slides) {
            // The old master flag and old background are read before any change, because the
            // BackgroundEdit needs the state as it was.
            boolean useMasterBackground = slide.useMasterBackground();
            IShape oldBg = slide.getBackground();
            
            // The slide's index in the document identifies it in the undo edit.
            int sid = doc.getSlide(slide);
            slide.setUseMasterBackground(useMst);

            if (!slide.useMasterBackground()) {
                // A new background shape is made for every slide, with a shape id taken from that
                // slide's counter.
                ShowAutoShape autoShape = new ShowAutoShape();
                autoShape.setShapeID(slide.increaseLastShapeID());
                autoShape.setContainer(slide);

                // The fill format is used as is when the new shape defines FILL_FORMAT, and as a
                // copy otherwise.
                if (autoShape.isDefined(IShape.FILL_FORMAT)) {
                    autoShape.setFillFormat(fillFormat);
                }
                else {
                    autoShape.setFillFormat((FillFormat)fillFormat.copyFormat());
                }

                // fillColor is overwritten on each pass, so only the last slide's color reaches
                // the extras.
                if (fillFormat.isFilled()) {
                    fillColor = TypeConverter.convert(fillFormat.getColor(), fillFormat.getOpacity(), autoShape);
                }
                
                slide.setBackground(autoShape);
            } 
            else {
                // With the master background in use, the color is taken from the fill of the
                // background the slide returns after the switch; it stays unchanged if that shape
                // has no defined or filled fill.
                IShape master = slide.getBackground();

                if (master.isDefined(IShape.FILL_FORMAT)) {
                    FillFormat masterFillFormat = master.getFillFormat();
                    if (masterFillFormat.isFilled()) {
                        fillColor = TypeConverter.convert(masterFillFormat.getColor(), 
                                masterFillFormat.getOpacity(), master);
                    }
                }
            }
            
            if (undoSupport != null) {
                undoSupport.postEdit(new BackgroundEdit((ShowEditorActivity)getActivity(), sid,
                        useMasterBackground, oldBg, useMst, slide.getBackground()));
            }
            modified = true;
        }
        
        // Empty lists return early, so the loop runs at least once and this is always true here;
        // fillColor can still be 0 if no fill was filled.
        if (modified) {
            setExtraNewValue(extras, fillColor);
        }
        
        if (undoSupport != null) {
            undoSupport.endUpdate();
        }

        return true;
    }

    @Override
    protected Object selectionToData(Object selection) {
        // The selection is passed through unchanged as the action's data.
        return selection;
    }
}
