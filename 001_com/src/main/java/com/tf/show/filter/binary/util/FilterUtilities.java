/*
 * Holds static helpers for the binary presentation filter that build records, convert colors,
 * resolve theme fonts and fill in missing language IDs. createRecord turns a numeric record type
 * into a new record around a header from BinaryRecordFactory, presetting the length or header
 * instance for types whose size is fixed. The color helpers move between the text-attribute color
 * encoding and the MSOColor encoding, resolving scheme- or operation-based colors to RGB through
 * the drawing container of a master, styled document or document. The font and language helpers
 * look up the owning ShowDoc and fall back to its defaults. No state is kept between calls, so the
 * helpers may be called in any order.
 */
package com.tf.show.filter.binary.util;

import com.tf.common.i18n.LanguageCode;
import com.tf.common.i18n.TFLocale;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtArcRule;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.DateTimeMCAtom;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.FontEntityAtom;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.OEExInfoAtom;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;
import com.tf.show.doc.binaryrecord.RTFDateTimeMCAtom;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextLanguage;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordType;
import com.tf.show.filter.binary.record.BaseTextPropAtom;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.CurrentUserAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExHyperlinkAtom;
import com.tf.show.filter.binary.record.ExHyperlinkFlags;
import com.tf.show.filter.binary.record.ExMediaAtom;
import com.tf.show.filter.binary.record.ExObjList;
import com.tf.show.filter.binary.record.ExObjListAtom;
import com.tf.show.filter.binary.record.ExWavAudioEmbeddedAtom;
import com.tf.show.filter.binary.record.FooterMCAtom;
import com.tf.show.filter.binary.record.GenericDateMCAtom;
import com.tf.show.filter.binary.record.GuideAtom;
import com.tf.show.filter.binary.record.HeaderMCAtom;
import com.tf.show.filter.binary.record.ImageBulletDataAtom;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.binary.record.MsofbtClientData;
import com.tf.show.filter.binary.record.MsofbtClientTextbox;
import com.tf.show.filter.binary.record.NamedShowSlides;
import com.tf.show.filter.binary.record.NotesAtom;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.record.OutlineTextRefAtom;
import com.tf.show.filter.binary.record.PersistPtrIncrementalBlock;
import com.tf.show.filter.binary.record.SSlideLayoutAtom;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.record.SlideNumberMCAtom;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.filter.binary.record.SlideViewInfoAtom;
import com.tf.show.filter.binary.record.SoundCollAtom;
import com.tf.show.filter.binary.record.SoundData;
import com.tf.show.filter.binary.record.StyleTextPropAtom;
import com.tf.show.filter.binary.record.TextBytesAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.record.TxInteractiveInfoAtom;
import com.tf.show.filter.binary.record.UserEditAtom;
import com.tf.show.filter.binary.record.ViewInfoAtom;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.util.BinaryRecordFactory;
import com.tf.show.util.ShowUtil;

import java.awt.Color;
import java.util.Locale;

public final class FilterUtilities {
    
    /**
     * 주어진 recodeId에 해당하는 MRecord객체를 생성함.
     * 
     * @param recordId 
     * @return recordId에 해당하는 새 MRecord 객체.
     */
    public static final MRecord createRecord(int recordId) {
        // Every branch of the switch below, the default included, assigns this variable, so the
        // method never returns without a record.
        MRecord record;
        // The header is built from the same id before the switch, so each branch only picks the
        // record class wrapped around it; ids with no case still get a correct header in the
        // default branch.
        MHeader header = BinaryRecordFactory.createHeader(recordId);
        switch (recordId) {
            
        case 1000: // Document = 1000;
            record = new Document(header);
            break;
            
        case 1001: // DocumentAtom = 1001;
            record = new DocumentAtom(header);
            // Record types that call setRecordLength get a preset body length (40 here); types
            // that do not call it keep whatever length createHeader gave the header.
            record.setRecordLength(40);
            break;
            
        case 1002: // ExternalObject = 1002;
            // No dedicated class exists for this type, so it becomes a generic atom.
            record = new MAtom(header);
            break;
            
        case 1011: // SlidePersisAtom = 1011;
            record = new SlidePersistAtom(header);
            break;
            
        case 1015: // SSlideLayoutAtom = 1015;
            record = new SSlideLayoutAtom(header);
            break;
            
        case 1007: // SlideAtom = 1007;
            record = new SlideAtom(header);
            record.setRecordLength(24);
            break;
            
        case 1009: // NotesAtom = 1009;
            record = new NotesAtom(header);
            break;
            
        case 1016: // MainMaster = 1016;
            record = new MainMaster(header);
            break;
            
        case 1017: // SSlideInfoAtom = 1017;
            record = new SSlideInfoAtom(header);
            break;
            
        case 1019: // GuideAtom = 1019;
            record = new GuideAtom(header);
            break;
            
        case 1021: // ViewInfoAtom = 1021;
            record = new ViewInfoAtom(header);
            break;
            
        case 1022: // SSlideViewInfoAtom = 1022;
            record = new SlideViewInfoAtom(header);
            break;

        case 1025: // SSDocInfoAtom = 1025;
            record = new SSDocInfoAtom(header);
            // The instance value is set on the header before the 0x50 (80) length is applied.
            record.getHeader().setVerInstance(1);
            record.setRecordLength(0x50);
            break;
            
        case 1034: // ExObjListAtom = 1034;
            record = new ExObjListAtom(header);
            record.setRecordLength(4);
            break;
            
        case 1033: // ExObjList=1033;
            record = new ExObjList(header);
            break;
            
        case 1042: // NamedShows=1042
            record = new NamedShowSlides(header);
            break;
            
        case 2005: // FontCollection = 2005
            record = new FontCollection(header);
            break;

        case 2020: // DrawingGroup = 2020;
            // DrawingGroup and Drawing records both become plain MContainer objects; only their
            // headers tell them apart.
            record = new MContainer(header);
            break;
            
        case 2021: // SoundCollAtom = 2021;
            record = new SoundCollAtom(header);
            record.setRecordLength(4);
            break;
            
        case 2022: // Drawing=2022;
            record = new MContainer(header);
            break;
            
        case 2023: // SoundData=2023;
            record = new SoundData(header);
            break;
            
        case 2032: // ColorSchemeAtom =  2032;
            record = new ColorSchemeAtom(header);
            record.setRecordLength(0x20);
            break;

        case 2041: // ImageBulletDataAtom = 2041;
            record = new ImageBulletDataAtom(header);
            break;
        
        case 3009: // ExObjRefAtom = 3009;
            record = new ExObjRefAtom(header);
            record.setRecordLength(4);
            break;
            
        case 3011: // OEPlaceholderAtom = 3011;
            record = new OEPlaceholderAtom(header);
            break;
            
        case 3035:
            record = new MAtom(header);
            // This type is a generic atom preset to a one-byte body.
            record.setRecordLength(1);
            break;
            
        case 3998: // OutlineTextRefAtom 3998;
            record = new OutlineTextRefAtom(header);
            record.setRecordLength(4);
            break;

        case 3999: // TextHeaderAtom = 3999;
            record = new TextHeaderAtom(header);
            record.setRecordLength(4);
            break;
            
        case 4000: // TextCharsAtom = 4000;
            record = new TextCharsAtom(header);
            break;
            
        case 4001: // StyleTextPropAtom = 4001;
            record = new StyleTextPropAtom(header);
            break;

        case 4002: // BaseTextProps = 4002;
            record = new BaseTextPropAtom(header);
            break;
            
        case 4003: // TxMasterStyleAtom = 4003;
            // Like the other generic-atom cases, the body content is not interpreted by a
            // dedicated class.
            record = new MAtom(header);
            break;
            
        case 4008: // TextBytesAtom = 4008;
            record = new TextBytesAtom(header);
            break;
            
        case 4012: // ExBulletInfoAtom = 4012;
            record = new ExBulletInfoAtom(header);
            break;
            
        case 4013: // ExAutoNumberInfoAtom_tag = 4013;
            record = new MAtom(header);
            break;
            
        case 4015: // OEExInfoAtom = 4015;
            record = new OEExInfoAtom(header);
            break;
            
        case 4023: // FontEntityAtom = 4023;
            record = new FontEntityAtom(header);
            // FontEntityAtom is preset to a fixed 68-byte body.
            record.setRecordLength(68);
            break;
            
        case 4026: // CString = 4026;
            record = new CString(header);
            break;
            
        case 4051: // ExHyperlinkAtom = 4051;
            record = new ExHyperlinkAtom(header);
            record.setRecordLength(4);
            break;
            
        case 4055: // SlideNamePromptCONTAINER = 4055;
            record = new MContainer(header);
            break;
            
        case 4056: // SlideNumberMCAtom = 4056;
            record = new SlideNumberMCAtom(header);
            record.setRecordLength(4);
            break;

        case 4057: // HeadersAndFooterContainer = 4057
            record = new MContainer(header);
            break;
            
        case 4058: // HeadersAndFootersAtom = 4058;
            record = new HeadersFootersAtom(header);
            record.setRecordLength(4);
            break;
            
        case 4063: // TxInteractiveInfoAtom = 4063;
            record = new TxInteractiveInfoAtom(header);
            record.setRecordLength(8);
            break;
            
        case 4080: // SlideListWithText = 4080;
            record = new SlideListWithText(header);
            break;
        
        case 4081: // AnimationInfoAtom = 4081;
            record = new AnimationInfoAtom(header);
            // 0x1C is 28 bytes.
            record.setRecordLength(0x1C); 
            break;
            
        case 4083: // InteractiveInfoAtom = 4083;
            record = new InteractiveInfoAtom(header);
            record.setRecordLength(16);
            break;

        case 4085: // UserEditAtom = 4085;
            record = new UserEditAtom(header);
            break;

        case 4086: // CurrentUserAtom = 4086;
            record = new CurrentUserAtom(header);
            break;

        case 4087: // DateTimeMCAtom = 4087;
            record = new DateTimeMCAtom(header);
            record.setRecordLength(8);
            break;

        case 4088: // GenericDateMCAtom = 4088;
            record = new GenericDateMCAtom(header);
            record.setRecordLength(4);
            break;

        case 4089: // HeaderMCAtom = 4089;
            record = new HeaderMCAtom(header);
            record.setRecordLength(4);
            break;

        case 4090: // FooterMCAtom = 4090;
            record = new FooterMCAtom(header);
            record.setRecordLength(4);
            break;

        case 4100: // ExMediaAtom = 4100;
            record = new ExMediaAtom(header);
            record.setRecordLength(8);
            break;
            
        case 4101: // ExVideoContainer = 4101
            record = new MContainer(header);
            break;
            
        case 4103: // ExControlContainer = 4103
            record = new MContainer(header);
            break;
            
        case 4109: // ShapeProgBinaryTagContainer = 4109
            record = new MContainer(header);
            break;
            
        // Type 4115 builds an ExWavAudioEmbeddedAtom preset to 8 bytes.
        case 4115:
            record = new ExWavAudioEmbeddedAtom(header);
            record.setRecordLength(8);
            break;
            
        case 4117: // RTFDateTimeMCAtom = 4117;            
            record = new RTFDateTimeMCAtom(header);
            // RTFDateTimeMCAtom is preset to a 132-byte body.
            record.setRecordLength(132);
            break;
            
        case 4120: // ExHyperlinkFlags = 4120;
            record = new ExHyperlinkFlags(header);
            record.setRecordLength(4);
            break;
            
        case 5000: // SlideProgTagsContainer = 5000;
            record = new MContainer(header);
            break;
            
        case 5002: // ProgBinaryTag = 5002;
            record = new ProgBinaryTag(header);
            break;

        case 5003: // BinaryTagData = 5003;
            record = new BinaryTagData(header);
            break;

        // Type 6002 builds a PersistPtrIncrementalBlock with no preset length.
        case 6002:
            record = new PersistPtrIncrementalBlock(header);
            break;
            
        // The cases from 61446 to 61460 build the drawing (Msofbt) record classes from the drawing
        // filter package.
        case 61446: 
            record = new MsofbtDgg(header);
            break;
        
        case 61447:
            record = new MsofbtBSE(header);
            // The BSE record gets instance 2 on its header but no preset length.
            record.getHeader().setVerInstance(2);
            break;
    
        case 61448:
            record = new MsofbtDg(header);
            record.setRecordLength(8);
            break;
   
        case 61449:
            record = new MsofbtSpgr(header);
            // Both version and instance are set on the group-shape record before its 16-byte
            // length.
            record.setRecordVerInstance(1,0);
            record.setRecordLength(16);
            break;
    
        case 61450:
            record = new MsofbtSp(header);
            record.setRecordLength(8);
            break;
    
        case 61453:
            record = new MsofbtClientTextbox(header);
            break;

        case 61455:
            record = new MsofbtChildAnchor(header);
            // 0x10 is a 16-byte child anchor body.
            record.setRecordLength(0x10);
            break;
            
        case 61456:
            record = new MsofbtClientAnchor(header);
            record.setRecordLength(8);
            break;
            
        case 61457:
            record = new MsofbtClientData(header);
            break;

        case 61458:
            record = new MsofbtConnectorRule(header);
            record.setRecordLength(24);
            break;
            
        case 61460:
            record = new MsofbtArcRule(header);
            record.setRecordLength(8); 
            break;
            
        default:
            // Unknown types are still created rather than rejected: the header decides between a
            // generic container and a generic atom, so nested records of an unlisted container
            // type can still be held.
            if (header.isContainer()) {
                record = new MContainer(header);
            } else {
                record = new MAtom(header);
            }
        }

        return record;
    }

    /**
     * 기본 색 Alpha Mask를 연산해 주는 함수.
     * @param defaultColor
     * @return
     */
    public static final long textColorToMsoColor(long defaultColor) {
        // The top byte (bits 24 to 31) of the text color picks the branch; for example 0xFE123456
        // gives 0xFE and 0x03000000 gives 0x03.
        long alphaMask = (defaultColor >> 24 & 0xFF);
        if (alphaMask == 0xFE) {
            // A 0xFE top byte marks a plain RGB color, so only the low 24 bits are kept:
            // 0xFE123456 becomes 0x123456.
            return ((0xFFFFFFL & defaultColor));
        }
        // Any other top byte is moved into the low byte with bit 0x08000000 set as a marker, and
        // the low 24 bits are dropped: 0x03000000 becomes 0x08000003.
        return (alphaMask | 0x08000000L); 
    }
    
    /**
     * TextPart의 Color로 돌리기 위한 Alpha Mask 연산.
     * @param value
     * @return : 실제 Text-Color.
     */
    public static final long msoColorToTextColor(long value) {
        // Reverses textColorToMsoColor: a set 0x08000000 bit means the low byte was a moved top
        // byte, so 0x08000003 becomes 0x03000000.
        if ((value & 0x08000000L) == 0x08000000L) {
            return (value & 0xFFL) << 24;
        }
        // Without the marker bit the value is RGB, and ORing in the mask gives it a 0xFE top byte;
        // for example 0x123456 becomes 0xFFFFFFFFFE123456, whose bits 24 to 31 read 0xFE again
        // when passed back to textColorToMsoColor.
        return 0xFFFFFFFFFE000000L | value;
    }
   
    /**
     * MSOColor를 기존 TextPart의 Color로 변환 후, 
     * 해당 Color의 Alpha-Mask 업데이트 및 기본 색상을 세팅한다.
     * @param msoColor : 변환할 MSoColor
     * @param te       : Master, DefaultStyledDocument 또는 ShowDoc 객체.
     * @return 
     */
    public static long msoColorToTextColor(MSOColor msoColor, IMasterTextStyle te) {
        int rgbValue;
        // The container is null when te is none of Master, DefaultStyledDocument or ShowDoc; in
        // that case no color can be resolved and the raw data is used.
        IDrawingContainer shapeMaster = getDrawingContaienr(te);
        
        // The raw packed data is the result unless the color turns out to need resolving below.
        rgbValue = msoColor.getData();
        boolean isDrawingColor = false;
        
        // For type 8 the value is looked up as a scheme key; getKey may return null, which is
        // guarded, and only keys with index 8 or more count as needing resolution.
        if (msoColor.getType() == 8) {
            ColorSchemeKey colorSchemeKey = ColorSchemeKey.getKey(msoColor.getValue());
            isDrawingColor = (colorSchemeKey != null && colorSchemeKey.getIndex() >= 8);
        }
        if (!isDrawingColor) {
            // A DrawingML color also needs resolution when its color operation list is not empty,
            // because its stored data does not yet include those operations.
            isDrawingColor = (msoColor instanceof DrawingMLMSOColor)?
                ((DrawingMLMSOColor)msoColor).getColorOperation().getOperationList().size() > 0 : false;
        }
        // 1. if Shape has any color opetaro,   should changed 24bit Color.
        // 2. if Shape has color info opCode, should changed 24bit Color.
        if (isDrawingColor) {
            if (shapeMaster != null) {
                // The color is resolved against the container at alpha 255 and re-wrapped in a new
                // MSOColor so that getData yields the packed resolved value.
                Color rgb = msoColor.toRGBColor(shapeMaster, 255);
                msoColor = new MSOColor(rgb);
                rgbValue = msoColor.getData();
            }
        }
        // Whichever value was chosen is then encoded by the long overload, so RGB data gains the
        // 0xFE top-byte form.
        return FilterUtilities.msoColorToTextColor(rgbValue);
    }

    /**
     *  OpCode에 의한 Color를 RGB-Value로 변경.
     * 
     * @param msoColor
     * @param shape
     * @return
     */
    public static int getRGBColor(MSOColor msoColor, IShape shape) {       
        // The color's operations or scheme reference are resolved against the given shape at alpha
        // 255, and the result is returned in MSOColor's packed data form rather than as a Color.
        Color rgb = msoColor.toRGBColor(shape, 255);
        return new MSOColor(rgb).getData();
    }
    
    /**
     * Master, DefaultStyledDocument 또는 ShowDoc에 해당하는 DrawingContainer를 반환한다.
     * 
     * @param te
     * @return
     */
    private static IDrawingContainer getDrawingContaienr(IMasterTextStyle te) {
        // Stays null for any other te type, null included, since no branch matches.
        IDrawingContainer container = null;
        
        if (te instanceof Master) {
            // A Master is itself the drawing container.
            container = (Master) te;
        } else if (te instanceof DefaultStyledDocument) {
            container = ((DefaultStyledDocument)te).getContainer();
        } else if (te instanceof ShowDoc) {
            // A ShowDoc uses its default master as the container, so scheme colors resolve against
            // that master.
            container = ((ShowDoc)te).getDefaultMaster();
        }
        return container;
    }
    
    /**
     * 일부 특정영역에서 사용되는 아시아권 폰트는 실제 사용되는 폰트로 변환시킨다.
     * 
     * ex. minor-bidi, minor-eastasia, major-bidi ... etc
     * 
     * @param fontIndex
     * @param hexString
     * @param te
     * @return
     */
    public static int convertFontIndex(int fontIndex, String hexString, IMasterTextStyle te){
        
        ThemeFontFace themeType;
        
        // Only theme font indexes are rewritten; any other index is returned as given.
        if (ThemeFontFace.isThemeFont(fontIndex)) {
            themeType = ThemeFontFace.getKey(fontIndex);
            // The cast requires te to resolve to a Slide or to nothing; when nothing is found the
            // theme index is returned unchanged.
            Slide slide = (Slide) FilterUtilities.getDrawingContaienr(te);
            if (slide!=null) {
                ShowDoc showDoc = slide.getDocument();
                
                // The concrete font name is picked from the document, the slide, the theme face
                // type and hexString together.
                String typeName = ShowFontUtilities.getFontNameStyle(showDoc, slide, themeType, hexString);
               
                // The name is looked up first so that an existing entry is reused; -1 means it is
                // not yet in the document's font list.
                fontIndex = showDoc.getFontIndex(typeName);
                if (fontIndex == -1) {
                    // Adding the name returns its new index, which replaces the theme index in the
                    // result.
                    fontIndex = showDoc.addFontName(typeName);
                }
            }
        }
        
        return fontIndex;
    }
    
    /**
     * 
     * @param as
     * @param container
     * @param isEastAsia
     * @return
     */
    public static String getLanguage(AttributeSet as, IMasterTextStyle container, boolean isEastAsia) {
        // -1 means the attribute set carries no language, and only then is the document default
        // consulted.
        int languageID = ShowStyleConstants.getLanguageID(as);
        
        if (languageID == -1) {
            
            Locale locale;
            ShowDoc doc = null;
            MutableAttributeSet set;
            
            // The owning document is found through whichever container type was passed; for any
            // other type doc stays null.
            if (container instanceof ShowDoc) {
                doc = (ShowDoc)container;
            } else if (container instanceof Master) {
                doc = ((Master)container).getDocument();
            } else if (container instanceof DefaultStyledDocument) {
                // For a styled document the document is reached through the slide that owns its
                // shape object.
                doc = ShowUtil.getSlide(
                          ((DefaultStyledDocument)container).getShapeObject()).getDocument();
            }
            
            if (doc != null) {
                // The document's default spec-info style holds both a primary and an alternate
                // language ID.
                set = doc.getDefaultSpecInfoStyle();
                // The locale of the default primary language decides which of the two IDs serves
                // East Asian text.
                locale = LanguageCode.getLocale(ShowStyleConstants.getLanguageID(set));
                // When the default primary language is CJK, East Asian text takes the primary ID
                // and other text the alternate ID; for a non-CJK default the roles are swapped, so
                // East Asian text takes the alternate ID.
                if (locale != null && TFLocale.isCJK(locale)) {
                    if (isEastAsia) {
                        languageID = ShowStyleConstants.getLanguageID(set);
                    } else {
                        languageID = ShowStyleConstants.getAltLanguageID(set);
                    }
                } else {
                    if (isEastAsia) {
                        languageID = ShowStyleConstants.getAltLanguageID(set);
                    } else {
                        languageID = ShowStyleConstants.getLanguageID(set);
                    }
                }
            }
        }
        
        // When no document is found the ID is still -1 and is passed on to convertLanguageID as
        // is.
        return TextLanguage.convertLanguageID(languageID);
    }
    
    /**
     * @return a new {@link BRHashCodeAtom} with the value 0
     */
    public static BRHashCodeAtom createHashCodeAtom() throws Exception{
        // The record is built through the HASH_CODE record type with the argument 4, and any
        // exception from that factory propagates to the caller.
        BRHashCodeAtom hashCode = (BRHashCodeAtom) BinaryRecordType.HASH_CODE.
                createRecordInstance(4);

        // The value field is set to a signed int of 0 before the record is returned.
        hashCode.value = BinaryField.SInt.valueOf(0);

        return hashCode;
    } 
}
