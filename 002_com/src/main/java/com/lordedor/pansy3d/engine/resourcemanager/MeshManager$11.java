package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshSolidHasNormalShape;

public final class MeshManager$11 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$11( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshSolidHasNormalShape(); }
}
