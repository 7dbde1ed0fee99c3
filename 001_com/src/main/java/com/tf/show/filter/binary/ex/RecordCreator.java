/*
 * Builds the binary slide-show record tree from a ShowDoc model. createPptContainer is the entry
 * point. It returns a root container whose children come in this order: the document record, one
 * main master per master, one composite master per layout that needs its own, the notes master,
 * the handout, the slide containers, the notes slides and the OLE data records. createDocument
 * calls createDocumentAtom first, and that call fills layoutIdMap; the master, slide, notes and
 * external-object lists then use that map and activeExObjIdList to number their persist references
 * in the same order as the root children. Shape, text and drawing conversion goes through the
 * converters made in createConverter, and recordLength sets all lengths once the tree is
 * assembled.
 */
package com.tf.show.filter.binary.ex;

import com.tf.base.TFLog;
import com.tf.common.dlg.DateAndTimeFormatsForShow;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.TFConverter;
import com.tf.drawing.filter.record.MsofbtArcRule;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.ColorSchemeUtil;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.doc.CustomShow;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowHeaderFooter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLinkInfo;
import com.tf.show.doc.SlideShowSettings;
import com.tf.show.doc.SlideTransition;
import com.tf.show.doc.anim.CTCornerDirectionTransition;
import com.tf.show.doc.anim.CTEightDirectionLordedorTransition;
import com.tf.show.doc.anim.CTEightDirectionTransition;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.anim.CTInOutTransition;
import com.tf.show.doc.anim.CTOptionalBlackTransition;
import com.tf.show.doc.anim.CTOrientationTransition;
import com.tf.show.doc.anim.CTSideDirectionTransition;
import com.tf.show.doc.anim.CTSplitTransition;
import com.tf.show.doc.anim.CTWheelTransition;
import com.tf.show.doc.anim.DocAttribute;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STDirection;
import com.tf.show.doc.anim.STTransitionCornerDirectionType;
import com.tf.show.doc.anim.STTransitionEightDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionEightDirectionType;
import com.tf.show.doc.anim.STTransitionInOutDirectionType;
import com.tf.show.doc.anim.STTransitionSideDirectionType;
import com.tf.show.doc.anim.STTransitionSpeed;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.external.ExternalEmbeddedWavAudioObject;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalOLEObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.external.ExternalWAVAudioObject;
import com.tf.show.doc.media.Sound;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.DefaultDocumentCreator;
import com.tf.show.filter.RoundTripFactory;
import com.tf.show.filter.RoundTripWriter;
import com.tf.show.filter.binary.im.BinaryRecordUtilities;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExHyperlinkAtom;
import com.tf.show.filter.binary.record.ExHyperlinkFlags;
import com.tf.show.filter.binary.record.ExMediaAtom;
import com.tf.show.filter.binary.record.ExObjList;
import com.tf.show.filter.binary.record.ExObjListAtom;
import com.tf.show.filter.binary.record.ExOleObjAtom;
import com.tf.show.filter.binary.record.ExWavAudioEmbeddedAtom;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.binary.record.NamedShowSlides;
import com.tf.show.filter.binary.record.PointAtom;
import com.tf.show.filter.binary.record.RatioAtom;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.filter.binary.record.SlideViewInfoAtom;
import com.tf.show.filter.binary.record.SoundCollAtom;
import com.tf.show.filter.binary.record.SoundData;
import com.tf.show.filter.binary.record.ViewInfoAtom;
import com.tf.show.filter.binary.record.anim.BRBuildList;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRTimeNode;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.SlideLayoutUtil;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.io.CharArrayWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class is for creating the records from the model.
 * 
 */
public class RecordCreator {
	/**
	 * the map whose key is a layout which must have its own composite master
	 * and whose value is the slide id of that composite master.
	 */
	protected LinkedHashMap<Layout, Integer> layoutIdMap = new LinkedHashMap<Layout, Integer>();
	/** 
	 * the list for active external object id 
	 */
	protected ArrayList<Integer> activeExObjIdList = new ArrayList<Integer>();
	/** 
	 * the converter for convert the drawing
	 */
	protected TFConverter _drawingConverter;	
	/** 
	 * the converter for convert the shape 
	 */
	protected ShowShapeConverter _shapeConverter;
	/** 
	 * the converter for convert the text 
	 */
	protected ShowTextConverter _textConverter;
	/** 
	 * the DocumentSession for this creator
	 */
	protected DocumentSession documentSession;
	
	/**
	 * the constructor
	 * 
	 * @param docSession	the DocumentSession for this creator
	 */
	public RecordCreator(DocumentSession docSession) {
        this.documentSession = docSession;

        createConverter();
    }
	
	/**
	 * The constructor calls this, so an override runs before any subclass field initializers. The
	 * text converter is passed into the shape converter, and the shape converter into the drawing
	 * converter, so all three share state through that chain.
	 */
	protected void createConverter() {
        _textConverter = new ShowTextConverter();
        _shapeConverter = new ShowShapeConverter(_textConverter, documentSession);
        _drawingConverter = new ShowTFConverter(_shapeConverter, documentSession);
    }
    
    public final ShowShapeConverter getShapeConverter() {
        return _shapeConverter;
    }
	
    /**
     * Creates the root container for Binary documents.
     * 
     * @param source The document to process
     * @return The root container
     */
	public final MContainer createPptContainer(ShowDoc source) {
	    
        // The root header is left as constructed; the recordLength call at the end of this method
        // sets its length.
        MContainer root = new MContainer(new MHeader()); // root container

        // Creates default note master
        MContainer notes = source.getNoteMaster();
        
        // Scans every slide for exportable notes text. If any slide has some, a default notes
        // master is created when the document has none, and each notes page still without a
        // cluster is given the next free cluster in the drawing id map.
        DrawingIDMap didc = source.getDrawingIDMap();
        boolean isNotes = false;
        for (int j = 0; j < source.getSlideCount(); j++) {
            Slide s = source.getSlide(j);
            if (s.getNotesTextForExport() != null) {
                isNotes |= true;
                if (notes == null ) {
                    notes = NotesCreator.createDefaultMasterNotes(source, documentSession);
                    source.setNoteMaster(notes);
                    // The new notes master takes the cluster after the last one in use, and 7 is
                    // recorded as its shape id count.
                    didc.setShapeIDCount(didc.getLastClusterNumber() + 1, 7);
                }
                Notes theNotes = s.getNotes();
                // A cluster number of -1 marks notes that have none yet; notes that already have a
                // number keep it.
                if (theNotes.clusterNumber == -1) {
                    theNotes.clusterNumber = didc.getLastClusterNumber() + 1;
                    didc.setShapeIDCount(theNotes.clusterNumber, 3);
                }
            }
        }
        // When no slide has notes text, any existing notes master is also dropped from the model.
        // createDocumentAtom then leaves notesMasterPersist at 0, and the persist numbering skips
        // the notes master.
        if (!isNotes) {
            source.setNoteMaster(null);
            notes = null;
        }
        
        // Chooses which external objects get written. Hyperlink objects are always kept. Other
        // kinds are kept only when some shape on a master, layout or slide refers to their id.
        // Because the loop runs over sortedIDList, activeExObjIdList follows that order, and
        // createExObjList writes its last entry as the list atom's ObjectID.
        IntegerIdentityMap exObjMap = source.getExternalObjectMap();
        if (exObjMap.size() != 0) {
            // Firstly, find the exObjs referenced from masters, layouts and slides
            HashSet<Integer> referenceSet = new HashSet<Integer>();

            for (Master slide: source.getMasterList()) {
                fillOleReferenceSet(referenceSet, slide);
            }
            
            for (Layout slide: source.getLayoutList()) {
                fillOleReferenceSet(referenceSet, slide);
            }
            
            for (Slide slide : source.getSlideList()) {
                fillOleReferenceSet(referenceSet, slide);
            }
            
            for (Integer key : (List<Integer>) exObjMap.sortedIDList()) {
                ExternalObject ex = (ExternalObject)exObjMap.get(key);
                if (ex instanceof ExternalHyperlinkObject || referenceSet.contains(key)) {
                    activeExObjIdList.add(key);
                }
            }
        }
        
        // Creates the document record
        Document doc = createDocument(source);

        // createDocument has to run before the master loop below, because its createDocumentAtom
        // call fills layoutIdMap, which the composite-master loop walks.
        DFUtil.recordLength(doc);
        root.addChild(doc);
        
        // Create the MsofbtMainMaster and the composite master
        HashMap<Master, MainMaster> masterMap = new HashMap<Master, MainMaster>();
        // Main masters are added in master-list order, so master i gets persist reference i + 2,
        // as createMasterList assigns. masterMap lets each composite master copy the records of
        // its own main master.
        for (int i = 0; i < source.getMasterCount(); i++) {
            Master m = source.getMasterList().get(i);
            
            MainMaster mm = createMainMaster(source, m);
            DFUtil.recordLength(mm);
            root.addChild(mm);
            masterMap.put(m, mm);
        }
        
        // Adds one composite master per layoutIdMap entry, in the map's insertion order, which is
        // also the order createMasterList gives their persist atoms. position is the layout's
        // 1-based place in its master's layout id list: a layout third in the list gives 3, and an
        // id missing from the list gives -1 + 1 = 0.
        for (Layout lo : this.layoutIdMap.keySet()) { 
            Master m = source.getMaster(lo);
            MainMaster mm = masterMap.get(m);
            
            ArrayList<Integer> layoutIdList = source.getLayoutIdList(m);
            int position = layoutIdList.indexOf(lo.getSlideId()) + 1;
            MainMaster comp = createCompositeMaster(lo, position, mm);
            DFUtil.recordLength(comp);
            root.addChild(comp);
        }
        
        // The notes master and then the handout come after the composite masters, matching the
        // persist numbers computed in createDocumentAtom and in the list creators.
        if (notes != null) {
            root.addChild(notes);
        }
        
        MContainer handout = source.getHandout();
        if (handout != null) {
            // setDg marks the anchors of the handout shapes as master shapes before the handout is
            // added.
            setDg(handout);
            root.addChild(handout);
        }
        
        // Creates the slide records
        for (int i = 0; i < source.getSlideCount(); i++) {
            // Each slide is measured with this class's recordLength, which also adds the lengths
            // of animation data held in BinaryTagData records.
            MContainer slide = createSlide(source.getSlide(i));
            recordLength(slide);
            root.addChild(slide);
        }
        
        //add Notes
        for (int j = 0; j < source.getSlideCount(); j++) {
            // Notes slides are written in slide order, for exactly the slides that createNotesList
            // numbered: those with exportable notes text.
            Slide s = source.getSlide(j);
            if (s.getNotesTextForExport() != null) {
                MContainer slideNotes = NotesCreator.createSlideNotes(s, documentSession);
                root.addChild(slideNotes);
            }
        }

        IntegerIdentityMap objs = source.getExternalObjectMap();
        
        // adds the data records of the OLE objects
        for (Iterator<Integer> itr = activeExObjIdList.iterator(); itr.hasNext();) {
            
            Integer objectid = itr.next();
            
            // Only OLE objects contribute a data record here. They are appended in
            // activeExObjIdList order, the same order in which createExObjList gave them
            // consecutive objStgDataRef values after the notes slides.
            ExternalObject temp = (ExternalObject)objs.get(objectid);
            
            if (temp instanceof ExternalOLEObject) {
                MRecord r = ((ExternalOLEObject)temp).getData();
                root.addChild(r);
            }
        }
        
        // The final pass sets the length of every nested record; the returned total (body plus 8
        // header bytes) is not used.
        recordLength(root);
        
        return root;
    }
	
	/**
	 * Creates the document for Binary documents.
	 */
	public final Document createDocument(ShowDoc source) {

		// create new doc record
		Document doc = (Document)FilterUtilities.createRecord(1000);
        
        // create document atom
        DocumentAtom docAtom = createDocumentAtom(source);

        // docEnv collects the environment records: the 4040 container below, then the fonts, the
        // three default style atoms and the document's master style atom.
        MContainer docEnv = (MContainer)FilterUtilities.createRecord(1010);
        
        MContainer ps = (MContainer)FilterUtilities.createRecord(4040);
        ps.getHeader().setVerInstance(0x2f);
            
        MAtom ar = (MAtom)FilterUtilities.createRecord(4050);
        {
            // The 4050 atom holds four zero values, and its record length is taken from the array
            // length.
            int[] prog = {0x00, 0x00, 0x00, 0x00};
            ar.data = prog;
            ar.setRecordLength(prog.length);
            ar.getHeader().setVerInstance(0x30);
        }
        ps.addChild(ar);
        docEnv.addChild(ps);
        
        // Font Collection
        FontCollection fonts = createFontCollection(source);
        
        // default text styles
        MAtom dstyle = (MAtom)FilterUtilities.createRecord(4004);
        // The default character style is written as a CF run into a char buffer. Each char is
        // copied into one int of the atom's data, and the buffer size becomes the record length,
        // so each char counts as one byte.
        MutableAttributeSet sas = source.getDefaultCharacterStyle();
        CharArrayWriter tp = new CharArrayWriter();
        MasterStyle.CFRun.writeCFRun(tp, sas, source);
        
        int[] tc = new int[tp.size()];
        char[] tch = tp.toCharArray();
        for (int j = 0; j < tp.size(); ++j)
            tc[j] = tch[j];
        
        dstyle.data = tc;
        dstyle.setRecordLength(tp.size());
         
        // The paragraph and special-info defaults follow the character style. They are added to
        // docEnv in that order after the fonts.
        MAtom dpara= createPFStyleAtom(source);

        MAtom dspec= createSIStyleAtom(source);

        MAtom master= MasterStyle.createMasterStyleAtom(source, 4);
        
        docEnv.addChild(fonts);
        docEnv.addChild(dstyle);
        docEnv.addChild(dpara);
        docEnv.addChild(dspec);
        docEnv.addChild(master);

        // sound, font, text, masterstyle
        MContainer sound = createSoundCollection(source);
        
        // Creates the drawing group record
        MContainer dg = (MContainer)FilterUtilities.createRecord(1035);
        // The drawing group converter works on the whole document, and its result is the only
        // child of the 1035 container.
        dg.addChild(_drawingConverter.createDrawingGroup(source));

        // Slide master list (Ex. SlideIdList)
        SlideListWithText slideMasterList = createMasterList(source);
 
        // view information (DocInfoList)
        MContainer docInfoList = (MContainer)FilterUtilities.createRecord(2000);
        {
            // Reuses the document's slide view info when there is one, adding a zoom-100 slide
            // view atom only if no 1021 record is found. Otherwise a new 1018 container gets a
            // 1022 atom (guides shown, snap to grid on, snap to shape off), a zoom-100 slide view
            // atom and two guide atoms.
            ViewInfo vinfo = new ViewInfo();
            MContainer vic = null;

            if (source.getSlideViewInfo() != null) {
                vic = source.getSlideViewInfo();
                ViewInfoAtom slideinfo = (ViewInfoAtom)vic.searchRecord(1021);

                if (slideinfo == null) {
                    vic.addChild(vinfo.createViewInfoAtom(vinfo.VIEW_SLIDE, 100, true));
                }
            } else {
                vic = (MContainer)FilterUtilities.createRecord(1018);        
                MRecord sli = FilterUtilities.createRecord(1022);
                ((SlideViewInfoAtom)sli).showGuides = 1;
                ((SlideViewInfoAtom)sli).snapToGrid = 1;
                ((SlideViewInfoAtom)sli).snapToShape = 0;
            
                vic.addChild(sli);
                vic.addChild(vinfo.createViewInfoAtom(vinfo.VIEW_SLIDE, 100, true));
                vic.addChild(ViewInfo.createGuideAtom(0, 2160));
                vic.addChild(ViewInfo.createGuideAtom(1, 2880));
            }
            
            docInfoList.addChild(vic);
            // The outline view always gets its own 1031 container, with zoom 33 and false as the
            // last argument.
            MContainer sub = (MContainer)FilterUtilities.createRecord(1031);
            sub.addChild(vinfo.createViewInfoAtom(vinfo.VIEW_OUTLINE, 33, false));
            docInfoList.addChild(sub);

            // The handout view is passed through only when the model holds one.
            if (source.getHandoutView() != null) {
                docInfoList.addChild(source.getHandoutView());
            }
        }
        
        // ExBullet
        ExBullet eb = new ExBullet();
        // The 5000 container is created only when there are image bullets or hyperlink tooltips.
        // Image bullets use ExBullet's container; when there are none, a plain 5000 record is made
        // to hold the tooltip tag.
        MContainer exbc = null;
        
        if (source.getImageBulletContainer().size() != 0) {
            exbc = ExBullet.createExBulletContainer();
            ExBullet.addExBulletContainer(exbc,
                    eb.createImageBulletCollection(source.getImageBulletContainer(), _shapeConverter));
        }
        
        // createMasterText reads activeExObjIdList, so tooltips appear only for hyperlinks
        // selected in createPptContainer. When createDocument is called on its own with an empty
        // list, no tooltip tag is written.
        MContainer mt = createMasterText(source);
        if (mt != null) {
            if (exbc == null) {
                exbc = (MContainer)FilterUtilities.createRecord(5000);
            }
            exbc.addChild(mt);
        }
        
        if (exbc != null) {
            docInfoList.addChild(exbc);
        }
        
        // createSlideList has to run before any slide is built: it stores each notes page's slide
        // id, and createSlideAtom later writes that id as notesId.
        SlideListWithText slideList = createSlideList(source);
        SlideListWithText notesList = createNotesList(source);
        
        // Adds the records to the Document
        doc.addChild(docAtom);
        // The external object list is optional and, when present, directly follows the document
        // atom.
        ExObjList exobjList = createExObjList(source);
        if (exobjList != null) {
            doc.addChild(exobjList);
        }

        // The document record's children come in this order: atom, optional external objects,
        // environment, optional sounds, drawing group, master list, view info, header/footer,
        // optional notes header/footer, slide list, notes list, show info, named shows, round-trip
        // table styles and a closing 1002 atom.
        doc.addChild(docEnv);
        if (sound != null) {
            doc.addChild(sound);
        }
        doc.addChild(dg);
        doc.addChild(slideMasterList);
        doc.addChild(docInfoList);
        
        // Slide header/footer defaults: item 2 is marked visible and date format 0 is used. The
        // container's version/instance value is 0x3f.
        MContainer hf = (MContainer)FilterUtilities.createRecord(4057);
        hf.getHeader().setVerInstance(0x3f);
        
        
        HeadersFootersAtom hfa = (HeadersFootersAtom)FilterUtilities.createRecord(4058);
        
        hfa.setVisibleItem(2, true);
        hfa.setDateFormatID(0);
        hf.addChild(hfa);
        doc.addChild(hf);
        
        MContainer nhf = source.getNoteHeaderFooter();
        if (nhf != null)
            doc.addChild(nhf);
        
        if (slideList != null) {
            doc.addChild(slideList);
        }
        
        if (notesList != null) {
            doc.addChild(notesList); 
        }

        // SSDocInfoAtom (show info)
        SlideShowSettings ssi = source.getSlideShowSettings();
        // Show settings are read from the model's map, and each value is cast and unboxed
        // directly. Every key read here must therefore hold a value; a null Boolean, Integer or
        // colour ends in a NullPointerException.
        SSDocInfoAtom showInfo = (SSDocInfoAtom)
            FilterUtilities.createRecord(1025);
        SlideShowSettings.ShowType st = (SlideShowSettings.ShowType)ssi.get(SlideShowSettings.Key.SHOW_TYPE);
        // Browse mode hides the scrollbar unless the setting asks to show it, and kiosk mode has
        // its own flag. Any other show type sets neither.
        if (st == SlideShowSettings.ShowType.BROWSE) {
            showInfo.setBrowseModeOn(true);

            // hides the scroll bar unless it should be shown
            Boolean scrollbar = (Boolean)ssi.get(SlideShowSettings.Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR);
            if (scrollbar.booleanValue() == false) {
                showInfo.setHideScrollbar(true);
            }
        } else if (st == SlideShowSettings.ShowType.KIOSK) {
            showInfo.setKioskModeOn(true);
        }
        // Narration and animation are stored inverted, as skip flags: showing narration writes
        // skip false.
        showInfo.setLoopContinously(((Boolean)ssi.get(SlideShowSettings.Key.LOOP)).booleanValue());
        Boolean showNarration = (Boolean)ssi.get(SlideShowSettings.Key.SHOW_NARRATION);
        showInfo.setSkipNarration(!showNarration.booleanValue());
        Boolean animation = (Boolean)ssi.get(SlideShowSettings.Key.SHOW_ANIMATION);
        showInfo.setAnimationSkip(!animation.booleanValue());
        
        // Each of the three choices sets at most one of slide range and named show; any other
        // value leaves both at the atom's defaults.
        SlideShowSettings.SlideListChoice numberRange = (SlideShowSettings.SlideListChoice)ssi.get(SlideShowSettings.Key.SLIDE_LIST_CHOICE);
        if (numberRange == SlideShowSettings.SlideListChoice.ALL_SLIDES) {
            showInfo.setSlideRange(false);
            showInfo.setNamedShow(false);
        } else if (numberRange == SlideShowSettings.SlideListChoice.SLIDE_RANGE) {
            showInfo.setSlideRange(true);
            showInfo.setNamedShow(false);
        } else if (numberRange == SlideShowSettings.SlideListChoice.CUSTOM_SHOW) {
            showInfo.setSlideRange(false);
            showInfo.setNamedShow(true);
        }
        // With no slides, start and end are both 0. Otherwise start is kept only if it is positive
        // and below the slide count, else it becomes 1. End is kept only if it is positive and
        // below the count, else it becomes the count. With 5 slides, start 5 becomes 1, end 3
        // stays 3 and end 0 becomes 5.
        if (source.getSlideCount() == 0) {
            showInfo.setStartSlide(0);
            showInfo.setEndSlide(0);
        } else {
	        Integer start = (Integer)ssi.get(SlideShowSettings.Key.SLIDE_LIST_CHOICE_RANGE_START);
	        if (start.intValue() > 0 && source.getSlideCount() > start.intValue()) {
	            showInfo.setStartSlide(start);
	        } else {
	            showInfo.setStartSlide(1);
	        }
	        Integer end = (Integer)ssi.get(SlideShowSettings.Key.SLIDE_LIST_CHOICE_RANGE_END);
	        if (end.intValue() > 0 && end.intValue() < source.getSlideCount()) {
	            showInfo.setEndSlide(end);
	        } else {
	            showInfo.setEndSlide(source.getSlideCount());
	        }
        }
        // A custom show name is written only when a positive id resolves to an existing show;
        // otherwise the empty string is set.
        Integer namedShow = (Integer)ssi.get(SlideShowSettings.Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID);
        String namedShowStr = "";
        if (namedShow.intValue() > 0) {
            CustomShow css = source.getCustomShow(namedShow);
            if (css != null) {
                namedShowStr = css.getName();
            }
        }
        showInfo.setNamedShow(namedShowStr);
        showInfo.setAutoAdvance(((Boolean)ssi.get(SlideShowSettings.Key.USE_TIMING)).booleanValue());
        // The pen colour is written as the MSOColor's raw value.
        showInfo.setPenColor(((MSOColor)ssi.get(SlideShowSettings.Key.PEN_COLOR)).getValue());
  
        if (showInfo != null) {
            doc.addChild(showInfo);
        }
     
        // The named shows container is added only when the document has custom shows.
        MContainer ns = createNamedShows(source);
        if (ns != null)
            doc.addChild(ns);
        
        // write RTTableStyle
		RoundTripWriter roundTripWriter = RoundTripFactory.createRoundTripWriter();
		// Round-trip custom table styles are always added, whatever the writer returns for them.
		doc.addChild(roundTripWriter.createRTCustomTableStyles(source));
        
        // A new 1002 atom always closes the document record.
        doc.addChild((MAtom)FilterUtilities.createRecord(1002));

        return doc;
    }
	
	/**
	 * Creates the DocumentAtom for Binary documents.
	 */
	protected DocumentAtom createDocumentAtom(ShowDoc source) {
	    // The paper size is converted into the atom's units with UnitConverter.logToPpt.
	    Dimension dim = source.getPageSet().getPaperSize();

		DocumentAtom docAtom = (DocumentAtom)FilterUtilities.createRecord(1001);
				
		docAtom.getHeader().setVerInstance(0x1);
		
	    docAtom.slideSize = new PointAtom();
		docAtom.slideSize.x = UnitConverter.logToPpt(dim.width);
		docAtom.slideSize.y =  UnitConverter.logToPpt(dim.height);
		docAtom.noteSize = new PointAtom();
		
		// For the notes size, width is first made the shorter side of the slide; portrait notes
		// then use short × long and landscape notes long × short. A 5760×4320 slide gives width
		// 4320 and height 5760, so portrait notes are 4320×5760 and landscape notes 5760×4320.
		int width = docAtom.slideSize.x;
		int height = docAtom.slideSize.y;
		
		if (docAtom.slideSize.x >= docAtom.slideSize.y) {
		    int tmp = width;
		    width = height;
		    height = tmp;
		}
		
		if (source.getPageSet().isOtherViewsPortrait()) {
		    docAtom.noteSize.x = width;
		    docAtom.noteSize.y = height;
		} else {
		    docAtom.noteSize.x = height;
		    docAtom.noteSize.y = width;
		}

		// The server zoom ratio is fixed at 5/10.
		docAtom.serverZoom = new RatioAtom();
		docAtom.serverZoom.numer = 5;
		docAtom.serverZoom.denom = 10;
		
		docAtom.notesMasterPersist = 0;
		docAtom.handoutMasterPersist = 0;
		// masterId counts persist references. It starts at 2 and grows by one per master and per
		// composite master, so the next value goes to the notes master and the one after to the
		// handout. startid starts at the largest master slide id. The get(0) call needs at least
		// one master. Example: masters with ids 10 and 12 and one composite layout give the
		// composite id 13, masterId reaches 5, the notes master gets 5 and the handout 6.
		int masterId = 2;
        int startid = source.getMasterList().get(0).getSlideId();
        for (int i = 0; i < source.getMasterList().size(); ++i) {
              startid = Math.max(startid, source.getMasterList().get(i).getSlideId());
              ++masterId;
        }
        
        // This loop fills layoutIdMap, so every later use of the map depends on this method having
        // run. Layouts are visited master by master in layout-id order, which fixes the
        // LinkedHashMap order later used by createMasterList, createPptContainer and
        // createExObjList.
        for (int k = 0; k < source.getMasterList().size(); ++k) {
            ArrayList<Integer> idList = source.getLayoutIdList(source.getMasterList().get(k));
            for (int j = 0; j < idList.size(); ++j) {
                Layout lay = source.findLayout(idList.get(j));
                if (SlideLayoutUtil.isCompositeMaster(lay)) {
                    layoutIdMap.put(lay, Integer.valueOf(++startid));
                    ++masterId;
                }
            }
        }
        
        if (source.getNoteMaster() != null) {
            docAtom.notesMasterPersist = masterId;
            ++masterId;
        }
        
        // The handout reference follows the notes master, or takes its place when there is no
        // notes master, because masterId was only advanced for a notes master.
        if (source.getHandout() != null) {
            docAtom.handoutMasterPersist = masterId;
        }

		docAtom.firstSlideNum = source.getPageSet().getSlideNumber();
		
		// Paper type 7 is written as 6 with a fixed 8064×6048 size. Its orientation follows the
		// converted slide size; a square page takes the else branch and becomes 6048 wide and 8064
		// high.
		docAtom.slideSizeType = (short)source.getPageSet().getPaperType();
		if (docAtom.slideSizeType == 7) {
		    docAtom.slideSizeType = 6;
		    
	        if (docAtom.slideSize.x > docAtom.slideSize.y) {
	            docAtom.slideSize.x = 8064;
	            docAtom.slideSize.y = 6048;
	        } else {
	            docAtom.slideSize.y = 8064;
	            docAtom.slideSize.x = 6048;
	        }
		}
		// These flags are fixed: fonts are never embedded, text is left-to-right and comments are
		// shown. Only omitTitlePlace comes from the model.
		docAtom.saveWithFonts = false;
		docAtom.omitTitlePlace = source.getOmitTitlePlace();
		docAtom.rightToLeft = false;
		docAtom.showComment = true;


		return docAtom;
	}
	
	protected ExObjList createExObjList(ShowDoc doc) {
	    ExObjList objList = null;
	    // Returns null, so that no list is written, when no external object is active.
	    if (activeExObjIdList.size() == 0) 
	        return null;

	    // ser starts at the last persist reference used by the masters, composite masters, slides,
	    // notes master, handout and notes slides, plus one because master references start at 2.
	    // Each OLE object then takes the next value. Example: 1 master, a notes master and 2
	    // slides that both have notes give ser = 1+1+0+2+1+2 = 7, so the first OLE object gets 8.
	    int ser = doc.getMasterCount() + 1 + 
	        layoutIdMap.size() /*composite master*/ + doc.getSlideCount();
	    
        if (doc.getNoteMaster() != null)
            ser += 1;
        if (doc.getHandout() != null)
            ser += 1;
        
        for (int j = 0; j < doc.getSlideCount(); ++j) {
            Slide s = doc.getSlide(j);
            if (s.getNotesTextForExport() != null)
                ser += 1;
        }

        objList = (ExObjList)FilterUtilities.createRecord(1033);
        ExObjListAtom oa = (ExObjListAtom)FilterUtilities.createRecord(1034);
        // ObjectID is the last id in activeExObjIdList, which is built in sortedIDList order.
        oa.ObjectID = activeExObjIdList.get(activeExObjIdList.size() - 1);
        objList.addChild(oa);
        
        for (Iterator<Integer> itr = activeExObjIdList.iterator(); itr.hasNext();) {
            int objectid = itr.next();
            ExternalObject temp = doc.getExternalObject(objectid);
            
            // The OLE embed container is reused from the model; only the storage reference of its
            // 4035 atom is updated before it is added.
            if (temp instanceof ExternalOLEObject) {
                MContainer exEmb = ((ExternalOLEObject)temp).getExEmbed();
                ExOleObjAtom oleAtm = (ExOleObjAtom)exEmb.searchRecord(4035);
                ser += 1;
                oleAtm.objStgDataRef = ser; 
                objList.addChild(exEmb);
            } else if ((Object)temp instanceof ExternalMCIMovieObject) {
                String path = ((ExternalMCIMovieObject)(Object)temp).getObjectPath();
                MContainer ex = (MContainer)FilterUtilities.createRecord(4103);
                MContainer mi = (MContainer)FilterUtilities.createRecord(4101);
                ex.addChild(mi);

                ExMediaAtom ma = (ExMediaAtom)FilterUtilities.createRecord(4100);
                ma.exObjId = objectid;

                CString cs = (CString)FilterUtilities.createRecord(4026);
                cs.text = path;
                cs.setRecordLength(path.length() * 2);
                mi.addChild(ma);
                mi.addChild(cs);

                objList.addChild(ex);
            } else if ((Object)temp instanceof ExternalMIDIAudioObject) {
                // MIDI: the media atom and the URI string sit directly under a 4109 container.
                String interString = ((ExternalMIDIAudioObject)(Object)temp).uri;
                
                MContainer ex = (MContainer)FilterUtilities.createRecord(4109);
                ExMediaAtom ma = (ExMediaAtom)FilterUtilities.createRecord(4100);
                ma.exObjId = objectid;

                CString cs = (CString)FilterUtilities.createRecord(4026);
                cs.text = interString;
                cs.setRecordLength(interString.length() * 2);
                
                ex.addChild(ma);
                ex.addChild(cs);
                
                objList.addChild(ex);
            } else if ((Object)temp instanceof ExternalWAVAudioObject) {
                // nothing now
            } else if (temp instanceof ExternalEmbeddedWavAudioObject) {
                // Embedded WAV: the media atom and a 4115 atom carrying the model's sound id and
                // sound length.
                MContainer ex = (MContainer)FilterUtilities.createRecord(4111);
                ExMediaAtom ma = (ExMediaAtom)FilterUtilities.createRecord(4100);
                ma.exObjId = objectid;
                ExWavAudioEmbeddedAtom wave = (ExWavAudioEmbeddedAtom)FilterUtilities.createRecord(4115);
                wave.soundID = ((ExternalEmbeddedWavAudioObject)temp).getSoundID();
                wave.soundLength = ((ExternalEmbeddedWavAudioObject)temp).getSoundLength();
                ex.addChild(ma);
                ex.addChild(wave);
                objList.addChild(ex);
            } else if (temp instanceof ExternalHyperlinkObject) {
                // Hyperlink: when createHyperlinkPath returns null, the container is dropped and
                // the object is left out of the list, while it stays in activeExObjIdList.
                MContainer ex = (MContainer)FilterUtilities.createRecord(4055);
                ExHyperlinkAtom eha = (ExHyperlinkAtom)FilterUtilities.createRecord(4051);
                eha.ObjectID = objectid;
                ex.addChild(eha);
                CTHyperlink hyperlink = ((ExternalHyperlinkObject)temp).getHyperlink();
                CString[] hcs = createHyperlinkPath(doc, hyperlink);
                if (hcs == null) {
                    continue;
                }
                for (int j = 0; j < hcs.length; ++j) {
                    ex.addChild(hcs[j]);
                }
                objList.addChild(ex);
            }
        }
        // Lengths are set only here, once every child of the list has been added.
        DFUtil.recordLength(objList);
	    return objList;
	}
	
	/**
	 * <p>
	 * Takes the {@link CTHyperlink} and returns CString array.
	 * CString array contains the Hyperlink information depending on Hyperlink type.
	 * </p>
	 * 
	 * @param doc the document to process
	 * @param hyperlink
	 * @return CString array containing Hyperlink information. maximum size of array is 2.
	 */
	protected static CString[] createHyperlinkPath(ShowDoc doc, CTHyperlink hyperlink) {
	    // Returns two CStrings, the first with instance 0 and the second with a kind-specific
	    // value, or null when the target cannot be resolved.
	    CString[] result = null;
	    
	    String url = hyperlink.getAction();
	    CString cs0 = (CString)FilterUtilities.createRecord(4026);
	    CString cs1 = (CString)FilterUtilities.createRecord(4026);
	    Object customObject = hyperlink.getCustomObject();
	    
	    if (url != null) {
	        // Slide jumps are tested before show jumps, so a URL containing both takes the
	        // slide-jump path. Both kinds share the header values set at the end of this branch.
	        if (url.contains("ppaction://hlinksldjump") || url.contains("ppaction://hlinkshowjump")) {
	            if (url.contains("ppaction://hlinksldjump")) {
	                String pureSlideID = null;
	                Integer slideNameNumber = null;
	                // The target id is the text after "id=" in the custom URI, and the slide with
	                // that id supplies its slide number.
	                if (customObject != null) {
	                    String link = ((URI)customObject).toString();
	                    pureSlideID = link.substring(link.indexOf("id=") + "id=".length());
                        for (Slide currentSlide: (List<Slide>) doc.getSlideList()) {
                            if (currentSlide.getSlideId() == Integer.valueOf(pureSlideID).intValue()) {
                                slideNameNumber = Integer.valueOf(currentSlide.getSlideNumber().intValue());
                                break;
                            }
                        }
	                }
	            
	                // if slideNumber is null, then default slideNumber is 1
                    slideNameNumber = slideNameNumber == null ? 1 : slideNameNumber;
	                // if there is no target slide id, the first slide's id is used
                    pureSlideID = pureSlideID == null
                                  ? new Integer(doc.getSlide(0).getSlideId()).toString()
                                  : pureSlideID;
                    // Both strings use the slide number plus one. Target id 260 on a slide whose
                    // getSlideNumber is 2 gives "Slide 3" and "260,3,Slide 3". With no matching
                    // slide the number defaults to 1, giving "Slide 2". Without a custom object
                    // the first slide's id is used, which needs at least one slide.
                    cs0.text = "Slide " + (slideNameNumber.intValue() + 1);
                    cs1.text = pureSlideID + "," + (slideNameNumber.intValue() + 1) + "," + cs0.text;
	            } else { // other("FIRST, LAST, NEXT, PREV")
	                // Show jumps are recognised only by these suffixes, and any other suffix
	                // returns null. The second string has the form "-1,-1,NAME", for example
	                // "-1,-1,NEXT".
	                String resultUrl = null;
	                if (url.endsWith("firstslide")) {
	                    resultUrl = "FIRST";
	                } else if (url.endsWith("lastslide")) {
	                    resultUrl = "LAST";
	                } else if (url.endsWith("nextslide")) {
	                    resultUrl = "NEXT";
	                } else if (url.endsWith("previousslide")) {
	                    resultUrl = "PREV";
	                } else if (url.endsWith("lastslideviewed")) {
	                    resultUrl = "LASTSLIDEVIEWED";
	                } else if (url.endsWith("endshow")) {
	                    resultUrl = "ENDSHOW";
	                } else {
	                    return result;
	                }
                    cs0.text = resultUrl;
                    cs1.text = "-1,-1," + resultUrl;
	            }
	            cs0.getHeader().setVerInstance(0);
	            cs1.getHeader().setVerInstance(0x30);
	        } else if (url.startsWith("ppaction://customshow")) {
	            // Custom show: the text after "id=" has to parse as an integer and name an
	            // existing show, otherwise null is returned, and a parse failure is also logged.
	            // Both strings hold the show's name.
	            String id = url.substring(url.indexOf("id=") + 3);
	            try {
	                CustomShow customShow = doc.getCustomShow(Integer.valueOf(id));
	                if (customShow == null) {
	                    return result;
	                }
	                cs0.getHeader().setVerInstance(0);
	                cs0.text = customShow.getName();
	                cs1.getHeader().setVerInstance(0x30);
	                cs1.text = customShow.getName();
	            } catch (NumberFormatException e) {
	                TFLog.info(TFLog.Category.SHOW, e.getMessage());
	                return result;
	            }
	        } else {
	            // Any other action, like the no-action case below, needs a URI custom object. Its
	            // text fills both strings, and the second gets value 0x10.
	            if (!(customObject instanceof URI)) {
	                return result;
	            }
	            String link = ((URI)customObject).toString();
	            cs0.getHeader().setVerInstance(0);
	            cs0.text = link;
	            cs1.getHeader().setVerInstance(0x10);
	            cs1.text = link;
	        }
	    } else {
	        if (!(customObject instanceof URI)) {
	            return result;
	        }
	        String link = ((URI)customObject).toString();
	        cs0.getHeader().setVerInstance(0);
	        cs0.text = link;
	        cs1.getHeader().setVerInstance(0x10);
	        cs1.text = link;
	    }
	    
        // Lengths are two bytes per char of each string.
        if (url != null || (url == null && customObject != null)) {
            cs0.setRecordLength(cs0.text.length() * 2);
            cs1.setRecordLength(cs1.text.length() * 2);
            result = new CString[] { cs0, cs1 };
        }

        return result;
	}
	
    /**
     * Creates the FontCollection from the document's font list.
     * 
     * @param source The document to process
     */
	private static FontCollection createFontCollection(ShowDoc source) {
        
        // The records are taken from a clone of the document's font list, and their headers are
        // rewritten on that clone.
        FontCollection font = (FontCollection)source.getFontList().clone();

        MRecord[] records = font.getChildren();
        
        for (int i = 0; i < records.length; ++i) {
            MRecord r = records[i];
            if (r != null) {
                MHeader head = r.getHeader();
                // Instance values above 0x7F are reduced modulo 128 and written back shifted left
                // by four bits: instance 130 gives (130 % 128) << 4 = 0x20. Values up to 0x7F are
                // left as they are.
                int len = head.getInstance();
                if (len > 0x7F) 
                    head.setVerInstance((len % 128) << 4);
            }
        }
        return font;
    }

	/**
	 * Creates a default paragraph style atom.
	 */	
	private static MAtom createPFStyleAtom(ShowDoc source) {
        
        MAtom pf = (MAtom)FilterUtilities.createRecord(4005);
        
        MutableAttributeSet sds = source.getDefaultParagraphStyle();
        
        CharArrayWriter tp = new CharArrayWriter();
        // The paragraph style data starts with a two-byte zero value, followed by the PF run
        // written with -1 as its third argument.
        DFUtil.writeSInt2(tp, 0x00);
        MasterStyle.PFRun.writePFRun(tp, sds, -1, source);  
        int[] tc = new int[tp.size()];
        char[] tch = tp.toCharArray();
        for (int j = 0; j < tp.size(); ++j)
            tc[j] = tch[j];
        pf.data = tc;
        pf.setRecordLength(tp.size());
        
        return pf;
    }
    
	/**
	 * Creates a default special info style atom.
	 */	
	private MAtom createSIStyleAtom(ShowDoc source) {
        
        MAtom pf = (MAtom)FilterUtilities.createRecord(4009);
        
        MutableAttributeSet sds = source.getDefaultSpecInfoStyle();
        CharArrayWriter tp = new CharArrayWriter();
        // Both language ids are mapped through DateAndTimeFormatsForShow. An unavailable alternate
        // id (-1) is written as 0, while the main id is passed on as returned.
        int langid = DateAndTimeFormatsForShow.getAvailableLanguageCode(ShowStyleConstants.getLanguageID(sds));
        int altlangid = DateAndTimeFormatsForShow.getAvailableLanguageCode(ShowStyleConstants.getAltLanguageID(sds));
        if (altlangid == -1)
            altlangid = 0;
        ShowTextConverter.createSpecInfoRun(tp, 0x2, langid, altlangid);
        
        int[] tc = new int[tp.size()];
        char[] tch = tp.toCharArray();
        for (int j = 0; j < tp.size(); ++j)
            tc[j] = tch[j];
        pf.data = tc;
        pf.setRecordLength(tp.size());
        
        return pf;
    }
    
	/**
	 * SoundCollection container ::= (SoundCollectionAtom, Sound(1.*)).
	 * 
	 * @param source the document to process.
	 * @return the SoundCollectionContainer 
	 */	
	private static MContainer createSoundCollection(ShowDoc source) {
        
        MContainer sound = null;

        // SoundCollectionContainer
        IntegerIdentityMap sounds = source.getSoundCollection();

        // A sound collection is written only for a non-empty sound map. The atom's refID is the
        // last id of sortedIDList.
        if (sounds != null && sounds.size() > 0) {
            sound = (MContainer)FilterUtilities.createRecord(2020);
        
            SoundCollAtom sca = (SoundCollAtom)FilterUtilities.createRecord(2021);
            List<?> refids = sounds.sortedIDList();
            sca.refID = (Integer)refids.get(refids.size() - 1);
            sound.addChild(sca);

            // Each sound gets a 2022 container with up to four CStrings told apart by instance 0
            // to 3: name, type, reference id and the optional built-in sound. The binary data
            // record follows them.
            for (Iterator<?> i = sounds.keySet().iterator(); i.hasNext();) {
                MContainer mc = (MContainer)FilterUtilities.createRecord(2022);
                
                Object n = i.next();
                Sound soundInfo = (Sound)sounds.get(n);
                CString name = (CString)FilterUtilities.createRecord(4026);
                name.text = soundInfo.name;
                name.setRecordLength(soundInfo.name.length() * 2);
                mc.addChild(name);

                CString type = new CString(new MHeader(0x00, 1, 4026, 0L));
                type.text = soundInfo.type;
                type.setRecordLength(soundInfo.type.length() * 2);
                mc.addChild(type);

                CString refID = new CString(new MHeader(0x00, 2, 4026, 0L));
                refID.text = soundInfo.refID.toString();
                refID.setRecordLength(soundInfo.refID.toString().length() * 2);
                mc.addChild(refID);

                // sound info for built in sound.
                if (soundInfo.builtInSound != null) {
                    CString inSound = new CString(new MHeader(0x00, 3, 4026, 0L));
                    inSound.text = soundInfo.builtInSound.toString();
                    inSound.setRecordLength(soundInfo.builtInSound.toString().length() * 2);
                    mc.addChild(inSound);
                }

                // binary data
                SoundData soundRec = (SoundData)FilterUtilities.createRecord(2023);
                // A failure to read the sound binary is logged, and the data record is still added
                // with whatever length it had.
                try {
                    soundRec.setSoundBinary(soundInfo.getSoundBinary());
                    soundRec.setRecordLength(soundInfo.getSoundBinary().getSize());
                } catch(Throwable e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }

                mc.addChild(soundRec);
        
                sound.addChild(mc);
            }
        }

        return sound;
    }

	/**
	 * Make the MContainer representing NamedShows.
	 * 
	 * @param source the document to process.
	 * @return the named shows container
	 */	
	private static MContainer createNamedShows(ShowDoc source) {
        MContainer nsc = null;
        
        // Only custom shows that exist are written, in getCustomShowIDList order; ids that resolve
        // to null are skipped.
        if (source.getCustomShowCount() > 0) {
            nsc = (MContainer)FilterUtilities.createRecord(1040);
            List<?> customShowIDList = source.getCustomShowIDList();

            for (Iterator<?> i = customShowIDList.iterator(); i.hasNext();) {
                Integer key = (Integer)i.next();
                CustomShow cs = source.getCustomShow(key);

                if (cs == null)
                    continue;
                    
                MContainer ns = (MContainer)FilterUtilities.createRecord(1041);        
        
                // create CString - name of customShow
                CString sn = (CString)FilterUtilities.createRecord(4026);
                sn.text = cs.getName();
                sn.setRecordLength(cs.getName().length() * 2);
                
                // create NamedShowSlides - customShow's slide IDs
                List<?> ids = cs.getSlideIDs();
                NamedShowSlides ss = (NamedShowSlides)FilterUtilities.createRecord(1042);

                // Each slide reference takes four bytes. A model slide id becomes its slide's
                // number plus 256, and an id with no slide becomes 0; a show holding the slide
                // whose number is 2 writes 258.
                ss.setRecordLength(ids.size() * 4);
                ss.slideIDs = new Integer[ids.size()];
                for (int j = 0; j < ids.size(); ++j) {
                    Slide s = source.findSlide((Integer)ids.get(j));
                    if (s != null) {
                        ss.slideIDs[j] = s.getSlideNumber().intValue() + 256;
                    } else {
                        ss.slideIDs[j] = 0;
                    }
                }
                
                ns.addChild(sn);
                ns.addChild(ss);

                nsc.addChild(ns);
            }
        }
        
        return nsc;
    }
    
    /**
     * Creates the SlideListWithText for masters.
     * 
     * @param source The document to process
     */
    protected SlideListWithText createMasterList(ShowDoc source) {
        // The list's version/instance value is 0x1f.
        SlideListWithText slideMasterList = (SlideListWithText)FilterUtilities.createRecord(4080);                
        slideMasterList.getHeader().setVerInstance(0x1f);      
        int ser = 2; // persist references of the masters start at 2
        
        for (int i = 0; i < source.getMasterList().size(); i++) {
            Master m = source.getMasterList().get(i);
            SlidePersistAtom spa = createSlidePersistAtom(m, m.getSlideId(), ser++);
            slideMasterList.addChild(spa);
        }
        
        // create a slide persist atom for each composite master slide
        for (final Layout lay: layoutIdMap.keySet()) { 
            final int lastId = layoutIdMap.get(lay).intValue();
                                    
            SlidePersistAtom composite = createSlidePersistAtom(source.getMaster(lay), lastId, ser++);
            slideMasterList.addChild(composite);
        }
        
        return slideMasterList;
    }
    
    /**
     * Creates the SlideListWithText for notes.
     * 
     * @param source The document to process
     */
    protected SlideListWithText createNotesList(ShowDoc source) {
        SlideListWithText slideNotesList = null;

        if (!source.isNotes())
            return slideNotesList;
            
        // Notes references come after masters, composite masters, notes master, handout and all
        // slides. Example: one master, a notes master and two slides give ser = 1+1+0+1+1+2 = 6,
        // so the first notes page gets 6.
        int ser = source.getMasterCount() + 1 + 
            layoutIdMap.size() /*composite master*/ + 1;
        
        if (source.getNoteMaster() != null)
            ser += 1;
        
        if (source.getHandout() != null)
            ser += 1;
        
        ser += source.getSlideCount();
        
        slideNotesList = (SlideListWithText)FilterUtilities.createRecord(4080);                
        slideNotesList.getHeader().setVerInstance(0x2F);
        
        // slideID advances for every slide, with or without notes, so a notes entry carries its
        // slide's id (256 + slide index), the same value createSlideList stores in the notes.
        int slideID = 256;        
        for (int i = 0; i < source.getSlideCount(); i++) {
            Slide s = source.getSlide(i);
            
            if (s.getNotesTextForExport() == null) {
                ++slideID;
                continue;
            }
            
            SlidePersistAtom spa = createSlidePersistAtom(s, slideID, ser++);
            // Notes entries always report zero texts, whatever createSlidePersistAtom counted.
            spa.numberTexts = 0;

            slideNotesList.addChild(spa);
            ++slideID;
        }
        
        return slideNotesList;
    }
    
    /**
     * Creates the tooltip records of the active hyperlink objects.
     * 
     */
    private MContainer createMasterText(ShowDoc source) {
        MContainer mt = null;
        
        // considering only external hyperlink object
        MContainer prc = null;
        // j is the 1-based position in activeExObjIdList, and that position, not the external
        // object id, is written as the hyperlink atom's ObjectID.
        for (int j = 1; j <= activeExObjIdList.size(); ++j) {
            ExternalObject eo = source.getExternalObject(activeExObjIdList.get(j - 1));
            if (eo instanceof ExternalHyperlinkObject) {
                String tooltip = ((ExternalHyperlinkObject)eo).getTooltip();

                if (tooltip != null) {
                    // The 5002 tag container, with the "___PPT9" name (7 chars, 14 bytes) and its
                    // 5003 child, is made on the first tooltip. The method returns that outer
                    // container, or null when no active hyperlink has a tooltip.
                    if (prc == null) {
                        prc = (MContainer)FilterUtilities.createRecord(5002);
                        
                        CString pz = (CString)FilterUtilities.createRecord(4026);
                        pz.text = "___PPT9";
                        pz.setRecordLength(14);
                        
                        mt = (MContainer)FilterUtilities.createRecord(5003);
                        
                        prc.addChild(pz);
                        prc.addChild(mt);
                    }
                    
                    MContainer mc = (MContainer)FilterUtilities.createRecord(4068);
                    ExHyperlinkAtom exhl = (ExHyperlinkAtom)FilterUtilities.createRecord(4051);
                    exhl.ObjectID = j;
                    
                    CString cs = (CString)FilterUtilities.createRecord(4026);
                    cs.text = tooltip; 
                    cs.setRecordLength(tooltip.length() * 2);
                    
                    ExHyperlinkFlags exh = (ExHyperlinkFlags)FilterUtilities.createRecord(4120);
                    String action = ((ExternalHyperlinkObject)eo).getHyperlink().getAction();                    
                    // Custom-show actions get flags 0x04; every other action, including none, gets
                    // 0x01.
                    if (action != null && action.startsWith("ppaction://customshow")) {
                        exh.flags = 0x04;
                    } else {
                        exh.flags = 0x01;
                    }
                    mc.addChild(exhl);
                    mc.addChild(cs);
                    mc.addChild(exh);

                    mt.addChild(mc);
                }
            }
        }
        return prc;
    }
    
    /**
     * Creates the SlideListWithText for slides.
     * 
     * @param source The document to process
     */
    protected SlideListWithText createSlideList(ShowDoc source) {
        SlideListWithText slideList = null;
        
        // Returns null when the document has no slides, and createDocument then adds no slide
        // list.
        if (source.getSlideCount() == 0)
            return slideList;
            
        slideList = (SlideListWithText)FilterUtilities.createRecord(4080);                
        slideList.getHeader().setVerInstance(0xF);
        
        // Slide references come right after the masters, composite masters, notes master and
        // handout; with one master and nothing else, the first slide gets 1+1+0+1 = 3.
        int ser = source.getMasterList().size() + 1 + 
            layoutIdMap.size() + 1;
        
        if (source.getNoteMaster() != null)
            ser += 1;
        
        if (source.getHandout() != null)
            ser += 1;
        
        int slideID = 256;        
        
        // Slide Persist atoms
        for (int i = 0; i < source.getSlideCount(); i++) {
            Slide s = source.getSlide(i);
            SlidePersistAtom spa = createSlidePersistAtom(s, slideID, ser++);
            
            // set slide's note Id.
            if (s.getNotesTextForExport() != null) {
                s.getNotes()._slideId = slideID;
            }
            slideList.addChild(spa);
            ++slideID;
        }
        
        return slideList;
    }
    
    /** 
     * Creates a SlidePersistAtom for the given Slide.
     * 
     */
    public final SlidePersistAtom createSlidePersistAtom(Slide slide, int slideId, int presref) {
        
        SlidePersistAtom spa = (SlidePersistAtom)FilterUtilities.createRecord(1011);
        
        spa.psrReference = presref;
        spa.flags = 0;
        int numberOfTextPlaceholders = 0;
        
        // Text placeholders are counted only for ordinary slides and only in the top-level shape
        // list, and header/footer placeholders are excluded. Masters, layouts and a null slide
        // give 0.
        if (slide != null && !slide.isMaster() && !slide.isLayout()) {
            IShapeList shapeList = slide.getShapeList();

            for (int i = 0; i < shapeList.size(); i++) {
                IShape shapeObject = shapeList.get(i);

                if (PlaceholderUtil.isTextPlaceholder(shapeObject) && 
                    !PlaceholderUtil.isHeaderFooterPlaceholder(shapeObject)) {
                    numberOfTextPlaceholders ++;
                }
            }
        }

        spa.numberTexts = numberOfTextPlaceholders;
        spa.slideId = slideId;
        spa.reserved = 0;

        return spa;
    }
    
    /**
     * Creates a main master for support presentation. 
     * That is, container with Nodes, main style and drawings.
     */
    public final MainMaster createMainMaster(ShowDoc doc, Master master) {
        MainMaster mainMaster = (MainMaster)FilterUtilities.createRecord(1016);

        // The slide atom comes first, and createCompositeMaster copies the children of this record
        // in the order they are added here.
        SlideAtom slideAtom = createSlideAtom(master);      
        mainMaster.addChild(slideAtom);

        // Each extra colour scheme becomes a colour scheme atom with value 0x60, using the
        // master's colour map when the scheme has none. With no extra schemes, the master's own
        // scheme is written once in that form instead.
        for (Iterator<ExtraColorScheme> i = master.getExtraClrSchemeLst().iterator(); i.hasNext();) {
            ExtraColorScheme scheme = i.next();
            ColorMap map = scheme.getColorMap();

            if (map == null) {
                map = master.getColorMap();
            }

            ColorSchemeAtom colorSchemeAtom = createColorSchemeAtom(scheme.getColorScheme(), map);
            colorSchemeAtom.getHeader().setVerInstance(0x60);
            
            mainMaster.addChild(colorSchemeAtom);
        }

        // master's use case color scheme
        if (!master.getExtraClrSchemeLst().iterator().hasNext()) {
            ColorSchemeAtom casecs = createColorSchemeAtom(master.getColorScheme(),
                    master.getColorMap());
            casecs.getHeader().setVerInstance(0x60);

            mainMaster.addChild(casecs);
        } 

        // Master style atoms are written for indices 0, 1, 2, 5, 6, 7 and 8. Indices 0, 1, 7 and 8
        // come from the master and 2 from the document; 5 and 6 come from the placeholders of kind
        // 8 and 7 on a title layout made from the master.
        MAtom mts = MasterStyle.createMasterStyleAtom(master, 0);

        mainMaster.addChild(mts);

        mts = MasterStyle.createMasterStyleAtom(master, 1);
        mainMaster.addChild(mts);
        
        mts = MasterStyle.createMasterStyleAtom(doc, 2);
        mainMaster.addChild(mts);
        
        Layout title = DefaultDocumentCreator.createTitleLayoutForCopy(master); 
        IShape object = PlaceholderUtil.findFirstPlaceholderShape(title, 8);
        mts = MasterStyle.createMasterStyleAtom(TextDocumentUtilities.getTextDoc(object), 0x05);
        mainMaster.addChild(mts);
        
        object = PlaceholderUtil.findFirstPlaceholderShape(title, 7);
        mts = MasterStyle.createMasterStyleAtom(TextDocumentUtilities.getTextDoc(object), 0x06);
        mainMaster.addChild(mts);
        
        mts = MasterStyle.createMasterStyleAtom(master, 0x07);
        mainMaster.addChild(mts);
        
        mts = MasterStyle.createMasterStyleAtom(master, 0x08);
        mainMaster.addChild(mts);

		RoundTripWriter roundTripWriter = RoundTripFactory.createRoundTripWriter();
		mainMaster.addChild(roundTripWriter.createRTOArtTextStyles(master));
		
        // The master's drawing goes before a second copy of its colour scheme, this one with value
        // 0x10, the same value createSlide uses for a slide's scheme.
        mainMaster.addChild(createDrawing(master));
        
        ColorSchemeAtom ColorSchemeAtom = createColorSchemeAtom(master.getColorScheme(), master.getColorMap());
        ColorSchemeAtom.getHeader().setVerInstance(0x10);
        mainMaster.addChild(ColorSchemeAtom);
        
        // bc gathers this master's tags: the ex-bullet styles, the ___PPT10 preserved flag when
        // the master is preserved, and in every case the ___PPT12 header/footer flags.
        MContainer bc = createExBulletList(master);
          
        if (master.isPreserved()) {
            if (bc == null) {
                bc = (MContainer)FilterUtilities.createRecord(5000);
            }
            
            MContainer prc = (MContainer)FilterUtilities.createRecord(5002);
            
            CString pz = (CString)FilterUtilities.createRecord(4026);
            pz.text = "___PPT10";
            pz.setRecordLength(16);
            
            BinaryTagData array = (BinaryTagData)FilterUtilities.createRecord(5003);
            {
                // The preserved atom is four bytes long, and only the first is set, to 1.
                MAtom preserved = (MAtom)FilterUtilities.createRecord(12010);

                {
                    preserved.setRecordLength(4);
                    preserved.data = new int[4];
                    preserved.data[0] = 0x01;
                }

                array.addChild(preserved);
            }

            prc.addChild(pz);
            prc.addChild(array);

            bc.addChild(prc);
        }
        
        // header footer
        if (bc == null) {
            bc = (MContainer)FilterUtilities.createRecord(5000);
        }
        
        MContainer prc = (MContainer)FilterUtilities.createRecord(5002);
        
        CString pz = (CString)FilterUtilities.createRecord(4026);
        pz.text = "___PPT12";
        pz.setRecordLength(16);
        
        BinaryTagData array = (BinaryTagData)FilterUtilities.createRecord(5003);
        
        MAtom hf = (MAtom)FilterUtilities.createRecord(1060);
        hf.setRecordLength(1);
        hf.data = new int[1];
        
        ShowHeaderFooter shf = master.getSlideHeaderFooter();
        
        // Header/footer visibility bits: date 1, footer 2, slide number 8. Date and slide number
        // visible give 9.
        int kk = 0x00;
        if (shf.isDateVisible()) {
            kk += 1;
        }
        
        if (shf.isFooterVisible()) {
            kk += 2;
        }
        
        if (shf.isSlideNumberVisible()) {
            kk += 8;
        }
        hf.data[0] = kk;

        array.addChild(hf);
        prc.addChild(pz);
        prc.addChild(array);

        bc.addChild(prc);
        
        // add exbullet to slide
        if (bc != null) {
            mainMaster.addChild(bc);
        }
        // add round trip theme
        RoundTripWriter rtw = RoundTripFactory.createRoundTripWriter();

        mainMaster.addChild(rtw.createRTThemeAtom(master));        
        mainMaster.addChild(rtw.createRTColorMapping(master));        
        
        // Content master info is added for every layout of this master that has no composite
        // master, walking the id list from last to first and passing the layout's 1-based
        // position. In a three-layout list where only the second is composite, entries are written
        // for positions 3 and then 1.
        ArrayList<Integer> idList = doc.getLayoutIdList(master);
        // traverse the descending order to add content master information
		for (int i = idList.size() - 1; i >= 0; i--) {
			Layout contentLayout = doc.findLayout(idList.get(i));
			if (layoutIdMap.containsKey(contentLayout)) {
				// RT_ContentMasterInfo is only added for the layouts without composite master
				continue;
			}
			mainMaster.addChild(rtw.createRTContentMasterInfo(contentLayout, i + 1));
		}

        // 1-based index of the master in the master list
        CharArrayWriter tp = new CharArrayWriter();
        // The 1052 atom holds the 1-based master index in four bytes. createCompositeMaster stops
        // copying at this record type, so the name record after it is not copied.
        DFUtil.writeSInt4(tp, doc.getMasterList().indexOf(master) + 1);
        
        MAtom persist = (MAtom)FilterUtilities.createRecord(1052);
        int[] tc = new int[tp.size()];
        char[] tch = tp.toCharArray();
        for (int j = 0; j < tp.size(); ++j)
            tc[j] = tch[j];
        persist.data = tc;
        persist.setRecordLength(tp.size());
        
        mainMaster.addChild(persist);
        
		String nameValue = master.getName();
		CString name = (CString)FilterUtilities
				.createRecord(4026);
		// The name CString uses value 0x20, and its length is two bytes per char.
		name.getHeader().setVerInstance(0x20);
		name.text = nameValue;
		name.setRecordLength(nameValue.length() * 2);
		mainMaster.addChild(name);

        return mainMaster;
    }
    
    private static MContainer createExBulletList(Slide theSlide) {
        MContainer bc = null;
        
        // Only masters and layouts produce a container; ordinary slides return null. For a layout,
        // the title and body styles come from its placeholders of kind 1 and 2 when present,
        // otherwise from the master. The other five styles always come from the master.
        if (theSlide.isMaster() || theSlide.isLayout()) {
            Master master = ShowDocUtil.getMaster(theSlide.getDocument(), theSlide);
            IMasterTextStyle doc = master;
            if (theSlide.isLayout()) {
                IShape ph = PlaceholderUtil.findFirstPlaceholderShape(theSlide, 1);
                if (ph != null) {
                    doc = TextDocumentUtilities.getTextDoc(ph);
                }
            }
            
            MAtom title = MasterStyle.createExMasterStyleAtom(doc, 0x00); 
            
            doc = master;
            if (theSlide.isLayout()) {
                IShape ph = PlaceholderUtil.findFirstPlaceholderShape(theSlide, 2);
                if (ph != null) {
                    doc = TextDocumentUtilities.getTextDoc(ph);
                }
            }
            
            MAtom body = MasterStyle.createExMasterStyleAtom(doc, 0x01);
            
            MAtom other = MasterStyle.createExMasterStyleAtom(master, 0x02);
            MAtom date = MasterStyle.createExMasterStyleAtom(master, 0x05);
            MAtom footer = MasterStyle.createExMasterStyleAtom(master, 0x06);
            MAtom number = MasterStyle.createExMasterStyleAtom(master, 0x07);
            MAtom middleTitle = MasterStyle.createExMasterStyleAtom(master, 0x08);
            
            new ExBullet();
            // The container is created by the first non-null style atom, so it stays null when all
            // seven atoms are null.
            if (title != null) {
                bc = ExBullet.createExBulletContainer();
                ExBullet.addExBulletContainer(bc, title);
            }

            if (body != null) {
            	 if (bc == null) {
                    bc = ExBullet.createExBulletContainer();
            	 }
            	ExBullet.addExBulletContainer(bc, body);
            }
            
            if (other != null) {
                if (bc == null) {
                	bc = ExBullet.createExBulletContainer();
                }
                ExBullet.addExBulletContainer(bc, other);
            }
            
            if (date != null) {
                if (bc == null) {
                	bc = ExBullet.createExBulletContainer();
                }
                ExBullet.addExBulletContainer(bc, date);
            }
            
            if (footer != null) {
                if (bc == null) {
                    bc = ExBullet.createExBulletContainer();
                }
                ExBullet.addExBulletContainer(bc, footer);
            }
            
            if (number != null) {
            	if (bc == null) {
                    bc = ExBullet.createExBulletContainer();
            	}
            	ExBullet.addExBulletContainer(bc, number);
            }
            
            if (middleTitle != null) {
                if (bc == null) {
                    bc = ExBullet.createExBulletContainer();
                }
                ExBullet.addExBulletContainer(bc, middleTitle);
            }
        }
        
        return bc;
    }
    
    /**
     * Creates a composite master for the given layout, copying the records of the origin master. 
     * That is, container with Nodes, main style and drawings.
     */
    public final MainMaster createCompositeMaster(Layout template, int psrPosition,
                                                      MainMaster originMaster) {
        // Rebuilds a main master for a layout by walking the origin master's children in order,
        // stopping at the first record of type 1054 or 1052.
        MainMaster mainMaster = (MainMaster) FilterUtilities.createRecord(1016);

        MRecord[] clone = originMaster.getChildren();
        for (int i = 0; i < clone.length; ++i) { //clone
            MRecord rec = clone[i];

            if (rec != null) {
                int type = rec.getRecordType();

                if (type == 1054 || 
                    type == 1052) {
                    break;
                } else {
                    // The 1036 drawing is replaced by the layout's own drawing, and any 1039
                    // record by the layout's round-trip colour mapping.
                    if (rec.getRecordType() == 1036) {
                        mainMaster.addChild(createDrawing(template));
                    } else if (rec.getRecordType() == 1039) {
                		RoundTripWriter roundTripWriter = RoundTripFactory.createRoundTripWriter();
                		mainMaster.addChild(roundTripWriter.createRTColorMapping(template));
                    } else if (rec.getRecordType() == 2032) {
                        // Of the 2032 records only instance 1 is used. It is replaced by the
                        // layout's colour scheme and followed by the layout's ex-bullet container;
                        // 2032 records with other instances are dropped.
                        if (rec.getHeader().getInstance() == 0x01) {
                            ColorSchemeAtom cbc = createColorSchemeAtom(template.getColorScheme(),
                                    template.getColorMap());
                            cbc.getHeader().setVerInstance(0x10);
                            mainMaster.addChild(cbc);
                            
                            // add exbulletcontainer - for bullet list
                            MContainer bc = createExBulletList(template);
                            if (bc != null) {
                                mainMaster.addChild(bc);
                            }
                        }
                    } else {
                        // Remaining atoms are cloned. Records that are not MAtom and are not
                        // matched above are left out.
                        if (rec instanceof MAtom) {
                            mainMaster.addChild((MRecord) ((MAtom)rec).clone());
                        }
                    }
                }
            }
        }

        RoundTripWriter rtw = RoundTripFactory.createRoundTripWriter();
        // psrPosition is the 1-based place of the layout in its master's layout list, as computed
        // in createPptContainer.
        mainMaster.addChild(rtw.createRTContentMasterInfo(template, psrPosition));

        // 1-based index of the layout's master in the master list
        ShowDoc doc = template.getDocument();
        Master master = doc.getMaster(template);
        // The 1053 atom holds the 1-based index of the layout's master, in the place where a main
        // master writes its 1052 atom.
        int masterSlidePersistID = doc.getMasterList().indexOf(master) + 1;
        CharArrayWriter tp = new CharArrayWriter();
        DFUtil.writeSInt4(tp, masterSlidePersistID);
        
        MAtom persist = (MAtom) FilterUtilities.createRecord(1053);
        int[] tc = new int[tp.size()];
        char[] tch = tp.toCharArray();
        for (int j = 0; j < tp.size(); ++j)
            tc[j] = tch[j];
        persist.data = tc;
        persist.setRecordLength(tp.size());

        mainMaster.addChild(persist);
        
		String nameValue = template.getName();
		CString name = (CString)FilterUtilities
				.createRecord(4026);
		name.getHeader().setVerInstance(0x20);
		name.text = nameValue;
		name.setRecordLength(nameValue.length() * 2);
		mainMaster.addChild(name);
        
        return mainMaster;
    }

    /**
     * Creates a default slide atom.
     */    
    private SlideAtom createSlideAtom(Slide slide) {
        SlideAtom slideAtom = (SlideAtom)FilterUtilities.createRecord(1007);

        // Masters and layouts write geometry 1, ordinary slides 16.
        if (slide.isMaster() || slide.isLayout())
            slideAtom.Geom = 1;
        else 
            slideAtom.Geom = 16;
        
        short[] slidePHArray = new short[8];

        for (int j = 0; j < slidePHArray.length; j++) {
            slidePHArray[j] = 0;
        }

        // Masters and layouts get the placeholder id list 1, 2, 7, 9, 8 followed by zeros;
        // ordinary slides keep all eight entries at 0.
        if (slide.isMaster() || slide.isLayout()) {
            slidePHArray[0] = 0x1;
            slidePHArray[1] = 0x2;
            slidePHArray[2] = 0x7;
            slidePHArray[3] = 0x9;
            slidePHArray[4] = 0x8;
        }

        slideAtom.PlaceHolderId = slidePHArray;

        int used = 0;
        // A slide points at its layout's composite master id when the layout has one, otherwise at
        // the layout's master id. Masters and layouts write 0.
        if (!slide.isMaster() && !slide.isLayout()) {
            Layout lay = (slide.getDocument()).getLayout(slide);
            if (layoutIdMap.containsKey(lay)) {
                used = layoutIdMap.get(lay).intValue();
            } else {
                used = lay.getMasterId();
            }
        }

        slideAtom.masterId = used;
        SlideLinkInfo linkInfo = slide.getLinkInfo();
        // Link flags: master objects 1, scheme 2, background 4, so a slide using all three writes
        // 7.
        int dd = 0;

        if (linkInfo.useMasterScheme()) {
            dd += 0x02;
        }
        
        if (linkInfo.useMasterBackground()) {
            dd += 0x04;
        }
        
        if (linkInfo.useMasterObject()) {
            dd += 0x01;
        }
        slideAtom.Flags = dd;
        
        // The notes id is valid only after createSlideList has stored it in the notes, which
        // createDocument does before any slide is built.
        if (slide.getNotesTextForExport() != null) {
            slideAtom.notesId = slide.getNotes()._slideId;
        } else {
            // no notes.
            slideAtom.notesId = 0;
        }

        return slideAtom;
    }
    
    private static ColorSchemeAtom createColorSchemeAtom(ColorScheme clrSch, ColorMap clrMap) {
        return new ColorSchemeAtom(ColorSchemeUtil.makeColorSchemeAtomColors(clrSch, clrMap));
    }
    
    /**
     * Creates a slide record for support presentation.
     */
    public final MContainer createSlide(Slide slide) {
        MContainer mc = (MContainer)FilterUtilities.createRecord(1006);
        
        mc.addChild(createSlideAtom(slide));
        
        SlideTransition trans = slide.getTransition();
        
        boolean show = slide.isVisible();

        // sa keeps the atom's defaults unless the slide has a transition, but the hide flag is
        // applied in every case.
        final SSlideInfoAtom sa = new SSlideInfoAtom();
        
        if (trans != null) {
            DocElement eff = trans.getEffectElement();

            int[] val = new int[2];
            
            // val holds the effect type in val[0] and its direction or option in val[1]. A
            // transition with no effect element writes 0 and 2.
            if (eff == null) {
                val[0] = 0;
                val[1] = 2;
            } else {
                String name = eff.getName();
                // For the extension element, the effect name is taken from its "type" attribute;
                // if more than one attribute is named "type", the last one wins.
                if ("hncExtTransition".equals(name)) {
                    for (Iterator i = eff.getAttributes().iterator(); i.hasNext();) {
                        DocAttribute attr = (DocAttribute)i.next();
                        name = attr.getName().equals("type") ? attr.getValue().toString() : name;
                    }
                } 
                // Each effect name maps to a type in val[0]. Effects that carry a direction cast
                // the element to their transition class, so the element has to be of that class.
                if ("blinds".equals(name)) {
                    val[0] = 2;
                    STDirection dr =
                        ((CTOrientationTransition)(Object)eff).getDirection();
                    val[1] = STDirection.VERTICAL.equals(dr) ? 0 : 1;
                } else if ("checker".equals(name)) {
                    val[0] = 3;
                    STDirection dr =
                        ((CTOrientationTransition)(Object)eff).getDirection();
                    val[1] = STDirection.VERTICAL.equals(dr) ? 1 : 0;
                } else if ("circle".equals(name)) {
                    val[0] = 27;
                } else if ("dissolve".equals(name)) {
                    val[0] = 5;
                } else if ("comb".equals(name)) {
                    val[0] = 21;
                    STDirection dr =
                        ((CTOrientationTransition)(Object)eff).getDirection();
                    val[1] = STDirection.VERTICAL.equals(dr) ? 1 : 0;
                } else if ("cover".equals(name)) {
                    // The eight-direction mapping shared by cover and pull: down 3, right 2, up 1,
                    // left-down 6, left-up 4, right-down 7, right-up 5. Any other direction, or
                    // none, gives 0.
                    val[0] = 4;
                    STTransitionEightDirectionType dr =
                        ((CTEightDirectionTransition)(Object)eff).getDirection();
                    if (dr != null) {
                        switch (dr) {
                        case DOWN:
                            val[1] = 3;
                            break;
                        case RIGHT:
                            val[1] = 2;
                            break;
                        case UP:
                            val[1] = 1;
                            break;
                        case LEFT_DOWN:
                            val[1] = 6;
                            break;
                        case LEFT_UP:
                            val[1] = 4;
                            break;
                        case RIGHT_DOWN:
                            val[1] = 7;
                            break;
                        case RIGHT_UP:
                            val[1] = 5;
                            break;
                        default:
                            val[1] = 0;
                            break;
                        }
                    } else {
                        val[1] = 0;
                    }
                } else if ("cut".equals(name)) {
                    val[0] = 0;
                    Boolean b = ((CTOptionalBlackTransition)(Object)eff).getThroughBlack();
                    val[1] = b != null && b.booleanValue() ? 1 : 0;
                } else if ("diamond".equals(name)) {
                    val[0] = 17;
                } else if ("fade".equals(name)) {
                    // Fade writes type 6 when through-black is set to true, otherwise 23.
                    Boolean b = ((CTOptionalBlackTransition)(Object)eff).getThroughBlack();
                    val[0] = b != null && b.booleanValue() ? 6 : 23;
                } else if ("newsflash".equals(name) || "scalerotate".equals(name)) {
                    val[0] = 22;
                } else if ("plus".equals(name)) {
                    val[0] = 18;
                } else if ("pull".equals(name)) {
                    val[0] = 7;
                    STTransitionEightDirectionType dr =
                        ((CTEightDirectionTransition)(Object)eff).getDirection();
                    if (dr != null) {
                        switch (dr) {
                        case DOWN:
                            val[1] = 3;
                            break;
                        case RIGHT:
                            val[1] = 2;
                            break;
                        case UP:
                            val[1] = 1;
                            break;
                        case LEFT_DOWN:
                            val[1] = 6;
                            break;
                        case LEFT_UP:
                            val[1] = 4;
                            break;
                        case RIGHT_DOWN:
                            val[1] = 7;
                            break;
                        case RIGHT_UP:
                            val[1] = 5;
                            break;
                        default:
                            val[1] = 0;
                            break;
                        }
                    } else {
                        val[1] = 0;
                    }
                } else if ("push".equals(name)) {
                    val[0] = 20;
                    STTransitionSideDirectionType dr =
                        ((CTSideDirectionTransition)(Object)eff).getDirection();
                    if (dr != null) {
                        switch (dr) {
                        case DOWN:
                            val[1] = 3;
                            break;
                        case RIGHT:
                            val[1] = 2;
                            break;
                        case UP:
                            val[1] = 1;
                            break;
                        default:
                            val[1] = 0;
                            break;
                        }
                    } else {
                        val[1] = 0;
                    }
                } else if ("random".equals(name)) {
                    val[0] = 1;
                    val[1] = 0;
                } else if ("randomBar".equals(name)) {
                    val[0] = 8;
                    STDirection dr =
                        ((CTOrientationTransition)(Object)eff).getDirection();
                    val[1] = STDirection.VERTICAL.equals(dr) ? 1 : 0;
                } else if ("split".equals(name)) {
                    // Split: vertical in 3, vertical out 2, horizontal in 1, horizontal out 0.
                    val[0] = 13;
                    STDirection od =
                        ((CTSplitTransition)(Object)eff).getOrientation();
                    STTransitionInOutDirectionType dr =
                        ((CTSplitTransition)(Object)eff).getDirection();
                    if (STDirection.VERTICAL.equals(od)) {
                        val[1] = STTransitionInOutDirectionType.IN.equals(dr)
                               ? 3 : 2;
                    } else {
                        val[1] = STTransitionInOutDirectionType.IN.equals(dr)
                               ? 1 : 0;
                    }
                } else if ("strips".equals(name)) {
                    // Strips and tileflip both write type 9. Corners map left-down 6, right-down
                    // 7, right-up 5, and any other value or none maps to 4.
                    val[0] = 9;
                    STTransitionCornerDirectionType dr =
                        ((CTCornerDirectionTransition)(Object)eff).getDirection();
                    if (dr != null) {
                        switch (dr) {
                        case LEFT_DOWN:
                            val[1] = 6;
                            break;
                        case RIGHT_DOWN:
                            val[1] = 7;
                            break;
                        case RIGHT_UP:
                            val[1] = 5;
                            break;
                        default:
                            val[1] = 4;
                            break;
                        }
                    } else {
                        val[1] = 4;
                    }
                } else if ("tileflip".equals(name)) {
                    val[0] = 9;
                    STTransitionEightDirectionLordedorType dr =
                        ((CTEightDirectionLordedorTransition)(Object)eff).getDirection();
                    if (dr != null) {
                        switch (dr) {
                        case LEFT_DOWN:
                            val[1] = 6;
                            break;
                        case RIGHT_DOWN:
                            val[1] = 7;
                            break;
                        case RIGHT_UP:
                            val[1] = 5;
                            break;
                        default:
                            val[1] = 4;
                            break;
                        }
                    } else {
                        val[1] = 4;
                    }
                } else if ("wedge".equals(name)) {
                    val[0] = 19;
                } else if ("wheel".equals(name)) {
                    // Wheel keeps 1, 2, 3 or 8 spokes as given; any other count, or none, is
                    // written as 4.
                    val[0] = 26;
                    Long sk =
                        ((CTWheelTransition)(Object)eff).getSpokes();
                    if (sk != null) {
                        switch (sk.intValue()) {
                        case 1:
                            val[1] = 1;
                            break;
                        case 2:
                            val[1] = 2;
                            break;
                        case 3:
                            val[1] = 3;
                            break;
                        case 8:
                            val[1] = 8;
                            break;
                        default:
                            val[1] = 4;
                            break;
                        }
                    } else {
                        val[1] = 4;
                    }
                } else if ("wipe".equals(name)) {
                    val[0] = 10;
                    STTransitionSideDirectionType dr =
                        ((CTSideDirectionTransition)(Object)eff).getDirection();
                    if (dr != null) {
                        switch (dr) {
                        case DOWN:
                            val[1] = 3;
                            break;
                        case RIGHT:
                            val[1] = 2;
                            break;
                        case UP:
                            val[1] = 1;
                            break;
                        default:
                            val[1] = 0;
                            break;
                        }
                    } else {
                        val[1] = 0;
                    }
                } else if ("zoom".equals(name)) {
                    val[0] = 11;
                    STTransitionInOutDirectionType dr =
                        ((CTInOutTransition)(Object)eff).getDirection();
                    val[1] = STTransitionInOutDirectionType.IN.equals(dr) ? 1 : 0;
                } else {
                    // Unknown effect names fall back to 20 and 0, the same pair push writes with
                    // no direction.
                    val[0] = 20;
                    val[1] = 0;
                }
            }
            sa.setAnimationType(val[0], val[1]);

            // Speed: slow 0, medium 1, fast or unset 2.
            STTransitionSpeed speed = trans.getSpeed();
            int speedval;
            if (speed != null) {
                switch (speed) {
                case SLOW:
                    speedval = 0;
                    break;
                case MEDIUM:
                    speedval = 1;
                    break;
                default:
                    speedval = 2;
                    break;
                }
            } else {
                speedval = 2;
            }
            sa.setEffectSpeed(speedval);

            // Only an explicit FALSE turns advance-on-click off; null counts as on.
            sa.setMouseClick(Boolean.FALSE.equals(trans.getAdvanceOnClick()) ? 0 : 1);

            // An advance time switches the timing value to 4 and stores the time; without one,
            // both are 0.
            Long advTime = trans.getAdvanceAfterTime();
            if (advTime != null) {
                sa.setTime(4);
                sa.setSlideTime(advTime.intValue());
            } else {
                sa.setTime(0);
                sa.setSlideTime(0);
            }
        }

        sa.setHideSlide(!show);
        
        // The info atom is left out when it matches every default: no transition, default speed,
        // click to advance, no timing and not hidden.
        boolean removable =
            !sa.isTransition() &&
            sa.isDefaultSpeed() &&
            sa.isMouseClickMode() &&
            !sa.isTimeMode() &&
            !sa.isHideSlide();
        
        SSlideInfoAtom psa = removable ? null : sa;

        if (psa != null) {
            mc.addChild(psa);
        }

        mc.addChild(createDrawing(slide));
        
        // Writes the ColorSchemeAtom
        ColorSchemeAtom colorSchemeAtom = createColorSchemeAtom(slide.getColorScheme(),
                slide.getColorMap());
        colorSchemeAtom.getHeader().setVerInstance(0x10);
        mc.addChild(colorSchemeAtom);

        // Animation records
        AnimationRecordWriter atw = new AnimationRecordWriter(slide);
        
        // Animation data goes into a ___PPT10 tag (8 chars, 16 bytes) under a 5002 tag inside a
        // 5000 container. The lengths set here are replaced when createPptContainer runs
        // recordLength on the slide.
        CString pz = (CString)FilterUtilities.createRecord(4026);
        pz.text = "___PPT10";
        pz.setRecordLength(16);
        
        final BinaryTagData ast = atw.createBinaryTagData();

        final ProgBinaryTag atom = (ProgBinaryTag)FilterUtilities
            .createRecord(5002);
        atom.addChild(pz);
        atom.addChild(ast);
        atom.setRecordLength(pz.getRecordLength() + ast.getRecordLength());
        
        MContainer rc = (MContainer)
            FilterUtilities.createRecord(5000);
        rc.addChild(atom);
        rc.setRecordLength(atom.getRecordLength());
        mc.addChild(rc);
        
        // The theme override and the slide's colour mapping are written only when the slide has
        // its own theme key.
        if (slide.getOwnThemeKey() != null) {
			RoundTripWriter roundTripWriter = RoundTripFactory.createRoundTripWriter();
			mc.addChild(roundTripWriter.createRTThemeOverrideAtom(slide));
        	mc.addChild(roundTripWriter.createRTColorMapping(slide));
        }
        
        // Writes the following information: Master slide Id and layout Id;
        Slide ss = slide;        
        MAtom persist = null;
        ShowDoc doc = ss.getDocument();
        Layout lay = doc.getLayout(ss);
        CharArrayWriter tp = new CharArrayWriter();
        // Slides on a composite layout get a 1053 atom with the 1-based master index. Other slides
        // get a 1058 atom with the master index and the layout's 1-based place in that master's
        // list: a slide on the third layout of the second master writes 2, then 3.
        if (layoutIdMap.containsKey(lay)) {
            persist = (MAtom)FilterUtilities.createRecord(1053);
            Master mas = doc.getMaster(lay);
            DFUtil.writeSInt4(tp, doc.getMasterList().indexOf(mas) + 1);
        } else {
            persist = (MAtom)FilterUtilities.createRecord(1058);
            Master mas = doc.getMaster(lay);
            DFUtil.writeSInt4(tp, doc.getMasterList().indexOf(mas) + 1);
            DFUtil.writeSInt4(tp, doc.getLayoutIdList(mas).indexOf(lay.getSlideId()) + 1);
        }
        
        int[] tc = new int[tp.size()];
        char[] tch = tp.toCharArray();
        for (int j = 0; j < tp.size(); ++j)
            tc[j] = tch[j];
        persist.data = tc;
        persist.setRecordLength(tp.size());
        
        mc.addChild(persist);
        
        return mc;
    }

    private MContainer createDrawing(Slide slide) {
        MContainer draw = (MContainer)FilterUtilities.createRecord(1036);
        
        // Creates the object for the container
        MContainer mc = (MContainer)FilterUtilities.createRecord(61444);
        
        IShape background;
        // A layout that uses the master background gets a copy of the inherited background, given
        // the layout's own background shape id.
        if ((slide.isLayout()) && (slide.useMasterBackground())) {
            IShape layoutBackground = slide.getBackground();
            IShape copy = layoutBackground.copy();
            copy.setContainer(slide);
            copy.setShapeID(slide.getOwnBackground().getShapeID());
            
            background = copy;
        } else {
            IShape slideBackground = slide.getOwnBackground();
            
            background = slideBackground;
        }
        
        // Creates the shape
        MsofbtSp sp = (MsofbtSp)FilterUtilities.createRecord(61450);
        // The background shape header uses value 0x12 and persistent flags 0xC00.
        sp.getHeader().setVerInstance(0x12);
        sp.spid = background.getShapeID();
        sp.grfPersistent = 0xC00;
        mc.addChild(sp);

        // check for image or tiled picture fill
        BlipFormat bf = background.getBlipFormat();
        // A tiled picture recorded as IMAGE_INDEX on the blip format becomes a fill format of type
        // 3 with that image index, set on a copy of the background. The property is removed from
        // the copy's blip format before the OPT is built.
        Integer imageTileIndex = (Integer)bf.getAdditionalProperty(BlipFormat.IMAGE_INDEX);
        if (imageTileIndex != null) {
            background = background.copy();
            background.remove(IShape.FILL_FORMAT);
            
            FillFormat ff = new FillFormat();
            ff.setType(3);
            ff.setImageIndex(imageTileIndex);
            background.getBlipFormat().removeAdditionalProperty(BlipFormat.IMAGE_INDEX);
            background.setFillFormat(ff);
        }

        // Creates the OPT record
        MsofbtOPT opt = _shapeConverter.createOPT(background);
        opt.setChildren();
        mc.addChild(opt);
        
        MContainer dgc = _drawingConverter.createDgContainer(slide);           
        dgc.addChild(mc);
        
        // Solver rules: connector rules come from the slide's solver container, and every
        // top-level shape of type 19 gets an arc rule. The 61445 container is made only when at
        // least one of these exists.
        Rule[] rules = slide.getSolverContainer().getRules();
        int objNum = 0;
        for (int i=0; i<slide.getShapeList().size(); i++) {
        	if(slide.getShapeList().get(i).getShapeType()==19)
        		objNum++;
        }
        int[] shapeList = null;
        if(objNum!=0) {
	        shapeList = new int[objNum];
	        int j = 0;
	        for (int i=0; i<slide.getShapeList().size(); i++) {
	    		IShape shape = slide.getShapeList().get(i);
	    		if(shape.getShapeType()==19) {
	    			shapeList[j] = (int)shape.getShapeID();
	    			j++;
	    		}
	    	}
        }
        MContainer sc = null;
        if ((rules != null && rules.length != 0) || shapeList!=null) {
        	sc = (MContainer)FilterUtilities.createRecord(61445);
	        int ruid = 0;
	        if ((rules != null && rules.length != 0)) {
	            for (int k = 0; k < rules.length; ++k) {
	                if (rules[k] instanceof Rule.ConnectorRule) {
	                    Rule.ConnectorRule cr = (Rule.ConnectorRule)rules[k];
	                    
	                    MsofbtConnectorRule cr2 = (MsofbtConnectorRule)FilterUtilities
	                        .createRecord(61458);
	                    
	                    cr2.ruid = cr.getRuleID();
	                    cr2.spidA = (int)cr.shapeIDA;
	                    cr2.spidB = (int)cr.shapeIDB;
	                    cr2.spidC = (int)cr.connectorID;
	                    
	                    cr2.cptiA = cr.connectionSiteIDA;
	                    cr2.cptiB = cr.connectionSiteIDB;
	                    
	                    sc.addChild(cr2);
	                   
	                    ruid = cr2.ruid;
	                }
	            }
	        }
	        // Arc rule ids continue from the last connector rule's id plus 2 and then count up.
	        // Connector ids 2 and 4 give arcs 6, 7 and so on; with no connectors the arcs start at
	        // 2.
	        ruid += 2;
	        if(shapeList!=null) {
	        	for(int index=0; index<shapeList.length; index++)	{
	        		MsofbtArcRule ar2 = (MsofbtArcRule)FilterUtilities
	                .createRecord(61460);
			        ar2.ruid = ruid++;
			        ar2.spid = shapeList[index];
	                sc.addChild(ar2);
	        	}
	        }
        }
        if (sc != null) {
            dgc.addChild(sc);
        }
        
        draw.addChild(dgc);
        
        return draw;
    }
    
    /**
     * Finds the group container of the handout's drawing and marks the anchors
     * of its shapes as master shapes.
     * 
     * @param mc handout maincontainer
     */
    protected final void setDg(MContainer mc) {
        // Follows a fixed chain of searchRecord lookups down to the group container; if any level
        // is missing, the handout is left unchanged.
        MContainer drawing = (MContainer)mc.searchRecord(1036);
        
        if (drawing != null) {
            MContainer spgr = (MContainer)drawing.searchRecord(61442);        
            if (spgr != null) {
                MsofbtDg dg = (MsofbtDg)spgr.searchRecord(61448);
                if (dg != null) {
                    MContainer spgrc = (MContainer)spgr.searchRecord(61443);
                    if (spgrc != null) {
                        setShapeAnchor(spgrc);
         }    }    }    }
    }

    private void setShapeAnchor(MContainer spgrc) {
        MRecord[] recs = spgrc.getChildren();
        
        // the first child is skipped; group containers are handled recursively
        for (int i = 1; i < spgrc.getChildCount(); i++) {
            // Both the client anchor and the child anchor of each shape container are flagged.
            // Index 0 is skipped, and nested group containers are walked recursively.
            if (recs[i].getRecordType() == 61444) {
                MContainer sp = (MContainer)recs[i];
                
                MsofbtClientAnchor cht = 
                    (MsofbtClientAnchor)sp.searchRecord(61456);
                MsofbtChildAnchor cha = 
                    (MsofbtChildAnchor)sp.searchRecord(61455);
                
                if (cht != null) {
                    cht.masterShape = true;
                }

                if (cha != null) {
                    cha.masterShape = true;
                }
            } else if (recs[i].getRecordType() == 61443) {
                setShapeAnchor((MContainer)recs[i]);
            }
        }
    }
    
    /**
     * Delegates to the shape converter that createDrawing and the document's drawing group work
     * through.
     */
    public final RoBinary getPictureStream() {
        RoBinary bb = _shapeConverter.getPictureStream();
        return bb;
    }

    /**
     * Calculate the byte size while setting as appropriate.
     * This method is made for calculation with AnimationRecord.
     * 
     * @param record
     * @return Byte size the record occupies
     */
    public final long recordLength(MRecord record) {
        // Containers add up their children's results, each being a child's body plus 8 header
        // bytes; atoms use their current record length. A container of two atoms of 10 and 6 bytes
        // gets length 18 + 14 = 32 and returns 40.
        long len = 0;
        
        if (record instanceof MContainer) {
            MRecord[] children = ((MContainer)record).getChildren();
            int cn = ((MContainer)record).getChildCount();
            for (int i = 0; i < cn; ++i) {
                len += recordLength(children[i]);
            }
        } else {
            len = record.getRecordLength();
        }
        
        final BinaryTagData btd;
        // A BinaryTagData holding animation also adds the lengths of its hash code, timing root
        // and build list, each counted only when the one before it exists.
        if (record instanceof BinaryTagData && ((BinaryTagData)record).hasAnimation() == true) {
            btd = (BinaryTagData)record;
                    
            BRHashCodeAtom hca = btd.getHashCode();
            BRTimeNode brtn = btd.getTimingRoot();
            BRBuildList brbl = btd.getBuildList();
            if (hca != null) {
                len += BinaryRecordUtilities.calculateLength(hca);
                if (brtn != null) {
                    len += BinaryRecordUtilities.calculateLength(brtn);
                    if (brbl != null) {
                        len += BinaryRecordUtilities.calculateLength(brbl);
                    }
                }
            }
        }
        // add header's length
        record.setRecordLength(len);
        // The stored length excludes the header; the 8 header bytes appear only in the returned
        // value, which the parent adds to its own total.
        len += 8;
        
        return len;
    }

    private static void fillOleReferenceSet(HashSet<Integer> list, Slide slide) {
        // Flattens the shape tree so that shapes inside groups are included, then adds each client
        // data's OLE reference index to the set. The cast requires client data to be
        // ShowClientData or null.
        ShapeRange shapeList = DrawingUtil.treeToLinearList(slide.getShapeList());
        for (int i = 0; i < shapeList.size(); ++i) {
            IShape shape = shapeList.get(i);
            ShowClientData clientData = (ShowClientData) shape.getClientData();
            if (clientData != null && clientData.hasOleReference()) {
                list.add(clientData.getOleReference().index);
            }
        }
    }
    
    /**
     * Returns the list object itself, as filled by createPptContainer, so changes made by the
     * caller affect later record creation.
     */
    public final ArrayList<Integer> getActiveExObjIdList() {
        return this.activeExObjIdList;
    }
}
