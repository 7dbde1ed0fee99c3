/*
 * Prepares expressions and orders their evaluation. compactify strips spaces and turns
 * two-character comparisons into single signs, and getStep turns BasicMath's token table into an
 * ordered list of merge steps. Steps run deepest bracket level first, then by lower getPrecedence
 * value, then left to right.
 */
package com.tf.write.model.field.calculator;

/**
 * 수식을 분석하고 사칙연산의 순서를 제어하는 클래스입니다.
 */
public final class EqAnalyzer {
    /**
     * 수식의 공백을 제거하고 >=, <=, <> 를 한 글자 기호로 바꿉니다.
     * @param t    파싱할 대상
     * @return    파싱한 대상
     */
    public static String compactify(String t) {
        StringBuffer c = new StringBuffer();
        // f is 7 after a '>' and 8 after a '<'. Spaces are skipped without clearing it, so "a > =
        // b" also becomes "a@b".
        int f=0;
        outer:
            for (int i=0; i<t.length(); i++) {
                if (t.charAt(i) == ' ')
                    continue outer;
                else if (t.charAt(i) == '=') {
                    if (f==7) {
                        c.deleteCharAt(c.length()-1);
                        c.append('@'); // @: >=
                        f=0;
                        continue outer;
                    } else if (f==8) {
                        c.deleteCharAt(c.length()-1);
                        c.append('#'); // #: <=
                        f=0;
                        continue outer;
                    }
                }

                if ((f==8) && (t.charAt(i) == '>')) {
                         c.deleteCharAt(c.length()-1);
                         c.append('$'); // $: <>
                         f=0;
                         continue outer;
                } else if (t.charAt(i) == '>')
                    f=7;
                else if (t.charAt(i) == '<')
                    f=8;
                else
                    f=0;

                c.append(t.charAt(i));
            }
        return c.toString();
    }

    /**
     * 동일 레벨의 depth에 대해 순서를 결정 짓습니다.
     * @param r    수식의 괄호 및 연산기호의 위치를 기록하는 배열
     * @return    계산 순서를 결정짓는 배열
     */
    public static int[][] getStep(int[][] r) {
        // The rows of t hold depth, operator code and original token index; s receives, for each
        // step, the code and a current operand index.
        int[][] t=new int[r[0].length][3];
        int[][] s=new int[t.length][2];

        for (int i=0; i<t.length; i++) {
            t[i][0]=r[0][i];
            t[i][1]=r[1][i];
            t[i][2]=i;
        }

        // Insertion Sort
        int i,j,temp0,temp1,temp2;
        for (i=1; i<t.length; i++) {
            j=i;
            // Because & binds tighter than |, a token moves left if it is deeper, or if it is at
            // the same depth with a lower precedence value. Ties never move, which keeps
            // left-to-right order, so 8-2-1 runs as (8-2)-1.
            while (((t[j][0]>t[j-1][0]) | (t[j][0]==t[j-1][0]) & (getPrecedence(t[j][1]) < getPrecedence(t[j-1][1]))) != false) {
                temp0=t[j-1][0];
                temp1=t[j-1][1];
                temp2=t[j-1][2];
                t[j-1][0]=t[j][0];
                t[j-1][1]=t[j][1];
                t[j-1][2]=t[j][2];
                t[j][0]=temp0;
                t[j][1]=temp1;
                t[j][2]=temp2;
                // j stays at 1, so the loop test repeats once on the pair just swapped, and that
                // test is then false.
                if (j>1)
                    j--;
            }
        }

        // arrange total list to the desired shape
        int t0,t1;
        for (i=0; i<t.length; i++) {
            s[i][0]=t[i][1];
            t0 = t[i][2];
            t1=0;
            for (j=0; j<i; j++)
                if (t[j][2]<t[i][2])
                    t1++;
            // Subtracting the earlier steps whose tokens lay to the left gives the index in the
            // shrunken operand list. For the order + ( ) * of "2*(3+4)", the original indices 2,
            // 1, 3, 0 become 2, 1, 1, 0.
            s[i][1]=t0-t1;
        }
        return s;
    }

    /**
     * Lower values run first at a given depth: '(' 0, ')' 10, '%' 15, '^' 20, '*' and '/' 30, '+'
     * and '-' 40, comparisons 50, and anything else 100.
     */
    private static int getPrecedence(int p) {
        switch(p) {
        case -1:
            return 0;
        case 0:
            return 10;
        case 1:
            return 20;
        case 12:
            return 15;
        case 2: 
        case 3:
            return 30;
        case 4:
        case 5:
            return 40;
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
            return 50;
        default:
            return 100;
        }
    }
}
