/*
 * Describes a command behavior. The command type and command string are attributes, alongside a
 * cBhvr behavior data child and a cTn time node child. Setters and getters pair up on the same
 * keys.
 */
package com.tf.show.doc.anim;

public class CTTLCommandBehavior extends ShowAnimationNode {

    /** The attribute type. */
    @Information("com.tf.show.doc.anim.STTLCommandType")
    private static final String COMMAND_TYPE = "type";

    /** The attribute cmd. */
    @Information("java.lang.String")
    private static final String COMMAND = "cmd";

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The child element cTn. */
    @Information("com.tf.show.doc.anim.CTTLCommonTimeNodeData")
    private static final String TIME_NODE_DATA = "cTn";

    public CTTLCommandBehavior(String name) {
        super(name);
    }


    public void setCommandType(STTLCommandType sTTLCommandType) {
        setAttributeValue(COMMAND_TYPE, sTTLCommandType);
    }

    public void setCommand(String text) {
        setAttributeValue(COMMAND, text);
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    /**
     * Reads the cTn child with a plain cast, so a child stored under cTn that is not a
     * CTTLCommonTimeNodeData throws ClassCastException.
     */
    public CTTLCommonTimeNodeData getTimeNodeData() {
        return (CTTLCommonTimeNodeData) getChildNode(TIME_NODE_DATA);
    }

    public STTLCommandType getCommandType() {
        Object value = getAttributeValue(COMMAND_TYPE);
        return value instanceof STTLCommandType ? (STTLCommandType) value : null;
    }

    /**
     * Returns null when cmd is unset and also when it is not a String, so callers cannot tell
     * those two cases apart.
     */
    public String getCommand() {
        Object value = getAttributeValue(COMMAND);
        return value instanceof String ? (String) value : null;
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }
}
