package com.tf.common.imageutil.mf;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.reader.TFImageManager;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.thinkdroid.common.image.IMetaPictureBoard;
import com.seltatec.io.RoBinary;

/**
 * The shadow flag and colour are static, so every board shares them.
 */
public final class TFMetaPictureBoard implements IMetaPictureBoard {
	static boolean m_bDrawShadow = false;
	static MFColor m_shadowColor = MFColor.gray;
	
	private TFImageManager<Canvas, Drawable> manager;
	private Boolean hasAlphaColor = null;
	
	public TFMetaPictureBoard() {
	}
	
	/**
	 * 열기 요청한 파일을 출력할 준비를 한다.
	 *
	 * @param ris 원하는 파일
	 * @param type 원하는 파일 타입
	 */
	public final void load(RoBinary ris, int type) {
		// Any exception is printed and swallowed, so manager keeps whatever it held before this
		// call.
		try {
			// 5, 10, 6 은 호출자가 지정한 타입을 그대로 쓴다
			if (type != 5 && type != 10 && type != 6) {
				type = TFImageFormatManager.getImageFormatType(ris);
			}
			// Types 2, 5 and 11 go to the WMF manager and 7 and 12 to the EMF manager; any other
			// type leaves manager null.
			switch (type) {
				case 2:
				case 5:
				case 11:
					manager = new AndroidWMFManager(ris, type);
					break;
				case 7:
				case 12:
					manager = new AndroidEMFManager(ris, type);
					break;
				default:
					manager = null;
					break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 원본 너비를 얻는다.
	 *
	 * @return 원본 너비
	 */
	public final int getOrgWidth() {
		int wid;
		if (manager != null) {
			wid = manager.getWidth();
		} else {
			// With no manager loaded the board reports a 200 x 200 default size.
			wid = 200;
		}
		return wid;
	}
	/**
	 * 원본 높이를 얻는다.
	 *
	 * @return 원본 높이
	 */
	public final int getOrgHeight() {
		int hei;
		if (manager != null) {
			hei = manager.getHeight();
		} else {
			hei = 200;
		}
		return hei;
	}
	
	/**
	 * 요청한 크기로 파일로 부터 읽은 데이터를 그린다.
	 * 
	 * @param wid 원하는 이미지 넓이
	 * @param hei 원하는 이미지 높이
	 * @return 그려진 이미지.
	 * @throws Throwable 
	 */
	public synchronized final Drawable getBufferedImage(int wid, int hei, TFImageProperties imProperties) throws Throwable {
		// Null when load found no supported type or was never called, so callers must check.
		if (manager == null) {
			return null;
		}
		
		Drawable out = manager.getBufferedImage(wid, hei, imProperties);
		// 크기 설정
		out.setBounds(0, 0, wid, hei);
		return out;
	}
	
	public final void flush() {
		if (manager != null) {
			manager.flush();
		}
	}
	
	public static boolean isDrawShadow(){
		return m_bDrawShadow;
	}
	
	public static MFColor getShadowColor(){
		return m_shadowColor;
	}
	
	/**
	 * for debugging
	 */
	public String toString(){
		StringBuilder buf = new StringBuilder();
		buf.append("[TFPicture]");
		buf.append(" manager=");
		buf.append(manager != null ? manager.getClass().getName() : "null");
		buf.append(",width=");
		buf.append(manager != null ? manager.getWidth() : 0 );
		buf.append(",height=");
		buf.append(manager != null ? manager.getHeight() : 0);
		return buf.toString();
	}
}
