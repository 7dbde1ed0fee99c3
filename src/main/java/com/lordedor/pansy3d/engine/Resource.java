package com.lordedor.pansy3d.engine;

import android.content.Context;

import com.lordedor.pansy3d.engine.resourcemanager.MeshManager;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$1;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$10;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$11;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$12;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$2;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$3;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$4;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$5;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$6;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$7;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$8;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager$9;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderManager;

/**
 * The shared resources of the 3-D engine that transition models take: compiled shaders and
 * meshes. The meshes are registered by name and built on first use.
 */
public class Resource {

    public ShaderManager shaderManager = new ShaderManager();

    public MeshManager meshManager = new MeshManager();

    public Resource(Context context) {
        meshManager.mContext = context;
        meshManager.mMapMeshDesc.put("mesh", new MeshManager$1(meshManager));
        meshManager.mMapMeshDesc.put("solidshape", new MeshManager$2(meshManager));
        meshManager.mMapMeshDesc.put("coloredshape", new MeshManager$3(meshManager));
        meshManager.mMapMeshDesc.put("solidbox", new MeshManager$4(meshManager));
        meshManager.mMapMeshDesc.put("quadshape", new MeshManager$5(meshManager));
        meshManager.mMapMeshDesc.put("densedshape10x10", new MeshManager$6(meshManager));
        meshManager.mMapMeshDesc.put("densedshape20x20", new MeshManager$7(meshManager));
        meshManager.mMapMeshDesc.put("densedshape30x30", new MeshManager$8(meshManager));
        meshManager.mMapMeshDesc.put("densedshape15x1", new MeshManager$9(meshManager));
        meshManager.mMapMeshDesc.put("cone", new MeshManager$10(meshManager));
        meshManager.mMapMeshDesc.put("solidhasnormalshape", new MeshManager$11(meshManager));
        meshManager.mMapMeshDesc.put("heightshape", new MeshManager$12(meshManager));
    }
}
