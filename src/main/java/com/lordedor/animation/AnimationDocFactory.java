package com.lordedor.animation;

public class AnimationDocFactory {

    public Object handle;
    public Object animationDocFactory;

    public void SetAnimClrBy(char ch, char ch2, char ch3) {
        throw new UnsupportedOperationException("SetAnimClrBy");
    }

    public void SetDur(int index, boolean flag) {
        throw new UnsupportedOperationException("SetDur");
    }

    public void SetRepeatCount(int index, boolean flag) {
        throw new UnsupportedOperationException("SetRepeatCount");
    }
}
