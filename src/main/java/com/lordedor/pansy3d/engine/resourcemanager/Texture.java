package com.lordedor.pansy3d.engine.resourcemanager;

public class Texture {

    public int mHeight;
    public int mWidth;
}
