package com.lordedor.pansy3d.engine;

import com.lordedor.pansy3d.transitions.SceneManager;

public class Framework3D {

    public SceneManager mSceneManager;
    public Object mView;
    public Object mResource;
    public Object mStopRenderThread;
}
