package com.lordedor.pansy3d.engine;

import com.lordedor.pansy3d.engine.resourcemanager.MeshManager;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderManager;

/**
 * The shared resources of the 3-D engine that transition models take: compiled shaders and
 * meshes.
 */
public class Resource {

    public ShaderManager shaderManager = new ShaderManager();

    public MeshManager meshManager;
}
