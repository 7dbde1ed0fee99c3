package com.lordedor.pansy3d;

import android.graphics.Bitmap;
import com.lordedor.pansy3d.engine.Framework3D;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;

public class Pansy {

    public Framework3D mFramework;

    public Texture loadTextureDirectly(Bitmap bitmap) {
        throw new UnsupportedOperationException("loadTextureDirectly");
    }
}
