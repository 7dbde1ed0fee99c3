/*
 * Base for drawable models: initialize and resetFov store the screen's height-to-width ratio,
 * resetFov also passes it to the onResizeView hook, and update and render do nothing here.
 */
package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.Resource;
import com.lordedor.pansy3d.engine.scene.Camera;

public class Model
{
	protected float mfHVratio; //! アスペクト比
	public void initialize( int nScreenWidth, int nScreenHeight, Resource resource)
	{
		mfHVratio = (float)nScreenHeight / (float)nScreenWidth;
	}
	
	//! 画面サイズが変わった場合，
	protected void onResizeView( float fHVratio)
	{
		
	}
	
	//! 外部からの resetFovが呼ばれる．
	public final void resetFov( int nScreenWidth, int nScreenHeight)
	{
		mfHVratio = (float)nScreenHeight / (float)nScreenWidth;
		onResizeView(mfHVratio);
	}
	
	public float getRalativeScaleX() { return 1.0f; }
	public float getRalativeScaleY() 
	{ 
		// Folds any positive ratio to at most 1, e.g. 1920/1080 ≈ 1.78 gives 0.5625, as does
		// 1080/1920.
		float fScale = mfHVratio;
		if( mfHVratio > 1.0f)
			fScale = 1.0f/mfHVratio;
		return fScale; 
	}	
	public void update(float fElapsedTime)
	{
	}
	
	public void render(Camera camera)
	{
	}
	

}
