package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.Function;

/**
 * format를 추출하는 도구
 */
public final class FormatStrIndexFinder {
    /**
     * Finds the number format for a formula result. formatIndex stays 0 when nothing supplies one.
     */
    private ABook book;

    short formatIndex;

    boolean isInitialzedByFFuction;
    
    /**
     * FormatStrIndexFinder 생성자
     * 
     * 
     * @param book
     */
    FormatStrIndexFinder(ABook book) {
        this.book = book;
    }

    /**
     * PtgNode에서 API를 이용해서 얻어낸 계산된 값의 포맷을 찾아낸다
     * @param node PtgNode
     */
    void find(PtgNode node) {


        // 함수의 format 변경 정책이 1이면 해당 트리에 대해서는 더 이상 format을 추출 하지 않는다.
        if (node instanceof FuncVarPtgNode) {
            FuncVarPtgNode funcNode = (FuncVarPtgNode)node;
            Function func = funcNode.getFunction();
            if (func != null && func.getFormatChangePolicy() == 1) {
                return;
            } // end of if
        }

        // 자식을 먼저 구해서, 자식의 함수 중에서 format을 반환하는게 있다면 그것을 사용해서
        // 현재 함수와 그 다음 함수에서도 애용할 수 있다.
        for (int index = 0; index < node.getChildCount(); ++index) {
            find(node.getChild(index));
        }


        // Ref이고 format을 반환하는 function이 없다면 
        // Ref에서 format을 구해서 계산된 값의 formatIndex를 만든다
        if (node instanceof FuncPtgNode) {
            FuncPtgNode func = ((FuncPtgNode)node);
            Function fobj = func.getFunction();

            // The last FFunction visited wins and overrides any format taken from a reference.
            if (fobj instanceof FFunction) {
                isInitialzedByFFuction = true;
                formatIndex = (short)((FFunction)fobj).getFormatIndex();
            } // end of if

        }
        else if (node instanceof RefPtgNode && !isInitialzedByFFuction && formatIndex == 0) {
            CVRange ref = ((RefPtgNode)node).getRange();
            ASheet tempSheet = book.getActiveSheet();
            if (ref instanceof CVRange3D) {
                CVRange3D ref3d = (CVRange3D)ref;
                short xtiIndex = ref3d.getXtiIndex();
                CVXTI xti = (CVXTI)book.m_xtiMgr.get(xtiIndex);
                // A 3D reference into another sheet of this book uses that sheet. An external 3D
                // reference falls back to the active sheet.
                if (xti.getIndexSupBook() == book.m_SupBookMgr.getInternalSupbookIndex()) {
                    tempSheet = book.getSheet(xti.getIndexTabFirst());
                }
            }
            if (tempSheet != null) {
                // Only the top-left cell of the range decides the format.
                formatIndex = tempSheet.getCellFormat(ref.getRow1(), ref.getCol1()).getFormat();
            } // end of if
        }
    }
}
