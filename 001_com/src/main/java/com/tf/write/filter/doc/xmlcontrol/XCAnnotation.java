/*
 * Converts Word annotations into comment stories in the document model. startAtn resolves a
 * comment ID and, when the WordDoc comment map has no story for it, creates a comment story and
 * its reference run. It then fills in the author, initials and date, copies the text between the
 * annotation document's start and end positions into that story, registers it with the
 * AnnotationManager and drops the map entry. set_annotationPr_ID chooses the ID stored in an
 * AnnotationProperties from a numeric type, the manager's last ID and the comment or bookmark map.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.doc.AnnotationDocument;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.ATRD;
import com.tf.write.filter.doc.structure.ATRDPost10;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;

import java.util.HashMap;

/**
 * Annotation에 관한 CP컨버팅을 처리하는 클래스
 */
public final class XCAnnotation extends SepParagraph {
    /** Constructor */
    public XCAnnotation(WordDoc worddoc) {
        super(worddoc);
    }

    /**
     * 설명: Comment와 Comment content를 함께 생성해준다.
     *     Starttext의 POS ~ EndText의 POS 사이까지의 text들을 Comment Content에 넣어주고,
     *     Comment랑 Comment content를 이어주는 CommentReference를 하나 생성한다.
     */
    public final void startAtn(WordDoc worddoc, Story.LeafElement _element) {
    	Story.LeafElement element = _element;
        __worddoc = worddoc;
        AnnotationDocument atnDoc = __worddoc.getAtnDoc();
        Document doc = element.getDocument();
        
        Integer annotation_Id = null;
        // The ATRD at the current comment index _iCmt supplies the author index, initials and
        // bookmark tag; the ATRDPost10 at the same index, when that list exists, supplies the
        // creation date.
        ATRD aAtrd =atnDoc.m_pATRDs.get(atnDoc._iCmt);	// comment  content에 대한 정보
        ATRDPost10 atrdPost10 = null;
        
        if(atnDoc.atrdPost10s != null)
            atrdPost10 = atnDoc.atrdPost10s.get(atnDoc._iCmt);
        
        String str_annotation_Id = "";
		// A bookmark tag of -1 takes a fresh ID from the WordDoc counter and advances it, so two
		// such comments in a row get consecutive IDs; any other tag reuses the last comment ID,
		// which may already be mapped, for example by XCBookmark.setParaBookmark for a comment
		// start.
		if (aAtrd.get_lTagBkmk() == -1) {
			 int next_id = __worddoc.get_atnId();
		     __worddoc.inceaseAtnId();
		     str_annotation_Id = Integer.toString(next_id);
		}
		else {
			int atnId = __worddoc.get_lastCmtId(); //comment 의 id를 얻어옴.
		    str_annotation_Id = Integer.toString(atnId);
		}      
        annotation_Id =  Integer.parseInt(str_annotation_Id);
        
        HashMap set = __worddoc.getCommentMap(); 
	    // A new story and reference run are made only when no story is mapped to this ID; an
	    // existing entry already carries its story and offsets, and only the content is filled
	    // below.
	    if (set.get(annotation_Id) == null) {
	        AnnotationProperties commentAnnotProp = new AnnotationProperties();
	        
	        commentAnnotProp.setID(Integer.toString(annotation_Id));
		    commentAnnotProp.setType("Word.Comment");

	        RunProperties runPropRef = new RunProperties();				// Comment Reference를 위한 runProperties
	        runPropRef.setRunType(13);
	        
	        int storyId = doc.newStory(XML.Tag.aml_content);			// Comment scription를 위한 ID를 얻어온다.
	        runPropRef.setStoryID(storyId);

	        element.setAttributes(doc.getPropertiesPool().addRunProperties(runPropRef));
            // Comment Reference Run을 삽입해줌
	        CommentStory commentStory = (CommentStory) doc.getStory(storyId);	// 새로운 Story로 방향을 바꿈 (생성한 Story는 CommentContent를 넣기 위한 Story)
	        Story relevantStory = element.getStory();							// relevantStoryID정보를 설정하기 위해 방금 만든 element의 Story를 얻어옴.
	        commentStory.relevantStoryID = relevantStory.id;
	        // The reference run is added before the offsets are read, so tempP0 and tempP1 both
	        // equal the relevant story's length after that run, giving an empty range at the
	        // reference point.
	        XCRun.addRun(element.getParentElement(), element, IDelimiterSymbols.SPECIAL_STRING);

	        commentStory.tempP0 = relevantStory.getLength(); 			// temporary tempP0에 (referencePoint의) Start 값으로 설정.
	        commentStory.tempP1 = relevantStory.getLength(); 			// temporay tempP1도 Start값으로 설정.
	        commentStory.commentAnnotProp = commentAnnotProp;			// AnnotationInfo제작해야 하므로 잠시 설정.
	        
	        
	        set.put(annotation_Id, storyId); 
	    }
    
          
	    // This holds both for an existing entry and for one just added, so the content step runs
	    // on every call.
	    if (set.get(annotation_Id) != null) {
	        CommentStory commentStory = (CommentStory) doc.getStory((Integer) set.get(annotation_Id));       // 생성한 Story를 얻어옴.
	        AnnotationProperties commentAnnotProp = commentStory.commentAnnotProp;          								// 임시적으로 넣어두었던 정보를 얻어온다.

	        int aauthIndex = aAtrd.get_ibst();
	        commentAnnotProp.setAuthor(atnDoc.m_pGrpXstAtnOwners.get(aauthIndex));
	        commentAnnotProp.setInitials(aAtrd.get_xctUsrInitl());
	        
	        
	        
	        if(atrdPost10 != null)
	            commentAnnotProp.setCreateDate(atrdPost10.get_Date().toString());

	        // Pushing the comment story makes separateParagraph write the text between _startText
	        // and _endText into its root element; popStory must follow to restore the previous
	        // target.
	        __worddoc.pushStory(commentStory);
	        separateParagraph(((Story) commentStory).rootElement, 
	        		atnDoc._startText, 
	        		atnDoc._endText, 3);
	        __worddoc.popStory();

	        doc.getAnnotationManager().addAnnotation(commentStory);          							// AnnotationInfo 만들어서 AnnotationManager에 추가한다.

	        set.remove(annotation_Id);             															// map에서 지운다.
	    }
    }

    /**
     * 설명: type에 따른 annotation 타입과 기존 map을 보고 annotation의 ID를 설정한다.
     */
    public final void set_annotationPr_ID(WordDoc worddoc, 
	    AnnotationProperties commentAnnotProp, 
	    String str_annotation_Id, int type,AnnotationManager manager) {
        // Types 0 to 8 map to annotation type names; any other value gives an empty name, which
        // reaches the final else below and gets a new ID.
        String annotationType = null;
        switch (type) {
		    case 0:
		        annotationType = "Word.Comment";
		        break;
		           
		    case 1:
		        annotationType = "Word.Comment.Start";
		        break;

	        case 2:
		        annotationType = "Word.Comment.End";
		        break;
		        
		    case 3:
		        annotationType = "Word.Bookmark.Start";
		        break;
		        
		    case 4:
		        annotationType = "Word.Bookmark.End";
		        break;
		
		    case 5:
		        annotationType = "Word.Formatting";
		        break;
		
		    case 6:
		        annotationType = "Word.Insertion";
		        break;
		
		    case 7:
		        annotationType = "Word.Deletion";
		        break;
		
		    case 8:
		        annotationType = "Word.Numbering";
		        break;
		        
		    default :
		        annotationType = "";
		        break;
        }
        
        if(str_annotation_Id != null) {
	        int annotation_Id =  Integer.valueOf(str_annotation_Id);
		    int current_id = manager.getLastAnnotationID();
		    // An ID the manager has already reached is kept only if the matching map still holds
		    // it, else createNewID supplies one. Example: last ID 5, incoming 3, type 2: with 3 in
		    // the comment map the ID stays 3, otherwise a new one is made; an incoming 7 exceeds 5
		    // and is kept.
		    if(current_id  >= annotation_Id){
		        	boolean isSingle = true;
		       	    if (annotationType != null &&
		        	    (annotationType.equals("Word.Comment.Start") || 
		        	     annotationType.equals("Word.Bookmark.Start"))){
		        		isSingle = false;
		       	    }
		       	    
	    		    // Start types set no ID in this branch, so the properties keep whatever ID
	    		    // they had.
	    		    if (isSingle){
	    		    	HashMap set;
	    		    	
	    			    if(annotationType.startsWith("Word.Comment")){
	        			    set= worddoc.getCommentMap(); 
			        	    if(set.containsKey(annotation_Id))
			        	        commentAnnotProp.setID(str_annotation_Id);
			        	    else
			        	        commentAnnotProp.setID(manager.createNewID());
			        	} else if(annotationType.startsWith("Word.Bookmark")){
	    				    set= worddoc.getBookMarkMap(); 
			        	   
	                        if(set.containsKey(annotation_Id))
	        	                commentAnnotProp.setID(str_annotation_Id);
	        	            else
	        	                commentAnnotProp.setID(manager.createNewID());

	    			    } else {
	        	             commentAnnotProp.setID(manager.createNewID());
	    			    }
		    	     }
		    }else{
			    commentAnnotProp.setID(str_annotation_Id);
	    	}
        }
        
    }
}
