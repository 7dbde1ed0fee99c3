/*
 * Evaluates sum, product and integral notation written as text, such as "SUM_{i=1}^{10}i*2", and
 * returns a double. symCalculate splits the text into name, variable, bounds and body for one
 * symbol or two nested ones, then calls SUM, PROD or INT. These helpers put numbers in place of
 * the variable with assignIndex or assignVar and pass each resulting string to
 * BasicMath.basicCalculate. INT samples the body at points built from the shared root and weight
 * tables.
 */
package com.tf.write.model.field.calculator;

import java.util.Vector;

/**
 * [ 심볼릭 가우스 적분 방식에 의한 수식 계산 클래스 ]
 * 
 * 수식 계산과 관련된 기본 수식들을 계산하기 위한 클래스. 계산하고자 하는 수식을 입력으로 받으면 그 값을 double 형태로 출력.
 */
public final class SymMath {

	/** 심볼릭 적분 관련 상수 */
	public static double[] root = { 0.09501250983763704, 0.28160355077825894, 0.45801677765722737, 0.6178762444026438, 0.755404408355003, 0.8656312023878318, 0.9445750230732326,
			0.9894009349916499 };
	/**
	 * weight[i] belongs to root[i]. INT uses each root as both +root[i] and -root[i] on [-1, 1],
	 * so the eight pairs give sixteen samples. Both arrays are public and not final, so writing to
	 * them changes every later integral.
	 */
	public static double[] weight = { 0.1894506104550685, 0.18260341504492358, 0.16915651939500254, 0.14959598881657674, 0.12462897125553388, 0.09515851168249279, 0.062253523938647894,
			0.027152459411754096 };

	// expression 안에서 단독으로 쓰인 var 를 num 으로 치환한다.
	private static String assignIndex(String expression, String var, int num) {
		// A match counts only when no letter touches it on either side; digits, operators and
		// brackets do not block it. For example, "2*i+sin(i)" with var "i" and num 3 gives
		// "2*3+sin(3)", because 's' precedes the i inside sin.
		StringBuffer a = new StringBuffer();

		int varLength = var.length();
		int start = 0;

		int index = -1;

		// When there is no match the text is returned unchanged. An expression exactly equal to
		// var becomes just num, and this case keeps the neighbour checks from reading past either
		// end.
		if (expression.indexOf(var) == -1)
			a.append(expression);
		else if (expression.length() != var.length()) {
			while ((index = expression.indexOf(var, ++index)) != -1) {
				boolean include = false;
				if (index > 0) {// preceded var가 알파벳이면 var가 아니다.
					if (Character.isLetter(expression.charAt(index - 1)))
						include = true;
				} else {
					if (Character.isLetter(expression.charAt(index + varLength)))
						include = true;
				}

				if (index + varLength < expression.length()) {// followed var가 알파벳이면 var가 아니다.
					if (Character.isLetter(expression.charAt(index + varLength)))
						include = true;
				} else {
					if (Character.isLetter(expression.charAt(index - 1)))
						include = true;
				}

				if (!include) {
					a.append(expression.substring(start, index)).append(num);
					start += index - start + varLength;
				}
			}
			a.append(expression.substring(start));
		} else
			a.append(num);

		return a.toString();
	}

	// expression 안에서 단독으로 쓰인 var 를 d 로 치환한다.
	private static String assignVar(String expression, String var, double d) {
		// Uses the same scan and neighbour rules as assignIndex, but writes d through
		// StringBuffer.append(double), that is Double.toString, so 0.5 becomes "0.5" and 2 becomes
		// "2.0".
		StringBuffer a = new StringBuffer();

		int varLength = var.length();
		int start = 0;

		int index = -1;

		if (expression.indexOf(var) == -1)
			a.append(expression);
		else if (expression.length() != var.length()) {
			while ((index = expression.indexOf(var, ++index)) != -1) {
				boolean include = false;
				if (index > 0) {// preceded var가 알파벳이면 var가 아니다.
					if (Character.isLetter(expression.charAt(index - 1)))
						include = true;
				} else {
					if (Character.isLetter(expression.charAt(index + varLength)))
						include = true;
				}

				if (index + varLength < expression.length()) {// followed var가 알파벳이면 var가 아니다.
					if (Character.isLetter(expression.charAt(index + varLength)))
						include = true;
				} else {
					if (Character.isLetter(expression.charAt(index - 1)))
						include = true;
				}

				if (!include) {
					a.append(expression.substring(start, index)).append(d);
					start += index - start + varLength;
				}
			}
			a.append(expression.substring(start));
		} else
			a.append(d);

		return a.toString();
	}

	private static double SUM(String var, String start, String end, String expression) throws NumberFormatException, NoSuchFunctionException {
		double ans = 0;
		// The bounds go through Integer.parseInt, so they must be integer literals; anything else
		// throws NumberFormatException. The range is inclusive, and a start above end returns 0.
		// For "i*2" from 1 to 10, the strings evaluated are "1*2" through "10*2".
		int a = Integer.parseInt(start), b = Integer.parseInt(end);
		BasicMath bMath = new BasicMath();

		for (int i = a; i <= b; i++) {
			String s = assignIndex(expression, var, i);
			ans += Double.valueOf(bMath.basicCalculate(s));
		}

		return ans;
	}

	private static double SUM(String var1, String start1, String end1, String var2, String start2, String end2, String expression) throws NumberFormatException, NoSuchFunctionException {
		double ans = 0;
		int a = Integer.parseInt(start1), b = Integer.parseInt(end1), a2 = Integer.parseInt(start2), b2 = Integer.parseInt(end2);
		BasicMath bMath = new BasicMath();

		for (int i = a; i <= b; i++)
			for (int j = a2; j <= b2; j++) {
				// var1 is replaced before var2, and both ranges are fixed, so every (i, j) pair
				// adds one term. Ranges 1..2 and 1..3 give six terms.
				String s = assignIndex(assignIndex(expression, var1, i), var2, j);
				ans += Double.valueOf(bMath.basicCalculate(s));
			}
		return ans;
	}

	private static double PROD(String var, String start, String end, String expression) throws NumberFormatException, NoSuchFunctionException {
		// The product starts at 1, so an empty range returns 1.
		double ans = 1;
		int a = Integer.parseInt(start), b = Integer.parseInt(end);
		BasicMath bMath = new BasicMath();

		for (int i = a; i <= b; i++) {
			String s = assignIndex(expression, var, i);
			ans *= Double.valueOf(bMath.basicCalculate(s));
		}
		return ans;
	}

	private static double PROD(String var1, String start1, String end1, String var2, String start2, String end2, String expression) throws NumberFormatException, NoSuchFunctionException {

		double ans = 1;
		int a = Integer.parseInt(start1), b = Integer.parseInt(end1), a2 = Integer.parseInt(start2), b2 = Integer.parseInt(end2);
		BasicMath bMath = new BasicMath();

		for (int i = a; i <= b; i++)
			for (int j = a2; j <= b2; j++) {
				String s = assignIndex(assignIndex(expression, var1, i), var2, j);
				ans *= Double.valueOf(bMath.basicCalculate(s));
			}
		return ans;
	}

	private static double INT(String var, String start, String end, String outVar, String outStart, String outEnd, String expression) throws NumberFormatException, NoSuchFunctionException {
		double ans = 0;
		BasicMath bMath = new BasicMath();
		// Unlike in SUM, these bounds pass through basicCalculate and may be expressions. var
		// comes from the first symbol written and outVar from the second.
		double startBound = Double.valueOf(bMath.basicCalculate(start)), endBound = Double.valueOf(bMath.basicCalculate(end));
		double mid = (endBound - startBound) / 2;
		double fin = (startBound + endBound) / 2;
		// 가우스 구적점마다 안쪽 적분을 다시 계산한다.
		for (int i = 0; i < root.length; i++) {
			// Each outer point is put into the inner bounds and into the body, so the inner limits
			// may depend on the outer variable.
			ans += INT(outVar, bMath.basicCalculate(assignVar(outStart, var, mid * root[i] + fin)), bMath.basicCalculate(assignVar(outEnd, var, mid * root[i] + fin)),
					assignVar(expression, var, mid * root[i] + fin)) * weight[i];
			ans += INT(outVar, bMath.basicCalculate(assignVar(outStart, var, -mid * root[i] + fin)), bMath.basicCalculate(assignVar(outEnd, var, -mid * root[i] + fin)),
					assignVar(expression, var, -mid * root[i] + fin)) * weight[i];
		}

		return ans * mid;
	}

	private static double INT(String var, String start, String end, String expression) throws NumberFormatException, NoSuchFunctionException {
		double ans = 0;
		BasicMath bMath = new BasicMath();
		double startBound = Double.valueOf(bMath.basicCalculate(start)), endBound = Double.valueOf(bMath.basicCalculate(end));
		// mid is the half-width and fin the centre, so t in [-1, 1] maps to mid*t + fin. Bounds 0
		// and 2 give samples at 1 ± root[i]. A start above end makes mid negative and flips the
		// sign of the result.
		double mid = (endBound - startBound) / 2;
		double fin = (startBound + endBound) / 2;

		// 구간 중심에 대해 대칭인 구적점 쌍을 더한다.
		for (int i = 0; i < root.length; i++) {
			ans += Double.valueOf(bMath.basicCalculate(assignVar(expression, var, mid * root[i] + fin))) * weight[i];
			ans += Double.valueOf(bMath.basicCalculate(assignVar(expression, var, -mid * root[i] + fin))) * weight[i];
		}
		return ans * mid;
	}

	/**
	 * 수식의 계산 메소드
	 */
	public static double symCalculate(String s) throws NoSuchSymbolException, NoSuchFunctionException {
		Vector w = new Vector();
		double ans = 0;
		int a, b;

		int sub = s.indexOf('_');
		w.addElement(s.substring(0, sub));// 기호 이름
		// s must have the form NAME_{var=start}^{end}body. sub + 2 skips "_{" and b - 1 drops the
		// '}' before '^'. "SUM_{i=1}^{10}i*2" yields "SUM", "i", "1" and "10".
		a = sub + 2;
		b = s.indexOf('=');
		w.addElement(s.substring(a, b));// 변수
		a = b + 1;
		b = s.indexOf('^');
		w.addElement(s.substring(a, b - 1));// 시작값
		a = s.indexOf('{', b) + 1;
		b = s.indexOf('}', a);
		w.addElement(s.substring(a, b));// 끝값
		sub = b;

		// 두 번째 기호가 이어지는 경우
		if (s.indexOf('=', sub) != -1) {
			a = s.indexOf('_', sub);
			w.addElement(s.substring(sub + 1, a));
			b = s.indexOf('=', a);
			w.addElement(s.substring(a + 2, b));
			a = b + 1;
			b = s.indexOf('^', b);
			w.addElement(s.substring(a, b - 1));
			a = s.indexOf('{', b);
			sub = s.indexOf('}', a);
			w.addElement(s.substring(a + 1, sub));
		}

		// 수식 본문
		if (s.indexOf("\\d", sub) != -1) {
			b = s.indexOf("\\d", sub);
			w.addElement(s.substring(sub + 1, b));
		} else
			w.addElement(s.substring(sub + 1));
		String[] str = new String[w.size()];
		w.copyInto(str);

		// Five parts mean one symbol and nine mean two. Only str[0] picks the operation; the
		// second name in str[4] is not read.
		if (w.size() <= 6) {
			if (((String) w.firstElement()).equals("SUM"))
				ans = SUM(str[1], str[2], str[3], str[4]);
			else if (((String) w.firstElement()).equals("PROD"))
				ans = PROD(str[1], str[2], str[3], str[4]);
			else if (((String) w.firstElement()).equals("INT"))
				ans = INT(str[1], str[2], str[3], str[4]);
			else
				throw new NoSuchSymbolException(str[0] + " 는 알 수 없는 기호입니다. 철자 등을 점검하십시요.");
		} else {
			if (((String) w.firstElement()).equals("SUM"))
				ans = SUM(str[1], str[2], str[3], str[5], str[6], str[7], str[8]);
			else if (((String) w.firstElement()).equals("PROD"))
				ans = PROD(str[1], str[2], str[3], str[5], str[6], str[7], str[8]);
			else if (((String) w.firstElement()).equals("INT"))
				ans = INT(str[1], str[2], str[3], str[5], str[6], str[7], str[8]);
			else
				throw new NoSuchSymbolException(str[0] + " 는 알 수 없는 기호입니다. 철자 등을 점검하십시요.");
		}
		return ans;
	}
}
