package com.tf.show.filter.binary.partial;

import com.tf.base.TFLog;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IShape;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.binary.im.DocumentRecordConverter;
import com.tf.show.filter.binary.im.PPTParser;
import com.tf.show.filter.binary.im.PersistDirectory;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.util.IPartialReader;
import com.tf.show.util.PlaceholderUtil;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds masters, layouts and slides as empty placeholders and parses the content of each only
 * when asked, keyed by slide id; at start only the first slide is parsed, the rest wait for load
 * or loadLayout.
 */
public final class PartialPPTParser extends PPTParser implements IPartialReader {
    
    /**
     * Maps a master's slide id to the persist atom its content is read from; filled in
     * makeMasterList and read by parseEmptyMaster.
     */
    private SparseArray<SlidePersistAtom> masterLoadInfoMap = new SparseArray<SlidePersistAtom>();
    /**
     * Maps a layout's slide id to the record its content is read from; parseEmptyLayout treats a
     * SlidePersistAtom and any other MAtom differently, and a missing entry means a default layout
     * is built.
     */
    private SparseArray<MAtom> layoutLoadInfoMap = new SparseArray<MAtom>();
    /**
     * Maps a slide id to its offset in the document's slide list; filled in makeSlideList before
     * the slide is created, read by parseEmptySlide.
     */
    private SparseArray<Integer> slideLoadInfoMap = new SparseArray<Integer>();
    /**
     * Maps a master's slide id to the slide id of the layout recorded for it, so getLayoutFrom can
     * answer after the base class maps are cleared.
     */
    private SparseArray<Integer> layoutFromMasterIdMap = new SparseArray<Integer>();
    
    public PartialPPTParser(PersistDirectory pptDoc, ShowDoc showDoc, DocumentSession session) {
        super(pptDoc, showDoc, session);
        blipCount = -1;
        ignoreBlipCount = true;
    }
    
    @Override
    protected final DocumentRecordConverter createDocumentConverter() {
        // Hands the base parser a PartialDocumentRecordConverter bound to this parser instead of
        // the default converter.
        return new PartialDocumentRecordConverter(this);
    }

    /**
     * Type 1 loads a master, 2 a layout and 3 a slide, each found by slideId; any other type does
     * nothing and returns false.
     */
    public final boolean load(int type, int slideId) {
        boolean result = false;
        
        switch (type) {
        case 1:
            result = parseEmptyMaster(_showDoc.findMaster(slideId));
            break;
        case 2:
            result = parseEmptyLayout(_showDoc.findLayout(slideId));
            break;
        case 3:
            Slide slide = _showDoc.findSlide(slideId);
            result = parseEmptySlide(slide);
            if (result) {
                // parseEmptySlide does not clear the empty flag itself, so it is cleared here only
                // when parsing succeeded.
                slide.setEmpty(false);
            }
            break;
        default:
            break;
        }
        
        return result;
    } 
    
    /**
     * Parses every master still marked empty, then every empty layout; the result is true whatever
     * the individual parses return.
     */
    public final boolean loadLayout() {
        // Empty 상태라면 실제로 로드한다.
        ArrayList masterList = _showDoc.getMasterList();
        int masterCount = masterList.size();
        for (int i = 0; i < masterCount; i++) {
            Master master = (Master) masterList.get(i);
            if (((Slide) master).empty) {
                parseEmptyMaster(master);
            }
        }
        
        ArrayList layoutList = _showDoc.getLayoutList();
        int layoutCount = layoutList.size();
        for (int i = 0; i < layoutCount; i++) {
            Layout layout = (Layout) layoutList.get(i);
            if (((Slide) layout).empty) {
                parseEmptyLayout(layout);
            }
        }
        
        return true;
    }
    
    @Override
    public final Layout getLayoutFrom(int masterId) {
        // The layout id was stored per master id in makeMasterList; the id is then resolved to the
        // current Layout object through the document, so a layout replaced during parsing is still
        // found.
        int layoutId = layoutFromMasterIdMap.get(masterId);
        
        return _showDoc.findLayout(layoutId);
    }
    
    @Override
    public final void makeMasterList() throws ShowFilterException {
        // Runs first; the loops below read the notLoaded maps and layoutSlideIdMap it leaves
        // behind and copy what later loading needs into maps keyed by slide id.
        super.makeMasterList();
        
        // 기존에 했던 작업 외에 추가로 필요한 정보들을 매핑한다.
        // 마스터 정보
        Iterator<Master> mIter = notLoadedMasterMap.keySet().iterator();
        while (mIter.hasNext()) {
            Master master = mIter.next();
            SlidePersistAtom slideAtom = notLoadedMasterMap.get(master);
            masterLoadInfoMap.put(master.getSlideId(), slideAtom);
        }
        
        // 레이아웃 정보
        Iterator<Layout> lIter = notLoadedLayoutMap.keySet().iterator();
        while (lIter.hasNext()) {
            Layout layout = lIter.next();
            MAtom slideAtom = notLoadedLayoutMap.get(layout);
            layoutLoadInfoMap.put(layout.getSlideId(), slideAtom);
        }
        
        // 레이아웃은 마스터를 참조하고 있기 때문에 마스터의 id를 알고 있는 상태이다.
        Iterator<Integer> iter = layoutSlideIdMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer masterSlideId = iter.next();
            Layout layout = layoutSlideIdMap.get(masterSlideId);
            layoutFromMasterIdMap.put(masterSlideId, layout.getSlideId());
        }
        
        // 불필요한 정보는 메모리에서 삭제한다.
        notLoadedMasterMap.clear();
        notLoadedLayoutMap.clear();
        layoutSlideIdMap.clear();
    }
    
    @Override
    public final void makeSlideList() throws ShowFilterException {
        // Counts slides handled so far; after the loop it equals the slide count.
        progressValue = 0;
        
        try {
            int slideCount = _pptDoc.getDocument().getSlideCount();
            SlideListWithText slideListWithText = _pptDoc.getDocument().getSlideList();
            
            for (int offset = 0; offset < slideCount; ++offset) {
                SlidePersistAtom spa = slideListWithText.getPersistAtom(offset);
                
                // 예외 경우 처리 : 맨 처음 슬라이드일 경우 로드한다.
                Slide slide = null;
                
                // slideId와 slideIndex를 미리 맵핑시킨다.
                slideLoadInfoMap.put(spa.slideId, offset);
                slide = createEmptySlide(spa.slideId);
                slide.sourceIndex = offset;
                
                // Only the first slide is parsed now; if its parse fails it is still added, just
                // left empty for a later load(3, id).
                if (offset == 0 && parseEmptySlide(slide)) {
                    slide.setEmpty(false);
                }
                
                _showDoc.addSlide(slide);
                
                if (offset == 0) {
                    // Event 3 is fired only for the first slide, after it has been added to the
                    // document.
                    fireParserEvent(3, slide, offset);
                }
                
                progressValue = offset + 1;
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            throw new ShowFilterException(1006, e);
        } finally {
            // Event 4 fires in finally, so listeners get it on both success and failure.
            fireParserEvent(4);
        }
    }
    
    @Override
    public final boolean isLoadedSlideContainer(Slide slideContainer) {
        return !slideContainer.empty;
    }

    @Override
    protected final Master createEmptyMaster() {
        Master master = new Master(_showDoc);
        master.setEmpty(true);
        
        return master;
    }
    
    @Override
    protected final Layout createEmptyLayout() {
        Layout layout = new Layout(_showDoc);
        layout.setEmpty(true);
        
        return layout;
    }
    
    /**
     * The slide id is set here because parseEmptySlide later finds the slide's offset by this id.
     */
    @Override
    protected final Slide createEmptySlide(int slideId) {
        Slide slide = new Slide(_showDoc);
        slide.setSlideId(slideId);
        slide.setEmpty(true);
        
        return slide;
    }

    @Override
    public final boolean parseEmptyMaster(Master master) {
        boolean result = false;
        
        try {
            int slideId = master.getSlideId();
            SlidePersistAtom spa = masterLoadInfoMap.get(slideId);
            MContainer masterMc = createMasterContainer(spa);
            fillMasterContent(master, masterMc);
            master.setEmpty(false);
            result = true;
        } catch (ShowFilterException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        
        return result;
    }
    
    @Override
    public final boolean parseEmptyLayout(Layout layout) {
        Master master = _showDoc.getMaster(layout);
        
        if (!this.isLoadedSlideContainer(master)) {
            this.parseEmptyMaster(master);
        }
        
        // The ids are read before any replacement so the new Layout object carries the same master
        // and slide ids and later lookups by id resolve to it.
        int masterSlideId = layout.getMasterId();
        int slideId = layout.getSlideId();
        
        MRecord loadInfo = layoutLoadInfoMap.get(layout.getSlideId());
        Layout parsedSlide = null;
        
        if (loadInfo == null) {
            parsedSlide = super.fillDefaultLayoutContent(layout);
            parsedSlide.setMasterId(masterSlideId);
            parsedSlide.setSlideId(slideId);
            parsedSlide.setEmpty(false);
            
            // The new layout is inserted at the old one's position before the placeholder is
            // removed, which keeps the layout order in the document.
            _showDoc.insertSlide(parsedSlide, _showDoc.getSlide(layout));
            _showDoc.removeSlide(layout);
        } else {
            if (loadInfo instanceof SlidePersistAtom) {
                try {
                    SlidePersistAtom spa = (SlidePersistAtom)loadInfo;
                    MContainer layoutMc = createMasterContainer(spa);
                    
                    // A MainMaster container is filled as a normal layout; any other container is
                    // filled as a title layout.
                    if (layoutMc instanceof MainMaster) {
                        super.fillLayoutContent(layout, layoutMc);
                    } else {
                        super.fillTitleLayoutContent(layout, layoutMc);
                    }
                    
                    layout.setMasterId(masterSlideId);
                    layout.setSlideId(slideId);
                    layout.setEmpty(false);
                } catch (ShowFilterException e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }
            } else if (loadInfo instanceof MAtom) {
                MAtom mAtom = (MAtom)loadInfo;
                // If makeZipLayout returns null, no replacement happens and the placeholder stays
                // in the document still marked empty.
                parsedSlide = super.makeZipLayout(master, mAtom.getData());
                
                if (parsedSlide != null) {
                    parsedSlide.setMasterId(masterSlideId);
                    parsedSlide.setSlideId(slideId);
                    parsedSlide.setEmpty(false);
                    _showDoc.insertSlide(parsedSlide, _showDoc.getSlide(layout));
                    _showDoc.removeSlide(layout);
                }
            }
        }
        
        return true;
    }
    
    /**
     * Finds the slide's offset by id, reads its persist atom and record list, parses them into the
     * slide, then renumbers drawing ids; it returns true unless an OutOfMemoryError or IOException
     * is caught, and leaves the empty flag to the caller.
     */
    private boolean parseEmptySlide(Slide slide) {
        boolean result = false;
        
        try {
            IntegerIdentityMap layoutMap;
            
            Integer offsetOfIG_LIST = slideLoadInfoMap.get(slide.getSlideId());
            
            SlideListWithText slideListWithText = _pptDoc.getDocument().getSlideList();
            
            SlidePersistAtom spAtom = slideListWithText.getPersistAtom(offsetOfIG_LIST);
            
        	ArrayList slideContainer = slideListWithText.getSlide(offsetOfIG_LIST); 
            
        	// The container is created from the slide's persist atom with the code 1006.
        	MContainer cContainer = _pptDoc.createContainer(spAtom, 1006);
            
            parseSlide(slideContainer, cContainer, slide);
            
            TextDocumentUtilities.replaceFieldText(slide);
            
            ShowDoc doc = slide.getDocument();
            DrawingIDMap drawingIDMap = doc.getDrawingIDMap();
            
            Layout layout = doc.getLayout(slide);
            Master master = doc.getMaster(layout);
            // Master and layout get ids only when the drawing id map has no cluster for them yet,
            // so a second slide sharing them does not renumber them; the slide's own ids are
            // always updated.
            if (!drawingIDMap.haveCluster(master)) {
                master.updateIDs();
            }
            if (!drawingIDMap.haveCluster(layout)) {
            	layout.updateIDs();
            }
            
            slide.updateIDs();
            
            // 슬라이드 제목을 가리키는 하이퍼링크를 찾는다.
            layoutMap = _showDoc.getExternalObjectMap();
            
            // Walks external objects in sorted id order, skipping any that are not hyperlinks with
            // a URI target.
            for (Integer externalObjectUID : (List<Integer>) layoutMap.sortedIDList()) {
                ExternalObject externalObject = (ExternalObject) layoutMap.get(externalObjectUID);
                
                if (!(externalObject instanceof ExternalHyperlinkObject)) {
                    continue;
                }
                
                CTHyperlink clickAction = ((ExternalHyperlinkObject) externalObject).getHyperlink();
                
                if (!(clickAction.getCustomObject() instanceof URI)) {
                    continue;
                }
                String address = ((URI) clickAction.getCustomObject()).toString();
                
                if (address.startsWith("presentation://slide?id=*")) {
                    String slideName = address.substring(address.indexOf("*") + 1);
                    
                    // Compares that name with the full text of the slide's first placeholder shape
                    // of type 1; the loop stops at the first match.
                    IShape titleShape = PlaceholderUtil.findFirstPlaceholderShape(slide, 1);
                    
                    if (titleShape != null) {
                        DefaultStyledDocument td = TextDocumentUtilities.getTextDoc(titleShape);
                        
                        String title = TextDocumentUtilities.getDocumentText(td, 0, td.getLength());
                        
                        if (slideName.equals(title)) {
                            break;
                        }
                    }
                }
            }
            
            result = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.fireParserEvent(8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return result;
    }

}
