package com.lordedor.pansy3d.engine.common;

public class Vector3Df {

    public int x;
    public int y;
    public int z;

    public Vector3Df(float arg0, float arg1, float arg2) {
        throw new UnsupportedOperationException("Vector3Df");
    }

    public Vector3Df(int arg0, int arg1, float arg2) {
        throw new UnsupportedOperationException("Vector3Df");
    }

    public static void Subtract(Vector3Df vector3Df, Vector3Df vector3Df2, Vector3Df vector3Df3) {
        throw new UnsupportedOperationException("Subtract");
    }

    public static void Cross(Vector3Df vector3Df, Vector3Df vector3Df2, Vector3Df vector3Df3) {
        throw new UnsupportedOperationException("Cross");
    }

    public void Normalize() {
        throw new UnsupportedOperationException("Normalize");
    }

    public void setPosition(float value, float value2, float value3) {
        throw new UnsupportedOperationException("setPosition");
    }
}
