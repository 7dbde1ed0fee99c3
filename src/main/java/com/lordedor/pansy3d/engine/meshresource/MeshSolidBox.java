package com.lordedor.pansy3d.engine.meshresource;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.resourcemanager.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.Shader;

/**
 * A cube from -1 to 1 on every axis: six faces, each the whole texture, wound clockwise seen
 * from outside, with a normal per vertex.
 */
public class MeshSolidBox extends Mesh {

    public MeshSolidBox() {
        mCountFace = 12;
        // There are 6 faces of 2 triangles each, and 6 unshared vertices per face.
        mCountVert = 36;
        // each face: origin corner, the "right" and "down" directions (seen from outside) and the normal
        float[][][] faces = {
                { { -1, 1, 1 }, { 2, 0, 0 }, { 0, -2, 0 }, { 0, 0, 1 } },   // front
                { { 1, 1, -1 }, { -2, 0, 0 }, { 0, -2, 0 }, { 0, 0, -1 } }, // back
                { { 1, 1, 1 }, { 0, 0, -2 }, { 0, -2, 0 }, { 1, 0, 0 } },   // right
                { { -1, 1, -1 }, { 0, 0, 2 }, { 0, -2, 0 }, { -1, 0, 0 } }, // left
                { { -1, 1, -1 }, { 2, 0, 0 }, { 0, 0, 2 }, { 0, 1, 0 } },   // top
                { { -1, -1, 1 }, { 2, 0, 0 }, { 0, 0, -2 }, { 0, -1, 0 } }, // bottom
        };
        // This is the same corner order as MeshSolidShape, so each face has the quad's winding and
        // texture orientation.
        float[][] corners = { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 }, { 0, 1 } };
        float[] vertices = new float[mCountVert * 3];
        float[] normals = new float[mCountVert * 3];
        float[] uvs = new float[mCountVert * 2];
        int v = 0;
        int t = 0;
        for (float[][] f : faces) {
            for (float[] uv : corners) {
                for (int k = 0; k < 3; k++) {
                    // A corner is origin + right * u + down * v. For example, the front face at
                    // (1, 1) gives (-1 + 2, 1 - 2, 1) = (1, -1, 1).
                    vertices[v + k] = f[0][k] + f[1][k] * uv[0] + f[2][k] * uv[1];
                    // Every vertex of a face gets the face normal, which gives flat shading with
                    // sharp edges.
                    normals[v + k] = f[3][k];
                }
                v += 3;
                uvs[t++] = uv[0];
                uvs[t++] = uv[1];
            }
        }
        setVertex(vertices);
        setVertexNormal(normals);
        setTextureUV(uvs);
    }

    @Override
    public void linkVertexNormal(int nAttrib) {
        GLES20.glVertexAttribPointer(nAttrib, 3, GLES20.GL_FLOAT, false, 0, mBufNormal);
    }

    @Override
    public void onLinkAttrib(Shader shader) {
        int normal = shader.getAttribLocation("Normal");
        if (normal >= 0) {
            GLES20.glEnableVertexAttribArray(normal);
            linkVertexNormal(normal);
        }
    }
}
