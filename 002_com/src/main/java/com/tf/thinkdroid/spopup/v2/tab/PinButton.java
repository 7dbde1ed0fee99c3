/*
 * GuideButton that picks its background from the display rotation when it is built: the two
 * landscape rotations clear the selection and the background, and the other rotations get the tab
 * action background.
 */
package com.tf.thinkdroid.spopup.v2.tab;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.tf.thinkdroid.common.R;

public class PinButton extends GuideButton {

	public PinButton(Context context) {
		super(context);
		
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotatation = display.getRotation();

		// Rotation is read only here, so turning the device later leaves the background as it is
		// until a new button is made.
		if (rotatation == Surface.ROTATION_90
				|| rotatation == Surface.ROTATION_270) {
			setSelected(false);
			setBackgroundResource(0);

		} else {
			setBackgroundResource(R.drawable.sp_tabactionbutton_bg);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.orientation;

		super.onConfigurationChanged(newConfig);

	}

}
