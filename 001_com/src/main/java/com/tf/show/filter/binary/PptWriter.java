package com.tf.show.filter.binary;

import com.tf.common.manager.UserInformationProfileManager;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.fastole2.TFOleFileSystem;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.ExOleObjStg;
import com.tf.show.doc.external.ExternalOLEObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.filter.AbstractShowWriter;
import com.tf.show.filter.binary.ex.PptDocumentWriter;
import com.tf.show.filter.binary.ex.RecordCreator;
import com.tf.show.filter.binary.ex.ShowRecordWriter;
import com.tf.show.filter.binary.record.CurrentUserAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.UserEditAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.filter.event.ShowFilterElement;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.thinkdroid.common.dex.ole2.PoiOleFileSystemWrapper;
import com.tf.thinkdroid.common.dex.ole2.PoiPropertySetWrapper;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.ClassID;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;

/**
 * PPT 파일을 쓰는 클래스
 * 
 * @see AbstractShowWriter
 * @see PptDocumentWriter
 */
public class PptWriter extends AbstractShowWriter {
  public PptWriter(DocumentSession session) {
    super(session);
  }

  private static final class WritingResult {
    WritingResult(long userEditOffset, RoBinary blip) {
      this.userEditOffset = userEditOffset;
      this.blip = blip;
    }
    final long userEditOffset;
    final RoBinary blip;
  }

  /**
   * OLE 파일 시스템 형태로 기록한다.
   */
  @Override
  public final void write(OutputStream os, String id, int version) throws IOException {

    WritableOleFileSystem fs = PoiOleFileSystemWrapper.create();

    WritableStorageEntry root = (WritableStorageEntry)fs.getRoot();
    root.setCLSID(ClassID.CLSID_POWERPOINT);

    showDoc.getDrawingIDMap().clear();

    for (Master master : showDoc.getMasterList()) {
      master.updateIDs();
    }

    for (Layout layout : showDoc.getLayoutList()) {
      layout.updateIDs();
    }

    for (Slide slide : showDoc.getSlideList()) {
      slide.updateIDs();
    }

    TFOleFileSystem oleFileSystem = (TFOleFileSystem)documentSession.get("session.importFileSystem");
    if (oleFileSystem != null) {
      oleFileSystem.setCopyFlagOnExport(documentSession);
    } // end if()

    // doc stream을 쓴다.
    final PptDocumentWriter dw = new PptDocumentWriter(showDoc, this);
    final RecordCreator rc = new RecordCreator(dw.pptWriter.getDocumentSession());
    final MContainer docRecord = rc.createPptContainer(dw.showDoc);
    dw.writer = new ShowRecordWriter(dw.pptWriter.getDocumentSession());
    dw.ptrBlock = new long[docRecord.getChildCount() + 1];
    dw.ptrIndex = 1;
    dw.ptrBlock[1] = dw.getCurrentOffset();
    final Document document = (Document)docRecord.searchRecord(1000);
    dw.writer.writeContainer(dw.out, document);
    dw.pptWriter.fireFilterEvent(new ShowFilterEvent(dw, ShowFilterElement.PRESENTATION));

    final MRecord[] children = docRecord.getChildren();
    final int childCount = docRecord.getChildCount();
    for (int i = 1; i < childCount; i++) {
      if (children[i] instanceof MContainer) {
        dw.ptrBlock[++dw.ptrIndex] = dw.getCurrentOffset();
        dw.writer.writeContainer(dw.out, (MContainer)children[i]);
      } // end if()
      dw.pptWriter.fireFilterEvent(new ShowFilterEvent(dw, ShowFilterElement.SLIDE, i, childCount));
    }

    // 사용 중인 OLE 개체의 저장소를 쓴다.
    final ArrayList<Integer> activeExObjIdList = rc.getActiveExObjIdList();
    if (activeExObjIdList.size() != 0) {
      final IntegerIdentityMap externalObjectMap = dw.showDoc.getExternalObjectMap();
      for (Integer exObjId : activeExObjIdList) {
        final ExternalObject exObj = (ExternalObject)externalObjectMap.get(exObjId);
        if (exObj instanceof ExternalOLEObject) {
          final ExOleObjStg data = ((ExternalOLEObject)exObj).getData();
          dw.ptrBlock[++dw.ptrIndex] = dw.getCurrentOffset();
          dw.writer.writeExOleObjStg(dw.out, data);
        } // end if()
      }
    } // end if()

    // persist directory (record type 6002)를 쓴다.
    final int persistCount = docRecord.getChildCount();
    final long persistOffset = dw.getCurrentOffset();
    RecordWriter.writeUInt2(dw.out, 0);
    RecordWriter.writeUInt2(dw.out, 6002);
    RecordWriter.writeUInt4(dw.out, persistCount * 4 + 4);
    // 시작 persist id 1, 상위 12비트에 항목 수
    RecordWriter.writeSInt2(dw.out, (short)1);
    RecordWriter.writeSInt2(dw.out, (short)(persistCount << 4));
    for (int i = 1; i < persistCount + 1; i++) {
      RecordWriter.writeUInt4(dw.out, dw.ptrBlock[i]);
    }

    // user edit atom을 쓴다.
    final long userEditOffset = dw.getCurrentOffset();
    final UserEditAtom userEditAtom = (UserEditAtom)FilterUtilities.createRecord(4085);
    userEditAtom.LastSlideID = 256;
    userEditAtom.Version = 50335856L;
    userEditAtom.OffsetLastEdit = 0L;
    userEditAtom.OffsetPersistDirectory = persistOffset;
    userEditAtom.DocumentRef = 1L;
    userEditAtom.MaxPersistWritten = 65535L;
    userEditAtom.LastViewType = 6422529;
    dw.writer.writeUserEditAtom(dw.out, userEditAtom);
    dw.userEditOffset = userEditOffset;
    dw.pictureStream = rc.getPictureStream();

    // 스트림을 쓴다.
    final RoBinary docStream = dw.createRoBinary();
    writeStream(root, "PowerPoint Document", docStream);
    docStream.close();

    final WritingResult wr = new WritingResult(dw.userEditOffset, dw.pictureStream);
    final RoBinary dataStream = PptWriter.createCurrentUserData(wr.userEditOffset,
        documentSession);
    writeStream(root, "Current User", dataStream);
    dataStream.close();

    final RoBinary blip = wr.blip;
    if (blip != null) {
      writeStream(root, "Pictures", blip);
      blip.close();
    }

    // create and set summary information property set
    final PropertySet summaryInfo = PoiPropertySetWrapper.createSummaryInformation();
    ShowDocumentProperties sdp = showDoc.getDocumentProperties();
    if (sdp != null) {
      String property;

      if ((property = sdp.getTitle()) != null) {
        summaryInfo.setProperty(2, property); // title
      } // end if()

      if ((property = sdp.getSubject()) != null) {
        summaryInfo.setProperty(3, property); // subject
      } // end if()

      if ((property = sdp.getCreator()) != null && property.length() > 0) {
        summaryInfo.setProperty(4, property); // author
      } // end if()

      if ((property = sdp.getKeywords()) != null) {
        summaryInfo.setProperty(5, property); // keywords
      } // end if()

      if ((property = sdp.getDescription()) != null) {
        summaryInfo.setProperty(6, property); // comments
      } // end if()

      if ((property = sdp.getTemplate()) != null) {
        summaryInfo.setProperty(7, property); // template
      } // end if()

      if ((property = sdp.getLastModifiedBy()) != null && property.length() > 0) {
        summaryInfo.setProperty(8, property); // last author
      } // end if()

      Integer intProp;

      if ((intProp = sdp.getRevision()) != null) {
        summaryInfo.setProperty(9, String.valueOf(intProp)); // revision number
      } // end if()

      BigInteger totalTime;

      if ((totalTime = sdp.getTotalTime()) != null) {
        long v = totalTime.longValue();
        v *= 600000000L; // from minute to 100 nanosecond
        v /= 10000L; // 100 nanosecond to millisecond
        v -= 11644473600000L; // Windows FILETIME initialized date (January 1,
                              // 1601) to Date initialized date (January 1,
                              // 1970)
        summaryInfo.setProperty(10, new Date(v)); // editing time
      } // end if()

      Date dateProp;

      if ((dateProp = sdp.getLastPrinted()) != null) {
        summaryInfo.setProperty(11, dateProp); // last printed
      } // end if()

      if ((dateProp = sdp.getCreated()) != null) {
        summaryInfo.setProperty(12, dateProp); // created
      } // end if()

      if ((dateProp = sdp.getModified()) != null) {
        summaryInfo.setProperty(13, dateProp); // last saved
      } // end if()

      if ((intProp = sdp.getPages()) != null) {
        summaryInfo.setProperty(14, intProp); // page count
      } // end if()

      if ((intProp = sdp.getWords()) != null) {
        summaryInfo.setProperty(15, intProp); // word count
      } // end if()

      if ((intProp = sdp.getCharacters()) != null) {
        summaryInfo.setProperty(16, intProp); // character count
      } // end if()

      if ((property = sdp.getApplication()) != null) {
        summaryInfo.setProperty(18, property); // application name
      } // end if()

      if ((intProp = sdp.getDocSecurity()) != null) {
        summaryInfo.setProperty(19, intProp); // security
      } // end if()
    } // end if()
    fs.addPropertySet("\u0005SummaryInformation", summaryInfo);

    // create and set document summary information property set
    final PropertySet documentSummaryInfo = PoiPropertySetWrapper
        .createDocumentSummaryInformation();
    sdp = showDoc.getDocumentProperties();
    if (sdp != null) {
      String property;

      if ((property = sdp.getCategory()) != null) {
        documentSummaryInfo.setProperty(2, property); // category
      } // end if()

      if ((property = sdp.getPresentationFormat()) != null) {
        documentSummaryInfo.setProperty(3, property); // presentation format
      } // end if()

      Integer intProp;

      if ((intProp = sdp.getLines()) != null) {
        documentSummaryInfo.setProperty(5, intProp); // line count
      } // end if()

      if ((intProp = sdp.getParagraphs()) != null) {
        documentSummaryInfo.setProperty(6, intProp); // paragraph count
      } // end if()

      if ((intProp = sdp.getSlides()) != null) {
        documentSummaryInfo.setProperty(7, intProp); // slide count
      } // end if()

      if ((intProp = sdp.getNotes()) != null) {
        documentSummaryInfo.setProperty(8, intProp); // note count
      } // end if()

      if ((intProp = sdp.getHiddenSlides()) != null) {
        documentSummaryInfo.setProperty(9, intProp); // hidden slide count
      } // end if()

      if ((intProp = sdp.getMMClips()) != null) {
        documentSummaryInfo.setProperty(10, intProp); // multimedia clip count
      } // end if()

      Boolean boolProp;

      if ((boolProp = sdp.getScaleCrop()) != null) {
        documentSummaryInfo.setProperty(11, boolProp); // scale
      } // end if()

      if ((property = sdp.getManager()) != null) {
        documentSummaryInfo.setProperty(14, property); // manager
      } // end if()

      if ((property = sdp.getCompany()) != null && property.length() > 0) {
        documentSummaryInfo.setProperty(15, property); // company
      } // end if()

      if ((boolProp = sdp.getLinksUpToDate()) != null) {
        documentSummaryInfo.setProperty(16, boolProp); // links up to date
      } // end if()
    } // end if()

    fs.addPropertySet("\u0005DocumentSummaryInformation", documentSummaryInfo);

    // 파일에 기록한다.
    fs.writeTo(os);

    if (oleFileSystem != null) {
      oleFileSystem.dispose();
    } // end if()
  }

  /**
   * <code>StorageEntry</code>에 <code>RoBinary</code> 형태의 스트림을 추가한다.
   * 
   * @param entry
   *          스트림 itesm이 들어갈 storage entry.
   * @param name
   *          스트림 이름
   * @param stream
   *          <code>RoBinary</code> 형태의 스트림
   */
  private static void writeStream(final WritableStorageEntry entry, final String name,
      final RoBinary stream) {
    if (stream != null && stream.getSize() > 0) {
      entry.addStreamEntry(name, stream);
    } // end if()
  }

  /**
   * Current User 스트림을 생성해 반환한다.
   * 
   * @param userEditOffset
   *          Current User 설정을 위한 정보
   * @return Current User 스트림
   */
  private static RoBinary createCurrentUserData(final long userEditOffset,
      DocumentSession documentSession) throws IOException {
    final CurrentUserAtom currentUserAtom = (CurrentUserAtom)FilterUtilities
        .createRecord(4086);
    currentUserAtom.Size = 0x00000014;
    currentUserAtom.OffsettoCurrentEdit = userEditOffset;

    final UserInformationProfileManager infoProfile = UserInformationProfileManager.getManager();
    if (infoProfile != null) {
      currentUserAtom.userName = infoProfile.getUsername();
    } // end if()

    currentUserAtom.LenUserName = Array.getLength(currentUserAtom.userName.getBytes());
    currentUserAtom.releaseVersion = 0x08;

    currentUserAtom.setRecordLength(24 + currentUserAtom.LenUserName);

    File tempFile = documentSession.createTempFile();
    ShowRecordWriter recordWriter = new ShowRecordWriter(documentSession);

    try {
      FileOutputStream zipOutputStream = new FileOutputStream(tempFile);
      recordWriter.writeCurrentUserAtom(zipOutputStream, currentUserAtom);
      zipOutputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return RoBinary.createFileRoBinary(tempFile);
  }
}
