/*
 * Opens a PDF either from a path or from a caller's RandomAccessFile and wraps it in a FileStream.
 * setup then reads the header, builds the XRef, checks any /Encrypt dictionary through a security
 * handler, and loads the Catalog and Outline. Along the way it reports progress to guiData when
 * guiData is a PDFObserver. If setup throws one of its three checked exceptions, the constructor
 * calls close before rethrowing. displayPage then draws one page's content and its visible
 * annotations onto an OutputDev through a Gfx.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.PDFObserver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The internal <code>PDFDoc</code> class.
 */
final class PDFDoc {

    RandomAccessFile file;
    BaseStream str;
    XRef xref;
    Catalog catalog;
    Outline outline;
    /**
     * Set by checkHeader; it stays 0.0 when no header is found or the version text does not parse.
     */
    private double pdfVersion;
    
    String fileName;
    /**
     * Kept for setup, which uses it as the progress and cancel observer only when it is a
     * PDFObserver.
     */
    Object guiData;
    
    /**
     * Opens the PDF file named <code>newFileName</code>.
     * @param newFileName The filename.
     * @param ownerPassword The owner password to the PDF file.
     * @param userPassword The user password to the PDF file.
     * @param newGuiData The GUI data, used as the progress observer if it is a <code>PDFObserver</code>.
     * @throws OpenFileException
     * @throws DamagedException
     * @throws EncryptedException
     * @throws BadCatalogException
     */
    PDFDoc(String newFileName, String ownerPassword, String userPassword, Object newGuiData) throws OpenFileException, DamagedException, EncryptedException, BadCatalogException {
        
        guiData = newGuiData;
        
        fileName = newFileName;
        file = null;
        str = null;
        xref = null;
        catalog = null;
        outline = null;
        
        try {
            file = new RandomAccessFile(fileName, "r");
        } catch (FileNotFoundException e) {
            throw new OpenFileException("Couldn't open file '" + fileName + "'");
        }
        
        try {
            // The stream spans the whole file from offset 0, with the file length cast to int.
            str = new FileStream(file, 0, false, (int) file.length(), null);
        } catch (IOException e) {
        }

        // close releases the stream and the file before the exception goes on to the caller.
        try {
            setup(ownerPassword, userPassword);
        } catch (DamagedException e) {
            close();
            throw e;
        } catch (EncryptedException e) {
            close();
            throw e;
        } catch (BadCatalogException e) {
            close();
            throw e;
        }
    }
    
    /**
     * Opens the PDF document read from the given file.
     * @param newFile The opened file.
     * @param ownerPassword The owner password to the PDF file.
     * @param userPassword The user password to the PDF file.
     * @param newGuiData The GUI data, used as the progress observer if it is a <code>PDFObserver</code>.
     * @throws DamagedException
     * @throws EncryptedException
     * @throws BadCatalogException
     */
    PDFDoc(RandomAccessFile newFile, String ownerPassword, String userPassword, Object newGuiData) throws DamagedException, EncryptedException, BadCatalogException {
        
        guiData = newGuiData;
        
        file = newFile;
        xref = null;
        catalog = null;
        outline = null;
        
        try {
            str = new FileStream(file, 0, false, (int) file.length(), null);
        } catch (IOException e) {
        }

        try {
            setup(ownerPassword, userPassword);
        } catch (DamagedException e) {
            // file is cleared first so that close skips file.close; the RandomAccessFile belongs
            // to the caller and is not closed here, though the stream still is.
            this.file = null;
            close();
            throw e;
        } catch (EncryptedException e) {
            this.file = null;
            close();
            throw e;
        } catch (BadCatalogException e) {
            this.file = null;
            close();
            throw e;
        }
    }

    /**
     * Reads at most 1024 bytes and looks for "%PDF-". It returns false only when that marker is
     * absent. A version that does not parse, or one above 1.7, is only logged and still returns
     * true.
     */
    private boolean checkHeader() {
        
        pdfVersion = 0.0;
        
        StringBuffer buffer = new StringBuffer(1024);
        
        int c = 0;
        
        for (int i = 0; i < 1024; ++i) {
        	
        	c = str.getChar();
        	
        	if (c == -1) {
        		break;
        	}
            
            buffer.append((char) c);
        }
        
        String tmp = buffer.toString();
        int offset = tmp.indexOf("%PDF-");
        
        if (offset < 0) {
            PDFError.error(-1, "May not be a PDF file (continuing anyway)");
            return false;
        }
        
        // Later positions count from the header, so bytes before "%PDF-" are skipped.
        str.moveStart(offset);
        
        int i = 0;
        // The version runs up to the next space or to the end of the buffer. For example,
        // "%PDF-1.4\n" at offset 0 stops at index 8, which gives substring(5, 8) = "1.4".
        for (i = offset + 5; i < tmp.length(); ++i) {
            if (Lexer.isSpace(tmp.charAt(i))) {
                break;
            }
        }
        
        try {
            pdfVersion = Double.parseDouble(tmp.substring(offset + 5, i));
            // The small margin above 1.7 keeps a parsed "1.7" from being reported.
            if (pdfVersion > 1.7001) {
                PDFError.error(-1, "PDF version " + tmp.substring(offset + 5, i) + " -- supports version 1.7 (continuing anyway)");
            }
        } catch (NumberFormatException e) {
            PDFError.error(-1, "Weird PDF version string '" + tmp.substring(offset + 5, i) + " '(continuing anyway)");
        }
        
        return true;
    }
    
	/**
	 * Reads the header, the xref table, the encryption, the catalog and the outline.
	 * @param ownerPassword
	 * @param userPassword
	 * @throws DamagedException
	 * @throws EncryptedException
	 * @throws BadCatalogException
	 */
    private void setup(final String ownerPassword, final String userPassword) throws DamagedException, EncryptedException, BadCatalogException {
        
        boolean ok = false;
        PDFObserver pdfObserver = null;
        SecurityHandler secHdlr = null;
        Object obj = null;
        
        // Rewinds so that checkHeader reads from the first byte.
        str.reset();
        
    	pdfObserver = (guiData instanceof PDFObserver) ? (PDFObserver) guiData : null;
        
        // check header
        if (!checkHeader()) {
            throw new DamagedException();
        }
        
        // The first argument stays 2 and the second steps through 10, 50, 85 and 100 as the XRef,
        // the encryption and catalog, and the outline are done.
        if (pdfObserver != null) {
        	pdfObserver.pdfUpdate(2, 10);
        }
        // read xref table
        xref = new XRef(str, pdfObserver);
        
        // If the observer reports a cancel, encryption, catalog and outline are all skipped and
        // setup returns normally, leaving catalog and outline null.
        if (pdfObserver == null || !pdfObserver.pdfCancelled()) {
            // check for encryption
			Object encrypt = xref.trailerDict.lookup("/Encrypt");
			
			if (encrypt instanceof PDFDict) {

				Object filter = ((PDFDict) encrypt).lookup("/Filter");

				// Only "/Standard" gets a handler. Any other name sets the global
				// nonStandardSecurityHandler flag. Whenever no handler exists, ok becomes false,
				// which leads to EncryptedException.
				if (filter == "/Standard") {
					secHdlr = new StandardSecurityHandler(this, encrypt);
				} else if (filter instanceof String
						&& ((String) filter).startsWith("/")) {
					PDFError.nonStandardSecurityHandler = true;
					PDFError.error(-1, "Couldn't find the " + filter
							+ " security handler");
					secHdlr = null;
				} else {
					PDFError.error(-1,
							"Missing or invalid 'Filter' entry in encryption dictionary");
					secHdlr = null;
				}

				if (secHdlr == null) {
					ok = false;
				} else if (secHdlr.isUnencrypted()) {
					ok = true;
				} else {

					// With either password, the handler builds auth data from them; with neither,
					// authorize is called with obj, which is null at this point.
					if (ownerPassword != null || userPassword != null) {
						Object authData = secHdlr.makeAuthData(
								ownerPassword, userPassword);
						ok = secHdlr.authorize(authData);
					} else {
						ok = secHdlr.authorize(obj);
					}
					if (!ok) {
						PDFError.error(-1, "Incorrect password");
					} else {
						// After a successful authorization, the permissions, the file key and the
						// algorithm are passed to the XRef.
						xref.setEncryption(secHdlr.getPermissionFlags(),
								secHdlr.getOwnerPasswordOk(),
								secHdlr.getFileKey(),
								secHdlr.getFileKeyLength(),
								secHdlr.getEncVersion(),
								secHdlr.getEncAlgorithm());
					}
				}
			} else {
				ok = true;
			}
            
            if (!ok) {
                throw new EncryptedException();
            }
            
            if (pdfObserver != null) {
            	pdfObserver.pdfUpdate(2, 50);
            }
            
            // read catalog
            try {
                catalog = new Catalog(xref);
            } catch (SyntaxException e) {
                throw new BadCatalogException(e.getMessage());
            }
            
            if (pdfObserver == null || !pdfObserver.pdfCancelled()) {
                if (pdfObserver != null) {
                	pdfObserver.pdfUpdate(2, 85);
                }
                // read outline
                outline = new Outline(catalog.outline, xref);
                if (pdfObserver != null) {
                	pdfObserver.pdfUpdate(2, 100);
                }
            }
        }
    }
    
    /**
     * The stream is closed in every case. The file is closed only when it is non-null, and an
     * IOException from that is ignored. The XRef cache is cleared and the reference dropped so
     * that cached objects can be released.
     */
    final void close() {
        str.close();
        
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
            }
        }
        
        // Release xref to clear cache
        if (xref != null) {
            if (xref.objCache != null) {
                xref.objCache.clear();
            }
            xref = null;
        }
    }
    
    /**
     * Synchronized on the document, so pages of one PDFDoc render one at a time.
     */
    final synchronized void displayPage(OutputDev out, int page, int hDPI, int vDPI, int rotate, boolean useMediaBox, boolean crop, boolean printing) {
        
        Page p = catalog.getPage(page);
        PDFRectangle cropBox;
        Gfx gfx;
        Object acroFormObj;
        PDFDict acroForm = null;
        Object needAppearances;
        int i;

        OutputDev.checkPageSlice();
        
        // only the page's own rotation is applied
        rotate = p.getRotate();
        
        // Only one correction is applied: 450 becomes 90 and -90 becomes 270, but 720 would stay
        // at 360.
        if (rotate >= 360) {
            rotate -= 360;
        } else if (rotate < 0) {
            rotate += 360;
        }
        
        // The crop box corners, scaled by 100 like every PDFRectangle, give Gfx the page area.
        PDFRectangle defaultCTM = new PDFRectangle();
        
        out.upsideDown();
        p.getMediaBox();
        
        cropBox = p.attrs.cropBox;
        defaultCTM.x1 = cropBox.x1;
        defaultCTM.y1 = cropBox.y1;
        defaultCTM.x2 = cropBox.x2;
        defaultCTM.y2 = cropBox.y2;
        
        gfx = new Gfx(p.xref, out, p.num, p.attrs.resources, hDPI, vDPI, defaultCTM, null, rotate);

        // When the observer reports a cancel, both the drawing and gfx.done are skipped.
        if (!out.cancelled()) {

            Object contents = p.contents;
            
            // Contents may be an indirect reference, so it is resolved before display.
            if (contents instanceof PDFRef) {
                contents = p.xref.fetch((PDFRef) contents);
            }
            
            if (contents != null) {
            	// The save and restore pair keeps state left by the content stream from affecting
            	// the annotations drawn afterwards.
            	gfx.saveState();
                gfx.display(contents);
                gfx.restoreState();
            }

            // Annotations are built and drawn only when a CpdfRender is attached and page loading
            // was not cancelled.
            if (out.pdfRender != null && !out.pdfRender.bLoadPageCancelled) {

				p.annotList = new Annots(p.xref, catalog, p.getAnnots());

				acroFormObj = catalog.acroForm;
				acroForm = null;

				if (acroFormObj instanceof PDFDict) {
					acroForm = (PDFDict) acroFormObj;
				}

				if (acroForm != null) {
					needAppearances = acroForm.lookup("/NeedAppearances");
					if (needAppearances instanceof Boolean
							&& ((Boolean) needAppearances).booleanValue()) {
						// build the appearances of the form fields
						Annots annotList = p.annotList;
						Object fields = acroForm.lookup("/Fields");
						if (fields instanceof PDFArray) {
							PDFArray fieldArray = (PDFArray) fields;
							// getNF keeps the reference so the field's number can be passed on. A
							// field written inline gets the placeholder reference (-1, -1).
							for (i = 0; i < fieldArray.v.size(); ++i) {
								Object field = fieldArray.getNF(i);
								PDFRef fieldRef;
								if (field instanceof PDFRef) {
									fieldRef = (PDFRef) field;
									field = fieldArray.get(i);
								} else {
									fieldRef = new PDFRef(-1, -1);
								}
								if (field instanceof PDFDict) {
									annotList.scanFieldAppearances((PDFDict) field, fieldRef, null, acroForm);
								}
							}
						}
					}
				}

				if (p.annotList.annots.size() > 0) {
					for (i = 0; i < p.annotList.annots.size(); ++i) {
						Annot annot = p.annotList.getAnnot(i);

						// skip hidden and no-view annotations and links
						boolean ok;
						if ((annot.flags & 0x0002) != 0 ||
								((annot.flags & 0x0020) != 0)) {
							ok = false;
						} else if (annot.type.equals("/Link")) {
							ok = false;
						} else {
							ok = true;
						}

						Object appearance = null;
						if (ok) {
							if (annot.appearance instanceof PDFRef) {
								appearance = annot.xref.fetch((PDFRef) annot.appearance);
							} else {
								appearance = annot.appearance;
							}

							// With no appearance stream, the quadPoints are handed to drawAnnot in
							// its place.
							if (appearance == null) {
								appearance = annot.quadPoints;
							}
							
							gfx.drawAnnot(appearance, annot.type,
									annot.borderStyle, annot.xMin,
									annot.yMin, annot.xMax, annot.yMax,annot.ref.num);
						}

					}
					// dump is called only when the page has at least one annotation.
					out.dump();
				}
			}
            
            gfx.done();
        }
    }
    
    /**
     * Returns the file length when a file is held, otherwise the stream length, and 0 when neither
     * exists or the length throws.
     */
    final long getFileSize() {
        
        try {
            if (file != null) {
                return file.length();
            } else if (str != null) {
                return str.getLength();
            }
        } catch (IOException e) {
        }
        
        return 0;
    }
    
    /**
     * lookup resolves a reference, so the caller gets the Info dictionary itself or null.
     */
    final Object getDocInfo() {
        return xref.trailerDict.lookup("/Info");
    }
    
    final int getNumPages() {
        return catalog.pages.size();
    }
}
