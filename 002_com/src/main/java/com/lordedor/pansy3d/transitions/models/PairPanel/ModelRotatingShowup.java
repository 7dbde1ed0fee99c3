/*
 * Animates a transition where the next image grows from nothing at the centre to full size,
 * turning through one full rotation, over the previous image drawn at full size. The view's
 * relative scale is cached in mScaleX and mScaleY by onChangeScale and onResizeView, and update
 * applies it every frame. Drawing is left to the base class, with depth testing off.
 * onFinishedAnimation does nothing here, so no textures are swapped.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelRotatingShowup extends ModelPairPanel {

    float mScaleX = 1.0f, mScaleY = 1.0f;


    @Override
    public final void initialize(int width, int height, Resource resource) {
        super.initialize(width, height, resource);
        mTransformations[0].setPosition(0, 0, -1);
        // Both panels sit at the same depth and position; only scale and rotation set them apart.
        mTransformations[1].setPosition(0, 0, -1);
    }

    @Override
    protected final void onChangeScale() {
        mScaleX = getRalativeScaleX();
        mScaleY = getRalativeScaleY();
        mTransformations[0].setScale(mScaleX, mScaleY, 1);
        mTransformations[1].setScale(mScaleX, mScaleY, 1);
    }

    @Override
    public final void onFinishedAnimation() {
        
    }

    @Override
    public final void onResizeView(final float in_delta) {
        super.onResizeView(in_delta);
        mScaleX = getRalativeScaleX();
        mScaleY = getRalativeScaleY();
        mTransformations[0].setScale(mScaleX, mScaleY, 1);
        mTransformations[1].setScale(mScaleX, mScaleY, 1);
    }

    @Override
    public final void render(Camera camera) {
        // Both panels are at z -1. With depth testing off, the later, growing image is drawn over
        // the other one rather than being rejected by the depth test.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        super.render(camera);
    }

    @Override
    public final void update(float timedelta) {
        super.update(timedelta);

        float ratio = mAnimation.getRatio();
        // For example, a ratio of 0.25 gives a 90-degree turn at a quarter of full size.
        float angle = 360.0f * ratio;
        switch(mTransitionFlags) {
            // Only the exact flag value 65536 reverses the spin; every other value keeps the
            // positive angle.
            case 65536:
                angle = -angle;
                break;
        }
        mTransformations[0].setScale(mScaleX, mScaleY, 1);
        // The rotation is cleared first, so the panel shows only this frame's angle rather than
        // one added to the previous frame's.
        mTransformations[1].clearRotation();
        mTransformations[1].setScale(mScaleX * ratio, mScaleY * ratio, 1);
        mTransformations[1].addRotationZ(angle);
    }
}
