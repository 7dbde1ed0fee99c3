/*
 * Runs a screen transition that splits the picture into tiles, each made of two faces at right
 * angles showing the previous and next textures, which turn 90 degrees about the Y or X axis in a
 * staggered order. startAnimation reads transitionFlags to choose the axis, the direction and the
 * mode: a grid with random stagger, or eased strips. It then builds the tile grid with per-tile
 * texture coordinates and start ratios. On each frame, update maps the global animation ratio into
 * every tile's local ratio and rebuilds that tile's two face matrices. render draws the static
 * background in state 0 and all tile faces in states 1 and 2. The Tile inner class reads the outer
 * mode, reverse, scale and uniform-location fields directly.
 */
package com.lordedor.pansy3d.transitions.models.PieceModel;

import android.opengl.GLES20;
import android.util.FloatMath;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.model.OnAnimationEventListener;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.model.TransitionModel;
import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.engine.smooth.Gaussian;

import java.nio.FloatBuffer;
import java.util.Random;

public final class ModelTiledRotPanel extends TransitionModel {

	protected Shader rShader = null;
	protected Texture rTexture = null;
	protected Mesh rMesh = null;
	protected Transformation mTransformationBack = new Transformation();
	int mLocationTexUV;
	float mScaleX;
	float mScaleY;
	int mScreenWidth;
	int mScreenHeight;
	int mOptionFlags = 2;

	int mUniformLocationUseDarkness;
	int mUniformLocationDarkness;

	protected int mRotateFlag = 0;
	protected float mArrow = 1.0f;

	/**
	 * One grid cell with two faces: index 0 faces the viewer at local ratio 0, and index 1 stands
	 * at 90 degrees and faces the viewer once the turn is complete.
	 */
	final class Tile {
		FloatBuffer mBufTileTexUV;
		CsMatrix[] mMatRevisionPos = new CsMatrix[2];
		Transformation[] mTransformationTiles = new Transformation[2];
		float mPosX;
		float mPosY;
		float[] mDarkness = new float[] { 1.0f, 1.0f };
		float mAniStartRatio;
		Texture[] textures = new Texture[2];
		public Tile() {
		}

		final void render(Camera cam) {
			// Darkness shading is switched on only around these two draws and switched off at the
			// end, so other draws with the shared shader are not shaded.
			GLES20.glUniform1i(mUniformLocationUseDarkness, 1);
			// The texture pair is swapped when playing in reverse, so face 0 always carries the
			// picture that is visible when the tile's turn starts.
			if (mbReversePlay) {
				textures[0] = rTexturePrev;
				textures[1] = rTextureNext;
			} else {
				textures[0] = rTextureNext;
				textures[1] = rTexturePrev;
			}

			rShader.bindTexture(textures[0]);
			rShader.bindTransformation(mTransformationTiles[0], cam, null);
			GLES20.glUniform1f(mUniformLocationDarkness, mDarkness[0]);
			rMesh.render();

			rShader.bindTexture(textures[1]);
			rShader.bindTransformation(mTransformationTiles[1], cam, null);
			GLES20.glUniform1f(mUniformLocationDarkness, mDarkness[1]);
			rMesh.render();
			GLES20.glUniform1i(mUniformLocationUseDarkness, 0);
		}

		final void update(float fRatio) {
			if (mbReversePlay) {
				// The global ratio becomes a local ratio covering an ANITIME_RATIO-wide window
				// that starts at (1 - ANITIME_RATIO) * start ratio. For example, with 0.5 and a
				// start ratio of 0.4, the tile turns from global 0.2 to 0.7; reverse mirrors the
				// start.
				fRatio = (fRatio - (1.0F - ANITIME_RATIO) * (1.0F - mAniStartRatio)) / ANITIME_RATIO;
			} else {
				fRatio = (fRatio - (1.0F - ANITIME_RATIO) * mAniStartRatio) / ANITIME_RATIO;
			}
			
			if (fRatio <= 0.0F) {
				fRatio = 0.0f;
			}
			if (fRatio >= 1.0F) {
				fRatio = 1.0f;
			}

			// Easing through Gaussian is applied only in strip mode.
			if (mOptionFlags == 2) {
				fRatio = Gaussian.getRatio(fRatio);
			}
			
			// One tile's extent along the turning direction; the full width spans 2 * mScaleX, so
			// each face is a side of a square cross-section of this size.
			float TILE_SIZE = 2.0F * mScaleX / mWidthCount;
			if (mRotateFlag == 1) {
				TILE_SIZE = 2.0F * mScaleY / mHeightCount;
			}

			// The turn runs from 0 to -90 degrees; mArrow flips its sense below.
			final float angle = -90.0F * fRatio;
			final float angleRad = (float) (angle / 180.0F * Math.PI);
			final float HALF_DIAGONAL = FloatMath.sqrt(2.0F) * TILE_SIZE * 0.5F;
			// pushes the tile back while its rotated corner would stick out towards the viewer
			final float HALF_ANGLE_SIZE = (float) Math.abs(Math.sin(angleRad * 2.0F)) * (HALF_DIAGONAL - TILE_SIZE * 0.5F) * 1.2F
							+ TILE_SIZE * 0.5F;

			mMatRevisionPos[0].identity();
			mMatRevisionPos[0].scale(mTileScaleX, mTileScaleY, 1);
			if (mRotateFlag == 0) {
				mMatRevisionPos[0].pushTranslate(0, 0, TILE_SIZE * 0.5F);
				mMatRevisionPos[0].pushRotate(mArrow * angle, 0, 1, 0);
			} else if (mRotateFlag == 1) {
				mMatRevisionPos[0].pushTranslate(0, 0, TILE_SIZE * 0.5F);
				mMatRevisionPos[0].pushRotate(mArrow * angle, 1, 0, 0);
			}
			// The tile is pushed back by HALF_ANGLE_SIZE: 0.5 * TILE_SIZE at 0 and at -90 degrees,
			// rising to about 0.748 * TILE_SIZE at -45, so the corner of the square stays behind
			// the plane.
			mMatRevisionPos[0].pushTranslate(mPosX, mPosY, -1 - HALF_ANGLE_SIZE);

			// Face 1 is first stood up at 90 degrees and shifted half a tile sideways, so it forms
			// the adjacent side of the square, then shares face 0's turn.
			mMatRevisionPos[1].identity();
			mMatRevisionPos[1].scale(mTileScaleX, mTileScaleY, 1);
			if (mRotateFlag == 0) {
				mMatRevisionPos[1].pushRotate(mArrow * 90.0F, 0, 1, 0);
				mMatRevisionPos[1].pushTranslate(TILE_SIZE * mArrow * 0.5F, 0, 0);
				mMatRevisionPos[1].pushRotate(mArrow * angle, 0, 1, 0);
			} else if (mRotateFlag == 1) {
				mMatRevisionPos[1].pushRotate(mArrow * 90.0F, 1, 0, 0);
				mMatRevisionPos[1].pushTranslate(0, -TILE_SIZE * mArrow * 0.5F, 0);
				mMatRevisionPos[1].pushRotate(mArrow * angle, 1, 0, 0);
			}
			mMatRevisionPos[1].pushTranslate(mPosX, mPosY, -1 - HALF_ANGLE_SIZE);

			// A crossfade: face 0 darkens as face 1 brightens.
			mDarkness[0] = 1.0f - fRatio;
			mDarkness[1] = fRatio;
		}
	}

	/**
	 * Cell sizes in texture pixels: 100 for grid mode and 40 for strip mode.
	 */
	final int TILE_CELL = 100;
	final int BLIND_CELL = 40;
	int mWidthCount;
	int mHeightCount;
	boolean mbReversePlay;
	Tile[][] mTile;
	float mfTileAniTime;
	float mTileScaleX, mTileScaleY;
	/**
	 * Fraction of the whole animation that one tile spends turning: 0.5 in grid mode and 0.4 in
	 * strip mode.
	 */
	float ANITIME_RATIO = 0.0f;
	Texture[] textures = new Texture[2];
	Random Rnd = new Random();

	@Override
	public final void onFinishedAnimation() {

	}

	@Override
	public final void render(Camera cam) {
		if (rShader == null || rMesh == null) {
			return;
		}

		rShader.beginRender();
		rShader.bindMesh(rMesh);
		// Depth testing is needed because neighbouring faces overlap in depth while turning.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		textures[0] = rTexturePrev;
		textures[1] = rTextureNext;

		// State 0 shows only the flat background; in states 1 and 2 the tiles replace it, and any
		// other state draws nothing.
		if (mAnimation.getState() == 0) {
			rShader.bindTexture(textures[0]);
			rShader.bindTransformation(mTransformationBack, cam, null);
			rMesh.render();
		} else if (mAnimation.getState() == 1 || mAnimation.getState() == 2) {
			for (int h = 0; h < mHeightCount; h++) {
				for (int w = 0; w < mWidthCount; w++) {
					if (mTile[h][w] == null) {
						continue;
					}

					// All tiles share one mesh, so only this tile's texture-coordinate buffer
					// changes between draws.
					Shader.bindAttrib(mLocationTexUV, 2, mTile[h][w].mBufTileTexUV);
					mTile[h][w].render(cam);
				}
			}
		}

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		rShader.endRender();
	}

	@Override
	public final void initialize(int screenWidth, int screenHeight,Resource r) {
		super.initialize(screenWidth, screenHeight,r);

		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;

		rShader = r.shaderManager.getShader(Shader.VS_TRANSITION, Shader.FS_TRANSITION);
		rMesh = r.meshManager.getMesh("solidshape");

		mLocationTexUV = rShader.getAttribLocation("TextureCoord");

		// set background
		mTransformationBack.setPosition(0, 0, -1);
		mTransformationBack.setScale(mScaleX, mScaleY, 1);

		mUniformLocationTextureAlpha = rShader.getUniformLocation("TextureAlpha");
		mUniformLocationUseDarkness = rShader.getUniformLocation("UseDarkness");
		mUniformLocationDarkness = rShader.getUniformLocation("Darkness");
	}

	@Override
	protected final void onChangeScale() {
		// Only the scale and the background are refreshed; the tile layout from startAnimation is
		// kept until the next start.
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();

		mTransformationBack.setScale(mScaleX, mScaleY, 1);
	}

	@Override
	public final void onResizeView(float viewportRatio) {
		super.onResizeView(viewportRatio);
		mScaleX = getRalativeScaleX();
		mScaleY = getRalativeScaleY();

		mTransformationBack.setScale(mScaleX, mScaleY, 1);
	}

	@Override
	public final void startAnimation(float animationTime, int transitionFlags,
			boolean reversePlay, OnAnimationEventListener listener) {
		super.startAnimation(animationTime, transitionFlags, reversePlay, listener);
		mOptionFlags = 1;
		// Bit 0x40000 selects strip mode; otherwise grid mode is used.
		if ((mTransitionFlags & 0x40000) == 0x40000) {
			mOptionFlags = 2;
		}

		mbReversePlay = reversePlay;
		if (!mbReversePlay) {
			swapTextures();
		}
		// The low four bits pick the direction. Cases 1 to 4 turn about Y or X with either sign;
		// cases 5 to 8 are diagonal orders that turn about Y. Any other value keeps the previous
		// axis and sign.
		switch (mTransitionFlags & 0xF) {
		case 1:
			mArrow = 1.0f;
			mRotateFlag = 0;
			break;
		case 2:
			mArrow = -1.0f;
			mRotateFlag = 0;
			break;

		case 3:
			mArrow = 1.0f;
			mRotateFlag = 1;
			break;
		case 4:
			mArrow = -1.0f;
			mRotateFlag = 1;
			break;

		case 5:
		case 6:
			mArrow = 1.0f;
			mRotateFlag = 0;
			break;
		case 7:
		case 8:
			mArrow = -1.0f;
			mRotateFlag = 0;
			break;
		}

		if (mOptionFlags == 1) {
			ANITIME_RATIO = 0.5f;
		} else if (mOptionFlags == 2) {
			ANITIME_RATIO = 0.4f;
		}

		float originalWidth = getTextureWidth();
		float originalHeight = getTextureHeight();
		float cellSize = TILE_CELL;
		if (mOptionFlags == 2) {
			cellSize = BLIND_CELL;
		}
		// Counts truncate, so a 1080-pixel-wide texture gives 10 columns in grid mode or 27 in
		// strip mode.
		int widthCount = (int) (originalWidth / cellSize);
		int heightCount = (int) (originalHeight / cellSize);

		// Strip mode collapses to one row for Y-axis turns or one column for X-axis turns, so each
		// strip spans the whole picture.
		if (mOptionFlags == 2) {
			if (mRotateFlag == 0) {
				heightCount = 1;
			}
			if (mRotateFlag == 1) {
				widthCount = 1;
			}
		}

		mWidthCount = widthCount;
		mHeightCount = heightCount;

		mTileScaleX = mScaleX / mWidthCount;
		mTileScaleY = mScaleY / mHeightCount;

		mTile = new Tile[mHeightCount][mWidthCount];

		int h;
		for (h = 0; h < mHeightCount; h++) {
			for (int w = 0; w < mWidthCount; w++) {
				Tile tile = new Tile();

				final float tile_w = 2.0f * mScaleX / mWidthCount;
				final float tile_h = 2.0f * mScaleY / mHeightCount;

				// Centres of the tiles. For example, with mScaleX 1 and 4 columns, tile_w is 0.5
				// and column 0 centres at -0.75.
				tile.mPosX = -2.0f * mScaleX / 2.0f + w * tile_w + tile_w / 2.0f;
				tile.mPosY = -2.0f * mScaleY / 2.0f + h * tile_h + tile_h / 2.0f;

				// Each face gets its own Transformation whose cleared stack holds only that face's
				// matrix, which Tile.update rewrites every frame.
				for (int i = 0; i < 2; i++) {
					tile.mTransformationTiles[i] = new Transformation();
					tile.mTransformationTiles[i].matrixStackClear();
					tile.mMatRevisionPos[i] = new CsMatrix();
					tile.mTransformationTiles[i].matrixStackPushCustom(tile.mMatRevisionPos[i]);
				}

				float left, right, top, bottom;
				left = (float) w / mWidthCount;
				// Texture v runs opposite to h: with 4 rows, row 0 samples v from 0.75 to 1, and
				// the six pairs form two triangles.
				top = (float) (mHeightCount - h) / mHeightCount;
				right = (float) (w + 1) / mWidthCount;
				bottom = (float) (mHeightCount - h - 1) / mHeightCount;
				float[] texOrigin = new float[] {
					left, bottom,
					right, bottom,
					left, top,
					right, bottom,
					right, top,
					left, top
				};

				tile.mBufTileTexUV = Mesh.getFloatBuffer(texOrigin, texOrigin.length);

				mTile[h][w] = tile;
			}
		}

		final float ANIMATION_RATIO = 0.3F;
		final float ANIMATION_TIME = animationTime;

		mfTileAniTime = ANIMATION_RATIO * ANIMATION_TIME;

		int opt = 0;
		for (h = 0; h < mHeightCount; h++) {
			for (int w = 0; w < mWidthCount; w++) {
				Tile tile = mTile[h][w];

				// Grid mode orders tiles by column, row or diagonal. It then adds up to 0.5 of
				// random delay and clamps the result to 0 to 1, so with case 1, 10 columns and w =
				// 3, the start falls between 0.3 and 0.8. Reverse play mirrors the start.
				if (mOptionFlags == 1) {
					opt = mTransitionFlags & 0xF;
					switch (opt) {
					case 1:
						tile.mAniStartRatio = (float) w / mWidthCount;
						break;
					case 2:
						tile.mAniStartRatio = (float) (mWidthCount - w) / mWidthCount;
						break;
					case 3:
						tile.mAniStartRatio = (float) h / mHeightCount;
						break;
					case 4:
						tile.mAniStartRatio = (float) (mHeightCount - h) / mHeightCount;
						break;
					case 5:
						tile.mAniStartRatio = (float) (w + h) / (mWidthCount + mHeightCount);
						break;
					case 6:
						tile.mAniStartRatio = (float) (w - h + mHeightCount) / (mWidthCount + mHeightCount);
						break;
					case 7:
						tile.mAniStartRatio = 1.0F - (float) (w - h + mHeightCount) / (mWidthCount + mHeightCount);
						break;
					case 8:
						tile.mAniStartRatio = 1.0F - (float) (w + h) / (mWidthCount + mHeightCount);
						break;
					}

					tile.mAniStartRatio += Rnd.nextFloat() * 0.5f;
					if (tile.mAniStartRatio < 0.0f) {
						tile.mAniStartRatio = 0.0f;
					}
					if (tile.mAniStartRatio > 1.0f) {
						tile.mAniStartRatio = 1.0f;
					}

					if (mbReversePlay) {
						tile.mAniStartRatio = 1.0F - tile.mAniStartRatio;
					}
				} else if (mOptionFlags == 2) {
					// Strip mode has no randomness, and reverse play picks the mirrored order
					// directly. For cases 5 to 8, the start ratio keeps its default of 0, so all
					// strips turn together.
					switch (mTransitionFlags & 0xF) {
					case 1:
						tile.mAniStartRatio = (float) w / mWidthCount;
						if (mbReversePlay) {
							tile.mAniStartRatio = (float) (mWidthCount - w) / mWidthCount;
						}
						break;
					case 2:
						tile.mAniStartRatio = (float) (mWidthCount - w) / mWidthCount;
						if (mbReversePlay) {
							tile.mAniStartRatio = (float) w / mWidthCount;
						}
						break;
					case 3:
						tile.mAniStartRatio = (float) h / mHeightCount;
						if (mbReversePlay) {
							tile.mAniStartRatio = (float) (mHeightCount - h) / mHeightCount;
						}
						break;
					case 4:
						tile.mAniStartRatio = (float) (mHeightCount - h) / mHeightCount;
						if (mbReversePlay) {
							tile.mAniStartRatio = (float) h / mHeightCount;
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public final void update(float fTime) {
		super.update(fTime);

		// The one global ratio drives every tile; each tile derives its own timing from its start
		// ratio.
		float ratio = getAnimationRatio();

		for (int h = 0; h < mHeightCount; h++) {
			for (int w = 0; w < mWidthCount; w++) {
				if (mTile[h][w] != null) {
					mTile[h][w].update(ratio);
				}
			}
		}
	}
}
