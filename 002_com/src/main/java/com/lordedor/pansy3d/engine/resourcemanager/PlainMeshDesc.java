/*
 * Alloc returns a bare Mesh, whose zero vertex count makes render draw nothing.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

public final class PlainMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public PlainMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new Mesh(); }
}
