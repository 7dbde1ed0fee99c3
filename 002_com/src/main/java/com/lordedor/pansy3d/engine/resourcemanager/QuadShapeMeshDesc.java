/*
 * Alloc creates a MeshDensedShape with arguments 2 and 2, which MeshManager.getMesh caches after
 * the first lookup.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class QuadShapeMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public QuadShapeMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 2, 2); }
}
