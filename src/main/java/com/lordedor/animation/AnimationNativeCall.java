package com.lordedor.animation;

public class AnimationNativeCall {
}
