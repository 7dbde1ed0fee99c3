/*
 * Gives every ALCHelper callback a default that only logs its name and arguments, so subclasses
 * override just the callbacks they need. Output goes through log, which writes only in debug mode.
 * The two boolean callbacks return false, so the event counts as not consumed. The class also
 * gives subclasses the activity's finishing state and receiver registration.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tf.base.Debug;

/**
 * {@link ALCHelper}의 기본 구현체이다.
 * 
 * <p>
 * 각 ALC 처리 method 들은 debug 모드에서 로그만 남긴다.
 * </p>
 * 
 */
public class BaseALCHelper extends ALCHelper {

  protected static final String TAG = "BaseALCHelper";

  /**
   * Uses TAG so that all helper messages share one logcat tag.
   */
  protected static void log(String message) {
    log(TAG, message);
  }

  protected static void log(String tag, String message) {
    // Outside debug mode nothing is written, though callers still build the message string before
    // calling.
    if (Debug.isDebug()) {
      Log.d(tag, message);
    }
  }

  protected BaseALCHelper(Activity activity) {
    this(activity, null);
  }

  protected BaseALCHelper(Activity activity, Handler handler) {
    super(activity, handler);
  }

  /**
   * Returning false means the key event was not handled; AddOnFunctionALCHelper falls back to this
   * for key events it does not handle itself.
   */
  public boolean dispatchKeyEvent(KeyEvent event) {
    log("dispatchKeyEvent+" + event);
    return false;
  }

  protected boolean isFinishing() {
    return mActivity.isFinishing();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    log("onActivityResult+" + "requestCode:" + requestCode + "+resultCode:" + resultCode + "+data:" + data);
  }

  @Override
  public void onBackPressed() {
    log(TAG, "onBackPressed");
  }

  public void onConfigurationChanged(Configuration newConfig) {
    log("onConfigurationChanged+" + newConfig);
  }

  public void onContentChanged() {
    log(TAG, "onContentChanged");
  }

  public void onCreate(Bundle savedInstanceState) {
    log("onCreate+" + savedInstanceState);
  }

  /**
   * The name onDestory matches the abstract method in ALCHelper; an override spelled onDestroy
   * would not replace it.
   */
  public void onDestory() {
    log(TAG, "onDestory");
  }

  public void onNewIntent(Intent intent) {
    log("onNewIntent+" + intent);
  }

  public void onPause() {
    log(TAG, "onPause");
  }

  public void onPostCreate(Bundle savedInstanceState) {
    log("onPostCreate+" + savedInstanceState);
  }

  public void onRestart() {
    log(TAG, "onRestart");
  }

  public void onRestoreInstanceState(Bundle savedInstanceState) {
    log("onRestoreInstanceState+" + savedInstanceState);
  }

  public void onResume() {
    log(TAG, "onResume");
  }

  public void onSaveInstanceState(Bundle outState) {
    log("onSaveInstanceState+" + outState);
  }

  public void onStart() {
    log(TAG, "onStart");
  }

  public void onStop() {
    log(TAG, "onStop");
  }

  public boolean onTouchEvent(MotionEvent event) {
    log("onTouchEvent+" + event);
    return false;
  }

  public void onUserInteraction() {
    log(TAG, "onUserInteraction");
  }

  public void onWindowFocusChanged(boolean hasFocus) {
    log("onWindowFocusChanged+" + hasFocus);
  }

  /**
   * Registers on the activity, so the receiver is bound to that activity. The return value is the
   * sticky broadcast matching the filter, or null.
   */
  protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    return mActivity.registerReceiver(receiver, filter);
  }

  /**
   * Android throws IllegalArgumentException if the receiver is not registered, so each call must
   * pair with an earlier registerReceiver.
   */
  protected void unregisterReceiver(BroadcastReceiver receiver) {
    mActivity.unregisterReceiver(receiver);
  }

}
