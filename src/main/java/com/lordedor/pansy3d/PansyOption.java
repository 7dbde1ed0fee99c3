package com.lordedor.pansy3d;

public class PansyOption {

    public Object bTransparent;
}
