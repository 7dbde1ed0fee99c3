package com.tf.thinkdroid.show.flow;

public class FlowModeClassFactory {
}
