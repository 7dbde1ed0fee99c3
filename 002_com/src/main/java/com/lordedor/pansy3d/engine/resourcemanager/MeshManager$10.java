package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshCone;

public final class MeshManager$10 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$10( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshCone(); }
}
