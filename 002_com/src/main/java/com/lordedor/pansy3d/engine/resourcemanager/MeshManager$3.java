package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshColoredShape;

public final class MeshManager$3 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$3( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshColoredShape(); }
}
