package com.lordedor.pansy3d.engine.resourcemanager;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A picture loaded into an OpenGL texture (a slide image for a transition).
 */
public class Texture {

    /** The OpenGL texture name. */
    public int mTextureId;

    public int mWidth;
    public int mHeight;

    /** Loads the bitmap into a new texture, linearly filtered and clamped at the edges. */
    public static Texture load(Bitmap bitmap) {
        Texture t = new Texture();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        t.mTextureId = ids[0];
        t.mWidth = bitmap.getWidth();
        t.mHeight = bitmap.getHeight();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.mTextureId);
        // No mipmaps are made, so the minifying filter must be a non-mipmap one or the texture is
        // incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping at the edges also lets non-power-of-two pictures work in OpenGL ES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads into the texture bound above, which needs a current GL context on this thread.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return t;
    }

    /** Frees the texture. */
    public void release() {
        // Zeroing the name makes a second release do nothing.
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[] { mTextureId }, 0);
            mTextureId = 0;
        }
    }
}
