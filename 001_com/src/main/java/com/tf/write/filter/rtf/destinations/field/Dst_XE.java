package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_instrText2;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;

/**
 * INDEX의 entry(XE 필드)가 될 문자열들을 처리하는
 * destination이다.
 * 다음을 처리해준다.
 * <ol>
 *     <li>text를 처리한다.</li>
 *     <li>bold(\b), italic(\i)을 처리</li>
 *     <li>\r, \t 옵션은 Dst_RXE, Dst_TXE로 넘긴다.</li>
 *     <li>\y 옵션을 넣어준다.</li>
 *</ol>
 *
 * 모인 문자열은 옵션을 만나거나 필드가 닫힐 때 인용부호안에 들어가 instrText가 된다.
 */
public final class Dst_XE extends Destination {
	private CHP  chp = null;
	private W_p  p = null;
	
	public Dst_XE(RTFReader reader, W_p p) {
		super(reader);
		this.p = p;
		chp = new CHP(reader);
	}

	@Override
	public final void handleText(String text) {
		appendText(text);
	}

	@Override
	public final boolean handleControlWord(ControlWord controlWord) {
		boolean result = true;
		
		if(chp.handleControlWord(controlWord) == false){
			switch (controlWord.getKey()) {
			// Options
			case 1386: // \y
				// Each option first flushes the pending text as a quoted run, so the entry text
				// always comes before the option that follows it.
				add_instrTextWithCurText();
				add_instrText(" \\y ", null); //$NON-NLS-1$
				break;
			case 168: //BOLD
				add_instrTextWithCurText();
				add_instrText(" \\b", null); //ON //$NON-NLS-1$
				break;
			case 583: //ITALIC
				add_instrTextWithCurText();
				add_instrText(" \\i", null); //$NON-NLS-1$
				break;
			case 1009: // \r 옵션은 Dst_RXE가 처리한다.
				add_instrTextWithCurText();
				// Text after \r goes to Dst_RXE, which writes back to this XE through
				// add_instrText when it closes.
				reader.changeDestination(new Dst_RXE(reader, this));
				break;
				
			case 1326: // \t 옵션은 Dst_TXE가 처리한다.
				add_instrTextWithCurText();
				reader.changeDestination(new Dst_TXE(reader, this));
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
		return chp.handleControlWord(controlWord, arg);
	}
	
	@Override
	public final void open() {
		W_r w_r = new W_r();
		w_r.setContent(new W_fldChar(0));
		p.addRunLevelElement(w_r);
		add_instrText(" XE ", null); //$NON-NLS-1$
	}
	
	@Override
	public final void close() {
		// Flushes any text still pending before the field end run, otherwise the last entry text
		// would be lost.
		add_instrTextWithCurText();
		W_r w_r = new W_r();
		W_rPr w_rpr = new W_rPr(); 
		// Only the run style is copied onto the end run; other character properties from inside
		// the field are left off.
		if(chp.get_rPr().get_rStyle()!= null)
			w_rpr.set_rStyle(chp.get_rPr().get_rStyle());
		w_r.set_rPr(w_rpr);
		w_r.setContent(new W_fldChar(2));
		p.addRunLevelElement(w_r);
	}
	
	public final void add_instrTextWithCurText(){
		String text = _CharBuffer.toString();
		// Empty buffers are skipped, so an option right after another adds no empty "" run. The
		// buffer is cleared in every case.
		if(text!=null && text.length()!=0)
        	add_instrText("\""+text+"\"", null); //$NON-NLS-1$ //$NON-NLS-2$
        deleteText();
	}
	
	
	public final void add_instrText(String text, W_rPr rPr){
		W_r w_r = new W_r();
		// A null rPr leaves the run with no properties.
		if(rPr!=null)
			w_r.set_rPr(rPr);
		w_r.setContent(new W_instrText2(text));
		p.addRunLevelElement(w_r);
	}
}
