package com.tf.calc.filter.xlsx.write;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Relationships;

import java.io.InputStream;
import java.net.URI;
import java.util.List;

/**
 * The basic interface of OPCAPI
 */
public interface IOPCExportable {

	/**
	 * Fill the content types of the OPC. This will be called primarily by {@link ContentTypeExporter} which collects all
	 * the content types of this parts after exporting all parts.
	 * 
	 * @param list
	 * @throws InvalidContentTypeException
	 *             this exception is thrown when the exporter module has a bug.
	 */
	public void fillDefaultContentType(List<CT_ContentType> list) throws InvalidContentTypeException;

	/**
	 * Fill the content types of the OPC. This will be called primarily by {@link ContentTypeExporter} which collects all
	 * the content types of this parts after exporting all parts.
	 * 
	 * @param list
	 * @throws InvalidContentTypeException
	 *             this exception is thrown when the exporter module has a bug.
	 */
	public void fillOverrideContentType(List<CT_ContentType> list) throws InvalidContentTypeException;

	/**
	 * Return the part name of this object. If this object is a part, this can return the part name. Or else it can
	 * return null.
	 * 
	 * @return
	 */
	public String getName();

	/**
	 * Return the content of this part. If this part can't be a part, it can return null.
	 * 
	 * @return
	 */
	public InputStream getContents();

	/**
	 * If this part can't be included in the part, this can return a URI. Or else it can return null. All the dependent
	 * sub parts begin with the resolved URI of here.
	 * 
	 * @return
	 */
	public URI getFullName();

	/**
	 * Return the children of this part. If this is a part which has children, this could be a real object. Or else this
	 * could be null.
	 * 
	 * @return
	 */
	public List<IOPCExportable> getChildren();

	/**
	 * Return the relationships in this part. If this part can't have relationships, it can return null.
	 * 
	 * @return
	 */
	public CT_Relationships getRelationships();

	/**
	 * If this can be exported, return true. Or else return false.
	 * 
	 * @return
	 */
	public boolean isExportable();

	/**
	 * Return the type of the relationships of this object if this object is relation-able. This is for the
	 * <Relationship Type=""> attribute.
	 * 
	 * @return
	 */
	public URI getType();

	/**
	 * Remove the stream contents of this object.
	 */
	public void clearContents();

	/**
	 * Change the relative pathname of target to the full pathname of target. The OPC part specifies the pathname in a
	 * relative form. But you&lsquo;ll be troubled with that when you want to get a part in an archive with the pathname.
	 * For the convenience, you can acquire the full pathname by calling this method.<br>
	 * 
	 * @param pivotTableName
	 * @param targetName
	 * @return
	 */
	public URI getPathForPivotTableRelsTarget(String pivotTableName, String targetName);

	/**
	 * Change the relative pathname of target to the full pathname of target. The OPC part specifies the pathname in a
	 * relative form. But you&lsquo;ll be troubled with that when you want to get a part in an archive with the pathname.
	 * For the convenience, you can acquire the full pathname by calling this method.<br>
	 * 
	 * @param targetName
	 * @return
	 */
	public URI getPathForRelsTarget(String targetName);

	/**
	 * Check if this part is writing contents and the stream is acuired by {@link #getContents()}. This method should
	 * return true in most cases except when the part contains the other parts. <br>
	 * Therefore, if this part is <code>false</code>, you can't export this with {@link #getContents()}. <br>
	 * Nevertheless you should call {@link #getContents()} after checking if this method returns true, if you can't infer
	 * the return value of {@link #getContents()}.
	 * 
	 * @return
	 */
	public boolean isExportContent();
}
