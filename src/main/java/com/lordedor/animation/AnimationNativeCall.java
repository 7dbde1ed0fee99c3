package com.lordedor.animation;

public class AnimationNativeCall {

    public AnimationManager m_AnimationManager;
    public AnimationVariableFactory m_VariableFactory;
    public Object m_DocFactory;

    public void Finish() {
        throw new UnsupportedOperationException("Finish");
    }

    public int GetRootActorState() {
        throw new UnsupportedOperationException("GetRootActorState");
    }
}
