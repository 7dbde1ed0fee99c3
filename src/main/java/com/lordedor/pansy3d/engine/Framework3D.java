package com.lordedor.pansy3d.engine;

import com.lordedor.sidetransition.OnInitializationListener;

import android.opengl.GLSurfaceView;
import com.lordedor.pansy3d.PansyOption;
import com.tf.thinkdroid.show.ShowActivity;

import com.lordedor.pansy3d.transitions.SceneManager;

public class Framework3D {

    public SceneManager mSceneManager;
    public Object mView;
    public Object mResource;
    public Object mStopRenderThread;

    public Object mOnUpdateListener;

    public void initialize3D(ShowActivity showActivity, GLSurfaceView gLSurfaceView, OnInitializationListener listener, PansyOption pansyOption) {
        throw new UnsupportedOperationException("initialize3D");
    }
}
