package com.tf.write.filter.xmlmodel.w;

import com.tf.write.constant.ITableValue;

/**
 * Model class that wraps w:margin
 */
public abstract class HMargin implements ITableValue {
    /**
     * w:top
     */
    public HMarginSide top = new HMarginSide(MARGIN_NAME[0]);

    /**
     * w:bottom
     */
    public HMarginSide bottom = new HMarginSide(MARGIN_NAME[2]);

    /**
     * w:left or w:start
     */
    public HMarginSide left = new HMarginSide(MARGIN_NAME[1]);

    /**
     * w:right or w:end
     */
    public HMarginSide right = new HMarginSide(MARGIN_NAME[3]);

    /**
     * 네 개의 w:type값을 모두 2로 설정한다.
     * 
     * @param type
     *            사용하지 않는다.
     * 
     * @methodname set_all_type
     */
    public final void set_all_type(int type) {
        // The argument is ignored, and every side gets type 2. Run this before set_all_w, because
        // set_w asserts in debug builds that a type is already set.
        top.set_type(2);
        left.set_type(2);
        bottom.set_type(2);
        right.set_type(2);
    }

    /**
     * 네 개의 w:w값을 모두 0으로 설정한다.
     * 
     * @param w
     *            사용하지 않는다.
     * 
     * @methodname set_all_w
     */
    public final void set_all_w(int w) {
        // The argument is ignored, and every width becomes 0. The type must already be set, for
        // example by set_all_type, or the debug assertion in set_w fires.
        top.set_w(0);
        left.set_w(0);
        bottom.set_w(0);
        right.set_w(0);
    }

    /**
     * equals() implementation of Object
     * 
     * @param obj
     * @return boolean
     * 
     * @methodname equals
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else {
            // Any non-null object that is not an HMargin throws ClassCastException here. Sides are
            // compared in pairs, and HMarginSide.equals also compares the tag names.
            HMargin margin_obj = (HMargin) obj;
            return (top.equals(margin_obj.top) && left.equals(margin_obj.left) && bottom.equals(margin_obj.bottom) && right
                    .equals(margin_obj.right));
        }
    }
}
