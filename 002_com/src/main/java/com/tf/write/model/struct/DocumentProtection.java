package com.tf.write.model.struct;

/**
 * This class represents the DocumentProtection information in the document.
 * 
 */
public final class DocumentProtection {
    /**
     * The names of the edit restrictions.
     */
    public static final String[] EDIT_STR = {"tracked_changes", "comments", "forms", "read_only", "none"};
    
    /**
     * The array of crypt provider strings
     */
    public static final String[] CRYPT_PROV_STR = {"rsaAES", "rsaFull"};

    //------------------------------------------------------------------------
    //                          Member variables
    //------------------------------------------------------------------------

    private boolean mEnforcement;
    /**
     * Null means the formatting flag was never set; getFormatting() passes the null through.
     */
    private Boolean mFormatting;
    /**
     * A primitive, so getEdit() returns 0 when nothing was set, never null.
     */
    private int mEdit;
    /**
     * Null means the value is absent. Every setter takes a primitive, so a field can be set but
     * never cleared back to null.
     */
    private Integer mCryptProviderType;
    
    /** A value indicating the algorithm class to use. Supported values are 0x01 and 0x02
     *  0x01 - RC4 algorithm
     *  0x02 - For AES-based algorithms. 
     */
    private Integer mCryptAlgorithmClass;
    
    /**
     * A value indicating the Cryptographic Algorithm to use for enforcing document protection
     * Valid values of CBC AES 128 bit algorithm, CBC AES 192 bit algorithm, and CBC AES 256 bit algorithm: 0x0000 (default)
     *                      ECB AES 128 bit algorithm: 0x0001
     *                      ECB AES 192 bit algorithm: 0x0002
     *                      ECB AES 256 bit algorithm: 0x0003
     */
    private Integer mCryptAlgorithmType;
    
    /** 
     * A value indicating an AlgID value. 
     * If present on reading, @cryptAlgorithmSid  shall be ignored.
     */
    private Long mAlgIdExt;
    
    /** A ST_Text value that specifies the character encoding name to be used by the  @xsi:type attribute 
     * of the algIdExt element.
     */
    private String mAlgIdExtSource;
    
    /** 
     * A value indicating an AlgID value. If the providerTypeExt element is present on reading, 
     * the @cryptProviderType attribute shall be ignored. 
     */
    private Long mCryptProviderTypeExt;
    
    /** 
     * A ST_Text value that specifies the character encoding name to be used by the @xsi:type attribute of the 
     * providerTypeExt element.
     */
    private String mCryptProviderTypeExtSource;
    
    /**
     * Cryptographic Service Provider Name, such as: 
     *      Microsoft Base Cryptographic Provider v1.0 
     */
    private String mCryptProvider;
    
    /** 
     * A value indicating the number of times to hash the password.
     */
    private Integer mCryptSpinCount;
        
    /** 
     * A value indicating the Cryptographic Algorithm SID to use for enforcing document protection. 
     */
    private Integer mCryptAlgorithmSid;
    
    /** 
     * A preexisting hash that can be used to verify against a password provided by a user 
     * removing protection.
     */
    private String mHash;
    
    /** The salt applied to the password. */
    private String mSalt;
    
    /**
     * The encrypted password required to unprotect (remove enforcement from) the document.
     */
    private Long mUnprotectPassword;


    //------------------------------------------------------------------------
    //                   Getters and Setters for Edit
    //------------------------------------------------------------------------
    
    /**
     * Returns the value of edit flag.
     * 
     * @return Returns the  value of the edit flag.
     */
    public final Integer getEdit() {
        // Boxes the primitive, so the result is never null.
        return mEdit;
    }
    
    /**
     * Sets the value of the edit flag. 
     * 
     * @param edit The edit flag value to set to.
     */
    public final void setEdit(int edit) {
        mEdit = edit;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for formatting
    //------------------------------------------------------------------------
    /**
     * Returns the value of the formatting flag.
     * 
     * @return Returns the formatting flag, or null if it is not set
     */
    public final Boolean getFormatting() {
        return mFormatting;
    }
    
    /**
     * Sets the value of the formatting flag
     * 
     * @param formatting The formatting flag value to set to.
     */
    public final void setFormatting(boolean formatting) {
        mFormatting = formatting;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for Enforcement
    //------------------------------------------------------------------------
    /**
     * Returns the the value of the enforcement flag.
     * 
     * @return Returns true if it is set, false otherwise.
     */
    public final Boolean getEnforcement() {
        // Boxes the primitive; false when never set, never null.
        return mEnforcement;
    }
    
    /**
     * Sets the value of the enforcement flag.
     * 
     * @param enforcement The enforcement flag value to set.
     */
    public final void setEnforcement(boolean enforcement) {
        mEnforcement = enforcement;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptProviderType
    //------------------------------------------------------------------------
    /**
     * Returns the value of the cryptographic provider type.
     * 
     * @return Returns the value of cryptographic provider type.
     */
    public final Integer getCryptProviderType() {
        // Null when unset; callers must check before unboxing.
        return mCryptProviderType;
    }
    
    /**
     * Sets the value of the cryptographic provider type.
     * 
     * @param cryptProviderType The value of cryptographic provider type to set.
     */
    public final void setCryptProviderType(int cryptProviderType) {
        mCryptProviderType = cryptProviderType;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptAlgorithmClass
    //------------------------------------------------------------------------
    /**
     * Returns the value of the cryptographic algorithm class type
     * 
     * @return Returns the cryptographic algorithm class value
     */
    public final Integer getCryptAlgorithmClass() {
        // Null when unset; callers must check before unboxing.
        return mCryptAlgorithmClass;
    }
    
    /**
     * Sets the value of the cryptographic algorithm class type.
     * 
     * @param cryptAlgorithmClass The cryptographic algorithm class value
     */
    public final void setCryptAlgorithmClass(int cryptAlgorithmClass) {
        mCryptAlgorithmClass = cryptAlgorithmClass;
    }
    
    
    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptAlgorithmType
    //------------------------------------------------------------------------
    /**
     * Returns the value of the cryptographic algorithm type.
     * 
     * @return Returns the value of cryptographic algorithm type.
     */
    public final Integer getCryptAlgorithmType() {
        // Null when unset; callers must check before unboxing.
        return mCryptAlgorithmType;
    }
    
    /**
     * Sets the value of the cryptographic algorithm type.
     * 
     * @param cryptAlgorithmType The value of cryptographic algorithm type to set.
     */
    public final void setCryptAlgorithmType(int cryptAlgorithmType) {
        mCryptAlgorithmType = cryptAlgorithmType;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptAlgorithmSid
    //------------------------------------------------------------------------
    /**
     * Returns the value of the cryptographic algorithm SID.
     * 
     * @return Returns the value of cryptographic algorithm sid 
     */
    public final Integer getCryptAlgorithmSid() {
        // Null when unset; callers must check before unboxing.
        return mCryptAlgorithmSid;
    }
    
    /**
     *  Sets the value of the cryptographic algorithm SID.
     *  
     * @param cryptAlgorithmSid The value of cryptographic algorithm SID to set.
     */
    public final void setCryptAlgorithmSid(int cryptAlgorithmSid) {
        mCryptAlgorithmSid = cryptAlgorithmSid;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for Crypt SPIN COUNT
    //------------------------------------------------------------------------
    /**
     * Returns the value for the Spin Count
     * 
     * @return Returns the value of criteria spin count.
     */
    public final Integer getCryptSpinCount() {
        // Null when unset; callers must check before unboxing.
        return mCryptSpinCount;
    }
    
    /**
     * Sets the value for the spin count
     * 
     * @param spinCount  The value of criteria spin count to set.
     */
    public final void setCryptSpinCount(int spinCount) {
        mCryptSpinCount = spinCount;
    }
    
    //------------------------------------------------------------------------
    //                   Getters and Setters for Crypt Provider
    //------------------------------------------------------------------------
    /**
     * Returns the crypt provider such as Microsoft Base Cryptographic Provider v1.0
     * 
     * @return Returns the value of the cryptographic provider.
     */
    public final String getCryptProvider() {
        return mCryptProvider;
    }
    
    /**
     * Sets the value of cryptographic provider.
     * 
     * @param cryptProvider The crypt provider value to set.
     */
    public final void setCryptProvider(String cryptProvider) {
        mCryptProvider = cryptProvider;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptAlgIdExt
    //------------------------------------------------------------------------
    /**
     * Returns the value of the algId.
     * 
     * @return Returns AlgId value.
     */
    public final Long getAlgIdExt() {
        // Null when unset; the Long type keeps the full unsigned 32-bit range.
        return mAlgIdExt;
    }
    
    /**
     * Sets the value of the algId.
     * 
     * @param algIdExt The value to set.
     */
    public final void setAlgIdExt(long algIdExt) {
        mAlgIdExt = algIdExt;
    }
    
    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptAlgIdExtSource
    //------------------------------------------------------------------------
    /**
     * Returns the character encoding name.
     * 
     * @return Returns the character encoding name.
     */
    public final String getAlgIdExtSource() {
        return mAlgIdExtSource;
    }
    
    /**
     * Sets the character encoding name.
     * 
     * @param algIdExtSource The value of character encoding name to set.
     */
    public final void setAlgIdExtSource(String algIdExtSource) {
        mAlgIdExtSource = algIdExtSource;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptProviderTypeExt
    //------------------------------------------------------------------------
    /**
     * Returns the cryptographic provider type
     * 
     * @return Returns the value of crypt provider type
     */
    public final Long getCryptProviderTypeExt() {
        // Null when unset; the Long type keeps the full unsigned 32-bit range.
        return mCryptProviderTypeExt;
    }
    
    /**
     * Sets the value of the cryptographic provider type
     * 
     * @param cryptProviderTypeExt The value of crypt provider type to set.
     */
    public final void setCryptProviderTypeExt(long cryptProviderTypeExt) {
        mCryptProviderTypeExt = cryptProviderTypeExt;
    }
    
    //------------------------------------------------------------------------
    //                   Getters and Setters for CryptProviderTypeExtSource
    //------------------------------------------------------------------------
    /**
     * Returns the character encoding name
     * 
     * @return Returns a character encoding name
     */
    public final String getCryptProviderTypeExtSource() {
        return mCryptProviderTypeExtSource;
    }
    
    /**
     * Sets the character encoding name
     * 
     * @param cryptProviderTypeExtSource A value of character encoding name to set.
     */
    public final void setCryptProviderTypeExtSource(String cryptProviderTypeExtSource) {
        mCryptProviderTypeExtSource = cryptProviderTypeExtSource;
    }
    
    //------------------------------------------------------------------------
    //                   Getters and Setters for Crypt Hash
    //------------------------------------------------------------------------
    /**
     * Returns the hash value. The returned value is a base-64 encoded 
     * string value
     * 
     * @return Returns the base-64 hash value in string format.
     */
    public final String getHash() {
        // Returned as stored, with no decoding or validation.
        return mHash;
    }
    
    
    /**
     * Sets the hash value. A base-64 encoded string value. 
     * 
     * @param hash The hash value in base-64 encoded string format to set.
     */
    public final void setHash(String hash) {
        mHash = hash;
    }

    //------------------------------------------------------------------------
    //                   Getters and Setters for Crypt Salt
    //------------------------------------------------------------------------
    /**
     * Returns the encoded salt value.
     * 
     * @return Returns the base-64 encoded salt value.
     */
    public final String getSalt() {
        // Returned as stored, with no decoding or validation.
        return mSalt;
    }
    
    /**
     * Sets the base-64 encoded salt value.
     * 
     * @param salt A base-64 value of salt to set.
     */
    public final void setSalt(String salt) {
        mSalt = salt;
    }
    
    //------------------------------------------------------------------------
    //                   Getters and Setters for Crypt UnprotectPassword
    //------------------------------------------------------------------------
    /**
     * Returns the encrypted password required to unprotect the document.
     * 
     * @return Returns the password required to unprotect the document.
     */
    public final Long getUnprotectPassword() {
        // Null when unset; callers must check before unboxing.
        return mUnprotectPassword;
    }
    
    /**
     * Sets the value of the unprotect password.
     * 
     * @param unprotectPassword The unprotect password to set.
     */
    public final void setUnprotectPassword(long unprotectPassword) {
        mUnprotectPassword = unprotectPassword;
    }
}
