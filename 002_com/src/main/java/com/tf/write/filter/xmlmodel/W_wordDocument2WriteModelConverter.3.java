package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.aml.HParaEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HParaEndComment;
import com.tf.write.filter.xmlmodel.aml.HParaStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HParaStartComment;
import com.tf.write.filter.xmlmodel.aml.HTblRowEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblRowEndComment;
import com.tf.write.filter.xmlmodel.aml.HTblRowStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblRowStartComment;
import com.tf.write.filter.xmlmodel.w.Caption;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.ITblRow;
import com.tf.write.filter.xmlmodel.w.W_body;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tblGrid;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;
import com.tf.write.filter.xmlmodel.wx.WX_sect;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.Story.BranchElement;
import com.tf.write.model.Story.Element;
import com.tf.write.model.Story.LeafElement;
import com.tf.write.model.XML;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.TblGrid;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Converts a W_wordDocument model into Document stories. Bookmark and comment starts are kept in
 * instance fields until their ends appear, so an instance carries state across paragraphs and
 * sections.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {

	private IFastDocumentLoadListener iFastLoadingListener;

	/**
	 * commentMap에는 문서에 달린 주석에 대한 start부분만 여기에 저장해뒀다가 end부분을 만났을때 꺼내서, 넣으려는 스토리의 Position값을 따서, stop시킨다
	 */
	private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();

	/**
	 * bookMarkMap에는 문서에 달린 북마크에 대한 start부분만 여기에 저장해뒀다가 end부분을 만났을때 꺼내서, 넣으려는 스토리의 Position값을 따서, stop시킨다
	 */
	private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();

	/**
	 * 문단 단위로 나오는 AML annotation(북마크/주석 시작)의 Run을 모아 두었다가 다음 문단을 만들 때 그 문단 앞에 붙인다.
	 */
	private ArrayList<LeafElement> addExtraAmlRunList = new ArrayList<LeafElement>();

	private static final ListProperties DEFAULT_LISTPR = new ListProperties();

	/**
	 * Convert every section into the given story, then recompute element positions for every story
	 * kind. Bookmark and annotation positions are updated last because they rest on those story
	 * positions.
	 */
	private void convertBody(W_wordDocument provider, W_body w_body, Document newDocument, int storyId,
			boolean releaseInProvider) {
		Story story = newDocument.getStory(storyId);
		for (int i = 0, len = w_body.countSection(); i < len; i++) {
			convertSection(provider, w_body.getSection(i), story, releaseInProvider);
		}

		Story mainStory = newDocument.getStory(newDocument.getMainStory());
		updateElementPosition(mainStory);

		// A null id array means there are no stories of that kind.
		if (Document.getStoryIDs(newDocument.getHdrFtrStories()) != null) {
			int[] headerFooterStoryIDs = Document.getStoryIDs(newDocument.getHdrFtrStories());
			for (int storyID : headerFooterStoryIDs) {
				Story aStory = newDocument.getStory(storyID);
				updateElementPosition(aStory);
			}
		}

		if (Document.getStoryIDs(newDocument.getTextBoxStories()) != null) {
			int[] txBxStoryIDs = Document.getStoryIDs(newDocument.getTextBoxStories());
			Story txBxStory;
			for (int storyID : txBxStoryIDs) {
				txBxStory = newDocument.getStory(storyID);
				updateElementPosition(txBxStory);
			}
		}

		if (Document.getStoryIDs(newDocument.getFntEntStories()) != null) {
			int[] fEStoryIDs = Document.getStoryIDs(newDocument.getFntEntStories());
			FtnEdnStory fEStory;
			for (int storyID : fEStoryIDs) {
				fEStory = (FtnEdnStory) newDocument.getStory(storyID);
				updateElementPosition(fEStory);
				// Element positions are updated before the story's own updatePosition.
				fEStory.updatePosition();
			}
		}
		if (Document.getStoryIDs(newDocument.getCommentStories()) != null) {
			int[] comtStoryIDs = Document.getStoryIDs(newDocument.getCommentStories());
			CommentStory comtStory;
			for (int storyID : comtStoryIDs) {
				comtStory = (CommentStory) newDocument.getStory(storyID);
				updateElementPosition(comtStory);
				comtStory.updatePosition();
			}
		}
		newDocument.getBookmarkManager().updatePosition();
		newDocument.getAnnotationManager().updatePosition(newDocument);

	}

	private void convertSection(W_wordDocument provider, WX_sect w_sect, Story story, boolean release) {

		final int mainStoryId = story.document.getMainStory();
		final int currentStoryId = story.id;

		// 이전 섹션 내용이 있으면 줄바꿈 문단을 추가함
		if (story.rootElement.getElementCount() > 0) {
			Element firstParaElt;
			Element firstParaPr;
			boolean chkBlank = false;
			firstParaElt = story.getContentRootElement();
			firstParaPr = firstParaElt;

			// The separator paragraph is added only when the content root already carries
			// attributes, i.e. properties other than -1.
			if (firstParaPr != null && firstParaPr.getAttributes() != -1)
				chkBlank = true;
			if (chkBlank) {
				BranchElement newlineElement = firstParaElt.getStory().createBranchElement(XML.Tag.w_p, firstParaElt);
				firstParaElt.add(newlineElement);

				LeafElement newlineRun = newlineElement.getStory().createLeafElement(XML.Tag.w_r, newlineElement);
				addRun(newlineElement, newlineRun, IDelimiterSymbols.NEW_LINE_STRING);

				RunProperties dummyrunPr = new RunProperties();
				// The separator paragraph's single newline run is tagged with run type 7.
				dummyrunPr.setRunType(7);
				newlineRun.setAttributes(newlineRun.getPropertiesPool().addRunProperties(dummyrunPr));
			}
		}

		// Section properties are set between prepareContentRootElement and
		// closeContentRootElement. The section's paragraphs are converted only after the close.
		story.prepareContentRootElement();

		W_sectPr sectPr = w_sect._sectPr;

		if (sectPr != null) {
			SectionProperties secProp = this.createSectionPr(provider, sectPr, story.getContentRootElement(), release);

			int sectPrAttr = story.document.getPropertiesPool().addSectionProperties(secProp);
			story.getContentRootElement().setAttributes(sectPrAttr);
		}

		story.closeContentRootElement();

		Vector<IParaLevelElement> paraLevelElts = w_sect.getParaLevelElement();
		IParaLevelElement[] paras = paraLevelElts.toArray(new IParaLevelElement[0]);
		int currentCount = 0;
		// Convert each element in order. Only the main story notifies the listener, and only when
		// the element count grew, passing the last element. Elements that add nothing, such as a
		// bookmark start, send no event.
		for (int i = 0; i < paras.length; i++) {
			convertParaLevelElement(provider, paras[i], story.getContentRootElement(), release);
			if (mainStoryId == currentStoryId && iFastLoadingListener != null) {
				int count = story.getContentRootElement().getElementCount();
				if (count != currentCount) {
					currentCount = count;
					Element lastElt = story.getContentRootElement().getElement(currentCount - 1);
					iFastLoadingListener.loadedElement(lastElt);
				}
			}
			// Null both the array copy and the vector slot so converted source elements can be
			// collected during the load. Iterating the array keeps nulling the vector harmless.
			if (release) {
				paras[i] = null;
				paraLevelElts.setElementAt(null, i);
			}
		}
	}

	private void convertParaLevelElement(W_wordDocument provider, IParaLevelElement w_paraLevelElt,
			Element rootElement, boolean release) {
		if (w_paraLevelElt instanceof W_p) {
			final PropertiesPool parentPool = rootElement.getPropertiesPool();
			W_p w_p = (W_p) w_paraLevelElt;

			BranchElement paraElt = rootElement.getStory().createBranchElement(XML.Tag.w_p, rootElement);
			rootElement.add(paraElt);
			// 문단 속성
			W_pPr w_pPr = w_p.get_pPr();
			if (w_pPr != null) {
				ParagraphProperties paraPr = createParaPr(provider, rootElement.getDocument(), w_pPr, rootElement,
						null, release);
				Document document = paraElt.getDocument();
				ListProperties listPr = paraPr.getListPr();
				if (listPr != null) {
					document.getListNumberManager().addList(paraElt, listPr);
				} else {
					PropertiesPool pool = document.getPropertiesPool();
					int attr = paraPr.getStyle();
					if (attr != -1) {
						// The cast assumes the style at this index is a ParagraphStyle.
						int stylePrAttr = ((ParagraphStyle) pool.getStyle(attr)).getParagraphProperties();
						if (stylePrAttr != -1) {
							ParagraphProperties stylePr = pool.getParagraphProperties(stylePrAttr);
							if (stylePr.getListPr() != null) {
								// The paragraph has no list of its own but its style has one, so
								// it gets the shared DEFAULT_LISTPR. That instance ends up in many
								// paragraph properties and must never be modified.
								paraPr.setListPr(DEFAULT_LISTPR);
							}
						}
					}
				}
				paraElt.setAttributes(parentPool.addParagraphProperties(paraPr));
				ParagraphProperties checkProperties = paraElt.getPropertiesPool().getParagraphProperties(
						paraElt.getAttributes());
				if (checkProperties.getAnnotationProperties() != null) {
					// annotation 속성이 있는 문단을 등록한다
					paraElt.getDocument().addAnnotationElement(paraElt, false);
				}
			}
			// 모아 둔 AML annotation Run을 문단 앞에 붙인다
			if (addExtraAmlRunList.size() > 0) {
				Document doc = paraElt.getDocument();
				for (LeafElement extra : addExtraAmlRunList) {
					extra.setParentElement((BranchElement) paraElt);
					addRun(paraElt, extra, IDelimiterSymbols.SPECIAL_STRING);

					RunProperties runPr = doc.getPropertiesPool().getRunProperties(extra.getAttributes());
					Integer bookMarkID = runPr.getBookMarkID();
					if (bookMarkID.intValue() != -1) {
						if (bookMarkMap.get(bookMarkID) != null) {
							com.tf.write.model.bookmark.BookMark bookMark = doc.getBookmarkManager().getBookMark(
									bookMarkMap.get(bookMarkID));
							// Reset the start to the story length after the marker text was added,
							// replacing the estimate made when the start was read. If the map has
							// no entry, the bookmark has already ended, so the run is registered
							// as an annotation element instead.
							bookMark.tempP0 = paraElt.getStory().getLength();
						} else {
							doc.addAnnotationElement(extra, false);
						}
					} else if (runPr.getStoryID() != -1) {
						CommentStory comment = (CommentStory) doc.getStory(runPr.getStoryID());
						// The comment start becomes the story length after the marker text. This
						// replaces the length recorded before the marker when the start was read.
						comment.tempP0 = extra.getStory().getLength();
					} else {
						TFLog.error(Category.WRITE, "Sect에 이상한 Run이 들어온다!");
					}
				}
				// Clear the buffer so the same runs are never attached to a second paragraph.
				addExtraAmlRunList.clear();
			}

			// w:r단위 convert
			for (int i = 0, len = w_p.countOfRun(); i < len; i++) {
				convertRunLevelElement(provider, w_p.getRunElt(i), null, paraElt, release);
			}

			// Resolve only after all runs are converted. The end-of-line run takes the paragraph's
			// final run properties.
			ParagraphProperties finalProperties = ParagraphPropertiesResolver.getParagraphProperties(paraElt);
			// 문단 끝 줄바꿈 Run
			LeafElement lineEndRun = paraElt.getStory().createLeafElement(XML.Tag.w_r, paraElt);
			addRun(paraElt, lineEndRun, IDelimiterSymbols.NEW_LINE_STRING);
			lineEndRun.setAttributes(finalProperties.getRunProperties());
			PropertiesPool runPool = lineEndRun.getStory().document.getPropertiesPool();
			if (lineEndRun.getAttributes() != -1) {
				RunProperties runProperties = runPool.getRunProperties(lineEndRun.getAttributes());
				if (runProperties != null) {
					// Clone before setting run type 5. The pooled properties may be shared by
					// other runs, and changing them in place would retag those runs too.
					RunProperties clonedProperties = (RunProperties) runProperties.clone();
					clonedProperties.setRunType(5);// 줄 끝 run type
					lineEndRun.setAttributes(runPool.addRunProperties(clonedProperties));
				}
			} else { // 만약, 속성이 아예 없는 경우에도 줄 바꿈 속성을 이 run에 넣어줌.
				// Even with no run properties, the end-of-line run gets properties holding only
				// run type 5.
				RunProperties clonedProperties = new RunProperties();
				clonedProperties.setRunType(5);
				lineEndRun.setAttributes(runPool.addRunProperties(clonedProperties));
			}
		} else if (w_paraLevelElt instanceof W_tbl) {
			W_tbl w_tbl = (W_tbl) w_paraLevelElt;
			Document rootDoc = rootElement.getDocument();
			final BranchElement tbl = rootElement.getStory().createBranchElement(XML.Tag.w_tbl, rootElement);
			rootElement.add(tbl);

			TableProperties tblPr = createTableProperties(provider, rootDoc, w_tbl._tblPr, rootElement, release);

			W_tblGrid grid = w_tbl._tblGrid;
			// Table Grid 추가
			if (grid != null && grid.getTableGrid() != null && grid.getTableGrid().length > 0) {
				TblGrid tblGrid = new TblGrid(grid.getTableGrid());
				tblPr.setTblGrid(tblGrid);

				// 표인 경우 처리.
				for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
					ITblRow w_tr = w_tbl.get_row(i);

					// The row is created before the annotation check. It is added to the table
					// only when it ended up with cells.
					BranchElement row = tbl.getStory().createBranchElement(XML.Tag.w_tr, tbl);

					if (w_tr.is_aml_annotation()) {
						// 주석, 북마크 등 부가정보
						if (w_tr instanceof HTblRowStartComment) {
							TFLog.warn(Category.WRITE, "appeared <w:tr> level comment-start");
						} else if (w_tr instanceof HTblRowEndComment) {
							HTblRowEndComment endComment = (HTblRowEndComment) w_tr;
							int commentId = Integer.valueOf(endComment._id);
							Integer storyId = commentMap.get(commentId);
							if (storyId != null) {
								CommentStory comment = (CommentStory) tbl.getDocument().getStory(storyId);
								// The comment end is the current story length. The commentMap
								// entry is kept, so a later end with the same id overwrites it.
								comment.tempP1 = tbl.getStory().getLength();
							}
						} else if (w_tr instanceof HTblRowStartBookmark) {
							TFLog.warn(Category.WRITE, "appeared <w:tr> level bookmark-start");
						} else if (w_tr instanceof HTblRowEndBookmark) {
							HTblRowEndBookmark bookMarkEnd = (HTblRowEndBookmark) w_tr;
							int commentId = Integer.valueOf(bookMarkEnd._id);
							Integer bookMarkIndex = bookMarkMap.get(commentId);
							if (bookMarkIndex != null) {
								Document doc = tbl.getDocument();
								com.tf.write.model.bookmark.BookMark bookMark = doc.getBookmarkManager().getBookMark(
										bookMarkIndex);
								bookMark.tempP1 = tbl.getStory().getLength();
								doc.addAnnotationElement(bookMark);
								// Removing the entry makes a later end with the same id be
								// ignored.
								bookMarkMap.remove(commentId);
							}
						}
					} else {
						W_tr tr = (W_tr) w_tr;
						{
							W_trPr w_trPr = tr.get_trPr();
							if (w_trPr != null) {
								TableRowProperties trPr = createTableRowProperties(provider, w_trPr, tbl, tbl
										.getDocument(), release);
								row.setAttributes(tbl.getPropertiesPool().addTableRowProperties(trPr));
							}
						}

						{
							for (int j = 0, len2 = tr.getCellSize(); j < len2; j++) {
								convertTableCell(provider, tr.getCell(j), row, release);
							}
						}

						if (row.getElementCount() > 0) {
							tbl.add(row);
							createTableCellRun(row, true);
						}
					}
				}
				grid.get_annotation();
			} else {
				// **** 여기에서 문서에 TC 좌표를 통한 그리드 정보를 생성**** //
				ITblRow firstRow = w_tbl.get_row(0);

				// When the first row is an AML annotation, no row is converted and the table keeps
				// no grid.
				if (!firstRow.is_aml_annotation()) {
					Vector<Integer> cellXPos = ((W_tr) firstRow).get_gridColPos();
					Vector<Integer> totalXPos;
					// At least two positions are needed to form one column.
					if (cellXPos != null && cellXPos.size() > 1) {
						// 모든 행의 셀 X 포지션을 정렬해 합친 뒤, 그 간격으로 Grid 정보를 생성함
						int pos = -1, preValue = -1, elementIdx = 0;
						totalXPos = new Vector<Integer>();

						for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
							ITblRow w_tr = w_tbl.get_row(i);
							if (!w_tr.is_aml_annotation()) {
								elementIdx = 0;

								if (((W_tr) w_tr).get_gridColPos() == null) {
									totalXPos = null;
									break;
								}

								for (int j = 0, len2 = ((W_tr) w_tr).get_gridColPos().size(); j < len2; j++) {
									pos = ((W_tr) w_tr).get_gridColPos().elementAt(j);
									for (; elementIdx < totalXPos.size(); elementIdx++) {
										preValue = totalXPos.elementAt(elementIdx);
										if (pos < preValue) {
											// insert
											totalXPos.insertElementAt(new Integer(pos), elementIdx);
											break;
										} else if (pos == preValue) {
											break;
										}
									}
									if (elementIdx == totalXPos.size()) {
										totalXPos.addElement(new Integer(pos));
									}
								}
							}
						}
						preValue = totalXPos.get(0);
						// n merged positions give n-1 column widths.
						int[] floatType = new int[totalXPos.size() - 1];
						for (int i = 1, idx = 0, len = totalXPos.size(); i < len; i++, idx++) {
							pos = totalXPos.elementAt(i);
							floatType[idx] = pos - preValue;
							preValue = pos;
						}
						TblGrid tblGrid = new TblGrid(floatType);
						tblPr.setTblGrid(tblGrid);

					} else {
						// 기존 알고리즘: span 정보로 Grid를 만든다
						totalXPos = makeSpanInfo_old(w_tbl);
						// makeSpanInfo_old returns cumulative positions measured from 0, so widths
						// are the differences from a starting value of 0. Example: [100,250] gives
						// [100,150].
						int[] floatType = new int[totalXPos.size()];
						int preValue = 0;

						for (int i = 0, len = totalXPos.size(); i < len; i++) {
							int newValue = (Integer) totalXPos.elementAt(i);
							floatType[i] = newValue - preValue;
							preValue = newValue;
						}

						TblGrid tblGrid = new TblGrid(floatType);
						tblPr.setTblGrid(tblGrid);
					}

					for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
						ITblRow w_tr = w_tbl.get_row(i);
						if (w_tr.is_aml_annotation()) {
							// 주석, 북마크 등 부가정보
							if (w_tr instanceof HTblRowStartComment) {
								TFLog.warn(Category.WRITE, "appeared <w:tr> level comment-start");
							} else if (w_tr instanceof HTblRowEndComment) {
								HTblRowEndComment endComment = (HTblRowEndComment) w_tr;
								int commentId = Integer.valueOf(endComment._id);
								Integer storyId = commentMap.get(commentId);
								if (storyId != null) {
									CommentStory comment = (CommentStory) rootDoc.getStory(storyId);
									comment.tempP1 = rootElement.getStory().getLength();
								}
							} else if (w_tr instanceof HTblRowStartBookmark) {
								TFLog.warn(Category.WRITE, "appeared <w:tr> level bookmark-start");
							} else if (w_tr instanceof HTblRowEndBookmark) {
								HTblRowEndBookmark bookMarkEnd = (HTblRowEndBookmark) w_tr;
								int commentId = Integer.valueOf(bookMarkEnd._id);
								Integer bookMarkIndex = bookMarkMap.get(commentId);
								if (bookMarkIndex != null) {
									com.tf.write.model.bookmark.BookMark bookMark = rootDoc.getBookmarkManager()
											.getBookMark(bookMarkIndex);
									bookMark.tempP1 = rootElement.getStory().getLength();
									rootDoc.addAnnotationElement(bookMark);
									bookMarkMap.remove(commentId);
								}
							}
							continue;
						}

						W_tr tr = (W_tr) w_tr;

						BranchElement row = tbl.getStory().createBranchElement(XML.Tag.w_tr, tbl);
						// A row with its own positions adjusts the merged grid before its cells
						// are converted. A row without positions is converted against the merged
						// positions.
						if (tr.get_gridColPos() != null) {
							adjustGrid(tr, totalXPos);
							convertCellsWithoutTblGrid(provider, tr, row, tbl, release);
						} else {
							convertCellsWithTblGrid(provider, tr, row, tbl, totalXPos, release);
						}
						if (row.getElementCount() > 0) {
							tbl.add(row);
							createTableCellRun(row, true);
						}

					}
				}
			}

			// Table properties are pooled only after the rows are converted, so the grid set in
			// any branch is included.
			tbl.setAttributes(rootDoc.getPropertiesPool().addTableProperties(tblPr));
		} else if (w_paraLevelElt instanceof WX_pBdrGroup) {
			// 처리하지 않음
			return;
		} else if (w_paraLevelElt instanceof WX_sect) {
			// 하위 섹션
			WX_sect section = (WX_sect) w_paraLevelElt;
			// A nested section is converted into the same story, with a newline paragraph inserted
			// if content precedes it.
			convertSection(provider, section, rootElement.getStory(), release);
		} else if (w_paraLevelElt instanceof Caption) {
			Caption caption = (Caption) w_paraLevelElt;
			W_pPr pPr = caption._pPr;
			// Unlike W_p, a caption paragraph takes no buffered AML runs and gets no end-of-line
			// run.
			BranchElement captionPr = rootElement.getStory().createBranchElement(XML.Tag.w_p, rootElement);
			rootElement.add(captionPr);

			if (pPr != null) {
				ParagraphProperties paraPr = createParaPr(provider, rootElement.getDocument(), pPr, rootElement, null,
						release);
				captionPr.setAttributes(captionPr.getPropertiesPool().addParagraphProperties(paraPr));
			}

			Enumeration<IRunLevelElement> runs = caption._runs.elements();
			while (runs.hasMoreElements()) {
				convertRunLevelElement(provider, runs.nextElement(), null, captionPr, release);
			}
		} else if (w_paraLevelElt instanceof HParaStartBookmark) {
			HParaStartBookmark bookmark = (HParaStartBookmark) w_paraLevelElt;
			// BookMark 생성
			AnnotationProperties bmAnnotProp = new AnnotationProperties();

			bmAnnotProp.setAuthor(bookmark.get_author());

			HDate date = bookmark._createdate;
			if (date != null) {
				bmAnnotProp.setCreateDate(date.toString());
			}
			String id = bookmark._id;
			bmAnnotProp.setID(id);
			bmAnnotProp.setInitials(bookmark.get_initials());
			bmAnnotProp.setName(bookmark._name);
			bmAnnotProp.setType("Word.Bookmark.Start");

			// bookMark의 시작 위치를 잡는다
			Document doc = rootElement.getDocument();
			int tempBookMark = doc.getBookmarkManager().addBookMark();
			com.tf.write.model.bookmark.BookMark tempB = doc.getBookmarkManager().getBookMark(tempBookMark);
			tempB.bookMarkAnnotProp = bmAnnotProp;
			tempB.relevantStoryID = rootElement.getStory().id;
			// Runproperty 생성
			RunProperties runPr = new RunProperties();
			runPr.setRunType(14);
			runPr.setBookMarkID(tempBookMark);
			// Run생성
			LeafElement bookMarkRun = rootElement.getStory().createLeafElement(XML.Tag.w_r, null);
			bookMarkRun.setAttributes(bookMarkRun.getPropertiesPool().addRunProperties(runPr));
			addExtraAmlRunList.add(bookMarkRun);

			// This start offset is an estimate: the current story length plus the marker text the
			// buffered run will add. It is reset when the run is attached to the next paragraph.
			tempB.tempP0 = bookMarkRun.getStory().getLength() + IDelimiterSymbols.SPECIAL_STRING.length();
			// Ids must parse as int, otherwise NumberFormatException is thrown. A duplicate id
			// replaces the earlier pending start.
			bookMarkMap.put(Integer.parseInt(id), tempBookMark);

		} else if (w_paraLevelElt instanceof HParaEndBookmark) {
			Document doc = rootElement.getDocument();
			// HParaStartBookmark ==> Create Start Element
			// HParaEndBookmark ==> Create End Element

			// ID가 일치하는 시작 북마크를 찾는다. 없으면 무시한다.
			HParaEndBookmark bookmark = (HParaEndBookmark) w_paraLevelElt;
			int bookmarkId = Integer.valueOf(bookmark._id);
			Integer bookMarkIndex = bookMarkMap.get(bookmarkId);
			if (bookMarkIndex == null) {
				return;
			}
			int bookMarkID = bookMarkIndex;
			com.tf.write.model.bookmark.BookMark bookMark = doc.getBookmarkManager().getBookMark(bookMarkID);
			bookMark.tempP1 = rootElement.getStory().getLength();
			// 시작 위치가 끝 위치보다 뒤면 끝 위치를 시작 위치로 맞춘다
			int tempp0 = bookMark.getStartOffset();
			int tempp1 = bookMark.getEndOffset();
			// If the start lies after the end, the end is clamped to the start so the range is
			// never negative.
			if (tempp0 > tempp1) {
				bookMark.tempP1 = tempp0;
			}
			doc.addAnnotationElement(bookMark);
			bookMarkMap.remove(bookmarkId);
		} else if (w_paraLevelElt instanceof HParaStartComment) {
			HParaStartComment comment = (HParaStartComment) w_paraLevelElt;
			// Comment 생성
			AnnotationProperties comtAnnotProp = new AnnotationProperties();
			comtAnnotProp.setAuthor(comment.get_author());
			HDate date = comment._createdate;
			if (date != null) {
				comtAnnotProp.setCreateDate(date.toString());
			}
			String id = comment._id;
			comtAnnotProp.setID(id);
			comtAnnotProp.setInitials(comment.get_initials());
			comtAnnotProp.setName(comment._name);
			comtAnnotProp.setType("Word.Comment");

			// comment의 시작 위치를 잡는다
			Document doc = rootElement.getDocument();
			// A comment start creates its story at once. The marker run is buffered without a
			// parent until the next paragraph.
			int tempCommentID = doc.newStory(XML.Tag.aml_content);
			com.tf.write.model.CommentStory tempComt = (CommentStory) doc.getStory(tempCommentID);
			tempComt.relevantStoryID = rootElement.getStory().id;
			tempComt.tempP0 = rootElement.getStory().getLength();
			tempComt.commentAnnotProp = comtAnnotProp;
			// Runproperty 생성
			RunProperties runPr = new RunProperties();
			runPr.setRunType(13);
			runPr.setStoryID(tempCommentID);

			// Run생성
			LeafElement commentRun = rootElement.getStory().createLeafElement(XML.Tag.w_r, null);
			commentRun.setAttributes(commentRun.getPropertiesPool().addRunProperties(runPr));
			addExtraAmlRunList.add(commentRun);
			// comment 시작을 map에 넣는다
			commentMap.put(Integer.parseInt(id), tempCommentID);
		} else if (w_paraLevelElt instanceof HParaEndComment) {
			// HParaStartComment ==> Create Start Element
			// HParaEndComment ==> Create End Element
			Document doc = rootElement.getDocument();
			HParaEndComment commentEnd = (HParaEndComment) w_paraLevelElt;

			AnnotationProperties annotationPrs = createAnnotationProperties(provider, commentEnd, null, rootElement,
					doc, null, release);
			// The id must parse as int. An end with no recorded start is ignored.
			int commentId = Integer.parseInt(annotationPrs.getID());
			if (commentMap.get(commentId) == null) {
				return;
			}
			CommentStory comment = (CommentStory) rootElement.getDocument().getStory(commentMap.get(commentId));
			// The map entry is kept, so a repeated end with the same id moves the end position.
			comment.tempP1 = rootElement.getStory().getLength();
		}
	}

}
