package com.tf.thinkdroid.calc.edit.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.calc.view.tab.TabConfig;
import com.tf.thinkdroid.common.R;

/**
 * The  tab config that is for the editor mode.
 */
public final class EditorTabConfig extends TabConfig {

	/** The "add sheet" button displayed right next to the last shown tab. */
	final Drawable newTabDrawable;
	
	/**
	 * Constructs the TabConfig that has all display config.
	 * 
	 * @param context  the context
	 */
	EditorTabConfig(Context context) {
		super(context);
		
		// Loaded once per config. NewTab casts it to BitmapDrawable, so this resource must stay a
		// bitmap.
		this.newTabDrawable = context.getResources().getDrawable(R.drawable.calc_tab_new_plus);
	}
}
