/*
 * Supplies the grid of layout thumbnails for the slide-layout dialog: each position maps to a
 * layout id, and its view shows a rendered picture of that layout with a soft shadow border.
 * Thumbnails are rendered once and kept in the owning FormatSlideLayoutAction's cache, keyed by
 * slide id; getLayoutDrawable fills that cache and clears it when memory runs short. The entry
 * whose master and slide match the action's current selection gets a coloured background.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;
import java.util.ArrayList;

final class LayoutAdapter extends BaseAdapter {
	/**
	 * This value is both the blur radius of the border and the margin left around the thumbnail in
	 * its bitmap.
	 */
	private final int BORDER_SIZE = (int) Dip.px2dip(5);
	private final int SLIDE_BG_COLOR = Color.parseColor("#00afff");
	private final int LEFT_RIGHT = (int) Dip.px2dip(15); // landscape and portrait

	private final int LANDSCAPE_TOP_BOTTOM = (int) Dip.px2dip(4);
	private final int PORTRAIT_TOP_BOTTOM = (int) Dip.px2dip(3);

	Master master;

	private FormatSlideLayoutAction fsa;
	private ArrayList<Integer> layoutIdList;
	private Paint borderPaint;
	private final ShowDoc showDoc;

	public LayoutAdapter(FormatSlideLayoutAction fsa, ShowDoc showDoc, ArrayList<Integer> layouts, Master master) {
		this.fsa = fsa;
		this.showDoc = showDoc;
		this.layoutIdList = layouts;
		this.master = master;

		// create border
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setAlpha(76); // 30%
		// An outer blur paints only outside the stroked rectangle, so the border reads as a shadow
		// around the thumbnail.
		borderPaint.setMaskFilter(new BlurMaskFilter((float) BORDER_SIZE, BlurMaskFilter.Blur.OUTER));
		borderPaint.setAntiAlias(true);
	}

	private BitmapDrawable getLayoutDrawable(Context context, Layout layout) {
		final int slideID = layout.getSlideId();
		BitmapDrawable bDrawable = fsa.getCache(slideID);

		if (bDrawable == null) {
			Dimension slideSize = showDoc.getPageSet().getPaperSize();
			final float slideW = ShowUtils.twipToPixel(slideSize.width);
			final float slideH = ShowUtils.twipToPixel(slideSize.height);

			// calculate the size of layout drawable
			float layoutW = fsa.getDialogWidth() / SlideLayoutAdapter.getColumnCount(context);
			float layoutH = layoutW * (slideH / slideW);
			if (layoutH > layoutW) {
				layoutW *= (slideW / slideH);
				layoutH *= (slideW / slideH);
			}
			final float slideWRatio = layoutW / slideW;
			final float slideHRatio = layoutH / slideH;

			final float scaleRatio = fsa.getRatio();
			// The size is divided by the action's ratio, and the scale applied below divides by it
			// too, so the slide still fills the bitmap.
			final int lw = Math.round((layoutW) / scaleRatio);
			final int lh = Math.round((layoutH) / scaleRatio);

			final int bxH = BORDER_SIZE * 2;
			final Rect borderRect = new Rect(0, 0, lw, lh);

			Bitmap bitmap = null;
			try {
				bitmap = Bitmap.createBitmap(lw + bxH, lh + bxH, Bitmap.Config.ARGB_4444);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				fsa.clearCache();
				bitmap = Bitmap.createBitmap(lw + bxH, lh + bxH, Bitmap.Config.ARGB_4444);
			}

			if (bitmap != null) {
				Canvas canvas = new Canvas(bitmap);
				// Drawing starts one border width in, and restore undoes the slide scale before
				// the border is drawn, so the rectangle is stroked in bitmap pixels.
				canvas.translate(BORDER_SIZE, BORDER_SIZE);
				canvas.save();
				canvas.scale(slideWRatio / scaleRatio, slideHRatio / scaleRatio);
				SlideRenderer r = new SlideRenderer(context);
				try {
					r.drawSlide(canvas, layout, true, true);
				} catch (Exception e) {
					// A rendering failure is only printed, so a partly drawn thumbnail is still
					// cached.
					e.printStackTrace();
				}
				Resources res = context.getResources();
				canvas.restore();
				canvas.drawRect(borderRect, borderPaint);
				bDrawable = new BitmapDrawable(res, bitmap);
				bDrawable.setTargetDensity(res.getDisplayMetrics().densityDpi);

				fsa.putCache(slideID, bDrawable);
			}
		}

		return bDrawable;
	}

	public int getCount() {
		return layoutIdList.size();
	}

	/**
	 * Scans every layout of the document; the last one with a matching slide id wins, and null is
	 * returned when none matches.
	 */
	public Object getItem(int position) {
		Layout layout = null;
		for (Layout l : showDoc.getLayoutList()) {
			if (l.getSlideId() == layoutIdList.get(position)) {
				layout = l;
			}
		}

		return layout;
	}

	public long getItemId(int position) {
		return layoutIdList.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView = (ImageView) convertView;

		// Recycled views are rebound below with the image, background and padding of the current
		// position.
		Context context = parent.getContext();
		final int orientation = context.getResources().getConfiguration().orientation;

		Layout layout = (Layout) getItem(position);
		BitmapDrawable bDrawable = getLayoutDrawable(context, layout);

		if (imgView == null) {
			imgView = new ImageView(context) {
				@Override
				protected void onDraw(Canvas canvas) {
					try {
						super.onDraw(canvas);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				protected void onMeasure(int widthSpec, int heightSpec) {

					
					super.onMeasure(widthSpec, heightSpec);
					final int matchParentW = getMeasuredWidth();
					// the height should be calculated as slide size 4:3 ratio.
					int mH = Math.round(fsa.getDialogWidth()
							/ SlideLayoutAdapter.getColumnCount(getContext()) * 0.75f);
					setMeasuredDimension(matchParentW, mH);
				}
			};
		}

			imgView.setImageDrawable(bDrawable);

			// The highlight needs both the same master and the very same slide object as the
			// current selection.
			if (master.equals(fsa.selectedMaster) && showDoc.getSlide(layout) == fsa.selectedLayout) {
				imgView.setBackgroundColor(SLIDE_BG_COLOR);
			} else {
				imgView.setBackgroundColor(Color.TRANSPARENT);
			}

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imgView.setPadding(LEFT_RIGHT, LANDSCAPE_TOP_BOTTOM, LEFT_RIGHT, LANDSCAPE_TOP_BOTTOM);
			} else {
				imgView.setPadding(LEFT_RIGHT, PORTRAIT_TOP_BOTTOM, LEFT_RIGHT, PORTRAIT_TOP_BOTTOM);
			}

			imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		return imgView;
	}
}
