/*
 * Builds one set of engine resources for a GL context: a shader manager, plus a mesh manager whose
 * descriptor map is filled in the constructor. Framework3D makes a new Resource each time a
 * surface is created, because a new context invalidates the old shaders and meshes, and hands it
 * to the transition scene. Models find a mesh by one of the twelve lower-case keys registered
 * here, so any key used elsewhere must match one of them exactly.
 */
package com.lordedor.pansy3d.engine;

import android.content.Context;

import com.lordedor.pansy3d.engine.resourcemanager.MeshManager;
import com.lordedor.pansy3d.engine.resourcemanager.PlainMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.ConeMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.SolidHasNormalShapeMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.HeightShapeMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.SolidShapeMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.ColoredShapeMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.SolidBoxMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.QuadShapeMeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.DensedShape10x10MeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.DensedShape20x20MeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.DensedShape30x30MeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.DensedShape15x1MeshDesc;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderManager;

/**
 * The shared resources of the 3-D engine that transition models take: compiled shaders and
 * meshes. The meshes are registered by name and built on first use.
 */
public class Resource {

    /**
     * A new shader manager comes with each Resource, and so with each surface that Framework3D
     * creates.
     */
    public ShaderManager shaderManager = new ShaderManager();

    /**
     * Holds the context and the map from name to mesh descriptor that the constructor fills.
     */
    public MeshManager meshManager = new MeshManager();

    public Resource(Context context) {
        // The context is stored on the manager before any descriptor is made, and each descriptor
        // is given the manager itself.
        meshManager.mContext = context;
        // "mesh" names the plain mesh; every key below is a name that models pass in to look up a
        // mesh.
        meshManager.mMapMeshDesc.put("mesh", new PlainMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("solidshape", new SolidShapeMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("coloredshape", new ColoredShapeMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("solidbox", new SolidBoxMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("quadshape", new QuadShapeMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("densedshape10x10", new DensedShape10x10MeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("densedshape20x20", new DensedShape20x20MeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("densedshape30x30", new DensedShape30x30MeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("densedshape15x1", new DensedShape15x1MeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("cone", new ConeMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("solidhasnormalshape", new SolidHasNormalShapeMeshDesc(meshManager));
        meshManager.mMapMeshDesc.put("heightshape", new HeightShapeMeshDesc(meshManager));
    }
}
