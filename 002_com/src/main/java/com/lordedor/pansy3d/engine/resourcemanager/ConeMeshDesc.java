/*
 * Alloc supplies a MeshCone; o.super() binds this subclass of an inner class to its MeshManager.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshCone;

public final class ConeMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public ConeMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshCone(); }
}
