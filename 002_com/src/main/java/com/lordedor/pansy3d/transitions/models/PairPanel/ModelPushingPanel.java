/*
 * Animates a push transition in which the previous and next images slide in step across the view,
 * so the next one pushes the previous one out. initialize lines the two panels up side by side at
 * depth -1. Each frame, update rescales both panels and moves them by the eased animation ratio
 * along the axis and direction chosen by mTransitionFlags. render then draws the previous image
 * followed by the next one. When the animation finishes, the textures are swapped and the
 * animation rewound, so the next push starts from the image just shown.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.engine.scene.Camera;
import com.lordedor.pansy3d.transitions.models.ModelPairPanel;

public final class ModelPushingPanel extends ModelPairPanel {

    @Override
    public final void initialize(int width, int height, Resource resource) {
        super.initialize(width, height, resource);
        // The previous panel starts centred. The next panel starts two units to the right, which
        // is where update's case 1 puts it at ratio 0.
        mTransformations[0].setPosition(0, 0, -1);
        mTransformations[1].setPosition(2.0f, 0.0f, -1);
    }

    @Override
    protected final void onChangeScale() {

    }

    @Override
    public final void onFinishedAnimation() {
        swapTextures();
        mAnimation.setBegin();
    }

    @Override
    public final void render(Camera camera) {
        // Nothing is drawn until the base class has provided both a shader and a mesh.
        if ((rShader == null) || (rMesh == null)) return;
        rShader.beginRender();
        rShader.bindMesh(rMesh);
        // Both panels are drawn fully opaque; this transition uses no fading.
        GLES20.glUniform1f(mUniformLocationTextureAlpha, 1.0f);
        // Nearest filtering is used for the whole push, including its first and last frames.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Faces are culled, and clockwise winding counts as front-facing, so the mesh must be
        // wound to match.
        GLES20.glFrontFace(GLES20.GL_CW);
        Texture[] textures = new Texture[]{rTexturePrev, rTextureNext};
        // Depth testing is off, so if the two panels overlap, the next image, drawn second, lands
        // on top.
        for (int i = 0; i < 2; i++) {
            rShader.bindTexture(textures[i]);
            rShader.bindTransformation(mTransformations[i], camera, null);
            rMesh.render();
        }
        rShader.endRender();
    }

    @Override
    public final void update(float timedelta) {
        super.update(timedelta);
        float scalex = getRalativeScaleX();
        float scaley = getRalativeScaleY();
        mTransformations[0].setScale(scalex, scaley, 1);
        mTransformations[1].setScale(scalex, scaley, 1);

        // Both panels move by the same eased ratio and stay exactly 2*scale apart. In case 1 with
        // scalex 1 and ratio 0.5, panel 0 is at x -1 and panel 1 at x 1; at ratio 1 they are at -2
        // and 0.
        float ratio = mAnimation.getGaussianRatio();
        // A flag outside 1 to 4 leaves the positions as they were last set.
        switch (mTransitionFlags) {
            // Both panels move toward -x, and the next panel arrives from +2*scalex.
            case 1:
                mTransformations[0].setPosition(-2.0f * ratio * scalex, 0, -1);
                mTransformations[1].setPosition((2.0f * scalex) - scalex * (2.0f * ratio), 0, -1);
                break;
            // Both panels move toward +x, and the next panel arrives from -2*scalex.
            case 2:
                mTransformations[0].setPosition(2.0f * ratio * scalex, 0, -1);
                mTransformations[1].setPosition((2.0f * ratio) * scalex - (2.0f * scalex), 0, -1);
                break;
            // Both panels move toward +y, and the next panel arrives from -2*scaley.
            case 3:
                mTransformations[0].setPosition(0.0f, 2.0f * ratio * scaley, -1);
                mTransformations[1].setPosition(0.0f, (2.0f * ratio) * scaley - (2.0f * scaley), -1);
                break;
            // Both panels move toward -y, and the next panel arrives from +2*scaley.
            case 4:
                mTransformations[0].setPosition(0.0f, (-2.0f * ratio) * scaley, -1);
                mTransformations[1].setPosition(0.0f, (scaley * 2.0f) + (-2.0f * ratio) * scaley, -1);
                break;
        }
    }
}
