package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class MeshManager$8 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$8( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 30, 30); }
}
