package com.tf.write.model.event;

import com.tf.write.model.Range;
import com.tf.write.model.Story;

/**
 * A change of a document: its kind and the range it covers. The changes of the element structure
 * that belong to it are reported as {@link ElementChange}s.
 */
public interface DocumentEvent {

    /** The range of the document that the change covers. */
    Range getRange();

    /** The kind of the change. */
    EventType getType();

    /**
     * The kinds of document change. GROUPSTART and GROUPEND bracket a group of changes that are
     * replayed together.
     */
    public static final class EventType {

        /**
         * One instance per kind, so kinds are compared with ==.
         */
        public static final EventType INSERT = new EventType("INSERT");
        public static final EventType REMOVE = new EventType("REMOVE");
        public static final EventType CHANGE = new EventType("CHANGE");
        /**
         * Group markers, like CHANGE, reach listeners through changedUpdate.
         */
        public static final EventType GROUPSTART = new EventType("GROUPSTART");
        public static final EventType GROUPEND = new EventType("GROUPEND");

        private final String typeString;

        /**
         * Private, so these five are the only kinds.
         */
        private EventType(String s) {
            typeString = s;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    /**
     * The change of the children of one element.
     */
    public interface ElementChange {

        /** The element whose children changed. */
        Story.Element getElement();

        /** The children that were removed. */
        Story.Element[] getChildrenRemoved();

        /** The children that were added. */
        Story.Element[] getChildrenAdded();
    }
}
