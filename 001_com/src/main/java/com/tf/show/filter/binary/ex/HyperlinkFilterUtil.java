package com.tf.show.filter.binary.ex;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.filter.binary.util.FilterUtilities;

import java.net.URI;

/**
 * convert hyperlink object -> hyperlink record
 * 
 */
public final class HyperlinkFilterUtil {

  /**
   * makes default InteractiveInfoAtom
   * 
   * @return InteractiveInfoAtom
   */
  static InteractiveInfoAtom createDefaultInteractiveInfoAtom(IShape shape) {

    InteractiveInfoAtom interactiveatom = (InteractiveInfoAtom) FilterUtilities
        .createRecord(4083);

    // sets default hyperlink value.
    if (shape instanceof ShowMediaShape) {
      // Media shapes differ from other shapes only in the third attribute, which is 6 instead of
      // 0.
      interactiveatom.setAttribute(0, 0, 6, 0,
          0, 0, 255, 159, 0x0D, 0x30);
    } else {
      interactiveatom.setAttribute(0, 0, 0, 0, 0,
          0, 255, 159, 0x0D, 0x30);
    }
    return interactiveatom;
  }

  /**
   * makes setted default InteractiveInfoAtom
   * 
   * @param exhyperlinkid
   *          if null, makes default InteractiveInfoAtom, else makes simple setted Atom
   * @return InteractiveInfoAtom
   */
  static InteractiveInfoAtom createInteractiveAtom(ShowDoc doc, final Integer exhyperlinkid) {
    // 인터렉티브 인포 아톰을 만든다.
    InteractiveInfoAtom interactiveatom = (InteractiveInfoAtom) FilterUtilities
        .createRecord(4083);

    // 사운드 레퍼런스 아이디
    interactiveatom._soundRef = 0;
    // OLE 도큐먼트를 표현할 것인지에 대한 타입
    interactiveatom._oleVerb = 0;
    // 플래그
    interactiveatom._flags = 0;

    if (exhyperlinkid != null) {
      // 하이퍼링크의 exid
      interactiveatom._exHyperlinkID = exhyperlinkid;
      // 문서의 exObject 에서 아이디를 활용해서 하이퍼링크 오브젝트를 찾아낸다.
      ExternalObject exob = doc.getExternalObject(exhyperlinkid);

      // 액션 타입을 선언해 놓고 기본값으로 0 으로 설정한다.
      Integer actionvalue = 0;

      // When the object is not a hyperlink object the action stays 0, so jump and hyperlink type
      // also end up 0.
      if (exob instanceof ExternalHyperlinkObject) {

        // 링크에서 하이퍼링크 구조 객체를 가져 온다.
        CTHyperlink hyperlink = ((ExternalHyperlinkObject) exob).getHyperlink();

        String hyperlinkaction = hyperlink.getAction();

        // An action string that matches no known prefix maps to action 3, and a null action maps
        // to 4.
        if (hyperlinkaction != null) {
          // 하이퍼링크의 액션별로 레코드에 설정
          if (hyperlinkaction.equals("ppaction://program")) {
            actionvalue = 2;
          } else if (hyperlinkaction.startsWith("ppaction://customshow")) {
            actionvalue = 4;
          }
          else if (hyperlinkaction.startsWith("ppaction://hlinkfile") || hyperlinkaction.startsWith("ppaction://hlinkpres")) {
            actionvalue = 4;
          } else if (hyperlinkaction.equals("ppaction://hlinksldjump")) {
            actionvalue = 4;
          } else {
            actionvalue = 3;
          }
        } else {
          actionvalue = 4;
        }
      }

      interactiveatom._action = actionvalue;

      // 액션이 3 일 경우는 점프 종류를 설정한다.
      if (actionvalue == 3) {
        Integer jumpvalue = 0;

        if (exob instanceof ExternalHyperlinkObject) {
          // 링크에서 하이퍼링크 구조 객체를 가져 온다.
          String hyperlinkaction = ((ExternalHyperlinkObject) exob).getHyperlink().getAction();
          // 하이퍼링크의 액션별로 레코드에 설정
          if (hyperlinkaction.equals("ppaction://hlinkshowjump?jump=firstslide")) {
            jumpvalue = 3;
          } else if (hyperlinkaction.equals("ppaction://hlinkshowjump?jump=lastslide")) {
            jumpvalue = 4;
          } else if (hyperlinkaction.equals("ppaction://hlinkshowjump?jump=nextslide")) {
            jumpvalue = 1;
          } else if (hyperlinkaction.equals("ppaction://hlinkshowjump?jump=previousslide")) {
            jumpvalue = 2;
          } else if (hyperlinkaction.equals("ppaction://hlinkshowjump?jump=lastslideviewed")) {
            jumpvalue = 5;
          } else if (hyperlinkaction.equals("ppaction://hlinkshowjump?jump=endshow")) {
            jumpvalue = 6;
          } else if (hyperlinkaction.equals("ppaction://hlinksldjump")) {
            // Never reached in practice, because an exact hlinksldjump action was already mapped
            // to action 4 rather than 3.
            jumpvalue = 7;
          }
        }

        interactiveatom._jump = jumpvalue;

      } else {
        interactiveatom._jump = 0;
      }
      // 액션이 4 일 경우는 하이퍼링크 종류를 설정한다.
      if (actionvalue == 4) {
        Integer hyperlinktypevalue = 0;

        if (exob instanceof ExternalHyperlinkObject) {
          // 링크에서 하이퍼링크 구조 객체를 가져 온다.
          CTHyperlink hyperlink = ((ExternalHyperlinkObject) exob).getHyperlink();

          // 하이퍼링크의 액션별로 레코드에 설정
          String hyperlinkaction = hyperlink.getAction();
          // A null action string on a hyperlink object gives hyperlink type 8.
          if (hyperlinkaction != null) {
            if (hyperlinkaction.startsWith("ppaction://customshow")) {
              hyperlinktypevalue = 6;
            } else if (hyperlinkaction.startsWith("ppaction://hlinksldjump")) {
              hyperlinktypevalue = 7;
            } else if (hyperlinkaction.startsWith("ppaction://hlinkfile")) {
              Object target  = hyperlink.getCustomObject();
              
              // The file link type stays 0 unless the custom object is a URI; a URI with no scheme
              // or a file scheme gives 10, any other scheme gives 8.
              if(target instanceof URI) {
                String scheme = ((URI)target).getScheme();                
                if (scheme == null || scheme.startsWith("file")) {
                  hyperlinktypevalue = 10;
                } else {   
                  hyperlinktypevalue = 8;
                }
              }
            } else if (hyperlinkaction.startsWith("ppaction://hlinkpres")) {
              hyperlinktypevalue = 9;
            }
          } else {
            hyperlinktypevalue = 8;
          }
        }
        // Type 0 remains when no branch matches, including when the object is not a hyperlink
        // object.
        interactiveatom._hyperlinkType = hyperlinktypevalue;
      } else {
        interactiveatom._hyperlinkType = 0;
      }
    }

    // 하이퍼링크 아이디가 없을 경우는 EXHyperLinkID를 쓰지 않는다.
    else {
      // Without an id every field is cleared except the hyperlink type, which is set to 255.
      interactiveatom._exHyperlinkID = 0;
      interactiveatom._action = 0;
      interactiveatom._jump = 0;
      interactiveatom._hyperlinkType = 255;
    }
    return interactiveatom;
  }
}
