/*
 * Turns one panel about a screen corner over another panel that stays put, for flags 5–8 in the
 * low byte of mTransitionFlags. Bit 0x100000 picks the direction. When it is clear, the next
 * texture rides the turning panel and swings into place; when it is set, the previous texture
 * rides it and swings out from rest. update rebuilds the corner rotation in mMatTransform each
 * frame, and render draws the static panel first and the turning one second with depth testing
 * off. Only the clear-bit case swaps textures and restarts when the animation ends.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelPivot extends ModelPairPanel {

	/**
	 * Custom matrix on panel 1's stack, after its scale and translation entries; update rebuilds
	 * it in full each frame.
	 */
	CsMatrix mMatTransform = new CsMatrix();
	float mScaleX, mScaleY;
	/**
	 * Scratch matrices for the corner offset and the rotation, reset to identity at the start of
	 * each update.
	 */
	CsMatrix matPos = new CsMatrix();
	CsMatrix matRot = new CsMatrix();

	@Override
	public final void initialize(final int oglContextWidth, final int oglContextHeight, final Resource res) {
		super.initialize(oglContextWidth, oglContextHeight, res);

		mTransformations[0].setPosition(0, 0, -1);
		mTransformations[1].setPosition(0, 0, -1);
		// Panel 1's stack is rebuilt as scale, translation, then the custom matrix. Panel 0 keeps
		// the stack the base class gave it, so only panel 1 turns.
		mTransformations[1].matrixStackClear();
		mTransformations[1].matrixStackPushScale();
		mTransformations[1].matrixStackPushTranslation();
		mTransformations[1].matrixStackPushCustom(mMatTransform);
		
		mMatTransform.identity();
		mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
	}

	@Override
	protected final void onChangeScale() {
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();
		// Both panels get the same scale so they always cover the same area.
		mTransformations[0].setScale(mScaleX, mScaleY, 1.0f);
		mTransformations[1].setScale(mScaleX, mScaleY, 1.0f);
	}

	@Override
	public final void onFinishedAnimation() {
		// 0x100000: inverse direction flag
		if ((mTransitionFlags & 0x100000) == 0) {
			swapTextures();
			mAnimation.setBegin();
		}
	}

	@Override
	public final void onResizeView(float ratio) {
		// Resizing changes the relative scale, so both panels are rescaled here as well as in
		// onChangeScale.
		super.onResizeView(ratio);
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();
		mTransformations[0].setScale(mScaleX, mScaleY, 1.0f);
		mTransformations[1].setScale(mScaleX, mScaleY, 1.0f);
	}

	@Override
	public final void render(final Camera camera) {
		if(rShader == null || rMesh == null) return;

		rShader.beginRender();
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		rShader.bindMesh(rMesh);

		GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);
		
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		// Panel 1 is drawn second, so with depth testing off it always covers panel 0. The bit
		// decides which texture panel 1 carries.
		if ((mTransitionFlags & 0x100000) == 0) {
			rShader.bindTexture(rTexturePrev);
			rShader.bindTransformation(mTransformations[0], camera, null);
			rMesh.render();

			rShader.bindTexture(rTextureNext);
			rShader.bindTransformation(mTransformations[1], camera, null);
			rMesh.render();
		} else {
			rShader.bindTexture(rTextureNext);
			rShader.bindTransformation(mTransformations[0], camera, null);
			rMesh.render();

			rShader.bindTexture(rTexturePrev);
			rShader.bindTransformation(mTransformations[1], camera, null);
			rMesh.render();
		}

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		rShader.endRender();
	}

	@Override
	public final void update(final float deltaTime) {
		super.update(deltaTime);
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();
		
		float ratio = mAnimation.getGaussianRatio();
		
		mMatTransform.identity();
		matPos.identity();
		matRot.identity();

		// In the clear-bit case the ratio is inverted, so the turning panel starts at 90° and ends
		// at 0°. With the bit set it goes from 0° to 90°. Example for case 5: eased 0.25 becomes
		// 0.75, giving 67.5°.
		if ((mTransitionFlags & 0x100000) == 0) {
			ratio = 1.0f - ratio;
		}

		switch (mTransitionFlags & 0xff) {

		// Each corner case moves matPos to that corner (case 5 at scale 1: x +1, y -1) and
		// multiplies it and then the rotation into mMatTransform. It then gives matPos a further
		// translation of the opposite sign and twice the size, which is multiplied in after the
		// switch. Cases 6 and 7 use -90°, so each corner turns in its own direction.
		case 5:		// Bottom Right
			matPos.translate(mScaleX * 2.0f / 2.0f, mScaleY * -2.0f / 2.0f, 0.0f);
			matRot.rotate(ratio * 90.0f, 0, 0, 1);
			mMatTransform.multiply(matPos, mMatTransform);
			mMatTransform.multiply(matRot, mMatTransform);
			matPos.translate(mScaleX * -2.0f, mScaleY * 2.0f, 0);
		
			break;
		case 6:		// Top Right
			matPos.translate(mScaleX * 2.0f / 2.0f, mScaleY * 2.0f / 2.0f, 0.0f);
			matRot.rotate(ratio * -90.0f, 0, 0, 1);
			mMatTransform.multiply(matPos, mMatTransform);
			mMatTransform.multiply(matRot, mMatTransform);
			matPos.translate(mScaleX * -2.0f, mScaleY * -2.0f, 0.0f);
			break;
		case 7:		// Bottom Left
			matPos.translate(mScaleX * -2.0f / 2.0f, mScaleY * -2.0f / 2.0f, 0.0f);
			matRot.rotate(ratio * -90.0f, 0, 0, 1);
			mMatTransform.multiply(matPos, mMatTransform);
			mMatTransform.multiply(matRot, mMatTransform);
			matPos.translate(mScaleX * 2.0f, mScaleY * 2.0f, 0.0f);
			break;
		case 8:		// Top Left
			matPos.translate(mScaleX * -2.0f / 2.0f, mScaleY * 2.0f / 2.0f, 0.0f);
			matRot.rotate(ratio * 90.0f, 0, 0, 1);
			mMatTransform.multiply(matPos, mMatTransform);
			mMatTransform.multiply(matRot, mMatTransform);
			matPos.translate(mScaleX * 2.0f, mScaleY * -2.0f, 0);
			
			break;
		}

		// For flags other than 5–8, all three matrices are still identity here, so panel 1 is
		// drawn unturned.
		mMatTransform.multiply(matPos, mMatTransform);

	}
}
