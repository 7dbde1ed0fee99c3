/*
 * Cuts a string into consecutive text runs, each tied to a font that has glyphs for its
 * characters. For each character, the primary fonts are tried first, then a fixed list of fallback
 * font names, loaded through the font mapper and kept in a cache map shared under its own lock.
 * Text builds up in a buffer and is flushed as a run whenever the matching font changes. Surrogate
 * pairs are tested as one code point and kept together.
 */
package com.lordedor.android.pdf;

import com.itextpdf.text.Utilities;
import com.itextpdf.text.pdf.BaseFont;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Text Run Spliter.
 */
public final class PdfCanvasRunSpliter {
	private PdfCanvasFontMapper fontMapper;
	private BaseFont[] curBaseFonts;
	private HashMap<String, BaseFont[]> cacheBaseFonts;
	private BaseFont curBaseFont;
	/**
	 * The cache map may be shared by several splitters, so every access goes through
	 * getCachedBaseFont, which locks on the map.
	 */
	public PdfCanvasRunSpliter(BaseFont[] baseFonts,  PdfCanvasFontMapper fontMapper, HashMap<String, BaseFont[]> cacheBaseFonts){
		this.curBaseFonts = baseFonts;
		this.fontMapper = fontMapper;
		this.cacheBaseFonts = cacheBaseFonts;
	}

	/**
	 * When baseFont has the character and differs from curFont, the buffered text is first emitted
	 * as a run in curFont, then the character is appended; with a null curFont nothing is flushed,
	 * so earlier buffered text joins the next run.
	 */
	private boolean checkExist(BaseFont baseFont, char curChar, StringBuffer buffer,
			BaseFont curFont, ArrayList<TextRun> runs) {
		boolean charExists = false;
		if (baseFont != null && baseFont.charExists(curChar)) {
			if(curFont != baseFont) {
				if(buffer.length() > 0 && curFont != null){
					TextRun run = new TextRun(buffer.toString(), curFont);
					runs.add(run);
					buffer.setLength(0);
				}
			}
			buffer.append(curChar);
			charExists = true;
		}

		return charExists;
	}
	/**
	 * Look-up and creation happen under one lock, so concurrent callers asking for the same name
	 * create the font once.
	 */
	private BaseFont[] getCachedBaseFont(String fontName){
		BaseFont[] baseFonts = null;
		synchronized (cacheBaseFonts) {
			baseFonts = cacheBaseFonts.get(fontName);
			if (baseFonts == null) {
				baseFonts = fontMapper.createBaseFont(fontName);
				cacheBaseFonts.put(fontName, baseFonts);
			}
		}
		return baseFonts;
	}

	public final class TextRun {
		String text;
		BaseFont font;

		public TextRun(String text, BaseFont font) {
			this.text = text;
			this.font = font;
		}
	}

	public final void split(String string, ArrayList<TextRun> returnRuns) {
		char[] chars = string.toCharArray();
		int curChar = 0;
		int totalChar = chars.length;
		char tempChar = 0;
		int checkedIndex = 0;
		StringBuffer buffer = new StringBuffer();
		BaseFont curFont = null;
		// Fallback names are tried in this order, and the first font that has the character wins.
		String[] backupFonts = {"Droid Sans Fallback", "Roboto Regular", "RobotoSansFallback", "Droid Sans Arabic",
				"Droid Sans Hebrew", "Droid Sans Thai", "NanumGothic"};

		while (curChar < totalChar) {
			boolean charExists = false;
			tempChar = chars[curChar];
			// Line breaks skip the font check and go straight into the current buffer, so they
			// stay inside the surrounding run.
			if (tempChar == '\n' || tempChar == '\r') {
				buffer.append(tempChar);
				curChar++;
				continue;
			}
			// 서러게이트 페어 캐릭터 처리
			if (Utilities.isSurrogatePair(chars, curChar)) {
				// checkedIndex points at the low surrogate; both halves are appended together so
				// the pair is never split between runs.
				int checkedChar = Utilities.convertToUtf32(chars, curChar);
				checkedIndex = curChar + 1;

				// 기본 폰트 체크
				if (curBaseFonts != null) {
					for (int i = 0; i < curBaseFonts.length; i++) {
						BaseFont baseFont = curBaseFonts[i];
						char charFirst = chars[curChar];
						char charSecond = chars[checkedIndex];
						if (baseFont != null && baseFont.charExists(checkedChar)) {
							if(curFont != baseFont) {
								if(buffer.length() > 0 && curFont != null){
									TextRun run = new TextRun(buffer.toString(), curFont);
									returnRuns.add(run);
									buffer.setLength(0);
								}
							}
							buffer.append(charFirst);
							buffer.append(charSecond);
							charExists = true;
						}
						if (charExists) {
							// curBaseFont records the primary font that matched, and curFont is
							// switched to it only after the append, so the flush above still
							// compares against the previous font.
							curBaseFont = curBaseFonts[i];
							break;
						}
					}
				}

				// Characters that no primary or fallback font has are never appended, so they are
				// left out of every run.
				if (!charExists) {
					for (String backupFont : backupFonts) {
						BaseFont[] baseFonts = getCachedBaseFont(backupFont);

						if (baseFonts != null) {
							for (int j = 0; j < baseFonts.length; j++) {
								BaseFont baseFont = baseFonts[j];

								charExists = baseFont != null && baseFont.charExists(checkedChar);
								if (charExists) {
									if(curFont != baseFont && buffer.length() > 0 && curFont != null) {
										returnRuns.add(new TextRun(buffer.toString(), curFont));
										buffer.setLength(0);
									}
									buffer.append(chars[curChar]);
									buffer.append(chars[checkedIndex]);
								}
								if (charExists) {
									if(curFont != baseFont) {
										curFont = baseFont;
									}
									break;
								}
							}
						}
						if (charExists) {
							break;
						}
					}
				} else {
					if (curFont != curBaseFont) {
						curFont = curBaseFont;
					}
				}
				// skip both halves of the surrogate pair
				curChar = checkedIndex + 1;

			}
			else {
				if (curBaseFonts != null) {
					for (int i = 0; i < curBaseFonts.length; i++) {
						BaseFont baseFont = curBaseFonts[i];
						// Example: for "ab가", where a primary font has a and b and only a fallback
						// has 가, the runs are "ab" in the primary font and "가" in the fallback.
						charExists = checkExist(baseFont, tempChar, buffer, curFont, returnRuns);
						if (charExists) {
							curBaseFont = baseFont;
							break;
						}
					}
				}

				if (!charExists) {
					for (String backupFont : backupFonts) {
						BaseFont[] baseFonts = getCachedBaseFont(backupFont);

						if (baseFonts != null) {
							for (int j = 0; j < baseFonts.length; j++) {
								BaseFont baseFont = baseFonts[j];

								charExists = checkExist(baseFont, tempChar, buffer, curFont, returnRuns);
								if (charExists) {
									if(curFont != baseFont) {
										curFont = baseFont;
									}
									break;
								}
							}
						}
						if (charExists) {
							break;
						}
					}
				} else {
					if (curFont != curBaseFont) {
						curFont = curBaseFont;
					}
				}
				curChar++;
			}
		}
		// Leftover text is emitted as the last run; if no font ever matched, such as input made
		// only of line breaks, it falls back to the first primary font, which may itself be null.
		if (buffer.length() > 0) {
			if (curFont == null && curBaseFonts != null) {
				curFont = curBaseFonts[0];
			}
			TextRun run = new TextRun(buffer.toString(), curFont);
			returnRuns.add(run);
		}
	}
}
