package com.tf.write.filter.rtf.ex.rtflib;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * RTF element
 */
public abstract class RtfElement {

	/** the parent element. */
	protected RtfContainer parent;
	
	/** the writer. */
	protected Writer writer;
	
	/** the properties. */
	protected final RtfProperties props;
	
	/** the orders. */
	protected final Vector<Vector<String>> orders;
	
	/** closed status. */
	private boolean closed = false;

	/** destination status. */
	private boolean destination = true;
	
	/** the previous character is control word. */
	private boolean prevControlWord = false;
	
	/** The line separator */
	private static final String LINE_SEPARATOR = "\n";
	
	/**
	 * constructor.
	 * 
	 * @param	parent	the parent.
	 * @param	writer	the writer.
	 * @param	props	the properties
	 * @see RtfProperties
	 */
	public RtfElement(RtfContainer parent, Writer writer, RtfProperties props) {
		
		this.parent = parent;
		this.writer = writer;
		this.props = (props==null)? new RtfProperties() : props;
		if (parent != null) {
			// The element joins its parent before the subclass constructor runs. If the parent is
			// closed, it is built but never attached.
			parent.addChild(this);
		}
		
		orders = new Vector<Vector<String>>();
	}

	/**
	 * constructor.
	 * 
	 * @param	parent	the parent.
	 * @param	writer	the writer.
	 */
	public RtfElement(RtfContainer parent, Writer writer) {
		
		this(parent, writer, null);
	}
	
	/**
	 * set the parent.
	 * 
	 * @param parent the parent.
	 */
	public void setParent(RtfContainer parent) {
	
		this.parent = parent;
	}

	/**
	 * is closed.
	 * 
	 * @return	closed status
	 */
	public boolean isClosed() {
		
		return closed;
	}

	/**
	 * mark this element as closed.
	 */
	public void close() {
		
		closed = true;
	}

	/**
	 * @return	the properties.
	 */
	public RtfProperties getProperties() {

		return props;
	}

	/**
	 * write RTF text.
	 */
	public void writeRtf() throws IOException {

		// The order is fixed: prefix, then content, then suffix.
		writePrefix();
		writeContent();
		writeSuffix();
	}

	/**
	 * write the group mark like "{".
	 * 
	 * @param	open	the open flag
	 */
	public void writeGroupMark(boolean open) throws IOException {

		if (open) {
			write("{");
		} else {
			write("}");
		}
		// A group mark ends any pending control word, so following text needs no separating space.
		prevControlWord = false;
	}

	/**
	 * write the contrlo word like "\word".
	 * 
	 * @param	word	the word.
	 */
	public void writeControlWord(String word) throws IOException {
		
		write("\\"+ word);
		prevControlWord = true;
	}

	/**
	 * write the contrlo word like "\*\word".
	 * 
	 * @param	word	the word.
	 */
	public void writeStarControlWord(String word) throws IOException {

		write("\\*" + "\\" + word);
		prevControlWord = true;
	}

	/**
	 * write the line separator.
	 */
	public void writeLineSeparator() throws IOException {

		write(LINE_SEPARATOR);
		prevControlWord = false;
	}

	/**
	 * write the text with a charset name. Escape text before writing.
	 * 
	 * @param	text	the text
	 * @param	charsetName	the charset for RTF bytes group.
	 */
	protected void writeText(String text, String charsetName) throws IOException {
		
		text = RtfStringConverter.getInstance().convertRtfString(getTextToWrite(text), charsetName);
		write(text);
		prevControlWord = false;
	}

	/**
	 * write the text. Escape text before writing.
	 * 
	 * @param	text	the text
	 */
	protected void writeText(String text) throws IOException {

		text = RtfStringConverter.getInstance().convertRtfString(getTextToWrite(text), null);
		write(text);
		prevControlWord = false;
	}

	/** 
	 * RTF control word로 시작할 때 공백을 입력한다.
	 * @return 변환된 String
	 */
	private String getTextToWrite(String text) {
		// After a control word a space delimits it. For example, "\b" then "old" becomes "\b old"
		// rather than "\bold".
		return prevControlWord ? " " + text : text;
	}
	
	/**
	 * write the properties to the writer. write the properties 
	 * in the order specified in {@link #orders}.
	 */
	public void writeProperties() throws IOException {

		// Only keys listed in orders are written. Properties absent from every order vector are
		// skipped, and a key in two vectors is written twice.
		if ((props == null) || props.size() == 0)
			return;

		for (int i = 0; i < orders.size(); i++) {
			Vector<String> temp = orders.get(i);
			for (int j = 0; j < temp.size(); j++) {
				String order = temp.get(j);
				if (props.containsKey(order)) {
					writeOneProperty(order, props.get(order));
				}
			}
		}
	}
	
	/**
	 * write the properties to the writer. write the properties 
	 * in the specified order.
	 * 
	 * @param	tempOrder	the order.
	 */
	public void writeProperties(Vector<String> tempOrder) throws IOException {

		if ((props == null) || props.size() == 0)
			return;

		for (int i = 0; i < tempOrder.size(); i++) {
			String order = tempOrder.get(i);
			if (props.containsKey(order)) {
				writeOneProperty(order, props.get(order));
			}
		}
	}

	/**
	 * write a property.
	 * 
	 * @param	key	the property key.
	 * @param	value	the property value.
	 * @see Integer
	 * @see String
	 * @see RtfElement
	 */
	protected void writeOneProperty(Object key, Object value) throws IOException {
		
		// Null gives a bare control word. An Integer or Long is appended to the key, so key "fs"
		// with 24 gives "\fs24". A String becomes "{\key text}". Other value types write nothing.
		if (value == null) {
			writeControlWord(key.toString());
		} else if (value instanceof Integer || value instanceof Long) {
			writeControlWord(key.toString() + value.toString());
		} else if (value instanceof String) {
			writeGroupMark(true);
			writeControlWord(key.toString());
			writeText((String)value);
			writeGroupMark(false);
		} else if (value instanceof RtfElement) {
			// A nested element that is not a destination is preceded by its key control word.
			if (!((RtfElement) value).isDestination())
				writeControlWord(key.toString());

			((RtfElement) value).writer = writer;
			((RtfElement) value).writeRtf();
			// Takes the nested element's state so the next text still gets a delimiter space if
			// that element ended with a control word.
			prevControlWord = ((RtfElement) value).prevControlWord;
		}
	}
	
	/**
	 * write the string to a writer.
	 * 
	 * @param	str	the string.
	 */
	public void write(String str) throws IOException {

		writer.write(str);
	}

	/**
	 * add the properties order.
	 * 
	 * @param	order	the properties order.
	 */
	protected void addPropertiesOrder(Vector<String> order) {

		orders.add(order);
	}

	/**
	 * set the destination status.
	 * 
	 * @param	dest	the destination status
	 */
	protected void setDestination(boolean dest) {

		// Defaults to true. Set it to false to have the property key written before this element
		// when it is nested as a value.
		this.destination = dest;
	}

	/**
	 * @return	the destination status
	 */
	protected boolean isDestination() {

		return destination;
	}
	
	/** @return 부모 */
	public RtfContainer getParent(){
		return parent;
	}
	
	/** 
	 * ControlWord 번호가 필요없는(ex unifref) 
	 * 한줄짜리 ControlWord를 씀 
	 * @param cw :  Control Word
	 * @param value : 값
	 * @throws IOException
	 */
	protected void writeTextDestination(String cw, String value) 
	throws IOException{
		// Writes "{\cw value}". For cw "title" and value "A" the output is "{\title A}", the space
		// coming from writeText.
		writeGroupMark(true);
		writeControlWord(cw);
		writeText(value);
		writeGroupMark(false);
	}

	/**
	 * write the content writer.
	 */
	protected abstract void writeContent() throws IOException;
	
	/**
	 * write the prefix.
	 */
	protected abstract void writePrefix() throws IOException;
	
	/**
	 * write the suffix.
	 */
	protected abstract void writeSuffix() throws IOException;
}
