package com.lordedor.animation;

public class AnimationVariableFactory {

    public Object handle;
    public Object animationVariableFactory;

    public void StartOuput(long value) {
        throw new UnsupportedOperationException("StartOuput");
    }

    public int GetX(boolean flag) {
        throw new UnsupportedOperationException("GetX");
    }

    public int GetY(boolean flag) {
        throw new UnsupportedOperationException("GetY");
    }

    public int GetW(boolean flag) {
        throw new UnsupportedOperationException("GetW");
    }

    public int GetH(boolean flag) {
        throw new UnsupportedOperationException("GetH");
    }

    public boolean GetFillOn(boolean flag) {
        throw new UnsupportedOperationException("GetFillOn");
    }

    public double GetStyleOpacity(boolean flag) {
        throw new UnsupportedOperationException("GetStyleOpacity");
    }

    public Object GetFillColor(boolean flag) {
        throw new UnsupportedOperationException("GetFillColor");
    }
}
