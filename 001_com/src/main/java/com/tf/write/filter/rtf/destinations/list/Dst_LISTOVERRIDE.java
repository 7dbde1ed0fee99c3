/*
 * Builds one W_list from a list-override group and, on close, registers it with the reader under
 * its ilfo. Key 639 looks up the W_listDef that Dst_LIST registered under the same lsid and copies
 * its _listDefId into ilst. If none exists the list is dropped, and later keys and close skip it.
 * Each key 10018 opens a Dst_LFOLEVEL whose override is added to the list and numbered from
 * lvlOverride_ilvl.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;

/**
 * The ListOverrideDestination class models a single list override information
 * group in the list override table information group.
 */
public final class Dst_LISTOVERRIDE extends Destination {

    private W_list list = null;
    private W_listDef listDef = null;
    /**
     * Index for the next override, so the first override gets 0.
     */
    private int lvlOverride_ilvl = 0;

    /**
     * Creates a new List Override Destination object.
     * 
     * @param reader
     */
    public Dst_LISTOVERRIDE(RTFReader reader) {
        super(reader);
        list = new W_list();
    }

    @Override
    public final boolean handleControlWord(ControlWord control) {
        boolean handled = true;

        switch (control.getKey()) {
            case 10018:
                // A null list means key 639 found no matching definition.
                if (list != null) {
                    Dst_LFOLEVEL lfoLevel = new Dst_LFOLEVEL(reader);
                    reader.changeDestination(lfoLevel);
                    list.add_lvlOverride(lfoLevel.lvlOverride);
                    lfoLevel.lvlOverride.set_ilvl(lvlOverride_ilvl++);
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final boolean handleControlWord(ControlWord control, int parameter) {
        boolean handled = true;

        switch (control.getKey()) {
            // Counts as handled but has no effect.
            case 643:

                break;

            case 639:
                
                // The lookup uses the lsid that Dst_LIST.close passed to addListDef.
                listDef = reader.getListDef(parameter);
                if (listDef != null) {
                    list.set_ilst(listDef._listDefId);
                } else {
                    Debug.ASSERT(!Debug.DEBUG,
                            "다음 list id에 해당하는 listDef가 존재하지 않습니다. (list id : " + parameter + ")", true);
                    list = null;
                }
                
                break;

            case 660:
                if (list != null) {
                    // This number becomes the registry key in close.
                    list.set_ilfo(parameter);
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final void close() {
        if (list != null) {
            reader.addList(list.get_ilfo().intValue(), list);
        }
    }

}
