/*
 * Maps character codes to CIDs for a named collection and CMap, either from compact charset data
 * or as an empty mapping with a given writing mode. The data constructor builds a tree in vector
 * in which each of 256 slots holds either an Integer CID or a nested 256-slot array for the next
 * code byte. A recursive decoder expands each charset row into that tree. match compares both
 * names.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Arrays;

final class CMap
{

	/**
	 * builds the code-to-CID table from compressed charset data
	 */
    CMap(String collectionA, String cMapNameA, char[][] srcCharset)
    {
        collection = collectionA;
        cMapName = cMapNameA;
        wMode = 0;
        vector = new Object[256];
        Arrays.fill((Object[])vector, new Integer(0));
        // Names ending in "-V" select vertical writing mode 1.
        if(cMapNameA.endsWith("-V"))
        	wMode = 1;
        
        // Each row is decoded from index 1 into the same root table, so later rows can fill nested
        // tables created by earlier rows.
        for(int i = 0; i < srcCharset.length; i++)
        	parseCmapToCidTable(srcCharset[i], 1, (Object[])vector);
        
    }

	/**
	 * creates a CMap without a code table
	 */
    CMap(String collectionA, String cMapNameA, int wModeA) 
    {
      collection = collectionA;
      cMapName = cMapNameA;
      wMode = wModeA;
      vector = null;
    }
    
    final boolean match(String collectionA, String cMapNameA)
    {
        return collection.equals(collectionA) && cMapName.equals(cMapNameA);
    }
    
	/**
	 * Fills exactly 256 slots of cidTable from srcCharSet, starting at firstArg. It returns the
	 * index just past the last char read, so the caller can continue after a nested table.
	 */
	private int parseCmapToCidTable(char[] srcCharSet, int firstArg, Object[] cidTable)
    {
        int destIndex = 0;
        Integer integer = new Integer(0);
        
        int cidNum;
        
        int srcIndex = firstArg;
        while(destIndex < 256)
        {
        	int srcCode = srcCharSet[srcIndex++];
            // Code 0 descends into a nested table for the next code byte, reusing a nested table
            // that is already there.
            if(srcCode == 0)
            {
                Object obj = cidTable[destIndex] instanceof Object[] ? (Object[])cidTable[destIndex] : new Object[256];
                srcIndex = parseCmapToCidTable(srcCharSet, srcIndex, (Object[])obj);
                cidTable[destIndex] = obj;
                ++destIndex;
            } 
            else if(srcCode > 0 && srcCode <= 41)
            {
                // Codes 1..41 skip slots and set any unset ones to CID 0. Code 1 reads the count
                // from the next char; any other code gives a count of code-1, so code 4 skips
                // three slots.
                if(srcCode == 1)
                	srcCode = srcCharSet[srcIndex++];
                else
                    --srcCode;
                
                for(int k = 0; k < srcCode; k++)
                {
                    if(cidTable[destIndex] == null)
                        cidTable[destIndex] = integer;
                    ++destIndex;
                }

            } 
            else if(srcCode >= 42 && srcCode <= 84)
            {
                // Codes 42..84 fill a run of consecutive CIDs. Code 42 reads the count and then
                // the start value; any other code gives a count of code-42, so code 45 with start
                // 100 fills three slots with 100, 101 and 102.
                if(srcCode == 42)
                {
                	srcCode = srcCharSet[srcIndex++];
                	cidNum = srcCharSet[srcIndex++];
                } 
                else
                {
                	srcCode -= 42;
                	cidNum = srcCharSet[srcIndex++];
                }
                
                for(int k = 0; k < srcCode; cidNum++)
                {
                	cidTable[destIndex++] = new Integer(cidNum);
                	k++;
                }
            } 
            else
            {
                // Codes 85..127 list each CID explicitly. The count is the next char for code 85
                // and code-85 otherwise.
                if(srcCode >= 85 && srcCode <= 127)
                {
                    if(srcCode == 85)
                    {
                    	srcCode = srcCharSet[srcIndex++];
                    } 
                    else
                    {
                    	srcCode -= 85;
                    }
                    
                    for(int k = 0; k < srcCode; k++)
                    	cidTable[destIndex++] = new Integer(srcCharSet[srcIndex++]);

                }
            }
        }

        return srcIndex;
    }

    
    private String collection;
    private String cMapName;
    int wMode;
    Object vector;
    
	static final class CIDMapping {
		int codeLength;
		int cid; 

		CIDMapping(int codeLength, int cid) 
		{
			this.codeLength = codeLength;
			this.cid = cid;
		}
	}
}
