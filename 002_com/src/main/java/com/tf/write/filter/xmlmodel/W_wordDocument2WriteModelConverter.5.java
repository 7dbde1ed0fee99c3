package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.aml.AML_content;
import com.tf.write.filter.xmlmodel.aml.HParaContent;
import com.tf.write.filter.xmlmodel.aml.HRunComment;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;
import com.tf.write.filter.xmlmodel.aml.HRunDeletion;
import com.tf.write.filter.xmlmodel.aml.HRunEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunEndComment;
import com.tf.write.filter.xmlmodel.aml.HRunFormatting;
import com.tf.write.filter.xmlmodel.aml.HRunInsertion;
import com.tf.write.filter.xmlmodel.aml.HRunStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunStartComment;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.HHyperLinkBookmark;
import com.tf.write.filter.xmlmodel.w.HHyperLinkFile;
import com.tf.write.filter.xmlmodel.w.HHyperLinkMail;
import com.tf.write.filter.xmlmodel.w.HHyperLinkWeb;
import com.tf.write.filter.xmlmodel.w.INote;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IRunContent;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_delInstrText;
import com.tf.write.filter.xmlmodel.w.W_delText;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_fldSimple;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_hlink;
import com.tf.write.filter.xmlmodel.w.W_instrText2;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_rt;
import com.tf.write.filter.xmlmodel.w.W_ruby;
import com.tf.write.filter.xmlmodel.w.W_rubyBase;
import com.tf.write.filter.xmlmodel.w.W_rubyPr;
import com.tf.write.filter.xmlmodel.w.W_sym;
import com.tf.write.filter.xmlmodel.w.W_t;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.formfield.FFData;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.RTab;
import com.tf.write.model.struct.Symbol;
import com.tf.write.util.WriteFontUtils;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts run-level elements of a parsed word document model into leaves of a Story. Comment and
 * bookmark start and end markers are paired through two maps keyed by the source id, so this state
 * spans all calls on one instance.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {

    /**
     * hash table of Annotation<br>
     * key : comment id<br>
     * value : CommentStory id
     */
    private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();

    /**
     * hash table of Bookmark<br>
     * key : bookmark id<br>
     * value : BookMarkID
     */
    private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();

    /**
     * filter type
     */
    private Integer mFilterType;

    /**
     * Shared across runs and across calls. A fldChar "separate" sets it and "end" clears it, so
     * every W_t and W_tab converted in between is tagged as a visible "result" field run, even in
     * later calls. A field with no "end" leaves it set for whatever follows.
     */
    private boolean isResultText = false; 

    /**
     * Converts one run-level element into leaves under element. prop holds properties inherited
     * from an enclosing deletion, insertion, hyperlink or simple field, and may be null. Those
     * containers recurse into their children. A plain run handles break, notes and references,
     * then each content item.
     */
    private void convertRunLevelElement(W_wordDocument doc, IRunLevelElement ele,
                                                    RunProperties prop,
                                                    Story.Element element, boolean mDebug) {
        W_r wrun = null;

        // The leaf is created before the element type is known. Branches that do not use it leave
        // it without text.
        Story.LeafElement leaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
        Document targetDoc = leaf.getDocument();

        if (ele instanceof W_r) {
            wrun = (W_r) ele;
            IRunContent[] contents = wrun.contents;
			W_rPr rpr = wrun.get_rPr();
            RunProperties wrProperties;
            if (rpr != null) {
                wrProperties = createRunPr(doc, targetDoc, rpr, element, mDebug);
            } else {
                wrProperties = new RunProperties();
            }
            
            AnnotationProperties annotationProperties = wrProperties.getAnnotationProperties();
            if (annotationProperties != null) {
                targetDoc.getAnnotationManager().addAnnotation(wrProperties.getAnnotationProperties(), leaf, true);
            }

            // Merges properties inherited from an enclosing deletion, insertion or field. The
            // run's own annotation is saved before put and set again after it, so it stays this
            // run's annotation after the merge, chained to the parent's through setParentProp.
            if (prop != null) {
                AnnotationProperties aprop = wrProperties.getAnnotationProperties();
                if (aprop != null) {
                    aprop.setParentProp(prop.getAnnotationProperties());
                }
                wrProperties.put(prop);
                if (aprop != null) {
                    wrProperties.setAnnotationProperties(aprop);
                }
            }

            Boolean pbreak = wrun.get_separator();
            if (pbreak != null) {
                wrProperties.setSeparator(pbreak);
            }

            Integer pbreak_type = wrun.get_br_type();
            wrun.get_br_clear();
            if (pbreak_type != null) {
                int run_type;
                if (pbreak_type != null) {
                    // Break type mapping: 0 gives run type 6, 1 gives 4, 2 gives 8. Any other
                    // value falls back to 4 and trips the debug assertion.
                    switch (pbreak_type.intValue()) {
                    case 0:
                        run_type = 6;
                        break;
                    case 1:
                        run_type = 4;
                        break;
                    case 2:
                        run_type = 8;
                        break;
                    default:
                        run_type = 4;
                        Debug.ASSERT(false, true);
                    }
                } else {
                    run_type = 4;
                }
                wrProperties.setRunType(run_type);
                leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(wrProperties));
                // A break is inserted as a soft break character on the shared run leaf.
                addRun(element, leaf, IDelimiterSymbols.SOFTBREAK_STRING);
            }
            // The reference run gets type 11 and a new footnote story. The note paragraphs are
            // converted into that story before the marker is added to the host.
            if (wrun.get_footnote() != null) {
                W_footnote footnote = wrun.get_footnote();
                wrProperties.setRunType(11);
                wrProperties.setStoryID(targetDoc.newStory(XML.Tag.w_footnote));
                leaf.setAttributes(targetDoc.getPropertiesPool().addRunProperties(wrProperties));
                
                FtnEdnStory story = (FtnEdnStory)targetDoc.getStory(wrProperties.getStoryID());
                
                Boolean suppressRef = footnote._suppressRef;
                if(suppressRef != null) 
                    story.suppressRef = suppressRef;
                
                for (IParaLevelElement para : footnote.getParaLevelElement()) {
                    convertParaLevelElement(doc, para, story.getContentRootElement(), mDebug);
                }
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
                
                // tempP0 and tempP1 are read after addRun so they span the inserted marker. A
                // fresh leaf then replaces the used one, so later note or reference handling in
                // this run does not overwrite its attributes.
                story.tempP0 = leaf.getStartOffset();
                story.tempP1 = leaf.getEndOffset();
                leaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
            }
            if (wrun.get_endnote() != null) {
                W_endnote endnote = wrun.get_endnote();
                wrProperties.setRunType(12);
                wrProperties.setStoryID(targetDoc.newStory(XML.Tag.w_endnote));
                leaf.setAttributes(targetDoc.getPropertiesPool().addRunProperties(wrProperties));
                
                FtnEdnStory story = (FtnEdnStory)targetDoc.getStory(wrProperties.getStoryID());
                
                Boolean suppressRef = endnote._suppressRef;
                if(suppressRef != null) 
                    story.suppressRef = suppressRef;
                
                for (IParaLevelElement para : endnote.getParaLevelElement()) {
                    convertParaLevelElement(doc, para, story.getContentRootElement(), mDebug);
                }
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
                
                story.tempP0 = leaf.getStartOffset();
                story.tempP1 = leaf.getEndOffset();
                leaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
            }
            if (wrun.get_footnoteRef() != null) {
                wrProperties.setRunType(9);
                leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(wrProperties));
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            }
            if (wrun.get_endnoteRef() != null) {
                wrProperties.setRunType(10);
                leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(wrProperties));
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            }

            // Each content item gets its own leaf and a clone of the run properties. Run type,
            // field or shape settings for one item therefore never reach its siblings.
            if (contents != null) {
                for(IRunContent content : contents) {
                    Story.LeafElement childLeaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
                    String insertText = null;
                    RunProperties rprop = wrProperties.clone();
                    Document childDoc = childLeaf.getDocument();
                    if (content instanceof W_fldChar) {
                        W_fldChar fc = (W_fldChar) content;
                        Integer ftp = fc.get_fldCharType();
                        FieldProperties fprop = null;

                        if (ftp != null) {
                            fprop = new FieldProperties();
                            // 0 is start, 1 is separate, 2 is end. Any other value gives a
                            // FieldProperties with no type, which is still applied below.
                            switch (ftp) {
                            case 0:
                                fprop.setType("start");
                                fprop.setVisible(false);
                                break;
                            case 2:
                                fprop.setType("end");
                                fprop.setVisible(false);
                                isResultText = false;
                                break;
                            case 1:
                                fprop.setType("separate");
                                fprop.setVisible(false);
                                isResultText = true;
                                break;
                            }
                        }

                        Boolean fldlock = fc.get_fldLock();

                        if (fldlock != null) {
                            if (fprop == null)
                                fprop = new FieldProperties();

                            if (fldlock.booleanValue()) {
                                fprop.setLock("lock-on");
                            } else {
                                fprop.setLock("lock-off");
                            }
                        }

                        FormFieldData formProp = fc.get_ffData();
                        FormFieldData formProp2 = null;
                        // Binary form-field data is decoded only when both fldData and ffData
                        // exist. The comparison with filter type 103 is passed to FFData as its
                        // flag.
                        if (((W_fldChar) content).get_fldData() != null &&
                        		formProp != null) {
                            formProp2 = FormFieldData.ffdataBinary2FormFieldData(new FFData((byte[])((W_fldChar) content).__properties.get("fldDataByte"), (mFilterType != null && mFilterType == 103)));
                            fprop.setFormFieldData(formProp2);
                        }
                        
                        if(formProp != null) {
                            // type 1 is used when only the text value is present
                            if(formProp.statusText != null) {
                                if(formProp2 != null)
                                    formProp.statusText.type = formProp2.statusText.type;
                                else if(formProp.statusText.statusTextValue != null)
                                    formProp.statusText.type = 1;
                            }
                            
                            if(formProp.helpText != null) {
                                if(formProp2 != null)
                                    formProp.helpText.type = formProp2.helpText.type;
                                else if(formProp.helpText.helpTextValue != null)
                                    formProp.helpText.type = 1;
                            }
                            // This call replaces the decoded data set above. The decoded object
                            // only supplies the statusText and helpText types.
                            fprop.setFormFieldData(formProp);
                        }

                        // A fldChar with no type, lock or form data gets properties but no text,
                        // so no character is added for it.
                        if (fprop != null) {
                            rprop.setFieldProperties(fprop);
                            insertText = IDelimiterSymbols.SPECIAL_STRING;
                        }
                    } else if (content instanceof W_pict) {
                        W_pict w_pict = (W_pict) content;
                        IPictContent pictContent = w_pict.__content;
                        // The shape id stays -1 without a VML id. Otherwise the first "s" followed
                        // by digits wins, then the first "i" followed by digits. For example,
                        // "_x0000_s1026" gives 1026 and "_x0000_i1025" gives 1025. A digit run too
                        // long for a long throws NumberFormatException.
                        long id = -1;
                        if (pictContent != null && pictContent instanceof IVmlModel) {
                            String stringId = ((IVmlModel)pictContent).getId();
                            if(stringId != null) {
                                Pattern pattern = Pattern.compile("s\\d+");
                                Matcher matcher = pattern.matcher(stringId);
                                if(matcher.find()) {
                                    id = Long.parseLong(stringId.substring(matcher.start()+1, matcher.end()));
                                } else {
                                    pattern = Pattern.compile("i\\d+");
                                    matcher = pattern.matcher(stringId);
                                    if(matcher.find()) {
                                        id = Long.parseLong(stringId.substring(matcher.start()+1, matcher.end()));
                                    }
                                }
                            }
                            // The text box story is converted only for VML content. The run is
                            // still typed as a shape (2) with whatever id was found.
                            processTextBoxStory((IVmlModel)pictContent, childLeaf, rprop, doc, mDebug);
                        }
                        
                        rprop.setShape(id);
                        rprop.setRunType(2);
                        
                        insertText = IDelimiterSymbols.SPECIAL_STRING;
                    } else if (content instanceof W_ruby) {
                        W_ruby ruby = (W_ruby) content;
                        createFieldRun(element, "start", IDelimiterSymbols.SPECIAL_STRING, rprop.clone());
                        StringBuilder builder = new StringBuilder("Eq".toUpperCase());
                        int hps = -1;
                        int rubyAlign = 0; // Default
                        W_rubyPr rubyPr = ruby._rubyPr;
                        if(rubyPr != null) {
                            Integer alignment = rubyPr.get_rubyAlign();
                            if(alignment != null)
                                rubyAlign = alignment;
                            builder.append(" \\* jc" + rubyAlign);
                            builder.append(" \\* \"Font:"+WriteFontUtils.getFontName(element.getPropertiesPool(), rprop)+"\"");
                            Float fontSize = rubyPr.get_hps();
                            if(fontSize != null)
                                hps = fontSize.intValue()*2;
                            builder.append(" \\* hps"+hps);
                            
                            Float raise = rubyPr.get_hpsRaise();
                            if(raise != null)
                                hps = raise.intValue();
                            rubyPr.get_hpsBaseText();
                            rubyPr.get_lid();
                        }
                        W_rt rt = ruby._rt;
                        if(rt != null) {
                            builder.append(" \\o");
                            // Alignment 0 and values above 4 add no switch. Alignments 1 and 2
                            // both map to \ad.
                            switch(rubyAlign) {
                            case 0:
                                break;
                            case 1:
                            case 2:
                                builder.append("\\ad");
                                break;
                            case 3:
                                builder.append("\\al");
                                break;
                            case 4:
                                builder.append("\\ar");
                                break;
                            }
                            
                            builder.append("(\\s\\up "+hps+"(");
                            createFieldRun(element, "instruction", builder.toString(), rprop.clone());
                            // Only W_t contents of the ruby text runs are copied. Each becomes an
                            // instruction run with that run's own properties, not the ruby run's.
                            // Other content is dropped.
                            for(int i=0 ; i<rt.getRunCount() ; i++) {
                                IRunLevelElement runLevelElement = rt.getRunElt(i);
                                if(runLevelElement instanceof W_r) {
                                    W_r run = (W_r)runLevelElement;
                                    RunProperties runProperties;
                                    W_rPr runRpr = run.get_rPr();
                                    if(runRpr != null)
                                        runProperties = createRunPr(doc, element.getDocument(), runRpr, element, mDebug);
                                    else
                                        runProperties = new RunProperties();
                                    
                                    IRunContent[] rtContents = run.contents;
                                    if(rtContents != null) {
                                        for(int j=0 ; j<rtContents.length ; j++) {
                                            IRunContent rtContent = rtContents[j];
                                            if(rtContent != null && rtContent instanceof W_t) {
                                                String rtText = ((W_t)rtContent).get_text();
                                                if(rtText == null)
                                                    continue;
                                                createFieldRun(element, "instruction", rtText, runProperties);
                                            }
                                        }
                                    }
                                }
                            }
                            createFieldRun(element, "instruction", "),", rprop.clone());
                        }
                        
                        W_rubyBase rubyBase = ruby._rubyBase;
                        if(rubyBase != null) {
                            for(int i=0 ; i<rubyBase.getRunCount() ; i++) {
                                IRunLevelElement runLevelElement = rubyBase.getRunElt(i);
                                if(runLevelElement instanceof W_r) {
                                    W_r run = (W_r)runLevelElement;
                                    RunProperties runProperties;
                                    W_rPr runRpr = run.get_rPr();
                                    if(runRpr != null)
                                        runProperties = createRunPr(doc, element.getDocument(), runRpr, element, mDebug);
                                    else
                                        runProperties = new RunProperties();
                                    
                                    IRunContent[] rbContents = run.contents;
                                    if(rbContents != null) {
                                        for(int j=0 ; j<rbContents.length ; j++) {
                                            IRunContent rbContent = rbContents[j];
                                            if(rbContent != null && rbContent instanceof W_t) {
                                                String rtText = ((W_t)rbContent).get_text();
                                                if(rtText == null)
                                                    continue;
                                                createFieldRun(element, "instruction", rtText, runProperties);
                                            }
                                        }
                                    }
                                }
                            }
                            // The ")" after the base text is written only when a base exists. The
                            // \o part and its closing ")," are written only when ruby text exists.
                            createFieldRun(element, "instruction", ")", rprop.clone());
                        }
                        
                        createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING, rprop.clone());
                        // the ruby field is complete; the child leaf is not used
                        continue;
                    } else if (content instanceof W_sym) {
                        W_sym sym = (W_sym) content;

                        String font_ = sym._font;
                        char char_ = sym._char;

                        Symbol symbol = new Symbol(font_, char_);
                        rprop.setSymbbol(symbol);
                        rprop.setRunType(1);
                        // The symbol character itself is the inserted text, and the font travels
                        // in the Symbol.
                        insertText = String.valueOf(sym._char);
                    } else if (content instanceof W_tab) {
                    	// Inside a field result, a tab becomes a visible "result" field run with
                    	// no RTab. Elsewhere it gets the fixed RTab. Both cases keep run type 3.
                    	if(isResultText){
                    		FieldProperties fprop = new FieldProperties();
                            fprop.setType("result");
                            fprop.setVisible(true);
                            rprop.setFieldProperties(fprop);
                    	} else {
                    		RTab rtab = new RTab(180, "none", 2);
                            rprop.setRTab(rtab);
                    	}
                    	rprop.setRunType(3);
                        insertText = IDelimiterSymbols.TAB_STRING;
                    } else if (content instanceof INote) { // footnote, endnote
                        int storyID = -1;
                        INote note = (INote)content;
                        if(content instanceof W_footnote) {
                            storyID = childDoc.newStory(XML.Tag.w_footnote);
                            rprop.setRunType(11);
                        } else if(content instanceof W_endnote) {
                            storyID = childDoc.newStory(XML.Tag.w_endnote);
                            rprop.setRunType(12);
                        }
                        FtnEdnStory story = (FtnEdnStory)childDoc.getStory(storyID);
                        
                        convertFtnEdnStory(story, (W_footnote)note, doc, mDebug);
                        // These offsets come from the child leaf before its marker text is added
                        // at the end of the loop.
                        story.tempP0 = childLeaf.getStartOffset();
                        story.tempP1 = childLeaf.getEndOffset();
                        rprop.setStoryID(storyID);
                        insertText = IDelimiterSymbols.SPECIAL_STRING;
                    } else if (content instanceof W_instrText2) {
                        W_instrText2 text = (W_instrText2) content;
                        insertText = text.get_instrText();
                        FieldProperties fprop = new FieldProperties();
                        fprop.setVisible(false);
                        fprop.setType("instruction");
                        rprop.setFieldProperties(fprop);
                        rprop.setRunType(0);
                    } else if (content instanceof W_delInstrText) {
                        W_delInstrText text = (W_delInstrText) content;
                        // Deleted instruction text becomes plain run text with no field
                        // properties.
                        insertText = text.get_instrText();
                        rprop.setRunType(0);
                    } else if (content instanceof W_delText) {
                        W_delText text = (W_delText) content;
                        insertText = text.get_text();
                        rprop.setRunType(0);
                    } else if (content instanceof W_t) {
                        W_t text = (W_t) content;
                        insertText = text.get_text();
                        rprop.setRunType(0);
                        if(isResultText){
                        	FieldProperties fprop = new FieldProperties();
                            fprop.setVisible(true);
                            fprop.setType("result");
                            rprop.setFieldProperties(fprop);
                        }
                    } else if (content instanceof HRunContentComment) {
                        HRunContentComment comment = (HRunContentComment)content;
                        String id = comment._id;
                        String author = comment.get_author();
                        String name = comment._name;
                        String initial = comment.get_initials();
                        HDate date = comment._createdate;

                        // Integer.parseInt throws NumberFormatException on a non-numeric id. A
                        // comment with no open start marker is anchored here. A type 13 marker
                        // goes into the host story, and the range starts and ends at the story
                        // length after that marker, so it has zero width.
                        if (commentMap.get(Integer.parseInt(id)) == null) {
                            AnnotationProperties aProperties = new AnnotationProperties();
                            aProperties.setID(id);
                            aProperties.setType("Word.Comment");

                            RunProperties rp = new RunProperties();
                            rp.setRunType(13);
                            int storyID = childDoc.newStory(XML.Tag.aml_content);
                            rp.setStoryID(storyID);

                            Story story = childLeaf.getStory();
                            // The marker leaf is a sibling of the child leaf under the same
                            // parent. The child leaf still gets the cloned properties below.
                            Story.LeafElement newLeaf = story.createLeafElement(XML.Tag.w_r, childLeaf.getParentElement());
                            newLeaf.setAttributes(childLeaf.getPropertiesPool().addRunProperties(rp));

                            CommentStory cStory = (CommentStory) childDoc.getStory(storyID);
                            cStory.relevantStoryID = childLeaf.getStory().id;

                            addRun(element, newLeaf, IDelimiterSymbols.SPECIAL_STRING);
                            cStory.tempP0 = childLeaf.getStory().getLength();
                            cStory.tempP1 = childLeaf.getStory().getLength();
                            cStory.commentAnnotProp = aProperties;
                            commentMap.put(Integer.parseInt(id), storyID);
                        }

                        // Always true after the block above. Author, name, initials and date fill
                        // the comment's annotation, and its paragraphs become the comment story.
                        // The id is then removed, so a later marker with the same id no longer
                        // finds this comment.
                        if (commentMap.get(Integer.parseInt(id)) != null) {
                            CommentStory cStory = (CommentStory) childDoc.getStory(commentMap.get(Integer.parseInt(id)));
                            AnnotationProperties aProperties = cStory.commentAnnotProp;

                            if (author != null) {
                                aProperties.setAuthor(author);
                            }

                            if (name != null) {
                                aProperties.setName(name);
                            }

                            if (initial != null) {
                                aProperties.setInitials(initial);
                            }

                            if (date != null) {
                                aProperties.setCreateDate(date.toString());
                            }
                            // The comment content is cast to HParaContent, and its paragraphs are
                            // converted with debug off.
                            for (IParaLevelElement para : ((HParaContent)comment.content).getParaLevelElement()) {
                                convertParaLevelElement(doc, para, cStory.rootElement, false);
                            }
                            
                            childDoc.getAnnotationManager().addAnnotation(cStory);
                            commentMap.remove(Integer.parseInt(id));
                        }
                    } else {
                        // Unknown content is only logged. The child leaf still gets the cloned
                        // properties below but no text.
                        TFLog.debug(TFLog.Category.WRITE, "IRunContent convert 빠진것이 있다");
                    }
                    
                    // Properties are set even when no text is inserted.
                    childLeaf.setAttributes(childLeaf.getPropertiesPool().addRunProperties(rprop));

                    if (insertText != null) {
                        addRun(element, childLeaf, insertText);
                    }
                    
                    PropertiesPool pPool = childLeaf.getPropertiesPool();
                    int attr = childLeaf.getAttributes();
                    // Only leaves with a properties index other than -1 and with annotation
                    // properties are registered as annotation elements.
                    if(attr != -1 && pPool.getRunProperties(attr).getAnnotationProperties() != null)
                        childDoc.addAnnotationElement(childLeaf, false);
                }
            }
        } else if (ele instanceof W_hlink) {
            W_hlink hyplink = (W_hlink) ele;
            String bKey = hyplink._bookmark;
            String tip = hyplink._screenTip ;
            
            if(ele instanceof HHyperLinkBookmark){
            	String id = ((HHyperLinkBookmark)ele)._id;
            	if(id != null)
            		hyplink._bookmark = id;
            } else if(ele instanceof HHyperLinkFile){
            	String filename = ((HHyperLinkFile)ele)._filename;
            	hyplink._dest = filename;
            } else if (ele instanceof HHyperLinkMail){
            	HHyperLinkMail hyplinkMail = (HHyperLinkMail)ele;
        		// The destination is "mailto:" plus the address, then "?subject=" plus the subject
        		// when present. Both are taken as they are.
        		String mail = "mailto:" + hyplinkMail._mailto;
        		String subject = hyplinkMail._subject;
        		
        		if(subject != null){
        			mail += "?subject=" + subject ;
        		}
        		
        		hyplink._dest = mail;
        	} else if (ele instanceof HHyperLinkWeb){
        		hyplink._bookmark = ((HHyperLinkWeb)ele)._address.toLowerCase();
        	}
            // Read after the subtype branches, so the file and mail destinations set there go into
            // the instruction.
            String dest = hyplink._dest;
            createFieldRun(element, "start", IDelimiterSymbols.SPECIAL_STRING);
            
            // The instruction has a leading and a trailing space. For example, dest "d", bookmark
            // "b" and tip "t" give  Hyperlink "d" \l "b" \o "t" . Each part is left out when null.
            StringBuffer sb = new StringBuffer();
            sb.append(' ');
            
            sb.append("Hyperlink");
            
            if (dest != null) {
                sb.append(" \"");
                sb.append(dest);
                sb.append("\"");
            }
            
            if (bKey != null) {
                sb.append(" \\l \"");
                sb.append(bKey);
                sb.append("\"");
            }
            
            if (tip != null) {
                sb.append(" \\o \"");
                sb.append(tip);
                sb.append("\"");
            }
            
            sb.append(' ');
            createFieldRun(element, "instruction", sb.toString());
            
            createFieldRun(element, "separate", IDelimiterSymbols.SPECIAL_STRING);
            int size = hyplink.getRunCount();
            for(int i=0 ; i<size ; i++) {
                convertRunLevelElement(doc, hyplink.getRunElt(i), prop, element, mDebug);
            }
            // The last run of the link is tagged as a field result only when it has no field
            // properties yet. A run that already belongs to a field keeps them.
            int lastIdx = element.getElementCount() - 1;
            Story.Element lastElement = element.getElement(lastIdx);
            RunProperties runProp = lastElement.getPropertiesPool().getRunProperties(lastElement.getAttributes());
            if(runProp != null && runProp.getFieldProperties() == null) {
                createFieldResultRun(lastElement, "result");
            }
            
            createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING);
        } else if (ele instanceof W_fldSimple) {
            W_fldSimple simpleField = (W_fldSimple) ele;
            
            createFieldRun(element, "start", IDelimiterSymbols.SPECIAL_STRING);
            createFieldRun(element, "instruction", simpleField._instr.toString());
            createFieldRun(element, "separate", IDelimiterSymbols.SPECIAL_STRING);

            // A null run list is treated as empty.
            int rranLength = simpleField._runs == null ? 0 : simpleField._runs.size();
            
            for (int i = 0; i < rranLength; i++) {
                convertRunLevelElement(doc, simpleField._runs.get(i), prop, element, mDebug);
            }

            int lastIdx = element.getElementCount() - 1;
            Story.Element lastElement = element.getElement(lastIdx);
            
            // Unlike the hyperlink branch, the last element is tagged as a result here with no
            // check.
            createFieldResultRun(lastElement, "result");
            
            createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING);
        } else if (ele instanceof HRunDeletion) {
            HRunDeletion annotation = (HRunDeletion) ele;

            RunProperties planProperties = new RunProperties();
            planProperties.setRunType(0);
            
            // planProperties carries the deletion annotation. It is passed as prop to the nested
            // runs, which chain their own annotations to it.
            AnnotationProperties aProp = createAnnotationProperties(doc, annotation, planProperties, element, leaf.getDocument(), null, mDebug);

            if (aProp != null) {
            	planProperties.setAnnotationProperties(aProp);
                targetDoc.getAnnotationManager().addAnnotation(aProp, leaf, true);
            }
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(planProperties));

            AML_content content = annotation.content;
            if (content instanceof HRunContent) {
                HRunContent runContent = (HRunContent) content;
                Vector<IRunLevelElement> runs = runContent.runs;
                if (runs.size() > 0) {
                    for (int i = 0; i < runs.size(); i++) {
                        convertRunLevelElement(doc, runs.get(i), planProperties, element, mDebug);
                    }
                }
            }
        } else if (ele instanceof HRunFormatting) {
            // formatting changes are not converted
        } else if (ele instanceof HRunInsertion) {
            HRunInsertion annotation = (HRunInsertion) ele;
            RunProperties planProperties = new RunProperties();
            planProperties.setRunType(0);

            
            AnnotationProperties aProp = createAnnotationProperties(doc, annotation, planProperties, element, element.getDocument(), null, mDebug);
            
            if (aProp != null) {
            	planProperties.setAnnotationProperties(aProp);
                leaf.getDocument().getAnnotationManager().addAnnotation(aProp, leaf, true);
            }
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(planProperties));

            AML_content content = annotation.content;
            if (content instanceof HRunContent) {
                HRunContent runContent = (HRunContent) content;
                Vector<IRunLevelElement> runs = runContent.runs;
                if (runs.size() > 0) {
                    for (int i = 0; i < runs.size(); i++) {
                        convertRunLevelElement(doc, runs.get(i), planProperties, element, mDebug);
                    }
                }
            }
        } else if (ele instanceof HRunStartBookmark) {// <bookmarkStart
                                                      // w:id="0" w:name="start"
                                                      // />
            HRunStartBookmark bookmarkstart = (HRunStartBookmark) ele;
            // Bookmark start: a type 14 marker holds an id assigned by the bookmark manager.
            // bookMarkMap maps the source id to that id so the matching end can find it. tempP0 is
            // the story length after the marker.
            AnnotationProperties pprop = new AnnotationProperties();
            String author = bookmarkstart.get_author();
            pprop.setAuthor(author);
            HDate dateo = bookmarkstart._createdate;
            if (dateo != null) {
                pprop.setCreateDate(dateo.toString());
            }
            String id = bookmarkstart._id;
            pprop.setID(id);
            String initial = bookmarkstart.get_initials();
            pprop.setInitials(initial);
            String name = bookmarkstart._name;
            pprop.setName(name);
            pprop.setType("Word.Bookmark.Start");

            int uniqBookMarkID = targetDoc.getBookmarkManager().addBookMark();
            BookMark bookMark = targetDoc.getBookmarkManager().getBookMark(uniqBookMarkID);
            bookMark.bookMarkAnnotProp = pprop;
            bookMark.relevantStoryID = leaf.getStory().id;
            
            RunProperties rp = new RunProperties();
            rp.setRunType(14);
            rp.setBookMarkID(uniqBookMarkID);
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(rp));
            
            addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            bookMark.tempP0 = leaf.getStory().getLength();
            bookMarkMap.put(Integer.parseInt(id), uniqBookMarkID);
        } else if (ele instanceof HRunEndBookmark) { // <bookmarkEnd w:id="0"
                                                    // />
            String id = ((HRunEndBookmark) ele)._id;
            // An end with no recorded start is ignored. The entry is removed after use, so a
            // second end with the same id is ignored too.
            int uniqBookMarkID = Integer.valueOf(id);
            Integer value = bookMarkMap.get(uniqBookMarkID);
            if (value != null) {
                BookMark bookMark = targetDoc.getBookmarkManager().getBookMark(value);
                
                bookMark.tempP1 = leaf.getStory().getLength();
                
                targetDoc.addAnnotationElement(bookMark);
                
                bookMarkMap.remove(uniqBookMarkID);
            }
        } else if (ele instanceof HRunStartComment) {
            HRunStartComment cs = (HRunStartComment) ele;
            AnnotationProperties cprop = new AnnotationProperties();
            String author = cs.get_author();
            cprop.setAuthor(author);
            HDate dateo = cs._createdate;
            if (dateo != null) {
                cprop.setCreateDate(dateo.toString());
            }
            String id = cs._id;
            cprop.setID(id);
            String initial = cs.get_initials();
            cprop.setInitials(initial);
            String name = cs._name;
            cprop.setName(name);
            cprop.setType("Word.Comment");

            // Comment start: a type 13 marker with a new comment story whose range starts at the
            // story length after the marker. The id stays in commentMap until the comment content
            // arrives.
            RunProperties rp = new RunProperties();
            rp.setRunType(13);
            int storyID = targetDoc.newStory(XML.Tag.aml_content);
            rp.setStoryID(storyID);
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(rp));
            
            CommentStory story = (CommentStory) targetDoc.getStory(storyID);
            
            
            story.relevantStoryID = leaf.getStory().id;
            story.commentAnnotProp = cprop;
            
            addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            story.tempP0 = leaf.getStory().getLength();
            commentMap.put(Integer.parseInt(id), storyID);
        } else if (ele instanceof HRunEndComment) { // <commentEnd w:id="0" />
            String id = ((HRunEndComment) ele)._id;
            int key = Integer.valueOf(id);
            CommentStory story = (CommentStory) targetDoc.getStory(commentMap.get(key));

            // Only sets the end of the range. The entry stays in commentMap for the comment
            // content.
            story.tempP1 = leaf.getStory().getLength();
        } else if (ele instanceof HRunComment) {
            String id = ((HRunComment) ele)._id;

            // For a comment that is still open, moves the range end to the current story length
            // and resets the annotation id.
            if (commentMap.get(Integer.parseInt(id)) != null) {
                CommentStory story = (CommentStory) targetDoc.getStory(commentMap.get(Integer.parseInt(id)));
                story.tempP1 = leaf.getStory().getLength();
                story.commentAnnotProp.setID(id);
            }
        }
    }

}
