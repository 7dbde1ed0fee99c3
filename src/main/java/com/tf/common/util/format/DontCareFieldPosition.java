package com.tf.common.util.format;

/**
 * A field position for callers that don't want to know where the fields went: its
 * delegate ignores everything.
 */
final class DontCareFieldPosition extends FieldPosition {

    /**
     * One instance serves every caller. Its delegate never records anything, so it keeps no
     * per-call state.
     */
    static final FieldPosition INSTANCE = new DontCareFieldPosition();

    private final Format.FieldDelegate noDelegate = new Format.FieldDelegate() {
        public void formatted(int fieldID, DateFormat.Field attr, int start, int end) {
        }
    };

    private DontCareFieldPosition() {
        super(0);
    }

    @Override
    Format.FieldDelegate getFieldDelegate() {
        return noDelegate;
    }
}
