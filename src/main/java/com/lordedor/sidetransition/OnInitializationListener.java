package com.lordedor.sidetransition;

/** Told once the 3-D engine has its surface and resources and can run transitions. */
public interface OnInitializationListener {

    /**
     * Called once; transitions can be started from here on.
     */
    void onInitialize();
}
