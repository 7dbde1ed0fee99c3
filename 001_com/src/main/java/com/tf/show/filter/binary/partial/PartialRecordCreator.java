/*
 * Builds the binary records for a partial PowerPoint save on top of RecordCreator. createConverter
 * wires the converters the base class uses, and the two setters store the layout map and
 * external-object id list that later record builders read. createDocumentAtom derives slide, notes
 * and zoom values from the page setup. createExObjList turns each active external object into a
 * record container and remaps slide hyperlinks to current slide ids. The slide, master and notes
 * list builders return empty containers, and createHandoutMaster reuses the document's own handout
 * container.
 */
package com.tf.show.filter.binary.partial;

import com.tf.base.TFLog;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MContainer;
import com.tf.show.doc.Layout;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.external.ExternalEmbeddedWavAudioObject;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalOLEObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.external.ExternalWAVAudioObject;
import com.tf.show.filter.binary.ex.RecordCreator;
import com.tf.show.filter.binary.ex.ShowTextConverter;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExHyperlinkAtom;
import com.tf.show.filter.binary.record.ExMediaAtom;
import com.tf.show.filter.binary.record.ExObjList;
import com.tf.show.filter.binary.record.ExObjListAtom;
import com.tf.show.filter.binary.record.ExOleObjAtom;
import com.tf.show.filter.binary.record.ExWavAudioEmbeddedAtom;
import com.tf.show.filter.binary.record.PointAtom;
import com.tf.show.filter.binary.record.RatioAtom;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.DocumentSession;

import java.awt.Dimension;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * partial save record creator
 *
 */
public final class PartialRecordCreator extends RecordCreator {
    
    /**
     * Only passes the session to RecordCreator; the converters themselves are built in
     * createConverter.
     */
    public PartialRecordCreator(DocumentSession documentSession) {
        super(documentSession);
    }
    
    /**
     * The converters form a chain: the shape converter is given the text converter and the drawing
     * converter is given the shape converter, so they must be created in this order, and both
     * later ones share documentSession.
     */
    protected final void createConverter() {
        _textConverter = new ShowTextConverter();
        _shapeConverter = new PartialShowShapeConverter(_textConverter, documentSession);
        _drawingConverter = new PartialShowTFConverter(_shapeConverter, documentSession);
    }
    
    /**
     * Sets the collected master list map.
     * 
     * @param compositeMasterList
     *                collected composite master list
     */
    public final void setCompositeMasterList(LinkedHashMap<Layout, Integer> compositeMasterList) {
        // Stores the caller's map object itself, not a copy, replacing any earlier map in
        // layoutIdMap.
        layoutIdMap = compositeMasterList;
    }
    
    public final void setActiveExObjIdList(ArrayList<Integer> list) {
        // createExObjList walks this exact list in order, and its last element becomes the list
        // atom's ObjectID, so the order the caller builds it in matters.
        activeExObjIdList = list;
    }
    
    /**
     * This method Create DocmentAtom.
     * 
     * @param showDoc
     *                the ShowDoc
     * @return the DocumentAtom
     */
    public final DocumentAtom createDocumentAtom(ShowDoc showDoc) {
        // The paper size is in logical units; UnitConverter.logToPpt converts each side before it
        // is stored in slideSize.
        Dimension slideSize = showDoc.getPageSet().getPaperSize();

        DocumentAtom documentAtom = (DocumentAtom) FilterUtilities.createRecord(1001);
        documentAtom.getHeader().setVerInstance(1);

        // DocumentAtom : slideSize
        documentAtom.slideSize = new PointAtom();
        documentAtom.slideSize.x = UnitConverter.logToPpt(slideSize.width);
        documentAtom.slideSize.y = UnitConverter.logToPpt(slideSize.height);

        // DocumentAtom : noteSize
        documentAtom.noteSize = new PointAtom();
        // After this block tmpH holds the smaller slide side and tmpW the larger, e.g. a 5760 x
        // 4320 slide gives tmpH 4320 and tmpW 5760.
        int tmpH = documentAtom.slideSize.x;
        int tmpW = documentAtom.slideSize.y;
        if (documentAtom.slideSize.x >= documentAtom.slideSize.y) {
            tmpH = tmpW;
            tmpW = documentAtom.slideSize.x;
        }
        // Portrait other views put the short side in x (4320 x 5760 in the example above);
        // otherwise notes are landscape (5760 x 4320), whatever the slide's own orientation.
        if (showDoc.getPageSet().isOtherViewsPortrait()) {
            documentAtom.noteSize.x = tmpH;
            documentAtom.noteSize.y = tmpW;
        } else {
            documentAtom.noteSize.x = tmpW;
            documentAtom.noteSize.y = tmpH;
        }

        // DocumentAtom : serverZoom
        documentAtom.serverZoom = new RatioAtom();
        // Fixed zoom ratio of 5/10, i.e. one half.
        documentAtom.serverZoom.numer = 5;
        documentAtom.serverZoom.denom = 10;

        // DocumentAtom : notesMaster persist, handoutMaster persist
        documentAtom.notesMasterPersist = 0;
        // Both master persist references are written as zero here.
        documentAtom.handoutMasterPersist = 0;

        // DocumentAtom : firstSlideNum
        documentAtom.firstSlideNum = showDoc.getPageSet().getSlideNumber();

        // DocumentAtom : slideSizeType
        documentAtom.slideSizeType = (short) showDoc.getPageSet().getPaperType();
        // hard coding
        if (documentAtom.slideSizeType == 7) {
            // Paper type 7 is written as type 6 with a fixed 8064 x 6048 size, keeping the slide's
            // orientation; a square slide takes the else branch and becomes 6048 wide by 8064
            // high.
            documentAtom.slideSizeType = 6;
            if (documentAtom.slideSize.x > documentAtom.slideSize.y) {
                documentAtom.slideSize.x = 8064;
                documentAtom.slideSize.y = 6048;
            } else {
                documentAtom.slideSize.y = 8064;
                documentAtom.slideSize.x = 6048;
            }
        }

        // DocumentAtom params
        documentAtom.saveWithFonts = false;
        // Only omitTitlePlace comes from the document; the other three flags are fixed.
        documentAtom.omitTitlePlace = showDoc.getOmitTitlePlace();
        documentAtom.rightToLeft = false;
        documentAtom.showComment = true;

        return documentAtom;
    }
    
    /**
     * This method Create ExObjList.
     * 
     * @param showDoc
     *                the ShowDoc
     * @return the ExObjList
     */
    protected final ExObjList createExObjList(ShowDoc showDoc) {
        // Returns null when the active id list is empty, so callers must accept a missing
        // ExObjList.
        ExObjList eol = null;
        if (activeExObjIdList.size() != 0) {
            eol = (ExObjList) FilterUtilities.createRecord(1033);
            // ExObjListAtom
            ExObjListAtom eola = (ExObjListAtom) FilterUtilities.createRecord(1034);
            // Takes the last id, not the largest, e.g. [3, 9, 5] gives 5.
            eola.ObjectID = activeExObjIdList.get(activeExObjIdList.size() - 1);

            eol.addChild(eola);

            // Records
            for (int id : activeExObjIdList) {
                // An id with no matching object, a linked WAV object or an unlisted kind adds no
                // child.
                ExternalObject hExtObj = showDoc.getExternalObject(id);
                if (hExtObj instanceof ExternalOLEObject) {
                    MContainer exEmbed = ((ExternalOLEObject) hExtObj).getExEmbed();
                    // Modifies and appends the object's own stored container, so the zeroed
                    // objStgDataRef stays on the document's object after the save.
                    ExOleObjAtom eooa = (ExOleObjAtom) exEmbed.searchRecord(4035);
                    eooa.objStgDataRef = 0;
                    eol.addChild(exEmbed);
                } else if (hExtObj instanceof ExternalMCIMovieObject) {
                    String moviePath = ((ExternalMCIMovieObject) hExtObj).getObjectPath();

                    MContainer exvec = (MContainer) FilterUtilities.createRecord(4103);
                    MContainer exvdsc = (MContainer) FilterUtilities.createRecord(4101);
                    exvec.addChild(exvdsc);

                    // ExMediaAtom
                    ExMediaAtom ema = (ExMediaAtom) FilterUtilities.createRecord(4100);
                    ema.exObjId = id;

                    // CString
                    CString cs = (CString) FilterUtilities.createRecord(4026);
                    cs.text = moviePath;
                    // Length is two bytes per character, e.g. a 5-character path gives 10.
                    cs.setRecordLength(moviePath.length() * 2);

                    exvdsc.addChild(ema);
                    exvdsc.addChild(cs);

                    eol.addChild(exvec);
                } else if (hExtObj instanceof ExternalMIDIAudioObject) {
                    // The MIDI object's uri is written the same way as a movie path, inside a
                    // different container.
                    String moviePath = ((ExternalMIDIAudioObject) hExtObj).uri;

                    MContainer exaec = (MContainer) FilterUtilities.createRecord(4109);

                    // ExMediaAtom
                    ExMediaAtom ema = (ExMediaAtom) FilterUtilities.createRecord(4100);
                    ema.exObjId = id;

                    // CString
                    CString cs = (CString) FilterUtilities.createRecord(4026);
                    cs.text = moviePath;
                    cs.setRecordLength(moviePath.length() * 2);

                    exaec.addChild(ema);
                    exaec.addChild(cs);

                    eol.addChild(exaec);
                } else if (hExtObj instanceof ExternalWAVAudioObject) {
                    // linked WAV audio is not written
                } else if (hExtObj instanceof ExternalEmbeddedWavAudioObject) {
                    // Embedded WAV carries no path; the sound id and length come from the object.
                    MContainer exaudcont = (MContainer) FilterUtilities.createRecord(4111);

                    // ExMediaAtom
                    ExMediaAtom aExMediaAtom = (ExMediaAtom) FilterUtilities.createRecord(4100);
                    aExMediaAtom.exObjId = id;

                    //ExWavAudioEmbeddedAtom
                    ExWavAudioEmbeddedAtom aExWavAudioEmbeddedAtom = (ExWavAudioEmbeddedAtom) FilterUtilities.createRecord(4115);
                    aExWavAudioEmbeddedAtom.soundID=((ExternalEmbeddedWavAudioObject)hExtObj).getSoundID();
                    aExWavAudioEmbeddedAtom.soundLength=((ExternalEmbeddedWavAudioObject)hExtObj).getSoundLength();
                    
                    exaudcont.addChild(aExMediaAtom);
                    exaudcont.addChild(aExWavAudioEmbeddedAtom);

                    eol.addChild(exaudcont);
                } else if (hExtObj instanceof ExternalHyperlinkObject) {
                    MContainer exlkc = (MContainer) FilterUtilities.createRecord(4055);
                    ExHyperlinkAtom exlka = (ExHyperlinkAtom) FilterUtilities.createRecord(4051);
                    exlka.ObjectID = id;
                    exlkc.addChild(exlka);

                    ExternalHyperlinkObject hyperlink = (ExternalHyperlinkObject) hExtObj;
                    CTHyperlink h=hyperlink.getHyperlink();
                    if( h.getCustomObject() instanceof URI){
                        String uriString=((URI)h.getCustomObject()).toString();
                        if(uriString.startsWith("presentation://slide?id=*")){
                            uriString = uriString.substring(uriString.indexOf("*") +1 );
                            uriString = uriString.substring(uriString.indexOf(' ')+1 );
                            int oldSlidId = 1;
                            try{
                                // A non-numeric value leaves oldSlidId at 1, so the link falls
                                // back to the first slide.
                                oldSlidId = Integer.valueOf(uriString);
                            }catch(NumberFormatException e){
                                //abnormal case 
                            }
                            // If no slide exists at that index the custom object is cleared, and
                            // the link is written without a slide target.
                            Slide s = showDoc.getSlide(oldSlidId -1);
                            if(s != null){
                                try {
                                    //새로 갱신 된 slidId로 딥걸어줌
                                    h.setCustomObject(new URI("presentation://slide?id="+ s.getSlideId()));
                                } catch (URISyntaxException e) {
                                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                                }
                            }else{
                                h.setCustomObject(null);//remove..
                            }
                        }
                    }

                    // The hyperlink container is added only when createHyperlinkPath returns
                    // strings; otherwise the link is dropped even though its atom was built.
                    CString[] csArr = createHyperlinkPath(showDoc, h);
                    if (csArr != null) {
                        for (CString cs : csArr) {
                            exlkc.addChild(cs);
                        }
                        eol.addChild(exlkc);
                    }
                }
            }
            // Recomputes record lengths over the finished tree, so it must run after every
            // addChild above.
            DFUtil.recordLength(eol);
        }
        
        return eol;
    }
    
    /**
     * This method Create MasterList SlideListWithText.
     * 
     * @param showDoc
     *                the ShowDoc
     * @return the SlideListWithText
     */
    protected final SlideListWithText createMasterList(ShowDoc showDoc) {
        // Always returns an empty master list container, even for a document without masters.
        SlideListWithText slt = (SlideListWithText) FilterUtilities.createRecord(4080);
        slt.getHeader().setVerInstance(31);
        return slt;
    }
    
    /**
     * This method Create SlideList SlideListWithText.
     * 
     * @param showDoc
     *                the ShowDoc
     * @return the SlideListWithText, or null if there is no slide
     */
    protected final SlideListWithText createSlideList(ShowDoc showDoc) {
        // Returns null when the document has no slides; only then is no slide list emitted.
        SlideListWithText slt = null;
        if (showDoc.getSlideCount() != 0) {
            slt = (SlideListWithText) FilterUtilities.createRecord(4080);
            slt.getHeader().setVerInstance(15);
        }
        return slt;
    }
    
    /**
     * This method Create NotesList SlideListWithText.
     * 
     * @param showDoc
     *                the ShowDoc
     * @return the SlideListWithText
     */
    protected final SlideListWithText createNotesList(ShowDoc showDoc) {
        // Always returns an empty notes list container, regardless of whether any notes exist.
        SlideListWithText slt = (SlideListWithText) FilterUtilities.createRecord(4080);
        slt.getHeader().setVerInstance(47);
        return slt;
    }
    
    /**
     * This method reates MasterList HandoutMaster.
     * 
     * @param showDoc
     *                the ShowDoc
     * @return the MContainer
     */
    public final MContainer createHandoutMaster(ShowDoc showDoc) {
        // Returns the document's own handout container, not a new one; setDg runs only when it
        // exists and a null handout is passed back unchanged.
        MContainer handoutMaster = showDoc.getHandout();
        if (handoutMaster != null) {
            setDg(handoutMaster);
        }
        return handoutMaster;
    }
}
