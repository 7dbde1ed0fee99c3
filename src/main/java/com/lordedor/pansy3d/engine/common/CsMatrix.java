package com.lordedor.pansy3d.engine.common;

public class CsMatrix {

    public float[] mat;

    public void identity() {
        throw new UnsupportedOperationException("identity");
    }

    public void rotate(float value, int index, int index2, int index3) {
        throw new UnsupportedOperationException("rotate");
    }

    public void multiply(CsMatrix csMatrix, CsMatrix csMatrix2) {
        throw new UnsupportedOperationException("multiply");
    }

    public void pushScale(float value, float value2, float value3) {
        throw new UnsupportedOperationException("pushScale");
    }

    public void pushRotate(float value, int index, int index2, int index3) {
        throw new UnsupportedOperationException("pushRotate");
    }

    public static void multiply(float[] floats, CsMatrix csMatrix, float[] floats2) {
        throw new UnsupportedOperationException("multiply");
    }

    public Object scale(float value, float value2, int index) {
        throw new UnsupportedOperationException("scale");
    }

    public void pushTranslate(int index, int index2, float value) {
        throw new UnsupportedOperationException("pushTranslate");
    }

    public void translate(float value, float value2, float value3) {
        throw new UnsupportedOperationException("translate");
    }
}
