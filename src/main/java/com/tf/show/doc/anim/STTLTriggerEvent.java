package com.tf.show.doc.anim;

/**
 * The values of the presentation schema type TLTriggerEvent.
 */
public enum STTLTriggerEvent implements SimpleTypeEnum {
    /**
     * The constant names differ from the file words (ON_PREVIOUS is written "onPrev"), so parse
     * with fromValue and write with value(), not valueOf and name().
     */
    ON_PREVIOUS("onPrev"),
    ON_NEXT("onNext"),
    ON_BEGIN("onBegin"),
    ON_END("onEnd"),
    BEGIN("begin"),
    END("end"),
    ON_CLICK("onClick"),
    ON_DOUBLE_CLICK("onDblClick"),
    ON_MOUSE_OVER("onMouseOver"),
    ON_MOUSE_OUT("onMouseOut"),
    ON_STOP_AUDIO("onStopAudio");

    private final String value;

    STTLTriggerEvent(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant written as the value in the file.
     *
     * @throws IllegalArgumentException for an unknown value
     */
    public static STTLTriggerEvent fromValue(String v) {
        // The match is exact and case-sensitive. A null value matches no constant and throws
        // IllegalArgumentException.
        for (STTLTriggerEvent c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
