/*
 * A vertical strip that stacks a transition chooser above an OK button and serves as the OK-button
 * delegate for a popup. The button is always created, but it is added to the layout only on large
 * screens. On other screens the caller can fire the same listener through performDelegatedWork.
 * Reading and setting the selected transition id are passed straight to the chooser.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.IOKButtonDelegator;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.spopup.SPopupSpecificItemCreator;

/**
 * Transition tab view.
 */
public final class TransitionTab extends LinearLayout implements IOKButtonDelegator {
    private View.OnClickListener clickListener;
    /**
     * Transition tab view.
     * @param activity  activity
     */
    public TransitionTab(ShowEditorActivity activity) {
        super(activity);
        this.activity = activity;
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
        
        chooser = new TransitionChooser(this.activity);
        addView(chooser);
        
        // Created whatever the screen size, so addOKButtonListener and performDelegatedWork always
        // have a button to use, even when it is never shown.
        button = SPopupSpecificItemCreator.createButtonItem(activity, R.string.ok);
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // On smaller screens the button stays detached, and the OK action reaches the listener
        // only through performDelegatedWork.
        if (AndroidUtils.isLargeScreen(activity)) {
            addView(button, lp);
        }
    }
    
    
    private ShowEditorActivity activity;
    private TransitionChooser chooser;
    private View button;
    
    public void addOKButtonListener(View.OnClickListener clickListener) {
        // Kept so performDelegatedWork can call the listener with the button as the source view
        // when the button is not on screen.
        this.clickListener = clickListener;
        button.setOnClickListener(clickListener);
    }
    
    /**
     * @return the selected transition's id
     */
    public int getSelectedTransitionId() {
        return chooser.getSelected();
    }
    
    @Override
    public void performDelegatedWork() {
        // Until addOKButtonListener has been called, delegated work does nothing.
        if (clickListener != null) {
            clickListener.onClick(button);
        }
    }
    
    /**
     * Sets transition selction listener.
     * 
     * @param listener  the listener
     */
    public void setOnTransitionSelectedListener(TransitionChooser.OnTransitionSelectedListener listener) {
        chooser.setOnTransitionSelectedListener(listener);
    }
    
    
    /**
     * Sets the selected transition id for view.
     * @param id the transition id
     */
    public void setSelectedTransitionId(int id) {
        chooser.setSelected(id);
    }
    
}
