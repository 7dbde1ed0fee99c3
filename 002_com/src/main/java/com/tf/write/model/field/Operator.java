package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * This class represents a mathematical operator.
 * Operators are:
 * '+', '-', '/', '*', '%', '^', '<', '>', '='
 */
public final class Operator extends FObject {
    
    /** Operator string */
    String op;

    /**
     * Instantiates a new operator.
     * @param story the story
     * @param op the operator
     * @param code the codes containing this operator
     * @param offset the start offset relative to the start of the root field
     */
    public Operator(Story story, String op, FieldCodes code, int offset) {
        // Position information is shared with the enclosing field codes.
        super(story, "_OPERATOR", code.pos, offset);
        this.op = op;
    }
    
    /**
     * The result is the operator's own symbol, whatever the callback or forReal.
     */
    public final String execute(FieldCallback callback, boolean forReal) {
            
        return op;
    }

    public final boolean isOperator() {
        return true;
    }
    
    /**
     * tells whether the specified char is an operator char.
     * @param opChar the char to be tested.
     * @return true if the specified char is an operator char.
     */
    public final static boolean isOperatorChar(char opChar) {
        
        // UnquotedText ends a text at any of these characters on levels 1 and 2, so adding one
        // here changes how such text splits.
        switch(opChar) {
            case '+':
            case '-':
            case '/':
            case '*':
            case '%':
            case '^':
            case '<':
            case '>':
            case '=':
                return true;
                
            default:
                return false;
        }
    }

    /**
     * Tells whether the character is a parentheses(or not).
     * @param ch the character to be tested
     * @return true if the character is a parentheses, otherwise false
     */
    public static final boolean isParentheses(char ch) {
        // Only round parentheses count; other brackets stay plain text.
        return (ch == '(' || ch == ')');
    }

}
