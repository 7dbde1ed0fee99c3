/*
 * Alloc creates a MeshDensedShape with arguments 30 and 30; o.super() ties the descriptor to its
 * manager.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class DensedShape30x30MeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public DensedShape30x30MeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 30, 30); }
}
