package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * The class represents a quoted text in Field codes.
 * An example of a quoted text
 * <pre>
 *     "Hello, world"
 * </pre>
 * Only double quotes are handled.
 */
public final class QuotedText extends FObject {
    
    /** the text */
    private String literal;
    
    /**
     * Instantiates a new quoted text.
     * @param story the story
     * @param pos the postion information of root field
     * @param startOffset the start offset
     */
    private QuotedText(Story story, RootFieldPos pos, int startOffset) {
        
        super(story, "_TEXT", pos, startOffset);
        this.literal = "";
    }
    
    /**
     * Parses a {@link QuotedText} from specified {@link FieldCodes}.
     * @param codes the codes to be parsed
     * @param story the story
     * @return a QuotedText Object
     */
    public static FObject parse(FieldCodes codes, Story story) {
        
        StringBuilder buf = new StringBuilder();
        int start = codes.getOffsetInDocument();
        QuotedText qt = null;
        
        int state = 0;
        
        while (codes.hasNext()) {
            
            char character = codes.next();
            
            switch (state) {
                
                case 0:
                    
                    //escapee
                    if (character == '\\') {
                        state = 1;
                        continue;
                    }
                    
                    if (character == '"' ||
                        (character == '\u0001' && codes.isBegin()) ||
                        (character == '\u0001' && codes.isEnd()) ||
                        (character == '\u0001' && codes.isSeparate())) {
                        
                        qt = new QuotedText(story, codes.pos, start);
                        qt.literal = buf.toString();
                        
                        //the closing quotation mark is consumed, a field mark is pushed back
                        if (character != '"') {
                            codes.previous();
                        }
                        qt.setEndOffset(codes.getOffsetInDocument() + 1);
                        break;
                    }
                    
                    buf.append(character);
                    break;
                    
                case 1:
                    
                    //a field mark right after the backslash ends the text
                    if ((character == '\u0001' && codes.isBegin()) ||
                        (character == '\u0001' && codes.isEnd()) ||
                        (character == '\u0001' && codes.isSeparate())) {
                        
                        qt = new QuotedText(story, codes.pos, start);
                        qt.literal = buf.toString();
                        qt.setEndOffset(codes.getOffsetInDocument());
                        codes.previous();
                        break;
                    }
                    
                    buf.append(character);
                    state = 0;
                    break;
                    
                default:
                    break;
            }
            
            if (qt != null) {
                return qt;
            }
        }
        
        if (buf.length() > 0) {
            qt = new QuotedText(story, codes.pos, start);
            qt.literal = buf.toString();
            qt.setEndOffset(codes.getOffsetInDocument());
        } else {
            qt = null;
        }
        
        return qt;
    }

    public final String execute(FieldCallback callback, boolean forReal) {
        
        return literal;
    }

    public final boolean isParameterizable() {
        return true;
    }
}
