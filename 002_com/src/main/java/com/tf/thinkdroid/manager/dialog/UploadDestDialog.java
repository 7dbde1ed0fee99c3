/*
 * Shows the upload destinations from a string-array resource as a plain list. Tapping the first
 * row sets the result to "tfs" and tapping any other row sets it to null; either tap dismisses the
 * dialog. Cancelling also sets null. The caller reads getResult after the dialog closes.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tf.thinkdroid.common.R;

public final class UploadDestDialog extends AlertDialog {
    private ListView choice;
    private String[] items;
    private String result;
    private ArrayAdapter<String> adapter;
    
    public UploadDestDialog(Context context) {
        super(context);
        setTitle(R.string.upload_title);
        
        choice = new ListView(context);
        choice.setCacheColorHint(0);
        
        adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_single_choice, R.id.text1);
        choice.setAdapter(adapter);
        // No choice mode is set, so a tap picks a destination and closes the dialog at once, and
        // no checked state is kept.
        choice.setChoiceMode(ListView.CHOICE_MODE_NONE);
        choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {     
                // Example: only row 0 maps to a destination tag, so tapping row 1 yields null, the
                // same as a cancel.
                if(position == 0)
                    result = "tfs";
                else
                    result = null;
                 UploadDestDialog.this.dismiss();
            }
        });
        
        this.setOnCancelListener(new OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling clears any destination picked during an earlier showing.
                result = null;
            }
        });
        
        setView(choice);
        setInverseBackgroundForced(true);

        
        items = context.getResources().getStringArray(R.array.manager_upload_destination_tfs);
        
        for(int i = 0; i < items.length; i++)
            adapter.add(items[i]);
    }


    public String getResult() {
        return result;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }
    
    public static void changeSelection(){}
}
