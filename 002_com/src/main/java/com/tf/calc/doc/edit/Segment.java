/*
 * Splits a row or column of auto-fill source values into consecutive blocks that each share one
 * BlockType, then advances every block to give the next values of the fill series. getBlockType
 * classifies each value, and parse groups the values by that type, starting a new block whenever
 * the type changes. getNext or getCopiedNext then asks each block for its successor, and
 * getParsedArray reads the items of all blocks back out, in block order, as one flat array.
 */
package com.tf.calc.doc.edit;

import com.tf.base.TFLog;
import com.tf.calc.doc.FormulaCell;

import java.util.List;
import java.util.Vector;

public final class Segment {

    /**
     * Blocks in source order, grown one slot at a time by addBlock; when parse sees no values this
     * holds a single null entry.
     */
    private Block[] blocks 		= null;
    private AutoFill autoFill 	= null;
    
    Segment(Object[] os, BlockType[] bts, AutoFill autoFill, boolean isRow, boolean reverse) {
    	this.autoFill = autoFill;
        parse(os, bts, reverse);
    }

    /**
     * Rebuilds blocks through blockList in the same left-to-right order. writeIndex is the first
     * block not yet copied, and temp is the start of the current run of NumberBlocks, or negative
     * outside one. SpaceBlocks neither open nor close a run.
     */
    final void findAndMergeNumberBlocks()
    {
    	int i;
    	List blockList = new Vector();
    	
    	int writeIndex = 0;
    	int temp = -1;
    	for(i = 0; i < blocks.length; i++){
    		if((blocks[i] instanceof NumberBlock)){
    			if(temp < 0){
        			for(int j = writeIndex; j <= i - 1; j++){
        				blockList.add(blocks[j]);
        			}
    				
    				temp = writeIndex = i;
    			}
    		}
    		else if((blocks[i] instanceof SpaceBlock))
    		{
    			continue;
    		}
    		else{
    			for(int j = writeIndex; j <= i; j++){
    				blockList.add(blocks[j]);    				
    			}
        		
    			writeIndex = i + 1;
    			
    			temp = -1;
    		}    		
    	}
    	
    	if(writeIndex < blocks.length){
    		for(i = writeIndex; i < blocks.length; i++){
				blockList.add(blocks[i]);
			}    		
    	}
    	blocks = new Block[blockList.size()];
    	
    	for(i = 0; i < blockList.size(); i++){
    		blocks[i] = (Block)blockList.get(i);
    	}
    }
    
    /**
     * Sizes the result from the summed item counts first, then copies each block's items in order.
     * Blocks of 2 and 3 items give 5 entries, with the first block's items at 0 and 1.
     */
    final Object[] getParsedArray(){
    	int itemCount = 0;
    	int i, j, k;
    	for(i = 0; i < blocks.length; i++){
    		itemCount += blocks[i].getItemCount();
    	}
    	
    	final Object[] items = new Object[itemCount];
    	k = 0;
    	for(i = 0; i < blocks.length; i++){
    		for(j = 0; j < blocks[i].getItemCount(); j++){
    			items[k] = blocks[i].getItem(j);
    			k++;
    		}
    	}
    	return items;
    }
    
    private void parse(Object[] os, BlockType[] bts, boolean reverse) {

        BlockType currentType = null;
        Block currentBlock = null;

        for (int i = 0; i < os.length; i++) {
            BlockType bt = bts[i];
            // BlockType.equals decides the grouping: consecutive equal types share one block. A
            // change of type first stores the finished block, then creates a new one whose class
            // follows the type code from getBlockType.
            if (!bt.equals(currentType)) {
                if (currentBlock != null) {
                    addBlock(currentBlock);
                }                

                switch (bt.type) {
                    case 1 :
                        currentBlock = new PredefinedBlock(bt, reverse);
                        break;
                    case 2 :
                        currentBlock = new NumberBlock(bt, autoFill, reverse);
                        break;
                    case 3 :
                        currentBlock = new NormalNumberBlock(bt, reverse);
                        break;
                    case 4 :
                        currentBlock = new NormalBlock(bt);
                        break;
                    case 5 :
                        currentBlock = new LogicalBlock(bt);
                        break;
                    case 6 :
                        currentBlock = new FormulaCellBlock(bt);
                        break;
                    case 7 :
                        currentBlock = new DateBlock(bt, reverse);
                        break;
                    case 8 :
                        currentBlock = new TimeBlock(bt, reverse);
                        break;
                    case 9 :
                    	currentBlock = new SpaceBlock(bt);
                    	break;
                    default :
                    	TFLog.trace(TFLog.Category.CALC, "ERROR : no such block type in Segment::parse at AutoFill");
                        currentBlock = null;
                        break;
                }
            }
            
            // A merged cell is classified by its inner value, so only that value goes into the
            // block.
            if(os[i] instanceof MergedCellValue){
            	currentBlock.addItem(((MergedCellValue) os[i]).cellValue);
            }
            else{
            	currentBlock.addItem(os[i]);
            }
            currentType = bt;
        }
        // Stores the last open block, which the loop itself never adds.
        addBlock(currentBlock);
    }

    /**
     * Classifies one cell value. The numeric codes match the cases in parse, and any class not
     * listed gets -1.
     */
    public static BlockType getBlockType(AutoFill autoFill, Object cell) {

    	int type = -1;
        Object typeData = null;

        if (cell == null){
        	type = 9; // space
		}
        else if(cell instanceof MergedCellValue){
        	// Classifies the inner value first, then wraps that type together with the merged
        	// range.
        	BlockType bt = getBlockType(autoFill, ((MergedCellValue)cell).cellValue);
        	bt = new MergedBlockType(bt, ((MergedCellValue)cell).mergedRange);
        	return bt;
        }
        else if (cell instanceof StringObj || cell instanceof String) {
            String str = null;
            if(cell instanceof StringObj){
                str = ((StringObj)cell).obj; 
            }
            else{
                str = (String)cell; 
            }
            
            Object[] os = new Object[2];
            // Text found in a user-defined list becomes a predefined-list type, with the list
            // index and its tokens as typeData. Otherwise NormalNumberBlock.parse chooses between
            // a normal-number type, which carries the parse result as typeData, and plain text.
            os[0] = new Integer(autoFill.getArrayIndexFromParsedUserDefinedListItems(str));
            if (((Integer) os[0]).intValue() != -1) {
                typeData = os;
                os[1] = autoFill.m_ParsedUserDefinedListItems[((Integer) os[0]).intValue()];
                						
								// checkLetter rewrites the entries of the array it receives, so
								// the list held in autoFill is recased in place.
								os[1] = checkLetter((String[])os[1], str);
								type = 1; // predefined list
            } else {
                Object dateSet = NormalNumberBlock.parse(str);
                if (dateSet != null) {
                    typeData = dateSet;
                    type = 3; // normal number
                } else {
                    type = 4; // normal
                }
            }                
        } 
        else if (cell instanceof Double) {     
            type = 2; // number
        }
        else if (cell instanceof Boolean) {     
            type = 5; // logical
        }
        else if(cell instanceof FormulaCell){
        	type = 6; // formula
        }
        else{
        	type = -1;
        }        
        return new BlockType(type, typeData);
    }
		
		/**
		 * Recases every token to match the typed text. A lowercase first letter makes all tokens
		 * lowercase, and two leading capitals make them all uppercase. A single leading capital
		 * capitalises only the first letter of each token, so typed "Ab" turns "abc" into "Abc".
		 * Text that starts with a non-letter leaves the tokens unchanged.
		 */
		private static String[] checkLetter(String[] s, String o){
			char[] c = o.toCharArray();
			
			if(Character.isLowerCase(c[0]) == true){
				s = converterLetter(s, false);
			}
			else if(Character.isUpperCase(c[0]) == true){
				if(c.length >= 2	
					&& Character.isUpperCase(c[1]) == true){
					s = converterLetter(s, true);
				}
				else{
					for(int i = 0; i < s.length; i++){
						char [] buff = s[i].toCharArray();
						buff[0] = Character.toUpperCase(buff[0]);
						s[i] = String.valueOf(buff);
					}
				}
			}
			return s;
		}
		
		private static String[] converterLetter(String[] s, boolean isUpper){
			if(isUpper){
				for(int i = 0; i < s.length; i++){
					s[i] = s[i].toUpperCase();
				}
			}
			else{
				for(int i = 0; i < s.length; i++){
					s[i] = s[i].toLowerCase();
				}
			}
			return s;
		}
		
    /**
     * Replaces each block with the result of its getNext and advances this segment in place
     * instead of building a new one.
     */
    final Segment getNext() {
    	for(int i = 0; i < blocks.length; i++){
			blocks[i] = blocks[i].getNext();
		}
        return this;
    }

    /**
     * Stops at the first null entry, such as the single null that parse stores when it sees no
     * values.
     */
    final Segment getCopiedNext() {
    	for(int i = 0; i < blocks.length; i++){
    		if(blocks[i] == null){
    			break;
			}
			blocks[i] = blocks[i].getCopiedNext();
		}        
        return this;
    }

    final Block getBlock(int i) {    	
        if (i >= 0 && i < blocks.length) {
            return blocks[i];
        } else {
            return null;
        }
    }

    /**
     * Copies the blocks into an array one slot longer on every call, keeping the order in which
     * parse closes them.
     */
    private void addBlock(Block block) {
    	if(blocks == null){
    		blocks = new Block[1];
    		blocks[0] = block;
		}
    	else{
    		Block[] temps = new Block[blocks.length + 1];
    		System.arraycopy(blocks, 0, temps, 0, blocks.length);
    		temps[blocks.length] = block;
    		blocks = temps;
    	}			
    }

    public final String toString() {
        String s = new String("");

        for (int i = 0; i < blocks.length; i++) {
            s += blocks[i].toString();
        }
        return s;
    }
}
