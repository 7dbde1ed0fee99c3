package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAR;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_instrText2;

/**
 * 필드 destination중의 하나
 * 다음의 control word들을 처리한다.
 * <ol>
 *     <li>designating the entry level for the table of contents (\f)</li>
 *     <li>designating the level for the table of contents (\l)</li>
 *     <li>toggling the option for omitting the page number (\n)</li>    
 *</ol>
 *
 * 문자열은 tc "..." 안에 들어가고, 옵션들은 그 뒤에 붙는다.
 */
public final class Dst_TC extends Destination {
	// 현재 문단 정보
	private PAR par 				= null;
	/** \f, \l, \n 옵션 문자열을 모아둔다. */
	private StringBuffer instrOption   = null;

	public Dst_TC(RTFReader reader, PAR par) {
		super(reader);
		this.par = par;
		instrOption 	= new StringBuffer();
	}

	@Override
	public final void handleText(String text) {
		add_instrText(text);
	}

	@Override
	public final boolean handleControlWord(ControlWord controlWord) {
		boolean flag = true;
		// Paragraph-level control words are tried first; only the ones the paragraph does not
		// handle reach the TC options.
		if (par.paraAddableDst.handleControlWord(controlWord) == false) {
			switch (controlWord.getKey()) {
				case 1170: // \f
					add_instrOption("\\f "); //$NON-NLS-1$
					break;
				case 1172: // \n
					add_instrOption("\\n "); //$NON-NLS-1$
					break;
				default:
					flag = false;
					break;
			}
		}
		return flag;
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlWord, int arg) {
		boolean flag = true;
		if (par.paraAddableDst.handleControlWord(controlWord, arg) == false) {
			switch (controlWord.getKey()) {
			case 1170: // \f
				// The numeric argument becomes one character from a single byte with the platform
				// charset, e.g. arg 67 gives "\f C ". Values above 127 wrap when cast to byte.
				add_instrOption("\\f "+(new String(new byte[]{(byte)arg}))+" "); //$NON-NLS-1$ //$NON-NLS-2$
				break;
				
			case 1171: // \l
				// An \l with argument 0 is written with no level number.
				if(arg==0)
					add_instrOption("\\l "); //$NON-NLS-1$
				else
					add_instrOption("\\l "+arg+" "); //$NON-NLS-1$ //$NON-NLS-2$
				break;
				
			default:
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	@Override
	public final void open() {
		// field begin run을 만든다.
		par.makeRUN().setContent(new W_fldChar(0));
		par.addCurrentRun();
		add_instrText("tc \""); //$NON-NLS-1$
	}
	
	@Override
	public final void close() {
		// 옵션을 붙이고 field end run을 만든다.
		add_instrText("\" "); //$NON-NLS-1$
		// Options are buffered in instrOption while the text streams out, because the options must
		// follow the closing quote.
		add_instrText(instrOption.toString());
		par.makeRUN().setContent(new W_fldChar(2));
		par.addCurrentRun();
	}
	
	/**
	 * Each call adds its own instrText run to the paragraph right away, so the order of calls is
	 * the order of runs in the field code.
	 */
	private void add_instrText(String text){
		par.makeRUN().setContent(new W_instrText2(text));
		par.addCurrentRun();
	}
	
	private void add_instrOption(String text){
		instrOption.append(text);
	}
	
	@Override
	public final void handleBytes(byte[] bytes) {
		String string = CPGUtility.bytesToUnicode(bytes, par.chp.getCurrentCharset());
		
		if (isUnicodeOccurred()) {
			string = string.substring(1);
			setUnicodeOccurred(false);
		}
		appendText(string);
		// Every byte chunk becomes its own instrText run, and the buffer is cleared so the next
		// chunk does not repeat it.
		add_instrText(_CharBuffer.toString());
		deleteText();
	}
	
}
