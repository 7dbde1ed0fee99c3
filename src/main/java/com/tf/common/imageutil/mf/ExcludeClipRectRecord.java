package com.tf.common.imageutil.mf;

/**
 * Marks the records that exclude a rectangle from the clip region; a run of them is
 * united into one clip before the next other record plays.
 */
public interface ExcludeClipRectRecord extends MetaFileRecord {
}
