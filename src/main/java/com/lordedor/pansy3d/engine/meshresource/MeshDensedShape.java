package com.lordedor.pansy3d.engine.meshresource;

import com.lordedor.pansy3d.engine.resourcemanager.Mesh;

/**
 * The quad from -1 to 1 on x and y at z = 0 cut into a grid of columns by rows cells, each cell
 * two clockwise triangles, so that vertex shaders can bend it. The texture's top row is at the
 * top edge.
 */
public class MeshDensedShape extends Mesh {

    protected final int mColumns;
    protected final int mRows;

    public MeshDensedShape(int columns, int rows) {
        mColumns = columns;
        mRows = rows;
        mCountFace = columns * rows * 2;
        // Vertices are not shared: 6 per cell. For example, 10 x 10 cells give 200 faces and 600
        // vertices. Zero columns or rows give an empty mesh.
        mCountVert = mCountFace * 3;
        float[] vertices = new float[mCountVert * 3];
        float[] uvs = new float[mCountVert * 2];
        int v = 0;
        int t = 0;
        for (int r = 0; r < rows; r++) {
            float v0 = (float) r / rows;
            float v1 = (float) (r + 1) / rows;
            for (int c = 0; c < columns; c++) {
                float u0 = (float) c / columns;
                float u1 = (float) (c + 1) / columns;
                // top-left, top-right, bottom-left; top-right, bottom-right, bottom-left
                float[][] corners = { { u0, v0 }, { u1, v0 }, { u0, v1 }, { u1, v0 }, { u1, v1 }, { u0, v1 } };
                for (float[] uv : corners) {
                    // u 0..1 maps to x -1..1 and v 0..1 maps to y 1..-1, so v = 0 is the top edge.
                    vertices[v++] = uv[0] * 2f - 1f;
                    vertices[v++] = 1f - uv[1] * 2f;
                    // This runs inside the constructor, before any subclass fields are set. An
                    // override must not read them.
                    vertices[v++] = height(uv[0], uv[1]);
                    uvs[t++] = uv[0];
                    uvs[t++] = uv[1];
                }
            }
        }
        setVertex(vertices);
        setTextureUV(uvs);
    }

    /** The z of the grid point at texture coordinates (u, v); the grid is flat. */
    protected float height(float u, float v) {
        return 0f;
    }
}
