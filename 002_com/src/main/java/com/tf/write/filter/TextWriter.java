/*
 * Turns a document's text into plain text and writes it to a Writer. write() first builds a list
 * of ranges: the caller's ranges for a partial export, or otherwise the whole main story followed
 * by every header/footer story. It then walks the leaf elements in each range, clips each run to
 * the range and appends text by run type, skipping field runs whose type is not "result". The
 * whole result is buffered, then appended, flushed and closed in one step, so the writer is
 * unusable after one call.
 */
package com.tf.write.filter;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.export.WriteExporter;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Word를 text로 export하는 기능.<br><br>
 * 
 * 예 )
 * <code>
 * <pre>
 *     TextWriter textWriter = new TextWriter(Writer, document);
 *     textWriter.write();
 * </pre>
 * </code>
 *
 */
public class TextWriter extends WriteExporter {

	/**
	 * Exporter initializing
	 * 
	 * @param stream
	 * @param doc
	 */
	public TextWriter(OutputStream stream, Document doc) {
		// The OutputStreamWriter uses the platform default charset.
		super(new OutputStreamWriter(stream), doc);
	}

    /**
     * Exporter initializing
     * 
     * @param writer
     * @param doc
     */
	public TextWriter(Writer writer, Document doc) {
		super(writer,doc);
	}

	/**
	 * Exporter initializing
	 * 
	 * @param writer
	 * @param doc
	 * @param fromOffset
	 * @param toOffset
	 */
	public TextWriter(Writer writer, Document doc, int fromOffset, int toOffset) {
		// The superclass takes a length, so the end offset becomes one: fromOffset 10 and toOffset
		// 25 give length 15.
		super(writer, doc, fromOffset, toOffset - fromOffset);
	}
	
	public TextWriter(Writer writer, Document doc, Range[] ranges) {
		super(writer, doc, ranges);
	}

    /**
     * Exporter initializing(part export용)
     * 
     * @param writer
     * @param element
     */
	public TextWriter(Writer writer, Story.Element element) {
		super(writer, element);
	}
	
	public TextWriter(Writer writer, Story.Element element, int fromOffset, int toOffset) {
	    super(writer, element, fromOffset, toOffset);
    }
	
	/**
	 * Document를 text로 변환 후 이를 Writer에 써준다.
	 */
	public void write() throws IOException {
		
		Document doc = getDocument();
		
		// Range list를 만든다.
		Range[] ranges;
		if (isPartialExport()) {
			ranges = getRanges();
		}
		else {
			ArrayList list = new ArrayList();
			Story story;
			// The main story goes first, then the header/footer stories; the cast below requires
			// the header/footer map keys to be Integer story ids.
			list.add(Integer.valueOf(doc.getMainStory()));

			Map hdrFtr = doc.getHdrFtrStories();
			for (Iterator iter = hdrFtr.keySet().iterator(); iter.hasNext(); ) {
				list.add(iter.next());
			}
			
			ArrayList ranges2 = new ArrayList();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Integer integer = (Integer) iter.next();
				story = doc.getStory(integer.intValue());
				// Each range spans its whole story, from offset 0 to the story length.
				ranges2.add(new Range(integer.intValue(), 0, Position.Bias.Forward, story.getLength(), Position.Bias.Forward));
			}
			
			ranges = (Range[]) ranges2.toArray(new Range[0]);
		}
		
		// Range내의 모든 text를 처리함 
		StringBuilder buff = new StringBuilder();
		for (int j = 0, cnt = ranges.length; j < cnt; j++) {
			Range range = ranges[j];
			final int from = range.getStartOffset();
			final int to = range.getEndOffset();
			Story story = doc.getStory(range.getStory());
			int start = from;
			int end = to;
			// Scanning begins at the leaf that holds the range's start offset.
			Story.LeafElement child = story.getLeafElement(start);
			while (end > start) {
				if (child.getTag() == XML.Tag.w_r) {
					int begin = child.getStartOffset();
					// A run is clipped to the range: a run at 5..20 in a range 10..15 gives begin
					// 10, itsEnd 15 and length 5.
					if (begin < from)
						begin = from;
					int itsEnd = child.getEndOffset();
					if (itsEnd > to)
						itsEnd = to;
					int length = itsEnd - begin;
					
					int attr = child.getAttributes();
					RunProperties prop = child.getDocument().getPropertiesPool().getRunProperties(attr);
					int runType = prop.getRunType();

					try {
						FieldProperties fp = prop.getFieldProperties();
						// Skipped field runs still advance start below, so the scan moves past
						// them.
						if(fp != null && !"result".equals(fp.getType())) {
							// result 가 아닌 field run 은 출력하지 않는다.
						} else {
							// Run types other than those listed add no text but still advance
							// start.
							switch (runType) {
							case 0: // normal
								buff.append(story.getText(begin, length));
								break;
							case 3: // tab
								buff.append(IDelimiterSymbols.TAB_STRING);
								break;
								
							case 4:
							case 5:
							case 6:
							case 7:
							case 8:
								// Each break run type (4 to 8) writes a carriage return followed
								// by the delimiter newline string.
								buff.append('\r');
								buff.append(IDelimiterSymbols.NEW_LINE_STRING);			
								break;
							}
						}
	                    start += length;
					} catch (BadLocationException e) { e.printStackTrace();}
				}
				if (end > start) {
					child = story.getLeafElement(start);
                }
			}
		}
		
		String buffALl = buff.toString();

		try {
			getWriter().append(buffALl);
			getWriter().flush();
			getWriter().close();
		} catch (IOException e) {
			throw e;
		}
	}
}
