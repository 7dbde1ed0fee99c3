/*
 * Assembles a binary slide document stream piece by piece. Each container or atom is serialized to
 * its own temporary file as soon as it is added, and a RecordInfo holding its type, size and file
 * is kept in a list sorted by type. The required call order is: add the masters, slides, notes and
 * other records; run fillPersistReferenceId before the document container itself is added; then
 * addPersistDirectoryAtom, addUserEditAtom and buildCurrentUserAtom. The last three each depend on
 * offsets computed by the step before. createPPTDocumentStreamBinary finally joins the files in
 * list order.
 */
package com.tf.show.filter.binary.partial;

import com.tf.base.Debug;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.ExOleObjStg;
import com.tf.show.filter.binary.ex.ShowRecordWriter;
import com.tf.show.filter.binary.record.CurrentUserAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.DocumentAtom;
import com.tf.show.filter.binary.record.ExObjList;
import com.tf.show.filter.binary.record.ExOleObjAtom;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.filter.binary.record.UserEditAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 부분적으로 변경된 레코드를 효과적으로 생성한다.
 */
public final class PersistObjectManager implements IRecordInfoConstants {
    
    /** 문서 우저 세션 */
    private DocumentSession documentSession;
    
    /** ppt 를 생성하는 klass */
    private ShowRecordWriter recordWriter;
    
    /** 공용적으로 레코드를 생성할 수 있는 클래스 */
    private PartialRecordCreator recordCreator;
    
    /** 변환된 레코드 정보를 저장한다. */
    private List<RecordInfo> persistObjectList;
    
    /** {@link PersistDirectoryAtom}를 기록한 위치. */
    private long persistDirectoryOffset;
    
    /** {@link UserEditAtom}를 기록한 위치. */
    private long userEditOffset;
    
    /**
     * 생성자.
     */
    public PersistObjectManager(DocumentSession documentSession, PartialRecordCreator recordCreator) {
        
        this.documentSession = documentSession;
        this.recordCreator = recordCreator;
        recordWriter = new ShowRecordWriter(documentSession);
        
        // Entries are kept ordered by type through addRecordInfo, and both the persist directory
        // offsets and the persist ids follow this order.
        persistObjectList = new ArrayList<RecordInfo>();
    }
    
    /**
     * Main masters are stored as type 1 with a persist atom that carries no slide; the persist
     * atom is queued until fillPersistReferenceId adds it to the main master slide list.
     */
    public final void addMainMasterContainer(MContainer mainMasterContainer, int mainMasterId) {
        SlidePersistAtom slidePersistAtom = recordCreator.createSlidePersistAtom(null, mainMasterId, 0);
    
        RecordInfo recordInfo = createRecordInfo((byte) 1, mainMasterContainer, writeRecord(mainMasterContainer));
        recordInfo.persistAtom = slidePersistAtom;
        addRecordInfo(recordInfo);
    }
    
    public final void addSlideContainer(MContainer slideContainer, Slide slide, int slideId) {
        // The slide atom is changed before writeRecord below, because the container is serialized
        // at once and later edits would not reach its file.
        if (slide.getNotesTextForExport() != null) {
        	// 노트가 있으면 노트와 slide atom 에 slide id 를 연결한다.
        	slide.getNotes()._slideId = slideId;
        	SlideAtom slideAtom = (SlideAtom)slideContainer.searchRecord(1007);
        	// The notes id is set equal to the slide id, matching the id stored on the slide's
        	// notes.
        	slideAtom.notesId = slideId;
        }
        
        SlidePersistAtom slidePersistAtom = recordCreator.createSlidePersistAtom(slide, slideId, 0);
        
        RecordInfo recordInfo = createRecordInfo((byte) 4, slideContainer, writeRecord(slideContainer));
        recordInfo.persistAtom = slidePersistAtom;
        addRecordInfo(recordInfo);
    }
    
    public final void addNotesContainer(MContainer notesContainer, int notesId) {
        SlidePersistAtom slidePersistAtom = recordCreator.createSlidePersistAtom(null, notesId, 0);
        
        RecordInfo recordInfo = createRecordInfo((byte) 5, notesContainer, writeRecord(notesContainer));
        recordInfo.persistAtom = slidePersistAtom;
        addRecordInfo(recordInfo);
    }
    
    /**
     * Maps the record type code to a list type: 1000 to 0, 1008 to 2, 4041 to 3, 4085 to 8, 4113
     * to 6 and 6002 to 7. Types 2 and 3 are the ones fillPersistReferenceId checks for the notes
     * and handout master ids.
     */
    public final void addRecord(MRecord record) {
        int recordType = -1;
        // The record is written to its temp file before its type is checked, so an unmapped record
        // still leaves a temp file behind when the exception below is thrown.
        File recordFile = writeRecord(record);
        
        switch (record.getRecordType()) {
            case 1000 :
                recordType = 0;
                break;
            case 1008 :
                recordType = 2;
                break;
            case 4041 :
                recordType = 3;
                break;
            case 4085 :
                recordType = 8;
                break;
            case 4113 :
                recordType = 6;
                break;
            case 6002 :
                recordType = 7;
                break;
            default :
                break;
        }
        
        if (recordType == -1) {
            // Any other record type is not accepted.
            throw new RuntimeException();
        } else {
            addRecordInfo(createRecordInfo((byte) recordType, record, recordFile));
        }
    }
    
    private void addRecordInfo(RecordInfo recordInfo) {
        
        // Insertion keeps the list sorted and stable. For example, with types [0, 1, 4, 4, 8], a
        // new type 4 goes before the 8, after the existing 4s, so equal types keep the order they
        // were added in.
        int persistObjectCount = persistObjectList.size();
        if (persistObjectCount != 0) {
            int index = -1;
            
            // type 순서를 유지하도록 처음으로 더 큰 type 앞에 넣는다.
            for (int i = 0; i < persistObjectCount; i++) {
                RecordInfo nextRecordInfo = persistObjectList.get(i);
                if (recordInfo.type < nextRecordInfo.type) {
                    index = i;
                    break;
                }
            }
            
            if (index == -1) { // 마지막
                persistObjectList.add(recordInfo);
            } else {
                persistObjectList.add(index, recordInfo);
            }
        } else {
            persistObjectList.add(recordInfo);
        }
    }
    
    private static RecordInfo createRecordInfo(byte type, MRecord record, File recordFile) {
        
        // The size is the 8-byte header plus the record length the record reports, not the file
        // length; createPPTDocumentStreamBinary trims the file to this size when the two differ.
        long size = 8L + record.getRecordLength();
        
        if (Debug.isDebug()) {
            System.out.println("[" + TYPE_STRING[type] + "] size: " + size + ", file size: "
                    + recordFile.length());
        }
        
        return new RecordInfo(type, size, recordFile);
    }
    
    /**
     * Picks the writer method by record class; anything not handled by a dedicated branch must be
     * an MContainer or the cast fails. Any failure is rethrown unchecked.
     */
    private File writeRecord(MRecord record) {
        BufferedOutputStream bos = null;
        File f = null;
        try {
            f = documentSession.createTempFile();
            bos = new BufferedOutputStream(new FileOutputStream(f));
            if (record instanceof ExOleObjStg) {
                recordWriter.writeExOleObjStg(bos, (ExOleObjStg) record);
            } else if (record instanceof UserEditAtom) {
                recordWriter.writeUserEditAtom(bos, (UserEditAtom) record);
            } else if (record instanceof CurrentUserAtom) {
                recordWriter.writeCurrentUserAtom(bos, (CurrentUserAtom) record);
            } else {
                recordWriter.writeContainer(bos, (MContainer) record);
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f;
    }
    
    private File writePersistDirectoryAtom() {
        BufferedOutputStream pptOutputStream = null;
        File persistDirectoryAtomFile = null;
        try {
            persistDirectoryAtomFile = documentSession.createTempFile();
            pptOutputStream = new BufferedOutputStream(
                    new FileOutputStream(persistDirectoryAtomFile));
            
            // The entry count is taken before the directory's own entry is added, so the directory
            // never lists itself.
            int objectCount = persistObjectList.size();
            RecordWriter.writeUInt2(pptOutputStream, 0);
            RecordWriter.writeUInt2(pptOutputStream, 6002);
            // The body is 4 bytes of start and count plus 4 bytes per offset; for example, 3
            // objects give 16.
            int pos_length = objectCount * 4 + 4;
            RecordWriter.writeUInt4(pptOutputStream, pos_length);
            
            int offset = 0;
            short start = 1;
            RecordWriter.writeSInt2(pptOutputStream, start);
            // The count is shifted left by 4 before being written; with 3 objects the written
            // value is 48.
            short count = (short) (objectCount << 4);
            RecordWriter.writeSInt2(pptOutputStream, count);
            for (int i = 0; i < objectCount; i++) {
                // Each offset is the running sum of the sizes of all earlier entries. With sizes
                // 100, 40 and 60 the written offsets are 0, 100 and 140.
                RecordWriter.writeUInt4(pptOutputStream, offset);
                offset += persistObjectList.get(i).size;
            }
            pptOutputStream.flush();
            
            // After the loop the offset is the total size of all listed entries, 200 in the
            // example above. This is where the directory lands only if every listed entry precedes
            // it, which holds while no type 8 entry exists yet.
            persistDirectoryOffset = offset;
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        
        return persistDirectoryAtomFile;
    }
    
    /**
     * Used by fillPersistReferenceId to decide whether notes master, handout master and notes ids
     * are needed.
     */
    public final boolean hasRecord(int type) {        
        int length = persistObjectList.size();
        for (int i = 0; i < length; i++) {
            if (persistObjectList.get(i).type == type) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * slide list, document atom, ole object 의 persist reference id 를 fill 한다.
     *
     * @param docContainer
     */
    public final void fillPersistReferenceId(Document docContainer) {
        
        // slide list with text of main master
        int mainMasterLatestId = fillSlideListWithText(docContainer, (byte) 1, 2);
        
		DocumentAtom documentAtom = (DocumentAtom) docContainer.searchRecord(1001);

        // Ids are handed out in the list's type order: main masters, notes master, handout master,
        // slides, notes, then OLE objects. For example, 1 main master, a notes master, no handout
        // and 3 slides give ids 2, 3, then 4 to 6, and OLE objects start at 7.
        int notesMasterLatestId = mainMasterLatestId;
        if (hasRecord(2) == true) {
            documentAtom.notesMasterPersist = notesMasterLatestId;
            notesMasterLatestId++;
        }
        
        int handoutMasterLatestId = notesMasterLatestId;
        if (hasRecord(3) == true) {
        	documentAtom.handoutMasterPersist = handoutMasterLatestId;
        	handoutMasterLatestId++;
        }

        int slideLatestId = fillSlideListWithText(docContainer, (byte) 4, handoutMasterLatestId);
        int notesLatestId = slideLatestId;
        
        if (hasRecord(5) == true) {
            
            notesLatestId = fillSlideListWithText(docContainer, (byte) 5, slideLatestId);
            
        } else { // 노트가 없으면 노트용 slide list 를 제거한다.
            
            // Without notes the slide list with instance 2 is removed, so the document container
            // has no empty notes list.
            MRecord[] docChildren = docContainer.getChildren();
            final int length = docContainer.getChildCount();
            int noteListIndex = -1;
            for (int i = 0; i < length; i++) {
                MRecord record = docChildren[i];
                int type = record.getRecordType();
                if (type == 4080) {
                    int recordInstance = record.getRecordInstance();
                    if (recordInstance == 2) {
                        noteListIndex = i;
                        break;
                    }
                }
            }
            
            if (noteListIndex != -1) {
                docContainer.removeChild(noteListIndex);
            }
        }
        
        ExObjList exObjList = (ExObjList) docContainer.searchRecord(1033);
        if (exObjList != null) {
            // OLE object ids continue after the notes, one per ExOleObj container in child order.
            int extLatestId = notesLatestId;
    
            MRecord[] objListChildren = exObjList.getChildren();
            final int objListChildrenSize = exObjList.getChildCount();
            for (int i = 0; i < objListChildrenSize; i++) {
                if (objListChildren[i].getRecordType() == 4044) {
                    MContainer exObj = (MContainer) objListChildren[i];
                    ExOleObjAtom exObjAtom = (ExOleObjAtom) exObj
                            .searchRecord(4035);
                    exObjAtom.objStgDataRef = extLatestId;
                    extLatestId++;
                }
            }
        }
        
    }
    
    /**
     * Instances 1, 0 and 2 pick the list for main masters, slides and notes respectively, and each
     * matching persist atom gets the next id and is appended to that list. The returned value is
     * the next free id.
     */
    private int fillSlideListWithText(Document docContainer, byte slideType, int latestId) {
        
        // find slide list with text
        SlideListWithText slideList = null;
        switch (slideType) {
            case 1:
                slideList = findSlideListWithTextFrom(docContainer, 1);
                break;
            case 4:
                slideList = findSlideListWithTextFrom(docContainer, 0);
                break;
            case 5:
                slideList = findSlideListWithTextFrom(docContainer, 2);
                break;
        }
        
        int objectCount = persistObjectList.size();
        for (int i = 0; i < objectCount; i++) {
            RecordInfo recordInfo = persistObjectList.get(i);
            if (recordInfo.type == slideType) {
                SlidePersistAtom slidePersistAtom = recordInfo.persistAtom;
                slidePersistAtom.psrReference = latestId;
                slideList.addChild(slidePersistAtom);
                latestId++;
            }
        }
        
        return latestId;
    }
    
    /**
     * Returns the first slide list child with the given instance, or null when there is none.
     */
    private static SlideListWithText findSlideListWithTextFrom(Document mainContainer, int instance) {
        
        MRecord[] mainContainerChildren = mainContainer.getChildren();
        
        final int mainContainerChildrenLength = mainContainer.getChildCount();
        for (int i = 0; i < mainContainerChildrenLength; i++) {
            MRecord record = mainContainerChildren[i];
            int type = record.getRecordType();
            if (type == 4080) {
                int recordInstance = record.getRecordInstance();
                if (recordInstance == instance) {
                    return (SlideListWithText) record;
                }
            }
        }
        
        return null;
    }
    
    public final void addPersistDirectoryAtom() {
        File persistDirectoryAtomFile = writePersistDirectoryAtom();
        
        // header 8 byte + start/count 4 byte + offset 당 4 byte
        int recordSize = 12 + (persistObjectList.size() * 4);
        
        addRecordInfo(new RecordInfo((byte) 7, recordSize, persistDirectoryAtomFile));
        
        // The user edit atom follows right after the directory, so its offset is the directory
        // offset plus the directory size.
        userEditOffset = persistDirectoryOffset + recordSize;
    }
    
    /**
     * Must run after addPersistDirectoryAtom, since it copies persistDirectoryOffset. As type 8 it
     * is placed after every earlier entry.
     */
    public final void addUserEditAtom() {
        UserEditAtom userEditAtom = (UserEditAtom) FilterUtilities.createRecord(4085);
        userEditAtom.LastSlideID = 256;
        userEditAtom.Version = 50335856L;
        userEditAtom.OffsetLastEdit = 0L;
        userEditAtom.OffsetPersistDirectory = persistDirectoryOffset;
        userEditAtom.DocumentRef = 1L;
        userEditAtom.MaxPersistWritten = 65535L;
        userEditAtom.LastViewType = 6422529;
        
        addRecordInfo(createRecordInfo((byte) 8, userEditAtom, writeRecord(userEditAtom)));
    }
    
    /**
     * The current user atom does not enter the list; it is returned as a separate file whose
     * OffsettoCurrentEdit points at the user edit atom, so it must be built after
     * addPersistDirectoryAtom.
     */
    public final File buildCurrentUserAtom() {
        CurrentUserAtom currentUserAtom = (CurrentUserAtom) FilterUtilities.createRecord(4086);
        currentUserAtom.Size = 20L;
        currentUserAtom.OffsettoCurrentEdit = userEditOffset;
        UserInformationProfileManager manager = UserInformationProfileManager.getManager();
        if (manager != null) {
            currentUserAtom.userName = manager.getUsername();
        }
        // The name length is the byte count in the platform default charset; a 5-byte name gives a
        // record length of 29, or 37 bytes with the header.
        currentUserAtom.LenUserName = currentUserAtom.userName.getBytes().length;
        currentUserAtom.releaseVersion = 8;
        currentUserAtom.setRecordLength(currentUserAtom.LenUserName + 24);
        
        File currentUserAtomFile = writeRecord(currentUserAtom);
                        
        if (Debug.isDebug()) {
            long atomSize = 8L + currentUserAtom.getRecordLength();
            System.out.println("[CurrentUserAtom] size: " + atomSize + ", file size: "
                    + currentUserAtomFile.length());
        }
        
        return currentUserAtomFile;
    }
    
    public final RoBinary createPPTDocumentStreamBinary() {
        
    	int length = persistObjectList.size();
    	RoBinary[] r = new RoBinary[length];
    	
    	for(int i= 0; i< length; i++){
    		
    		RecordInfo recordInfo = persistObjectList.get(i);
    		File source = recordInfo.recordFile;
    		FileRoBinary fileRoBinary = RoBinary.createFileRoBinary(source);
    		long recordInfoSize = recordInfo.size;
    		long sourceLength = source.length();    		
    		// A file longer or shorter than the recorded size is read only up to that size, cast
    		// to int, so the stream contains exactly the bytes counted in the directory offsets.
    		if (recordInfoSize != sourceLength) {
    			r[i] = new PartialRoBinary(fileRoBinary, 0, (int) recordInfoSize);
    		} else {
    			r[i] = fileRoBinary;
    		}
    		
    	}
    	
    	// The pieces are handed to GroupRoBinary in list order, the same order the directory
    	// offsets were computed in.
    	RoBinary pptDocumentStreamBinary = new GroupRoBinary(r);
    	
        return pptDocumentStreamBinary;
    }
}
