/*
 * Flips one page around the X or Y axis. update turns the Gaussian-eased animation ratio into an
 * angle from 0 to -180 degrees, and pushes the panel back by the absolute sine of that angle while
 * it turns. It also picks the previous texture for the first half of the turn and the next texture
 * for the second. The two transforms differ by 180 degrees, and render binds whichever one faces
 * the camera. When the animation finishes, the textures are swapped and the animation is set back
 * to its beginning.
 */
package com.lordedor.pansy3d.transitions.models;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.scene.Camera;

public final class ModelSingleTurnoverPanel extends TransitionModel {
	/**
	 * Element 0 is the front face and element 1 the same panel turned a further 180 degrees, used
	 * once the front faces away.
	 */
	protected Transformation[] mTransformation = new Transformation[2];

	protected Shader rShader = null;
	protected Mesh rMesh = null;
    
    float fThetaRad;

    float mScaleX;	// rendering scale x
    float mScaleY;	// rendering scale y

	public final void initialize(int widthPixels, int heightPixels, Resource resource) {
		super.initialize(widthPixels, heightPixels, resource);
        
        rShader = resource.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
        rMesh = resource.meshManager.getMesh("solidshape");
        
        //2개의 mTransformation을 만든다.
        //mesh 앞에면과 뒷면을 각각 그리기 위한 2개를 만든다.
        for(int i = 0;i<2;i++)
        {
	        mTransformation[i] = new Transformation();
			mTransformation[i].setPosition(0.0f, 0.0f, -1);
        }
        mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
	}

	protected final void onChangeScale() {
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();

		for(int i = 0; i < 2; i++)
			mTransformation[i].setScale(mScaleX, mScaleY, 1); //mTransformation의 scale초기화 -> 확대또는 축소를 지원
	}

	public final void onFinishedAnimation() {
		// The swap happens before setBegin, so the next run starts from the textures as they stand
		// after the swap.
		swapTextures();
		
		mAnimation.setBegin();
	}

	public final void onResizeView(float ratio) {
		super.onResizeView(ratio);
		
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();
		
		for(int i = 0; i < 2; i++)
			mTransformation[i].setScale(mScaleX, mScaleY, 1); //mTransformation의 scale초기화 -> 확대또는 축소를 지원
	}

	public final void render(Camera camera) {
        if (rShader == null || rMesh == null)
            return;

        rShader.beginRender();
        rShader.bindMesh(rMesh);

		rShader.bindTexture(rTexture);

		// A positive cosine means the angle is under 90 degrees, so the front-face transform is
		// used; from 90 degrees on, the back-face transform is used.
		if (Math.cos(fThetaRad) > 0) {
            rShader.bindTransformation(mTransformation[0], camera, null);
		} else {
            rShader.bindTransformation(mTransformation[1], camera, null);
		}
		
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);
        
        rMesh.render();

        rShader.endRender();
	}

	public final void update(float elapsedTime) {
		super.update(elapsedTime);
		
		float x = mAnimation.getGaussianRatio();
        // degree works out to -180 * x. For example, x = 0.5 gives -90 degrees, θ = -π/2, z = 1,
        // and the panel sits at z = -2. x = 0.25 gives -45 degrees and z ≈ 0.707.
        float degree = -x * (180.f * 0.5f);
        degree *= 2.f;
        
        fThetaRad = (float) (degree / 180.0f * Math.PI);
        
        float z = (float) Math.abs(Math.sin(fThetaRad));
        
        for(int i = 0 ; i < 2 ; ++i){
        	// Rotation is cleared before it is added, so angles do not build up from frame to
        	// frame.
        	mTransformation[i].clearRotation();
        	mTransformation[i].setPosition(0.0f, 0.0f, -1 - z);//페이지 넘김 회전에 따라서 조정된다.
        }

		// The low four bits of the flags pick the axis and direction. 1 and 2 turn about Y in
		// opposite senses, and 3 and 4 do the same about X. Any other value leaves both transforms
		// unrotated.
		switch (mTransitionFlags & 0xf)
		{
		case 1:
	        mTransformation[0].addRotationY(degree);
	        mTransformation[1].addRotationY(degree + 180.0f);
			break;
		case 2:
	        mTransformation[0].addRotationY(-degree);
	        mTransformation[1].addRotationY(-degree + 180.0f);
			break;
		case 3:
	        mTransformation[0].addRotationX(degree);
	        mTransformation[1].addRotationX(degree + 180.0f);
			break;
		case 4:
	        mTransformation[0].addRotationX(-degree);
	        mTransformation[1].addRotationX(-degree + 180.0f);
			break;
		}

        // This uses the same cosine test as render, so the previous picture stays until 90 degrees
        // and the next picture then appears on the back-face transform.
        if (Math.cos(fThetaRad) > 0) {
        	rTexture = rTexturePrev;
        }
        else {
        	rTexture = rTextureNext;
        }
	}

}
