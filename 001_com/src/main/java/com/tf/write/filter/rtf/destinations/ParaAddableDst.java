/*
 * Base for destinations that take paragraph content. It creates a PAR owned by this destination
 * and forwards text, control words, group boundaries, open and close, Unicode and byte input to it
 * unchanged. The group, Unicode and byte methods are final, so that routing stays fixed, while
 * subclasses may override text and control-word handling.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;

public abstract class ParaAddableDst extends Destination {

	/**
	 * Created once in the constructor, receiving this destination as its owner.
	 */
	protected PAR par;

	public ParaAddableDst(RTFReader reader) {
		super(reader);
		par = new PAR(reader, this);
	}

	public abstract boolean isHdrFtr();
	public abstract void initParagraph();
	public abstract void addTable();
	public abstract void addParagraph();

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleText(String)
	 */
	@Override
	public void handleText(String text) {
		par.handleText(text);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord)
	 */
	@Override
	public boolean handleControlWord(ControlWord cw) {
		return par.handleControlWord(cw);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord, int)
	 */
	@Override
	public boolean handleControlWord(ControlWord cw, int n) {
		return par.handleControlWord(cw, n);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#begingroup()
	 */
	@Override
	public final void begingroup() {
		par.begingroup();
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#endgroup()
	 */
	@Override
	public final void endgroup() {
		par.endgroup();
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#open()
	 */
	@Override
	public void open() {
		par.open();
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#close()
	 */
	@Override
	public void close() {
		par.close();
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleUnicode(int)
	 */
	@Override
	public final void handleUnicode(int codeunit) {
		par.handleUnicode(codeunit);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleBytes(byte[])
	 */
	@Override
	public final void handleBytes(byte[] data16) {
		par.handleBytes(data16);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#setUnicodeOccurred(boolean)
	 */
	@Override
	public final void setUnicodeOccurred(boolean occurred) {
		par.setUnicodeOccurred(occurred);
	}

	/**
	 * @see com.tf.write.filter.rtf.destinations.Destination#isUnicodeOccurred()
	 */
	@Override
	public final boolean isUnicodeOccurred() {
		return par.isUnicodeOccurred();
	}
}
