package com.tf.thinkdroid.write.viewer;

import android.graphics.Color;

import com.tf.write.model.struct.Shade;

/**
 * The view which represents a leaf run of text content.
 * 
 */
public class RunView {

    /** start body Position offset. */
    int startOffset;

    /** end body Position offset. */
    int endOffset;

    /** width */
    float width = -1.0f;

    /** x coordinate */
    float x = 0.0f;

    /** RunType */
    int runType;

    /**
     * Constructor.
     */
    RunView() {
    	
    }

    /**
     * getHighlight
     * @return highlight
     */
    String getHighlight() {
        // This base run has no highlight, so it returns null.
        return null;
    }

    /**
     * set a highlight
     * @param hl highlight
     */
    void setHighlight(String hl) {
    }

    /**
     * getAttr
     * @return Attr
     */
    Attr getAttr() {
        // This base run reports the shared plain attribute, and its setter ignores the value
        // passed in.
        return DocumentView.PLAIN_ATTR;
    }

    /**
     * set an Attr
     * @param attr Attr
     */
    void setAttr(Attr attr) {
    }

    /**
     * get Shade information.
     * @return Shade.
     */
    Shade getShade() {
        return null;
    }

    /**
     * set Shade property.
     * @param shade Shade property information.
     */
    void setShade(Shade shade) {
    }

	void setUnderlineType(int underlineType) {
	}

	/**
	 * The base run reports underline type 0, with a black underline; the setters here ignore their
	 * arguments.
	 */
	int getUnderlineType() {
		return 0;
	}

	void setUnderlineColor(int color) {
	}

	int getUnderlineColor() {
		return Color.BLACK;
	}
}
