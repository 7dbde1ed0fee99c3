package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractFtnEdn;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;

/**
 * This class is used to convert footnote or endnote only, try not to add any
 * field in this class.
 * 
 */
public abstract class AbstractRtfFtnEdnConverter extends RtfConverter {

	protected AbstractFtnEdn ftnedn;

	/**
	 * Create an instance of this class.
	 * 
	 * @param writer
	 *            the destination writer
	 */
	public AbstractRtfFtnEdnConverter(RtfWriter writer) {
		super(writer);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
		// init is expected to assign ftnedn; otherwise null is attached to the current run and
		// returned.
		init();
		// The note is attached to the run that is open in the writer, so this must run while that
		// run is current.
		rtfWriter.getCurrentRun().setFtnEdn(ftnedn);
		return ftnedn;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public RtfProperties convertProperties(Properties props) {
		TFLog.debug(TFLog.Category.WRITE,
				"[AbstractRtfFtnEndConverter] begin footnote or endnote properties convert.");
		// No property of footnote or endnote is converted here.
		return rtfProps;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean convertOneAttribute(int id, Object value) {
		// Reports every attribute as handled without converting anything.
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void initForNext() {
		ftnedn = null;
		rtfProps = null;
	}

	/**
	 * Perform initialization.
	 */
	protected abstract void init();

	/**
	 * Set the type of the footnote or endnote to this object.
	 * 
	 * @param type
	 *            the type of the footnote or endnote
	 */
	protected abstract void setType(Object type);

	/**
	 * Set suppress reference mark for footnote.
	 * 
	 * @param s
	 *            the suppress reference mark for footnote
	 */
	protected void setSuppressRef(Object s) {
		// Needs a prior init so that ftnedn is not null; s must be a Boolean or the cast fails.
		ftnedn.setSuppressRef((Boolean) s);
	}
}
