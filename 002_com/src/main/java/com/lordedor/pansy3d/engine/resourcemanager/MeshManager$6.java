package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class MeshManager$6 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$6( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 10, 10); }
}
