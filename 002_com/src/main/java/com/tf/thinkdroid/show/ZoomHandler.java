package com.tf.thinkdroid.show;

import android.widget.ZoomControls;

import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

public final class ZoomHandler {
	private final ShowViewHandler showViewHandler;
	ZoomHandler(ShowViewHandler showViewHandler) {
		this.showViewHandler = showViewHandler;
	}

	/**
	 * Fixed zoom steps in ascending order; the first and last entries are the min/max bounds used
	 * when no slide exists.
	 */
	public final float levels[] = {0.25f, 0.50f, 0.75f, 1.0f};
	
	/**
	 * 현재 Zoom 값 
	 */
	public float zoom = 1.0f;
	/**
	 * Zoom을 figure 크기에 맞춰 실행 했는지 아닌지 
	 */
	boolean fit = false;

	/**
	 * slide와 scrollview의 여백
	 */
	private final int GAP = 0;

	/**
	 * Fit-To-Slide scale을 구한다. view size와 slide size를 비교해서 상/하단 또는 좌/우단이 view와
	 * 맞춰지도록 scale을 계산한다.
	 * 
	 * @return 구해진 Zoom값, slide가 없으면 -1
	 */
	final float getFitZoom() {
		final SlideView slideView = showViewHandler.slide();
		// -1 is the "no slide" sentinel checked by the min/max getters.
		float fitZoom = -1.0f;
		if(slideView != null){
			final int slideWidth = slideView.getSlideWidth();
			final int slideHeight = slideView.getSlideHeight();
			final TFScrollView scrollView = showViewHandler.scroller();
			final int width = scrollView.getWidth();
			final int height = scrollView.getHeight();
			float dx = (float)slideWidth / width;
			float dy = (float)slideHeight / height;
			float scale =  Math.max(dx, dy);
			float dd = (float) Math.max(width, height);
			// With GAP 0 this reduces to 1/max(dx,dy); e.g. a 1600x1200 slide in an 800x800 view
			// gives 0.5. A zero-size view yields infinity or NaN.
			fitZoom = (dd - Dip.px2dip(GAP)) / dd / scale;
		}
		return fitZoom;
	}

	/**
	 * zoom값의 maximum값을 구한다.
	 * 
	 * @return 구해진 Zoom값
	 */
	final float getMaximumZoom() {
		float fitZoom = getFitZoom();
		if (fitZoom != -1.0f) {
			// The range always includes the fit zoom, even when it falls outside levels.
			return Math.max(fitZoom, levels[levels.length - 1]);
		}
		return levels[levels.length - 1];
	}

	/**
	 * zoom값의 minimum값을 구한다.
	 * 
	 * @return 구해진 Zoom값
	 */
	final float getMinimumZoom() {
		float fitZoom = getFitZoom();
		if (fitZoom != -1.0f) {
			return Math.min(fitZoom, levels[0]);
		}
		return levels[0];
	}

	/**
	 * Set a new zoom value to the slide view and update the zoom controls.
	 *
	 * @param zoom The new zoom value
	 * @param limit If true, the given zoom will be limited to [min zoom, max zoom]
	 * @param fit If true, the view will treat the given zoom to "fit" scale.
	 */
	void setZoom(float zoom, boolean limit, boolean fit) {
		//Limit the zoom value
		float min = 0, max = Float.MAX_VALUE;
		if (limit) {
			min = getMinimumZoom();
			max = getMaximumZoom();
		}
		// Without limit the zoom is only clamped to be at least 0.
		zoom = Math.max(min, Math.min(zoom, max));

		this.zoom = zoom;
		this.fit = fit;

		final SlideView slideView = showViewHandler.slide();
		if (slideView != null) {
			if (showViewHandler.keepLocation) {
				// 현재 보이는 영역의 중심 위치를 slide 크기에 대한 비율로 구한다
				final ScrollHandler scrollHandler = showViewHandler.scrollHandler;
				// The visible centre is stored as a fraction of the view size, taken before
				// rescaling; 0.5 is used when the view fits or is absent.
				final float[] center = new float[2];
				final SlideView currentView = scrollHandler.showViewHandler.slide();
				if (currentView != null) {
					final int viewWidth = currentView.getWidth();
					final int viewHeight = currentView.getHeight();
					final TFScrollView scrollView = scrollHandler.showViewHandler.scroller();
					final int width = scrollView.getWidth();
					final int height = scrollView.getHeight();
					center[0] = viewWidth > width ? (width * 0.5f + scrollView.getScrollX()) / viewWidth : 0.5f;
					center[1] = viewHeight > height ? (scrollView.getScrollY() + height * 0.5f) / viewHeight : 0.5f;
				} else {
					center[0] = 0.5f;
					center[1] = 0.5f;
				}

				// Scale is applied before computing the new scroll so the scaled size is current.
				slideView.setScale(zoom);

				// 같은 중심 위치가 유지되도록 다음 레이아웃에서 스크롤한다
				final ScrollHandler centerScrollHandler = showViewHandler.scrollHandler;
				final SlideView scaledView = centerScrollHandler.showViewHandler.slide();
				if (scaledView != null) {
					final float scale = scaledView.getScale();
					final float scaledWidth = scaledView.getSlideWidth() * scale;
					final float scaledHeight = scaledView.getSlideHeight() * scale;
					final ShowScrollView scrollView = centerScrollHandler.showViewHandler.scroller();
					final int width = scrollView.getWidth();
					final int height = scrollView.getHeight();
					// e.g. centre 0.5, scaled width 2000, view 800 gives scrollX 600.
					final int scrollX = Math.round(center[0] * scaledWidth - width * 0.5f);
					final int scrollY = Math.round(center[1] * scaledHeight - height * 0.5f);
					// Scrolling is deferred because the new size takes effect only after layout.
					scrollView.setScrollOnNextLayout(scrollX, scrollY);
				}
			} else {
				slideView.setScale(zoom);
			}
		}

		//update the zoom controller status
		ZoomControls zoomControls = (ZoomControls) showViewHandler.activity.findViewById(com.tf.thinkdroid.common.R.id.show_ui_zoom_controls);
		if (zoomControls != null) {
			// Buttons are disabled at the limits; each call recomputes the fit zoom.
			zoomControls.setIsZoomInEnabled(zoom < showViewHandler.zoomHandler.getMaximumZoom());
			zoomControls.setIsZoomOutEnabled(zoom > showViewHandler.zoomHandler.getMinimumZoom());
		}
	}

	public void zoomByLevel(int index) {
		// Out-of-range indexes are clamped to the first or last level.
		index = Math.max(0, Math.min(index, levels.length-1));
		setZoom(levels[index], true, false);
	}
}
