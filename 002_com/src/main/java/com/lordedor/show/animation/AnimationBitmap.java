/*
 * Holds the per-shape state the slide animation needs: the drawable rendered for a shape, its
 * pixel bounds, a lazily built transform matrix, and the filter, transition and preset class
 * chosen for it. AnimationBitmapManager keeps one instance per shape id and sets mDrawable and
 * mBounds directly. The renderer reads mPresetClass to pick an effect and calls GetMatrix and
 * GetCenter when drawing. The bounds and centre queries return null until GetMatrix has built the
 * matrix from non-null bounds.
 */
package com.lordedor.show.animation;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;

public final class AnimationBitmap
{
	// 애니메이션 BitMap 정보
	Drawable mDrawable				= null;
	/**
	 * Pixel rectangle of the shape at its unscaled size; the geometry helpers take width and
	 * height from it and take position from the matrix.
	 */
	RectF mBounds					= null;
	/**
	 * Created on the first GetMatrix call, translated to the bounds' top-left corner; Clear()
	 * drops it.
	 */
	private Matrix mMatrixs			= null;

	// 애니메이션 필터 및 경로
	AnimFilter mFilter				= AnimFilter.None;
	AnimTransition mTransition		= AnimTransition.None;
	/**
	 * The renderer runs the entrance effect for Entr and the exit effect for Exit; any other value
	 * draws with the plain matrix.
	 */
	AnimPresetClass mPresetClass	= AnimPresetClass.None;

	double mFilterOffset			= 0;
	/**
	 * Package-private like the fields above, so classes in this package read and write them
	 * without accessors.
	 */
	Path mFilterPath				= null;

	private Boolean mIsChanged		= true;

	/**
	 * Records which indices IsCheck has already seen; it is created lazily and dropped by Clear().
	 */
	private SparseBooleanArray mChecker				= null;

	// 비트맵 변수 초기화
	public final void Clear()
	{
		mBounds			= null;
		mMatrixs		= null;

		mFilter			= AnimFilter.None;
		mTransition		= AnimTransition.None;

		mFilterOffset	= 0;
		mFilterPath		= null;

		if (mDrawable != null)
		{
			// Only a BitmapDrawable's bitmap is recycled; once recycled it can no longer be drawn
			// by anything else holding it.
			if(mDrawable instanceof BitmapDrawable)
			{
				((BitmapDrawable)mDrawable).getBitmap().recycle();
			}

			mDrawable = null;
		}

		mChecker = null;
	}

	public final void ClearCheckMap()
	{
		if (mChecker != null)
		{
			mChecker.clear();
		}
	}

	public final PointF GetCenter()
	{
		PointF center = null;

		if (mMatrixs == null
			|| mBounds == null)
		{
			return center;
		}

		RectF currentBounds = GetCurrentBounds();

		// Example: current bounds (10, 20, 210, 120) give a centre of (110, 70).
		float centerX = currentBounds.left + (currentBounds.right - currentBounds.left) / 2;
		float centerY = currentBounds.top + (currentBounds.bottom - currentBounds.top) / 2;

		return new PointF(centerX, centerY);
	}

	public final RectF GetCurrentBounds()
	{
		RectF result = null;

		if (mMatrixs == null
			|| mBounds == null)
		{
			return result;
		}

		// Only scale (indices 0 and 4) and translation (indices 2 and 5) are read, so rotation or
		// skew in the matrix is ignored. Example: 100x50 bounds, scale 2, translation (10, 20)
		// give RectF(10, 20, 210, 120).
		float[] values = new float[ 9 ];
		mMatrixs.getValues( values );

		float scaleX = mBounds.width() * values[ 0 ];
		float scaleY = mBounds.height() * values[ 4 ];

		float left = values[ 2 ];
		float top = values[ 5 ];

		return new RectF (left, top, left + scaleX, top + scaleY);
	}

	public final AnimFilter GetFilter()
	{
		return mFilter;
	}

	public final double GetFilterOffset()
	{
		return mFilterOffset;
	}
	/**
	 * Returns a matrix.
	 * @return mMatrixs
	 */
	public final Matrix GetMatrix()
	{
		// With neither a matrix nor bounds, null is returned.
		if( mMatrixs == null
				&& mBounds != null)
		{
			mMatrixs = new Matrix();
			mMatrixs.postTranslate(mBounds.left, mBounds.top);
		}

		return mMatrixs;
	}

	public final RectF GetScaleBounds(float scale)
	{
		RectF result = null;

		if( mMatrixs == null
				|| mBounds == null)
		{
			return result;
		}

		float[] values = new float[ 9 ];
		mMatrixs.getValues( values );

		// Scales around the centre of the bounds placed at the matrix translation; the matrix's
		// own scale is not used. Example: width 100 at scale 0.5 is 50 wide with padding 25, so
		// left is translation x plus 25.
		float scaleX = mBounds.width() * scale;
		float scaleY = mBounds.height() * scale;
		
		float paddingX = (mBounds.width() - scaleX) / 2;
		float paddingY = (mBounds.height() - scaleY) / 2;

		float left = paddingX + values[ 2 ];
		float top = paddingY + values[ 5 ];

		return new RectF (left, top, left + scaleX, top + scaleY);
	}

	public final Boolean IsCheck(int index)
	{
		if (mChecker == null)
		{
			// SparseBooleanArray.get returns false for an index that isn't stored, so the first
			// call for an index returns false and records it, and later calls return true until
			// ClearCheckMap or Clear runs.
			mChecker = new SparseBooleanArray();
			mChecker.put(index, true);
			return false;
		}

		Boolean result = mChecker.get(index);

		if (result == null)
		{
			mChecker.put(index, true);
			return false;
		}
		else if (result == true)
		{
			return true;
		}
		else
		{
			mChecker.put(index, true);
			return false;
		}
	}

	public final void SetFilterPath(Path path)
	{
		mFilterPath = path;
	}

	/**
	 * Copies this bitmap's matrix into the given matrix, replacing its translation.
	 * @param to The matrix that receives the values.
	 * @param offset The translation to set.
	 */
	public final void TranslateMatrix(Matrix to, PointF offset)
	{
		if( mMatrixs == null
				|| mBounds == null)
		{
			return;
		}

		float[] values = new float[ 9 ];
		mMatrixs.getValues( values );
		// Indices 2 and 5 are the x and y translation in Android's 3x3 value layout; the scale
		// values are kept from this bitmap's matrix.
		values [ 2 ] = offset.x;
		values [ 5 ] = offset.y;

		to.setValues(values);
	}

	public static enum AnimFilter
	{
		None,
		barn_inHorizontal,
		barn_outHorizontal,
		barn_inVertical,
		barn_outVertical,
		blinds_horizontal,
		blinds_vertical,
		box_in,
		box_out,
		checkerboard_across,
		checkerboard_down,
		circle_in,
		circle_out,
		diamond_in,
		diamond_out,
		dissolve,
		fade,
		plus_in,
		plus_out,
		randombar_horizontal,
		randombar_vertical,
		slide_fromBottom,
		slide_fromLeft,
		slide_fromRight,
		slide_fromTop,
		strips_downLeft,
		strips_upLeft,
		strips_downRight,
		strips_upRight,
		wedge,
		wheel_1,
		wheel_2,
		wheel_3,
		wheel_4,
		wheel_8,
		wipe_down,
		wipe_left,
		wipe_right,
		wipe_up,
		image
	}
	public static enum AnimTransition
	{
		In,
		Out,
		None
	}
	public static enum AnimPresetClass
	{
		Entr,
		Exit,
		Emph,
		Path,
		Verb,
		Mediacall,
		None
	}
}
