/*
 * Abstract base for transitions that draw two quads, the previous and the next picture, each
 * through its own Transformation. It uses the transition shader and the "solidshape" mesh.
 * initialize creates both transforms without setting a position, and this class never moves them.
 * render draws the previous picture with transform 0, then the next picture with transform 1, at
 * full alpha.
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

public abstract class ModelPairPanel extends TransitionModel {

	protected Shader rShader = null;
	protected Mesh rMesh = null;

	/**
	 * Index i is paired with texture i in render: 0 is the previous picture and 1 the next.
	 */
	protected Transformation[] mTransformations;// 페이지 당 트랜스포메이션이 필요하다.
	
	public void initialize(int widthPixels, int heightPixels, Resource resource) {
		super.initialize(widthPixels, heightPixels, resource);
        
        rShader = resource.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
        rMesh = resource.meshManager.getMesh("solidshape");
        
        mTransformations = new Transformation[2];//기본2장 다중트랜스포메이션 생성.
        for(int i=0;i< mTransformations.length;++i)
        	mTransformations[i] = new Transformation();
        
        mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
	}

	public void render(Camera camera) {
		if (rShader == null || rMesh == null)
            return;

        rShader.beginRender();
        rShader.bindMesh(rMesh);
        
        // Alpha is fixed at 1 on every render, so both panels are drawn opaque.
        GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);
        
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // A fresh two-slot array is built each frame. Its order sets the draw order: previous
        // first, then next.
        Texture[] mTextures = new Texture[2];
    	mTextures[0] = rTexturePrev;
    	mTextures[1] = rTextureNext;
    	
		for(int i=0;i< mTextures.length;++i)
		{
			// Each panel needs its own texture, transform and draw call because both share the
			// same mesh.
			rShader.bindTexture(mTextures[i]);//페이지 순서에 따라 바꾼다.
            rShader.bindTransformation(mTransformations[i], camera, null);
            rMesh.render();
		}
            

        rShader.endRender();
		
	}
	
	
	public void update(float elapsedTime) {
		super.update(elapsedTime);
		
	}
}
