/*
 * Alloc creates a MeshDensedShape with arguments 15 and 1; getMesh allocates it once and reuses it
 * afterwards.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class DensedShape15x1MeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public DensedShape15x1MeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 15, 1); }
}
