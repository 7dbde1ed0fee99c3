/*
 * Loads a presentation into the ShowDoc held by an AsyncShowDoc on a background thread, or fills
 * that document with a default blank presentation. doInBackground picks the branch; the open
 * branch goes through open and readDocument, and retries through openPasswordDocument when the
 * reader reports error code 1104 or 1004. Progress goes out as ShowParserEvent objects via
 * publishProgress. Filter failures are shown through ShowActivity, and other failures are
 * published as error events. A password prompt runs on the UI thread while the background thread
 * waits on this task's monitor, until notifyTask is called from the dismiss or cancel listener.
 */
package com.tf.thinkdroid.show.doc;

import android.content.Context;
import android.content.DialogInterface;

import com.tf.base.Debug;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentTitle;
import com.tf.drawing.filter.MHeader;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.Style;
import com.tf.show.filter.DefaultDocumentCreator;
import com.tf.show.filter.IShowReader;
import com.tf.show.filter.ShowFileFormat;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.ShowReaderFactory;
import com.tf.show.filter.event.ShowParserEvent;
import com.tf.show.filter.event.ShowParserListener;
import com.tf.show.util.BinaryRecordFactory;
import com.tf.show.util.SlideFactory;
import com.tf.show.util.URIUtilities;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.dialog.InputDialog;
import com.tf.thinkdroid.show.ShowActivity;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

/**
 * open the document
 *  
 */
final class OpenTask extends CallbackAsyncTask {

	/**
	 * Holder whose doc field is the document being filled; open also writes it back when the file
	 * is missing.
	 */
	AsyncShowDoc asyncDoc;

	/**
	 * Taken from asyncDoc.doc at the start of both branches; readDocument and openPasswordDocument
	 * read it, so it must be set before they run.
	 */
	private ShowDoc showDoc;

	/**
	 * Set from params[4] and cast to TFActivity and ShowActivity in several places, so the caller
	 * has to pass a ShowActivity.
	 */
	private Context context;

	/**
	 * Written by the background thread and by the dialog's dismiss listener on the UI thread; a
	 * non-null value after a failed open makes doInBackground report error code 1004.
	 */
	private String password;

	/**
	 * Set on cancel so the dismiss callback that Android runs after a cancel neither reads the
	 * input nor notifies a second time.
	 */
	private boolean isCancelAction;

	OpenTask(AsyncShowDoc asyncDoc) {
		this.asyncDoc = asyncDoc;
	}

	/**
	 * @see com.tf.thinkdroid.common.concurrent.CallbackAsyncTask#
	 *      doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		// Holds either the finished ShowDoc or the Throwable caught below; the type checks after
		// the try choose how to report it.
		Object result;
		try {
			DocumentSession session = null;
			String filePath = null;
			boolean newFile = false;
			boolean newDocument = false;
			// Expected order: session, file path, newFile flag, newDocument flag, context.
			if (params.length >= 3) {
				// get Paramaters.
				session = params[0] instanceof DocumentSession ? (DocumentSession) params[0] : null;
				filePath = (String) params[1];
				newFile = (Boolean) params[2];
				newDocument = (Boolean) params[3];
				this.context = (Context) params[4];
			}

			// Only newFile=true with newDocument=false builds a blank document; for example,
			// newFile=true with newDocument=true still goes through open, which marks the file as
			// new and as a template.
			if (newDocument == true | newFile == false)
				result = open(session, filePath, newDocument);
			else {
				showDoc = asyncDoc.doc;
				ShowDoc doc = showDoc;

				// init font collection
				MHeader header = BinaryRecordFactory.createHeader(2005);
				FontCollection fontCollection = new FontCollection(header);
				fontCollection.addFont("Arial");
				doc.setFontList(fontCollection);
				
				// init theme
				URI themeLoc = URIUtilities.getURI("ppt/theme/theme1.xml");
				doc.setThemeKey(themeLoc);
				doc.addTheme(themeLoc, DefaultDocumentCreator.createDefaultTheme());
				
				// init master text styles
				for (int level = 0; level < 9; level++) {
					Style style = doc.addMasterTextStyle(MasterStyleTextType.DEFAULT, level, null);
					DefaultDocumentCreator.loadDefaultStyleProps(MasterStyleTextType.DEFAULT, style);
					ShowStyleConstants.setLevel(style, level);
					ShowStyleConstants.setLeftMargin(style, level * 720);
				}
				
				// master
				Master master = DefaultDocumentCreator.createDefaultMaster(doc);
				master.updateIDs();
				doc.addSlide(master);

				// title layout
				Layout layout = DefaultDocumentCreator.createLayout(SlideLayoutType.TITLE, master);
				layout.updateIDs();
				doc.addSlide(layout);
				
				((TFActivity) context).getImportExportListener().onBeforeImport(doc);
				// Announces one slide before it is created, so listeners can size their progress
				// to it.
				int cnt = 1;
				ShowParserEvent e = new ShowParserEvent(1, doc);
				e.maxSlideCount = cnt;
				publishProgress(new ShowParserEvent[] { e });
				
				// Uses the title layout added above, found through the document's default master.
				Slide slide = SlideFactory.createSlide(doc, doc.getTitleLayout(doc.getDefaultMaster()));
				doc.addSlide(slide);
				
				e = new ShowParserEvent(3, slide, 0);
				e.maxSlideCount = doc.getSlideCount();
				publishProgress(new ShowParserEvent[] { e });
				

				// The remaining ten layouts are attached to the same master after the first slide
				// has been published.
				doc = this.showDoc;
				Master masterSlide = doc.getDefaultMaster();
				Layout[] layouts = new Layout[] {
					DefaultDocumentCreator.createLayout(SlideLayoutType.TITLE_AND_OBJECT, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.SECTION_HEADER, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.TWO_OBJECTS, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.TWO_TEXT_AND_TWO_OBJECTS, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.TITLE_ONLY, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.BLANK, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.TITLE_OBJECT_AND_CAPTION, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.PICTURE_AND_CAPTION, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.VERTICAL_TEXT, masterSlide),
					DefaultDocumentCreator.createLayout(SlideLayoutType.VERTICAL_TITLE_AND_TEXT, masterSlide) 
				};
				
				for (Layout l : layouts) {
					l.updateIDs();
					doc.addSlide(l);
				}
				
				e = new ShowParserEvent(4, showDoc);
				e.maxSlideCount = showDoc.getSlideCount();
				publishProgress(new ShowParserEvent[] { e });
				
				// A blank document gets fresh properties, whereas an opened one takes them from
				// the reader.
				showDoc.setDocumentProperties(new ShowDocumentProperties());
				
				result = showDoc;
			}
		} catch (Throwable t) {
			result = t;
		}

		// Only a ShowDoc result ends with the final event and is returned; every failure path
		// returns null.
		if (result instanceof ShowDoc) {
			publishProgress(new ShowParserEvent[] { new ShowParserEvent(7, null) });
			return result;
		}

		// Filter errors go straight to ShowActivity instead of through progress, and code 1012 is
		// shown unchanged.
		if (result instanceof ShowFilterException) {
			ShowFilterException filterException = (ShowFilterException) result;
			if (filterException.getErrorCode() == 1012) {
				((ShowActivity) context).showFailedOpenMessage(new ShowParserEvent(filterException));
			} else if (password != null) {
				// a password was given but the document could not be opened with it
				filterException.setErrorCode(1004);
				((ShowActivity) context).showFailedOpenMessage(new ShowParserEvent(filterException));
			} else {
				((ShowActivity) context).showFailedOpenMessage(new ShowParserEvent(filterException));
			}
		} else if (result instanceof Throwable) {
			// Any other throwable, such as the FileNotFoundException or NullPointerException
			// thrown by open, is published as an error event.
			publishProgress(new ShowParserEvent[] { new ShowParserEvent((Throwable) result) });
		}
		return null;
	}

	/**
	 * Opens the presentation with the file path through the document session.
	 * 
	 * @param session
	 *            the document session.
	 * @param filePath
	 *            the file path.
	 * @param newFile
	 *            true if the document is new.
	 * @throws Exception
	 */
	private ShowDoc open(DocumentSession session, String filePath, boolean newFile) throws Exception {
		// Checking a DocumentSession
		if (session == null) {
			// A session is required because both reading and decryption go through its binary.
			throw new NullPointerException("DocumentSession is null");
		}

		Debug.println("OpenTask", "#open ::  " + filePath);
		RoBinary binary = null;
		boolean loadError = false;
		Exception loadException = null;
		long timeNow = System.currentTimeMillis();

		showDoc = asyncDoc.doc;

		DocumentContext dc = DocumentContext.getContext(showDoc);
		((TFActivity) context).getImportExportListener().onBeforeImport(showDoc);

		// The flag passed here is doInBackground's newDocument, and it marks the document both as
		// new and as a template.
		dc.setNewFile(newFile);
		dc.setTemplateFile(newFile);

		File file = new File(filePath);
		
		// For a missing file, the name and path are recorded on the context before throwing, so
		// the document still carries a title.
		if (!file.exists()) {
			asyncDoc.doc = showDoc;
			dc.setDocumentName(DocumentTitle.getDocumentTitle().getTitleString(showDoc.getType(), filePath));
			dc.setFilePath(filePath);
			throw new FileNotFoundException();
		}

		// The first attempt reads the session's binary as it is, with no decryption.
		binary = session.getBinary(); 
		try {
			readDocument(binary);
		} catch (Exception e) {
			loadException = e;
			loadError = true;

			if (e instanceof ShowFilterException) {
				int errCode = ((ShowFilterException) e).getErrorCode();
				// Only these two codes trigger the password path: 1104 retries as PPTX and 1004
				// retries as PPT.
				if (errCode == 1104 || errCode == 1004) {
					if (errCode == 1104) {
						binary = openPasswordDocument(ShowFileFormat.PPTX);
					} else if (errCode == 1004) {
						binary = openPasswordDocument(ShowFileFormat.PPT);
					}

					// On a successful retry, the decrypted binary is stored under "session.binary"
					// for later use by the session. If the retry also fails, loadError stays set
					// and the first exception is rethrown.
					if (binary != null) {
						try {
							readDocument(binary);
							loadError = false;
							session.put("session.binary", binary);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else {
						// A null binary means verification or decryption failed, so the caller
						// gets code 1012 instead of the first exception.
						loadException = new ShowFilterException(1012);
					}
				} else {
					if (errCode == 1004) {
						ShowActivity actSheet = (ShowActivity) this.context;
						actSheet.showFailedOpenMessage(new ShowParserEvent((ShowFilterException) e));
					}
				}
			}
		}

		if (loadError) {
			throw loadException;
		}

		Debug.println("OpenTask", "#taken time to load completely ::  " + (System.currentTimeMillis() - timeNow));

		// The filter type is computed from the binary that was actually read, which after a retry
		// is the decrypted one.
		dc.setFilterType(ShowFileFormat.getDocumentFilterType(filePath, binary));
		dc.setClipboardEnabled(true);

		// The online flag comes from the extra on the launching intent.
		boolean isOnlineFile = ((ShowActivity) context).getIntent().getBooleanExtra("isOnlineFile", false);
		if (isOnlineFile) {
			dc.setOnlineFile(true);
		}

		return showDoc;
	}

	/**
	 * Open password document.
	 * 
	 * @param type
	 *            filter type.
	 */
	private RoBinary openPasswordDocument(ShowFileFormat type) {
		DocumentSession session = DocumentContext.getDocumentSessionFrom(showDoc);
		DocumentContext dc = DocumentContext.getContext(showDoc);
		RoBinary o = session.getBinary();
		boolean verified = true;
		IOpenXMLDecryptHandler dec;
		final ShowActivity actSheet;
		// PPTX always needs a password. PPT first tries a fixed built-in password, and if that
		// verifies, no prompt is shown.
		if (type == ShowFileFormat.PPTX) {
			dec = new OpenXMLDecryptHandler(o, session);
			verified = false;
		} else if (type == ShowFileFormat.PPT) {
			dec = new OpenXMLDecryptHandler(o, session, true);
			// a PPT file may be protected with the built-in default password
			if (dec.verify("/01Sample Owner/01")) {
				password = "/01Sample Owner/01";
			} else {
				verified = false;
			}
		} else {
			verified = false;
			dec = null;
		}

		if (!verified) {

			// A password stored in the context skips the dialog and the wait below.
			password = dc.getPassword();
			actSheet = (ShowActivity) this.context;
			if (password == null) {
				actSheet.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						InputDialog inputDialog = new InputDialog(actSheet);
						inputDialog.setPasswordMode(true);
						inputDialog.setCancelable(true);
						inputDialog.setOnCancelListener(new CancelListener());
						inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// After a normal dismiss, the last input becomes the password and
								// the waiting background thread is woken.
								if (!isCancelAction) {
									InputDialog inputDialog = (InputDialog) dialog;
									password = inputDialog.getLastInput();
									notifyTask();
								}
							}
						});
						inputDialog.show();

					}
				});
			}

			// wait until the password has been entered
			synchronized (this) {
				try {
					if (password == null)
						this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		// Stores the password in the context, so another call to this method on the same document
		// skips the prompt.
		dc.setPassword(password);

		RoBinary binaryData = null;
		try {
			// A password that fails to verify closes the source and yields null. Encryption mode 2
			// keeps the original binary, and any other mode is decrypted into a new binary before
			// the source is closed.
			if (!verified && (dec == null || !dec.verify(password))) {
				o.close();
				binaryData = null;
			} else if (dec.isEncryptedBy(2)) {
				binaryData = o;
			} else {
				binaryData = dec.decrypt();
				o.close();
			}
		} catch (Throwable t) {
			// Any failure while verifying or decrypting closes the source and returns null, which
			// open turns into code 1012.
			o.close();
			binaryData = null;
		}

		return binaryData;
	}

	/**
	 * Detects the format from the binary's content and throws code 1002 when it is unknown. Parser
	 * events are forwarded as progress, and the listener is removed in finally even when read
	 * throws.
	 */
	private void readDocument(RoBinary binary) throws Exception {
		DocumentSession session = DocumentContext.getDocumentSessionFrom(showDoc);

		IShowReader reader = null;
		ShowFileFormat type = ShowFileFormat.getShowFileFormatType(binary);

		if (type == ShowFileFormat.UNKNOWN) {
			throw new ShowFilterException(1002);
		}

		// create reader
		reader = ShowReaderFactory.createReader(session, type);
		if (Debug.isDebug())
			Debug.println("OpenTask", "#reader ::  " + reader);

		ShowParserListener parserListener = new ShowParserListener() {

			@Override
			public void slideLoaded(ShowParserEvent event) {
				publishProgress(new ShowParserEvent[] { event });
			}

			@Override
			public void parsePPT(ShowParserEvent event) {
				publishProgress(new ShowParserEvent[] { event });
			}
		};
		reader.addParserListener(parserListener);

		try {
			reader.read(binary, showDoc);

		} finally {
			reader.removeParserListener(parserListener);
		}

		try {
			// A failure to read properties is only printed, and the loaded slides are kept.
			showDoc.setDocumentProperties(reader.getDocumentProperties());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Wakes the single thread waiting on this task's monitor in openPasswordDocument.
	 */
	public final void notifyTask() {
		synchronized (this) {
			this.notify();
		}
	}

	private final class CancelListener implements DialogInterface.OnCancelListener {
		@Override
		public final void onCancel(DialogInterface dialog) {
			// Set before finishing the activity, so the dismiss listener that follows skips
			// reading input.
			isCancelAction = true;
			((ShowActivity) context).finish();
			notifyTask();
		}
	}
}
