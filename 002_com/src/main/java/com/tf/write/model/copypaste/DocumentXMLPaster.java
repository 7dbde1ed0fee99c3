/*
 * Parses a WordML clipboard stream into a temporary story, then inserts its sections, paragraphs
 * and tables into a target story of the live document as element specs. The constructor reads the
 * whole stream up front. Styles and lists are matched to the document's properties pool while
 * reading, so construction already changes the document. paste() is then called once: it walks
 * each pasted section, inserts each block at an advancing offset, and afterwards clears the parsed
 * story, list state and insert offset. Overridden reader hooks shift bookmark, comment and
 * footnote offsets by the insert offset, move pasted shapes and their images into the document's
 * drawing containers as undoable edits, and refresh the positions of secondary stories.
 */
package com.tf.write.model.copypaste;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.DocumentReader;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.MainStory;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.undo.WriteDrawingUndoManager;
import com.tf.write.model.undo.WriteUndoManager;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.util.ElementSpecUtils;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.model.util.TableUtilities;
import com.seltatec.io.DocumentSession;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.undo.CompoundEdit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DocumentXMLPaster extends DocumentReader {
    /**
     * Offset in the target story where the pasted specs start. Offsets read from the stream are
     * relative to the pasted content, and this value is added to them. paste() resets it to -1.
     */
    private int mInsertElementSpecOffset;
    /**
     * Id of the story that receives the paste; paste() and read_found_shape resolve it through
     * doc.getStory.
     */
    private int mTargetStoryId;
    /**
     * Story filled by the constructor; each child of its root element is one pasted section. Set
     * to null once paste() finishes.
     */
    private Story mPasteRootStory;
    /**
     * When false, the final pasted paragraph can be inserted as a merge into the paragraph at the
     * insert point rather than appended with its own break.
     */
    private boolean mIsLastParagraphBreakIncluded = false;
    /**
     * When true, the last pasted section also gets its section properties applied in the section
     * fix-up step of paste().
     */
    private boolean mIsLastSectionBreakIncluded = false;
    private boolean mHasSectTagInPaste;
    /**
     * Source drawing group: shapes are read from its container 0, and images are copied out of its
     * blip store.
     */
    private IDrawingGroupContainer mSrcDgc;
    /**
     * Maps each list definition already resolved during this paste to the ilfo it received in the
     * target document, so repeated references share one list. Created lazily.
     */
    private Hashtable<ListDef,Integer> mProcessedListDefs;
    /**
     * Lists read from the clipboard's lists elements. Created on first use, so several lists
     * elements add to the same instance.
     */
    private Lists mLists;

    /**
     * Parsing happens entirely here. The base reader adds styles and lists to the document while
     * it reads, before paste() is ever called.
     */
    private DocumentXMLPaster(Document doc, DocumentSession session, InputStream is, 
        boolean isPastePart, boolean isReadOnly, int insertElementSpecOffset, int targetStoryId, IDrawingGroupContainer srcDgc,
        boolean isLastParagraphBreakIncluded, boolean isLastSectionBreakIncluded) throws IOException, XmlPullParserException {
        super(doc, session, is, isPastePart, isReadOnly);
        mInsertElementSpecOffset = insertElementSpecOffset;
        mTargetStoryId = targetStoryId;
        mSrcDgc = srcDgc;
        // Advances to the first event so the root element can be checked before any content is
        // read.
        next();
        if (parser.getEventType() != XmlPullParser.START_TAG && !XML.Tag.w_wordDocument.equals(parser.getNamespace(), parser.getName())) {
            throw new IOException("This is not a wordml format.");
        }
        // A fresh MainStory collects the pasted body. paste() only reads from it and copies its
        // blocks into the target story.
        final Story story = new MainStory(doc, 0);
        while (next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                final String ns = parser.getNamespace();
                final String tagName = parser.getName();
                // Body and sect elements are both read into the same story, so each sect read adds
                // another section element under its root.
                if (XML.Tag.w_body.equals(ns, tagName) || XML.Tag.wx_sect.equals(ns, tagName)) {
                    read_story(story);
                } else if (XML.Tag.w_styles.equals(ns, tagName)) {
                    read_styles();
                } else if (XML.Tag.w_lists.equals(ns, tagName)) {
                    read_lists();
                } else {
                    // Any other top-level element is skipped together with its subtree.
                    skip(ns, tagName);
                }
            }
        }
        // Example: a clipboard with two sections gives a root child count of 2, so this flag
        // becomes true. One section gives false.
        mHasSectTagInPaste = story.rootElement.getElementCount() > 1;
        mPasteRootStory = story;
        // These flags are stored only after parsing succeeds, and only paste() reads them.
        mIsLastParagraphBreakIncluded = isLastParagraphBreakIncluded;
        mIsLastSectionBreakIncluded = isLastSectionBreakIncluded;
    }

    /**
     * read XML and create paste root.
     *
     * @param doc
     * @param session
     * @param is
     * @param isPastePart
     * @param isReadOnly
     * @param insertElementSpecOffset
     * @param targetStoryId
     * @param srcDgc
     * @param isLastParagraphBreakIncluded
     * @param isLastSectionBreakIncluded
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static DocumentXMLPaster newPaster(Document doc, DocumentSession session, InputStream is, boolean isPastePart, boolean isReadOnly,
        int insertElementSpecOffset, int targetStoryId, IDrawingGroupContainer srcDgc, boolean isLastParagraphBreakIncluded, boolean isLastSectionBreakIncluded)
        throws IOException, XmlPullParserException {
        is = new BufferedInputStream(is);
        // The caller's isPastePart and isReadOnly arguments are not forwarded; true and false are
        // passed instead. The stream is buffered first.
        DocumentXMLPaster paster = new DocumentXMLPaster(doc, session, is, true, false, insertElementSpecOffset, targetStoryId, srcDgc,
            isLastParagraphBreakIncluded, isLastSectionBreakIncluded);
        return paster;
    }
    /**
     * paste
     */
    public final boolean paste() {
		// Returns true only when the insert offset moved forward, meaning at least one character
		// was inserted. It returns false for multi-section content aimed at a cell or at a story
		// that is not the main story.
		boolean ret = false;

		// get target story
		int offset = 0;
		// Paragraph attributes to reapply at the original insert point after all blocks are
		// inserted; -1 means none.
		int attr = -1;
		final Story targetStory = doc.getStory(mTargetStoryId);

		final Story pasteRoot = mPasteRootStory;
		// Collects the specs for one paragraph or table at a time. Each insertElementSpec call
		// empties it.
		final ArrayList<Story.ElementSpec> specV = new ArrayList<Story.ElementSpec>();

		Story.Element sectParent = pasteRoot.rootElement;
		int sectCount = sectParent.getElementCount();

		// several sections are only pasted into the main story outside of cells
		if (sectCount > 1 && (targetStory.getCellElement(mInsertElementSpecOffset) != null || !(targetStory instanceof MainStory))) {
			ret = false;
		} else if (pasteRoot.getContentRootElement() != null) {
			// get the first SectionProperties from target if it is the main
			// story
			SectionProperties docSectPr = null;
			// Only the main story's first section supplies header and footer story ids, which the
			// first pasted section can inherit later.
			if (targetStory instanceof MainStory) {
				Story.Element sectElem = targetStory.getSectionElement(0);
				docSectPr = targetStory.document.getPropertiesPool().getSectionProperties(sectElem.getAttributes());
			}

			// Inside a table cell, the cell element becomes the parent of the inserted content;
			// elsewhere it is the content root at the insert offset.
			Story.Element rootParent = targetStory.getCellElement(mInsertElementSpecOffset);
			if (rootParent == null) {
				rootParent = targetStory.getContentRootElement(mInsertElementSpecOffset);
			}

			// True when the resolved parent is a section element, i.e. the insert point is not
			// inside a cell. This enables the per-section parent refresh and the section fix-up
			// below.
			boolean isCellMode = (rootParent.getTag() == XML.Tag.wx_sect);

			// The offset advances by each inserted length, so later blocks land after earlier
			// ones.
			offset = mInsertElementSpecOffset;

			// loop sections
			for (int i = 0; i < sectCount; i++) {
				Story.Element sect = sectParent.getElement(i);

				PropertiesPool pool = sect.getPropertiesPool();
				// Section properties are looked up in the paste story's own pool, using the
				// attribute id of that section.
				SectionProperties localSectPr = pool.getSectionProperties(sect.getAttributes());

				// doc.setSectionAttributes
				if (localSectPr != null && !localSectPr.isEmpty() && targetStory instanceof MainStory) {
					// just set new sectpr for target story
					SectionProperties targetSectPr = sect.getPropertiesPool().getSectionProperties(targetStory.getSectionElement(offset).getAttributes());
					// The target's section properties are copied first and the pasted ones are
					// layered on top. Pasted values therefore win, and keys the paste leaves unset
					// keep the target's values. The properties are applied on a collapsed range at
					// the current offset.
					SectionProperties docSP = new SectionProperties();
					docSP.put(targetSectPr);
					docSP.put(localSectPr);
					doc.setSectionAttributes(
                        new Range(doc.getMainStory(), offset, Position.Bias.Forward, offset, Position.Bias.Forward), docSP, true);
				}

				final int elementCount = sect.getElementCount();
				for (int j = 0; j < elementCount; j++) {
					Story.Element para = sect.getElement(j);
					final XML tag = para.getTag();
					if (tag == XML.Tag.w_p || tag == XML.Tag.w_tbl) {						
						// Example: with exactly two sections, only the first block of the second
						// section (i=1, j=0) is true. There the section break is expressed by
						// fracturing the target structure rather than opening a new section.
						boolean isJoinFracture = (sectCount==2 && i==1 && j==0);
						// With three or more sections, the first block of every later section
						// opens a new section. For sectCount=3 this is true at i=1,j=0 and
						// i=2,j=0.
						boolean isSectMode = (sectCount>=3 && i>0 && j==0);
						
						// Marks the last block of the last section, when that block is a paragraph
						// and the paste excludes its paragraph break.
						boolean isLastP = !mIsLastParagraphBreakIncluded && tag == XML.Tag.w_p && i == sectCount-1 && j == sect.getElementCount()-1;
						// If last p is empty then append it. 
						if( isLastP && isEmptypara){
							isLastP = false;
						}
						
						// spec modes of ElementSpecUtils: 6 appends, 5 inserts the last paragraph
						int specMode = 6;
						if (isLastP) {
							specMode = 5;
						}
						
						if (!isLastP && specMode == 5) {
							attr = para.getAttributes();
						}
						
						// update parent
						if (isCellMode && !isJoinFracture && !isSectMode && j == 0) {
							rootParent = targetStory.getContentRootElement(offset);
						} 

						// Blocks that open or fracture a section attach at the story root. A
						// merged final paragraph targets the paragraph at the offset so that its
						// text joins that paragraph.
						Story.Element target = rootParent;
						if(isSectMode || isJoinFracture){
							target = targetStory.rootElement;
						}else if (specMode == 5) {							
							target = targetStory.getParagraphElement(offset);
						} 
						
						if (target != null) {
							// Seeds specV relative to target and offset. This must run before the
							// section start or join specs are appended, so that those specs follow
							// it.
							ElementSpecUtils.popAndJoinToTarget(specV, target, offset);

							if (isSectMode) {
								// start tag of a new section
								Story.ElementSpec spec = new Story.ElementSpec(sect.getAttributes(), (short) 1, XML.Tag.wx_sect);
								specV.add(spec);
							}else if(isJoinFracture){
								specV.add(Story.ElementSpec.JOIN_FRACTURE);
								if(specMode == 5){
									specV.add(Story.ElementSpec.JOIN_NEXT);
								}
							}

							if (tag == XML.Tag.w_p) {
								ElementSpecUtils.addElementSpecsForParagraph(para, specV, targetStory, specMode, isLastP);
							} 
							else {
                                // A table pasted directly into a cell first has its inner table
                                // properties updated from the cell's attributes.
                                if (target.getTag() == XML.Tag.w_tc) {
                                    TableUtilities.updateInnerTablePr(para, target.getAttributes(), targetStory.document.getPropertiesPool());
                                }

								// Passes the table's child count and the child count of its first
								// child, along with the target story, to build the table's specs.
								ElementSpecUtils.addElementSpecsForTable(para, targetStory, para.getElementCount(),
									para.getElement(0).getElementCount(), specV);
							}

							// Each block is inserted immediately. Example: a 12-character
							// paragraph inserted at offset 40 moves the offset to 52.
							final int insertLen = insertElementSpec(specV, targetStory, offset, true);
							offset += insertLen;
							
							if(specMode == 5 && !isLastP && elementCount == 1    ){
								ElementSpecUtils.popAndJoinToTarget(specV, targetStory.getParagraphElement(offset).getParentElement(), offset);
								specV.add(Story.ElementSpec.JOIN_FRACTURE);
								final int instLen =insertElementSpec(specV, targetStory, offset, true);
								offset += instLen;
							}

                            if (isSectMode || isJoinFracture) {
                                // After a new section or fracture, the remaining blocks of this
                                // section go under the content root that holds the character just
                                // before the new offset.
                                rootParent = targetStory.getContentRootElement(offset - 1);
                            }

                            // fix cell's section
                            if (!isSectMode && isCellMode && j == 0 &&
							(sectCount > 1 && i == 0 || (( i == sectCount-1) && mIsLastSectionBreakIncluded))) {
								// Runs only at a section's first block, when not opening a new
								// section. It applies either to the first section when several
								// were pasted, or to the last section when its section break is
								// included. Such a section's properties are applied at the start
								// of the current parent.
								SectionProperties cellSectProps = null;
								int sectAttr = sect.getAttributes();
								if (sectAttr != -1) {
									cellSectProps = doc.getPropertiesPool().getSectionProperties(sectAttr);
								}

								// A collapsed range at the parent's start is used to select the
								// section whose properties are set.
								final Range range = new Range(targetStory.id, rootParent.getStartOffset(), Position.Bias.Forward, rootParent.getStartOffset(), Position.Bias.Forward);
								if (cellSectProps != null) {
									doc.setSectionAttributes(range, cellSectProps, true);
								}
								
								
								// In the first section, each header and footer id that the pasted
								// properties leave at -1 is taken from the document's first
								// section. If the pasted section has no properties at all, every
								// one of the six ids is taken.
								if(i == 0 && docSectPr != null){
									SectionProperties additionalSectPropetiesForFirstSection = new SectionProperties();
									
									if(cellSectProps == null || cellSectProps.getHeaderFirstStoryID() == -1 ) 
										additionalSectPropetiesForFirstSection.setHeaderFirstStoryID(docSectPr.getHeaderFirstStoryID());
									
									if(cellSectProps == null || cellSectProps.getHeaderOddStoryID() == -1 ) 
										additionalSectPropetiesForFirstSection.setHeaderOddStoryID(docSectPr.getHeaderOddStoryID());
									
									if(cellSectProps == null || cellSectProps.getHeaderEvenStoryID() == -1)
										additionalSectPropetiesForFirstSection.setHeaderEvenStoryID(docSectPr.getHeaderEvenStoryID());
									
									if(cellSectProps == null || cellSectProps.getFooterFirstStoryID() == -1 )
										additionalSectPropetiesForFirstSection.setFooterFirstStoryID(docSectPr.getFooterFirstStoryID());
										
									if(cellSectProps == null || cellSectProps.getFooterOddStoryID() == -1 )
										additionalSectPropetiesForFirstSection.setFooterOddStoryID(docSectPr.getFooterOddStoryID());
									
									if(cellSectProps == null || cellSectProps.getFooterEvenStoryID() == -1)
										additionalSectPropetiesForFirstSection.setFooterEvenStoryID(docSectPr.getFooterEvenStoryID());
										
									if(additionalSectPropetiesForFirstSection.isEmpty() == false)
										doc.setSectionAttributes(range, additionalSectPropetiesForFirstSection, false);
								}

                        }
                    }
                } else {
					// Blocks other than paragraphs and tables are logged with a stack trace and
					// skipped; the loop goes on with the next block.
					TFLog.error(TFLog.Category.WRITE, "unknown p level element : " + para.getTag(), new IllegalStateException());
				}
				}
			}
			// When paragraph attributes were captured, they are applied to the paragraph at the
			// original insert offset.
			if (attr != -1) {
				final ParagraphProperties b = doc.getPropertiesPool().getParagraphProperties(attr);
				if (b != null) {
					final Range range = new Range(targetStory.id, mInsertElementSpecOffset, Position.Bias.Forward, mInsertElementSpecOffset,
						Position.Bias.Forward);
					doc.setParagraphAttributes(range, b, true);
				}
			}

			// Example: a paste starting at 40 that ends at 52 returns true; if nothing was
			// inserted, it returns false.
			ret = offset - mInsertElementSpecOffset > 0;
		}

		// Positions are refreshed even when nothing was pasted. Then all per-paste state is
		// dropped, so a later call has no parsed content to use.
		ModelUtils.updatePositionAt(mPasteRootStory);
		updatePosition();
		mPasteRootStory = null;

		mHasSectTagInPaste = false;
		mLists = null;
		mProcessedListDefs = null;
		mInsertElementSpecOffset = -1;
		return ret;
	}

	/**
	 * read style
	 * 
	 * @exception java.io.IOException
	 * @exception org.xmlpull.v1.XmlPullParserException
	 */
	@Override
	protected final void read_style() throws IOException, XmlPullParserException {
		// Style elements from the clipboard are matched to the target pool by name and type
		// instead of being added blindly.
		Style style = Style.newStyle(getAttributeValue(XML.Attr.w_type));
		if(isAttributeDefined(XML.Attr.w_default)){
			style.setDefault(parseOnOffType(XML.Attr.w_default, false));
		}

		String styleId = getAttributeValue(XML.Attr.w_styleId);
		if(styleId == null) {
			// A style without a styleId is closed and dropped.
			close();
		} else {
			style.setStyleID(styleId);

			read_styleImpl(style);

			PropertiesPool pool = doc.getPropertiesPool();
			// An existing style with the same name and type is reused: the clipboard id is mapped
			// to its pool id, so pasted text takes the target's formatting. Otherwise the style is
			// added under a newly mapped id.
			int id = pool.getStyleID(style.getName(), style.getType());

			if (id == -1) {
				pool.addStyle(getStyleMappingID(style.getType(), styleId, true), style);
			} else {
				getStyleIdMapper(style.getType()).put(styleId, id);
			}
		}
	}

	/**
	 * read lists
	 * @exception java.io.IOException
	 * @exception org.xmlpull.v1.XmlPullParserException
	 */
	@Override
	protected final void read_lists() throws IOException, XmlPullParserException {
		// The depth is recorded so that nextAndCheck stops at the end of this lists element.
		int e = parser.getDepth();
		if (mLists == null) {
			mLists = new Lists();
		}
		while (nextAndCheck(e)) {
			String ns = parser.getNamespace();
			String n = parser.getName();
			if (XML.Tag.w_listDef.equals(ns, n)) {
				read_listDef(mLists);
			} else if (XML.Tag.w_list.equals(ns, n)) {
				read_list(mLists);
			} else {
				skip();
			}
		}
    }
	
	@Override
	protected final ListProperties read_listPr() throws IOException, XmlPullParserException {
		// Turns the clipboard ilfo into a target ilfo. The chain is clipboard ilfo, then the
		// clipboard list, then the list definition with a matching id. If the target already has a
		// list for that definition id, its ilfo is reused; otherwise the definition and a new list
		// are added. The result is cached per ListDef, and the method returns after the first
		// matching definition.
		final ListProperties lp = super.read_listPr();
        final int ilfo = lp.getIlfo();
        if (ilfo != -1 && mLists != null) {
            for (final List list : mLists.getList()) {
                final int listIlfo = list.getIlfo();
                if (listIlfo != -1 && listIlfo == ilfo) {
                    final int listDefIlst = list.getIlst();
                    for (final ListDef listDef : mLists.getListDef()) {
                        if (listDef.getListDefID() == listDefIlst) {
                            if (mProcessedListDefs == null) {
                                mProcessedListDefs = new Hashtable<ListDef, Integer>();
                            }
                            Integer ilfoFromListDefs = mProcessedListDefs.get(listDef);
                            // A collapsed range at the start of the main story anchors the grouped
                            // list edits.
                            final Range range = new Range(doc.getMainStory(), 0, Position.Bias.Forward, 0,
                                Position.Bias.Forward);
                            if (ilfoFromListDefs == null) {
                                final Document doc = this.doc;
                                final PropertiesPool pool = doc.getPropertiesPool();
                                final List list2 = ListUtils.getListByilst(pool, listDef.getListDefID());
                                int newIlfo = -1;
                                if (listDef != null && list2 != null) {
                                    newIlfo = list2.getIlfo();
                                } else {
                                    // The definition and list additions are wrapped in one group
                                    // event.
                                    doc.startGroupEvent(range);
                                    doc.addListDef(range, listDef);
                                    final List newList = new List();
                                    final ArrayList<List> ilfoVector = pool.getLists().getList();
                                    if (ilfoVector != null && !ilfoVector.isEmpty()) {
                                        final int lastIndex = ilfoVector.size() - 1;
                                        final List last = ilfoVector.get(lastIndex);
                                        // The new ilfo is one past the last list's. Example: if
                                        // the last ilfo is 4, the new list gets 5; with no lists
                                        // it gets 1.
                                        newList.setIlfo(last.getIlfo() + 1);
                                    } else {
                                        newList.setIlfo(1);
                                    }
                                    newList.setIlst(listDef.getListDefID());
                                    doc.addList(range, newList);
                                    doc.endGroupEvent();
                                    newIlfo = newList.getIlfo();
                                }
                                ilfoFromListDefs = newIlfo;
                                mProcessedListDefs.put(listDef, ilfoFromListDefs);
                            }
                            lp.setIlfo(ilfoFromListDefs);
                            return lp;
                        }
                    }
                }
            }
        }
        return lp;
    }

    /**
     * insert elementSpec
     *
     * @param specV
     * @param story
     * @param i
     * @param isUpdatePosition
     * @return length of inserted string
     */
    private int insertElementSpec(ArrayList<Story.ElementSpec> specV, Story story, int i, boolean isUpdatePosition) {
        // Returns 0 when specV is empty. Whenever it holds more than one spec, the final spec is
        // dropped before insertion.
        int len = 0;
        if (specV.size() > 0) {
            if (specV.size() > 1) {
                specV.remove(specV.size() - 1);
            }
            Range range = new Range(story.id, i, Position.Bias.Forward, i, Position.Bias.Forward);
            Story.ElementSpec[] specs = new Story.ElementSpec[specV.size()];
            specV.toArray(specs);
            // specV is cleared before the insert, so the caller's list is empty even if the insert
            // fails.
            specV.clear();
            try {
                len = doc.insertElementSpec(range, specs, false);
            } catch (BadLocationException e) {
                // A bad location is logged and 0 is returned, which leaves the caller's offset
                // unchanged.
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }
        return len;
    }

	/**
	 * contains sect tag
	 * 
	 * @return true if the pasted content has more than one section
	 */
	public final boolean hasSectTagInPaste() {
		return mHasSectTagInPaste;
	}
	
	/**
	 * Ignores the story argument and always returns container 0 of the source drawing group.
	 */
	@Override
    protected final IDrawingContainer getDrawingContainer(Story story) {
	    // shapes in a story are read from the first source container.
	    return mSrcDgc.getDrawingContainer(0);
	}
	
	@Override
	protected final IShape read_found_shape(IShape pasteShape, IDrawingContainer prevDC) {
	    // Copies a pasted shape into a target drawing container as one drawing edit, then forwards
	    // that edit to the document's undo manager.
	    final WriteUndoManager undoManager = doc.getUndoManager();
        final WriteDrawingUndoManager dUndoManager = undoManager.getDrawingUndoManager();
        IDrawingContainer targetDC = prevDC;
        
        // With no container given, header and footer stories use the document's container 1 and
        // every other story uses container 0.
        if (targetDC == null) {
            // no container given: use the container of the target story.
            final Story.Element root = doc.getStory(mTargetStoryId).rootElement;
            final XML rootTag = root.getTag();
            
            // set container to header/footer shapecontainer.
            if (rootTag == XML.Tag.w_hdr || rootTag == XML.Tag.w_ftr) { 
                targetDC = doc.getDrawingGroupContainer().getDrawingContainer(1);
            } else {
                targetDC = doc.getDrawingGroupContainer().getDrawingContainer(0);
            }
        }
        
        // Every change between beginEdit and endEdit is recorded as a single drawing edit.
        dUndoManager.beginEdit();
        
        // host control shapes are copied from the shape with the same id in the target container.
        if (pasteShape.getShapeType() == 201) {
            // When a shape with the same id exists in the target container, that shape is copied
            // instead of the pasted one.
            CVHostControlShape oldCVHCS = (CVHostControlShape)targetDC.findShape(pasteShape.getShapeID());
            if (oldCVHCS != null) {
                pasteShape = oldCVHCS;
            }
        }
        
        IShape newShape = pasteShape.copy();
        // The new id is one more than the value returned by increaseLastShapeID.
        newShape.setShapeID(targetDC.increaseLastShapeID() + 1L);
        newShape.setContainer(targetDC);
        
        // Images referenced by the copy are added to the document's blip store, and the copy's
        // image indexes are rewritten to point there.
        addBlipStore(mSrcDgc.getBlipStore(), newShape);
        
        // insert a new shape. post undoable edit.
        IShapeList targetShapeList = targetDC.getShapeList();
        targetShapeList.add(newShape);
        
        // The new shape is marked selected, and then the list's selected range is deselected.
        newShape.setSelected(true);
        IShapeList selectedShapeList = targetShapeList.rangeSelected();
        selectedShapeList.setSelected(false);
           
        dUndoManager.endEdit();
        
        dUndoManager.postEdit();
        
        // pass the drawing edit on to the document undo manager.
        CompoundEdit curEdit = dUndoManager.getCurrentCompoundEdit();
        
        // When an edit exists, it is posted to the document undo manager and the drawing edit list
        // is cleared.
        if (curEdit != null) {
            undoManager.undoableEditHappened(new UndoableEditEvent(doc, curEdit));
            dUndoManager.clearDrawingUndoableEditV();
        }
        
        return newShape;
    }
	
	/**
	 * Group shapes are handled recursively. For each leaf shape, fill and blip images are copied
	 * from the source store into the document's store, and the returned index replaces the old
	 * one. An image missing from the source leaves its index unchanged.
	 */
	private void addBlipStore(IBlipStore prevBlipStore, IShape newShape) {
	    if (newShape instanceof GroupShape) {
            GroupShape groupShape = (GroupShape)newShape;
            
            for(int i= 0; i < groupShape.countChildren(); i++) {
                addBlipStore(prevBlipStore, groupShape.getChild(i));
            }
        } else {
            final IBlipStore blipStore = doc.getDrawingGroupContainer().getBlipStore();
            
            FillFormat fillFormat = newShape.getFillFormat();
            // Only fill formats that define an image index carry an image to copy.
            if (fillFormat != null && fillFormat.isDefined(FillFormat.IMAGE_INDEX)) {
                int pastImageIdx = fillFormat.getImageIndex();
                TFPicture image = prevBlipStore.getImage(pastImageIdx);
                if (image != null) {
                    fillFormat.setImageIndex(blipStore.addImage(image));
                }
            }
            
            BlipFormat blipFormat = newShape.getBlipFormat();
            if (blipFormat != null && blipFormat.isDefined_IntProperty(BlipFormat.IMAGE_INDEX)) {
                int pastImageIdx = blipFormat.getImageIndex();
                TFPicture image = prevBlipStore.getImage(pastImageIdx);
                if (image != null) {
                    blipFormat.setImageIndex(blipStore.addImage(image));
                }
            }
        }
	}
	
	/**
	 * Refreshes positions in header, footer, textbox, footnote, endnote and comment stories, since
	 * inserted text can shift them. All but headers and footers also run their own updatePosition
	 * after the model-level refresh. Annotations are refreshed last.
	 */
	@Override
    protected final void updatePosition() {
        // fix hdr ftr
        int[] hdrftrIds = Document.getStoryIDs(doc.getHdrFtrStories());
        if (hdrftrIds != null) {
            for (int i : hdrftrIds) {
                Story story = doc.getStory(i);
                ModelUtils.updatePositionAt(story);
            }
        }

        // fix textbox
        int[] tbIds = Document.getStoryIDs(doc.getTextBoxStories());
        // A null id array means there are no textbox stories, and the loop is skipped.
        if (tbIds != null) {
            for (int i : tbIds) {
                TextboxStory story = (TextboxStory) doc.getStory(i);
                ModelUtils.updatePositionAt(story);
                story.updatePosition();
            }
        }
        
        // fix footnotes and endnotes
        int[] fntEntIds = Document.getStoryIDs(doc.getFntEntStories());
        if (fntEntIds != null) {
            for (int i : fntEntIds) {
                FtnEdnStory story = (FtnEdnStory) doc.getStory(i);
                ModelUtils.updatePositionAt(story);
                story.updatePosition();
            }
        }
        
         // fix comment
        int[] cmtIds = Document.getStoryIDs(doc.getCommentStories());
        if (cmtIds != null) {
            for (int i : cmtIds) {
                CommentStory story = (CommentStory) doc.getStory(i);
                ModelUtils.updatePositionAt(story);
                story.updatePosition();
            }
        }

        // annotations
        doc.getAnnotationManager().updatePosition(doc);
    }
    
    @Override
    protected final void processParaLevelListProperties(Story.Element elem) {
        // list properties of paragraphs are not processed while pasting.
    }

    /**
     * Example: a comment starting at relative offset 3 in a paste inserted at 40 gets tempP0 = 43.
     * The same shift applies to the end offsets and to the bookmark and footnote setters below.
     */
    @Override
    protected final void setCommentStoryStartOffset(CommentStory s, int o) {
        s.tempP0 = mInsertElementSpecOffset + o;
    }
    @Override
    protected final void setCommentStoryEndOffset(CommentStory s, int o) {
        s.tempP1 = mInsertElementSpecOffset + o;
    }
    @Override
    protected final void setBookMarkStartOffset(BookMark b, int o) {
        b.tempP0 = mInsertElementSpecOffset + o;
    }
    @Override
    protected final void setBookMarkEndOffset(BookMark b, int o) {
        b.tempP1 = mInsertElementSpecOffset + o;
    }
    @Override
    protected final void setFtnEdnStoryStartOffset(FtnEdnStory s, int o) {
        s.tempP0 = mInsertElementSpecOffset + o;
    }
    @Override
    protected final void setFtnEdnStoryEndOffset(FtnEdnStory s, int o) {
        s.tempP1 = mInsertElementSpecOffset + o;
    }
}
