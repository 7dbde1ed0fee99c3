package com.lordedor.pansy3d.engine.resourcemanager;

public final class MeshManager$1 extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public MeshManager$1( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new Mesh(); }
}
