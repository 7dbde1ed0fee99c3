/*
 * Parses an Enhanced Metafile stream into an ordered list of playable records. The constructor
 * hands the stream to MetaFile, which wraps it as little-endian and calls run(), which calls
 * load(). load reads the fixed header and checks its signature, keeping the bounds, frame and
 * device pixel and millimetre sizes. It then reads records until the EOF type, maps each supported
 * type to an EMR object that reads its own body, and appends it to records in file order;
 * unsupported types are skipped by their size. Once loading ends, load creates the DC and gives it
 * the header sizes for MetaFile's later drawing.
 */
package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.emr.EMRAngleArc;
import com.tf.common.imageutil.mf.emr.EMRArc;
import com.tf.common.imageutil.mf.emr.EMRArcTo;
import com.tf.common.imageutil.mf.emr.EMRBeginPath;
import com.tf.common.imageutil.mf.emr.EMRBitBlt;
import com.tf.common.imageutil.mf.emr.EMRChord;
import com.tf.common.imageutil.mf.emr.EMRCloseFigure;
import com.tf.common.imageutil.mf.emr.EMRCreateBrushIndirect;
import com.tf.common.imageutil.mf.emr.EMRCreateDibPatternBrushPT;
import com.tf.common.imageutil.mf.emr.EMRCreateMonoBrush;
import com.tf.common.imageutil.mf.emr.EMRCreatePen;
import com.tf.common.imageutil.mf.emr.EMRDeleteObject;
import com.tf.common.imageutil.mf.emr.EMREllipse;
import com.tf.common.imageutil.mf.emr.EMREndPath;
import com.tf.common.imageutil.mf.emr.EMRExcludeClipRect;
import com.tf.common.imageutil.mf.emr.EMRExtCreateFontIndirectW;
import com.tf.common.imageutil.mf.emr.EMRExtCreatePen;
import com.tf.common.imageutil.mf.emr.EMRExtSelectClipRegion;
import com.tf.common.imageutil.mf.emr.EMRExtTextOutA;
import com.tf.common.imageutil.mf.emr.EMRExtTextOutW;
import com.tf.common.imageutil.mf.emr.EMRFillPath;
import com.tf.common.imageutil.mf.emr.EMRFillRgn;
import com.tf.common.imageutil.mf.emr.EMRGdiComment;
import com.tf.common.imageutil.mf.emr.EMRIntersectClipRect;
import com.tf.common.imageutil.mf.emr.EMRLineTo;
import com.tf.common.imageutil.mf.emr.EMRModifyWorldTransform;
import com.tf.common.imageutil.mf.emr.EMRMoveToEx;
import com.tf.common.imageutil.mf.emr.EMRPie;
import com.tf.common.imageutil.mf.emr.EMRPolyBezier;
import com.tf.common.imageutil.mf.emr.EMRPolyBezier16;
import com.tf.common.imageutil.mf.emr.EMRPolyBezierTo;
import com.tf.common.imageutil.mf.emr.EMRPolyBezierTo16;
import com.tf.common.imageutil.mf.emr.EMRPolyLine;
import com.tf.common.imageutil.mf.emr.EMRPolyLine16;
import com.tf.common.imageutil.mf.emr.EMRPolyLineTo;
import com.tf.common.imageutil.mf.emr.EMRPolyLineTo16;
import com.tf.common.imageutil.mf.emr.EMRPolyPolyLine;
import com.tf.common.imageutil.mf.emr.EMRPolyPolygon;
import com.tf.common.imageutil.mf.emr.EMRPolyPolygon16;
import com.tf.common.imageutil.mf.emr.EMRPolyPolyline16;
import com.tf.common.imageutil.mf.emr.EMRPolygon;
import com.tf.common.imageutil.mf.emr.EMRPolygon16;
import com.tf.common.imageutil.mf.emr.EMRRectangle;
import com.tf.common.imageutil.mf.emr.EMRRestoreDC;
import com.tf.common.imageutil.mf.emr.EMRRoundRect;
import com.tf.common.imageutil.mf.emr.EMRSaveDC;
import com.tf.common.imageutil.mf.emr.EMRScaleViewportExtEX;
import com.tf.common.imageutil.mf.emr.EMRScaleWindowExtEX;
import com.tf.common.imageutil.mf.emr.EMRSelectClipPath;
import com.tf.common.imageutil.mf.emr.EMRSelectObject;
import com.tf.common.imageutil.mf.emr.EMRSetArcDirection;
import com.tf.common.imageutil.mf.emr.EMRSetBKMode;
import com.tf.common.imageutil.mf.emr.EMRSetBkColor;
import com.tf.common.imageutil.mf.emr.EMRSetMapMode;
import com.tf.common.imageutil.mf.emr.EMRSetPixelV;
import com.tf.common.imageutil.mf.emr.EMRSetPolyFillMode;
import com.tf.common.imageutil.mf.emr.EMRSetROP2;
import com.tf.common.imageutil.mf.emr.EMRSetStretchBltMode;
import com.tf.common.imageutil.mf.emr.EMRSetTextAlign;
import com.tf.common.imageutil.mf.emr.EMRSetTextColor;
import com.tf.common.imageutil.mf.emr.EMRSetViewportExtEx;
import com.tf.common.imageutil.mf.emr.EMRSetViewportOrgEx;
import com.tf.common.imageutil.mf.emr.EMRSetWindowExtEx;
import com.tf.common.imageutil.mf.emr.EMRSetWindowOrgEx;
import com.tf.common.imageutil.mf.emr.EMRStretchBlt;
import com.tf.common.imageutil.mf.emr.EMRStretchDIBits;
import com.tf.common.imageutil.mf.emr.EMRStrokeAndFillPath;
import com.tf.common.imageutil.mf.emr.EMRStrokePath;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** 
 * EMR(Enhanced Metafile Record)들을 load해가며 play를 결정하는 역할을 한다.
 */
public abstract class EMF <CANVAS, IMAGE> extends MetaFile <CANVAS, IMAGE>
{
    // some static values for debugging
    private static String[] recordName = { // Emf Records
            "HEADER", "POLYBEZIER", "POLYGON", "POLYLINE", "POLYBEZIERTO",
            "POLYLINETO", "POLYPOLYLINE", "POLYPOLYGON", "SETWINDOWEXTEX",
            "SETWINDOWORGEX", "SETVIEWPORTEXTEX", "SETVIEWPORTORGEX",
            "SETBRUSHORGEX", "EOF", "SETPIXELV", "SETMAPPERFLAGS",
            "SETMAPMODE", "SETBKMODE", "SETPOLYFILLMODE", "SETROP2",
            "SETSTRETCHBLTMODE", "SETTEXTALIGN", "SETCOLORADJUSTMENT",
            "SETTEXTCOLOR", "SETBKCOLOR", "OFFSETCLIPRGN", "MOVETOEX",
            "SETMETARGN", "EXCLUDECLIPRECT", "INTERSECTCLIPRECT",
            "SCALEVIEWPORTEXTEX", "SCALEWINDOWEXTEX", "SAVEDC", "RESTOREDC",
            "SETWORLDTRANSFORM", "MODIFYWORLDTRANSFORM", "SELECTOBJECT",
            "CREATEPEN", "CREATEBRUSHINDIRECT", "DELETEOBJECT", "ANGLEARC",
            "ELLIPSE", "RECTANGLE", "ROUNDRECT", "ARC", "CHORD", "PIE",
            "SELECTPALETTE", "CREATEPALETTE", "SETPALETTEENTRIES",
            "RESIZEPALETTE", "REALIZEPALETTE", "EXTFLOODFILL", "LINETO",
            "ARCTO", "POLYDRAW", "SETARCDIRECTION", "SETMITERLIMIT",
            "BEGINPATH", "ENDPATH", "CLOSEFIGURE", "FILLPATH",
            "STROKEANDFILLPATH", "STROKEPATH", "FLATTENPATH", "WIDENPATH",
            "SELECTCLIPPATH", "ABORTPATH", "_black_", "GDICOMMENT",
            "UNSUPPORT : FILLRGN", "FRAMERGN", "INVERTRGN", "PAINTRGN",
            "EXTSELECTCLIPRGN", "BITBLT", "STRETCHBLT", "MASKBLT", "PLGBLT",
            "SETDIBITSTODEVICE", "STRETCHDIBITS", "EXTCREATEFONTINDIRECTW",
            "EXTTEXTOUTA", "EXTTEXTOUTW", "POLYBEZIER16", "POLYGON16",
            "POLYLINE16", "POLYBEZIERTO16", "POLYLINETO16", "POLYPOLYLINE16",
            "POLYPOLYGON16", "POLYDRAW16", "CREATEMONOBRUSH",
            "CREATEDIBPATTERNBRUSHPT", "EXTCREATEPEN", "POLYTEXTOUTA",
            "POLYTEXTOUTW", "Unsupport : SETICMMODE", "CREATECOLORSPACE",
            "SETCOLORSPACE", "DELETECOLORSPACE", "GLSRECORD",
            "GLSBOUNDEDRECORD", "PIXELFORMAT"};
    
    /**
     * One counter per entry of recordName, whose names follow record types in order from HEADER
     * (type 1), so a type's name sits at index type minus 1 (EOF, type 14, at index 13).
     */
    static int[] recordOccurance = new int[recordName.length]; 
    static int UNSUPPORT = 0;
    static String recordsForPrint = "";
    
    
    /**
     * These three flags record whether a window-extent, window-origin or map-mode record was seen
     * while loading.
     */
    private boolean winOrgSetting = false;
    private boolean winExtSetting = false;
    private boolean mapModeSetting = false;
    /**
     * Description length and offset are taken from header bytes 60–67 and only stored here.
     */
    private int descLength;
    private int descOffset;
    /**
     * Device size in pixels from the header, given to the DC both as its pixel resolution and as
     * its reference pixel size.
     */
    private Dim device;
    private Dim millimeters; 
    /**
     * Counts the exclude-clip-rect records (type 29) met while loading.
     */
    private int emfOccur = 0;   
    /**
     * Header frame rectangle in 0.01 mm units, read as doubles and passed to dc.setFrameSize.
     */
    private MFRectF frameSize;
    
    /**
     * Constructor. <br>
     * 생성과 동시에 stream으로부터 EMF를 load한다.
     * 
     * @param in EMF input stream
     * @throws IOException IO error가 발생
     */
    public EMF(InputStream in) throws IOException {
        // load() runs inside this super call, before EMF's own field initializers. When super
        // returns, the fields with explicit initializers (the three flags and emfOccur) are set
        // back to those values. descLength, descOffset, device, millimeters and frameSize keep
        // what load read. Subclass overrides called from load, such as createDC and
        // createEmptyMetaBMP, also run before any subclass constructor body.
        super(in);
    }


    /** 
     * Binary를 읽으면서 {@link EMRSetWindowExtEx}, {@link EMRSetWindowOrgEx},
     *  {@link EMRSetMapMode} 등을 현재 좌표계 설정에 사용한다. 
     */
    @Override
    public final void load() throws IOException
    {
        /*EMF EMR Record Structure
        
        0~3     WORD        Structure Type : 반드시 1이어야 한다.
        4~7     DWORD       Structure Size : 총 length
        8~23    RECTL       Bounds (device 단위, pixel)
        24~39   RECTL       Frame (0.01mm units)
        40~43   Unsigned 32bit  Record Signature : 반드시 0x464d4520 이어야 한다.
        44~47   DWORD       Version : 반드시 0x00010000 이어야 한다.
        48~51   DWORD       File size : 이 메타파일 전체 length (bytes)
        52~55   DWORD       EMR count
        56~57   WORD        Handle count : 오브젝트 핸들 most
        58~59   WORD        Reserved : 반드시 0이어야 한다.
        60~63   DWORD       DescriptionSize
        64~67   DWORD       Description Offset
        68~71   DWORD       Pallete Entries
        72~79   SIZEL       Device Resolution in Pixel
        80~87   SIZEL       Device Resolution in Millimiters
        88~*    EMFRecords  Array of EMF records */
        
        System.err.println("Loading EMF");
        
        // Header record type: read only to move past it; the signature below is the only header
        // value that is checked.
        int signature = this.in.readDWORD();                            // header record type
        // Total header size in bytes, counting the 8 bytes of type and size already read.
        int w2 = this.in.readDWORD();                                // header size
        
        // limit to header size
        this.in.setLimit(w2 - 8);
        
        // EMF play에 필요
        imgSize = this.in.readRectL();                                     // 8~23 : bounds
        // The frame is kept for the DC; the bounds read just above go into imgSize, which MetaFile
        // exposes through getRect and uses as the original size for off-screen drawing.
        frameSize = this.in.readRect2DDoubleL();                          // 24~39 : frame(0.01mm)
                
        // A wrong signature throws before any record is read, so load exits early and no DC is
        // created.
        int magick = this.in.readDWORD();                               // 40~43 : record signature, should be 0x464d4520
        
        if (magick != 0x464D4520)                        
            throw new InvalidMetaFileException("Invalid meta file: wrong signature");
        
        // Version, file size, record count, handle count, reserved and palette entries are read
        // only to advance the position. None of them bounds the record loop, which ends on the EOF
        // record or on an exception.
        int w4 = this.in.readDWORD();                                   // 44~47 : version, should be 0x00010000
        int w5 = this.in.readDWORD();                                   // 48~51 : 이 EMF전체의 file size(byte)
        int recordCount = this.in.readDWORD();                          // 52~55
        // A fresh vector on each load, so records from an earlier stream are not kept.
        records = new Vector<MetaFileRecord>();
        int w7 = this.in.readWORD();                                    // 56~57
        int w8 = this.in.readWORD();                                    // 58~59
        descLength = this.in.readDWORD();                               // 60~63
        descOffset = this.in.readDWORD();                               // 64~67
        int w11 = this.in.readDWORD();                                  // 68~71
        device = this.in.readSizeL();                                   // 72~79 : Width in Pixels(device Unit)  
        millimeters = this.in.readSizeL();                              // 80~87 : mm size of the EMF image.
                
        // Skips any header bytes after the 88 parsed ones, such as a description. Example: header
        // size 108 gives a limit of 100; the fields above use 80 of them, and the last 20 are
        // skipped.
        this.in.skipRemains();
        
        
        /***************************************************
         * record들을 읽어 저장한다.
         ***************************************************/
        while (true) {
            try {
                // Each pass starts at a record boundary with the record type; the chosen record
                // object or the default branch reads the rest of the record.
                final int type = this.in.readDWORD();
                
                // Closes the stream and leaves the loop at EOF, so bytes after the EOF record are
                // never read.
                if (type == 14) {  // if EOF, then break and close
                    this.in.close();
                    break;
                }            
                    
                MetaFileRecord mfr = null;
                // Types not listed here, including the header type 1, fall to the default branch
                // and produce no record.
                switch (type) {
                case 2:
                    mfr = new EMRPolyBezier(); break;                   // play pos
                case 3:
                    mfr = new EMRPolygon(); break;                      // play pos
                case 4:
                    mfr = new EMRPolyLine(); break;                     // play pos
                case 5:
                    mfr = new EMRPolyBezierTo(); break;                 // play pos
                case 6:
                    mfr = new EMRPolyLineTo(); break;                   // play pos
                case 7:
                    mfr = new EMRPolyPolyLine(); break;                 // play pos
                case 8:
                    mfr = new EMRPolyPolygon(); break;                  // play pos
                case 9:
                    // The flag is set here and again after the record loads, in the instanceof
                    // chain below.
                    winExtSetting = true;
                    mfr = new EMRSetWindowExtEx(); break;               // play pos
                case 10:
                    winOrgSetting = true;
                    mfr = new EMRSetWindowOrgEx(); break;               // play pos(메타파일의 origin)
                case 11:
                    mfr = new EMRSetViewportExtEx(); break;             // play pos
                case 12:
                    mfr = new EMRSetViewportOrgEx(); break;             // play pos
                case 15:
                    mfr = new EMRSetPixelV(); break;                    // play pos
                case 17:
                    mfr = new EMRSetMapMode(); break;                   // play pos
                case 18:
                    mfr = new EMRSetBKMode(); break;                    // play pos
                case 19:
                    mfr = new EMRSetPolyFillMode(); break;              // play pos
                case 20:
                    mfr = new EMRSetROP2(); 
                    // SetROP2 and StretchDIBits (type 81) mark the metafile as containing raster
                    // operations, in a MetaFile field that loading itself never reads.
                    isRasterOperationIncluded = true;
                    break;              // play pos
                case 21:
                    mfr = new EMRSetStretchBltMode(); break;            // play pos
                case 22:
                    mfr = new EMRSetTextAlign(); break;                 // play pos
                case 24:
                    mfr = new EMRSetTextColor(); break;                 // play pos
                case 25:
                    mfr = new EMRSetBkColor(); break;                   // play pos
                case 27:
                    mfr = new EMRMoveToEx(); break;                     // play pos
                case 29:
                    // Exclude-clip-rect records are counted as they are found.
                    emfOccur++;
                    mfr = new EMRExcludeClipRect();
                    break;
                case 30:
                    mfr = new EMRIntersectClipRect(); break;            // play pos
                case 31:
                    mfr = new EMRScaleViewportExtEX(); break;           // play pos
                case 32:
                    mfr = new EMRScaleWindowExtEX(); break;             // play pos
                case 33:
                    mfr = new EMRSaveDC(); break;                       // play pos
                case 34:
                    mfr = new EMRRestoreDC(); break;                    // play pos
                case 36:
                    mfr = new EMRModifyWorldTransform();
                    break;
                case 37:
                    mfr = new EMRSelectObject(); break;                 // play pos
                case 38:
                    mfr = new EMRCreatePen(); break;                    // play pos
                case 39:
                    mfr = new EMRCreateBrushIndirect(); break;          // play pos
                case 40:
                    mfr = new EMRDeleteObject(); break;                 // play pos
                case 41:
                    mfr = new EMRAngleArc();              // AngleArc - 41
                    break;
                case 42:
                    mfr = new EMREllipse(); break;                      // play pos
                case 43:
                    mfr = new EMRRectangle(); break;                    // play pos
                case 44:
                    mfr = new EMRRoundRect(); break;                    // play pos
                case 45:
                    mfr = new EMRArc(); break;                          // play pos
                case 46:
                    mfr = new EMRChord(); break;                        // play pos
                case 47:
                    mfr = new EMRPie(); break;                          // play pos
                case 54:
                    mfr = new EMRLineTo(); break;                       // play pos
                case 55:
                    mfr = new EMRArcTo(); break;                        // play pos
                case 57:
                    mfr = new EMRSetArcDirection(); break;              // play pos
                case 59:
                    mfr = new EMRBeginPath(); break;
                case 60:
                    mfr = new EMREndPath(); break;
                case 61:
                    mfr = new EMRCloseFigure(); break;
                case 62:
                    mfr = new EMRFillPath(); break;
                case 63:
                    mfr = new EMRStrokeAndFillPath(); break;
                case 64:
                    mfr = new EMRStrokePath(); break;
                case 67:
                    mfr = new EMRSelectClipPath(); 
                    break;
                case 70:
                    mfr = new EMRGdiComment(); break;
                case 71:
                    mfr = new EMRFillRgn(); break;
                case 75:
                    mfr = new EMRExtSelectClipRegion();
                    break;
                case 76:
                    // Each bitmap-bearing record receives its own empty MetaBMP from the
                    // subclass's createEmptyMetaBMP, which the record's load then fills.
                    mfr = new EMRBitBlt(createEmptyMetaBMP()); break;
                case 77:
                    mfr = new EMRStretchBlt(createEmptyMetaBMP()); break;
                case 81:
                    mfr = new EMRStretchDIBits(createEmptyMetaBMP());
                    isRasterOperationIncluded = true;
                    break;
                case 82:
                    mfr = new EMRExtCreateFontIndirectW(); break;       // play pos
                case 83:
                    mfr = new EMRExtTextOutA(); break;                  // play pos
                case 84:
                    mfr = new EMRExtTextOutW(); break;                  // play pos
                case 85:
                    mfr = new EMRPolyBezier16(); break;                 // play pos
                case 86:
                    mfr = new EMRPolygon16(); break;                    // play pos
                case 87:
                    mfr = new EMRPolyLine16(); break;                   // play pos
                case 88:
                    mfr = new EMRPolyBezierTo16(); break;               // play pos
                case 89:
                    mfr = new EMRPolyLineTo16(); break;                 // play pos
                case 90:
                    mfr = new EMRPolyPolyline16(); break;               // play pos
                case 91:
                    mfr = new EMRPolyPolygon16(); break;                // play pos
                case 93:
                    mfr = new EMRCreateMonoBrush(createEmptyMetaBMP());
                    break;          // 비트맵(mono) 패턴의 brush를 생성함
                case 94:
                    mfr = new EMRCreateDibPatternBrushPT(createEmptyMetaBMP());
                    break;
                case 95:
                    mfr = new EMRExtCreatePen(); break;
                default:
                    // 지원하지 않는 record는 건너뛴다.
                    this.in.setLimit(this.in.readDWORD() - 8);                                                        
                    this.in.skipRemains();
                    break;
                }
                
                /***************************************************
                 * Record Save
                 ***************************************************/
                if (mfr != null) {
                    // The record reads its own body from the shared stream, which leaves the
                    // stream at the next record for the following pass.
                    mfr.load(this.in);
                    
                    if ( mfr instanceof EMRSetWindowExtEx ) {
                        winExtSetting = true;
                        // When several SetWindowExtEx records exist, the last one loaded sets
                        // windowExt. MetaFile.draw applies it to the DC before playing any record.
                        windowExt = ((EMRSetWindowExtEx)mfr).szlExtent;
                        
                    } else if ( mfr instanceof EMRSetWindowOrgEx ) {
                        winOrgSetting = true;
                        
                    } else if ( mfr instanceof EMRSetMapMode ) {
                        mapModeSetting = true;
                    }
                                       
                    // Records are kept in file order, which is the order MetaFile.draw plays them
                    // against the DC.
                    records.add(mfr);
                }
            } catch (InvalidMetaFileException imfe) {
                // A record that fails validation is dropped, the read limit is cleared with -1,
                // and the loop goes on to read the next type DWORD.
                this.in.setLimit(-1);
            } catch (Exception e) {
                // 그 밖의 오류가 나면 읽기를 멈추고 지금까지의 record만 사용한다.
                break;
            }               
        }

        /****************************************
         * EMR이 모두 로드된 후에 DC를 생성한다.
         ***************************************/   
        dc = createDC(-1);
        // The pixel and millimetre device sizes are each set twice, as device resolution and as
        // reference size, so the DC can relate device units to physical units. The frame is passed
        // in 0.01 mm units.
        dc.setDeviceResolutionByPixel(device);
        dc.setDeviceResolutionByMilli(millimeters);
        dc.setFrameSize(frameSize);
        dc.setRefPix(device);
        dc.setRefMill(millimeters);
        
        // windowExt stays null when the file has no SetWindowExtEx record; this debug output goes
        // to stderr only.
        if ( windowExt != null )
            System.err.printf("Window Ext: %d, %d\n", windowExt.width, windowExt.height);
        System.err.printf("Bounds : %d, %d (%s) (device unit)\n", imgSize.width(), imgSize.height(), imgSize);
        System.err.printf("Frame  : %d, %d (%s) (0.01mm)\n", (int) frameSize.width(), (int) frameSize.height(), frameSize);
        System.err.printf("Device in Pixel: %dx%d\n", device.width, device.height);
        System.err.printf("Device in Milli: %dmm, %dmm\n", millimeters.width, millimeters.height);
        System.err.printf("load() completed.\n");
    }        
}
