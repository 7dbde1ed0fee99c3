package com.tf.write.model.properties;

/**
 * The endnote properties of a section: the keys of {@link FootNoteProperties}.
 */
public class EndNoteProperties extends FootNoteProperties {
}
