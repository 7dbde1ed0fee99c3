/*
 * Converts an interactive-info record into the document's external hyperlink model.
 * convertInteractiveInfoAtom picks or creates the external object id for the atom's action. When
 * that id resolves to a hyperlink object, it rewrites the hyperlink's action string and target.
 * The target may sit in the hyperlink's custom object as a String[] of address values; the handled
 * cases replace it with a URI, or clear it when the action needs no target. Hyperlink actions go
 * to parseHyperlinkAction, which branches on the atom's hyperlink type.
 */
package com.tf.show.filter.binary.util;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

public final class HyperLinkUtil {

	/**
	 * Most parameter in the interactiveInfo is parse to CTHyperlink. But some parameter may need the ShowDoc for
	 * addExternalObject. This method will do this part job.
	 * 
	 * @param doc
	 * @param ia
	 */
	public static Integer convertInteractiveInfoAtom(ShowDoc doc, InteractiveInfoAtom ia) throws URISyntaxException {

		// The returned id is null for actions 0 and 5 and -2 for action 6. For any other action it
		// is the atom's hyperlink id, or a newly added object's id.
		Integer exID;
		if (ia._action == 0 || ia._action == 5) {
			// no external hyperlink for these actions
			exID = null;
		} else if (ia._action == 6) {
			exID = -2;
		} else {
			exID = ia._exHyperlinkID;
			// When the atom's id is 0, an empty hlinkClick hyperlink object is registered in the
			// document, and its new id is returned and looked up below.
			if (exID.intValue() == 0) {
				exID = doc.addExternalObject(new ExternalHyperlinkObject(new CTHyperlink("hlinkClick")));
			}
			ExternalObject exObject = doc.getExternalObject(exID);
			// A null lookup or a non-hyperlink object leaves the document untouched, and the id is
			// still returned.
			if (exObject instanceof ExternalHyperlinkObject) {
				CTHyperlink exHyperLink = ((ExternalHyperlinkObject) exObject).getHyperlink();
				switch (ia._action) {
				case 2: // program
					exHyperLink.setAction("ppaction://program");
					exHyperLink.setCustomObject(null);
					break;
				case 3: // jump
					// Codes 1 to 6 map to fixed show-jump actions with no target, and 7 jumps to a
					// given slide. Any other code changes nothing.
					switch (ia._jump) {
					case 1:
						exHyperLink.setAction("ppaction://hlinkshowjump?jump=nextslide");
						exHyperLink.setCustomObject(null);
						break;
					case 2:
						exHyperLink.setAction("ppaction://hlinkshowjump?jump=previousslide");
						exHyperLink.setCustomObject(null);
						break;
					case 3:
						exHyperLink.setAction("ppaction://hlinkshowjump?jump=firstslide");
						exHyperLink.setCustomObject(null);
						break;
					case 4:
						exHyperLink.setAction("ppaction://hlinkshowjump?jump=lastslide");
						exHyperLink.setCustomObject(null);
						break;
					case 5:
						exHyperLink.setAction("ppaction://hlinkshowjump?jump=lastslideviewed");
						exHyperLink.setCustomObject(null);
						break;
					case 6:
						exHyperLink.setAction("ppaction://hlinkshowjump?jump=endshow");
						exHyperLink.setCustomObject(null);
						break;
					case 7: {
						// Without a String[] custom object this case changes nothing. Element 3 is
						// read, so the array needs at least four entries.
						if (exHyperLink.getCustomObject() instanceof String[]) {
							String slideId = "0";
							String[] addressValues = (String[]) exHyperLink.getCustomObject();
							if (addressValues[3] != null) {
								// The slide id is the raw text before the first comma, for example
								// "256,3,Slide 3" gives "256". A null or comma-free element keeps
								// "0".
								if (addressValues[3].indexOf(',') >= 0) {
									slideId = addressValues[3].substring(0, addressValues[3].indexOf(','));
								}
							}
							exHyperLink.setAction("ppaction://hlinksldjump");
							// The id is not checked as a number, so text illegal in a URI makes
							// this constructor throw URISyntaxException out of the method.
							exHyperLink.setCustomObject(new URI("presentation://slide?id=" + slideId));
						}
					}
						break;
					default:
						break;
					}
					break;
				case 4: // hyperlink
					parseHyperlinkAction(doc, ia, exHyperLink);
					break;
				default:
					break;
				}
			}
		}
		return exID;
	}

	/**
	 * Turns the address values of the hyperlink into an action and a target URI, depending on the hyperlink type.
	 */
	private static void parseHyperlinkAction(
			ShowDoc doc,
			InteractiveInfoAtom ia,
			CTHyperlink exHyperLink)
			throws URISyntaxException {
		// Types 6 to 10 are handled, and others leave the hyperlink unchanged. Array indices are
		// read directly, so the String[] must be long enough for them.
		switch (ia._hyperlinkType) {
		case 6: { // custom show
			int id = 0;
			if (exHyperLink.getCustomObject() instanceof String[]) {
				String[] addressValues = (String[]) exHyperLink.getCustomObject();
				String shapeName = addressValues[0];
				if (shapeName != null) {
					Iterator<Integer> asIt = doc.getCustomShowIDList().iterator();
					while (asIt.hasNext()) {
						Integer index = asIt.next();
						String srcName = doc.getCustomShow(index).getName();
						// The first show in the id list whose name starts with the address wins. A
						// short address can therefore match a longer name, and no match leaves id
						// 0.
						if (srcName.startsWith(shapeName)) {
							id = index.intValue();
							break;
						}
					}
				}
			}
			String value = "ppaction://customshow?id=" + id;
			exHyperLink.setAction(value);
			exHyperLink.setCustomObject(null);
		}
			break;

		case 7: { // slide of this presentation
			if (exHyperLink.getCustomObject() instanceof String[]) {
				String[] addressValues = (String[]) exHyperLink.getCustomObject();
				Integer id = 0;
				String linkAddress = null;
				if (addressValues[3] != null) {
					if (addressValues[3].indexOf(',') >= 0) {
						try {
							// Only the text before the first comma is parsed, so "12,3,Title"
							// gives 12. A non-numeric prefix or a missing comma leaves 0.
							id = Integer.valueOf(addressValues[3].substring(0, addressValues[3].indexOf(',')));
						} catch (NumberFormatException e) {
							id = 0;
						}
					}
					exHyperLink.setCustomObject(new URI("presentation://slide?id=" + id));
				} else {
					linkAddress = addressValues[0];
					// This break leaves the whole switch, so the action and the String[] stay as
					// they were.
					if (linkAddress == null)
						break;
					String[] spilts = linkAddress.split(",");

					// "5,2,Title" splits into three parts and yields id 5. Any other part count,
					// or a non-numeric first part, puts the whole address after "*" in the id.
					if (spilts.length == 3) {
						try {
							Integer index = Integer.valueOf(spilts[0]);
							exHyperLink.setCustomObject(new URI("presentation://slide?id=" + index));
						} catch (NumberFormatException e) {
							e.printStackTrace();
							exHyperLink.setCustomObject(new URI("presentation://slide?id=*" + linkAddress));
						}
					} else {
						exHyperLink.setCustomObject(new URI("presentation://slide?id=*" + linkAddress));
					}
				}
				exHyperLink.setAction("ppaction://hlinksldjump");
			}
		}
			break;

		case 8: { // URL
			String linkAddress = null;
			if (exHyperLink.getCustomObject() instanceof String[]) {
				String[] addressValues = (String[]) exHyperLink.getCustomObject();
				for (String addressValue : addressValues) {
					if (addressValue == null)
						continue;
					linkAddress = addressValue.trim();
					if (linkAddress.startsWith("mailto:"))
						break;
					else if (linkAddress.startsWith("http://"))
						break;
					else if (linkAddress.startsWith("www.")) {
						linkAddress = "http://" + linkAddress;
						break;
					}
					linkAddress = null;
				}
				if (linkAddress == null)
					for (String addressValue : addressValues) {
						if (addressValue == null)
							continue;
						linkAddress = addressValue.trim();
						if (linkAddress.indexOf("://") < 0)
							linkAddress = "http://" + linkAddress;
						break;
					}
				// If every entry is null the String[] stays. This case never sets an action.
				if (linkAddress != null)
					exHyperLink.setCustomObject(new URI(linkAddress));
			}
		}
			break;

		case 9:
		case 10: { // file or other presentation
			String linkAddress = null;
			if (exHyperLink.getCustomObject() instanceof String[]) {
				String[] addressValues = (String[]) exHyperLink.getCustomObject();
				// Element 1 is preferred over element 0. Spaces become %20, brackets become %5b
				// and %5d, and backslashes become slashes, so "dir\a b.ppt" turns into
				// "dir/a%20b.ppt".
				if (addressValues[1] != null) {
					linkAddress = addressValues[1].toString().replaceAll(" ", "%20").trim().replace("[", "%5b")
							.replace("]", "%5d").replaceAll("\\\\", "/");
				}
				if (linkAddress == null && addressValues[0] != null) {
					linkAddress = addressValues[0].toString().replaceAll(" ", "%20").trim().replace("[", "%5b")
							.replace("]", "%5d").replaceAll("\\\\", "/");
				}
				// With both entries null the address is empty and is treated as a file link.
				if (linkAddress == null)
					linkAddress = "";
				// The suffix test is case-sensitive, and .xml also counts as a presentation.
				boolean isPresentation = linkAddress.endsWith(".ppt") || linkAddress.endsWith(".pptx")
						|| linkAddress.endsWith(".pptm") || linkAddress.endsWith(".pps") || linkAddress.endsWith(".ppsx")
						|| linkAddress.endsWith(".ppsm") || linkAddress.endsWith(".pot") || linkAddress.endsWith(".potx")
						|| linkAddress.endsWith(".potm") || linkAddress.endsWith(".xml");

				if (isPresentation) {
					exHyperLink.setAction("ppaction://hlinkpres?slideindex=1&slidetitle=");
				} else {
					exHyperLink.setAction("ppaction://hlinkfile");
				}
				exHyperLink.setCustomObject(new URI(linkAddress));
			}
		}
			break;
		default:
			break;
		}
	}
}
