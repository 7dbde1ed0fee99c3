/*
 * Runs one screen transition at a time, chosen from a fixed table of transition models. initialize
 * builds every model from Allocation, so each model's index in mModels is its position in that
 * list; it also sets up camera and depth state. A request from reqStartAnimation is stored and
 * carried out at the next update. There, startAnimation maps the transition type to a model index,
 * adds type-specific flags and starts that model with a listener that ends rendering. update then
 * forwards changed textures and advances mCurrentModel, and render draws that model inside its
 * clip rectangle.
 */
package com.lordedor.pansy3d.transitions.models;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.lordedor.pansy3d.engine.RendererSwitch;
import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.Model;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Scene;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelBoxPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelChangeOrderPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelDoorOpenShowup;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelFadeInOut;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelInBoxPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelOpenBookPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelPivot;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelPlaneBoardPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelPushingPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelRevolvingDoorPanel;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelRotatingShowup;
import com.lordedor.pansy3d.transitions.models.PairPanel.ModelSandwitchPanel;
import com.lordedor.pansy3d.transitions.models.PieceModel.ModelSlicedPanel;
import com.lordedor.pansy3d.transitions.models.PieceModel.ModelTiledPanel;
import com.lordedor.pansy3d.transitions.models.PieceModel.ModelTiledRotPanel;
import com.lordedor.pansy3d.transitions.models.SkinningModel.ModelRollingPaperPanel;
import com.lordedor.pansy3d.transitions.models.SkinningModel.ModelTwistPanel;
import com.lordedor.pansy3d.transitions.models.SkinningModel.ModelWaterWave;
import com.lordedor.pansy3d.transitions.models.SkinningModel.ModelWipeout;
import com.lordedor.sidetransition.OnEventTransitionListener;

public final class SceneTransition extends Scene {
	
	/**
	 * Factory for one table entry; initialize calls each Alloc once and stores the result at the
	 * same index in mModels.
	 */
	abstract class AllocTransitionModel {
		abstract public TransitionModel Alloc();
	};

	/**
	 * Pending start request, written by reqStartAnimation and consumed by update.
	 */
	final class StartAnimation {
		int nTransitionType;
		int nFlags;
		boolean bReverse;
		float fTimeMilliSec;
		OnEventTransitionListener listener;
		
		boolean bStart;
		
		final void checkAndRun() {
			if (bStart) {
				// Cleared before starting, so a stored request runs at most once, even if
				// startAnimation returns early.
				bStart = false;
				
				startAnimation(nTransitionType, nFlags, bReverse, fTimeMilliSec, listener);
			}
		}
	}

	/**
	 * Assign the textures, then set mTextureChanged. The next update hands both textures to the
	 * current model and clears the flag.
	 */
	public Texture mTexNext;
	public Texture mTexPrev;
	public boolean mTextureChanged;

	// @formatter:off
	TransitionModel[] mModels = new TransitionModel[100];
	/**
	 * The model that update advances and render draws. While it is null, both do nothing;
	 * startAnimation sets it and reqStartAnimation clears it.
	 */
	TransitionModel mCurrentModel = null;

	/**
	 * Order matters because startAnimation's switch refers to models by position here; for
	 * example, type 11 maps to index 6, ModelBoxPanel. mModels has 100 slots but only these 21 are
	 * filled, and the rest stay null.
	 */
	AllocTransitionModel[] Allocation = new AllocTransitionModel[] {
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelSingleTurnoverPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelPushingPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelFadeInOut();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelRotatingShowup();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelPivot();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelTiledPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelBoxPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelSlicedPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelTiledRotPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelDoorOpenShowup();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelInBoxPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelRevolvingDoorPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelTwistPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelWipeout();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelNoMove();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelRollingPaperPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelChangeOrderPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelSandwitchPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelWaterWave();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelOpenBookPanel();}},
	    new AllocTransitionModel() { public TransitionModel Alloc() { return new ModelPlaneBoardPanel();}},
	};
	// @formatter:on

	StartAnimation mStartAnimation = new StartAnimation();
	
	@Override
	public void initialize(Context context, RendererSwitch rendererSwitch, int w, int h, Resource resource) {
		super.initialize(context, rendererSwitch, w, h, resource);

		for (int i = 0; i < Allocation.length; i++) {
			mModels[i] = Allocation[i].Alloc();
			mModels[i].initialize(w, h, resource);
		}

		// With culling off, triangles are drawn whichever way they face.
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		
		// The camera starts from identity matrices, with the eye one unit along +Z.
		mCamera.mMatProjection.identity();
		mCamera.mMatView.identity();
		mCamera.resizeView(w, h);
		mCamera.vEye.x = 0.0f;
		mCamera.vEye.y = 0.0f;
		mCamera.vEye.z = 1.0f;
		mCamera.update();
	}

	@Override
	public void resizeView(int width, int height) {
		super.resizeView(width, height);

		for (Model m : mModels) {
			if (m != null) {
				// Each model is reset separately, so a failure in one is logged and the remaining
				// models are still resized.
				try {
					m.resetFov(width, height);
				} catch (Exception e) {
					Log.e("Pansy", "ERROR(resizeView):" + e.getMessage());
				}
			}
		}
	}
	
	@Override
	public void update(float delta) {
		// The pending request runs first, so the model it starts gets the texture hand-off and its
		// first update in this same call.
		if (mStartAnimation != null) {
			mStartAnimation.checkAndRun();
		}
		
		if (mTextureChanged) {
			if (mCurrentModel != null) {
				mCurrentModel.setPrevNextTexture(mTexPrev, mTexNext);
			}
			mTextureChanged = false;
		}
		
		// Read once into a local so the whole call uses one model, even if mCurrentModel is
		// reassigned meanwhile.
		TransitionModel current = mCurrentModel;
		if(current!=null){
			current.update(delta);			
		}
	}
	
	@Override
	public void render() {
		
		TransitionModel current = mCurrentModel;
		if(current!=null){
			
			GLES20.glFrontFace(GLES20.GL_CW);
			// While no model is current, nothing is drawn, not even this clear.
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	
			// Set Clipping Rectangle
			current.getClipArea(mCamera, mRcClipping);
			// The scissor confines drawing to the rectangle the model reports for this camera, and
			// it is disabled again right after.
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			GLES20.glScissor(mRcClipping.left, mRcClipping.top, mRcClipping.width(), mRcClipping.height());
			current.render(mCamera);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		}
		
	}
	
	/**
	 * Reused every frame to receive the model's clip area.
	 */
	Rect mRcClipping = new Rect();

	protected void startAnimation(final int nTransitionType,  int nFlags, final boolean bReverse, float fTimeMilliSec, final OnEventTransitionListener listener){
		// Stays -1 for any type not listed, so the method returns without changing anything.
		int nTransitionIndex = -1;
		
		// Map the transition type to an index into mModels
		switch(nTransitionType) {
		case 0:
			nTransitionIndex = 14;
			break;
		case 1:
			nTransitionIndex = 13;
			break;
		case 2:
		// Some types share a model and differ only by the flag added in the next switch. Types 2
		// and 3 both use index 2, with 3 adding 0x2000. Likewise 4/5 share index 5, 14/19 share
		// index 8, and 17/22 share index 15.
		case 3:
			nTransitionIndex = 2;
			break;
		case 4:
			nTransitionIndex = 5;
			break;
		case 5:
			nTransitionIndex = 5;
			break;
		case 6:
			nTransitionIndex = 1;
			break;
		case 7:
			nTransitionIndex = 10;
			break;
		case 8:
			nTransitionIndex = 12;
			break;
		case 9:
			nTransitionIndex = 3;
			break;
		case 10:
			nTransitionIndex = 9;
			break;
		case 11:
			nTransitionIndex = 6;
			break;
		case 12:
			nTransitionIndex = 4;
			break;
		case 13:
			nTransitionIndex = 11;
			break;
		case 14:
			nTransitionIndex = 8;
			break;
		case 15:
			nTransitionIndex = 16;
			break;
		case 16:
			nTransitionIndex = 0;
			break;
		case 17:
			nTransitionIndex = 15;
			break;
		case 18:
			nTransitionIndex = 17;
			break;
		case 19:
			nTransitionIndex = 8;
			break;
		case 20:
			nTransitionIndex = 7;
			break;
		case 21:
			nTransitionIndex = 19;
			break;
		case 22:
			nTransitionIndex = 15;
			break;
		case 23:
			nTransitionIndex = 20;
			break;
		// Type 101 reaches index 18, ModelWaterWave.
		case 101:
			nTransitionIndex = 18;
			break;
		}

		// Transition-specific option flags
		switch(nTransitionType) {
		// These bits are ORed into the caller's flags, so the caller's own bits are kept.
		case 3:
			nFlags |= 0x2000;
			break;
		case 4:
			nFlags |= 0x4000;
			break;
		case 5:
			nFlags |= 0x8000;
			break;
		case 14:
			nFlags |= 0x80000;
			break;
		case 17:
			nFlags |= 0x2000000;
			break;
		case 19:
			nFlags |= 0x40000;
			break;
		case 22:
			nFlags |= 0x1000000;
			break;
		}

		// Unmapped types are rejected before any state changes, and the current model keeps
		// playing.
		if(nTransitionIndex<0 || nTransitionIndex >= mModels.length)
			return ;

		if(mCurrentModel!=null&&mCurrentModel.isPalying())
			mCurrentModel.stopAnimation();

        final TransitionModel model = mModels[nTransitionIndex];

        // Guards indexes whose slot in mModels was never filled.
        if (model == null)
        	return;
        
        model.setPrevNextTexture(mTexPrev, mTexNext);
        model.startAnimation(fTimeMilliSec, nFlags, bReverse, new OnAnimationEventListener() {

            // On completion the model runs its own end step first (ModelBoxPanel swaps its
            // textures and rewinds). Rendering then ends on the switch, and the caller's listener
            // is notified if one was given.
            @Override
            public void onFinished() {
                model.onFinishedAnimation();
                
                mRendererSwitch.endRender();
                
                if(listener!=null)
                    listener.onFinishAnimation();
            }

            // A stop only ends rendering; the caller's listener is not told.
            @Override
            public void onStopped() {
                mRendererSwitch.endRender();
            }
        });

        Log.i("RendererSwitch", "On");
        // Marks the renderer switch active with a fresh tick time, and raises its thread's
        // priority when a thread exists.
        mRendererSwitch.lLastTick = System.currentTimeMillis();
        mRendererSwitch.bFlag = true;
        if (mRendererSwitch.mThread != null)
            mRendererSwitch.mThread.setPriority(Thread.MAX_PRIORITY);
        
        // Assigned last, only after the model has been started.
        mCurrentModel = model;
    }
	
	/**
	 * Only records the request; the transition starts at the next update. Clearing mCurrentModel
	 * means render draws nothing until then. A second call before that update overwrites the first
	 * request.
	 */
	public synchronized void reqStartAnimation(final int nTransitionType,  final int nFlags, final boolean bReverse, float fTimeMilliSec, final OnEventTransitionListener listener) {
		mStartAnimation.nTransitionType = nTransitionType;
		mStartAnimation.nFlags = nFlags;
		mStartAnimation.bReverse = bReverse;
		mStartAnimation.fTimeMilliSec = fTimeMilliSec;
		mStartAnimation.listener = listener;
		
		mStartAnimation.bStart = true;
		
		mCurrentModel = null;
	}
}
