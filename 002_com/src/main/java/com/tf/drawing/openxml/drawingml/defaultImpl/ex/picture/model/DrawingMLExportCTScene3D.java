/*
 * Adapts a Scene3DFormat into the DrawingML scene3d model for export. Each getter reads the format
 * fresh on every call and builds a new camera, light rig or backdrop object, or returns null when
 * the format holds none of that element's values. Numeric values are turned into strings with
 * toString and parsed by the matching simple type's createObjectFromString. The scene3dFormat
 * field starts out null and must be assigned before any getter runs, as the shape-properties
 * exporter does right after construction.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackdrop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTVector3D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFOVAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

/**
 * Export model for DrawingMLCTScene3D class.
 */
public final class DrawingMLExportCTScene3D extends DrawingMLCTScene3D {
	/**
	 * The Scene3DFormat object that will be used as the data source for this
	 * class to export.
	 */
	Scene3DFormat scene3dFormat;
	
	protected DrawingMLExportContext context = null;
	
	/**
	 * 
	 * Constructor
	 * 
	 */
	public DrawingMLExportCTScene3D(DrawingMLExportContext context) {
		// Left null here on purpose: the package-private field is filled in by the creator, so
		// calling a getter before that dereferences null.
		scene3dFormat = null;
		this.context = context;
	}
	
	/**
	 * Builds a camera only when a preset or any rotation value is set. A field of view or zoom on
	 * its own is dropped: with prst, lat, lon and rev all null and fov 10, the result is null.
	 */
	@Override
	public final DrawingMLCTCamera getCamera() {
		DrawingMLCTCamera camera = null;
		String prst = scene3dFormat.getCameraPrst();
		Integer fov = scene3dFormat.getCameraFov();
		Integer zoom = scene3dFormat.getCameraZoom();
		Integer lat = scene3dFormat.getCameraRotLat();
		Integer lon = scene3dFormat.getCameraRotLon();
		Integer rev = scene3dFormat.getCameraRotRev();
		// if any camera data is present
		if (prst != null || lat != null || lon != null || rev != null) {
			camera = new DrawingMLCTCamera();
			
			if (prst != null) {
				camera.prst = prst;
			}
			// The value -1 counts as unset for fov, zoom and each rotation angle, so that
			// attribute is left off even though the camera exists.
			if (fov != null && fov != -1) {
				camera.fov = DrawingMLSTFOVAngle.createObjectFromString(fov.toString());
			}
			if (zoom != null && zoom != -1) {
				// For example, zoom 100000 becomes the string "100000" and is parsed as a positive
				// percentage.
				camera.zoom = DrawingMLSTPositivePercentage.createObjectFromString(zoom.toString());
			}
			
			// The rotation block is attached whenever any angle is non-null. If every non-null
			// angle is -1, an empty rot element is still attached.
			if (lat != null || lon != null || rev != null) {
				DrawingMLCTSphereCoords rot = new DrawingMLCTSphereCoords();
				if (lat != null && lat != -1) {
					rot.lat = DrawingMLSTPositiveFixedAngle.createObjectFromString(lat.toString());
				}
				if (lon != null && lon != -1) {
					rot.lon = DrawingMLSTPositiveFixedAngle.createObjectFromString(lon.toString());
				}
				if (rev != null && rev != -1) {
					rot.rev = DrawingMLSTPositiveFixedAngle.createObjectFromString(rev.toString());
				}
				camera.rot = rot;
			}
		}
		return camera;
	}
	
	/**
	 * Follows the same all-or-nothing pattern as getCamera, except that rig and dir also trigger
	 * creation and no -1 filtering is done. A light-rig angle of -1 is converted and written like
	 * any other value.
	 */
	@Override
	public final DrawingMLCTLightRig getLightRig() {
		DrawingMLCTLightRig lightRig = null;
		String rig = scene3dFormat.getCameraLightRigRig();
		String dir = scene3dFormat.getCameraLightRigDir();
		Integer lat = scene3dFormat.getCameraLightRigRotLat();
		Integer lon = scene3dFormat.getCameraLightRigRotLon();
		Integer rev = scene3dFormat.getCameraLightRigRotRev();
		// if any light rig data is present
		if (rig != null || dir != null || lat != null || lon != null || rev != null) {
			lightRig = new DrawingMLCTLightRig();
			
			if (rig != null) {
				lightRig.rig = rig;
			}
			if (dir != null) {
				lightRig.dir = dir;
			}
			
			if (lat != null || lon != null || rev != null) {
				DrawingMLCTSphereCoords rot = new DrawingMLCTSphereCoords();
				if (lat != null) {
					rot.lat = DrawingMLSTPositiveFixedAngle.createObjectFromString(lat.toString());
				}
				if (lon != null) {
					rot.lon = DrawingMLSTPositiveFixedAngle.createObjectFromString(lon.toString());
				}
				if (rev != null) {
					rot.rev = DrawingMLSTPositiveFixedAngle.createObjectFromString(rev.toString());
				}
				lightRig.rot = rot;
			}
		}
		return lightRig;
	}
	
	/**
	 * Assembles the backdrop from three optional groups: anchor point, normal vector and up
	 * vector. The backdrop is created by whichever group first has a non-null coordinate and is
	 * reused by the later groups, so a null result means all nine coordinates are null.
	 */
	@Override
	public final DrawingMLCTBackdrop getBackdrop() {
		DrawingMLCTBackdrop backdrop = null;
		// anchor
		boolean anchorExist = false;
		Long ax = scene3dFormat.getBackdropAnchorX();
		Long ay = scene3dFormat.getBackdropAnchorY();
		Long az = scene3dFormat.getBackdropAnchorZ();
		if (ax != null || ay != null || az != null) {
			anchorExist = true;
			backdrop = new DrawingMLCTBackdrop();
			DrawingMLCTPoint3D anchor = new DrawingMLCTPoint3D();
			if (ax != null) {
				anchor.x = DrawingMLSTCoordinate.createObjectFromString(ax.toString());
			}
			if (ay != null) {
				anchor.y = DrawingMLSTCoordinate.createObjectFromString(ay.toString());
			}
			if (az != null) {
				anchor.z = DrawingMLSTCoordinate.createObjectFromString(az.toString());
			}
			backdrop.anchor = anchor;
		}
		
		// norm
		Long dx = scene3dFormat.getBackdropNormDx();
		Long dy = scene3dFormat.getBackdropNormDy();
		Long dz = scene3dFormat.getBackdropNormDz();
		if (dx != null || dy != null || dz != null) {
			// The anchor step already created the backdrop when anchorExist is true. Creating it
			// again here would discard the anchor that was just set.
			if (anchorExist == false) {
				backdrop = new DrawingMLCTBackdrop();
			}
			DrawingMLCTVector3D norm = new DrawingMLCTVector3D();
			if (dx != null) {
				norm.dx = DrawingMLSTCoordinate.createObjectFromString(dx.toString());
			}
			if (dy != null) {
				norm.dy = DrawingMLSTCoordinate.createObjectFromString(dy.toString());
			}
			if (dz != null) {
				norm.dz = DrawingMLSTCoordinate.createObjectFromString(dz.toString());
			}
			backdrop.norm = norm;
		}
		
		// up
		dx = scene3dFormat.getBackdropUpDx();
		dy = scene3dFormat.getBackdropUpDy();
		dz = scene3dFormat.getBackdropUpDz();
		if (dx != null || dy != null || dz != null) {
			// A null check covers both earlier groups, because either the anchor or the norm step
			// may have created the backdrop.
			if (backdrop == null) {
				backdrop = new DrawingMLCTBackdrop();
			}
			DrawingMLCTVector3D up = new DrawingMLCTVector3D();
			if (dx != null) {
				up.dx = DrawingMLSTCoordinate.createObjectFromString(dx.toString());
			}
			if (dy != null) {
				up.dy = DrawingMLSTCoordinate.createObjectFromString(dy.toString());
			}
			if (dz != null) {
				up.dz = DrawingMLSTCoordinate.createObjectFromString(dz.toString());
			}
			backdrop.up = up;
		}
		return backdrop;
	}
	
	/**
	 * Extension lists are never exported for scene3d; a null result leaves the element out.
	 */
	@Override
	public final DrawingMLCTOfficeArtExtensionList getExtLst() {
		// We will not be using this.
		return null;
	}
}
