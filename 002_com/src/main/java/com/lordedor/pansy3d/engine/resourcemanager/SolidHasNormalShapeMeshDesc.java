/*
 * Alloc creates a MeshSolidHasNormalShape; o.super() is needed because MeshDesc is an inner class
 * of MeshManager.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshSolidHasNormalShape;

public final class SolidHasNormalShapeMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public SolidHasNormalShapeMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshSolidHasNormalShape(); }
}
