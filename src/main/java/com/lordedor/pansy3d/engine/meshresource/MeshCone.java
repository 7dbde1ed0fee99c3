package com.lordedor.pansy3d.engine.meshresource;

import com.lordedor.pansy3d.engine.resourcemanager.Mesh;

/**
 * A cone of radius 1 standing on the plane y = -1 with its apex at y = 1, cut into SEGMENTS
 * sides, each one triangle from the base to the apex. The texture wraps once around it.
 */
public class MeshCone extends Mesh {

    static final int SEGMENTS = 32;

    public MeshCone() {
        mCountFace = SEGMENTS;
        // Vertices are not shared: 3 per face, 96 in all.
        mCountVert = SEGMENTS * 3;
        float[] vertices = new float[mCountVert * 3];
        float[] uvs = new float[mCountVert * 2];
        int v = 0;
        int t = 0;
        for (int i = 0; i < SEGMENTS; i++) {
            // Each side spans 360/32 = 11.25 degrees. Using sin for x and cos for z puts angle 0
            // on the +z axis.
            double a0 = 2 * Math.PI * i / SEGMENTS;
            double a1 = 2 * Math.PI * (i + 1) / SEGMENTS;
            float u0 = (float) i / SEGMENTS;
            float u1 = (float) (i + 1) / SEGMENTS;
            // apex, next base point, this base point: clockwise seen from outside
            vertices[v++] = 0f; vertices[v++] = 1f; vertices[v++] = 0f;
            // The apex has no single u, so it takes the middle of the side's strip. v is 0 at the
            // apex and 1 at the base.
            uvs[t++] = (u0 + u1) / 2; uvs[t++] = 0f;
            vertices[v++] = (float) Math.sin(a1); vertices[v++] = -1f; vertices[v++] = (float) Math.cos(a1);
            uvs[t++] = u1; uvs[t++] = 1f;
            vertices[v++] = (float) Math.sin(a0); vertices[v++] = -1f; vertices[v++] = (float) Math.cos(a0);
            uvs[t++] = u0; uvs[t++] = 1f;
        }
        setVertex(vertices);
        setTextureUV(uvs);
    }
}
