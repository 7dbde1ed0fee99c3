/*
 * Builds one frame of an entrance transition for an AnimationBitmap. RunEffect reads the target's
 * filter kind and its progress mFilterOffset, and acts only while that progress is strictly
 * between 0 and 1. For that frame it does one of three things: it sets the paint's alpha, it
 * narrows the canvas clip to a shape built from the target's current bounds and center, or, for
 * the slide kinds, it returns a translation matrix. Most shapes are rebuilt from scratch in the
 * shared mFilterPath on each call. Dissolve and random bars instead grow a path stored on the
 * target, so their revealed area accumulates across frames until a progress outside the range
 * drops it. The clip stays on the canvas passed in until the caller restores it, so RunEffect must
 * run before the bitmap is drawn.
 */
package com.lordedor.show.animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lordedor.show.animation.AnimationBitmap.AnimFilter;

import java.util.Random;

public final class AnimationEffectEntrance {
	/**
	 * Reused translation matrix for the four slide kinds. RunEffect resets it and returns this
	 * same instance, so a caller that keeps the returned matrix sees it overwritten on the next
	 * slide frame.
	 */
	Matrix mEffectMatrix = null;
	/**
	 * Scratch clip path shared by the shape effects. Every case that uses it calls reset first,
	 * because a Path keeps its earlier contours and the new clip would otherwise include the
	 * previous frame's shape.
	 */
	Path mFilterPath = null;

	public AnimationEffectEntrance() {
		mEffectMatrix = new Matrix();
		mFilterPath = new Path();
	}

	/**
	 * Reveals the target as 16-pixel square blocks picked at random and clips the canvas to every
	 * block added since the target's path was created. The loop makes as many draws as the ceiling
	 * of 100 times pixel. A draw that hits a block already added, or one IsCheck rejects, adds no
	 * new area.
	 */
	private static void FilterDisolve(Canvas canvas, AnimationBitmap target, float pixel) {
		Path curpath = null;

		RectF bound = target.GetCurrentBounds();

		// Without bounds or a matrix the canvas is left unclipped for this frame and the stored
		// path is untouched.
		if (bound == null || target.GetMatrix() == null) { return; }

		float left = bound.left;
		float top = bound.top;
		float right = bound.right;
		float bottom = bound.bottom;

		int nSize = 16;

		// The cast applies to the width before the integer division, so the column count
		// truncates. A 170-pixel width gives 170 / 16 = 10 columns of 16 pixels.
		int nMaxx = (int) (right - left) / nSize;
		int nMaxy = (int) (bottom - top) / nSize;

		// A bound smaller than one block still gets one column and one row, which keeps nMaxBlock
		// at least 1 so nextInt receives a positive bound.
		if (nMaxx <= 0) nMaxx = 1;
		if (nMaxy <= 0) nMaxy = 1;

		int nMaxBlock = nMaxx * nMaxy;

		// the path accumulates across frames, so revealed blocks stay revealed
		if (target.mFilterPath == null) {
			// A new path starts a new reveal, so the target's block bookkeeping is cleared at the
			// same moment; the two must be reset together.
			target.mFilterPath = new Path();
			curpath = target.mFilterPath;
			target.ClearCheckMap();
		} else {
			curpath = target.mFilterPath;
		}

		Random mm = new Random();
		int n = 0;
		// At pixel 0.3 the loop runs 30 times; at 0.305 the float bound 30.5 makes it run 31
		// times.
		float progress = 100.0f * pixel;
		for (int i = 0; i < progress; i++) {
			try {
				// n lies from 1 to nMaxBlock inclusive.
				n = mm.nextInt(nMaxBlock) + 1;
			} catch (Exception exe) {
				exe.printStackTrace();
			}

			// Only blocks for which the target's IsCheck returns false are added to the path.
			if (!target.IsCheck(n)) {
				// Turns the block number into a grid cell. With 10 columns, n = 23 gives row 2 and
				// column 3, so the square starts 48 pixels right of and 32 pixels below the
				// bound's top-left corner.
				int ny = n / nMaxx;
				int nx = n - ny * nMaxx;

				float x = nSize * nx + left;
				float y = nSize * ny + top;

				curpath.addRect(x, y, x + nSize, y + nSize, Path.Direction.CCW);
			}
		}

		// Clipping to the whole accumulated path, rather than to this frame's blocks alone, is
		// what keeps earlier blocks visible.
		canvas.clipPath(curpath);
	}

	/**
	 * Reveals the target through one-pixel bars at random positions, vertical or horizontal
	 * according to filter. As with dissolve, the bars accumulate in the target's own path across
	 * frames, and the canvas is clipped to all of them.
	 */
	private static void FilterRandombar(Canvas canvas, AnimationBitmap target, AnimFilter filter, float pixel) {
		Path curpath = null;
		RectF bound = target.GetCurrentBounds();

		if (bound == null || target.GetMatrix() == null) { return; }

		// The target's existing path is reused when present. RunEffect sets it to null once the
		// progress leaves the open range, which makes the next run start with no bars.
		if (target.mFilterPath == null) {
			target.mFilterPath = new Path();
			curpath = target.mFilterPath;
		} else {
			curpath = target.mFilterPath;
		}

		float left = bound.left;
		float top = bound.top;
		float right = bound.right;
		float bottom = bound.bottom;
		float width = right - left;
		float height = bottom - top;

		Random mm = new Random();
		int i = 0;
		int progress;
		if (filter == AnimFilter.randombar_vertical) {
			// Bars added this frame: pixel 0.45 gives (int) 45.0 = 45 new vertical bars.
			progress = (int) (100.0f * pixel);
			for (i = 0; i < progress; i++) {
				try {
					// If the width truncates to 0 or less, nextInt throws. The catch prints the
					// trace, that bar is skipped and the loop moves on to the next one.
					int nMaxx = (int) width;
					// x falls between left + 1 and left + width. Each bar is a closed
					// one-pixel-wide contour running from top to bottom.
					float x = mm.nextInt(nMaxx) + 1 + left;
					curpath.moveTo(x, top);
					curpath.lineTo(x + 1, top);
					curpath.lineTo(x + 1, bottom);
					curpath.lineTo(x, bottom);
					curpath.lineTo(x, top);
				} catch (Exception exe) {
					exe.printStackTrace();
				}
			}
		} else if (filter == AnimFilter.randombar_horizontal) {
			progress = (int) (100.0f * pixel);
			for (i = 0; i < progress; i++) {
				try {
					int nMaxy = (int) height;
					// Rows work the same way: y falls between top + 1 and top + height, and each
					// bar is one pixel tall and spans the full width.
					float y = mm.nextInt(nMaxy) + 1 + top;
					curpath.moveTo(left, y);
					curpath.lineTo(right, y);
					curpath.lineTo(right, y + 1);
					curpath.lineTo(left, y + 1);
					curpath.lineTo(left, y);
				} catch (Exception exe) {
					exe.printStackTrace();
				}
			}
		}

		// The clip uses the whole stored path, so bars from earlier frames stay visible alongside
		// this frame's.
		canvas.clipPath(curpath);
	}

	/**
	 * Cuts the bound into 12 horizontal rows whose open edges sit at staggered offsets, so the
	 * reveal advances diagonally. The Left kinds anchor each row on the right edge and open
	 * leftward; the Right kinds anchor on the left edge and open rightward.
	 */
	private void FilterStrips(Canvas canvas, AnimationBitmap target, AnimFilter filter, float pixel) {

		RectF bound = target.GetCurrentBounds();
		float x, y;

		if (bound == null || target.GetMatrix() == null) { return; }

		mFilterPath.reset();

		float left = bound.left;
		float top = bound.top;
		float right = bound.right;
		float bottom = bound.bottom;
		float width = right - left;
		float height = bottom - top;

		int nx = 0;
		int n = 0;
		int nCount = 12;
		// blockWidth sets the stagger: neighbouring rows differ in reach by blockWidth times
		// pixel.
		float blockHeight = height / nCount;
		float blockWidth = width / nCount;
		if (filter == AnimFilter.strips_downLeft) {
			nx = 0;
			n = nCount;
			while (nx < nCount) {
				y = top + nx * blockHeight;
				// Row nx uses n = 12 - nx, so upper rows reach further. With width 120, blockWidth
				// 10 and pixel 0.5, row 0 starts at right - (120 + 120) * 0.5 = left and is fully
				// open, while row 11 starts at right - 65.
				x = right - (width + n * blockWidth) * pixel;
				mFilterPath.addRect(x, y, right, y + blockHeight, Path.Direction.CCW);
				nx++;
				n--;
			}
		} else if (filter == AnimFilter.strips_upLeft) {
			nx = 0;
			n = nCount;
			while (nx < nCount) {
				y = top + nx * blockHeight;
				// Here the stagger uses nx, so lower rows lead. At pixel 0.5 with width 120, row 0
				// opens 60 pixels and row 11 opens (120 + 110) * 0.5 = 115.
				x = right - (width + nx * blockWidth) * pixel;
				mFilterPath.addRect(x, y, right, y + blockHeight, Path.Direction.CCW);
				nx++;
			}
		} else if (filter == AnimFilter.strips_downRight) {
			nx = 0;
			n = nCount;
			while (nx < nCount) {
				y = nx * blockHeight + top;
				// Mirror of the downLeft case anchored at left. Since 12 * blockWidth equals
				// width, row 0 already spans the full width at pixel 0.5.
				x = left + (width + n * blockWidth) * pixel;
				mFilterPath.addRect(left, y, x, y + blockHeight, Path.Direction.CCW);
				nx++;
				n--;
			}
		} else if (filter == AnimFilter.strips_upRight) {
			nx = 0;
			while (nx < nCount) {
				y = nx * blockHeight + top;
				// Mirror of the upLeft case anchored at left: lower rows lead, and row 0 reaches
				// left + width * pixel.
				x = left + (width + nx * blockWidth) * pixel;
				mFilterPath.addRect(left, y, x, y + blockHeight, Path.Direction.CCW);
				nx++;
			}
		}

		// Only the area inside the rectangles built this call remains drawable.
		canvas.clipPath(mFilterPath);
	}

	/**
	 * Clips to two wedges from the center that sweep clockwise together. One starts at the top
	 * middle and covers the right half; the other starts at the bottom middle and covers the left
	 * half. Each quarter of pixel moves a sweep along one half-edge. Finished segments are added
	 * as whole triangles and the current segment as a partial one, and the clip is their union.
	 */
	private void Wheel2(Canvas canvas, AnimationBitmap target, float pixel) {
		RectF bound = target.GetCurrentBounds();

		if (bound == null || target.GetMatrix() == null) { return; }

		mFilterPath.reset();

		float x, y;
		float left = bound.left;
		float top = bound.top;
		float right = bound.right;
		float bottom = bound.bottom;
		float m = bottom - top;

		// One quarter of pixel covers a half-width along a horizontal edge or a half-height along
		// a vertical edge, hence the factor 4 in the moving corners below.
		float blockWidth = (right - left) / 2.0f;
		float blockHeight = m / 2.0f;
		PointF centerPoint = target.GetCenter();

		if (pixel < 0.25) {

			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, top);
			// Example: pixel 0.1 with blockWidth 50 puts the moving corner at center.x + 20 on the
			// top edge.
			x = centerPoint.x + pixel * 4 * blockWidth;
			mFilterPath.lineTo(x, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.25) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, top);
			mFilterPath.lineTo(right, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.25 && pixel < 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top);
			// The second quarter runs down the right edge. At pixel 0.375 the corner is half a
			// blockHeight below top.
			y = top + 4 * (pixel - 0.25f) * blockHeight;
			mFilterPath.lineTo(right, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top);
			mFilterPath.lineTo(right, top + blockHeight);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5 && pixel < 0.75) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top + blockHeight);
			// The third quarter continues down from the right edge's midpoint at top + blockHeight
			// toward the bottom-right corner.
			y = (top + blockHeight) + 4 * (pixel - 0.5f) * blockHeight;
			mFilterPath.lineTo(right, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.75) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top + blockHeight);
			mFilterPath.lineTo(right, top + m);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.75 && pixel < 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, bottom);
			// The fourth quarter moves left along the bottom. At pixel 0.875 the corner is half a
			// blockWidth left of right.
			x = right - 4 * (pixel - 0.75f) * blockWidth;
			mFilterPath.lineTo(x, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, bottom);
			mFilterPath.lineTo(centerPoint.x, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		// The second wedge mirrors the first from the bottom middle, moving left along the bottom
		// edge over the first quarter.
		if (pixel < 0.25) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, bottom);
			x = centerPoint.x - 4 * pixel * blockWidth;
			mFilterPath.lineTo(x, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.25) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, bottom);
			mFilterPath.lineTo(left, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.25 && pixel < 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, bottom);
			y = bottom - 4 * (pixel - 0.25f) * blockHeight;
			mFilterPath.lineTo(left, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, bottom);
			mFilterPath.lineTo(left, bottom - blockHeight);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5 && pixel < 0.75) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, centerPoint.y);
			// This segment starts on the left edge at the center's height instead of at bottom -
			// blockHeight. The two coincide when GetCenter is the bound's middle.
			y = centerPoint.y - 4 * (pixel - 0.5f) * blockHeight;
			mFilterPath.lineTo(left, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.75) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, centerPoint.y);
			mFilterPath.lineTo(left, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.75 && pixel < 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, top);
			x = left + 4 * (pixel - 0.75f) * blockWidth;
			mFilterPath.lineTo(x, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}

		if (pixel > 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, top);
			mFilterPath.lineTo(centerPoint.x, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}

		canvas.clipPath(mFilterPath);
	}

	/**
	 * Clips to four wedges at once. They start at the top middle, the right edge at top +
	 * blockHeight, the bottom middle and the left edge at the center's height, and each sweeps
	 * clockwise through its own quarter. Half of pixel covers one half-edge, so each wedge reaches
	 * its first corner at 0.5 and nears its whole quarter as pixel approaches 1.
	 */
	private void Wheel4(Canvas canvas, AnimationBitmap target, float pixel) {
		RectF bound = target.GetCurrentBounds();
		if (bound == null || target.GetMatrix() == null) { return; }

		mFilterPath.reset();
		float x, y;
		float left = bound.left;
		float top = bound.top;
		float right = bound.right;
		float bottom = bound.bottom;
		float m = bottom - top;

		float blockWidth = (right - left) / 2.0f;
		float blockHeight = m / 2.0f;

		PointF centerPoint = target.GetCenter();
		if (pixel < 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, top);
			// Example: pixel 0.25 with blockWidth 50 puts the top wedge's corner at center.x + 25.
			x = centerPoint.x + pixel * 2 * blockWidth;
			mFilterPath.lineTo(x, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, top);
			mFilterPath.lineTo(right, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5 && pixel < 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top);
			// After 0.5 the top wedge turns the corner and runs down the right edge, reaching top
			// + blockHeight as pixel nears 1.
			y = top + 2 * (pixel - 0.5f) * blockHeight;
			mFilterPath.lineTo(right, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top);
			mFilterPath.lineTo(right, top + blockHeight);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel < 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top + blockHeight);
			// Second wedge: at pixel 0.25 its corner sits half a blockHeight below the right
			// edge's midpoint.
			y = (top + blockHeight) + 2 * pixel * blockHeight;
			mFilterPath.lineTo(right, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, top + blockHeight);
			mFilterPath.lineTo(right, top + m);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5 && pixel < 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, bottom);
			x = right - 2 * (pixel - 0.5f) * blockWidth;
			mFilterPath.lineTo(x, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(right, bottom);
			mFilterPath.lineTo(centerPoint.x, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel < 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, bottom);
			// Third wedge: it starts at the bottom middle and moves left, reaching the bottom-left
			// corner at pixel 0.5.
			x = centerPoint.x - 2 * pixel * blockWidth;
			mFilterPath.lineTo(x, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(centerPoint.x, bottom);
			mFilterPath.lineTo(left, bottom);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5 && pixel < 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, bottom);
			y = bottom - 2 * (pixel - 0.5f) * blockHeight;
			mFilterPath.lineTo(left, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, bottom);
			mFilterPath.lineTo(left, bottom - blockHeight);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel < 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, centerPoint.y);
			// Fourth wedge: it climbs the left edge from the center's height and reaches the
			// top-left corner at pixel 0.5.
			y = centerPoint.y - 2 * pixel * blockHeight;
			mFilterPath.lineTo(left, y);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, centerPoint.y);
			mFilterPath.lineTo(left, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}
		if (pixel > 0.5 && pixel < 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, top);
			x = left + 2 * (pixel - 0.5f) * blockWidth;
			mFilterPath.lineTo(x, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}

		if (pixel > 1) {
			mFilterPath.moveTo(centerPoint.x, centerPoint.y);
			mFilterPath.lineTo(left, top);
			mFilterPath.lineTo(centerPoint.x, top);
			mFilterPath.lineTo(centerPoint.x, centerPoint.y);
		}

		canvas.clipPath(mFilterPath);
	}

	/**
	 * Applies the target's current filter for one frame. It returns the shared slide matrix for
	 * the four slide kinds. It returns null for all other kinds, for a null target, for a progress
	 * outside the open range, and when a case lacks bounds or a matrix. The non-slide kinds act
	 * only through the paint's alpha or the canvas clip.
	 */
	public final Matrix RunEffect(Canvas canvas, AnimationBitmap target, Paint paint) {
		if (target == null) { return null; }
		// Progress value that drives every case below.
		float gap = (float) (target.mFilterOffset);
		AnimFilter m = target.mFilter;

		// outside the running range the cached filter path is dropped
		if (!(gap > 0.0f && gap < 1.0f)) {
			// Clearing the stored path makes dissolve and random bars start from an empty reveal
			// the next time the progress enters the range; dissolve also clears its check map
			// then.
			target.mFilterPath = null;
			return null;
		}

		Matrix matrix = null;
		PointF position = null;
		// A null filter makes this enum switch throw a NullPointerException.
		switch (m) {
			case fade:

				if (paint != null) {
					// Alpha follows progress linearly: gap 0.5 gives (int) 127.5 = 127. The paint
					// keeps this alpha after the call returns.
					paint.setAlpha((int) (255.0f * gap));
				}

				break;
			case dissolve:
				FilterDisolve(canvas, target, gap);
				break;
			// Both random-bar kinds share one builder, which reads the filter to pick the bar
			// direction.
			case randombar_horizontal:
				FilterRandombar(canvas, target, m, gap);
				break;
			case randombar_vertical:
				FilterRandombar(canvas, target, m, gap);

				break;

			case box_out: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null) {
					mFilterPath.reset();
					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					RectF scalebound = null;
					scalebound = target.GetScaleBounds(gap);
					// The clip is the rectangle GetScaleBounds returns for factor gap.
					mFilterPath.addRect(scalebound, Path.Direction.CCW);
					canvas.clipPath(mFilterPath);

				}

				break;
			}

			case box_in: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null) {
					mFilterPath.reset();
					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					RectF scalebound = null;
					// The inner rectangle uses factor 1 - gap. Under EVEN_ODD, the full bound plus
					// this rectangle leaves only the part of the bound outside the inner rectangle
					// drawable.
					scalebound = target.GetScaleBounds((float) (1.0 - gap));

					mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
					mFilterPath.addRect(scalebound, Path.Direction.CCW);

					mFilterPath.setFillType(FillType.EVEN_ODD);
					canvas.clipPath(mFilterPath);

				}

				break;
			}

			case wipe_left: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null && target.GetMatrix() != null) {
					mFilterPath.reset();
					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					float width = right - left;
					// Reveals from the left edge: width 400 and gap 0.25 leave x from left to left
					// + 100 drawable.
					mFilterPath.addRect(left, top, left + width * gap, bottom, Path.Direction.CCW);

					canvas.clipPath(mFilterPath);
				}
				break;
			}

			case wipe_right: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null && target.GetMatrix() != null) {
					mFilterPath.reset();
					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					float width = right - left;
					// Reveals from the right edge: width 400 and gap 0.25 leave right - 100 to
					// right drawable.
					mFilterPath.addRect(right - width * gap, top, right, bottom, Path.Direction.CCW);

					canvas.clipPath(mFilterPath);
				}

				break;
			}

			case wipe_up: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null && target.GetMatrix() != null) {
					mFilterPath.reset();
					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					float height = bottom - top;

					// Reveals from the top: height 200 and gap 0.5 leave top to top + 100
					// drawable.
					mFilterPath.addRect(left, top, right, top + height * gap, Path.Direction.CCW);

					canvas.clipPath(mFilterPath);
				}

				break;
			}

			case wipe_down: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null && target.GetMatrix() != null) {
					mFilterPath.reset();
					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					float height = bottom - top;

					// Reveals from the bottom: height 200 and gap 0.5 leave bottom - 100 to bottom
					// drawable.
					mFilterPath.addRect(left, bottom - height * gap, right, bottom, Path.Direction.CCW);
					canvas.clipPath(mFilterPath);
				}

				break;
			}

			case slide_fromBottom: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null) { return null; }

				if (target.GetMatrix() == null) return null;

				mEffectMatrix.reset();
				mFilterPath.reset();
				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float width = right - left;
				float height = bottom - top;

				// The slide cases clip to the full resting bound, so the shifted image is cut off
				// where it overhangs that rectangle.
				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

				position = new PointF();

				position.x = left;
				// gap 0.25 with top 0 and bottom 400 gives y = 300. The position reaches top as
				// gap approaches 1.
				position.y = bottom - height * gap;
				// TranslateMatrix fills the freshly reset matrix for the target position, and that
				// matrix becomes the return value.
				target.TranslateMatrix(mEffectMatrix, position);
				canvas.clipPath(mFilterPath);
				matrix = mEffectMatrix;
				break;
			}

			case slide_fromLeft: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null) { return null; }

				if (target.GetMatrix() == null) { return null; }

				mEffectMatrix.reset();
				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float width = right - left;
				float height = bottom - top;

				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

				position = new PointF();
				float factor = (1.0f - gap);

				// gap 0.25 with width 400 gives left - 300. The offset shrinks to zero as gap
				// approaches 1.
				position.x = left - factor * width;
				position.y = top;

				target.TranslateMatrix(mEffectMatrix, position);
				canvas.clipPath(mFilterPath);
				matrix = mEffectMatrix;
				break;
			}

			case slide_fromRight: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null) { return null; }

				if (target.GetMatrix() == null) { return null; }

				mEffectMatrix.reset();
				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float width = right - left;
				float height = bottom - top;

				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

				position = new PointF();
				float factor = (1.0f - gap);

				// Same as from the left with the offset added: gap 0.25 and width 400 give left +
				// 300.
				position.x = left + factor * width;
				position.y = top;

				target.TranslateMatrix(mEffectMatrix, position);
				canvas.clipPath(mFilterPath);

				matrix = mEffectMatrix;
				break;
			}

			case slide_fromTop: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null) { return null; }

				if (target.GetMatrix() == null) { return null; }

				mEffectMatrix.reset();
				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float width = right - left;
				float height = bottom - top;

				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

				position = new PointF();
				float factor = (1.0f - gap);

				position.x = left;
				// Vertical counterpart: gap 0.25 and height 400 put the position 300 above top.
				position.y = top - factor * height;

				target.TranslateMatrix(mEffectMatrix, position);
				canvas.clipPath(mFilterPath);
				matrix = mEffectMatrix;
				break;
			}

			case barn_inHorizontal: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null || target.GetMatrix() == null) { return null; }

				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				// This half height is half the bound's height. For a bound at top 100 and bottom
				// 300 the opening starts at 100, covering the whole bound.
				float rectheight = (bottom - top) / 2.0f;

				position = target.GetCenter();
				// Example: height 200 gives rectheight 100, and gap 0.25 makes the band center.y ±
				// 75. EVEN_ODD leaves only the strips above and below the band, and they grow
				// toward the center as gap rises.
				float halfHeight = rectheight * (1.0f - gap);

				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

				mFilterPath.addRect(left, position.y - halfHeight, right, position.y + halfHeight, Path.Direction.CCW);

				mFilterPath.setFillType(FillType.EVEN_ODD);
				canvas.clipPath(mFilterPath);
				break;
			}

			case barn_outHorizontal: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null || target.GetMatrix() == null) { return null; }

				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float rectheight = (bottom - top) / 2.0f;

				position = target.GetCenter();
				// A band centred on center.y opens from nothing: gap 0.5 with height 200 leaves
				// center.y ± 50 drawable.
				float halfHeight = rectheight * gap;

				mFilterPath.addRect(left, position.y - halfHeight, right, halfHeight + position.y, Path.Direction.CCW);

				canvas.clipPath(mFilterPath);
				break;
			}

			case barn_inVertical: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null || target.GetMatrix() == null) { return null; }

				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				// The inner band's half width is half the bound's width, so it depends only on
				// the width, not on where the bound sits horizontally.
				float rectWidth = (right - left) / 2.0f;
				float factor = (1.0f - gap);

				position = target.GetCenter();
				// Width 400 gives rectWidth 200, and gap 0.25 makes the hole center.x ± 150.
				// EVEN_ODD leaves the side strips, which close inward as gap rises.
				float halfWidth = rectWidth * factor;

				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

				mFilterPath.addRect(position.x - halfWidth, top, position.x + halfWidth, bottom, Path.Direction.CCW);

				mFilterPath.setFillType(FillType.EVEN_ODD);
				canvas.clipPath(mFilterPath);
				break;
			}

			case barn_outVertical: {
				RectF bound = target.GetCurrentBounds();
				if (bound == null || target.GetMatrix() == null) { return null; }

				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				// Half the bound's width, so at gap 1 the opening spans the whole bound.
				float rectWidth = (right - left) / 2.0f;

				position = target.GetCenter();
				// A vertical band centred on center.x widens with gap: width 400 and gap 0.5 leave
				// center.x ± 100 drawable.
				float halfWidth = rectWidth * gap;

				mFilterPath.addRect(position.x - halfWidth, top, halfWidth + position.x, bottom, Path.Direction.CCW);

				canvas.clipPath(mFilterPath);
				break;
			}

			// All four strip kinds go to FilterStrips, which reads the filter to choose the anchor
			// side and the stagger order.
			case strips_downLeft:
				FilterStrips(canvas, target, m, gap);
				break;
			case strips_upLeft:
				FilterStrips(canvas, target, m, gap);
				break;
			case strips_downRight:
				FilterStrips(canvas, target, m, gap);
				break;
			case strips_upRight:
				FilterStrips(canvas, target, m, gap);
				break;
			case wheel_1: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null && target.GetMatrix() != null) {

					mFilterPath.reset();
					float x, y;

					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;
					float height = bottom - top;

					float blockWidth = (right - left) / 2.0f;
					float blockHeight = height / 2.0f;

					PointF centerPoint = target.GetCenter();

					// A single wedge sweeps clockwise from the top middle all the way round. Each
					// eighth of gap covers one half-edge, hence the factor 8. Example: gap 0.1
					// with blockWidth 50 puts the corner at center.x + 40.
					if (gap < 0.125) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(centerPoint.x, top);
						x = centerPoint.x + gap * 8 * blockWidth;
						mFilterPath.lineTo(x, top);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.125) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(centerPoint.x, top);
						mFilterPath.lineTo(right, top);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.125 && gap < 0.25) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(right, top);
						// Second eighth down the right edge: gap 0.1875 puts the corner half a
						// blockHeight below top.
						y = top + (gap - 0.125f) * 8 * blockHeight;
						mFilterPath.lineTo(right, y);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.25) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(right, top);
						mFilterPath.lineTo(right, top + blockHeight);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.25 && gap < 0.375) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(right, top + blockHeight);
						y = (top + blockHeight) + (gap - 0.25f) * 8 * blockHeight;
						mFilterPath.lineTo(right, y);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.375) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(right, top + blockHeight);
						mFilterPath.lineTo(right, top + height);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}
					if (gap > 0.375 && gap < 0.5) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(right, bottom);
						// Fourth eighth along the bottom toward the center: gap 0.4375 puts the
						// corner half a blockWidth left of right.
						x = right - (gap - 0.375f) * 8 * blockWidth;
						mFilterPath.lineTo(x, bottom);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.5) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(right, bottom);
						mFilterPath.lineTo(centerPoint.x, bottom);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}
					if (gap > 0.5 && gap < 0.625) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(centerPoint.x, bottom);
						x = centerPoint.x - (gap - 0.5f) * 8 * blockWidth;
						mFilterPath.lineTo(x, bottom);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.625) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(centerPoint.x, bottom);
						mFilterPath.lineTo(left, bottom);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}
					if (gap > 0.625 && gap < 0.75) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(left, bottom);
						y = bottom - (gap - 0.625f) * 8 * blockHeight;
						mFilterPath.lineTo(left, y);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.75) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(left, bottom);
						mFilterPath.lineTo(left, bottom - blockHeight);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}
					if (gap > 0.75 && gap < 0.875) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(left, centerPoint.y);
						// On the left edge this segment measures from the center's height. gap 0.8
						// puts the corner 0.4 blockHeight above it.
						y = centerPoint.y - (gap - 0.75f) * 8 * blockHeight;
						mFilterPath.lineTo(left, y);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 0.875) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(left, centerPoint.y);
						mFilterPath.lineTo(left, top);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}
					if (gap > 0.875 && gap < 1) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(left, top);
						x = left + (gap - 0.875f) * 8 * blockWidth;
						mFilterPath.lineTo(x, top);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					if (gap > 1) {
						mFilterPath.moveTo(centerPoint.x, centerPoint.y);
						mFilterPath.lineTo(left, top);
						mFilterPath.lineTo(centerPoint.x, top);
						mFilterPath.lineTo(centerPoint.x, centerPoint.y);
					}

					canvas.clipPath(mFilterPath);
				}

				break;
			}
			case wheel_2:
				// wheel_2 and wheel_3 both use the two-wedge builder.
				Wheel2(canvas, target, gap);
				break;

			case wheel_3:
				Wheel2(canvas, target, gap);
				break;

			case wheel_4:
				// Four wedges, each sweeping one quarter of the bound.
				Wheel4(canvas, target, gap);
				break;
			case circle_in: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null) {
					mFilterPath.reset();

					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;

					PointF centerPoint = target.GetCenter();
					float radius = 0.0f;

					// The radius comes from comparing bound.right with bound.bottom and measuring
					// from the center to the larger of those edges. For bound (0, 0, 400, 300)
					// centred at (200, 150), 400 > 300, so the radius is 200.
					if (bound.right > bound.bottom)
						radius = bound.right - centerPoint.x;
					else
						radius = bound.bottom - centerPoint.y;

					mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

					// With EVEN_ODD over the full bound, the hole of radius times (1 - gap) is
					// excluded, so only the part outside a shrinking circle is drawable. Radius
					// 200 at gap 0.25 gives a 150-pixel hole.
					mFilterPath.addCircle(centerPoint.x, centerPoint.y, (float) (radius * (1.0 - gap)), Path.Direction.CCW);
					mFilterPath.setFillType(FillType.EVEN_ODD);
					canvas.clipPath(mFilterPath);

				}
				break;
			}

			case circle_out: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null) {
					mFilterPath.reset();

					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;

					PointF centerPoint = target.GetCenter();
					float radius = 0.0f;

					if (bound.right > bound.bottom)
						radius = bound.right - centerPoint.x;
					else
						radius = bound.bottom - centerPoint.y;

					// The drawable area is a circle growing from the center. With radius 200, gap
					// 0.5 shows a 100-pixel disc.
					mFilterPath.addCircle(centerPoint.x, centerPoint.y, radius * gap, Path.Direction.CCW);

					canvas.clipPath(mFilterPath);

				}
				break;
			}

			case blinds_horizontal: {
				RectF bound = target.GetCurrentBounds();

				if (bound == null || target.GetMatrix() == null) { return null; }
				mFilterPath.reset();
				int nCount = 6;

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float height = bottom - top;
				float width = right - left;
				float y;

				// Six equal bands each show their top blockheight * gap pixels. Height 120 at gap
				// 0.5 shows 10 of every 20 pixels.
				float blockheight = height / nCount;
				float blockwidth = width / nCount;

				for (int i = 0; i < nCount; i++) {

					y = top + blockheight * i;
					mFilterPath.addRect(left, y, right, y + blockheight * gap, Path.Direction.CCW);
				}
				canvas.clipPath(mFilterPath);
				break;
			}

			case blinds_vertical: {
				RectF bound = target.GetCurrentBounds();

				if (bound == null || target.GetMatrix() == null) { return null; }
				mFilterPath.reset();
				int nCount = 6;

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float height = bottom - top;
				float width = right - left;
				float x;

				float blockheight = height / nCount;
				float blockwidth = width / nCount;

				for (int i = 0; i < nCount; i++) {

					x = left + blockwidth * i;
					// Six equal columns each show their left blockwidth * gap pixels.
					mFilterPath.addRect(x, top, x + blockwidth * gap, bottom, Path.Direction.CCW);
				}
				canvas.clipPath(mFilterPath);
				break;
			}

			case checkerboard_across: {
				RectF bound = target.GetCurrentBounds();

				if (bound == null || target.GetMatrix() == null) { return null; }
				mFilterPath.reset();
				int nCount = 6;

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float height = bottom - top;
				float width = right - left;
				float x, y;

				float blockheight = height / nCount;
				float blockwidth = width / nCount;

				for (int i = 0; i < nCount; i++) {
					for (int j = 0; j < nCount; j++) {

						x = left;
						// Even rows shift right by half a cell to stagger the pattern, and each
						// cell opens rightward from its start by blockwidth * gap.
						if (i % 2 == 0) x += blockwidth / 2.0f;
						x += j * blockwidth;
						y = i * blockheight + top;

						mFilterPath.addRect(x, y, x + blockwidth * gap, y + blockheight, Path.Direction.CCW);
					}

				}
				canvas.clipPath(mFilterPath);
				break;
			}

			case checkerboard_down: {
				RectF bound = target.GetCurrentBounds();

				if (bound == null || target.GetMatrix() == null) { return null; }
				mFilterPath.reset();
				int nCount = 6;

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float height = bottom - top;
				float width = right - left;
				float x, y;

				float blockheight = height / nCount;
				float blockwidth = width / nCount;

				for (int i = 0; i < nCount; i++) {
					for (int j = 0; j < nCount; j++) {

						y = top;
						// Even columns shift down by half a cell, and each cell opens downward
						// from its start by blockheight * gap.
						if (j % 2 == 0) y += blockheight / 2.0f;
						x = j * blockwidth + left;
						y += i * blockheight;

						mFilterPath.addRect(x, y, x + blockwidth, y + blockheight * gap, Path.Direction.CCW);
					}

				}
				canvas.clipPath(mFilterPath);
				break;
			}

			case diamond_out: {

				mFilterPath.reset();
				// The rhombus joins the edge midpoints of the rectangle GetScaleBounds returns for
				// 2 * gap, so the factor is 1 at gap 0.5.
				RectF scaleBound = target.GetScaleBounds(2.0f * gap);
				float width = scaleBound.right - scaleBound.left;
				float height = scaleBound.bottom - scaleBound.top;
				PointF top = new PointF();
				PointF right = new PointF();
				PointF button = new PointF();
				PointF left = new PointF();

				top.x = scaleBound.left + width / 2.0f;
				top.y = scaleBound.top;

				right.x = scaleBound.right;
				right.y = scaleBound.top + height / 2.0f;

				button.x = scaleBound.left + width / 2.0f;
				button.y = scaleBound.bottom;

				left.x = scaleBound.left;
				left.y = scaleBound.top + height / 2.0f;

				mFilterPath.moveTo(top.x, top.y);
				mFilterPath.lineTo(right.x, right.y);
				mFilterPath.lineTo(button.x, button.y);
				mFilterPath.lineTo(left.x, left.y);
				mFilterPath.lineTo(top.x, top.y);
				mFilterPath.setFillType(FillType.EVEN_ODD);
				canvas.clipPath(mFilterPath);
				break;
			}

			case diamond_in: {

				mFilterPath.reset();
				// The outer rhombus uses factor 2 and the inner one factor 2 - 2 * gap; gap 0.25
				// gives 1.5. EVEN_ODD leaves the band between the two outlines drawable.
				RectF scaleBound = target.GetScaleBounds(2.0f);
				float width = scaleBound.right - scaleBound.left;
				float height = scaleBound.bottom - scaleBound.top;

				PointF top = new PointF();
				PointF right = new PointF();
				PointF button = new PointF();
				PointF left = new PointF();

				top.x = scaleBound.left + width / 2.0f;
				top.y = scaleBound.top;

				right.x = scaleBound.right;
				right.y = scaleBound.top + height / 2.0f;

				button.x = scaleBound.left + width / 2.0f;
				button.y = scaleBound.bottom;

				left.x = scaleBound.left;
				left.y = scaleBound.top + height / 2.0f;

				mFilterPath.moveTo(top.x, top.y);
				mFilterPath.lineTo(right.x, right.y);
				mFilterPath.lineTo(button.x, button.y);
				mFilterPath.lineTo(left.x, left.y);
				mFilterPath.lineTo(top.x, top.y);

				// The inner factor falls from 2 at gap 0 toward 0 at gap 1, so the band widens
				// inward.
				float gap1 = 2.0f - 2.0f * gap;
				scaleBound = target.GetScaleBounds(gap1);
				width = scaleBound.right - scaleBound.left;
				height = scaleBound.bottom - scaleBound.top;

				top.x = scaleBound.left + width / 2.0f;
				top.y = scaleBound.top;

				right.x = scaleBound.right;
				right.y = scaleBound.top + height / 2.0f;

				button.x = scaleBound.left + width / 2.0f;
				button.y = scaleBound.bottom;

				left.x = scaleBound.left;
				left.y = scaleBound.top + height / 2.0f;

				mFilterPath.moveTo(top.x, top.y);
				mFilterPath.lineTo(right.x, right.y);
				mFilterPath.lineTo(button.x, button.y);
				mFilterPath.lineTo(left.x, left.y);
				mFilterPath.lineTo(top.x, top.y);
				mFilterPath.setFillType(FillType.EVEN_ODD);
				canvas.clipPath(mFilterPath);
				break;
			}

			case plus_out: {
				RectF bound = target.GetCurrentBounds();

				if (bound == null || target.GetMatrix() == null) { return null; }
				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float height = bottom - top;
				float width = right - left;
				// factor falls as gap rises. Width 200, height 100 and gap 0.5 give a vertical bar
				// from x 50 to 150 over the full height, plus arms from x 0 to 50 and from 150 to
				// 200 between y 25 and 75. Together they form a plus sign that fills the bound as
				// gap nears 1.
				float factor = (1.0f - gap);
				float dryHeight = height / 2.0f;
				float dryWidth = width / 2.0f;

				mFilterPath.addRect(left + dryWidth * factor, top, right - dryWidth * factor, bottom, Path.Direction.CCW);
				// The fill type belongs to the whole path, so the repeated calls all set the same
				// value; the three rectangles only meet along edges.
				mFilterPath.setFillType(FillType.EVEN_ODD);

				float y = top + dryHeight * factor;
				mFilterPath.addRect(left, y, left + dryWidth * factor, bottom - dryHeight * factor, Path.Direction.CCW);
				mFilterPath.setFillType(FillType.EVEN_ODD);

				mFilterPath.addRect(right - factor * dryWidth, y, right, bottom - dryHeight * factor, Path.Direction.CCW);
				mFilterPath.setFillType(FillType.EVEN_ODD);

				canvas.clipPath(mFilterPath);
				break;
			}

			case plus_in: {
				RectF bound = target.GetCurrentBounds();

				if (bound == null || target.GetMatrix() == null) { return null; }
				mFilterPath.reset();

				float left = bound.left;
				float top = bound.top;
				float right = bound.right;
				float bottom = bound.bottom;
				float height = bottom - top;
				float width = right - left;

				float dryHeight = height / 2.0f;
				float dryWidth = width / 2.0f;

				// EVEN_ODD subtracts a plus sign from the full bound, leaving the four corners.
				// Width 200, height 100 and gap 0.5 give a bar from x 50 to 150 and arms from y 25
				// to 75, so each visible corner is 50 by 25.
				mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
				mFilterPath.addRect(left + dryWidth * gap, top, right - dryWidth * gap, bottom, Path.Direction.CCW);
				mFilterPath.setFillType(FillType.EVEN_ODD);

				float y = top + dryHeight * gap;
				mFilterPath.addRect(left, y, left + dryWidth * gap, bottom - dryHeight * gap, Path.Direction.CCW);
				mFilterPath.setFillType(FillType.EVEN_ODD);

				mFilterPath.addRect(right - gap * dryWidth, y, right, bottom - dryHeight * gap, Path.Direction.CCW);
				mFilterPath.setFillType(FillType.EVEN_ODD);

				canvas.clipPath(mFilterPath);

				break;
			}

			// Eight wedges, one per half-edge, each grow linearly with gap from an edge midpoint
			// or a corner. Gap 0.5 with blockWidth 50 puts the top wedge's corner at center.x +
			// 25, and each wedge nears its full eighth as gap approaches 1.
			case wheel_8: {
				RectF bound = target.GetCurrentBounds();
				if (bound != null && target.GetMatrix() != null) {

					mFilterPath.reset();
					float x, y;

					float left = bound.left;
					float top = bound.top;
					float right = bound.right;
					float bottom = bound.bottom;

					float blockWidth = (right - left) / 2.0f;
					float blockHeight = (bottom - top) / 2.0f;

					PointF centerPoint = target.GetCenter();

					// up
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(centerPoint.x, top);
					mFilterPath.lineTo(centerPoint.x + gap * blockWidth, top);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// right Up
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(right, top);
					y = top + gap * blockHeight;
					mFilterPath.lineTo(right, y);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// right
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(right, top + blockHeight);
					y = top + blockHeight + gap * blockHeight;
					mFilterPath.lineTo(right, y);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// right bottom
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(right, bottom);
					x = right - gap * blockWidth;
					mFilterPath.lineTo(x, bottom);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// bottom
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(centerPoint.x, bottom);
					mFilterPath.lineTo(centerPoint.x - gap * blockWidth, bottom);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// left bottom
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(left, bottom);
					y = bottom - gap * blockHeight;
					mFilterPath.lineTo(left, y);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// left
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(left, centerPoint.y);
					// On the left edge the growth is measured from the center's height rather than
					// from top + blockHeight.
					y = centerPoint.y - gap * blockHeight;
					mFilterPath.lineTo(left, y);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					// left up
					mFilterPath.moveTo(centerPoint.x, centerPoint.y);
					mFilterPath.lineTo(left, top);
					mFilterPath.lineTo(left + gap * blockWidth, top);
					mFilterPath.lineTo(centerPoint.x, centerPoint.y);

					canvas.clipPath(mFilterPath);
				}

				break;
			}

			default:
				break;
		}

		// Non-null only when a slide case ran to completion.
		return matrix;
	}
}
