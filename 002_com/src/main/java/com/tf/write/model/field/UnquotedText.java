package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.util.CharacterUtil;

/**
 * Unquoted text is a Literal Argument.
 * It may contain any letters, digits, or symbols but can contain only a very limited set of escapes.
 * To include a double quotation mark(") in an unquoted text,
 * precede it with a backslash (\).
 */
public final class UnquotedText extends FObject {
    
    /** the text */
    private String text;
    
    /** whether a backslash has been met while parsing */
    boolean backslashed = false;
    
    /**
     * Instantiates a new unquoted text.
     * @param story the story
     * @param pos the position information of the root field
     * @param startOffset the start offset
     */
    private UnquotedText(Story story, RootFieldPos pos, int startOffset) {
        
        super(story, "_TEXT", pos, startOffset);
        this.text = null;
    }

    /**
     * Parses a {@link UnquotedText} from specified {@link FieldCodes}.
     * @param codes the codes to be parsed
     * @param story the story
     * @param level the parsing level
     * @param isLastGeneralSwitch whether spaces and backslashes are taken as plain text
     * @return the parsed object, or null if nothing was parsed
     * @throws FormatUtil.FieldException if an unknown EQ function is met
     */
    public static FObject parse(FieldCodes codes, Story story, int level, boolean isLastGeneralSwitch) throws FormatUtil.FieldException {
        
        StringBuffer buf = new StringBuffer();
        int start = codes.getOffsetInDocument() + 1;
        UnquotedText ut = new UnquotedText(story, codes.pos, start);
        
        int state = 0;
        
        while (codes.hasNext()) {
            
            char character = codes.next();
            
            switch (state) {
                
                case 0:
                    
                    if (level == 4 && ut.backslashed && character == '\\') {
                        
                        ut.text = buf.toString();
                        ut.setEndOffset(codes.getOffsetInDocument());
                        codes.previous();
                        break;
                    }

                    if ((!isLastGeneralSwitch
                            && (CharacterUtil.isSpaceChar(character) //space
                                || character == '"') //quotation mark
                            && level != 5)
                            || (character == '\u0001'  //mark(field start)
                                    && codes.isBegin())
                            || (character == '\u0001' //mark(field end)
                                    && codes.isEnd())
                            || (character == '\u0001' //mark(field separate)
                                    && codes.isSeparate())
                            || ((level == 1
                                    || level == 2
                                    ) && Operator.isOperatorChar(character))
                            || ((level == 1
                                    || level == 2
                                    || level == 4
                                    || level == 5
                                ) && Operator.isParentheses(character))
                            || ((level == 2
                                || level == 5
                                ) && character == ',')) {
                            
                            //a non-empty text followed by '(' is the name of a function.
                            if (buf.length() > 0
                                    && (level == 1
                                    || level == 2
                                    ) && character == '(') {
                                return Function.parse(story, buf.toString(), codes, start);
                            }
                            
                            ut.text = buf.toString();
                            ut.setEndOffset(codes.getOffsetInDocument());
                            codes.previous();
                            break;
                    }
                    
                    //escapee
                    if (!isLastGeneralSwitch && character == '\\') {
                        state = 1;
                        continue;
                    }
                    
                    buf.append(character);
                    
                    continue;
                    
                case 1:
                    
                    ut.backslashed = true;
                    
                    if (GeneralSwitch.isGeneralSwitchMark(character)) {
                        
                        codes.previous();
                        codes.previous();
                        ut.text = buf.toString();
                        ut.setEndOffset(codes.getOffsetInDocument() + 1);
                        break;
                    }
                    
                    //a field mark right after the backslash ends the text
                    if ((character == '\u0001' && codes.isBegin()) ||
                        (character == '\u0001' && codes.isEnd()) ||
                        (character == '\u0001' && codes.isSeparate())) {
                        
                        ut.text = buf.toString();
                        ut.setEndOffset(codes.getOffsetInDocument());
                        codes.previous();
                        break;
                    }

                    if ((level == 3
                            || level == 5
                            ) && EQFunctionFactory.isEQFunction("" + character)) {
                        
                        //Tokens(names of functions) are not case-sensitive.
                        String tokenStr = String.valueOf(character).toUpperCase();
                        int functionStartOffset = codes.getOffsetInDocument() - 1;
                        if ("O".equalsIgnoreCase(tokenStr)) {
                            return new EQOverlap(story, codes, functionStartOffset);
                            
                        } else if ("S".equalsIgnoreCase(tokenStr)) {
                            return new EQScript(story, codes, functionStartOffset);
                        } else {
                            throw new FormatUtil.FieldException(1, "IDMS_ES002");
                        }
                    }
                    
                    buf.append(character);
                    state = 0;
                    continue;
                    
                default:
                    continue;
            }
            
            return ut;
        }
        
        if (buf.length() > 0) {
            ut.text = buf.toString();
            ut.setEndOffset(codes.getOffsetInDocument());
        } else {
            ut = null;
        }
        
        return ut;
    }
    
    public final String execute(FieldCallback callback, boolean forReal) {
        
        return text;
    }
    
    public final boolean isParameterizable() {
        return true;
    }
    
}
