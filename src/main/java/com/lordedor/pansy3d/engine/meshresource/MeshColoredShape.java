package com.lordedor.pansy3d.engine.meshresource;

import java.nio.FloatBuffer;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.resourcemanager.Shader;

/**
 * The flat quad of {@link MeshSolidShape} with a color per vertex (white, fully opaque), for the
 * shaders that tint the panel ("Color" attribute).
 */
public class MeshColoredShape extends MeshSolidShape {

    protected FloatBuffer mBufColor;

    public MeshColoredShape() {
        // Four floats (RGBA) per vertex, all 1, give opaque white for each of the 6 vertices.
        float[] colors = new float[mCountVert * 4];
        java.util.Arrays.fill(colors, 1f);
        mBufColor = getFloatBuffer(colors, colors.length);
    }

    @Override
    public void onLinkAttrib(Shader shader) {
        int color = shader.getAttribLocation("Color");
        // getAttribLocation gives -1 when the shader has no "Color" input. The color is then not
        // linked.
        if (color >= 0 && mBufColor != null) {
            GLES20.glEnableVertexAttribArray(color);
            GLES20.glVertexAttribPointer(color, 4, GLES20.GL_FLOAT, false, 0, mBufColor);
        }
    }
}
