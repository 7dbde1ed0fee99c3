package com.tf.thinkdroid.calc.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tf.thinkdroid.common.R;

import java.util.Map;

/**
 * The function wizard of the Calc editor: the functions by category (recent, common, then each
 * category) and a field that lists the functions whose names start with what is typed. Picking a
 * function remembers it among the recent ones and returns its name ("name") and its signature
 * ("desc") to the editor, which inserts the function into the formula being edited.
 */
public class FunctionWizardActivity extends Activity implements TextWatcher {

    private EditText searchField;

    private ExpandableListView categoryList;

    private ListView matchedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.calc_func_wizard);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        searchField = new EditText(this);
        searchField.setSingleLine(true);
        searchField.setHint(R.string.find_functions);
        searchField.addTextChangedListener(this);
        content.addView(searchField, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        categoryList = new ExpandableListView(this);
        categoryList.setAdapter(FunctionWizardUtils.createExpandableListAdapter(this));
        categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                select(parent.getExpandableListAdapter().getChild(groupPosition, childPosition));
                // Returning true marks the click as handled.
                return true;
            }
        });
        // Zero height with weight 1 makes the list fill the space under the search field. Only one
        // of the two lists is visible at a time, and a GONE view takes no space.
        content.addView(categoryList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        matchedList = new ListView(this);
        // Hidden until something is typed, so the categories show first.
        matchedList.setVisibility(View.GONE);
        matchedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(parent.getItemAtPosition(position));
            }
        });
        content.addView(matchedList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(content);
    }

    /**
     * Returns the picked function to the editor.
     */
    @SuppressWarnings("unchecked")
    private void select(Object item) {
        // Items from both adapters must be maps with the FUNCTION_NAME and FUNCTION_DESCRIPTION
        // keys, or this cast fails.
        Map<String, String> function = (Map<String, String>) item;
        String name = function.get("FUNCTION_NAME");
        // The pick is recorded before finishing, so the recent category includes it the next time
        // the wizard opens.
        FunctionWizardUtils.updateRecentFunction(this, name);
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("desc", function.get("FUNCTION_DESCRIPTION"));
        // The result must be set before finish() for the editor to receive it.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Typed text lists the functions whose names start with it (names are upper case); an empty
     * field shows the categories again.
     */
    public void afterTextChanged(Editable s) {
        // Trimming and upper-casing makes the match ignore case and surrounding spaces: " sum "
        // filters as "SUM". Blank input counts as empty.
        String filter = s.toString().trim().toUpperCase();
        if (filter.length() == 0) {
            matchedList.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
        } else {
            // The adapter is rebuilt on every change, so the list always matches the current text.
            matchedList.setAdapter(FunctionWizardUtils.createMatchedFunctionAdpater(this, filter));
            categoryList.setVisibility(View.GONE);
            matchedList.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
