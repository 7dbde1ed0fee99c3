package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.scene.Camera;
import java.nio.FloatBuffer;

public class Shader {

    public static final int VS_TWIST = 0;
    public static final int FS_TWIST = 1;
    public static final int VS_WIPEOUT = 2;
    public static final int FS_WIPEOUT = 3;
    public static final int VS_BASIC = 4;
    public static final int FS_BASIC = 5;
    public static final int VS_ROLLING = 6;
    public static final int FS_ROLLING = 7;
    public static final int VS_TRANSITION = 8;
    public static final int FS_TRANSITION = 9;
    public static final int VS_PANEL = 10;
    public static final int FS_PANEL = 11;

    public int getUniformLocation(String text) {
        throw new UnsupportedOperationException("getUniformLocation");
    }

    public void beginRender() {
        throw new UnsupportedOperationException("beginRender");
    }

    public void bindMesh(Mesh mesh) {
        throw new UnsupportedOperationException("bindMesh");
    }

    public void bindTransformation(Transformation transformation, Camera camera, Object object) {
        throw new UnsupportedOperationException("bindTransformation");
    }

    public void bindTexture(Texture texture, int index) {
        throw new UnsupportedOperationException("bindTexture");
    }

    public void endRender() {
        throw new UnsupportedOperationException("endRender");
    }

    public void bindTexture(Texture texture) {
        throw new UnsupportedOperationException("bindTexture");
    }

    public int getAttribLocation(String text) {
        throw new UnsupportedOperationException("getAttribLocation");
    }

    public static void bindAttrib(int index, int index2, FloatBuffer floatBuffer) {
        throw new UnsupportedOperationException("bindAttrib");
    }

    public void setUniform1i(int index, int index2) {
        throw new UnsupportedOperationException("setUniform1i");
    }

    public void setUniform1f(int index, float value) {
        throw new UnsupportedOperationException("setUniform1f");
    }
}
