/*
 * Base scene that owns a Camera and the renderer switch. initialize only stores the switch,
 * resizeView passes the new size to the camera, and update and render are empty for subclasses to
 * override.
 */
package com.lordedor.pansy3d.engine.scene;

import android.content.Context;

import com.lordedor.pansy3d.engine.RendererSwitch;
import com.lordedor.pansy3d.engine.Resource;

public class Scene {
	protected RendererSwitch mRendererSwitch;
	
	protected Camera mCamera = new Camera();
	CameraContoller mCameraContoller = new CameraContoller();
	
	final class CameraContoller{
		float CAMERA_Z = 10;
    	float fZoomStartY = 0;
    	float fLastY = 0;
    	int mode = 1;
	}
	
	
	public void initialize(Context context, RendererSwitch rendererSwitch,
			int widthPixels, int heightPixels, Resource resource)
	{
		mRendererSwitch = rendererSwitch;
	}
	
	/**
	 * This is where the camera's projection matrix is first built, so it must run before the
	 * camera's matrices are used.
	 */
	public void resizeView(int width, int height){
		mCamera.resizeView(width, height);	
	}

	public void update(float elapsedTime) {
	}
	

	public void render() {
	} 

}
