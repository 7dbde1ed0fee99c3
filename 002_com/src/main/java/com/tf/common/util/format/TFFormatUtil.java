/*
 * Turns non-negative numbers into Chinese numeral text in three styles, and reformats date text.
 * Each numeral method rounds its input to an int and rejects negatives with a TFFormatException.
 * It then fills a 20-char buffer from the end, lowest digit first, and returns the filled tail.
 * The date methods parse Date.toString() text with one shared parser, then pass the Date to a
 * FieldDateFormat built from the pattern and locale arguments.
 */
package com.tf.common.util.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TFFormatUtil {
	
	/**
	 * Digit tables indexed by digit value 0-9, used by toChineseNum1, toChineseNum2 and
	 * toChineseNum3 in that order.
	 */
	private static final char[] chinese1Digits = { '〇', '一', '二', '三', '四', '五', '六', '七', '八', '九' };
	private static final char[] chinese2Digits = { '零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖' };
	private static final char[] chinese3Digits = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };

	/**
	 * Below 100, tens are written with 十: 25 gives 二十五, 10 gives 十 and 0 gives 〇; from 100 up,
	 * bare digits are written, so 105 gives 一〇五.
	 */
	public static final String toChineseNum1(double value) throws TFFormatException {
		int pos = 20;
		int number = (int) Math.round(value);

		if (number < 0 || number > 2147483647) {
			throw new TFFormatException(1, TFFormatException.ES_ERROR_NUMBER_FORMAT);
		}
		char[] chars = new char[pos];
		if (number < 100) {
			int tens = number / 10;
			int ones = number % 10;
			if ((tens == 0) || (ones != 0)) {
				chars[(--pos)] = chinese1Digits[ones];
			}
			if (tens != 0) {
				chars[(--pos)] = '十';
			}
			if (tens > 1)
				chars[(--pos)] = chinese1Digits[tens];
		} else {
			do {
				int digit = number % 10;
				number /= 10;
				chars[(--pos)] = chinese1Digits[digit];
			} while (number != 0);
		}
		return new String(chars, pos, 20 - pos);
	}

	/**
	 * Adds a unit after each non-zero digit and skips every zero digit of a non-zero number, so
	 * 12345 gives 壹万贰仟叁佰肆拾伍, 20 gives 贰拾 and 0 alone gives 零.
	 */
	public static final String toChineseNum2(double value) throws TFFormatException {
		int pos = 20;
		int number = (int) Math.round(value);

		if (number < 0 || number > 2147483647) {
			throw new TFFormatException(1, TFFormatException.ES_ERROR_NUMBER_FORMAT);
		}
		char[] chars = new char[20];
		int digitIndex = 0;

		int rest = number;
		do {
			digitIndex++;
			int digit = rest % 10;
			rest /= 10;

			// 万 is added only when the ten-thousands group is non-zero, so 100000000 gets 亿 but no
			// 万 and yields 壹亿.
			if ((digitIndex == 5) && (number / 10000 % 10000 != 0)) {
				chars[(--pos)] = '万';
			}

			else if (digitIndex == 9) {
				chars[(--pos)] = '亿';
			}

			if (digit == 0) {
				if (number != 0) {
					// In a do-while, continue jumps to the loop test, so no digit character is
					// written for this zero.
					continue;
				}
			} else {
				// unit character for this digit position, 0 when none
				char unit = 0;
				switch (digitIndex) {
				case 2:
				case 6:
				case 10:
					unit = '拾';
					break;

				case 3:
				case 7:
					unit = '佰';
					break;

				case 4:
				case 8:
					unit = '仟';
				}
				if (unit != 0) {
					chars[(--pos)] = unit;
				}
			}
			chars[(--pos)] = chinese2Digits[digit];
		} while (rest != 0);
		return new String(chars, pos, 20 - pos);
	}

	/**
	 * Same scheme as toChineseNum2 but with everyday digits and units, so 12345 gives 一万二千三百四十五.
	 */
	public static final String toChineseNum3(double value) throws TFFormatException {
		int pos = 20;
		int number = (int) Math.round(value);

		if (number < 0 || number > 2147483647) {
			throw new TFFormatException(1, TFFormatException.ES_ERROR_NUMBER_FORMAT);
		}
		char[] chars = new char[20];
		int digitIndex = 0;
		int rest = number;
		do {
			digitIndex++;
			int digit = rest % 10;
			rest /= 10;
			if ((digitIndex == 5) && (number / 10000 % 10000 != 0)) {
				chars[(--pos)] = '万';
			} else
				if (digitIndex == 9) {
					chars[(--pos)] = '亿';
				}
			if (digit == 0) {
				if (number != 0) {
					continue;
				}
			} else {
				// unit character for this digit position, 0 when none
				char unit = 0;
				switch (digitIndex) {
				case 2:
				case 6:
				case 10:
					unit = '十';
					break;

				case 3:
				case 7:
					unit = '百';
					break;

				case 4:
				case 8:
					unit = '千';
				}
				if (unit != 0) {
					chars[(--pos)] = unit;
				}
				// numbers 10-19 are written without the leading "one"
				if ((number < 100) && (digitIndex == 2) && (digit == 1))
					continue;
			}
			chars[(--pos)] = chinese3Digits[digit];
		} while (rest != 0);
		return new String(chars, pos, 20 - pos);
	}

	/** Parser for date strings created by Date.toString(). */
	private static final SimpleDateFormat sParser = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

	/**
	 * @param dataTimeStr
	 *            : EEE MMM dd HH:mm:ss zzz yyyy(Date.toString())
	 */
	public static final String dateTimeFormat(String pattern, String dataTimeStr, Locale[] locales, int loc) throws TFFormatException{
		Date date = null;
		if(dataTimeStr != null){
			try{
				// SimpleDateFormat keeps mutable state while parsing, so each parse holds the
				// shared parser's lock.
				synchronized (sParser) {
					date = sParser.parse(dataTimeStr);
				}
			}catch(ParseException e){
				// Text that fails to parse comes back unchanged, and a null input skips parsing
				// and returns null.
				return dataTimeStr;
			}
		}

		if(date != null){
			dataTimeStr = dateTimeFormat(pattern, date, locales, loc);
		}
		
		return dataTimeStr;
	}
	
	/**
	 * Builds a new FieldDateFormat per call and rethrows its TFFormatException as a new one with
	 * the same type and message.
	 */
	public static final String dateTimeFormat(String pattern, Date date, Locale[] locales, int loc) throws TFFormatException{
		String dataTimeStr = null;
		try {
			dataTimeStr = (new FieldDateFormat(pattern, locales, loc)).format(date);
        } catch(TFFormatException e){
        	throw new TFFormatException(e.getErrorType(), e.getErrorMessage());
        }
		// If the formatter yields null, the result falls back to date.toString().
		if(dataTimeStr == null){
			dataTimeStr = date.toString();
		}
		
		return dataTimeStr;
	}
}
