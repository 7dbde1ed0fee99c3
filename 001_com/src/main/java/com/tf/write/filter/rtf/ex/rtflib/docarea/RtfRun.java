/*
 * Represents a run: a piece of text and the extras that travel with it, written together under one
 * set of run properties. Unless the run holds symbol content, its output is wrapped in a group.
 * Inside the group the order is fixed: properties, custom mark, main text, appended texts, shape,
 * footnote or endnote, and finally the break control word repeated breakCount times. The break
 * settings also drive isSpecialRun and isParagraphBreakRun.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public class RtfRun extends RtfElement {

	public static final String BREAK_PAGE = "page";
	public static final String BREAK_CELL = "cell";
	public static final String BREAK_NEST_CELL = "nestcell";
	public static final String BREAK_LINE = "line";
	public static final String BREAK_COLUMN = "column";
	public static final String BREAK_PARAGRAPH = "par";
	/**
	 * BREAK_NONE is null, so setting it suppresses the break output in writeContent and removes
	 * the break from isSpecialRun.
	 */
	public static final String BREAK_NONE = null;

	private String text;
	private ShapeElement shape;
	private AbstractFtnEdn ftnEdn;
	/**
	 * Extra text pieces written after text, in insertion order, with the same font charset; null
	 * entries are skipped when writing.
	 */
	private Vector<String> addedTexts = new Vector<String>();

	private String breakType = BREAK_NONE;
	/**
	 * Number of times the break control word is repeated; setBreak("line", 3) writes the line
	 * control word three times, and a count of 0 writes nothing.
	 */
	private int breakCount = 0;

	private String fontCharset = null;
	
	private RtfCustomMark customMark;
	
	private boolean symbolContent = false;

	public RtfRun(RtfContainer parent, Writer writer, String text, RtfProperties properties) {
		super(parent, writer, properties);
		this.text = text;
		addPropertiesOrder(PropertiesOrder.getOrderTable("Run"));
	}

	public RtfRun(RtfContainer parent, Writer writer, String text) {
		this(parent, writer, text, null);
	}
	
	public RtfRun(RtfContainer parent, Writer writer, String text, RtfProperties properties, boolean symbolContent){
		this(parent, writer, text, properties);
		this.symbolContent = symbolContent;
	}

	protected void writePrefix() throws IOException {
		// Symbol content is written without braces of its own, so its control words are not
		// wrapped in a separate group.
		if(!symbolContent){
			writeGroupMark(true);
		}
	}

	protected void writeSuffix() throws IOException {
		if(!symbolContent){
			writeGroupMark(false);
		}
	}

	protected void writeContent() throws IOException {
		// Properties are skipped when the run holds none, since the shorter constructors pass null
		// properties.
		if (props != null) writeProperties();
		
		if (customMark != null) {
			customMark.writeContent();
		}

		//write text -------------------
		String textToWrite;
		if (text != null) {
			textToWrite = text;
			writeText(textToWrite, fontCharset);
		}
		
		for (int i = 0; i < addedTexts.size(); i++) {
			if (addedTexts.get(i) != null) {
				textToWrite = addedTexts.get(i);
				writeText(textToWrite, fontCharset);
			}
		}
		//write shape ------------------
		if (shape != null) {
			shape.writeRtf();
		}
		//write footnote/endnote ------------
		if (ftnEdn != null) {
			ftnEdn.writeRtf();
		}
		//write break -----------------
		if (breakType != null) {
			// A break type with breakCount 0 still counts for isSpecialRun but emits no control
			// word.
			for(int i = 0; i < breakCount; i++) {
				writeControlWord(breakType);
			}
		}
	}

	/** Answers <code>RtfProperties</code>.*/
	public RtfProperties getRunProperties() {
		return props;
	}

	/** Sets a text. */
	public void setText(String text) {
		this.text = text;
	}
	
	/** Answers a text. */
	public String getText() {
		return text;
	}
	
	/**
	 * Sets a shape.
	 */
	public void setShape(ShapeElement p_shape) {
		this.shape = p_shape;
	}
	
	/**
	 * Answers a shape.
	 */
	public ShapeElement getShape() {
		return shape;
	}
	
	/**
	 * True when the run carries a shape, a footnote or endnote, or any break type, even if
	 * breakCount is 0.
	 */
	public boolean isSpecialRun() {
		return (shape != null || ftnEdn != null || breakType != null);
	}
	
	public void setFtnEdn(AbstractFtnEdn p_ftnEdn) {
		this.ftnEdn = p_ftnEdn;
	}
	
	public AbstractFtnEdn getFtnEdn(){
		return ftnEdn;
	}
	
	public void addText(String p_text) {
		addedTexts.add(p_text);
	}
	
	public boolean isParagraphBreakRun() {
		// Compares by reference, so this is true after setBreak is given the BREAK_PARAGRAPH
		// constant, as setParagraphBreakRun does.
		return (breakType == BREAK_PARAGRAPH);
	}

	public void setParagraphBreakRun(boolean p_isParagraphBreakRun) {
		if (p_isParagraphBreakRun) {
			setBreak(BREAK_PARAGRAPH);
		} else {
			setBreak(BREAK_NONE);
		}
	}
	
	public void setBreak(String breakType) {
		// The one-argument form always uses a count of one.
		this.setBreak(breakType, 1);
	}
	
	public void setBreak(String breakType, int breakCount) {
		this.breakType = breakType;
		this.breakCount = breakCount;
	}
	
	public String getBreak() {
		return this.breakType;
	}
	
	public void setFontCharset(String charset){
		fontCharset = charset;
	}
	
	public boolean isSymbolContent(){
		return symbolContent;
	}
	
	public RtfCustomMark getCustomMark() {
		return customMark;
	}

	public void setCustomMark(RtfCustomMark customMark) {
		this.customMark = customMark;
	}
}
