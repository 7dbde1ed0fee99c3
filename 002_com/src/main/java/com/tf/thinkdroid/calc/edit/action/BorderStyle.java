/*
 * Applies one fixed border line style. Each instance keeps a style number passed at construction.
 * When run, it copies that number into the shared EditorActionUtils.m_byteBordorStyle field and
 * then asks the activity to set the border style for this action's ID.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class BorderStyle extends CalcEditorAction {

    /**
     * The style number this instance writes into the shared field; it is separate from the action
     * ID handed to the superclass.
     */
    int id;

    public BorderStyle(TFActivity app, int idLineBottom, int id) {
        super(app, idLineBottom);

        this.id = id;

        // Constructing any instance resets the shared style to 0, whatever this instance's own id
        // is.
        EditorActionUtils.m_byteBordorStyle = 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {
        // The shared field is written before setBorderStyle is called, so it already holds this
        // instance's style during that call. The byte cast keeps only the low 8 bits of id.
        EditorActionUtils.m_byteBordorStyle = (byte) id;
        getActivity().setBorderStyle(mActionID);

        checkUndoRedoUIState();
    }

}
