/*
 * Turns each field character element into a hidden marker run carrying field properties of type
 * start, separate or end. start builds the FieldProperties from fldCharType and an optional
 * fldLock and records start-type properties on the handler for nested ffData. It also toggles
 * onResultField for separate and end, and appends one run of the special delimiter string to the
 * current paragraph. end clears the recorded start-type properties once the element closes.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.ST_FldCharType;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_fldCharAction extends RTagAction {

	/**
	 * Constructor.
	 * 
	 * @param wordprocessingMLHandler
	 *            a wordprocessingMLHandler
	 */
	W_fldCharAction(WordprocessingMLHandler wordprocessingMLHandler) {
		this.wordprocessingMLHandler = wordprocessingMLHandler;
	}

	// ------------------------------------------------------------------
	// Implementation of TagAction
	// ------------------------------------------------------------------

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.common.openxml.TagAction#start(java.lang.String,
	 * org.xml.sax.Attributes)
	 */
	public final void start(String name, Attributes attributes) throws SAXException {

		FieldProperties fldProps = new FieldProperties();
		// Every marker is created hidden.
		fldProps.setVisible(false);

		boolean isFldCharTypeDefined = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldCharType") != null;

		// fldCharType is required; a missing one aborts parsing with a SAXException before any run
		// is added.
		if (isFldCharTypeDefined == false) {
			throw new SAXException("CT_FldChar requires fldCharType.");
		}

		String typeAttr = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldCharType");

		ST_FldCharType fldType = ST_FldCharType.constant(typeAttr);
		// The converted code selects the marker: 0 start, 1 separate, 2 end; any other code
		// throws, so no run is added.
		int cot = fldType.toWriteValue();

		switch (cot) {
		case 0:
			fldProps.setType("start");

			// Kept so a nested ffData element can attach form field data to this object before end
			// clears it.
			wordprocessingMLHandler.currentFieldProperties = fldProps;
			break;
		case 1:
			fldProps.setType("separate");

			// Runs after a separate marker are the field result until an end marker resets this
			// flag.
			wordprocessingMLHandler.onResultField = true;
			break;
		case 2:
			fldProps.setType("end");

			wordprocessingMLHandler.onResultField = false;
			break;
		default:
			throw new SAXException("일치하는 필드유형이 없습니다");
		}

		boolean isLockDefined = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock") != null;

		// Without fldLock the lock setting is left unset; otherwise the on/off value maps to
		// lock-on or lock-off.
		if (isLockDefined) {
			String lockType = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock");

			ST_OnOff onOff = ST_OnOff.constant(lockType);
			boolean isLock = onOff.toWriteValue();

			if (isLock) {
				fldProps.setLock("lock-on");
			} else {
				fldProps.setLock("lock-off");
			}
		}

		RunProperties runProps = null;
		ArrayStack<RunProperties> runPrStack = wordprocessingMLHandler.runPrStack;

		if (!runPrStack.isEmpty()) {
			// Cloned so the field and annotation settings stay off the shared stack entry.
			runProps = runPrStack.peek().clone();
		} else {
			runProps = new RunProperties();
		}

		// The innermost open annotation, if any, is applied over the cloned properties.
		if (!wordprocessingMLHandler.annoPropsStack.isEmpty()) {
			runProps.setAnnotationProperties(wordprocessingMLHandler.annoPropsStack.peek());
		}

		runProps.setFieldProperties(fldProps);

		Story.Element parentEl = wordprocessingMLHandler.paraElementStack.peek();
		Story story = parentEl.getStory();
		Story.LeafElement leaf = story.createLeafElement(XML.Tag.w_r, parentEl);

		int props = wordprocessingMLHandler.propsPool.addRunProperties(runProps);
		leaf.setAttributes(props);

		wordprocessingMLHandler.addRun(parentEl, leaf, IDelimiterSymbols.SPECIAL_STRING);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.common.openxml.TagAction#end(java.lang.String)
	 */
	public final void end(String name) throws SAXException {
		// Runs the base end first, then clears the start-type properties.
		super.end(name);

		if (wordprocessingMLHandler.currentFieldProperties != null) {
			String fldType = wordprocessingMLHandler.currentFieldProperties.getType();

			if (fldType != null) {
				// Compares against the same literal passed to setType in start; separate and end
				// markers never replace currentFieldProperties, so it still holds the start-type
				// object here.
				if (fldType == "start") {
					wordprocessingMLHandler.currentFieldProperties = null;
				}
			}
		}
	}

	// ------------------------------------------------------------------
	// Internal
	// ------------------------------------------------------------------

	/** wordprocessingMLHandler instance */
	private final WordprocessingMLHandler wordprocessingMLHandler;
}
