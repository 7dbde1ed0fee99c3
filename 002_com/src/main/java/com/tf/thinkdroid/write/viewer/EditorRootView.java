/*
 * A subtype of RootView that declares no members of its own.
 */
package com.tf.thinkdroid.write.viewer;

public interface EditorRootView extends RootView{
}
