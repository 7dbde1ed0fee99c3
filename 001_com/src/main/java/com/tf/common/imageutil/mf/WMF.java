/*
 * Turns a Windows Metafile stream into a list of drawing records for a MetaFile subclass to draw
 * on a CANVAS. load() reads an optional header first, which is either a clipboard prefix or a PSTD
 * placeable header. It then reads the standard header, creates the device context with createDC
 * and sizes its object table. Finally it calls createMetaFileRecord in a loop. Each record is read
 * inside a stream limit set to its declared size, and whatever it leaves unread is skipped.
 * Reading stops at the end record or at end of stream, and records parsed before that point are
 * kept.
 */
package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.wmr.Arc;
import com.tf.common.imageutil.mf.wmr.Chord;
import com.tf.common.imageutil.mf.wmr.CreateBrush;
import com.tf.common.imageutil.mf.wmr.CreateFontIndirect;
import com.tf.common.imageutil.mf.wmr.CreatePallette;
import com.tf.common.imageutil.mf.wmr.CreatePatternBrush;
import com.tf.common.imageutil.mf.wmr.CreatePenIndirect;
import com.tf.common.imageutil.mf.wmr.DIBBitBlt;
import com.tf.common.imageutil.mf.wmr.DIBCreatePatternBrush;
import com.tf.common.imageutil.mf.wmr.DeleteObject;
import com.tf.common.imageutil.mf.wmr.DibStretchBlt;
import com.tf.common.imageutil.mf.wmr.Ellipse;
import com.tf.common.imageutil.mf.wmr.ExcludeClipRect;
import com.tf.common.imageutil.mf.wmr.ExtTextOut;
import com.tf.common.imageutil.mf.wmr.IntersectClipRect;
import com.tf.common.imageutil.mf.wmr.LineTo;
import com.tf.common.imageutil.mf.wmr.MoveTo;
import com.tf.common.imageutil.mf.wmr.OffsetClipRgn;
import com.tf.common.imageutil.mf.wmr.OffsetViewportOrg;
import com.tf.common.imageutil.mf.wmr.OffsetWindowOrg;
import com.tf.common.imageutil.mf.wmr.PatBlt;
import com.tf.common.imageutil.mf.wmr.Pie;
import com.tf.common.imageutil.mf.wmr.PolyLine;
import com.tf.common.imageutil.mf.wmr.PolyPolygon;
import com.tf.common.imageutil.mf.wmr.Polygon;
import com.tf.common.imageutil.mf.wmr.Rectangle;
import com.tf.common.imageutil.mf.wmr.RestoreDC;
import com.tf.common.imageutil.mf.wmr.RoundRect;
import com.tf.common.imageutil.mf.wmr.SaveDC;
import com.tf.common.imageutil.mf.wmr.ScaleViewportExt;
import com.tf.common.imageutil.mf.wmr.ScaleWindowExt;
import com.tf.common.imageutil.mf.wmr.SelectObject;
import com.tf.common.imageutil.mf.wmr.SetBKColor;
import com.tf.common.imageutil.mf.wmr.SetBKMode;
import com.tf.common.imageutil.mf.wmr.SetMapMode;
import com.tf.common.imageutil.mf.wmr.SetPixel;
import com.tf.common.imageutil.mf.wmr.SetPolyFillMode;
import com.tf.common.imageutil.mf.wmr.SetROP2;
import com.tf.common.imageutil.mf.wmr.SetStretchBltMode;
import com.tf.common.imageutil.mf.wmr.SetTextAlign;
import com.tf.common.imageutil.mf.wmr.SetTextCharacterExtra;
import com.tf.common.imageutil.mf.wmr.SetTextColor;
import com.tf.common.imageutil.mf.wmr.SetTextJustification;
import com.tf.common.imageutil.mf.wmr.SetViewportExt;
import com.tf.common.imageutil.mf.wmr.SetViewportOrg;
import com.tf.common.imageutil.mf.wmr.SetWindowExt;
import com.tf.common.imageutil.mf.wmr.SetWindowOrg;
import com.tf.common.imageutil.mf.wmr.StretchBlt;
import com.tf.common.imageutil.mf.wmr.StretchDIBits;
import com.tf.common.imageutil.mf.wmr.TextOut;
import com.tf.common.imageutil.mf.wmr.Unsupported;
import com.tf.common.imageutil.mf.wmr.WMRDebugHash;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public abstract class WMF<CANVAS, IMAGE> extends MetaFile<CANVAS, IMAGE> {
	private boolean isClipboard = false;
	private boolean isPSTDHeader = false;
	/**
	 * The clipboard path overwrites this from the stream and passes it to the DC; otherwise it
	 * keeps this initial value.
	 */
	private int mappingMode = 8; // MM_ANISOTROPIC

	public WMF(InputStream in) throws IOException {
		super(in);
	}
	
	
	public WMF(InputStream in, boolean isClipboard) throws IOException {
		this.isClipboard = isClipboard;
		init(in);
	}

	public final void load() throws IOException {
		System.err.println("Loading WMF");
		this.records = new Vector<MetaFileRecord>();
		
		// Clipboard data starts with the mapping mode, then the width and height, then one word
		// that is read and dropped; the image rectangle is anchored at 0,0.
		if (isClipboard) {
			mappingMode = this.in.readWORD();
			this.imgSize = new MFRect( 0, 0, this.in.readWORD(), this.in.readWORD());
			this.in.readWORD();
		} else {
			// The mark lets reset() rewind the 4 bytes read for the check when there is no PSTD
			// header, so the standard header is then read from the start.
			this.in.mark(128);
			if (this.in.readDWORD() == 0x9ac6cdd7 /* PSTD header */) {
				this.isPSTDHeader = true;
				this.in.readWORD();// HWMF
				short Left = this.in.readWORD();
				short Top = this.in.readWORD();
				short Right = this.in.readWORD();
				short Bottom = this.in.readWORD();
				short inch = this.in.readWORD();
				// 타일링된 이미지 영역 계산
				double yWidth = 165.0;
				// Size is the bounding box converted by the inch value and scaled by 165; for
				// example Right-Left=2880 with inch=1440 gives (2880/1440)*165 = 330.
				this.imgSize = new MFRect(0, 0, (int) (((Right - Left) / (double) inch) * yWidth), (int) (((Bottom - Top) / (double) inch) * yWidth));
				this.in.readDWORD();// Reserved
				this.in.readWORD();// Checksum
				// The DC is built with the header's inch value here, which is why the later null
				// check skips the default createDC(-1).
				dc = createDC(inch);
			} else {
				this.in.reset();
			}
			
		}

		// 표준 WMF 헤더: 객체 수 외에는 건너뛴다
		this.in.readWORD();
		this.in.readWORD();
		this.in.readWORD();
		this.in.readDWORD();
		// The object count sizes the DC's GDI object container before any record that creates,
		// selects or deletes objects is parsed.
		short nObjects = this.in.readWORD();
		this.in.readDWORD();
		this.in.readWORD();
		// PSTD에서 만든 놈들도 file header에서 inch size를 얻을 수 없으면(?), 일반적인 방법으로 획득한다. 
		if(dc == null){
			dc = createDC(-1);
		}
		dc.initGDIObjectContainer(nObjects);
		// setMapMode needs the DC, so it must run after createDC; in clipboard mode the mode read
		// from the prefix replaces the DC's own.
		if (isClipboard) {
			dc.setMapMode(mappingMode);
		}

		MetaFileRecord tmp = null;
		try {
			for (;;) {
				// A null record marks the end record, and the loop stops there. A record whose
				// reading throws EOFException is never added, and the loop ends in the catch
				// below.
				if ((tmp = createMetaFileRecord()) == null) {
					break;
				}
				this.records.add(tmp);
			}
		} catch (EOFException e) {
			// 스트림 끝에서 읽기를 마친다
		}
	}

	private MetaFileRecord createMetaFileRecord() throws IOException {
        // The size counts 16-bit words and includes the 3 words of this size field and the
        // function code.
        int dwRecSize = in.readDWORD();
        short rdFunc = in.readWORD();
        MetaFileRecord record = null;
        switch (rdFunc) {
        case 0x0000:
            // 크기 3 인 0 레코드는 파일 끝을 뜻한다
            if (dwRecSize == 3) {
                break;
            }
            record = new SelectObject();
            break;
        // 현재 지원하지 않는 나대지들이다.
        case 0x0028:
        case 0x0035:
        case 0x0037:
        case 0x004F:
        case 0x0050:
        case 0x0052:
        case 0x005E:
        case 0x0105:
        case 0x012A:
        case 0x012B:
        case 0x012C:
        case 0x0139:
        case 0x014C:
        case 0x014D:
        case 0x0231:
        case 0x0234:
        case 0x0429:
        case 0x0436:
        case 0x0548:
        case 0x0626:
        case 0x062F:
        case 0x06FF:
        case 0x0922:
        case 0x0D33:
        case 0x0419:
            // Unsupported codes still go through load and skipRemains below, so their bytes are
            // consumed and the next record starts in the right place.
            record = new Unsupported(WMRDebugHash.getNameByType(rdFunc));
            break;
        case 0x001E:
            record = new SaveDC();
            break;
        case 0x0201:
            record = new SetBKColor();
            break;
        case 0x0102:
            record = new SetBKMode();
            break;
        case 0x0103:
            record = new SetMapMode();
            break;
        case 0x0104:
            record = new SetROP2();
            break;
        case 0x0106:
            record = new SetPolyFillMode();
            break;
        case 0x0107:
            record = new SetStretchBltMode();
            break;
        case 0x0108:
            record = new SetTextCharacterExtra();
            break;
        case 0x012E:
            record = new SetTextAlign();
            break;
        case 0x0209:
            record = new SetTextColor();
            break;
        case 0x020A:
            record = new SetTextJustification();
            break;
        case 0x020B:
            record = new SetWindowOrg();
            break;
        case 0x020C:
            record = new SetWindowExt();
            break;
        case 0x020D:
            record = new SetViewportOrg();
            break;
        case 0x020E:
            record = new SetViewportExt();
            break;
        case 0x020F:
            record = new OffsetWindowOrg();
            break;
        case 0x0211:
            record = new OffsetViewportOrg();
            break;
        case 0x0213:
            record = new LineTo();
            break;
        case 0x0214:
            record = new MoveTo();
            break;
        case 0x0220:
            record = new OffsetClipRgn();
            break;
        case 0x01F9:
            record = new CreatePatternBrush();
            break;
        case 0x0142:
            // Records that carry a bitmap get an empty one from createEmptyMetaBMP, which their
            // load fills in.
            record = new DIBCreatePatternBrush(createEmptyMetaBMP());
            break;
        case 0x012D:
            record = new SelectObject();
            break;
        case 0x01F0:
            record = new DeleteObject();
            break;
        case 0x00F7:
            record = new CreatePallette();
            break;
        case 0x02FA:
            record = new CreatePenIndirect();
            break;
        case 0x02FC:
            record = new CreateBrush();
            break;
        case 0x02FB:
            record = new CreateFontIndirect();
            break;
        case 0x0324:
            record = new Polygon();
            break;
        case 0x0325:
            record = new PolyLine();
            break;
        case 0x0410:
            record = new ScaleWindowExt();
            break;
        case 0x0412:
            record = new ScaleViewportExt();
            break;
        case 0x0418:
            record = new Ellipse();
            break;
        case 0x041B:
            record = new Rectangle();
            break;
        case 0x061C:
            record = new RoundRect();
            break;
        case 0x0817:
            record = new Arc();
            break;
        case 0x081A:
            record = new Pie();
            break;
        case 0x0830:
            record = new Chord();
            break;
        case 0x041F:
            record = new SetPixel();
            break;
        case 0x061D:
            record = new PatBlt();
            break;
        case 0x0521:
            record = new TextOut();
            break;
        case 0x0416:
            record = new IntersectClipRect();
            break;
        case 0x0415:
            record = new ExcludeClipRect();
            break;
        case 0x0127:
            record = new RestoreDC();
            break;
        case 0x0940:
            record = new DIBBitBlt(createEmptyMetaBMP());
            break;
        case 0x0B41:
            record = new DibStretchBlt(createEmptyMetaBMP());
            break;
        case 0x0B23:
            record = new StretchBlt(createEmptyMetaBMP());
            break;
        case 0x0F43:
            record = new StretchDIBits(createEmptyMetaBMP());
            break;
        case 0x0A32:
            record = new ExtTextOut();
            break;
        case 0x0538:
            record = new PolyPolygon();
            break;
        default:
            // Unknown codes are not fatal; they become Unsupported records and parsing continues.
            String msg = "UnknwonWMR code : " + Integer.toHexString(rdFunc);
            record = new Unsupported(msg);
            break;
        }

        // The header's 3 words are already read, so the rest in bytes is twice what remains; for
        // example size 7 leaves 4 words, a limit of 8 bytes.
        dwRecSize -= 3;
        in.setLimit(dwRecSize * 2);

        // record is null only for the end record, which has no body to load.
        if (record != null) {
            record.load(in);
        }
        
        // Skipping whatever load left unread keeps the stream aligned on the next record's size
        // field, even when a record class reads fewer bytes than declared.
        in.skipRemains();

        /* RasterOperationIncludeCheck */
        if (record instanceof SetROP2 || record instanceof DIBBitBlt || record instanceof DibStretchBlt
                || record instanceof StretchDIBits) {
            // The flag is only ever set here, never cleared, so one such record anywhere in the
            // file marks the whole metafile.
            isRasterOperationIncluded = true;
        }
        return record;
	}
}
