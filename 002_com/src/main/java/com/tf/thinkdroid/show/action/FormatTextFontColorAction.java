/*
 * Applies a chosen color to the text of the selected shapes, with undo support when the activity
 * provides it. The base color action hands commit the shapes, the color and a transparency value.
 * commit wraps the color in a fill format and applies it as a text attribute. It then reports the
 * color as an RGB value in the extras.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatTextFontColorAction extends FormatShapeColorAction {
    
    public FormatTextFontColorAction(ShowEditorActivity activity, int controlId) {
        super(activity, R.id.show_action_format_text_font_color);
    }
    
    @Override
    protected boolean commit(List<IShape> shapeList, MSOColor color, float transparencyPercent, TFAction.Extras extras) {
        boolean ret = false;
            
        ShowUndoSupport undoSupport = null;
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
        }
        
        boolean wasUndoSupported =  (undoSupport != null);
        
        //== BEGIN =========================================================================
        if (wasUndoSupported) {
            // The compound edit is built, ended and posted before the color changes; endUpdate
            // below closes the bracket.
            undoSupport.beginUpdate();
            ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), shapeList);
            edit.end();
            undoSupport.postEdit(edit);
        }
         
        // Set Attribute
        SimpleAttributeSet a = new SimpleAttributeSet();

        // Text color is stored as a fill format that holds the chosen color.
        FillFormat ff = new FillFormat();
        
        ff.setColor(color);

        ShowStyleConstants.setFillFormat(a, ff);
        // ret takes the result of applying the fill to the text of the listed shapes.
        ret |= ShowTextEditUtils.setTextAttributes(getActivity(), shapeList, a, false);
        // An empty list gets no new-value extra, since the RGB conversion needs the first shape.
        if(!shapeList.isEmpty()) {
            // toRGBColor receives the first shape, so the reported RGB value is the one resolved
            // for that shape.
            setExtraNewValue(extras, color.toRGBColor(shapeList.get(0)).getRGB());
        }
        
        //== END =============================================================================
        if (wasUndoSupported) {
            undoSupport.endUpdate();
        }

        return ret;
    }
    
    @Override
    protected int getSchemeIndexForAutomaticColor() {
        // Sets the scheme index the base uses for the automatic color to 1.
        return 1;
    }

}
