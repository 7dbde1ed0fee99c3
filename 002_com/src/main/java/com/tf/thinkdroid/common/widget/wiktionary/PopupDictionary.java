/*
 * Builds a focusable PopupWindow that closes on outside touches and holds a caption bar above a
 * frame in which a WebView and a centered progress bar overlap. The static context is stored first
 * because BackgroundDrawable and LookupTask both read it, and each new instance overwrites it for
 * all of them. LookupTask later loads the HTML from contentHelper into contentView and toggles
 * progBar. On large screens, colors come from TFPopupDimensUtil.getPopupColors, the progress bar
 * uses the default style, and the caption padding and gravity change.
 */
package com.tf.thinkdroid.common.widget.wiktionary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.actionitem.CaptionItem;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;

public final class PopupDictionary {

	/**
	 * Context used to build the popup and read resources.
	 */
	static Context context;
	
	/**
	 * Root layout of the popup content.
	 */
	private LinearLayout popupLayout;
	
	/**
	 * Background of the popup window.
	 */
	private BackgroundDrawable background;
	
	/**
	 * The popupWindow that shows the result of DictionarySearch
	 */
	public PopupWindow popupWindow;
	
	/**
	 * Use this task when executing something in background.
	 */
	public AsyncTask<String, String, String> backgroundWorker;

	/**
	 * Internally, a web-viewer be used.
	 */
	WebView contentView;
	
	/**
	 * The progress bar will be displayed on the dictionary while executing a background-worker 
	 */
	ProgressBar progBar;

	/**
	 * Provides the dictionary content.
	 */
	IDicContentHelper contentHelper;
	
	/**
	 * Log tag.
	 */
	String TAG = "popupdictionary";

	/**
	 * Uses a new WiktionaryHelper as the source of dictionary HTML.
	 */
	public PopupDictionary(Context context) {
		this(context, new WiktionaryHelper());
	}
	

	/**
	 * Constructing DictionaryPopup
	 *
	 * @param context
	 * @param contentHelper
	 */
	private PopupDictionary(Context context, IDicContentHelper contentHelper) {

		// Must run before the BackgroundDrawable is created, because its constructor converts dip
		// values using this static context.
		PopupDictionary.context = context;

		if(AndroidUtils.isLargeScreen(context)) {
			// Index 0 is passed as the border color and index 1 as the fill; index 1 is read again
			// below, so the content area matches the drawable's fill.
			int[] colors = TFPopupDimensUtil.getPopupColors();
			this.background = new BackgroundDrawable(this, colors[0], colors[1]);
		} else {
			this.background = new BackgroundDrawable(this);
		}

		this.popupWindow = new PopupWindow(context);
		// LookupTask checks isFocusable to decide whether to cancel itself, so this flag also
		// marks the popup as active.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth((int) TFPopupDimensUtil.getDictionaryWidth());
		popupWindow.setHeight((int) TFPopupDimensUtil.getDictionaryHeight());
		// The window draws this drawable behind its content and calls its setBounds, which builds
		// the outline path.
		popupWindow.setBackgroundDrawable(background);
		
		LinearLayout.LayoutParams linearLayoutMatchMatch;

		// Two pixels of padding on every side keep the children clear of the border. A 2-pixel
		// stroke on a path inset by one pixel reaches exactly 2 pixels in.
		final int over6 = 2;

		linearLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		int backgroundColor = Color.WHITE;
		if(AndroidUtils.isLargeScreen(context)) {
			backgroundColor = TFPopupDimensUtil.getPopupColors()[1];
		}
		
		FrameLayout contentFrame;
		LinearLayout captionBarContainer;
		LinearLayout rootView;
		
		ProgressBar progressBar;
		WebView contentView;

		rootView = new LinearLayout(context);
		rootView.setPadding(over6, over6, over6, over6);
		rootView.setLayoutParams(linearLayoutMatchMatch);
		rootView.setOrientation(LinearLayout.VERTICAL);
		
		// Create a caption bar
		Resources r = context.getResources();
		
		CaptionItem captionBtn = new CaptionItem(context);
		// The caption bitmap repeats horizontally, so it spans the caption width, which is set to
		// the dictionary width below.
		BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(r, R.drawable.bg_popup_captionbar));
		drawable.setTileModeX(Shader.TileMode.REPEAT);
		captionBtn.setBackgroundDrawable(drawable);
		captionBtn.setText(Html.fromHtml("<b>" + r.getString(R.string.dictionary) + "</b>"));
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT in the layout parameters used throughout this
		// constructor.
		captionBtn.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
		captionBtn.setTextSize(TFPopupDimensUtil.resource.getInteger(R.integer.caption_name_size));
		captionBtn.setTextColor(TFPopupDimensUtil.resource.getInteger(R.integer.caption_text_color));
		captionBtn.setPadding(AndroidUtils.dipToPixel(context, 10), 0, 0, 0);
		captionBtn.setCaptionWidth((int) TFPopupDimensUtil.getDictionaryWidth());

		if(AndroidUtils.isLargeScreen(context)) {
			captionBtn.setGravity(Gravity.NO_GRAVITY);
			// On large screens, this replaces the earlier padding: 10 dip on the left plus 1 dip
			// on top, with no gravity.
			captionBtn.setPadding(AndroidUtils.dipToPixel(context, 10), AndroidUtils.dipToPixel(context, 1), 0, 0);
		}
		
		captionBarContainer = new LinearLayout(context);
		captionBarContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		captionBarContainer.addView(captionBtn);
		int captionHeight = (int) TFPopupDimensUtil.resource.getDimension(R.dimen.captionbar_height);
		// The minimum height is the captionbar_height dimension less 5 dip. For example, a
		// 40-pixel dimension at a density where 5 dip is 5 pixels gives 35.
		captionBarContainer.setMinimumHeight(captionHeight - AndroidUtils.dipToPixel(context, 5));
		captionBarContainer.setGravity(Gravity.CENTER);
		
		rootView.addView(captionBarContainer);
		
		// The FrameLayout stacks its children in order, so the progress bar container added after
		// the WebView draws over it, centered.
		contentFrame = new FrameLayout(context);
		contentFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		contentFrame.setBackgroundColor(backgroundColor);

		contentView = new WebView(context);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		contentView.setBackgroundColor(backgroundColor);
		contentFrame.addView(contentView);
		
		LinearLayout progressBarContainer = new LinearLayout(context);
		progressBarContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		progressBarContainer.setGravity(Gravity.CENTER);
		
		if(AndroidUtils.isLargeScreen(context)) {
			progressBar = new ProgressBar(context);
		} else {
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
		}
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		progressBarContainer.addView(progressBar);
		contentFrame.addView(progressBarContainer);
		
		rootView.addView(contentFrame);
		
		// These fields are what LookupTask reads to load content and show or hide the progress
		// bar.
		this.contentView = contentView;
		this.progBar = progressBar;
		
		popupLayout = rootView;
		popupWindow.setContentView(popupLayout);
		// contentHelper is used only by LookupTask, which runs after construction.
		this.contentHelper = contentHelper;
	}

}
