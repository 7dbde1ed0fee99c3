/*
 * Drives a wipe transition with two draws of one quad at z -1. The basic shader first draws the
 * previous texture as a plain base. The wipe shader then draws over it with alpha blending, with
 * the next texture on unit 0 and the previous on unit 1. startAnimation takes the wipe direction
 * from the low nibble of the flags, and render passes it and the eased Gaussian ratio as uniforms.
 */
package com.lordedor.pansy3d.transitions.models.SkinningModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;

public final class ModelWipeout extends TransitionModel {
    /**
     * A single transformation shared by both passes, so the base and the wipe cover exactly the
     * same area.
     */
    protected Transformation mTransformation;

    // shader
    protected Shader rShader = null;
    protected Shader rShaderBack = null;

    // texture
    protected Texture rTexture = null;

    // Geometry
    protected Mesh rMesh = null;
    float fSpeed = 1.0f;
    /**
     * Direction code 0 to 3. startAnimation does not reset it, so a nibble outside 1 to 4 keeps
     * the previous direction.
     */
    int mFlag;
    int mUniformLocationAniRatio;
    int mUniformLocationSampler;
    int mUniformLocationSampler2;
    int mUniformLocationFlag;
    float mScaleX;
    float mScaleY;

    public ModelWipeout() {
    }

    @Override
    public void initialize(int surfaceWidth, int surfaceheight, Resource res) {
        super.initialize(surfaceWidth, surfaceheight, res);


        // shader
        rShader = res.shaderManager.getShader(Shader.VS_WIPEOUT, Shader.FS_WIPEOUT);
        rShaderBack = res.shaderManager.getShader(Shader.VS_BASIC, Shader.FS_BASIC);
        // geometry

        rMesh = res.meshManager.getMesh("quadshape");

        mTransformation = new Transformation();
        mTransformation.setPosition(0.0f, 0.0f, -1.0f);

        // get uniform variable location
        mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
        mUniformLocationFlag = rShader.getUniformLocation("Flag");
        mUniformLocationAniRatio = rShader.getUniformLocation("AniRatio");
        mUniformLocationSampler = rShader.getUniformLocation("Sampler");
        mUniformLocationSampler2 = rShader.getUniformLocation("Sampler2");
    }

    protected void onChangeScale() {
        // 2 * s / 2 equals the relative scale itself, so 0.8 gives 0.8 for the quad.
        mScaleX = 2 * getRalativeScaleX() / 2;
        mScaleY = 2 * getRalativeScaleY() / 2;
        mTransformation.setScale(mScaleX, mScaleY, 1.0f);
    }

    public void onFinishedAnimation() {
        swapTextures();
        mAnimation.setBegin();
    }

    /**
     * Recomputes the scale after the base class has handled the new ratio, matching onChangeScale.
     */
    public void onResizeView(float radio) {
        super.onResizeView(radio);
        mScaleX = 2 * getRalativeScaleX() / 2;
        mScaleY = 2 * getRalativeScaleY() / 2;
        mTransformation.setScale(mScaleX, mScaleY, 1.0f);
    }

    public void render(Camera cam) {

        // All three resources from initialize are needed, because both passes use the mesh.
        if( rShaderBack == null ||  rShader == null || rMesh == null ) {
            return ;
        }

        // With the depth test off, the second pass over the same quad at the same depth is never
        // rejected.
        GLES20.glDisable( GLES20.GL_DEPTH_TEST );

        // Base pass: the previous image is drawn unblended underneath the wipe.
        rShaderBack.beginRender();
        // bind geometry
        rShaderBack.bindMesh( rMesh );
        rShaderBack.bindTexture(rTexturePrev );
        rShaderBack.bindTransformation(mTransformation, cam, null);

        rMesh.render();

        rShaderBack.endRender();

        rShader.beginRender();

        // bind geometry
        rShader.bindMesh(rMesh);

        GLES20.glEnable(GLES20.GL_CULL_FACE);

        float ratio = mAnimation.getGaussianRatio();

        // bind uniforms
        GLES20.glUniform1f(mUniformLocationAniRatio, ratio);
        GLES20.glUniform1i(mUniformLocationFlag, mFlag);

        // bind mTransformation
        rShader.bindTransformation(mTransformation, cam, null);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glFrontFace( GLES20.GL_CW );


        /* bind texture */
        rShader.bindTexture(rTexturePrev, 1);
        // The units are reversed from the twist and wave models: next on unit 0, previous on unit
        // 1, with Sampler2 then pointed at unit 1.
        rShader.bindTexture(rTextureNext, 0);

        GLES20.glUniform1i(mUniformLocationSampler2, 1);

        // Blending lets transparent output from the wipe pass show the base pass drawn beneath it.
        GLES20.glEnable( GLES20.GL_BLEND );
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
        rMesh.render();
        GLES20.glDisable( GLES20.GL_BLEND );

        rShader.endRender();
    }

    /**
     * Only the low nibble is read. Example: flags 0x1000002 give direction 2 and mFlag 1. The full
     * flags still go to the base class.
     */
    public void startAnimation(float timeSec, int flags, boolean reverse, OnAnimationEventListener l) {
        int direction = flags & 0x0000000f;

        if (direction == 1) {
            mFlag = 0;
        } else if (direction == 2) {
            mFlag = 1;
        } else if (direction == 3) {
            mFlag = 2;
        } else if (direction == 4) {
            mFlag = 3;
        }

        super.startAnimation(timeSec, flags, reverse, l);
    }

    @Override
    public void update(float timeSec) {
        // Reapplies the cached scale every frame, after the base update.
        super.update(timeSec);
        mTransformation.setScale(mScaleX, mScaleY, 1.0f);

        int flags = mTransitionFlags;
    }
}
