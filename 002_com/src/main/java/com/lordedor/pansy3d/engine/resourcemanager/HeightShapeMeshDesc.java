/*
 * Alloc creates a MeshHeightShape with argument 20, which MeshManager.getMesh caches on the first
 * lookup.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshHeightShape;

public final class HeightShapeMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public HeightShapeMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshHeightShape(20); }
}
