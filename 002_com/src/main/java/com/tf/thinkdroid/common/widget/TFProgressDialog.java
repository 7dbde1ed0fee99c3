package com.tf.thinkdroid.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * A Custom ProgressDialog. It's a wrapping class of a 'ProgressDialog'.
 */
public final class TFProgressDialog extends ProgressDialog {
  
  public TFProgressDialog(Context context) {
    super(context);
  }

  @Override
  public final void onStart() {
    super.onStart();
    
    // toggles the visibility of the progress view to restart its drawable
    final View progressBar = findViewById(android.R.id.progress);
    // Hiding and showing again restarts the indeterminate animation each time the dialog starts.
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
    }
  }
}
