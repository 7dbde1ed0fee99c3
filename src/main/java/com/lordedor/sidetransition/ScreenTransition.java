package com.lordedor.sidetransition;

import com.lordedor.pansy3d.Pansy;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.transitions.models.SceneTransition;

/** Hands the slide pictures to the transition scene of the 3-D engine. */
public class ScreenTransition {

    /**
     * Sets the textures the transition goes from and to; the scene passes them to its model on
     * its next update.
     */
    public static void setTransitionTexture(Pansy pansy, Texture texture, Texture texture2) {
        // Does nothing until the engine has its framework, scene manager and transition scene.
        if (pansy == null || pansy.mFramework == null || pansy.mFramework.mSceneManager == null) {
            return;
        }
        SceneTransition scene = pansy.mFramework.mSceneManager.mSceneTransition;
        if (scene == null) {
            return;
        }
        // Both textures and the flag change under the scene's lock, so a reader holding it never
        // sees one new texture without the other.
        synchronized (scene) {
            scene.mTexPrev = texture;
            scene.mTexNext = texture2;
            scene.mTextureChanged = true;
        }
    }
}
