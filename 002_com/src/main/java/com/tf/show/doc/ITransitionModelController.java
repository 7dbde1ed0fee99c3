/*
 * Contract for setting and reading the transition of a numbered slide.
 */
package com.tf.show.doc;

public interface ITransitionModelController {
	void setTransition(int slideNum, int nTransition, float fSpeed, int duration);
	
	SlideTransitionList.TransitionProperty getTransitionProperties(int slideNum);
}
