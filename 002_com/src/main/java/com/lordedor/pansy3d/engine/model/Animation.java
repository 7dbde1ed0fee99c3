/*
 * Produces a 0-to-1 progress value from per-frame update calls. start sets the duration and
 * direction, update derives the ratio from elapsed time and then advances it, and getRatio mirrors
 * the ratio when reversed. Completion is reported one update late: the update that pushes the
 * ratio past 1 clamps it and sets bFinishing, and the next update changes the state and calls the
 * listener.
 */
package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.smooth.Gaussian;

public final class Animation {
		protected int mnState; //"0" == initialized, "1" == running, "2" == finished, "3" == stopped
		protected float mfTimeLength = 0.0f;
		protected float mfElapse = 0.0f;		
		protected float mfAniRatio = 0.0f;  //0.0~1.0
		protected boolean mbReverse = false;
		protected int mMode = 0; //"0" == normal, "1" == pausing
		
		protected OnAnimationEventListener mOnEventListener;
		
		//! ゲット関数
		public final int getState() { return mnState; }
		public final boolean isReverse() { return mbReverse; }
	    public final float getRatio() { return mbReverse ? 1.0f - mfAniRatio : mfAniRatio; }		
	    public final float getGaussianRatio() 
	    { 
	    	final float fRat = Gaussian.getRatio( mfAniRatio);
	    	return mbReverse ? 1.0f - fRat : fRat; 
	    }
				
		/**
		 * Package-visible so TransitionModel can request a finish; the next update consumes and
		 * clears both flags.
		 */
		boolean bFinishing = false;
		boolean bStopping = false;
		public Animation() { }		

		public final void setBegin() {
			mfAniRatio = 0.0f;
			mfTimeLength = 0.0f;
			mfElapse = 0.0f;
			mnState = 0;
		}
		
		public final void start( float fDuration, boolean bReverse)
		{		
			//! 時間関連の初期化		
			if(mMode == 1)
			{
				//! アニメーションをバックアップ分を用いて当てはめる．
				if(!bReverse)
				{
					// Resuming keeps the current ratio and rescales elapsed time to the new
					// duration, e.g. ratio 0.25 with fDuration 4 gives mfElapse 1.0.
					if(mfAniRatio >= 0.0f && mfAniRatio <= 1.0f)
						mfElapse = mfAniRatio * fDuration;
				}
				else
				{
					if(mfAniRatio >= 0.0f  && mfAniRatio <=1.0f )	
						mfElapse = mfAniRatio * fDuration;
				}			
			}
			else 
			{
				mfAniRatio = 0.0f;
				mfElapse = 0.0f;				
			}
			mfTimeLength = fDuration;
			mnState = 1;
			mbReverse = bReverse;	

		}
		
		public final void update( float fElapsedTime)
		{
			//! 経過時間が大きすぎる場合は０として扱う
			if( fElapsedTime > 0.1f)
			{
				fElapsedTime = 0.0f;
			}
			
			if(bFinishing)
			{
				if(mbReverse)
				{
					mnState = 0;
				}
				else
				{
					mnState = 2;
				}
				bFinishing = false;											

				if(mOnEventListener != null)
					mOnEventListener.onFinished();
			}
			
			if(bStopping)
			{
				mnState = 3;
				bStopping = false;
				if(mOnEventListener != null)
					mOnEventListener.onStopped();
			}
			
			if(mnState == 1)
			{
				// The ratio uses the elapsed time from before this frame's step, e.g. duration 2
				// and mfElapse 1 give 0.5, and only then does mfElapse grow by fElapsedTime.
				mfAniRatio = mfElapse / mfTimeLength;
				if( mfAniRatio > 1.0f)
				{
					mfAniRatio = 1.0f;
					bFinishing = true;
				}
				mfElapse += fElapsedTime;
			}
			
		}		
		

}
