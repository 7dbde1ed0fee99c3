/*
 * Writes a document protection setting as one w:documentProtection element whose attributes come
 * from the wrapped DocumentProtection model. exportXML reads each property in turn and adds an
 * attribute only when its getter returns non-null, so an unset property leaves no attribute
 * behind. The two setters pass straight through to the same model object. Every attribute is
 * written between the start and end calls, so the element gets no child content.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.model.struct.DocumentProtection;

import java.io.IOException;

public final class W_documentProtection implements IXMLExporter {

    /**
     * exportXML and both setters read or change this one object, so changes made through the
     * setters or directly on the field show up in the next export.
     */
    public DocumentProtection mDocumentProtection;

    public W_documentProtection() {
        mDocumentProtection = new DocumentProtection();
    }

    /**
     * Keeps the given reference as it is, so the caller and this exporter work on the same model
     * instance.
     */
    public W_documentProtection(DocumentProtection docProtection) {
        mDocumentProtection = docProtection;
    }

    public final void exportXML(W_wordDocument doc, final SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        serializer.writeStartElement("w:documentProtection");
        Integer edit = mDocumentProtection.getEdit();
        if (edit != null) {
            // The stored edit value is used as an index into EDIT_STR, so it has to lie within
            // that array's bounds; for example an edit of 2 writes whatever string EDIT_STR[2]
            // holds.
            serializer.writeAttribute("w:edit", DocumentProtection.EDIT_STR[edit.intValue()]);
        }
        Boolean formatting = mDocumentProtection.getFormatting();
        if (formatting != null) {
            serializer.writeAttribute("w:formatting", formatting.toString());
        }
        Boolean enforcement = mDocumentProtection.getEnforcement();
        if (enforcement != null) {
            serializer.writeAttribute("w:enforcement", enforcement.toString());
        }
        Integer cryptProviderType = mDocumentProtection.getCryptProviderType();
        if (cryptProviderType != null) {
            // Same index lookup as for edit, this time against CRYPT_PROV_STR, with the same
            // bounds requirement.
            serializer.writeAttribute("w:cryptProviderType",
                    DocumentProtection.CRYPT_PROV_STR[cryptProviderType.intValue()]);
        }

        // TODO.. only support "hash" :-)
        if (mDocumentProtection.getCryptAlgorithmClass() != null) {
            // Only the presence of the class is checked; whatever value is stored, the attribute
            // is always written as "hash".
            serializer.writeAttribute("w:cryptAlgorithmClass", "hash");
        }
        // TODO.. only support "typeAny" :-)
        if (mDocumentProtection.getCryptAlgorithmType() != null) {
            // Likewise, any non-null stored type is written as "typeAny".
            serializer.writeAttribute("w:cryptAlgorithmType", "typeAny");
        }
        Integer cryptAlgorithmSid = mDocumentProtection.getCryptAlgorithmSid();
        if (cryptAlgorithmSid != null) {
            // Numeric values are written in decimal through toString; a spin count of 100000, for
            // example, becomes "100000".
            serializer.writeAttribute("w:cryptAlgorithmSid", cryptAlgorithmSid.toString());
        }
        Integer cryptSpinCount = mDocumentProtection.getCryptSpinCount();
        if (cryptSpinCount != null) {
            serializer.writeAttribute("w:cryptSpinCount", cryptSpinCount.toString());
        }
        String cryptProvider = mDocumentProtection.getCryptProvider();
        if (cryptProvider != null) {
            serializer.writeAttribute("w:cryptProvider", cryptProvider);
        }
        Long algIdExt = mDocumentProtection.getAlgIdExt();
        if (algIdExt != null) {
            serializer.writeAttribute("w:algIdExt", algIdExt.toString());
        }
        String algIdExtSource = mDocumentProtection.getAlgIdExtSource();
        if (algIdExtSource != null) {
            serializer.writeAttribute("w:algIdExtSource", algIdExtSource);
        }
        Long cryptProviderTypeExt = mDocumentProtection.getCryptProviderTypeExt();
        if (cryptProviderTypeExt != null) {
            serializer.writeAttribute("w:cryptProviderTypeExt", cryptProviderTypeExt.toString());
        }
        String cryptProviderTypeExtSource = mDocumentProtection.getCryptProviderTypeExtSource();
        if (cryptProviderTypeExtSource != null) {
            serializer.writeAttribute("w:cryptProviderTypeExtSource", cryptProviderTypeExtSource);
        }
        String hash = mDocumentProtection.getHash();
        if (hash != null) {
            // Hash and salt are passed through as the stored strings, with no encoding applied
            // here.
            serializer.writeAttribute("w:hash", hash);
        }
        String salt = mDocumentProtection.getSalt();
        if (salt != null) {
            serializer.writeAttribute("w:salt", salt);
        }
        Long unprotectPassword = mDocumentProtection.getUnprotectPassword();
        if (unprotectPassword != null) {
            serializer.writeAttribute("w:unprotectPassword", unprotectPassword.toString());
        }
        // Closes the element opened at the top; because nothing else is written in between, all
        // attributes must be added before this call.
        serializer.writeEndElement();
    }

    public final void setEdit(int edit) {
        // Delegates to the model; the value later serves as the EDIT_STR index on export.
        mDocumentProtection.setEdit(edit);
    }

    public final void setEnforcement(boolean enforcement) {
        mDocumentProtection.setEnforcement(enforcement);
    }

}
