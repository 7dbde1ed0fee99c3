/*
 * Builds a slide from a slide part's root element, or, while a custom show list is being parsed,
 * only collects slide relationship ids. In slide mode, start finds the slide's layout id, parsing
 * the layout part on demand, and makes the current slide point to that layout. It then parses the
 * theme, theme override and VML drawing parts and reads the visibility flags. end applies text
 * styles, parses notes, links each placeholder to its layout counterpart or to a dummy, fires a
 * parser event and closes the slide list. After that it copies ink shapes from VML and records any
 * comments part, relying on the current slide that start set up.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.openxml.types.ST_ContentType;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowShapeFactory;

import java.net.URI;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SldAction extends PptxTagAction {

    SldAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[0]);
    }

    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        // In custom show mode only the relationship id is added to the current custom show's list
        // and no slide is created; the VML drawing part below is still parsed in both modes.
        if (isHandlingCustomShow()) {
            String rid = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            pHandler.getCurrentCustomShowSlideRIDs().add(rid);
        } else {
            // 레이아웃 정보를 읽는다.
            PptxHandler pptxHandler = pHandler.getPptxHandler();
            URI slideLayoutType = PptxConstants.TYPE_SLIDELAYOUT;
            ST_ContentType slideLayoutContentType = PptxConstants.CONTENT_SLIDELAYOUT;
            URI slideLayoutPartName = pptxHandler.getPartName(slideLayoutType);
            Integer targetLayoutSlideId =
                    pHandler.getLoadedLayoutTargetId(slideLayoutPartName);
            // The id is null until the layout part has been parsed once, because parsing it ends
            // in SldLayoutAction.end, which caches the layout's slide id under the part name, so
            // the second lookup finds it.
            if (targetLayoutSlideId == null) {
                pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_SLIDELAYOUT,
                        PptxConstants.CONTENT_SLIDELAYOUT);
                targetLayoutSlideId = pHandler.getLoadedLayoutTargetId(slideLayoutPartName);
            }
            
            // 슬라이드 스타일 정보를 담고 있을 슬라이드를 만듦.
            pHandler.startMakeSlideList(0);
            // The layout's own slide id becomes this slide's master id, which ties the slide to
            // its layout rather than directly to a slide master.
            Layout layout = pHandler.getShowDocument().findLayout(targetLayoutSlideId);
            Slide slide = pHandler.getCurrentSlide();
            slide.setMasterId(layout.getSlideId());
            // A partial handler still builds the slide as the current slide but does not add it to
            // the document.
            if (!(pHandler instanceof PartialPresentationMLHandler)) {
                pHandler.getShowDocument().addSlide(slide);
            }
            
            // 테마를 읽는다.
            pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_THEME, PptxConstants.CONTENT_THEME);
            
            // 테마오버라이드를 읽는다.
            pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_THEMEOVERRIDE, PptxConstants.CONTENT_THEMEOVERRIDE);
            
            String showmin = attributes.getValue("showMasterSp");
            
            // Only the exact value "0" turns master objects off; a missing attribute or any other
            // value keeps the slide's default.
            if (showmin != null && showmin.equals("0")) {
                pHandler.getCurrentSlide().setUseMasterObject(false);  
            }
            
            String show = attributes.getValue("show");
            
            // The slide is hidden only for "0" or "false"; a missing attribute (null), "1" or
            // "true" all leave it visible.
            boolean visible = !("0".equals(show) || "false".equals(show));
            
            slide.setVisible(visible);
            
            URI themeOverrideType = PptxConstants.TYPE_THEMEOVERRIDE;
            ST_ContentType themeOverrideContentType = PptxConstants.CONTENT_THEMEOVERRIDE;
            URI themeOverridePartName =
                    pHandler.getPptxHandler().getPartName(themeOverrideType);
            // When the slide has a theme override part, the slide's theme is keyed by that part
            // name, the override theme is built, and the master's color scheme is no longer used.
            if (themeOverridePartName != null) {
                pHandler.getCurrentSlide().setThemeKey(themeOverridePartName);
                pHandler.getPptxHandler().makeTheme(PptxConstants.TYPE_THEMEOVERRIDE, 
                        PptxConstants.CONTENT_THEMEOVERRIDE);
                pHandler.getCurrentSlide().setUseMasterScheme(false);
            }
        }
        
        pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_VMLDRAWING, 
                PptxConstants.CONTENT_VMLDRAWING);
    }

    @Override
    public void end(String name) throws SAXException {
        // Custom show entries created no slide in start, so end has nothing to finish for them.
        if (!isHandlingCustomShow()) {
            // 슬라이드에 텍스트 스타일 정보를 입힌다.
            pHandler.setSlideTextStyle();
    
            Slide slide = pHandler.getCurrentSlide();
            
            URI psType = PptxConstants.TYPE_NOTESSLIDE;
            ST_ContentType psContentType = PptxConstants.CONTENT_NOTESSLIDE;
            URI psPartName =
                    pHandler.getPptxHandler().getPartName(psType);
            // Notes are parsed only when the slide has a notes relationship, and only after the
            // slide's text styles have been applied.
            if (psPartName != null) {
                pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_NOTESSLIDE,
                        PptxConstants.CONTENT_NOTESSLIDE);
            }
            
            // 슬라이드에 레이아웃 스타일 정보를 적용해야한다.
            Slide targetSlide = pHandler.getCurrentSlide();
            Layout slideLayout = pHandler.getPptxHandler().getShowDoc()
                    .getLayout(targetSlide);
            IShapeList shapeList = targetSlide.getShapeList();
            // Each placeholder is linked to a resolve parent so that it can take its formatting
            // from the layout. Shapes that are not placeholders are left untouched.
            for (int i = 0; i < shapeList.size(); ++i) {
                DefaultShape shape = (DefaultShape) shapeList.get(i);
                if (PlaceholderUtil.isPlaceholder(shape)) {
                    // 레이아웃에서 대응하는 플레이스홀더를 찾아 연결한다.
                    DefaultShape resolverShape = (DefaultShape) PlaceholderUtil.findPlaceholderShape(
                            slideLayout, shape);
                    // With no matching placeholder on the layout, the shape's index is forced to
                    // -3. It then resolves to a dummy placeholder of the same type and size, built
                    // on the layout's master, whose text document also becomes the shape's
                    // resolver style.
                    if (resolverShape != null) {
                        shape.setResolveParent(resolverShape);
                    } else {
                        int index = PlaceholderUtil.getPlaceholderIndex(shape);
                        if (index != -3) {
                            PlaceholderUtil
                                    .setPlaceholderIndex(shape, -3);
                        }
                        int type = PlaceholderUtil.getPlaceholderType(shape);
                        ShowAutoShape dummy = ShowShapeFactory
                                .createDummyPlaceholder(slideLayout.getDocument()
                                        .getMaster(slideLayout), type,
                                        PlaceholderUtil.getPlaceholderSize(shape));
                        shape.setResolveParent(dummy);
                        TextDocumentUtilities.setResolverStyle(shape,
                                TextDocumentUtilities.getTextDoc(dummy));
                    }
                    
                    // Shapes of type 75, tables and groups drop their placeholder property when
                    // they sit in an object placeholder. Every other placeholder shape may instead
                    // take its geometry from the layout shape.
                    if (shape.getShapeType() == 75
                            || shape instanceof ShowTableShape
                            || shape instanceof GroupShape) {
                        // 컨텐츠 플레이스 홀더에 개체개면 더이상사용하지 않는다.
                        if (PlaceholderUtil.isObjectPlaceholder(shape)) {
                            ShowClientData cd = (ShowClientData) shape.getClientData();
                            cd.setPlaceholderProperty(null);
                            if (shape.getShapeType() == 75) {
                                // 그림일 경우, 텍스트박스가 있다면 이를 지운다.
                                shape.setClientTextbox(null);
                            }
                        }
                    } else {
                        // 모양이 지정되지 않은 모양틀인 경우 이를 설정한다.
                        if (resolverShape != null) {
                            // A layout shape of type 1 changes nothing. Otherwise the slide shape
                            // takes the layout's shape type and each adjust value the layout
                            // defines, keeping its own values where the layout defines none.
                            if (resolverShape.getShapeType() != 1) {
                                shape.setShapeType(resolverShape.getShapeType());
                                for (int idx = 0; idx < IShape.ADJUST_VALUES.length; ++idx) {
                                    if (resolverShape.isDefined_AdjustValue(idx)) {
                                        shape.setAdjustValue(idx,
                                                resolverShape.getAdjustValue(idx));
                                    }
                                }
                            }
                        }
                    }
                }
            }
    
            // IDs are updated before the event, so the event carries the finished slide; the index
            // passed is slideIndex minus one, e.g. 0 when getSlideIndex returns 1.
            pHandler.getCurrentSlide().updateIDs();
    
            pHandler.getPptxHandler().fireParserEvent(3,
                    pHandler.getCurrentSlide(),
                    pHandler.getSlideIndex() - 1);
    
            pHandler.endMakeSlideList();
    
            // Ink shapes from the slide's VML drawing are recreated as slide shapes through
            // slide.create and putAllFrom. A group gets copies of each child, a new shape ID from
            // the slide and the source bounds. Null and non-ink entries are skipped, and the list
            // is cleared so that its shapes are not copied onto a later slide.
            ArrayList<IShape> vmlShapeList = pHandler.getVmlShapeList();
            if (vmlShapeList != null) {
                for (int j = 0; j < vmlShapeList.size(); ++j) {
                    IShape shape = vmlShapeList.get(j);
                    if (shape != null && shape.isInkType()) {
                        if (shape instanceof GroupShape) {
                            IShapeList list =
                                    ((GroupShape) shape).getChildren().copyList();
                            IShapeList newlist = new ShapeRange();
                            for (int i = 0; i < list.size(); i++) {
                                ShowAutoShape newshape = (ShowAutoShape) slide.create(
                                        list.get(i).getShapeType(), true, true);
                                newshape.putAllFrom((Format) list.get(i));
                                newlist.add(newshape);
                            }
                            GroupShape groupshape = new GroupShape();
                            groupshape.setShapeID(slide.increaseLastShapeID());
                            groupshape.setBounds(shape.getBounds());
                            groupshape.setContainer(slide);
                            groupshape.setChildren(newlist);
                            slide.addObject(groupshape);
                        } else {
                            IShape newShape = slide.create(shape.getShapeType(), true, true);
                            newShape.putAllFrom((Format) shape);
                            slide.addObject(newShape);
                        }
                    }
                }
                vmlShapeList.clear();
            }
            
            // 코멘트 파트가 있으면 슬라이드에 기록한다.
            URI type = PptxConstants.TYPE_COMMENTS;
            ST_ContentType contentType = PptxConstants.CONTENT_COMMENTS;
            URI partName = pHandler.getPptxHandler().getPartName(type);
            // The comments part is not parsed here; the slide only records that it has comments
            // and where that part is.
            if (partName != null) {
                slide.commented = true;
                slide.commentsURI = partName;
            }
        }
    }
    
    /**
     * True while the parser is inside a custShowLst element, which decides between building a
     * slide and collecting custom show ids.
     */
    private boolean isHandlingCustomShow() {
        return pHandler.getPptxHandler().getDefaultPptxHandler().
                isTagHanding("custShowLst");
    }
}
