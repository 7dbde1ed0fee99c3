/*
 * Session whose working directory comes from its URI: getSessionDir builds
 * {user.home}/.seltatec/{scheme}/{scheme-specific part with unsafe characters replaced by '_'}/.
 */
package com.seltatec.io;

import java.net.URI;

class DefaultDocumentSession extends DocumentSession {
	
	public static final class DefaultDocumentSessionFactory implements DocumentSession.Factory {
		public final DocumentSession create(String uri) {
			return new DefaultDocumentSession(uri);
		}
	}
	
	DefaultDocumentSession(String uri) {
		super(uri);
	}
	
	private static String userHome = System.getProperty("user.home");
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSessionDir() {
		String uriStr = getUri();
		// Colons after file:/ become '_', so file:/C:/a b.txt turns into file:/C_/a b.txt.
		if (uriStr.startsWith("file:/")) {
			String filePart = uriStr.substring("file:/".length());
			uriStr = "file:/" + filePart.replace(':', '_');
		} else if (uriStr.startsWith("jar:")) {
			uriStr = uriStr.replace(':', '_').replace('.', '_');
		}
		
		// Spaces are percent-encoded because URI.create rejects a raw space.
		URI uri = URI.create(uriStr.replace(" ", "%20"));
		StringBuilder sb = new StringBuilder(userHome + "/.seltatec");
		sb.append('/');
		// {scheme}/
		sb.append(uri.getScheme()).append('/');
		
		// {sspMod}/
		String sspMod = uri.getSchemeSpecificPart();
		// getSchemeSpecificPart decodes %20 again, so /C_/a b.txt becomes /C_/a_b_txt after the
		// replacements, giving {home}/.seltatec/file//C_/a_b_txt/.
		sspMod = sspMod.replace("\\", "/");
		sspMod = sspMod.replace(":", "_");
		sspMod = sspMod.replace(".", "_");
		sspMod = sspMod.replace("*", "_");
		sspMod = sspMod.replace("?", "_");
		sspMod = sspMod.replace("\"", "_");
		sspMod = sspMod.replace("<", "_");
		sspMod = sspMod.replace(">", "_");
		sspMod = sspMod.replace("|", "_");
		sspMod = sspMod.replace(" ", "_");
		
		sb.append(sspMod).append('/');
		return sb.toString();
	}
}
