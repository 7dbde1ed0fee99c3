/*
 * Slides the previous panel along one axis off the next panel, which stays centred, for flags 1–4.
 * update rescales both panels and sets their positions from the eased ratio every frame. render
 * draws next then previous with depth testing off, so the moving previous panel stays on top. When
 * the animation ends, the textures swap and the animation restarts.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

/**
 * Slides the previous page away to reveal the next one.
 */
public final class ModelPlaneBoardPanel extends ModelPairPanel {

	/**
	 * Location of the shader's UseColor switch, set per draw to 1 only when that panel's texture
	 * is null.
	 */
	int mUniformLocationUseColor;

	@Override
	public final void initialize(final int oglContextWidth, final int oglContextHeight, final Resource res) {
		super.initialize(oglContextWidth, oglContextHeight, res);

		mTransformations[0].setPosition(0, 0, -1.0f);
		// Starting positions: panel 1 begins at x = 2 and moves to the centre only once update
		// sees a flag from 1 to 4.
		mTransformations[1].setPosition(2, 0, -1);
		mUniformLocationUseColor = rShader.getUniformLocation("UseColor");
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
		if(rShader == null || rMesh == null) return;

		rShader.beginRender();
		rShader.bindMesh(rMesh);

		GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);

		// Nearest filtering is used throughout this transition, both at rest and in motion.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		GLES20.glDisable(GLES20.GL_BLEND);
		// Culling is switched on, and clockwise winding is set as the front face for both draws.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glFrontFace(GLES20.GL_CW);

		Texture[] texture = {rTexturePrev, rTextureNext};

		rShader.bindTexture(texture[1]);
		rShader.bindTransformation(mTransformations[1], camera, null);
		GLES20.glUniform1i(mUniformLocationUseColor, (texture[1] == null) ? 1 : 0);
		rMesh.render();

		rShader.bindTexture(texture[0]);
		rShader.bindTransformation(mTransformations[0], camera, null);
		GLES20.glUniform1i(mUniformLocationUseColor, (texture[0] == null) ? 1 : 0);
		rMesh.render();

		rShader.endRender();
	}

	@Override
	public final void update(final float deltaTime) {
		super.update(deltaTime);

		// The relative scale is re-read every frame, so a resize takes effect here even though
		// onChangeScale is empty.
		float halfWidth = getRalativeScaleX();
		float halfHeight = getRalativeScaleY();

		mTransformations[0].setScale(halfWidth, halfHeight, 1.0f);
		mTransformations[1].setScale(halfWidth, halfHeight, 1.0f);

		// Offset = eased ratio × twice the half-extent. At ratio 1 and scale 1 the previous panel
		// is 2 units away; at ratio 0 both panels overlap at the centre.
		float ratio = mAnimation.getGaussianRatio();

		switch (mTransitionFlags) {
		// Flags 1–4 move the previous panel toward +x, -x, +y and -y respectively, while panel 1
		// is pinned at the centre.
		case 1:
			mTransformations[0].setPosition(2.0f * halfWidth * ratio, 0, -1.0f);
			mTransformations[1].setPosition(0, 0, -1.0f);
			break;
		case 2:
			mTransformations[0].setPosition(-2.0f * halfWidth * ratio, 0, -1.0f);
			mTransformations[1].setPosition(0, 0, -1.0f);
			break;
		case 3:
			mTransformations[0].setPosition(0, 2.0f * halfHeight * ratio, -1.0f);
			mTransformations[1].setPosition(0, 0, -1.0f);
			break;
		case 4:
			mTransformations[0].setPosition(0, -2.0f * halfHeight * ratio, -1.0f);
			mTransformations[1].setPosition(0, 0, -1.0f);
			break;
		}
	}
}
