/*
 * Creates exporters for the formats named in the static class-name fields by loading each class at
 * run time instead of linking to it. Every public factory pairs one of those class names with an
 * exact constructor signature and a matching argument array, then hands both to getWriter.
 * getWriter loads the class through the secondary loader of DualClassLoaderSupport, finds the
 * public constructor with those parameter types, and instantiates it. Any failure is logged at
 * debug level and yields null, so callers must check the result before calling write on it.
 */
package com.tf.write.export;

import com.tf.base.TFLog;
import com.tf.common.DualClassLoaderSupport;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;

/**
 * Write exporter 객체를 생성
 * 
 */
public abstract class WriteExporterCreator {
    
    // exporter 클래스는 secondary classloader로 이름을 통해 로드한다.
    static String htmlExporterClass = "com.tf.write.filter.html.ex.HtmlExporter2";
    /**
     * These name fields are package-visible and not final, so code in this package can change
     * which class a factory loads; the change affects every later call.
     */
    static String xmlWriter = "com.tf.write.export.xml.WordMLExporter";
    
    static String docxWriter = "com.tf.write.filter.docx.ex.DocxExporter";
    
    static String textWriterClass = "com.tf.write.filter.TextWriter";

    static String rtfWriterClass = "com.tf.write.filter.rtf.ex.RtfWriter";
    
    public static WriteExporter getHtmlWriter(Writer out, Document document) {
        // Each Class entry must equal the declared parameter type of the target constructor, not a
        // subtype, because getConstructor matches types exactly.
        return getWriter(htmlExporterClass, new Class[] {
                Writer.class, Document.class
            }, new Object[] {
                out, document
            });
    }

    public static WriteExporter getHtmlWriter(Writer out, Document document, int startOffset, int endOffset) {
        // The offsets are boxed into Integer objects; reflection unboxes them to fill the int
        // parameters named by int.class.
        return getWriter(htmlExporterClass, new Class[] {
                Writer.class, Document.class, int.class, int.class
            }, new Object[] {
                out, document, new Integer(startOffset), new Integer(endOffset)
            });
    }

    public static WriteExporter getHtmlWriter(Writer out, Story.Element element) {
        return getWriter(htmlExporterClass, new Class[] {
                Writer.class, Story.Element.class
            }, new Object[] {
                out, element
            });
    }

    public static WriteExporter getHtmlWriter(Writer out, Story.Element element, int startOffset, int endOffset) {
        return getWriter(htmlExporterClass, new Class[] {
                Writer.class, Story.Element.class, int.class, int.class
            }, new Object[] {
                out, element, new Integer(startOffset), new Integer(endOffset)
            });
    }

    /**
     * Range[].class is matched as an array type, so the exporter needs a constructor taking
     * exactly (OutputStream, Document, Range[]).
     */
    public static WriteExporter getHtmlWriter(OutputStream out, Document document, Range[] ranges) {
        return getWriter(htmlExporterClass, new Class[] {
                OutputStream.class, Document.class, Range[].class
            }, new Object[] {
                out, document, ranges
            });
    }

    public static WriteExporter getHtmlWriter(OutputStream out, Document document, String htmlImagePassword) {
        // The String is passed as is to the exporter's constructor; this creator does not read or
        // check it.
        return getWriter(htmlExporterClass, new Class[] {
                OutputStream.class, Document.class, String.class
            }, new Object[] {
                out, document, htmlImagePassword
            });
    }
    
    public static WriteExporter getOpenXMLWriter(OutputStream out, Document document) {
        return getWriter(docxWriter, new Class[]{OutputStream.class,Document.class}, new Object[]{out, document});
    }
   
    public static WriteExporter getRtfWriter(OutputStream out, Document document) {
    	// The stream is wrapped in an OutputStreamWriter with the platform default charset, and
    	// the call then goes to the (Writer, Document) overload. Buffered characters reach out
    	// only when that writer is flushed or closed.
    	return getRtfWriter(new OutputStreamWriter(out), document);
    }
    
    public static WriteExporter getRtfWriter(OutputStream out, Document document, Range[] ranges) {
    	// Defaults isFull to true, the same default the Writer-based three-argument overload uses.
    	return getRtfWriter(new OutputStreamWriter(out), document, ranges, true);
    }
    
    public static WriteExporter getRtfWriter(Writer out, Document document, Range[] ranges) {
    	return getRtfWriter(out, document, ranges, true);
    }

    public static WriteExporter getRtfWriter(Writer out, Document document, Range[] ranges, boolean isFull) {
        // isFull is autoboxed to Boolean and unboxed again by reflection to match boolean.class.
        return getWriter(rtfWriterClass, new Class[] {
                Writer.class, Document.class, Range[].class, boolean.class
            }, new Object[] {
                out, document, ranges, isFull
            });
    }

    public static WriteExporter getRtfWriter(Writer out, Document document, Range[] ranges, 
    		boolean isFull, boolean makeImages) {
        // Same as the four-argument form, with makeImages as an extra boolean; it needs a
        // five-parameter constructor on the RTF class.
        return getWriter(rtfWriterClass, new Class[] {
                Writer.class, Document.class, Range[].class, boolean.class, boolean.class
            }, new Object[] {
                out, document, ranges, isFull, makeImages
            });
    }

    public static WriteExporter getRtfWriter(Writer out, Document document) {
        return getWriter(rtfWriterClass, new Class[] {
                Writer.class, Document.class
            }, new Object[] {
                out, document
            });
    }

    public static WriteExporter getRtfWriter(Writer out, Document document, int startOffset, int endOffset) {
        return getWriter(rtfWriterClass, new Class[] {
                Writer.class, Document.class, int.class, int.class
            }, new Object[] {
                out, document, new Integer(startOffset), new Integer(endOffset)
            });
    }
    
    public static WriteExporter getRtfWriter(Writer out, Story.Element element) {
        return getWriter(rtfWriterClass, new Class[] {
                Writer.class, Story.Element.class
            }, new Object[] {
                out, element
            });
    }

    public static WriteExporter getRtfWriter(Writer out, Story.Element element, int startOffset, int endOffset) {
        return getWriter(rtfWriterClass, new Class[] {
                Writer.class, Story.Element.class, int.class, int.class
            }, new Object[] {
                out, element, new Integer(startOffset), new Integer(endOffset)
            });
    }
    
	public static WriteExporter getTextWriter(Writer out, Document document) {
	    return getWriter(textWriterClass, new Class[] {
	            Writer.class, Document.class
	        }, new Object[] {
	            out, document
	        });
	}

	public static WriteExporter getTextWriter(Writer out, Document document, Range[] ranges) {
	    return getWriter(textWriterClass, new Class[] {
	            Writer.class, Document.class, Range[].class
	        }, new Object[] {
	            out, document, ranges
	        });
	}

	public static WriteExporter getTextWriter(Writer out, Document document, int startAddIndex, int endAddIndex) {
	    // The index arguments give the same (Writer, Document, int, int) signature as the offset
	    // overloads and are boxed in the same way.
	    return getWriter(textWriterClass, new Class[] {
	            Writer.class, Document.class, int.class, int.class
	        }, new Object[] {
	            out, document, new Integer(startAddIndex), new Integer(endAddIndex)
	        });
	}

	public static WriteExporter getTextWriter(Writer out, Story.Element element) {
	    return getWriter(textWriterClass, new Class[] {
	            Writer.class, Story.Element.class
	        }, new Object[] {
	            out, element
	        });
	}

	public static WriteExporter getTextWriter(Writer out, Story.Element element, int startAddIndex, int endAddIndex) {
	    return getWriter(textWriterClass, new Class[] {
	            Writer.class, Story.Element.class, int.class, int.class
	        }, new Object[] {
	            out, element, new Integer(startAddIndex), new Integer(endAddIndex)
	        });
	}
    
	public static WriteExporter getXmlWriter(OutputStream out, Document document) {
	    return getWriter(xmlWriter, new Class[] {
	            OutputStream.class, Document.class
	        }, new Object[] {
	            out, document
	        });
	}
	
    /**
     * Returns null when the class cannot be loaded, no public constructor matches cons, the
     * constructor throws, or the instance is not a WriteExporter.
     */
    private static WriteExporter getWriter(String className, Class[] cons, Object[] conArgs) {
    	WriteExporter writer = null;
        try {
            final Class clazz = DualClassLoaderSupport.getSecondaryLoader().loadClass(className);
            final Constructor c = clazz.getConstructor(cons);
            writer = (WriteExporter)c.newInstance(conArgs);
        } catch (Throwable e) {
        	TFLog.debug(TFLog.Category.WRITE, "[WriteExporterCreator].getWriter()", e);
        }
        
        return writer;
    }
}
