package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.common.util.TFSystemInfo;
import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CHyperLink extends Field {

	private final static SpecificSwitchSpec spec = new SpecificSwitchSpec(
			new char[]{}, 
			new boolean[]{true, true, false, true, true});
	
	private final static Pattern pattern = Pattern.compile("");

	/** URL data. */
	private String mData;

	/**
	 * Creates a HyperLink field.
	 * 
	 * @param story the story
	 * @param pos the field position
	 * @param occur the occurrence
	 */
	private CHyperLink(Story story, RootFieldPos pos, int occur) {
		super(story, "Hyperlink", pos, occur);
	}
	
	/**
	 * Creates a HyperLink field holding URL data.
	 * 
	 * @param story the story
	 * @param pos the field position
	 * @param data URL data.
	 */
	private CHyperLink(Story story, RootFieldPos pos, String data) {
		// Used only by getCHyperLink for reference fields, with occurrence -1 and mData holding
		// the referenced name.
		super(story, "Hyperlink", pos, -1);
		this.mData = data;
	}
	
	public static FObject parse(FieldCodes fc, Story story, FieldProperties fp, int occur) {
		CHyperLink f = new CHyperLink(story, fc.pos, occur);
		f.begin = fp;
		f.parseParameters(fc);
		
		return f;
	}

	public final String execute(FieldCallback callback, boolean recompute) {
		String hlinkString = null;// hyperlink text built by this execution
		String originString = this.getResult();// current field result
		
		try {
			// URL
			String url = null;
			if(this.args.size() > 0)
				url = args.get(0).execute(callback, recompute);
			// location (\l)
			String target = null;
			// A \l switch without a parameter is an ES022 error; the location is also kept as
			// LOCATION.
			if(specificSwitches.containsSwitch('l')){
				FObject t = specificSwitches.getSwitch('l').param;
				if(t == null)
					throw new FormatUtil.FieldException(1, "IDMS_ES022");
				target = t.execute(callback, recompute);
				this.values.put("LOCATION", target);
			}
			// screen tip (\o)
			String scrtip = null;
			FObject c;
		// A \o switch without a parameter is ignored, so the tooltip is derived further down.
		if (specificSwitches.containsSwitch('o') && ((c = specificSwitches.getSwitch('o').param) != null)) {
			scrtip = c.execute(callback, recompute);
			this.values.put("TOOLTIP", scrtip);
			}
		
			// URL or location is required.
			if(url == null && target == null)
				throw new FormatUtil.FieldException(1, "IDMS_ES022");
			// rebuild the text when there is no result or the result is an error
			if(originString == null || originString != null && originString.startsWith("IDMS_ES002")) {
				// URL>target>scrtip
				hlinkString = (url == null && target == null)? null: mergeURLS(url, target);
			}
			
			// values used when the hyperlink is followed
			this.values.put("FULL_URL", refineFileName(url, target));
			// FILE is the refined URL alone, while FULL_URL also carries "#" and the location.
			this.values.put("FILE", refineFileName(url, null));
			// Without a screen tip, a location-only link uses the location as its tooltip, unless
			// the location starts with '_', which clears it; any link with a URL uses the full
			// refined link.
			if(scrtip == null){
				// target
				if(url == null && target != null) {
					if(target.startsWith("_")){
						this.values.put("TOOLTIP", null);
					}else{
						this.values.put("TOOLTIP", target);
					}
				}else{
					// toolTip
					this.values.put("TOOLTIP", refineFileName(url, target));
				}
			}
		} catch (FormatUtil.FieldException e) {
			// The error becomes the cause, and its message becomes the text returned and written.
			this.cause = e;
			originString = e.getMessage();
		} 
		
		// On recompute, rebuilt text is written if there is any, then an error message; otherwise
		// the existing result is kept and only the field character positions are located from
		// begin.
		if(recompute) {
			if(hlinkString != null)
				updateField(callback, hlinkString, isError());
			else if(isError()) {
				updateField(callback, originString, isError());
			} else if(getResult() != null) {
				findFldCharPos(begin, story);
			}
		}
		return hlinkString != null? hlinkString: originString;
	}

	/**
	* @return mData
	*/
	public final String getData() {
		return this.mData;
	}

	/**
	 * Joins with " - ": url "a.htm" and target "top" give "a.htm - top"; one side alone gives that
	 * side, and both null give null.
	 */
	private static String mergeURLS(String url, String target) {
		String fullName = null;
		if(url != null || target != null) {
			StringBuffer fnamebuf = new StringBuffer();
			
			if(url != null)
				fnamebuf.append(url);
			if(url != null && target != null)
				fnamebuf.append(" " + '-' + " ");
			if(target != null)
				fnamebuf.append(target);
			
			fullName = fnamebuf.toString();
		}
		return fullName;
	}
	
	/**
	 * Builds the full link from the URL and the location.
	 * @param url the URL
	 * @param target the location, appended after '#'
	 * @return the full link, or null if both are null.
	 */
	private static String refineFileName(String url, String target) {
		// Returns null only when both inputs are null; a location alone gives the bare location,
		// because no '#' is added to an empty buffer.
		String fullName = null;
		if(url != null || target != null) {
			StringBuffer fnamebuf = new StringBuffer();
			
			if(url != null) {
				// http:// 
				String httpPrefix = "http://";
				String urlString = url;
				if(urlString.toLowerCase().startsWith(""))
					urlString = httpPrefix + urlString;
				
				boolean containProtocol = false;
				if(urlString != null) {
					String protocol = "://",
						lowerCaseUrl = urlString.toLowerCase();
					if(lowerCaseUrl.indexOf(protocol) >= 2
						 || lowerCaseUrl.startsWith("mailto:")
						 || lowerCaseUrl.startsWith("file:///")) {
						containProtocol = true;
					}
				}

				if(!containProtocol && urlString.indexOf(File.separatorChar) >= 0) {
					urlString = "file:///" + urlString;
				}
				
				// decode escaped characters
				Matcher matcher = pattern.matcher(urlString);
				StringBuffer buffer = new StringBuffer();
				int prevEnd = 0;
				// Text between matches is copied unchanged, and each match, minus its first
				// character, is parsed as a hexadecimal code and appended as one character.
				while (matcher.find()) {
					int start = matcher.start();
					if (prevEnd != start) {
						buffer.append(urlString.substring(prevEnd, start));
					}
					prevEnd = matcher.end();
					char ch = (char)Integer.parseInt(urlString.substring(start + 1, prevEnd), 16/*hexadecimal*/);
					buffer.append(ch);
				}
				if (prevEnd != urlString.length()) {
					buffer.append(urlString.substring(prevEnd));
				}
				urlString = buffer.toString();
				
				// use '/' as separator on Mac and Linux
				for (int i = 0; i < urlString.length(); i++) {
					// Platform separators become '/' only on Mac or Linux; elsewhere each
					// character is copied as is.
					if((TFSystemInfo.isMac() || TFSystemInfo.isLinux())
							&& urlString.charAt(i) == File.separatorChar)
						fnamebuf.append('/');
					else
						fnamebuf.append(urlString.charAt(i));
				}
			}
			if(target != null) {
				if(fnamebuf.length() > 0)
					fnamebuf.append("#");
				fnamebuf.append(target);
			}
			
			fullName = fnamebuf.toString();
		}
		return fullName;
	}
	
	protected final SpecificSwitchSpec getSpec() { return spec; }
	
	/**
	 * A negative position gives null; the recursion below relies on this to stop.
	 */
	public static CHyperLink getCHyperLink(int pos, Story story) {
		if(pos < 0)
			return null;
		
		Story.Element runElem = story.getContentElement(pos);
		// Only runs whose properties carry field properties are examined.
		if(runElem != null
			&& runElem.getPropertiesPool().getRunProperties(runElem.getAttributes()) != null
			&& runElem.getPropertiesPool().getRunProperties(runElem.getAttributes()).getFieldProperties() != null) {
			
			RootFieldPos rpos = Field.searchFieldAtCur(pos, story);
			try {
				FObject f = FObject.parse(new FieldCodes(rpos, story), story, null, 0);

				if(f != null) {
					String name = f.name;
					FieldProperties attr = runElem.getPropertiesPool().getRunProperties(story.getContentElement(rpos.startOffset).getAttributes()).getFieldProperties();
					if("Hyperlink".equalsIgnoreCase(name)) {
						return (CHyperLink) f;
					} else {
						// A reference field with data becomes a new hyperlink that holds the
						// referenced name, not the parsed field.
						if(f instanceof IRef && attr.getData() != null) {
							// link to the referenced name
							return new CHyperLink(story, rpos, IRef.extractRefName(attr.getData()));
						}
						
						boolean isNestedHyperlinkField = false;
						
						int startOffset = runElem.getStartOffset();
						if(Field.isInField(startOffset, story)) {
							RootFieldPos rf1 = Field.searchFieldAtCur(startOffset, story);
							RootFieldPos rf2 = Field.searchRootFieldAt(startOffset, story);
							
							// Nested in code: the root field encloses the current field, and the
							// root's separator lies after the inner field's end.
							isNestedHyperlinkField = (rf1 != null && rf2 != null && rf2.startOffset < rf1.startOffset && rf2.endOffset > rf1.endOffset && rf2.sepOffset > rf1.endOffset);
						}
						
						boolean isNestedOtherField = false;
						if(!isNestedHyperlinkField)
							if(Field.isInField(startOffset, story)) {
								RootFieldPos rf1 = Field.searchFieldAtCur(startOffset, story);
								RootFieldPos rf2 = Field.searchRootFieldAt(startOffset, story);
								
								// Nested in result: the root's separator lies before the inner
								// field's start.
								isNestedOtherField = (rf1 != null && rf2 != null && rf2.startOffset < rf1.startOffset && rf2.endOffset > rf1.endOffset && rf2.sepOffset < rf1.startOffset);
							}
						
						boolean processNestedHyperlinkField = (isNestedHyperlinkField || isNestedOtherField);
						if(processNestedHyperlinkField) {
							// Retries just before the run's start; each call moves strictly left,
							// so the search ends at a non-field run or a negative position.
							return getCHyperLink(runElem.getStartOffset() - 1, story);	
						}
					}
				}
			} catch(Throwable t) {
				// Any failure while parsing or resolving is logged, and null is returned.
				TFLog.warn(TFLog.Category.WRITE, t.getMessage(), t);
			}
		}
		return null;
	}

	public final String getStringValue(String type) {
		return (String) super.getValue(type);
	}
}
