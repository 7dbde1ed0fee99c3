package com.lordedor.animation;

public class AnimationVariableFactory {
}
