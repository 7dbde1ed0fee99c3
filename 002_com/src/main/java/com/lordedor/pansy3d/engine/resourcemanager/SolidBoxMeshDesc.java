/*
 * Alloc supplies a MeshSolidBox, which MeshManager.getMesh allocates once and then reuses.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshSolidBox;

public final class SolidBoxMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public SolidBoxMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshSolidBox(); }
}
