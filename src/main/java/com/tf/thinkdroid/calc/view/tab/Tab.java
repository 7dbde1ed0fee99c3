package com.tf.thinkdroid.calc.view.tab;

import android.view.View;

/**
 * One sheet tab: its title, whether its sheet is hidden, whether it can be chosen (its sheet is
 * loaded) and the content it shows.
 */
public final class Tab {

    public String title;

    public boolean hidden;

    public boolean enabled;

    /** Drawn emphasized (blinking after a change). */
    public boolean emphasized;

    public View content;

    /**
     * A new tab starts disabled and not emphasized, with no content, until these are set.
     */
    public Tab(String title, boolean hidden) {
        this.title = title;
        this.hidden = hidden;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
