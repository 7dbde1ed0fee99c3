/*
 * Alloc creates a MeshDensedShape with arguments 10 and 10, which MeshManager.getMesh caches after
 * the first lookup.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class DensedShape10x10MeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public DensedShape10x10MeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 10, 10); }
}
