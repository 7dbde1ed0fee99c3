/*
 * Byte positions, measured from the start of the FIB, of each slot in fibRgFcLcb, plus lKey
 * identifiers and a table of slot labels. Each slot position is built from the one before it by
 * adding SIZE_FCLCB, starting from OFFSET_BEFORE_CFCLCB, so the order of declarations is the order
 * of the slots. Inserting or removing a line moves every later position by 8. The name array lists
 * one label per slot in that same order, so a slot's label sits at index (position − 154) / 8.
 */
package com.tf.write.filter.doc.structure;

/**
 * FIB, fibRgFcLcb에 관련된 상수를 모아둔 interface.
 */
public interface FIBConstants {
    /**
     * FIB 안에서 fibRgFcLcb의 첫 항목(stshfOrig)이 시작하는 위치.
     */
    public static final int OFFSET_BEFORE_CFCLCB = 154;                             // 154
    /**
     * Width of each slot in bytes. Every position below works out to 154 plus 8 times its slot
     * index, so changing this value moves all of them at once.
     */
    public static final int SIZE_FCLCB = 8;
    
    /**
     * Slot index 0 equals the base position itself, so name[0] is its label.
     */
    public static final int STSHF_ORIG = OFFSET_BEFORE_CFCLCB;                      // 154
    public static final int STSHF = STSHF_ORIG + SIZE_FCLCB;                        // 162
    /**
     * Written as a double step from STSHF_ORIG rather than from STSHF, yet it still lands on slot
     * 2, because 154 + 16 = 170, the same as STSHF + 8.
     */
    public static final int PLCF_FND_REF = STSHF_ORIG   + (SIZE_FCLCB * 2);         // 170
    /**
     * Evaluates to 178 (170 + 8), slot 3.
     */
    public static final int PLCF_FND_TXT = PLCF_FND_REF + SIZE_FCLCB;
    public static final int PLCF_AND_REF = PLCF_FND_TXT + SIZE_FCLCB;
    public static final int PLCF_AND_TXT = PLCF_AND_REF + SIZE_FCLCB;               // 194
    /**
     * PLCF_SED is 202, slot 6, which name[6] labels "plcfSed".
     */
    public static final int PLCF_SED     = PLCF_AND_TXT + SIZE_FCLCB;
    public static final int PLCF_PAD     = PLCF_SED     + SIZE_FCLCB;
    public static final int PLCF_PHE     = PLCF_PAD     + SIZE_FCLCB;               // 218    
    /**
     * STTBF_GLSY is at 226; PLCF_GLSY and PLCF_HDD follow at 234 and 242.
     */
    public static final int STTBF_GLSY   = PLCF_PHE     + SIZE_FCLCB;
    public static final int PLCF_GLSY    = STTBF_GLSY   + SIZE_FCLCB;
    public static final int PLCF_HDD     = PLCF_GLSY    + SIZE_FCLCB;
    public static final int PLCF_BTE_CHPX = PLCF_HDD    + SIZE_FCLCB;               // 250
    /**
     * PLCF_BTE_PAPX directly follows PLCF_BTE_CHPX, at 258.
     */
    public static final int PLCF_BTE_PAPX = PLCF_BTE_CHPX + SIZE_FCLCB;
    public static final int PLCF_SEA     = PLCF_BTE_PAPX + SIZE_FCLCB;               // 266
    /**
     * STTBF_FFN is slot 15 at 274. Its label in name is spelled "SttbfFfn" with a capital S, so an
     * exact-case comparison against that label must use this spelling.
     */
    public static final int STTBF_FFN    = PLCF_SEA      + SIZE_FCLCB;
    public static final int PLCF_FLD_MOM = STTBF_FFN     + SIZE_FCLCB;
    public static final int PLCF_FLD_HDR = PLCF_FLD_MOM  + SIZE_FCLCB;              // 290
    /**
     * PLCF_FLD_FTN and PLCF_FLD_ATN sit at 298 and 306.
     */
    public static final int PLCF_FLD_FTN = PLCF_FLD_HDR  + SIZE_FCLCB;
    public static final int PLCF_FLD_ATN = PLCF_FLD_FTN  + SIZE_FCLCB;
    public static final int PLCF_FLD_MCR = PLCF_FLD_ATN  + SIZE_FCLCB;              // 314    
    /**
     * STTBF_BKMK at 322 and PLCF_BKF at 330 precede PLCF_BKL.
     */
    public static final int STTBF_BKMK   = PLCF_FLD_MCR  + SIZE_FCLCB;
    public static final int PLCF_BKF     = STTBF_BKMK    + SIZE_FCLCB;
    public static final int PLCF_BKL     = PLCF_BKF    + SIZE_FCLCB;               // 338
    /**
     * CMDS is slot 24 at 346, and PLC_MCR is slot 25 at 354.
     */
    public static final int CMDS         = PLCF_BKL    + SIZE_FCLCB;
    public static final int PLC_MCR        = CMDS      + SIZE_FCLCB;
    public static final int STTBF_MCR    = PLC_MCR   + SIZE_FCLCB;               // 362
    /**
     * PR_DRVR is at 370 and PR_ENV_PORT at 378.
     */
    public static final int PR_DRVR      = STTBF_MCR + SIZE_FCLCB;
    public static final int PR_ENV_PORT  = PR_DRVR   + SIZE_FCLCB;
    public static final int PR_ENV_LAND  = PR_ENV_PORT + SIZE_FCLCB;                // 386
    /**
     * WSS is at 394; DOP follows at 402 and STTBF_ASSOC at 410.
     */
    public static final int WSS          = PR_ENV_LAND + SIZE_FCLCB;
    public static final int DOP          = WSS       + SIZE_FCLCB;
    public static final int STTBF_ASSOC  = DOP       + SIZE_FCLCB;
    /**
     * CLX is slot 33, since (418 − 154) / 8 = 33, and name[33] is "clx".
     */
    public static final int CLX          = STTBF_ASSOC + SIZE_FCLCB;                // 418
    /**
     * PLCF_PGD_FTN is at 426, AUTOSAVE_SOURCE at 434 and GRP_XST_ATN_OWNERS at 442.
     */
    public static final int PLCF_PGD_FTN = CLX       + SIZE_FCLCB;
    public static final int AUTOSAVE_SOURCE = PLCF_PGD_FTN + SIZE_FCLCB;
    public static final int GRP_XST_ATN_OWNERS =  AUTOSAVE_SOURCE + SIZE_FCLCB;
    public static final int STTBF_ATN_BKMK =  GRP_XST_ATN_OWNERS + SIZE_FCLCB;      // 450
    /**
     * PLC_DOA_MOM is at 458 and PLC_DOA_HDR at 466. The spacing around '=' varies, but each line
     * adds the same 8.
     */
    public static final int PLC_DOA_MOM     =STTBF_ATN_BKMK + SIZE_FCLCB;
    public static final int PLC_DOA_HDR =  PLC_DOA_MOM + SIZE_FCLCB;
    public static final int PLC_SPA_MOM = PLC_DOA_HDR + SIZE_FCLCB;
    public static final int PLC_SPA_HDR = PLC_SPA_MOM + SIZE_FCLCB;                 // 482
    /**
     * PLCF_ATN_BKF is at 490, PLCF_ATN_BKL at 498 and PMS at 506.
     */
    public static final int PLCF_ATN_BKF = PLC_SPA_HDR + SIZE_FCLCB;
    public static final int PLCF_ATN_BKL = PLCF_ATN_BKF +  SIZE_FCLCB;
    public static final int PMS     = PLCF_ATN_BKL + SIZE_FCLCB;
    public static final int FORM_FLD_STTBF = PMS  + SIZE_FCLCB;                     // 514
    /**
     * PLCF_END_REF is at 522, PLCF_END_TXT at 530 and PLCF_FLD_EDN at 538.
     */
    public static final int PLCF_END_REF = FORM_FLD_STTBF +SIZE_FCLCB;
    public static final int PLCF_END_TXT = PLCF_END_REF + SIZE_FCLCB;
    public static final int PLCF_FLD_EDN    = PLCF_END_TXT + SIZE_FCLCB;
    public static final int PLCF_PGD_EDN = PLCF_FLD_EDN + SIZE_FCLCB;               // 546
    /**
     * DGG_INFO is at 554; the three caption-related slots follow at 562, 570 and 578.
     */
    public static final int DGG_INFO = PLCF_PGD_EDN + SIZE_FCLCB;
    public static final int STTBF_R_MARK = DGG_INFO + SIZE_FCLCB;
    public static final int STTBF_CAPTION   = STTBF_R_MARK + SIZE_FCLCB;
    public static final int STTBF_AUTO_CAPTION   = STTBF_CAPTION + SIZE_FCLCB;
    public static final int PLCF_WKB    = STTBF_AUTO_CAPTION + SIZE_FCLCB;              // 586
    /**
     * PLCF_SPL is at 594, PLCF_TXBX_TXT at 602 and PLCF_FLD_TXBX at 610.
     */
    public static final int PLCF_SPL= PLCF_WKB + SIZE_FCLCB;
    public static final int PLCF_TXBX_TXT = PLCF_SPL + SIZE_FCLCB;
    public static final int PLCF_FLD_TXBX = PLCF_TXBX_TXT + SIZE_FCLCB;
    public static final int PLCF_HDR_TXBX_TXT = PLCF_FLD_TXBX + SIZE_FCLCB;         // 618 - 0x26a
    public static final int PLCF_FLD_HDR_TXBX = PLCF_HDR_TXBX_TXT + SIZE_FCLCB;     //626
    
    /**
     * STW_USER continues the chain at 634, directly after PLCF_FLD_HDR_TXBX; the blank line above
     * leaves no gap in the positions.
     */
    public static final int STW_USER = PLCF_FLD_HDR_TXBX + SIZE_FCLCB;
    public static final int STTB_TTMBD  = STW_USER + SIZE_FCLCB;
    /**
     * UNUSED is still a slot, at 650, and keeps its place in the chain. Dropping it would shift
     * every later position by 8 and leave the name array one label out of step.
     */
    public static final int UNUSED      = STTB_TTMBD + SIZE_FCLCB;
    /**
     * PGD_MOTHER at 658 and BKD_MOTHER at 666 begin six alternating pgd/bkd slots that end at
     * BKD_EDN.
     */
    public static final int PGD_MOTHER  = UNUSED + SIZE_FCLCB;
    public static final int BKD_MOTHER  = PGD_MOTHER  + SIZE_FCLCB;
    public static final int PGD_FTN     = BKD_MOTHER  + SIZE_FCLCB;
    public static final int BKD_FTN     = PGD_FTN + SIZE_FCLCB;
    public static final int PGD_EDN     = BKD_FTN   + SIZE_FCLCB;
    public static final int BKD_EDN     = PGD_EDN + SIZE_FCLCB;                     // 698
    /**
     * STTBF_INTL_FLD is at 706 and ROUTE_SLIP at 714.
     */
    public static final int STTBF_INTL_FLD  = BKD_EDN + SIZE_FCLCB;
    public static final int ROUTE_SLIP      = STTBF_INTL_FLD + SIZE_FCLCB;
    public static final int STTB_SAVED_BY  = ROUTE_SLIP + SIZE_FCLCB;               // 722
    /**
     * STTB_FNM is at 730, PLCF_LST at 738 and PLCF_LFO at 746.
     */
    public static final int STTB_FNM  = STTB_SAVED_BY  + SIZE_FCLCB;
    public static final int PLCF_LST     = STTB_FNM  + SIZE_FCLCB;
    public static final int PLCF_LFO     = PLCF_LST + SIZE_FCLCB;
    public static final int PLCF_TXBX_BKD   = PLCF_LFO  + SIZE_FCLCB;               // 754
    /**
     * PLCF_TXBX_HDR_BKD is at 762, DOC_UNDO at 770 and RGB_USE at 778.
     */
    public static final int PLCF_TXBX_HDR_BKD  = PLCF_TXBX_BKD + SIZE_FCLCB;
    public static final int DOC_UNDO   = PLCF_TXBX_HDR_BKD + SIZE_FCLCB;
    public static final int RGB_USE = DOC_UNDO + SIZE_FCLCB;
    public static final int USP    = RGB_USE + SIZE_FCLCB;                          // 786
    /**
     * USKF is at 794, PLC_UPC_RGB_USE at 802 and PLC_UPC_USP at 810.
     */
    public static final int USKF     = USP    + SIZE_FCLCB;
    public static final int PLC_UPC_RGB_USE = USKF     + SIZE_FCLCB;
    public static final int PLC_UPC_USP = PLC_UPC_RGB_USE + SIZE_FCLCB;
    public static final int STTB_GLSY_STYLE   = PLC_UPC_USP + SIZE_FCLCB;           // 818
    /**
     * PLGOSL is at 826 and PLC_OCX at 834.
     */
    public static final int PLGOSL =STTB_GLSY_STYLE + SIZE_FCLCB;
    public static final int PLC_OCX       = PLGOSL + SIZE_FCLCB;
    public static final int PLCF_BTE_LVC   = PLC_OCX   + SIZE_FCLCB;                // 842
    /**
     * DW_LOW_DATE_TIME is at 850, PLCF_LVC at 858 and PLC_ASUMY at 866.
     */
    public static final int DW_LOW_DATE_TIME = PLCF_BTE_LVC + SIZE_FCLCB;
    public static final int PLCF_LVC   = DW_LOW_DATE_TIME + SIZE_FCLCB;
    public static final int PLC_ASUMY = PLCF_LVC + SIZE_FCLCB;
    public static final int PLCF_GRAM    = PLC_ASUMY + SIZE_FCLCB;                 // 874
    /**
     * STTB_LIST_NAMES is at 882 and STTBF_USSR at 890. STTBF_USSR is slot 92, the last slot before
     * the block whose names end in a number.
     */
    public static final int STTB_LIST_NAMES    = PLCF_GRAM + SIZE_FCLCB;
    public static final int STTBF_USSR    = STTB_LIST_NAMES + SIZE_FCLCB;
    
    /**
     * Most slot names from here carry their computed position as a suffix, starting with 890 + 8 =
     * 898, slot 93, labelled "extra1_898".
     */
    public static final int EXTRA1_898 = STTBF_USSR + SIZE_FCLCB;                   // 898
    public static final int EXTRA2_906 = EXTRA1_898  + SIZE_FCLCB;
    public static final int EXTRA3_914 = EXTRA2_906  + SIZE_FCLCB;
    /**
     * LVL_TPLC_922 is slot 96 at 922, labelled "lvlTplc_922".
     */
    public static final int LVL_TPLC_922 = EXTRA3_914  + SIZE_FCLCB;
    public static final int EXTRA5_930 = LVL_TPLC_922  + SIZE_FCLCB;
    /**
     * EXTRA6_930 evaluates to 938, 8 past EXTRA5_930, and LIST_STYLE_LINK_946 then lands on 946.
     */
    public static final int EXTRA6_930 = EXTRA5_930  +  SIZE_FCLCB;
    public static final int LIST_STYLE_LINK_946 = EXTRA6_930 + SIZE_FCLCB;
    public static final int EXTRA8_954 = LIST_STYLE_LINK_946  + SIZE_FCLCB;
    public static final int EXTRA9_962 = EXTRA8_954  + SIZE_FCLCB;
    public static final int EXTRA10_970 = EXTRA9_962  + SIZE_FCLCB;
    public static final int EXTRA11_978 = EXTRA10_970  + SIZE_FCLCB;
    public static final int EXTRA12_986 = EXTRA11_978  + SIZE_FCLCB;
    public static final int EXTRA13_994 = EXTRA12_986  + SIZE_FCLCB;
    public static final int EXTRA14_1002 = EXTRA13_994  + SIZE_FCLCB;
    public static final int EXTRA15_1010 = EXTRA14_1002  + SIZE_FCLCB;
    public static final int EXTRA16_1018 = EXTRA15_1010  + SIZE_FCLCB;
    public static final int EXTRA17_1026 = EXTRA16_1018  + SIZE_FCLCB;
    public static final int EXTRA18_1034 = EXTRA17_1026  + SIZE_FCLCB;
    public static final int EXTRA19_1042 = EXTRA18_1034  + SIZE_FCLCB;
    /**
     * ATRD_EXTRA is slot 112 at 1050. Its label in name is "atnDttm_1050", which is not a form of
     * the constant's own name, so look labels up by position rather than by constant name.
     */
    public static final int ATRD_EXTRA = EXTRA19_1042  + SIZE_FCLCB;                //1050
    public static final int EXTRA21_1058 = ATRD_EXTRA  + SIZE_FCLCB;
    public static final int EXTRA22_1066 = EXTRA21_1058  + SIZE_FCLCB;
    public static final int EXTRA23_1074 = EXTRA22_1066  + SIZE_FCLCB;
    public static final int EXTRA24_1082 = EXTRA23_1074  + SIZE_FCLCB;
    public static final int EXTRA25_1090 = EXTRA24_1082  + SIZE_FCLCB;
    public static final int EXTRA26_1098 = EXTRA25_1090  + SIZE_FCLCB;
    public static final int EXTRA27_1106 = EXTRA26_1098  + SIZE_FCLCB;
    public static final int EXTRA28_1114 = EXTRA27_1106  + SIZE_FCLCB;
    public static final int EXTRA29_1122 = EXTRA28_1114  + SIZE_FCLCB;
    public static final int EXTRA30_1130 = EXTRA29_1122  + SIZE_FCLCB;
    public static final int EXTRA31_1138 = EXTRA30_1130  + SIZE_FCLCB;
    /**
     * EXTRA32_1146 is 154 + 8 × 124 = 1146, slot 124.
     */
    public static final int EXTRA32_1146 = EXTRA31_1138  + SIZE_FCLCB;
    public static final int EXTRA33_1154 = EXTRA32_1146  + SIZE_FCLCB;
    public static final int EXTRA34_1162 = EXTRA33_1154  + SIZE_FCLCB;
    public static final int EXTRA35_1170 = EXTRA34_1162  + SIZE_FCLCB;
    public static final int EXTRA36_1178 = EXTRA35_1170  + SIZE_FCLCB;
    public static final int EXTRA37_1186 = EXTRA36_1178  + SIZE_FCLCB;
    public static final int EXTRA38_1194 = EXTRA37_1186  + SIZE_FCLCB;
    public static final int EXTRA39_1202 = EXTRA38_1194  + SIZE_FCLCB;
    public static final int EXTRA40_1210 = EXTRA39_1202  + SIZE_FCLCB;
    public static final int EXTRA41_1218 = EXTRA40_1210  + SIZE_FCLCB;
    public static final int EXTRA42_1226 = EXTRA41_1218  + SIZE_FCLCB;
    public static final int EXTRA43_1234 = EXTRA42_1226  + SIZE_FCLCB;
    public static final int EXTRA44_1242 = EXTRA43_1234  + SIZE_FCLCB;
    public static final int EXTRA45_1250 = EXTRA44_1242  + SIZE_FCLCB;
    public static final int EXTRA46_1258 = EXTRA45_1250  + SIZE_FCLCB;
    public static final int EXTRA47_1266 = EXTRA46_1258  + SIZE_FCLCB;
    public static final int EXTRA48_1274 = EXTRA47_1266  + SIZE_FCLCB;
    public static final int EXTRA49_1282 = EXTRA48_1274  + SIZE_FCLCB;
    /**
     * EXTRA50_1290 is slot 142, since (1290 − 154) / 8 = 142.
     */
    public static final int EXTRA50_1290 = EXTRA49_1282  + SIZE_FCLCB;
    public static final int EXTRA51_1298 = EXTRA50_1290  + SIZE_FCLCB;
    public static final int EXTRA52_1306 = EXTRA51_1298  + SIZE_FCLCB;
    public static final int EXTRA53_1314 = EXTRA52_1306  + SIZE_FCLCB;
    public static final int EXTRA54_1322 = EXTRA53_1314  + SIZE_FCLCB;
    public static final int EXTRA55_1330 = EXTRA54_1322  + SIZE_FCLCB;
    public static final int EXTRA56_1338 = EXTRA55_1330  + SIZE_FCLCB;
    public static final int EXTRA57_1346 = EXTRA56_1338  + SIZE_FCLCB;
    public static final int EXTRA58_1354 = EXTRA57_1346  + SIZE_FCLCB;
    public static final int EXTRA59_1362 = EXTRA58_1354  + SIZE_FCLCB;
    public static final int EXTRA60_1370 = EXTRA59_1362  + SIZE_FCLCB;
    public static final int EXTRA61_1378 = EXTRA60_1370  + SIZE_FCLCB;
    public static final int EXTRA62_1386 = EXTRA61_1378  + SIZE_FCLCB;
    public static final int EXTRA63_1394 = EXTRA62_1386  + SIZE_FCLCB;
    public static final int EXTRA64_1402 = EXTRA63_1394  + SIZE_FCLCB;
    public static final int EXTRA65_1410 = EXTRA64_1402  + SIZE_FCLCB;
    public static final int EXTRA66_1418 = EXTRA65_1410  + SIZE_FCLCB;
    public static final int EXTRA67_1426 = EXTRA66_1418  + SIZE_FCLCB;
    public static final int EXTRA68_1434 = EXTRA67_1426  + SIZE_FCLCB;
    public static final int EXTRA69_1442 = EXTRA68_1434  + SIZE_FCLCB;
    /**
     * EXTRA70_1450 is the last slot, index 162, and name ends with its label, so valid indexes
     * into name run from 0 to 162.
     */
    public static final int EXTRA70_1450 = EXTRA69_1442  + SIZE_FCLCB;
    
    /**
     * 암호화 제공자를 나타내는 lKey 상수.
     */
    public static final int LKEY_RC4_MICROSOFT_STRONG_CRYPTOGRAPHIC_PROVIDER = 0x000000B8;
    /**
     * These lKey identifiers are plain int values with no tie to the slot chain above, so they
     * stay the same whatever SIZE_FCLCB or the base is.
     */
    public static final int LKEY_RC4_MICROSOFT_DH_SCHANNEL_CRYPTOGRAPHIC_PROVIDER = 0x000000C2;
    public static final int LKEY_RC4_MICROSOFT_RSA_SCHANNEL_CRYPTOGRAPHIC_PROVIDER = 0x000000C4;
    public static final int LKEY_RC4_MICROSOFT_ENHANCED_CRYPTOGRAPHIC_PROVIDER_V10 = 0x000000C6;
    public static final int LKEY_RC4_MICROSOFT_ENHANCED_RSA_AND_AES_CRYPTOGRAPHIC_PROVIDER_PROTOYPE = 0x000000EC;
    public static final int LKEY_RC4_MICROSOFT_ENHANCED_DSS_AND_DIFFIE_HELLMAN_CRYPTOGRAPHIC_PROVIDER = 0x000000EA; 
    public static final int LKEY_RC4_MICROSOFT_BASE_DSS_AND_DIFFIE_HELMAN_CRYPTOGRAPHIC_PROVIDER = 0x000000E2;
    /**
     * LKEY_OFFICE_97_2000_COMPATIBLE is 0x34, the only lKey value here below 0xB8.
     */
    public static final int LKEY_OFFICE_97_2000_COMPATIBLE = 0x00000034;
    public static final int LKEY_RC4_MICROSOFT_BASE_CRYPTOGRAPHIC_PROVIDER_V10 = 0x000000BE;
    /**
     * In Java this literal is a negative int because bit 31 is set. Comparing it with an unsigned
     * 32-bit value held in a long needs that long cast to int, or this constant masked with
     * 0xFFFFFFFFL.
     */
    public static final int LKEY_WEAK_ENCRYPTION_XOR = 0x9D77CE88;

    /**
     * For a slot position p, the label is name[(p − 154) / 8]. For example, 258 gives (258 − 154)
     * / 8 = 13, which is "plcfBtePapx".
     */
    public static final String[] name = {
        "stshfOrig", "stshf", "plcfFndRef", "plcfFndTxt", "plcfAndRef", "plcfAndTxt", "plcfSed",
        "plcfPad", "plcfPhe", "sttbfGlsy", "plcfGlsy", "plcfHdd", "plcfBteChpx", "plcfBtePapx",
        "plcfSea", "SttbfFfn", "plcfFldMom", "plcfFldHdr", "plcfFldFtn", "plcfFldAtn", "plcfFldMcr",
        "sttbfBkmk", "plcfBkf", "plcfBkl", "cmds", "plcMcr", "sttbfMcr", "prDrvr", "prEnvPort",
        "prEnvLand", "wss", "dop", "sttbfAssoc", "clx", "plcfPgdFtn", "autosaveSource", "grpXstAtnOwners",
        "sttbfAtnBkmk", "plcDoaMom", "plcDoaHdr", "plcSpaMom", "plcSpaHdr", "plcfAtnBkf", "plcfAtnBkl",
        "pms", "formFldSttbf", "plcfEndRef", "plcfEndTxt", "plcfFldEdn", "plcfPgdEdn", "dggInfo",
        "sttbfRMark", "sttbfCaption", "sttbfAutoCaption", "plcfWkb", "plcfSpl", "plcfTxbxTxt",
        "plcfFldTxbx", "plcfHdrTxbxTxt", "plcfFldHdrTxbx", "stwUser", "sttbTtmbd", "unused", "pgdMother",
        "bkdMother", "pgdFtn", "bkdFtn", "pgdEdn", "bkdEdn", "sttbfIntlFld", "RouteSlip", "sttbSavedBy",
        "sttbFnm", "plcfLst", "plcfLfo", "plcfTxbxBkd", "plcfTxbxHdrBkd", "docUndo", "rgbUse",
        "usp", "uskf", "plcUpcRgbUse", "plcUpcUsp", "sttbGlsyStyle", "plgosl", "plcOcx",
        "plcfBteLvc", "dwLowDateTime", "plcfLvc", "plcAsumy", "plcfGram", "sttbListNames",
        "sttbfUssr", "extra1_898", "extra2_906", "extra3_914", "lvlTplc_922", "extra5_930",
        "extra6_930", "listStyleLink_946", "extra8_954", "extra9_962", "extra10_970", "extra11_978",
        "extra12_986", "extra13_994", "extra14_1002", "extra15_1010", "extra16_1018",
        "extra17_1026", "extra18_1034", "extra19_1042", "atnDttm_1050", "extra21_1058",
        "extra22_1066", "extra23_1074", "extra24_1082", "extra25_1090", "extra26_1098",
        "extra27_1106", "extra28_1114", "extra29_1122", "extra30_1130", "extra31_1138",
        "extra32_1146", "extra33_1154", "extra34_1162", "extra35_1170", "extra36_1178",
        "extra37_1186", "extra38_1194", "extra39_1202", "extra40_1210", "extra41_1218",
        "extra42_1226", "extra43_1234", "extra44_1242", "extra45_1250", "extra46_1258",
        "extra47_1266", "extra48_1274", "extra49_1282", "extra50_1290", "extra51_1298",
        "extra52_1306", "extra53_1314", "extra54_1322", "extra55_1330", "extra56_1338",
        "extra57_1346", "extra58_1354", "extra59_1362", "extra60_1370", "extra61_1378",
        "extra62_1386", "extra63_1394", "extra64_1402", "extra65_1410", "extra66_1418",
        "extra67_1426", "extra68_1434", "extra69_1442", "extra70_1450", };


}
