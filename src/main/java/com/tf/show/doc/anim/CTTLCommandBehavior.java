package com.tf.show.doc.anim;

public class CTTLCommandBehavior extends DocElement {

    public CTTLCommandBehavior(String name) {
        super(name);
    }

    private STTLCommandType commandType;
    private String command;
    private CTTLCommonBehaviorData behaviorData;
    private CTTLCommonTimeNodeData timeNodeData;

    public void setCommandType(STTLCommandType sTTLCommandType) {
        this.commandType = sTTLCommandType;
    }

    public void setCommand(String text) {
        this.command = text;
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public CTTLCommonTimeNodeData getTimeNodeData() {
        return timeNodeData;
    }

    public STTLCommandType getCommandType() {
        return commandType;
    }

    public String getCommand() {
        return command;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
