/*
 * Plays a door-opening transition. The previous picture is split into two half-width slices that
 * swing about Y like a pair of doors and fade out, while the next picture moves forward from
 * behind them with a mirrored shadow. update turns the animation's Gaussian ratio into positions
 * and slice matrices. render draws them in a fixed order: next panel, its shadow, then both slices
 * blended on top. sx and sy hold the current relative scale; onChangeScale and onResizeView
 * refresh them, and update reads them for offsets.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.scene.Camera;

import java.nio.FloatBuffer;

public final class ModelDoorOpenShowup extends TransitionModel {

	/**
	 * Own shader and mesh, looked up in initialize; render does nothing while either is null.
	 */
	protected Shader rShader = null;
	protected Mesh rMesh = null;

	int mUniformLocationShadowOn;
	int mUniformLocationUseTextureAlpha;
	int mLocationTexUV;
	
	Transformation mTransformation = new Transformation();
	Transformation mTransformShadow = new Transformation();
	// door type 1 is the left half, 2 the right half
	Slice[] mSlice = new Slice[] {new Slice(1), new Slice(2)};
	
	
	/**
	 * Relative scale of the view, kept so update can size and offset the slices and the shadow.
	 */
	float sx = 1, sy = 1;
	/**
	 * Last Gaussian ratio from update, read by render for the slice alpha.
	 */
	float ratio = 0;

	/**
	 * One half of the previous picture. It holds a Transformation whose only stack entry is
	 * mMatMove, which update rewrites, plus its own texture coordinates.
	 */
	final class Slice {
		CsMatrix mMatMove;
		Transformation mTransformSlice = new Transformation();
		FloatBuffer mBufSliceTexUV;
		int mDoorType;

		public Slice(int doorType) {
			mMatMove = new CsMatrix();
			mMatMove.identity();
			mTransformSlice.matrixStackClear();
			mTransformSlice.matrixStackPushCustom(mMatMove);
			mDoorType = doorType;
		}

		/**
		 * Binds this slice's UVs to the TextureCoord attribute, so the shared quad samples only
		 * its half of the texture. Blending lets the TextureAlpha set by the caller fade the
		 * slice.
		 */
		final void render(Camera camera)
		{
			rShader.bindTransformation(mTransformSlice, camera, null);
			
			
			rShader.bindAttrib(mLocationTexUV, 2, mBufSliceTexUV);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
					GLES20.GL_ONE_MINUS_SRC_ALPHA);

			rMesh.render();

			GLES20.glDisable(GLES20.GL_BLEND);
		}
	}

	public void initialize(int w, int h, Resource rs)
	{
		super.initialize(w, h, rs);

		// set shader
		this.rShader = rs.shaderManager.getShader(Shader.VS_PANEL, Shader.FS_PANEL);

		// set mesh
		this.rMesh = rs.meshManager.getMesh("coloredshape");

		// Both full panels start at z -1, and the shadow is flipped 180 degrees about X.
		mTransformation.setPosition(0, 0, -1);
		mTransformShadow.addRotationX(180);
		mTransformShadow.setPosition(0, 0, -1);
		mLocationTexUV = rShader.getAttribLocation("TextureCoord");
		mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
		mUniformLocationUseTextureAlpha = rShader.getUniformLocation("UseTextureAlpha");
		mUniformLocationShadowOn = rShader.getUniformLocation("ShadowOn");
		
		for(int i=0;i<2;i++)
		{
			Slice s=mSlice[i];
			float l,r,t,b;
			// UV rectangle per door: type 1 covers u from 0 to 0.5 and type 2 covers u from 0.5 to
			// 1, both at full height. Any other type collapses to a single point.
			if(s.mDoorType == 1)
			{
				t=0;
				l=0;
				b=1;
				r=.5f;
			}
			else if(s.mDoorType == 2)
			{
				t=0;
				l=0.5f;
				b=1;
				r=1f;
			}
			else
			{
				t=0;
				b=0;
				l=0;
				r=0;
			}
			
			// Two triangles make six vertices. For type 1 they are (0,0),(0.5,0),(0,1) and
			// (0.5,0),(0.5,1),(0,1), which is 12 floats in all.
			float[] shapeTexCoord = new float[] {
					l, t,
					r, t,
					l, b,
					r, t,
					r, b,
					l, b,
			};
			s.mBufSliceTexUV = Mesh.getFloatBuffer(shapeTexCoord, 12);
		}

	}
	
	protected void onChangeScale() {
		sx = getRalativeScaleX(); sy = getRalativeScaleY();
		// Applies the fresh relative scale to both full panels; onResizeView does the same after
		// the base resize.
		mTransformation.setScale(sx, sy, 1);
		mTransformShadow.setScale(sx, sy, 1);
	}

	public void onFinishedAnimation() {
	}
	public void onResizeView(float aspectRatio) {
		super.onResizeView(aspectRatio);
		sx = getRalativeScaleX(); sy = getRalativeScaleY();
		mTransformation.setScale(sx, sy, 1);
		mTransformShadow.setScale(sx, sy, 1);
	}

	public void render(Camera camera) {
		
		if (this.rShader == null || this.rMesh == null) return;

		this.rShader.beginRender();
		rShader.bindMesh(rMesh);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		
		// State 0 shows only the previous picture and state 2 only the next one; any other state
		// draws the transition.
		if (mAnimation.getState() == 0)
		{
			this.rShader.bindTexture(rTexturePrev);
			this.rShader.bindTransformation(mTransformation, camera, null);
			
			rMesh.render();
		}
		else if (mAnimation.getState() == 2)
		{
			this.rShader.bindTexture(rTextureNext);
			this.rShader.bindTransformation(mTransformation, camera, null);
			rMesh.render();
		}
		else{
			this.rShader.bindTexture(rTextureNext);
			this.rShader.bindTransformation(mTransformation, camera, null);
			rMesh.render();

			// The next panel's shadow is drawn with the front face set to CCW for the X-flipped
			// quad and set back to CW afterwards. ShadowOn is set only for this draw.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); // blending function for shadow.
			GLES20.glFrontFace(GLES20.GL_CCW);

			rShader.setUniform1i(mUniformLocationShadowOn, 1);
			this.rShader.bindTransformation(mTransformShadow, camera, null);

			rMesh.render();
			
			rShader.setUniform1i(mUniformLocationShadowOn, 0);
			
			GLES20.glFrontFace(GLES20.GL_CW);
			GLES20.glDisable(GLES20.GL_BLEND);

			this.rShader.bindTexture(rTexturePrev);

			// Slices fade with alpha 1 - ratio, so ratio 0.25 gives 0.75 and ratio 1 gives 0.
			// UseTextureAlpha is turned off afterwards.
			this.rShader.setUniform1i(mUniformLocationUseTextureAlpha, 1);
			this.rShader.setUniform1f(mUniformLocationTextureAlpha, 1 - ratio);
			for(int i=0;i<2;i++){
				mSlice[i].render(camera);

			}

			this.rShader.setUniform1i(mUniformLocationUseTextureAlpha, 0);
		}
		this.rShader.endRender();

	}

	public void update(float elapsedTime) {

		super.update(elapsedTime);

		// The Gaussian ratio drives both depth and door angle. At 0 the next panel sits at z -4
		// and the doors are closed; at 1 the panel reaches z -1 and each door has turned 90
		// degrees.
		ratio = mAnimation.getGaussianRatio() ;

		mTransformation.setPosition(0, 0, -1-3*(1-ratio));
		// The shadow shares the panel's depth and is shifted by -2*sy in y, one full panel height.
		mTransformShadow.setPosition(0, -2*sy, -1-3*(1-ratio));


		for(int i=0;i<2;i++)
		{
			Slice s=mSlice[i];
			if(s.mDoorType == 1)
			{
				s.mMatMove.identity();
				// Each slice is scaled to half width, offset by sx/2, turned by ratio*90 degrees
				// about Y and then offset by sx. Door 2 uses the mirrored signs, so the two slices
				// swing in opposite directions.
				s.mMatMove.pushScale(sx/2, sy, 1);

				s.mMatMove.pushTranslate(sx*2/4, 0, -1);
				s.mMatMove.pushRotate(ratio *90, 0 ,1, 0);
				s.mMatMove.pushTranslate(-sx*2/2, 0, 0);
			}
			else if(s.mDoorType == 2)
			{
				s.mMatMove.identity();
				s.mMatMove.pushScale(sx/2, sy, 1);

				s.mMatMove.pushTranslate(-sx*2/4, 0, -1);
				s.mMatMove.pushRotate(-ratio *90, 0 ,1, 0);
				s.mMatMove.pushTranslate(sx*2/2, 0, 0);
			}
		}

	}

	public void startAnimation(float elapsedTime, int transitionFlags, boolean isRepeat, OnAnimationEventListener listener)
	{
		super.startAnimation(elapsedTime, transitionFlags, isRepeat, listener);
		getAnimationRatio();
		mAnimation.getState();
	}

}
