/*
 * Keeps a document's formats in an ObjMgr array with a parallel array of precisions, each computed
 * by the handler from a format's compiled form. The constructor loads the static formats from the
 * InternalFormat bundle for the system locale. Every override that changes the objects (setValue,
 * addAt, set, setCount, changeObjSpace) also updates m_nayPrecision so that an index means the
 * same format in both arrays. findIndex returns a format string's index and registers the string
 * when it is new.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;
import com.tf.spreadsheet.doc.util.ObjMgr;

import java.util.Locale;

/**
 * Manages the formats of a document together with their precisions.
 *
 */
public final class FormatStrMgr extends ObjMgr {
    /**
     * Starting reference count for each static format, passed to setValue in the constructor.
     */
    static final int[] FORMAT_REF_COUNT = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    /**
     * Precision per slot, aligned with m_ayObjs; -1 marks an empty slot.
     */
    private int[] m_nayPrecision;

    private StringBuffer buf = new StringBuffer();

    private CVFormatHandler handler;

    public FormatStrMgr(CVFormatHandler handler) {
	// Must be assigned before getFormatArray runs, because that method parses every static format
	// through the handler.
	this.handler = handler;
	setValue(getFormatArray(), FORMAT_REF_COUNT, 61, 67);
    }

    @Override
    public final void setValue(Object[] objects, int[] references, int staticCount) {
	super.setValue(objects, references, staticCount);
	// Sized to the object array's capacity, not its count, so later addAt or set calls within
	// capacity can write without growing it.
	m_nayPrecision = new int[m_ayObjs.length];
	setPrecisions(m_ayObjs, m_nObjCount);
    }

    @Override
    public final void addAt(int index, Object thisObject) {
	super.addAt(index, thisObject);
	setPrecision(index, (Format) thisObject);
    }

    /**
     * Sets the precision of each of the given formats.
     */
    private void setPrecisions(Object[] objects, int objCount) {
	if (objects != null) {
	    for (int i = 0; i < objCount; i++) {
		setPrecision(i, (Format) objects[i]);
	    }
	}
    }

    /**
     * Sets the precision of the format at the index, or -1 for no format.
     */
    private void setPrecision(int index, Format format) {
	if (format != null) {
	    m_nayPrecision[index] = handler.precision(format.m_compiledFormat);
	} else {
	    m_nayPrecision[index] = -1;
	}
    }

    @Override
    protected final void changeObjSpace(int delta) {
	// Capacity becomes the count plus 8 (67 formats give 75 slots). The precision array is copied
	// with the others so indices stay aligned.
	Object[] temp = new Object[m_nObjCount + 8];
	int[] rcTemp = new int[m_nObjCount + 8];
	int[] precisionTemp = new int[m_nObjCount + 8];

	System.arraycopy(m_ayObjs, 0, temp, 0, m_nObjCount);
	System.arraycopy(m_nayRefCounts, 0, rcTemp, 0, m_nObjCount);
	System.arraycopy(m_nayPrecision, 0, precisionTemp, 0, m_nObjCount);
	m_ayObjs = temp;
	m_nayRefCounts = rcTemp;
	m_nayPrecision = precisionTemp;
    }

    @Override
    public final void setCount(final int i) {
        // Copies the current objects before super.setCount so copyInitObjs can restore them.
        // Precisions are then rebuilt from scratch at the new capacity.
        Object[] temp = new Object[i];
        System.arraycopy(getObjs(), 0, temp, 0, getCount());
        super.setCount(i);
        copyInitObjs(temp);
        m_nayPrecision = new int[m_ayObjs.length];

        setPrecisions(m_ayObjs, m_nObjCount);
    }

    @Override
    public final void set(int index, Object object) {
	super.set(index, object);
	setPrecision(index, (Format) object);
    }

    public final int getPrecision(int index) {
	// Indices at or past the count report -1, the same as an empty slot.
	return index >= m_nObjCount ? -1 : m_nayPrecision[index];
    }

    /**
     * Returns the index of the format string, registering it if it is not there yet.
     */
    public final short findIndex(String text) {
	short retIndex = -1;
	Format temp;

	short oldNum = getCount();
	final Object[] objs = getObjs();

	// An exact text match returns at once. The first empty slot past m_nMaxStaticRef ends the
	// scan, and that slot is reused for the new format.
	for (short i = 0; i < oldNum; i++) {
	    temp = (Format) objs[i];
	    if (temp == null) {
		// an empty slot past the static formats is reused
		if (i > m_nMaxStaticRef) {
		    retIndex = i;
		    break;
		}
	    } else if (text.equals(temp.m_strFormat)) {
		retIndex = i;
		return retIndex;
	    }
	}

	// Any failure while parsing or adding makes the method return -1.
	try {
	    temp = new Format();

	    temp.setFormat(text, handler.parseRawFormatHandleException(text));

	    if (retIndex == -1) {
		retIndex = add(temp);
	    } else {
		addAt(retIndex, temp);
	    }
	} catch (Exception e) {
	    retIndex = -1;
	}
	return retIndex;
    }

    /**
     * Returns the static formats read from the internal format bundle.
     */
    private Format[] getFormatArray() {
        Format[] ret = null;
	try {
	    TFResourceBundle bundle = TFResourceBundle.getBundle(
	            "com.tf.spreadsheet.doc.format.locale.InternalFormat",
	            TFLocale.getSystemLocale(), getClass().getClassLoader());

	    // The bundle stores the count under formatStringCount and the strings under formatString0
	    // to formatString(count-1); buf is reused to build each key.
	    int formatCount = Integer.parseInt(bundle.getString("formatStringCount"));
	    String[] format = new String[formatCount];

	    for (int i = 0; i < formatCount; i++) {
		buf.replace(0, buf.length(), "formatString");
		buf.append(i);
		format[i] = bundle.getString(buf.toString());
	    }

	    // Only when both the system and application locales are zh_TW, "NT$" becomes "$" in the
	    // formats at indices 5, 6, 7, 8, 41 and 43.
	    if (TFLocale.getSystemLocale().equals(new Locale("zh", "TW")) && TFLocale.getApplicationLocale().equals(new Locale("zh", "TW"))) {
		int[] ay = {5, 6, 7, 8, 41, 43};

		for (int i = 0; i < ay.length; i++) {
		    format[ay[i]] = replaceTo(format[ay[i]], "NT$", "$");
		}
	    }

	    int length = format.length;
	    ret = new Format[length];
	    for (int i = 0; i < length; i++) {
		ret[i] = new Format();
		String string = format[i];
		ret[i].setFormat(string, handler.parseRawFormatHandleException(string));
	    }
	} catch (Exception e) {
	   // On any failure the error is logged and null is returned in place of a partial array.
	   TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
	   ret = null;
	}

	return ret;
    }

    /**
     * Replaces every occurrence of origin in text with destination.
     */
    public static String replaceTo(String text, String origin, String destination) {
	int i;
	i = text.indexOf(origin);
	// The search resumes after the inserted text, so a replacement is never rescanned. For
	// example, replaceTo("NT$#,##0", "NT$", "$") gives "$#,##0".
	while (i != -1) {
	    text = text.substring(0, i) + destination + text.substring(i + origin.length());
	    i = text.indexOf(origin, i + destination.length());
	}
	return text;
    }
}
