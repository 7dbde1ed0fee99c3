package com.tf.write.filter.rtf.ex.converter;

import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfMemo;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfParagraph;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.struct.HDate;

/**
 * This class is used to convert word annotation.
 * 
 */
public class RtfAnnotationConverter extends RtfConverter {

	private static final String TYPE_COMMENT_START = "Word.Comment.Start";
	private static final String TYPE_COMMENT_END = "Word.Comment.End";
	private static final String TYPE_COMMENT = "Word.Comment";

	/**
	 * Creates an instance of this class.
	 * 
	 * @param writer
	 *            the rtf writer
	 */
	public RtfAnnotationConverter(RtfWriter writer) {
		super(writer);
	}

	/**
	 * Create an instance of this class.
	 * 
	 * @param writer
	 *            the rtf writer
	 * @param props
	 *            the rtf properties
	 */
	public RtfAnnotationConverter(RtfWriter writer, RtfProperties props) {
		super(writer, props);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
		RtfElement obj = null;
		String type = null;
		Properties props = null;
		Story story = e.getStory();
		// Only comment stories carry annotation properties; for any other story type is null and
		// null is returned.
		if (story instanceof CommentStory) {
			props = ((CommentStory) story).commentAnnotProp;
			type = ((AnnotationProperties) props).getType();
		}
		// The prefix test accepts the start, end and plain comment types, plus any other type with
		// that prefix, which makeMemo turns into null.
		if (type != null && type.startsWith(TYPE_COMMENT)) {
			obj = makeMemo((CommentStory) story, props, type);
		}
		return obj;
	}

	/**
	 * Currently, RTF exporter does not support this method.
	 */
	public RtfProperties convertProperties(Properties props) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean convertOneAttribute(int id, Object value) {
		return false;
	}

	/**
	 * Currently, RTF exporter does not support this method.
	 * 
	 */
	public void initForNext() {
	}

	/**
	 * Create word comment to the RTF document.
	 * 
	 * @param story
	 *            the comment story
	 * @param p
	 *            the word comment properties
	 * @param type
	 *            the type of word comment
	 * @return the RTF comment memo object
	 * @throws DocumentStructureException
	 *             if the top element can not hold a comment
	 */
	private RtfMemo makeMemo(CommentStory story, Properties p, String type)
			throws DocumentStructureException {
		AnnotationProperties commentProps = (AnnotationProperties) p;
		// The memo can only go into a paragraph at the top of the writer's stack.
		RtfElement lastElement = rtfWriter.topRtfElement();
		if (lastElement instanceof RtfParagraph) {
			RtfParagraph para = (RtfParagraph) lastElement;
			RtfMemo memo = null;
			String value = commentProps.getID();
			int memoType = -1;
			// Memo type codes are 0 for start, 1 for end and 2 for the comment body; only the body
			// gets author, range and date.
			if (type.equals(TYPE_COMMENT_START)) {
				memoType = 0;
				memo = para.newMemo(memoType);
			} else if (type.equals(TYPE_COMMENT_END)) {
				memoType = 1;
				memo = para.newMemo(memoType);
			} else if (type.equals(TYPE_COMMENT)) {
				memoType = 2;
				memo = para.newMemo(memoType);
				// The comment covers a range only when its start and end offsets differ.
				memo.setHasRange(story.getStartOffset() != story.getEndOffset());
				memo.setAuthor(commentProps.getAuthor());
				String v = commentProps.getInitials();
				// Empty initials are skipped, as null is.
				if (v != null && v.length() > 0) {
					memo.setInitial(v);
				}
				HDate date = commentProps.getCreateDate();
				if (date != null) {
					memo.setDate(DTTMUtil.toDTTM(date.toString()));
				}
			} else {
				return null;
			}
			// The comment ID is set on all three kinds of memo, so a start, its end and its body
			// share one ID.
			memo.setId(value);
			return memo;
		} else {
			// Any top element other than a paragraph ends the conversion of this element with an
			// exception.
			throw new DocumentStructureException("Top element can not add memo.");
		}
	}

}
