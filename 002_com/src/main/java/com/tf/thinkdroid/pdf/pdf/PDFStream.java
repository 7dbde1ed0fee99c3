package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;

/**
 * <p>PDF 스트림
 * <p>PDF 스트림은 PDFDict 의 형태를 가지며, 그 후에 실제 데이터가 뒤따른다.
 * 이 클래스는 필터와 파싱의 추상 클래스이다.
 * <p>이를 상속받는 다른 스트림클래스들을 체인처럼 연동시킬 수 있다.
 * <p>{@link #close()}, {@link #getNextStream()} 메서드는 기본적으로 아무 일도 하지 않는다.
 */
public abstract class PDFStream {

	/**
	 * 이미지(그림)에 대한 정보를 담고 있는 클래스.
	 */
	static final class ImageParams {
		/** bits per component in image data */
		int bits = 0;
	
		/** color space mode */
		int csMode = 0;
	}

	/**
	 * Closes the streams
	 */
	public void close() {}

	/**
	 * @return Beginning position of this stream.
	 */
	abstract int getPos();
	
	abstract void setPos(int pos, int dir);
	
	/**
	 * Sets the beginning position of this stream
	 */
	public final void setPos(int pos) { setPos(pos, 0); }
	
	/**
	 * Returns the next char from the stream.
	 * @return -1 On EOF as well as on error
	 */
	abstract int getChar();
	
	/**
	 * Returns the next char without reading it from the stream.
	 * @return -1 On EOF and on error.
	 */
	abstract int lookChar();
	
	/**
	 * Only predictor streams override this; calling it on any other stream throws.
	 */
	int getRawChar() {
		throw new InternalException("called getRawChar() on non-predictor stream");
	}
	
	/**
	 * Returns the underlying {@link BaseStream} 
	 */
	abstract BaseStream getBaseStream();
	
	/**
	 * If you read all of a stream data and then want to re-read all of it from the beginning, you must {@code reset()}.
	 */
	public abstract void reset();
	
	/**
	 * Returns the {@code PDFDict} of this stream
	 */
	public abstract PDFDict getDict();
	
	/**
	 * The default has no following stream and returns null.
	 */
	public PDFStream getNextStream() {
		return null;
	}
	
	int getLength() {
		return 0;
	}
	
	/**
	 * <p>Reads the next line from the stream and puts it into the {@code buf}.
	 * <p>The linesep is consumed, but not returned.
	 * The {@code LineSeps} are LF, CR, and CRLF.
	 * @return The number of bytes in the line (at most the buffer size), or -1 at the end of the stream
	 */
	int getLine(char[] buf) {
		
		int d;
		// Checking EOF first lets an exhausted stream return -1, while an empty line still returns
		// 0.
		if (lookChar() == -1) return -1;
		int count = 0;
		int size = buf.length;
		for (; (d = getChar()) != -1; ++count) {
			
			if (d == '\n') break;
			if (d == '\r') {
				// CR followed by LF is consumed as one separator, so a CRLF never produces an
				// extra empty line.
				if (lookChar() == '\n') getChar();
				break;
			}
			// Characters past the buffer are read and dropped, but count keeps growing. For
			// example, with a buffer of 4 and the line "abcdef", count ends at 6 and 4 is
			// returned.
			if (count < size) {
				buf[count] = (char) d;
			}
		}
		return count < size ? count : size;
	}
	
	ImageParams getImageParams() {
		return new ImageParams();
	}
	
	/**
	 * @return The number of bytes read, or -1 if the end of the stream is reached before any byte was read.
	 */
	public int read(byte[] buf, int offset, int len) throws IOException {
		// out is returned only when the very first getChar() hits EOF; a later EOF returns the
		// partial count.
		int count = 0, out = -1;
		for (; count < len; ++count, ++offset) {
			int c1 = getChar();
			if (c1 != -1) {
				// Values 128 to 255 become negative bytes, which is the usual signed-byte
				// narrowing.
				buf[offset] = (byte) c1;
			} else if (count == 0) {
				return out;
			} else {
				break;
			}
		}
		return count;
	}
	
	/**
	 * Makes a stream filter of the type named in {@code filter}
	 */
	private PDFStream makeFilter(String filter, PDFStream str, Object params) {
		PDFStream newStream;

		// Filter names are compared by reference, so only String instances identical to these
		// literals match. An equal but distinct String falls through to the unknown-filter branch.
		if (filter == "/ASCIIHexDecode" || filter == "/AHx") {
			newStream = new ASCIIHexStream(str);
		} else if (filter == "/ASCII85Decode" || filter == "/A85") {
			newStream = new ASCII85Stream(str);
		} else if (filter == "/LZWDecode" || filter == "/LZW") {
			int predictor = 1;
			int columns = 1;
			int colors = 1;
			int bits = 8;
			int early = 1;
			if (params instanceof PDFDict) {
				PDFDict dict = (PDFDict) params;
				Object param1 = dict.lookup("/Predictor");
				if (param1 instanceof Integer) predictor = (Integer) param1;
				Object param2 = dict.lookup("/Columns");
				if (param2 instanceof Integer) columns = (Integer) param2;
				Object param3 = dict.lookup("/Colors");
				if (param3 instanceof Integer) colors = (Integer) param3;
				Object param4 = dict.lookup("/BitsPerComponent");
				if (param4 instanceof Integer) bits = (Integer) param4;
				Object param5 = dict.lookup("/EarlyChange");
				if (param5 instanceof Integer) early = (Integer) param5;
			}
			newStream = new LZWStream(str, predictor, columns, colors, bits, early);
		} else if (filter == "/RunLengthDecode" || filter == "/RL") {
			newStream = new RunLengthStream(str);
		} else if (filter == "/CCITTFaxDecode" || filter == "/CCF") {
			int k0 = 0;
			boolean endOfLine = false;
			boolean byteAlign = false;
			int columns = 1728;
			int rows = 0;
			boolean endOfBlock = true;
			boolean black = false;
			if (params instanceof PDFDict) {
				PDFDict dict = (PDFDict) params;
				Object unk;
				if ((unk = dict.lookup("/K")) instanceof Integer)
					k0 = (Integer) unk;
				if ((unk = dict.lookup("/EndOfLine")) instanceof Boolean)
					endOfLine = (Boolean) unk;
				if ((unk = dict.lookup("/EncodedByteAlign")) instanceof Boolean)
					byteAlign = (Boolean) unk;
				if ((unk = dict.lookup("/Columns")) instanceof Integer)
					columns = (Integer) unk;
				if ((unk = dict.lookup("/Rows")) instanceof Integer)
					rows = (Integer) unk;
				if ((unk = dict.lookup("/EndOfBlock")) instanceof Boolean)
					endOfBlock = (Boolean) unk;
				if ((unk = dict.lookup("/BlackIs1")) instanceof Boolean)
					black = (Boolean) unk;
				}
			newStream = new CCITTFaxStream(str, k0, endOfLine, byteAlign, columns, rows, endOfBlock, black);
		} else if (filter == "/DCTDecode" || filter == "/DCT") {
			// -1 is passed on when /ColorTransform is absent or not an Integer.
			int transform = -1;
			if (params instanceof PDFDict) {
				Object MicrosoftCornFlakesAreGreat;
				if ((MicrosoftCornFlakesAreGreat = ((PDFDict) params).lookup("/ColorTransform")) instanceof Integer) {
					transform = (Integer) MicrosoftCornFlakesAreGreat;
				}
			}
			newStream = new DCTStream(str, transform);
		} else if (filter == "/FlateDecode" || filter == "/Fl") {
			int predictor = 1, columns = 1, colors = 1, bits = 8;
			if (params instanceof PDFDict) {
				PDFDict dict = (PDFDict) params;
				Object param1 = dict.lookup("/Predictor");
				if (param1 instanceof Integer) predictor = (Integer) param1;
				Object param2 = dict.lookup("/Columns");
				if (param2 instanceof Integer) columns = (Integer) param2;
				Object param3 = dict.lookup("/Colors");
				if (param3 instanceof Integer) colors = (Integer) param3;
				Object param4 = dict.lookup("/BitsPerComponent");
				if (param4 instanceof Integer) {
					bits = (Integer) param4;
				} else {
					// /BPC is consulted only when /BitsPerComponent is missing or not an Integer.
					Object param5 = dict.lookup("/BPC");
					if (param5 instanceof Integer) bits = (Integer) param5;
				}
			}
			// FlateStream is chosen only when the predictor is neither 1 nor 2 and colors is not
			// 4. Every other combination uses FastFlateStream.
			newStream = predictor != 1 && predictor != 2 && colors != 4 ?
					new FlateStream(str, predictor, columns, colors, bits) :
					new FastFlateStream(str, predictor, columns, colors, bits);
		} else if (filter == "/JBIG2Decode") {
			Object globals = params instanceof PDFDict ? ((PDFDict) params).lookup("/JBIG2Globals") : null;
			newStream = new JBIG2Stream(str, globals);
		} else if (filter == "/JPXDecode") {
			newStream = new JPXStream(str);
		} else {
			// An unknown filter is reported, and str is wrapped in an EOFStream instead of being
			// dropped.
			PDFError.error(getPos(), "Unknown filter '" + filter + "'");
			newStream = new EOFStream(str);
		}
		return newStream;
	}
	
	/**
	 * Builds the decode chain: each filter wraps the previous stream, so the first array entry
	 * sits next to the raw data.
	 */
	final PDFStream addFilters(PDFDict dict) {
		
		Object filter;
		Object params2;
		PDFStream str = this;
		// The abbreviated keys /F and /DP are used only when the full keys are absent.
		if ((filter = dict.lookup("/Filter")) == null) filter = dict.lookup("/F");
		if ((params2 = dict.lookup("/DecodeParms")) == null) params2 = dict.lookup("/DP");
		if (filter instanceof String && ((String) filter).startsWith("/")) {
			str = makeFilter((String) filter, this, params2);
		} else if (filter instanceof PDFArray) {
			PDFArray filterArray = (PDFArray) filter;
			for (int k = 0; k < filterArray.v.size(); ++k) {
				filter = filterArray.get(k);
				// Per-filter parameters are taken by index only when DecodeParms is an array.
				// Otherwise every filter in the array gets null.
				Object params1 = params2 instanceof PDFArray ? ((PDFArray) params2).get(k) : null;
				if (filter instanceof String && ((String) filter).startsWith("/")) {
					str = makeFilter((String) filter, str, params1);
				} else {
					PDFError.error(getPos(), "Bad filter name");
					// A bad entry wraps the chain in an EOFStream, and later filters are still
					// stacked on top.
					str = new EOFStream(str);
				}
			}
		} else if (filter != null) {
			// A malformed Filter value is reported, and this stream is returned unfiltered.
			PDFError.error(getPos(), "Bad 'Filter' attribute in stream");
		}
		return str;
	}
}
