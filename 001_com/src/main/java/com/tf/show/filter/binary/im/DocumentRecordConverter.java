package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.util.ColorSchemeUtil;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.io.ISeekable;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.CustomShow;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowHeaderFooter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.SlideLinkInfo;
import com.tf.show.doc.SlideShowSettings;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.anim.CTCornerDirectionTransition;
import com.tf.show.doc.anim.CTEightDirectionTransition;
import com.tf.show.doc.anim.CTEmpty;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.anim.CTInOutTransition;
import com.tf.show.doc.anim.CTOptionalBlackTransition;
import com.tf.show.doc.anim.CTOrientationTransition;
import com.tf.show.doc.anim.CTSideDirectionTransition;
import com.tf.show.doc.anim.CTSplitTransition;
import com.tf.show.doc.anim.CTWheelTransition;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STDirection;
import com.tf.show.doc.anim.STTransitionCornerDirectionType;
import com.tf.show.doc.anim.STTransitionEightDirectionType;
import com.tf.show.doc.anim.STTransitionInOutDirectionType;
import com.tf.show.doc.anim.STTransitionSideDirectionType;
import com.tf.show.doc.anim.STTransitionSpeed;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.ExOleObjStg;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;
import com.tf.show.doc.binaryrecord.OEExInfoAtom;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalEmbeddedWavAudioObject;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalOLEObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.media.MediaType;
import com.tf.show.doc.media.Sound;
import com.tf.show.doc.media.Sounds;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.DefaultDocumentCreator;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExHyperlinkAtom;
import com.tf.show.filter.binary.record.ExHyperlinkFlags;
import com.tf.show.filter.binary.record.ExMediaAtom;
import com.tf.show.filter.binary.record.ExObjList;
import com.tf.show.filter.binary.record.ExOleObjAtom;
import com.tf.show.filter.binary.record.ExWavAudioEmbeddedAtom;
import com.tf.show.filter.binary.record.ImageBulletDataAtom;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.binary.record.NamedShowSlides;
import com.tf.show.filter.binary.record.PContainer;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SoundData;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.SlideLayoutUtil;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.IoUtil;
import com.seltatec.io.MSPartialRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.io.SeekableByteArrayInputStream;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentRecordConverter {

    /**
     * Source of the drawing and text converters, the document being built, the persist directory
     * and the document session used throughout; protected so subclasses can reach the same parser.
     */
    protected PPTParser _parser;


    /**
     * Only stores the parser; no records are read until initDocument or initSlide is called.
     */
    public DocumentRecordConverter(PPTParser parser) {

        _parser = parser;
    }

    /**
     * ShowDoc 를 초기화한다.
     * @param doc
     * @param pd
     */
    protected final void initDocument(ShowDoc doc, PersistDirectory pd) {
        // Every document-level lookup below searches the children of this Document record by
        // record type.
        Document document = pd.getDocument();

        // 이미지를 위한 스토리지 설정.
        if (!StorageHandlerFactory.isOnlyMemory()) {
            // The storage factory receives the picture binary and the slide count here, before
            // initSlide loads any slide images. This setup is skipped entirely when the factory is
            // in memory-only mode.
            StorageHandlerFactory.setUseStorageWithPictureBinary(pd.pictureBinary);
            StorageHandlerFactory.setUseStorage(pd.getDocument().getSlideCount());
        }

        // DocumentAtom 으로부터 슬라이드 사이즈를 읽는다.
        DocumentAtom da = (DocumentAtom) document.searchRecord(1001);
        // Slide size comes in file units and is converted with pptToLog for the page dimension,
        // while the raw values are kept in width and height for the exact-size test below.
        double width = da.slideSize.x;
        double height = da.slideSize.y;
        short slideType = da.slideSizeType;
        // Orientation comes from the notes size, not the slide size: notes 540 wide and 720 high
        // give portrait, and equal sides also count as portrait.
        boolean isPortrait = da.noteSize.x <= da.noteSize.y;
        Dimension pageSize = new Dimension(UnitConverter.pptToLog((long)width),
                                           UnitConverter.pptToLog((long)height));
        // A slide size of exactly 8064 by 6048, or the same size rotated, forces slideType to 7
        // whatever slideSizeType the atom held; every other size keeps the atom's type.
        if (width == 8064 && height == 6048) {
            slideType = (short) 7;
        } else if (width == 6048 && height == 8064) {
            slideType = (short) 7;
        }
        // The page property gets the type that may have been overridden, the converted pixel size
        // and the orientation taken from the notes size.
        doc.getPageSet().setPageProperty(slideType, pageSize, isPortrait);
        // 시작 슬라이드 번호 설정
        doc.getPageSet().setSlideNumber(da.firstSlideNum);
        // Slide 타이틀 유무 설정
        doc.setOmitTitlePlace(da.omitTitlePlace);

        // CustomShow 읽기
        MRecord customShowListContainer = document.searchRecord(1040);
        // Only MContainer children of type 1041 become custom shows. Each one needs both a CString
        // name and a NamedShowSlides id list; if either is missing the entry is dropped, and if a
        // child type repeats, the last one read wins.
        if (customShowListContainer != null && customShowListContainer instanceof MContainer) {
            MRecord[] customShowRecords = ((MContainer)customShowListContainer).getChildren();
            for (MRecord customShowContainer : customShowRecords) {
                // CustomShow 를 생성한다.
                if (customShowContainer != null && customShowContainer instanceof MContainer && customShowContainer.getRecordType() == 1041) {
                    MRecord[] recs = ((MContainer)customShowContainer).getChildren();
                    String tmpName = null;
                    Integer[] tmpShowSlidesID = null;
                    for(MRecord tmp : recs) {
                        if (tmp instanceof CString) {
                            tmpName = ((CString)tmp).text;
                        } else if (tmp instanceof NamedShowSlides) {
                            tmpShowSlidesID = ((NamedShowSlides)tmp).slideIDs;
                        }
                    }
                    if (tmpName != null && tmpShowSlidesID != null) {
                        CustomShow customShow = new CustomShow(tmpName, tmpShowSlidesID);
                        doc.addCustomShow(customShow);
                    }
                }
            }
        }

        // ExObjList 파싱
        Document d = pd.getDocument();
        // Each ExObjList child is routed by header type: 4044 goes to initExEmbed, 4055 becomes a
        // hyperlink, and the media types go to initExObj with their type so it can pick the object
        // class. Other types are ignored. These objects have to be registered before the view-info
        // scan below, which looks them up by id to attach tooltips.
        if (d.searchRecord(1033) != null) {
            for (MRecord record : ((ExObjList)d.searchRecord(1033)).getChildren()) {
                if (record != null) {
                    switch (record.getHeader().getType()) {
                    case 4044 :
                        initExEmbed(doc, (MContainer) record, pd);
                        break;
                    case 4055 :
                        // The hyperlink CString records fill a four-slot array indexed by their
                        // header instance. Instances outside 0..3 are dropped and unfilled slots
                        // stay null; the array is stored as the custom object of an "hlinkClick"
                        // CTHyperlink under the atom's ObjectID. Without a 4051 atom nothing is
                        // registered.
                        MContainer hyperlinkContainer = (MContainer) record;
                        ExHyperlinkAtom exHyperlinkAtom = (ExHyperlinkAtom) hyperlinkContainer.searchRecord(4051);
                        if (exHyperlinkAtom != null) {
                            Integer exObjid = exHyperlinkAtom.ObjectID;
                            String[] data = new String[]{null, null, null, null};
                            MRecord[] recs = hyperlinkContainer.getChildren();
                            for(MRecord tmp : recs) {
                                if (tmp != null) {
                                    if (tmp.getRecordType() == 4026) {
                                        int instance = tmp.getHeader().getInstance();
                                        if (instance >= 0 && instance < data.length) {
                                            data[instance] = ((CString)tmp).text;
                                        }
                                    }
                                }
                            }
                            CTHyperlink hyperlink = new CTHyperlink("hlinkClick");
                            hyperlink.setCustomObject(data);
                            ExternalHyperlinkObject obj = new ExternalHyperlinkObject(hyperlink);
                            doc.addExternalObject(exObjid, obj);
                        }
                        break;
                    // These six types share initExObj; the type is passed on because initExObj
                    // maps 4074/4102/4103 to movies, 4109/4110/4112 to MIDI audio, and 4111 to
                    // embedded WAV audio.
                    case 4074:
                    case 4102:
                    case 4103:
                    case 4109:
                    case 4110:
                    case 4112:
                        initExObj(doc, (MContainer)record, record.getHeader().getType());
                        break;
                    // 4111 takes the same call as the group above; inside initExObj it is the only
                    // type that needs an ExWavAudioEmbeddedAtom.
                    case 4111 :
                        initExObj(doc, (MContainer)record, record.getHeader().getType());
                        break;
                    }
                }
            }
        }

        // handle text style
        MContainer upi = (MContainer) document.searchRecord(1010);
        // The font collection is cloned into the document; initCFRun later reads fonts from
        // doc.getFontList() and may add the default font to it when an Asian font index is not
        // CJK.
        FontCollection tfc = (FontCollection) upi.searchRecord(2005);
        doc.setFontList((FontCollection)tfc.clone());

        MutableAttributeSet defaultCharStyle = new SimpleAttributeSet();
        // The default character run is decoded only when the 4004 atom exists; without it the
        // default character style starts empty and is filled from the master style below.
        MAtom defaultCharRun = (MAtom) upi.searchRecord(4004);
        if (defaultCharRun != null) {
            initCFRun(defaultCharRun, defaultCharStyle, doc.getFontList());
        }
        doc.setDefaultCharacterStyle(defaultCharStyle);

        MutableAttributeSet defaultParagraphStyle = new SimpleAttributeSet();
        MAtom defaultParaRun = (MAtom) upi.searchRecord(4005);
        if (defaultParaRun != null) {
            // The cursor is moved two bytes into the atom so that initPFRun's first readSInt4
            // takes the mask from there and not from the atom's first bytes.
            defaultParaRun.setOffset(2);
            initPFRun(defaultParaRun, defaultParagraphStyle);
        }
        doc.setDefaultParagraphStyle(defaultParagraphStyle);

        SimpleAttributeSet defaultSpecInfoStyle = new SimpleAttributeSet();
        // The default spec-info style is set on the document only when a 4009 atom exists;
        // otherwise the document keeps whatever default it had.
        MAtom specInfoStyle = (MAtom) upi.searchRecord(4009);
        if (specInfoStyle != null) {
            TextConverter.parseSIRun(specInfoStyle, defaultSpecInfoStyle, 0);
            doc.setDefaultSpecInfoStyle(defaultSpecInfoStyle);
        }

        // The document-level text-style atom fills the document's own master text styles (the
        // ShowDoc acts as IMasterTextStyle), and level 0 of type 0 is then read back to supply
        // defaults.
        MAtom textStyles = (MAtom) upi.searchRecord(4003);
        makeMasterStyleText(textStyles, doc, doc.getFontList());
        Style ms = doc.getMasterTextStyle(0);

        // 3: bold, 4: italic, 28: underline, 6: shadow, 1: font size, 70: alignment
        if (defaultCharStyle.getAttribute(3) == null) {
            if ((Boolean) ms.getAttribute(3)) {
                ShowStyleConstants.setBold(defaultCharStyle, true);
            }
        }
        if (defaultCharStyle.getAttribute(4) == null) {
            if ((Boolean) ms.getAttribute(4)) {
                ShowStyleConstants.setItalic(defaultCharStyle, true);
            }
        }
        if (defaultCharStyle.getAttribute(28) == null) {
            ShowStyleConstants.setUnderline(defaultCharStyle,
                    (Integer) ms.getAttribute(28));
        }
        if (defaultCharStyle.getAttribute(6) == null) {
            if ((Boolean) ms.getAttribute(6)) {
                ShowStyleConstants.setShadow(defaultCharStyle, true);
            }
        }
        if (defaultCharStyle.getAttribute(1) == null) {
            ShowStyleConstants.setFontSize(defaultCharStyle, (Float) ms
                    .getAttribute(1));
        }

        if (defaultParagraphStyle.getAttribute(70) == null) {
            ShowStyleConstants.setAlignment(defaultParagraphStyle, (Integer) ms
                    .getAttribute(70));
        }

        // sound collection
        MRecord tmpSoundCollection = document.searchRecord(2020);
        if (tmpSoundCollection != null) {
            IntegerIdentityMap soundCollection = new IntegerIdentityMap(false, true);
            for (MRecord tmpSound : ((MContainer)tmpSoundCollection).getChildren()) {
                if (tmpSound != null) {
                    if (tmpSound.getHeader().getType() == 2022) {
                        Sound  sound = new Sound();
                        for (MRecord rec : ((MContainer)tmpSound).getChildren()) {
                            if (rec != null && rec instanceof CString) {
                                CString string = (CString)rec;
                                switch (string.getHeader().getInstance()) {
                                case 0:
                                    sound.name = string.text;
                                    break;
                                case 1 :
                                    sound.type = string.text;
                                    break;
                                case 2 :
                                    sound.refID = Integer.valueOf(string.text);
                                    break;
                                case 3 :
                                    sound.builtInSound = Integer.valueOf(string.text);
                                    break;
                                }
                            }
                        }
                        // A sound is flagged for import when its name is not found in the built-in
                        // Sounds index, or when it carries a built-in sound id.
                        if (Sounds.indexOf(sound.name) == null || sound.builtInSound != null) {
                            sound.setImportFile(true);
                        }
                        MRecord record = ((MContainer) tmpSound).searchRecord(2023);
                        if (record != null) {
                            // A failure while handing the sound binary to the document session is
                            // only logged; the sound is still put into the collection, with
                            // whatever data it holds.
                            try {
                                sound.setSoundData(DocumentContext.getDocumentSessionFrom(doc), ((SoundData) record).getSoundBinary());
                            } catch (IOException e) {
                                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                            }
                            soundCollection.put(sound.refID, sound);
                        }
                    }
                }
            }
            doc.setSoundCollection(soundCollection);
        }

        // 아직 도형이 없으므로 도형에 대한 defaultOPT 를 해석할 수 없다. 일단 default 에 대한
        // Dgg 와 OPT 가 설정된 부분만을 parsing 해준다.
        MContainer envSatanyu = (MContainer) document.searchRecord(1035);
        // At this point the default OPT can only be applied to the document's default shape
        // properties, since no shapes exist yet.
        MContainer envSatanyu2 = (MContainer) envSatanyu
                .searchRecord(61440);
        MRecord[] eschrc = envSatanyu2.getChildren();
        int count = envSatanyu2.getChildCount();
        int dggRecordIndex;
        MsofbtOPT defaultOPT = null;
        // The children are scanned in order, and the loop stops at the first MsofbtOPT. Any
        // MsofbtDgg met before it is converted into the document; a Dgg placed after the OPT is
        // never reached.
        for (dggRecordIndex = 0; dggRecordIndex < count; dggRecordIndex++) {
            if (eschrc[dggRecordIndex] instanceof MsofbtOPT) {
                defaultOPT = (MsofbtOPT) eschrc[dggRecordIndex];
                break;
            }
            // Dgg 를 읽어서 설정해 준다.
            if (eschrc[dggRecordIndex] instanceof MsofbtDgg) {
                _parser.getDrawingConverter().getConverter().convertDgg((MsofbtDgg) eschrc[dggRecordIndex], doc);
            }
        }

        if (defaultOPT != null) {
            IShape defaultRDProperty = doc.getDefaultProperties();
            // The default OPT is converted into the document's default shape properties, and any
            // font rotation it carried is then removed from their text format.
            ShapeRecordConverter.convertOpt(defaultOPT, defaultRDProperty, _parser.documentSession);
            if (defaultRDProperty.getTextFormat() != null) {
                defaultRDProperty.getTextFormat().remove(TextFormat.FONT_ROTATION);
            }
        }

        // parse slide view info
        MContainer container = (MContainer) document.searchRecord(2000);
        MRecord[] chList = container.getChildren();
        count = container.getChildCount();
        // Children of type 1018 are told apart by verInstance: 15 sets the slide view info and 31
        // adds a handout view. Containers of type 5000 are walked through 5002, 5003 and 4068 to
        // find hyperlink tooltips.
        for (int a = 0; a < count; a++) {
            if (chList[a].getRecordType() == 1018) {
                if (chList[a].getHeader().getVerInstance() == 15) {
                    doc.setSlideViewInfo((MContainer) chList[a]);
                } else if (chList[a].getHeader().getVerInstance() == 31) {
                    doc.addHandoutView((MContainer) chList[a]);
                }
            } else if (chList[a].getRecordType() == 5000) {
                MRecord[] childList = ((MContainer)chList[a]).getChildren();
                for (int i = 0; i < childList.length; i++) {
                    if (childList[i] != null && childList[i].getRecordType() == 5002) {
                        MRecord[] childList2 = ((MContainer)childList[i]).getChildren();
                        for (int j = 0; j < childList2.length; j++) {
                            if (childList2[j] != null && childList2[j].getRecordType() == 5003) {
                                MRecord[] childList3 = ((MContainer)childList2[j]).getChildren();
                                for (int k = 0; k < childList3.length; k++) {
                                    if (childList3[k] != null && childList3[k].getRecordType() == 4068) {
                                        MRecord[] childList4 = ((MContainer)childList3[k]).getChildren();
                                        ExternalHyperlinkObject exObj = null;
                                        String tooltip = null;
                                        // Within one 4068 container, the 4051 atom resolves an
                                        // ExternalHyperlinkObject registered from the ExObjList
                                        // above and the 4026 CString supplies the tooltip. If
                                        // either is missing, nothing is changed; if records
                                        // repeat, the last one wins.
                                        for (MRecord element : childList4) {
                                            if (element != null) {
                                                if (element.getRecordType() == 4051) {
                                                    ExternalObject obj = doc.getExternalObject(((ExHyperlinkAtom)element).ObjectID);
                                                    if (obj instanceof ExternalHyperlinkObject) {
                                                        exObj = (ExternalHyperlinkObject)obj;
                                                    }
                                                } else if (element.getRecordType() == 4026) {
                                                    tooltip = ((CString)element).text;
                                                } else if (element.getRecordType() == 4120) {
                                                    long hyperlinkFlag = ((ExHyperlinkFlags)element).flags;
                                                }
                                            }
                                        }
                                        if (exObj != null && tooltip != null) {
                                            exObj.getHyperlink().setTooltip(tooltip);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // ShowSetting 에 대한 설정
        SSDocInfoAtom ssdocinfoAtom = (SSDocInfoAtom) document.searchRecord(1025);
        // Browse mode takes priority over kiosk mode, and only browse mode reads the scrollbar
        // flag; when neither is on, the show type is PRESENTER.
        if (ssdocinfoAtom != null) {
            SlideShowSettings setting = doc.getSlideShowSettings();
            SlideShowSettings.ShowType showType = null;
            if (ssdocinfoAtom.isBrowseModeOn()) {
                showType = SlideShowSettings.ShowType.BROWSE;
                if (ssdocinfoAtom.isHideScrollbar()) {
                    setting.setShowScrollBarOnBrowseMode(false);
                } else {
                    setting.setShowScrollBarOnBrowseMode(true);
                }
            } else {
                if (ssdocinfoAtom.isKioskModeOn()) {
                    showType = SlideShowSettings.ShowType.KIOSK;
                } else {
                    showType = SlideShowSettings.ShowType.PRESENTER;
                }
            }
            setting.setShowType(showType);
            setting.setLoop(ssdocinfoAtom.isLoopContinously());
            setting.setShowNarration(!ssdocinfoAtom.isSkipNarration());
            setting.setShowAnimation(!ssdocinfoAtom.isAnimationSkip());
            // The slide-list choice is decided in this order: a slide range first (with its start
            // and end), then a named show, and ALL_SLIDES otherwise.
            if (ssdocinfoAtom.useSlideRange()) {
                setting.setSlideListChoice(SlideShowSettings.SlideListChoice.SLIDE_RANGE);
                setting.setSlideRangeStartIndex(ssdocinfoAtom.getStartSlide());
                setting.setSlideRangeEndIndex(ssdocinfoAtom.getEndSlide());
            } else if (ssdocinfoAtom.useNamedShow()) {
                setting.setSlideListChoice(SlideShowSettings.SlideListChoice.CUSTOM_SHOW);
            } else {
                setting.setSlideListChoice(SlideShowSettings.SlideListChoice.ALL_SLIDES);
            }
            String namedShow = ssdocinfoAtom.getNamedShow().trim();

            // The named show is matched by prefix against the custom shows, in the order of
            // getCustomShowIDList, and the first match is used: "Demo" matches a show called "Demo
            // Long". The custom show id is set even when the slide-list choice is not CUSTOM_SHOW.
            if (namedShow != null && namedShow.length() > 0) {
                Iterator<Integer> itr = doc.getCustomShowIDList().iterator();
                while (itr.hasNext()) {
                    Integer showID = itr.next();
                    CustomShow userShow = doc.getCustomShow(showID);
                    String show = userShow.getName();
                    if (show.startsWith(namedShow)) {
                        setting.setCustomShowID(showID);
                        break;
                    }
                }
            }
            setting.setUseTiming(ssdocinfoAtom.isAutoAdvance());
            // The pen color's raw value is narrowed to int and wrapped in MSOColor without going
            // through the text-color conversion used for runs.
            MSOColor penColor = new MSOColor((int)ssdocinfoAtom.getPenColor());
            setting.set(SlideShowSettings.Key.PEN_COLOR, penColor);
        }

        // parse slide, note headers and footers
        MRecord[] children = document.getChildren();
        // A 4057 container with instance 3 does not copy its records: it installs a fresh
        // ShowHeaderFooter with only today's date visible. Instance 4 passes the whole container
        // to the notes header/footer.
        for (int a = 0; a < document.getChildCount(); a++) {
            if (children[a].getRecordType() == 4057) {
                // slide
                if (children[a].getHeader().getInstance() == 3) {
                    ShowHeaderFooter hf = new ShowHeaderFooter();
                    hf.setTodayDateVisible(true);
                    doc.setSlideHeaderFooter(hf);
                }
                // notes
                else if (children[a].getHeader().getInstance() == 4) {
                    MContainer note = (MContainer) children[a];
                    doc.setNoteHeaderFooter(note);
                }
            }
        }

        // note master
        DocumentAtom documentAtom = (DocumentAtom) document.searchRecord(1001);
        // The notes master is found by matching notesMasterPersist against the persist block
        // numbers, restricted to blocks of record type 1008. If there is no match or an
        // IOException occurs, setNoteMaster still runs, with null.
        if (documentAtom.notesMasterPersist != 0) {
            MContainer note = null;
            try {
                int offset = (int) documentAtom.notesMasterPersist;
                if (offset != -1) {
                    for (int a = 0; a < pd._vPersist.size(); a++) {
                        PersistDirectory.Block block = pd._vPersist.elementAt(a);
                        if (block._nNumber == offset
                                && block._nRecordType == 1008) {
                            note = (MContainer) pd.createRecord(block);
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                note = null;
            }
            doc.setNoteMaster(note);
        }

        MContainer hm = null;
        // 핸드아웃 마스터를 읽는 과정에서 오류가 발생하더라도 이어 진행되야 한다.
        try {
            // An IOException here is logged and the handout is skipped, so the rest of document
            // setup still completes.
            hm = pd.getHandoutMaster();
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        if (hm != null) {
            doc.addHandout(hm);
        }

        // Scans the document container's text lists for 12000 records and flags SHOW_MEMO in the
        // import info.
        setImportInfo(doc, document);
    }

    /**
     * external embed 를 초기화한다.
     * @param doc
     * @param ch
     * @param pd
     */
    private static void initExEmbed(ShowDoc doc, MContainer ch, PersistDirectory pd) {
        // The ExOleObjAtom's objStgDataRef is matched against persist block numbers of record type
        // 4113, and the storage record built from that block has the reference written back into
        // it. A missing atom or block, or a reference of -1, registers nothing.
        ExOleObjStg stg = null;
        ExOleObjAtom atom = (ExOleObjAtom) ch.searchRecord(4035);
        if (atom != null) {
            int pos = atom.objStgDataRef;
            boolean isChart = atom.subType == 4;
            try {
                if (pos != -1) {
                    for (int a = 0; a < pd._vPersist.size(); a++) {
                        PersistDirectory.Block block = pd._vPersist.elementAt(a);
                        if (block._nNumber == pos
                                && block._nRecordType == 4113) {
                            stg = (ExOleObjStg) pd.createRecord(block);
                            stg.objStgDataRef = pos;
                            break;
                        }
                    }
                }
                if (stg != null) {
                    int id = atom.objID;
                    // The OLE object is registered under the atom's objID. Import info is then
                    // marked once as COMMON_CHART when subType is 4, or as COMMON_OLE otherwise;
                    // the hasUnSupportedData check stops duplicate entries.
                    ExternalOLEObject obj = new ExternalOLEObject(ch, stg);
                    doc.addExternalObject(Integer.valueOf(id), obj);
                    UnSupportedDataSet importInfo = doc.getImportInfo();
                    if (isChart) {
                        if (!importInfo.hasUnSupportedData(UnSupportedData.COMMON_CHART)) {
                            importInfo.addUnsupportedData(UnSupportedData.COMMON_CHART);
                        }
                    } else {
                        if (!importInfo.hasUnSupportedData(UnSupportedData.COMMON_OLE)) {
                            importInfo.addUnsupportedData(UnSupportedData.COMMON_OLE);
                        }
                    }
                }
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
    }

    /**
     * ex obj.
     * @param doc
     * @param ch
     * @param type
     */
    private void initExObj(ShowDoc doc, MContainer ch, int type) {
        // Nested containers are handled first, by a recursive call with the same type, so each
        // nested container registers its own object. The atom, name and WAV records are then
        // collected from the direct children only, and a later record of the same type overwrites
        // an earlier one.
        MRecord[] list = ch.getChildren();
        Long  exobjIdSeed = null;
        String name = null;
        ExWavAudioEmbeddedAtom wavAudio = null;

        for (MRecord record : list) {
            if (record != null) {
                if (record instanceof MContainer) {
                    initExObj(doc, (MContainer) record, type);
                }
                if (record.getHeader().getType() == 4100) {
                    exobjIdSeed = ((ExMediaAtom) record).exObjId;
                } else if (record.getHeader().getType() == 4026) {
                    name = ((CString) record).text;
                } else if (record.getHeader().getType() == 4115) {
                    wavAudio = (ExWavAudioEmbeddedAtom) record;
                }
            }
        }
        // Nothing is registered without a 4100 media atom, because its exObjId is the key used in
        // the document's external-object map.
        if (exobjIdSeed != null) {
            // 경로 구분자 '/'를 운영체제에 맞는 것으로 전환한다.
            if (name != null) {
                // A relative path gets the platform separator and a leading one: with "\" as
                // separator, "media/a.avi" becomes "\media\a.avi". With "/" as separator the
                // replace changes nothing, and only the leading separator is added if it is
                // missing.
                if (name.indexOf("/") > 0) {
                    name = name.replace("/", File.separator);
                }
                if (!name.startsWith(File.separator))
                    name = File.separator + name;
            }
            // 파일명이든 내장 오디오든 하나는 있어야 한다.
            if (name != null || wavAudio != null) {
                Object ex = null;
                // Type 4111 builds an object only from the WAV atom's sound id and length and
                // ignores the name. The movie and MIDI types use the name. Any other type leaves
                // ex null, so nothing is added.
                switch (type) {
                case 4074:
                case 4102:
                case 4103:
                    ex = new ExternalMCIMovieObject(name);
                    break;
                case 4109:
                case 4110:
                case 4112:
                    ex = new ExternalMIDIAudioObject(name);
                    break;
                case 4111:
                    if (wavAudio != null) {
                        ex = new ExternalEmbeddedWavAudioObject(wavAudio.soundID, wavAudio.soundLength);
                    }
                    break;
                }
                if (ex != null) {
                    doc.addExternalObject(exobjIdSeed.intValue(), (ExternalObject) ex);
                }
            }
        }
    }

    /**
     * 슬라이드의 텍스트들을 처리한다.
     * @param slideId
     * @param list
     * @param doc
     * @param pd
     */
    public final ArrayList<DefaultStyledDocument> createSlideText(int slideId, ArrayList list, ShowDoc doc, PersistDirectory pd) {
        // Each element of list must be an MContainer holding shape text; its position a in the
        // list is the text index used to match extended bullet data.
        Document document = pd.getDocument();
        ArrayList<DefaultStyledDocument> textList = new ArrayList<DefaultStyledDocument>();
        for (int a = 0; a < list.size(); a++) {
            MContainer shapeText = (MContainer) list.get(a);
            boolean isExBullet = false;

            // ex bullet 처리
            if (slideId != -1 && a != -1) {
                BinaryTagData rdata = document.getExBulletData();
                if (rdata != null) {
                    isExBullet = rdata.isExBullet(slideId, a, TextConverter.getTextType(shapeText));
                }
            }

            DefaultStyledDocument styledDoc = _parser.getTextConverter()
                                                     .createShapeText(shapeText,
                                                                       null,
                                                                       isExBullet);
            styledDoc.setTextType(TextConverter.getTextType(shapeText));

            // ex bullet 처리
            if (slideId != -1 && a != -1) {
                BinaryTagData rdata = document.getExBulletData();
                if (rdata != null) {
                    setExBullet(rdata, slideId, a, TextConverter.getTextType(shapeText), styledDoc, doc);
                }
            }

            textList.add(styledDoc);
        }

        // The finished list is also stored on the text converter as its current slide text, so
        // later text work through that converter sees these documents.
        _parser.getTextConverter()._slideText = textList;
        return textList;
    }

    /**
     * 마스터 스타일을 초기화한다.
     * @param doc
     * @param master
     * @param parse
     * @param imBulletStore
     */
    protected final void initMasterStyle(ShowDoc doc, Master master, MainMaster parse, MContainer imBulletStore) {
        // Each 4003 text-style atom in the main master is keyed by its header instance. Only
        // instances 0, 1, 5, 6, 7 and 8 are processed. For 0 and 1, an existing level-0 style for
        // that type makes the atom be skipped, so a second atom of the same type does not replace
        // the first.
        MRecord[] r = parse.getChildren();
        for (int a = 0; a < parse.getChildCount(); a++) {
            if (r[a].getRecordType() == 4003) {
            	MAtom textStyle = (MAtom) r[a];
            	int type = textStyle.getHeader().getInstance();
            	boolean isTextType = false;

                if (type == 0 ||
            			type == 1 ||
            			type == 5 ||
            			type == 6 ||
            			type == 7 ||
            			type == 8) {
            		isTextType = true;
            	}

            	if (isTextType) {
            		if (type == 0 ||
                			type == 1 ||
                			type == 4) {
            			if (master.getMasterTextStyle(MasterStyleTextType.getMasterTextStyleByTextType(type), 0) != null) continue;
            		}

                    makeMasterStyleText(textStyle, master, doc.getFontList());
                    // The extended bullet atom is read in order: a level count, then for each
                    // level a mask, the optional image index, kind and start, and finally a second
                    // mask. Each optional field is read only when its mask bit is set, so leaving
                    // out a read would shift every later field.
                    MAtom exMatom = parse.getExMasterBullet(type);
                    if (exMatom != null) {
                        int count = exMatom.readSInt2();
                        for (int j = 0; j < count; j++) {
                            Style tmp = master.getMasterTextStyle(MasterStyleTextType.getMasterTextStyleByTextType(type), j);
                            int mask1 = exMatom.readSInt4();

                            // is bullet image
                            if (TextConverter.compareAttr(mask1, 8388608)) {
                                int index = exMatom.readSInt2();
                                // The image index must fall inside imBulletStore and point at an
                                // ImageBulletDataAtom. The image is stored one-based, so store
                                // child 0 becomes bullet image index 1 both in the container and
                                // on the style. The index is read even when this check fails,
                                // which keeps the cursor in step.
                                if (index >= 0 && imBulletStore != null
                                        && index < imBulletStore.getChildren().length
                                        && imBulletStore.getChildren()[index] instanceof ImageBulletDataAtom) {
                                	MContainer ch = imBulletStore;
                                    ImageBulletDataAtom ibdAtom = (ImageBulletDataAtom) ch.getChildren()[index];
                                    int imageType = DFUtil.getTFImageType(ibdAtom.winType);
                            		RoBinary imageData = ibdAtom.getBlip().getTFImageData();
                                    doc.getImageBulletContainer().addImage(index + 1, imageType, imageData, 1);
                                    ShowStyleConstants.setBulletImageOn(tmp, true);
                                    ShowStyleConstants.setBulletImageIndex(tmp, index + 1);
                                }
                            }

                            // bullet kind
                            if (TextConverter.compareAttr(mask1, 16777216)) {
                                int kind = exMatom.readSInt4();
                                // A kind of 0, or any kind whose low two bits are 01 (for example
                                // 5), turns bullets and numbering on; a kind of 2 does not. A kind
                                // of -1 skips this step, but the kind is stored on the style in
                                // every case.
                                if (kind != -1) {
                                    if (((kind & 3) == 1) || kind == 0) {
                                        ShowStyleConstants.setBulletOn(tmp, true);
                                        ShowStyleConstants.setBulletNumberOn(tmp, true);
                                    }
                                }
                                ShowStyleConstants.setBulletNumberKind(tmp, kind);
                            }
                            // bullet start
                            if (TextConverter.compareAttr(mask1, 33554432)) {
                                int start = exMatom.readSInt2();
                                ShowStyleConstants.setBulletNumberStart(tmp, start);
                            }
                            // The second mask is read for each level so that the next level's mask
                            // starts at the right place in the atom.
                            int mask2 = exMatom.readSInt4();
                        }
                    }
                }
            }
        }
        // OtherStyle 이 없으면 기본 마스터의 Style 을 이용해 생성해준다.
        if (master.getMasterTextStyle(MasterStyleTextType.OTHER, 0) == null) {
            Master defaultMaster = DefaultDocumentCreator.createDefaultMaster(null);
            Style prevLevelStyle = null;
            for (int index = 0; index < 9; index++) {
                SimpleAttributeSet source = new SimpleAttributeSet(defaultMaster.getMasterTextStyle(MasterStyleTextType.OTHER, index));
                prevLevelStyle = master.addMasterTextStyle(MasterStyleTextType.OTHER, index, prevLevelStyle);
                prevLevelStyle.addAttributes(source);
            }
        }
    }

    /**
     * slide, master, layout 등을 재조정한다.
     * @param doc
     * @param slide
     * @param pd
     * @param smain
     */
    public final void initSlide(ShowDoc doc, Slide slide, PersistDirectory pd, MContainer smain) {
        // The slide id comes from the persisted container when there is one; it is applied again
        // near the end of the method.
        if (smain instanceof PContainer) {
            slide.setSlideId(((PContainer) smain).getId());
        }

        // layout 이면 원래의 masterId 를 보관해 두었다가 마지막에 다시 설정한다.
        int layout_masterID = -1;
        if (slide.isLayout()) {
            layout_masterID = slide.getMasterId();
        }

        // The SlideAtom is required here. Its master id, its notesId (used as the layout id) and
        // the three use-master flags become the slide's link info.
        SlideAtom slideAtom = (SlideAtom) smain.searchRecord(1007);
        int masterID = slideAtom.masterId;
        int layoutID = slideAtom.notesId;
        boolean useM1 = slideAtom.useMasterScheme();
        boolean useM2 = slideAtom.useMasterBackground();
        boolean useM3 = slideAtom.useMasterObject();
        SlideLinkInfo linkInfo = new SlideLinkInfo(masterID, layoutID, useM1, useM2, useM3);
        slide.setLinkInfo(linkInfo);

        // slide 에 해당하는 Layout 이나 Master 가 어디에 있는가.
        if (!slide.isLayout() && !slide.isMaster()) { // Slide
            ShowDoc tmpDoc = _parser.getDocument();
            Layout layout = null;
            // The 1058 atom holds two one-based ids: values 1 and 3 select the first master in the
            // document's master list and the third layout id of that master. An index out of range
            // on either level leaves layout null, and the fallback below is used.
            MRecord slideLayoutRecord = smain.searchRecord(1058);
            if (slideLayoutRecord != null) {
                MAtom layoutAtom = (MAtom) slideLayoutRecord;
                int masterROID = layoutAtom.readSInt4() - 1;
                int layoutROID = layoutAtom.readSInt4() - 1;

                //Find by ROID.
                ArrayList master_List = tmpDoc.getMasterList();
                if (masterROID >=0 && masterROID < master_List.size()) {
                    Master ma = (Master) master_List.get(masterROID);
                    ArrayList la_List = tmpDoc.getLayoutIdList(ma);
                    if (layoutROID >=0 && layoutROID < la_List.size()) {
                        layout = tmpDoc.findLayout((Integer) la_List.get(layoutROID));
                    }
                }
            }
            ArrayList layoutIDList = null;

            if (layout == null) {
                // With no master for the slide's masterId, the parser supplies the layout.
                // Otherwise the layout type is derived from the SlideAtom's geometry code and
                // placeholder ids.
                Master master = tmpDoc.findMaster(slide.getMasterId());
                if (master == null) {
                    // 해당하는 마스터가 없으면 parser 로부터 layout 을 구한다.
                    layout = _parser.getLayoutFrom(slide.getMasterId());
                } else {
                    int slideLayoutType = slideAtom.Geom;
                    short[] holders = slideAtom.PlaceHolderId;
                    SlideLayoutType lc = null;
                    // Geometry codes map to layout types, with placeholder ids breaking ties. For
                    // example, geometry 8 with holders[1] 14 and holders[2] 22 gives
                    // TEXT_AND_CLIP_ART, and with holders[2] 14 it gives TWO_OBJECTS. Codes not
                    // listed give BLANK.
                    switch (slideLayoutType) {
                    case 0 :
                        lc = SlideLayoutType.TITLE;
                        break;
                    case 1 :
                        if (holders[1] == 18) {
                            lc = SlideLayoutType.VERTICAL_TEXT;
                        } else if (holders[1] == 21) {
                            lc = SlideLayoutType.TABLE;
                        } else {
                            lc = SlideLayoutType.TITLE_AND_OBJECT;
                        }
                        break;
                    case 7 :
                        lc = SlideLayoutType.TITLE_ONLY;
                        break;
                    case 8 :
                        if (holders[1] == 14) {
                            if (holders[2] == 22) {
                                lc = SlideLayoutType.TEXT_AND_CLIP_ART;
                            } else if (holders[2] == 24) {
                                lc = SlideLayoutType.TEXT_AND_MEDIA;
                            } else if (holders[2] != 14) {
                                lc = SlideLayoutType.TEXT_AND_OBJECT;
                            } else {
                                lc = SlideLayoutType.TWO_OBJECTS;
                            }
                        } else if (holders[1] == 22) {
                            if (holders[2] == 18) {
                                lc = SlideLayoutType.CLIP_ART_AND_VERTICAL_TEXT;
                            } else {
                                lc = SlideLayoutType.CLIP_ART_AND_TEXT;
                            }
                        } else if (holders[1] == 24) {
                            lc = SlideLayoutType.MEDIA_AND_TEXT;
                        } else if (holders[2] == 14) {
                            lc = SlideLayoutType.OBJECT_AND_TEXT;
                        } else {
                            lc = SlideLayoutType.TWO_OBJECTS;
                        }
                        break;
                    case 9 :
                        if (holders[1] == 14) {
                            lc = SlideLayoutType.TEXT_OVER_OBJECT;
                        } else {
                            lc = SlideLayoutType.OBJECT_OVER_TEXT;
                        }
                        break;
                    case 10 :
                        if (holders[1] == 14) {
                            lc = SlideLayoutType.TEXT_AND_TWO_OBJECTS;
                        } else {
                            lc = SlideLayoutType.OBJECT_AND_TWO_OBJECT;
                        }
                        break;
                    case 11 :
                        if (holders[3] == 14) {
                            lc = SlideLayoutType.TWO_OBJECTS_AND_TEXT;
                        } else {
                            lc = SlideLayoutType.TWO_OBJECTS_AND_OBJECT;
                        }
                        break;
                    case 13 :
                        lc = SlideLayoutType.TWO_OBJECTS_OVER_TEXT;
                        break;
                    case 14 :
                        lc = SlideLayoutType.FOUR_OBJECTS;
                        break;
                    case 15 :
                        lc = SlideLayoutType.OBJECT;
                        break;
                    case 17 :
                        lc = SlideLayoutType.VERTICAL_TITLE_AND_TEXT;
                        break;
                    case 18 :
                        lc = SlideLayoutType.VERTICAL_TITLE_AND_TEXT_OVER_CHART;
                        break;
                    default :
                        lc = SlideLayoutType.BLANK;
                        break;
                    }
                    // The first layout of the master whose layoutType equals the derived type
                    // wins. Each miss resets layout to null, so after the loop it is null when
                    // none matched.
                    layoutIDList = tmpDoc.getLayoutIdList(master);
                    Iterator<Integer> iterator = layoutIDList.iterator();
                    while (iterator.hasNext()) {
                        Integer layoutId = iterator.next();
                        layout = tmpDoc.findLayout(layoutId);
                        if (layout.layoutType == lc) {
                            break;
                        }
                        layout = null;
                    }

                    // layout 이 없을경우 layout 을 생성한다.
                    if (layout == null) {
                        // A layout of the missing type is created, after first parsing the master
                        // if it has not been loaded yet, and marked modified. It is inserted right
                        // after the master's last existing layout in the document's layout list,
                        // or at 0 if the master has none: a last layout at position 4 puts the new
                        // one at 5.
                        boolean isParse = _parser.isLoadedSlideContainer(master);
                        if (!isParse) {
                            _parser.parseEmptyMaster(master);
                        }
                        layout = DefaultDocumentCreator.createLayout(lc, master);
                        layout.modified = true;
                        int index = 0;
                        if (layoutIDList.size() > 0) {
                        	// 마지막에 있는 Layout의 ID를 가져와서 그 Layout의 상대 위치를 도출한다.
                            Layout lastLayout = tmpDoc.findLayout((Integer) layoutIDList.get(layoutIDList.size() - 1));
                            index = tmpDoc.getLayoutList().indexOf(lastLayout);
                            // 이제 후속하는 Layout의 상대 위치를 결정한다.
                            index += 1;
                        }
                        tmpDoc.insertSlide(layout, index);
                        _parser.fireParserEvent(3, layout, tmpDoc.getSlideCount() - 1);
                    }
                }

            }
            // slide 와 연결된 layout 이 parsing이 되지 않았을 경우.
            if (!_parser.isLoadedSlideContainer(layout)) {
                _parser.parseEmptyLayout(layout);
            }
            slide.setMasterId(layout.getSlideId());
        }
        // A layout gets back the master id it had on entry, undoing anything the link-info steps
        // may have changed.
        if (slide.isLayout()) {
            slide.setMasterId(layout_masterID);
        }

        SSlideInfoAtom sinfo = (SSlideInfoAtom) smain.searchRecord(1017);
        if (sinfo != null) {
            SlideTransition transition = new SlideTransition();
            // Each transition method builds one effect element, and the direction narrows it.
            // Methods not listed leave tef null, which is still set on the transition. Method 0
            // with direction 2 also gives no effect, and with direction 1 it becomes a cut through
            // black.
            int method = sinfo.getMethod();
            int direction = sinfo.getDirection();
            DocElement tef = null;

            switch (method) {
            case 0 :
                if (direction != 2) {
                    tef = new CTOptionalBlackTransition("cut");
                    if (direction == 1) {
                        ((CTOptionalBlackTransition)tef).setThroughBlack(true);
                    }
                }
                break;
            case 1 :
                tef = new CTEmpty("random");
                break;
            case 2 :
                tef = new CTOrientationTransition("blinds");
                if (direction == 0) {
                    ((CTOrientationTransition)tef).setDirection(STDirection.VERTICAL);
                }
                break;
            case 3 :
                tef = new CTOrientationTransition("checker");
                if (direction == 1) {
                    ((CTOrientationTransition)tef).setDirection(STDirection.VERTICAL);
                }
                break;
            case 4 :
                tef = new CTEightDirectionTransition("cover");
                // Cover maps directions 1 to 7 to the eight-direction values; direction 0 or any
                // other value keeps the element's default direction.
                switch (direction) {
                case 1: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.UP);
                    break;
                }
                case 2: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.RIGHT);
                    break;
                }
                case 3: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.DOWN);
                    break;
                }
                case 4: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.LEFT_UP);
                    break;
                }
                case 5: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.RIGHT_UP);
                    break;
                }
                case 6: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.LEFT_DOWN);
                    break;
                }
                case 7: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.RIGHT_DOWN);
                    break;
                }
                }
                break;
            case 5 :
                tef = new CTEmpty("dissolve");
                break;
            case 6 :
                // Method 6 is fade through black, while method 23 further down builds the same
                // fade element without it.
                tef = new CTOptionalBlackTransition("fade");
                ((CTOptionalBlackTransition)tef).setThroughBlack(true);
                break;
            case 7 :
                tef = new CTEightDirectionTransition("pull");
                switch (direction) {
                case 1: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.UP);
                    break;
                }
                case 2: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.RIGHT);
                    break;
                }
                case 3: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.DOWN);
                    break;
                }
                case 4: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.LEFT_UP);
                    break;
                }
                case 5: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.RIGHT_UP);
                    break;
                }
                case 6: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.LEFT_DOWN);
                    break;
                }
                case 7: {
                    ((CTEightDirectionTransition)tef).setDirection(STTransitionEightDirectionType.RIGHT_DOWN);
                    break;
                }
                }
                break;
            case 8 :
                tef = new CTOrientationTransition("randomBar");
                if (direction == 1) {
                    ((CTOrientationTransition)tef).setDirection(STDirection.VERTICAL);
                }
                break;
            case 9 :
                tef = new CTCornerDirectionTransition("strips");
                // Strips only maps directions 5, 6 and 7; any other direction keeps the default
                // corner.
                switch (direction) {
                case 5: {
                    ((CTCornerDirectionTransition)tef).setDirection(STTransitionCornerDirectionType.RIGHT_UP);
                    break;
                }
                case 6: {
                    ((CTCornerDirectionTransition)tef).setDirection(STTransitionCornerDirectionType.LEFT_DOWN);
                    break;
                }
                case 7: {
                    ((CTCornerDirectionTransition)tef).setDirection(STTransitionCornerDirectionType.RIGHT_DOWN);
                    break;
                }
                }
                break;
            case 10 :
                tef = new CTSideDirectionTransition("wipe");
                switch (direction) {
                case 1: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.UP);
                    break;
                }
                case 2: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.RIGHT);
                    break;
                }
                case 3: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.DOWN);
                    break;
                }
                }
                break;
            case 11 :
                tef = new CTInOutTransition("zoom");
                if (direction == 1) {
                    ((CTInOutTransition)tef).setDirection(STTransitionInOutDirectionType.IN);
                }
                break;
            case 13 :
                tef = new CTSplitTransition("split");
                // Split direction 1 sets IN, 2 sets vertical, and 3 sets both; other values keep
                // the defaults of the split element.
                switch (direction) {
                case 1: {
                    ((CTSplitTransition)tef).setDirection(STTransitionInOutDirectionType.IN);
                    break;
                }
                case 2: {
                    ((CTSplitTransition)tef).setOrientation(STDirection.VERTICAL);
                    break;
                }
                case 3: {
                    ((CTSplitTransition)tef).setOrientation(STDirection.VERTICAL);
                    ((CTSplitTransition)tef).setDirection(STTransitionInOutDirectionType.IN);
                    break;
                }
                }
                break;
            case 17 :
                tef = new CTEmpty("diamond");
                break;
            case 18 :
                tef = new CTEmpty("plus");
                break;
            case 19 :
                tef = new CTEmpty("wedge");
                break;
            case 20 :
                tef = new CTSideDirectionTransition("push");
                switch (direction) {
                case 0: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.LEFT);
                    break;
                }
                case 1: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.UP);
                    break;
                }
                case 2: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.RIGHT);
                    break;
                }
                case 3: {
                    ((CTSideDirectionTransition)tef).setDirection(STTransitionSideDirectionType.DOWN);
                    break;
                }
                }
                break;
            case 21 :
                tef = new CTOrientationTransition("comb");
                if (direction == 1) {
                    ((CTOrientationTransition)tef).setDirection(STDirection.VERTICAL);
                }
                break;
            case 22 :
                tef = new CTEmpty("newsflash");
                break;
            case 23 :
                tef = new CTOptionalBlackTransition("fade");
                break;
            case 26 :
                tef = new CTWheelTransition("wheel");
                // The wheel's spoke count is taken directly from the direction, for the values 1,
                // 2, 3 and 8 only.
                switch (direction) {
                case 1: {
                    ((CTWheelTransition)tef).setSpokes(1L);
                    break;
                }
                case 2: {
                    ((CTWheelTransition)tef).setSpokes(2L);
                    break;
                }
                case 3: {
                    ((CTWheelTransition)tef).setSpokes(3L);
                    break;
                }
                case 8: {
                    ((CTWheelTransition)tef).setSpokes(8L);
                    break;
                }
                }
                break;
            case 27 :
                tef = new CTEmpty("circle");
                break;
            }
            // speed
            STTransitionSpeed speed = null;
            int speed_num = sinfo.getEffectSpeed();
            // Speed 0 is slow and 1 is medium; every other value, negative ones included, gives
            // fast.
            switch (speed_num) {
            case 0:
                speed = STTransitionSpeed.SLOW;
                break;
            case 1:
                speed = STTransitionSpeed.MEDIUM;
                break;
            default:
                speed = STTransitionSpeed.FAST;
            }
            transition.setEffectElement(tef);
            transition.setSpeed(speed);
            // advClick
            boolean advClick = sinfo.isMouseClickMode();
            // Advance on click is always taken from the atom, while an advance time is set only in
            // time mode.
            transition.setAdvanceOnClick(advClick);
            if (sinfo.isTimeMode()) {
                long time = sinfo.getSlideTime();
                transition.setAdvanceAfterTime(time);
            }
            slide.setTransition(transition);

            // hidden
            slide.setVisible(!sinfo.isHideSlide());
        }

        // read shapes in drawing
        MContainer container = (MContainer) smain.searchRecord(1036);
        // The drawing container must be converted into the slide's shape list before the image
        // loading and the shape scan below, both of which read that list.
        container = (MContainer) container.searchRecord(61442);
        _parser.getDrawingConverter().convertDgContainer(container, slide);
        this.initShowDrawingList(doc, slide, pd);

        // wordArt
        IShapeList sl = slide.getShapeList();
        // Top-level shapes are scanned once. A word-art shape sets COMMON_WORDART. A group is
        // flattened and checked only while that flag is unset. Every table gets a style built from
        // the slide's master, registered in the table style list and applied.
        for (int a = 0; a < sl.size(); a++) {
        	IShape shape = sl.get(a);
        	if (ShapeTypeUtils.isWordArtShape(shape.getShapeType())) {
                if (!doc.getImportInfo().hasUnSupportedData(UnSupportedData.COMMON_WORDART)) {
                    doc.getImportInfo().addUnsupportedData(UnSupportedData.COMMON_WORDART);
                }
        	}
        	if (shape instanceof GroupShape) {
        		if (!doc.getImportInfo().hasUnSupportedData(UnSupportedData.COMMON_WORDART)) {
            		IShapeList ss = DrawingUtil.treeToLinearList(((GroupShape) shape).getChildren());
            		boolean has = false;
            		for (int b = 0; b < ss.size(); b++) {
        	        	if (ShapeTypeUtils.isWordArtShape(ss.get(b).getShapeType())) {
        	        		has = true;
        	        		break;
        	        	}
            		}
            		if (has) {
                        doc.getImportInfo().addUnsupportedData(UnSupportedData.COMMON_WORDART);
            		}
        		}
        	}
        	// table style 적용
        	if (shape instanceof ShowTableShape) {
        		ShowTableShape table = (ShowTableShape) shape;
        		Master master = ShowDocUtil.getMaster(doc, slide);
        		TableStyleIDList id = table.getTableProperties().getTableStyleId().getTableStyleID();
        		DefaultTableStyle tableStyle = TableStyleFactory.createTableStyle(getClass().getClassLoader(), id, master);
        		doc.getTableStyleList().addTableStyle(id, tableStyle);
        		TableStyleHandler.applyAllStyle(table);
        	}
        }

        // The animation reader uses the document's sound collection, filled by initDocument, and a
        // color scheme atom built from the slide's scheme and color map. When it finds no effects,
        // the AnimationInfoAtomReader supplies the timing instead; displayResult only controls
        // logging.
        AnimationRecordReader animationRecordReader = new AnimationRecordReader(smain, slide,
                doc.getSoundCollection(), new ColorSchemeAtom(ColorSchemeUtil
                        .makeColorSchemeAtomColors(slide.getColorScheme(), slide.getColorMap())));
        if (animationRecordReader.hasAnimationEffect) {
            if (animationRecordReader.displayResult) {
                if (animationRecordReader.slideTiming != null) {
                    TFLog.info(TFLog.Category.SHOW, animationRecordReader.slideTiming.getTimeNodeList().toString());
                }
            }
            slide.setTiming(animationRecordReader.slideTiming);
        }

        if (!animationRecordReader.hasAnimationEffect) {
            AnimationInfoAtomReader animationInfoReader = new AnimationInfoAtomReader(slide);
            slide.setTiming(animationInfoReader.slideTiming);
        }

        // slide 의 footer data 설정하기.
        MContainer docHedFoo = null;
        Document rdocument = pd.getDocument();
        MRecord[] children = rdocument.getChildren();
        // The conditional keeps the earlier value on non-matching records, so docHedFoo ends up as
        // the last document-level 4057 container with instance 3, or null.
        for (int a = 0; a < rdocument.getChildCount(); a++) {
            docHedFoo = children[a].getRecordType() == 4057
            && children[a].getHeader().getInstance() == 3
            ? (MContainer) children[a] : docHedFoo;
        }

        String footerString = null;
        int flag = 0;
        String userDateString = null;
        int todayDateFormat = 0;
        children = smain.getChildren();
        ShowHeaderFooter hf = null;
        // The slide's own 4057 container with instance 0 supplies the header/footer. CString
        // instance 0 is the user date and 2 is the footer. flag becomes 1 only when this slide
        // record supplied a footer, and the footer step below uses it.
        for (int a = 0; a < smain.getChildCount(); a++) {
            if (children[a].getRecordType() == 4057) {
                if (children[a].getHeader().getInstance() == 0) {
                    MContainer header = (MContainer) children[a];
                    hf = new ShowHeaderFooter(header);
                    slide.setSlideHeadersFooters(hf);
                    for (int b = 0; b < header.getChildCount(); b++) {
                        MRecord record = header.getChildren()[b];
                        if (record instanceof HeadersFootersAtom) {
                            todayDateFormat = ((HeadersFootersAtom) record).getDateFormatID();
                        } else if (record instanceof CString) {
                            switch (record.getHeader().getInstance()) {
                            case 0:
                                userDateString = ((CString) record).text;
                                break;
                            case 2:
                                footerString = ((CString) record).text;
                                hf.setFooterString(footerString);
                                flag = 1;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Without a slide-level record, the document-level one is used, and only on this path is a
        // date format above 12 reset to 0 (15 becomes 0). With neither record, an empty
        // ShowHeaderFooter is used.
        if (hf == null) {
            if (docHedFoo != null) {
                hf = new ShowHeaderFooter(docHedFoo);
                for (int a = 0; a < docHedFoo.getChildCount(); a++) {
                    MRecord record = docHedFoo.getChildren()[a];
                    if (record instanceof HeadersFootersAtom) {
                        todayDateFormat = ((HeadersFootersAtom) record).getDateFormatID();
                        todayDateFormat = todayDateFormat > 12 ? 0 : todayDateFormat;
                    } else if (record instanceof CString) {
                        switch (record.getHeader().getInstance()) {
                        case 0:
                            userDateString = ((CString) record).text;
                            break;
                        case 2:
                            footerString = ((CString) record).text;
                            hf.setFooterString(footerString);
                            break;
                        }
                    }
                }
            } else {
                hf = new ShowHeaderFooter();
            }
        }

        // 오늘 날짜만 표시하는 경우 date placeholder 의 필드 속성을 정리한다.
        if (!hf.isDateVisible() && hf.isTodayDateVisible()) {
            IShape placeholder = PlaceholderUtil.findFirstPlaceholderShape(slide, 3);
            if (placeholder != null) {
                ShowClientTextbox clientTextbox = (ShowClientTextbox) placeholder.getClientTextbox();
                DefaultStyledDocument textDocument = clientTextbox.getDoc();
                for (int a = 0; a < textDocument.getLength(); a++) {
                    Element element = textDocument.getCharacterElement(a);
                    AttributeSet as = element.getAttributes();
                    if (ShowStyleConstants.isField(as)) {
                        SimpleAttributeSet newAS = AttributeSetCache.getSharedSimpleAttributeSet();
                        newAS.addAttributes(as);
                        FieldData fieldData = ShowStyleConstants.getFieldData(as);
                        int type = fieldData.type;
                        if (type == 4088
                                || type == 4087) {
                            if (todayDateFormat != 0) {
                                FieldData f = new FieldData(
                                        4087, fieldData.dateType);
                                ShowStyleConstants.setFieldData(newAS, f);
                            }
                            break;
                        } else {
                            textDocument.setCharacterAttributes2(element.getStartOffset(),
                                    element.getEndOffset() - element.getStartOffset(), newAS, true);
                            AttributeSetCache.releaseSharedSegment(newAS);
                        }
                    }
                }
            }
        }

        // 제목 슬라이드를 생략하는 경우 제목 레이아웃을 쓰는 slide 는 머리글/바닥글을 처리하지 않는다.
        ShowDoc tmpDoc = slide.getDocument();
        boolean isOmittedTitle = false;
        // Only ordinary slides can be omitted. Header and footer work is skipped when the document
        // omits the title slide and this slide uses the title layout of its master.
        if (tmpDoc.getOmitTitlePlace() && (!slide.isMaster() && !slide.isLayout())) {
            Layout layout = tmpDoc.getLayout(slide);
            Master master = tmpDoc.getMaster(layout);
            Layout titleLayout = tmpDoc.getTitleLayout(master);
            if (layout == titleLayout) {
                isOmittedTitle = true;
            }
        }

        // The date, footer, slide-number and placeholder steps run for masters and layouts, and
        // for slides that use master objects, unless the title slide is omitted.
        if (!isOmittedTitle && (slide.isMaster() || slide.isLayout() || slide.useMasterObject())) {
            if (hf.isDateVisible()) { // 날짜를 출력할 필요가 있을 경우.
                IShape layoutDateFolder = null;
                if (hf.isUserDateVisible()) {
                    // On a master or layout, a non-empty user date replaces the date placeholder's
                    // text. Otherwise a leading 4087/4088 field is removed, and when the
                    // placeholder is then empty the date is hidden.
                    if (slide.isMaster() || slide.isLayout()) {
                        // 마스터와 레이아웃은 사용자 날짜가 있으면 그것으로 바꾸고, 없으면 날짜 필드를 제거한다.
                        layoutDateFolder = PlaceholderUtil.findFirstPlaceholderShape(slide,
                                3);
                        if (layoutDateFolder != null) {
                            DefaultStyledDocument textDoc = ((ShowClientTextbox)layoutDateFolder.getClientTextbox()).getDoc();
                            if (userDateString != null && userDateString.length() > 0) {
                                TextDocumentUtilities.removeDocumentText2(textDoc, 0, textDoc.getLength());
                                TextDocumentUtilities.insertDocumentText2(textDoc, 0, userDateString);
                            } else {
                                Element element = textDoc.getCharacterElement(0);
                                if (element != null) {
                                    AttributeSet as = element.getAttributes();
                                    if (ShowStyleConstants.isField(as)) {
                                        int type = ShowStyleConstants.getFieldData(as).type;
                                        if (type == 4088 || type == 4087) {
                                            TextDocumentUtilities.removeDocumentText(textDoc,
                                                    element.getStartOffset(),
                                                    element.getEndOffset() - element.getStartOffset());
                                        }
                                    }
                                }
                                if (textDoc.getLength() <= 0) {
                                    hf.setDateVisible(false);
                                }
                            }
                        }
                    } else {
                        Layout layout = tmpDoc.getLayout(slide);
                        IShape layoutFolder = PlaceholderUtil.findFirstPlaceholderShape(layout,
                                3);
                        if (layoutFolder != null) {
                            // A slide gets its own date placeholder when its layout's placeholder
                            // has text and the layout shows a user date, or when the slide has a
                            // non-empty user date. In the second case the placeholder text is
                            // replaced by that date.
                            boolean append = userDateString != null && userDateString.length() > 0;
                            if ((TextDocumentUtilities.getTextDoc(layoutFolder).getLength() > 0
                                    && layout.getSlideHeaderFooter().isUserDateVisible()) || append) {
                                layoutDateFolder = SlideLayoutUtil.addPlaceholder(slide,
                                        3);
                            }
                            if (append) {
                                DefaultStyledDocument textDoc = ((ShowClientTextbox)layoutDateFolder.getClientTextbox()).getDoc();
                                TextDocumentUtilities.removeDocumentText(textDoc, 0, textDoc
                                        .getLength());
                                TextDocumentUtilities.insertDocumentText(textDoc, 0, userDateString);
                            }
                        }
                    }
                } else { // Field UserDate
                    // A slide copies the layout's date placeholder. When the layout's placeholder
                    // is empty, a "*" carrying a 4087 field with the slide's date format is
                    // inserted so that the copy holds a date field.
                    if (!slide.isMaster() && !slide.isLayout()) {
                        IShape layoutFolder = PlaceholderUtil.findFirstPlaceholderShape(tmpDoc.getLayout(slide),
                                3);
                        if (layoutFolder != null) {
                            layoutDateFolder = SlideLayoutUtil.addPlaceholder(slide,
                                    3);
                            if (TextDocumentUtilities.getTextDoc(layoutFolder).getLength() <= 0) {
                                DefaultStyledDocument textDoc = TextDocumentUtilities
                                        .getTextDoc(layoutDateFolder);
                                SimpleAttributeSet as = AttributeSetCache.getSharedSimpleAttributeSet();
                                ShowStyleConstants.setFieldData(as, new FieldData(
                                        4087, todayDateFormat));
                                TextDocumentUtilities.insertDocumentText(textDoc, 0, "*", as);
                                AttributeSetCache.releaseSharedSegment(as);
                            }
                        }
                    } else {
                        layoutDateFolder = PlaceholderUtil.findFirstPlaceholderShape(slide,
                                3);
                    }
                    if (layoutDateFolder != null) {
                        DefaultStyledDocument textDoc = TextDocumentUtilities
                                .getTextDoc(layoutDateFolder);
                        boolean isFieldedDate = false;
                        // If the date placeholder holds a 4087 or 4088 field, the slide's date
                        // fields are marked with the date format. Otherwise the date is switched
                        // to a user date, so no today-date field is expected.
                        for (int index = 0; index < textDoc.getLength(); index++) {
                            Element element = textDoc.getCharacterElement(index);
                            AttributeSet attrs = element.getAttributes();
                            if (ShowStyleConstants.isField(attrs)) {
                                FieldData fieldData = ShowStyleConstants.getFieldData(attrs);
                                int type = fieldData.type;
                                if (type == 4088
                                        || type == 4087) {
                                    isFieldedDate = true;
                                    break;
                                }
                            }
                        }
                        if (isFieldedDate) {
                            TextDocumentUtilities.markFieldData(slide, todayDateFormat,
                                    -1);
                        } else { // 날짜 필드가 들어있지 않는 경우
                            hf.setDateVisible(false);
                            hf.setUserDateVisible(true);
                        }
                    }
                }
            }
            // footer 위치에 표시된 '*' 를 footer 문자열로 바꾼다.
            IShapeList shapes = slide.getShapeList();
            // Shapes that record a FOOTER_POSITION hold a "*" at that offset, which is replaced by
            // the footer: "Page *" with footer "Draft" becomes "Page Draft". The new text takes
            // the attributes of the character now at that offset. With no footer the star is
            // simply removed, and the marker property is always cleared.
            for (int a = 0; a < shapes.size(); a++) {
                IShape shape = shapes.get(a);
                Object obj = shape.getAdditionalProperty(IShape.FOOTER_POSITION);
                if (obj != null) {
                    Integer pos = (Integer)obj;
                    DefaultStyledDocument textDoc = TextDocumentUtilities.getTextDoc(shape);
                    String old = TextDocumentUtilities.getDocumentText(textDoc, pos, 1);
                    if (old != null && old.equals("*")) {
                        TextDocumentUtilities.removeDocumentText(textDoc, pos, 1);
                        if (footerString != null && footerString.length() > 0) {
                            AttributeSet as = textDoc
                                    .getCharacterElement(pos).getAttributes();
                            TextDocumentUtilities.insertDocumentText(textDoc, pos
                                    .intValue(), footerString);
                            textDoc.setCharacterAttributes1(pos, footerString.length(), as, false);
                        }
                    }
                    shape.removeAdditionalProperty(IShape.FOOTER_POSITION);
                }
            }

            // footer
            if (hf.isFooterVisible()) {
                IShape layoutPageFolder = null;
                // A slide adds a footer placeholder when the layout's footer placeholder has text,
                // or when the slide's own record supplied a non-empty footer.
                if (!slide.isMaster() && !slide.isLayout()) {
                    // slide 일 경우 layout 의 footer placeholder 를 기준으로 생성 여부를 판단한다.
                    Layout layout = tmpDoc.getLayout(slide);
                    IShape layoutFolder = PlaceholderUtil.findFirstPlaceholderShape(layout,
                            5);
                    if (layoutFolder != null) {
                        DefaultStyledDocument textDoc = TextDocumentUtilities
                                .getTextDoc(layoutFolder);
                        String footer = null;
                        boolean exist = (footer = footerString) != null && footer.length() > 0;
                        if (textDoc.getLength() > 0 || (exist && flag != 0)) {
                            layoutPageFolder = SlideLayoutUtil.addPlaceholder(slide,
                                    5);
                        }
                        if (layoutPageFolder != null && exist) {
                            ShowClientTextbox clientText = (ShowClientTextbox)layoutPageFolder.getClientTextbox();
                            DefaultStyledDocument shapeTextDoc = clientText.getDoc();
                            Slide sou = ShowUtil.getSlide(layoutFolder);
                            if (sou != null) {
                                footer = sou.getSlideHeaderFooter().getFooterString();
                                if (footer != null && footer.length() > 0) {
                                    // When the layout's footer string differs from the slide's,
                                    // the first occurrence of it in the layout text is replaced:
                                    // layout text "Draft - 2" with layout footer "Draft" and slide
                                    // footer "Final" becomes "Final - 2". Layout text equal to the
                                    // footer becomes just the slide footer.
                                    if (!footer.equals(footerString)) {
                                        DefaultStyledDocument layoutTextDoc = TextDocumentUtilities.getTextDoc(layoutFolder);
                                        String layoutFolderText = TextDocumentUtilities.getDocumentText(layoutTextDoc, 0, layoutTextDoc.getLength());
                                        if (!layoutFolderText.equals(footer)) {
                                            layoutFolderText = layoutFolderText.replaceFirst(Pattern.quote(footer),
                                                    Matcher.quoteReplacement(footerString));
                                        } else {
                                            layoutFolderText = footerString;
                                        }
                                        TextDocumentUtilities.removeDocumentText(shapeTextDoc, 0, shapeTextDoc.getLength());
                                        TextDocumentUtilities.insertDocumentText(shapeTextDoc, 0, layoutFolderText);
                                    }
                                } else {
                                    TextDocumentUtilities.removeDocumentText(shapeTextDoc, 0, shapeTextDoc.getLength());
                                    TextDocumentUtilities.insertDocumentText(shapeTextDoc, 0, footerString);
                                }
                            }
                        }
                    }

                } else {
                    IShape firstPageFolderHolder = PlaceholderUtil.findFirstPlaceholderShape(slide,
                            5);
                    if (firstPageFolderHolder != null) {
                        ShowClientTextbox clientTextbox = (ShowClientTextbox)firstPageFolderHolder.getClientTextbox();
                        // On masters and layouts, a footer placeholder without a textbox is
                        // removed from the shape list, and one with empty text hides the footer;
                        // in both cases the footer is made invisible.
                        if (clientTextbox == null) {
                            slide.getShapeList().remove(firstPageFolderHolder);
                            // 삭제된 footer 가 이 슬라이드에 영향을 주지 않도록 footerVisible 를 false 로 준다.
                            hf.setFooterVisible(false);
                        } else {
                            DefaultStyledDocument styled = clientTextbox.getDoc();
                            String text = TextDocumentUtilities.getDocumentText(styled, 0, styled
                                    .getLength());
                            if (text == null || text.length() <= 0) {
                                hf.setFooterVisible(false);
                            }
                        }
                    }
                }
            }
            // A slide gets a slide-number placeholder only when its layout's slide-number
            // placeholder holds text.
            if (hf.isSlideNumberVisible() && !slide.isMaster() && !slide.isLayout()) {
                Layout layout = tmpDoc.getLayout(slide);
                IShape page = PlaceholderUtil.findFirstPlaceholderShape(layout,
                        4);
                if (page != null && TextDocumentUtilities.getTextDoc(page).getLength() > 0) {
                    SlideLayoutUtil.addPlaceholder(slide, 4);
                }
            }

            // 2007 placeholder 가 상위 placeholder 와 연결되어 있으면 placeholder 속성을 제거한다.
            for (int a = 0; a < shapes.size(); a++) {
                IShape shape = shapes.get(a);
                if (shape.isAdditionalPropertyDefined(IShape.PLACEHOLDER_2007)) {
                    Integer placeholder = (Integer) shape.getAdditionalProperty(IShape.PLACEHOLDER_2007);
                    for (int b = 0; b < shapes.size(); b++) {
                        IShape parent = shapes.get(b);
                        if (PlaceholderUtil.getPlaceholderType(parent) == placeholder.intValue()) {
                            if (parent.getResolveParent() != null) {
                                ShowClientData clientData = (ShowClientData) shape.getClientData();
                                clientData.setPlaceholderProperty(null);
                                LineFormat lineFormat = shape.getLineFormat();
                                if (lineFormat.isConstant()) {
                                    lineFormat = new LineFormat();
                                }
                                if (!lineFormat.isDefined(LineFormat.STROKED)) {
                                    lineFormat.setStroked(false);
                                    shape.setLineFormat(lineFormat);
                                }
                                break;
                            }
                        }
                    }
                    shape.removeAdditionalProperty(IShape.PLACEHOLDER_2007);
                }
            }
            // 마스터인 경우 ShowHeaderFooter 를 setting 해준다.
            if (slide.isMaster()) {
                slide.setSlideHeadersFooters(hf);
            }
        }

        if (smain instanceof PContainer) {
            slide.setSlideId(((PContainer) smain).getId());
        }
        // Same memo scan as in initDocument, applied to this slide's own text lists.
        setImportInfo(doc, smain);

        // For a master, a 12010 atom whose first int has bit 0 set marks the master as preserved.
        // A 1060 atom's first byte then rebuilds the master's header/footer, replacing the one set
        // just above. For example, the byte 0x0B turns on the date, the footer and the slide
        // number.
        if (slide.isMaster()) {
            Master m = (Master) slide;
            MContainer slideListWithText = (MContainer)smain.searchRecord(5000);
            if (slideListWithText != null) {
                MRecord[] recs = slideListWithText.getChildren();
                for(int i = 0; i < slideListWithText.getChildCount(); i++) {
                    if (recs[i].getRecordType() == 5002) {
                        MContainer slidePersistAtomRef = (MContainer)recs[i];
                        MRecord[] recs2 = slidePersistAtomRef.getChildren();
                        for(int j = 0; j < slidePersistAtomRef.getChildCount(); j++) {
                            if (recs2[j].getRecordType() == 5003) {
                                MContainer persistancePlaceholderAtom = (MContainer)recs2[j];
                                MAtom pa = (MAtom) persistancePlaceholderAtom.searchRecord(12010);
                                if (pa != null && (pa.readSInt4() & 0x01) == 1) {
                                    m.setPreseved(true);
                                }
                                MAtom headFoot = (MAtom) persistancePlaceholderAtom.searchRecord(1060);
                                if (headFoot != null) {
                                    int bit = headFoot.data[0];
                                    ShowHeaderFooter header = new ShowHeaderFooter();
                                    // 1: date, 2: footer, 8: slide number
                                    if ((bit & 1) == 1) {
                                        // The date is shown only when the master has a date
                                        // placeholder. It counts as a user date unless a 4087 or
                                        // 4088 field is found in the text, in which case today's
                                        // date is shown instead.
                                        IShape dt = PlaceholderUtil.findFirstPlaceholderShape(m, 3);
                                        if (dt != null) {
                                            header.setDateVisible(true);
                                            header.setUserDateVisible(true);
                                            ShowClientTextbox textbox = (ShowClientTextbox)dt.getClientTextbox();
                                            DefaultStyledDocument textboxDoc = textbox.getDoc();

                                            // 날짜 필드가 있으면 오늘 날짜 표시로 설정한다.
                                            for (int a = 0; a < textboxDoc.getLength(); a++) {
                                                AttributeSet as = textboxDoc.getCharacterElement(a).getAttributes();
                                                if (ShowStyleConstants.isField(as)) {
                                                    int fieldType = ShowStyleConstants.getFieldData(as).type;
                                                    if (fieldType == 4087
                                                            || fieldType == 4088) {
                                                        header.setTodayDateVisible(true);
                                                        header.setUserDateVisible(false);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if ((bit & 2) == 2) {
                                        header.setFooterVisible(true);
                                    }
                                    if ((bit & 8) == 8) {
                                        header.setSlideNumberVisible(true);
                                    }
                                    // The footer string is carried over from the master's own
                                    // header/footer, since the 1060 byte only holds visibility
                                    // bits.
                                    ShowHeaderFooter selfHeaderFooter = m.getSelfSlideHeaderFooter();
                                    if (selfHeaderFooter != null) {
                                        String fs = selfHeaderFooter.getFooterString();
                                        if (fs != null) {
                                            header.setFooterString(fs);
                                        }
                                    }
                                    m.setSlideHeadersFooters(header);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void makeMasterStyleText(MAtom textStyle, IMasterTextStyle master, FontCollection fontCollection) {
        Style previousLevelStyle = null;

        // The header instance selects the master text type, and a level count prefixes the
        // per-level paragraph and character runs. Each run is read with initPFRun and then
        // initCFRun, in that order.
        int type = textStyle.getHeader().getInstance();
        MasterStyleTextType masterTextStyleType = MasterStyleTextType.getMasterTextStyleUseBinaryFilter(type);
        int levelCount = textStyle.readSInt2();

        try {
            for (int a = 0; a < levelCount; a += 1) {
                // For types 5 to 8, each level begins with an extra two-byte field that is
                // consumed here. The starting style for the copy is the master's TITLE style (type
                // 6) or BODY style (5, 7 and 8) at the same level, not the level before.
                if (type == 6) {
                    int bulletId = textStyle.readSInt2();
                    previousLevelStyle = master.getMasterTextStyle(MasterStyleTextType.TITLE, a);
                } else if (type == 5) {
                    int bulletId = textStyle.readSInt2();
                    previousLevelStyle = master.getMasterTextStyle(MasterStyleTextType.BODY, a);
                } else if (type == 7) {
                    int bulletId = textStyle.readSInt2();
                    previousLevelStyle = master.getMasterTextStyle(MasterStyleTextType.BODY, a);
                } else if (type == 8) {
                    int bulletId = textStyle.readSInt2();
                    previousLevelStyle = master.getMasterTextStyle(MasterStyleTextType.BODY, a);
                }

                // Each level style is added fresh, with its level number, and filled from the
                // runs. It is then passed to copyAttribute together with the previous style, and
                // becomes the previous style for the next level.
                Style currentLevelStyle = master.addMasterTextStyle(masterTextStyleType, a, null);
                ShowStyleConstants.setLevel(currentLevelStyle, a);

                // text Style
                initPFRun(textStyle, currentLevelStyle);
                initCFRun(textStyle, currentLevelStyle, fontCollection);

                if (previousLevelStyle != null) {
                    TextDocumentUtilities.copyAttribute(currentLevelStyle, previousLevelStyle);
                }

                previousLevelStyle = currentLevelStyle;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }

        // 9 레벨 미만으로 정의된 경우 나머지 레벨의 Style 을 이전 레벨로부터 생성해준다.
        if (type != 0 && type != 6) {
            for (int a = levelCount; a < 9; a++) {
                Style currentLevelStyle = master.addMasterTextStyle(masterTextStyleType, a, previousLevelStyle);
                TextDocumentUtilities.copyAttribute(currentLevelStyle, previousLevelStyle);
                int left = ShowStyleConstants.getLeftMargin(previousLevelStyle);
                ShowStyleConstants.setLeftMargin(currentLevelStyle, left + (36 * 20));
                previousLevelStyle = currentLevelStyle;
            }
        }
    }

    private static void initCFRun(MAtom run, MutableAttributeSet as, FontCollection fc) {
        // The fields follow the mask in this fixed order: style flags, Latin font, Asian font,
        // complex-script font, symbol font, size, color and script offset. A field is read only
        // when its bit is set, so the order of these blocks must not change.
        int mask = run.readSInt4();
        // The style word is read when any bit of the low byte is set, or bit 1024 is;
        // setFontStyleOn then uses the mask to decide which flags in that word count.
        if ((mask & 0xff) != 0 || TextConverter.compareAttr(mask, 1024)) {
            int fontStyle = run.readSInt2();
            TextConverter.setFontStyleOn(as, mask, fontStyle);
        }

        if (TextConverter.compareAttr(mask, 65536)) {
            int fontId = run.readSInt2();
            ShowStyleConstants.setFontIndexLatin(as, fontId);
        }

        if (TextConverter.compareAttr(mask, 2097152)) {
            int fontId = run.readSInt2();
            // An Asian font index whose font is not CJK is replaced by the index of the default
            // font, which addFont returns and which may add it to the collection.
            fontId = !ShowFontUtilities.isCJKFont(fc.getFont(fontId)) ?
                    fc.addFont(ShowUtil.getDefaultFontName()) : fontId;
            ShowStyleConstants.setFontIndexAsia(as, fontId);
        }

        if (TextConverter.compareAttr(mask, 4194304)) {
            int fontId = run.readSInt2();
            ShowStyleConstants.setFontIndexCs(as, fontId);
        }

        if (TextConverter.compareAttr(mask, 8388608)) {
            int fontId = run.readSInt2();
            ShowStyleConstants.setFontIndexSymbol(as, fontId);
        }

        if (TextConverter.compareAttr(mask, 131072)) {
            int fontSize = run.readSInt2();
            ShowStyleConstants.setFontSize(as, fontSize);
        }

        if (TextConverter.compareAttr(mask, 262144)) {
            long color = run.readUInt4();
            // The raw text color is converted with textColorToMsoColor and stored as the solid
            // color of a FillFormat, not as a separate color attribute.
            color = FilterUtilities.textColorToMsoColor(color);
            FillFormat format = new FillFormat();
            format.setColor(new MSOColor((int)color));
            ShowStyleConstants.setFillFormat(as, format);
        }

        if (TextConverter.compareAttr(mask, 524288)) {
            int scale = run.readSInt2();
           ShowStyleConstants.setScriptPercent(as, scale);
        }
    }

    private void initPFRun(MAtom run, MutableAttributeSet as) {
        // The paragraph fields are read in code order, not in bit order: the bullet char (128) is
        // read before the bullet font (16), size (64) and color (32). Any change to this order
        // misreads every later field.
        int mask = run.readSInt4();

        // The bullet-flags word is present when any of the low four mask bits is set; setBulletOn
        // reads the mask and that word.
        if (!((mask & 0xf) == 0)) {
            TextConverter.setBulletOn(as, mask, run.readSInt2());
        }

        if (TextConverter.compareAttr(mask, 128)) {
            int ch = run.readSInt2();
            ShowStyleConstants.setBulletChar(as, ch);
        }

        if (TextConverter.compareAttr(mask, 16)) {
            int fontId = run.readSInt2();
            ShowStyleConstants.setBulletFontIndex(as, fontId);
        }

        if (TextConverter.compareAttr(mask, 64)) {
            int bulletSize = run.readSInt2();
            ShowStyleConstants.setBulletSize(as, bulletSize);
        }

        if (TextConverter.compareAttr(mask, 32)) {
            long bulletColor = run.readUInt4();
            bulletColor = FilterUtilities.textColorToMsoColor(bulletColor);
            ShowStyleConstants.setBulletColorIndex(as, new MSOColor((int)bulletColor));
        }

        if (TextConverter.compareAttr(mask, 2048)) {
            int alignment = run.readSInt2();
            ShowStyleConstants.setAlignment(as, alignment);
        }

        if (TextConverter.compareAttr(mask, 4096)) {
            int lineSac = run.readSInt2();
            ShowStyleConstants.setLineSpacing(as, lineSac);
        }

        if (TextConverter.compareAttr(mask, 8192)) {
            int spaceBefore = run.readSInt2();
            ShowStyleConstants.setSpaceAbove(as, spaceBefore);
        }

        if (TextConverter.compareAttr(mask, 16384)) {
            int spaceAfter = run.readSInt2();
            ShowStyleConstants.setSpaceBelow(as, spaceAfter);
        }

        // Integer.MIN_VALUE marks that no left margin was read, so the indent can tell a margin of
        // zero from a missing one.
        int leftMargin = Integer.MIN_VALUE;
        if (TextConverter.compareAttr(mask, 1024)) {
            leftMargin = UnitConverter.pptToLog(run.readSInt2());
            ShowStyleConstants.setLeftMargin(as, leftMargin);
        }

        if (TextConverter.compareAttr(mask, 256)) {
            int indent = UnitConverter.pptToLog(run.readSInt2());
            if (leftMargin != Integer.MIN_VALUE) {
                // The indent is stored relative to the left margin: with a left margin of 720 and
                // a raw indent of 360 (after conversion), the stored indent is -360. Without a
                // left margin it is stored as read.
                ShowStyleConstants.setIndent(as, indent - leftMargin);
            } else {
                ShowStyleConstants.setIndent(as, indent);
            }
        }

        if (TextConverter.compareAttr(mask, 32768)) {
            int tabsize = UnitConverter.pptToLog(run.readSInt2());
            ShowStyleConstants.setDefaultTabSize(as, tabsize);
        }

        if (TextConverter.compareAttr(mask, 1048576)) {
            // The tab list is a count followed by a position and an alignment per stop, with
            // positions converted by pptToLog. A count of zero or less reads nothing more and sets
            // no TabSet.
            int count = run.readSInt2();
            if (count > 0) {
            	ArrayList<TabStop> list = new ArrayList<TabStop>();
                for (int a = 0; a < count; a += 1) {
                    int pos = run.readSInt2();
                    int align = run.readSInt2();
                    list.add(new TabStop(UnitConverter.pptToLog(pos), align));
                }

                TabSet tabSet = new TabSet(list);
                ShowStyleConstants.setTabSet(as, tabSet);
            }
        }

        // This field is consumed without being stored, so that the fields after it line up.
        if (TextConverter.compareAttr(mask, 65536)) {
            run.readSInt2();
        }

        // Any of these three bits means one shared word is present. Its bit 1 sets Asian rules,
        // bit 2 East Asian line break and bit 4 hanging punctuation, and each flag is written as
        // true or false.
        if (TextConverter.compareAttr(mask, 131072)
                || TextConverter.compareAttr(mask, 262144)
                || TextConverter.compareAttr(mask, 524288)) {
            int pfRun6 = run.readSInt2();
            if ((pfRun6 & 0x0001) == 1) ShowStyleConstants.setAsianRules(as, true);
            else ShowStyleConstants.setAsianRules(as, false);
            if ((pfRun6 & 0x0002) == 2) ShowStyleConstants.setEastAsianLineBreak(as, true);
            else ShowStyleConstants.setEastAsianLineBreak(as, false);
            if ((pfRun6 & 0x0004) == 4) ShowStyleConstants.setHangingPunctuation(as, true);
            else ShowStyleConstants.setHangingPunctuation(as, false);
        }

        if (TextConverter.compareAttr(mask, 2097152)) {
            int pfRun7 = run.readSInt2();
            // The last field is kept as raw attribute 10, without conversion.
            as.addAttribute(10, new Integer(pfRun7));
        }
    }

    /**
     * slide 의 도형과 배경이 참조하는 이미지를 blip store 에 추가한다.
     *
     * @param doc 처리할 document
     * @param slide 처리할 slide
     * @param pd pictureBinary 를 보관하고 있는 PersistDirectory
     */
    public void initShowDrawingList(ShowDoc doc, Slide slide, PersistDirectory pd) {
        // One picture stream is opened for the whole slide, and is null when the persist directory
        // has no picture binary. addImage then stores placeholder entries instead of data. The
        // stream is closed at the end of the method.
        Document document = pd.getDocument();
        InputStream is = null;
        RoBinary pictureBinary = pd.pictureBinary;
        if (pictureBinary != null) {
            is = pictureBinary.createInputStream();
        }

        IImageHandler previewCollection = doc.getBlipStore();

        int count = slide.getShapeList().size();
        boolean isMaster = slide.isMaster();
        for (int a = 0; a < count; a += 1) {
            IShape shape = slide.getShapeList().get(a);
            // Groups are walked recursively. A table collects images only from cells with picture,
            // texture or pattern fills. Other shapes collect their blip, fill and line images.
            // Image indexes are one-based; zero or less means no image.
            if (shape instanceof GroupShape) {
                initShowGroupShape((GroupShape) shape, document, is, previewCollection, isMaster);
            } else if (shape instanceof ShowTableShape) {
                ShowTableShape table = (ShowTableShape)shape;
                Iterator<TableRow> itr = table.getTableRowList().iterator();
                while (itr.hasNext()) {
                    TableRow row = itr.next();
                    Iterator<TableCell> cellIterator = row.getTableCellList().iterator();
                    while (cellIterator.hasNext()) {
                        TableCell cell = cellIterator.next();
                        TableFillContext fillContext = cell.getTableCellProperties().getFillContext();
                        if (fillContext.getFillType() == TableFillContext.FillType.PictureFill
                                ||fillContext.getFillType() == TableFillContext.FillType.TextureFill
                                   || fillContext.getFillType() == TableFillContext.FillType.PatternFill) {
                            int aIndex = fillContext.getBlipIndex();
                            if (aIndex > 0) {
                                MsofbtBSE aRecord = document.getBlipStore(aIndex);
                                if (aRecord != null) {
                                    addImage(previewCollection, aRecord, is, aIndex);
                                }
                            }
                        }
                    }
                }
            } else {
                // parse BlipFormat
                int xIndex = shape.getBlipFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord = document.getBlipStore(xIndex);
                    if (xRecord != null) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                }
                // parse FillFormat
                xIndex = shape.getFillFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord = document.getBlipStore(xIndex);
                    if (xRecord != null) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                }
                // parse LineFormat
                xIndex = shape.getLineFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord = document.getBlipStore(xIndex);
                    if (xRecord != null) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                } else {
                	// A shape without a line image has a non-zero line type reset to 0.
                	if (shape.getLineFormat().getType() != 0) {
                		shape.getLineFormat().setType(0);
                	}
                }
            }

            // A media shape's type is taken from the external object registered under its index by
            // initDocument: MIDI or embedded WAV gives audio, an MCI movie gives video, and
            // anything else leaves the type unchanged.
            if (shape instanceof ShowMediaShape) {
            	ShowMediaShape mediaShape = (ShowMediaShape) shape;
            	ExternalObject object = doc.getExternalObject(mediaShape.getExObjIndex());
            	if ((Object) object instanceof ExternalMIDIAudioObject || object instanceof ExternalEmbeddedWavAudioObject) {
            		mediaShape.setMediaType(MediaType.Audio);
				} else if ((Object) object instanceof ExternalMCIMovieObject) {
					mediaShape.setMediaType(MediaType.Video);
				}
            }
        }

        if (slide.getOwnBackground() != null) {
            IShape bgShape = slide.getOwnBackground();
            if (bgShape.isDefined(IShape.FILL_FORMAT)) {
                int xIndex = bgShape.getFillFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord = document.getBlipStore(xIndex);
                    // A background image is loaded when its blip record is non-empty or when the
                    // slide does not use the master background.
                    if (xRecord != null && (xRecord.size != 0 || !slide.useMasterBackground())) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                }
            }
        }

        IoUtil.close(is);

    }

    /**
     * group 도형 안의 도형들이 참조하는 이미지를 추가한다.
     * @param shape
     * @param document
     * @param is
     * @param previewCollection
     * @param isMaster
     */
    private void initShowGroupShape(GroupShape shape, Document document, InputStream is,
    		IBlipStore previewCollection, boolean isMaster) {
        // Same blip, fill and line image lookups as for top-level shapes, applied recursively to
        // nested groups; no tables, media types or line-type resets are handled here.
        int count = shape.getShapeList().size();
        for (int a = 0; a < count; a++) {
            IShape ch = shape.getShapeList().get(a);
            if (ch instanceof GroupShape) {
                initShowGroupShape((GroupShape) ch, document, is, previewCollection, isMaster);
            } else {
                // parse BlipFormat
                int xIndex = ch.getBlipFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord = document.getBlipStore(xIndex);
                    if (xRecord != null) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                }
                // parse FillFormat
                xIndex = ch.getFillFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord =  document.getBlipStore(xIndex);
                    if (xRecord != null) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                }
                // parse LineFormat
                xIndex = ch.getLineFormat().getImageIndex();
                if (xIndex > 0) {
                    MsofbtBSE xRecord = document.getBlipStore(xIndex);
                    if (xRecord != null) {
                        addImage(previewCollection, xRecord, is, xIndex);
                    }
                }

            }
        }

    }

    /**
     * add image.
     * @param block
     * @param b
     * @param is
     * @param index
     */
    private void addImage(IBlipStore block, MsofbtBSE b, InputStream is, int index) {
        try {
            // An empty blip record or a missing stream still gets an entry, with type -1 and no
            // data.
            if (b.size == 0 || is == null) {
            	block.addImage(index, -1, null, 1);
            } else {
                // The record must fit in the stream. A stream of 1000 bytes with foDelay 900 and
                // size 200 needs 1100 bytes, so only a placeholder entry is stored.
                if (((ISeekable)is).size() < b.foDelay + b.size) {
                	block.addImage(index, -1, null, 1);
                } else {
                    MsofbtBlip blipData = b.getBlipData();
                    // The blip is read once and cached on the BSE record with setBlipData; later
                    // shapes that use the same record skip the read.
                    if (blipData == null) {
                        ((ISeekable) is).seek(b.foDelay);
                        RoBinary roBinary = null;
                        // A byte-array stream is copied for exactly size bytes. Other streams get
                        // a partial view over the persist directory's picture binary, starting at
                        // the position reached by the seek. Reassigning is only changes the local
                        // variable, so the close below closes this per-image stream and leaves the
                        // caller's stream open.
                        if ((Object) is instanceof SeekableByteArrayInputStream) {
                            byte[] bytes = new byte[(int) b.size];
                            is.read(bytes);
                            roBinary = RoBinary.createByteArrayBinary(bytes);
                            is = roBinary.createInputStream();
                        } else {
                            int start = (int) ((ISeekable)is).getPointer();
                            RoBinary pic = _parser.getPersistDirectory().pictureBinary;
                            roBinary = new MSPartialRoBinary(pic, start, (int) b.size);
                            is = roBinary.createInputStream();
                        }

						RecordReader recordReader = new RecordReader(is, roBinary, _parser.documentSession);

                        MRecord record = null;
        				IOpenXMLDecryptHandler decryptHandler = OpenXMLDecryptHandler.getActiveDecryptHandler();
                        // When the active decrypt handler reports encryption type 2, the record is
                        // read with getRecord(0); otherwise it is read with the plain getRecord.
                        if (decryptHandler != null && decryptHandler.isEncryptedBy(2)) {
                        	record = recordReader.getRecord(0);
                        } else {
                        	record = recordReader.getRecord();
                        }
                        if (record instanceof MsofbtBlip) {
                            blipData = (MsofbtBlip) record;
                            b.setBlipData(blipData);
                        }
                        IoUtil.close(is);
                    }

                    // The image is added with the BSE's reference count. If no blip could be read,
                    // nothing is added, and any exception is logged so that one bad image does not
                    // stop the slide.
                    if (blipData != null)
                    	block.addImage(index, blipData.getTFImageType(), b.getTFImageData(), (int)b.cRef);
                }
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }

    /**
     * set import info.
     * @param doc
     * @param smain
     */
    private static void setImportInfo(final ShowDoc doc, MContainer smain) {
        // Walks the 5000, 5002 and 5003 containers. Any 12000 record found adds SHOW_MEMO to the
        // import info, once, whichever container, document or slide, is passed in.
        MRecord slideListWithText = smain.searchRecord(5000);
        if (slideListWithText != null) {
            MRecord[] recs = ((MContainer)slideListWithText).getChildren();
            for (int i = 0; i < ((MContainer)slideListWithText).getChildCount(); i++) {
                if (recs[i].getRecordType() == 5002) {
                    MContainer container = (MContainer)recs[i];
                    MRecord[] recs2 = container.getChildren();
                    for(int j = 0; j < container.getChildCount(); j++) {
                        if (recs2[j].getRecordType() == 5003) {
                            MContainer persistance = (MContainer)recs2[j];
                            MRecord rec = persistance.searchRecord(12000);
                            if (rec != null) {
                            	UnSupportedDataSet importInfo = doc.getImportInfo();
                            	if (!importInfo.hasUnSupportedData(UnSupportedData.SHOW_MEMO)) {
                            		importInfo.addUnsupportedData(UnSupportedData.SHOW_MEMO);
                            	}
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * set ex bullet
     * @param si
     * @param slideID
     * @param textIndex
     * @param masterStyleIndex
     * @param styledDoc
     * @param doc
     */
    private static void setExBullet(BinaryTagData si, int slideID, int textIndex, int masterStyleIndex,
                                   DefaultStyledDocument styledDoc, ShowDoc doc) {
        // Looks for a 4015 atom whose slideId matches, whose textIndex field equals the text type
        // passed as masterStyleIndex, and whose header instance equals the shape's text index. The
        // next record must be a 4012 bullet atom. Only the first match is applied, and with no
        // OEExInfo container nothing changes.
        MContainer OEExInfo =si.getOEExInfo();
        if (OEExInfo != null) {
        	MRecord[] records = OEExInfo.getChildren();
            for(int a = 0; a < OEExInfo.getChildCount(); a++) {
                if (records[a].getRecordType() == 4015) {
                	OEExInfoAtom infoAtom = (OEExInfoAtom) records[a];
                    if (infoAtom.slideId == slideID && infoAtom.textIndex == masterStyleIndex && infoAtom.getHeader().getInstance() == textIndex
                            && a + 1 < OEExInfo.getChildCount() && records[a + 1] != null && records[a + 1].getRecordType() == 4012) {
                        TextConverter.parseExBulletAttribute(styledDoc,
                                                              (ExBulletInfoAtom) (Object) records[a + 1],
                                                              si.getImageBulletCollection(),
                                                              doc);
                        return;
                    }
                }
            }
        }
    }
}
