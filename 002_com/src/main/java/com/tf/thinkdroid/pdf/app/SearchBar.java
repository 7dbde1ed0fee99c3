/*
 * Compound search toolbar that inflates its layout into itself and adapts to the device form by
 * checking its own view id. Button clicks are forwarded to the SearchManager singleton. The
 * constructor hands the text field and arrow buttons to that manager, and onDetachedFromWindow
 * releases them again.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SearchBar extends LinearLayout {

	private EditText editSearch;
	private ImageButton btnPrev;
	private ImageButton btnNext;
	private Button btnList;
	private ImageButton btnClose;
	
	public SearchBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children searchable by findViewById below.
		li.inflate(ResourceHelper.getLayoutId("tfp_search_bar"), this,
			true);
		
		editSearch = (EditText)findViewById(ResourceHelper.getViewId("tfp_edit_search"));
		
		// getId() is already set here because super(context, attrs) reads the id from the XML
		// attributes. The phone variant hides the text field; all other variants hide the spacer
		// instead.
		if (getId() == ResourceHelper.getViewId("tfp_search_bar_phone")) {
			editSearch.setVisibility(View.GONE);
		} else {
			View spacer = findViewById(ResourceHelper.getViewId("tfp_view_spacer"));
			// Not every layout variant contains a spacer.
			if (spacer != null) {
				spacer.setVisibility(View.GONE);
			}
		}
		
		btnPrev = (ImageButton)findViewById(ResourceHelper.getViewId("tfp_btn_search_prev"));
		btnPrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchManager.getInstance().goToPrevResult();
			}
		});
		
		btnNext = (ImageButton)findViewById(ResourceHelper.getViewId("tfp_btn_search_next"));
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchManager.getInstance().goToNextResult();
			}
		});
		
		btnList = (Button)findViewById(ResourceHelper.getViewId("tfp_btn_search_list"));
		// The list button is optional per layout; both tablet variants hide it.
		if (btnList != null) {
			if (getId() == ResourceHelper.getViewId("tfp_search_bar_tablet_land")
				|| getId() == ResourceHelper.getViewId("tfp_search_bar_tablet_port")) {
				
				btnList.setVisibility(View.GONE);
			} else {
				btnList.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The context must be an Activity, or this cast fails on click.
						SearchManager.getInstance().showSearch((Activity)context,
							null, false, false);
					}
				});
			}
		}
		
		btnClose = (ImageButton)findViewById(ResourceHelper.getViewId("tfp_btn_search_close"));
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchManager.getInstance().hideSearch((Activity)context,
					false);
			}
		});
		
		SearchManager.getInstance().attachWidgets(editSearch,
			null, btnPrev, btnNext);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		SearchManager searchMgr = SearchManager.getInstance();
		// Releases each widget handed over in the constructor, before the superclass detach
		// completes.
		searchMgr.detachWidgets(editSearch);
		searchMgr.detachWidgets(btnPrev);
		searchMgr.detachWidgets(btnNext);
		super.onDetachedFromWindow();
	}

}
