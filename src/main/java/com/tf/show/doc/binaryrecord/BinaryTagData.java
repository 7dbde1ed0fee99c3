package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.show.filter.binary.record.anim.BRBuildList;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRTimeNode;

/**
 * The data of a programmable tag (record type 5003): for the document, the extended bullet
 * information (picture bullets and per-text bullet settings); for a slide, its animation (a hash
 * code, the root time node and the build list).
 */
public class BinaryTagData extends MContainer {

    /** The record types inside: picture bullets, extended text properties and their atoms. */
    private static final int BLIP_COLLECTION = 2040;
    private static final int OUTLINE_TEXT_PROPS = 4014;
    private static final int OUTLINE_TEXT_PROPS_HEADER = 4015;
    private static final int STYLE_TEXT_PROP = 4012;

    private BRHashCodeAtom hashCode;
    private BRTimeNode timingRoot;
    private BRBuildList buildList;

    private MContainer imageBulletCollection;
    private MContainer oEExInfo;

    public BinaryTagData(MHeader header) {
        super(header);
    }

    /** Finds the picture bullet collection and the extended text properties among the children. */
    @Override
    public void setChildren() {
        // Both fields are reset first, so a rescan after the children change never keeps a record
        // that is gone.
        imageBulletCollection = null;
        oEExInfo = null;
        MRecord[] children = getChildren();
        // Only the first getChildCount slots are read, and null slots are skipped. When a type
        // occurs more than once, the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            MRecord r = children[i];
            if (r == null) {
                continue;
            }
            if (r.getRecordType() == BLIP_COLLECTION && r instanceof MContainer) {
                imageBulletCollection = (MContainer) r;
            } else if (r.getRecordType() == OUTLINE_TEXT_PROPS && r instanceof MContainer) {
                oEExInfo = (MContainer) r;
            }
        }
    }

    public MContainer getImageBulletCollection() {
        return imageBulletCollection;
    }

    public MContainer getOEExInfo() {
        return oEExInfo;
    }

    /**
     * Whether extended bullet settings exist for the text of the slide with the index and type.
     */
    public boolean isExBullet(int slideId, int textIndex, int textType) {
        if (oEExInfo == null) {
            return false;
        }
        MRecord[] records = oEExInfo.getChildren();
        int count = oEExInfo.getChildCount();
        for (int a = 0; a < count; a++) {
            // A header atom (4015) counts only when the record right after it is a style text
            // property (4012).
            if (records[a] instanceof OEExInfoAtom && records[a].getRecordType() == OUTLINE_TEXT_PROPS_HEADER) {
                OEExInfoAtom info = (OEExInfoAtom) records[a];
                // The header's instance is compared with textIndex and the atom's textIndex field
                // with textType. a + 1 < count is tested before records[a + 1] is read, so a
                // header atom in the last slot cannot index past the children.
                if (info.slideId == slideId && info.getHeader().getInstance() == textIndex && info.textIndex == textType
                        && a + 1 < count && records[a + 1] != null && records[a + 1].getRecordType() == STYLE_TEXT_PROP) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the tag holds extended bullet information. */
    public boolean isExBullet() {
        // This is true when either part was found by setChildren. The animation fields are not
        // looked at.
        return imageBulletCollection != null || oEExInfo != null;
    }

    public BRHashCodeAtom getHashCode() {
        return hashCode;
    }

    public void setHashCode(BRHashCodeAtom hashCode) {
        this.hashCode = hashCode;
    }

    public BRTimeNode getTimingRoot() {
        return timingRoot;
    }

    /** Sets the root time node of the slide's animation and its hash code. */
    public void setTimingRoot(BRTimeNode timingRoot, BRHashCodeAtom hashCode) {
        // Both are set together, so a null hashCode argument clears any hash code set earlier.
        this.timingRoot = timingRoot;
        this.hashCode = hashCode;
    }

    public BRBuildList getBuildList() {
        return buildList;
    }

    public void setBuildList(BRBuildList buildList) {
        this.buildList = buildList;
    }

    /** Whether the tag holds a slide animation. */
    public boolean hasAnimation() {
        // Only the timing root decides. A build list without a timing root does not count as
        // animation.
        return timingRoot != null;
    }

    /** A copy of the record: its header, children and fields. */
    @Override
    public Object clone() {
        BinaryTagData copy = new BinaryTagData(getHeader() == null ? null : (MHeader) getHeader().clone());
        // the container's copy holds copies of the children
        MContainer children = (MContainer) super.clone();
        for (int i = 0; i < children.getChildCount(); i++) {
            copy.addChild(children.getChildren()[i]);
        }
        // The animation objects are shared by reference with this record, so changing one affects
        // both.
        copy.hashCode = hashCode;
        copy.timingRoot = timingRoot;
        copy.buildList = buildList;
        // A rescan makes the copy's bullet fields point at its own children rather than at this
        // record's.
        copy.setChildren();
        return copy;
    }
}
