/*
 * Animates a page turn: the previous panel swings 90° about an axis offset from its centre by half
 * its width or height, while the next panel lies flat behind it. The two panels cross-fade in
 * darkness as the turn proceeds. update rebuilds one custom CsMatrix per panel each frame from the
 * animation ratio and the direction held in the low byte of mTransitionFlags. render draws the
 * next panel and then the previous one over it, with depth testing off. When the animation
 * finishes, the textures swap and the animation restarts for the next turn.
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

/**
 * 
 * OpenBook Transition Class
 * 
 */
public final class ModelOpenBookPanel extends ModelPairPanel {

	/**
	 * One matrix per panel, the only entry on that panel's transformation stack after initialize,
	 * rewritten in place by update.
	 */
	private CsMatrix[] mMatRevisionPos = new CsMatrix[2];
	int mUniformLocationUseTextureAlpha;
	int mUniformLocationUseDarkness;
	int mUniformLocationDarkness;
	/**
	 * Per-draw Darkness values: index 0 (previous) gets 1 - ratio and index 1 (next) gets ratio,
	 * e.g. 0.75 and 0.25 at ratio 0.25.
	 */
	float[] mDarkness = {1.0F, 1.0F};

	@Override
	public final void initialize(final int oglContextWidth, final int oglContextHeight, final Resource res) {
		super.initialize(oglContextWidth, oglContextHeight, res);

		// The transition shader is the one whose UseDarkness, Darkness and TextureAlpha uniforms
		// are looked up below.
		rShader = res.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
		rMesh = res.meshManager.getMesh("solidhasnormalshape");

		for (int i = 0; i < 2; i++) {
			mTransformations[i].matrixStackClear();
			mMatRevisionPos[i] = new CsMatrix();
			mTransformations[i].matrixStackPushCustom(mMatRevisionPos[i]);
		}

		mUniformLocationUseTextureAlpha = rShader.getUniformLocation("UseTextureAlpha");
		mUniformLocationUseDarkness = rShader.getUniformLocation("UseDarkness");
		mUniformLocationDarkness = rShader.getUniformLocation("Darkness");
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
	public final void render(final Camera camera) {
		if (rShader != null && rMesh != null) {
			rShader.beginRender();
			rShader.bindMesh(rMesh);

			// Same rule as the other panels: linear filtering at exactly 0 or 1, nearest in
			// between.
			int filter = GLES20.GL_LINEAR;
			float ratio = getAnimationRatio();
			if (ratio != 0 && ratio != 1) {
				filter = GLES20.GL_NEAREST;
			}
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
			
			Texture[] texture = {rTexturePrev, rTextureNext};
			
			// With depth testing off, overlap is decided by draw order alone, so the turning
			// previous panel, drawn second, always covers the next one.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);

			GLES20.glUniform1i(mUniformLocationUseDarkness, 1);
			rShader.bindTexture(texture[1]);
			rShader.bindTransformation(mTransformations[1], camera, null);
			GLES20.glUniform1f(mUniformLocationDarkness, mDarkness[1]);
			rMesh.render();

			rShader.bindTexture(texture[0]);
			rShader.bindTransformation(mTransformations[0], camera, null);
			GLES20.glUniform1f(mUniformLocationDarkness, mDarkness[0]);
			rMesh.render();
			// UseDarkness stays on for both draws and is cleared afterwards so later draws with
			// this shader are not darkened.
			GLES20.glUniform1i(mUniformLocationUseDarkness, 0);
			rShader.endRender();
		}
	}

	@Override
	public final void update(final float deltaTime) {

		float halfWidth = getRalativeScaleX() * 10.0f / 2.0f;
		float halfHeight = getRalativeScaleY() * 10.0f / 2.0f;

		super.update(deltaTime);

		// Only the low 8 bits select the direction. Flags 1 and 2 turn about a vertical axis using
		// the width, and 3 and 4 about a horizontal axis using the height. Any other value leaves
		// w_h at 0 and rebuilds no matrix.
		int flags = mTransitionFlags & 0xff;

		float w_h = 0.0f;

		switch (flags) {
		case 2:
		case 1:
			// w_h is the full panel extent, 10 × scale, so w_h / 2 equals halfWidth or halfHeight;
			// at scale 1 it is 10 and the axis offset is 5.
			w_h = 10.0f * getRalativeScaleX();
			break;
		case 4:
		case 3:
			w_h = 10.0f * getRalativeScaleY();
			break;
		default:
			break;
		}
		float ratio = getAnimationRatio();

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// 0° at ratio 0 and ±90° at ratio 1, when the turned page stands perpendicular to its
		// starting plane.
		float angle = -ratio * 90.0f;
		float diagonal = w_h * FloatMath.sqrt(2.0f);
		float moveZ = diagonal * 0.5f;
		float depth = 9.0f;
		float apparent_z = (float) Math.abs(Math.sin((float) (angle / 180.0f * Math.PI) * 2.0f)) * moveZ;

		switch (flags) {
		case 1: {
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(halfWidth, halfHeight, 1.0f);
			// The previous page is shifted by w_h / 2, turned, then shifted back by the same
			// amount and pushed to depth. This makes it turn about a line w_h / 2 from its centre
			// rather than about the centre itself. The next page only moves back to the same
			// depth.
			mMatRevisionPos[0].pushTranslate(w_h / 2, 0, 0);
			mDarkness[0] = 1.0f - ratio;
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[1].pushTranslate(0, 0.0f, -depth);
			mDarkness[1] = ratio;
			// 오른쪽으로 밀리고 왼쪽이 등장
			// 이전애가 기준
			mMatRevisionPos[0].pushRotate(angle, 0, 1, 0);
			mMatRevisionPos[0].pushTranslate(-w_h / 2, 0, -depth);

		}
			break;

		// Mirror of flag 1, with the opposite offset sign and the opposite rotation sign.
		case 2: {
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[0].pushTranslate(-w_h / 2, 0, 0);
			mDarkness[0] = 1.0f - ratio;
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[1].pushTranslate(0, 0.0f, -depth);
			mDarkness[1] = ratio;

			// 왼쪽으로 밀리고 오른쪽이 등장
			// 이전애가 기준
			mMatRevisionPos[0].pushRotate(-angle, 0, 1, 0);
			mMatRevisionPos[0].pushTranslate(w_h / 2, 0, -depth);

		}
			break;

		// Flags 3 and 4 do the same about the X axis, offsetting vertically by half the height.
		case 3: {
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[0].pushTranslate(0, -w_h / 2, 0);
			mDarkness[0] = 1.0f - ratio;
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[1].pushTranslate(0, 0.0f, -depth);
			mDarkness[1] = ratio;

			// 아래에서 위가 밀리고 아래가 등장
			// 이전애가 기준
			mMatRevisionPos[0].pushRotate(angle, 1, 0, 0);
			mMatRevisionPos[0].pushTranslate(0, w_h / 2, -depth);

		}
			break;

		case 4: {
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[0].pushTranslate(0, w_h / 2, 0);
			mDarkness[0] = 1.0f - ratio;
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[1].pushTranslate(0, 0.0f, -depth);
			mDarkness[1] = ratio;

			// 위에서 아래가 밀리고 위가 등장
			// 이전애가 기준
			mMatRevisionPos[0].pushRotate(-angle, 1, 0, 0);
			mMatRevisionPos[0].pushTranslate(0, -w_h / 2, -depth);
		}
		default:
			break;
		}
	}
}
