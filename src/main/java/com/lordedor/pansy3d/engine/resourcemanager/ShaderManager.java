package com.lordedor.pansy3d.engine.resourcemanager;

import java.util.HashMap;

/**
 * Compiles the engine's shader programs when first asked for and keeps them by their vertex and
 * fragment shader ids.
 */
public class ShaderManager {

    public final HashMap<Integer, Shader> mMapShader = new HashMap<Integer, Shader>();

    /** Returns the program made of the vertex and fragment shaders with the ids. */
    public Shader getShader(int vertexShaderId, int fragmentShaderId) {
        // Keys stay distinct while fragment ids are below 65536; for example, ids 2 and 3 give
        // 0x20003.
        int key = (vertexShaderId << 16) | fragmentShaderId;
        Shader shader = mMapShader.get(key);
        // Each pair is compiled once, on first request, and reused afterwards.
        if (shader == null) {
            shader = new Shader(vertexShaderId, fragmentShaderId);
            mMapShader.put(key, shader);
        }
        return shader;
    }

    /** Drops every program (the GL context is gone). */
    public void clear() {
        for (Shader s : mMapShader.values()) {
            s.release();
        }
        mMapShader.clear();
    }
}
