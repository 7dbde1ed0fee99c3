package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

/**
 * A programmable tag (record type 5002): a name such as "___PPT9" or "___PPT10" (a string
 * atom) and its binary data.
 */
public class ProgBinaryTag extends MContainer {

    public ProgBinaryTag(MHeader header) {
        super(header);
    }

    /** Returns the name of the tag, or null. */
    public String getTagName() {
        MRecord[] children = getChildren();
        // Only the first getChildCount() entries are looked at, and the first string atom wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (children[i] instanceof CString) {
                return ((CString) children[i]).text;
            }
        }
        return null;
    }

    /** Returns the data of the tag, or null. */
    public BinaryTagData getBinaryTagData() {
        MRecord[] children = getChildren();
        for (int i = 0; i < getChildCount(); i++) {
            if (children[i] instanceof BinaryTagData) {
                return (BinaryTagData) children[i];
            }
        }
        return null;
    }

    /** Returns the version number at the end of the tag name ("___PPT10" gives 10), or -1. */
    public int getPPTVersion() {
        String name = getTagName();
        if (name == null) {
            return -1;
        }
        int i = name.length();
        // Digits are counted back from the end: "___PPT10" stops before "10", leaving i at 6.
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
            i--;
        }
        // A name with no trailing digits gives -1. A digit run too long for an int makes parseInt
        // throw NumberFormatException.
        return i < name.length() ? Integer.parseInt(name.substring(i)) : -1;
    }

    /** A copy of the record: its header, children and fields. */
    @Override
    public Object clone() {
        ProgBinaryTag copy = new ProgBinaryTag(getHeader() == null ? null : (MHeader) getHeader().clone());
        // the container's copy holds copies of the children
        MContainer children = (MContainer) super.clone();
        for (int i = 0; i < children.getChildCount(); i++) {
            copy.addChild(children.getChildren()[i]);
        }
        // This is called once, after every child is added.
        copy.setChildren();
        return copy;
    }
}
