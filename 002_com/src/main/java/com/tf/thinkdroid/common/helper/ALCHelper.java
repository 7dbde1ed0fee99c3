/*
 * Defines the set of callbacks an Activity forwards to a helper, one for each lifecycle or input
 * method of Activity. It also holds the activity and handler that every implementation shares.
 * Subclasses supply the behaviour; the constructors only fix the shared state.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * <b>ALCHelper</b>는 각 ALC(Android Life Cycle) 모듈에서 공통으로 사용될 ALC(Android Life Cycle) API Helper 클래스이다.<br>
 * {@link ALCHelper}에서는 Activity의 ALC(Android Life Cycle) method에 대응 되는 method들을 제공한다.
 * <p>
 * 
 * @see Activity
 */
public abstract class ALCHelper {

  /**
   * Set once by the constructor and must not be null, because the constructor reads its main
   * looper.
   */
  protected Activity mActivity = null;
  protected Handler mHandler = null;

  protected ALCHelper(Activity activity) {
    this(activity, null);
  }

  protected ALCHelper(Activity activity, Handler handler) {
    this.mActivity = activity;
    // When no handler is given, messages posted through mHandler run on the activity's main
    // thread.
    mHandler = (handler != null) ? handler : new Handler(mActivity.getMainLooper());
  }

  /**
   * Returning true means the event was consumed.
   */
  public abstract boolean dispatchKeyEvent(KeyEvent event);

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onBackPressed();

  public abstract void onConfigurationChanged(Configuration newConfig);

  public abstract void onContentChanged();

  public abstract void onCreate(Bundle savedInstanceState);

  public abstract void onDestory();

  /**
   * @see Activity#onNewIntent
   */
  public abstract void onNewIntent(Intent intent);

  public abstract void onPause();

  /**
   * @see Activity#onPostCreate
   */
  public abstract void onPostCreate(Bundle savedInstanceState);

  public abstract void onRestart();

  /**
   * @see Activity#onRestoreInstanceState
   */
  public abstract void onRestoreInstanceState(Bundle savedInstanceState);

  public abstract void onResume();

  /**
   * @see Activity#onSaveInstanceState
   */
  public abstract void onSaveInstanceState(Bundle outState);

  public abstract void onStart();

  public abstract void onStop();

  /**
   * Returning true means the touch was consumed; AddOnFunctionALCHelper passes the event to its
   * rear gesture detector only when its superclass returns false.
   */
  public abstract boolean onTouchEvent(MotionEvent event);

  public abstract void onUserInteraction();

  public abstract void onWindowFocusChanged(boolean hasFocus);

}
