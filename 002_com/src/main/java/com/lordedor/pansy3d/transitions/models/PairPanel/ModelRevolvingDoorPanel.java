/*
 * Renders a revolving-door transition: the two images act as perpendicular faces of a box that
 * turns 90 degrees about a vertical axis (flags 1 and 2) or a horizontal axis (flags 3 and 4).
 * initialize swaps in the transition shader and a mesh with normals. It also reduces each panel's
 * matrix stack to one custom CsMatrix, which update rebuilds from identity every frame. render
 * draws the previous image opaque, then blends the next image over it with alpha equal to the
 * animation ratio. A finished animation swaps the textures and rewinds.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;
import android.util.FloatMath;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelRevolvingDoorPanel extends ModelPairPanel {

	/**
	 * These uniform locations are looked up in initialize from the transition shader.
	 */
	int mUniformLocationUseTextureAlpha;
	int mUniformLocationDarkness;
	int mUniformLocationUseDarkness;
	/**
	 * Each matrix is owned here but also sits on a panel's transformation stack, so the changes
	 * update makes reach bindTransformation.
	 */
	private CsMatrix[] mMatRevisionPos = new CsMatrix[2];
	/**
	 * update sets this to 1 - ratio for the outgoing panel and to ratio for the incoming one.
	 */
	float[] mDarkness = {1.0f, 1.0f};

	@Override
	public final void initialize(int width, int height, Resource resource) {
		super.initialize(width, height, resource);
		rShader = resource.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
		
		rMesh = resource.meshManager.getMesh("solidhasnormalshape");
		
		for (int i = 0; i < 2; i++) {
			// The stack is cleared before the custom matrix is pushed, so a panel's pose comes
			// only from what update writes into that matrix.
			mTransformations[i].matrixStackClear();
			mMatRevisionPos[i] = new CsMatrix();
			mTransformations[i].matrixStackPushCustom(mMatRevisionPos[i]);
		}
		
		// These lookups must follow the shader replacement above, because uniform locations belong
		// to the program they were queried from.
		mUniformLocationUseTextureAlpha = rShader.getUniformLocation("UseTextureAlpha");
		mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
		mUniformLocationUseDarkness = rShader.getUniformLocation("UseDarkness");
		mUniformLocationDarkness = rShader.getUniformLocation("Darkness");
	}


	@Override
	protected final void onChangeScale() {

	}

	@Override
	public final void onFinishedAnimation() {
		swapTextures();
		mAnimation.setBegin();
	}

	@Override
	public final void render(Camera camera) {
		if ((rShader == null) || (rMesh == null)) return;
		
		rShader.beginRender();
		rShader.bindMesh(rMesh);
		
		float ratio = getAnimationRatio();
		
		// while animating use nearest filtering, otherwise linear
		int filter;
		// A ratio of exactly 0 or 1 means the door is at rest, so linear filtering gives a smooth
		// still image; in-between frames use nearest.
		if((ratio == 0.0f) || (ratio == 1.0f))
		{
			filter = GLES20.GL_LINEAR;
		}
		else
			filter = GLES20.GL_NEAREST;
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
		
		Texture[] textures = new Texture[]{rTexturePrev, rTextureNext};
		{
			rShader.bindTexture(textures[0]);
			rShader.bindTransformation(mTransformations[0], camera, null);			
			rMesh.render();
			
			rShader.bindTexture(textures[1]);
			// Texture alpha is enabled for this second draw only. It is switched back off after
			// the draw, so the next frame's first draw stays opaque.
			GLES20.glUniform1i(mUniformLocationUseTextureAlpha, 1);
			GLES20.glUniform1f(mUniformLocationTextureAlpha, ratio);
			rShader.bindTransformation(mTransformations[1], camera, null);
			// Standard alpha blending fades the next image over the previous one. At ratio 0.5,
			// each image contributes half.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			
			rMesh.render();
			GLES20.glUniform1i(mUniformLocationUseTextureAlpha, 0);
			GLES20.glDisable(GLES20.GL_BLEND);
		}
		rShader.endRender();
	}

	@Override
	public final void update(float timedelta) {
		// パネルの大きさを求める
		float scalex = 10.0f * getRalativeScaleX() /2.0f;
		float scaley = 10.0f * getRalativeScaleY() /2.0f;
		
		super.update(timedelta);
		
		// パネルの幅（または高さ）を求める
		float pos = 0.0f;
		// Only the low byte of the flags selects the case. pos is the full panel extent along the
		// turning direction, for example 10 at relative scale 1. Other values leave pos at 0 and
		// skip both switches.
		switch(mTransitionFlags & 0xff)
		{
		case 1:
		case 2:
			pos = 10.0f * getRalativeScaleX();
			break;
		case 3:
		case 4:
			pos = 10.0f * getRalativeScaleY();
			break;
		}
		
		
		final float ratio = getAnimationRatio();
		// Depth testing is switched on here rather than in render, so the two faces of the box
		// hide each other correctly when they are drawn.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// The box turns in proportion to the ratio; for example, a ratio of 0.5 gives 45 degrees.
		final float degree = 90.0f * ratio;
		final float f45 = FloatMath.sqrt(2.0f);
		final float gDarkness = Math.abs((float)Math.sin((float)((degree / 180.0f) * Math.PI) * 2.0f));
		switch(mTransitionFlags & 0xff)
		{
		// The outgoing face is pushed half a width along +x. The incoming face is turned -90
		// degrees about y and pushed half a width along z, so the two form a corner. The loop then
		// gives both faces the same rotation and the same shift, so they turn as one rigid pair.
		case 1:
			{
				//当该页垂直居中, 方向朝左
				mMatRevisionPos[0].identity();
				mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[0].pushTranslate(pos/2, 0.0f, 0.0f);
				mDarkness[0] = 1 - ratio;
				//下一页在后面, 垂直居中, 方向朝右
				mMatRevisionPos[1].identity();
				mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[1].pushRotate(-90.0f,0,1,0);
				mMatRevisionPos[1].pushTranslate(0.0f, 0.0f, pos/2);
				mDarkness[1] = ratio;

				for(int i=0; i<2; i++){
					mMatRevisionPos[i].pushRotate(degree, 0, 1, 0);
					// The -pos/2 shift in x re-centres the pair. Moving the pair 9 units along -z
					// matches the depth the other transitions use.
					mMatRevisionPos[i].pushTranslate(-pos*0.5f, 0.0f, -9.0f);
				}
			}
			break;
		// Mirror of case 1: the offsets and both rotation signs are flipped, so the door turns the
		// other way.
		case 2:
			{
				//当该页垂直居中, 方向朝右
				mMatRevisionPos[0].identity();
				mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[0].pushTranslate(-pos*0.5f, 0.0f, 0.0f);
				mDarkness[0] = 1 - ratio;
				//下一页在后面, 垂直居中, 方向朝左
				mMatRevisionPos[1].identity();
				mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[1].pushRotate(90.0f,0,1,0);
				mMatRevisionPos[1].pushTranslate(0.0f, 0.0f, pos/2);
				mDarkness[1] = ratio;

				for(int i=0; i<2; i++){
					mMatRevisionPos[i].pushRotate(-degree, 0, 1, 0);
					mMatRevisionPos[i].pushTranslate(pos * 0.5f, 0.0f, -9.0f);
				}
			}
			break;
		// The same construction about the x axis: faces are offset in y, and the box rotates by
		// degree about x.
		case 3:
		{
			//当该页垂直居中, 方向朝下
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[0].pushTranslate(0, -pos*0.5f, 0.0f);
			mDarkness[0] = 1 - ratio;
			//下一页在后面, 垂直居中, 方向朝上
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[1].pushRotate(-90.0f,1,0,0);
			mMatRevisionPos[1].pushTranslate(0.0f, 0.0f, pos/2);
			mDarkness[1] = ratio;

			for(int i=0; i<2; i++){
				mMatRevisionPos[i].pushRotate(degree, 1, 0, 0);
				mMatRevisionPos[i].pushTranslate(0.0f,  pos * 0.5f, -9.0f);
			}
		}
		break;
		// Mirror of case 3, with the y offsets and rotation signs flipped.
		case 4:
		{
			//当该页垂直居中, 方向朝上
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[0].pushTranslate(0, pos * 0.5f, 0.0f);
			mDarkness[0] = 1 - ratio;
			//下一页在后面, 垂直居中, 方向朝下
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[1].pushRotate(90.0f,1,0,0);
			mMatRevisionPos[1].pushTranslate(0.0f, 0.0f, pos * 0.5f);
			mDarkness[1] = ratio;

			for(int i=0; i<2; i++){
				mMatRevisionPos[i].pushRotate(-degree, 1, 0, 0);
				mMatRevisionPos[i].pushTranslate(0.0f,  -pos * 0.5f, -9.0f);
			}
		}
		break;
		}	
	}

}
