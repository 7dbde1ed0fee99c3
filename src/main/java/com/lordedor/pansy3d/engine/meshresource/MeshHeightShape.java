package com.lordedor.pansy3d.engine.meshresource;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.resourcemanager.Shader;

/**
 * A square grid of divisions by divisions cells whose height the vertex shader sets; each vertex
 * carries its normal (facing +z on the flat grid) for the shaders that light it.
 */
public class MeshHeightShape extends MeshDensedShape {

    public MeshHeightShape(int divisions) {
        // All normals face +z even if the shader raises the vertices. The mesh does not recompute
        // them.
        super(divisions, divisions);
        float[] normals = new float[mCountVert * 3];
        for (int i = 0; i < mCountVert; i++) {
            normals[i * 3 + 2] = 1f;
        }
        setVertexNormal(normals);
    }

    @Override
    public void linkVertexNormal(int nAttrib) {
        GLES20.glVertexAttribPointer(nAttrib, 3, GLES20.GL_FLOAT, false, 0, mBufNormal);
    }

    @Override
    public void onLinkAttrib(Shader shader) {
        int normal = shader.getAttribLocation("Normal");
        // -1 means the shader has no "Normal" input, so nothing is linked.
        if (normal >= 0) {
            GLES20.glEnableVertexAttribArray(normal);
            linkVertexNormal(normal);
        }
    }
}
