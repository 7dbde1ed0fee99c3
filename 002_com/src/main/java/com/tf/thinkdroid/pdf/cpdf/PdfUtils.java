package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.CharCodeToUnicode;
import com.tf.thinkdroid.pdf.render.FontObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.Deflater;

/**
 * PdfUtils is a collection of common PDF utility functions.
 */
public final class PdfUtils {

	/**
	 * Creates a <code>XYRect</code> object containing the specified dimensions.
	 * @param x1 top left horizontal value in document coordinate space
	 * @param y1 top left vertical value in document coordinate space
	 * @param x2 bottom right horizontal value in document coordinate space
	 * @param y2 bottom right vertical value in document coordinate space
	 * @param buf size in points to expand rectangle on all sides
	 * @return rectangle
	 */
	static XYRect createClipBox(float x1, float y1, float x2,
			float y2, float buf) {
		XYRect clipBox = new XYRect();
		if (x1 < x2) {
			clipBox.x = (int) (x1 - buf);
			// Width spans both edges inclusively (+1), rounds by the added .5 before truncation,
			// and grows by buf on each side. Example: x1=10, x2=20, buf=2 gives x=8, width=15.
			clipBox.width = (int) (x2 - x1 + 1f + .5f + 2 * buf);
		} else {
			clipBox.x = (int) (x2 - buf);
			clipBox.width = (int) (x1 - x2 + 1f + .5f + 2 * buf);
		}
		if (y1 < y2) {
			clipBox.y = (int) (y1 - buf);
			clipBox.height = (int) (y2 - y1 + 1f + .5f + 2 * buf);
		} else {
			clipBox.y = (int) (y2 - buf);
			clipBox.height = (int) (y1 - y2 + 1f + .5f + 2 * buf);
		}
		return clipBox;
	}

	/**
	 * Replaces line breaking characters (CR and CR/LF) with a newline character and
	 * decodes Unicode text with a Byte Order Mark of 0xFE 0xFF.
	 * @param text PDF string value
	 * @return text with newline line breaks
	 */
	public static String decodeText(String text) {
		if (text == null)
			return text;
		if (text.startsWith("\u00FE\u00FF")) {
			StringBuffer buf = new StringBuffer();
			// Pairs of bytes after the FE FF mark are joined big-endian into one char. An odd
			// length after the mark makes charAt(i + 1) throw.
			for (int i = 2; i < text.length(); i += 2)
				buf.append((char) ((text.charAt(i) & 0xFF) << 8
						| text.charAt(i + 1) & 0xFF));
			text = buf.toString();
		}
		// CR/LF must be replaced before lone CR, or each CR/LF would become two newlines.
		text = replace(replace(text, "\r\n", "\n"), "\r", "\n");
		return text;
	}

	/**
	 * Compresses byte data using the Flate algorithm with zlib headers.
	 * @param input byte data
	 * @return compressed byte data
	 * @see class Inflater
	 */
	public static byte[] deflate(byte[] input) throws Exception
	{
		Deflater deflater = new Deflater();
		deflater.setInput(input);
		deflater.finish();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length);
		byte[] cbuf = new byte[1024];
		int len;
		// finish() was called first, so deflate loops until all compressed output has been drained
		// through the 1024-byte buffer.
		while (!deflater.finished()) {
			len = deflater.deflate(cbuf);
			buffer.write(cbuf, 0, len);
		}
		buffer.close();
		return buffer.toByteArray();
	}

	/**
	 * Encodes a name string for PDF.
	 * @param str unencoded string
	 * @return encoded name
	 */
	public static String encodeName(final String str)
	{
		StringBuffer str2 = new StringBuffer();
		try {
	 		final char[] ascii = str.toCharArray();
			for(int i=0; i < ascii.length; i++) {
				final char ch = ascii[i];
	 			// '#', '/', whitespace and anything outside printable ASCII are written as '#'
	 			// plus lowercase hex with no zero padding, so '\t' becomes "#9".
	 			if (ch=='#'||ch=='/'||ch=='\t'||ch==' '||ch=='\r'||ch=='\n'||(ch<' '||ch>'~')) { // non-LATIN
					str2.append('#');
					str2.append(Integer.toHexString(ch));
				} else
					str2.append(ch);
			}
	 		return str2.toString();
		} catch(Exception ignored) {
		}
		return str;
	}

	/**
	 * Encodes a text string for PDF.
	 * @param text unicode text
	 * @param fontObj font used to map characters to char codes, or null to use the characters as they are
	 * @param addBom prefix a hex string with the FEFF byte order mark
	 * @return encoded string surrounded by parentheses, or angle brackets containing
	 *         hexadecimal digits if the font is a CID font or a char code needs two bytes
	 */	
	public static String encodeText(final String text, final FontObj fontObj, boolean addBom)
	{
		StringBuffer encStr = new StringBuffer();
		char[] encoded;

		try {
			if (fontObj == null) {
				encoded = text.toCharArray();
			}
			else {
				encoded = unicodeToCharCode(text, fontObj, false);
			}

			int numBytes;
			if (fontObj != null && fontObj.gfxFont != null && fontObj.gfxFont.isCIDFont()) {
				numBytes = 2;
			}
			else {
				int i;
				for (i = 0; i < encoded.length; i++) {
					if ((encoded[i] & 0xFF00) != 0)
						break;
				}
				// One byte per code is enough only if no mapped code has bits in the high byte; a
				// single wide code switches the whole string to hex.
				numBytes = i == encoded.length ? 1 : 2;
			}

			if (numBytes == 2) {
				// The hex form writes the original text rather than the mapped char codes, so
				// fontObj affects only the choice of form here.
				final char[] unicode = text.toCharArray();
				encStr.append('<');

				if (addBom)
					encStr.append("FEFF");

				for (int i = 0; i < unicode.length; i++) {
					if (unicode[i] == '\n')
						continue;
					char ch;
					// Each UTF-16 unit becomes four uppercase hex digits, high nibble first; 0x37
					// + 10 gives 'A'. Example: 0x00E9 becomes "00E9". Newlines are dropped
					// entirely here.
					ch = (char) ((unicode[i] >> 12) & 0xF);
					encStr.append((char) ((ch > '\011') ? ch + 0x37 : ch + '0'));
					ch = (char) ((unicode[i] >> 8) & 0xF);
					encStr.append((char) ((ch > '\011') ? ch + 0x37 : ch + '0'));
					ch = (char) ((unicode[i] >> 4) & 0xF);
					encStr.append((char) ((ch > '\011') ? ch + 0x37 : ch + '0'));
					ch = (char) ((unicode[i]) & 0xF);
					encStr.append((char) ((ch > '\011') ? ch + 0x37 : ch + '0'));
				}
				encStr.append('>');
			}
			else {
				encStr.append('(');
				for (int i = 0; i < encoded.length; i++) {
					final int ch = (encoded[i] & 0xFF);
					// Bytes above 127 and the delimiters ( ) \ are written as three-digit octal
					// escapes. Example: '(' (40) becomes \050 and 0xE9 becomes \351.
					if (ch > '\177' || ch=='('||ch==')'||ch=='\\') {
						encStr.append('\\');
						encStr.append((char) ((ch >> 6 & 7) + '0'));
						encStr.append((char) ((ch >> 3 & 7) + '0'));
						encStr.append((char) ((ch & 7) + '0'));
					} else if (ch == '\n') {
						// With a font a newline becomes a space; without one it becomes the \r
						// escape, matching the fallback below.
						if (fontObj != null)
							encStr.append(' ');
						else
							encStr.append("\\r");
					} else
						encStr.append((char) ch);
				}
				encStr.append(')');
			}
			return encStr.toString();
		}
		catch (Exception ignored) {
		}
		// Fallback after any exception, such as null text or a font without a ToUnicode map:
		// escape only parentheses and newlines, with no enclosing delimiters.
		String out;
		out = replace(text, "(", "\\050");
		out = replace(out, ")", "\\051");
		out = replace(out, "\n", "\\r");
		return out;
	}

	/**
	 * Returns float f with at most the given number of fractional digits,
	 * cut off at the first pair of zeros and keeping at least one fractional digit.
	 */
	static String fltToFloatStr(float f, int digits)
	{
		String str = Float.toString(f);
		int len = str.length();
		int start = str.indexOf('.')+1;
		int end = Math.min(len,start+digits);
		int pos = start;
		int numZeros = 0;
		// Scans at most `digits` fractional digits and stops on the second consecutive '0'.
		// Example: 1.2003 with 4 digits keeps "1.2".
		while(pos<end) {
			pos++;
			if(str.charAt(pos-1)=='0') {
				numZeros++;
				if(numZeros==2)
					break;
			} else
				numZeros=0;
		}
		// Drops the trailing zeros counted so far; if nothing remains, one fractional digit is
		// kept so the result still has a '.' followed by a digit.
		int lastPos = pos-numZeros;
		if(lastPos==start) {
			lastPos++;
		}
		str = str.substring(0, lastPos);
		return str;
	}

	static String fltToNumberStr(float f,int digits) {
		String str = fltToFloatStr(f, digits);
		if(str.endsWith(".0"))
			str = str.substring(0,str.indexOf('.'));
		return str;
	}


	static String formatColorOp(PdfColor c,boolean isStroke) {
		StringBuffer sb = new StringBuffer();
		if(c.isGrayscale()) {
			sb.append(c.toGrayString());
			sb.append(" g");
		} else {
			sb.append(c.toString());
			sb.append(" rg");
		}
		return sb.toString();
	}

	public static String[] getFieldValues(PdfField field)
	{
		final String[] resultStrings;
		final PdfField.FieldValue fv = field.getValue();

		String[] values = null;
		if (fv == null)
			values = null;
		else if (fv.isArray())
			values = fv.strArray;
		else {
			String name;
			if (fv.isName())
				name = fv.apName.getName();
			else if (fv.isString())
				name = fv.strValue;
			else
				name = null;
			values = name != null ? new String[] {name} : null;
		}

		if(values==null)
			return null;

		final Object[] apArray = field.optArray;
		final String[] exArray = field.optExport;

		// Only the first export entry is tested for null; later null entries would make equals
		// throw.
		if (apArray != null && exArray != null && exArray[0] != null) {
			Vector vals = new Vector();
			for (int i = 0; i < values.length; i++) {
				int idx = 0;
				String v = values[i];
				// Stops at the first export value equal to v; a value with no match is left out of
				// the result instead of failing.
				for (int j=0; j < exArray.length && !exArray[j].equals(v); j++) {
					idx++;
				}
				if (idx < exArray.length)
					vals.addElement((String) apArray[idx]);
			}
			resultStrings = (String[]) vals.toArray(new String[vals.size()]);
		} else {
			resultStrings = values;
		}

		return resultStrings;

	}

	static String intToFloatStr(int x,int digits,int den)
	{
		String str;
		float f = (float) x / den;
		// An exact ratio of 1 is written as "1.0" directly, bypassing the float formatting.
		if(x==den)
			str = "1.0";
		else
			str = fltToFloatStr(f, digits);
		return str;
	}

	static String intToNumberStr(int x,int digits,int den) {
		String str = intToFloatStr(x, digits, den);
		if(str.endsWith(".0"))
			str = str.substring(0,str.indexOf('.'));
		return str;
	}


	public static String longToPdfDate(long time)
	{
		final StringBuffer output = new StringBuffer();
		try {
			final Date date = new Date(time);
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			final DateFormat df = new SimpleDateFormat("'D:'yyyyMMddHHmmss");
			output.append(df.format(date));
			int tzo = TimeZone.getDefault().getOffset
					(GregorianCalendar.AD, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
					calendar.get(Calendar.DAY_OF_WEEK),
					calendar.get(Calendar.MILLISECOND));
			// Integer division truncates to whole hours, so half-hour zones lose their minutes and
			// the minutes field is always '00'.
			tzo /= 1000 * 60 * 60;
			// A zero offset writes 'Z' but still appends "00'00'" after it.
			if (tzo == 0)
				output.append('Z');
			else if (tzo > 0)
				output.append('+');
			else
				output.append('-');
			tzo = Math.abs(tzo);
			if (tzo < 10)
				output.append('0');
			output.append(tzo);
			output.append("'00'");
		} catch (Exception ignored) {
		}
		return output.toString();
	}

	/**
	 *
	 * @param c color
	 * @param isStroke true if setting stroke color
	 * @return color operator string
	 */
	static String renderColorOp(PdfColor c,boolean isStroke) {
		StringBuffer sb = new StringBuffer();
		if(c.isGrayscale()) {
			sb.append(c.toGrayString());
			if(isStroke)
				sb.append(" G");
			else
				sb.append(" g");
		} else {
			sb.append(c.toString());
			if(isStroke)
				sb.append(" RG");
			else
				sb.append(" rg");
		}
		return sb.toString();
	}

	public static String replace(String text,String str,String rep)
	{
		if (text == null)
			return "";
		final int strSize = str.length();
		StringBuffer rtnStr = new StringBuffer();
		int index = 0;
		int previousIndex = 0;
		while (true) {
			index = text.indexOf(str, previousIndex);
			if (index== -1) {
				rtnStr.append(text.substring(previousIndex));
				return rtnStr.toString();
			}
			rtnStr.append(text.substring(previousIndex, index));
			rtnStr.append(rep);
			previousIndex = index + strSize;
		}
	}


	private static char[] unicodeToCharCode(String text, FontObj fontObj, boolean symbolic) {
		final char[] retVal = text.toCharArray();
		final int length = text.length();
		CharCodeToUnicode toUni = fontObj.gfxFont.getToUnicode();
		for (int i=0;i<length;i++) {
			// Only characters above 0xFF are mapped; Latin-1 characters pass through unchanged as
			// their own codes.
			if (retVal[i] > 0xff) {
				int tmp = toUni.mapToCharCode(retVal[i]);
				if (tmp != 0) {
					retVal[i] = (char) tmp;
				} else {
					// A character with no char code (mapToCharCode returned 0) becomes U+00A4.
					retVal[i] = (char) 0x00A4;
				}
			}
		}
		return retVal;
	}

	/**
	 * 아무 문자열에 대한 URL 유효성 검사를 수행하고 http:// 같은 스킴 명령어를 덧붙임.
	 * @param userLink link text
	 * @return link with a scheme, or null if it has an unsupported scheme
	 */
	public static String verifyURIScheme(final String userLink) {
		String tmp = userLink.toLowerCase();

		// Recognized schemes are matched case-insensitively, and the link is returned in its
		// original case.
		if (tmp.startsWith("http:") || tmp.startsWith("https:") || tmp.startsWith("mailto:") || tmp.startsWith("tel:")) {
			return userLink;
		}

		// ':' 구분자가 없는 경우 규칙에 따라 링크에 스킴을 추가함.
		if (userLink.indexOf(':') == -1) {
			// '@' 구분자가 있는 경우 메일링크임.
			if (userLink.indexOf('@') != -1) {
				return "mailto:" + userLink;
			}

			/* 숫자, 공백, 하이픈, 마침표, 괄호만 있는 경우 전화번호 링크임. */
			boolean isTel = true;
			int len = userLink.length();
			for (int i=0; i<len; i++) {
				final char ch = userLink.charAt(i);
				if (!Character.isDigit(ch) && ch != ' '
						&& ch != '-' && ch != '.'
						&& ch != '(' && ch != ')') {
					isTel = false;
					break;
				}
			}
			if (isTel) {
				return "tel:" + userLink;
			}
			// An empty link also passes the phone test and becomes "tel:".
			return "http://" + userLink;
		} else {
			// Any other scheme, recognized by the presence of a ':', yields null.
			return null;
		}
	}
	
	public static final class Separator {
		boolean first;
		private final String s;
		public Separator(char separator) {
			first = true;
			// The char argument is not stored; this constructor always separates with a single
			// space.
			this.s = "" + ' ';
		}
		public Separator(String string) {
			first = true;
			s = string;
		}
		public static <T> String wrap(String begin, String end, T[] data, String separator) {
			if (data.length == 0)
				return "";
			final Separator sep = new Separator(separator);
			for (T result : data) {
				// The first call to toString returns "", so the separator appears only between
				// items.
				begin += sep + result.toString();
			}
			return begin + end;
		}
		@Override
		public final String toString() {
			// The first call returns "" and every later call returns the separator, which lets the
			// separator be written ahead of each item.
			if (!first){
				return s;
			} else {
				first = false;
				return "";
			}
		}
	}
}
