/*
 * Maps the document's boolean compatibility options onto RTF document-area keywords.
 * convertElement reads the compatibility properties from the element's properties pool and passes
 * them to convertProperties. On first use, convertProperties binds rtfProps to the document area's
 * properties and sets the keywords that are on by default. It then walks every defined boolean id
 * through the boolean overload of convertOneAttribute, which switches on the full id and calls
 * setFlagType with either the value or its negation. No RTF element is produced; the effect lies
 * only in rtfProps.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;

/**
 * This class is used to convert compatibility options.
 * 
 */
public class RtfCompatConverter extends RtfConverter {

	/**
	 * Creates an instance of this class.
	 * 
	 * @param writer
	 *            the rtf writer
	 */
	public RtfCompatConverter(RtfWriter writer) {
		super(writer);
	}

	/**
	 * Creates an instance of this class.
	 * 
	 * @param writer
	 *            the rtf writer
	 * @param props
	 *            the rtf properties
	 */
	public RtfCompatConverter(RtfWriter writer, RtfProperties props) {
		// When a non-null props is given here, convertProperties skips init, so the default-on
		// keywords are not set and all flags go to props instead of the document area.
		super(writer, props);
	}

	/**
	 * {@inheritDoc}
	 */
	public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
		// The element is only used to reach the properties pool, so the same document-level
		// compatibility properties are converted whichever element is passed.
		convertProperties(e.getPropertiesPool().docPr.getCompat());
		return null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public RtfProperties convertProperties(Properties props) {
		// initForNext is empty and nothing in this class resets rtfProps to null, so init runs at
		// most once per converter and later calls keep adding to the same properties.
		if(rtfProps == null){
			this.init();
		}
		TFLog.debug(TFLog.Category.WRITE, "begin Compatibility convert.");
		// props must be non-null. Example: with a boolean key size of 3, the loop visits ids
		// 0x20000000 to 0x20000002, which are 536870912 to 536870914, the first three cases of the
		// switch.
		int len = props.getBooleanKeySize();
		boolean handled = false;
		// boolean ids carry a type bit, which is masked off to compare it with the key size
		for (int i = 0x20000000; (i & 0xdfffffff) < len; i++) {
			if (props.isDefinedBoolean(i)) {
				// handled is only used for the debug log, so an id the switch does not know is
				// skipped silently when Debug.DEBUG is false.
				handled = convertOneAttribute(i, props.getBoolean(i));
				if (Debug.DEBUG) {
					if (handled) {
						TFLog.debug(TFLog.Category.WRITE, "RtfCompat : "
								+ Integer.toBinaryString(i) + " is handled.");
					} else {
						TFLog.debug(TFLog.Category.WRITE, "RtfCompat : "
								+ Integer.toBinaryString(i)
								+ " is not handled");
					}
				}
			}
		}

		return rtfProps;
	}

	/**
	 * Convert one boolean compatibility attribute.
	 * 
	 * @param id
	 *            the attribute id
	 * @param value
	 *            the attribute value
	 * @return whether the attribute is handled
	 */
	public boolean convertOneAttribute(int id, boolean value) {
		// ret starts true and only the default branch clears it, so every listed id reports
		// handled whatever its value.
		boolean ret = true;
		switch (id) {
		// Each case label is the boolean type bit 0x20000000 plus an index: 536870912 is index 0,
		// and the last case, 536870961, is index 49.
		case 536870912: {
			RtfConvertUtil.setFlagType(rtfProps, value, "otblrul");
		}
			break;
		case 536870913: {
			RtfConvertUtil.setFlagType(rtfProps, value, "wpjst");
		}
			break;
		case 536870914: {
			RtfConvertUtil.setFlagType(rtfProps, value, "notabind");
		}
			break;
		case 536870915: {
			RtfConvertUtil.setFlagType(rtfProps, value, "nolead");
		}
			break;
		// Cases that pass !value hand setFlagType the negated option, so a false option counts as
		// true for these keywords. All sixteen negated keywords are among those init turns on;
		// nobrkwrptbl is also turned on there but takes the value as is.
		case 536870916: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "nospaceforul");
		}
			break;
		case 536870917: {
			RtfConvertUtil.setFlagType(rtfProps, value, "nocolbal");
		}
			break;
		case 536870918: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "dntblnsbdb");
		}
			break;
		case 536870919: {
			RtfConvertUtil.setFlagType(rtfProps, value, "transmf");
		}
			break;
		case 536870920: {
			RtfConvertUtil.setFlagType(rtfProps, value, "lytexcttp");
		}
			break;
		case 536870921: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "noxlattoyen");
		}
			break;
		case 536870922: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "noultrlspc");
		}
			break;
		case 536870923: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "expshrtn");
		}
			break;
		case 536870924: {
			RtfConvertUtil.setFlagType(rtfProps, value, "truncex");
		}
			break;
		case 536870925: {
			RtfConvertUtil.setFlagType(rtfProps, value, "oldlinewrap");
		}
			break;
		case 536870926: {
			RtfConvertUtil.setFlagType(rtfProps, value, "bdbfhdr");
		}
			break;
		case 536870927: {
			RtfConvertUtil.setFlagType(rtfProps, value, "prcolbl");
		}
			break;
		case 536870928: {
			RtfConvertUtil.setFlagType(rtfProps, value, "wpsp");
		}
			break;
		case 536870929: {
			RtfConvertUtil.setFlagType(rtfProps, value, "brkfrm");
		}
			break;
		case 536870930: {
			RtfConvertUtil.setFlagType(rtfProps, value, "subfontbysize");
		}
			break;
		case 536870931: {
			RtfConvertUtil.setFlagType(rtfProps, value, "sprsbsp");
		}
			break;
		case 536870932: {
			RtfConvertUtil.setFlagType(rtfProps, value, "sprstsp");
		}
			break;
		case 536870933: {
			RtfConvertUtil.setFlagType(rtfProps, value, "sprstsm");
		}
			break;
		case 536870934: {
			RtfConvertUtil.setFlagType(rtfProps, value, "sprslnsp");
		}
			break;
		case 536870935: {
			RtfConvertUtil.setFlagType(rtfProps, value, "sprsspbf");
		}
			break;
		case 536870936: {
			RtfConvertUtil.setFlagType(rtfProps, value, "swpbdr");
		}
			break;
		case 536870937: {
			RtfConvertUtil.setFlagType(rtfProps, value, "cvmme");
		}
			break;
		case 536870938: {
			RtfConvertUtil.setFlagType(rtfProps, value,
					"truncatefontheight");
		}
			break;
		case 536870939: {
			RtfConvertUtil.setFlagType(rtfProps, value, "msmcap");
		}
			break;
		case 536870940: {
			RtfConvertUtil.setFlagType(rtfProps, value, "lytprtmet");
		}
			break;
		case 536870941: {
			RtfConvertUtil.setFlagType(rtfProps, value, "bdrrlswsix");
		}
			break;
		case 536870942: {
			RtfConvertUtil.setFlagType(rtfProps, value, "wraptrsp");
		}
			break;
		case 536870943: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "ftnlytwnine");
		}
			break;
		case 536870944: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "splytwnine");
		}
			break;
		case 536870945: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "alntblind");
		}
			break;
		case 536870946: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "useltbaln");
		}
			break;
		case 536870947: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "nolnhtadjtbl");
		}
			break;
		case 536870948: {
			RtfConvertUtil.setFlagType(rtfProps, value, "oldas");
		}
			break;
		case 536870949: {
			RtfConvertUtil.setFlagType(rtfProps, value, "noextrasprl");
		}
			break;
		case 536870950: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "htmautsp");
		}
			break;
		case 536870951: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "lytcalctblwd");
		}
			break;
		case 536870952: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "lyttblrtgr");
		}
			break;
		case 536870953: {
			RtfConvertUtil.setFlagType(rtfProps, !value, "lnbrkrule");
		}
			break;
		case 536870954: {
			RtfConvertUtil.setFlagType(rtfProps, value, "nobrkwrptbl");
		}
			break;
		case 536870955: {
			RtfConvertUtil.setFlagType(rtfProps, value,
					"snaptogridincell");
		}
			break;
		case 536870956: {
			RtfConvertUtil.setFlagType(rtfProps, !value,
					"allowfieldendsel");
		}
			break;
		case 536870957: {
			RtfConvertUtil
					.setFlagType(rtfProps, value, "ApplyBrkRules");
		}
			break;
		case 536870958: {
			RtfConvertUtil.setFlagType(rtfProps, value, "wrppunct");
		}
			break;
		case 536870959: {
			RtfConvertUtil.setFlagType(rtfProps, value, "asianbrkrule");
		}
			break;
		case 536870960: {
			RtfConvertUtil.setFlagType(rtfProps, !value,
					"newtblstyruls");
		}
			break;
		case 536870961: {
			RtfConvertUtil.setFlagType(rtfProps, value, "nogrowautofit");
		}
			break;

		// Ids from index 50 upward, such as 536870962, land here and are reported unhandled
		// without touching rtfProps.
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean convertOneAttribute(int type, Object prop) {
		// The Object overload required by RtfConverter always reports unhandled; compatibility
		// keywords are mapped only by the boolean overload above.
		return false;
	}
	
	/**
	 * Initialize the document area properties and set the compatibility flags
	 * which are on by default.
	 */
	private void init() {
	    // rtfProps becomes the properties object the writer's RTF file returns for its document
	    // area, so the set calls below and the later setFlagType calls act on that object.
	    rtfProps = rtfWriter.getRtfFile().getDocumentArea().getProperties();
		// These seventeen keywords are set before any attribute is read, so they start on even
		// when the source document does not define the matching option.
		rtfProps.set("nospaceforul");
		rtfProps.set("nolnhtadjtbl");
		rtfProps.set("alntblind");
		rtfProps.set("dntblnsbdb");
		rtfProps.set("expshrtn");
		rtfProps.set("noultrlspc");
		rtfProps.set("noxlattoyen");
		rtfProps.set("splytwnine");
		rtfProps.set("ftnlytwnine");
		rtfProps.set("htmautsp");
		rtfProps.set("useltbaln");
		rtfProps.set("lytcalctblwd");
		rtfProps.set("lyttblrtgr");
		rtfProps.set("lnbrkrule");
		rtfProps.set("allowfieldendsel");
		rtfProps.set("newtblstyruls");
		rtfProps.set("nobrkwrptbl");
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	public void initForNext() {
	}
}
