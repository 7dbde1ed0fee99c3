/*
 * Base action for a media element under nvPr. When the current shape is a media shape, it
 * initializes the shape with the subclass's media type and resolves the element's r:link
 * relationship id to a part path. It wraps that path in an external movie or audio object and
 * stores the index the document returns for that object on the shape. Subclasses supply only the
 * media type and the relationship part type, and any other shape is left untouched.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.media.MediaType;

import java.net.URI;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

abstract class MediaFileAction extends PptxTagAction {
  MediaFileAction(PresentationMLHandler handler) {
    super(handler, new String[] { "nvPr" });
  }

  abstract MediaType getMediaType();

  abstract URI getMediaPartType();

  public final void start(String name, Attributes attrs) throws SAXException {
    PresentationMLHandler presentationMLHandler = pHandler;
    IShape currentShape = presentationMLHandler.getCurrentShape();

    if (currentShape instanceof ShowMediaShape) {
      ShowMediaShape mediaShape = (ShowMediaShape) currentShape;
      
      MediaType mediaType = getMediaType();
      mediaShape.initShape(mediaType);

      String inputRId = attrs.getValue("r:link");
      URI mediaPartType = getMediaPartType();
      String outputRId = null;

      // On Android the part name comes from a separate lookup; both branches keep only the URI
      // path.
      if (TFSystemInfo.isAndroidSystem()) {
        URI partName = presentationMLHandler.getPptxHandler().getPartNameForAndroid(inputRId);
        outputRId = partName.getPath();
      } else {
        URI partName = presentationMLHandler.getPptxHandler().getPartName(inputRId);
        outputRId = partName.getPath();
      }

      ExternalObject eo = null;
      switch (mediaType) {
      case Video:
        eo = new ExternalMCIMovieObject(outputRId);
        break;
      case Audio:
        eo = new ExternalMIDIAudioObject(outputRId);
        break;
      }

      mediaShape.setExObjIndex(presentationMLHandler.getShowDocument().addExternalObject(eo));
    }
  }
}
