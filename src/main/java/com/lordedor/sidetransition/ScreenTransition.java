package com.lordedor.sidetransition;

import com.lordedor.pansy3d.Pansy;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;

public class ScreenTransition {

    public static void setTransitionTexture(Pansy pansy, Texture texture, Texture texture2) {
        throw new UnsupportedOperationException("setTransitionTexture");
    }
}
