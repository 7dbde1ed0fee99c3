/*
 * Opens a search screen over the page view that shares one SearchManager singleton: onCreate hands
 * it the found widgets and list adapter, and onDestroy gives back the field and list. An intent
 * keyword that differs from the manager's current one starts a fresh search. Otherwise the earlier
 * keyword and results are shown again. Picking a result hands it to the manager and closes the
 * screen.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

/**
 * The search screen of phones: a search field and the list of results, driven by the search
 * manager of the open document.
 */
public class SearchScreen extends Activity {

    private EditText editText;
    private ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId("tfp_search"));

        View bar = findViewById(ResourceHelper.getViewId("tfp_search_bar_phone"));
        // When the layout has no phone search bar, the field and buttons are looked up in the
        // whole window.
        View root = bar != null ? bar : getWindow().getDecorView();
        editText = (EditText) root.findViewById(ResourceHelper.getViewId("tfp_edit_search"));
        listView = (ListView) findViewById(android.R.id.list);
        ImageButton prev = (ImageButton) root.findViewById(ResourceHelper.getViewId("tfp_btn_search_prev"));
        ImageButton next = (ImageButton) root.findViewById(ResourceHelper.getViewId("tfp_btn_search_next"));

        SearchManager sm = SearchManager.getInstance();
        sm.attachWidgets(editText, listView, prev, next);
        if (listView != null) {
            listView.setAdapter(sm.getListAdapter());
            // a chosen result is shown on the page view, under this screen
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchManager.getInstance().goToResult(position);
                    finish();
                }
            });
        }

        String keyword = getIntent().getStringExtra("keyword");
        // Case is ignored here, so "Pdf" after "pdf" keeps the old results. A null current keyword
        // makes equalsIgnoreCase false, which also starts a new search.
        if (keyword != null && editText != null && !keyword.equalsIgnoreCase(sm.getKeyword())) {
            sm.clearSearch();
            editText.setText(keyword);
            // A one-character keyword is only put in the field; no search is started for it.
            if (keyword.length() >= 2) {
                sm.startSearch(keyword, 1);
            }
        } else {
            if (editText != null && sm.getKeyword() != null) {
                editText.setText(sm.getKeyword());
            }
            sm.updateWidgets();
        }
    }

    protected void onDestroy() {
        SearchManager sm = SearchManager.getInstance();
        // Only widgets that were found in onCreate are detached; either may be null if the layout
        // lacks it.
        if (editText != null) {
            sm.detachWidgets(editText);
        }
        if (listView != null) {
            sm.detachWidgets(listView);
        }
        super.onDestroy();
    }
}
