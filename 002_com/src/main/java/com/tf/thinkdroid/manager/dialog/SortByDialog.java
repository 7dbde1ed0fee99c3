/*
 * Single-choice list of sort options, loaded from a string-array resource, with OK and Cancel
 * buttons. The caller may preselect a row with setSeletedPosition. After the dialog closes, the
 * caller reads getSortBy for the checked row and getResult for the button: 0 for OK, and 1 for
 * cancel or any close without a button press. The checked position is saved and restored with the
 * instance state.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tf.thinkdroid.common.R;

public final class SortByDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private ListView choice;
    private String[] items;
    private ArrayAdapter<String> adapter;
    
    private int RESULT = 1;
    private boolean normalExit = false;
    
    public SortByDialog(Context context) {
        super(context);

        setTitle(R.string.sort_title);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), this);

        choice = new ListView(context);
        // A cache color hint of 0 makes the list use a transparent cache hint, so it draws over
        // the dialog's background.
        choice.setCacheColorHint(0);
        
        adapter = new ArrayAdapter<String>(context, R.layout.simple_list_item_single_choice, R.id.text1);
        choice.setAdapter(adapter);
        choice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The click handler is empty because single-choice mode already moves the checked state to
        // the tapped row.
        choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        setView(choice);
        setInverseBackgroundForced(true);
        
        items = context.getResources().getStringArray(R.array.manager_sortby);
        
        for(int i = 0; i < items.length; i++)
            adapter.add(items[i]);
    }
    
    public int getResult() {
        return RESULT;
    }
    
    public int getSortBy() {
        // Returns ListView.INVALID_POSITION when no row is checked; otherwise it is an index into
        // the resource array order.
        return choice.getCheckedItemPosition();
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        normalExit = true;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            RESULT = 0;
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            RESULT = 1;
            break;
        }
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        int position = savedInstanceState.getInt("state_sortby_position");
        // Choices are cleared before checking, so exactly the restored row ends up checked.
        choice.clearChoices();
        choice.setItemChecked(position, true);
    }
    
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("state_sortby_position", choice.getCheckedItemPosition());
        
        return state;
    };
    
    @Override
    protected void onStart() {
        super.onStart();
        normalExit = false;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Any close without a button press, such as back or cancel, is reported as cancel.
        if (!normalExit) {
            RESULT = 1;
        }        
    }
    
    public void setSeletedPosition(int position){
        // Clearing first leaves only the given row checked.
        choice.clearChoices();
        choice.setItemChecked(position, true);        
    }
}
