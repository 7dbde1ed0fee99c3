package com.tf.thinkdroid.manager.local;

import com.tf.thinkdroid.manager.FileListItem;

/**
 * File list item for the Local cabinet.
 */
public final class LocalFileListItem
        extends FileListItem
{
}
