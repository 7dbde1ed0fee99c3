package com.tf.show.doc.text.event;

import java.util.EventListener;

/**
 * Defines an object which listens for ChangeEvents.
 *
 */
public interface ChangeListener extends EventListener {
}
