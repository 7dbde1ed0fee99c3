package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshSolidBox;

public final class MeshManager$4 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$4( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshSolidBox(); }
}
