/*
 * Declares one callback, onFinishAnimation, with no arguments and no result.
 */
package com.lordedor.sidetransition;

public interface OnEventTransitionListener {

    void onFinishAnimation();
}
