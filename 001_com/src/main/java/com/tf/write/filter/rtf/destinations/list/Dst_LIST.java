/*
 * Builds one W_listDef from a list group, setting its type, id and template and adding its levels.
 * Each key 640 opens a Dst_LISTLEVEL, appends its W_lvl and numbers it from lvl_ilvl. On close a
 * multilevel definition is padded to nine levels and given the reader's list definition id. It is
 * then registered under lsid, which Dst_LISTOVERRIDE later looks up.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_lvl;

public final class Dst_LIST extends Destination {
    private W_listDef listDef = null;
    /**
     * Index for the next level, which also equals the number of levels added so far.
     */
    private int lvl_ilvl = 0;
    private int lsid;
    /**
     * Only key 649 with parameter 1 sets this, so it limits levels only when that key comes before
     * the level groups.
     */
    private boolean isSimple = false;

    public Dst_LIST(RTFReader reader) {
        super(reader);
        listDef = new W_listDef();
    }

    @Override
    public final boolean handleControlWord(ControlWord control) {
        boolean handled = true;

        switch (control.getKey()) {
            case 638:
                listDef.set_plt("HybridMultilevel");
                break;

            case 641:
                reader.changeDestination(new Dst_LISTNAME(reader, listDef));
                break;

            case 640:
                // a simple list gets at most one level
                if (isSimple && lvl_ilvl > 0) {
                    break;
                }
                Dst_LISTLEVEL listlevel = new Dst_LISTLEVEL(reader);
                reader.changeDestination(listlevel);
                // Each level takes the current index and lvl_ilvl then moves on, so the first
                // level group gets 0 and the second gets 1.
                listDef.addLVL(listlevel.level);
                listlevel.set_ilvl(lvl_ilvl++);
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
            case 639:
                listDef.set_lsid(parameter);
                lsid = parameter;
                break;

            case 653:
                listDef.set_tmpl(parameter);
                break;

            case 649:
                // a simple list has a single level only
                if (parameter == 1) {
                    listDef.set_plt("SingleLevel");
                    isSimple = true;
                } else {
                    listDef.set_plt("Multilevel");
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
        // fill up the missing levels of a multilevel list
        while (!isSimple && lvl_ilvl < 9) {
            W_lvl w_lvl = new W_lvl();
            w_lvl.set_ilvl(lvl_ilvl++);
            w_lvl.set_lvlJc(0);
            w_lvl.set_lvlText("");
            listDef.addLVL(w_lvl);
        }

        listDef._listDefId = reader.getListDefID();

        // lsid stays 0 if key 639 never arrived.
        reader.addListDef(lsid, listDef);
    }

}
