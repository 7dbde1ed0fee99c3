package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the document settings (w:settings); it names the parent tags they are bound to.
 */
abstract class SettingsTagAction extends TagAction {

    SettingsTagAction() {
        // Applies only to children of the document settings root.
        super(new String[] { "settings" });
    }
}
