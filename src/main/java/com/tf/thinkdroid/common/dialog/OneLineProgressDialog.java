/*
 * Builds a vertical layout of name line, horizontal bar and text line in code, and sets it as the
 * dialog's view in the constructor. A cancel button is added at creation only if
 * setCancelButton(true) was called before the dialog was first shown. The setters change the views
 * directly, and setProgress also takes the bar out of indeterminate mode. After creation,
 * setCancelButton changes only the flag, cancelability and the visibility of whatever button
 * getButton returns.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * A progress dialog for one file: the file name, one progress bar and a line of progress text,
 * with an optional cancel button.
 */
public class OneLineProgressDialog extends AlertDialog {

    private final TextView mNameView;
    private final ProgressBar mProgressBar;
    private final TextView mProgressTextView;
    /**
     * Read only in onCreate, so it adds the button only when set before the dialog is created.
     */
    private boolean mCancelButton;

    public OneLineProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 10 dp turned into pixels, so the padding keeps its physical size on every screen
        // density.
        int padding = AndroidUtils.dipToPixel(context, 10);
        layout.setPadding(padding, padding, padding, padding);

        mNameView = new TextView(context);
        mNameView.setSingleLine(true);
        layout.addView(mNameView);

        // The horizontal style attribute gives a bar with progress and max instead of the default
        // spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mProgressTextView = new TextView(context);
        layout.addView(mProgressTextView);

        setView(layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mCancelButton) {
            setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel() sends the cancel to the dialog's cancel listener and then
                            // dismisses the dialog.
                            dialog.cancel();
                        }
                    });
        }
        // The button must be set before super.onCreate, which installs the dialog's content and
        // buttons.
        super.onCreate(savedInstanceState);
    }

    public final void setName(String name) {
        mNameView.setText(name);
    }

    public final void setVisibleProgress(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setIndeterminate(boolean indeterminate) {
        mProgressBar.setIndeterminate(indeterminate);
    }

    /**
     * Shows a determinate progress.
     */
    public final void setProgress(int progress, int max) {
        // Max is set before progress because the bar clamps progress to its current max. For
        // example, with old max 100, setProgress(150, 200) in the other order would store 100.
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
    }

    public final void setProgressText(String text) {
        mProgressTextView.setText(text);
    }

    /**
     * @param cancelable whether the dialog has a cancel button (and can be canceled)
     */
    public final void setCancelButton(boolean cancelable) {
        mCancelButton = cancelable;
        // setCancelable also decides whether the back key cancels, so the button and the back key
        // stay in step.
        setCancelable(cancelable);
        // Null before the dialog is created. In that case only the flag matters, and onCreate adds
        // the button later.
        View button = getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }
}
