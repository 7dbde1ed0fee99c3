/*
 * Shows the active slide's speaker notes in a popup above the slide show controls. One
 * TFPopupWindow is created on first use and kept. Each time it is not already showing, a new
 * TextView holding the notes replaces its content, sizes and paddings are chosen by platform
 * level, and the inner BackgroundDrawable paints a white rounded panel with a translucent gray
 * border. Nothing happens when there is no active slide or the popup is already open.
 */
package com.tf.thinkdroid.show.action;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.widget.TFPopupWindow;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * When a note button is clicked on previewing mode.
 * 
 */
public final class SlideShowNoteAction extends ShowAction {
	/**
	 * Created lazily on the first perform and reused afterwards, so its wrap-content width and
	 * height are set only once.
	 */
	private TFPopupWindow popup;
	
	public SlideShowNoteAction(ShowActivity activity, int actionId) {
		super(activity, R.id.show_action_slideshow_note);
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		final Slide curSlide = getActivity().getCore().getActiveSlide();
		if (curSlide != null) {
			if (popup == null) {
				popup = new TFPopupWindow(getActivity());
				popup.setPopupWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
				popup.setPopupHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
			}

			if (!popup.isShowing()) {
				
				// On API 11 and later, the content wrapper is put on a software layer before the
				// new content is set.
				if (Build.VERSION.SDK_INT >= 11 /* honeycomb */) {
					final View content = popup.getContentWrapper();
					if (content != null) {
						content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
				}
				
				// get note contents
				String msg = curSlide.getNotesText();
				// A slide without notes shows an empty popup instead of passing null text.
				if (msg == null) {
					msg = "";
				}
				
				// layout setting
				int popupWidth, popupHeight;
				int horizontalPadding, verticalPadding;
				int rightMargin, bottomMargin;
				int fontSize;
				// API 11 and later use fixed values plus scroll-button icons. Older platforms pass
				// smaller base values through Dip.px2dip and use a smaller font.
				if (Build.VERSION.SDK_INT >= 11 /* honeycomb */) {
					// 430 x 322
					popupWidth = 430;
					popupHeight = 322;
					horizontalPadding = 25;
					verticalPadding = 10;
					rightMargin = 22;
					bottomMargin = 30;
					fontSize = 18;
					
					// scroll button
					Resources resources = getActivity().getResources();
					popup.setScrollButtonDrawable(resources.getDrawable(R.drawable.show_icon_notepreview_up), 
							resources.getDrawable(R.drawable.show_icon_notepreview_down));
				} else {
					popupWidth = (int) Dip.px2dip(291);
					popupHeight = (int) Dip.px2dip(215);
					horizontalPadding = (int) Dip.px2dip(17);
					verticalPadding = (int) Dip.px2dip(12);
					rightMargin = (int) Dip.px2dip(15);
					bottomMargin = (int) Dip.px2dip(15);
					fontSize = 11;
				}
				
				// set popup content view
				TextView textView = new TextView(getActivity());
				textView.setText(msg);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(fontSize);
				LinearLayout content = new LinearLayout(getActivity());
				content.addView(textView);
				popup.setContentView(content);
				
				// layout
				popup.setContentSize(popupWidth, popupHeight);
				popup.getContentWrapper().setPadding(
						horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
				
				popup.setAnimationStyle(android.R.style.Animation_Translucent);
				popup.setBackgroundDrawable(new BackgroundDrawable());
				
				SlideShowControls slideShowControls = getActivity().getSlideShowControls();
				View parentView = (View) slideShowControls.getParent();
				int x = rightMargin;
				// With RIGHT | BOTTOM gravity, the offsets count in from the right and bottom
				// edges. The popup therefore sits rightMargin from the right and bottomMargin
				// above the controls bar; for example, a 60-high bar and a margin of 30 give y =
				// 90.
				int y = slideShowControls.getHeight() + bottomMargin;
				popup.showAtLocation(parentView, Gravity.RIGHT | Gravity.BOTTOM, x, y);
			}
		}
		return super.perform(extras);
	}

	final class BackgroundDrawable extends Drawable {
		private Path mRoundRectPath = new Path();
		private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		private final int borderColor = 0x7b7b7b7b;		// translucent gray
		private final int bgColor = Color.WHITE;
		private final int borderWidth = (int) Dip.px2dip(2);
		private final int cornerSize = (int) Dip.px2dip(6);
		public BackgroundDrawable() {
			mBorderPaint.setColor(borderColor);
			mBorderPaint.setStrokeWidth(borderWidth);
			mBgPaint.setStyle(Paint.Style.FILL);
			mBgPaint.setColor(bgColor);
		}
		@Override
		public void setBounds(int left, int top, int right, int bottom) {
			super.setBounds(left, top, right, bottom);
			// The path is rebuilt on every bounds change and inset by one pixel on each side, so
			// draw only replays it.
			mRoundRectPath.reset();
			final RectF boundRect = new RectF(copyBounds());
			boundRect.left += 1.f;
			boundRect.top += 1.f;
			boundRect.right -= 1.f;
			boundRect.bottom -= 1.f;
			mRoundRectPath.addRoundRect(boundRect, cornerSize, cornerSize, Path.Direction.CCW);
		}
		@Override
		public void setColorFilter(ColorFilter cf) {
		}
		@Override
		public void draw(Canvas canvas) {
			final Paint paint = mBorderPaint;
			final Path path = mRoundRectPath;
			// Fills first, then strokes the same path, so the border lies over the edge of the
			// fill.
			canvas.drawPath(path, mBgPaint);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
		@Override
		public void setAlpha(int alpha) {
			// Alpha applies only to the fill; the border paint keeps the alpha in its own color.
			mBgPaint.setAlpha(alpha);
		}
	}
}
