/*
 * Shows a title-less dialog from a layout with four online service choices. Clicking a choice
 * records its view id and dismisses the dialog. Afterwards the caller reads getSelectedItemId,
 * which returns one of the four ids, or -1 when the dialog was cancelled or some other view was
 * clicked.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.tf.thinkdroid.common.R;

public final class OnlineSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * -1 stands for no choice; any other value is one of the four layout ids.
     */
    private int selectedItemId = -1;
    
    public OnlineSelectDialog(Context context) {
        super(context, R.style.online_select_dialog);
        
        // The window feature is requested before setContentView, as the platform requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.online_select_dialog);
                
        findViewById(R.id.popup_online_seltatec).setOnClickListener(this);
        findViewById(R.id.popup_online_box).setOnClickListener(this);
        findViewById(R.id.popup_online_google).setOnClickListener(this);
        findViewById(R.id.popup_online_tfs).setOnClickListener(this);
        
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by back key or outside touch resets the choice, so a pick from an
                // earlier showing is not reported.
                selectedItemId = -1;
            }
        });
    }
    
    public int getSelectedItemId() {
        return selectedItemId;
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.popup_online_seltatec){
            selectedItemId = R.id.popup_online_seltatec;
        } else if (v.getId() == R.id.popup_online_box){
            selectedItemId = R.id.popup_online_box;
        }else if(v.getId() == R.id.popup_online_google){
            selectedItemId = R.id.popup_online_google;
        }else if (v.getId() == R.id.popup_online_tfs){
            selectedItemId = R.id.popup_online_tfs;
        }else{
            selectedItemId = -1;
        }
        
        dismiss();
    }
}
