package com.tf.thinkdroid.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * Builds the dialog asking the size (width and height) of an object to insert.
 */
public final class SizeDialogFactory {

    /** Told the size chosen when the dialog's OK button is pressed. */
    public interface OnPositiveListener {
        void onPositive(int width, int height);
    }

    private SizeDialogFactory() {
    }

    /**
     * @param activity the activity
     * @param width the width shown first
     * @param height the height shown first
     * @param maxWidth the largest width accepted
     * @param maxHeight the largest height accepted
     * @param listener told the size chosen; a value outside 1 to the largest is brought into it,
     *        and an empty or unreadable value keeps the first one
     * @return the dialog, not yet shown
     */
    public static Dialog create(Activity activity, final int width, final int height, final int maxWidth,
            final int maxHeight, final OnPositiveListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = AndroidUtils.dipToPixel(activity, 10);
        layout.setPadding(padding, padding, padding, padding);

        final EditText widthField = addField(activity, layout, activity.getString(R.string.msg_width), width);
        final EditText heightField = addField(activity, layout, activity.getString(R.string.msg_height), height);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int w = read(widthField, width, maxWidth);
                int h = read(heightField, height, maxHeight);
                if (listener != null) {
                    listener.onPositive(w, h);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    private static EditText addField(Activity activity, LinearLayout parent, String label, int value) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        row.addView(labelView);
        EditText field = new EditText(activity);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setSingleLine(true);
        field.setText(String.valueOf(value));
        row.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        parent.addView(row);
        return field;
    }

    private static int read(EditText field, int fallback, int max) {
        int value;
        try {
            value = Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            value = fallback;
        }
        if (max > 0 && value > max) {
            value = max;
        }
        return Math.max(1, value);
    }
}
