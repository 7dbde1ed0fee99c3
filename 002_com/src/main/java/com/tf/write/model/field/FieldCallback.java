package com.tf.write.model.field;

import com.tf.write.model.Document;
import com.tf.write.model.Story;

/**
 * An instance of this class is passing as parameter when execution during field updates.
 * 
 */

public interface FieldCallback {

  /**
   * Gives the fields access to the document, file and page information they need during an update.
   */
  public Story getStory();
  public Document getDocument();

  public long getFileSize();
  public String getFileName();
  public int getNumberOfPages();
  public int getPageNumber(int pos);

}
