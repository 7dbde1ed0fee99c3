/*
 * Renders a transition in which a grid of tiles showing the next texture grows or pops in over a
 * background quad showing the previous one. createTiles splits the texture size into 120-pixel
 * cells and builds a transform and a texture-coordinate buffer per tile. It runs when the scale
 * changes or the view is resized, and startAnimation, update and render only walk the grid it last
 * built. startAnimation reads mode bits from transitionTime and the low four bits of the
 * transition flags to give each tile a start ratio. update turns the shared animation ratio into a
 * per-tile scale while the state is 1, and render draws the background then the tiles.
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

import java.lang.reflect.Array;
import java.nio.FloatBuffer;
import java.util.Random;

public final class ModelTiledPanel extends TransitionModel {

    protected Shader         rShader             = null;
    protected Mesh           rMesh               = null;
    protected Transformation mTransformationBack = new Transformation();

    int             mHeightCount;
    int             mWidthCount;
    /**
     * Edge length in texture pixels of one cell; a 1080 by 1920 texture gives 9 columns and 16
     * rows.
     */
    final int       STANDARD_CELL   = 120;
    boolean         mbReversePlay;
    float           mTileScaleX;
    float           mTileScaleY;
    /**
     * Fraction of the whole animation that each tile spends changing: 0.2 in grow mode, 0.5 in pop
     * mode.
     */
    float           ANITIME_RATIO;
    /**
     * 1 selects the grow effect and 16 the pop effect; startAnimation sets it from transitionTime.
     */
    int             mOptionFlags = 0;
    float           mScaleX, mScaleY;
    int             mScreenWidth;
    int             mScreenHeight;

    Tile[][]        mTile = null;
    int             mLocationTexUV;

    /**
     * Seeded from the clock, so pop mode's random start ratios differ between runs.
     */
    Random          Rnd             = new Random(System.currentTimeMillis());

    /**
     * 타일 하나의 변환과 텍스처 좌표를 갖는다.
     */
    final class Tile {
        Transformation mTransformTile  = null;
        FloatBuffer    mBufTileTexUV;
        float          mAniStartRatio; // !< 타일별 애니메이션 시작 구간.

        public Tile() {
            mTransformTile = new Transformation();
        }

        /**
         * The caller must already have bound the shader, texture and this tile's UV buffer, as the
         * outer render does.
         */
        final void render(Camera camera) {
            rShader.bindTransformation(mTransformTile, camera, null);
            rMesh.render();
        }
    }
    
    Texture[] textures = new Texture[2];

    /**
     * A zero width or height returns early and leaves the previous grid and counts untouched.
     */
    private void createTiles(float texWidth, float texHeight) {
        if (texWidth == 0 || texHeight == 0) {
            return;
        }

        // !1.makingTile
        mWidthCount = (int) (texWidth / (float) (STANDARD_CELL));
        // Integer truncation means a size under 120 gives a zero count on that axis.
        mHeightCount = (int) (texHeight / (float) (STANDARD_CELL));
        mTileScaleX = mScaleX / mWidthCount;
        mTileScaleY = mScaleY / mHeightCount;

        int[] lengthofArray = { mHeightCount, mWidthCount };
        // Creates a [mHeightCount][mWidthCount] array, with rows indexed by h and columns by w.
        mTile = (Tile[][]) Array.newInstance(Tile.class, lengthofArray);

        for (int h = 0; h < mHeightCount; ++h)
            for (int w = 0; w < mWidthCount; ++w) {

                Tile aTile = new Tile();
                aTile.mTransformTile.clearRotation();

                float gridX = 2 * mScaleX / mWidthCount;
                float gridY = 2 * mScaleY / mHeightCount;
                aTile.mTransformTile.setScale(mTileScaleX, mTileScaleY, 1.0f);
                // Centres tile (h, w) in its cell across [-mScaleX, mScaleX] by [-mScaleY,
                // mScaleY]. With mScaleX 1 and 4 columns a cell is 0.5 wide and column 0 sits at x
                // -0.75; y rises with h.
                aTile.mTransformTile.setPosition((gridX * w) - (2 * mScaleX / 2) + (gridX / 2), (gridY * h) - (2 * mScaleY / 2) + (gridY / 2), -1);
                // U spans w/W to (w+1)/W and V spans (H-h-1)/H to (H-h)/H, so the lowest row takes
                // the V range nearest 1. The six pairs form two triangles matching the shared
                // mesh.
                float fTextures[] = { w / (float) (mWidthCount), (mHeightCount - h - 1) / (float) (mHeightCount), (w + 1) / (float) (mWidthCount),
                        (mHeightCount - h - 1) / (float) (mHeightCount), w / (float) (mWidthCount), (mHeightCount - h) / (float) (mHeightCount),
                        (w + 1) / (float) (mWidthCount), (mHeightCount - h - 1) / (float) (mHeightCount), (w + 1) / (float) (mWidthCount),
                        (mHeightCount - h) / (float) (mHeightCount), w / (float) (mWidthCount), (mHeightCount - h) / (float) (mHeightCount) };

                aTile.mBufTileTexUV = Mesh.getFloatBuffer(fTextures, 3 * 4);
                mTile[h][w] = aTile;
            }
    }

    @Override
    public final void initialize(int screenWidth, int screenHeight, Resource resource) {
        super.initialize(screenWidth, screenHeight, resource);

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        rShader = resource.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
        rMesh = resource.meshManager.getMesh("solidshape");
        mLocationTexUV = rShader.getAttribLocation("TextureCoord");

        // backTransform
        mTransformationBack.setPosition(0, 0, -1);
        // Uses whatever scale is cached so far; onChangeScale and onResizeView reset it to the
        // current relative scale.
        mTransformationBack.setScale(mScaleX, mScaleY, 1f);
        mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
    }

    @Override
    public final void startAnimation(float totalAnimationTime, int transitionTime, boolean reversePlay,
            OnAnimationEventListener listener) {
        
        // Bit 0x4000 picks grow mode and wins over 0x8000, which picks pop mode. With neither bit
        // set, the mode and ANITIME_RATIO from the previous call stay.
        if ((transitionTime & 0x4000) == 0x4000) {
            mOptionFlags = 1;
        } else if ((transitionTime & 0x8000) == 0x8000) {
            mOptionFlags = 0x10;
        }

        if (mOptionFlags == 16)
            ANITIME_RATIO = (float) (0.5);
        else if (mOptionFlags == 1)
            ANITIME_RATIO = (float) (0.2);

        super.startAnimation(totalAnimationTime, transitionTime, reversePlay, listener);
        mbReversePlay = reversePlay;

        // init
        mTileScaleX = mScaleX / mWidthCount;
        mTileScaleY = mScaleY / mHeightCount;

        for (int h = 0; h < mHeightCount; ++h)
            for (int w = 0; w < mWidthCount; ++w) {
                Tile tile = mTile[h][w];

                // In forward play a tile begins at ratio (1 - ANITIME_RATIO) * start and finishes
                // ANITIME_RATIO later, so any start in [0, 1] finishes by ratio 1. With 0.2 and a
                // start of 0.5, the tile grows between 0.4 and 0.6.
                if (mOptionFlags == 1) {

                    // 1 or 2 order tiles by column, left first; 3 or 4 use (H-h)/H, so the highest
                    // row starts first. 5 to 8 sweep diagonally using w+h or w-h+H over W+H. Any
                    // other value leaves a tile's start at 0, or at its value from an earlier run.
                    switch (mTransitionFlags & 0xF) {
                        case 1:
                        case 2:
                            tile.mAniStartRatio = (float) (w) / mWidthCount;
                            break;
                        case 3:
                        case 4:
                            tile.mAniStartRatio = (float) (mHeightCount - h) / mHeightCount;
                            break;

                        case 5:
                            tile.mAniStartRatio = 1.0f - (w - h + (mHeightCount)) / (float) (mWidthCount + mHeightCount);
                            break;

                        case 6:
                            tile.mAniStartRatio = 1.0f - (w + h) / (float) (mWidthCount + mHeightCount);
                            break;

                        case 7:
                            tile.mAniStartRatio = (w + h) / (float) (mWidthCount + mHeightCount);
                            break;

                        case 8:
                            tile.mAniStartRatio = (w - h + (mHeightCount)) / (float) (mWidthCount + mHeightCount);
                            break;
                    }

                    // 2. reversePlay ~
                    if (mbReversePlay) {
                        // Mirrors each start value in reverse play; update then measures reverse
                        // progress against 1 - start.
                        tile.mAniStartRatio = 1.0f - tile.mAniStartRatio;
                    }
                }

                // For 1 to 4, half the start comes from the column or row and half from
                // Rnd.nextFloat(), giving a jittered sweep that the clamps keep in [0, 1]. Cases 5
                // to 8 reuse the grow-mode diagonal formulas with 5 and 7 swapped and 6 and 8
                // swapped.
                if ((mOptionFlags == 16)) {
                    switch (mTransitionFlags & 0xF) {
                        case 1:
                        case 2:
                            tile.mAniStartRatio = (float) (w) / mWidthCount * 0.5f + Rnd.nextFloat() * 0.5f;
                            if (tile.mAniStartRatio < 0)
                                tile.mAniStartRatio = 0;
                            if (tile.mAniStartRatio > 1)
                                tile.mAniStartRatio = 1;
                            break;

                        case 3:
                        case 4:
                            tile.mAniStartRatio = (float) (mHeightCount - h) / mHeightCount * 0.5f + Rnd.nextFloat() * 0.5f;
                            if (tile.mAniStartRatio < 0)
                                tile.mAniStartRatio = 0;
                            if (tile.mAniStartRatio > 1)
                                tile.mAniStartRatio = 1;
                            break;
                        case 5:
                            tile.mAniStartRatio = (w + h) / (float) (mWidthCount + mHeightCount);
                            break;

                        case 6:
                            tile.mAniStartRatio = (w - h + (mHeightCount)) / (float) (mWidthCount + mHeightCount);
                            break;

                        case 7:
                            tile.mAniStartRatio = 1.0f - (w - h + (mHeightCount)) / (float) (mWidthCount + mHeightCount);
                            break;

                        case 8:
                            tile.mAniStartRatio = 1.0f - (w + h) / (float) (mWidthCount + mHeightCount);
                            break;
                    }

                  if (mbReversePlay) {
                    tile.mAniStartRatio = 1.0f - tile.mAniStartRatio;
                  }
              }
      }
    }

    @Override
    public final void update(float aniTime) {
        super.update(aniTime);

        float ratio = getAnimationRatio();

        // Tiles change only while the state is 1; in other states they keep their last scale and
        // render does not draw them.
        if (mAnimation.getState() == 1) {

            for (int h = 0; h < mHeightCount; ++h)
                for (int w = 0; w < mWidthCount; ++w) {

                    if (mTile[h][w] != null) {
                        Tile tile = mTile[h][w];
                        float aniProgress = 0;

                        if (mbReversePlay) {
                            // Reverse play measures progress against 1 - start; either way the
                            // result is clamped to [0, 1] below.
                            aniProgress = (ratio - (1.0f - ANITIME_RATIO) * (1.0f - tile.mAniStartRatio)) / ANITIME_RATIO;
                        } else {
                            aniProgress = (ratio - (1.0f - ANITIME_RATIO) * tile.mAniStartRatio) / ANITIME_RATIO;
                        }

                        // 0~1 범위로 제한
                        if (aniProgress <= 0.0) {
                            aniProgress = 0.0f;
                        }

                        if (aniProgress >= 1.0) {
                            aniProgress = 1.0f;
                        }

                        // Grow mode scales the tile from nothing to its full cell size with
                        // progress, so tiles that have not started yet are invisible.
                        if (mOptionFlags == 1) {
                            float scaleZ = aniProgress;
                            tile.mTransformTile.setScale(mTileScaleX * scaleZ, mTileScaleY * scaleZ, 1.0f);
                        }
                        else if (mOptionFlags == 16) {
                            // sin(pi*p)*1.3 rises to 1.3 at p 0.5 and falls back to 0 at p 1. Once
                            // 2p exceeds ANITIME_RATIO (p above 0.25 at 0.5), the scale is held at
                            // 1 or more, so the tile ends at full size. Example: p 0.9 gives about
                            // 0.40, raised to 1, while p 0.1 keeps about 0.40.
                            float scaleZ = (float) Math.sin(Math.PI * aniProgress) * 1.3f;

                            if (aniProgress * 2 > ANITIME_RATIO) {
                                if (scaleZ < 1) {
                                    scaleZ = 1;
                                }
                            }
                            tile.mTransformTile.setScale(mTileScaleX * scaleZ, mTileScaleY * scaleZ, 1.0f);
                        }
                    }
                }
        }
    }

    @Override
    public final void render(Camera camera) {

        if (rShader != null && rMesh != null) {

            rShader.beginRender();
            rShader.bindMesh(rMesh);

            // Depth testing is off, so the tiles drawn after the background always cover it.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);

            textures[0] = rTexturePrev;
            textures[1] = rTextureNext;

            // State 0 shows only the previous texture and state 2 only the next; state 1 draws the
            // previous texture as background with next-texture tiles over it.
            if (mAnimation.getState() == 0) { // previous

                rShader.bindTexture(textures[0]);
                rShader.bindTransformation(mTransformationBack, camera, null);
                rMesh.render();
            } else if (mAnimation.getState() == 2) { // next

                rShader.bindTexture(textures[1]);
                rShader.bindTransformation(mTransformationBack, camera, null);
                rMesh.render();
            } else if (mAnimation.getState() == 1) {

                rShader.bindTexture(textures[0]);
                rShader.bindTransformation(mTransformationBack, camera, null);
                rMesh.render();

                rShader.bindTexture(textures[1]);
                for (int h = 0; h < mHeightCount; ++h)
                    for (int w = 0; w < mWidthCount; ++w) {
                        if (mTile[h][w] != null) {
                            // Each tile rebinds the texture coordinate attribute to its own buffer
                            // because all tiles share one mesh.
                            Shader.bindAttrib(mLocationTexUV, 2, mTile[h][w].mBufTileTexUV);
                            mTile[h][w].render(camera);
                        }
                    }
            }

            GLES20.glEnable(GLES20.GL_DEPTH_TEST);

            rShader.endRender();
        }
    }

    @Override
    protected final void onChangeScale() {
        // Rebuilds the grid only when the relative scale actually changed, so repeated calls do
        // not create new tiles and buffers.
        if ((mScaleX != getRalativeScaleX()) || (mScaleY != getRalativeScaleY())) {

            mScaleX = getRalativeScaleX();
            mScaleY = getRalativeScaleY();

            // backTransform
            mTransformationBack.setScale(mScaleX, mScaleY, 1f);
            createTiles(getTextureWidth(), getTextureHeight());
        }
    };

    @Override
    public final void onResizeView(float factory) {
        super.onResizeView(factory);
        mScaleX = getRalativeScaleX();
        mScaleY = getRalativeScaleY();
        mTransformationBack.setScale(mScaleX, mScaleY, 1f);
        // Always rebuilds the grid, so the new tiles have a zero start ratio until startAnimation
        // runs again.
        createTiles(getTextureWidth(), getTextureHeight());
    }

    @Override
    public final void onFinishedAnimation() {

    };
}
