/*
 * Intercepts Tab, Enter and Delete key input in the editor and either edits the document itself or
 * lets default editing proceed. processActionKey looks up a delegator for a single typed character
 * in a static map, which the static initializer fills with '\t' for Tab and '\n' for Enter. When
 * the delegator reports the key as handled, processActionKey refreshes the action bar on the UI
 * thread. Enter either steps a list paragraph out or drops its list formatting, or inserts a
 * paragraph before a table at the start of a story. Tab indents paragraphs and list items, and
 * handleDelKeyEvent guards fields and table cell ends and tells the caller whether to block
 * default deletion.
 */
package com.tf.thinkdroid.write.editor.action.keyaction;

import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.action.HyperlinkAction;
import com.tf.thinkdroid.write.editor.action.IndentActionHelper;
import com.tf.thinkdroid.write.viewer.LineView;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.IndentResolver;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ResolvedValueHelper;
import com.tf.write.model.properties.RunProperties;

import java.util.HashMap;
import java.util.Vector;

/**
 * Key(Tab, Enter, Delete, Delete Back Key 입력 등) Action을 Handling하는 Class.
 */
public final class EditorKeyActionManager {
    
    /**
     * Enter handling; action returns false when neither the list case nor the leading-table case
     * applies, so the key falls through to default editing.
     */
    private static final class  Enter implements IKeyActionDelegator {

        /**
         * 테이블 앞에 문단 구분을 삽입.
         * 
         * @param story
         * @param offset
         */
        private static void insertParabreakBeforeTable(Story story, int offset) {
            
            int i;
            // Registers a run with run type 5, the same type action() looks for when it sets
            // hasParaBr; the pool index returned becomes the attribute of the inserted newline
            // content.
            RunProperties rp = new RunProperties();
            rp.setRunType(5);
            AndroidDocument doc = (AndroidDocument) story.document;
            PropertiesPool pool = doc.getPropertiesPool();
            int idx = pool.addRunProperties(rp);
            
            //
            //build the element specs of a new paragraph before the table
            //
            Vector<Story.ElementSpec> paras = new Vector<Story.ElementSpec>();
            // The spec sequence is four type-2 specs, one type-1 spec, a type-3 content spec
            // carrying the single newline character with the new run attributes, and a closing
            // type-2 spec; insertElementSpec receives them in exactly this order.
            for(i=0; i<4; i++) {
                paras.add(new Story.ElementSpec(-1, (short) 2));
            }
            paras.add(new Story.ElementSpec(-1, (short) 1));
            paras.add(new Story.ElementSpec(idx, (short) 3, IDelimiterSymbols.NEW_LINE_STRING.toCharArray(), 0, 1));
            paras.add(new Story.ElementSpec(-1, (short) 2));
            Story.ElementSpec[] spec = paras.toArray(new Story.ElementSpec[0]);
            // The target range runs from offset to offset+1, both forward-biased. A
            // BadLocationException is only printed, so the caller still treats the key as handled.
            Range r = new Range(story.id, offset, Position.Bias.Forward, offset + 1, Position.Bias.Forward);
            try {
                doc.insertElementSpec(r, spec, false);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
        
        /**
         * 
         * {@inheritDoc}
         */
        public boolean action(WriteActivity activity) {
            
    		// The selection is read here for the list case and read again in the table branch
    		// below.
    		AndroidDocument document 	= activity.getDocument();
    		Range range 				= document.getSelection().current();
    		Story story 				= document.getStory(range.getStory());
    		int startPos				= range.getStartOffset();
    		int endPos					= range.getEndOffset();

            boolean bHandled = false;

            //
            //Determines whether the list is shifted to the left.
            //
            
    		//
    		//though, multiple paragraph is selected, we determine only first paragraph.
    		Story.Element paragraph 		 =  story.getParagraphElement(startPos);
    		
    		// The list step applies only when the whole selection lies inside the paragraph at its
    		// start; a selection spanning paragraphs goes straight to the table check.
    		if(paragraph.getStartOffset() <= startPos && paragraph.getEndOffset() >= endPos){
                ListProperties listPr = ParagraphPropertiesResolver.getListPr(paragraph);
                if (listPr != null) {
                    boolean hasParaBr = false;
                    int elementCount = paragraph.getElementCount();
                    //
                    //is it list element contains paragraph break?
                    //
                    for(int i = 0;i < elementCount; i++){
                        // The scan stops at the first run whose type is 0 through 12, and a run
                        // without properties counts as type 0. So hasParaBr is true only when that
                        // first run has type 5. Example: types 5 then 3 give true; types 3 then 5
                        // give false, because the scan ends at the 3.
                        Story.Element runElement 			= paragraph.getElement(i);
                        RunProperties runProp	= document.getPropertiesPool().getRunProperties(runElement.getAttributes());
                        int type = (runProp != null) ? runProp.getRunType() : 0;
                        switch(type){
                        	// Case 5 sets the flag and then falls through into the shared break,
                        	// so it also ends the loop.
                        	case 5:
                        		hasParaBr = true;
                        	case 0:
                        	case 1:
                        	case 2:
                        	case 3:
                        	case 4:
                        	case 6:
                        	case 7:
                        	case 8:
                        	case 9:
                        	case 10:
                        	case 11:
                        	case 12:
                                // Setting i to elementCount ends the for loop; the break only
                                // leaves the switch.
                                i = elementCount;//Anyway, we don't need to search anymore after finding field or drawing
                                break;
                        }
                    }
                    
                    if (hasParaBr) {
                        PropertiesPool pool			= document.getPropertiesPool(); 
                        ParagraphProperties para = pool.getParagraphProperties(paragraph.getAttributes()).clone();
                        // Above level 0, the whole paragraph goes through processSinglePara with
                        // first argument 1 (Tab passes 0) and a step of 400.
                        if (listPr.getIlvl() > 0) {
                            listPr = (ListProperties) listPr.clone();
                            listPr.setIlvl(listPr.getIlvl()-1);
                            para.setListPr(listPr);
                            IndentActionHelper.processSinglePara(1, 400, 
                            		new Range(story.id, paragraph.getStartOffset(), Position.Bias.Forward, paragraph.getEndOffset(), Position.Bias.Backward),
                            		paragraph, -1);
                        } else {
                            // remove the style if it is List Paragraph
                            int styleIndex = para.getStyle();
                            // At level 0 the list formatting is dropped. Property 0 is removed
                            // only when the paragraph style is named "List Paragraph", and keys 8
                            // and 1073741825 are removed in every case. The result is then applied
                            // to the paragraph with the replace flag set.
                            if (styleIndex != -1 && "List Paragraph".equals(pool.getStyle(styleIndex).getName())) {
                            	para.remove(0);
                            } 
                            
                            para.remove(8);
                            para.remove(1073741825);
                            document.setParagraphAttributes(new Range(story.id, paragraph.getStartOffset(), Position.Bias.Forward, paragraph.getEndOffset(), Position.Bias.Backward), para, true);
                        }
                        bHandled = true;
                    }
                }
    		}

            //
            //If we can't handle it yet, check if the cursor is at the start of the story in front of a table.
            //If so, we insert paragraph break before the table
            //
            if (!bHandled) {
            	 
                // Re-reads the selection; endPos is taken from the start offset, so only the caret
                // position matters here.
                range 					= document.getSelection().current();
                story 					= document.getStory(range.getStory());
                startPos					= range.getStartOffset();
                endPos		            = range.getStartOffset();
                
                // Only a caret at offset 0 of the story qualifies.
                if(startPos != 0) {
                    bHandled = false;
                } else {
                    //
                    //find the nearest table from ahead
                    //
                    Story.Element tableElement = story.getTableElement(startPos);
                    if(tableElement == null){
                        bHandled = false;
                    } else {
                        // Example: a table starting at 5 gives startPos 4. A table starting at 0
                        // gives -1, which is clamped to 0, and the following check forces 0 as
                        // well.
                        startPos = tableElement.getStartOffset();
                        
                        startPos--;
                        
                        if (startPos < 0) {
                        	startPos = 0;	
                        }                        
                       
                        if(tableElement.getStartOffset() == 0) {
                            //If tableElement's first content is table, and user what to make new line before the table by pushing enter.
                            //we insert paragraph break before the table..
                            startPos = 0;
                        }
                        // Once a table is found, the key is reported handled.
                        insertParabreakBeforeTable(story, startPos);
                        bHandled = true;
                    }
                }
            }
            
            return bHandled;
        }
        
    }
    
    /**
     * Tab handling. It indents across a multi-paragraph selection, or a single paragraph or list
     * item when the caret is at or before its first content run, and returns true on either path.
     */
    private static final class  Tab implements IKeyActionDelegator {

        /**
         * 
         * {@inheritDoc}
         */
        public boolean action(WriteActivity activity) {

            boolean bHandled = false;
            AndroidDocument document 	= activity.getDocument();
            AndroidEditorRootView rootView = (AndroidEditorRootView) activity.getRootView();
    		
    		//
    		//Determines whether the list is shifted to the right.
    		//
    		
    		Range range 				= document.getSelection().current();
    		Story story 				= document.getStory(range.getStory());
    		int startPos					= range.getStartOffset();
    		int endPos					= range.getEndOffset();
    		Story.Element paragraph 		= story.getParagraphElement(startPos);
    		Story.Element paragraphEndPos 			= story.getParagraphElement(endPos);

    		// The available width comes from the wrapping width of the parent of the paragraph's
    		// first line view, or from IndentActionHelper's estimate when that line has no view.
    		LineView line = rootView.getLineView(story.id, paragraph.getStartOffset(), Position.Bias.Forward);
			int maxAvailableWidth;
			if(line == null){
				maxAvailableWidth = IndentActionHelper.getNearnessMaxLineWidth(paragraph);
			} else {
				
				maxAvailableWidth = (int) line.getParent().getWrappingWidth();
			}
			
			// A selection reaching outside the start paragraph is handled as a multi-paragraph
			// indent and always reports handled, even when nothing changes.
			if(paragraph.getStartOffset() > startPos || paragraph.getEndOffset() < endPos){
				Story.Element root = paragraph.getStory().getContentRootElement();
				int rootEndOffset = root.getEndOffset();
				// Offsets are clamped to the content root's end before they are passed to
				// getParagraphElement.
				if(startPos > rootEndOffset){
					startPos = rootEndOffset;
				}
				if(endPos > rootEndOffset){
					endPos = rootEndOffset;
				}
				boolean bEnabled = true;
				// Walks paragraphs from startPos and stops at the first one that allows indenting
				// or heads its list, or once endPos is reached. bEnabled holds the result for the
				// last paragraph examined, so one indentable paragraph enables processMultiplePara
				// for the whole range.
				do {
					
					Story.Element curParagraph = story.getParagraphElement(startPos);
					if(curParagraph == null){
						break;
					}
					
					bEnabled = IndentActionHelper.isIndentEnabledNoSelection(document, curParagraph, maxAvailableWidth, 0);
					ListProperties listPr = ParagraphPropertiesResolver.getListPr(curParagraph);
					if(listPr != null && IndentActionHelper.isHeadListElement(document, curParagraph, listPr)){
						break;
					}
					if(bEnabled){
						break;
			        }
			        // Moves to the next paragraph; from here on, the width comes from the line
			        // view itself rather than its parent.
			        startPos = curParagraph.getEndOffset();
			        line = rootView.getLineView(story.id, startPos, Position.Bias.Forward);
					if(line == null){
						maxAvailableWidth = IndentActionHelper.getNearnessMaxLineWidth(curParagraph);
					} else {
						maxAvailableWidth = (int) line.getWrappingWidth();
					}
				} while(startPos < endPos);


				if(bEnabled){
					// processMultiplePara gets the original selection range and the paragraphs at
					// its original start and end, not the clamped offsets.
					IndentActionHelper.processMultiplePara(0, 800, range, paragraph, paragraphEndPos, maxAvailableWidth);
				}
				
				return true;
			}
                
            //Indent only when the cursor is at or before the first content run of the paragraph
            boolean isAllowedType = false;
            int paraElemCount = paragraph.getElementCount();
            // As in Enter, only the first run with type 0 through 12 decides, and indenting is
            // allowed when startPos is at or before that run's start. Example: with the first
            // content run at 20, a caret at 20 gives true, while a caret at 25 gives false and Tab
            // falls to default handling.
            for(int i = 0;i < paraElemCount; i++){
                Story.Element runElement 			= paragraph.getElement(i);
                RunProperties runProp	= document.getPropertiesPool().getRunProperties(runElement.getAttributes());
                int type = (runProp != null) ? runProp.getRunType() : 0;
                switch(type){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    	isAllowedType = (startPos <= runElement.getStartOffset());
                        i = paraElemCount;//Anyway, we don't need to search anymore after finding field or drawing
                    	break;                            
                }
            }
            
            if (isAllowedType) {
	            PropertiesPool pool				= document.getPropertiesPool();
				ParagraphProperties para 	= pool.getParagraphProperties(paragraph.getAttributes());
				ListProperties listPr = ParagraphPropertiesResolver.getListPr(paragraph);
				
				// A paragraph with no list gets its left indent raised by 800. When canApplyIndent
				// rejects that, true is still returned, so the tab is not typed as text either.
				if(listPr == null){
					if(!IndentActionHelper.canApplyIndent(pool, para, maxAvailableWidth, 0)){
						return true;
					}
					// A null result from the pool starts from a new ParagraphProperties.
					para = (para == null) ? new ParagraphProperties() : para.clone();
			        para.setLeft(para.getLeft()+800);
					document.setParagraphAttributes(new Range(story.id, paragraph.getStartOffset(), Position.Bias.Forward, paragraph.getEndOffset(), Position.Bias.Backward), para, true);
				} else {
					// One helper is shared across the resolutions, so isResolved is reset before
					// each one.
					ResolvedValueHelper helper = new ResolvedValueHelper();
					int left = para.getLeft();
					int right = IndentResolver.getRight(para, pool, helper);
					helper.isResolved = false;
					int firstLine = IndentResolver.getListFirstLine(listPr, pool, helper);
					helper.isResolved = false;
					int listLeft = IndentResolver.getListLeft(listPr, pool, helper);
					// The current list indent is first-line plus list left, unless the paragraph
					// defines property 8 itself; in that case its left minus 400 is used.
					int currentLeft = firstLine +listLeft;
					if(para.isDefined(8)){
						currentLeft = left - 400;
					}
					boolean isHeadListElement = IndentActionHelper.isHeadListElement(document, paragraph, listPr);
					// Indenting needs room for one more 400 step. With width 9000, currentLeft 720
					// and right 0, the sum 720+0+400 = 1120 fits, so canRight is true; with width
					// 1000 it is false.
					boolean canRight = (maxAvailableWidth < currentLeft+right+400) ? false : true;
					// A list item at level 8 is skipped unless it heads its list, and a head item
					// must also pass canApplyIndent. In every one of these cases the key counts as
					// handled.
					if((isHeadListElement || listPr.getIlvl() != 8) && canRight){
						if(!isHeadListElement || IndentActionHelper.canApplyIndent(pool, para, maxAvailableWidth, 0)){
							IndentActionHelper.processSinglePara(0, 400, 
									range, paragraph, maxAvailableWidth);
						}
					}
				}
	            bHandled = true;
            }
            return bHandled;
        }
        
    }
    
    /**
     * Keyed by the typed character; filled once in the static initializer and only read afterward.
     */
    private static HashMap<Character, IKeyActionDelegator> mKeyActionMap  ;
    
    public interface IKeyActionDelegator {
        
        /**
         * Returns true when the key was acted on; processActionKey then refreshes the action bar
         * and reports true.
         */
        boolean action(WriteActivity activity);
    }
    
    /**
     * Delete 키 입력을 처리함. 기본 삭제 동작을 막아야 하면 true를 반환.
     * 
     * @param activity
     * @return
     */
    public static boolean handleDelKeyEvent(WriteEditorActivity activity) {

        // The do/while(false) block lets each case break out with bConsume set; true means default
        // deletion must be blocked.
        AndroidDocument doc = activity.getRootView().getDocument();
        boolean bConsume = true;
        
        do {
            Range range = doc.getSelection().current();
            // With a caret, a successful hyperlink removal at the caret takes precedence and
            // consumes the key.
            if(!range.isSelection() && HyperlinkAction.removeHyperlink(activity)) {
                break;
            }
            
            int startOffset = range.getStartOffset();
            int endOffset = range.getEndOffset();
            // At offset 0 nothing is inspected and default deletion runs.
            if(startOffset == 0) {
                bConsume = false;
                break;
            } else {
                // For a caret, the character before it is examined; for a selection, its first
                // character.
                int seekPos = startOffset;
                if(!range.isSelection()) {
                    seekPos = startOffset - 1;
                }
                                
                Story stroy = doc.getStory(range.getStory());
                Story.LeafElement leaf = stroy.getLeafElement(seekPos);
                RunProperties runProp = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
                
                if(runProp != null) {
                    
                    //
                    //Case1: Try to find FieldRoot 
                    //
                    FieldProperties fieldProps = runProp.getFieldProperties();
                    
                    // A selection that does not start in a field is rechecked at its end offset,
                    // so a field at either edge is found.
                    if(range.isSelection() && fieldProps == null){
                        
                        seekPos = endOffset;
                        leaf = stroy.getLeafElement(seekPos);
                        runProp = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
                        fieldProps = (runProp != null) ? runProp.getFieldProperties() : null;
                    }
                    
                    if(fieldProps != null) {
                        //
                        //If removal range need to include field area, complete field must be removed.
                        //or cursor positioned inside field result area, nothing happened
                        //
                        RootFieldPos rootFieldPos = Field.searchFieldAtCur(seekPos, stroy);
                        
                        if(rootFieldPos != null) {
                            int fldResStartPos = rootFieldPos.getResultStartOffset();
                            int fldResEndPos = rootFieldPos.getResultEndOffset();
                            
                            // A caret after the result start and at or before the result end goes
                            // to the else branch, which leaves deletion to the default handling.
                            if(range.isSelection() || startOffset  <= fldResStartPos || startOffset > fldResEndPos) {

                                Range fieldAreaRange = null;
                                boolean bHandled = false;
                                
                                // Example with field 5..20 and result 10..15: a selection 8..17
                                // covers the result, is widened to 5..20, and default deletion
                                // then removes it. A caret at 10 selects 10..15, and a caret at 17
                                // selects 10..17; in those two cases the key is consumed and only
                                // the selection changes.
                                if(startOffset <= fldResStartPos && endOffset >= fldResEndPos) {
                                    
                                    //
                                    //Field and Field result range is covered by selection range.
                                    //The selection is extended to the whole Field, which is then removed by the native code.
                                    //
                                    
                                    int fldStartPos = rootFieldPos.startOffset;
                                    int fldEndPos = rootFieldPos.endOffset;
                                    
                                    if(startOffset < fldStartPos) {
                                        fldStartPos = startOffset;
                                    }
                                    
                                    if(endOffset > fldEndPos) {
                                        fldEndPos = endOffset;
                                    }
                                 
                                    
                                    fieldAreaRange = new Range(range.getStory(), fldStartPos, true, fldEndPos, true);
                                    bHandled = true;
                                    
                                } else if(startOffset <= fldResStartPos) {
                                    
                                    int selStartPos = fldResStartPos;
                                    int selEndPos = fldResEndPos;
                                    
                                    if(startOffset < fldResStartPos) {
                                        selStartPos = startOffset;
                                    }
                                    
                                    fieldAreaRange = new Range(range.getStory(), selStartPos, true, selEndPos, true);
                                    bHandled = false;
                                    
                                } else if(endOffset >= fldResEndPos) {
                                    
                                    int selStartPos = fldResStartPos;
                                    int selEndPos = fldResEndPos;
                                    
                                    if(endOffset > fldResEndPos) {
                                        selEndPos = endOffset;
                                    }

                                    fieldAreaRange = new Range(range.getStory(), selStartPos, true, selEndPos, true);
                                    bHandled = false;
                                    
                                } else {

                                    fieldAreaRange = new Range(range.getStory(), fldResStartPos, true, fldResEndPos, true);
                                    bHandled = false;
                                }
                                
                                // The computed range is placed in the selection, so the next key
                                // press acts on it.
                                doc.getSelection().addRange(fieldAreaRange, true);
                                
                                // The partial cases stop here with bConsume true; only the
                                // full-cover case goes on to the cell check below.
                                if(!bHandled) {
                                    break;
                                }
                            } else {
                                bConsume = false;
                                break;
                            }
                        }
                    }
                }
                
                //
                //Case2: If the cursor is at the end of a table cell, we can't remove it.
                //
                Story.Element cell = stroy.getLeafElement(range.getEndOffset()-1).getParentElementByTag(XML.Tag.w_tc);
                // When the cell holding the character before the range end ends exactly at the
                // range end, the key is consumed. startOffset is above 0 here, so endOffset-1 is
                // never negative.
                if(cell != null && cell.getEndOffset() == range.getEndOffset()) {
                    break;
                }
                
                // Every path that falls through to here lets default deletion proceed.
                bConsume = false;
            }
        } while(false);
         
        return bConsume;
    }
    
    
    /**
     * 이 함수는 현재 tab과 enter만 처리함.
     * 
     * @param str
     * @param activity
     * @return
     */
    public static boolean processActionKey(CharSequence str, WriteEditorActivity activity){
    	
    	// Only single-character input is considered; empty or longer input returns false at once.
    	if (str.length() != 1)
    		return false;
    	
    	boolean result = false;
    	
    	boolean executed = false;
    	int keyPressedCode = str.charAt(0);
    	// Characters other than tab and newline have no delegator, so the method returns false.
    	IKeyActionDelegator delegator = mKeyActionMap.get((char)keyPressedCode);
    	
    	if(delegator != null) {
    		executed = delegator.action(activity);
    		if(executed){
    			// The action bar refresh, using the action bar category's ID, is posted through
    			// runOnUiThread, which runs it at once only if the caller is already on the UI
    			// thread.
    			activity.runOnUiThread(new Runnable() {
					public final void run(){
						activity.getRootView().updateActionbar(
									activity.getCategoryActionID(WriteAction.ACTION_CATEGORY_ACTIONBAR));
					}
				});
    			result = true;
    		}
    	}
    	return result;
    }
    
    static {
        
        // Built once when the class loads.
        mKeyActionMap = new HashMap<Character, IKeyActionDelegator>();
        mKeyActionMap.put('\t', new Tab());
        mKeyActionMap.put('\n', new Enter());
    }
    
    /**
     * Private constructor; the class offers only static methods.
     */
    private EditorKeyActionManager(){
    	
    }
    
}
