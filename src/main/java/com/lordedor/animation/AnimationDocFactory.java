package com.lordedor.animation;

public class AnimationDocFactory {
}
