package com.tf.write.model.util;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Segment;
import com.tf.write.model.SegmentCache;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build ElementSpec lists for table, row, cell and paragraph insertion,
 * copying properties into the receiving document's pool.
 */
public final class ElementSpecUtils
{
    /**
     * <p>it never create new instance</p>
     */
    private ElementSpecUtils() {
    }
    
    /**
     * <p>
     * ElementSpec 에 target 에 해당하는 Element 의 다음 Element가 부모가 되는 POP 과,
     * Element 를 추가하는 ElementSpec 을 추가한다. 
     * </p>
     * @param elems <code>List<ElementSpec></code> ElementSpec 을 담을 list
     * @param target <code>Element</code> 실제로 insert 되어야할 target element 
     * @param insertOffset <code>int</code> insert 시 데이터가 들어갈 offset
     * 
     * 
     */
    public static void popAndJoinToTarget(List<Story.ElementSpec> elems, Story.Element target, int insertOffset) {
    	// target 의 가장 가까운 parent 까지 pop 을 한다.
        //pop되어야 하는 만큼 create element가 일어나야하지만 target이 join 해야하는 parent에는 create가 일어나면 안됨
        int tmpOffset = insertOffset > 0 ? insertOffset - 1 : insertOffset;
        // At offset 0 there is no previous character, so the leaf at offset 0 itself is used.
        Story.Element tmpElement = target.getStory().getLeafElement(tmpOffset);

        while (true) {
        	tmpElement = tmpElement.getParentElement();
            // Climbing stops at the root or at the target itself.
            if (tmpElement == null || tmpElement == target) {
                break;
            }
            
            boolean isParent = false;
            // Only an ancestor that spans the whole target can be one of the target's parents, so
            // the ancestor walk is skipped otherwise.
            if(tmpElement.getStartOffset() <= target.getStartOffset() && tmpElement.getEndOffset() >= target.getEndOffset()){
            	Story.Element tmp = target;
            	while(true){
                	tmp = tmp.getParentElement();
                	if(tmp == null) break;
                	if(tmpElement == tmp){
                		isParent = true;
                		break;
                	}
                }
            }
            // The nearest common parent is where the insert joins, so no POP is added for it.
            if(isParent == true) break;
            
            // One POP per ancestor that is not a parent of the target.
            elems.add(Story.ElementSpec.POP);
        }
        
        //이제 실제로 들어가야할 div element에 join next가 필요한 div들을 위해 join next추가
        int startOffset = target.getStartOffset();
        int endOffset = target.getEndOffset();               
        // From the common parent, descend toward the target, adding one JOIN_NEXT per level that
        // still covers the target's full range.
        while(true){
        	if(tmpElement == null || tmpElement == target || tmpElement.getStartOffset() > startOffset ||
        		tmpElement.getEndOffset() < endOffset) break;
        	elems.add(Story.ElementSpec.JOIN_NEXT);
                	
        	int index = tmpElement.getElementIndex(startOffset);
        	tmpElement = tmpElement.getElement(index);
        	if(tmpElement == null) break;
        } 
    }
    
    /**
     * <p>table 및 table 안에서 사용될 ElementSpec을 배열하여 지정된 Elementspec list에 추가시켜준다</p>
     * 
     * @param targetElement <code>Element</code> Element spec to be added
     * @param story insert 되는 target 에 해당하는 story
     * @param workingNumRows <code>int</code> table row 수
     * @param workingNumCols <code>int</code> table cell 수
     * @param elems <code>ArrayList<code>List<ElementSpec></code></code> ElementSpec을 담을 list
     */
    public static void addElementSpecsForTable(Story.Element targetElement, Story story, int workingNumRows,
            int workingNumCols, ArrayList<Story.ElementSpec> elems) {
        // -1 means no properties; it is also used when there is no source element.
        int tableAttr = -1;
        if (targetElement != null) {
        	tableAttr = targetElement.getAttributes();
        }
        if (tableAttr != -1) {
        	TableProperties tblPr = targetElement.getDocument().getPropertiesPool().getTableProperties(tableAttr);
            if (tblPr != null) {
                // Properties are re-registered in the destination pool because indexes from the
                // source pool are not valid there.
                tableAttr = story.document.getPropertiesPool().addTableProperties(tblPr);
            }
        }
        // One table spec, then one row per requested row, then a POP that closes the table.
        elems.add(new Story.ElementSpec(tableAttr, (short) 1, XML.Tag.w_tbl));
        for (int i = 0; i < workingNumRows; i++) {
            Story.Element rowElement = null;
            if (targetElement != null) {
            	rowElement = targetElement.getElement(i);
            }
            addElementSpecsForRow(rowElement, elems, story, workingNumCols);
        }
        elems.add(Story.ElementSpec.POP);
    }

    /**
     * <p>
     * table row 에 사용될 elementSpec을 지정된 Elementspec list에 추가시켜준다
     * </p>
     * 
     * @param targetElement <code>Element</code> Element spec to be added
     * @param elems table row의 element spec을 담을 list
     * @param story insert 되는 target 에 해당하는 story
     * @param colSize <code>int</code> 행의 열수
     */
    public static void addElementSpecsForRow(Story.Element targetElement, ArrayList<Story.ElementSpec> elems,
            Story story, int colSize) {
        int rowAttr = -1;
        if (targetElement != null) {
            // With a source row the column count comes from that row, excluding its final child,
            // which is the row-break cell added again below.
            colSize = targetElement.getElementCount()-1;
        	rowAttr = targetElement.getAttributes();
        }
        if (rowAttr != -1) {
        	TableRowProperties trPr = targetElement.getDocument().getPropertiesPool().getTableRowProperties(rowAttr);
            if (trPr != null) {
                rowAttr = story.document.getPropertiesPool().addTableRowProperties(trPr);
            }
        }
        
        elems.add(new Story.ElementSpec(rowAttr, (short) 1, XML.Tag.w_tr));
        for (int j = 0; j < colSize; j++) {
            Story.Element colElement = null;
            if (targetElement != null) {
            	colElement = targetElement.getElement(j);
            }
            addElementSpecsForCell(colElement, false, elems, story);
        }
        
        //마지막 cell 에는 항상 rowBreak 를 가진 fake ElementSpec 을 추가한다.
        addElementSpecsForCell(null, true, elems, story);
        elems.add(Story.ElementSpec.POP);
    }


    /**
     * <p>
     * table cell 에 사용될 ElementSpec을 배열하여 지정된 Elementspec list에 추가시켜준다.
     * targetElement 가 없고 isNewRow 인 경우 TableCellProperties에 rowBreak attribute를 부여한다
     * </p>
     * 
     * @param targetElement <code>Element</code> Element spec to be added
     * @param isNewRow <code>boolean</code> rowBreak 를 가진 cell 인지 여부
     * @param elems <code>ArrayList<code>List<ElementSpec></code></code> ElementSpec을 담을 list
     * @param story insert 되는 target 에 해당하는 story
     */
    public static void addElementSpecsForCell(Story.Element targetElement, boolean isNewRow,
            ArrayList<Story.ElementSpec> elems, Story story) {

        int colAttr = -1;
        if(targetElement != null) {
        	colAttr = targetElement.getAttributes();
        	if (colAttr != -1) {
                TableCellProperties tcPr = targetElement.getDocument().getPropertiesPool().getTableCellProperties(colAttr);
                if (tcPr != null) {
                	colAttr = story.document.getPropertiesPool().addTableCellProperties(tcPr);
                }
            }
        } else if(isNewRow) {
            TableCellProperties tcPr = new TableCellProperties();
            tcPr.setRowBreak(true);
            colAttr = story.document.getPropertiesPool().addTableCellProperties(tcPr);
        }
        
        elems.add(new Story.ElementSpec(colAttr, (short) 1, XML.Tag.w_tc));
        
        if(targetElement != null) {
            int size = targetElement.getElementCount();
            for(int k = 0; k < size; k++) {
                Story.Element childElement = targetElement.getElement(k);
                
                //add paragraph elementSpecs.
                if(childElement.getTag() == XML.Tag.w_p) {
                    ElementSpecUtils.addElementSpecsForParagraph(childElement, elems, story);
                } else if(childElement.getTag() == XML.Tag.w_tbl) {
                    //inner table의 tblPr은 상위 table의 tblPr을 문서에 추가하고난 뒤의
                    //index를 참조하므로 계산함
                    TableUtilities.updateInnerTablePr(childElement,
                            targetElement.getAttributes(),
                            targetElement.getPropertiesPool());
                    
                    Story.Element table = childElement;
                    addElementSpecsForTable(table, story,
                            table.getElementCount(),
                            table.getElement(0).getElementCount(), elems);
                }else{
                	// Unknown child tags are logged and skipped, so the cell still gets its POP.
                	TFLog.error(TFLog.Category.WRITE, "unknown child : " + childElement.getTag(), new IllegalStateException());
                }
            }
        } else {
            // An empty cell still needs one paragraph holding a single new-line run.
            addElementSpecsForParagraph(null, elems, story);
        }
        elems.add(Story.ElementSpec.POP);
    }

    /**
     * 지정된 일반 paragraph 에 해당하는 elementspec을 배열하여 주어진 elementSpecList에 추가해준다
     * @param targetElement <code>Element</code> Element spec to be added
     * @param elems <code>ArrayList</code> ElementSpec 이 추가될 list
     * @param story insert 되는 target 에 해당하는 story
     */
    private static void addElementSpecsForParagraph(Story.Element targetElement, ArrayList<Story.ElementSpec> elems, Story story) {
        ElementSpecUtils.addElementSpecsForParagraph(targetElement, elems, story, 6, false);
    }
    
    /**
     * startType 이 6 이면 새 paragraph 를 시작하고, 7 이면 JOIN_FRACTURE 를 추가한다.
     */
    public static void addElementSpecsForParagraph(Story.Element targetElement, ArrayList<Story.ElementSpec> elems, Story story,
    		int startType, boolean shouldSkipLastFakeText) {
        Story targetStory = null;
        PropertiesPool targetParaPool = null;
        if (targetElement != null) {
        	targetStory = targetElement.getStory();
            targetParaPool = targetStory.document.getPropertiesPool();
        }
        
        PropertiesPool paraPool = story.document.getPropertiesPool();
        
        if(startType == 6) {
            int attributeIndex = -1;
            if(targetElement != null) {
            	attributeIndex = targetElement.getAttributes();
            }
            if (attributeIndex != -1) {
                ParagraphProperties paraProperties = targetParaPool.getParagraphProperties(attributeIndex);
                if (paraProperties != null) {
                	attributeIndex = paraPool.addParagraphProperties(paraProperties);
                }
            }
            
            elems.add(new Story.ElementSpec(attributeIndex, (short) 1, XML.Tag.w_p));
        } else if(startType == 7) {
            elems.add(Story.ElementSpec.JOIN_FRACTURE);
        }
        
        if(targetElement != null) {
            // The shared segment must be released in finally on every path, or later callers
            // cannot reuse it.
            Segment segment = SegmentCache.getSharedSegment();
            try {
            	int size = targetElement.getElementCount();
                for (int k = 0; k < size; k++) {
                	// When set, the final child of the paragraph is left out of the copy.
                	if(shouldSkipLastFakeText && k == (size -1)) {
                		break;
                	}
                	Story.Element childElement = targetElement.getElement(k);
                    targetStory.getText(childElement.getStartOffset(),
                            childElement.getEndOffset() - childElement.getStartOffset(), segment);
                    // Empty runs produce no spec.
                    if(segment.length() > 0) {
                    	int attrIndex = childElement.getAttributes();
                    	if (attrIndex != -1) {
                            RunProperties runProperties = targetParaPool.getRunProperties(attrIndex);
                            if (runProperties != null) {
                            	attrIndex = paraPool.addRunProperties(runProperties);
                            }
                        }
                        elems.add(new Story.ElementSpec(attrIndex, (short) 3, segment.array,
                                segment.offset, segment.count));
                    }
                }
            } catch (Throwable e) {
            	TFLog.error(TFLog.Category.WRITE, "error", e);
            } finally {
                SegmentCache.releaseSharedSegment(segment);
            }
        } else {
			RunProperties runProperties = new RunProperties();
			// A new paragraph gets one run of type 5 holding the new-line characters.
			runProperties.setRunType(5);
			int properties = paraPool.addRunProperties(runProperties);
            elems.add(new Story.ElementSpec(properties,
                    (short) 3, IDelimiterSymbols.NEW_LINE_STRING_ARRAY, 0,
                    IDelimiterSymbols.NEW_LINE_STRING_ARRAY.length));
        }
        elems.add(Story.ElementSpec.POP);
    }
}
