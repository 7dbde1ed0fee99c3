package com.tf.calc.doc.event;

import com.tf.spreadsheet.doc.ICell;

import java.util.EventObject;

/**
 * UI 액션에 의해 발생한 셀 치환을 받기 위한 이벤트.
 * 동시에 둘 이상의 셀을 처리할 수 없다.
 * 한 번에 한 셀씩 처리해야 한다.
 */
public class CellReplaceActionEvent extends EventObject {
    private int m_rowIndex, m_colIndex;
    private ICell m_preCell, m_postCell;
    
    /**
     * 생성자
     * @param source 이벤트의 소스 객체
     */
    public CellReplaceActionEvent(Object source) {
        super(source);
    }

    /**
     * 대체 이전 값을 설정한다.
     * @param cellData 대체 이전 셀의 데이터. null 일 수 있다. 이 클래스가 시용한 객체이지는 않다.
     */
    public final void setPreCellData(ICell cellData) {
        try {
            if (cellData != null) {
                // The cell is cloned so that later edits to the caller's cell do not change what
                // this event reports. A null argument clears the stored value.
                m_preCell = (ICell) cellData.clone();
            } else {
                m_preCell = null;
            }
        } catch (Throwable t) {
            // Any exception from clone() is rethrown unchanged and is not wrapped. The caller must
            // be ready for checked exceptions that this method does not declare.
            throw sneakyThrow(t);
        }
    }
    
    /**
     * 대체 이후 값을 설정한다.
     * @param cellData 대체 이후 셀의 데이터. null 일 수 있다. 이 클래스가 시용한 객체이지는 않다.
     */
    public final void setPostCellData(ICell cellData) {
        try {
            if (cellData != null) {
                // The cell is cloned for the same reason as in setPreCellData, so the event keeps
                // the state at the time it was set.
                m_postCell = (ICell) cellData.clone();
            } else {
                m_postCell = null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * row 인덱스를 설정한다.
     * @param rowIndex
     */
    public final void setRowIndex(int rowIndex) {
        m_rowIndex = rowIndex;
    }
    
    /**
     * col 인덱스를 설정한다.
     * @param colIndex
     */
    public final void setColIndex(int colIndex) {
        m_colIndex = colIndex;
    }

    /**
     * clone()에서 발생한 예외를 선언 없이 그대로 다시 던진다.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The unchecked cast to T lets the compiler accept a checked Throwable without a throws
        // clause. The RuntimeException return type is never actually returned; it only lets
        // callers write "throw sneakyThrow(t)".
        throw (T) t;
    }
}
