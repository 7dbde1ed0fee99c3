/*
 * Turns a colour picked in the UI into a border colour for the sheet. The chosen value is mapped
 * to a palette index, and that index is stored in the shared static field
 * EditorActionUtils.m_byteBordorColor. The activity is then asked to apply the colour through
 * setBorderColor. Creating the action resets that shared field to 56, and each doIt branch that
 * handles a selection rebuilds it through doBorderColor before applying the colour.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Color;

public final class BorderColor extends CalcEditorAction {

    public BorderColor(TFActivity app, int id, CVUIStateManager uiStateManager) {
        // The id argument is not used; the action always registers under calc_act_border_color,
        // bound to checkable state 20.
        super(app, R.id.calc_act_border_color, new CVCheckableState[]{uiStateManager
                .getCheckable(20),});

        EditorActionUtils.m_byteBordorColor = 56;
    }

    /**
     * Gets the index from the book's palette lookup on a java.awt.Color built from the int, whose
     * low 24 bits are read as RGB. The index is also written to the shared static field, and the
     * undo/redo UI state is refreshed before the index is returned.
     */
    private byte doBorderColor(int color) {
        // 56 stands for the automatic colour, which maps to palette index 0
        byte colorIndex = ((color == 56) ? 0
                : getActivity().getBook().getPalette().getIndex(new Color(color)));

        EditorActionUtils.m_byteBordorColor = colorIndex;
        getActivity();
        checkUndoRedoUIState();
        return colorIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {
        int color;
        byte colorIndex;

        Object object = getExtraSelected(extras);
        // An Integer extra carries a concrete colour value, which is applied directly after its
        // palette index has been recorded.
        if (object instanceof Integer) {
            color = (Integer) object;
            colorIndex = doBorderColor(color);

            getActivity().setBorderColor(color);
        } else if (object == SELECTED_AUTOMATIC) {
            color = 56;
            colorIndex = doBorderColor(color);

            // Here the applied colour comes from DEFAULT_PALETTE at the derived index, which is 0
            // for this path, so the activity never receives the 56 value itself.
            getActivity().setBorderColor(ColorValues.DEFAULT_PALETTE[colorIndex]);
        }

        // This runs even when the extra matches neither branch, so focus returns to the book view
        // even when no colour was set.
        getActivity().getEditorBookView().requestFocus();

        checkUndoRedoUIState();
    }
}
