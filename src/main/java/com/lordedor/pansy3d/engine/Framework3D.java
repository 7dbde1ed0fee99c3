package com.lordedor.pansy3d.engine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.lordedor.sidetransition.OnInitializationListener;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.lordedor.pansy3d.Pansy;
import com.lordedor.pansy3d.PansyOption;
import com.tf.thinkdroid.show.ShowActivity;

import com.lordedor.pansy3d.transitions.SceneManager;
import com.lordedor.pansy3d.transitions.models.SceneTransition;

/**
 * Runs the 3-D engine on a GL surface: builds the resources and the transition scene when the
 * surface is created, then on each frame lets the update listener load what it needs, advances
 * the current scene by the time elapsed and draws it. Frames are drawn on request; a render
 * thread requests them continuously while the renderer switch is on.
 */
public class Framework3D implements GLSurfaceView.Renderer {

    public SceneManager mSceneManager = new SceneManager();
    public GLSurfaceView mView;
    public Resource mResource;
    public volatile boolean mStopRenderThread;

    public Pansy.OnUpdateListener mOnUpdateListener;

    public RendererSwitch mRendererSwitch = new RendererSwitch();

    Context mContext;
    OnInitializationListener mOnInitializationListener;
    /** Whether the initialization listener was told (once, on the first surface). */
    boolean mInitialized;
    long mLastFrameTick;

    /** Frame interval of the render thread, in milliseconds. */
    static final long FRAME_INTERVAL = 16;

    public void initialize3D(ShowActivity showActivity, GLSurfaceView gLSurfaceView, OnInitializationListener listener, PansyOption pansyOption) {
        mContext = showActivity;
        mView = gLSurfaceView;
        mOnInitializationListener = listener;
        // GLSurfaceView takes the client version and config chooser only before setRenderer. The
        // GLES20 calls need a 2.0 context.
        mView.setEGLContextClientVersion(2);
        if (pansyOption != null && pansyOption.bTransparent) {
            // This asks for 8 bits of red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil. The alpha channel is what lets the translucent surface show through.
            mView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            mView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        mView.setRenderer(this);
        // Frames are drawn only on requestRender(). The render thread below makes those requests
        // while the switch is on.
        mView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        startRenderThread();
    }

    /**
     * The thread asks for a frame every 16 ms, about 60 per second, until mStopRenderThread is set
     * or it is interrupted.
     */
    void startRenderThread() {
        mStopRenderThread = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mStopRenderThread) {
                    if (mRendererSwitch.bFlag && mView != null) {
                        mView.requestRender();
                    }
                    try {
                        Thread.sleep(FRAME_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, "Framework3D");
        mRendererSwitch.mThread = thread;
        thread.start();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface has a new GL context: shaders and meshes must be built again.
        mResource = new Resource(mContext);
        // The old scenes hold GL objects of the lost context. Dropping them makes onSurfaceChanged
        // build the transition scene again with the new Resource.
        mSceneManager.mSceneTransition = null;
        for (int i = 0; i < mSceneManager.mScenes.length; i++) {
            mSceneManager.mScenes[i] = null;
        }
        mSceneManager.mCurScene = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mSceneManager.mWidthPixels = width;
        mSceneManager.mHeightPixels = height;
        // Only the first size change after a surface is created builds the scene. Later changes
        // just resize the existing scenes.
        if (mSceneManager.mSceneTransition == null) {
            SceneTransition scene = new SceneTransition();
            scene.initialize(mContext, mRendererSwitch, width, height, mResource);
            mSceneManager.mSceneTransition = scene;
            mSceneManager.mScenes[0] = scene;
            mSceneManager.mCurScene = scene;
        } else {
            for (int i = 0; i < mSceneManager.mScenes.length; i++) {
                if (mSceneManager.mScenes[i] != null) {
                    mSceneManager.mScenes[i].resizeView(width, height);
                }
            }
        }
        // The clock is reset so the first frame's elapsed time does not include setup time.
        mLastFrameTick = System.currentTimeMillis();
        // The listener is told once only, even if the surface is created again.
        if (!mInitialized) {
            mInitialized = true;
            if (mOnInitializationListener != null) {
                mOnInitializationListener.onInitialize();
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = System.currentTimeMillis();
        // This is in seconds; for example, frames 16 ms apart give 0.016.
        float elapsed = (now - mLastFrameTick) / 1000f;
        mLastFrameTick = now;
        try {
            if (mOnUpdateListener != null) {
                mOnUpdateListener.onUpdate();
            }
        } catch (Exception e) {
            Log.e("Framework3D", "ERROR(onUpdate):" + e.getMessage());
        }
        mSceneManager.onUpdate(elapsed);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // With no current scene the frame is only cleared.
        if (mSceneManager.mCurScene != null) {
            mSceneManager.mCurScene.render();
        }
    }
}
