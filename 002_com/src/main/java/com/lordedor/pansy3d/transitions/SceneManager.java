/*
 * Holds up to three scenes plus the current one, and passes each frame's elapsed time to the
 * current scene. Any exception from that update is logged with its message instead of leaving
 * onUpdate.
 */
package com.lordedor.pansy3d.transitions;

import android.util.Log;

import com.lordedor.pansy3d.engine.scene.Scene;
import com.lordedor.pansy3d.transitions.models.SceneTransition;

public final class SceneManager {
	
	public Scene[] mScenes = new Scene[3];

	public Scene mCurScene;
	public SceneTransition mSceneTransition;
	
	public int mWidthPixels;
	public int mHeightPixels;

	public final void onUpdate(float elapsedTime)
	{
		try {
			// With no current scene the frame does nothing.
			if(mCurScene != null)
				mCurScene.update(elapsedTime);
		} catch (Exception e) {
			Log.e("Calypso", "ERROR:" + e.getMessage());
		}
	}
}
