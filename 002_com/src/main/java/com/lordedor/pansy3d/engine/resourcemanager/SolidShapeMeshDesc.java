/*
 * Alloc supplies a MeshSolidShape, which MeshManager.getMesh creates once and shares on later
 * lookups.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshSolidShape;

public final class SolidShapeMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public SolidShapeMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshSolidShape(); }
}
