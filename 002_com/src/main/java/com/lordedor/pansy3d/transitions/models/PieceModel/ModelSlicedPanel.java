/*
 * Renders a transition in which one image is cut into strips that slide into place over a
 * background quad showing the other image. startAnimation picks rows or columns from the low four
 * bits of the transition flags and sizes the strips from a 40-pixel cell. It then builds one
 * transform and one texture-coordinate buffer per strip. update moves each strip according to the
 * option bits, and render draws the background followed by every strip with the shared quad mesh.
 * The scale cached by onChangeScale or onResizeView only affects the strip layout built by the
 * next startAnimation.
 */
package com.lordedor.pansy3d.transitions.models.PieceModel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;

import java.nio.FloatBuffer;

public final class ModelSlicedPanel extends TransitionModel {

    protected Shader         rShader             = null;
    protected Mesh           rMesh               = null;
    protected Transformation mTransformationBack = new Transformation();

    /**
     * Bit 1 shrinks strips, bit 2 flips them and bit 4 slides them in update; initialize sets it
     * to 4, so only the slide runs.
     */
    int         mOptionFlags      = 0;

    /**
     * Recomputed in each startAnimation from the screen size divided by STANDARD_CELL; it bounds
     * every loop over mSlice.
     */
    int         mSliceCount;
    int         mSliceType        = 1;  // 0: 가로 슬라이스, 1: 세로 슬라이스
    final int   STANDARD_CELL     = 40; //!< 애니메이션대상이그려질Cell의 기준이될 크기
    boolean mbReversePlay;
    /**
     * Size of one strip in model scale: one axis keeps the full mScaleX or mScaleY, the other
     * takes that value divided by mSliceCount.
     */
    float       mSliceScaleX;
    float       mSliceScaleY;
    float       mfTileAniTime;
    float       mScaleX;
    float       mScaleY;
    int         mScreenWidth;
    int         mScreenHeight;
    /**
     * Location of the per-vertex texture coordinate attribute, rebound before each strip is drawn
     * because all strips share one mesh.
     */
    int         mLocationTexUV;
    Slice[]     mSlice            = null;

    /**
     * 슬라이스 하나의 변환과 텍스처 좌표를 갖는다.
     */
    final class Slice {
        Transformation mTransformTile  = null;
        FloatBuffer    mBufSliceTexUV;
        float          mAniStartRatio; // !< 슬라이스별 애니메이션 시작 구간.
        int            mPosition;      // !< 슬라이스 순번.

        public Slice() {
            mTransformTile = new Transformation();
        }

        /**
         * The caller must already have begun the shader, bound the texture and pointed the UV
         * attribute at this strip's buffer, as the outer render does.
         */
        final void render(Camera camera) {
            rShader.bindTransformation(mTransformTile, camera, null);
            rMesh.render();
        }
    }

    Texture[] textures = new Texture[2];

    @Override
    public final void initialize(int screenWidth, int screenHeight, Resource resource) {
        super.initialize(screenWidth, screenHeight, resource);

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        rShader = resource.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
        rMesh = resource.meshManager.getMesh("solidshape");
        mLocationTexUV = rShader.getAttribLocation("TextureCoord");

        //backTransform
        mTransformationBack.setPosition(0, 0, -1);
        // Only the slide-in behaviour is selected; see update for the meaning of each bit.
        mOptionFlags = 4;
        mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
    }

    @Override
    public final void startAnimation(float totalAnimationTime, int transitionTime, boolean reversePlay,
            OnAnimationEventListener listener) {
        super.startAnimation(totalAnimationTime, transitionTime, reversePlay, listener);
        mbReversePlay = reversePlay;

        //Texture onTurn
        if(!mbReversePlay){
            // Forward play swaps the textures first; render also picks the strip and background
            // textures by mbReversePlay.
            swapTextures();
        }

        // Low four bits: 1 or 2 give rows (type 0), 3 or 4 give columns (type 1); any other value
        // keeps the type from the previous run, or the default 1.
        switch (mTransitionFlags & 0xF) {
            case 1:
            case 2:
                mSliceType = 0;
                break;
            case 3:
            case 4:
                mSliceType = 1;
                break;
        }

        getTextureWidth();
        getTextureHeight();


        if (mSliceType == 1) {
            // Example: a 1080-pixel-wide screen gives 1080 / 40 = 27 columns; the cast truncates,
            // so a width under 40 gives zero strips.
            mSliceCount = (int) (mScreenWidth / (float) (STANDARD_CELL));

            mSliceScaleX = mScaleX / mSliceCount;
            mSliceScaleY = mScaleY;
        }

        if (mSliceType == 0) {
            mSliceCount = (int) (mScreenHeight / (float) (STANDARD_CELL));

            mSliceScaleX = mScaleX;
            mSliceScaleY = mScaleY / mSliceCount;
        }

        // With zero strips no array is built and every loop over mSliceCount runs zero times.
        if (mSliceCount != 0) {
            mSlice = new Slice[mSliceCount];

            for (int nPosition = 0; nPosition < mSliceCount; ++nPosition) {

                Slice aSlice = new Slice();
                aSlice.mPosition = nPosition;
                aSlice.mTransformTile.clearRotation();

                float leftTop, rightBottom, middle, fourth;
                float moveX = 0, moveY = 0;

                leftTop = 0.0f;
                rightBottom = 0.0f;
                middle = 0.0f;
                fourth = 0.0f;

                // For columns, leftTop briefly holds the strip width 2*mScaleX/count, and moveX
                // centres strip n inside [-mScaleX, mScaleX]. With mScaleX 1 and 4 strips the
                // width is 0.5 and strip 0 sits at -0.75. U spans n/count to (n+1)/count and V the
                // full 0 to 1.
                if (mSliceType == 1) {
                    leftTop = 2 * mScaleX / mSliceCount;
                    moveX = leftTop * nPosition - 2 * mScaleX / 2 + leftTop / 2;
                    moveY = 0;

                    middle = nPosition / (float) (mSliceCount);
                    fourth = (nPosition + 1) / (float) (mSliceCount);

                    leftTop = 1.0f;
                    rightBottom = 0.0f;
                }

                // For rows, rightBottom briefly holds the strip height and row n is centred upward
                // from -mScaleY. V spans (count-n-1)/count to (count-n)/count, so row 0, the
                // lowest, takes the V range nearest 1.
                if (mSliceType == 0) {
                    rightBottom = 2 * mScaleY / mSliceCount;
                    moveX = 0;
                    moveY = rightBottom * nPosition - 2 * mScaleY / 2 + rightBottom / 2;

                    middle = 0.0f;
                    fourth = 1.0f;

                    leftTop = (mSliceCount - nPosition) / (float) (mSliceCount);
                    rightBottom = (mSliceCount - nPosition - 1) / (float) (mSliceCount);
                }

                aSlice.mTransformTile.setPosition(moveX, moveY, -1);
                aSlice.mTransformTile.setScale(mSliceScaleX, mSliceScaleY, 1.0f);

                // Six (u, v) pairs for two triangles, (middle,rightBottom) (fourth,rightBottom)
                // (middle,leftTop) then (fourth,rightBottom) (fourth,leftTop) (middle,leftTop);
                // they must line up with the vertices of the shared mesh.
                float fTextures[] = { middle, rightBottom, fourth, rightBottom, middle, leftTop, fourth, rightBottom, fourth,
                        leftTop, middle, leftTop };

                aSlice.mBufSliceTexUV = Mesh.getFloatBuffer(fTextures, 3 * 4);
                mSlice[nPosition] = aSlice;
            }
        }

        if (mSliceType == 1) {
            mSliceScaleX = mScaleX / mSliceCount;
            mSliceScaleY = mScaleY;
        }

        if (mSliceType == 0) {
            mSliceScaleX = mScaleX;
            mSliceScaleY = mScaleY / mSliceCount;
        }

        // Start ratios are staggered as 0.5*i/count, so they run from 0 to just below 0.5.
        mfTileAniTime = 0.5f * totalAnimationTime;
        for (int i = 0; i < mSliceCount; ++i) {
            Slice aSlice = mSlice[i];
            aSlice.mAniStartRatio = 0.5f * (((float) (i)) / mSliceCount);
        }
    }

    @Override
    public final void update(float aniTime) {
        super.update(aniTime);

        // The per-strip progress derived from this ratio is clamped to [0, 1] below.
        float ratio = getAnimationRatio();

        for (int i = 0; i < mSliceCount; ++i) {

            if (mSlice[i] != null) {
                Slice tile = mSlice[i];
                float aniProgress = 0;

                if (mbReversePlay) {
                    aniProgress = (ratio - (1 - tile.mAniStartRatio) * 0.0f) / 1.0f;
                } else {
                    aniProgress = (ratio - tile.mAniStartRatio * 0.0f) / 1.0f;
                }

                if (aniProgress <= 0.0f) {
                    aniProgress = 0.0f;
                }

                if (aniProgress >= 1.0f) {
                    aniProgress = 1.0f;
                }

                // Bit 2 turns a strip about the axis along its length, reaching 180 degrees at
                // full progress; the rotation is cleared first so it does not add up across
                // frames.
                if ((mOptionFlags & 2) != 0) {
                    tile.mTransformTile.clearRotation();
                    if (mSliceType == 1)
                        tile.mTransformTile.addRotationY(180.0f * (aniProgress));
                    if (mSliceType == 0)
                        tile.mTransformTile.addRotationX(180.0f * (aniProgress));
                }

                // Bit 4 slides even positions in from a positive offset and odd ones from a
                // negative offset of 2*scale*(1-progress). With mScaleY 1 and progress 0.25,
                // columns sit at y 1.5 and -1.5, reaching 0 at progress 1. Only the cross axis is
                // set, so the layout position is kept.
                if ((mOptionFlags & 4) != 0) {
                    float g = 1;
                    if (((tile.mPosition % 2)) % 2 == 0)
                        g = 1;
                    else
                        g = -1;
                    if (mSliceType == 1)
                        tile.mTransformTile.setPositionY(g * (1.0f - aniProgress) * 2 * mScaleY);
                    else if (mSliceType == 0)
                        tile.mTransformTile.setPositionX(g * (1.0f - aniProgress) * 2 * mScaleX);
                }

                // Bit 1 shrinks the strip's thin side to zero as progress reaches 1.
                if ((mOptionFlags & 1) != 0) {
                    if (mSliceType == 1)
                        tile.mTransformTile.setScale((1.0f - aniProgress) * mSliceScaleX, mSliceScaleY, 1.0f);
                    else if (mSliceType == 0)
                        tile.mTransformTile.setScale(mSliceScaleX, (1.0f - aniProgress) * mSliceScaleY, 1.0f);
                }
            }
        }
    }

    @Override
    public final void render(Camera camera) {
        if (rShader != null && rMesh != null) {

            rShader.beginRender();
            rShader.bindMesh(rMesh);

            // With depth testing off, draw order alone decides overlap: background first, strips
            // on top. It is re-enabled before endRender.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glUniform1f(mUniformLocationTextureAlpha, 1f);

            // These filters apply to whatever texture is bound to GL_TEXTURE_2D at this point,
            // before bindTexture runs below.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            // Reverse play puts the previous texture on the background and the next one on the
            // strips; forward play does the opposite.
            if (mbReversePlay) {
              textures[0] = rTexturePrev;
              textures[1] = rTextureNext;
            } else {
                textures[0] = rTextureNext;
                textures[1] = rTexturePrev;
            }

            // State 0 draws only the background; states 1 and 2 also draw every strip.
            if (mAnimation.getState() == 0) {

                rShader.bindTexture(textures[0]);
                rShader.bindTransformation(mTransformationBack, camera, null);
                rMesh.render();
            } else if (mAnimation.getState() == 1 || mAnimation.getState() == 2) {

                rShader.bindTexture(textures[0]);
                rShader.bindTransformation(mTransformationBack, camera, null);
                rMesh.render();

                rShader.bindTexture(textures[1]);
                for (int i = 0; i < mSliceCount; ++i) {

                    if (mSlice[i] != null) {
                        Shader.bindAttrib(mLocationTexUV, 2, mSlice[i].mBufSliceTexUV);
                        mSlice[i].render(camera);
                    }
                }
            }

            GLES20.glEnable(GLES20.GL_DEPTH_TEST);

            rShader.endRender();
        }
    }

    @Override
    protected final void onChangeScale() {
        // Only the background is rescaled here; the strips pick up the new scale at the next
        // startAnimation.
        mScaleX = getRalativeScaleX();
        mScaleY = getRalativeScaleY();
        mTransformationBack.setScale(mScaleX, mScaleY, 1f);
    };

    @Override
    public final void onResizeView(float factory) {
        super.onResizeView(factory);
        mScaleX = getRalativeScaleX();
        mScaleY = getRalativeScaleY();
        mTransformationBack.setScale(mScaleX, mScaleY, 1f);
    }

    @Override
    public final void onFinishedAnimation() {

    };
}
