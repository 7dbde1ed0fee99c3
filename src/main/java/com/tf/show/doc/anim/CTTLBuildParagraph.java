package com.tf.show.doc.anim;

public class CTTLBuildParagraph extends DocElement {

    public CTTLBuildParagraph(String name) {
        super(name);
    }

    private long shapeID;
    private long groupID;
    private STTLParaBuildType buildTypes;
    private Long buildLevel;
    private Boolean animateBackground;
    private boolean autoUpdateAnimationBackground;
    private Boolean reverse;

    public void setShapeID(long value) {
        this.shapeID = value;
    }

    public void setGroupID(long value) {
        this.groupID = value;
    }

    public void setBuildTypes(STTLParaBuildType sTTLParaBuildType) {
        this.buildTypes = sTTLParaBuildType;
    }

    public void setBuildLevel(Long value) {
        this.buildLevel = value;
    }

    public void setAnimateBackground(boolean flag) {
        this.animateBackground = (Boolean) flag;
    }

    public void setAutoUpdateAnimationBackground(boolean flag) {
        this.autoUpdateAnimationBackground = flag;
    }

    public Object getGroupID() {
        return groupID;
    }

    public Object getShapeID() {
        return shapeID;
    }

    public STTLParaBuildType getBuildTypes() {
        return buildTypes;
    }

    public Long getBuildLevel() {
        return buildLevel;
    }

    public Boolean getAnimateBackground() {
        return animateBackground;
    }

    public void getAutoUpdateAnimationBackground() {
        throw new UnsupportedOperationException("getAutoUpdateAnimationBackground");
    }

    public Boolean getReverse() {
        return reverse;
    }
}
