/*
 * Builds a DocumentProtection from the attributes of the documentProtection element in settings
 * and installs it on the document properties. Each attribute is optional, and only the ones
 * present reach a setter, so absent ones leave DocumentProtection's initial values. Enumerated
 * strings become small integer codes, decimal attributes go through ST_DecimalNumber, hexadecimal
 * ones go through ST_LongHexNumber, and free text such as the provider name, hash and salt is
 * stored as given. The object is installed even when the element has no attributes.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_LongHexNumber;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.struct.DocumentProtection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:documentProtection&gt;
 * <p>tag's parent tag : &lt;settings&gt;
 */
final class W_documentProtectionAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_documentProtectionAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        DocumentProtection protection = new DocumentProtection();

        String edit = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edit");
        if (edit != null) {
            // Maps edit to an integer code: trackedChanges gives 0, comments 1, forms 2, readOnly
            // 3, and none or any unrecognized string 4; for example, edit="forms" stores 2.
            int editInt;
            if (edit == null || edit.equals("none")) {
                editInt = 4;
            } else if (edit.equals("readOnly")) {
                editInt = 3;
            } else if (edit.equals("comments")) {
                editInt = 1;
            } else if (edit.equals("trackedChanges")) {
                editInt = 0;
            } else if (edit.equals("forms")) {
                editInt = 2;
            } else {
                editInt = 4;
            }

            protection.setEdit(editInt);
        }

        String formatting = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting");
        if (formatting != null) {
            protection.setEnforcement(ST_OnOff.constant(formatting).toWriteValue());
        }

        String enforcement = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "enforcement");
        if (enforcement != null) {
            protection.setEnforcement(ST_OnOff.constant(enforcement).toWriteValue());
        }

        String cryptProviderType = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderType");
        if (cryptProviderType != null) {
            // rsaFull maps to 1; rsaAES and any other string map to 0.
            int cryptProviderTypeInt;
            if (cryptProviderType == null || cryptProviderType.equals("rsaAES")) {
                cryptProviderTypeInt = 0;
            } else if (cryptProviderType.equals("rsaFull")) {
                cryptProviderTypeInt = 1;
            } else {
                cryptProviderTypeInt = 0;
            }

            protection.setCryptProviderType(cryptProviderTypeInt);
        }

        String cryptAlgorithmClass = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmClass");
        if (cryptAlgorithmClass != null) {
            int cryptAlgorithmClassInt;
            if (cryptAlgorithmClass == null || cryptAlgorithmClass.equals("hash")) {
                cryptAlgorithmClassInt = 0;
            } else {
                cryptAlgorithmClassInt = 0;
            }

            protection.setCryptAlgorithmClass(cryptAlgorithmClassInt);
        }

        String cryptAlgorithmType = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmType");
        if (cryptAlgorithmType != null) {
            int cryptAlgorithmTypeInt;
            if (cryptAlgorithmType == null || cryptAlgorithmType.equals("typeAny")) {
                cryptAlgorithmTypeInt = 0;
            } else {
                cryptAlgorithmTypeInt = 0;
            }

            protection.setCryptAlgorithmType(cryptAlgorithmTypeInt);
        }

        String cryptAlgorithmSid = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmSid");
        if (cryptAlgorithmSid != null) {
            // The algorithm SID and the spin count are decimal strings and are converted through
            // ST_DecimalNumber before they are stored.
            protection.setCryptAlgorithmSid(ST_DecimalNumber.toWriteValue(cryptAlgorithmSid));
        }

        String cryptSpinCount = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptSpinCount");
        if (cryptSpinCount != null) {
            protection.setCryptSpinCount(ST_DecimalNumber.toWriteValue(cryptSpinCount));
        }

        String cryptProvider = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProvider");
        if (cryptProvider != null) {
            protection.setCryptProvider(cryptProvider);
        }

        String algIdExt = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExt");
        if (algIdExt != null) {
            // The extension ids are hexadecimal strings converted through ST_LongHexNumber, while
            // their Source companions are kept as raw strings.
            protection.setAlgIdExt(ST_LongHexNumber.toWriteValue(algIdExt));
        }

        String algIdExtSource = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExtSource");
        if (algIdExtSource != null) {
            protection.setAlgIdExtSource(algIdExtSource);
        }

        String cryptProviderTypeExt = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExt");
        if (cryptProviderTypeExt != null) {
            protection.setCryptProviderTypeExt(ST_LongHexNumber.toWriteValue(cryptProviderTypeExt));
        }

        String cryptProviderTypeExtSource = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExtSource");
        if (cryptProviderTypeExtSource != null) {
            protection.setCryptProviderTypeExtSource(cryptProviderTypeExtSource);
        }

        String hash = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hash");
        if (hash != null) {
            // Hash and salt are stored as the encoded strings from the file, with no decoding done
            // here.
            protection.setHash(hash);
        }

        String salt = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "salt");
        if (salt != null) {
            protection.setSalt(salt);
        }
        // The protection is installed only after every present attribute has been applied to it.
        wordprocessingMLHandler.docPr.setDocumentProtection(protection);
    }
}
