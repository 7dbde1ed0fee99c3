package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.util.CPGUtility;

import java.util.Stack;

/**
 * Represents the different possible RTF destinations. Each Destination is
 * responsible for handling its own text, control words, chars and nested groups.
 */
public abstract class Destination {
	
	/**
	 * Current {@link RTFReader}
	 */
	public RTFReader reader = null;
	
	private int level = 0;
	
	public StringBuffer _CharBuffer = new StringBuffer();
	
	boolean needSkipData = false;

	// stack of unicode skip counts (\\uc), one entry per nested group
	public Stack ucStack = new Stack();
	
	/**
	 * RTF에 unicode가 depend돼서 나온 경우인지를 의미합니다.
	 */
	private boolean unicodeOccurred = false;
	
	/**
	 * Sole constructor for Destination. Subclasses must call this constructor.
	 * Throws IllegalArgumentException if the reader is null.
	 */
	public Destination(RTFReader reader) {
		if (reader == null) { throw new IllegalArgumentException(); }

		this.reader = reader;
	}
	
	/**
	 * Group handling is final; subclasses hook in through
	 * open(), close(), begingroup() and endgroup().
	 */
	public final void __begingroup() {
		// Group depth within this destination: open() runs only when entering the outermost group,
		// before begingroup(), so subclasses see open first.
		if (level == 0)
			open();
		begingroup();
		this.level++;

		// Keeps one unicode skip count per open group; a new group inherits the current count, or
		// 1 when the stack is empty.
		if (ucStack.size() < this.level) {
			pushUC(currentUC());
        }
	}

	public final void __endgroup() {
		// Depth drops before close(), so close() runs exactly when the outermost group ends, and
		// endgroup() follows it.
		this.level--;
		if (this.level == 0)
			close();
		endgroup();

		// Pops the count pushed for the group just left; a stack already no deeper than the level
		// is left alone.
		if (this.level >= 0 && ucStack.size() > this.level) {
			popUC();
        }
	}
	
	public final void deleteText() {
		this._CharBuffer = new StringBuffer();
	}
	
	public final void appendText(String text) {
		this._CharBuffer.append(text);
	}
	
	public boolean needSkipData() {
		return this.needSkipData;
	}
	
	/**
	 * Subclasses override this method to handle plain text.
	 */
	public void handleText(String text) {
	}
	
	/**
	 * Subclasses override this method to handle a control word.<br>
	 * The default implementation always returns false (not handled).
	 */
	public boolean handleControlWord(ControlWord controlWord) {
		return false;
	}

	/**
	 * Subclasses override this method to handle a control word.<br>
	 * The default implementation always returns false (not handled).
	 */ 
	public boolean handleControlWord(ControlWord controlWord, int parameter) {
		return false;
	}
	
	/**
	 * Subclasses override this method to handle an RTF character.<br>
	 * The default implementation always returns false (not handled).
	 */
	public boolean handleChar(int offset) {
		return false;
	}
	
	/**
	 * Subclasses override this method to handling first nested group in open destination.<br>
	 * The default implementation is an NOP.
	 */
	public void open() {
	}

	/**
	 * Subclasses override this method to handling close group of destination.<br>
	 * The default implementation is an NOP.
	 */
	public void close() {
	}

	/**
	 * Subclasses override this method to handling nested groups of destination.<br>
	 * The default implementation is an NOP.
	 */
	public void begingroup() {
	}

	/**
	 * Subclasses override this method to handling close each nested group of destination.<br>
	 * The default implementation is an NOP.
	 */
	public void endgroup() {
	}

	public final void pushUC(int uc) {
		this.ucStack.push(Integer.valueOf(uc));
    }

	public final int popUC() {
		// An empty stack yields 1 instead of throwing, matching currentUC().
		return !(this.ucStack.empty()) ? ((Integer) this.ucStack.pop())
		        .intValue() : 1;
    }

	public final int currentUC() {
		return this.ucStack.empty() ? 1 : ((Integer) this.ucStack.peek()).intValue();
    }

	public void setUnicodeOccurred(boolean occurred) {
		this.unicodeOccurred = occurred;
    }

	public boolean isUnicodeOccurred() {
		return this.unicodeOccurred;
    }
	
	public void handleUnicode(int codeNumber) {
		// The cast keeps only the low 16 bits, so a negative parameter such as -4064 becomes
		// 61472.
		String unicodeText = Character.toString((char)codeNumber);
		
		appendText(unicodeText);
	}
	
	/**
	 * 주어진 byte[]를 reader의 charset에 의해 String으로 변환해서 text로 추가합니다.
	 * 
	 * @param bytes
	 */
	public void handleBytes(byte[] bytes) {
		String s = CPGUtility.bytesToUnicode(bytes, this.reader.getCharset());
		
		// After a unicode character, the first decoded character stands in for it and is dropped,
		// then the flag is cleared so later bytes are kept whole.
		if (isUnicodeOccurred()) {
			// 사용하지 않고 넘어온 bytes는 버린다.
			appendText(s.substring(1));
			setUnicodeOccurred(false);
		} else {
			appendText(s);
		}
	}
}
