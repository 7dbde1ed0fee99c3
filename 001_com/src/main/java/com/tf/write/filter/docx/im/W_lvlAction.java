/*
 * Starts a numbering level: creates a Lvl, stores it in wordprocessingMLHandler.lvl so the child
 * level actions (lgl, legacy, restart, picture bullet) write into it, and fills ilvl, tplc and
 * tentative from the attributes. The new level is then added to the list definition when the
 * nearest parent is abstractNum, or set on the current level override when it is lvlOverride.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_LongHexNumber;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.model.properties.Lvl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_lvlAction extends TagAction {
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_lvlAction(WordprocessingMLHandler wordprocessingMLHandler) {
    super(new String[] { "abstractNum", "lvlOverride" });
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs) throws SAXException {
    String parentTag = getNearestParent(this.wordprocessingMLHandler.tagContext);
    // wordprocessingMLHandler.lvl is replaced before the ilvl check, so even a rejected element
    // leaves a new empty Lvl there.
    this.wordprocessingMLHandler.lvl = new Lvl();
    Lvl lvl = this.wordprocessingMLHandler.lvl;
    boolean hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl") != null;
    if (hasValue) {
      lvl.setIlvl(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl")));
    } else {
      // ilvl is mandatory; without it parsing stops with a SAXException.
      throw new SAXException("CT_Lvl requires ilvl.");
    }
    hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tplc") != null;
    if (hasValue) {
      // The (int) cast keeps only the low 32 bits of the long hex value before W_lvl.toTPLC
      // converts it.
      lvl.setTplc(W_lvl.toTPLC((int)ST_LongHexNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tplc"))));
    }
    hasValue = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tentative") != null;
    if (hasValue) {
      lvl.setTentative(ST_OnOff.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tentative")).toWriteValue());
    }
    // Any other parent tag leaves the level unattached.
    if (parentTag.equals("abstractNum")) {
      this.wordprocessingMLHandler.listDef.addLvl(lvl);
    }
    else if (parentTag.equals("lvlOverride")) {
      this.wordprocessingMLHandler.lvlOverride.setLvl(lvl);
    }
  }
}
