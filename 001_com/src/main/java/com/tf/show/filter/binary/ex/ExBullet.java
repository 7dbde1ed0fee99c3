package com.tf.show.filter.binary.ex;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.filter.binary.record.ImageBulletDataAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.seltatec.io.RoBinary;

/**
 * HardDrawingContainer, ExBullet 관련 클래스.
 * 
 */
public final class ExBullet {

  /**
   * RT_ExBuilt 컨테이너를 만듬.
   * 
   * @return 만들어진 HardDrawingContainer.
   */
  public static MContainer createExBulletContainer() {

    // exBuilt 를 HardDrawingContainer의 차일드로 넣음.
    MContainer listofexobject = (MContainer) FilterUtilities.createRecord(5002);
    BinaryTagData taginfo = null;
    CString programtag = (CString) FilterUtilities.createRecord(4026);
    // The tag text is seven characters; the record length of 14 matches two bytes per character,
    // so changing the text requires changing the length.
    programtag.text = "___PPT9";
    // CString 의 RecordLength
    programtag.setRecordLength(14);
    taginfo = (BinaryTagData) FilterUtilities.createRecord(5003);

    // The program tag is added before the tag data, so it precedes that data among the children of
    // the 5002 record.
    listofexobject.addChild(programtag);
    listofexobject.addChild(taginfo);

    MContainer listofexcontainers = (MContainer) FilterUtilities.createRecord(5000);
    listofexcontainers.addChild(listofexobject);
    return listofexcontainers;
  }

  /**
   * Assumes parent holds a 5002 child that in turn holds a 5003 child, as built by
   * createExBulletContainer; otherwise the lookup or the cast fails.
   */
  public static void addExBulletContainer(MContainer parent, MRecord record) {
    // taginfo
    MContainer listofexobject = (MContainer) parent.searchRecord(5002);
    MRecord taginfo = listofexobject.searchRecord(5003);

    // addRec를 TAGINFO에 child로 설정해 놓는다.
    ((BinaryTagData) taginfo).addChild(record);
  }

  /**
   * image bullet collection을 만들어냄.
   * 
   * @param imagehandler
   *          handler
   * @param converter
   *          converter
   * @return imageBulletCollection
   */
  @SuppressWarnings("null")
  public final MContainer createImageBulletCollection(final IImageHandler imagehandler,
      final ShowShapeConverter converter) {
    // 이미지 컬렉션을 만들어낸다.
    MContainer imagebulletcollection = null;

    // 이미지 핸들러가 NULL이거나 이미지핸들러의 사이즈가 0인 경우는 아무것도 없다고 판단한다.
    if (imagehandler == null || imagehandler.size() == 0) {
      // A null handler or an empty one produces no collection at all rather than an empty
      // container.
      return null;
    }

    imagebulletcollection = (MContainer) FilterUtilities.createRecord(2040);

    // puts each image bullet data into collection.
    for (int imageindex = 1; imageindex < imagehandler.size() + 1; imageindex++) {
      // gets a image picture
      final TFPicture pic = imagehandler.getImage(imageindex);

      // A missing picture is skipped, so the next atom's instance still follows its image index
      // and gaps can appear.
      if (pic == null) {
        continue;
      }

      // gets picture's type
      final int pictype = pic.type;
      // gets picture blip
      final RoBinary picblip = pic.binary;

      // makes Image Bullet Atom
      final ImageBulletDataAtom atom = (ImageBulletDataAtom) FilterUtilities.createRecord(2041);
      // creates blip. the image can have each type.
      final MsofbtBlip blip = converter.createImageBulletBlip(pictype, picblip);
      atom.setBlipData(blip);

      // Picture types with no case keep whatever win and mac types the atom was created with.
      switch (pictype) {
      case 1:
        atom.winType = (short) 0x05;
        atom.macType = (short) 0x05;
        break;
      case 0:
      case 9:
        atom.winType = (short) 0x06;
        atom.macType = (short) 0x06;
        break;
      case 2:
        atom.winType = (short) 0x03;
        atom.macType = (short) 0x04;
        break;
      case 3:
      case 4:
        atom.winType = (short) 0x06;
        atom.macType = (short) 0x06;
        break;
      case 7:
        atom.winType = (short) 0x02;
        atom.macType = (short) 0x04;
        break;
      case 8:
      case 10:
        atom.winType = (short) 0x03;
        atom.macType = (short) 0x04;
        break;
      case 6:
        atom.winType = (short) 0x07;
        atom.macType = (short) 0x07;
        break;
      }
      // add bullet data length.
      atom.setRecordLength(blip.getRecordLength() + 2 + 8);

      // set concrete ver. we use index-1 because that the index of image is started as 1.
      atom.getHeader().setVerInstance((imageindex - 1) << 4);

      // add the atom to container
      imagebulletcollection.addChild(atom);
    }

    return imagebulletcollection;
  }
}
