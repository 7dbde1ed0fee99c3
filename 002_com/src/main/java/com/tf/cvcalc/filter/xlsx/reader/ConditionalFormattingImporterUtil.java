/*
 * Helpers for importing xlsx conditional formatting. The applied region is reduced to one unified
 * range; its column and row labels are used to build formula text for template rule types, and its
 * first row and column anchor that text when it is compiled to bytes through the book's formula
 * generator. Other helpers map time period names to code pairs, create rule objects from a type
 * code, and build value objects for cfvo entries. Compile failures are caught, so the caller gets
 * null bytes rather than an exception.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CFValueObject;
import com.tf.cvcalc.doc.CellValueIsRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.DatabarRule;
import com.tf.cvcalc.doc.FilterRule;
import com.tf.cvcalc.doc.FormulaIsRule;
import com.tf.cvcalc.doc.GradientRule;
import com.tf.cvcalc.doc.MultiStateRule;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.CVFormulaManager;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

public final class ConditionalFormattingImporterUtil {
	/**
	 * Check if the characters form a number
	 * @param in characters to check
	 * @return true if every character is a digit or, for more than one character, a number sign
	 */
	private static boolean isNumber(char[] in) {
		// A one-character array passes only if it is a digit. Longer arrays may also hold $ + , -
		// . E \ e in any position, so "1,000" and "--" pass while "1x" and "-" fail. An empty
		// array passes because the loop never runs.
		boolean nRet = false;
		for (int i = 0; i < in.length; i++) {
			if ((in[i] < '0' || in[i] > '9') && (in.length <= 1
					|| in[i] != '$' && in[i] != '+' && //isNumber("$23+34,000") 
							in[i] != ',' && in[i] != '-' && in[i] != '.'
									&& in[i] != 'E' && in[i] != '\\' && in[i] != 'e')) {
				return nRet;
			}
		}
		nRet = true;
		return nRet;
	}

	private static boolean isParsableDouble(String in) {
		try {
			// Only NumberFormatException is caught, so "1,000" returns false even though isNumber
			// accepts it.
			Double.parseDouble(in);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Generate conditional formatting's formula
	 * @param helper attributes of the rule
	 * @param sheet worksheet of the rule
	 * @param region region the rule applies to
	 * @param rule formula rule whose template type selects the formula
	 * @return generated formula
	 */
	static byte[] generateConditionalFormula(CVWorksheetImporter2.SimpleArrayMap helper, ASheet sheet, CVRegion region, FormulaIsRule rule) {
		byte[] retFormula = null;
		CVFormulaManager fmgr = sheet.getBook().getFormulaManager();

		// Several references in the region collapse into one range; its bounds supply every label
		// and the compile anchor below.
		CVRange[] ranges = region.getRefs();
		final CVRange unifiedRange = CVRangeUtil.getUnifiedRange(ranges);
		final String col1;
		final String row1;
		final String col2;
		final String row2;

		if (unifiedRange != null) {
			// One buffer is reused for the four labels and is cleared after each write. The
			// formulas join the labels with "$" for absolute area references and without it for
			// the relative cell that is checked.
			StringBuffer buffer = new StringBuffer(15);
			RangeUnparser.setColPartToStringBuffer(buffer, unifiedRange.getCol1(), true, false, 0);
			col1 = buffer.toString();
			buffer.setLength(0);
			RangeUnparser.setRowPartToStringBuffer(buffer, unifiedRange.getRow1(), true, false, 0);
			row1 = buffer.toString();
			buffer.setLength(0);
			RangeUnparser.setColPartToStringBuffer(buffer, unifiedRange.getCol2(), true, false, 0);
			col2 = buffer.toString();
			buffer.setLength(0);
			RangeUnparser.setRowPartToStringBuffer(buffer, unifiedRange.getRow2(), true, false, 0);
			row2 = buffer.toString();
			buffer.setLength(0);
		} else {
			col1 = row1 = col2 = row2 = null;
		}

		final int type = rule.getTemplateType();

		String formula;

		switch (type) {
			// Top/bottom: rank defaults to 10 when absent. For percent with 50 counted cells and
			// rank 10, INT(50*10%) is 5, so the top rule tests LARGE(area,5)<=cell. If the product
			// truncates to 0, it falls back to MAX or MIN of the area.
			case 5: { // top/bottom items or percent
				String area = "$" + col1 + "$" + row1 + ":$" + col2 + "$" + row2;
				String percentage = helper.get("percent");
				String rank = helper.get("rank");
				int rankInt = 10;
				if (percentage != null) { // percentage
					if (rank != null) {
						rankInt = Integer.parseInt(rank);
					}
					if (XlsxReadUtil.isTrue(helper.get("bottom"))) { // bottom
						formula = "IF(INT(COUNT(" + area + ")*" + rankInt + "%)>0,SMALL(" + area + ",INT(COUNT(" + area + ")*"
								+ rankInt + "%)),MIN( " + area + "))>=" + col1 + row1;
					} else { // top
						formula = "IF(INT(COUNT(" + area + ")*" + rankInt + "%)>0,LARGE(" + area + ",INT(COUNT(" + area + ")*"
								+ rankInt + "%)),MAX( " + area + "))<=" + col1 + row1;
					}
					break;
				}
				// number
				if (rank != null) {
					rankInt = Integer.parseInt(rank);
				}
				if (XlsxReadUtil.isTrue(helper.get("bottom"))) { // bottom
					formula = "SMALL((" + area + "),MIN(" + rankInt + ",COUNT(" + area + ")))>=" + col1 + row1;
				} else { // top
					formula = "LARGE((" + area + "),MIN(" + rankInt + ",COUNT(" + area + ")))<=" + col1 + row1;
				}
				break;
			}
			// The first cell is written without "$", so once compiled at the range's anchor it
			// refers to each cell in turn. The rule matches when that value occurs exactly once
			// and the cell is not blank.
			case 7: // unique values
				formula = "=AND(COUNTIF($" + col1 + "$" + row1 + ":$" + col2 + "$" + row2 + ", " + col1 + row1
						+ ")=1,NOT(ISBLANK(" + col1 + row1 + ")))";
				break;
			case 25:
			case 26:
			case 29:
			case 30: { // compared with the average
				// With stdDev, type 25 tests (cell-AVERAGE)>=STDEVP*(n). Type 26 negates n and
				// uses <=, so stdDev "1" gives (A1-AVERAGE(area))<=STDEVP(area)*(-1).
				String area = "$" + col1 + "$" + row1 + ":$" + col2 + "$" + row2;
				String stdDev = helper.get("stdDev");
				String comparison;
				if (stdDev != null) {
					switch (type) {
						case 25:
							comparison = ">=";
							break;
						case 26:
							stdDev = "-" + stdDev;
							comparison = "<=";
							break;
						default:
							comparison = null;
					}
					formula = "=(" + col1 + row1 + "-AVERAGE(" + area + "))" + comparison + "STDEVP(" + area + ")*(" + stdDev + ")";
				} else {
					// Without stdDev, the four types pick strict or inclusive above or below the
					// average. Errors and blanks in the area become "" inside the AVERAGE.
					switch (type) {
						case 25:
							comparison = ">";
							break;
						case 26:
							comparison = "<";
							break;
						case 29:
							comparison = ">=";
							break;
						case 30:
							comparison = "<=";
							break;
						default:
							comparison = null;
					}
					formula = "=" + col1 + row1 + comparison + "AVERAGE( IF(ISERROR(" + area + "), \"\", IF(ISBLANK(" + area
							+ "), \"\", " + area + ")))";
				}
				break;
			}
			case 27: // duplicate values
				formula = "=AND(COUNTIF($" + col1 + "$" + row1 + ":$" + col2 + "$" + row2 + ", " + col1 + row1
						+ ")>1,NOT(ISBLANK(" + col1 + row1 + ")))";
				break;
			// The text length fixes how many characters are compared, so "ab" with beginsWith
			// gives LEFT(C2,2)="ab". SEARCH is used for the contains cases.
			case 8: { // text comparison
				String cell = col1 + row1;
				String text = helper.get("text");
				String operator = helper.get("operator");
				if (operator.equals("beginsWith")) {
					formula = "LEFT(" + cell + "," + text.length() + ")=\"" + text + "\"";
					break;
				}
				if (operator.equals("endsWith")) {
					formula = "RIGHT(" + cell + "," + text.length() + ")=\"" + text + "\"";
					break;
				}
				if (operator.equals("notContains")) {
					formula = "ISERROR(SEARCH(\"" + text + "\"," + cell + "))";
					break;
				}
				if (operator.equals("containsText")) {
					formula = "NOT(ISERROR(SEARCH(\"" + text + "\"," + cell + ")))";
					break;
				}
			}
			// any other operator falls through and gets no formula
			default:
				formula = null;
				break;
		}
		// Compilation is anchored at the unified range's first row and column. A FormulaException
		// leaves the result null.
		try {
			retFormula = convertConditionalFormulaStringToByteArray(fmgr, formula, unifiedRange.getRow1(), unifiedRange.getCol1());
		} catch (FormulaException e) {
			// do nothing
		}
		return retFormula;
	}
	
	/**
	 * Returns the date template type and the date comparison type of a time period
	 * @param timePeriod time period name
	 * @return template type and date comparison type, both 0 for an unknown period
	 */
	public static int[] setDateTemplateTypeAndDateComparisonType(String timePeriod) {
		// Each known name maps to a fixed pair, for example "last7Days" to {18, 2}. Names are
		// matched case-sensitively.
		int templateType = 0, dateComparisonType = 0;
		int[] retValues = new int[2];
		
		if (timePeriod.equals("today")) {
			templateType = 15;
			dateComparisonType = 0;
		} else if (timePeriod.equals("tomorrow")) {
			templateType = 16;
			dateComparisonType = 6;
		} else if (timePeriod.equals("yesterday")) {
			templateType = 17;
			dateComparisonType = 1;
		} else if (timePeriod.equals("last7Days")) {
			templateType = 18;
			dateComparisonType = 2;
		} else if (timePeriod.equals("lastMonth")) {
			templateType = 19;
			dateComparisonType = 5;
		} else if (timePeriod.equals("nextMonth")) {
			templateType = 20;
			dateComparisonType = 8;
		} else if (timePeriod.equals("thisWeek")) {
			templateType = 21;
			dateComparisonType = 3;
		} else if (timePeriod.equals("nextWeek")) {
			templateType = 22;
			dateComparisonType = 7;
		} else if (timePeriod.equals("lastWeek")) {
			templateType = 23;
			dateComparisonType = 4;
		} else if (timePeriod.equals("thisMonth")) {
			templateType = 24;
			dateComparisonType = 9;
		}
		retValues[0] = templateType;
		retValues[1] = dateComparisonType;
		
		return retValues;
	}

	public static ConditionalFormattingRule makeRule(byte ruleType, int mergedPriority) {
		// Codes 1 to 6 each select one rule class with the given priority; any other code yields
		// null.
		if (ruleType == 1)
			return new CellValueIsRule(mergedPriority);
		else if (ruleType == 2)
			return new FormulaIsRule(mergedPriority);
		else if (ruleType == 3)
			return new GradientRule(mergedPriority);
		else if (ruleType == 4)
			return new DatabarRule(mergedPriority);
		else if (ruleType == 5)
			return new FilterRule(mergedPriority);
		else if (ruleType == 6)
			return new MultiStateRule(mergedPriority);

		return null;
	}

	public static byte[] convertConditionalFormulaStringToByteArray(CVFormulaManager fmgr, String formula, int row1, int col1)
			throws FormulaException {
		// Text is compiled with a leading "="; isFormula records whether the caller already
		// supplied one. Only text that lacked it is retried as a quoted literal, so "abc def"
		// becomes ="abc def". If both attempts fail, the result is null.
		byte[] retBuffer = null;
		boolean isFormula = false;
		if (!formula.startsWith("=")) {
			formula = "=" + formula;
		} else {
			isFormula = true;
		}
		CVFormulaGenerator gen = fmgr.getFormulaGenerator();
		try {
			retBuffer = gen.generateConditionalFormatting(formula, row1, col1, true);
		} catch (FormulaException e) {
			if (!isFormula) {
				// retry with the text as a string literal
				formula = "=" + '"' + formula.substring(1) + '"';
				try {
					retBuffer = gen.generateConditionalFormatting(formula, row1, col1, true);
				} catch (FormulaException ex) {
					retBuffer = null;
				}
			} else {
				retBuffer = null;
			}
		}
		return retBuffer;
	}

	/**
	 * This creates a CFValueObject, which has either double value or formula string.
	 *
	 * @param sheet worksheet of the rule
	 * @param region region the rule applies to
	 * @param cfvoType cfvoType of "cfvo" tag
	 * @param param parameter's value
	 * @return CFValueObject
	 */
	public static CFValueObject parseCFVO(ASheet sheet, CVRegion region, int cfvoType, String param) {
		byte[] formulaBytes = null;
		double value = 0;
		CVFormulaManager fmgr = sheet.getBook().getFormulaManager();

		CVRange[] ranges = region.getRefs();
		final CVRange unifiedRange = CVRangeUtil.getUnifiedRange(ranges);

		// Types 2 and 3 compile only text that fails isNumber. Numeric-looking text keeps value 0
		// and no formula, so "1,000" yields 0 there.
		switch (cfvoType) {
			case 2:
			case 3:
				if (!isNumber(param.toCharArray())) {
					try {
						formulaBytes = convertConditionalFormulaStringToByteArray(fmgr, param, unifiedRange.getRow1(), unifiedRange.getCol1());
					} catch (FormulaException e) {
						// Do nothing if exception
					}
				}
				break;
			// Text that passes both number checks becomes the value, for example "1E3" gives
			// 1000.0. Anything else, such as "$A$1" or "1,000", is compiled as a formula and
			// leaves value 0.
			case 4:
			case 5:
				if (isNumber(param.toCharArray()) && isParsableDouble(param)) {
					value = Double.parseDouble(param);
				} else {
					try {
						formulaBytes = convertConditionalFormulaStringToByteArray(fmgr, param, unifiedRange.getRow1(), unifiedRange.getCol1());
					} catch (FormulaException e) {
						// Do nothing if exception
					}
				}
				break;
			case 1:
				// Type 1 follows the same split as 4 and 5. When a formula is chosen, value is
				// forced to 0 whether or not compilation succeeds.
				if (!isNumber(param.toCharArray()) || !isParsableDouble(param)) { // formula
					try {
						formulaBytes = convertConditionalFormulaStringToByteArray(fmgr, param, unifiedRange.getRow1(), unifiedRange.getCol1());
					} catch (FormulaException e) {
						value = 0;
						formulaBytes = null;
					}
					value = 0;
				} else {
					value = Double.parseDouble(param);
				}
				break;
			case 7:
			{
				// Type 7 always compiles the parameter. Unlisted types keep value 0 and null
				// bytes.
				try {
					formulaBytes = convertConditionalFormulaStringToByteArray(fmgr, param, unifiedRange.getRow1(), unifiedRange.getCol1());
				} catch (FormulaException e) {
					// Do nothing if exception
				}
			}
				break;
		}
		CFValueObject cfvo = new CFValueObject(cfvoType, value, formulaBytes);
		return cfvo;
	}
}
