package com.tf.show.doc.text;

import com.tf.base.TFLog;
import com.tf.common.dlg.DateAndTimeFormatsForShow;
import com.tf.common.dlg.DateAndTimeLanguage;
import com.tf.common.i18n.CharacterType;
import com.tf.common.i18n.LanguageCode;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.util.PlaceholderUtil;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Locale;

/**
 * TextUtilities for ShowTextElement
 */
public final class TextDocumentUtilities {
    /**
     * Master slide number field data
     */
    public static String MASTER_SLIDE_NUMBER = "<#>"; //$NON-NLS-1$

    /**
     * Returns the text document of the given shape, or null if it has none.
     * @param shape
     */
    public static DefaultStyledDocument getTextDoc (IShape shape) {
        IClientTextbox box = shape.getClientTextbox();
        if (box != null && box instanceof ShowClientTextbox) {
            return ((ShowClientTextbox) box).getDoc();
        } else {
            return null;
        }
    }

    /**
     * To prevent stringIndexOutOfBoundsException this method is used. 
     */
    public static String getDocumentText (Document doc, int offset, int length) {
        String str = null;
        if (doc.getLength() + 1 < offset + length) {
            str = " "; //$NON-NLS-1$
        } else {
            try {
                str = doc.getText(offset, length);
            } catch (Throwable e) { 
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }

        return str;
    }

    /**
     * @param doc
     * @param pos
     * @param str 
     */
    public static void insertDocumentText (Document doc, int pos, String str) {
        insertDocumentText(doc, pos, str, null);
    }

    /**
    * @param doc
    * @param pos
    * @param str 
    */
    public static void insertDocumentText (Document doc, int pos, String str, AttributeSet attr) {
        try {
            doc.insertString(pos, str, attr);
        } catch (Throwable e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }

    /**
     * @param doc
     * @param pos
     * @param str 
     */
    public static void insertDocumentText2 (DefaultStyledDocument doc, int pos, String str) {
        insertDocumentText2(doc, pos, str, null);
    }

    /**
    * @param doc
    * @param pos
    * @param str 
    */
    public static void insertDocumentText2 (DefaultStyledDocument doc, int pos, String str, AttributeSet attr) {
        try {
            doc.insertStringToBuffer(pos, str, attr);
        } catch (Throwable e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Remove Document Text
     * @param doc
     * @param pos
     * @param length
     */
    public static int removeDocumentText (Document doc, int pos, int length) {
        if (pos >= 0 && doc != null) {
            if (pos + length > doc.getLength()) {
                if (pos > 0) {
                    pos--;
                } else {
                    length--;
                }
            }

            try {
                doc.remove(pos, length);
            } catch (Throwable e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }

        return pos;
    }

    /**
     * Remove Document Text using sub buffer mechanism
     * @param doc
     * @param pos
     * @param length
     */
    public static int removeDocumentText2 (DefaultStyledDocument doc, int pos, int length) {
        if (pos >= 0 && doc != null) {
            if (pos + length > doc.getLength()) {
                if (pos > 0) {
                    pos--;
                } else {
                    length--;
                }
            }

            try {
                doc.removeFromBuffer(pos, length);
            } catch (Throwable e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }

        return pos;
    }

    public static void setResolver (IMasterTextStyle textDoc, IMasterTextStyle master, IMasterTextStyle master2, int placeType) {

        MasterStyleTextType type = MasterStyleTextType.getMasterTextStyleType(placeType);
        int count = 9;
        if (type.equals(MasterStyleTextType.TITLE)) {
            count = 1;
        }

        for (int i = 0; i < count; i++) {
            Style masterTextStyle = master.getMasterTextStyle(type, i);
            if (masterTextStyle == null && master2 != null) {
                masterTextStyle = master2.getMasterTextStyle(type, i);
            }
            Style textStyle = textDoc.getMasterTextStyle(type, i);
            if (textStyle == null) {
                textDoc.addMasterTextStyle(type, i, masterTextStyle);
            } else {
                textStyle.removeAttribute(121);
                textStyle.setResolveParent(masterTextStyle);
            }
        }
    }

    /**
     * Set the resolver using the given master drawings as the parents
     * @param shape
     * @param master
     */
    public static void setResolverStyle (IShape shape, IMasterTextStyle master) {
        setResolverStyle(shape, master, master, true);
    }
    
    public static void setResolverStyle (IShape shape, IMasterTextStyle master, boolean paragrapthNeedsResolveBullet) {
        setResolverStyle(shape, master, master, paragrapthNeedsResolveBullet);
    }

    public static void setResolverStyle (IShape shape, IMasterTextStyle textMaster, IMasterTextStyle master) {
        setResolverStyle(shape, textMaster, master, true);
    }

    /**
     * Set the resolver using the given master drawings as the parents
     * @param shape
     * @param master
     */
    private static void setResolverStyle (IShape shape, IMasterTextStyle textMaster, IMasterTextStyle master,
            boolean paragrapthNeedsResolveBullet) {

        DefaultStyledDocument textDoc = getTextDoc(shape);
        if (textDoc != null) {
            textDoc.setResolverStyle(MasterStyleTextType.getMasterTextStyleType(PlaceholderUtil
                    .getPlaceholderType(shape)), textMaster, master, paragrapthNeedsResolveBullet);
        }
    }

    public static void copyAttribute (MutableAttributeSet dst, AttributeSet src) {
        AttributeSet s = src;
        while (true) {
            Enumeration<?> attrEnum = s.getAttributeNames();

            AttributeSet resolver = null;
            // copy attributes from master
            while (attrEnum.hasMoreElements()) {
                Object obj = attrEnum.nextElement();
                if (!dst.isDefined(obj)) {
                    Object objectAttr = s.getAttribute(obj);
                    if (objectAttr instanceof Style) {
                        resolver = (AttributeSet) objectAttr;
                    } else {
                        dst.addAttribute(obj, objectAttr);
                    }
                }
            }
            if (resolver != null) {
                s = resolver;
            } else {
                break;
            }
        }
    }

    /**
     * set undefined attribute from resolver
     * @param textMaster
     */
    public static void setUndefinedAttributeFromResolver (DefaultStyledDocument textMaster) {
        Element dRoot = textMaster.getDefaultRootElement();
        Element pLement;

        int EofPara = dRoot.getElementCount();
        for (int i = 0; i < EofPara; i++) {
            pLement = dRoot.getElement(i);
            Style resolver_paragraphStyle = textMaster.getLogicalStyle(pLement.getStartOffset());

            copyAttribute(textMaster, (MutableAttributeSet) pLement.getAttributes(), resolver_paragraphStyle, true);

            for (int j = 0; j < pLement.getElementCount(); j++) {
                Element charLement = pLement.getElement(j);
                copyAttribute(textMaster, (MutableAttributeSet) charLement.getAttributes(), resolver_paragraphStyle,
                        false);
            } //end of Element Line
        } //end of Paragraph 
    }

    /**
     * 
     * @param docStyle
     * @param dst
     * @param masterStyle
     */
    public static void copyAttribute (DefaultStyledDocument docStyle, MutableAttributeSet dst, AttributeSet masterStyle,
            boolean isParagraph) {

        AttributeSet src = masterStyle;
        while (true) {
            AttributeSet resolver = null;

            Enumeration<?> attrEnum = src.getAttributeNames();
            // copy attributes from master
            while (attrEnum.hasMoreElements()) {
                Object obj = attrEnum.nextElement();
                boolean isProperAttr = false;

                // check constants for master attribute
                if (obj instanceof Integer) {
                    // if paragraph 
                    if (isParagraph && ((Integer) obj >= 70 && (Integer) obj <= 100)) {
                        isProperAttr = true;
                    }
                    // If character 
                    else if (!isParagraph && ((Integer) obj >= 0 && (Integer) obj <= 50)) {
                        isProperAttr = true;
                    }
                }

                if (!dst.isDefined(obj) && isProperAttr) {
                    Object objectAttr = src.getAttribute(obj);
                    if (objectAttr instanceof Style) {
                        resolver = (AttributeSet) objectAttr;
                    } else {
                        if (docStyle != null) {
                            docStyle.writeLock();
                        }

                        dst.addAttribute(obj, objectAttr);

                        if (docStyle != null) {
                            docStyle.writeUnlock();
                        }
                    }
                }
            }
            if (resolver != null) {
                src = resolver;
            } else {
                break;
            }
        }
    }

    /**
     * remove attributes that has same values on two style 
     * @param src
     * @param docSyle
     * @param masterStyle
     */
    public static void removeSameAttribute (MutableAttributeSet src, MutableAttributeSet docSyle,
            MutableAttributeSet masterStyle) {

        // remove same attributes with master 
        Enumeration<?> attrEnum = src.getAttributeNames();
        while (attrEnum.hasMoreElements()) {
            Object obj = attrEnum.nextElement();

            // simple filter - I know this is not good
            if (obj.equals(21) || obj.equals(86) ||
                    obj.equals(93)) {
                // don't touch 
            } else if (docSyle.isDefined(obj)) {
                if ((src.getAttribute(obj) == docSyle.getAttribute(obj))) {
                    src.removeAttribute(obj);
                }
            } else if (masterStyle != null && masterStyle.isDefined(obj)) {
                if (src.getAttribute(obj) == masterStyle.getAttribute(obj)) {
                    src.removeAttribute(obj);
                }
            }
        }
    }

    /**
     * Returns that the color is the color of 'RGB' or 'Scheme'
     */
    public static boolean isExportRGBColor (MSOColor color) {
        // Scheme color
        if (color.getType() == 8) {
            ColorSchemeKey key = ColorSchemeKey.getKey(color.getValue());
            if (key != null && key.getIndex() >= 8) {
                return true;
            }
        }

        // color modifier
        if (color instanceof DrawingMLMSOColor &&
                ((DrawingMLMSOColor) color).getColorOperation().getOperationList().size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * set FontCharType to character Style
     * @param docStyle
     */
    public static void convertFontCharType (DefaultStyledDocument docStyle) {
        String docStr = getDocumentText(docStyle, 0, docStyle.getLength());
        int charCalssType = -1;

        boolean isTitlePlaceHolder = docStyle.isTitleText();
        int fontCharacter;
        int typeCount = 0; // for character array index
        int startTypeCount = 0;
        for (int eol = 0; eol < docStr.length(); eol++) {
            char curChar = docStr.charAt(eol);
            // title text uses vertical tab instead of paragraph break
            if (isTitlePlaceHolder && curChar == '\n') {
                try {
                    AttributeSet attr = docStyle.getCharacterElement(eol).getAttributes();
                    docStyle.replace(eol, 1, String.valueOf('\u000b'), attr);
                } catch (BadLocationException e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }

            fontCharacter = 0; // fontCharacter (init);

            if (curChar == 0x2019) {
                // right single quotation mark keeps the default type
            }
            // for alphabet  or  number
            else {
                // check Type
                byte type = CharacterType.getType(curChar);
                if (type == 1 || type == 5) {
                    fontCharacter = 1;
                } else if (type == 6) {
                    fontCharacter = 3;
                } else {
                    fontCharacter = 0; // init value
                }
            }

            if (eol == 0) {
                charCalssType = fontCharacter; //first Index
            }
            if (charCalssType != fontCharacter) {
                // mark with Style constant
                SimpleAttributeSet attr = AttributeSetCache.getSharedSimpleAttributeSet();
                ShowStyleConstants.setFontCharType(attr, charCalssType);
                docStyle.setCharacterAttributes2(startTypeCount, typeCount, attr, false);

                AttributeSetCache.releaseSharedSegment(attr);

                //for character array index Init
                typeCount = 1;
                charCalssType = fontCharacter;
                startTypeCount = eol; // from 0 ~ 
                fontCharacter = 0; // init value
            } else {
                typeCount++;
            }

        } // end of character for loop

        // lasted charCalssType
        if (typeCount > 0 && !ShowStyleConstants.isField(docStyle.getCharacterElement(startTypeCount).getAttributes())) {
            SimpleAttributeSet attr = AttributeSetCache.getSharedSimpleAttributeSet();
            ShowStyleConstants.setFontCharType(attr, charCalssType);
            docStyle.setCharacterAttributes2(startTypeCount, typeCount, attr, false);

            AttributeSetCache.releaseSharedSegment(attr);
        }

        // lasted char of paragraph
        if (typeCount > 0 && !ShowStyleConstants.isField(docStyle.getCharacterElement(startTypeCount).getAttributes())) {
            SimpleAttributeSet attr = AttributeSetCache.getSharedSimpleAttributeSet();
            ShowStyleConstants.setFontCharType(attr, charCalssType);
            docStyle.setCharacterAttributes2(startTypeCount, typeCount, attr, false);

            AttributeSetCache.releaseSharedSegment(attr);
        }
    }

    /**
     * Removes attribute 15 from symbol-styled characters whose character type is not 6.
     * @param docStyle
     */
    public static void convertSymbolChar (DefaultStyledDocument docStyle) {
        String docStr = getDocumentText(docStyle, 0, docStyle.getLength());
        Element el = null;
        int index = 0;
        SimpleAttributeSet attr = AttributeSetCache.getSharedSimpleAttributeSet();

        while (index < docStyle.getLength()) {
            el = docStyle.getCharacterElement(index);
            AttributeSet characterAttr = el.getAttributes();
            if (ShowStyleConstants.isSymbol(characterAttr) &&
                    CharacterType.getType(docStr.charAt(index)) != 6) {
                attr.addAttributes(characterAttr);
                attr.removeAttribute(15);
                docStyle.setCharacterAttributes2(el.getStartOffset(),
                        el.getEndOffset() - el.getStartOffset(), attr, true);
            }
            index = el.getEndOffset();
            attr.removeAttributes(attr);
        }

        AttributeSetCache.releaseSharedSegment(attr);
    }

    public static void markFieldData (Slide slide, int dateType, int formatIdx) {

        IShape shape = PlaceholderUtil.findFirstPlaceholderShape(slide, 3);
        if (shape != null) {
            ShowClientTextbox clientTextbox = (ShowClientTextbox) shape.getClientTextbox();
            DefaultStyledDocument doc = clientTextbox.getDoc();
            SimpleAttributeSet attr = AttributeSetCache.getSharedSimpleAttributeSet();

            FieldData data = null;

            if (dateType == 0) {
                data = new FieldData(4088, dateType);
            } else {
                data = new FieldData(4087, dateType);
            }
            ShowStyleConstants.setFieldData(attr, data);

            int pos = -1;
            int length = 1;

            for (int i = 0; i < doc.getLength(); i++) {
                Element el = doc.getCharacterElement(i);
                AttributeSet attrSet = el.getAttributes();
                if (ShowStyleConstants.isField(attrSet)) {
                    data = ShowStyleConstants.getFieldData(attrSet);
                    int fieldType = data.type;
                    if (fieldType == 4088 || fieldType == 4087) {
                        pos = i;
                        length = doc.findFieldEndOffset(i, null) - pos;
                        break;
                    }
                }
            }
            if (pos < 0) {
                // remove all characters in doc
                removeDocumentText2(doc, 0, doc.getLength());
                // and insert fixed character in doc
                TextDocumentUtilities.insertDocumentText2(doc, 0, "*", null); //$NON-NLS-1$
                pos = 0;
            }

            doc.setCharacterAttributes2(pos, length, attr, false);
            doc.updateView();
            AttributeSetCache.releaseSharedSegment(attr);
        }
    }

    public static int getFieldDataLangID (Slide master) {

        while (true) {
            IShapeList list = PlaceholderUtil.findPlaceholderShapes(master, 3);
            if (list.size() > 0) {
                ShowClientTextbox clientTextbox = (ShowClientTextbox) list.get(0).getClientTextbox();
                DefaultStyledDocument doc = clientTextbox.getDoc();

                for (int i = 0; i < doc.getLength(); i++) {
                    Element el = doc.getCharacterElement(i);
                    AttributeSet attrSet = el.getAttributes();
                    if (ShowStyleConstants.isField(attrSet)) {
                        FieldData data = ShowStyleConstants.getFieldData(attrSet);
                        int type = data.type;
                        if (type == 4088 || type == 4087) {

                            int langID = ShowStyleConstants.getLanguageID(attrSet);
                            if (langID != -1) {
                                return langID;
                            }
                            break;
                        }
                    }
                }
            }

            if (master.getDocument().getParent(master) == null) {
                break;
            } else {
                master = master.getDocument().getParent(master);
            }
        }

        return -1;

    }

    public static String getFieldText (DefaultStyledDocument doc, AttributeSet attr) {
        String string = null;

        IDrawingContainer container = DrawingUtil.getTopLevelShape(doc.getShapeObject()).getContainer();
        if (container instanceof Slide) {
            Slide slide = (Slide) container;
            FieldData fieldData = ShowStyleConstants.getFieldData(attr);

            switch (fieldData.type) {
            case 4087:
            case 4088:
                int type = 0;
                if (fieldData.dateType != -1) {
                    type = fieldData.dateType;
                }

                // language identification from a date-time field. 
                Locale locale = getAvailableLocale(ShowStyleConstants.getLanguageID(attr));
                if (locale == null) {
                    if (PlaceholderUtil.getPlaceholderType(doc.getShapeObject()) == 3) {
                        locale = getAvailableLocale(getFieldDataLangID(slide));
                    }

                    if (locale == null && slide.getDrawingGroupContainer() != null) {
                        MutableAttributeSet docDefaultStyle = ((ShowDoc) slide.getDrawingGroupContainer())
                                .getDefaultSpecInfoStyle();

                        int langID = ShowStyleConstants.getLanguageID(docDefaultStyle);
                        locale = getAvailableLocale(langID);

                        if (locale == null) {
                            langID = ShowStyleConstants.getAltLanguageID(docDefaultStyle);
                            locale = getAvailableLocale(langID);
                        }
                    }

                    if (locale == null) {
                        locale = Locale.US;
                    }
                }
                string = DateAndTimeFormatsForShow.getDateTimeString(locale, type);
                break;

            case 4056:

                if (slide.isMaster() || slide.isLayout()) {
                    string = MASTER_SLIDE_NUMBER;
                } else {
                    int pageNum = 0;
                    if (slide.getDrawingGroupContainer() instanceof ShowDoc) {
                        pageNum = ((ShowDoc) slide.getDrawingGroupContainer()).getPageSet().getSlideNumber();
                    }
                    string = String.valueOf(slide.getSlideNumber() + pageNum);
                }
                break;

            case 4090:
                string = null;
                break;

            case 4117:
                StringBuffer strBuffer = new StringBuffer();
                string = fieldData.data;
                string = string.substring(0, string.indexOf(0));
                int i = 0;
                for (i = 0; i < string.length(); i++) {
                    if (string.charAt(i) != '\'') {
                        strBuffer.append(string.charAt(i));
                    }
                }
                string = strBuffer.toString();
                break;
            }
            if (string == null) {
                // create temporal string to middle textbox setting
                string = " ******* "; //$NON-NLS-1$
            }
        }

        return string;
    }

    /*
     * get available locale from the given language id.
     * if can't, return null.
     */
    private static Locale getAvailableLocale (int langID) {
        Locale locale = null;
        if (langID != -1) {
            for (DateAndTimeLanguage language : DateAndTimeFormatsForShow.getLanguages()) {
                if (language.equals(DateAndTimeFormatsForShow.getAvailableLanguageCode(langID))) {
                    locale = LanguageCode.getLocale(DateAndTimeFormatsForShow
                            .getAvailableLanguageCode(langID));
                    break;
                }
            }
        }
        return locale;
    }

    public static int getKindOfBullet (AttributeSet attrSet) {
        int kind = 0;
        
        if (attrSet != null) {
            if (ShowStyleConstants.isBulletNumberOn(attrSet)) {
                kind = 2;
            } else if (ShowStyleConstants.isBulletImageOn(attrSet)) {
                kind = 1;
            }
        }
        
        return kind;
    }

    public static void replaceFieldText (Slide slide) {
        IShapeList list = slide.getShapeList();
        DefaultStyledDocument doc = null;
        for (int i = 0; i < list.size(); i++) {
            doc = getTextDoc(list.get(i));
            if (doc != null) {
                int offset = 0;
                while (offset < doc.getLength()) {
                    Element el = doc.getCharacterElement(offset);
                    AttributeSet attrSet = el.getAttributes();

                    if (ShowStyleConstants.isField(attrSet)) {
                        int fieldEnd = doc.findFieldEndOffset(offset, null);
                        String str = getFieldText(doc, attrSet);
                        // remove the field character
                        removeDocumentText2(doc, offset, fieldEnd - offset);
                        // and set the field result as a plain text
                        TextDocumentUtilities.insertDocumentText2(doc, offset, str, null);
                        // append the original attributes
                        doc.setCharacterAttributes2(offset, str.length(), attrSet, false);

                        offset += str.length();
                    } else {
                        offset = el.getEndOffset();
                    }
                }

                doc.updateView();
            }
        }
    }

    public static String getDocumentTextWithoutField (DefaultStyledDocument doc) {
        String text = ""; //$NON-NLS-1$
        for (int offset = 0; offset < doc.getLength();) {
            Element el = doc.getCharacterElement(offset);
            if (!ShowStyleConstants.isField(el.getAttributes())) {
                text += getDocumentText(doc, el.getStartOffset(), el.getEndOffset() - el.getStartOffset());
            }
            offset = el.getEndOffset();
        }

        return text;
    }

    /**
     * Get color from text attribute and its parent
     * 
     * @param attr
     *            AttributeSet
     * @return the solved color
     */
    public static Color getTextColor (AttributeSet attr, IShape textContainer) {
        MSOColor color = getTextMSOColor(attr, textContainer);
        
        return color.toRGBColor(textContainer);
    }
    
    public static MSOColor getTextMSOColor (AttributeSet attr, IShape textContainer) {
        MSOColor color = null;
        
        if (PlaceholderUtil.isPlaceholder(textContainer)) {
            FillFormat format = ShowStyleConstants.getFillFormat(attr);
            boolean fromFill = false;
            if (format != null) {
                switch (format.getType()) {
                case 0:
                case 1:
                    color = format.getColor();
                    fromFill = true;
                    break;

                case 2:
                case 3:
                    color = DrawingMLMSOColor.BLACK;
                    fromFill = true;
                    break;

                case 10:
                    color = format.getGradientProperty().colorList.get(0).c;
                    fromFill = true;
                    break;
                }
            }
            
            // without a matching fill, use the shape's font color or black
            if (!fromFill) {
                if (textContainer instanceof ShowAutoShape) {
                    color = ((ShowAutoShape)textContainer).getFontColor();
                }
                if (color == null) color = MSOColor.BLACK;
            }
        } 
        else if (attr != null && !attr.isDefined(38) &&
                textContainer instanceof ShowAutoShape) {
            color = ((ShowAutoShape)textContainer).getFontColor();
        }
        
        if (color == null) {
            FillFormat format = ShowStyleConstants.getFillFormat(attr);
            switch (format.getType()) {
            case 2:
            case 3:
                color = MSOColor.BLACK;
                break;
            case 10:
                color = format.getGradientProperty().colorList.get(0).c;
                break;
            default:
                color = format.getColor();
                break;
            }
        }
        
        return color;
    }
}
