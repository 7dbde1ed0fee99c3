/*
 * Builds a vertical layout in code: a name line, then two bar-and-text pairs, each under its own
 * setters. It is set as the dialog's view in the constructor. A cancel button is added at creation
 * only if setCancelButton(true) was called before the dialog was first shown. The numbered setters
 * affect only their own pair; setProgress1 and setProgress2 also take their bar out of
 * indeterminate mode. After creation, setCancelButton changes only the flag, cancelability and the
 * visibility of whatever button getButton returns.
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
 * A progress dialog with two progress lines (e.g. overall files and the current file), each a
 * progress bar with a line of text, under the file name, with an optional cancel button.
 */
public class TwoLineProgressDialog extends AlertDialog {

    private final TextView mNameView;
    private final ProgressBar mProgressBar1;
    private final TextView mProgressText1;
    private final ProgressBar mProgressBar2;
    private final TextView mProgressText2;
    /**
     * Read only in onCreate, so it adds the button only when set before the dialog is created.
     */
    private boolean mCancelButton;

    public TwoLineProgressDialog(Context context) {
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

        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The horizontal style attribute gives a bar with progress and max instead of the default
        // spinner.
        mProgressBar1 = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(mProgressBar1, barParams);
        mProgressText1 = new TextView(context);
        layout.addView(mProgressText1);

        mProgressBar2 = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A copy of the params, so the two bars do not share one LayoutParams object that a change
        // to one bar would also apply to the other.
        layout.addView(mProgressBar2, new LinearLayout.LayoutParams(barParams));
        mProgressText2 = new TextView(context);
        layout.addView(mProgressText2);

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

    public final void setVisibleProgress1(boolean visible) {
        // The bar and its text are hidden together. GONE also frees their space, so the dialog
        // shrinks to one line.
        int visibility = visible ? View.VISIBLE : View.GONE;
        mProgressBar1.setVisibility(visibility);
        mProgressText1.setVisibility(visibility);
    }

    public final void setVisibleProgress2(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mProgressBar2.setVisibility(visibility);
        mProgressText2.setVisibility(visibility);
    }

    public final void setIndeterminate1(boolean indeterminate) {
        mProgressBar1.setIndeterminate(indeterminate);
    }

    public final void setIndeterminate2(boolean indeterminate) {
        mProgressBar2.setIndeterminate(indeterminate);
    }

    public final void setProgress1(int progress, int max) {
        // Max is set before progress because the bar clamps progress to its current max. For
        // example, with old max 100, setProgress1(150, 200) in the other order would store 100.
        mProgressBar1.setIndeterminate(false);
        mProgressBar1.setMax(max);
        mProgressBar1.setProgress(progress);
    }

    public final void setProgress2(int progress, int max) {
        // The same order as setProgress1, for the second bar.
        mProgressBar2.setIndeterminate(false);
        mProgressBar2.setMax(max);
        mProgressBar2.setProgress(progress);
    }

    public final void setProgressText1(String text) {
        mProgressText1.setText(text);
    }

    public final void setProgressText2(String text) {
        mProgressText2.setText(text);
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
