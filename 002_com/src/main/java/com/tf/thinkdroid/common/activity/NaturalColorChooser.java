/*
 * Lets the user compose a color. The HSPalette sets hue and saturation, one seek bar sets
 * lightness and another sets transparency, and every change recomputes the ARGB value in
 * updatePreview and paints it on the preview view. hsl and alpha hold the current choice, and
 * color holds the last computed result, which OK returns. The palette point and both bar positions
 * go to default shared preferences on OK and are read back on the next fresh start. The instance
 * state bundle carries them across recreation.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tf.common.util.TFColorUtils;
import com.tf.thinkdroid.common.R;

import java.text.NumberFormat;

/**
 * A natural color picker uses HSL model.
 * 
 * The chosen ARGB color is returned under the "color" key;
 * read it with {@link Intent#getIntExtra(String, int)}.
 */
public class NaturalColorChooser extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private HSPalette hsPalette;

	private SeekBar lightnessBar;
	
	private TextView lightnessProgressText;

	private SeekBar transparencyBar;
	
	private TextView transparencyProgressText;

	private View preview;

	/** <div>(Hue, Saturation, Lightness)</div> */
	private float[] hsl;

	private int alpha = 0xFF;
	
	private int color;

	private int width, height;

	public NaturalColorChooser() {
		hsl = new float[3];
	}

	/**
	 * With zero saturation every channel is lightness times 255, truncated, so lightness 0.5 gives
	 * gray 127. Otherwise q and p follow the usual HSL-to-RGB formulas, and each channel is read
	 * from Hue2RGB at hue offsets of +1/3, 0 and -1/3, since 0x55/0xFF is 1/3.
	 */
	private void updatePreview() {

		float hue = hsl[0];
		float sat = hsl[1];
		float lig = hsl[2];

		int r = 0, g = 0, b = 0;
		if (sat == 0) { // achromatic
			int l = (int) (lig * 255);
			r = l;
			g = l;
			b = l;
		} else {
			
			float q;
			if (lig < 0.5) {
				q = lig * (1 + sat);
			} else {
				q = lig + sat - (sat * lig);
			}
			
			float p = 2 * lig - q;

			float r_h = hue + (float) 0x55/0xFF;
			float g_h = hue;
			float b_h = hue - (float) 0x55/0xFF;
			
			r = Math.round(255 * TFColorUtils.Hue2RGB(p, q, r_h));
			g = Math.round(255 * TFColorUtils.Hue2RGB(p, q, g_h));
			b = Math.round(255 * TFColorUtils.Hue2RGB(p, q, b_h));
		}

		// The masks keep each channel to eight bits. The packed value is split again by Color.red,
		// green and blue, and the final color takes the current alpha instead of 0xFF.
		int argb = 0xFF000000;
		argb = argb | (0xFF & r) << 16;
		argb = argb | (0xFF & g) << 8;
		argb = argb | (0xFF & b) << 0;
		color = Color.argb(alpha, Color.red(argb), Color.green(argb), Color.blue(argb));

		GradientDrawable d = (GradientDrawable) getResources().getDrawable(R.drawable.shape_rect_color_preview);
		d.setColor(color);
		d.setCornerRadius(0);
		preview.setBackgroundDrawable(d);
		preview.invalidate();
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ok) {
			// Output intent with extra color.
			Intent outputIntent = new Intent();
			outputIntent.putExtra("color", color);

			setResult(RESULT_OK, outputIntent);

			// Check parent activity is nullable
			Activity parent = getParent();
			// When hosted inside a parent activity, the parent's result is given the same intent.
			if (null != parent) {
				parent.setResult(RESULT_OK, outputIntent);
			}
			
			// These keys are what a fresh onCreate reads, so the next start reopens with this
			// choice.
			SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pres.edit();
			editor.putFloat("natural_color_chooser_pref_key_last_x", hsPalette.x);
			editor.putFloat("natural_color_chooser_pref_key_last_y", hsPalette.y);
			editor.putInt("natural_color_chooser_pref_key_last_brightness", lightnessBar.getProgress());
			editor.putInt("natural_color_chooser_pref_key_last_transparency", transparencyBar.getProgress());
			editor.commit();

			finish();
		}
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorchooser_natural);

		preview = findViewById(R.id.preview);

		lightnessProgressText = (TextView) findViewById(R.id.lightness_text);
		transparencyProgressText = (TextView) findViewById(R.id.transparency_text);
		lightnessBar = (SeekBar)findViewById(R.id.lightness_bar);
		lightnessBar.setOnSeekBarChangeListener(this);
		transparencyBar = (SeekBar)findViewById(R.id.transparency_bar);
		transparencyBar.setOnSeekBarChangeListener(this);

		Button btnOK = (Button) findViewById(R.id.ok);
		btnOK.setOnClickListener(this);

		// Display displaymetrics
		Display dp = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		dp.getMetrics(outMetrics);
		float density = outMetrics.density;
		// 200 by 180 dp, for example 300 by 270 pixels at density 1.5.
		width = (int) (200 * density);
		height = (int) (180 * density);

		// After recreation the palette starts with no position; onRestoreInstanceState runs later
		// and restores x, y, hsl and alpha.
		if (null != savedInstanceState) {
			savedInstanceState.getParcelable("bitmap");
			hsPalette = new HSPalette(this, this, width, height);
		} else {
			hsPalette = new HSPalette(this, this, width, height);
			SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			float x = pres.getFloat("natural_color_chooser_pref_key_last_x", 0);
			float y = pres.getFloat("natural_color_chooser_pref_key_last_y", 0);
			// preview must already be found here, because setXY calls setHS and so updatePreview.
			// The saved point defaults to the top-left corner: hue 0, saturation 1.
			hsPalette.setXY(x, y);
			String text = NumberFormat.getPercentInstance().format(0);
			lightnessProgressText.setText(getString(R.string.brigthness)+" ("+text+")");
			transparencyProgressText.setText(getString(R.string.transparency)+" ("+text+")");
			// A setProgress that changes the bar's value reports through onProgressChanged, which
			// sets hsl[2] or alpha and refreshes the preview.
			int lightness = pres.getInt("natural_color_chooser_pref_key_last_brightness", 50);
			lightnessBar.setProgress(lightness);
			int transparency = pres.getInt("natural_color_chooser_pref_key_last_transparency", 0);
			transparencyBar.setProgress(transparency);
		}
		ViewGroup paletteArea = (ViewGroup) findViewById(R.id.palette_area);
		paletteArea.addView(hsPalette);

		Intent intent = getIntent();
		if (null != intent) {
			// Callers passing "transparency"=false hide the bar; alpha is then fully opaque.
			boolean isTransparent = intent.getBooleanExtra("transparency", true);
			if (!isTransparent) {
				transparencyProgressText.setVisibility(View.GONE);
				transparencyBar.setVisibility(View.GONE);
				alpha = 0xFF;
				updatePreview();
			}
		}
	}

	/**
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int id = seekBar.getId();
		String text = NumberFormat.getPercentInstance().format(progress/100F);
		if (id == R.id.lightness_bar) {
			lightnessProgressText.setText(getString(R.string.brigthness)+" ("+text+")");
			// Progress over the bar maximum, so 50 of 100 gives lightness 0.5.
			float luminance = (1F * progress) / lightnessBar.getMax();
			hsl[2] = luminance;
			updatePreview();
			
		} else {
			transparencyProgressText.setText(getString(R.string.transparency)+" ("+text+")");
			// Transparency is inverted into alpha: 0 is opaque 255 and the maximum is 0. Progress
			// 50 of 100 gives 255 - round(127.5) = 127.
			alpha = 255 - Math.round((progress * 255F) / transparencyBar.getMax());
			updatePreview();
		}
	}

	/**
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (null != savedInstanceState) {
			color = savedInstanceState.getInt("color");
			hsl = savedInstanceState.getFloatArray("hsl");
			alpha = savedInstanceState.getInt("alpha");
			// x and y are set directly, not through setXY, so the restored hsl is not recomputed
			// from them.
			hsPalette.x = savedInstanceState.getFloat("x");
			hsPalette.y = savedInstanceState.getFloat("y");
			hsPalette.invalidate();
			updatePreview();
		}
	}

	/**
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putFloatArray("hsl", hsl);
		outState.putInt("alpha", alpha);
		outState.putInt("color", color);
		outState.putFloat("x", hsPalette.x);
		outState.putFloat("y", hsPalette.y);
		outState.putParcelable("bitmap", hsPalette.bitmap);
	}
	
	/**
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	/**
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }

	final void setHS(float h, float s) {
		// hsl[2] stays as the lightness bar left it; only hue and saturation change before the
		// color is recomputed.
		hsl[0] = h;
		hsl[1] = s;
		updatePreview();
	}
}
