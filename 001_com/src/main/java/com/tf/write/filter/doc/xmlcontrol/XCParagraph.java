/*
 * Builds a write-model paragraph from a character range of a WordDoc. startParagraph walks the
 * range run by run and loads each run's properties into WordDoc. It splits runs at bookmark and
 * comment annotation positions and hands the text to RunMgr. A stack of AddRunInfo entries tracks
 * the insertion and deletion wrapper runs that are open, and updateAddInfos lines that stack up
 * with each run's revision marks before text is added. set_pPr turns PAP fields into
 * ParagraphProperties, recursing once for a revision's original formatting, and set_pPr_rPr turns
 * the CHP into the run properties of the newline run of type 5 that closes every paragraph. The
 * static previousStoryID is shared by every call and carries state from one paragraph to the next.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.AtnInfo;
import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.BRC;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.LSPD;
import com.tf.write.filter.doc.structure.NUMRM;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.RMark;
import com.tf.write.filter.doc.structure.SHD;
import com.tf.write.filter.doc.structure.STD;
import com.tf.write.filter.doc.structure.TBD;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/** Paragraph control 클래스 */
public final class XCParagraph {
	
	/**
	 * Story id of the last story of type 2 or 5 that got its leading special run. It is reset to 0
	 * whenever a paragraph of another story type starts, so the special run is added once per
	 * unbroken stretch of paragraphs in such a story. Being static, it is shared by all calls.
	 */
	private static int previousStoryID = 0;
	private XCParagraph(){}
	
	
	/**
	 * Converts paraStart..paraEnd into runs under paragraph, then pools its properties and appends
	 * the paragraph-mark run. The properties are built first but pooled only after the run loop,
	 * so set_pPr_rPr reads the CHP as the loop leaves it.
	 */
	public static void startParagraph(WordDoc wdoc, Document doc, FieldInfo field, int storyType,
			Story.BranchElement paragraph, TextOfOffset paraStart, TextOfOffset paraEnd) {

		ParagraphProperties pProps = new ParagraphProperties(); // Write model
		// With no PAP loaded, pProps stays empty except for whatever set_pPr_rPr adds later.
		if(wdoc.getPAP() != null){
			set_pPr(wdoc, doc, wdoc.getPAP(), pProps, true, false);
		}
		// Runs queued in WordDoc's extra AML list are attached before any text, so they come first
		// in the paragraph.
		processExtraAmlRuns(wdoc, paragraph);
		TextOfOffset runStart = paraStart;

		// A null end means no run boundary was found, and the loop below then does not run at all.
		TextOfOffset runEnd = getRunBoundText(wdoc, runStart, paraEnd);

		// The bottom entry wraps the paragraph itself and has no revision mark. updateAddInfos
		// pops only entries that carry a mark, so peek() always has an entry.
		Stack<AddRunInfo> stack = new Stack<AddRunInfo>();
		stack.push(new AddRunInfo(paragraph));

		RunMgr runMgr = new RunMgr(wdoc, storyType, field);
		boolean bNewRun = false;

		// Stops when the start reaches paraEnd's character position, or as soon as getRunBoundText
		// returns null.
		while (runEnd == null ? false : runStart._cCh < paraEnd._cCh) {
			// run props
			wdoc.setRunProperties(runStart, runEnd);

			AtnInfo aAnnot = wdoc.get_AtnInfo(runStart._cCh, runEnd._cCh);

			// Story types 2 and 5 get one special-string run (run type 9 for 2, 10 for 5) when the
			// story id differs from previousStoryID. For example, two consecutive type-2
			// paragraphs in story 7 get the run only in the first.
			if (storyType != 2 && storyType != 5) {
				previousStoryID = 0;
			} else if(previousStoryID != paragraph.getStory().id) {
				Story.LeafElement newRun = paragraph.getStory().createLeafElement(XML.Tag.w_r, paragraph);

				int runType = (storyType == 2) ? 9 : 10; //runProp.type
				
				RunProperties runProp = new RunProperties();
				XCRun.set_rPr(wdoc, null, wdoc.getPAP(), wdoc.getCHP(), runProp, paragraph.getDocument());
				runProp.setRunType(runType);
				newRun.setAttributes(paragraph.getPropertiesPool().addRunProperties(runProp));
				XCRun.addRun(paragraph, newRun, IDelimiterSymbols.SPECIAL_STRING);

				// Passed as true to the first call that emits run text after the special run, then
				// cleared. Annotation splits pass false and leave the flag set.
				bNewRun = true;

				previousStoryID = paragraph.getStory().id;
			}
			
			// Compares (piece index, offset) pairs in order, so the loop runs while runStart lies
			// before runEnd, even across pieces.
			while (runStart._iPCD < runEnd._iPCD ? true :
					runStart._iPCD == runEnd._iPCD ? (runStart._offset < runEnd._offset) : false) {
				// Each annotation inside the run cuts it. The text up to the annotation's FC
				// position is emitted, then the bookmark or comment marker is added, and runStart
				// moves to that point.
				while (aAnnot != null) {
					runEnd = wdoc.getTextOfOffset_FC(0, aAnnot._fc);
					
					if (JDebug.DUMP) {
						dumpBounds(wdoc, runStart, runEnd);
					}
					
					controlParagraph_DeleteSectionBreak(wdoc, doc, runMgr, stack, runStart, runEnd, paraEnd, false);
					
					// When the stack top is an insertion or deletion wrapper run, the marker goes
					// to that run's parent, because setRunBookmark casts its argument to a branch
					// element.
					Story.Element parent = stack.peek().parentE;
					if(parent instanceof Story.LeafElement){
						setRunBookmark(parent.getParentElement(), aAnnot, wdoc);
					} else{
						setRunBookmark(parent, aAnnot, wdoc);
					}

					// Looks for another annotation at exactly runEnd, so several annotations at
					// one position are emitted back to back with no text between them.
					aAnnot = wdoc.get_AtnInfo(runEnd._cCh, runEnd._cCh);
					runStart = runEnd;
				}
				
				if (JDebug.DUMP) {
					dumpBounds(wdoc, runStart, runEnd);
				}
				
				// If annotations were handled, runEnd is now the last annotation position rather
				// than the run's real end. This call then sees an empty range, and the next
				// getRunBoundText picks up the rest of the run.
				controlParagraph_DeleteSectionBreak(wdoc, doc, runMgr, stack, runStart, runEnd, paraEnd, bNewRun); // run
				
				bNewRun = false;
				runStart = runEnd;
			}

			runEnd = getRunBoundText(wdoc, runStart, paraEnd);
		}
	
		set_pPr_rPr(wdoc, doc, pProps); // pPr rPr
		paragraph.setAttributes(doc.getPropertiesPool().addParagraphProperties(pProps));
		
		// 현재 Paragraph를 List에 추가한다
		ListProperties listPr = ParagraphPropertiesResolver.getListPr(pProps, doc.getPropertiesPool());
		
		// Only a positive ilfo registers the paragraph with the list number manager; 0 or below
		// leaves it out.
		if(listPr != null && listPr.getIlfo() > 0) {
			doc.getListNumberManager().addList(paragraph, listPr);
		}

		// A paragraph-level formatting revision, set at the end of set_pPr, also registers the
		// paragraph with the annotation manager.
		if(pProps.getAnnotationProperties() != null) {
			doc.getAnnotationManager().addOnlyElement(paragraph, false);
		}
		
		// The paragraph-mark run is appended last, with the newline string and run type 5. Its
		// attributes are the run properties set_pPr_rPr stored in pProps.
		Story.LeafElement newRun = paragraph.getStory().createLeafElement(XML.Tag.w_r, paragraph);

		XCRun.addRun(paragraph, newRun, IDelimiterSymbols.NEW_LINE_STRING);
		newRun.setAttributes(pProps.getRunProperties());
		XCRun.setRunType(newRun, 5);
	}
	
	/**
	 * Attaches each queued extra run to paragraph and records a position for it. A bookmark run
	 * whose id is in the bookmark map sets that bookmark's start to the current story length, and
	 * a bookmark run not in the map is registered as an annotation element. A run with a comment
	 * story id sets that comment's start, and a run with neither id is only logged. The list is
	 * cleared at the end so the runs are not added to a later paragraph.
	 */
	private static void processExtraAmlRuns(WordDoc wdoc, Story.Element paragraph){
		ArrayList<Story.LeafElement> extraList = wdoc.getExtraAmlRunList();
		
		if(extraList.size() > 0){
			HashMap<Integer, Integer> bookMarkMap = wdoc.getBookMarkMap();
			Document doc = paragraph.getDocument();
			
			for (Story.LeafElement extraRun : extraList) {
				extraRun.setParentElement((Story.BranchElement)paragraph);
				XCRun.addRun(paragraph, extraRun, IDelimiterSymbols.SPECIAL_STRING);
				RunProperties props = doc.getPropertiesPool().getRunProperties(extraRun.getAttributes());
				
				Integer bookMarkIntegerID = props.getBookMarkID();
		
				// A bookmark id of -1 means the run is not a bookmark run, so it is checked for a
				// comment story id instead.
				if(bookMarkIntegerID.intValue() != -1){
					boolean isEnd = bookMarkMap.get(bookMarkIntegerID) != null;
					
					if(isEnd){
						int bookMarkID = bookMarkMap.get(bookMarkIntegerID);
						// The story length is read after addRun, so the start lies just past this
						// marker run.
						doc.getBookmarkManager().getBookMark(bookMarkID).tempP0 = paragraph.getStory().getLength();
					} else{
						doc.addAnnotationElement(extraRun, false);
					}
				} else{
					int commentStoryID = props.getStoryID();
					
					if(commentStoryID != -1){
						((CommentStory)doc.getStory(commentStoryID)).tempP0 = extraRun.getStory().getLength();	
					} else{
						TFLog.error(TFLog.Category.WRITE, "Sect에 이상한 Run이 들어온다!");
					}
				}
			}
			
			extraList.clear();
		}
	}

	/** empty paragraph의 제어*/
	public static void startParagraphTableCellEmptyPara(WordDoc wdoc, Document doc,
			Story.BranchElement paragraph, TextOfOffset paraStart, TextOfOffset paraEnd) {

		// Empty-paragraph variant used for table cells. It loads run properties for the first run
		// only, then builds and pools the paragraph properties before attaching extra runs. Every
		// annotation at paraStart goes directly under the paragraph, and the paragraph-mark run is
		// appended last. No text is emitted and no revision stack is used.
		int runEnd = wdoc.getCharBound(paraStart._offset);
		TextOfOffset textOffset_Run = wdoc.getTextOfOffset_Run(paraStart._iPCD, runEnd, paraEnd);

		wdoc.setRunProperties(paraStart, textOffset_Run);

		ParagraphProperties pProps = new ParagraphProperties(); // Write model
		PAP pap = wdoc.getPAP();

		set_pPr(wdoc, doc, pap, pProps, false, false);
		// Here set_pPr_rPr sees the run properties of the first run, loaded just above.
		set_pPr_rPr(wdoc, doc, pProps);
		paragraph.setAttributes(doc.getPropertiesPool().addParagraphProperties(pProps));

		processExtraAmlRuns(wdoc, paragraph);
		
		// 현재 Paragraph를 List에 추가한다
		ListProperties listPr = ParagraphPropertiesResolver.getListPr(pProps, doc.getPropertiesPool());
		
		
		if(listPr != null && listPr.getIlfo() > 0) {
			doc.getListNumberManager().addList(paragraph, listPr);
		}
		
		// Repeats until get_AtnInfo returns null for paraStart's position. paraStart never changes
		// in the loop, so the loop ends only when that call returns null.
		while (true) {
			AtnInfo aAnnot = wdoc.get_AtnInfo(paraStart._cCh);

			if (aAnnot == null) {
				break;
			}
			setRunBookmark(paragraph, aAnnot, wdoc);
		}
		
		
		Story.LeafElement newRun = paragraph.getStory().createLeafElement(XML.Tag.w_r, paragraph);

		XCRun.addRun(paragraph, newRun, IDelimiterSymbols.NEW_LINE_STRING);
		newRun.setAttributes(pProps.getRunProperties());
		XCRun.setRunType(newRun, 5);
	}

	/**
	 * Public entry for converting a PAP on its own. isDeletionOriginal is false, so numbering
	 * revisions still produce annotations.
	 */
	public static void start_pPr(WordDoc doc, Document pInfo, PAP pap, ParagraphProperties pProps) {
		set_pPr(doc, pInfo, pap, pProps, false, false);
	}

	/** paragraph 안의 Text 의 Offset을  찾는다.  */
	private static TextOfOffset getRunBoundText(WordDoc wdoc, TextOfOffset cp, TextOfOffset nCps) {
		// getCharBound gives the end offset of the run that starts at cp. getTextOfOffset_Run
		// turns it into a position in piece cp._iPCD, bounded by nCps. A null result is passed
		// back unchanged and ends the caller's loop.
		int runEnd = wdoc.getCharBound(cp._offset);
		return wdoc.getTextOfOffset_Run(cp._iPCD, runEnd, nCps);
	}

	/**
	 * Prints only when JDebug.DUMP is set and only for non-empty ranges.
	 */
	private static void dumpBounds(WordDoc wdoc, TextOfOffset start, TextOfOffset end) {
		if (JDebug.DUMP) {
			if (start._offset != end._offset) {
				System.out.println("run  start( " + start._iPCD + " ) : " + Integer.toHexString(start._offset)
						+ "  end( " + end._iPCD + " ) : " + Integer.toHexString(end._offset) + "----------");

				System.out.println("Run Text: " + new String(wdoc.getCharArray(start, end)));
			}
		}
	}

	/** bookmark와 comment의 begin, end annotation을 control한다. */
	private static void setRunBookmark(Story.Element parent, AtnInfo atnInfo, WordDoc wdoc) {
		// Handles one annotation at the current end of the story. Begin types add a marker run and
		// record the story length after it as the start (tempP0); end types record the story
		// length as the end (tempP1). WordDoc's bookmark map and comment map link each annotation
		// id from its begin to its end. parent must be a branch element or the cast fails.
		Story.BranchElement paragraph = (Story.BranchElement)parent;
		
		Story doc = paragraph.getStory();
		HashMap<Integer, Integer> bookMarkMap = wdoc.getBookMarkMap();
		BookmarkManager manager = paragraph.getDocument().getBookmarkManager();
		
		switch (atnInfo._antType) {
		case 1: // bookmark begin
			AnnotationProperties annoProp = new AnnotationProperties();
			
			int id = atnInfo._id;
			annoProp.setID(Integer.toString(id));
			annoProp.setName(atnInfo._name);
			annoProp.setType("Word.Bookmark.Start");

			// The manager's bookmark id differs from the annotation id, and the bookmark map
			// connects the two for the matching end.
			int bookmarkID = manager.addBookMark();
			BookMark newBookMark = manager.getBookMark(bookmarkID);
			newBookMark.bookMarkAnnotProp = annoProp;
			newBookMark.relevantStoryID = paragraph.getStory().id;

			RunProperties runPropBookMark = new RunProperties();
			runPropBookMark.setRunType(14);
			runPropBookMark.setBookMarkID(bookmarkID);

			Story.LeafElement newRun = doc.createLeafElement(XML.Tag.w_r, paragraph);
			newRun.setAttributes(newRun.getPropertiesPool().addRunProperties(runPropBookMark));
			XCRun.addRun(paragraph, newRun, IDelimiterSymbols.SPECIAL_STRING);
			
			newBookMark.tempP0 = newRun.getStory().getLength();
			
			bookMarkMap.put(atnInfo._id, bookmarkID);
			break;

		case 2: // bookmark end
			Integer bookMarkIntegerID = bookMarkMap.get(atnInfo._id);
			
			// An end with no recorded begin is ignored. Removing the entry turns a repeated end
			// with the same id into a no-op.
			if(bookMarkIntegerID != null){
				BookMark bookMark = manager.getBookMark(bookMarkIntegerID);
				bookMark.tempP1 = doc.getLength();
				paragraph.getDocument().addAnnotationElement(bookMark);
				bookMarkMap.remove(atnInfo._id);
			}
			break;

		case 3: // comment begin
			
			AnnotationProperties commentProp = new AnnotationProperties();
			id = atnInfo._id;
			commentProp.setID(Integer.toString(id));
			commentProp.setType("Word.Comment");
			
			RunProperties run0Prop = new RunProperties();
			run0Prop.setRunType(13);
			// Each comment begin creates a new aml_content story for the comment body, and the
			// reference run in this paragraph carries that story's id.
			int storyID = paragraph.getDocument().newStory(XML.Tag.aml_content);
			run0Prop.setStoryID(storyID);
			
			Story.LeafElement commentRef =  doc.createLeafElement(XML.Tag.w_r, paragraph);
			commentRef.setAttributes(commentRef.getPropertiesPool().addRunProperties(run0Prop));
			
			CommentStory comment = (CommentStory)paragraph.getDocument().getStory(storyID);
			comment.relevantStoryID = commentRef.getStory().id;
			comment.commentAnnotProp = commentProp;
			
			XCRun.addRun(paragraph, commentRef, IDelimiterSymbols.SPECIAL_STRING);
			
			comment.tempP0 = commentRef.getStory().getLength();  
			wdoc.getCommentMap().put(id, storyID);
			
			break;

		case 4: // comment end
			id = atnInfo._id;
			// Relies on a begin having been seen for this id. The comment story's end is the
			// current story length.
			Integer container = wdoc.getCommentMap().get(id);
			
			int containerId = container.intValue();
			CommentStory commentStory = (CommentStory)((paragraph.getDocument()).getStory(containerId));
			commentStory.tempP1 = doc.getLength();
			
			break;

		// Other annotation types only assert in debug builds; otherwise they are ignored.
		default:
			if(JDebug.DEBUG){
				JDebug.ASSERT(false, "annotation type이 적절하지 않아요", true);
			}
			break;
		}
	}

	/** run안에 delete section mark가 있는 run을 처리*/
	private static void controlParagraph_DeleteSectionBreak(WordDoc wdoc, Document doc, RunMgr runMgr, Stack<AddRunInfo> stack,
			TextOfOffset start, TextOfOffset end, TextOfOffset paraEnd, boolean bNewRun) {
		// Emits start..end as run text through RunMgr, after lining the revision stack up with the
		// current CHP. When end equals the first section FC or paraEnd, the last character is
		// dropped. A one-character range ending there therefore yields no text and adds nothing,
		// and the callers add the paragraph mark separately as a newline run.
		char[] text = null;

		// An empty range, such as one left after an annotation split, does nothing.
		if (start._cCh != end._cCh) {			
			if (end._cCh == (int) wdoc.getSectDoc().m_pSEP_FC[0]) {
				text = wdoc.getCharArray_DeleteLastChar(start, end);
			} else if (end._cCh == paraEnd._cCh) {
				text = wdoc.getCharArray_DeleteLastChar(start, end);
			} else {
				text = wdoc.getCharArray(start, end);
			}
			if (text.length == 0) {

				if (JDebug.DUMP) {
					System.out.println("텍스트가 없다(섹션 마크, 파라엔드 마크?)....");
				}
			} else {

				if (JDebug.DUMP) {

					System.out.println("sep_run Text : " + new String(text));
					System.out.println("0x" + Integer.toHexString(text[0]));
				}
				CHP chp = wdoc.getCHP();

				// Runs before separteRun, so separteRun gets a stack that already matches this
				// run's revision marks.
				updateAddInfos(wdoc, doc, chp, stack);
				
				runMgr.separteRun(stack, text, start, chp, bNewRun);
			}
		}
	}

	// ***************************************************************************
	// ***********       Paragraph & Run 처리 관련 ***********
	// ***************************************************************************
	static final class AddRunInfo {
		/**
		 * One open wrapper level. parentE is where later runs attach, rm is the revision mark it
		 * stands for, and type is TYPE_INSERTION, TYPE_DELETION, or -1 for the root paragraph
		 * entry, whose rm is null.
		 */
		Story.Element parentE = null;
		RMark rm = null;
		int type = -1;

		public AddRunInfo(Story.BranchElement p) {
			parentE = p;
		}
		
		public AddRunInfo(Story.Element p, RMark r, int t) {
			parentE = p;
			rm = r;
			type = t;
		}
	}

	/**
	 * Returns NOT_ADDED when the entry has no mark (the root), INSERTED_ANOTHER when the type or
	 * the mark differs, and INSERTED_SAME only when both match. rm must be non-null whenever the
	 * entry has a mark.
	 */
	private static int equalsAddRun(RMark rm, int type, AddRunInfo lastAdd) {
		int result;

		if (lastAdd.rm == null) {
			result = NOT_ADDED;
		} else if (type != lastAdd.type) {
			result = INSERTED_ANOTHER;
		} else if (!rm.equals(lastAdd.rm)) {
			result = INSERTED_ANOTHER;
		} else {
			result = INSERTED_SAME;
		}
		return result;
	}
	
	
	/**
	 * Result codes shared by equalsAddRun and updateAddInfos. INSERTION_SAME_ONLY is produced only
	 * inside updateAddInfos.
	 */
	private static final int NOT_ADDED = 1;
	/** only the insertion mark matches the top of the stack */
	private static final int INSERTION_SAME_ONLY = 2;
	private static final int INSERTED_ANOTHER = 5;
	private static final int INSERTED_SAME = 4;

	/**
	 * Values stored in AddRunInfo.type for insertion and deletion wrapper entries.
	 */
	private static final int TYPE_INSERTION = 6;
	private static final int TYPE_DELETION = 7;

	/**
	 * Sets the flag on the CHP and on its revision's original properties when those exist, so both
	 * copies agree.
	 */
	private static void setSkipRM(CHP chp, boolean bValue) {
		chp.set_skipRM(bValue);
		if (chp.get_propsRM() != null) {
			chp.get_propsRM().set_skipRM(bValue);
		}
	}

	private static void setSkipRMDel(CHP chp, boolean bValue) {
		chp.set_skipRMDel(bValue);
		if (chp.get_propsRM() != null) {
			chp.get_propsRM().set_skipRMDel(bValue);
		}
	}

	/** Stack 과Chp 를 비교해서 다른Inst, Del의 경우에는 annotationInstProprtie, annotationDeleteProperties를  추가한다.**/
	public static void updateAddInfos(WordDoc wdoc, Document doc, CHP chp, Stack<AddRunInfo> stack) {

		// Lines the stack up with the CHP's revision marks before text is emitted, then sets the
		// skip flags for the marks it handled. Entries are popped only while they carry a mark, so
		// the root entry always stays.
		int nRet = INSERTED_ANOTHER;
		RMark rmIns;
		RMark rmDel;
		AddRunInfo lastAdd;

		// With both marks, deletions and non-matching insertions are popped until the top is the
		// root or an insertion equal to rmIns. From the root, an insertion wrapper and then a
		// deletion wrapper are pushed; from a matching insertion, only a deletion wrapper.
		// Example: with [root, ins A, del B] and CHP ins A / del C, del B is popped, ins A
		// matches, and del C is pushed.
		if (chp.isRMark() && chp.isRMarkDel()) {
			while (nRet == INSERTED_ANOTHER) {
				rmIns = chp.get_rMark();
				rmDel = chp.get_rMarkDel();
				lastAdd = stack.peek();
				if (lastAdd.rm == null) {
					nRet = NOT_ADDED; // 아무것도 없다.
				} else {
					int isDelAdded = equalsAddRun(rmDel, TYPE_DELETION, lastAdd);
					int isInsAdded = equalsAddRun(rmIns, TYPE_INSERTION, lastAdd);

					if (isDelAdded == INSERTED_SAME && isInsAdded == INSERTED_SAME) {
						nRet = INSERTED_SAME;
					} else if (isInsAdded == INSERTED_SAME) {
						nRet = INSERTION_SAME_ONLY;
					} else {
						nRet = INSERTED_ANOTHER;
					}
				}

				switch (nRet) {
				case NOT_ADDED:
					setAnnotationIns(wdoc, doc, chp.get_rMark(), stack);
					setAnnotationDel(wdoc, doc, chp.get_rMarkDel(), stack);
					break;

				case INSERTION_SAME_ONLY:
					setAnnotationDel(wdoc, doc, chp.get_rMarkDel(), stack);
					break;

				case INSERTED_ANOTHER:
					stack.pop();
					break;
				}
			}
			setSkipRMDel(chp, true);
			setSkipRM(chp, true);
		} else if (chp.isRMarkDel()) {
			// With a deletion only, a matching top entry is popped as well, so the loop unwinds to
			// the root and pushes a fresh deletion wrapper. Example: [root, del A] with mark A
			// becomes [root, new del A wrapper].
			while (nRet == INSERTED_ANOTHER) {
				nRet = equalsAddRun(chp.get_rMarkDel(), TYPE_DELETION, stack.peek());
				switch (nRet) {
				case NOT_ADDED:
					setAnnotationDel(wdoc, doc, chp.get_rMarkDel(), stack);
					break;

				case INSERTED_SAME:
					if (stack.size() > 1) {
						stack.pop();
						nRet = INSERTED_ANOTHER;
					}
					break;

				case INSERTED_ANOTHER:
					stack.pop();
					break;
				}
			}
			setSkipRMDel(chp, true);
		} else if (chp.isRMark()) {
			// Insertion-only counterpart: the loop likewise unwinds to the root and pushes a fresh
			// insertion wrapper.
			while (nRet == INSERTED_ANOTHER) {
				nRet = equalsAddRun(chp.get_rMark(), TYPE_INSERTION, stack.peek());
				switch (nRet) {
				case NOT_ADDED:
					setAnnotationIns(wdoc, doc, chp.get_rMark(), stack);
					break;

				case INSERTED_SAME:
					if (stack.size() > 1) {
						stack.pop();
						nRet = INSERTED_ANOTHER;
					}
					break;

				case INSERTED_ANOTHER:
					stack.pop();
					break;
				}
			}
			setSkipRM(chp, true);

		} else {
			// 주석안에들어있는 경우를 제외한 모든경우는 pop을해주어야 한다.
			while (stack.peek().rm != null) {
				stack.pop();
			}
		}

	}

	/**
	 * Pushes a deletion wrapper run whose pooled run properties carry the deletion annotation, but
	 * only when that annotation is non-empty. When the top is a leaf wrapper, the new run is
	 * created with that leaf's parent as its parent rather than the leaf itself.
	 */
	private static void setAnnotationDel(WordDoc wdoc, Document doc, RMark rmark, Stack<AddRunInfo> stack) {
		AnnotationProperties annoProp = new AnnotationProperties();

		Util.setAnnoAttrs(wdoc, rmark, annoProp, doc.getAnnotationManager());
		annoProp.setType("Word.Deletion");

		RunProperties newProp = new RunProperties();
		if(!annoProp.isEmpty()){
			newProp.setAnnotationProperties(annoProp);
		}
		int annoLastID = doc.getPropertiesPool().addRunProperties(newProp);
		Story.Element parent = stack.peek().parentE;
		if(parent instanceof Story.LeafElement){
			parent = parent.getParentElement();
		}
		Story.LeafElement p_child = parent.getStory().createLeafElement(XML.Tag.w_r, parent);
		p_child.setAttributes(annoLastID);
		stack.add(new AddRunInfo(p_child, rmark, TYPE_DELETION));
	}

	/**
	 * Creates the insertion wrapper under the top entry's parentE. updateAddInfos calls this only
	 * when the top is the root entry, so the parent is always the paragraph.
	 */
	private static void setAnnotationIns(WordDoc wdoc, Document doc, RMark rmark, Stack<AddRunInfo> stack) {
		AnnotationProperties annoProp = new AnnotationProperties();

		Util.setAnnoAttrs(wdoc, rmark, annoProp, doc.getAnnotationManager());
		annoProp.setType("Word.Insertion");

		RunProperties newProp = new RunProperties();
		if(!annoProp.isEmpty()){
			newProp.setAnnotationProperties(annoProp);
		}
		int annoLastID = doc.getPropertiesPool().addRunProperties(newProp);
		Story.Element parent = stack.peek().parentE;
		Story.LeafElement p_child = parent.getStory().createLeafElement(XML.Tag.w_r, parent);
		p_child.setAttributes(annoLastID);
		stack.add(new AddRunInfo(p_child, rmark, TYPE_INSERTION));
	}

	// ***************************************************************************
	// ***********       paragraph properties ***********
	// ***************************************************************************
	private static void set_pPr(WordDoc wordDoc, Document pInfo, PAP pap, ParagraphProperties pProps, boolean bNewPara, boolean isDeletionOriginal) {
		// Copies each PAP field that is present into pProps and leaves absent fields unset.
		// Character- and line-based values go through getIndentCharValue, and the frame, tab,
		// border, list and revision parts build nested objects. isDeletionOriginal is true only in
		// the recursive call for a revision's original formatting, where numbering revision
		// annotations are skipped.
		Integer istd = pap.get_istd();
		


		// 문단 스타일 세팅.
		if (istd != null) {
			int nSTDIndex = (int) istd;
			
			STD rawStyle = wordDoc.getStyles().get_STD(nSTDIndex);
			// A style is applied only when the STD is a write style, has an id, maps to an id
			// other than -1, and that id resolves to a paragraph style; otherwise no style is set.
			if(rawStyle!=null && rawStyle.isWriteStyle()) {
				String styleID = rawStyle.get_styleId();
				if(styleID!=null){
					
					int writeModelStyleID = wordDoc.changeSTDIdToWriteModelStyleId(styleID, rawStyle.get_sgc(), pInfo);
					
					if(writeModelStyleID != -1){
						Style style = pInfo.getPropertiesPool().getStyle(writeModelStyleID);
						if(style != null && style.getType() == Style.TYPEPARAGRAPH){
							pProps.setStyle(writeModelStyleID);
						}
					}
				}
			}
			
		}

		Integer intValue = pap.get_fKinsoku();  // Japanese word layout 금칙처리
		if (intValue != null) {
			// These flag fields treat 1 as true; any other stored value sets false.
			pProps.setKinsoku(intValue.intValue() == 1);
		}

		intValue = pap.get_fWordWrap(); // Japanese word layout
		if (intValue != null) {
			pProps.setWordWrap(intValue.intValue() == 1);
		}

		intValue = pap.get_fOverflowPunct(); // overflow
		if (intValue != null) {
			pProps.setOverflowPunct(intValue.intValue() == 1);
		}

		intValue = pap.get_fTopLinePunct(); // top line punctuation
		if (intValue != null) {
			pProps.setTopLinePunct(intValue.intValue() == 1);
		}

		intValue = pap.get_fAutoSpaceDE();
		if (intValue != null) {
			pProps.setAutoSpaceDE(intValue.intValue() == 1);
		}

		intValue = pap.get_fAutoSpaceDN();
		if (intValue != null) {
			pProps.setAutoSpaceDN(intValue.intValue() == 1);
		}

		Integer bKeepWithNext = pap.get_fKeepFollow();
		if (bKeepWithNext != null) {
			pProps.setKeepNext(bKeepWithNext.intValue() == 1);
		}

		Integer bKeepLinesTogether = pap.get_fKeep(); 
		if (bKeepLinesTogether != null) {
			pProps.setKeepLines(bKeepLinesTogether.intValue() == 1);
		}

		Integer bPageBreakBefore = pap.get_fPageBreakBefore();
		if (bPageBreakBefore != null) {
			pProps.setPageBreakBefore(bPageBreakBefore.intValue() == 1);
		}
		
		Integer aFont = pap.get_wAlignFont();
		if (aFont != null) {
			pProps.setTextAlign(PAP.get_textAlignment(aFont));
		}

		Tabs tabProperties = null;
		
		// Each deleted tab becomes a Tab with alignment 6 at its position. The count is capped by
		// the array length, so itbdDelMac 3 with two positions yields two tabs. A negative
		// position adds the tab without a position.
		Integer tMac = pap.get_itbdDelMac();
		if (tMac != null) {
			int count = tMac.intValue();
			if(count > 0) {
				tabProperties = new Tabs();
			
				int[] positions = pap.get_rgdxaDel();
				int bound = positions == null ? 0 : Math.min(count, positions.length);
		
				for (int i = 0; i < bound; i++) {
					Tab newTab = new Tab();
					
					newTab.setAlignment(6);
					
					if(positions[i] >= 0){
						newTab.setPosition(positions[i]);
					}					
					tabProperties.addTab(newTab);
				}
			}		
		}
		
		tMac = pap.get_itbdAddMac();

		if (tMac != null) {
			int count = tMac.intValue();
			
			if(count > 0){
			
				if(tabProperties == null) {
					tabProperties = new Tabs();
				}

				List<TBD> aTabTBD = pap.get_rftbd();
				int[] positions = pap.get_rgdxaAdd();
				// Added tabs are capped by the smallest of the count, the TBD list size and the
				// positions length.
				int bound = (aTabTBD == null || positions == null) ? 0
						: Math.min(count, Math.min(aTabTBD.size(), positions.length));
				
				for (int i = 0; i < bound; i++) {
					TBD tbd = aTabTBD.get(i);
					byte nAlignType = tbd.get_TBD_jc();
					byte nLeaderType = tbd.get_TBD_tlc();
					Tab newTab = new Tab();
					newTab.setAlignment(nAlignType);
					// A leader is set only when the TBD gives one (not -1) and the alignment is
					// not 6.
					if (nLeaderType != -1 && nAlignType != 6) {
						newTab.setLeader(nLeaderType);
					}
					
					if(positions[i] >= 0){
						newTab.setPosition(positions[i]);
					}
					tabProperties.addTab(newTab);
				}
			}		
		}
		
		// Tabs are attached only when at least one tab or cleared tab was collected.
		if(tabProperties != null && (tabProperties.getTabCount() > 0 || tabProperties.getClearTabCount() > 0)){
			pProps.setTabs(tabProperties);
		}

		Integer widowControl = pap.get_fWidowControl();
		if (widowControl != null) {
			pProps.setWidowControl(widowControl.intValue() == 1);
		}

		Integer bDoNotHyphenate = pap.get_fNoLnn();
		if (bDoNotHyphenate != null) {
			pProps.setSuppressLineNumbers(bDoNotHyphenate.intValue() == 1);
		}

		Integer bNoAutoHyphen = pap.get_fNoAutoHyph();
		if((bNoAutoHyphen != null)) {
			pProps.setSuppressAutoHyphens(bNoAutoHyphen.intValue() == 1);
		}

		Integer spaceBefore = null;

		// Line-based spacing before wins over the dyaBefore value, so only one of the two is set.
		spaceBefore = pap.get_before_lines();
		
		if (spaceBefore != null) { // sprmPDyaBeforeAuto
			pProps.setSpacingBeforeLines(getIndentCharValue(spaceBefore));
		} else {
			Long spaceBeforeLong = pap.get_dyaBefore();
			if (spaceBeforeLong != null) {
				pProps.setSpacingBefore(spaceBeforeLong.intValue());
			}
		}


		Integer autospace = pap.get_before_autospacing();
		if (autospace != null) {
			pProps.setBeforeAutoSpacing(autospace.intValue() == 1);
		}
		
		Integer spaceAfter = null;
		
		spaceAfter = pap.get_after_lines();
		
		if (spaceAfter != null) { // sprmPDyaAfterAuto
			pProps.setSpacingAfterLines(getIndentCharValue(spaceAfter));
			
		} else {
			Long spaceAfterLong = pap.get_dyaAfter();
			if (spaceAfterLong != null) {
				pProps.setSpacingAfter(spaceAfterLong.intValue());
			}
		}

		autospace = pap.get_after_autospacing();
		if (autospace != null) {
			pProps.setAfterAutoSpacing(autospace.intValue() == 1);
		}

		LSPD lineSpaceDescriptor = pap.get_lspd();
		if (lineSpaceDescriptor != null) {
			int spacing = lineSpaceDescriptor.get_dyaLine();
			// Multiple spacing keeps dyaLine with rule 0. Otherwise a negative dyaLine becomes its
			// magnitude with rule 2 (-240 gives 240, rule 2), and zero or positive keeps the value
			// with rule 1.
			if (lineSpaceDescriptor.isMultiLinespace()) {
				pProps.setSpacingLine(spacing);
				pProps.setLineRule(0);
			} else {
				if (spacing < 0) {
					pProps.setSpacingLine(-spacing);
					pProps.setLineRule(2);
				} else if (spacing >= 0) {
					pProps.setSpacingLine(spacing);
					pProps.setLineRule(1);
				}
			}
		}

		Integer contexutal = pap.get_fContextualSpacing();
		if (contexutal != null) {
			pProps.setContextualSpacing(contexutal.intValue() == 1);
		}

		Integer adjustRight = pap.get_fAdjustRight();
		if (adjustRight != null) {
			pProps.setAdjustRightInd(adjustRight.intValue() == 1);
		}

		Integer snapToGrid = pap.get_fUsePgsuSettings();
		if(snapToGrid != null) {
			pProps.setSnapToGrid(snapToGrid.intValue() == 1);
		}

		Integer suppress = pap.get_fSuppressOverlap();
		if(suppress != null) {
			pProps.setSuppressOverlap(suppress.intValue() == 1);
		}
		
		Integer justify = pap.get_jc();
		if (justify != null) {
			pProps.setAlign(PAP.get_justificationCode(justify));
		}

		Integer flow = pap.get_textDirection();
		if (flow != null) {
			pProps.setTextDirection(PAP.getTextDirection(flow));
		}

		Integer olvl = pap.get_lvl();
		if (olvl != null) {
			int outLvl = olvl.intValue();
			// Outline levels outside 0..8 are dropped.
			if (outLvl >= 0 && outLvl < 9) {
				pProps.setOutlineLvl(outLvl);
			}
		}

		Integer bidi = pap.get_fBiDi();          //  Right To Left
		if(bidi != null) {
			pProps.setBidi(bidi.intValue() == 1);
		}

		if(pap.isFramePr() && !pap.isInvalidFramePr()){
			FrameProperties fProps = new FrameProperties();

			if (pap.get_dcs() != null) {
				Integer drop = pap.getFramePrDropCap();
				if (drop != null) {
					fProps.setDropCap(drop);
				}
				Integer lines = pap.getFramePrLines();
				if (lines != null) {
					fProps.setLines(lines);
				}
			}
			if (pap.get_dxaWidth() != null) {
				Integer width = pap.get_dxaWidth().intValue();
				if (width != null) {
					fProps.setW(width);
				}
			}
			if (pap.get_wHeightAbs() != null) {
				Integer height = pap.get_wHeightAbs().intValue();
				if (height != null) {
					fProps.setH(height);
					fProps.setHRule(pap.get_wHeightAbs_type());
				}
			}
			if (pap.get_dyaFromText() != null) {
				Integer vSpace = pap.get_dyaFromText().intValue();
				if (vSpace != null) {
					fProps.setVSpace(vSpace);
				}
			}
			if (pap.get_dxaFromText() != null) {
				Integer hSpace = pap.get_dxaFromText().intValue();
				if (hSpace != null) {
					fProps.setHSpace(hSpace);
				}
			}
			if (pap.get_wr() != null) {
				Integer wrap = pap.getFramePrWrap();
				if (wrap != null) {
					fProps.setWrap(wrap);
				}
			}
			
			// An anchor is set only when the pc value is present and is not 3.
			if (pap.get_pcVert() != null && pap.get_pcVert().intValue() != 3) {
				Integer pcVert = pap.getFramePrVanchor();
				if (pcVert != null) {
					fProps.setVanchor(pcVert);
				}
			}
			if (pap.get_pcHorz() != null && pap.get_pcHorz().intValue() != 3) {
				Integer pcHorz = pap.getFramePrHanchor();
				if (pcHorz != null) {
					fProps.setHanchor(pcHorz);
				}
			}
			
			if(pap.get_dxaAbs() != null) {
				int xval = pap.get_dxaAbs();
				
				// 음수 값은 정렬 코드, 그 외는 위치 값
				switch (xval) {
				// For example, dxaAbs -8 gives XAlign 2, while -2 or 1440 become an X position. 0
				// sets alignment 0, not position 0.
				case -16:
					fProps.setXAlign(4);
					break;
				case -12:
					fProps.setXAlign(3);
					break;
				case -8:
					fProps.setXAlign(2);
					break;
				case -4:
					fProps.setXAlign(1);
					break;
				case 0:
					fProps.setXAlign(0);
					break;

				default:
					fProps.setX(xval);
					break;
				}
			}
			
			if(pap.get_dyaAbs() != null) {
				int xval = pap.get_dyaAbs();
		
				// Same mapping for dyaAbs, which adds -20 for YAlign 5.
				switch (xval) {
				case -20:
					fProps.setYAlign(5);
					break;
				case -16:
					fProps.setYAlign(4);
					break;
				case -12:
					fProps.setYAlign(3);
					break;
				case -8:
					fProps.setYAlign(2);
					break;
				case -4:
					fProps.setYAlign(1);
					break;
				case 0:
					fProps.setYAlign(0);
					break;
					
				default:
					fProps.setY(xval);
					break;
				}
			}
			
			if (pap.get_fLocked() != null) {
				Boolean pLock = pap.getFramePrAnchorLock();
				if (pLock != null) {
					fProps.setAnchorLock(pLock);
				}
			}
			pProps.setFrameProperties(fProps);
		}
		
		

		SHD shd = pap.get_shd();
		if(shd != null) {
			XCShade.controlShadeParagraph(shd, pProps);
		}


		// border 순서: top(0), left(1), bottom(2), right(3), between(4)
		BRC top = pap.get_brcTop();
		// Sides are chained in the order top, left, bottom, right, between. Each side falls back
		// to its 10 variant only when the main BRC is null, and the border is set only when the
		// chain ends non-null.
		ParaBorder borders = XCBorder.addParaBorder( null, top, (top == null ? pap.get_brcTop10() : null ), 0);
		
		BRC left = pap.get_brcLeft();
		ParaBorder b1 = XCBorder.addParaBorder(borders, left , (left == null ? pap.get_brcLeft10() : null ), 1);
		
		BRC bottom = pap.get_brcBottom();
		ParaBorder b2 = XCBorder.addParaBorder(b1, bottom , (bottom == null ? pap.get_brcBottom10() : null),  2);
		
		BRC right = pap.get_brcRight();
		ParaBorder b3 = XCBorder.addParaBorder(b2, right ,  ( right == null ?  pap.get_brcRight10()  : null) ,  3);
		
		BRC between = pap.get_brcBetween();
		ParaBorder b4 = XCBorder.addParaBorder(b3, between,  ( between == null ?  pap.get_brcBetween10()  : null) ,  4);
		
		if (b4 != null) {
			pProps.setBorder(b4);
		}

		
		// sprmPIlvl sprmPIlfo
		int tempListLvl = -1, tempListID = -1;
		
		// ilvl and ilfo are read only when isListPr is true. Otherwise both stay -1 and the whole
		// list block, including numbering revisions, is skipped.
		if(!pap.isListPr()){ // 0x45 0x46 not divided
		} else{ // 45 46 divided
			if(pap.get_ilvl() != null){
				tempListLvl = pap.get_ilvl();
			}
			if(pap.get_ilfo() != null){
				tempListID = pap.get_ilfo();
			}
		}
		
		if (!(tempListID == -1 && tempListLvl == -1)) {		
			ListProperties listProp = null;
			// if ilfo exists, create listProps object, and set ilfo and ilvl to it
			if (tempListID != -1) {
				listProp = new ListProperties();
				listProp.setIlfo(tempListID);
				
				if(tempListLvl != -1) {
					listProp.setIlvl(tempListLvl);
				} else {
					listProp.setIlvl(0);
				}
								
				pProps.setListPr(listProp);
			}

			NUMRM numrm = pap.get_numrm();
			XCAnnotation anno = new XCAnnotation(wordDoc);
			
			// Numbering revision: makes sure listProp exists and takes a new annotation id from
			// WordDoc's counter, which is incremented each time. The author comes from the
			// revision-mark string table at ibstNumRM, or is a tab when missing. The date is the
			// formatted revision date, or a new date.
			if (!isDeletionOriginal && numrm != null && numrm.isNumRM()) {
				if(listProp == null) {
					listProp = new ListProperties();
					pProps.setListPr(listProp);
				}
				
				AnnotationProperties annoProp = new AnnotationProperties();
				String str = Integer.toString(wordDoc.get_atnId());
				wordDoc.inceaseAtnId();

				if (str != null) {
					anno.set_annotationPr_ID(wordDoc, annoProp, str, -1, pInfo.getAnnotationManager());
				}

				// w:author
				String tempStr = wordDoc.getSttbfs().getSttbfRMarkAt(numrm.get_ibstNumRM());
				if (tempStr != null) {
					annoProp.setAuthor(tempStr);
				} else {
					annoProp.setAuthor("\t");
				}

				// w:date
				tempStr = null;
				HDate date;
				date = numrm.get_dttmNumRM().getHDate();
				if (date != null) {
					tempStr = date.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
				}

				if (tempStr != null) {
					annoProp.setCreateDate(tempStr);
				} else {
					annoProp.setCreateDate(AnnotationManager.createNewDate());
				}

				// w:type
				annoProp.setType("Word.Numbering");
				listProp.setAnnotationProperties(annoProp);
				
			} else if (!isDeletionOriginal && pap.get_fNumRMins() != null && pap.get_fNumRMins().intValue() == 1
					&& (numrm == null || numrm != null && !numrm.isNumRM())) {
				
				if(listProp == null) {
					listProp = new ListProperties();
					pProps.setListPr(listProp);
				}
				
				AnnotationProperties annoProp = new AnnotationProperties();
				String str = Integer.toString(wordDoc.get_atnId());
				wordDoc.inceaseAtnId();

				if (str != null) {
					anno.set_annotationPr_ID(wordDoc, annoProp, str, -1, pInfo.getAnnotationManager());
				}

				if (numrm == null) {
					// w:author
					String tempStr = wordDoc.getSttbfs().getSttbfRMarkAt(0);
					if (tempStr != null) {
						annoProp.setAuthor(tempStr);
					} else {
						annoProp.setAuthor("\t");
					}
				} else {
					// w:author
					String tempStr = wordDoc.getSttbfs().getSttbfRMarkAt(numrm.get_ibstNumRM());
					if (tempStr != null) {
						annoProp.setAuthor(tempStr);
					} else {
						annoProp.setAuthor("\t");
					}

					// w:date
					tempStr = null;
					HDate date;
					date = numrm.get_dttmNumRM().getHDate();
					if (date != null) {
						tempStr = date.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
					}

					if (tempStr != null) {
						annoProp.setCreateDate(tempStr);
					} else {
						annoProp.setCreateDate(AnnotationManager.createNewDate());
					}

				}

				// w:type
				annoProp.setType("Word.Insertion");
				listProp.setAnnotationProperties(annoProp);
			}
			
			if(listProp != null) {
				if (!listProp.isEmpty()) {
					pProps.setListPr(listProp);
				}
			}
		}

		boolean bEnableFirstAndLeft = true;
		boolean bLeftCharExist = false;

		// The right indent takes the char value first, then right, then dxaRight.
		Integer indentRight = pap.get_right_char();
		
		if (indentRight != null) {
			pProps.setRight(getIndentCharValue(indentRight));
		} else {
			indentRight = pap.get_right();
			if (indentRight != null) {
				pProps.setRight(indentRight);
			} else {
				indentRight = pap.get_dxaRight();
				if (indentRight != null) {
					pProps.setRight(indentRight);
				}
			}
		}

		Integer indent;
		
		indent = pap.get_left_char();
		// In a list paragraph, where listPr was set above, a left_char of 0 is not applied.
		if (indent != null) {
			bLeftCharExist = true;
			// list 문단에서는 0인 left 값을 적용하지 않는다.
			bEnableFirstAndLeft = pProps.getListPr() == null;

			if (bEnableFirstAndLeft) {
				pProps.setLeft(getIndentCharValue(indent));
			} else {
				if (indent != 0) {
					pProps.setLeft(getIndentCharValue(indent));
					bEnableFirstAndLeft = true;
				}
			}
		} else {
			indent = pap.get_left();

			if (indent != null) {
				pProps.setLeft(indent);
			} else {
				indent = pap.get_dxaLeft();
				if (indent != null) {
					pProps.setLeft(indent);
				}
			}
		}

		indent = pap.get_first_line_char();
		if (indent != null) {
			int first_line = indent;
			pProps.setFirstLine(getIndentCharValue(first_line));
			// When the first-line char value is negative, property 8 is defined and a char left
			// indent exists, left is recomputed to include the hanging amount. Example: left_char
			// 100 and first_line_char -50 give a first line of -100 and a left of
			// getIndentCharValue(150) = 300.
			if (first_line < 0 && pProps.isDefined(8) && bLeftCharExist) {
				pProps.setLeft(getIndentCharValue(pap.get_left_char().intValue() + (first_line * -1)));
			}
		} else {
			indent = pap.get_first_line();
			if (indent != null) {
				int first_line = indent;
				pProps.setFirstLine(first_line);
				// Here left_char is converted first and the hanging amount is added in its own
				// units. Example: left_char 100 with first_line -360 gives 200 + 360 = 560.
				if (first_line < 0 && pProps.isDefined(8) && bLeftCharExist) {
					pProps.setLeft(getIndentCharValue(pap.get_left_char()) + (first_line * -1));
				}
			} else {
				indent = pap.get_dxaLeft1();
				if (indent != null) {
					int first_line = indent;
					pProps.setFirstLine(first_line);
					if (first_line < 0 && pProps.isDefined(8) && bLeftCharExist) {
						pProps.setLeft(getIndentCharValue(pap.get_left_char()) + (first_line * -1));
					}
				}
			}
		}

		// annotation
		// paragraph props가 다 적용이 된 후에 Annotation을 해야한다.
		if (pap.get_propsRM() != null && pap.isPropRMark() && !pap.isSkipPropRM()){
			PAP rrp = pap.get_propsRM();
			AnnotationProperties aProps=new AnnotationProperties();
			Util.setAnnoAttrs(wordDoc,pap.get_propRMark(), aProps, pInfo.getAnnotationManager());
			aProps.setType("Word.Formatting");
			
			ParagraphProperties rPr = new ParagraphProperties();
			
			set_pPr(wordDoc, pInfo, rrp, rPr, false, true );
			if(!rPr.isEmpty()) {
				aProps.setOriginal(rPr);
			} else {
				aProps.setOriginal(new ParagraphProperties());
			}
			if(pProps instanceof ParagraphProperties){
				pProps.setAnnotationProperties(aProps);
			}
		}
	}

	//
	// ***************************************************************************
	// ***********       Run 관련 ***********
	// ***************************************************************************

	private static void set_pPr_rPr(WordDoc wdoc, Document doc, ParagraphProperties pProps) {
		// Builds the paragraph mark's run properties from the current CHP. It first clears the
		// skip flags for the marks present, undoing what updateAddInfos set, before XCRun.set_rPr
		// reads the CHP. Nothing is stored when the CHP has no properties.
		CHP rrp = wdoc.getCHP();
		
		if(rrp.isRMark()) {
			setSkipRM(rrp, false);
		}
		if(rrp.isRMarkDel()) {
			setSkipRMDel(rrp, false);
		}
		
		if (!rrp.isEmptyProperties()) {
			RunProperties rPr = new RunProperties();
			XCRun.set_rPr(wdoc, null, null, rrp, rPr, doc);
			pProps.setRunProperties(doc.getPropertiesPool().addRunProperties(rPr));
		}
	}
	
	/**
	 * Always equals twice val, since 200 * val divides evenly by 100; for example 150 gives 300
	 * and -50 gives -100.
	 */
	private static int getIndentCharValue(int val) {
		return (200 * val) / 100;
	}
}
