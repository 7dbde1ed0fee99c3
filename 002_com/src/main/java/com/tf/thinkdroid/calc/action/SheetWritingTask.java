/*
 * Renders the active spreadsheet sheet off the UI thread into page images or a PDF under a
 * destination directory. doInBackground unpacks the activity, directory and optional selection
 * flag. write then picks a print range; for whole-sheet image output, PageUtil splits it into
 * A4-sized page ranges kept in m_Pages, with matching widths and heights. For each page, write
 * positions a SheetFilm at the page's first cell and paints cells and drawings through the
 * activity's rendering job, then next saves the bitmap or advances the PDF page. close releases
 * the PDF document and bitmap after the last page.
 */
package com.tf.thinkdroid.calc.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.tf.common.awt.TFToolkit;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.SheetDrawingPainter;
import com.tf.thinkdroid.calc.view.SheetFilm;
import com.tf.thinkdroid.calc.view.SheetPainter;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.dex.pdf.IPdfCanvas;
import com.tf.thinkdroid.common.dex.pdf.IPdfDocument;
import com.tf.thinkdroid.common.dex.pdf.IPdfWriter;
import com.tf.thinkdroid.common.dex.pdf.PdfWrapper;
import com.tf.thinkdroid.common.image.ImageManager;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 시트 이미지를 분할하여 저장하는 작업을 비동기적으로 실행한다. 입력받는 파라미터는 3개다.<br>
 * 액티비티, 이미지가 저장될 디렉터리 경로, 선택 영역만 출력할지 여부.<br>
 */
public final class SheetWritingTask extends CallbackAsyncTask {
	
	/**
	 * File name stem for saved images; next appends the page index, so "image" with page 2 gives
	 * image2.png.
	 */
	private String prefix;
	private Bitmap bitmap;

    /**
     * Page limits in pixels, used both by PageUtil to split pages and by write for the PDF size
     * checks.
     */
    private final int a4_width = 595;// 595 = 210mm
    private final int a4_height = 842;// 842 = 297mm
	
	public final static int DPI = TFToolkit.getScreenResolution();
	/**
	 * Output kinds chosen through setType. Only CALC_VIEW_PDF draws into a PDF document; every
	 * other type, CALC_PDF included, renders into a bitmap that next saves as PNG, or as JPEG for
	 * CALC_JPEG.
	 */
	private final static int CALC_IMAGE = 1;
	private final static int CALC_JPEG = 2;
	private final static int CALC_PDF = 3;
	/** 화면 기반 PDF 출력. */
	private static final int CALC_VIEW_PDF = 32;
	
	protected int type;
	public SheetWritingTask() {
		type = CALC_IMAGE;
		prefix = "image";
	}
	
	private Vector<CVRange> m_Pages = new Vector<CVRange>();	// 인쇄 영역 + 페이지 영역.

	/**
	 * Range drawn when a single page is output; the view-PDF selection branch keeps its 0,0 start
	 * and only moves the end cell.
	 */
	private CVRange printRange = new CVRange(0,0,0,0);
	/**
	 * Page splitter; write replaces it on every call so its per-page size lists start empty.
	 */
	private transient PageUtil m_Pu = new PageUtil();
	/**
	 * Pixel size of the area being drawn; in whole-sheet image mode it is overwritten per page
	 * from PageUtil's lists.
	 */
	private int contentWidth = 0;
	private int contentHeight = 0;
	
	/** 선택영역만 인쇄할 것임을 나타낸다.*/
	private Boolean select = null;
	
	/**
	 * Destination directory, stored by write for next and the PDF writer.
	 */
	private String path;

	
	@Override
	protected final Object doInBackground(Object... params) {
		Activity activity = null;
		String basePath = null;
		int paramSize = params.length;
		
		// 첫번째 입력 파라미터는 액티비티
		if (paramSize > 0) {
			Object activityParam = params[0];
			activity = activityParam instanceof Activity ? (Activity) activityParam : null;
			
			// 두번째 입력 파라미터는 이미지가 저장될 디렉터리 경로.
			if (paramSize > 1) {
				Object basePathParam = params[1];
				basePath = basePathParam instanceof String ? (String) basePathParam : null;
				
				// 세번째 파라미터는 선택 영역만 인쇄할 것임을 나타냄.
				if(paramSize > 2) {
					Object selectParam = params[2];
					// A non-Boolean third parameter leaves select unchanged; on a fresh task that
					// is null, which means whole-sheet output.
					if (selectParam instanceof Boolean) {
						select = (Boolean)selectParam;
					}
				}
			}
		}
		
		// 입력 파라미터는 두개가 모두 필요함.
		if (activity == null || basePath == null) {
			return new IllegalArgumentException("Activity and destination directory should be provided.");
		}
		
		try {
			return write(activity, basePath, select);
		} catch (Exception e) {
			return e;
		}
	}
	
    /**
     * 스프레드시트 이미지를 분할하여 나눈 각각의 이미지들을 파일로 저장
     * 
     * 1단계. 행과 열을 배열에 저장<br>
     * 
     * 2단계. 이미지로 저장<br>
     * - paint로 셀과 도형을 그린다.<br>
     * - 이를 사용자가 인쇄하고자 한 시트의 행/열 만큼 반복<br>
     * @param select 선택 영역만 출력할지 여부
     * @return 저장된 페이지 수, pdf 크기를 넘으면 음수
     */
    private int write(Activity activity, String basePath, Boolean select) {
    	this.path = basePath;
        int pageNo = 0;
        // The activity must be a CalcViewerActivity; any other kind throws ClassCastException,
        // which doInBackground returns.
        CalcViewerActivity wActivity = (CalcViewerActivity)activity;
        CVSheet sheet = wActivity.getBook().getActiveSheet();
        Float ratio = 1.0f;
        // 페이지 분할을 계산하는 클래스
        m_Pu = new PageUtil();
        
    	// When no third Boolean parameter was given, the whole sheet is printed.
    	if (select == null) select = Boolean.FALSE;
    	if(!select) {
    		if(type == CALC_PDF) {
    			// Whole-sheet PDF: one page from the sheet's first cell to the last printed row
    			// and last column, scaled by ratio to fit A4.
    			printRange = new CVRange(sheet.getFirstRow(), sheet.getFirstCol(), sheet.getLastCellRowForPrint(), sheet.getLastCol());
    			contentWidth = getCurrentPagesWidth(sheet, printRange.getCol1(), printRange.getCol2());
    			contentHeight = getCurrentPagesHeight(sheet, printRange.getRow1(), printRange.getRow2());
    			ratio = (float)calcMinRatio(new Dimension(a4_width, a4_height), new Dimension(contentWidth, contentHeight));
    			
    			// 내용 크기를 2.54로 나눈 값이 a4 용지보다 크면 pdf로 저장하지 않는다.
    			if(((double)contentWidth / 2.54 ) > a4_width || ((double)contentHeight / 2.54) > a4_height) {
    				return -1;
    			}
    		}
    		else {
		        int lr = sheet.getLastCellRowForPrint();
		        int lc = sheet.getLastCellCol();
		        // A last row of -1 means there is nothing to print, so zero pages are written.
		        if (lr == -1) {
		        	return 0;
		        }
		        CVRange range = new CVRange(0, 0, lr, lc);
				CVSheet cvSheet = wActivity.getBook().getActiveSheet();
		        int startRow, startCol, endRow, maxRow, endCol, maxCol;
		        startRow = range.getRow1();
		        startCol = range.getCol1();

		        m_Pu.setRow(startRow, cvSheet);
		        m_Pu.setCol(startCol, cvSheet);
		        maxCol = (int)cvSheet.getMaxCol();
		        maxRow = cvSheet.getMaxRow();
		
		        // Pages are laid out in column bands: the inner loop walks down the rows of one
		        // band, then rows reset to the top and the next band starts at the column PageUtil
		        // left off at. Each calculateHW call appends one width and one height, so m_Pages
		        // and m_Pu.contentW/contentH stay index-aligned.
		        while (startCol <= range.getCol2() && startCol <= maxCol) { // 인쇄범위 오른쪽 끝이거나 시트상에 있는 모든 컬럼을 넘은 경우.
		    		while (startRow <= range.getRow2() && startRow <= maxRow) { // 인쇄 범위 하단 끝이거나 시트상의 모든 로우를 넘어갔을 경우
		                m_Pu.calculateHW(cvSheet);
		                // m_nResultRow and m_nResultCol are the next page's first row and column,
		                // so this page ends one before them, clipped to the print range.
		                endRow = Math.min(range.getRow2(), (m_Pu.m_nResultRow-1));
		                endCol = Math.min(range.getCol2(), (m_Pu.m_nResultCol-1));
					            
					            CVRange cellrange = new CVRange(m_Pu.m_nRow, m_Pu.m_nCol, endRow, endCol);
					            m_Pages.addElement(cellrange);

					            startRow = m_Pu.m_nResultRow;
					            m_Pu.setRow(startRow, cvSheet);
		        	}
		        	startRow = range.getRow1();
		            m_Pu.setRow(startRow, cvSheet);
		            startCol = m_Pu.m_nResultCol;
		            m_Pu.setCol(startCol, cvSheet);
		        }
    		}
    	}
    	else {
    		// 셀을 선택한 경우.
    		
    		// 화면 기반 pdf인 경우 마지막 셀까지 출력.
    		if(type == CALC_VIEW_PDF) {
	    		printRange.setRow2(sheet.getLastCellRowForPrint());
	    		printRange.setCol2(sheet.getLastCellCol());
    		} else {
    			if(sheet.getSelection().getRef(0).getRow2() == -1) return 0;
    			
    			printRange = sheet.getSelection().getRef(0);
    			// Whole-column selections are cut to the last printed row, and whole-row
    			// selections to the last used column, so empty sheet area is not drawn.
    			if(printRange.isEntireCol(sheet)) {
    				printRange.setRow2(sheet.getLastCellRowForPrint());
    				// 선택된 영역중에 행이 모두 선택 되었으면 해당 영역의 마지막 인쇄 열 까지가 선택 되어야 한다.
    			}
    			if(printRange.isEntireRow(sheet)) {
    				printRange.setCol2(sheet.getLastCellCol());
    			}
    		}
    		
			contentWidth = getCurrentPagesWidth(sheet, printRange.getCol1(), printRange.getCol2());
			contentHeight = getCurrentPagesHeight(sheet, printRange.getRow1(), printRange.getRow2());
			ratio = (float)calcMinRatio(new Dimension(a4_width, a4_height), new Dimension(contentWidth, contentHeight));
    	}

        
        int pageSize = m_Pages.size();
        // The selection and whole-sheet PDF paths add nothing to m_Pages, so they run one page
        // built from printRange.
        if (pageSize == 0) pageSize = 1;
        
        // The PDF page is at least A4 and grows to the content size.
        float pdfWidth = contentWidth > a4_width ? contentWidth : a4_width;
        float pdfHeight = contentHeight > a4_height ? contentHeight : a4_height;
        
		    // This repeats the earlier size test, which already returned -1 on the whole-sheet PDF
		    // path, so -2 comes only from a selected range in CALC_PDF mode.
		    if(type == CALC_PDF && ((((double)contentWidth / 2.54 ) > a4_width) || (((double)contentHeight / 2.54) > a4_height)) ) {
				return -2;
		    }
        
        try {
        for (int i = 0; i < pageSize; i++) {
        	int page = i;
        		int fromCol, fromRow;
        		
        		if(!select && type != CALC_PDF) {
        			
        			// 시트 전체를 페이지 단위로 출력하는 경우.
        			printRange = m_Pages.get(page);
        			contentWidth = m_Pu.contentW.get(page);
        			contentHeight = m_Pu.contentH.get(page);
        		}
        		
        		fromCol = printRange.getCol1();
        		fromRow = printRange.getRow1();
        		
        		int imageWidth = contentWidth;
        		int imageHeight = contentHeight;
                
                if ( type == CALC_VIEW_PDF ) 
                {
                    // The PDF document and writer are created on the first page and reused for the
                    // rest; the image cache and native images are switched off while writing.
                    if(document == null) {
	                    document = PdfWrapper.createDocument(0, 0, pdfWidth, pdfHeight);
	                    writer = PdfWrapper.createWriter(document, path);
						document.open();
						ImageManager.setCacheEnabled(false);
						ImageManager.setNativeEnabled(false);
                    }
                    canvas = writer.createCavas(1f, 0f, 0f, -1f, 0f, pdfHeight, imageWidth, imageHeight, false, false, 0);
                } 
                else {
                	bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
					canvas = new Canvas(bitmap);
				}
        		// The white fill runs under a temporary clip larger than the page and is restored
        		// at once, so later drawing starts on an unclipped white canvas.
        		int count = canvas.save(Canvas.CLIP_SAVE_FLAG);
				canvas.clipRect(new RectF(0, 0, pdfWidth + 2000, pdfHeight + 2000));
				canvas.drawColor(Color.WHITE);
				canvas.restoreToCount(count);
	            Canvas pageCanvas = canvas;
        		
				if(!select && type != CALC_PDF) pageCanvas.scale(ratio, ratio);
        		
				try {
					final SheetDrawingPainter drawingPainter = new SheetDrawingPainter(wActivity, 0);
					final SheetPainter sheetPainter = new SheetPainter();
					sheetPainter.setSize(contentWidth, contentHeight);
	                drawingPainter.updateSize(contentWidth, contentHeight);
	                
	                // A view guide at zoom 1 works out the rows and columns that fit in
	                // contentHeight and contentWidth from fromRow and fromCol; the first cell and
	                // its pixel offsets are then read back from lineInfo and colInfo into the
	                // film.
	                SheetViewGuide mockViewGuide = new SheetViewGuide(wActivity.getBookView(), wActivity.getBookView().getCurrentSheet(), 1f);
	                SheetFilm sheetFilm = new SheetFilm();
	                sheetFilm.init(wActivity.getBookView().getCurrentSheet());
	                drawingPainter.init(mockViewGuide);
	                sheetFilm.setSheetViewGuide(mockViewGuide);
	                CellOffset.Row lineInfo = new CellOffset.Row();
	                CellOffset.Col colInfo = new CellOffset.Col();
	                lineInfo.index = fromRow;
	                colInfo.index = fromCol;

					sheetFilm.setSheetBg(Color.WHITE);
					sheetFilm.rowInfos = mockViewGuide._getRowInfos(3, contentHeight, lineInfo);
					sheetFilm.colInfos = mockViewGuide._getColInfos(3, contentWidth, colInfo);
					sheetFilm.setFirstRow(lineInfo.index);
					sheetFilm.setFirstCol(colInfo.index);
					sheetFilm.setFirstOffsetX(colInfo.offsetX);
					sheetFilm.setFirstOffsetY(lineInfo.offsetY);
					
					// The drawing painter's third argument is true only for view-based PDF output.
					wActivity.executeRenderingJob(new Runnable() {
						
						@Override
						public void run() {
							
							if (type != CALC_VIEW_PDF) {
								sheetPainter.paint(pageCanvas, sheetFilm);
								drawingPainter.paint(pageCanvas, sheetFilm, false);
							} else {
								sheetPainter.paint(pageCanvas, sheetFilm);
								drawingPainter.paint(pageCanvas, sheetFilm, true);
							}
						}
					});
	                // A page counts only if next succeeds; an exception while preparing or
	                // painting a page is dropped, and that page goes uncounted.
	                if(next(page, true)){
	                	pageNo++;
	                }
			        
				}catch (Exception e) {
				}
        }
        }
        finally {
        	// Runs even when the page loop throws, so the page list is emptied, the PDF document
        	// is closed and the bitmap is recycled.
        	m_Pages.clear();
        	close();
        }
	    return pageNo;
    }
    
	/**
	 * With an open PDF document, this disposes the page canvas and starts a new page. Otherwise it
	 * writes the bitmap to path as prefix plus page index with a png or jpg extension, at quality
	 * 100. It returns false when compression or file writing fails, and true otherwise, including
	 * when there is neither document nor bitmap.
	 */
	private boolean next(int page, boolean isLast) {
		if (document != null) {
			if (canvas instanceof IPdfCanvas) {
				((IPdfCanvas) canvas).dispose();
				canvas = null;
			}
			document.newPage();
		} else if (bitmap != null) {
			FileOutputStream fos = null;
			String fileName = prefix + page;
			String extension = "png";
			Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
			if(type == CALC_JPEG) {
				extension = "jpg";
				compressFormat = Bitmap.CompressFormat.JPEG;
			}
			File file = new File(path, fileName + "." + extension);
			try {
				fos = new FileOutputStream(file);
				if (!bitmap.compress(compressFormat, 100, fos)) {
					return false;
				}
			} catch (Exception e) {
				return false;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return true;
	}
    
	/**
	 * pdf라이브러리를 사용하기 위한 다형성을 사용할 객체
	 */
	IPdfDocument document = null;
	/**
	 * Shared state: write makes canvas for each page, next disposes it and advances the document,
	 * and close ends the document.
	 */
	IPdfWriter writer = null;
	Canvas canvas = null;

	/**
	 * Nulls document, writer and bitmap after releasing them, so a later write starts a fresh
	 * document.
	 */
	private void close() {
		if (document != null) {
			document.close();
			document = null;
			writer = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
    

    /**
     * Finds how many rows and columns, starting at m_nRow and m_nCol, fit on one A4-sized page.
     * calculateHW leaves the next page's first row and column in m_nResultRow and m_nResultCol and
     * appends the page's pixel height and width to contentH and contentW.
     */
    public final class PageUtil
    {
        int m_nCol = 0;
        int m_nRow = 0;
        int m_nResultCol = -1;
        int m_nResultRow = -1;
    	
        private int m_nResultHeight = 0;
        private int m_nResultWidth = 0;
        
    	final ArrayList<Integer> contentW = new ArrayList<Integer>();
    	final ArrayList<Integer> contentH = new ArrayList<Integer>();

        
        /**
         * Both setters also record the position in the sheet's paper size manager, keeping it in
         * step with the page being measured.
         */
        public void setCol(int col, CVSheet sheet)
        {
            m_nCol = col;
            sheet.getPaperSizeMgr().currLeftMostCol = col;
        }

        public void setRow(int row, CVSheet sheet)
        {
            m_nRow = row;
            sheet.getPaperSizeMgr().currTopRow = row;

        }

        public void calculateHW(CVSheet sheet)
        {
            int ncurHeight = 0;
            m_nResultRow = m_nRow;
            m_nResultHeight = 0;

            int fileHeight;

            // 한 페이지에 들어갈 행들의 높이를 누적한다.
            int maxRow = sheet.getMaxRow();
            while (true) {
				// In page mode m_nResultHeight lags one row behind, so the row that crosses the
				// limit is dropped. With 300 px rows from row 0, heights go 300, 600, 900; the
				// loop stops at 900, m_nResultRow steps back to 2, and the page holds rows 0 and 1
				// at 600 px.
				if (ncurHeight > a4_height || m_nResultRow > maxRow+1) {
				    m_nResultRow--;
				    // A single row taller than the page is kept whole rather than giving an empty
				    // page.
				    if (m_nRow == m_nResultRow) {
				        m_nResultRow++;
				        m_nResultHeight = ncurHeight;
				    }
				    contentH.add(new Integer(m_nResultHeight));
				    break;
			        }
            	
				    // A null or false select, with any type but CALC_PDF, is page-splitting mode.
				    // Otherwise the height includes each row added, and the loop also ends at the
				    // selection's or sheet's last row.
				    if((select == null || !select) && type != CALC_PDF) {
				    	m_nResultHeight = ncurHeight;
				    	ncurHeight += sheet.getRowHeightInPixels(m_nResultRow);
				    	m_nResultRow++;
				    }
				    else {
				    	fileHeight = sheet.getRowHeightInPixels(m_nResultRow);
				        ncurHeight += fileHeight;
				    	m_nResultHeight = ncurHeight;

						int endRow = type == CALC_PDF ? sheet.getLastRow() : sheet.getSelection().getRef(0).getRow2(); 
				    	if(endRow == m_nResultRow) {
							contentH.add(new Integer(m_nResultHeight));
						    m_nResultRow++;
						    break;
				        }
				    	m_nResultRow++;
				    }
            }


            // 한 페이지에 들어갈 열들의 너비를 누적한다.
            ncurHeight = 0;
            m_nResultCol = m_nCol;
            m_nResultWidth = 0;

            int maxCol = sheet.getMaxCol();
            // Page mode keeps the column that crosses a4_width. With 100 px columns from column 0,
            // the width reaches 600 after six columns, so the page spans columns 0 to 5 at 600 px
            // and the next page starts at column 6. ncurHeight is reused here as the running
            // width.
            while (ncurHeight <= a4_width && m_nResultCol <= maxCol + 1)
            {
				    if ((select == null|| !select) && type != CALC_PDF) {
				        ncurHeight += sheet.getColInfoMgr().getColWidth(m_nResultCol);
				        m_nResultCol++;
				        m_nResultWidth = ncurHeight;
				        continue;
				    }
				    fileHeight = sheet.getColInfoMgr().getColWidth(m_nResultCol);
				    ncurHeight += fileHeight;
				    m_nResultWidth = ncurHeight;

				    int endCol = type == CALC_PDF ? (int)sheet.getLastCol() : sheet.getSelection().getRef(0).getCol2();
				    if(endCol == m_nResultCol) {
						m_nResultCol++;
						break;
				    }
				    m_nResultCol++;
            }
            // One width and one height are appended per call, matching the single range write adds
            // for that call.
            contentW.add(new Integer(m_nResultWidth));
        }
        
    }
    
    /**
     * Scale that fits des inside src, capped at 1 so content is never enlarged: 1190 by 842
     * against A4 gives min(0.5, 1) = 0.5.
     */
    private static double calcMinRatio(Dimension src, Dimension des) {
		double ratio = Math.min(src.getWidth() / des.getWidth(), src.getHeight() / des.getHeight());
		ratio = ratio >= 1 ? 1 : ratio;
		
		return ratio;
	}
    
	/**
	 * Sums column widths from start to end inclusive; gives 0 when end is before start.
	 */
	private static int getCurrentPagesWidth(CVSheet sheet, int start, int end) {
		int width = 0;
		for(int i = start; i <= end; ++i) {
			width += sheet.getColInfoMgr().getColWidth(i);
		}
		return width;
	}
	
	/**
	 * Sums row heights in pixels from start to end inclusive.
	 */
	private static int getCurrentPagesHeight(CVSheet sheet, int start, int end) {
		int height = 0;
		for(int i = start; i <= end; ++i) {
			height += sheet.getRowHeightInPixels(i);
		}
		return height;
	}
	
	/**
	 * Must be set before the task runs, since write and next branch on it.
	 */
	public final void setType(int type) {
		this.type = type;
	}
	
	public final void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
