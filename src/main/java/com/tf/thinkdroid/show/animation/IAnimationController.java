package com.tf.thinkdroid.show.animation;

public interface IAnimationController {

    void onPause();

    void onDestroy();

    void end();
}
