package com.tf.show.doc;

import com.tf.drawing.MSOColor;

import java.util.EnumMap;

/**
 * How the presentation is shown as a slide show: the kind of show, which slides, looping,
 * narration, animation, timings and the pen color. The settings are kept by key; every key has
 * a default.
 */
public class SlideShowSettings {

    /** The settings. */
    public enum Key {
        SHOW_TYPE,
        SHOW_TYPE_BROWSE_SHOW_SCROLLBAR,
        SHOW_TYPE_KIOSK_RESTART_TIME,
        SLIDE_LIST_CHOICE,
        SLIDE_LIST_CHOICE_RANGE_START,
        SLIDE_LIST_CHOICE_RANGE_END,
        SLIDE_LIST_CHOICE_CUSTOMSHOW_ID,
        LOOP,
        SHOW_NARRATION,
        SHOW_ANIMATION,
        USE_TIMING,
        PEN_COLOR
    }

    /** Shown by a speaker (full screen), browsed in a window, or at a kiosk (full screen, looping). */
    public enum ShowType {
        PRESENTER,
        BROWSE,
        KIOSK
    }

    /** Which slides are shown. */
    public enum SlideListChoice {
        ALL_SLIDES,
        SLIDE_RANGE,
        CUSTOM_SHOW
    }

    /** The settings by key. */
    public final EnumMap<Key, Object> map = new EnumMap<Key, Object>(Key.class);

    public SlideShowSettings() {
        map.put(Key.SHOW_TYPE, ShowType.PRESENTER);
        map.put(Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR, Boolean.TRUE);
        map.put(Key.SHOW_TYPE_KIOSK_RESTART_TIME, Integer.valueOf(300000));
        map.put(Key.SLIDE_LIST_CHOICE, SlideListChoice.ALL_SLIDES);
        // the range runs from the first slide; an end of 0 stands for the last slide
        map.put(Key.SLIDE_LIST_CHOICE_RANGE_START, Integer.valueOf(1));
        map.put(Key.SLIDE_LIST_CHOICE_RANGE_END, Integer.valueOf(0));
        map.put(Key.LOOP, Boolean.FALSE);
        map.put(Key.SHOW_NARRATION, Boolean.TRUE);
        map.put(Key.SHOW_ANIMATION, Boolean.TRUE);
        map.put(Key.USE_TIMING, Boolean.TRUE);
        // no custom show
        map.put(Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID, Integer.valueOf(0));
        // a red pen (the binary format's color value, red in the low byte)
        map.put(Key.PEN_COLOR, new MSOColor(0x000000FF));
    }

    /** Returns the setting, or null when it has none. */
    public Object get(Key key) {
        // This gives null only for a key removed through set or the public map, since the
        // constructor gives every key a value.
        return map.get(key);
    }

    /** Sets the setting; null removes it. */
    public void set(Key key, Object value) {
        // Removing a key does not bring back its default; get then returns null for it.
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public void setShowType(ShowType showType) {
        set(Key.SHOW_TYPE, showType);
    }

    public void setShowScrollBarOnBrowseMode(boolean show) {
        set(Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR, Boolean.valueOf(show));
    }

    public void setSlideListChoice(SlideListChoice choice) {
        set(Key.SLIDE_LIST_CHOICE, choice);
    }

    public void setSlideRangeStartIndex(int index) {
        set(Key.SLIDE_LIST_CHOICE_RANGE_START, Integer.valueOf(index));
    }

    public void setSlideRangeEndIndex(int index) {
        set(Key.SLIDE_LIST_CHOICE_RANGE_END, Integer.valueOf(index));
    }

    /**
     * This takes an Integer, so null here removes the custom show id rather than setting it to 0.
     */
    public void setCustomShowID(Integer id) {
        set(Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID, id);
    }

    public void setLoop(boolean loop) {
        set(Key.LOOP, Boolean.valueOf(loop));
    }

    public void setShowNarration(boolean show) {
        set(Key.SHOW_NARRATION, Boolean.valueOf(show));
    }

    public void setShowAnimation(boolean show) {
        set(Key.SHOW_ANIMATION, Boolean.valueOf(show));
    }

    public void setUseTiming(boolean use) {
        set(Key.USE_TIMING, Boolean.valueOf(use));
    }
}
