/*
 * Animates a three-stage transition. First, the previous page tilts up to 25 degrees about a hinge
 * line. Second, the next page slides in diagonally at the same tilt while fading from 40 percent
 * to full opacity. Third, the next page swings back flat. update splits the animation ratio into
 * thirds, eases each third with a Gaussian curve, and writes the per-panel custom matrices and
 * mAlpha. render uses mAlpha as the blend strength for the second draw. Flags 1 and 2 mirror the
 * direction, and a finished animation swaps the textures and rewinds.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;
import android.util.FloatMath;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.engine.smooth.Gaussian;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelSandwitchPanel extends ModelPairPanel {

	int mUniformLocationUseTextureAlpha;
	/**
	 * Each matrix is owned here but pushed onto a panel's transformation stack, so update can
	 * re-pose the panel by rewriting it.
	 */
	private CsMatrix[] mMatRevisionPos = new CsMatrix[2];
	private CsMatrix[] mMatRevisionShadowPos = new CsMatrix[2];
	Transformation[] mTransformShadow = new Transformation[2];
	/**
	 * The next page's opacity, which render reads. It is 0 in the first stage, which keeps the
	 * next page invisible.
	 */
	float mAlpha = 0.0f;
	float[] mDarkness = {1.0f, 1.0f};
	
	/**
	 * render refills this array with the previous and next textures on every frame.
	 */
	Texture[] texture = new Texture[2];

	@Override
	public final void initialize(int width, int height, Resource resource) {
		super.initialize(width, height, resource);
		// The shader and mesh replace the ones the base class set, so the uniform lookups below
		// must use this shader.
		rShader = resource.shaderManager.getShader(Shader.VS_PANEL, Shader.FS_PANEL);
		rMesh = resource.meshManager.getMesh("coloredshape");
		
		for (int i = 0; i < 2; i++) {
			// After clearing, the panel's pose comes only from its custom matrix.
			mTransformations[i].matrixStackClear();
			mMatRevisionPos[i] = new CsMatrix();
			mTransformations[i].matrixStackPushCustom(mMatRevisionPos[i]);
			
			mTransformShadow[i] = new Transformation();
			mTransformShadow[i].matrixStackClear();
		    mMatRevisionShadowPos[i] = new CsMatrix();
		    mTransformShadow[i].matrixStackPushCustom(mMatRevisionShadowPos[i]);
		}
		mUniformLocationUseTextureAlpha = rShader.getUniformLocation("UseTextureAlpha");
		mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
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
		
		//テクスチャのアルファを不透明にする
        GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);
        // The filter choice depends on getAnimationRatio, while update drives the motion from
        // mAnimation.getRatio.
        float ratio = getAnimationRatio();
        
        //アニメーション中はNEAREST、それ以外はLINEAR
        int filter;
        if((ratio == 0.0f) || (ratio == 1.0f))
        {
        	filter = GLES20.GL_LINEAR;
        }
        else
        	filter = GLES20.GL_NEAREST;
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
		
        //遷移画像を格納
        texture[0] = rTexturePrev;
        texture[1] = rTextureNext;
        //背景の描画
        {
        	rShader.bindTexture(texture[0]);
        	//前の画像を描画
        	rShader.bindTransformation(mTransformations[0], camera, null);
        	rMesh.render();
        	
        	//次のページの画像にアルファブレンド
        	GLES20.glUniform1i(mUniformLocationUseTextureAlpha, 1);
			GLES20.glUniform1f(mUniformLocationTextureAlpha, mAlpha);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			rShader.bindTexture(texture[1]);
			//画像を描画
			rShader.bindTransformation(mTransformations[1], camera, null);
			rMesh.render();
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glUniform1i(mUniformLocationUseTextureAlpha, 0);
		}
		rShader.endRender();
	}

	@Override
	public final void update(float timedelta) {
		// パネルの大きさを求める
		float scalex = 10.0f * getRalativeScaleX() /2.0f;
		float scaley = 10.0f * getRalativeScaleY() /2.0f;
		
		super.update(timedelta);
		
		float ratio = mAnimation.getRatio();
		
		
		//工程の分離
		int state = (int) (3.0f * ratio);
		if(state > 2)
			state = 2;
		// The ratio becomes the offset within the current stage, then is tripled below to cover 0
		// to 1. For example, 0.5 becomes 0.166667, then 0.5; a ratio of 1.0 gives 0.333334, then
		// about 1.0.
		ratio = (ratio > 0.333333f) ? ratio- state * 0.333333f : ratio;
		
		//Gaussian効果を適用
		ratio = Gaussian.getRatio(ratio * 3.0f);
		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// Only flags 1 and 2 are handled. Any other value leaves the matrices and mAlpha as they
		// were last set.
		switch(mTransitionFlags)
		{
		case 1:
			switch(state)
			{
			case 0:	//0度～25度
			{
				//当該ページは移動可能
				mMatRevisionPos[0].identity();
				mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[0].pushTranslate(5.0f, 0.0f, 0.0f);
				mMatRevisionPos[0].pushRotate(ratio * 25.0f, 0, 1, 0);
				mMatRevisionPos[0].pushTranslate(-5.0f, 0.0f, -9.0f);
				//夾まれページは0度状態にする
				mMatRevisionPos[1].identity();
				//夾まれページを透明にする
				mAlpha = 0.0f;
			}
			break;
			case 1:
			{
				//当該ページを25度にする
				mMatRevisionPos[0].identity();
				mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[0].pushTranslate(5.0f, 0.0f, 0.0f);
				mMatRevisionPos[0].pushRotate(25.0f, 0, 1, 0);
				mMatRevisionPos[0].pushTranslate(-5.0f, 0.0f, -9.0f);
				//次にページを移動する（65度をラジアンで）
				float radian = 1.134464f;
				// At a stage ratio of 0, moveX is about 0.4226*14 = 5.92 and moveZ about 0.9063*7
				// = 6.34. Both shrink to 0 at ratio 1, so the next page ends exactly on the
				// previous page's tilted pose.
				float moveX = FloatMath.cos(radian) * 7.0f * (1.0f - ratio) * 2.0f;
				float moveZ = FloatMath.sin(radian) * 7.0f * (1.0f - ratio);
				
				mMatRevisionPos[1].identity();
				mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[1].pushTranslate(5.0f, 0.0f, 0.0f);
				mMatRevisionPos[1].pushRotate(25.0f, 0, 1, 0);
				mMatRevisionPos[1].pushTranslate(-5.0f + moveX, 0.0f, -9.0f + moveZ);
				//次のページは半透明から徐々に不透明になる
				mAlpha = 0.4f + ratio * 0.6f;
			}
			break;
			case 2:
			{//当該ページは0度に戻し、移動してきた新しいページを0度に戻す
				// The previous page is reset to identity, while the fully opaque next page swings
				// from 25 degrees back to 0 about the same hinge.
				mMatRevisionPos[0].identity();
				mMatRevisionPos[1].identity();
				
				mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
				mMatRevisionPos[1].pushTranslate(5.0f, 0.0f, 0.0f);
				mMatRevisionPos[1].pushRotate((1.0f - ratio) * 25.0f, 0, 1, 0);
				mMatRevisionPos[1].pushTranslate(-5.0f, 0.0f, -9.0f);
				
				mAlpha = 1.0f;
			}
			break;
			}
			break;
		
		// Mirror of case 1: the hinge offsets, angles and the sign of moveX are flipped, so the
		// pages tilt and slide the other way.
		case 2:
		switch(state)
		{
		case 0:	//0度～-25度
		{
			//当該ページは移動可能
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[0].pushTranslate(-5.0f, 0.0f, 0.0f);
			mMatRevisionPos[0].pushRotate(ratio * -25.0f, 0, 1, 0);
			mMatRevisionPos[0].pushTranslate(5.0f, 0.0f, -9.0f);
			//夾まれページは0度状態にする
			mMatRevisionPos[1].identity();
			//夾まれページを透明にする
			mAlpha = 0.0f;
		}
		break;
		case 1:
		{
			//当該ページを-25度にする
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[0].pushTranslate(-5.0f, 0.0f, 0.0f);
			mMatRevisionPos[0].pushRotate(-25.0f, 0, 1, 0);
			mMatRevisionPos[0].pushTranslate(5.0f, 0.0f, -9.0f);
			//次にページを移動する（65度をラジアンで）
			float radian = 1.134464f;
			float moveX = FloatMath.cos(radian) * 7.0f * (1.0f - ratio) * 2.0f;
			float moveZ = FloatMath.sin(radian) * 7.0f * (1.0f - ratio);
			
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[1].pushTranslate(-5.0f, 0.0f, 0.0f);
			mMatRevisionPos[1].pushRotate(-25.0f, 0, 1, 0);
			mMatRevisionPos[1].pushTranslate(5.0f - moveX, 0.0f, -9.0f + moveZ);
			//次のページは半透明から徐々に不透明になる
			mAlpha = 0.4f + ratio * 0.6f;
		}
		break;
		case 2:
		{//当該ページは0度に戻し、移動してきた新しいページを0度に戻す
			mMatRevisionPos[0].identity();
			mMatRevisionPos[1].identity();
			
			mMatRevisionPos[1].scale(scalex, scaley, 1.0f);
			mMatRevisionPos[1].pushTranslate(-5.0f, 0.0f, 0.0f);
			mMatRevisionPos[1].pushRotate((1.0f - ratio) * -25.0f, 0, 1, 0);
			mMatRevisionPos[1].pushTranslate(5.0f, 0.0f, -9.0f);
			
			mAlpha = 1.0f;
		}
		break;
		}
		break;
		}
	}

}
