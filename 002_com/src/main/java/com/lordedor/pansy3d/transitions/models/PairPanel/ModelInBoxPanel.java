/*
 * Animates a pair of panels as two adjacent faces of a box that turns 90° about the vertical axis.
 * Each face is also drawn a second time as a flipped, blended shadow copy below it. initialize
 * gives every panel and every shadow copy one custom CsMatrix on its transformation stack. update
 * rebuilds those matrices each frame from the animation ratio, and render uses them to draw the
 * previous texture on face 0 and the next on face 1. When the animation ends the textures swap and
 * the animation restarts, so the next texture becomes the previous one for the following turn.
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
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

/**
 * Rotate Transition Class
 */
public final class ModelInBoxPanel extends ModelPairPanel {

	/**
	 * One matrix per panel (0 = previous, 1 = next) that sits on that panel's transformation
	 * stack. update overwrites it in place each frame, so the object pushed in initialize must
	 * stay the same instance.
	 */
	private CsMatrix[] mMatRevisionPos = new CsMatrix[2];

	/**
	 * A second transformation per panel, used only for its shadow draw and built the same way as
	 * the panel's own.
	 */
	Transformation[] mTransformShadow = new Transformation[2];
	private CsMatrix[] mMatRevisionShadowPos = new CsMatrix[2];

	int mUniformLocationDarkness;
	int mUniformLocationUseDarkness;

	int mUniformLocationShadowOn;

	/**
	 * Written by update as a cross-fade: the previous face gets 1 - ratio and the next gets ratio,
	 * e.g. 0.7 and 0.3 at ratio 0.3.
	 */
	float[] mDarkness = {1.0f, 1.0f};
	/**
	 * Refilled from rTexturePrev and rTextureNext at the start of each render so that index i
	 * lines up with mTransformations[i] and mTransformShadow[i].
	 */
	Texture[] texture = new Texture[2];

	@Override
	public final void initialize(final int oglContextWidth, final int oglContextHeight, final Resource res) {
		super.initialize(oglContextWidth, oglContextHeight, res);

		rShader = res.shaderManager.getShader(Shader.VS_PANEL, Shader.FS_PANEL);
		rMesh = res.meshManager.getMesh("coloredshape");

		// Clearing the inherited stacks first leaves each custom matrix as the only entry, so only
		// what update writes into it places the panel or its shadow.
		for (int i = 0; i < 2; i++) {
			mTransformations[i].matrixStackClear();
			mMatRevisionPos[i] = new CsMatrix();
			mTransformations[i].matrixStackPushCustom(mMatRevisionPos[i]);

			mTransformShadow[i] = new Transformation();
			mTransformShadow[i].matrixStackClear();
			mMatRevisionShadowPos[i] = new CsMatrix();
			mTransformShadow[i].matrixStackPushCustom(mMatRevisionShadowPos[i]);
		}

		mUniformLocationUseDarkness = rShader.getUniformLocation("UseDarkness");
		mUniformLocationDarkness = rShader.getUniformLocation("Darkness");
		mUniformLocationShadowOn = rShader.getUniformLocation("ShadowOn");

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

		// Linear filtering at rest (ratio exactly 0 or 1) and nearest while the box is turning; at
		// ratio 0.5 the filter is GL_NEAREST. Both settings apply to whichever 2D texture is
		// currently bound.
		int filter = GLES20.GL_LINEAR;
		float ratio = getAnimationRatio();
		if (ratio != 0 && ratio != 1) {
			filter = GLES20.GL_NEAREST;
		}
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);

		texture[0] = rTexturePrev;
		texture[1] = rTextureNext;
		for (int i = 0; i < 2; i++) {
			rShader.bindTexture(texture[i]);
			rShader.bindTransformation(mTransformations[i], camera, null);

			rMesh.render();

			// Shadow

			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			// The shadow matrix turns the face 180° about X, so the copy shows its back side,
			// whose winding appears reversed. Counter-clockwise is made the front face for this
			// draw and clockwise is restored afterwards.
			GLES20.glFrontFace(GLES20.GL_CCW);

			// ShadowOn marks this draw as the shadow copy for the shader, and source-alpha
			// blending lets it sit translucently over what is already drawn.
			GLES20.glUniform1i(mUniformLocationShadowOn, 1);
			rShader.bindTransformation(mTransformShadow[i], camera, null);
			rMesh.render();
			GLES20.glUniform1i(mUniformLocationShadowOn, 0); // turn the flag off again for the next panel

			GLES20.glFrontFace(GLES20.GL_CW);

			GLES20.glDisable(GLES20.GL_BLEND);
		}

		rShader.endRender();
	}

	@Override
	public final void update(final float deltaTime) {

		// Half-extents of a 10-unit panel at the current relative scale, e.g. 10 × 1 / 2 = 5 at
		// scale 1.
		float halfWidth = getRalativeScaleX() * 10.0f / 2.0f;
		float halfHeight = getRalativeScaleY() * 10.0f / 2.0f;

		super.update(deltaTime);
		float ratio = mAnimation.getRatio();

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// Box turn angle: 0° at ratio 0, -45° at 0.5, -90° at 1.
		float angle = -ratio * 90.0f;

		float unit = 10.0f;
		float diagonal = unit * FloatMath.sqrt(2.0f);
		float moveZ = diagonal * 0.5f;
		
		float offset_z = 5; // for InBox effect, to show back of panel
		// Pull-back depth: |sin(2·angle)| × (5 + 10√2/2) is 0 at both ends and peaks at ratio 0.5
		// at about 12.07. So move_z goes from -4 at rest to about -9 - 14.49 + 5 = -18.49
		// mid-turn, pushing the box back while it turns.
		float apparent_z = (float) Math.abs(Math.sin((float) (angle / 180.0f * Math.PI) * 2.0f)) * (5 + moveZ);
		float recovery = 1.2f;
		float move_z = -9.0f - recovery * apparent_z +offset_z;

		// The shadow copy is lowered by the full panel height plus 5%, e.g. 10.5 at scale 1.
		float shadow_y = halfHeight * 2.0f * 1.05f;
		
		// Only flags 1 and 2 place the faces. In both, the previous face moves 5 units toward -Z,
		// and the next face is turned 90° about Y and moved 5 units sideways, so the two meet as
		// adjacent faces of a box. The shadow matrices add the 180° X flip and the drop by
		// shadow_y.
		switch (mTransitionFlags) {
		case 1: {
			// 왼쪽으로 밀리고 오른쪽이 등장
			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[0].pushTranslate(0 , 0.0f, -5.0f);
			mMatRevisionShadowPos[0].identity();
			mMatRevisionShadowPos[0].pushRotate(180, 1, 0, 0);
			mMatRevisionShadowPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionShadowPos[0].pushTranslate(0 , -shadow_y, -5.0f);
			mDarkness[0] = 1.0f - ratio;

			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[1].pushRotate(-90, 0, 1, 0);
			mMatRevisionPos[1].pushTranslate(5.0f, 0.0f, 0.0f);
			mMatRevisionShadowPos[1].identity();
			mMatRevisionShadowPos[1].pushRotate(180, 1, 0, 0);
			mMatRevisionShadowPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionShadowPos[1].pushRotate(-90, 0, 1, 0);
			mMatRevisionShadowPos[1].pushTranslate(5.0f, -shadow_y, 0.0f);
			mDarkness[1] = ratio;
			// Flag 1 turns the box with positive angles, the opposite way to flag 2, whose side
			// face is placed on the other side.
			angle = -angle;
		}
			break;

		case 2: {
			// 오른쪽으로 밀리고 왼쪽이 등장
			// 이전애가 기준

			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[0].pushTranslate(0, 0, -5.0f);
			mMatRevisionShadowPos[0].identity();
			mMatRevisionShadowPos[0].pushRotate(180, 1, 0, 0);
			mMatRevisionShadowPos[0].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionShadowPos[0].pushTranslate(0 , -shadow_y, -5.0f);
			mDarkness[0] = 1.0f - ratio;

			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionPos[1].pushRotate(90, 0, 1, 0);
			mMatRevisionPos[1].pushTranslate(-5.0f, 0.0f, 0.0f);
			
			mMatRevisionShadowPos[1].identity();
			mMatRevisionShadowPos[1].pushRotate(180, 1, 0, 0);
			mMatRevisionShadowPos[1].scale(halfWidth, halfHeight, 1.0f);
			mMatRevisionShadowPos[1].pushRotate(90, 0, 1, 0);
			mMatRevisionShadowPos[1].pushTranslate(-5.0f, -shadow_y, 0.0f);
			mDarkness[1] = ratio;


		}

		default:
			break;

		}
		// The same rotation and depth shift are pushed onto every face and shadow matrix after its
		// own placement, so faces and shadows move together as one rigid box.
		for (int i = 0; i < 2; i++) {
				
				mMatRevisionPos[i].pushRotate(angle, 0, 1, 0);
				mMatRevisionPos[i].pushTranslate(0, 0, move_z);
				// shadow

				mMatRevisionShadowPos[i].pushRotate(angle, 0, 1, 0);
				mMatRevisionShadowPos[i].pushTranslate(0, 0, move_z);
		}

	}

}
