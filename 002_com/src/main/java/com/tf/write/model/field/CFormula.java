package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.field.calculator.Calculator;
import com.tf.write.model.field.calculator.NoSuchFunctionException;
import com.tf.write.model.field.calculator.NoSuchSymbolException;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.text.DecimalFormat;
import java.text.ParseException;

public final class CFormula extends Field {
	
	private CFormula(Story story, RootFieldPos pos, int occur) {
		super(story, "=", pos, occur);
	}

	public static FObject parse(FieldCodes fc, Story story, FieldProperties fp, int occur) {
		CFormula f = new CFormula(story, fc.pos, occur);
		f.begin = fp;
		
		f.parseParameters(fc, 1);
		return f;
	}

	public final String execute(FieldCallback callback, boolean isRecompute) {
		StringBuffer receptor = new StringBuffer();
		BookmarkManager bmgr = callback.getDocument().getBookmarkManager();
		for(int i=0; i<args.size(); i++) {
			try {
				FObject obj = args.get(i);
				if(obj.isOperator()) {
					receptor.append(obj.execute(callback, isRecompute));// operator
				} else {
					String popedValue = obj.execute(callback, isRecompute);
					Number num = parseNumber(popedValue);
					if(num != null) {
						receptor.append(num.toString()); // popedValue is number
					} else if ("TRUE".equalsIgnoreCase(popedValue)) {
						receptor.append(1);
					} else if ("FALSE".equalsIgnoreCase(popedValue)) {
						receptor.append(0);
					} else if (bmgr.containsName(popedValue)) {
						receptor.append(parseBookmarkText(popedValue, bmgr));// if Bookmark whose value is number.
					} else {
						cause = new FormatUtil.FieldException(2, "IDMS_ES026 " + popedValue.toUpperCase());
						break;// if the popped operand is not number or bookmark name
					}
				}
			} catch (FormatUtil.FieldException e) {
				cause = e;
			}
		}
		String returnString = "";
		if(!isError()) {
			try {
				Calculator.significant = 2;
				returnString = Calculator.calculate(receptor.toString());
			} catch (NoSuchSymbolException e) {
				TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
				returnString = "";
			} catch (NoSuchFunctionException e) {
				TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
				returnString = "";
			} catch (Exception e) {
				TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
				returnString = "";
			}
			if(!hasNumberPatternSwitch()) {
				try {
					returnString = FormatUtil.patternFormat("0", returnString);
				} catch (FormatUtil.FieldException e) {
					TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
				}
			}
			returnString = applyGeneralSwitches(callback, returnString, generalSwitches, isRecompute);
		} else {
			returnString = cause.getMessage();
		}
		
		if(isRecompute) {
			updateField(callback, returnString, isError());
		}
		
		return returnString;
	}
	
	final static DecimalFormat nbFormat = new DecimalFormat("0,000.0");
	/**
	 * Parse the specified string to result as {@link Number}.
	 * 
	 * @param str the text to parse
	 * @return a Number object whose content is the specified string, or null if it cannot be parsed.
	 */
	private static Number parseNumber(String str) {
		Number num = null;
		try {
			num = nbFormat.parse(str);
		} catch (ParseException e) {
		}
		return num;
	}
	
	/**
	 * Parse the specified string to result as a <code>Book Mark</code> name.
	 * 
	 * @param str a <code>Book Mark</code> name to parse as value
	 * @return a double value whose content is value of <code>Book Mark</code> which name is the specified string.
	 */
	private double parseBookmarkText(String str, BookmarkManager bmgr) {
		double value = 0;
		if(bmgr.containsName(str)) {
			BookMark bm = bmgr.getBookmark(str);
			try {
				value = FormatUtil.cropDouble(story.getText(bm.getStartOffset()+1, bm.getEndOffset()-bm.getStartOffset()-2));
			} catch (BadLocationException e) {
				TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
			} catch (NullPointerException e) {
			}
		}
		return value;
	}
}
