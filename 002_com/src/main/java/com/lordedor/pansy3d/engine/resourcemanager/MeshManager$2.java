package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshSolidShape;

public final class MeshManager$2 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$2( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshSolidShape(); }
}
