/*
 * Tells the user that a needed product is missing and offers to buy it. The buy button maps the
 * product field to a document suffix. It then opens a chooser for a market search on that suffix
 * and the publisher name from resources. The close button only dismisses the dialog. The message
 * is kept in a field so it is saved and restored with the instance state.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tf.thinkdroid.common.R;

public final class InvokeMarketDialog extends AlertDialog implements
        DialogInterface.OnClickListener {
    /**
     * Matched case-insensitively against the three product name resources; a value that matches
     * none leaves the search suffix empty.
     */
    private String product;
    private CharSequence message;
    
    public InvokeMarketDialog(Context context) {
        super(context);

        setTitle(R.string.app_name);
        setMessage(context.getText(R.string.msg_not_found_product));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.buy),
                this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.close),
                this);
    }
    
    public void onClick(DialogInterface dialog, int which) {

        // Only the positive button has a case, so the negative button does nothing beyond the
        // dialog's own dismissal.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            String suffix = "";
            Context context = getContext();
            // Example: a product equal to the tfshow string in any letter case gives the suffix
            // pptx, so the search text becomes pptx followed by pub: and the quoted publisher
            // name.
            if (context.getString(R.string.tfwrite).equalsIgnoreCase(product))
                suffix = "docx";
            else if (context.getString(R.string.tfshow).equalsIgnoreCase(product))
                suffix = "pptx";
            else if (context.getString(R.string.tfcalc).equalsIgnoreCase(product))
                suffix = "xlsx";

            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent
                    .setData(Uri.parse("market://search?q=" + suffix + " pub:\""
                                    + context.getString(R.string.market_pub) + "\""));
            // Wrapping the view intent in a chooser lets the user pick among the apps that handle
            // the market URI; the chooser title is a fixed literal.
            getContext().startActivity(Intent.createChooser(marketIntent,
                    "Android Market"));

            break;
        }
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        setMessage(savedInstanceState.getCharSequence("message"));
    }
    
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putCharSequence("message", message);
        
        return state;
    };
    
    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // Kept so onSaveInstanceState can store the current message under "message".
        this.message = message;
    }
}
