/*
 * Evaluates an expression string without symbol brackets and returns the result as the text of a
 * double. basicCalculate records each bracket and operator character with its position, operator
 * code and nesting depth in a three-row table, then asks EqAnalyzer.getStep for an execution
 * order. The text between tokens becomes a list of operand strings. Each step merges two
 * neighbours through apply, a percent scaling or a named function, so the list shrinks by one per
 * step. Every operand parsed feeds its count of decimal places into the shared
 * Calculator.significant maximum.
 */
package com.tf.write.model.field.calculator;

/**
 * 기본 수식이 들어왔을 때 처리를 담당할 클래스입니다.
 */
public final class BasicMath {
    /**
     * Counts the characters after the last dot of the double's string form, so 2.25 gives 2 and
     * 3.0 gives 1. For a value printed in exponent form, such as 1.0E-5, the exponent characters
     * count too, giving 4.
     */
    private static int getSig(double i) {
        String m = String.valueOf(i);
        return m.length()-m.lastIndexOf('.')-1;
    }
    
    /**
     * Applies operator code o to left operand a and right operand r, each a number string, PI or
     * E. The codes are the ones basicCalculate assigns: 1 power, 2 divide, 3 multiply, 4 subtract,
     * 5 add, and 6 to 11 for =, >, <, >=, <=, <>. Text that is not a number makes the Double parse
     * throw NumberFormatException.
     */
    private static String apply(String a, String r, int o) throws NumberFormatException {
        String a0 = a;
        String a1 = r;

        StringBuffer s0 = new StringBuffer();
        StringBuffer s1 = new StringBuffer();

        // Starts at 1, so a comparison that holds leaves 1 and one that fails sets 0; for example
        // 3 > 2 returns "1.0".
        double c=1;

        // An empty left operand is read as 0, which makes a leading minus work: "-3" splits into
        // "" and "3", giving 0 - 3 = "-3.0".
        if (a0.length() == 0) {
            s0.append("0");
        } else if(a0.equals("PI")) {
            s0.append(Math.PI);
        } else if(a0.equals("E")) {
            s0.append(Math.E);
        } else {
            s0.append(a0);
        }

        if (a1.equals("PI")) {
            s1.append(Math.PI);
        } else if(a1.equals("E")) {
            s1.append(Math.E);
        } else {
            s1.append(a1);
        }
        
        a0 = s0.toString();
        a1 = s1.toString();
        
        s0 = new StringBuffer();
        // Parsing happens only after PI and E have been replaced by the text of their values.
        double d0=new Double(a0).doubleValue(), d1=new Double(a1).doubleValue();

        // Raises the shared digit count to the larger of the two operands' decimal-place counts.
        Calculator.refreshSignificant(getSig(d0));
        Calculator.refreshSignificant(getSig(d1));

        switch (o) {
        case 1:
            c = Math.pow(d0, d1);
            break;
        case 2:
            c = d0/d1;
            break;
        case 3:
            c = d0*d1;
            break;
        case 4:
            c = d0-d1;
            break;
        case 5:
            c = d0+d1;
            break;
        case 6:
            if(!(d0==d1))
                c=0;
            break;
        case 7:
            if(!(d0>d1))
                c=0;
            break;
        case 8:
            if(!(d0<d1))
                c=0;
            break;
        case 9:
            if(!(d0>=d1))
                c=0;
            break;
        case 10:
            if(!(d0<=d1))
                c=0;
            break;
        case 11:
            if(!(d0!=d1))
                c=0;
            break;
        // An unknown code gives 0.
        default:
            c=0;
        }

        // The result is the double's string form, so whole results keep a trailing .0; for example
        // 2 + 3 gives "5.0".
        s0.append(c);
        return s0.toString();
    }

    /**
     * Evaluates t, where brackets, operators and the one-character comparison signs from
     * EqAnalyzer.compactify mark token boundaries. An unknown name before '(' throws
     * NoSuchFunctionException.
     */
    public static String basicCalculate(String t) throws NoSuchFunctionException {
        String m = t;
        int[][] diff = null;

        StringBuffer c = new StringBuffer();
        int u = -1;
        // The first pass only counts tokens to size the table, so it must agree with what the
        // second pass records.
        int count = 0;
        for (int i=0; i<m.length(); i++) {
            if (    (m.charAt(i) == '(') || (m.charAt(i) == ')') ||
                (m.charAt(i) == '+') || (m.charAt(i) == '-') ||
                (m.charAt(i) == '*') || (m.charAt(i) == '/') ||
                (m.charAt(i) == '^') || (m.charAt(i) == '=') ||
                (m.charAt(i) == '>') || (m.charAt(i) == '<') ||
                (m.charAt(i) == '%') || (m.charAt(i) == '@') ||
                (m.charAt(i) == '#') || (m.charAt(i) == '$') )
                count++;

            // 지수 표기(E+, E-)의 부호는 연산자로 세지 않는다
            if ((m.charAt(i) == 'E') && (i+1 < m.length()) && ((m.charAt(i+1) == '+') || (m.charAt(i+1) == '-')))
                count--;
        }
        // remember result of 1st scanning

        // if there's no operator or bracket
        if (count <= 0)
            diff=null;
        else {
            // Row 2 holds each token's position in m and row 1 its operator code: -1 '(', 0 ')', 1
            // '^', 2 '/', 3 '*', 4 '-', 5 '+', 6 '=', 7 '>', 8 '<', 9 '@', 10 '#', 11 '$', 12 '%'.
            // Row 0 is filled afterwards with nesting depth, and c collects the token characters
            // in the same order.
            diff=new int[3][count];
            for (int i=0; i<m.length(); i++) {
                switch(m.charAt(i)) {
                case '(':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=-1;
                    break;
                case ')':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=0;
                    break;
                case '^':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=1;
                    break;
                case '/':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=2;
                    break;
                case '*':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=3;
                    break;
                case '-':
                    // A sign right after E belongs to an exponent and stays inside the number,
                    // matching the first-pass count, so 1.5E-3 remains one operand.
                    if ((i != 0) && (m.charAt(i-1)=='E'))
                        break;
                    else {
                        u++;
                        c.append(m.charAt(i));
                        diff[2][u]=i;
                        diff[1][u]=4;
                        break;
                    }
                case '+':
                    if ((i != 0) && (m.charAt(i-1)== 'E'))
                        break;
                    else {
                        u++;
                        c.append(m.charAt(i));
                        diff[2][u]=i;
                        diff[1][u]=5;
                        break;
                    }
                case '=':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=6;
                    break;
                case '>':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=7;
                    break;
                case '<':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=8;
                    break;
                case '@':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=9;
                    break;
                case '#':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=10;
                    break;
                case '$':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=11;
                    break;
                case '%':
                    u++;
                    c.append(m.charAt(i));
                    diff[2][u]=i;
                    diff[1][u]=12;
                    break;
                }
            }

            // Depth starts at 1. A token right after '(' is one level deeper, and a ')' not right
            // after '(' is one level shallower, so a bracket pair sits at the depth of its
            // surroundings and its contents one deeper. For "2*(3+4)" the tokens * ( + ) get
            // depths 1, 1, 2, 1.
            diff[0][0]=1;
            for (int i=1; i<c.length(); i++) {
                if (c.charAt(i)==')') {
                    if (c.charAt(i-1)=='(')
                        diff[0][i]=diff[0][i-1];
                    else
                        diff[0][i]=diff[0][i-1]-1;
                } else if (c.charAt(i-1)=='(')
                    diff[0][i]=diff[0][i-1]+1;
                else
                    diff[0][i]=diff[0][i-1];
            }
        }

        // With no tokens the whole string is one operand, and adding 0 normalises it: "PI" becomes
        // Math.PI's text and "" becomes "0.0".
        if (diff == null)
            m=apply(m, "0", 5);
        else {
            // Each row of st holds an operator code and the index of its left operand in the
            // operand list as it stands at that step.
            int[][] st = EqAnalyzer.getStep(diff);

            // Row i holds the operands before step i and has one entry fewer than the row before
            // it, so the last row holds the single result.
            String[][] r = new String[st.length+1][];
            for (int i=0; i<r.length; i++)
                r[i]=new String[r.length-i];

            // Row 0 is the text around the tokens: the text before the first token, between each
            // neighbouring pair, and after the last. Empty pieces appear beside brackets.
            r[0][0]=m.substring(0, diff[2][0]);
            for (int i=1; i<st.length; i++)
                r[0][i]= m.substring(diff[2][i-1]+1, diff[2][i]);

            // 문자열 조작 영역
            r[0][r.length-1]=m.substring(diff[2][st.length-1]+1);

            // For "2*(3+4)" the pieces are "2", "", "3", "4", "". The steps run as follows: +
            // merges 3 and 4 into "7.0"; ( applies the empty function name, giving "7.0"; ) keeps
            // its left operand and drops the empty piece after it; and * gives "14.0".
            for (int i=0; i<st.length; i++) {
                if (st[i][0]==-1) {
                    // For '(' the operand after it is the already reduced bracket content, and the
                    // one before it is the function name, which is empty for plain grouping.
                    String a = r[i][st[i][1]+1];
                    String b = r[i][st[i][1]];

                    StringBuffer a0 = new StringBuffer();
                    StringBuffer out = new StringBuffer();

                    double d=0d;
                    if (a.equals("PI")) {
                        a0.append(Math.PI);
                    } else if(a.equals("E")) {
                        a0.append(Math.E);
                    } else {
                        a0.append(a);
                    }

                    a=a0.toString();

                    d=new Double(a).doubleValue();

                    // No name means plain grouping, so the value passes through unchanged; log and
                    // ln both take the natural logarithm.
                    if (b.length() == 0)
                        ;
                    else if (b.equals("sqrt"))
                        d = Math.sqrt(d);
                    else if (b.equals("exp"))
                        d = Math.exp(d);
                    else if (b.equals("log") | b.equals("ln"))
                        d = Math.log(d);
                    else if (b.equals("sin"))
                        d = Math.sin(d);
                    else if (b.equals("cos"))
                        d = Math.cos(d);
                    else if (b.equals("tan"))
                        d = Math.tan(d);
                    else if (b.equals("asin"))
                        d = Math.asin(d);
                    else if (b.equals("acos"))
                        d = Math.acos(d);
                    else if (b.equals("atan"))
                        d = Math.atan(d);
                    else
                        throw new NoSuchFunctionException(b+" 는 미정의 함수입니다. 철자 등을 점검하십시요.");

                    out.append(d);
                    r[i+1][st[i][1]]=out.toString();
                } else if (st[i][0]==0)
                    r[i+1][st[i][1]]=r[i][st[i][1]];
                else if ((st[i][0] != -1) & (st[i][0] != 0)) {
                    // '%' scales its left operand by 0.01 and drops the piece after it, so "50%"
                    // gives "0.5".
                    if (st[i][0]==12)
                    {
                        r[i+1][st[i][1]]=String.valueOf(Double.parseDouble(r[i][st[i][1]])*0.01d);
                        Calculator.refreshSignificant(getSig(Double.parseDouble(r[i+1][st[i][1]])));
                    }
                    else
                        r[i+1][st[i][1]]= apply(r[i][st[i][1]],r[i][st[i][1]+1], st[i][0]);
                }

                // Operands left of the merged pair are copied as they are. Those right of it move
                // down one place, because r[i][k+1] was consumed into the new r[i+1][k].
                for (int j=0; j<st[i][1]; j++)
                    r[i+1][j]=r[i][j];

                for (int j=st[i][1]+1; j<r[i+1].length; j++)
                    r[i+1][j]=r[i][j+1];
            }

            // After the last step only one operand remains.
            m = r[st.length][0];
        }
        return m;
    }
}
