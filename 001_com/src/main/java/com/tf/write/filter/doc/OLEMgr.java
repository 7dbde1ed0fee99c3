/*
 * Walks the runs of one textbox's text through the shared WordDoc and records the object id of a
 * picture found along the way. It restores the document's character, paragraph and table
 * properties afterwards. _textType selects main textboxes (0) or header textboxes (1).
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.TAP;

public final class OLEMgr {

    public OLEMgr(WordDoc worddoc, int i) {
        this._worddoc = worddoc;
        this._textType = i;
    }

    /**
     * The current CHP, PAP and TAP are saved as clones because separateParagraph changes them
     * through the WordDoc setters; clones of the saved copies are put back at the end. The textbox
     * text runs from the start of entry ftcTextbox to the start of entry ftcTextbox+1. Any other
     * _textType only asserts in debug builds, but the properties are still restored.
     */
    public final void startTextbox(int ftcTextbox) {
        CHP tempCHP = (CHP)(this._worddoc.getCHP()).clone();
        PAP tempPAP = (PAP)(this._worddoc.getPAP()).clone();
        TAP tempTAP = (TAP)(this._worddoc.getTAP()).clone();

        switch (this._textType) {
        case 0:
            this.separateParagraph(this._worddoc.getTextOfOffset_FC_Textbox(ftcTextbox, 0),
                    this._worddoc.getTextOfOffset_FC_Textbox(ftcTextbox + 1, 1));
            break;
        case 1:
            this.separateParagraph(this._worddoc.getTextOfOffset_FC_HeaderTextbox(ftcTextbox, 0),
                    this._worddoc.getTextOfOffset_FC_HeaderTextbox(ftcTextbox + 1, 1));
            break;
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value", true);
            }
        }
        this._worddoc.setCHP((CHP)tempCHP.clone());
        this._worddoc.setPAP((PAP)tempPAP.clone());
        this._worddoc.setTAP((TAP)tempTAP.clone());
    }

    /**
     * Sets paragraph properties once for the whole range. It then steps run by run until the
     * cursor reaches the paragraph bound or no further run is found, applying each run's
     * properties before reading its text.
     */
    private void separateParagraph(TextOfOffset ts, TextOfOffset endText) {
        // 1. Get TextBoundForParent
        TextOfOffset txtOfParent = this._worddoc.getParagraphBoundTextAndSetNormalProperties(ts, endText);
        // 2. set Property
        this._worddoc.setParaPropertiesFastsave(ts, endText);

        // 3. set run Properties Loop
        TextOfOffset tc = ts;
        TextOfOffset run = this.getRunBoundText(tc, txtOfParent);

        while (run != null && tc._cCh < txtOfParent._cCh) {
            this._worddoc.setRunProperties(tc, run);
            char[] txt = this._worddoc.getCharArray(tc, run);
            // When a run starts with 0x0014 and its CHP has a picture position, that position
            // becomes the object id, for example "_1024". A later such run overwrites an earlier
            // one.
            if (txt.length != 0 && txt[0] == 0x0014) {
                CHP chp = this._worddoc.getCHP();
                if (chp.get_fcPic() != null) {
                    this._objectId = "_" + chp.get_fcPic().intValue();
                }
            }
            tc = run;
            run = this.getRunBoundText(tc, txtOfParent);
        }
    }

    /**
     * Finds the character bound at the cursor's offset, then builds the run end within the
     * cursor's piece, limited by the parent bound.
     */
    private TextOfOffset getRunBoundText(TextOfOffset ts, TextOfOffset txtOfParent) {
        int cp = this._worddoc.getCharBound(ts._offset);
        return this._worddoc.getTextOfOffset_Run(ts._iPCD, cp, txtOfParent);
    }

    //inner data attribute.
    private WordDoc _worddoc = null;
    private int _textType;
    public String _objectId;
}
