/*
 * Handles a field's instruction group and turns each instruction text chunk into its own instrText
 * run in the paragraph. The field's begin run is added lazily, right before the first instruction
 * run, with the run properties current at that point. All text is also collected in instrText,
 * which close inspects: a HYPERLINK instruction loses its field data, and a SYMBOL instruction is
 * replaced by one W_sym run. A nested field, a data group or a form field group gets its own
 * destination, and the begin run is shared with them. Bytes and Unicode pass through the parent
 * field's paragraph builder.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAR;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_instrText2;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_sym;

/**
 * Dst_FIELD에서 처리하는 {\field{\fldinst ..} 이하의 fldinst를 실제로 처리할 클래스
 */
public final class Dst_FLDINST extends Destination {
	
	/**
	 * Same run object as Dst_FIELD.beginRun at construction.
	 */
	private W_r beginRun = null;
    private PAR par = null;
    
    /**
     * Makes sure the begin run is added only once, whatever the number of text chunks.
     */
    private boolean handleFirstText = false;

	private Dst_FIELD dst_field;
    
    /**
     * All instruction text seen so far, including text collected when inner groups end.
     */
    private String instrText = "";

	public Dst_FLDINST(RTFReader reader, Dst_FIELD df) {
		super(reader);
		this.dst_field = df;
		this.beginRun = df.beginRun;
		this.par = df.par;
	}
	
    @Override
    public final void handleText(String str) {
    	// Only the chunk being processed is tested, but once set the flag stays for the whole
    	// field.
    	if (str.length() != 0 && str.startsWith("SYMBOL")) { 
    		dst_field.isSymbol = true;
    	}
    	
    	
    	// Symbol instructions produce no runs here; their output is built in close.
    	if (!dst_field.isSymbol) {
    		par.processRunRevision();
    		if (!handleFirstText) {
    			// The begin run gets the properties current at the first text, not those in force
    			// when the field opened.
    			beginRun.set_rPr(par.makeCompleteRunProps());
    			dst_field.par.setRUN(dst_field.beginRun);
        		dst_field.par.addCurrentRun();
    			handleFirstText = true;
    		}
    		W_r instText = new W_r();
        	instText.setContent(new W_instrText2(str));
        	instText.set_rPr(par.makeCompleteRunProps());
        	
        	par.setRUN(instText);
        	par.addCurrentRun();
    	}
    	instrText += str;
    }
	
	@Override
	public final boolean handleControlWord(ControlWord controlword) {
		boolean executed = true;

		switch (controlword.getKey()) {
			case 276:
				Debug.ASSERT(beginRun != null, "field begin run이 있어야 합니다...", true);
				// The field data is stored on the begin run's W_fldChar when the data group
				// closes.
				Dst_DATAFIELD dst_datafield = new Dst_DATAFIELD(reader, beginRun);
				reader.changeDestination(dst_datafield);
				executed = true;
				break;
			case 461:
				executed = true;
				break;
			case 457:
				// close runs first, so HYPERLINK and SYMBOL handling uses only the text seen
				// before the nested field.
				close();
				Dst_FIELD dst_field = new Dst_FIELD(reader, par);
				reader.changeDestination(dst_field);
				executed = true;
				break;
			case 485:
				// Form field settings are attached to the same begin run.
				Dst_FORMFIELD dst_formfield = new Dst_FORMFIELD(reader, this.beginRun);				
				reader.changeDestination(dst_formfield);
				executed = true;
				break;
			default:
				// Anything else, such as character formatting, goes to the paragraph builder.
				executed = par.handleControlWord(controlword);
				break;
		}

		return executed;
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlword, int parameter) {
		return par.handleControlWord(controlword, parameter);
	}
	
	@Override
	public final void close() {
		// field = hyperlink일때 예외처리
		if (instrText.indexOf("HYPERLINK") != -1) {
			W_fldChar fldchar = (W_fldChar)beginRun.getContent();
			
			if (fldchar != null) {
				fldchar.__properties.remove("fldData");
			}
		}
		
		// Example: SYMBOL 65 \f "My Font" splits into SYMBOL, 65, \f, "My, Font", which gives the
		// character 65|0xF000 = 0xF041 and the font My Font.
		if (instrText.length() != 0 && instrText.startsWith("SYMBOL")) {
			par.processRunRevision();
			
			W_r run = new W_r();
			beginRun = new W_r();
			// Expected form: SYMBOL code \f "font name". strArr[1] is read without a length
			// check; the font switch in strArr[2] is optional.
			String[] strArr = instrText.split(" ");
			
			W_sym sym = new W_sym();
			sym.set_char((char)(Integer.parseInt(strArr[1]) | 0xF000));
			String font = "";
			if (strArr.length > 2 && strArr[2].equals("\\f")) {
				for (int i = 3; i < strArr.length; i++) {
					// A one-word quoted name such as "Arial" has both quotes cut off at index 3.
					if (i == 3 && strArr[i].endsWith("\"")) {
						font += strArr[i].substring(1, strArr[i].length() - 1);
						break;
					}
					else if (i == 3) {
						font += strArr[i].substring(1, strArr[i].length());
					}
					else if (strArr[i].endsWith("\"")) {
						font += " " + strArr[i].substring(0, strArr[i].length() - 1);
						break;
					}
					else {
						font += " " + strArr[i];
					}
				}
			}
			sym._font = font;
			run.setContent(sym);
			
        	// Tells Dst_FIELD to skip its end run and Dst_FLDRSLT to skip group handling.
        	dst_field.exception = true;
			
		    run.set_rPr(par.makeCompleteRunProps());
			par.setRUN(run);
			par.addCurrentRun();
		}
	}
	
	@Override
	public final void begingroup() {
		par.begingroup();
	}

	@Override
	public final void endgroup() {
		par.endgroup();
		// Text buffered directly in this destination is added to instrText when an inner group
		// ends, then the buffer is cleared.
		instrText += _CharBuffer.toString();
		deleteText();
	}
	
	@Override
	public final void handleUnicode(int uCode) {
		par.handleUnicode(uCode);
	}
	
    @Override
    public final void handleBytes(byte[] cbBuf) {
    	par.handleBytes(cbBuf);
    	// The bytes are decoded by the paragraph builder, then passed through handleText so they
    	// get the same symbol check and run creation as plain text.
    	handleText(par._CharBuffer.toString());
    	par.deleteText();
    }
    
    @Override
    public final void setUnicodeOccurred(boolean sign) {
    	par.setUnicodeOccurred(sign);
    }
    
    @Override
    public final boolean isUnicodeOccurred() {
    	return par.isUnicodeOccurred();
    }
}
