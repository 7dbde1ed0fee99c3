package com.lordedor.pansy3d.engine.meshresource;

import com.lordedor.pansy3d.engine.resourcemanager.Mesh;

/**
 * A flat quad from -1 to 1 on x and y at z = 0, drawn as two clockwise triangles, with the
 * texture's top row at the top edge.
 */
public class MeshSolidShape extends Mesh {

    /**
     * Both triangles share the diagonal from (1,1) to (-1,-1). Their vertex order matches UVS
     * entry by entry.
     */
    static final float[] VERTICES = {
            -1f, 1f, 0f, 1f, 1f, 0f, -1f, -1f, 0f,
            1f, 1f, 0f, 1f, -1f, 0f, -1f, -1f, 0f,
    };

    /**
     * v = 0 sits at y = 1, so the image is not upside down.
     */
    static final float[] UVS = {
            0f, 0f, 1f, 0f, 0f, 1f,
            1f, 0f, 1f, 1f, 0f, 1f,
    };

    public MeshSolidShape() {
        mCountVert = 6;
        mCountFace = 2;
        setVertex(VERTICES);
        setTextureUV(UVS);
    }
}
