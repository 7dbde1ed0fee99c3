/*
 * Handles annotation markers met inside a paragraph, keyed by the AtnInfo type: 1 starts a
 * bookmark, 2 ends it, 3 starts a comment and 4 ends it. Start markers build the model object,
 * create a reference run that is queued on the WordDoc extra run list rather than inserted, take a
 * start offset from the current story length and store the ID in the bookmark or comment map. End
 * markers look that entry up to set the end offset; a bookmark end also registers the bookmark and
 * removes its entry, while a comment entry stays for XCAnnotation.startAtn to fill and remove.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.AtnInfo;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 문단 중간에 bookmark를 만났을 때 사용되는 메쏘드들을 가지고 있는 클래스
 */
public final class XCBookmark {
    
    /**
     * 제목: setParaBookmark
     * 설명: annotation 타입에 따라 bookmark나 comment의 시작을 넣거나, 끝을 넣을 때 사용되는 함수
     * 인자:	atnInfo; annotation 정보
     *       paragraph; 문단의 Element
     *       wdoc; 변환 중인 WordDoc
     */
    public static void setParaBookmark(AtnInfo atnInfo, Story.BranchElement paragraph, WordDoc wdoc) {

        Story story = paragraph.getStory();
        HashMap bookMarkMap = wdoc.getBookMarkMap();
        BookmarkManager bookMarkManager = paragraph.getDocument().getBookmarkManager();
        ArrayList extraAmlRunList = wdoc.getExtraAmlRunList();
        
        switch (atnInfo._antType) {
            case 1: {

                //BookMark 생성
                
                AnnotationProperties bookMarkAnnotProp = new AnnotationProperties();
                bookMarkAnnotProp.setID(Integer.toString(atnInfo._id));
                bookMarkAnnotProp.setName(atnInfo._name);
                bookMarkAnnotProp.setType("Word.Bookmark.Start");
                // The manager returns an index for the new bookmark; that index, not the AtnInfo
                // ID, is what the run and the map point at.
                int bmId = bookMarkManager.addBookMark();
                BookMark bookMark = bookMarkManager.getBookMark(bmId );
                bookMark.bookMarkAnnotProp = bookMarkAnnotProp;
                bookMark.relevantStoryID = paragraph.getStory().id;
                
                // Run 생성
                RunProperties rprop = new RunProperties();
                rprop.setRunType(14);
                rprop.setBookMarkID(bmId);
                // The run element is created without a parent and only added to extraAmlRunList,
                // so its text is not part of the story length read below.
                Story.LeafElement runElem = story.createLeafElement(XML.Tag.w_r, null);
                runElem.setAttributes(runElem.getPropertiesPool().addRunProperties(rprop));
                extraAmlRunList.add(runElem);
                
				// The start is set the length of SPECIAL_STRING beyond the current story end.
				bookMark.tempP0 = runElem.getStory().getLength() + IDelimiterSymbols.SPECIAL_STRING.length();
				bookMarkMap.put(atnInfo._id, bmId);

                break;
            }
            case 2: {
                
                //BookMark 끝 설정
                Integer index = (Integer) bookMarkMap.get(atnInfo._id);
                
                // An end with no recorded start is ignored.
                if (index != null) {
                    BookMark bookMark = bookMarkManager.getBookMark(index);
                    bookMark.tempP1 = story.getLength();
                    int s = bookMark.getStartOffset();
                    
                    // If the bookmark reports a start beyond its end after tempP1 is set, tempP1
                    // is moved to that start so the range is empty rather than reversed; e.g.
                    // start 20 and story length 18 give tempP1 20.
                    if (s>bookMark.getEndOffset()) {
                        bookMark.tempP1 = s;
                    }
                    paragraph.getDocument().addAnnotationElement(bookMark);
                    // With the entry removed, a repeated end for the same ID does nothing.
                    bookMarkMap.remove(new Integer(atnInfo._id));
                }
                
                break;
            }
            case 3: {

                //Annotation 스토리 생성
                
                // Comment Start 이므로 AnnotationProperties에 ID와 타입만 넣어준다.
                AnnotationProperties commentStProp = new AnnotationProperties();                // comment start에 관한 AnnotationProperty
                int id = atnInfo._id;                                         					// 현재 ID정보 얻어옴
                commentStProp.setID(Integer.toString(id));										// 정보 설정
                commentStProp.setType("Word.Comment");

                // comment Content를 넣기 위한 Story를 새로 생성한다.
		        int storyId = paragraph.getDocument().newStory(XML.Tag.aml_content);	// comment content를 넣기 위한 storyId를 새로 만든다.
		        CommentStory commentStory = 
			        (CommentStory) paragraph.getDocument().getStory(storyId);// 만든 storyId로 Story를 얻어온다.
        		Story relevantStory = paragraph.getStory();								// 이 Comment Start가 나온 Story를 얻어옴.
        		commentStory.relevantStoryID = relevantStory.id;					    // relevantStoryID 정보를 넣어준다.
        		commentStory.commentAnnotProp = commentStProp;							// AnnotationProperties 정보를 넣어준다.
        		
                //Run 생성
                RunProperties rprop = new RunProperties();								// Comment Reference를 위한 runProperties
        		rprop.setRunType(13);
                rprop.setStoryID(storyId);												// storyId를 넣어준다.

                Story.LeafElement runElem = story.createLeafElement(XML.Tag.w_r, null);
                runElem.setAttributes(runElem.getPropertiesPool().addRunProperties(rprop));
                // tempP0 is the story length before the queued reference run is added; tempP1 is
                // set later by the matching end marker.
                commentStory.tempP0 = paragraph.getStory().getLength();					// referencePos 정보의 시작 설정.
                
                extraAmlRunList.add(runElem);

				// The entry maps the AtnInfo ID to the comment story; startAtn later finds it,
				// fills the content and removes it.
				wdoc.getCommentMap().put(id, storyId);									// map에 넣어놓는다.
                break;
            }
            case 4: {

                //Comment 끝 설정
                int id = atnInfo._id;

                
                XCAnnotation xcAnnotation = new XCAnnotation(wdoc);
                AnnotationProperties commentEndProp = new AnnotationProperties();
                // With type 2 every path sets an ID for a non-null string, so getID is non-null
                // for the parse; the ID is either the AtnInfo ID or a new one, and only a mapped
                // ID updates a story.
                xcAnnotation.set_annotationPr_ID(wdoc, commentEndProp, Integer.toString(id), 2, 
                		paragraph.getDocument().getAnnotationManager());
                
                int ID = Integer.parseInt(commentEndProp.getID());
                if (wdoc.getCommentMap().get(ID) != null) {
                    int storyId = wdoc.getCommentMap().get(ID).intValue();
                    CommentStory commentStory = (CommentStory) paragraph.getDocument().getStory(storyId);
                    // The end offset is the current story length, so text added since the start
                    // marker falls inside the comment range.
                    commentStory.tempP1 = paragraph.getStory().getLength();
                }
                break;
            }
            default: {
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "annotation type이 적절하지 않아요", true);
                }
                break;
            }
        }
    }

    
}
