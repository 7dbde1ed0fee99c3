/*
 * Drives a page-rolling transition over a dense 30x30 mesh. Each frame has three draws. First the
 * next texture is drawn with the basic shader on a farther, larger background quad. Then the
 * previous texture is drawn twice with the rolling shader, once with clockwise and once with
 * counter-clockwise front faces, so that both windings of the mesh appear while culling is on.
 * startAnimation decodes the flags into mType and a base angle mRotation, and it must run before
 * update reads them. update rebuilds mMatRotation, mirrors the angle into the page transformation,
 * and has CalcActualWidth derive mAcualWidth. render then uploads these values as shader uniforms.
 */
package com.lordedor.pansy3d.transitions.models.SkinningModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.scene.Camera;

public final class ModelRollingPaperPanel extends TransitionModel {
    /**
     * Index 0 is the moving page at z -9 with an explicit rotation, scale and translation stack.
     * Index 1 is the background at z -14, scaled by 15 relative units instead of 10.
     */
    protected Transformation[] mTransformation = new Transformation[2];

    // shader
    protected Shader rShader = null;
    /**
     * Used only for the background pass that shows the next texture.
     */
    protected Shader rShaderBack = null;

    // Geometry
    protected Mesh rMesh = null;

    // Uniform variable location
    int mUniformLocationRotMatrix;
    int mUniformLocationAniRatio;
    int mUniformLocationSampler;
    int mUniformLocationFlag;
    int mUniformLocationBackFace;
    int mUniformLocationActualWidth;
    int mUniformLocationUseColor;

    /**
     * Restarts from identity in every update, which pushes an aspect scale and then a Z rotation.
     * It is uploaded as RotMatrix and also read by CalcActualWidth.
     */
    CsMatrix mMatRotation = new CsMatrix();
    /**
     * 0 for fixed-angle mode (flag bit 0x1000000) and 1 for curling mode (flag bit 0x2000000). It
     * is sent to the shader as Flag.
     */
    int mType;
    /**
     * Base angle chosen in startAnimation from the low nibble of the flags. A nibble that matches
     * no case leaves the previous value.
     */
    float mRotation = 0.0f;
    float mScaleX;
    float mScaleY;
    /**
     * Written only by CalcActualWidth, after each update, and uploaded as ActualWidth in render.
     */
    float mAcualWidth;
    private boolean mViewingNearest;
    private boolean mUseBackFaceWhite;

    /**
     * Replaces the ratio-driven curl angle when mAutoCurl is false. It is only read in mode 1.
     */
    float mAddRotation;
    boolean mAutoCurl = true;

    CalcActualWidth mCalcActualWidth = new CalcActualWidth();

    public ModelRollingPaperPanel() {
    }

    @Override
    public void initialize(int surfaceWidth, int surfaceheight, Resource res) {
        super.initialize(surfaceWidth, surfaceheight, res);
        // shader
        rShader = res.shaderManager.getShader(Shader.VS_ROLLING, Shader.FS_ROLLING);
        rShaderBack = res.shaderManager.getShader(Shader.VS_BASIC, Shader.FS_BASIC);

        // geometry
        rMesh = res.meshManager.getMesh("densedshape30x30");

        for (int i = 0; i < mTransformation.length; ++i) {
            mTransformation[i] = new Transformation();
        }

        // set default mTransformation
        mTransformation[0].setPosition(0.0f, 0.0f, -9.0f);
        mTransformation[1].setPosition(0.0f, 0.0f, -14.0f);

        // Clearing and then pushing rotation, scale and translation fixes the order in which the
        // page's Z rotation from update is combined with its scale and position.
        mTransformation[0].matrixStackClear();
        mTransformation[0].matrixStackPushRotation();
        mTransformation[0].matrixStackPushScale();
        mTransformation[0].matrixStackPushTranslation();

        // get uniform variable location
        mUniformLocationAniRatio = rShader.getUniformLocation("AniRatio");
        mUniformLocationSampler = rShader.getUniformLocation("Sampler");
        mUniformLocationFlag = rShader.getUniformLocation("Flag");
        mUniformLocationBackFace = rShader.getUniformLocation("BackFace");
        mUniformLocationRotMatrix = rShader.getUniformLocation("RotMatrix");
        mUniformLocationActualWidth = rShader.getUniformLocation("ActualWidth");
        mUniformLocationUseColor = rShader.getUniformLocation("UseColor");
    }

    protected void onChangeScale() {
        // Relative scale 1 gives 10 * 1 / 2 = 5 units. The page uses mScaleX on both axes; its
        // height is corrected later by the mScaleY/mScaleX factor pushed into mMatRotation.
        mScaleX = 10 * getRalativeScaleX() / 2;
        mScaleY = 10 * getRalativeScaleY() / 2;
        mTransformation[0].setScale(mScaleX, mScaleX, 1.0f);
        float scaleX2 = 15 * getRalativeScaleX() / 2;
        float scaleY2 = 15 * getRalativeScaleY() / 2;
        mTransformation[1].setScale(scaleX2, scaleY2, 1.0f);
    }

    /**
     * Swaps the two textures and rewinds the animation to its beginning once a run completes.
     */
    public void onFinishedAnimation() {
        swapTextures();
        mAnimation.setBegin();
    }

    /**
     * Repeats the scale computation of onChangeScale after the base class has handled the new
     * ratio.
     */
    public void onResizeView(float radio) {
        super.onResizeView(radio);
        mScaleX = 10 * getRalativeScaleX() / 2;
        mScaleY = 10 * getRalativeScaleY() / 2;
        mTransformation[0].setScale(mScaleX, mScaleX, 1.0f);
        float scaleX2 = 15 * getRalativeScaleX() / 2;
        float scaleY2 = 15 * getRalativeScaleY() / 2;
        mTransformation[1].setScale(scaleX2, scaleY2, 1.0f);
    }

    public void render(Camera cam) {

        // Nothing is drawn until initialize has obtained the shader and mesh.
        if (rShader == null || rMesh == null) {
            return;
        }

        // Culling is on for every pass, and the depth test keeps the page at z -9 in front of the
        // background at z -14.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // gl enable
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // START render background (next texture)
        rShaderBack.beginRender();

        // Background pass: the next texture is drawn on the larger quad at index 1, before the
        // page.
        rShaderBack.bindTransformation(mTransformation[1], cam, null);
        rShaderBack.bindMesh(rMesh);
        rShaderBack.bindTexture(rTextureNext, 0);

        GLES20.glUniform1i( mUniformLocationUseColor, rTextureNext == null ? 1:0 );

        // Texture filter parameters belong to the currently bound texture object, so nearest
        // filtering is set again below after the previous texture is bound.
        if (mViewingNearest) {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        }

        rMesh.render();
        rShaderBack.endRender();
        // END render background

        rShader.beginRender();
        // bind geometry
        rShader.bindMesh(rMesh);

        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // Ratio, mode, width and matrix are uploaded once here and shared by both page passes
        // below.
        float ratio = mAnimation.getRatio();

        GLES20.glUniform1f(mUniformLocationAniRatio, ratio);
        GLES20.glUniform1i(mUniformLocationFlag, mType);
        GLES20.glUniform1f( mUniformLocationActualWidth, mAcualWidth );
        GLES20.glUniformMatrix4fv( mUniformLocationRotMatrix, 1, false, mMatRotation.mat, 0 );

        // bind mTransformation
        rShader.bindTransformation(mTransformation[0], cam, null);

        // START CW render page
        GLES20.glFrontFace(GLES20.GL_CW);

        // Clockwise pass: with culling on, this draws the triangles wound opposite to the default,
        // showing the previous texture with alpha blending.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		/* bind prev texture */
        GLES20.glUniform1i( mUniformLocationBackFace, rTexturePrev == null ? 1:0 );
        // BackFace is 1 when there is no previous texture. UseColor is set to 0 here because the
        // background pass may have set it to 1.
        GLES20.glUniform1i( mUniformLocationUseColor, 0);
        rShader.bindTexture(rTexturePrev, 0);

        if (mViewingNearest) {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        }

        rMesh.render();

        GLES20.glDisable(GLES20.GL_BLEND);
        // END CW render page

        // START CCW render page

        GLES20.glFrontFace(GLES20.GL_CCW); // default

        // Counter-clockwise pass over the same mesh, with the same texture and uniforms, draws the
        // other winding. When mUseBackFaceWhite is set, this pass sets UseColor to 1 and is
        // blended.
        if (mUseBackFaceWhite) {
            GLES20.glUniform1i( mUniformLocationUseColor, 1 );

            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        rMesh.render();

        if (mUseBackFaceWhite) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // END CCW render page

        rShader.endRender();

        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    /**
     * Example: flags 0x1000003 give mode 0 with angle 90, and 0x2000004 give mode 1 with angle
     * -90. Mode 1 handles only nibbles 1 to 4. When neither high bit is set, mType stays 0 and
     * mRotation is unchanged. The unchanged flags go to the base class last.
     */
    public void startAnimation(float timeSec, int flags, boolean reverse, OnAnimationEventListener l) {
        mType = 0;

        if ((flags & 0x1000000) == 0x1000000) {
            mType = 0;

            switch( flags & 0xf ) {
                case 0x0001:
                    mRotation = 0;
                    break;

                case 0x0002:
                    mRotation = 180;
                    break;

                case 0x0003:
                    mRotation = 90;
                    break;

                case 0x0004:
                    mRotation = -90;
                    break;

                case 0x0005:
                    mRotation = 45;
                    break;

                case 0x0006:
                    mRotation = -45;
                    break;

                case 0x0007:
                    mRotation = 135;
                    break;

                case 0x0008:
                    mRotation = 225;
                    break;
            }
        } else if ((flags & 0x2000000) == 0x2000000) {
            mType = 1;

            switch( flags & 0xf ) {
                case 0x0001:
                    mRotation = 0;
                    break;

                case 0x0002:
                    mRotation = 180;
                    break;

                case 0x0003:
                    mRotation = 90;
                    break;

                case 0x0004:
                    mRotation = -90;
                    break;
            }
        }

        super.startAnimation(timeSec, flags, reverse, l);
    }

    @Override
    public void update(float timeSec) {
        super.update(timeSec);

        float ratio = mAnimation.getRatio();
        // Starting from identity in every frame stops angles from accumulating across frames.
        mMatRotation.identity();

        // matrix calculate
        if (mType == 1) {
            float rotate = 0;

            // The curl angle falls linearly to 0 as the ratio reaches 1. Example: direction 1 at
            // ratio 0.25 gives 0.75 * 45 = 33.75. The matrix then turns by mRotation + 33.75, and
            // the page transformation turns by the negative of that.
            if (mAutoCurl) {
                switch(mTransitionFlags & 0xf) {
                    case 1:
                        rotate = (1f - ratio) * 45f;
                        break;

                    case 2:
                        rotate = (1f - ratio) * -45f;
                        break;

                    case 3:
                        rotate = (1f - ratio) * -45f;
                        break;

                    case 4:
                        rotate = (1f - ratio) * 45f;
                        break;

                }
            }
            else {
                rotate = mAddRotation;
            }

            // scale
            mMatRotation.pushScale(1.0f, mScaleY/mScaleX, 1.0f);

            mMatRotation.pushRotate(mRotation + rotate, 0, 0, 1);

            // The transformation gets the negated angle, so the mesh turns opposite to the matrix
            // sent to the shader.
            mTransformation[0].clearRotation();
            mTransformation[0].addRotationZ(-rotate - mRotation);
        }
        else if (mType == 0) {
            // scale
            mMatRotation.pushScale(1.0f, mScaleY/mScaleX, 1.0f);

            mMatRotation.pushRotate(mRotation, 0, 0, 1);

            mTransformation[0].clearRotation();
            mTransformation[0].addRotationZ(-mRotation);
        }

        int flags = mTransitionFlags;
        // Runs after this frame's matrix is final, so render uploads a width that matches it.
        mCalcActualWidth.calc();
    }

    /**
     * The diagonals (1,1) and (1,-1) have w = 0, so only the scale and rotation of mMatRotation
     * affect them. calc doubles the larger absolute x of the two results. With an identity matrix
     * both x values are 1, so the width is 2.
     */
    final class CalcActualWidth {
        float [] _vecBottom = new float[] { 1,1,0,0 };
        float [] _vecUp = new float[] { 1,-1,0,0 };
        float []_vecCalced1 = new float[4];
        float []_vecCalced2 = new float[4];

        void calc() {
            // calc width
            CsMatrix.multiply( _vecCalced1, mMatRotation, _vecBottom );
            CsMatrix.multiply( _vecCalced2, mMatRotation, _vecUp );

            mAcualWidth = Math.max(Math.abs(_vecCalced1[0]), Math.abs(_vecCalced2[0]))*2.0f;
        }
    }
}
