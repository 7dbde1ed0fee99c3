/*
 * Decides whether the soft keyboard has opened or closed from size changes of the editor area.
 * When the orientation is the same as the last one seen, a shrinking height is read as the
 * keyboard opening. A static flag set through setOnSizeChangedFlag makes it skip that guess once.
 * After each handled change it posts a task to the activity handler that brings the current
 * selection into view.
 */
package com.tf.thinkdroid.write.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;

public class EditorContainer extends RelativeLayout {

  private int mOrientation;
  /**
   * Shared by every instance. A value other than -1 makes the next same-orientation size change
   * skip the keyboard guess, and that change resets it to -1.
   */
  private static int mSizeChangeFlag = -1;
  
  public EditorContainer(Context context) {
	super(context);
  }
  
  public EditorContainer(Context context, AttributeSet attrs) {
	super(context, attrs);
	Drawable background = getResources().getDrawable(
		AndroidUtils.isLargeScreen((WriteEditorActivity)context) ? R.drawable.write_background_color : R.drawable.background_color);
	setBackgroundDrawable(background);
  }
  
  public EditorContainer(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
  }
  
  public static void setOnSizeChangedFlag(int state) {
	mSizeChangeFlag = state;
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	final WriteEditorActivity activity = (WriteEditorActivity)getContext();
	
	// Goes on unless the activity's mCallResume is set and the flag is not -1. In that case only a
	// shrinking height clears mCallResume.
	if (!activity.mCallResume || (activity.mCallResume == true && mSizeChangeFlag == -1)){
	  int orientation = activity.getResources().getConfiguration().orientation;
	  
	  // orientation changed
	  if (orientation != mOrientation) {
		mOrientation = orientation;
		activity.setSoftKeyboardVisible(false);
	  } else {	
		if (mSizeChangeFlag == -1) {
		  // A shorter view is read as the keyboard opening, e.g. oldh 1200 to h 700.
		  if (h < oldh){
			activity.setSoftKeyboardVisible(true);
			ISPopupManager sPopupManager = activity.getSPopupManager();
			sPopupManager.foldActionbar(false);
			sPopupManager.hideSPopupContent(false); 			  
		  } else {
			activity.setSoftKeyboardVisible(false);
		  }
		} else {
		  mSizeChangeFlag = -1;
		}
	  }

	  // Runs on the activity handler after this call returns, so the selection is shown using the
	  // new size.
	  activity.getHandler().post(new Runnable() {
	      public void run() {
		    final AndroidDocument doc = activity.getDocument();
		    if (doc != null) {
			  final Selection selection = doc.getSelection();
			  final Range selcur = selection.current();
			  activity.ensureVisibility(selcur);
		    }
	      }
  	  });
	} else if (h < oldh)
	  activity.mCallResume = false;
  }
}
