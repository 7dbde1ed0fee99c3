/*
 * No-op callbacks that Animation.update calls when an animation finishes or stops.
 */
package com.lordedor.pansy3d.engine.model;

//! モデル用のアニメーションの呼び出し関数．
public class OnAnimationEventListener
{
	public void onFinished() {}		
	public void onStopped() {}	
}
