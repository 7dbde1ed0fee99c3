package com.tf.write.filter.xmlmodel;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.w.W_legacy;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Legacy;
import com.tf.write.util.ElementIterator;

public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
    private IFastDocumentLoadListener iFastLoadingListener;

    /**
     * Converts a <w:lvl> into a list level of the write model.
     */
    private Lvl createLvl(W_lvl w_lvl, W_wordDocument w_wordDocument, Document document, boolean modified) {
                // Every field is set only when the source attribute is present, so absent ones
                // keep the Lvl defaults.
                Lvl lvl = new Lvl();
                //<w:lvl>
                // ilvl

                Integer value = w_lvl.get_ilvl();
                if (value != null) {
                    lvl.setIlvl(value);
                }        

                // suff
                String suffValue;
                if ((suffValue = w_lvl.get_suff()) != null) {
                    lvl.setSuff(suffValue);
                }

                // tplc
                value = w_lvl.get_tplc();
                if (value != null) {
                    // tplc is converted through W_lvl.toTPLC, not stored as read.
                    lvl.setTplc(W_lvl.toTPLC(value));
                }

                //<w:start>
                value = w_lvl.get_start();
                if (value != null) {
                    lvl.setStart(value);
                }
                //<w:lvlRestart>
                value = w_lvl.get_lvlRestart();
                if (value != null) {
                    lvl.setLvlRestart(value);
                }

                // nfc
                value = w_lvl.get_nfc();
                if (value != null) {
                    lvl.setNfc(value);
                }

                // lvlJc
                value = w_lvl.get_lvlJc();
                if (value != null) {
                    lvl.setLvlIJc(value);
                }

                //<w:pStyle>
                if (w_lvl.get_pStyle() != null) {
                    int styleId = changeW_styleIdToWriteModelStyleId(w_lvl
                        .get_pStyle(), 1, document);
                    // A result of -1 means the style id could not be mapped; then, or when the
                    // style is missing or of another type, pStyle stays unset.
                    if (styleId != -1) {
                        Style style = document.getPropertiesPool().getStyle(styleId);
                        // only a paragraph style is taken
                        if (style != null && style.getType() == 0) {
                            lvl.setPStyle(styleId);
                        }
                    }
                }
                //<w:lvlText>
                String valueStr;
                if ((valueStr = w_lvl.get_lvlText()) != null) {
                    // A lvlText consisting of just the single character 0x0000 is dropped, so the
                    // level keeps its default text instead of storing that character.
                    if (!valueStr.equals(Character.toString((char) 0x0000))) {
                        lvl.setLvlText(valueStr);
                    }
                }
                //<w:lvlPicBulletId>
                if (w_lvl.get_lvlPicBulletId() != null) {
                    Integer valueInteger = changeW_styleIdToWriteModelStyleId(String
                        .valueOf(w_lvl.get_lvlPicBulletId()), 3, document);
                    int status = valueInteger.intValue();
                    // A mapped result of -1 leaves the picture bullet id unset.
                    if (status != -1) {
                        lvl.setLvlPicBulletID(valueInteger);
                    }
                }
                // w:legacy
                W_legacy legacy = w_lvl.get_legacy();
                if (legacy != null) {
                    Legacy lvlLegacy = new Legacy();
                    // A Legacy object is attached whenever w:legacy is present; its space and
                    // indent are copied only when the legacy flag is set, otherwise it keeps its
                    // default fields.
                    if (legacy.legacy) {
                        // <w:legacy>의 경우에는 다음과 같이 decoding한다.
                        lvlLegacy.legacy = legacy.legacy;
                        lvlLegacy.legacySpace = legacy.legacySpace;
                        lvlLegacy.legacyIndent = legacy.legacyIndent;
                    }
                    lvl.setLegacy(lvlLegacy);
                }

                //<w:pPr>
                if (w_lvl.get_pPr() != null) {
                    // The level holds the value returned by the properties pool, not the
                    // ParagraphProperties object built here.
                    ParagraphProperties paragraphProperties = createParaPr(w_wordDocument, document,
                        w_lvl.get_pPr(), null, null, modified);
                    lvl.setParagraphProperties(document.getPropertiesPool().addParagraphProperties(
                        paragraphProperties));
                }

                //<w:rPr>
                if (w_lvl.get_rPr() != null) {
                    // As with pPr, the pool's return value is stored, not the built RunProperties.
                    RunProperties runProperties = createRunPr(w_wordDocument, document, w_lvl
                        .get_rPr(), null, modified);
                    lvl.setRunProperties(document.getPropertiesPool().addRunProperties(runProperties));
                }

                // w:tentative
                w_lvl.get_tentative();

                return lvl;
    }

    /**
         * updates the positions of the elements.
         */
    private static void updateElementPosition(Story story) {
        ElementIterator iterator = new ElementIterator(story.rootElement);
        Story.Element element = null;
        while ((element = iterator.next()) != null) {
            if (element instanceof Story.LeafElement) {
                ((Story.LeafElement)element).updatePosition();
            } else {
                // Memory is checked only at non-leaf elements; throwing OutOfMemoryError aborts
                // the position pass midway.
                if (!WriteMemoryManager.getInstance().isEnoughMemory()) {
                    throw new OutOfMemoryError("Out of memory on updateElementPostion - PlainTextReader");
                }
            }
        }
    }

    /**
         * Sets the listener for incremental document loading.
         * 
         * @param listener
         */
    @Override
    public final void addIFastLoadingListener(IFastDocumentLoadListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        iFastLoadingListener = listener;
    }

}
