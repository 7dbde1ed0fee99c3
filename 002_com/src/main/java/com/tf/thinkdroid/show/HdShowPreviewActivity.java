package com.tf.thinkdroid.show;

/**
 * A class for viewing PowerPoint document of Android platform, v2.3, 3.x or greater.
 */
public class HdShowPreviewActivity extends ShowEditorActivity {

}
