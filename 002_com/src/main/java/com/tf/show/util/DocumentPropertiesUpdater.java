package com.tf.show.util;

import com.tf.common.manager.UserInformationProfileManager;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * 문서 속성을 처리하는 유틸리티이다. ShowDoc의 문서 속성을 갱신하여 수정일, 문서 수정 횟수, 문서 통계
 * 등을 추적한다. 문서를 저장하기 전에 갱신해줘야 제대로 된 문서 속성을 가진다. 갱신 시점이 다른 경우 제대로 된 갱신 정보를
 * 가지지 못한다.
 * 
 * @see ShowDoc#getDocumentProperties()
 */
public final class DocumentPropertiesUpdater {
	/**
	 * 전달받은 문서 내용에 기반하여 Document Properties를 갱신한다.
	 * 
	 * @param document
	 *            문서 객체
	 */
	public static void updatePropertiesFromDocument(ShowDoc document,
			boolean isSlideviewer) {
		// get current values
		ShowDocumentProperties documentProperties = document.getDocumentProperties();
		// Statistics are gathered before the null check, so they are computed even when there are
		// no properties to update.
		Object[] arr = getStatistics(document);

		// nothing to update without document properties
		if (documentProperties == null) {
			return;
		}
		// system clock
		long currentTimeMillis = System.currentTimeMillis();
		// set last modified date to current time
		documentProperties.setModified(new Date(currentTimeMillis));

		// set the last modified by to be the currently active user
                documentProperties.setLastModifiedBy(UserInformationProfileManager
                        .getManager().getUsername());

		// bump the number of modifications counter
		Integer revisionNumber = documentProperties.getRevision();
		if (revisionNumber == null) {
			revisionNumber = Integer.valueOf(0);
		}
		// A missing revision counts as 0, so the first save records revision 1.
		revisionNumber = revisionNumber.intValue() + 1;
		documentProperties.setRevision(revisionNumber);

		// set the total time to include the amount of time spent this session
		BigInteger totalTime = documentProperties.getTotalTime();
		if (totalTime == null) {
			totalTime = BigInteger.ZERO;
		}
		// Editing time is in milliseconds and only whole minutes are added; for example, 179,999
		// ms adds 2.
		totalTime = totalTime.add(BigInteger.valueOf(document
				.getEditingTime() / (60 * 1000)));

		// protect to pass over the range (max int)
		if (totalTime.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) >= 0) {
			totalTime = BigInteger.ZERO;
		}

		documentProperties.setTotalTime(totalTime);

		// clear the total time counter
		document.setTimeAsCurrentTime();

		// The array order is slides, paragraphs, words, notes, hidden slides, clips and format, so
		// index 2 holds the word count.
		documentProperties.setWords((Integer) arr[2]);

		documentProperties.setSlides((Integer) arr[0]);
		documentProperties.setParagraphs((Integer) arr[1]);
		documentProperties.setNotes((Integer) arr[3]);
		documentProperties.setHiddenSlides((Integer) arr[4]);
		documentProperties.setMMClips((Integer) arr[5]);
		documentProperties.setPresentationFormat((String) arr[6]);
	}

	/**
	 * 문서의 통계정보를 반환한다.
	 * 
	 * @param document
	 * @return 슬라이드 개수, 단락 개수, 단어개수, 노트개수, 숨겨진 슬라이드 개수, 멀티미디어 개수, 프리젠테이션 포맷
	 */
	private static Object[] getStatistics(ShowDoc document) {
		@SuppressWarnings("unchecked")
		ArrayList<Slide> slideList = document.getSlideList();

		int numberOfSlides = document.getSlideCount();
		// Notes are never counted, so this value always stays 0.
		int numberOfNotes = 0;
		int numberOfHiddenSlides = 0;
		int numberOfMultimediaClips = 0; // not supported yet
		int numberOfParagraphs = 0;
		int numberOfWords = 0;
		String presentationForamt;
		int paperType = document.getPageSet().getPaperType();
		// A paper type outside the known range gives an empty format string.
		if (paperType >= 0 && paperType < PageSetup.getTargetPresentationCount()) {
			presentationForamt = PageSetup.getTargetPresentation(paperType);
		} else {
			presentationForamt = "";
		}

		for (Slide slide : slideList) {
			if (!slide.isVisible()) {
				numberOfHiddenSlides++;
			}

			ShapeRange shapeRange = slide.getList();
			if (shapeRange == null) {
				continue;
			}

			for (Iterator<?> it = shapeRange.iterator(); it.hasNext();) {
				IShape shape = (IShape) it.next();
				IClientTextbox textbox = shape.getClientTextbox();
				if (textbox == null) {
					continue;
				}

				// The cast assumes every client textbox in a Show slide is a ShowClientTextbox.
				ShowClientTextbox showTextbox = (ShowClientTextbox) textbox;
				DefaultStyledDocument textDocument = showTextbox.getDoc();
				if (textDocument == null || textDocument.getLength() == 0) {
					continue;
				}

				// paragraph
				Element textRoot = textDocument.getDefaultRootElement();
				for (int j = 0; j < textRoot.getElementCount(); j++) {
					Element textParagraph = textRoot.getElement(j);
					try {
						String paragraphStr = textDocument.getText(
								textParagraph.getStartOffset(),
								textParagraph.getEndOffset()
										- textParagraph.getStartOffset())
								.trim();
						// Paragraphs that are only whitespace count neither as paragraphs nor as
						// words.
						if (!"".equals(paragraphStr)) {
							// not empty paragraph
							numberOfParagraphs++;

							// tokenize
							StringTokenizer token = new StringTokenizer(
									paragraphStr, " \13\t\n\r"); // NOPMD
							numberOfWords += token.countTokens();
						}
					} catch (BadLocationException e) {
					}
				}// end of paragraph
			}// end of shape
		}// end of slide

		return new Object[] { new Integer(numberOfSlides), new Integer(numberOfParagraphs), // NOPMD
				new Integer(numberOfWords), new Integer(numberOfNotes), new Integer(numberOfHiddenSlides),
				new Integer(numberOfMultimediaClips), presentationForamt };
	}
}
