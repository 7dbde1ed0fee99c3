package com.lordedor.pansy3d.engine.common;

public class Vector3Df {
}
