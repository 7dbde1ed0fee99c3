/*
 * Supplies the spreadsheet core with Android text measurement and a default directory. Two Paint
 * fields are reused across calls. The default paint is anti-aliased and starts at the screen size
 * of the initial font. Each width query sets the font's size and basic styles on a paint before
 * measuring digits with Paint.measureText.
 */
package com.tf.thinkdroid.calc;

import android.graphics.Paint;
import android.os.Environment;

import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

/**
 * <code>AndroidCalcApplication</code>.
 * 
 */
public final class AndroidCalcApplication extends CVApplication {
	/**
	 * Reused across calls and changed by getAverageCharacterWidth, so its size and styles are
	 * whatever the last call left.
	 */
	private Paint defaultPaint;
	private Paint measurerPaint;

	/**
	 * Creates <code>AndroidCalcApplication</code>.
	 * 
	 * @param a_name
	 *            the product name
	 */
	public AndroidCalcApplication(String a_name) {
		super(a_name);

		this.defaultPaint = new Paint();
		this.measurerPaint = new Paint();

		float defaultSize = CellFont
				.calcScrFontSize(
						CellFontMgr.INIT_FONT_SIZE,
						1.0f);

		this.defaultPaint.setAntiAlias(true);
		this.defaultPaint.setTextSize(defaultSize);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final double getAverageCharacterWidth(CellFont a_font) {

		this.defaultPaint.setTextSize(a_font.getSize());
		PaintUtils
				.injectBasicStyles(
						this.defaultPaint,
						a_font, (float) 1.0);

		// Averages the width of ten digits and rounds half up; a measured 75 pixels gives 7.5 +
		// 0.5, truncated to 8.
		return (short) (int) (this.defaultPaint.measureText("0123456789")
				/ "0123456789".length() + 0.5f);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final double getCharacterWidth(CellFont a_font) {

		Paint paint = this.measurerPaint;
		// Copies the default paint's current state, including anti-aliasing, so this measurement
		// starts from it and not from the scratch paint's earlier settings.
		paint.set(this.defaultPaint);
		// The size is set on paint after the copy, so it takes effect for this measurement.
		paint.setTextSize(a_font.getSize());
		PaintUtils.injectBasicStyles(
				paint, a_font,
				(float) 1.0);

		return (int) paint.measureText("0");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getDefaultDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
