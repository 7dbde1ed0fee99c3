package com.tf.show.doc;

/**
 * How a slide follows its master and layout, as the binary format records it: the ids of the
 * master and layout, and whether the master's color scheme, background and objects are used.
 */
public class SlideLinkInfo {

    private final int masterId;
    /**
     * This is 0 when the info is built by Slide.getLinkInfo for a slide without link info.
     */
    private final int layoutId;
    private final boolean useMasterObject;
    private final boolean useMasterScheme;
    private final boolean useMasterBackground;

    /**
     * The flags come in the order scheme, background, objects, not in the order of the fields and
     * getters. Swapping them still compiles but mixes them up.
     */
    public SlideLinkInfo(int masterId, int layoutId, boolean useMasterScheme, boolean useMasterBackground,
            boolean useMasterObject) {
        this.masterId = masterId;
        this.layoutId = layoutId;
        this.useMasterObject = useMasterObject;
        this.useMasterScheme = useMasterScheme;
        this.useMasterBackground = useMasterBackground;
    }

    public int getMasterId() {
        return masterId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean useMasterObject() {
        return useMasterObject;
    }

    public boolean useMasterScheme() {
        return useMasterScheme;
    }

    public boolean useMasterBackground() {
        return useMasterBackground;
    }
}
