/*
 * Hosts two tabs, a standard and a natural colour picker, each launched as an embedded activity
 * that gets every extra of the incoming intent. The selected tab index is written to the default
 * shared preferences on destroy and read back on create, so the chooser reopens on the last tab
 * used. On each tab change, the newly shown child activity is told that its window gained focus.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TabHost;

import com.tf.thinkdroid.common.R;

public class ColorChooser extends TabActivity implements TabHost.OnTabChangeListener{
	
	/**
	 * Key in the default shared preferences that holds the index of the last selected tab.
	 */
	private static final String PREF_KEY_LAST_TAB = "color_chooser_pref_key_last_tab";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		Intent intent = getIntent();
		if(intent != null){
			// An optional "title" extra replaces the activity title.
			String title = intent.getStringExtra("title");
			if(title != null){
				setTitle(title);
			}
		}
		
		TabHost tabHost = getTabHost();
		
        // Tab for Standard
        Intent standardIntent = new Intent(this, StandardColorChooser.class);
        if(intent != null){
        	// The extras are copied so the child picker sees everything the caller passed,
        	// including the title.
        	standardIntent.putExtras(intent);
		}
        
        TabHost.TabSpec s1Tab = tabHost.newTabSpec("standard");
        s1Tab.setIndicator(getString(R.string.colorchooser_standard) 
        		,getResources().getDrawable(R.drawable.tab_colorchooser_standard));
        s1Tab.setContent(standardIntent);
        tabHost.addTab(s1Tab);
        
		// Tab for Natural
        Intent s2Intent = new Intent(this, NaturalColorChooser.class);
        if(intent != null){
        	s2Intent.putExtras(intent);
		}
        
        TabHost.TabSpec s2Tab = tabHost.newTabSpec("natural");
        s2Tab.setIndicator(getString(R.string.colorchooser_natural)
        		,getResources().getDrawable(R.drawable.tab_colorchooser_natural));
        s2Tab.setContent(s2Intent);
        tabHost.addTab(s2Tab);
        
        
        tabHost.setOnTabChangedListener(this);
        
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to 0, the standard tab, when nothing has been saved yet.
		int lastTab = pref.getInt(PREF_KEY_LAST_TAB, 0);
		tabHost.setCurrentTab(lastTab);
	}

	@Override
	protected void onDestroy() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// commit() writes synchronously before the activity is torn down.
		pref.edit().putInt(PREF_KEY_LAST_TAB, getTabHost().getCurrentTab()).commit();
		super.onDestroy();
	}

	@Override
	public void onTabChanged(String tabId) {
		// TabHost registers intent content under the tab tag, so "standard" or "natural" resolves
		// to the child activity. The result is null if that child has not started yet.
		Activity currentActivity = getLocalActivityManager().getActivity(tabId);
		if(currentActivity != null){
			currentActivity.onWindowFocusChanged(true);
		}
	}
}
