/*
 * Keeps the format index of each column in a span, copied from a CVColInfoMgr, and trims the zero
 * (default) entries from both ends. After construction, startCol is the first kept column and
 * formats covers only the run from the first to the last non-zero entry. If every entry is zero,
 * both are reset to -1 and null, which isDefault and getLastCol rely on. getCellFormatIndex and
 * getCellFomratBounds answer lookups against that trimmed window, treating any column outside it
 * as format 0.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.spreadsheet.doc.util.IndexRange;

public final class ColFormatInfos {
    
    /**
     * Set to -1 whenever formats is null, both by the no-argument constructor and by the
     * all-default case of the copying constructor.
     */
    short startCol;
    private short[] formats; // index of format
    
    ColFormatInfos() {
        startCol = -1;
    }
    
    ColFormatInfos(CVColInfoMgr colInfoMgr, int startIndex, int endIndex) {
        this.startCol = (short)startIndex;
        
        // 먼저 배열에 출력할 값을 복사한다.
        this.formats = new short[endIndex - startIndex + 1];
        for (int c=startIndex; c<=endIndex; c++) {
            short format = colInfoMgr.getColFormatIndex(c);
            this.formats[c - startIndex] = format;
        }
        
        // 양쪽 끝의 기본 서식만 있는 부분을 제거한다.
        int clipStart = this.getFirstIndexOfDefault(); // clipStart 앞까지 기본값이다.
        
        // clipStart equals the length only when every entry is zero; for example, [0,0,0] gives 3.
        if (clipStart == this.formats.length) {
            // 기본 서식만 있다.
            this.startCol = -1;
            this.formats = null;
        } else {
            int clipEnd = this.getLastIndexOfDefault(); // clipEnd 뒤부터 기본값이다.
            
            if (clipStart > 0 || clipEnd < this.formats.length - 1) {
                // Example: startIndex 5 and formats [0,3,0,4,0] give clipStart 1 and clipEnd 3, so
                // startCol becomes 6 and formats shrinks to [3,0,4]. Zeros inside the run are
                // kept.
                this.startCol += clipStart;
                short[] tmp;
                int length;
                int offset;
                if (clipEnd - clipStart + 1 != this.formats.length) {
                    length = clipEnd - clipStart + 1;
                    offset = 0;
                    tmp = new short[length];
                    System.arraycopy(this.formats, clipStart, tmp, 0, clipEnd - clipStart + 1);
                    if(offset + length != tmp.length && clipStart + length != this.formats.length) {
                        System.arraycopy(this.formats, clipEnd, tmp, tmp.length - (this.formats.length - clipEnd), this.formats.length - clipEnd);
                    }

                    this.formats = tmp;
                } 
            }
        }
    }

    // 기본 글 서식만 있는지 여부를 반환한다.
    public final boolean isDefault() {
        return this.formats == null;
    }

    final short getLastCol() {
        // With startCol 6 and three kept entries, this gives column 8.
        return startCol != -1 ? (short)(startCol + formats.length - 1) : -1;
    }
    
    final short getCellFormatIndex(int c) {
        if (formats != null) {
            if (c >= startCol && c < (startCol + formats.length)) {
                return formats[c - startCol];
            }
        }
        
        // A column outside the kept window, or any column when everything is default, reports
        // format 0.
        return 0;
    }
    
    final IndexRange getCellFomratBounds(int startC, int endC) {
        // 범위 밖의 것은 제외한다.
        int start = -1;
        int end = -1;
        
        if (formats != null) {
            // Clamps the query to the kept window; when the two do not overlap, startIndex exceeds
            // endIndex, the loop never runs and the method returns null.
            int startIndex = Math.max(startCol, startC);
            int endIndex = Math.min(startCol + formats.length - 1, endC);
            
            for (int c=startIndex; c<=endIndex; c++) {
                short format = formats[c - startCol];
                
                if (format != 0) {
                    if (start == -1) {
                        start = c;
                        end = c;
                    } else {
                        end = c;
                    }
                }
            }
        }
        
        // Example: window [3,0,4] starting at column 6 with a query of 7..10 yields 8..8, since
        // column 7 holds format 0.
        return start != -1 ? new IndexRange(start, end) : null;
    }
    
    /**
     * 시작부터 기본값이 끝나는 위치까지.
     */
    private int getFirstIndexOfDefault() {
        int res = 0;
        int size = formats.length;
        
        for (int i=0; i<size; i++) {
            if (formats[i] != 0) {
                break;
            } else {
                res++;
            }
        }
        
        return res;
    }
    
    /**
     * 뒤에서부터 기본값이 시작되는 위치까지.
     */
    
    private int getLastIndexOfDefault() {
        // Ends at the index of the last non-zero entry, or at -1 when all entries are zero. The
        // constructor calls this only after confirming that a non-zero entry exists.
        int res = formats.length - 1;
        
        for (int i=res; i>=0; i--) {
            if (formats[i] != 0) {
                break;
            } else {
                res--;
            }
        }
        
        return res;
    }
}
