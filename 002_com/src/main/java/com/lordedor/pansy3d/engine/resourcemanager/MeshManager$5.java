package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class MeshManager$5 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$5( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 2, 2); }
}
