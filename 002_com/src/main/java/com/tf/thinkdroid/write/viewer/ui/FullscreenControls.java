/*
 * Wraps a single fullscreen toggle button in a dimmable, time-out overlay. The attribute-set
 * constructor inflates the button layout and clears its background, callers attach a click handler
 * through the setter, and the drawable accessor hands back the button's images.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.DimmedTimeOutView;

import java.util.ArrayList;
import java.util.List;

public class FullscreenControls extends DimmedTimeOutView
{
    private ImageButton mBtnFullscreen;

    public FullscreenControls(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();

            // Inflated without a parent and then added as this view's child, so findViewById below
            // searches that inflated tree.
            View controls = inflater.inflate(res.getLayout(R.layout.write_fullscreen_controls), null);
            addView(controls);

            mBtnFullscreen = (ImageButton) findViewById(R.id.write_control_fullscreen_btn);
            mBtnFullscreen.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returns two entries: the button background first, then its icon drawable.
     */
    protected final List<Drawable> getAllDrawables()
    {
        List<Drawable> array = new ArrayList<Drawable>();

        array.add(mBtnFullscreen.getBackground());
        array.add(mBtnFullscreen.getDrawable());

        return array;
    }

    /**
     * Does not inflate the layout, so mBtnFullscreen stays null and the setter and drawable
     * accessor need the other constructor.
     */
    public FullscreenControls(Context context) {
        super(context);
    }

    public void setFullScreenClickListener(OnClickListener listener) {
        mBtnFullscreen.setOnClickListener(listener);
    }
}
