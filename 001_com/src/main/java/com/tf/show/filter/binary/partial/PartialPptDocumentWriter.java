package com.tf.show.filter.binary.partial;

import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.common.image.DefaultImageDataManager;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.ExOleObjStg;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.external.ExternalOLEObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.filter.ShowFileFormat;
import com.tf.show.filter.binary.ex.NotesCreator;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.event.ShowFilterElement;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.util.PartialLoader;
import com.tf.show.util.SlideLayoutUtil;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public final class PartialPptDocumentWriter
{
    ShowDoc showDoc;
    PartialRecordCreator recordCreator;
    DocumentSession documentSession;
    private PartialPptWriter pptWriter;
    PersistObjectManager persistObjectManager;
    CompositeMasterCollector compositeMasterCollector;
    OleReferenceCollector activeOleReferenceCollector;
    DocumentPropertiesDataCollector documentPropertiesDataCollector;
    int totalShapeCount;
    public PartialPptDocumentWriter(ShowDoc showDoc, PartialPptWriter pptWriter)
    {
        this.showDoc = showDoc;
        this.pptWriter = pptWriter;
        documentSession = pptWriter.getDocumentSession();
        unloadMasterLayoutList = new ArrayList<Slide>();
    }
    
    int getLastMasterId() {
        int slideId = showDoc.getMasterList().get(0).getSlideId();
        for (int i = 0; i < showDoc.getMasterList().size(); i++) {
            slideId = Math.max(slideId, showDoc.getMasterList().get(i).getSlideId());
        }
        return slideId;
    }
    
    public final RoBinary writePowerPointDocumentStream()
    {
        try {
            showDoc.getDrawingIDMap().clear();
            
            boolean isPPTX = false;
            RoBinary binary = (RoBinary)documentSession.get("session.binary");
            if(binary == null) {
                binary = documentSession.getBinary();
                isPPTX = (ShowFileFormat.getShowFileFormatType(binary) == ShowFileFormat.PPTX);
                binary.close();
                documentSession.setBinary(null); 
            } else {
                isPPTX = (ShowFileFormat.getShowFileFormatType(binary) == ShowFileFormat.PPTX);
            }
            
            if(isPPTX) {
                PartialLoader.loadLayout();    
            }
            
            for (int i = 0; i < showDoc.getMasterCount(); i++) {
                Master master = showDoc.getMasterList().get(i);
                if(((Slide) master).empty) {
                    master.load();
                    unloadMasterLayoutList.add(master);
                }
                collectFrom(master);
                totalShapeCount += master.getCountOfAll() + 1;          // plus main master shape count

                ArrayList<Integer> layoutIds = showDoc.getLayoutIdList(master);
                for (int j = 0; j < layoutIds.size(); j++) {
                    int layoutId = layoutIds.get(j);
                    Layout layout = showDoc.findLayout(layoutId);

                    if(((Slide) layout).empty) {
                        layout.load();
                        Layout newLayout = showDoc.findLayout(layoutId);
                        if (layout != newLayout) {
                            layout = newLayout;
                        }
                        unloadMasterLayoutList.add(layout);
                    }
                    collectFrom(layout);

                    if (SlideLayoutUtil.isCompositeMaster(layout)) {
                        compositeMasterCollector.layoutIdMap.put(layout, ++compositeMasterCollector.lastMasterId);
                        totalShapeCount += layout.getCountOfAll() + 1;  // plus layout shape count
                    }
                }
            }

            recordCreator.setCompositeMasterList(compositeMasterCollector.layoutIdMap);
            
            int slideSize = showDoc.getSlideCount();
            int sdAARecordId = 256;
            // for each slide
            for (int i = 0; i < slideSize; i++) {
                Slide slide = showDoc.getSlide(i);
                boolean unload = false;
                if (slide.empty) {
                    slide.load();
                    unload = true;
                }
                Layout layout = showDoc.findLayout(slide.getMasterId());
                Master master = showDoc.findMaster(layout.getMasterId());
                DrawingIDMap idMap = showDoc.getDrawingIDMap();
                if (!idMap.haveCluster(master)) {
                    master.updateIDs();
                }
                if (!idMap.haveCluster(layout)) {
                    layout.updateIDs();
                }
                
                collectFrom(slide);
                totalShapeCount += slide.getCountOfAll() + 1;   // plus slide shape count

                MContainer slideContainer = recordCreator.createSlide(slide);
                recordCreator.recordLength(slideContainer);
                persistObjectManager.addSlideContainer(slideContainer, slide, sdAARecordId);
                
                pptWriter.fireFilterEvent(new ShowFilterEvent(this,
                        ShowFilterElement.SLIDE, i, slideSize));

                if (slide.getNotesTextForExport() != null) { // note slide needs notes prop text
                    MContainer maincontainer = showDoc.getNoteMaster();
                    DrawingIDMap idMap2 = showDoc.getDrawingIDMap();
                    if (maincontainer == null) {
                    	maincontainer = NotesCreator.createDefaultMasterNotes(showDoc, documentSession);
                    	showDoc.setNoteMaster(maincontainer);
                    	idMap2.setShapeIDCount(idMap2.getLastClusterNumber() + 1, 7);
                    }
                    Notes notes = slide.getNotes();
                    // notes without a drawing cluster get a new one
                    if (notes.clusterNumber == -1) {
                        notes.clusterNumber = idMap2.getLastClusterNumber() + 1;
                        idMap2.setShapeIDCount(notes.clusterNumber, 3);
                    }
                    totalShapeCount += 3;
                    MContainer noteContainer = NotesCreator.createSlideNotes(slide, documentSession);
                    persistObjectManager.addNotesContainer(noteContainer, sdAARecordId);
                }
                
                if(unload) {
                   slide.unload(); 
                }                                 

                sdAARecordId++;
            }
            
            recordCreator.setCompositeMasterList(compositeMasterCollector.layoutIdMap);

            HashMap<Master, MainMaster> masterMainMasterMap = new HashMap<Master, MainMaster>();
            // for each master
            for (int i = 0; i < showDoc.getMasterCount(); i++) {
                Master master = showDoc.getMasterList().get(i);

                MainMaster mainMaster = recordCreator.createMainMaster(showDoc, master);
                DFUtil.recordLength(mainMaster);
                persistObjectManager.addMainMasterContainer(mainMaster, master.getSlideId());

                // collect association between master and main master.
                masterMainMasterMap.put(master, mainMaster);
            }

            // for composite master
            for (Layout layout : compositeMasterCollector.layoutIdMap.keySet()) {
                Master master = showDoc.getMaster(layout);
                int layoutId = showDoc.getLayoutIdList(master).indexOf(layout.getSlideId()) + 1;

                MainMaster mainMaster = recordCreator.createCompositeMaster(layout, layoutId, masterMainMasterMap.get(master));
                DFUtil.recordLength(mainMaster);

                int clusterNumber = compositeMasterCollector.layoutIdMap.get(layout);
                persistObjectManager.addMainMasterContainer(mainMaster, clusterNumber);
            }

            // export note master
            if (!persistObjectManager.hasRecord(5)) {
                showDoc.setNoteMaster(null);
            } else {
                MContainer noteMaster = showDoc.getNoteMaster();
                if (noteMaster != null) {
                    checkDrawingClusterId(noteMaster);
                    totalShapeCount += getShapeCountFromContainer(noteMaster);  // plus note master shape count

                    persistObjectManager.addRecord(noteMaster);
                }
            }
            
            // export handout master
            MContainer handoutMaster = recordCreator.createHandoutMaster(showDoc);
            if (handoutMaster != null) {
                checkDrawingClusterId(handoutMaster);
                totalShapeCount += getShapeCountFromContainer(handoutMaster);   // plus handout shape count
                
                persistObjectManager.addRecord(handoutMaster);
            }
            
            writeExOleObjStgAtomList();
            if (activeOleReferenceCollector != null) {
                ArrayList<Integer> activeIndexList = activeOleReferenceCollector
                        .getActiveExObjIdListFrom(showDoc.getExternalObjectMap());
                recordCreator.setActiveExObjIdList(activeIndexList);
            }

            PartialShowShapeConverter converter = (PartialShowShapeConverter)recordCreator.getShapeConverter();
            converter.setShapeCount(totalShapeCount);
            
            // create & write document record.
            Document document = recordCreator.createDocument(showDoc);

            persistObjectManager.fillPersistReferenceId(document);
            
            DFUtil.recordLength(document);
            persistObjectManager.addRecord(document);

            IImageHandler ih = showDoc.getBlipStore();
            if(ih instanceof DefaultImageDataManager) {
                DefaultImageDataManager bristore = (DefaultImageDataManager)ih;
                bristore.clearExportImage();
            }
            pptWriter.fireFilterEvent(new ShowFilterEvent(this, ShowFilterElement.PRESENTATION));
            persistObjectManager.addPersistDirectoryAtom();
            persistObjectManager.addUserEditAtom();
            
            unloadMasterLayoutList();
            
            return persistObjectManager.createPPTDocumentStreamBinary();
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    private List<Slide> unloadMasterLayoutList;
    
    private void unloadMasterLayoutList() {
        int size = unloadMasterLayoutList.size();
        for(int i=0;i<size;i++) {
            Slide unloadSlide = unloadMasterLayoutList.get(i);
            if(unloadSlide.isLayout()) { // layout 
                int masterId = unloadSlide.getMasterId();
                
                unloadSlide.unload();
                
                unloadSlide.setMasterId(masterId);
            } else {
                unloadSlide.unload();
            }
        }
    }
    
    private void checkDrawingClusterId(MContainer be) {
        MContainer dc = (MContainer)be.searchRecord(0x40c);
        MContainer spgrc = (MContainer)dc.searchRecord(61442);
        MsofbtDg dg = (MsofbtDg)spgrc.searchRecord(61448);
        int sp = (int) dg.spidCur;
        long clusterNumber = -1;
        if(sp >= 1024) {
            clusterNumber = sp / 1024;
        }
        if(clusterNumber != -1) {
            long clID = dg.getRecordInstance();
            if(clID != clusterNumber) {
                dg.setRecordVerInstance(0, (int)clusterNumber);
            }
        }
    }
    
    private static int getShapeCountFromContainer(MContainer be) {
        MContainer dc = (MContainer)be.searchRecord(0x40c);
        MContainer spgrc = (MContainer)dc.searchRecord(61442);
        MsofbtDg dg = (MsofbtDg)spgrc.searchRecord(61448);
        return (int)dg.csp;
    }

    private void writeExOleObjStgAtomList() {
        if (activeOleReferenceCollector != null) {
            IntegerIdentityMap exMap = showDoc.getExternalObjectMap();
            List<Integer> exObjIdList = activeOleReferenceCollector.getActiveExObjIdListFrom(exMap);
            for (Integer exObjId : exObjIdList) {
                ExternalObject oleObj = (ExternalObject) exMap.get(exObjId);

                if (oleObj instanceof ExternalOLEObject) {
                    ExOleObjStg oleObjectData = ((ExternalOLEObject)oleObj).getData();
                    persistObjectManager.addRecord(oleObjectData);
                }
            }
        }
    }
    
    private void collectFrom(Slide slide) {
        if (!showDoc.getDrawingIDMap().haveCluster(slide)) {
            slide.updateIDs();
        }

        PartialShowShapeConverter shapeConverter = (PartialShowShapeConverter)recordCreator.getShapeConverter();
        shapeConverter.fillExportImage(slide, showDoc.getBlipStore());

        if (activeOleReferenceCollector != null) {
            OleReferenceCollector collector = activeOleReferenceCollector;

            // collect OleReference
            ShapeRange shapeRange = DrawingUtil.treeToLinearList(slide.getShapeList());

            int size = shapeRange.size();
            for (int i = 0; i < size; i++) {
                ShowClientData clientData = (ShowClientData)shapeRange.get(i).getClientData();
                if (clientData != null && clientData.hasOleReference()) {
                    ExObjRefAtom exObjRefAtom = clientData.getOleReference();
                    collector.usedSet.add(exObjRefAtom.index);
                }
            }
        }
        
        DocumentPropertiesDataCollector collector = documentPropertiesDataCollector;
        
        int hiddenSlideCount = slide.isVisible() ? 0 : 1;
        int wordCount = 0;
        int paraCount = 0;
        
        ShapeRange shapeRange = slide.getList();
        if (shapeRange != null) {
            int size = shapeRange.size();
            for (int i = 0; i < size; i++) {
                IClientTextbox textBox = shapeRange.get(i).getClientTextbox();
                if (textBox != null) {
                    DefaultStyledDocument document = ((ShowClientTextbox)textBox).getDoc();
                    if (document == null || document.getLength() == 0) {
                        continue;
                    }
                    
                    Element root = document.getDefaultRootElement();
                    for (int j = 0; j < root.getElementCount(); j++) {
                        Element paraElement = root.getElement(j);
                        try {
                            String paraText = document.getText(paraElement.getStartOffset(), (paraElement.getEndOffset() - paraElement.getStartOffset())).trim();
                            if ("".equals(paraText)) {
                                continue;
                            }
                            paraCount++;
                            wordCount += new StringTokenizer(paraText, " \u000b\t\n\r").countTokens();
                        } catch (BadLocationException e) {
                            // ignore
                        }
                    }
                }
            }
        }
        
        collector.hiddenSlideCount += hiddenSlideCount;
        collector.paraCount += paraCount;
        collector.wordCount += wordCount;
    }
}
