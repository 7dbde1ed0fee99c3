/*
 * A Model that moves between a previous and a next texture over an Animation, keeping ScaleValue
 * fitted to the next texture's aspect within the screen's. setPrevNextTexture recomputes the scale
 * and calls the onChangeScale hook when the next texture's size changes. startAnimation hands the
 * listener to the Animation and starts it, and update advances it each frame. The Animation is
 * created in initialize, and startAnimation and isPalying use it without a null check, so
 * initialize must run first.
 */
package com.lordedor.pansy3d.engine.model;

import android.graphics.Rect;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;

public abstract class TransitionModel extends Model
{
	protected Texture rTexturePrev;
	protected Texture rTextureNext;	
	protected Texture rTexture = null;
	protected Animation mAnimation = null;	
	protected ScaleValue mScaleValue = new ScaleValue();
	protected int mTransitionFlags;
	
	protected int mUniformLocationTextureAlpha;

	OnAnimationEventListener mDefaultEventListener = new OnAnimationEventListener() {};
	
	public final void getClipArea( Camera camera, Rect rect)
	{
		float x = camera.mScreenWidth;
		float y = camera.mScreenHeight;	
		float x2 = x * mScaleValue.fScaleX;
		float y2 = x * mScaleValue.fScaleY;
		int ix = (int)((x - x2) / 2.0f);
		int iy = (int)((x + x2) / 2.0f);
		int iw = (int)((y - y2) / 2.0f);
		int ih = (int)((y + y2) / 2.0f);		

		rect.left = ix;
		rect.right = iy;
		rect.top = iw;
		rect.bottom = ih;
	}	
	
	public final float getAnimationRatio() 
	{
		return mAnimation == null ? 0.0f : mAnimation.getRatio();
	}	

	@Override
	public final float getRalativeScaleX() { return mScaleValue.fScaleX; }

	@Override
	public final float getRalativeScaleY() { return mScaleValue.fScaleY; }
	
	public final int getTextureHeight() { return rTextureNext == null ? 0 : rTextureNext.mHeight; }
	public final int getTextureWidth() { return rTextureNext == null ? 0 : rTextureNext.mWidth; }	

	@Override
	public void initialize(int nScreenWidth, int nScreenHeight, Resource resource) {
		super.initialize( nScreenWidth, nScreenHeight, resource);
		mAnimation = new Animation();
	}

	/**
	 * True only while the animation is running and its mode is not 1.
	 */
	public final boolean isPalying() {
		return ( mAnimation.mMode != 1 && mAnimation.getState() == 1);
	}
	protected abstract void onChangeScale();	

	public void onFinishedAnimation()
	{
		
	}



	@Override
	public void onResizeView(float fHVratio) {
		super.onResizeView(fHVratio);
		// With no next texture the ratio is 0, and calcHVRatio then leaves the scale
		// unchanged.
		float prevRatio = rTextureNext != null ? ((float)rTextureNext.mHeight / (float)rTextureNext.mWidth) : 0.0f;
		mScaleValue.calcHVRatio( mfHVratio, prevRatio);
	}
	public final synchronized void setPrevNextTexture( Texture texPrev, Texture texNext)
	{		
		// A missing texture counts as 0 by 0, so replacing a 512x512 next texture with another
		// 512x512 skips both the rescale and onChangeScale.
		int prevWidth = (rTextureNext != null) ? rTextureNext.mWidth : 0;
		int prevHeight = (rTextureNext != null) ? rTextureNext.mHeight : 0;
		int nextWidth = (texNext != null) ? texNext.mWidth : 0;
		int nextHeight = (texNext != null) ? texNext.mHeight : 0;

		this.rTexturePrev = texPrev;
		this.rTextureNext = texNext;
		if(prevWidth != nextWidth || prevHeight != nextHeight)
		{
			float ratio = this.rTextureNext != null ? (float)this.rTextureNext.mHeight / (float)this.rTextureNext.mWidth : 0.0f;
			mScaleValue.calcHVRatio( mfHVratio, ratio);
			onChangeScale();
		}			
	}	
	
	public void startAnimation( float fDuration, int nTransitionFlags, boolean bReverse, final OnAnimationEventListener onEventListener)
	{		
		this.mTransitionFlags = nTransitionFlags;
		mAnimation.mOnEventListener = onEventListener;
		mAnimation.start(fDuration, bReverse);		
		
	}
	
	public final void stopAnimation() 
	{			
		// Flags a finish and rewinds. The next update then sets state 2, or 0 when reversed, and
		// calls onFinished; after that the animation does not advance.
		if(mAnimation != null && mAnimation.getState() == 1)
		{
			mAnimation.bFinishing = true;
			mAnimation.setBegin();
		}
	}
	
	public final void swapTextures()
	{
		// Swaps the references only; mScaleValue is not recomputed, even if the sizes differ.
		Texture rTmp = rTexturePrev;
		rTexturePrev = rTextureNext;
		rTextureNext = rTmp;
	}	
	
	@Override
	public void update(float fElapsedTime)
	{
		super.update(fElapsedTime);

		if (mAnimation != null)
		{
			mAnimation.update(fElapsedTime);
			mAnimation.getRatio();
		}
	}

	public final class ScaleValue
	{
		public float fScaleX;
		public float fScaleY;
		
		public final void calcHVRatio( float HVratio, float HVratioTex)
		{
			// A zero ratio on either side returns early and keeps the previous scale, which starts
			// at 0 by 0.
			if(HVratioTex == 0 || HVratio == 0) return;	
			// Screen ratio 1.5 with texture 0.75 gives a scale of 1 by 0.75, and screen 0.5625
			// with texture 0.5 gives 1 by about 0.889. Screen 0.5625 with texture 1.0 takes the
			// else branch and gives 0.5625 by 0.5625.
			if(HVratio > HVratioTex)
			{
				fScaleX = 1.0f;					
				if(HVratio >= 1.0f)
					fScaleY = HVratioTex;
				else
					fScaleY = HVratioTex / HVratio;
			}
			else
			{
				fScaleX = HVratio / HVratioTex;
				fScaleY = HVratio;
			}		
		}			
	}	

}
