package com.lordedor.animation;

public class AnimationManager {
}
