package com.tf.show.filter.xml.ex;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.SlideShowSettings;

import java.io.IOException;
import java.util.Map;

/**
 * Writes the presentation properties part's slide show settings (p:showPr).
 */
public class PresentationPropertiesWriter {

    /** The document whose settings are written. */
    public final ShowDoc doc;

    public PresentationPropertiesWriter(ShowDoc doc) {
        this.doc = doc;
    }

    /**
     * Writes slide show settings as attributes, leaving out those that have the schema's default
     * value.
     */
    public static class ShowPropWriter {

        /** The settings by key. */
        public final Map<?, ?> map;

        public ShowPropWriter(Map<?, ?> map) {
            this.map = map;
        }

        /** Returns the attribute name of the setting, or null when it is not an attribute. */
        private static String attributeName(SlideShowSettings.Key key) {
            switch (key) {
            case LOOP:
                return "loop";
            case SHOW_NARRATION:
                return "showNarration";
            case SHOW_ANIMATION:
                return "showAnimation";
            case USE_TIMING:
                return "useTimings";
            case SHOW_TYPE_KIOSK_RESTART_TIME:
                return "restart";
            case SHOW_TYPE_BROWSE_SHOW_SCROLLBAR:
                return "showScrollbar";
            case SLIDE_LIST_CHOICE_RANGE_START:
                return "st";
            case SLIDE_LIST_CHOICE_RANGE_END:
                return "end";
            case SLIDE_LIST_CHOICE_CUSTOMSHOW_ID:
                return "id";
            default:
                return null;
            }
        }

        /** Returns the schema's default value of the setting, or null when it has none. */
        private static Object defaultValue(SlideShowSettings.Key key) {
            switch (key) {
            case LOOP:
            case SHOW_NARRATION:
                return Boolean.FALSE;
            case SHOW_ANIMATION:
            case USE_TIMING:
            case SHOW_TYPE_BROWSE_SHOW_SCROLLBAR:
                return Boolean.TRUE;
            case SHOW_TYPE_KIOSK_RESTART_TIME:
                // Compared with equals, so a value is left out only when it is an Integer; a Long
                // 300000 is written.
                return Integer.valueOf(300000);
            case SHOW_TYPE:
                return SlideShowSettings.ShowType.PRESENTER;
            case SLIDE_LIST_CHOICE:
                return SlideShowSettings.SlideListChoice.ALL_SLIDES;
            default:
                return null;
            }
        }

        /** Whether the setting can be left out: it is not set or has the default value. */
        public boolean isOmittable(SlideShowSettings.Key key) {
            Object value = map.get(key);
            // A key with no default is compared with null, and equals(null) is false, so st, end
            // and id are left out only when they are unset.
            return value == null || value.equals(defaultValue(key));
        }

        /** Writes the setting as an attribute unless it can be left out. */
        public void writeAttribute(SimpleXmlSerializer writer, SlideShowSettings.Key key) throws IOException {
            String name = attributeName(key);
            // Settings without an attribute name, such as SHOW_TYPE and SLIDE_LIST_CHOICE, are
            // never written here, even though they have defaults.
            if (name == null || isOmittable(key)) {
                return;
            }
            Object value = map.get(key);
            // Booleans become "1" or "0"; other values go through String.valueOf, so a restart of
            // 60000 is written as "60000", while 300000, the default, is left out.
            String text = value instanceof Boolean ? (((Boolean) value).booleanValue() ? "1" : "0") : String.valueOf(value);
            writer.writeAttribute(name, text);
        }
    }
}
