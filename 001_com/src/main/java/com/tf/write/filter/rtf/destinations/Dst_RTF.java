/*
 * Root destination for the whole RTF stream. Its constructor attaches fresh document and custom
 * property objects to the reader's Word document, creates the DOP, the Doc_Body and one shared
 * UnknownDestination, and pushes a unicode skip count of 1. Each control word is offered to dop,
 * then doc_body, then to this class, which records charset, code page and default fonts or
 * switches the reader to a table or info destination. Text, unicode, bytes, group hooks and the
 * unicode-occurred flag are all forwarded to doc_body, so body content accumulates there.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.common.i18n.CodePage;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.colortbl.Dst_COLORTBL;
import com.tf.write.filter.rtf.destinations.drawingobject.Dst_BACKGROUND;
import com.tf.write.filter.rtf.destinations.filetbl.Dst_FILETBL;
import com.tf.write.filter.rtf.destinations.fonttbl.Dst_FONTTBL;
import com.tf.write.filter.rtf.destinations.generator.Dst_GENERATOR;
import com.tf.write.filter.rtf.destinations.info.Dst_INFO;
import com.tf.write.filter.rtf.destinations.info.Dst_USERPROPS;
import com.tf.write.filter.rtf.destinations.list.Dst_LISTOVERRIDETABLE;
import com.tf.write.filter.rtf.destinations.list.Dst_LISTTABLE;
import com.tf.write.filter.rtf.destinations.oldprop.Dst_OLDPROP;
import com.tf.write.filter.rtf.destinations.pgptbl.Dst_PGPTBL;
import com.tf.write.filter.rtf.destinations.protusertbl.Dst_PROTUSERTBL;
import com.tf.write.filter.rtf.destinations.revtbl.Dst_REVTBL;
import com.tf.write.filter.rtf.destinations.rsidtbl.Dst_RSIDTBL;
import com.tf.write.filter.rtf.destinations.stylesheet.Dst_LATENTSTYLES;
import com.tf.write.filter.rtf.destinations.stylesheet.Dst_STYLESHEET;
import com.tf.write.filter.xmlmodel.o.O_CustomDocumentProperties;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

/**
 * Destination to handle RTF base destination or Body destination.
 */
public final class Dst_RTF extends Destination {
	
	/**
	 * RTF에서 사용하는 character set을 나타냅니다.
	 */
	private int charset = 67;
	
	/**
	 * RTF에서 default font number를 담고 있습니다.
	 * 이를 통해 stshfdbch, stshfloch, stshfhich, stshfbi의 default 값이 정해집니다.
	 */
	public int deff = 0;
	
	/**
	 * Font for Double Bytes Character
	 * -1은 default 값이 없음을 나타냅니다.
	 * */
	public int stshfdbch = -1;
	
	/**
	 * Font for Low-ANSI Character
	 * */
	public int stshfloch = -1;
	
	/**
	 * Font for High-ANSI Character
	 * */
	public int stshfhich = -1;
	
	/**
	 * Font for Bi-Directional Character
	 * */
	public int stshfbi = -1;
	
	/**
	 * Document-level settings; every control word is offered here first.
	 */
	public DOP dop = null;
	/**
	 * Second in line for control words; its sep flag notYetSectd is checked after each word it
	 * handles.
	 */
	public Doc_Body doc_body = null;
	
	/**
	 * Shared destination for destinations that are not handled.
	 */
	private UnknownDestination unknownDestination = null;
	
	// 개괄적인 문서 정보를 담는 notation
	private O_DocumentProperties oDocPr = null;
	// 사용자가 입력한 문서 정보를 담는 notation
	private O_CustomDocumentProperties oCustomDocPr = null;
	
	public Dst_RTF(RTFReader reader) {
		super(reader);
		
		// Kept in fields so the generator, info and user-property destinations fill the same
		// objects the document holds.
		this.reader.getWordDocument()._oDocumentProperties = oDocPr = new O_DocumentProperties();
		this.reader.getWordDocument()._oCustomDocumentProperties = oCustomDocPr = new O_CustomDocumentProperties();
		this.dop = new DOP(this.reader);
		
		this.doc_body = new Doc_Body(this.reader);
		
		// One instance is reused for every unrecognised destination word.
		this.unknownDestination = new UnknownDestination(this.reader);
		
		// start with a unicode skip count of 1
		this.pushUC(1);
	}
	
	// text goes to the document body
	public final void handleText(String text) {
		this.doc_body.handleText(text);
	}
	
	/**
	 * Returns true when dop, doc_body or a case below handles the word; false only for an unknown
	 * word whose type is not 0.
	 */
	public final boolean handleControlWord(ControlWord controlWord) {
		
		if (this.dop.handleControlWord(controlWord) == true) {
			
		} else if (this.doc_body.handleControlWord(controlWord) == true) {
			
			// In this variant the defaults are applied after the word, and the word is not handled
			// again.
			if (this.doc_body.sep.notYetSectd) {
				// default section properties
				this.doc_body.sep.setDefaultProperties();
			}
			return true;
		} else {
			switch (controlWord.getKey()) {
			
			// character set control words
			case 67:
			case 671:
			case 766:
			case 767:
				// The control word key itself is the stored value; the initial 67 equals the first
				// of these keys.
				this.charset = controlWord.getKey();

				this.reader.setCharacterSet(this.charset);
				break;
				
			case 94:
				this.reader.changeDestination(new Dst_BACKGROUND(this.reader));
				break;
				
			case 257:
				this.reader.changeDestination(new Dst_COLORTBL(this.reader));
				break;			

			case 459:
				this.reader.changeDestination(new Dst_FILETBL(this.reader));
				break;
				
			case 477:
				this.reader.changeDestination(new Dst_FONTTBL(this.reader));
				break;
				
			case 543:
				this.reader.changeDestination(new Dst_GENERATOR(this.reader, this.oDocPr));
				break;
				
			case 576:
				this.reader.changeDestination(new Dst_INFO(this.reader, this.oDocPr));
				break;
				
			case 994:
				this.reader.changeDestination(new Dst_RSIDTBL(this.reader));
				break;
				
			case 646:
				this.reader.changeDestination(new Dst_LISTOVERRIDETABLE(this.reader));
				break;
				
			case 652:
				this.reader.changeDestination(new Dst_LISTTABLE(this.reader));
				break;

			case 986:
				this.reader.changeDestination(new Dst_REVTBL(this.reader));
				break;
				
			// Returns true without a destination change, so the group stays here.
			case 1001:
				// accepted without changing the destination
				break;
				
			case 1145:
				this.reader.changeDestination(new Dst_STYLESHEET(this.reader));
				break;

			// old property destinations
			case 748:
			case 749:
			case 750:
			case 751:
				this.reader.changeDestination(new Dst_OLDPROP(this.reader));
				break;

			case 1354:
				this.reader.changeDestination(new Dst_USERPROPS(this.reader, this.oCustomDocPr));
				break;
			
			case 821:
				this.reader.changeDestination(new Dst_PGPTBL(this.reader));
				break;
				
			case 10016:
				this.reader.changeDestination(new Dst_PROTUSERTBL(this.reader));
				break;
				
			case 10000:
				this.reader.changeDestination(new Dst_LATENTSTYLES(this.reader));
				break;
				
			default:
				// type 0 is a destination control word
				if (controlWord.getType() == 0) {
					this.reader.changeDestination(this.unknownDestination);
					break;
				} else {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Same order as the parameterless variant, with the parameter values stored in fields here.
	 */
	public final boolean handleControlWord(ControlWord controlWord, int parameter) {

		boolean isHandled = true;
		
		if (this.dop.handleControlWord(controlWord, parameter) == true) {
			
		} else if (this.doc_body.handleControlWord(controlWord, parameter) == true) {
			
			if (this.doc_body.sep.notYetSectd) {
				// default section properties
				this.doc_body.sep.setDefaultProperties();
				
				// paramter까지 다시 set해줘야 한다
				this.doc_body.handleControlWord(controlWord, parameter);
			}
		
		} else {
			switch (controlWord.getKey()) {

			case 1141:
				this.stshfbi = parameter;
				break;
				
			case 1142:
				this.stshfdbch = parameter;
				break;

			case 1144:
				this.stshfloch = parameter;
				break;
			
			case 1143:
				this.stshfhich = parameter;
				break;
				
			case 279:
				// Example: \deff3 sets all four stshf fields to 3; an stshf word after it
				// overrides only its own field, while one before it is overwritten.
				this.deff = parameter;
				// default font값을 이용해 나머지 stsh*의 값을 정해줍니다.
				this.stshfdbch = this.deff;
				this.stshfloch = this.deff;
				this.stshfhich = this.deff;
				this.stshfbi   = this.deff;
				break;
	
			// RTF code page를 가져옵니다.
			case 68:

				int codePage = parameter;
				
				this.reader.setCodePage(codePage);
	
				// handleBytes decodes byte runs with reader.getCharset(), so this name drives
				// later text decoding.
				String charsetName = CodePage.toJavaCharsetName(codePage);
				this.reader.setCharset(charsetName);
				
				break;
				
			default:
				return false;
			}
			return true;
		}
		// Always true at this point; unhandled words return false inside the switch.
		return isHandled;
	}
	
	public final void open() {
		// Only the hooks are forwarded; this object's own __begingroup and __endgroup keep the
		// level count, so doc_body.close runs when the outermost group ends.
		this.doc_body.open();
	}
	
	public final void close() {
		this.doc_body.close();
	}
	
	public final void begingroup() {
		this.doc_body.begingroup();
	}
	
	public final void endgroup() {
		this.doc_body.endgroup();
	}
	
	public final void handleUnicode(int i) {
		// Forwarding here and below keeps text and the unicode-occurred flag together on doc_body,
		// whose handleBytes reads that flag.
		this.doc_body.handleUnicode(i);
	}
	
	public final void handleBytes(byte[] bytes) {
		this.doc_body.handleBytes(bytes);
	}
	
	public final void setUnicodeOccurred(boolean occurred) {
		this.doc_body.setUnicodeOccurred(occurred);
	}

	public final boolean isUnicodeOccurred() {
		return this.doc_body.isUnicodeOccurred();
	}
	
}
