/*
 * Factory entry for MeshManager: Alloc creates a MeshColoredShape, which getMesh creates once and
 * then caches.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshColoredShape;

public final class ColoredShapeMeshDesc extends MeshManager.MeshDesc
{
	final MeshManager outer;
	public ColoredShapeMeshDesc( MeshManager o ) { o.super(); outer = o; }
	@Override
	final Mesh Alloc() { return new MeshColoredShape(); }
}
