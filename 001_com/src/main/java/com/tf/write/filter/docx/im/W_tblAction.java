/*
 * Builds a table element for w:tbl. Start creates a branch element under the container named by
 * the nearest parent tag and pushes it on tblElementStack. End gives the element table properties
 * and a column grid, then adds it to its parent. Nested tables push and pop in order, and a
 * per-action stack of flags records whether start pushed anything, so end pops tblElementStack
 * only for tables it created.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.TblGrid;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tblAction extends PLevelAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;
    /**
     * One flag per open w:tbl, true when that start pushed a table element; start and end push and
     * pop it in matching order.
     */
    private final Stack<Boolean> tblPushedStack = new Stack<Boolean>();

    W_tblAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        // Stack size before any push, compared at the end of start to tell whether a context
        // branch created a table.
        int depth = wordprocessingMLHandler.tblElementStack.size();
        if(nearestParent.equals("body")){
            //본문 테이블
            Story story = wordprocessingMLHandler.stories.peek();
            // A body table is created under the section element at currentSectElementIndex in the
            // current story's root.
            Story.Element sect = story.rootElement.getElement(wordprocessingMLHandler.currentSectElementIndex);
            Story.BranchElement tblElement = story.createBranchElement(XML.Tag.w_tbl, sect);
            wordprocessingMLHandler.tblElementStack.push(tblElement);
        } else if(nearestParent.equals("tc")){
            // A table inside a cell is created under that cell element, which is how nested tables
            // are formed.
            Story.Element tcElement = wordprocessingMLHandler.tcElementStack.peek();

            Story.BranchElement tblElement = tcElement.getStory().createBranchElement(XML.Tag.w_tbl, tcElement);
            wordprocessingMLHandler.tblElementStack.push(tblElement);
        } else if(nearestParent.equals("txbxContent")){//shape의 테이블.
            //pictcontents의 peek값이 컨텐츠의 종류에 의해 다르므로 shape이면서 테이블인 경우를 가려서 처리해준다.
            if(!wordprocessingMLHandler.pictcontents.isEmpty() && wordprocessingMLHandler.pictcontents.peek() instanceof V_shape2){
                Story story = wordprocessingMLHandler.stories.peek();
                Story.Element headerElement = story.getContentRootElement();

                Story.BranchElement tblElement= story.createBranchElement(XML.Tag.w_tbl, headerElement);
                wordprocessingMLHandler.tblElementStack.push(tblElement);
            }
            
        } else if(nearestParent.equals("hdr")){
            // Header, footer, footnote, endnote and comment tables all go under the content root
            // of the current story.
            Story story = wordprocessingMLHandler.stories.peek();
            Story.Element headerElement = story.getContentRootElement();

            Story.BranchElement tblElement= story.createBranchElement(XML.Tag.w_tbl, headerElement);
            wordprocessingMLHandler.tblElementStack.push(tblElement);
        } else if(nearestParent.equals("ftr")){
            Story story = wordprocessingMLHandler.stories.peek();
            Story.Element headerElement = story.getContentRootElement();

            Story.BranchElement tblElement= story.createBranchElement(XML.Tag.w_tbl, headerElement);
            wordprocessingMLHandler.tblElementStack.push(tblElement);
        } else if(nearestParent.equals("footnote")){
            Story story = wordprocessingMLHandler.stories.peek();
            Story.Element headerElement = story.getContentRootElement();

            Story.BranchElement tblElement = story.createBranchElement(XML.Tag.w_tbl, headerElement);
            wordprocessingMLHandler.tblElementStack.push(tblElement);

        } else if(nearestParent.equals("endnote")){
            Story story = wordprocessingMLHandler.stories.peek();
            Story.Element headerElement = story.getContentRootElement();

            Story.BranchElement tblElement= story.createBranchElement(XML.Tag.w_tbl, headerElement);
            wordprocessingMLHandler.tblElementStack.push(tblElement);

        } else if(nearestParent.equals("comment")){
            Story story = wordprocessingMLHandler.stories.peek();
            Story.Element headerElement = story.getContentRootElement();

            Story.BranchElement tblElement= story.createBranchElement(XML.Tag.w_tbl, headerElement);
            wordprocessingMLHandler.tblElementStack.push(tblElement);

        } 
        // A parent not listed above also pushes nothing, so the flag is false.
        tblPushedStack.push(Boolean.valueOf(wordprocessingMLHandler.tblElementStack.size() > depth));
    }

    //*******************************************************************************
    //end 
    //*******************************************************************************
    public final void end(String name) throws SAXException
    {
        TableProperties tblProp;       
        // Table properties are taken before the early return, so a skipped table still consumes
        // its entry from tblPrStack; an empty stack gives fresh defaults.
        if(wordprocessingMLHandler.tblPrStack.isEmpty()){
            tblProp = new TableProperties();
        } else{
            tblProp = wordprocessingMLHandler.tblPrStack.pop();
        }
        
        if(!tblPushedStack.pop().booleanValue()){
            return;
        }
        // Pops the entry pushed in start; contexts where start pushed nothing return above.
        Story.Element tblElement = wordprocessingMLHandler.tblElementStack.pop();
       
        TblGrid tblGrid = wordprocessingMLHandler.tblGridMapper.get(tblElement);
        
        // A grid mapped to this table with at least one column is used as is; a missing or empty
        // grid is rebuilt from the cells.
        if(tblGrid != null && tblGrid.grids.length != 0){
            tblProp.setTblGrid(tblGrid);
        }else{
            // build the grid widths from the cumulative column offsets
            ArrayList<Integer> colOffset = wordprocessingMLHandler.makeSpanInfo_old(tblElement);
            // makeSpanInfo_old gives cumulative column end offsets, and each width is the
            // difference from the previous offset; offsets 2000, 5000 and 5500 give widths 2000,
            // 3000 and 500. An empty list gives an empty grid.
            int[] grids = new int[colOffset.size()];
            int i=0,lastColOffset = 0;
            for(int size = colOffset.size();i<size;i++)
            {
                int currColOffset = colOffset.get(i).intValue();
                grids[i] = currColOffset - lastColOffset ;
                lastColOffset = currColOffset;
            }           
			tblProp.setTblGrid(new TblGrid(grids));
        }

        // The pool returns an int id, which becomes the table element's attributes.
        int propsId = wordprocessingMLHandler.propsPool.addTableProperties(tblProp);
        tblElement.setAttributes(propsId);
        
        // The element was created with its parent but is added only here, after its rows and cells
        // are complete.
        Story.Element parent = tblElement.getParentElement();
        parent.add(tblElement);
    }
}
