/*
 * Surface view that hosts the editor's book view and builds an EditorBookView as its bookView. It
 * also accepts shape edit text views as input connection proxies and refreshes overlays or layout
 * after certain property changes. On touch it takes focus, except while a formula is being
 * entered.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tf.base.TFLog;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.SurfaceBookView;

import java.beans.PropertyChangeEvent;

public class EditorSurfaceBookView extends SurfaceBookView {

    public EditorSurfaceBookView(Context context) {
        super(context);
    }

    public EditorSurfaceBookView(Context context, AttributeSet atribs) {
        super(context, atribs);
    }

    @Override
    protected final void initBookView() {
        // Supplies the editor variant in place of the base book view.
        bookView = new EditorBookView(getContext());
    }

    /**
     * Accepts shape edit text views as input connection proxies.
     */
    @Override
    public boolean checkInputConnectionProxy(View view) {
        if (view instanceof CalcShapeEditTextView) {
            return true;
        }
        return super.checkInputConnectionProxy(view);
    }

    @Override
    public final void handlePropertyChangeEvent(PropertyChangeEvent e) {
        String what = e.getPropertyName();
        // The base class handles the event first. A movedBy event then refreshes the activity's
        // overlaid views, and autofit on a frozen sheet forces layout immediately.
        super.handlePropertyChangeEvent(e);
        if (what == "movedBy") {
            ((CalcEditorActivity) getContext()).updateOverlaidViews();
        } else {
            if (what == "autofit" && bookView.getCurrentSheet().isFrozen()) {
                bookView.doLayoutImmediately();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Focus is read before the base handles the touch. requestFocus runs only when the
            // view lacked focus beforehand and no formula is being entered.
            boolean hasFocus = this.hasFocus();
            boolean handled = super.onTouchEvent(event);
            if (!((CalcEditorActivity) getContext()).isFormulaInputState() && !hasFocus) {
                requestFocus();
            }
            return handled;
        } catch (Exception ex) {
            TFLog.error(TFLog.Category.CALC, ex.getMessage(), ex);
            return false;
        }
    }

}
