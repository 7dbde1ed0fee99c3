/*
 * Plays a slide's animations through a native animation engine and draws each frame into an
 * offscreen bitmap. When the slide has no timing data, it draws one static frame instead. readyRun
 * must run first: it checks the slide's timing tree and rebuilds the engine objects. It then
 * copies every visible shape and registers its geometry and fill with the engine as values
 * relative to the slide size, and asks the bitmap renderer to prepare per-shape bitmaps.
 * onSizeChanged reads mCloneSlide to allocate the render and background bitmaps and to set the
 * scale and offset, so it needs readyRun to have run. On each frame, update advances the engine
 * clock, and render writes the changed engine values back into the shape copies, redraws the
 * cached background and the remaining shapes, and copies the frame to the view canvas; Finish
 * releases the engine and the bitmaps.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lordedor.animation.AnimationDocFactory;
import com.lordedor.animation.AnimationManager;
import com.lordedor.animation.AnimationNativeCall;
import com.lordedor.animation.AnimationVariableFactory;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.ShowSlideUtils;
import com.tf.thinkdroid.show.ShowUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

/**
 * animation engine을 wrapping한 class<br>
 * anim engine + bitmap animation
 */
public final class ShowAnimationManager implements IAnimationManager {
	private final Context mContext;

	/**
	 * Holds the engine, variable factory and document factory objects with their handles; readyRun
	 * replaces the three objects for each slide that has animation.
	 */
	private AnimationNativeCall mNativeCall = null;
	/**
	 * Slide being played; set by readyRun and read by render, onSizeChanged and drawRenderBitmap.
	 */
	private Slide mCloneSlide = null;
	/**
	 * Draws the slide background and the per-shape bitmaps prepared in readyRun; render falls back
	 * to mDirectRenderer for any shape it could not draw.
	 */
	private AnimationBitmapShapeRenderer mBitmapRenderer = null;
	private AnimationDirectShapeRenderer mDirectRenderer = null;
	/**
	 * Output frame sized to the scaled slide by onSizeChanged; every render call copies it to the
	 * view canvas at (mXPos, mYPos).
	 */
	private Bitmap mRenderBitmap = null;
	private Canvas mRenderCanvas = null;

	/**
	 * Background cache at the slide's unscaled pixel size in RGB_565, holding the background plus
	 * the shapes before the first animated one; render draws it through mRenderCanvas scaled by
	 * mScale.
	 */
	private Bitmap mBgBitmap = null;
	private Canvas mBgCanvas = null;
	/**
	 * View pixels per slide pixel, computed in onSizeChanged.
	 */
	private float mScale = 1.0f;

	/**
	 * Offset that centres the frame along the longer view side.
	 */
	private int mXPos = 0;
	private int mYPos = 0;

	/**
	 * Slide에 animation이 존재하는가
	 *
	 * @see IAnimationManager#existAnimation()
	 */
	private boolean mExistAnimation = false;

	/**
	 * slide bitmap 생성용 utility
	 */
	private AnimationUtils mAnimationUtils = null;

	// 원본 shape 목록과 animation이 적용되는 복사본 목록
	private List<IShape> mOrgSpList = null;
	/**
	 * Shape copies that the engine output is written into, index-aligned with mOrgSpList; being
	 * static, it is shared by every instance of this class and cleared by readyRun.
	 */
	private static final ShapeRange mSpList = new ShapeRange();

	private Paint mPaint = null;
	/**
	 * True once mBgBitmap holds the current slide's background; readyRun clears it so render
	 * refills the cache on the next frame.
	 */
	private boolean mReadyBackgound = false;

	/**
	 * Set by onSizeChanged and cleared at the end of the next render; forces a full rebuild even
	 * when the root actor state is 4.
	 */
	private boolean isSizeChanged = false;
	
	/**
	 * Longest update, animated render and static render times seen so far, in ms; a log line is
	 * written only when a new maximum appears, and readyRun resets all three.
	 */
	long mUpdateTime = 0;
	long mRenderCacheAnimationTime = 0;
	long mRenderNonAnimationTime = 0;
	/**
	 * Whether the static frame is already in mRenderBitmap; readyRun and onSizeChanged reset it so
	 * the non-animated path draws once more.
	 */
	boolean mIsDrawRenderBitmap = false;

	/**
	 * ShowAnimationManager를 생성한다.
	 */
	public ShowAnimationManager(Context context) {
		super();

		mContext = context;
		mBitmapRenderer = new AnimationBitmapShapeRenderer(mContext);
		mDirectRenderer = new AnimationDirectShapeRenderer(mContext);
		mAnimationUtils = new AnimationUtils();

		mNativeCall = new AnimationNativeCall();
		mPaint = new Paint();
	}

	/**
	 * Draws the whole static slide into mRenderBitmap: the background first, then every visible
	 * shape directly; restoreToCount undoes the scale so later draws start from the canvas's
	 * unscaled state.
	 */
	private void drawRenderBitmap() {
		// 애니메이션 여부에 따른 canvas save() restore() 처리 #step1
		int save = mRenderCanvas.save();
        
        mBitmapRenderer.drawBackground(mRenderCanvas, mCloneSlide, mScale);

        // The background already got mScale as an argument, so the canvas is scaled only
        // afterwards, for the shapes.
        mRenderCanvas.scale(mScale, mScale);
        List<IShape> shapeList = ShowSlideUtils.getVisibleShapes(mCloneSlide, false);
        for (int i = 0; i < shapeList.size(); i++) {
            final IShape element = shapeList.get(i);
            mDirectRenderer.drawShape(mRenderCanvas, element, null);
        }

		// 애니메이션 여부에 따른 canvas save() restore() 처리 #step2
        mRenderCanvas.restoreToCount(save);
	}
	
	/**
	 * 모든 객체를 메모리에서 날린다.
	 *
	 * @see IAnimationManager#Finish()
	 */
	@Override
	public final void Finish() {

		// The native engine is finished first; bitmaps are recycled and other objects just
		// dropped, so no other method should be called on this object afterwards.
		if (mNativeCall != null) {
			mNativeCall.Finish();
			mNativeCall = null;
		}

		if (mBitmapRenderer != null) {
			mBitmapRenderer.Finish();
			mBitmapRenderer = null;
		}

		if (mDirectRenderer != null) {
			mDirectRenderer = null;
		}

		if (mRenderBitmap != null) {
			mRenderBitmap.recycle();
			mRenderBitmap = null;
		}

		if (mRenderCanvas != null) {
			mRenderCanvas = null;
		}

		if (mPaint != null) {
			mPaint = null;
		}

		if (mBgBitmap != null) {
			mBgBitmap.recycle();
			mBgBitmap = null;
		}

		if (mBgCanvas != null) {
			mBgCanvas = null;
		}
	}

	/**
	 * 슬라이드에 애니메이션 정보가 존재하는지 여부를 반환
	 *
	 * @see IAnimationManager#existAnimation()
	 */
	@Override
	public final boolean existAnimation() {
		return mExistAnimation;
	}

	/**
	 * 사용자가 touch event를 받았을 때 불린다.<br/>
	 * 애니메이션 엔진에 click을 전달한다.
	 *
	 * @param currTime
	 *            터치한 시각.
	 * @see com.lordedor.show.animation.IAnimationManager#OnClick(long)
	 */
	@Override
	public final void OnClick(long currTime) {

		// The click reaches the engine only when the slide has animation and the engine handle is
		// nonzero.
		if (mExistAnimation) {
			AnimationManager animManager = mNativeCall.m_AnimationManager;
			if (animManager.handle != 0L) {
				animManager.animationManager.OnClick(animManager.handle, 0L);
			}
		}
	}

	@Override
	public final boolean run() {
		if(mExistAnimation) {
	        long currentTime = System.currentTimeMillis();
	        // The engine takes time as seconds in a double, e.g. 1500 ms becomes 1.5; this method
	        // returns true in every case.
	        double dCurrentTime = currentTime / 1000.0;
	        AnimationManager animManager = mNativeCall.m_AnimationManager;
	        animManager.animationManager.DoOnBeginAction(animManager.handle, dCurrentTime);
		}
		
		return true;
	}

	@Override
	public final Bitmap cloneRenderBitmap() {
		long startTime = System.currentTimeMillis();

        // Copies the current frame through the memory manager; the elapsed time is logged in
        // seconds.
        Bitmap renderClone = ShowAndroidMemoryManager.createBitmap(
        		mRenderBitmap, 60, 2);

        long endTime = System.currentTimeMillis();
        Log.i("SHOW_ANIMATION", "cloneRenderBitmap() Time = " + (endTime - startTime) / 1000.0);
        
        return renderClone;
    }  
    
	@Override
    public final Bitmap createSlideBitmap(Slide slide) {
    	long startTime = System.currentTimeMillis();
        // Renders the given slide with both renderers at the current mScale, so its size follows
        // the last onSizeChanged.
        Bitmap slideClone = mAnimationUtils.mSlideBitmap.createBitmap(mBitmapRenderer, mDirectRenderer, slide, mScale);
        long endTime = System.currentTimeMillis();
        Log.i("SHOW_ANIMATION", "createSlideBitmap() Time = " + (endTime - startTime) / 1000.0);
        
        return slideClone;
    }  
    
	@Override
    public final boolean isRunning() {
        boolean bResult = false;
        // Root actor states 1, 2 and 3 report running; any other value, including the 4 that
        // render uses to skip rebuilding the frame, reports false.
        switch (mNativeCall.GetRootActorState()) {
        case 1:
            bResult = true;
            break;
        case 2:
            bResult = true;
            break;
        case 3:
            bResult = true;
            break;
        default:
        }

        return bResult;
    }

	/**
	 * 슬라이드의 애니메이션을 재생한다.
	 *
	 * @see IAnimationManager#render(android.graphics.Canvas)
	 */
	@Override
	public final void render(Canvas canvas) {
		if (mExistAnimation) {
			long startTime = System.currentTimeMillis();
			int actorState = mNativeCall.GetRootActorState();
			// The frame is rebuilt only after a size change or while the root actor state is not
			// 4; otherwise the previous mRenderBitmap content is reused and only copied to the
			// view.
			if (isSizeChanged || actorState != 4) {
				// For saving and restoring canvas.
				int saveCount = mRenderCanvas.save();

				// Set boundary for each shape.
				for (int i = 0; i < mSpList.size(); i++) {
					final IShape newShape = mSpList.get(i);
					final IShape sourceShape = mOrgSpList.get(i);

					if (newShape != null && sourceShape != null) {
						final AnimationVariableFactory varFactory = mNativeCall.m_VariableFactory;
						Dimension slideSize = mCloneSlide.getSize();

						long lShapeID = newShape.getShapeID();
						// StartOuput selects this shape for the getters that follow;
						// FinishVariableOutput at the end of the block closes the output.
						varFactory.StartOuput(lShapeID);

						// 변경된 shape만 갱신한다.
						if (varFactory.animationVariableFactory.IsChanged(varFactory.handle, lShapeID)) {
	
							if (varFactory.animationVariableFactory.IsVisible(varFactory.handle, true)) {
								newShape.setHidden(false);
							} else {
								newShape.setHidden(true);
							}
	
							// In these getters the code treats the false result as the registered
							// starting value and the true result as the current animated value, as
							// the fill comparison below shows.
							double fScaleX = varFactory.animationVariableFactory.GetScaleX(varFactory.handle, true);
							double fScaleY = varFactory.animationVariableFactory.GetScaleY(varFactory.handle, true);
	
							double dWidth = slideSize.getWidth();
							double dHeight = slideSize.getHeight();
	
							// Engine values are fractions of the slide size, and X/Y is the
							// centre: for a slide width of 10000, X 0.5 and W 0.2 give a centre at
							// 5000, a width of 2000 and a left edge at 4000.
							double x = varFactory.GetX(true) * dWidth;
							double y = varFactory.GetY(true) * dHeight;
	
							double dW = varFactory.GetW(true) * dWidth;
							double dH = varFactory.GetH(true) * dHeight;
	
							// A negative width means the shape is mirrored, so the horizontal flip
							// is set opposite to its starting flag and the magnitude is kept;
							// height is handled the same way below.
							if (dW < 0) {
								if (varFactory.animationVariableFactory.GetFlipH(varFactory.handle, false)) {
									newShape.setFlipH(false);
								} else {
									newShape.setFlipH(true);
								}
								dW = Math.abs(dW);
							}
							if (dH < 0) {
								if (varFactory.animationVariableFactory.GetFlipV(varFactory.handle, false)) {
									newShape.setFlipV(false);
								} else {
									newShape.setFlipV(true);
								}
								dH = Math.abs(dH);
							}
	
							double newX = x - dW / 2;
							double newY = y - dH / 2;
							double newWidth = dW;
							double newHeight = dH;
							Rectangle rect = new Rectangle();
							rect.setRect(newX, newY, newWidth, newHeight);					
							
							// Scaling grows the box about the same centre: width 100 at scale 1.5
							// becomes 150, and the left edge moves left by 25.
							if (fScaleX != 1.0 || fScaleY != 1.0) {
								double scaleWidth = newWidth * fScaleX;
								double scaleHeight = newHeight * fScaleY;
								
								rect.setRect(newX - (scaleWidth - newWidth) / 2,
										newY - (scaleHeight - newHeight) / 2,
										scaleWidth,
										scaleHeight);
							}
							
							double dRotate = varFactory.animationVariableFactory.GetRotate(varFactory.handle, true);
							newShape.setRotation(dRotate);
	
							// java.awt.Rectangle stores integers, so setRect widened the double
							// box to the enclosing integer rectangle.
							ShowUtil.setBounds(newShape, rect);
	
							// fill update;
							FillFormat fillFormat = newShape.getFillFormat();
							boolean oldOn = varFactory.GetFillOn(false);
							double oldOpacity = varFactory.GetStyleOpacity(false);
							int oldColor = ((int) varFactory.GetFillColor(false));
	
							boolean newOn = varFactory.GetFillOn(true);
							double newOpacity = varFactory.GetStyleOpacity(true);
							int newColor = ((int) varFactory.GetFillColor(true));
	
							if (oldOn != newOn) {
								fillFormat.setFilled(newOn);
							}
							if (oldOpacity != newOpacity) {
								fillFormat.setOpacity(newOpacity);
							}
	
							if (oldColor != newColor) {
								// The engine colour is packed as ARGB: 0x80FF0000 gives red 255,
								// green 0, blue 0 and alpha 128.
								Color color = new Color(
										(newColor >> 16) & 0xFF, (newColor >> 8)
												& 0xFF, newColor & 0xFF,
										(newColor >> 24) & 0xFF);
								fillFormat.setColor(new MSOColor(color));
							}
	
							newShape.setFillFormat(fillFormat);
	
							// For a shape the engine reports as drawable, its prepared bitmap is
							// removed, so the drawing loop finds no bitmap and draws it directly;
							// otherwise the bitmap's matrix is recomputed.
							if (varFactory.animationVariableFactory.IsDrawable(varFactory.handle, lShapeID)) {
								AnimationBitmapManager.remove(lShapeID);
							} else {
								Matrix mat = AnimationBitmapManager
										.getBitmapMatrix(lShapeID); // 비트맵의
																	// Matrix
								if (mat == null)
									continue;

								RectF boundRect = AnimationBitmapManager
										.getRect(lShapeID); // Shape의 Rect
								if (boundRect == null)
									continue;

								// Shape size는 0.0 ~ 1.0 값이기 때문에,
								// slide size를 곱해서 실제 크기를 구한다.
								varFactory.StartOuput(lShapeID);
								// Positions and sizes are converted from twips to whole pixels so
								// they match the pixel rect stored by AnimationBitmapManager.
								float finalX = Math.round(ShowUtils
										.twipToPixel((float) (varFactory
												.GetX(true) * dWidth)));
								float finalY = Math.round(ShowUtils
										.twipToPixel((float) (varFactory
												.GetY(true) * dHeight)));
								float finalWidth = Math.round(ShowUtils
										.twipToPixel((float) (varFactory
												.GetW(true) * dWidth)));
								float finalHeight = Math.round(ShowUtils
										.twipToPixel((float) (varFactory
												.GetH(true) * dHeight)));

								float originX = Math
										.round(ShowUtils
												.twipToPixel((float) (varFactory
														.GetX(false) * dWidth)));
								float originY = Math
										.round(ShowUtils
												.twipToPixel((float) (varFactory
														.GetY(false) * dHeight)));
								float originWidth = Math
										.round(ShowUtils
												.twipToPixel((float) (varFactory
														.GetW(false) * dWidth)));
								float originHeight = Math
										.round(ShowUtils
												.twipToPixel((float) (varFactory
														.GetH(false) * dHeight)));

								// The bitmap scale is the animated scale times the
								// current-to-starting pixel size ratio: for example, 300 px now
								// over 200 px at start with scale 1.0 gives 1.5.
								float newFinalScaleX = (float) (fScaleX
										* (finalWidth / originWidth));
								float newFinalScaleY = (float) (fScaleY * (finalHeight / originHeight));

								float boundWidth = boundRect.right
										- boundRect.left;
								float boundHeight = boundRect.bottom
										- boundRect.top;

								// 원본과 변경된 시작 X 좌표의 차이 + (전체 폭 -
								// 변경된 폭) / 2
								finalX = -(originX - finalX)
										+ (boundWidth - (boundWidth * newFinalScaleX)) / 2;
								finalY = -(originY - finalY)
										+ (boundHeight - (boundHeight * newFinalScaleY)) / 2;

								// Post-concatenation applies the skew first, then the scale, then
								// the translation that places the bitmap at its bound rect.
								mat.reset();

								double shearValue = varFactory.animationVariableFactory.GetXShear(varFactory.handle, true);
								if (shearValue != 0.0) {
									mat.postSkew((float) shearValue, 0.0f);
								}
								mat.postScale(newFinalScaleX, newFinalScaleY);
								mat.postTranslate(finalX + boundRect.left,
										finalY + boundRect.top);

								// Transition Check
								AnimationBitmap bitmap = AnimationBitmapManager
										.getAnimBitmap(lShapeID);
								if (bitmap != null) {
									// The engine's integers index the enum values directly, so the
									// enum order must match the engine numbering; an out-of-range
									// value throws ArrayIndexOutOfBoundsException.
									int t = varFactory.animationVariableFactory.GetEffectTransition(varFactory.handle, true);
				                    bitmap.mTransition = AnimationBitmap.AnimTransition.values()[t];
				                    
									int f = varFactory.animationVariableFactory.GetEffectFilter(varFactory.handle, true);
									bitmap.mFilter = AnimationBitmap.AnimFilter.values()[f];
				                    
				                    bitmap.mFilterOffset = varFactory.animationVariableFactory.GetEffectProgress(varFactory.handle, true);
				                    
									int c = varFactory.animationVariableFactory.GetPresetClass(varFactory.handle, true);
									bitmap.mPresetClass = AnimationBitmap.AnimPresetClass.values()[c];
								}
							}

							varFactory.animationVariableFactory.FinishVariableOutput(varFactory.handle);
						}
					}
				}

				// The following drawing is in unscaled slide pixels, and this scale maps it onto
				// the view-sized frame.
				mRenderCanvas.scale(mScale, mScale);
				
				// 어떤 bitmap이라도 그려져있지 않으면 index는 0
		        int indexBitmap = 0;
		        // Shapes below this index are baked into the background cache, so drawing starts
		        // there; -1 means no boundary was found and every shape is drawn from index 0.
		        int shape_index = AnimationBitmapManager.GetLastBgShapeIndex();
		        if (shape_index != -1) {
		            indexBitmap = shape_index;
		        }
		        
	            if (mBgBitmap != null) {
	            	Canvas tempCanvas = null;
	            	// The cache is refilled only after a size change or for a new slide: the
	            	// background at scale 1.0, then the shapes before the boundary index at their
	            	// own pixel size.
	            	if (isSizeChanged || !mReadyBackgound) {
		            	tempCanvas = mBgCanvas;
		            	if (tempCanvas != null) {
		        	        mBitmapRenderer.DrawBackground(mBgCanvas, mCloneSlide, 1.0f);
		        	        
		        	        int shapeIndex = AnimationBitmapManager.GetLastBgShapeIndex();		        	        
		        	        List<IShape> shapeList = ShowSlideUtils.getVisibleShapes(mCloneSlide, false);
		        	        if (shapeIndex != -1) {
		        				for (int i = 0; i < shapeIndex; i++) {
		        					final IShape element = shapeList.get(i);
		        					mDirectRenderer.drawShape(tempCanvas, element, null);
		        				}
		        	        }
		            	}
		            	mReadyBackgound = true;
	            	}
	                
	                // The cache is drawn at the origin and enlarged by the canvas scale set above.
	                mRenderCanvas.drawBitmap(mBgBitmap, 0.0f, 0.0f, new Paint());
	            } else {
	                // Without a cache, the background is drawn on every rebuilt frame.
	                mBitmapRenderer.drawBackground(mRenderCanvas, mCloneSlide);
	            }
		        
				// The shapes from the boundary onward are drawn in list order over the background.
				for (int i = indexBitmap; i < mSpList.size(); i++) {
					final IShape shape = mSpList.get(i);
					boolean bDrew = false;
					if (shape != null) {
						AnimationBitmapShapeRenderer renderer = mBitmapRenderer;
						long lShapeID = shape.getShapeID();
						if (!shape.isHidden()) {
							Bitmap bitmap;
							// Picture shapes prefer their original image from DrawingImageManager;
							// when that is missing they use the prepared bitmap, as every other
							// shape does.
							if (ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
								// 그림 shape는 원본 이미지를 우선 사용한다.
								Drawable drawable = DrawingImageManager.getDrawable(
										shape.getFillFormat().getImageIndex(), shape, null);
								if (drawable != null) {
									Bitmap imageBitmap = ((BitmapDrawable) drawable).getBitmap();
									if (imageBitmap != null) {
										bDrew = renderer.DrawWithMatrix(imageBitmap, shape, mRenderCanvas);
									} else {
										bitmap = AnimationBitmapManager.getBitmap(lShapeID);
										bDrew = bitmap == null ? false
												: renderer.DrawWithMatrix(bitmap, shape, mRenderCanvas);
									}
								} else {
									bitmap = AnimationBitmapManager.getBitmap(lShapeID);
									bDrew = bitmap == null ? false
											: renderer.DrawWithMatrix(bitmap, shape, mRenderCanvas);
								}
							} else {
								bitmap = AnimationBitmapManager.getBitmap(lShapeID);
								bDrew = bitmap == null ? false
										: renderer.DrawWithMatrix(bitmap, shape, mRenderCanvas);
							}
						} else {
							// 숨겨진 shape는 그리지 않는다.
							bDrew = true;
						}
						// Shapes without a usable bitmap, or whose bitmap drawing failed, are
						// drawn directly at the current bounds.
						if (!bDrew) {
							mDirectRenderer.drawShape(mRenderCanvas, shape, null);
						}
					}
				}

		        mRenderCanvas.restoreToCount(saveCount);
			}
			// The frame is copied to the view whether it was rebuilt or reused.
			canvas.drawBitmap(mRenderBitmap, mXPos, mYPos, new Paint());
			
			long endTime = System.currentTimeMillis();
			long currAnimationTime = endTime - startTime;
			if (currAnimationTime > mRenderCacheAnimationTime) {
				Log.i("SHOW_ANIMATION", "renderCacheAnimation() Time = " + currAnimationTime / 1000.0);
				mRenderCacheAnimationTime = currAnimationTime;
			}
		} else {
			long startTime = System.currentTimeMillis();
			// Without animation, the static frame is drawn only once after each readyRun or size
			// change and reused afterwards.
			if (!mIsDrawRenderBitmap) {
				drawRenderBitmap();
				mIsDrawRenderBitmap = true;
			}
	        canvas.drawBitmap(mRenderBitmap, mXPos, mYPos, new Paint());
			
			long endTime = System.currentTimeMillis();
			long currAnimationTime = endTime - startTime;
			if (currAnimationTime > mRenderNonAnimationTime) {
				Log.i("SHOW_ANIMATION", "renderNonAnimation() Time = " + currAnimationTime / 1000.0);
				mRenderNonAnimationTime = currAnimationTime;
			}
        }
		
		// The size-change flag lasts for exactly one render call, on either path.
		if (isSizeChanged) {
			isSizeChanged = false;
		}
	}

	/**
	 * 애니메이션 엔진의 내부 상태를 갱신한다.
	 *
	 * @see com.lordedor.show.animation.IAnimationManager#update()
	 */
	@Override
	public final boolean update() {
		boolean ret = false;
		
		long startTime = System.currentTimeMillis();
		double dCurrentTime = System.currentTimeMillis() / 1000.0;
		
		AnimationManager animManager = mNativeCall.m_AnimationManager;
		// With a zero handle the engine is not called and false is returned; otherwise the
		// engine's own result is returned.
		ret = animManager.handle == 0L ? false
				: animManager.animationManager.Update(animManager.handle, dCurrentTime);
		
		long endTime = System.currentTimeMillis();
		long currUpdateTime = endTime - startTime;
		if (currUpdateTime > mUpdateTime) {
			Log.i("SHOW_ANIMATION", "update() Time = " + currUpdateTime / 1000.0);
			mUpdateTime = currUpdateTime;
		}
		
		return ret;
	}

	@Override
	public final void onSizeChanged(int viewWidth, int viewHeight, int slideWidth, 
			int slideHeight, float scale) {
		// The slide is fit by the view's shorter side. For example, a 1080x1920 view with a
		// 1024x768 slide at scale 1 gives _scale 1080/1024 = 1.0547, a frame height of 810 and
		// bitmapStartY (1920 - 810) / 2 = 555.
		int _isWidth = (int) (slideWidth / scale);
		int _isHeight = (int) (slideHeight / scale);
        float _scale;
        int bitmapStartX = 0, bitmapStartY = 0;
        
        if (viewWidth <= viewHeight) {
            _scale = (float) viewWidth / _isWidth;
            bitmapStartY = (viewHeight - (int) (_isHeight * _scale)) / 2;
        } else {
            _scale = (float) viewHeight / _isHeight;
            bitmapStartX = (viewWidth - (int) (_isWidth * _scale)) / 2;
        }

        mScale = _scale;
        mXPos = bitmapStartX;
        mYPos = bitmapStartY;    

        Bitmap bitmap = null;
        bitmap = ShowAndroidMemoryManager.createBitmap(((int)(_isWidth * _scale)), 
        		((int) (_isHeight * _scale)), Bitmap.Config.ARGB_8888);

        // Old bitmaps are replaced only when the temporary allocation succeeded; if it failed, the
        // previous render and background bitmaps stay in use.
        if (bitmap != null) {
	        if (mRenderBitmap != null) {
	            mRenderBitmap.recycle();
	            mRenderBitmap = null;
	        }
	        
	        if (mRenderCanvas != null) {
	            mRenderCanvas = null;
	        }
	        
	        mRenderBitmap = Bitmap.createBitmap(bitmap);
	        mRenderCanvas = new Canvas(mRenderBitmap);
	        
	        if (mBgBitmap != null) {
	            mBgBitmap.recycle();
	            mBgBitmap = null;
	        }
	        
	        if (mBgCanvas != null) {
	            mBgCanvas = null;
	        }
	        
	        // 배경은 slide 원래 크기(pixel)로 만든다.
	        Dimension slideSize = mCloneSlide.getSize();
	        mBgBitmap = AnimationBitmapManager.createBackgroundDrawable(
	        		Math.round(ShowUtils.twipToPixel((float) slideSize.getWidth())),
	        		Math.round(ShowUtils.twipToPixel((float) slideSize.getHeight())),
	        		Bitmap.Config.RGB_565);
	        if (mBgBitmap != null) {
	            mBgCanvas = new Canvas(mBgBitmap);
	        }
        }

        if (bitmap != null) {
            bitmap.recycle();
        }
        
        // Forces the static path to redraw and the animated path to rebuild on the next render.
        mIsDrawRenderBitmap = false;
        isSizeChanged = true;
	}
	
    /**
	 * 애니메이션 엔진을 구동할 때 모든 준비를 마친후 엔진을 구동하기 전 호출됨.
	 *
	 * @param cloneSlide
	 * @see com.lordedor.show.animation.IAnimationManager#readyRun(com.tf.show.doc.Slide)
	 */
	@Override
	public final void readyRun(Slide cloneSlide) {
		// Per-slide timing statistics and the static-frame flag start over.
		mUpdateTime = 0;
		mRenderCacheAnimationTime = 0;
		mRenderNonAnimationTime = 0;
		mIsDrawRenderBitmap = false;

		long startTime = System.currentTimeMillis();

		mCloneSlide = cloneSlide;

        // The slide counts as animated only when the first time node is a "par" element whose
        // "cTn" child has a "childTnLst" child.
        SlideTiming timing = mCloneSlide.getTiming();

        boolean isContainTimingData = false;
        
        if (timing != null) {
            CTTimeNodeList timeNodeList = timing.getTimeNodeList();
            if (timeNodeList != null) {
                DocElement docElement = timeNodeList.getChildNode(0);

                if (docElement != null) {
                    if (docElement.getName().equals("par")) {
                        docElement = docElement.getChildNode("cTn");
                        if (docElement.getChildNode("childTnLst") != null) {
                            isContainTimingData = true;
                        }
                    }
                }
            }
        }
		
		if (isContainTimingData == false) {
			mExistAnimation = false;
		} else {
			mExistAnimation = true;
		}

		if (mExistAnimation) {
			final int nSlideID = mCloneSlide.getSlideId();
			final Dimension slideDim = mCloneSlide.getSize();

			// 엔진 데이터를 새로 만든다.
			if (mNativeCall.m_AnimationManager != null) {
				mNativeCall.m_AnimationManager.Finish();
				mNativeCall.m_AnimationManager = null;
				mNativeCall.m_AnimationManager = new AnimationManager();
			}
			if (mNativeCall.m_VariableFactory != null) {
				mNativeCall.m_VariableFactory.Finish();
				mNativeCall.m_VariableFactory = null;
				mNativeCall.m_VariableFactory = new AnimationVariableFactory();
			}
			if (mNativeCall.m_DocFactory != null) {
				mNativeCall.m_DocFactory.Finish();
				mNativeCall.m_DocFactory = null;
				mNativeCall.m_DocFactory = new AnimationDocFactory();
			}
			mSpList.clear();
			if (mOrgSpList != null && !mOrgSpList.isEmpty())
				mOrgSpList.clear();

			AnimationManager animManager = mNativeCall.m_AnimationManager;
			animManager.animationManager.IsContainTimingData(animManager.handle, nSlideID);

			// Model Converting
			AnimationModelConverter animModelConverter = new AnimationModelConverter(
					mCloneSlide);
			// If conversion fails, animation is turned off and the method returns early, so
			// mReadyBackgound is left unchanged and the render canvas is not cleared.
			boolean bResult = animModelConverter.Converting(mNativeCall.m_DocFactory);

			if (bResult == false) {
				mExistAnimation = false;
				return;
			}

			// New SpContainer 및 Variable
			mOrgSpList = ShowSlideUtils.getVisibleShapes(mCloneSlide, false);
			for (int i = 0; i < mOrgSpList.size(); i++) {
				final IShape orgShape = mOrgSpList.get(i);
				final IShape newShape = orgShape.copy();
				newShape.setShapeID(orgShape.getShapeID());
				mSpList.add(newShape);

				final IShape shape = orgShape;
				if (shape != null) {
					final AnimationVariableFactory varFactory = mNativeCall.m_VariableFactory;

					// 원본 shape의 속성을 animation 변수로 등록한다.
					long lShapeID = shape.getShapeID();
					varFactory.animationVariableFactory.StartVariableInput(varFactory.handle, lShapeID);
					varFactory.animationVariableFactory.SetVisible(varFactory.handle, !shape.isHidden());

					// 회전을 뺀 bounds를 slide 크기 대비 비율로 넘긴다.
					double rotation = shape.getRotation();
					shape.setRotation(0.0);
					Rectangle bounds = ShowUtil.getBounds(shape);
					double dWidth = slideDim.getWidth();
					double dHeight = slideDim.getHeight();
					double centerX = (bounds.getX() + bounds.getWidth() / 2.0) / dWidth;
					double centerY = (bounds.getY() + bounds.getHeight() / 2.0) / dHeight;
					double w = bounds.getWidth() / dWidth;
					double h = bounds.getHeight() / dHeight;
					varFactory.animationVariableFactory.SetX(varFactory.handle, centerX);
					varFactory.animationVariableFactory.SetY(varFactory.handle, centerY);
					varFactory.animationVariableFactory.SetW(varFactory.handle, w);
					varFactory.animationVariableFactory.SetH(varFactory.handle, h);
					// Rotation is registered only for shapes that allow rotation.
					if (shape.isRotateOK()) {
						varFactory.animationVariableFactory.SetRotate(varFactory.handle, rotation);
					}

					FillFormat fillFormat = shape.getFillFormat();
					varFactory.animationVariableFactory.SetFillOn(varFactory.handle, fillFormat.isFilled());
					fillFormat.getColor().toRGBColor(shape).getRGB();
					// The fill colour is packed as ARGB in the same layout that render unpacks.
					long fillColor = fillFormat.getColor().toRGBColor(shape).getAlpha() << 24
							| fillFormat.getColor().toRGBColor(shape).getRed() << 16
							| fillFormat.getColor().toRGBColor(shape).getGreen() << 8
							| fillFormat.getColor().toRGBColor(shape).getBlue();
					varFactory.animationVariableFactory.SetFillColor(varFactory.handle, fillColor);
					varFactory.animationVariableFactory.SetStyleOpacity(varFactory.handle, fillFormat.getOpacity());
					varFactory.animationVariableFactory.SetStrokeOn(varFactory.handle, shape.isStrokeOK());
					// Scale starts at 1.0, and the flips start at the shape's own flags; render
					// toggles these when a size turns negative.
					varFactory.animationVariableFactory.SetScaleX(varFactory.handle, 1.0);
					varFactory.animationVariableFactory.SetScaleY(varFactory.handle, 1.0);
					varFactory.animationVariableFactory.SetFlipH(varFactory.handle, shape.isFlipH());
					varFactory.animationVariableFactory.SetFlipV(varFactory.handle, shape.isFlipV());
					varFactory.animationVariableFactory.FinishVariableInput(varFactory.handle);
					shape.setRotation(rotation);
				}

			}

			// Engine Call
			if (mNativeCall.m_AnimationManager != null && mNativeCall.m_VariableFactory != null
					&& mNativeCall.m_DocFactory != null) {
				AnimationManager engine = mNativeCall.m_AnimationManager;
				if (engine.handle != 0L) {
					engine.animationManager.SetVariableExternFactory(engine.handle,
							mNativeCall.m_VariableFactory.handle, nSlideID);
				}
				if (engine.handle != 0L) {
					engine.animationManager.MakeActors(engine.handle,
							mNativeCall.m_DocFactory.handle, nSlideID);
				}
				mNativeCall.m_AnimationManager.Attach(mNativeCall.m_VariableFactory.handle, nSlideID);
			}

			// The first visible shape that AnimationBitmapManager marks as animated becomes the
			// background boundary used by render; -1 when none is found.
			List<IShape> lis = ShowSlideUtils.getVisibleShapes(mCloneSlide, false);
			int startIndex = -1;
			for (int i = 0; i < lis.size(); i++) {
				IShape shape = lis.get(i);
				if (AnimationBitmapManager.IsAnimShape(shape.getShapeID()) == true) {
					startIndex = i;
					break;
				}
			}

			AnimationBitmapManager.clear();
			AnimationBitmapManager.SetLastBgShapeIndex(startIndex);
			// The per-shape bitmaps are built after the manager is cleared and the boundary is
			// set.
			mBitmapRenderer.MakeBitmaps(mCloneSlide);
		}
		
		// The background cache no longer matches the new slide, so render must refill it.
		mReadyBackgound = false;
		
		// 애니메이션 여부에 따른 canvas save() restore() 처리 #step3
		if (mRenderCanvas != null) {
            // Clears the frame to transparent so nothing from the previous slide shows before the
            // next draw.
            mRenderCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

		long endTime = System.currentTimeMillis();
		Log.i("SHOW_ANIMATION", "readyRun() Time = " + (endTime - startTime) / 1000.0);
	}

}
