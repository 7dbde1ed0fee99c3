/*
 * Builds three PresentationML parts as byte arrays: presentation.xml through
 * createPresentationProperty, presProps.xml through the static createPresProperty, and
 * viewProps.xml through createViewProperty. Each method serializes into an in-memory stream, logs
 * any exception and returns whatever was written to the stream by then, so a failure yields a
 * truncated part instead of an exception. Within presentation.xml the master list, slide list,
 * sizes, custom shows and default text style are written in sequence. The slide list step records
 * a slide-ID-to-rId map on the instance, and the custom show step reads that map, so those two
 * steps must run in that order on the same instance.
 */
package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.common.i18n.LanguageCode;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.CustomShow;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideShowSettings;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.Style;
import com.tf.show.filter.xml.type.STSlideSizeType;
import com.tf.show.util.UnitConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the document being exported and, once the slide list has been written, the slide-ID-to-rId
 * map that the custom show step depends on.
 */
public final class PptPartPropertyWriter {
    private ShowDoc showDoc;
    /** 슬라이드 ID와 relationship ID 맵 */
    private Map<Integer, String> slideRIDMap;

    /**
     * PresentationPart의 PropertyPart를 관리하는 클래스.
     */
    public PptPartPropertyWriter(ShowDoc showDoc) {
        this.showDoc = showDoc;
    }

    /*
     * presentation.xml을 write
     */
    public final byte[] createPresentationProperty(boolean preserveMasterId) throws UnsupportedEncodingException {
        // Code outside the try cannot fail, and everything inside it is caught, so callers get
        // possibly partial bytes rather than an error.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            SimpleXmlSerializer xmlStrmWriter = null;
            xmlStrmWriter = XMLStreamWriterFactory.createXMLStreamWriter(outputStream);
            xmlStrmWriter.writeStartDocument();
            // The a, r and p prefixes declared here are the ones that element names such as
            // p:presentation and the prebuilt fragments rely on.
            xmlStrmWriter.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            xmlStrmWriter.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            xmlStrmWriter.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

            xmlStrmWriter.writeStartElement("p:presentation");

            // (1) 첫번째 슬라이드 번호.
            int slideNo = showDoc.getPageSet().getSlideNumber();

            // The attribute is written only when numbering does not start at 1; for example,
            // numbering that starts at 5 writes firstSlideNum="5".
            if (slideNo != 1) {
                xmlStrmWriter.writeAttribute("firstSlideNum", Integer.toString(slideNo));
            }

            // (2) 제목 슬라이드에 숨겨진 개체를 표시할지 여부
            if (showDoc.getOmitTitlePlace()) {
                xmlStrmWriter.writeAttribute("showSpecialPlsOnTitleSld", "0");
            }

            xmlStrmWriter.writeAttribute("saveSubsetFonts", "1");

            // 슬라이드 마스타를 쓴다.
            exportsldMasterIdLst(xmlStrmWriter, preserveMasterId);
            // 슬라이드 id를 쓴다.
            exportsldSlideIdLst(xmlStrmWriter);

            // sldSz
            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldSz");
            // Width and height come from the page set's paper size, converted by UnitConverter
            // from unit code 2 to unit code 3 and written as decimal integers.
            xmlStrmWriter.writeAttribute("cx", Integer.toString(UnitConverter.convert(this.showDoc.getPageSet()
                    .getPaperSize().width, 2, 3)));
            xmlStrmWriter.writeAttribute("cy", Integer.toString(UnitConverter.convert(this.showDoc.getPageSet()
                    .getPaperSize().height, 2, 3)));

            int pageSetting = this.showDoc.getPageSet().getPaperType();
            
            // 용지 종류에 따른 슬라이드 크기 유형
            String type = null;
            // The paper type code selects the sldSz type, and the codes are not sequential: 7 is
            // A3 while 2 is A4. Any code not listed here, such as 6, leaves type null, so no type
            // attribute is written and only cx and cy describe the size.
            if(pageSetting==0) {
            	type =STSlideSizeType.SCREEN_4X3.value();
            } else if(pageSetting==1) {
            	type =STSlideSizeType.LETTER.value();
            } else if(pageSetting==7) {
            	type =STSlideSizeType.A3.value();
            } else if(pageSetting==2) {
            	type =STSlideSizeType.A4.value();
            } else if(pageSetting==3) {
            	type =STSlideSizeType._35MM_FILM.value();
            } else if(pageSetting==4) {
            	type =STSlideSizeType.OVERHEAD.value();
            } else if(pageSetting==5) {
            	type =STSlideSizeType.BANNER.value();
            }
            
            if(type!=null){
            	xmlStrmWriter.writeAttribute("type", type);
            }
            // Closes sldSz; cx, cy and type must all be written before this point because
            // attributes attach to the element that is still open.
            xmlStrmWriter.writeEndElement();

            // notesSz
            String cx, cy;

            // The notes size does not depend on the document's paper size; it is one of two fixed
            // pairs, and portrait swaps the two values of the landscape pair.
            if (showDoc.getPageSet().isOtherViewsPortrait()) {
                cx = "6858000";
                cy = "9144000";
            } else {
                cx = "9144000";
                cy = "6858000";
            }

            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "notesSz");
            xmlStrmWriter.writeAttribute("cx", cx);
            xmlStrmWriter.writeAttribute("cy", cy);
            xmlStrmWriter.writeEndElement();

            // Must follow exportsldSlideIdLst, which fills slideRIDMap. Otherwise a non-empty
            // custom show list throws IllegalStateException, the catch below logs it, and the part
            // ends without defaultTextStyle or its closing tags.
            exportcustShowLst(xmlStrmWriter);

            exportdefaultTextStyle(xmlStrmWriter);

            xmlStrmWriter.writeEndElement();
            xmlStrmWriter.writeEndDocument();
        } catch (Exception e) {
            // Failures are only logged, including the IllegalStateException from the custom show
            // step, so elements opened before the failure stay unclosed in the returned bytes.
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }

        return outputStream.toByteArray();
    }

    /**
     * Writes p:defaultTextStyle: first a defPPr whose defRPr carries only the document's default
     * language, then up to nine lvlNpPr entries taken from the master text styles.
     */
    private void exportdefaultTextStyle(SimpleXmlSerializer xmlStrmWriter) throws IllegalArgumentException,
            IllegalStateException, IOException {
        // defaultTextStyle
        xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "defaultTextStyle");

        // defPPr
        xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defPPr");

        xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
        // The language is read as a numeric ID from the default spec info style and is turned into
        // a Locale below.
        int languageID = ShowStyleConstants.getLanguageID(this.showDoc.getDefaultSpecInfoStyle());

        // 3082는 1034로 바꿔서 로케일을 찾는다.
        if (languageID == 3082) {
            languageID = 1034;
        }

        Locale locale = LanguageCode.getLocale(languageID);

        if (locale == null) {
            // An ID that LanguageCode cannot resolve falls back to Locale.US, so a lang attribute
            // is always written.
            locale = Locale.US;
        }
        // 노르웨이어는 'no-NO'가 된다. 이는 잘못된 코드로서 'nb-NO'로 바꿀것
        if (locale.equals(new Locale("no", "NO"))) {
            locale = new Locale("nb", "NO");
        }

        // Locale.toString joins the language and the country with an underscore, so the replace
        // yields tags such as en-US or nb-NO. A locale without a country gives only the language,
        // for example de.
        xmlStrmWriter.writeAttribute("lang", locale.toString().replace("_", "-"));
        xmlStrmWriter.writeEndElement(); // defRPr
        xmlStrmWriter.writeEndElement(); // defPPr

        // A bare DefaultShape attached to the default master gives PptXTextWriter a shape and
        // container to work against, because these defaults belong to no real shape.
        IShape shape = new DefaultShape();
        shape.setContainer(this.showDoc.getDefaultMaster());
        // Style indices 0 to 8 become lvl1pPr to lvl9pPr, and a null style skips that level's
        // element entirely. For example, styles present only at 0 and 1 produce just lvl1pPr and
        // lvl2pPr.
        for (int i = 0; i < 9; i++) {
            Style defaultStyleBox = this.showDoc.getMasterTextStyle(i);

            if (defaultStyleBox != null) {
                xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main",
                        "lvl" + (i + 1) + "pPr");
                // The same style fills both style arguments. Run properties follow in a defRPr
                // nested inside the level element, so the two end calls close defRPr first and
                // then lvlNpPr.
                PptXTextWriter.writeParagraphProperty(xmlStrmWriter, shape, defaultStyleBox, defaultStyleBox,
                        showDoc.getFontList(), null);
                xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
                PptXTextWriter.writeRunProperty(xmlStrmWriter, shape, defaultStyleBox, showDoc.getFontList(), null, true);
                xmlStrmWriter.writeEndElement();
                xmlStrmWriter.writeEndElement();
            }
        }

        xmlStrmWriter.writeEndElement();
    }

    /**
     * Writes sldIdLst and records slideRIDMap. Relationship IDs for slides are numbered after the
     * masters: with 2 masters and 3 slides, the slides get rId3, rId4 and rId5 in list order,
     * following the rId1 and rId2 that exportsldMasterIdLst gives the masters.
     */
    private void exportsldSlideIdLst(SimpleXmlSerializer xmlStrmWriter) throws IllegalArgumentException,
            IllegalStateException, IOException {
        // 슬라이드 리스트
        ArrayList<Slide> slideList = this.showDoc.getSlideList();

        // Slide relation
        Map<Integer, String> slide_relations = new HashMap<Integer, String>(slideList.size());
        // Starting from the master count assumes that masters hold rId1 to rIdN in the
        // presentation relationships and that slides follow directly in slide-list order. The
        // references break if relationships are registered in any other order.
        int index = this.showDoc.getMasterList().size();

        for (Slide slide : slideList) {
            Integer key = slide.getSlideId();
            index++;
            String value = "rId" + index;
            // Keyed by slide ID, so if two slides shared an ID, only the later rId would remain in
            // the map.
            slide_relations.put(key, value);
        }

        slideList = this.showDoc.getSlideList();

        // sdiIdList는 무조건 존재 해야한다.
        xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldIdLst");

        // Element IDs start at 256 and rise by one per slide, so the first slide is 256 and the
        // third is 258, and i - 256 recovers the list position. With no slides the loop never
        // runs, and an empty sldIdLst is still written.
        for (int i = 256, size = slideList.size(); i < (size + 256); i++) {
            Slide slide = slideList.get(i - 256);
            String rId = slide_relations.get(slide.getSlideId());

            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldId");
            xmlStrmWriter.writeAttribute("id", String.valueOf(i));
            xmlStrmWriter.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", rId);
            xmlStrmWriter.writeEndElement();
        } // for slideList

        xmlStrmWriter.writeEndElement();// slsIdList

        // Stored only after the list has been written, so that exportcustShowLst resolves
        // custom-show slide IDs to the same rIds used here.
        this.slideRIDMap = slide_relations;

    }

    /**
     * Writes one sldMasterId per master in list order, with the rId taken from the master's
     * position in the list.
     */
    private void exportsldMasterIdLst(SimpleXmlSerializer xmlStrmWriter, boolean preserveMasterId)
            throws IllegalArgumentException, IllegalStateException, IOException {
        // slide master id 쓰기

        xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldMasterIdLst");
        ArrayList<Master> masterList = this.showDoc.getMasterList();

        for (int i = 0; i < masterList.size(); i++) {
            Master master = masterList.get(i);
            String masterID = master.getMasterID();
            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldMasterId");
            // A stored master ID is reused only when preserveMasterId is true and the ID is
            // non-null. Otherwise an ID is generated from the index i, so a master without a
            // stored ID still gets one.
            if (preserveMasterId && masterID != null) {
                xmlStrmWriter.writeAttribute("id", masterID);
            } else {
                xmlStrmWriter.writeAttribute("id", PptXWriterUtil.generateSlideMasterID(i));
            }
            xmlStrmWriter.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
                    "rId" + (i + 1));
            xmlStrmWriter.writeEndElement();
        } // for

        xmlStrmWriter.writeEndElement(); // sldMasterIdList end
    }

    /**
     * presProps.xml을 쓴다.
     */
    public static byte[] createPresProperty(ShowDoc showDoc) {
        // Static because it needs only the document. Like the other create methods, it returns
        // partial bytes after logging any exception.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            SimpleXmlSerializer xmlStrmWriter = XMLStreamWriterFactory.createXMLStreamWriter(outputStream);

            xmlStrmWriter.writeStartDocument();

            // Used here only to reach the document's slide show settings map through its doc
            // field.
            PresentationPropertiesWriter propPartWriter = new PresentationPropertiesWriter(showDoc);

            xmlStrmWriter.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            xmlStrmWriter.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            xmlStrmWriter.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "presentationPr");
            // Wrapped read-only so the writers below can only look up settings. An empty map
            // produces a bare presentationPr without showPr.
            Map schemeMap = Collections.unmodifiableMap(propPartWriter.doc.getSlideShowSettings().map); // immutable

            if (!schemeMap.isEmpty()) {

                // ShowPropWriter wraps the settings map, and each writeAttribute call targets
                // whichever element is currently open. The four flag keys therefore land on showPr
                // and must be written before any child element is started.
                PresentationPropertiesWriter.ShowPropWriter validator = new PresentationPropertiesWriter.ShowPropWriter(schemeMap);
                xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "showPr");
                validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.LOOP);
                validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.SHOW_NARRATION);
                validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.SHOW_ANIMATION);
                validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.USE_TIMING);

                // The show type yields a child element only for KIOSK (kiosk, with its restart
                // time) and BROWSE (browse, with its scrollbar flag); any other type writes
                // nothing here.
                if (!validator.isOmittable(SlideShowSettings.Key.SHOW_TYPE)) {
                    SlideShowSettings.ShowType showType = (SlideShowSettings.ShowType) validator.map.get(SlideShowSettings.Key.SHOW_TYPE);
                    switch (showType) {
                        case KIOSK:
                            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "kiosk");
                            validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.SHOW_TYPE_KIOSK_RESTART_TIME);
                            xmlStrmWriter.writeEndElement();
                            break;
                        case BROWSE:
                            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "browse");
                            validator
                                    .writeAttribute(xmlStrmWriter, SlideShowSettings.Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR);
                            xmlStrmWriter.writeEndElement();
                            break;
                    }
                }

                // A slide range writes sldRg with its start and end. A custom show writes custShow
                // only when a custom show ID is stored, so CUSTOM_SHOW without an ID leaves the
                // choice out, and any other choice writes nothing.
                if (!validator.isOmittable(SlideShowSettings.Key.SLIDE_LIST_CHOICE)) {
                    SlideShowSettings.SlideListChoice slideListChoice = (SlideShowSettings.SlideListChoice) validator.map
                            .get(SlideShowSettings.Key.SLIDE_LIST_CHOICE);
                    switch (slideListChoice) {
                        case SLIDE_RANGE:
                            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldRg");
                            validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.SLIDE_LIST_CHOICE_RANGE_START);
                            validator.writeAttribute(xmlStrmWriter, SlideShowSettings.Key.SLIDE_LIST_CHOICE_RANGE_END);
                            xmlStrmWriter.writeEndElement();
                            break;
                        case CUSTOM_SHOW:
                            if (validator.map.get(SlideShowSettings.Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID) != null) {
                                xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "custShow");
                                validator.writeAttribute(xmlStrmWriter,
                                        SlideShowSettings.Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID);
                                xmlStrmWriter.writeEndElement();
                            }
                            break;
                    }
                }
                // Closes showPr, which is opened only inside this non-empty branch, so this end
                // call must stay inside the branch.
                xmlStrmWriter.writeEndElement();
            }
            xmlStrmWriter.writeEndElement();
            xmlStrmWriter.writeEndDocument();
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return outputStream.toByteArray();
    }

    /**
     * viewProp 파트를 작성
     */
    public final byte[] createViewProperty() throws UnsupportedEncodingException {
        // Writes viewProps.xml from fixed values only; nothing is read from the document.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            SimpleXmlSerializer xmlStrmWriter = XMLStreamWriterFactory.createXMLStreamWriter(outputStream);
            xmlStrmWriter.writeStartDocument();
            xmlStrmWriter.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            xmlStrmWriter.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            xmlStrmWriter.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

            // The hand-built fragments below use the p: and a: prefixes directly, so they depend
            // on the namespace declarations just above.
            xmlStrmWriter.writeStartElement("p:viewPr");
            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "normalViewPr");
            xmlStrmWriter.writeAttribute("showOutlineIcons", "0");
            StringBuffer contents = new StringBuffer();
            contents.append("<p:restoredLeft sz=\"")
                    .append("15620").append("\" />").append("<p:restoredTop sz=\"").append("94660")
                    .append("\" />");

            // The prebuilt markup string goes through writeNonEscapeCharacter, so its quotes and
            // brackets must be balanced by hand. It is written after showOutlineIcons because the
            // attribute must precede any content of normalViewPr.
            PptXWriterUtil.writeNonEscapeCharacter(xmlStrmWriter, contents.toString());

            xmlStrmWriter.writeEndElement();

            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "slideViewPr");

            contents = new StringBuffer();

            contents.append("<p:cSldViewPr>");
            {
                contents.append("<p:cViewPr varScale=\"1\">");

                {
                    contents.append("<p:scale>");

                    {
                        // Each scale axis is a ratio n/d, so 51 over 100 gives 51 percent zoom in
                        // both directions.
                        contents.append("<a:sx n=\"").append("51").append("\" d=\"").append("100")
                                .append("\" />");
                        contents.append("<a:sy n=\"").append("51").append("\" d=\"").append("100")
                                .append("\" />");
                    }

                    contents.append("</p:scale>");

                    contents.append("<p:origin x=\"").append("-660").append("\" y=\"").append("-84").append("\" />");
                }

                contents.append("</p:cViewPr>");

                contents.append("<p:guideLst>");
                {
                    contents.append("<p:guide orient=\"horz\" pos=\"").append("2160").append("\" />");

                    contents.append("<p:guide pos=\"").append("2880").append("\" />");
                }
                contents.append("</p:guideLst>");
            }
            contents.append("</p:cSldViewPr>");

            PptXWriterUtil.writeNonEscapeCharacter(xmlStrmWriter, contents.toString());

            xmlStrmWriter.writeEndElement();
            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "notesTextViewPr");

            contents = new StringBuffer();

            contents.append("<p:cViewPr>");
            {
                contents.append("<p:scale>");

                // The notes text view uses 100 over 100, that is full scale, with its origin at
                // 0,0.
                contents.append("<a:sx n=\"100\" d=\"100\" />");
                contents.append("<a:sy n=\"100\" d=\"100\" />");

                contents.append("</p:scale>");

                contents.append("<p:origin x=\"0\" y=\"0\" />");
            }
            contents.append("</p:cViewPr>");

            PptXWriterUtil.writeNonEscapeCharacter(xmlStrmWriter, contents.toString());

            xmlStrmWriter.writeEndElement();
            // gridSpacing uses the same fixed value in both directions and must be written before
            // viewPr is closed.
            xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "gridSpacing");
            xmlStrmWriter.writeAttribute("cx", "73736200");
            xmlStrmWriter.writeAttribute("cy", "73736200");
            xmlStrmWriter.writeEndElement();
            xmlStrmWriter.writeEndElement();
            xmlStrmWriter.writeEndDocument();
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }

        return outputStream.toByteArray();
    }

    /**
     * Writes custShowLst only when the document has custom shows. Each custShow carries its name,
     * uses its entry from getCustomShowIDList as id, and lists its slides by the rIds stored in
     * slideRIDMap.
     */
    private void exportcustShowLst(SimpleXmlSerializer xmlStrmWriter) throws IllegalArgumentException,
            IllegalStateException, IOException {

        List<Integer> customShowIndexList = this.showDoc.getCustomShowIDList();
        int size = customShowIndexList.size();

        if (size > 0) {
            // A null map means exportsldSlideIdLst has not yet run on this instance; the exception
            // is thrown before anything of the list is written.
            if (this.slideRIDMap == null) {
                throw new IllegalStateException("Failed to create custom show list: "
                        + "unable to resolve slide relationships.");
            } else {
                Map<Integer, String> slideRIDMap = this.slideRIDMap;
                xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "custShowLst");

                for (int listIndex = 0; listIndex < size; listIndex++) {
                    Integer customShowIndex = customShowIndexList.get(listIndex);
                    CustomShow customShow = this.showDoc.getCustomShow(customShowIndex);
                    List<Integer> slideIDs = customShow.getSlideIDs();
                    int slidesSize = slideIDs.size();

                    xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "custShow");
                    xmlStrmWriter.writeAttribute("name", customShow.getName());
                    xmlStrmWriter.writeAttribute("id", customShowIndex.toString());

                    // A custom show with no slides still writes custShow, just without an sldLst.
                    if (slidesSize > 0) {
                        xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldLst");
                        for (int slidesListIndex = 0; slidesListIndex < slidesSize; slidesListIndex++) {
                            Integer slideID = slideIDs.get(slidesListIndex);
                            // A slide ID that is not in the presentation's slide list has no rId,
                            // so it is logged and skipped. For example, a show naming slides 5, 9
                            // and 12, where 9 is absent, lists only two sld entries.
                            if (slideRIDMap.containsKey(slideID)) {
                                String rId = slideRIDMap.get(slideID);
                                xmlStrmWriter.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sld");
                                xmlStrmWriter.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", rId);
                                xmlStrmWriter.writeEndElement();
                            } else {
                                TFLog.warn(TFLog.Category.SHOW, "Cannot find rId for slideID '" + slideID + "'.");
                            }
                        }

                        xmlStrmWriter.writeEndElement();
                    }

                    xmlStrmWriter.writeEndElement();
                }

                xmlStrmWriter.writeEndElement();
            }
        }

    }
}
