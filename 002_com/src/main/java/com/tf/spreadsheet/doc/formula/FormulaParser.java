/*
 * Parses tokens read from a Reader into a JJTree node tree and returns its NodeNone root from
 * statement(). It also keeps an error span and message, which the getters expose afterwards. Each
 * level calls the next tighter level for its operands. For each operator it pushes a node that
 * takes the top two entries of the shared jjtree stack as children, so chains nest to the left.
 * Lookahead goes through jj_ntk() and jj_consume_token() over a linked token chain, and failed
 * choices are stamped into jj_la1 for generateParseException(). A missing kind 23 after a
 * parenthesised group or function arguments is recorded without throwing, and ReInit() resets the
 * stream, the node stack and the error fields for the next input.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ALocalizer;
import com.tf.spreadsheet.doc.parser.ParseException;
import com.tf.spreadsheet.doc.parser.Token;

import java.io.Reader;
import java.util.Vector;

/**
 * Recursive-descent formula parser that builds a node tree on jjtree. Precedence rises from
 * compare through concatenation, sum, product, exponential, percent with its unary signs, union,
 * intersect and range, down to the terminal expression. Function arguments use a parallel
 * Parameter chain whose union level is skipped, because ',' there separates arguments. Several
 * levels record the position of a ParseException in the right operand before passing it on.
 */
public final class FormulaParser implements FormulaParserConstants, FormulaParserTreeConstants{

    /**
     * Set the first time a kind 23 is missing, either after a parenthesised group or at the end of
     * a function's arguments. Once it is set, a later missing kind 23 in a function also sets
     * m_bRecovableErr. Only ReInit() clears it.
     */
    private boolean m_bTolarence;

    /**
     * Written only by statement() and only while still null, so the first message of a parse is
     * the one kept. It stays null unless statement()'s kind-11 case applied.
     */
    private String m_sMsg;
    /**
     * Start of the error span. Each catch on the path of a rising exception rewrites it, so the
     * outermost handler that runs decides the final value.
     */
    private int m_nBeginPos;
    /**
     * End of the error span, written together with m_nBeginPos. Depending on the handler it is
     * begin+1, begin plus a token image length, or a stream buffer position.
     */
    private int m_nEndPos;
    /**
     * Scratch position shared by every level: binary levels store the buffer position right after
     * their operator, and the function case stores it after the name. Nested levels overwrite it,
     * so a catch can read a value written deeper. For example, when a sum's right operand is a
     * product whose own right operand fails, both the product's catch and the sum's catch use the
     * product's position.
     */
    private int m_nTempBegin;

    // 復旧することができるエラーの発生 instance
    private boolean m_bRecovableErr;

    /** JJTree state */
    protected JJTFormulaParserState jjtree = new JJTFormulaParserState();
    /**
     * Visitor applied through jjtAccept to each NodeSheet that keeps a kind-25 prefix and to each
     * finished outer NodeArray. One instance is reused for every node and every parse.
     */
    private WhitespaceCleaner wsCleaner = new WhitespaceCleaner();

    /**
     * 토큰을 오페레이션으로 변환 한다.
     */
    private static int tokenToPtg(Token token){
        // Maps operator kinds to node codes: 5 to 5, 6 to 6, 7 to 3, 8 to 4, 11 to 11, 12 to 14,
        // 13 to 9, 14 to 13, 15 to 10 and 16 to 12. Any other kind leaves ret at 0. Sign callers
        // add 0x0f, so kind 8 used as a sign gives 4+15=19.
        int ret = 0;
        switch (token.kind) {
        case 5:
            ret = 5;
            break;

        case 6:
            ret = 6;
            break;

        case 7:
            ret = 3;
            break;

        case 8:
            ret = 4;
            break;

        case 11:
            ret = 11;
            break;

        case 12:
            ret = 14;
            break;

        case 13:
            ret = 9;
            break;

        case 14:
            ret = 13;
            break;

        case 15:
            ret = 10;
            break;

        case 16:
            ret = 12;
            break;
        }
        return ret;
    }

    /**
     * return the worked start position
     */
    public final int getBeginPos() {
        // Holds the value from the last parse until ReInit() sets it back to 0, so read it after
        // statement() returns or throws.
        return m_nBeginPos;
    }

    /**
     * return the worked end position
     */
    public final int getEndPos() {
        // Usually begin+1. After a missing kind 23 or a failure inside expression(), it can lie
        // further along the input.
        return m_nEndPos;
    }

    /**
     * 에러 메시지를 돌려준다.
     */
    public final String getMessage() {
        // Non-null only when statement() saw a failure whose last consumed token had kind 11. The
        // text comes from ALocalizer under ID_MSG_NAME_IS_NOT_VALID.
        return m_sMsg;
    }

    /**
     * The input must open with a token of kind 7, 8, 11, 50 or 51, which is consumed without
     * creating a node, and compare() then builds the single child of the returned NodeNone.
     * Nothing checks for end of input afterwards, so tokens that no level accepts stay unconsumed
     * and the tree covers only the part parsed.
     */
    public final NodeNone statement() throws ParseException {
        NodeNone jjtn000 = new NodeNone(0);
        boolean jjtc000 = true;
        // Records a mark so that the closing in finally takes every node compare() leaves on the
        // stack as the root's children.
        jjtree.openNodeScope(jjtn000);
        try {
            try {
                switch (jj_ntk == -1 ? jj_ntk() : jj_ntk) {
                case 7:
                    jj_consume_token(7);
                    break;
                case 8:
                    jj_consume_token(8);
                    break;
                case 11:
                    jj_consume_token(11);
                    break;
                case 50:
                    jj_consume_token(50);
                    break;
                case 51:
                    jj_consume_token(51);
                    break;
                default:
                    // Stamps choice point 0 with the current generation so that
                    // generateParseException() lists the kinds this switch accepts.
                    // jj_consume_token(-1) then raises that detailed exception in the usual case,
                    // and the plain throw covers the rest.
                    jj_la1[0] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                compare();
            } catch (ParseException jjte000) {
                // The message is written once per parse. For exceptions built by
                // generateParseException(), currentToken is the last consumed token, so kind 11
                // here means the failure came right after a kind-11 token, whether the leading one
                // or a comparison operator.
                if (m_sMsg == null) {
                    if (jjte000.currentToken.kind==11){

                        m_bRecovableErr = false;
                        // The span starts at the end column of the stream's last token and reaches
                        // image length minus one further. A 3-character image with end column 10
                        // gives 10 to 12.
                        m_nBeginPos = jj_input_stream.getEndColumn();
                        m_nEndPos = m_nBeginPos + jjte000.currentToken.image.length()-1;
                        m_sMsg = ALocalizer.getMessage("ID_MSG_NAME_IS_NOT_VALID");
                    }
                }
                throw jjte000;
            }
        } catch (Throwable jjte000) {
            // Drops every node pushed under the root's mark, so the stack is back to its state
            // before statement(). The root itself is not pushed.
            jjtree.clearNodeScope();
            jjtc000 = false;
            if (jjte000 instanceof RuntimeException) {
                throw (RuntimeException)jjte000;
            }
            if (jjte000 instanceof ParseException) {
                throw (ParseException)jjte000;
            }
            throw (Error)jjte000;
        } finally {
            if (jjtc000) {
                jjtree.closeNodeScope(jjtn000, true);
            }
        }
        return jjtn000;
    }

    /**
     * 비교연산자이다.
     *
     * @throws ParseException
     */
    private void compare() throws ParseException {
        Token operator;
        // The left operand comes first. Each later operator of kinds 11 to 16 joins the node built
        // so far with the next operand, so three comparisons joined by two operators nest as ((a
        // op b) op c).
        concatenation();
        label_1:
            while (true) {
                // Peeks the next kind, reusing the cached jj_ntk when it is set. This switch only
                // decides whether to loop; the second switch consumes the operator.
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    ;
                    break;
                default:
                    jj_la1[1] = jj_gen;
                    break label_1;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 11:
                    operator = jj_consume_token(11);
                    break;
                case 12:
                    operator = jj_consume_token(12);
                    break;
                case 13:
                    operator = jj_consume_token(13);
                    break;
                case 14:
                    operator = jj_consume_token(14);
                    break;
                case 15:
                    operator = jj_consume_token(15);
                    break;
                case 16:
                    operator = jj_consume_token(16);
                    break;
                default:
                    jj_la1[2] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }

                // If the right operand fails, its span is recorded and the error is passed on, so
                // an operator with no right operand is a parse error.
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    concatenation();
                } catch (ParseException e) {
                    m_bRecovableErr = true;
                    // Because m_nTempBegin is shared, concatenation() may have moved it to a
                    // deeper operator's position before this catch runs.
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        // Pops the right and then the left operand off the jjtree stack, makes
                        // them the node's two children in order, and pushes the operator node in
                        // their place. The stack then holds one node for this level again.
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        // tokenToPtg() turns kinds 11 to 16 into codes 11, 14, 9, 13, 10 and 12
                        // respectively.
                        jjtn002.operator = (byte)tokenToPtg(operator);
                        // The operator token's returnCount and spaceCount are copied onto the
                        // node. The (byte) cast keeps only the low 8 bits, so a count of 300 is
                        // stored as 44.
                        jjtn002.m_nReturnCount=(byte)operator.returnCount;
                        jjtn002.m_nSpaceCount=(byte)operator.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * 콘캣 셀렉션이다
     *
     * @throws ParseException
     */
    private void concatenation() throws ParseException {
        Token concat;
        // Same loop shape as compare(), for kind 17 over sum() operands. Unlike compare(), its
        // catch also writes the exception to the CALC trace before the span is set.
        sum();
        label_2:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 17:
                    ;
                    break;
                default:
                    jj_la1[3] = jj_gen;
                    break label_2;
                }
                concat = jj_consume_token(17);
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    sum();
                } catch (ParseException e) {
                    TFLog.trace(TFLog.Category.CALC,"FormulaParser::concatenation"+e);
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        // Code 8 is set directly because tokenToPtg() has no entry for kind 17 and
                        // would return 0.
                        jjtn002.operator = (byte) 8;
                        jjtn002.m_nReturnCount=(byte)concat.returnCount;
                        jjtn002.m_nSpaceCount=(byte)concat.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * + 나 - 가 있으면 아래의 바닥으로 내린다.
     * 더하기와 빼기는 곱하기나 나누기보다 연산 순위가 낮다.
     * '-'이 symbol로 시작할 수도 있지만 여기서는 덧셈 뺄셈 우선순위를 위해서 사용
     *
     * @throws ParseException
     */
    private void sum() throws ParseException {
        Token sign;
        // Kinds 7 and 8 are binary here only when they follow a finished product() operand; before
        // an operand they are taken as signs by percent(). For the kinds 26 8 8 26, the first 8
        // becomes the binary node and the second becomes a sign on the right operand.
        product();
        label_3:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                case 8:
                    ;
                    break;
                default:
                    jj_la1[4] = jj_gen;
                    break label_3;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                    sign = jj_consume_token(7);
                    break;
                case 8:
                    sign = jj_consume_token(8);
                    break;
                default:
                    jj_la1[5] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }

                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    product();
                } catch (ParseException e) {
                    TFLog.trace(TFLog.Category.CALC,"FormulaParser::product"+e);
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        // tokenToPtg() gives 3 for kind 7 and 4 for kind 8.
                        jjtn002.operator = (byte)tokenToPtg(sign);
                        jjtn002.m_nReturnCount=(byte)sign.returnCount;
                        jjtn002.m_nSpaceCount=(byte)sign.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * <PRE>
     *
     * 곱하기와 나누기는 더하기나 빼기보다 연산순위가 높다.
     * </PRE>
     *
     * @throws ParseException
     */
    private void product() throws ParseException {
        Token sign;
        // Both operands come from exponential(), so kind 10 binds tighter than kinds 5 and 6.
        // Those two map through tokenToPtg() to codes 5 and 6.
        exponential();
        label_4:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 5:
                case 6:
                    ;
                    break;
                default:
                    jj_la1[6] = jj_gen;
                    break label_4;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 5:
                    sign = jj_consume_token(5);
                    break;
                case 6:
                    sign = jj_consume_token(6);
                    break;
                default:
                    jj_la1[7] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }

                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    exponential();
                } catch (ParseException e) {
                    TFLog.trace(TFLog.Category.CALC,"FormulaParser::product"+e);
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte)tokenToPtg(sign);
                        jjtn002.m_nReturnCount=(byte)sign.returnCount;
                        jjtn002.m_nSpaceCount=(byte)sign.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * <PRE>
     *
     * 제곱 기호는 곱하기나 나누기보다 연산순위가 높다.
     * </PRE>
     *
     * @throws ParseException
     */
    private void exponential() throws ParseException {
        Token power;
        // Operands come from percent(), so leading signs bind tighter than kind 10. A kind-8 sign,
        // then 2, kind 10 and 2, yields a code-7 node whose left child is the sign node over the
        // first 2. Three operands joined by kind 10 nest to the left, as ((a, b), c).
        percent();
        label_5:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 10:
                    ;
                    break;
                default:
                    jj_la1[8] = jj_gen;
                    break label_5;
                }
                power = jj_consume_token(10);
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    percent();
                } catch (ParseException e) {
                    TFLog.trace(TFLog.Category.CALC,"FormulaParser::exponential"+e);
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        // Code 7 is set directly because tokenToPtg() has no entry for kind 10.
                        jjtn002.operator = (byte) 7;
                        jjtn002.m_nReturnCount=(byte)power.returnCount;
                        jjtn002.m_nSpaceCount=(byte)power.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * <PRE>
     *
     * 퍼센트
     * </PRE>
     *
     * @throws ParseException
     */
    private void percent() throws ParseException {
        // Counts the sign nodes pushed before the operand so that the same number can be popped
        // back after it.
        int jjtr2 = 0;
        Token token;
        label_6:
            while (true) {
                // Each leading kind 7 or 8 becomes a NodeUnaryOper with no children. Opening the
                // scope and closing it at once with true gathers no nodes, and the sign node is
                // then pushed.
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                case 8:
                    ;
                    break;
                default:
                    jj_la1[10] = jj_gen;
                    break label_6;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                    token = jj_consume_token(7);
                    break;
                case 8:
                    token = jj_consume_token(8);
                    break;
                default:
                    jj_la1[11] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                {
                    NodeUnaryOper jjtn001 = new NodeUnaryOper(3);
                    boolean jjtc001 = true;
                    jjtree.openNodeScope(jjtn001);
                    try {
                        jjtree.closeNodeScope(jjtn001, true);
                        jjtc001 = false;
                        jjtr2++;
                        // Sign codes are tokenToPtg() plus 0x0f: kind 7 gives 3+15=18 and kind 8
                        // gives 4+15=19.
                        jjtn001.operator = (byte)(tokenToPtg(token) + 0x0f);
                        jjtn001.m_nReturnCount=(byte)token.returnCount;
                        jjtn001.m_nSpaceCount=(byte)token.spaceCount;
                    } finally {
                        if (jjtc001) {
                            jjtree.closeNodeScope(jjtn001, true);
                        }
                    }
                }
            }

        // union() leaves one operand node on top of the stack, above any sign nodes pushed by the
        // loop.
        union();
        {
            // hang the operand under the chain of unary sign nodes
            Node tmpNode = jjtree.popNode();
            int i = 0;

            // Pops the signs from the nearest back to the first, and each becomes the parent of
            // what has been built so far. Two leading kind-8 signs before 5 yield sign(sign(5)),
            // with the first sign outermost. With no signs the loop is skipped and the operand is
            // pushed back unchanged.
            while (i < jjtr2) {
                Node parent = jjtree.popNode();
                parent.jjtAddChild(tmpNode,0);
                tmpNode.jjtSetParent(parent);
                tmpNode = parent;

                i++;
            }
            // Pushes the finished chain back through a scope that takes no children, so one node
            // again stands for this operand.
            jjtree.openNodeScope(tmpNode);
            jjtree.closeNodeScope(tmpNode,0);
        }

        // Each trailing kind 9 wraps the node on top of the stack, including any sign chain, in a
        // NodeUnaryOper with code 20. Two of them after a signed operand give
        // code20(code20(sign(x))).
        label_7:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 9:
                    ;
                    break;
                default:
                    jj_la1[9] = jj_gen;
                    break label_7;
                }
                token = jj_consume_token(9);
                {
                    NodeUnaryOper jjtn002 = new NodeUnaryOper(3);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 1);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 20;
                        jjtn002.m_nReturnCount=(byte)token.returnCount;
                        jjtn002.m_nSpaceCount=(byte)token.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 1);
                        }
                    }
                }
            }
    }

    /**
     * Joins intersect() results on kind 19 into code-16 nodes nesting to the left. A failed right
     * operand is not caught here, so this level writes no span. Within function arguments this
     * level is absent, because the function loop in expression() treats kind 19 as the argument
     * separator.
     */
    private void union() throws ParseException {
        Token union;
        intersect();
        label_8:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 19:
                    ;
                    break;
                default:
                    jj_la1[12] = jj_gen;
                    break label_8;
                }
                union = jj_consume_token(19);
                intersect();
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 16;
                        jjtn002.m_nReturnCount=(byte)union.returnCount;
                        jjtn002.m_nSpaceCount=(byte)union.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }


    /**
     * Two range() results with no token between them are joined into a code-15 node. The loop
     * continues whenever the next kind is one that expression() can start with, and no operator
     * token is consumed.
     */
    private void intersect() throws ParseException {
        range();
        label_9:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 20:
                case 22:
                case 24:
                case 25:
                case 26:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 47:
                    ;
                    break;
                default:
                    jj_la1[13] = jj_gen;
                    break label_9;
                }
                range();
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        // With no operator token to read from, no returnCount or spaceCount is
                        // copied onto this node.
                        jjtn002.operator = (byte) 15;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * The tightest operator level: kind 18 joins two expression() results into a code-17 node,
     * nesting to the left for chains. intersectParameter() calls it as well, so both chains share
     * it.
     */
    private void range() throws ParseException{
        Token union;
        expression();
        label_10:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 18:
                    ;
                    break;
                default:
                    jj_la1[14] = jj_gen;
                    break label_10;
                }
                union = jj_consume_token(18);
                expression();
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 17;
                        jjtn002.m_nReturnCount=(byte)union.returnCount;
                        jjtn002.m_nSpaceCount=(byte)union.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * <PRE>
     * 최소화 할수 없는 단말 표현부이다.
     * </PRE>
     *
     * @throws ParseException
     */
    private void expression() throws ParseException {
        // Chooses among six forms by the next kind: an array for 20; a sheet operand for 25, 26,
        // 36 to 42, 45 and 47; a string for 35; a boolean for 43 and 44; a parenthesised compare()
        // for 22; or a function call for 24.
        try {
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 20:
            case 25:
            case 26:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 47:
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 20:
                    array();
                    break;
                case 25:
                case 26:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 45:
                case 47:
                    sheetOperand();
                    break;
                case 35:
                    string();
                    break;
                case 43:
                case 44:
                    bool();
                    break;
                default:
                    jj_la1[19] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                break;
            case 22:
                {
                    // The paren node's child comes from the main compare() chain, which includes
                    // union(). A parenthesised pair joined by kind 19 inside a function argument
                    // therefore becomes one code-16 node rather than two arguments.
                    NodeParen jjtn001 = new NodeParen(4);
                    boolean jjtc001 = true;
                    jjtree.openNodeScope(jjtn001);
                    try {
                        Token lparen = jj_consume_token(22);
                        int spaceCount = lparen.spaceCount;
                        int returnCount = lparen.returnCount;
                        compare();
                        int rightSpaceCount = 0;
                        int rightReturnCount = 0;
                        try {
                            Token rparen = jj_consume_token(23);
                            rightSpaceCount = rparen.spaceCount;
                            rightReturnCount = rparen.returnCount;
                        } catch (ParseException e) {
                            // a missing ')' is recoverable
                            m_bRecovableErr = true;
                            m_bTolarence = true;
                            // The span runs from m_nTempBegin, as last written by any level, to
                            // one before the buffer position. jj_consume_token() restored the
                            // current token, so the unexpected token stays unconsumed and the
                            // outer levels see it next.
                            m_nBeginPos = m_nTempBegin;
                            m_nEndPos = jj_input_stream.bufpos - 1;
                        } finally {
                            // Runs on both paths, so the node always gets control 21 and the left
                            // counts. The right counts stay 0 when kind 23 was missing.
                            jjtn001.control = 21;
                            jjtn001.m_nReturnCount = (byte)returnCount;
                            jjtn001.m_nSpaceCount = (byte)spaceCount;
                            jjtn001.m_nRightReturnCount = (byte)rightReturnCount;
                            jjtn001.m_nRightSpaceCount = (byte)rightSpaceCount;
                        }
                    } catch (Throwable jjte001) {
                        jjtree.clearNodeScope();
                        jjtc001 = false;
                        if (jjte001 instanceof RuntimeException) {
                            throw (RuntimeException)jjte001;
                        }
                        if (jjte001 instanceof ParseException) {
                            throw (ParseException)jjte001;
                        }
                        throw (Error)jjte001;
                    } finally {
                        if (jjtc001) {
                            // Takes only the top node, the result of compare(), as the single
                            // child.
                            jjtree.closeNodeScope(jjtn001, 1);
                        }
                    }
                }
                break;
            case 24:
                {
                    NodeFunction jjtn002 = new NodeFunction(5);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        Token funcName = jj_consume_token(24);
                        jjtn002.m_nReturnCount=(byte)funcName.returnCount;
                        jjtn002.m_nSpaceCount=(byte)funcName.spaceCount;
                        // Sets the error start to the buffer position after the name. Argument
                        // parsing may overwrite it before a missing kind 23 is reported.
                        m_nTempBegin = jj_input_stream.bufpos;
                        jjtn002.value=funcName.image;
                        // number of commas read so far
                        int commaCount = 0;
                        // whether the current argument is present
                        boolean hasParam;
                        // The first argument is optional. Its starting kinds are those of
                        // expression() plus 7 and 8, which percentParamenter() takes as signs.
                        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                        case 7:
                        case 8:
                        case 20:
                        case 22:
                        case 24:
                        case 25:
                        case 26:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 47:
                            compareParameter();
                            hasParam = true;
                            break;
                        default:
                            jj_la1[16] = jj_gen;
                            hasParam = false;
                            break;
                        }

                        // Each kind 19 ends one argument. Its NodeMissArg is kept only when the
                        // argument before that comma was absent; closing with false discards it.
                        // For arguments a, empty, b and then kind 23, the first comma adds nothing
                        // and the second adds a NodeMissArg, so the function gets three children:
                        // a, NodeMissArg and b.
                        while (true) {
                            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                            case 19:
                            {
                                NodeMissArg jjtn003 = new NodeMissArg(6);
                                boolean jjtc003 = true;
                                jjtree.openNodeScope(jjtn003);
                                try {
                                    Token comm = jj_consume_token(19);
                                    jjtree.closeNodeScope(jjtn003, !hasParam);
                                    jjtc003 = false;
                                    commaCount++;
                                    if (!hasParam) {
                                        jjtn003.m_nReturnCount = (byte)comm.returnCount;
                                        jjtn003.m_nSpaceCount = (byte)comm.spaceCount;
                                    }
                                } finally {
                                    if (jjtc003) {
                                        jjtree.closeNodeScope(jjtn003, !hasParam);
                                    }
                                }
                            }
                            break;
                            default:
                                jj_la1[17] = jj_gen;
                                try {
                                    // Any token other than a comma must be kind 23 here.
                                    Token rp = jj_consume_token(23);
                                    NodeMissArg jjtn004 = new NodeMissArg(6);
                                    boolean jjtc004 = true;
                                    jjtree.openNodeScope(jjtn004);
                                    try {
                                        // The trailing placeholder is kept only if at least one
                                        // comma was read and nothing followed the last one. So
                                        // kind 23 right after a comma adds one more empty
                                        // argument, while a call with no arguments and no commas
                                        // gets no children.
                                        jjtree.closeNodeScope(jjtn004, commaCount > 0 && !hasParam);
                                        jjtc004 = false;
                                        jjtn002.m_nRightReturnCount = (byte)rp.returnCount;
                                        jjtn002.m_nRightSpaceCount = (byte)rp.spaceCount;
                                    } finally {
                                        if (jjtc004) {
                                            jjtree.closeNodeScope(jjtn004, commaCount > 0 && !hasParam);
                                        }
                                    }
                                } catch (ParseException jjte004) {
                                    // The failure is not rethrown, so the call keeps the arguments
                                    // parsed so far. The first such miss in a parse only sets
                                    // m_bTolarence; a later one, including one after a paren miss,
                                    // also sets m_bRecovableErr.
                                    if (m_bTolarence) {
                                        m_bRecovableErr = true;
                                    } else {
                                        m_bTolarence = true;
                                    }
                                    m_nBeginPos = m_nTempBegin;
                                    // Unlike the paren case, the end here is the buffer position
                                    // itself rather than one before it.
                                    m_nEndPos = jj_input_stream.bufpos;
                                }
                                // Returns from expression() itself, and the finally below closes
                                // the function node over every argument and NodeMissArg pushed
                                // since its scope opened. The loop is left only this way or by an
                                // exception, so control never falls through into the default case.
                                return;
                            }
                            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                            case 7:
                            case 8:
                            case 20:
                            case 22:
                            case 24:
                            case 25:
                            case 26:
                            case 35:
                            case 36:
                            case 37:
                            case 38:
                            case 39:
                            case 40:
                            case 41:
                            case 42:
                            case 43:
                            case 44:
                            case 45:
                            case 47:
                                compareParameter();
                                hasParam = true;
                                break;
                            default:
                                jj_la1[18] = jj_gen;
                                hasParam = false;
                                break;
                            }
                        }
                    } catch (Throwable jjte002) {
                        // Drops the partial arguments under the function's mark before the error
                        // is passed on.
                        jjtree.clearNodeScope();
                        jjtc002 = false;
                        if (jjte002 instanceof RuntimeException) {
                            throw (RuntimeException)jjte002;
                        }
                        if (jjte002 instanceof ParseException) {
                            throw (ParseException)jjte002;
                        }
                        throw (Error) jjte002;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, true);
                        }
                    }
                }
            default:
                jj_la1[15] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
        } catch (ParseException jjte000) {
            // Catches every failure inside expression(), including failures from nested levels. It
            // resets the span to start at m_nTempBegin and to cover currentToken's image, so begin
            // 4 with a 3-character image gives end 7; with no currentToken the span is empty.
            // Enclosing binary levels may rewrite the span again as the exception rises.
            m_nBeginPos = m_nTempBegin;
            if(jjte000.currentToken!=null){
                m_nEndPos = m_nBeginPos+jjte000.currentToken.image.length();
            }else{
                m_nEndPos = m_nBeginPos;
            }
            throw jjte000;
        }
    }

    private void sheetOperand() throws ParseException {
        // Stays null unless a kind-25 prefix is read, and that choice decides below whether the
        // NodeSheet is kept.
        Token sheet = null;

        NodeSheet jjtn001 = new NodeSheet(8);
        boolean jjtc001 = true;
        jjtree.openNodeScope(jjtn001);
        try {
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 25:
                // The prefix becomes a NodeString holding the kind-25 image. Its counts go onto
                // the NodeSheet below, not onto this node.
                sheet = jj_consume_token(25);
                {
                    NodeString jjtn002 = new NodeString(7);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, true);
                        jjtc002 = false;
                        jjtn002.value = sheet.image;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, true);
                        }
                    }
                }
                break;
            default:
                jj_la1[20] = jj_gen;
                break;
            }
            // After the optional prefix an operand is required: kind 26 gives a NodeNumber, kinds
            // 36 to 42 give a NodeError via error(), and kinds 45 and 47 give a NodeName. Any
            // other kind fails, even when a prefix was read.
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 26:
                {
                    NodeNumber jjtn003 = new NodeNumber(10);
                    boolean jjtc003 = true;
                    jjtree.openNodeScope(jjtn003);
                    try {
                        Token address = jj_consume_token(26);
                        jjtree.closeNodeScope(jjtn003, true);
                        jjtc003 = false;
                        jjtn003.value = address.image;
                        jjtn003.m_nReturnCount=(byte)address.returnCount;
                        jjtn003.m_nSpaceCount=(byte)address.spaceCount;
                    } finally {
                        if (jjtc003) {
                            jjtree.closeNodeScope(jjtn003, true);
                        }
                    }
                }
                break;
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                error();
                break;
            case 45:
            case 47:
                {
                    NodeName jjtn003 = new NodeName(9);
                    boolean jjtc003 = true;
                    jjtree.openNodeScope(jjtn003);
                    try {
                        Token address;

                        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                        case 45:
                            address = jj_consume_token(45);
                            break;
                        case 47:
                            address = jj_consume_token(47);
                            break;
                        default:
                            jj_la1[22] = jj_gen;
                            jj_consume_token(-1);
                            throw new ParseException();
                        }
                        jjtree.closeNodeScope(jjtn003, true);
                        jjtc003 = false;
                        jjtn003.value = address.image;
                        jjtn003.m_nReturnCount=(byte)address.returnCount;
                        jjtn003.m_nSpaceCount=(byte)address.spaceCount;
                    } finally {
                        if (jjtc003) {
                            jjtree.closeNodeScope(jjtn003, true);
                        }
                    }
                }
                break;
            default:
                jj_la1[21] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            // With a prefix, closing with true makes the NodeString and the operand node its two
            // children. Without one, the NodeSheet is dropped and its mark restored, leaving the
            // operand node on the stack. jjtc001 stays true on that path, but nothing after this
            // point runs for it.
            jjtree.closeNodeScope(jjtn001, sheet!=null);
            if(sheet!=null){
                jjtc001 = false;
                // The visitor runs over the finished sheet node and its two children before the
                // prefix's counts are copied on.
                jjtn001.jjtAccept(wsCleaner,null);
                jjtn001.m_nReturnCount=(byte)sheet.returnCount;
                jjtn001.m_nSpaceCount=(byte)sheet.spaceCount;
            }
        } catch (Throwable jjte001) {
            try {
                // While the scope is still open, the partial nodes are cleared. If the node was
                // already pushed, which happens only when a later step such as the visitor throws,
                // it is popped instead so the stack stays balanced.
                if (jjtc001) {
                    jjtree.clearNodeScope();
                    jjtc001 = false;
                } else {
                    jjtree.popNode();
                }
                if (jjte001 instanceof RuntimeException) {
                    throw (RuntimeException)jjte001;
                }
                if (jjte001 instanceof ParseException) {
                    throw (ParseException)jjte001;
                }
                throw (Error)jjte001;
            } finally {
                if (jjtc001) {
                    jjtree.closeNodeScope(jjtn001, sheet!=null);
                }
            }
        }
    }

    /**
     * Kinds 36 to 42 each become a NodeError holding the token image. sheetOperand() and
     * arrayElement() both call it, and unlike string() and bool() it copies no returnCount or
     * spaceCount.
     */
    private void error() throws ParseException {
        Token token;

        NodeError jjtn001 = new NodeError(11);
        boolean jjtc001 = true;
        jjtree.openNodeScope(jjtn001);
        try {
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 36:
                token = jj_consume_token(36);
                break;
            case 37:
                token = jj_consume_token(37);
                break;
            case 38:
                token = jj_consume_token(38);
                break;
            case 39:
                token = jj_consume_token(39);
                break;
            case 40:
                token = jj_consume_token(40);
                break;
            case 41:
                token = jj_consume_token(41);
                break;
            case 42:
                token = jj_consume_token(42);
                break;
            default:
                jj_la1[23] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            jjtree.closeNodeScope(jjtn001, true);
            jjtc001 = false;
            jjtn001.value = token.image;
        } finally {
            if (jjtc001) {
                jjtree.closeNodeScope(jjtn001, true);
            }
        }
    }

    /**
     * <PRE>
     * string 이다
     * </PRE>
     *
     * @throws ParseException
     */
    private void string() throws ParseException {
        Token token;

        // Wraps a single kind-35 token as a NodeString holding the image as read, together with
        // its counts.
        NodeString jjtn001 = new NodeString(7);
        boolean jjtc001 = true;
        jjtree.openNodeScope(jjtn001);
        try {
            token = jj_consume_token(35);
            jjtree.closeNodeScope(jjtn001, true);
            jjtc001 = false;
            jjtn001.value = token.image;
            jjtn001.m_nReturnCount=(byte)token.returnCount;
            jjtn001.m_nSpaceCount=(byte)token.spaceCount;
        } finally {
            if (jjtc001) {
                jjtree.closeNodeScope(jjtn001, true);
            }
        }
    }

    /**
     * <PRE>
     * 불린 상수이다
     * </PRE>
     *
     * @throws ParseException
     */
    private void bool() throws ParseException {
        Token token;
        // Kind 43 or 44 becomes a NodeBool holding the token image as text. It is not turned into
        // a boolean value here.
        NodeBool jjtn001 = new NodeBool(12);
        boolean jjtc001 = true;
        jjtree.openNodeScope(jjtn001);
        try {
            switch (jj_ntk==-1?jj_ntk():jj_ntk) {
            case 43:
                token = jj_consume_token(43);
                break;
            case 44:
                token = jj_consume_token(44);
                break;
            default:
                jj_la1[24] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            jjtree.closeNodeScope(jjtn001, true);
            jjtc001 = false;
            jjtn001.value = token.image;
            jjtn001.m_nReturnCount=(byte)token.returnCount;
            jjtn001.m_nSpaceCount=(byte)token.spaceCount;
        } finally {
            if (jjtc001) {
                jjtree.closeNodeScope(jjtn001, true);
            }
        }
    }

    /**
     * 매개변수 안의 비교연산자이다.
     *
     * @throws ParseException
     */
    private void compareParameter() throws ParseException {
        Token operator;
        // Mirrors compare() for function arguments, taking its operands from
        // concatenationParameter(). The catch writes the same one-position span, but writes no
        // trace.
        concatenationParameter();
        label_13:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    ;
                    break;
                default:
                    jj_la1[25] = jj_gen;
                    break label_13;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 11:
                    operator = jj_consume_token(11);
                    break;
                case 12:
                    operator = jj_consume_token(12);
                    break;
                case 13:
                    operator = jj_consume_token(13);
                    break;
                case 14:
                    operator = jj_consume_token(14);
                    break;
                case 15:
                    operator = jj_consume_token(15);
                    break;
                case 16:
                    operator = jj_consume_token(16);
                    break;
                default:
                    jj_la1[26] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    concatenationParameter();
                } catch (ParseException e1) {
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e1;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte)tokenToPtg(operator);
                        jjtn002.m_nReturnCount=(byte)operator.returnCount;
                        jjtn002.m_nSpaceCount=(byte)operator.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * 콘캣 셀렉션이다
     *
     * @throws ParseException
     */
    private void concatenationParameter() throws ParseException {
        Token concat;

        // Mirrors concatenation() over sumParameter() operands, with the fixed code 8 and no trace
        // on failure.
        sumParameter();
        label_14:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 17:
                    ;
                    break;
                default:
                    jj_la1[27] = jj_gen;
                    break label_14;
                }
                concat = jj_consume_token(17);
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    sumParameter();
                } catch (ParseException e) {
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 8;
                        jjtn002.m_nReturnCount=(byte)concat.returnCount;
                        jjtn002.m_nSpaceCount=(byte)concat.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * + 나 - 가 있으면 아래의 바닥으로 내린다.
     * 더하기와 빼기는 곱하기나 나누기보다 연산 순위가 낮다.
     * '-'이 symbol로 시작할 수도 있지만 여기서는 덧셈 뺄셈 우선순위를 위해서 사용
     *
     * @throws ParseException
     */
    private void sumParameter() throws ParseException {
        Token sign;

        // Mirrors sum() over productParameter() operands. When the right operand fails, the end is
        // one before the current buffer position instead of begin+1, so the span can cover more
        // than one position.
        productParameter();
        label_15:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                case 8:
                    ;
                    break;
                default:
                    jj_la1[28] = jj_gen;
                    break label_15;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                    sign = jj_consume_token(7);
                    break;
                case 8:
                    sign = jj_consume_token(8);
                    break;
                default:
                    jj_la1[29] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    productParameter();
                } catch (ParseException e) {
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = jj_input_stream.bufpos - 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte)tokenToPtg(sign);
                        jjtn002.m_nReturnCount=(byte)sign.returnCount;
                        jjtn002.m_nSpaceCount=(byte)sign.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * 곱하기와 나누기는 더하기나 빼기보다 연산순위가 높다.
     *
     * @throws ParseException
     */
    private void productParameter() throws ParseException {
        Token sign;

        // Mirrors product() over exponentialParameter() operands, taking codes 5 and 6 from
        // tokenToPtg().
        exponentialParameter();
        label_16:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 5:
                case 6:
                    ;
                    break;
                default:
                    jj_la1[30] = jj_gen;
                    break label_16;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 5:
                    sign = jj_consume_token(5);
                    break;
                case 6:
                    sign = jj_consume_token(6);
                    break;
                default:
                    jj_la1[31] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    exponentialParameter();
                } catch (ParseException e) {
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte)tokenToPtg(sign);
                        jjtn002.m_nReturnCount=(byte)sign.returnCount;
                        jjtn002.m_nSpaceCount=(byte)sign.spaceCount;

                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * 제곱 기호는 곱하기나 나누기보다 연산순위가 높다.
     *
     * @throws ParseException
     */
    private void exponentialParameter() throws ParseException {
        Token power;
        // Mirrors exponential() over percentParamenter() operands, with the fixed code 7 and left
        // nesting for chains.
        percentParamenter();
        label_17:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 10:
                    ;
                    break;
                default:
                    jj_la1[32] = jj_gen;
                    break label_17;
                }
                power = jj_consume_token(10);
                m_nTempBegin = jj_input_stream.bufpos;
                try {
                    percentParamenter();
                } catch (ParseException e) {
                    m_bRecovableErr = true;
                    m_nBeginPos = m_nTempBegin;
                    m_nEndPos = m_nBeginPos + 1;
                    throw e;
                }
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 7;
                        jjtn002.m_nReturnCount=(byte)power.returnCount;
                        jjtn002.m_nSpaceCount=(byte)power.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * 퍼센트
     *
     * @throws ParseException
     */
    private void percentParamenter() throws ParseException {
        // Uses the same sign chaining as percent(). Its operand comes from intersectParameter(),
        // which skips the union level so that kind 19 stays free to separate arguments.
        int jjtr2 = 0;
        Token token;

        label_18:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                case 8:
                    ;
                    break;
                default:
                    jj_la1[34] = jj_gen;
                    break label_18;
                }
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 7:
                    token = jj_consume_token(7);
                    break;
                case 8:
                    token = jj_consume_token(8);
                    break;
                default:
                    jj_la1[35] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                {
                    NodeUnaryOper jjtn001 = new NodeUnaryOper(3);
                    boolean jjtc001 = true;
                    jjtree.openNodeScope(jjtn001);
                    try {
                        jjtree.closeNodeScope(jjtn001, true);
                        jjtc001 = false;
                        jjtr2++;
                        jjtn001.operator = (byte)(tokenToPtg(token) + 0x0f);
                        jjtn001.m_nReturnCount=(byte)token.returnCount;
                        jjtn001.m_nSpaceCount=(byte)token.spaceCount;
                    } finally {
                        if (jjtc001) {
                            jjtree.closeNodeScope(jjtn001, true);
                        }
                    }
                }
            }

        // Leaves one operand node on top of the pushed sign nodes, and the block below folds them
        // together as in percent().
        intersectParameter();
        {
            // hang the operand under the chain of unary sign nodes
            Node tmpNode = jjtree.popNode();
            int i = 0;

            while (i < jjtr2) {
                Node parent = jjtree.popNode();
                parent.jjtAddChild(tmpNode,0);
                tmpNode.jjtSetParent(parent);
                tmpNode = parent;
                i++;
            }
            jjtree.openNodeScope(tmpNode);
            jjtree.closeNodeScope(tmpNode,0);
        }

        // Records the buffer position after the operand, before any trailing kind 9. percent() has
        // no such step.
        m_nTempBegin = jj_input_stream.bufpos;

        label_19:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 9:
                    ;
                    break;
                default:
                    jj_la1[33] = jj_gen;
                    break label_19;
                }
                // Each trailing kind 9 wraps the top node, so a sign chain sits inside the code-20
                // node, as in percent().
                token = jj_consume_token(9);
                {
                    NodeUnaryOper jjtn002 = new NodeUnaryOper(3);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 1);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 20;
                        jjtn002.m_nReturnCount=(byte)token.returnCount;
                        jjtn002.m_nSpaceCount=(byte)token.spaceCount;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 1);
                        }
                    }
                }
            }
    }

    private void intersectParameter() throws ParseException {
        // Matches intersect() except for its jj_la1 slot, and takes operands from the shared
        // range().
        range();
        label_20:
            while (true) {
                switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                case 20:
                case 22:
                case 24:
                case 25:
                case 26:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 47:
                    ;
                    break;
                default:
                    jj_la1[36] = jj_gen;
                    break label_20;
                }
                range();
                {
                    NodeBinaryOper jjtn002 = new NodeBinaryOper(2);
                    boolean jjtc002 = true;
                    jjtree.openNodeScope(jjtn002);
                    try {
                        jjtree.closeNodeScope(jjtn002, 2);
                        jjtc002 = false;
                        jjtn002.operator = (byte) 15;
                    } finally {
                        if (jjtc002) {
                            jjtree.closeNodeScope(jjtn002, 2);
                        }
                    }
                }
            }
    }

    /**
     * 배열(ex: {1,2,3;2,3,4} )
     *
     * @throws ParseException
     */
    private void array() throws ParseException {
        Token token;

        // Outer NodeArray whose children are one row NodeArray for each row that innerBarket()
        // parses.
        NodeArray jjtn001 = new NodeArray(13);
        boolean jjtc001 = true;
        jjtree.openNodeScope(jjtn001);
        try {
            token = jj_consume_token(20);
            // The first row's element count is the width that every later row is compared against.
            int count = innerBarket();
            label_21:
                while (true) {
                    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                    case 52:
                        ;
                        break;
                    default:
                        jj_la1[37] = jj_gen;
                        break label_21;
                    }
                    jj_consume_token(52);
                    // A row of a different width only writes a trace, and the row is kept while
                    // parsing goes on. Rows of 3 and 2 elements still yield an outer node with two
                    // row children.
                    if (count!=innerBarket()) TFLog.trace(TFLog.Category.CALC,"error");
                }
            // Kind 21 must close the array. Any other kind after the last row makes the whole
            // array fail.
            jj_consume_token(21);
            jjtree.closeNodeScope(jjtn001, true);
            jjtc001 = false;
            // The visitor runs over the full array tree after the scope has closed, before the
            // opening token's counts are copied on.
            jjtn001.jjtAccept(wsCleaner,null);
            jjtn001.m_nReturnCount=(byte)token.returnCount;
            jjtn001.m_nSpaceCount=(byte)token.spaceCount;
        } catch (Throwable jjte001) {
            // Clears the partial rows if the scope is still open; otherwise it pops the outer node
            // that was already pushed.
            if (jjtc001) {
                jjtree.clearNodeScope();
                jjtc001 = false;
            } else {
                jjtree.popNode();
            }
            if (jjte001 instanceof RuntimeException) {
                throw (RuntimeException)jjte001;
            }
            if (jjte001 instanceof ParseException) {
                throw (ParseException)jjte001;
            }
            throw (Error)jjte001;
        } finally {
            if (jjtc001) {
                jjtree.closeNodeScope(jjtn001, true);
            }
        }
    }

    /**
     * @return the number of elements in the row
     * @throws ParseException
     */
    private int innerBarket() throws ParseException {
        // A row needs at least one arrayElement() and takes one more after each kind 19. The row
        // NodeArray gets all of them as children, so three elements make the loop run twice and
        // count end at 3.
        NodeArray jjtn001 = new NodeArray(13);
        boolean jjtc001 = true;
        jjtree.openNodeScope(jjtn001);
        try {
            arrayElement();
            int count = 1;
            label_22:
                while (true) {
                    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                    case 19:
                        ;
                        break;
                    default:
                        jj_la1[38] = jj_gen;
                        break label_22;
                    }
                    jj_consume_token(19);
                    arrayElement();
                    count++;
                }
            jjtree.closeNodeScope(jjtn001, true);
            jjtc001 = false;
            return count;
        } catch (Throwable jjte001) {
            // Drops the row's partial elements. The exception then unwinds through array(), which
            // clears the outer scope as well.
            jjtree.clearNodeScope();
            jjtc001 = false;
            if (jjte001 instanceof RuntimeException) {
                throw (RuntimeException)jjte001;
            }
            if (jjte001 instanceof ParseException) {
                throw (ParseException)jjte001;
            }
            throw (Error)jjte001;
        } finally {
            if (jjtc001) {
                jjtree.closeNodeScope(jjtn001, true);
            }
        }
    }

    /**
     * 배열 요소
     *
     * @throws ParseException
     */
    private void arrayElement() throws ParseException {
        // Elements are literals only: an optionally signed kind 26, a string, an error token or a
        // boolean. Operators between elements are not accepted here.
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 7:
        case 8:
        case 26:
            {
                NodeNumber jjtn000 = new NodeNumber(10);
                boolean jjtc000 = true;
                jjtree.openNodeScope(jjtn000);
                try {
                    Token sign = null;
                    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                    case 7:
                    case 8:
                        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
                        case 7:
                            sign = jj_consume_token(7);
                            break;
                        case 8:
                            sign = jj_consume_token(8);
                            break;
                        default:
                            jj_la1[40] = jj_gen;
                            jj_consume_token(-1);
                            throw new ParseException();
                        }
                        break;
                    default:
                        jj_la1[41] = jj_gen;
                        break;
                    }
                    Token token = jj_consume_token(26);
                    jjtree.closeNodeScope(jjtn000, true);
                    jjtc000 = false;
                    String newValue = token.image;
                    // Only a kind-8 sign changes the value, by prefixing "-"; a kind-7 sign is
                    // dropped. A kind-8 sign before image 5 gives "-5", and a kind-7 sign before
                    // it gives "5". No counts are copied onto this node.
                    jjtn000.value = (sign != null && sign.kind == 8) ? "-" + newValue : newValue;
                } finally {
                    if (jjtc000) {
                        jjtree.closeNodeScope(jjtn000, true);
                    }
                }
            }
            break;
        case 35:
            string();
            break;
        case 36:
        case 37:
        case 38:
        case 39:
        case 40:
        case 41:
        case 42:
            error();
            break;
        case 43:
        case 44:
            bool();
            break;
        default:
            jj_la1[39] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
    }

    /* Token manager. */
    public FormulaParserTokenManager token_source;
    /**
     * Character stream shared with the token manager. Its bufpos and getEndColumn() feed the error
     * spans.
     */
    JavaCharStream jj_input_stream;
    /* Next token. */
    public Token jj_nt;
    /* Current token. */
    public Token token;
    /**
     * Kind of the next token, or -1 when it has not been looked up yet. jj_consume_token() resets
     * it to -1 so that the next peek fetches again.
     */
    private int jj_ntk;
    /**
     * Counts successful consumes. jj_la1 stamps are compared with it, so only choice points that
     * failed since the last consumed token count as expected kinds.
     */
    private int jj_gen;
    /**
     * One slot per choice point, 42 in all. Each slot holds the jj_gen at which that point last
     * fell to its default branch.
     */
    private final int[] jj_la1 = new int[42];
    /**
     * For each jj_la1 slot, bit j set means kind j was a valid choice there.
     */
    private static int[] jj_la1_0;
    /**
     * Same layout for the higher kinds: bit j stands for kind 32+j.
     */
    private static int[] jj_la1_1;
    static {
        // Fills both tables once, when the class is loaded, before any parser exists.
        jj_la1_0();
        jj_la1_1();
    }
    private static void jj_la1_0() {
        jj_la1_0 = new int[] {2432, 129024, 129024, 131072, 384, 384, 96, 96, 1024, 512, 384, 384, 524288, 122683392, 262144, 122683392, 122683776, 524288, 122683776, 101711872, 33554432, 67108864, 0, 0, 0, 129024, 129024, 131072, 384, 384, 96, 96, 1024, 512, 384, 384, 122683392, 0, 524288, 67109248, 384, 384,};
    }
    private static void jj_la1_1() {
        jj_la1_1 = new int[] {786432, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 49144, 0, 49144, 49144, 0, 49144, 49144, 0, 42992, 40960, 2032, 6144, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 49144, 1048576, 0, 8184, 0, 0,};
    }

    /** Constructor with Reader. */
    public FormulaParser(Reader stream) {

        // Line and column numbering start at 1.
        jj_input_stream = new JavaCharStream(stream,1,1);
        token_source = new FormulaParserTokenManager(jj_input_stream);
        // An empty Token serves as the head of the chain, and real tokens are linked after it as
        // they are read.
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        // Sets every slot to -1 so that none matches jj_gen, which starts at 0, and no stale kinds
        // appear in the first exception.
        for (int i = 0; i < 42; i++) {
            jj_la1[i] = -1;
        }
    }

    /** Reinitialize. */
    public final void ReInit(Reader stream) {
        // Passes 4096 as the buffer size to the stream's ReInit.
        jj_input_stream.ReInit(stream,1,1,4096);
        token_source.reInit(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        // The error fields m_sMsg, m_nBeginPos, m_nEndPos and the tolerance flags are reset
        // here as well, because statement() only sets m_sMsg while it is still null.
        m_sMsg = null;
        m_nBeginPos = 0;
        m_nEndPos = 0;
        m_nTempBegin = 0;
        m_bRecovableErr = false;
        m_bTolarence = false;
        // Empties the node stack and the marks directly, so nodes left by a failed parse cannot
        // become children in the next one.
        jjtree.nodes.removeAllElements();
        jjtree.marks.removeAllElements();
        jjtree.sp = 0;
        jjtree.mk = 0;
        jj_gen = 0;
        // Restamps the choice points as the constructor does, to match jj_gen being reset to 0.
        for (int i = 0; i < 42; i++) {
            jj_la1[i] = -1;
        }
    }

    private final Token jj_consume_token(int kind) throws ParseException {
        Token oldToken;
        // Reuses a token already fetched by a peek, or else reads a new one from the token manager
        // and links it into the chain.
        if ((oldToken = token).next != null) {
            token = token.next;
        }
        else {
            token = token.next = token_source.getNextToken();
        }
        jj_ntk = -1;
        if (token.kind == kind) {
            // The generation advances on a match, which makes every earlier jj_la1 stamp stale.
            jj_gen++;
            return token;
        }
        // On a mismatch the current token is restored, so the rejected token stays linked as the
        // next one and later lookahead sees it again. jj_kind records the kind that was wanted.
        token = oldToken;
        jj_kind = kind;
        throw generateParseException();
    }

    private final int jj_ntk() {
        // Peeks without consuming: it reuses token.next when already fetched, otherwise it reads
        // and links it, and it caches the kind in jj_ntk.
        if ((jj_nt = token.next)==null) {
            return (jj_ntk = (token.next = token_source.getNextToken()).kind);
        }
        else {
            return (jj_ntk = jj_nt.kind);
        }
    }

    /**
     * Reused list of expected-kind sequences, emptied at the start of each exception build.
     */
    private Vector jj_expentries = new Vector();
    private int[] jj_expentry;
    /**
     * Kind wanted by the last failed consume, or -1 when there is none. generateParseException()
     * reads it and resets it.
     */
    private int jj_kind = -1;

    /**
     * Generate ParseException.
     */
    private ParseException generateParseException() {

        jj_expentries.removeAllElements();
        // One flag per token kind from 0 to 52.
        boolean[] la1tokens = new boolean[53];
        for (int i = 0; i < 53; i++) {
            la1tokens[i] = false;
        }
        // jj_consume_token(-1) leaves jj_kind at -1, so in that case only the jj_la1 stamps add
        // kinds.
        if (jj_kind >= 0) {
            la1tokens[jj_kind] = true;
            jj_kind = -1;
        }
        for (int i = 0; i < 42; i++) {
            // Only choice points stamped at the current generation contribute, that is, those that
            // fell through since the last consumed token. Bit 2 set in a slot's jj_la1_1 entry,
            // for example, marks kind 34.
            if (jj_la1[i] == jj_gen) {
                for (int j = 0; j < 32; j++) {
                    if ((jj_la1_0[i] & (1<<j)) != 0) {
                        la1tokens[j] = true;
                    }
                    if ((jj_la1_1[i] & (1<<j)) != 0) {
                        la1tokens[32+j] = true;
                    }
                }
            }
        }
        // Each expected kind becomes its own one-element sequence, in ascending kind order.
        for (int i = 0; i < 53; i++) {
            if (la1tokens[i]) {
                jj_expentry = new int[1];
                jj_expentry[0] = i;
                jj_expentries.addElement(jj_expentry);
            }
        }
        int[][] exptokseq = new int[jj_expentries.size()][];
        for (int i = 0; i < jj_expentries.size(); i++) {
            exptokseq[i] = (int[])jj_expentries.elementAt(i);
        }
        // token is the last consumed token, and the exception reports it as currentToken, which
        // the catches in statement() and expression() then read.
        return new ParseException(token,exptokseq,tokenImage);
    }

}
