/*
 * Plugs Android types into GDIState: each create method wraps the given values in the Android
 * brush, pen or font class, and clip regions are Android Regions.
 */
package com.tf.common.imageutil.mf.gdi;

import android.graphics.Region;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * The device context state of the Android player: its objects are Android pens, brushes
 * and fonts, its clip is a Region.
 */
public final class AndroidGDIState extends GDIState<Region> {

	public AndroidGDIState(int dpi, boolean isEMF) {
		super(dpi, isEMF);
	}

	@Override
	protected GDIBrush createGDIBrush(final MFColor color) {
		return new AndroidGDIBrush(color);
	}

	@Override
	protected GDIPen createGDIPen(final int style, final double width, final MFColor color) {
		return new AndroidGDIPen(style, width, color);
	}

	@Override
	protected GDIFont createGDIFont(final int height, final int width, final int orientation, final int weight,
			final boolean italic, final boolean underline, final boolean strikeOut, final int charset,
			final byte pitchAndFamily, final String faceName) {
		return new AndroidGDIFont(height, width, orientation, weight, italic, underline, strikeOut, charset,
				pitchAndFamily, faceName);
	}

	/**
	 * A state made here takes the requested dpi and carries over this state's EMF flag.
	 */
	@Override
	protected GDIState createInstance(final int dpi) {
		return new AndroidGDIState(dpi, isEMF());
	}

	@Override
	public Region copyClip(Region clip) {
		// Region's copy constructor makes an independent region, so later changes to one clip
		// don't reach the other; a null clip stays null.
		return (clip == null) ? null : new Region(clip);
	}
}
