package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.show.filter.binary.record.anim.BRBuildList;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRTimeNode;

public class BinaryTagData {

    private MContainer imageBulletCollection;
    private MContainer oEExInfo;
    private int recordLength;
    private BRHashCodeAtom hashCode;
    private BRBuildList buildList;
    private boolean exBullet;
    private boolean animation;
    private BRTimeNode timingRoot;

    public BinaryTagData(MHeader arg0) {
        throw new UnsupportedOperationException("BinaryTagData");
    }

    public MContainer getImageBulletCollection() {
        return imageBulletCollection;
    }

    public MContainer getOEExInfo() {
        return oEExInfo;
    }

    public int getRecordLength() {
        return recordLength;
    }

    public void setHashCode(BRHashCodeAtom bRHashCodeAtom) {
        this.hashCode = bRHashCodeAtom;
    }

    public void setTimingRoot(BRTimeNode bRTimeNode, BRHashCodeAtom bRHashCodeAtom) {
        throw new UnsupportedOperationException("setTimingRoot");
    }

    public void setBuildList(BRBuildList bRBuildList) {
        this.buildList = bRBuildList;
    }

    public void addChild(MRecord mRecord) {
        throw new UnsupportedOperationException("addChild");
    }

    public void setChildren() {
        throw new UnsupportedOperationException("setChildren");
    }

    public ExBulletInfoAtom searchRecord(int index) {
        throw new UnsupportedOperationException("searchRecord");
    }

    public boolean isExBullet() {
        return exBullet;
    }

    public void setRecordLength(long value) {
        this.recordLength = value;
    }

    public boolean hasAnimation() {
        return animation;
    }

    public BRHashCodeAtom getHashCode() {
        return hashCode;
    }

    public BRTimeNode getTimingRoot() {
        return timingRoot;
    }

    public BRBuildList getBuildList() {
        return buildList;
    }
}
