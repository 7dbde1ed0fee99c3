package com.lordedor.pansy3d.engine;

public class Resource {

    public Object shaderManager;
    public Object meshManager;
}
