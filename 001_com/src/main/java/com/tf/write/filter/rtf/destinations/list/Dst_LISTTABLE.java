/*
 * Handles the list table group. For clipboard imports it turns paste mode on when it is created.
 * It sends key 647 to a Dst_LISTPICTURE and each key 637 to a new Dst_LIST.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_LISTTABLE extends Destination {

    public Dst_LISTTABLE(RTFReader reader) {
        super(reader);
        // activate paste mode in clipboard import
        if (this.reader.isClipboardImport()) {
            // Set in the constructor, so paste mode is on before any list in the table is parsed.
            this.reader.getWordDocument()._lists._pasteMode = true;
        }
    }

    @Override
    public final boolean handleControlWord(ControlWord control) {
        boolean handled = true;

        switch (control.getKey()) {
            case 647:
                this.reader.changeDestination(new Dst_LISTPICTURE(this.reader));
                break;

            case 637:
                this.reader.changeDestination(new Dst_LIST(this.reader));
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

}
