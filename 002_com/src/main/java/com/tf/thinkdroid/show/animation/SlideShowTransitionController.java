/*
 * Drives slide-to-slide transitions for the slide show through the Pansy 3D engine drawn into a
 * GLSurfaceView. init creates the engine objects and shows the surface, start builds the
 * Framework3D, and its initialization callback runs the first forward transition. Each transition
 * request resets the flags, and playTransition looks up the slide's transition properties and
 * starts the scene. The engine's update callback then loads the previous, current and next slide
 * images as textures once per request. When the scene finishes, the listener calls playAnimation,
 * which hands control back to the activity and reopens the gate for the next request. The three
 * slide bitmaps are static, so they are shared by every instance of the class.
 */
package com.tf.thinkdroid.show.animation;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.lordedor.pansy3d.Pansy;
import com.lordedor.pansy3d.PansyOption;
import com.lordedor.pansy3d.engine.Framework3D;
import com.lordedor.pansy3d.engine.resourcemanager.MeshManager;
import com.lordedor.pansy3d.engine.resourcemanager.Texture;
import com.lordedor.pansy3d.transitions.SceneManager;
import com.lordedor.pansy3d.transitions.models.SceneTransition;
import com.lordedor.show.animation.SlideShowView;
import com.lordedor.sidetransition.OnEventTransitionListener;
import com.lordedor.sidetransition.OnInitializationListener;
import com.lordedor.sidetransition.ScreenTransition;
import com.tf.base.TFLog;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;

public final class SlideShowTransitionController implements IAnimationController {
    
    ShowActivity activity;
        
    /*
     * egl-pansy-related-fields
     */
    ScreenTransition screenTransition;
    Pansy pansy;

    GLSurfaceView transitionScreen;

    static Bitmap prevSlideBitmap;
    static Bitmap currentSlideBitmap;
    static Bitmap nextSlideBitmap;
    
    Texture prevTexure;
    Texture currentTexure;
    Texture nextTexure;
    
    /**
     * Copied from the slide's transition properties in playTransition and read later by the update
     * callback to choose texture order; 0 means the slide has no transition.
     */
    int transitionId = 0;
    int flag = 0;
    
    /**
     * Allows the update callback to load textures only once per request: initFlags sets it true
     * and the callback clears it after one pass.
     */
    boolean isUpdatable = true;
    boolean isNext = true;
    /**
     * Gate for startNextTransition and startPrevTransition: false while a scene is running, so
     * requests made during a transition are dropped until playAnimation's delayed task sets it
     * back to true.
     */
    boolean isTransitionEnd = true;
    boolean isFirstRunning = false;
    /**
     * Set only by the engine's initialization callback; until then transition requests only reset
     * flags and play nothing.
     */
    boolean isInitTransitionEngine = false;
    
    int currentSlideIndex;
    
    TransitionSwapper transitionSwapper;
    private SlideTransitionList transitionModel;
    private OnEventTransitionListener transitionListener;
    
    
    public SlideShowTransitionController(ShowActivity activity) {
        this.activity = activity;
        transitionModel = new SlideTransitionList();
        transitionSwapper = 
            new TransitionSwapper(activity.getCore().getDocumentController().getAsyncShowDoc().doc,
                transitionModel);
        // When the engine reports the scene finished, control goes back to the slide show through
        // playAnimation.
        transitionListener  = new OnEventTransitionListener() {
            @Override
            public void onFinishAnimation() {
                playAnimation();
            }
        };
    }
    
    private void initFlags() {
        isUpdatable = true;
        transitionId = 0;
        isTransitionEnd = true;
    }
    
    private void playTransition(int slideIndex, boolean isReverse) {
        SlideTransitionList.TransitionProperty props = null;
        
        ShowDoc showDoc = activity.getCore().getDocumentController().getAsyncShowDoc().doc;
        Slide slide = showDoc.getSlide(slideIndex);
        props = transitionSwapper.getTransitionProperties(slide.getSlideId());
        
        // A missing surface, missing properties or a transition id of 0 skips the 3D scene, and
        // the slide's own animation starts right away.
        if (transitionScreen == null || props == null || hasTransitionAtThisSlide(slide.getSlideId()) == false) {
            isTransitionEnd = true;
            playAnimation();
            return;
        }
        isTransitionEnd = false;
        
        transitionId = props.getTransitionId();
        final float speed = props.getSpeed();
        flag = props.getFlag();
        
        // switch the engine to the transition scene and start it
        Framework3D framework = pansy.mFramework;
        SceneManager sceneManager = framework.mSceneManager;
        // The transition scene must be the current scene before it is started, so the next render
        // draws it.
        sceneManager.mCurScene = sceneManager.mSceneTransition;
        SceneTransition sceneTransition = sceneManager.mSceneTransition;
        if (sceneTransition != null) {
            sceneTransition.reqStartAnimation(transitionId, flag, isReverse, speed, transitionListener);
            framework.mView.requestRender();
        }
        
        showTransitionScreen(true);
    }
    
    
    static void recycleGlobalBitmap() {
        try {
            // Each bitmap is recycled in its own try block, so a failure on one still lets the
            // other two be released.
            if (prevSlideBitmap != null) {
                prevSlideBitmap.recycle();
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        }

        try {
            if (currentSlideBitmap != null) {
                currentSlideBitmap.recycle();
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        }

        try {
            if (nextSlideBitmap != null) {
                nextSlideBitmap.recycle();
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        }
    }
    
    
    @Override
    public void end() {
        showTransitionScreen(false);
        
        // Dropping pansy and clearing isInitTransitionEngine makes a later init and start build a
        // fresh engine, because start returns early while the flag is set.
        recycleGlobalBitmap();

        pansy = null;
        screenTransition = null;
        isInitTransitionEngine = false;
    }


    @Override
    public void goNext() {
        startNextTransition();
    }

    
    @Override
    public void goPrev() {
        startPrevTransition();
    }

    boolean hasTransitionAtThisSlide(int slideId) {
        SlideTransitionList.TransitionProperty props = transitionSwapper.getTransitionProperties(slideId);
        // A stored transition id of 0 counts as no transition.
        return props.getTransitionId() == 0 ? false : true;
    }

    
    @Override
    public void init(int currentSlideIndex) {
        this.currentSlideIndex = currentSlideIndex;
        transitionId = 0;
        isUpdatable = true;
        pansy = new Pansy();
        screenTransition = new ScreenTransition();
        
        // The transition surface is drawn above the slide view, and the Z order is set before the
        // engine renders into it.
        transitionScreen = (GLSurfaceView)activity.findViewById(R.id.show_transition_view);
        transitionScreen.setVisibility(View.VISIBLE);
        transitionScreen.setZOrderOnTop(true);

    }

    
    @Override
    public void onConfigurationChanged(int direction) {
    }

    
    @Override
    public void onDestroy() {
        // Runs only if init created the engine and found the surface.
        if (pansy != null && transitionScreen != null) {
            // pause the view, release engine resources and stop the render thread
            Framework3D framework = pansy.mFramework;
            if (framework != null) {
                if (framework.mView != null) {
                    framework.mView.onPause();
                }
                MeshManager meshManager = framework.mResource.meshManager;
                for (MeshManager.MeshDesc desc : meshManager.mMapMeshDesc.values()) {
                    if (desc.mesh != null) {
                        desc.mesh.release();
                    }
                }
                // Meshes are released before the maps are cleared, so no mesh is dropped from the
                // map while still holding engine resources.
                meshManager.mMapMeshDesc.clear();
                framework.mResource.shaderManager.mMapShader.clear();
                framework.mStopRenderThread = true;
            }
        }
    }

    
    @Override
    public void onPause() {
    }

    
    @Override
    public void onResume() {
    }

    
    void playAnimation() {
        // readyAnimation runs at once on the calling thread, while startAnimation is posted to the
        // activity's handler.
        activity.readyAnimation();
        activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                activity.startAnimation();

                // With no transition (id 0), the spare slide images are released;
                // currentSlideBitmap is recycled but the field keeps its reference.
                if (transitionScreen != null && transitionId == 0) {
                    recycleGlobalBitmap(); // for release memory

                    prevSlideBitmap = null;
                    nextSlideBitmap = null;
                }
            }
        });
        // The surface is hidden and the gate reopened 200 ms after the hand-off, not at once.
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTransitionScreen(false);
                isTransitionEnd = true;
            }
        }, 200);
    }
    
    
    @Override
    public void setCurrentSlideIndex(int currentSlideIndex) {
        this.currentSlideIndex = currentSlideIndex;
    }

    
    void showTransitionScreen(boolean show) {
        if (transitionScreen == null || pansy == null) {
            return;
        }

        try {
            // Reads the visibility of transitionScreen but sets the framework view's visibility; a
            // surface in the INVISIBLE state matches neither branch and is left as it is.
            if (transitionScreen.getVisibility() == View.VISIBLE && show == false) {
                pansy.mFramework.mView.setVisibility(View.GONE);
            }
            else if (transitionScreen.getVisibility() == View.GONE && show == true) {
                pansy.mFramework.mView.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public void start() {
        // A second start while the engine is initialized does nothing.
        if (isInitTransitionEngine == true) {
            return;
        }
        // The initialization callback checks isNext, so the first transition after start always
        // runs forward.
        isNext = true;
        
        PansyOption option = new PansyOption();
        option.bTransparent = false;
        
        pansy.mFramework = new Framework3D();
        pansy.mFramework.initialize3D(activity, transitionScreen,
            new OnInitializationListener() {
                @Override
                public void onInitialize() {
                    try {
                        isInitTransitionEngine = true;
                        isFirstRunning = true;
                        
                        if (isNext) {
                            startNextTransition();
                        } else {
                            startPrevTransition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }, option);
        
        pansy.mFramework.mOnUpdateListener = new Pansy.OnUpdateListener() {

            @Override
            public void onUpdate() {
                // The update callback keeps firing, but texture loading runs once per request;
                // initFlags sets isUpdatable true again for the next one.
                if (isUpdatable == false) {
                    return;
                }

                // The first-run flag is captured on entry, and it is cleared at the end of this
                // pass whatever happens.
                final boolean isFirstTransition = isFirstRunning;
                try {
                    // On the first pass, when the active slide has no transition, loading textures
                    // is skipped and the gate is reopened.
                    if (isFirstTransition &&
                        hasTransitionAtThisSlide(activity.getCore().getActiveSlide().getSlideId()) == false) {
                        isTransitionEnd = true;
                    } else {
                        ShowDoc doc = activity.getCore().getDocumentController().getAsyncShowDoc().doc;

                        // 현재 슬라이드의 renderImage
                        Bitmap tempRenderBitmap = null;
                        
                        try {
                            // Only backward moves need a previous image, built from the slide at
                            // currentSlideIndex; each bitmap is recycled right after
                            // loadTextureDirectly.
                            if (isNext == false) {
                                final Slide currentSlide = doc.getSlide(currentSlideIndex);
                                prevSlideBitmap = SlideShowAnimationUtils.getSlideBitmap(activity, currentSlide);
                                if (prevSlideBitmap != null) {
                                    prevTexure = pansy.loadTextureDirectly(prevSlideBitmap);
                                    prevSlideBitmap.recycle();
                                }
                            }
                            
                            final SlideShowView ssv = activity.getSlideShowView();
                            // The current image is a clone of what the slide show view has drawn,
                            // or none when the view is missing.
                            tempRenderBitmap = ssv != null ? ssv.cloneRenderBitmap() : null;
                            currentSlideBitmap = tempRenderBitmap;
                            if (currentSlideBitmap != null) {
                                currentTexure = pansy.loadTextureDirectly(currentSlideBitmap);
                                currentSlideBitmap.recycle();
                            }

                            if (isNext) {
                                final Slide nextSlide = doc.getSlide(currentSlideIndex);
                                nextSlideBitmap = SlideShowAnimationUtils.getSlideBitmap(activity, nextSlide);
                                if (nextSlideBitmap != null) {
                                    nextTexure = pansy.loadTextureDirectly(nextSlideBitmap);
                                    nextSlideBitmap.recycle();
                                }
                            }
                        }
                        catch (Exception e) {
                            throw e;
                        }

                        // Ids 14, 19 and 20, and id 8 with flag 2, swap the order in which the two
                        // textures are passed when moving forward. For example, with id 19 moving
                        // forward, the call gets (nextTexure, currentTexure) instead of
                        // (currentTexure, nextTexure).
                        boolean isReverse = 
                            (transitionId == 14 || transitionId == 19 || transitionId == 20) ?
                                true : false;  
                        isReverse = transitionId == 8 && flag == 2 ? true : isReverse;

                        if (isNext) {
                            if (isReverse) {
                                ScreenTransition.setTransitionTexture(pansy, nextTexure, currentTexure);
                            }
                            else {
                                ScreenTransition.setTransitionTexture(pansy, currentTexure, nextTexure);
                            }
                        }
                        else if (transitionId == 8 && flag == 2) {
                            ScreenTransition.setTransitionTexture(pansy, currentTexure, prevTexure);
                        }
                        else {
                            ScreenTransition.setTransitionTexture(pansy, prevTexure, currentTexure);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isTransitionEnd = true;
                }
                // The static bitmaps are recycled after every pass, including failed ones.
                recycleGlobalBitmap();
                isFirstRunning = false;
                isUpdatable = false;
            }
        };

        showTransitionScreen(true);
    }
    
    
    void startNextTransition() {
        if (isTransitionEnd == false) {
            return;
        }

        initFlags();

        isNext = true;

        if (isInitTransitionEngine) {
            this.playTransition(currentSlideIndex, false);
        }
    }
    
    void startPrevTransition() {
        if (isTransitionEnd == false) {
            return;
        }

        initFlags();

        isNext = false;

        // A backward step plays the transition that belongs to the slide after currentSlideIndex,
        // run in reverse; for example, at index 3 the properties of slide 4 are used with
        // isReverse true.
        if (isInitTransitionEngine) {
            this.playTransition(currentSlideIndex + 1, true);
        }
    }
}
