package com.lordedor.pansy3d;

import android.graphics.Bitmap;
import com.lordedor.pansy3d.engine.Framework3D;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;

/** Entry point to the 3-D engine: holds its framework and loads slide pictures as textures. */
public class Pansy {

    /** Called on the render thread before each frame's update. */
    public interface OnUpdateListener {
        /**
         * Framework3D calls this before it advances the scene. An exception thrown here is logged,
         * and the frame is still drawn.
         */
        void onUpdate();
    }

    public Framework3D mFramework;

    /** Loads the bitmap into a texture now; must run on the render thread. */
    public Texture loadTextureDirectly(Bitmap bitmap) {
        return Texture.load(bitmap);
    }
}
