/*
 * Cross-fades from the previous picture to the next by drawing the previous one opaque, then
 * drawing the next one on top at the same place with TextureAlpha equal to the animation ratio.
 * Flag 0x2000 changes the blend so only the alpha-scaled next picture is kept. The same flag also
 * stops the texture swap and rewind at the end of the animation.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelFadeInOut extends ModelPairPanel {
	
	float mScaleX;
	float mScaleY;
	
	int mUniformLocationUseTextureAlpha;
	
	@Override
	public void initialize(int w, int h, Resource rs) {
		super.initialize(w, h, rs);
		
		// Both panels sit at z -1; render uses mTransformations[0] for both textures.
		mTransformations[0].setPosition(0, 0, -1);
		mTransformations[1].setPosition(0, 0, -1);
		mUniformLocationUseTextureAlpha = rShader.getUniformLocation("UseTextureAlpha");
		
		mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
	}

	protected void onChangeScale() {
		mScaleX = getRalativeScaleX(); mScaleY = getRalativeScaleY();
		mTransformations[0].setScale(mScaleX, mScaleY, 1);
		mTransformations[1].setScale(mScaleX, mScaleY, 1);
	}
	
	@Override
	public void onFinishedAnimation() {
		// With flag 0x2000 the pair is not swapped and the animation is not rewound; without it,
		// the pair is swapped and the animation restarts from its beginning.
		if ((mTransitionFlags & 0x2000) == 0x2000) return;
		this.swapTextures();
		mAnimation.setBegin();
	}
	
	@Override
	public void onResizeView(float aspectRatio) {
		super.onResizeView(aspectRatio);
		mScaleX = getRalativeScaleX(); mScaleY = getRalativeScaleY();
		mTransformations[0].setScale(mScaleX, mScaleY, 1);
		mTransformations[1].setScale(mScaleX, mScaleY, 1);
	}

	public void render(Camera camera) {

		if (this.rShader == null || this.rMesh == null) return;

		this.rShader.beginRender();
		this.rShader.bindMesh(this.rMesh);
		
		// Depth testing is off because both draws share one transform and depth, so the second
		// draw could otherwise be rejected or fight with the first. It is turned back on before
		// endRender.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		
		this.rShader.bindTexture(rTexturePrev);
		this.rShader.setUniform1f(mUniformLocationTextureAlpha, 1);
		this.rShader.bindTransformation(mTransformations[0], camera, null);
		rMesh.render();
		
		float ratio = getAnimationRatio();
		
		// blend the next texture over the previous one
		GLES20.glEnable(GLES20.GL_BLEND);
		// With GL_ZERO the destination colour is dropped, so the result is the next texture scaled
		// by its alpha, for example a quarter of its colour at ratio 0.25, instead of a mix with
		// the previous picture.
		if ((mTransitionFlags & 0x2000) == 0x2000)
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ZERO);
		else
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		this.rShader.bindTexture(rTextureNext);
		this.rShader.setUniform1i(mUniformLocationUseTextureAlpha, 1);
		this.rShader.setUniform1f(mUniformLocationTextureAlpha, ratio);
		this.rShader.bindTransformation(mTransformations[0], camera, null);
		rMesh.render();
		this.rShader.setUniform1i(mUniformLocationUseTextureAlpha, 0);
		GLES20.glDisable(GLES20.GL_BLEND);
		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		this.rShader.endRender();
	}

	public void update(float elapsedTime) {

		super.update(elapsedTime);
		mAnimation.getRatio();
		
		Transformation trans;
		for (int i = 0; i < 2; ++i) {
			trans = mTransformations[i];
		}

	}

}
