package com.tf.show.doc.anim;

public class CTTLCommonTimeNodeData extends DocElement {

    public CTTLCommonTimeNodeData(String name) {
        super(name);
    }

    private STTLTimeNodeFillType fill;
    private Boolean autoReverse;
    private CTTimeNodeList subTimeNodeList;
    private STTLTimeNodeRestartType restart;
    private boolean afterEffect;
    private Boolean display;
    private Integer presetID;
    private Integer presetSubtype;
    private STTLTimeNodePresetClassType presetClass;
    private String timeFilter;
    private String eventFilter;
    private DocElement parentNode;
    private Long groupID;
    private STTLTimeNodeType nodeType;
    private AnimTime duration;
    private CTTLIterateData iterate;
    private AnimTime repeatCount;
    private AnimTime repeatDuration;
    private AnimPercentage speed;
    private AnimPercentage acceleration;
    private AnimPercentage deceleration;
    private CTTLTimeConditionList startConditionList;
    private CTTLTimeConditionList endConditionList;
    private CTTLTimeCondition endSync;
    private Object masterRelation;

    public void setFill(STTLTimeNodeFillType sTTLTimeNodeFillType) {
        this.fill = sTTLTimeNodeFillType;
    }

    public void setAutoReverse(boolean flag) {
        this.autoReverse = (Boolean) flag;
    }

    public void setSubTimeNodeList(CTTimeNodeList cTTimeNodeList) {
        this.subTimeNodeList = cTTimeNodeList;
    }

    public void setRestart(STTLTimeNodeRestartType sTTLTimeNodeRestartType) {
        this.restart = sTTLTimeNodeRestartType;
    }

    public void setAfterEffect(boolean flag) {
        this.afterEffect = flag;
    }

    public void setDisplay(boolean flag) {
        this.display = (Boolean) flag;
    }

    public void setPresetID(Integer integer) {
        this.presetID = integer;
    }

    public void setPresetSubtype(Integer integer) {
        this.presetSubtype = integer;
    }

    public void setPresetClass(STTLTimeNodePresetClassType sTTLTimeNodePresetClassType) {
        this.presetClass = sTTLTimeNodePresetClassType;
    }

    public void setTimeFilter(String text) {
        this.timeFilter = text;
    }

    public void setEventFilter(String text) {
        this.eventFilter = text;
    }

    public void setGroupID(long value) {
        this.groupID = (Long) value;
    }

    public void setNodeType(STTLTimeNodeType sTTLTimeNodeType) {
        this.nodeType = sTTLTimeNodeType;
    }

    public void setDuration(AnimTime animTime) {
        this.duration = animTime;
    }

    public STTLTimeNodePresetClassType getPresetClass() {
        return presetClass;
    }

    public CTTLIterateData getIterate() {
        return iterate;
    }

    public AnimTime getRepeatCount() {
        return repeatCount;
    }

    public AnimTime getRepeatDuration() {
        return repeatDuration;
    }

    public AnimPercentage getSpeed() {
        return speed;
    }

    public AnimPercentage getAcceleration() {
        return acceleration;
    }

    public AnimPercentage getDeceleration() {
        return deceleration;
    }

    public Boolean getAutoReverse() {
        return autoReverse;
    }

    public CTTLTimeConditionList getStartConditionList() {
        return startConditionList;
    }

    public CTTLTimeConditionList getEndConditionList() {
        return endConditionList;
    }

    public CTTLTimeCondition getEndSync() {
        return endSync;
    }

    public STTLTimeNodeType getNodeType() {
        return nodeType;
    }

    public STTLTimeNodeRestartType getRestart() {
        return restart;
    }

    public STTLTimeNodeFillType getFill() {
        return fill;
    }

    public AnimTime getDuration() {
        return duration;
    }

    public String getEventFilter() {
        return eventFilter;
    }

    public Long getGroupID() {
        return groupID;
    }

    public Integer getPresetID() {
        return presetID;
    }

    public Integer getPresetSubtype() {
        return presetSubtype;
    }

    public String getTimeFilter() {
        return timeFilter;
    }

    public Boolean getDisplay() {
        return display;
    }

    public Object getMasterRelation() {
        return masterRelation;
    }

    public void setRepeatCount(int index) {
        this.repeatCount = index;
    }

    public void setRepeatDuration(Object object) {
        this.repeatDuration = object;
    }

    public void setMasterRelation(STTLTimeNodeMasterRelation sTTLTimeNodeMasterRelation) {
        this.masterRelation = sTTLTimeNodeMasterRelation;
    }
}
