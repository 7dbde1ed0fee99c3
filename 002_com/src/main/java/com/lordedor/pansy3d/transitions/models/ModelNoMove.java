/*
 * Draws a transition as one still quad that changes picture instead of moving. initialize takes
 * the basic shader, the "solidshape" mesh and a transform placed at z = -1. The scale hooks and
 * update set that transform's scale from the relative scale. Each render chooses the previous or
 * next texture from the animation direction and state. render returns early until initialize has
 * set the shader and mesh.
 */
package com.lordedor.pansy3d.transitions.models;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;

public final class ModelNoMove extends TransitionModel {
    protected Shader rShader = null;
    protected Mesh rMesh = null;

	/**
	 * Refilled on every render: slot 0 is the picture shown first in the current direction and
	 * slot 1 the picture shown after the switch.
	 */
	Texture[] textures = new Texture[2];
    protected Transformation mTransformation;
    
    float mScaleX;	//rendering scale x
    float mScaleY;	//rendering scale y

	public final void initialize(int widthPixels, int heightPixels, Resource resource) {
		super.initialize(widthPixels, heightPixels, resource);
        
        rShader = resource.shaderManager.getShader(Shader.VS_BASIC, Shader.FS_BASIC);
        rMesh = resource.meshManager.getMesh("solidshape");

        // 2D면에 투영되는 Mesh이므로 center를 0,0으로 두고 x,y축과 z축을 고려.
    	mTransformation = new Transformation();
		mTransformation.setPosition(0f, 0f, -1);
        
        mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
	}

	protected final void onChangeScale() {
		// 2 * s / 2f equals s, so the quad takes the relative scale unchanged; for example, 0.5
		// stays 0.5.
		mScaleX = 2 * getRalativeScaleX() / 2f;
		mScaleY = 2 * getRalativeScaleY() / 2f;

        //mTransformation의 scale초기화 -> 확대또는 축소를 지원
        mTransformation.setScale(mScaleX, mScaleY, 1);
	}

	public final void onFinishedAnimation() { }

	public final void onResizeView(float ratio) {
		super.onResizeView(ratio);
		
		mScaleX = 2 * getRalativeScaleX() / 2f;
		mScaleY = 2 * getRalativeScaleY() / 2f;
		
        //mTransformation의 scale초기화 -> 확대또는 축소를 지원
        mTransformation.setScale(mScaleX, mScaleY, 1);
	}

	public final void render(Camera camera) {
        if (rShader == null || rMesh == null)
            return;

        rShader.beginRender();
        rShader.bindMesh(rMesh);
        
        //현재 상태에 따라 그려야하는 애니메이션의 종류가 달라진다.
        if(mAnimation.isReverse()) {
            textures[0] = rTextureNext;
            textures[1] = rTexturePrev;
            
			if(mAnimation.getState() == 2 ||
			mAnimation.getState() == 1)
	            rShader.bindTexture(textures[0]);
			else if(mAnimation.getState() == 0)
	            rShader.bindTexture(textures[1]);
        }
        else {
            textures[0] = rTexturePrev;
            textures[1] = rTextureNext;
            
			if(mAnimation.getState() == 0 ||
			mAnimation.getState() == 1)
	            rShader.bindTexture(textures[0]);
			else if(mAnimation.getState() == 2)
	            rShader.bindTexture(textures[1]);
        }
        
        rShader.bindTransformation(mTransformation, camera, null);

        // render grounds
        GLES20.glEnable(GLES20.GL_CULL_FACE);
		// Faces wound clockwise count as front faces while culling is on. Depth testing is turned
		// off so the quad draws regardless of depth, then turned back on after the draw for
		// whatever renders next.
		GLES20.glFrontFace(GLES20.GL_CW);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        
        // These filter settings act on the texture currently bound to GL_TEXTURE_2D, so they must
        // come after the texture is bound.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        rMesh.render();

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        
        rShader.endRender();
	}

	public final void update(float elapsedTime) {
		// The stored scale is set again after the base update, which keeps the transform at
		// mScaleX and mScaleY every frame.
		super.update(elapsedTime);

        //mTransformation의 scale초기화 -> 확대또는 축소를 지원
        mTransformation.setScale(mScaleX, mScaleY, 1);
	}
}
