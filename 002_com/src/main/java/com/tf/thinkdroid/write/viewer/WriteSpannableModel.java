/*
 * Adapts the document's current story to the TFSpannableModel character-sequence interface. Reads
 * go through getCurrentStory().getText, while edits build a Range in the story of the selection's
 * current position and call the document's remove or insertString. Every BadLocationException is
 * rethrown as an IndexOutOfBoundsException, so callers see ordinary index errors.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.common.text.TFSpannableModel;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.properties.RunProperties;

public final class WriteSpannableModel implements TFSpannableModel{
  AndroidDocument mDocument;

  public WriteSpannableModel(AndroidDocument document){
    this.mDocument = document;
  }

  public char charAt(int index){
    try {
      return mDocument.getCurrentStory().getText(index, 1).charAt(0);
    } catch (BadLocationException e) {
      throw new IndexOutOfBoundsException(e.getMessage() + " : index(" + index + ")");
    }
  }

  public void delete(int dstart, int dend) {
    // The range is built on the selection's story, whereas reads use getCurrentStory(), so the two
    // are expected to be the same story.
    Range range = new Range(mDocument.getSelection().current().getStory(), dstart, Position.Bias.Forward, dend,
        Position.Bias.Forward);
    try {
      mDocument.remove(range);
    } catch (BadLocationException e) {
      throw new IndexOutOfBoundsException(e.getMessage());
    }
  }

  public void insert(int dstart, CharSequence source, int start, int end) {
    // A collapsed range at dstart means the insert replaces nothing.
    Range range = new Range(mDocument.getSelection().current().getStory(), dstart, Position.Bias.Forward, dstart,
        Position.Bias.Forward);
    try {
      // Edits a clone, so the document's own input run properties are left unchanged.
      RunProperties inputProperties = mDocument.getInputRunProperties().clone();
      // The whole source, not the start..end slice, is compared. A newline gets run type 5, a tab
      // gets 3, the special string keeps its inherited type, and any other text gets 0.
      if (source.equals(IDelimiterSymbols.NEW_LINE_STRING)) {
        inputProperties.setRunType(5);
      } else if (source.equals(IDelimiterSymbols.TAB_STRING)) {
        inputProperties.setRunType(3);
      } else if (!source.equals(IDelimiterSymbols.SPECIAL_STRING)) {
        inputProperties.setRunType(0);
      }
      inputProperties.put(8, 0);
      // The properties are registered in the pool, and the returned id tags the inserted text.
      int propId = mDocument.getPropertiesPool().addRunProperties(inputProperties);
      mDocument.insertString(range, source.subSequence(start, end).toString(), propId);
    } catch (BadLocationException e) {
      throw new IndexOutOfBoundsException(e.getMessage());
    }
  }

  public int length() {
    // Reports 0 when there is no document or no current story, instead of failing.
    if (mDocument != null && mDocument.getCurrentStory() != null) {
      return mDocument.getCurrentStory().getLength();
    } else {
      return 0;
    }
  }

  public CharSequence subSequence(int start, int end) {
    try {
      return mDocument.getCurrentStory().getText(start, end - start);
    } catch (BadLocationException e) {
      throw new IndexOutOfBoundsException(e.getMessage());
    }
  }

  public String toString() {
    try {
      return mDocument.getCurrentStory().getText(0, mDocument.getCurrentStory().getLength());
    } catch (BadLocationException e) {
      throw new IndexOutOfBoundsException(e.getMessage());
    }
  }

}
