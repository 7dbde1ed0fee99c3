package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * XE 필드의 \t 옵션에 들어갈 문자열을 처리하는 destination이다.
 * 내용중에 RTF의 control word를 가진다.
 *
 * 다음의 특징을 가진다.
 * <ol>
 *     <li> 문자열은 인용부호(")로 감싸서 현재 글자 속성과 함께 XE의 instrText로 들어간다.</li>
 *     <li> \b, \i를 만나면 이전까지의 string으로 XE에 instrText를 만들어 준다.</li>
 *</ol>
 */
public final class Dst_TXE extends Destination {
	private CHP             chp = null;
	private Dst_XE			dst_xe = null;

	public Dst_TXE(RTFReader reader, Dst_XE dst_xe) {
		super(reader);
		this.dst_xe = dst_xe;
		this.chp = new CHP(reader);
	}

	@Override
	public final void handleText(String text) {
		// Each text piece is quoted alone and carries a snapshot of the current character
		// properties, so formatting inside \t is kept per piece.
		dst_xe.add_instrText("\""+text+"\"", chp.get_rPr());
	}

	@Override
	public final boolean handleControlWord(ControlWord controlWord) {
		boolean result = true;
		if(chp.handleControlWord(controlWord) == false){
			switch (controlWord.getKey()) {
			case 168: //BOLD
				// Text already gathered in the parent XE is flushed before the switch, so it comes
				// before the \b or \i option.
				dst_xe.add_instrTextWithCurText();
				dst_xe.add_instrText(" \\b", null); //ON //$NON-NLS-1$
				break;
			case 583: //ITALIC
				dst_xe.add_instrTextWithCurText();
				dst_xe.add_instrText(" \\i", null); //ON //$NON-NLS-1$
				break;
				
			default:
				result = false;
				break;
			}
		}
		return result;
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlWord, int arg) {
		// Control words with arguments only change character properties here; an unhandled one
		// returns false.
		return chp.handleControlWord(controlWord, arg);
	}

	@Override
	public final void open() {
		dst_xe.add_instrText(" \\t ", null); //$NON-NLS-1$
	}
	
	@Override
	public final void begingroup() {
		// Groups inside \t save and restore character properties, so formatting set inside a group
		// does not leak out after it.
		chp.push_rPr();
	}
	
	@Override
	public final void endgroup() {
		chp.pop_rPr();
	}
}
