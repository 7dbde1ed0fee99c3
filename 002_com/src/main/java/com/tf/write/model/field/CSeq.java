package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.util.FormatUtil;

/**
 * A sequence field.
 */
public final class CSeq extends Field {
    /**
     * the specification of the specific switch for a CSeq Field.
     */
    private static final SpecificSwitchSpec spec = 
        new SpecificSwitchSpec(new char[] {},
                new boolean[] {false, false, false, true, true });

    private String identifier = null;

    private String bookmark = null;

    private int mSeq = 0;

    private CSeq(Story story, RootFieldPos pos,
            int startPos) {
        super(story, "Seq", pos,
                startPos);
    }

    /**
     * Parses the field codes and creates a Seq field.
     *
     * @param ctx The parsing context of the field codes.
     * @param story The story which the field codes locate.
     * @param fld The field properties of the field begin.
     * @param startPos The field property start offset.
     * @return The Seq FObject
     */
    public static FObject parse(FieldCodes ctx, Story story, FieldProperties fld, int startPos) {
        final CSeq itsider = new CSeq(story, ctx.pos, startPos);
        itsider.begin = fld;
        itsider.parseParameters(ctx);
        return itsider;
    }

    public final String execute(FieldCallback ctx, boolean stickyFlag) {
        int i = 0;

        Story callbackStory = ctx.getStory();
        if (callbackStory.id != ctx.getDocument().getMainStory()) {
            if (callbackStory.getContentRootElement().getTag() != XML.Tag.w_txbxContent) {
                cause = new FormatUtil.FieldException(1, "IDMS_ES025");
                updateField(ctx, cause.getMessage(), isError());
                return cause.getMessage();
            }
        }

        // a argument holds a sequence identifier
        try {
            if (args.size() > i) {
                final FObject _fo = args.get(i++);

                if (_fo.name.equals("Seq")) {
                    Field seq = (Field) _fo;

                    identifier = seq.getResult();
                } else {
                    identifier = _fo.execute(ctx, stickyFlag);
                }
            }
        } catch (FormatUtil.FieldException e) {
        }

        // two arguments hold a sequence identifier and a bookmark
        try {
            if (args.size() > i) {
                final FObject _fo = args.get(i++);

                if (_fo.name.equals("Seq")) {
                    final Field seq = (Field) _fo;

                    bookmark = seq.getResult();
                } else {
                    bookmark = _fo.execute(ctx, stickyFlag);
                }
            }
        } catch (FormatUtil.FieldException e) {
        }

        String result = null;

        try {
            // get the result value of the field
            mSeq = getSequence(identifier, getStartOffset(), specificSwitches,
                    ctx, stickyFlag);

            result = String.valueOf(mSeq);
        } catch (FormatUtil.FieldException e) {
            if (!isError()) {
                cause = e;
            }
        }

        for (; i < args.size(); i++) {
            try {
                final FObject _fo = args.get(i);

                if (!_fo.name.equals("Seq")) {
                    _fo.execute(ctx, stickyFlag);
                }
            } catch (FormatUtil.FieldException e) {
            }
        }

        if (isError()) {
            result = cause.getMessage();
        } else {
            result = applyGeneralSwitches(ctx, result, generalSwitches,
                    stickyFlag);
        }

        if (stickyFlag) {
            if (!specificSwitches.containsSwitch('h')) {
                updateField(ctx, result, isError());
            } else {
                findFldCharPos(begin, story);
            }
        }

        return result;
    }

    /**
     * Returns a sequence result of a sequence field of the given identifier.
     *
     * @param identifier An identifier of the sequence.
     * @param curpos The current occurred position of the sequence field.
     * @param spswitches The SpecificSwitches object
     * @param ctx FieldCallback class instance.
     * @param affect The flag passed on when switch parameters are executed.
     * @return The result sequence.
     * @throws FormatUtil.FieldException
     *             Thrown when the identifier is missing or a switch
     *             parameter could not be handled.
     */
    private static int getSequence(String identifier, int curpos,
            SpecificSwitches spswitches, FieldCallback ctx, boolean affect) throws FormatUtil.FieldException {
        if (identifier == null || identifier.length() == 0) {
            throw new FormatUtil.FieldException(1, "IDMS_ES015");
        }

        int result = 0;
        SpecificSwitch spsw = null;

        boolean isAssigned = false;

        // the first "r", "n", "c" or "s" switch decides the result
        if (spswitches != null) {
            for (int i = 0; i < spswitches.switches.size(); i++) {
                spsw = spswitches.getSwitchAt(i);

                if (spsw.item == 'r') {
                    try {
                        result =
                            (int) FormatUtil.cropDouble(spsw.param != null
                                    ? spsw.param.execute(ctx, affect) :
                                        null);  
                    } catch (Exception e) {  
                        result = 0;  
                    }  
                    isAssigned = true;
                    break;
                } else if (spsw.item == 'n') {
                    try {
                        result = getNextSequence(identifier, curpos, ctx);
                    } catch (Exception e) {
                        result = 0;
                    }
                    isAssigned = true;
                    break;
                } else if (spsw.item == 'c') {
                    try {
                        result =
                            getNextSequence(identifier, curpos, ctx) - 1;
                    } catch (Exception e) {
                        result = 0;
                    }
                    isAssigned = true;
                    break;
                } else if (spsw.item == 's') {
                    String param = spsw.param != null ? spsw.param.execute(ctx, affect) :
                                            null;

                    if (isHeadingOutline(param)) {
                        // is current sequence the start of <param> level sequence?
                        final int heading = Integer.parseInt(param);
                        final Story story = ctx.getStory();

                        boolean _isStartSeq = false;
                        Story.Element _newSeqElem = story.getMatchNameElement(curpos + 1, XML.Tag.w_p, false);

                        if (_newSeqElem != null) {
                            ParagraphStyle _newSeqParaStyle = ParagraphPropertiesResolver.getStyle(_newSeqElem);
                            if (_newSeqParaStyle != null && _newSeqParaStyle.getName() != null) {
                                _isStartSeq = _newSeqParaStyle.getName().equals("heading " + heading);
                            }
                        }

                        if (_isStartSeq) {
                            result = 1;
                        } else {
                            result = getNextSequence(identifier, curpos, ctx);
                        }
                    } else {
                        result =
                            getNextSequence(identifier, curpos, ctx);
                    }

                    isAssigned = true;

                    break;
                }
            }
        }

        // if there is no "r", "n", "c" or "s" switch
        if (!isAssigned) {
            try {
                result = getNextSequence(identifier, curpos, ctx);
            } catch (FormatUtil.FieldException e) {}
        }

        return result;
    }

    /**
     * Returns the next sequence number of the given sequence identifier.
     * 
     * @param identifier
     *            An identifier of the sequence.
     * @param curpos
     *            The current occurred position of the sequence field.
     * @param ctx
     *            FieldCallback class instance.
     * @return the next sequence number of the given sequence identifier.
     * @throws FormatUtil.FieldException
     *             Thrown when a field could not be handled.
     */
    private static int getNextSequence(String identifier, int curpos, FieldCallback ctx)
            throws FormatUtil.FieldException {
        final Story story = ctx.getStory();
        
        
        // search previous SEQ from current field
        int previousSeq = 0;

        // start offset of the field being evaluated; a Seq found there is not executed again
        int previousFo = curpos;

        while (curpos >= 0) {
            Story.Element runElement = 
                    story.getMatchNameElement(curpos, XML.Tag.w_r, false);
            
            AnnotationProperties previousRevisionPro = null;
            if (null != runElement.getPropertiesPool().getRunProperties(
                    runElement.getAttributes())) {
                previousRevisionPro = 
                    runElement.getPropertiesPool().getRunProperties(
                        runElement.getAttributes()).getAnnotationProperties();
            }
            
            if (null != previousRevisionPro && previousRevisionPro.isDeletion()) { // if previous element is deletion 
                curpos = runElement.getStartOffset() - 1; // it's ignored and the search goes on before it
            }
            
            else {
                FieldProperties prevField = null;
                if (null != runElement.getPropertiesPool().getRunProperties(
                        runElement.getAttributes())) {
                    prevField = 
                        runElement.getPropertiesPool().getRunProperties(
                                runElement.getAttributes()).getFieldProperties();
                }
                
                if (null != prevField && prevField.getType() == "start") {
                    RootFieldPos pos = searchFieldAtCur(curpos, null);

                    try {
                        FieldCodes _ctx = new FieldCodes(pos, null);
                        FObject _fo = FObject.parse(_ctx, null, null, 0);
    
                        if (_fo.name == "Seq") {
                            CSeq seq = (CSeq) _fo;
    
                            // There may be more one fields in the field code. In this case, re-
                            // cursively parsed field returns same start offsets. So it may cause the
                            // infinite routine. To prevent this, needs to skip for same offset.
                            if (seq.getStartOffset() != previousFo) {
                                seq.execute(ctx, false);
                            }
                            String seqid = seq.identifier;
    
                            if (identifier.equalsIgnoreCase(seqid)) {
                                previousSeq = seq.mSeq;
                                break;
                            }
                        }
                    } catch (BadLocationException exception) {
                        TFLog.warn(TFLog.Category.WRITE, exception
                                .getMessage(), exception);
                    }
                    
                    curpos = pos.startOffset - 1;
                }
                else { // current element does not start a field
                    curpos = runElement.getStartOffset() - 1;
                }
            }
        }

        // for current Seq field
        previousSeq += 1;

        return previousSeq;
    }

    /**
     * Checks a /param/ argument of the /-s/ switch is heading outline.
     *
     * @param param The param argument of the /-s/ switch.
     * @return If true, the param is heading outline.
     */
    private static boolean isHeadingOutline(String param) {
        boolean isHeadingOutline = false;
        int depth = 0;

        if (param != null && !param.startsWith("0")) {
            try {
                depth = Integer.parseInt(param);
                isHeadingOutline = depth > 0 && depth <= 9;
            } catch (NumberFormatException e) {
            }
        }

        return isHeadingOutline;
    }

    protected final SpecificSwitchSpec getSpec() {
        return spec;
    }
}
