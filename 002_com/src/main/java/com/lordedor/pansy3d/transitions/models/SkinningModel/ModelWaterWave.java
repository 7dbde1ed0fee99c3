/*
 * Drives a one-pass wave transition on a 20x20 mesh, using a shader loaded from the raw resources
 * wave_vs and wave_fs. The previous texture goes to unit 0 and the next to unit 1, and the shader
 * receives the eased Gaussian ratio as AniRatio. startAnimation maps flags 1, 2, 3, 4 to shader
 * Flag values 2, 3, 0, 1. update reapplies the cached scale each frame.
 */
package com.lordedor.pansy3d.transitions.models.SkinningModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.tf.thinkdroid.common.R;

public final class ModelWaterWave extends TransitionModel {
    protected Transformation[] mTransformation = new Transformation[2];

    // shader
    protected Shader rShader = null;

    // Geometry
    protected Mesh rMesh = null;

    /**
     * Shader direction code set by startAnimation. Any flags value outside 1 to 4 gives 0.
     */
    int mFlag;
    int mUniformLocationAniRatio;
    int mUniformLocationSampler;
    int mUniformLocationSampler2;
    int mUniformLocationFlag;

    float mScaleX;
    float mScaleY;

    public ModelWaterWave() {

    }

    @Override
    public void initialize(int surfaceWidth, int surfaceheight, Resource res) {
        super.initialize(surfaceWidth, surfaceheight, res);

        // shader
        rShader = res.shaderManager.getShader(R.raw.wave_vs, R.raw.wave_fs);

        // geometry
        rMesh = res.meshManager.getMesh("densedshape20x20");

        // Both transformations are placed at z -9 and scaled alike, but render binds only index 0.
        for (int i = 0; i < mTransformation.length; ++i) {
            mTransformation[i] = new Transformation();
            mTransformation[i].setPosition(0.0f, 0.0f, -9.0f);
        }

        // get uniform variable location
        mUniformLocationAniRatio = rShader.getUniformLocation("AniRatio");
        mUniformLocationSampler = rShader.getUniformLocation("Sampler");
        mUniformLocationSampler2 = rShader.getUniformLocation("Sampler2");
        mUniformLocationFlag = rShader.getUniformLocation("Flag");
    }

    protected void onChangeScale()  {
        // Relative scale 1 gives 10 * 1 / 2 = 5 units on that axis.
        mScaleX = 10 * getRalativeScaleX() / 2;
        mScaleY = 10 * getRalativeScaleY() / 2;
        for (int i = 0; i < 2; ++i)
            mTransformation[i].setScale(mScaleX, mScaleY, 1.0f);
    }


    public void onFinishedAnimation() {
        swapTextures();
        mAnimation.setBegin();
    }

    /**
     * Recomputes the scale after the base class has handled the new ratio, as onChangeScale does.
     */
    public void onResizeView( float radio ) {
        super.onResizeView(radio);
        mScaleX = 10 * getRalativeScaleX() / 2;
        mScaleY = 10 * getRalativeScaleY() / 2;
        for (int i = 0; i < 2; ++i)
            mTransformation[i].setScale(mScaleX, mScaleY, 1.0f);
    }


    public void render(Camera cam) {

        // Nothing is drawn until initialize has obtained the shader and mesh.
        if (rShader == null || rMesh == null)
            return;
        rShader.beginRender();
        // bind geometry
        rShader.bindMesh(rMesh);

        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // The shader receives the eased Gaussian ratio rather than the linear one.
        float ratio = mAnimation.getGaussianRatio();

        GLES20.glUniform1f(mUniformLocationAniRatio, ratio);
        GLES20.glUniform1i(mUniformLocationFlag, mFlag);

        // bind mTransformation
        rShader.bindTransformation(mTransformation[0], cam, null);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glFrontFace(GLES20.GL_CW);
        /* bind texture */
        rShader.bindTexture(rTexturePrev, 0);
        rShader.bindTexture(rTextureNext, 1);
        // The previous texture is on unit 0 and the next on unit 1, and Sampler2 is pointed at
        // unit 1 so both can be sampled in one draw.
        GLES20.glUniform1i(mUniformLocationSampler2, 1);

        rMesh.render();
        rShader.endRender();
    }

    /**
     * The mapping is rotated from the twist model. Example: flags 1 give mFlag 2 and flags 3 give
     * 0. Values with extra bits set, such as 0x1000001, match nothing and give 0.
     */
    public void startAnimation(float timeSec, int flags, boolean reverse, OnAnimationEventListener l) {
        mFlag = 0;

        if (flags == 1) {
            mFlag = 2;
        } else if (flags == 2) {
            mFlag = 3;
        } else if (flags == 3) {
            mFlag = 0;
        } else if (flags == 4) {
            mFlag = 1;
        }

        super.startAnimation(timeSec, flags, reverse, l);
    }

    @Override
    public void update(float timeSec) {
        // Reapplies the cached mScaleX/mScaleY every frame, after the base update.
        super.update(timeSec);
        for (int i = 0; i < 2; ++i) {
            mTransformation[i].setScale(mScaleX, mScaleY, 1.0f);
        }
        int flags = mTransitionFlags;
    }
}
