/*
 * Builds the revision author table with Unknown always at index 0 and the given users after it. It
 * writes the table as a revtbl group in which each author is its own group holding the converted
 * name plus a semicolon.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfStringConverter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * RtfRevTbl revision author table
 */
public class RtfRevTbl {
    private ArrayList<String> authorList;

    /**
     * 
     * @param users user list (not contain <i>Unknown author</i>)
     */
    public RtfRevTbl(String[] users) {
        this.authorList = new ArrayList<String>(users.length + 1);
        authorList.add("Unknown");
        for(int i = 0; i < users.length; i++) {
            authorList.add(users[i]);
        }
    }
    
    public void writeRevTbl(RtfHeader rtf) throws IOException {
        rtf.writeGroupMark(true);
        rtf.writeControlWord("revtbl");
        for (String author : authorList) {
        	rtf.writeGroupMark(true);
        	String userName = new StringBuffer(author).append(';').toString();
            String out = RtfStringConverter.getInstance().convertRtfString(userName);
            rtf.write(out);
        	rtf.writeGroupMark(false);
        }
        rtf.writeGroupMark(false);
    }
    
    /**
     * Absent authors and Unknown both map to 0. With users {"A","B"} the list is Unknown, A, B, so
     * B gives 2, while an absent C gives indexOf -1, which is returned as 0.
     */
    public int getAuthorIndex(String author) {
        int index = authorList.indexOf(author);
        return index <= 0 ? 0 : index;
    }
}
