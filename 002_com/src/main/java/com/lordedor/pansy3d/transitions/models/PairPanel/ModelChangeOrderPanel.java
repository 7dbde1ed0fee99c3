/*
 * Animates two textured panels that swing apart, trade their front-to-back order at the midpoint
 * and return to the centre, each with a mirrored shadow copy. initialize gives every panel and
 * every shadow a Transformation whose only stack entry is a CsMatrix held here. update rewrites
 * those matrices in place each frame from the animation ratio, and render only binds and draws
 * them. When the animation ends, the texture pair is swapped and the animation restarts from its
 * beginning.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelChangeOrderPanel extends ModelPairPanel {

	int mUniformLocationDarkness;
	int mUniformLocationShadowOn;
	int mUniformLocationUseDarkness;

	/**
	 * Placement matrices for the panels, index 0 for the previous texture and 1 for the next. They
	 * are the same objects pushed into mTransformations, so changing them changes what render
	 * draws.
	 */
	private CsMatrix[] mMatRevisionPos = new CsMatrix[2];

	/**
	 * Shadow matrices, paired with mTransformShadow the same way the panel matrices are paired
	 * with mTransformations.
	 */
	private CsMatrix[] mMatRevisionShadowPos = new CsMatrix[2];
	Transformation[] mTransformShadow = new Transformation[2];
	float[] mDarkness = {1,1};
	/**
	 * Filled from rTexturePrev and rTextureNext on every render, so a texture swap shows on the
	 * next frame.
	 */
	Texture texture[]=new Texture[2];

	public void initialize(int w, int h, Resource rs) {
		super.initialize(w, h, rs);

		// set shader
		this.rShader = rs.shaderManager.getShader(Shader.VS_PANEL, Shader.FS_PANEL);

		// set mesh
		this.rMesh = rs.meshManager.getMesh("coloredshape");

		// Clearing first leaves the custom matrix as the only stack entry of each panel and shadow
		// transform.
		for (int i = 0; i < 2; ++i) {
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
	public void onFinishedAnimation() {
		// Panel 1 ends at z -9, which is where panel 0 starts. Swapping the textures and rewinding
		// lets the next run begin from the picture that is now in front.
		this.swapTextures();
		mAnimation.setBegin();
	}

	@Override
	protected void onChangeScale() {
		
	}
	
	public void render(Camera camera) {

		if (this.rShader == null || this.rMesh == null) return;

		this.rShader.beginRender();
		this.rShader.bindMesh(this.rMesh);

		this.rShader.setUniform1f(mUniformLocationTextureAlpha, 1);
		float ratio = getAnimationRatio();
		
		// nearest filtering while the panels move, linear when at rest
		int aniflags;
		if (ratio != 0 && ratio != 1) aniflags = GLES20.GL_NEAREST;
		else aniflags = GLES20.GL_LINEAR;
		// These parameters apply to whatever texture is bound to GL_TEXTURE_2D when they are set,
		// which is before the loop binds its textures.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, aniflags);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, aniflags);
		
		texture[0]=rTexturePrev;
		texture[1]=rTextureNext;
		
		for(int i=0;i<2;i++)
		{
			this.rShader.bindTexture(texture[i]);
			this.rShader.bindTransformation(mTransformations[i], camera, null);
			rMesh.render();

			// For the shadow pass, blending is turned on and the front face switches to CCW
			// because the shadow matrix begins with a 180-degree turn about X. CW is set again
			// afterwards, so the next panel's main draw uses the usual winding.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); // blending function for shadow.
			GLES20.glFrontFace(GLES20.GL_CCW);
			
			// ShadowOn is set only around the shadow draw and is cleared before the next panel's
			// main draw.
			rShader.setUniform1i(mUniformLocationShadowOn, 1);
			this.rShader.bindTransformation(mTransformShadow[i], camera, null);
			rMesh.render();
			rShader.setUniform1i(mUniformLocationShadowOn, 0);
			
			GLES20.glFrontFace(GLES20.GL_CW);
			GLES20.glDisable(GLES20.GL_BLEND);

		}

		this.rShader.endRender();
	}

	public void update(float elapsedTime) {
		final float SIZE = 10f;
		// Half the panel size on each axis; with a relative scale of 1, both dx and dy are 5.
		final float dx = getRalativeScaleX() * SIZE / 2f;
		final float dy = getRalativeScaleY() * SIZE / 2f;
		
		super.update(elapsedTime);

		// ratioCS eases the ratio with a quarter sine, and ratioS rises from 0 to 1 and back to 0.
		// For ratio 0.5, ratioCS is about 0.707, idxFirst is 1 and ratioS is about 0.80. For ratio
		// 1, idxFirst is 2, clamped to 1, and ratioS is close to 0.
		float ratioCS = (float) (Math.sin(Math.PI * mAnimation.getRatio() * 0.5));
		int idxFirst = (int) (ratioCS * 2);
		if (idxFirst > 1) idxFirst = 1;
		float ratioS = (float) Math.sin(Math.PI * ratioCS);

		float z0, z1;
		

		// Depth testing is switched on here so the two panels, which cross in z, hide each other
		// by depth.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// Flag 1 moves panel 0 left and panel 1 right, and flag 2 does the reverse. Any other
		// value leaves the matrices as they were.
		switch (mTransitionFlags) {
			case 1: {

				// Before the switch, panel 0 recedes from z -9 to -14 while panel 1 comes forward
				// from -19 to -14. After it, panel 0 goes back to -19 and panel 1 comes to -9. At
				// the switch ratioS is 1 and both panels sit at -14, so the depth order flips
				// without a jump.
				if (idxFirst == 0) {
					z0 = -9 - 5 * ratioS;
					z1 = -14 + -5 * (1-ratioS);
				}
				else {
					z0 = -14 + -5 * (1-ratioS);
					z1 = -9 - 5 * ratioS;
				}

				mMatRevisionPos[0].identity();
				mMatRevisionPos[0].scale(dx, dy, 1);
				mMatRevisionPos[0].pushRotate(45 * ratioS, 0, 1, 0);
				mMatRevisionPos[0].pushTranslate(-5 * ratioS, 0, z0);
				
				// The shadow matrix starts with a 180-degree turn about X and is shifted by -2*dy
				// in y, one full panel height.
				mMatRevisionShadowPos[0].identity();
				mMatRevisionShadowPos[0].pushRotate(180, 1, 0, 0);
				mMatRevisionShadowPos[0].scale(dx, dy, 1);
				mMatRevisionShadowPos[0].pushRotate(45 * ratioS, 0, 1, 0);
				mMatRevisionShadowPos[0].pushTranslate(-5 * ratioS, -2*dy, z0);
				

				mMatRevisionPos[1].identity();
				mMatRevisionPos[1].scale(dx, dy, 1);
				mMatRevisionPos[1].pushRotate(-45 * ratioS, 0, 1, 0);
				mMatRevisionPos[1].pushTranslate(5 * ratioS, 0, z1);
				
				mMatRevisionShadowPos[1].identity();
				mMatRevisionShadowPos[1].pushRotate(180, 1, 0, 0);
				mMatRevisionShadowPos[1].scale(dx, dy, 1);
				mMatRevisionShadowPos[1].pushRotate(-45 * ratioS, 0, 1, 0);
				mMatRevisionShadowPos[1].pushTranslate(5 * ratioS, -2*dy, z1);


				break;
			}
			case 2: {
				// Same depth schedule as flag 1, with the rotation and x offset mirrored.
				if (idxFirst == 0) {
					z0 = -9 - 5 * ratioS;
					z1 = -14 + -5 * (1-ratioS);
				}
				else {
					z0 = -14 + -5 * (1-ratioS);
					z1 = -9 - 5 * ratioS;
				}

				mMatRevisionPos[0].identity();
				mMatRevisionPos[0].scale(dx, dy, 1);
				mMatRevisionPos[0].pushRotate(-45 * ratioS, 0, 1, 0);
				mMatRevisionPos[0].pushTranslate(5 * ratioS, 0, z0);
				
				mMatRevisionShadowPos[0].identity();
				mMatRevisionShadowPos[0].pushRotate(180, 1, 0, 0);
				mMatRevisionShadowPos[0].scale(dx, dy, 1);
				mMatRevisionShadowPos[0].pushRotate(-45 * ratioS, 0, 1, 0);
				mMatRevisionShadowPos[0].pushTranslate(5 * ratioS, -2*dy, z0);
				
				mMatRevisionPos[1].identity();
				mMatRevisionPos[1].scale(dx, dy, 1);
				mMatRevisionPos[1].pushRotate(45 * ratioS, 0, 1, 0);
				mMatRevisionPos[1].pushTranslate(-5 * ratioS, 0, z1);
				
				mMatRevisionShadowPos[1].identity();
				mMatRevisionShadowPos[1].pushRotate(180, 1, 0, 0);
				mMatRevisionShadowPos[1].scale(dx, dy, 1);
				mMatRevisionShadowPos[1].pushRotate(45 * ratioS, 0, 1, 0);
				mMatRevisionShadowPos[1].pushTranslate(-5 * ratioS, -2*dy, z1);
				break;
				
			}
		}

	}
}
