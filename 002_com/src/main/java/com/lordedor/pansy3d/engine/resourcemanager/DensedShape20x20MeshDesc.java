/*
 * Supplies MeshManager with a MeshDensedShape built with arguments 20 and 20, allocated on the
 * first getMesh call.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshDensedShape;

public final class DensedShape20x20MeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public DensedShape20x20MeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshDensedShape( 20, 20); }
}
