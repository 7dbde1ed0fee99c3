/*
 * Parses a connections part with tag actions keyed by element name, one each for connections,
 * connection and dbPr. The connection and dbPr handlers pull their attributes into local variables
 * and keep none of them. Every end handler and the root handler's start are empty, so these
 * actions change nothing in the importer or the book. Actions can come from two places: the table
 * filled in initTagActions, where each name maps to one shared instance, or createTagAction, which
 * makes a new instance on every call.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A handler for parsing a connections part.
 * 
 */
public final class ConnectionsImporter extends XMLPartImporter {
	
	/**
	 * Constructor.
	 */
	public ConnectionsImporter(XMLPartImporter parent, CachedZipFile archive, String partName, DocumentSession session) 
			throws PartNotFoundException {
		// The constructor only passes through, and as declared it may throw PartNotFoundException.
		super(parent, archive, partName, session);
	}

	@Override
	protected final void initTagActions() {
		// Each element name is bound to a single action instance that is reused for every
		// occurrence of that element.
		this.actions.put("connections", new Connections());
		this.actions.put("connection", new Connection());
		this.actions.put("dbPr", new DbPr());
	}
	

	
	@Override
	protected final TagAction createTagAction(String name) {
		// Returns a new action for each of the three known names, and null for any other element
		// name.
		return name.equals("connections") ? new Connections() :
				name.equals("connection") ? new Connection() :
					name.equals("dbPr") ? new DbPr() :
						null;
	}

	// Inner classes =============================================================================

	/**
	 * A handler for the connections element.
	 */
	private final class Connections extends TagAction {
		/**
		 * The root element carries nothing this importer reads, so both of its handlers do
		 * nothing.
		 */
		@Override
		public final void start(String name, Attributes attributes) throws SAXException {
			
		}

		@Override
		public final void end(String name) throws SAXException {
			
		}
	}

	/**
	 * A handler for a connection element. The attributes are read but not used.
	 */
	private final class Connection extends TagAction {
		@Override
		public final void start(String name, Attributes attributes) throws SAXException {
			// For an attribute that is absent, getValue returns null, and none of these values are
			// checked or stored.
			String background = attributes.getValue("background");
			String credentials = attributes.getValue("credentials");
			String deleted = attributes.getValue("deleted");
			String description = attributes.getValue("description");
			String id = attributes.getValue("id");
			String interval = attributes.getValue("interval");
			String keepAlive = attributes.getValue("keepAlive");
			String minRefreshableVersion = attributes.getValue("minRefreshableVersion");
			String connectionName = attributes.getValue("name");
			String newConnection = attributes.getValue("new");
			String odcFile = attributes.getValue("odcFile");
			String onlyUseConnectionFile = attributes.getValue("onlyUseConnectionFile");
			String reconnectionMethod = attributes.getValue("reconnectionMethod");
			String refreshedVersion = attributes.getValue("refreshedVersion");
			String refreshOnLoad = attributes.getValue("refreshOnLoad");
			String saveData = attributes.getValue("saveData");
			String savePassword = attributes.getValue("savePassword");
			String singleSignOnId = attributes.getValue("singleSignOnId");
			String sourceFile = attributes.getValue("sourceFile");
			String type = attributes.getValue("type");
			
		}

		@Override
		public final void end(String name) throws SAXException {
			
		}
	}

	/**
	 * A handler for a dbPr element. The attributes are read but not used.
	 */
	private final class DbPr extends TagAction {
		@Override
		public final void start(String name, Attributes attributes) throws SAXException {
			// Reads the command and connection attributes, and none of them survive once start
			// returns.
			String command = attributes.getValue("command");
			String commandType = attributes.getValue("commandType");
			String connection = attributes.getValue("connection");
			String serverCommand = attributes.getValue("serverCommand");
			
		}

		@Override
		public final void end(String name) throws SAXException {
			
		}
	}

}
