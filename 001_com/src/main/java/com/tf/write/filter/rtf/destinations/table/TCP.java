/*
 * Collects the properties of one table cell from parsed RTF control words into a W_tcPr. Keys
 * without a value go through the one-argument handleControlWord, keys with a number through the
 * two-argument form, and each returns false for keys it does not know. Borders, shading and
 * margins are gathered lazily in separate objects and attached to cur_tcPr only by
 * makeCompleteProperties, so that call must come before init discards them. Each border side that
 * is created is also handed to the BRC shared at construction.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_tcBorders;
import com.tf.write.filter.xmlmodel.w.W_tcMar;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_textFlow;

/**
 * TCP(Table Cell Property) 에 대한 모델 클래스
 */
public final class TCP extends Destination {
    ////////////////////////////////////////////////////////////////////
    // INSTANCE VARIABLES
    ////////////////////////////////////////////////////////////////////
	public W_tcPr cur_tcPr;
	/**
	 * Shading, borders and margins stay null until a control word needs them;
	 * makeCompleteProperties puts in defaults for null shading and borders but attaches no margins
	 * when none were read.
	 */
	private W_shd shd;
	private W_tcBorders tcBorders;
	private W_tcMar tcMar;
	
	/**
	 * Shared with the caller; each border-side key stores the side it creates in this object's
	 * _border field.
	 */
	private BRC brc;
	/**
	 * Width type written along with the preferred width; key 229 sets it, and it carries over
	 * between cells until init puts back 2.
	 */
	private int widthType = 2;

    ////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    ////////////////////////////////////////////////////////////////////

    public TCP(RTFReader reader, BRC brc) {
        super(reader);
        this.brc = brc;
        init();
    }
    
	/**
	 * Starts a new cell with a fresh W_tcPr and no collected borders, shading or margins; anything
	 * not yet attached by makeCompleteProperties is lost here.
	 */
	public final void init(){
		cur_tcPr = new W_tcPr();
		tcBorders = null;
		shd = null;
		tcMar = null;
		widthType = 2;
	}
    
    /**
     * Handles keys that carry no value and returns true only for the listed keys, so the caller
     * can pass any other key on.
     */
    public final boolean handleControlWord(ControlWord controlWord) {        
        boolean handled = true;        
        
        switch (controlWord.getKey()) {
            case 143:
                // Gives every border the same value, creating the border set first if needed.
                make_tcBorders().setAllSameVal(66535);
                break;

            // Shading patterns
            case 206:
            	// Each pattern key sets only the shading value, leaving any fill or colour set by
            	// other keys; keys 961 to 972 below map to the same values in the same order.
            	make_shd().set_val(110);
                break;
            case 207:
            	make_shd().set_val(111);
                break;
            case 208:
            	make_shd().set_val(112);
                break;
            case 209:
            	make_shd().set_val(104);
                break;
            case 210:
            	make_shd().set_val(105);
                break;
            case 211:
            	make_shd().set_val(106);
                break;
            case 212:
            	make_shd().set_val(103);
                break;
            case 213:
            	make_shd().set_val(101);
                break;
            case 214:
            	make_shd().set_val(102);
                break;
            case 215:
            	make_shd().set_val(109);
                break;
            case 216:
            	make_shd().set_val(107);
                break;
            case 217:
            	make_shd().set_val(108);
                break;

            // Cell border sides
            case 218:
                // Creates the side and stores it in the shared BRC, so that object holds the side
                // named last.
                brc._border = make_tcBorders().makeBottomBorder();
                break;

            case 219:
                brc._border = make_tcBorders().makeLeftBorder();
                break;

            case 220:
                brc._border = make_tcBorders().makeRightBorder();
                break;

            case 221:
                brc._border = make_tcBorders().makeTopBorder();
                break;
                
            case 226:
                brc._border = make_tcBorders().makeTr2blBorder();
                break;
                
            case 227:
                brc._border = make_tcBorders().makeTl2brBorder();
                break;
                    
            case 228:	// Fit text to cell
            	make_tcPr().set_tcFitText(true);
                break;
                
            case 230:	// First cell in a range to merge horizontally
            	// Horizontal merge uses 1 for the first cell of the range and 2 for each cell
            	// merged into it.
            	make_tcPr().set_hmerge(1);
                break;
                
            case 231:	// Cell is merged with cell to the left
            	make_tcPr().set_hmerge(2);
                break;
                
            case 232:	// Don't wrap text within cell
            	make_tcPr().set_noWrap(true);
                break;
                
            case 243:
            	// Sets the value to 0 on the same shading object, keeping any fill or colour
            	// already read.
            	make_shd().set_val(0);
                break;

            // Text flow
            case 244:
            	// Each text-flow key replaces the whole text-flow object, so the last one read
            	// wins.
            	make_tcPr().set_textFlow(new W_textFlow(2));
                break;
            case 245:
            	make_tcPr().set_textFlow(new W_textFlow(0));
                break;
            case 246:
            	make_tcPr().set_textFlow(new W_textFlow(3));
                break;
            case 247:
            	make_tcPr().set_textFlow(new W_textFlow(1));
                break;
            case 248:
            	make_tcPr().set_textFlow(new W_textFlow(4));
                break;

            // Vertical alignment
            case 249:
        		// Vertical alignment keys 249, 250 and 251 map to 2, 1 and 0.
        		make_tcPr().set_vAlign_val(2);
			 	break;
			case 250:
				make_tcPr().set_vAlign_val(1);
                break;
            case 251:
            	make_tcPr().set_vAlign_val(0);
                break;

            case 252:	// first cell to vertically merge 
            	make_tcPr().set_vmerge(1);
                break;
            
            case 253:	// subsequent cell to vertically merge
            	make_tcPr().set_vmerge(2);
                break;

            // Shading patterns
            case 961:
            	make_shd().set_val(110);
                break;
            case 962:
            	make_shd().set_val(111);
                break;
            case 963:
            	make_shd().set_val(112);
                break;
            case 964:
            	make_shd().set_val(104);
                break;
            case 965:
            	make_shd().set_val(105);
                break;
            case 966:
            	make_shd().set_val(106);
                break;
            case 967:
            	make_shd().set_val(103);
                break;
            case 968:
            	make_shd().set_val(101);
                break;
            case 969:
            	make_shd().set_val(102);
                break;
            case 970:
            	make_shd().set_val(109);
                break;
            case 971:
            	make_shd().set_val(107);
                break;
            case 972:
            	make_shd().set_val(108);
                break;

            case 1169:	// reset cell properties
            	// Clears the cell state in place, as on construction; borders and shading not yet
            	// attached are dropped.
            	init();
                break;

            default:
            	handled = false;
            	break;
        }

        return handled;
    }

    ////////////////////////////////////////////////////////////////////
    // HANDLE CHARACTERS PHASE METHODS
    ////////////////////////////////////////////////////////////////////

    /**
     * Handle text stored in group after control words have
     * been evaluated.
     */
    public final void handleText(String text) {
    	// nothing to do
    }

    
    /**
     * Handles keys that carry a number; handled starts false and each known case sets it, so
     * unknown keys return false.
     */
    public final boolean handleControlWord(ControlWord controlWord, int controlValue) {
        boolean handled = false;
        
        switch (controlWord.getKey()) {
        	//  Cell background color
        	case 222:
        	case 223: {
        		handled = true;
                // Both keys set the fill to the reader's colour for index controlValue.
                make_shd().set_fill(reader.getColor(controlValue));
                break;
        	}
            
        	//  Cell pattern color
        	case 224:
        	case 225: {
        		handled = true;
                make_shd().set_color(reader.getColor(controlValue));
                break;
        	}

            case 229: // Preferred width type, for table cell.
            	// Remaps the value 0 to 0, 1 to 3, 2 to 1, 3 to 2 and anything else to 0, and
            	// keeps it in widthType so a later width key reuses it.
            	switch(controlValue){
            			case 0: widthType = 0; break;
            			case 1: widthType = 3; break;
            			case 2: widthType = 1; break;
            			case 3: widthType = 2; break;
            			default:	widthType = 0;
            	}
                make_tcPr().set_tcW_type(widthType);
                handled = true;
                break;

            /* Cell bottom margin */
            case 233:
            	// The width is stored as given; the unit comes from the separate unit keys, which
            	// can arrive in either order because both write the same margin side.
            	make_tcMar().bottom.set_w(controlValue);
            	handled = true;
            	break;

            /* Cell margin units: only 3 is taken as a fixed width */
            case 234:
	            switch(controlValue){
		            case 3:
		            	make_tcMar().bottom.set_type(2);
		        		break;
		            default:
		            	make_tcMar().bottom.set_type(0);
	            }
	            handled = true;
	            break;
	            
            case 235:
	            switch(controlValue){
	            	case 3:
	            		make_tcMar().top.set_type(2);
	            		break;
	            	default:
	            		make_tcMar().top.set_type(0);
	            }
	            handled = true;
	            break;
	            
            case 236:
		            switch(controlValue){
			            case 3:
			            	make_tcMar().right.set_type(2);
			        		break;
			            default:
			            	make_tcMar().right.set_type(0);
		            }
		            handled = true;
		            break;
	            
            case 237:
	            switch(controlValue){
		            case 3:
		            	make_tcMar().left.set_type(2);
		        		break;
		            default:
		            	make_tcMar().left.set_type(0);
	            }
	            handled = true;
	            break;
            
            /* Cell top margin */
            case 238:
            	make_tcMar().top.set_w(controlValue);
                handled = true;
            	break;

            /* Cell right margin */
            case 239:
            	make_tcMar().right.set_w(controlValue);
            	handled = true;
            	break;

            /* Cell left margin */
            case 240:
            	make_tcMar().left.set_w(controlValue);
            	handled = true;
            	break;

        	// Shading percentage
        	case 241:
	            // Integer division by 100 picks the value: 2500 and 2599 both give 25, which is
	            // set; 4900 gives 49, which is not listed, so the shading stays as it was, yet the
	            // key still counts as handled.
	            switch(controlValue/100){
		        			case 5:
		        			case 10:
		        			case 12:
		        			case 15:
		        			case 20:
		        			case 25:
		        			case 30:
		        			case 35:
		        			case 37:
		        			case 40:
		        			case 45:
		        			case 50:
		        			case 55:
		        			case 60:
		        			case 62:
		        			case 65:
		        			case 70:
		        			case 75:
		        			case 80:
		        			case 85:
		        			case 87:
		        			case 90:
		        			case 95:
		        			case 100:
		        				make_shd().set_val(controlValue/100);
		        				break;
		        			default:
		        				break;
	            }
	            handled = true;
	            break;

        	case 242:
	            // Same test as above, except that 100 is not in this list, so 10000 leaves the
	            // shading value unchanged.
	            switch(controlValue/100){
		        			case 5:
		        			case 10:
		        			case 12:
		        			case 15:
		        			case 20:
		        			case 25:
		        			case 30:
		        			case 35:
		        			case 37:
		        			case 40:
		        			case 45:
		        			case 50:
		        			case 55:
		        			case 60:
		        			case 62:
		        			case 65:
		        			case 70:
		        			case 75:
		        			case 80:
		        			case 85:
		        			case 87:
		        			case 90:
		        			case 95:
		        				make_shd().set_val(controlValue/100);
		        				break;
		        			default:
		        				break;
	            }
	            handled = true;
	            break;
            	
            case 254: // Preferred width of cell.
            	// The type is written again with the width, so it is whatever key 229 last set, or
            	// 2 after init.
            	make_tcPr().set_tcW_type(widthType);
            	make_tcPr().set_tcW_w(controlValue);
            	handled = true;
                break;

            default:
            	break;
        }
        return handled;
    }

    /**
     * cur_tcPr is public and init always fills it, so this branch runs only if it was cleared from
     * outside; the new one starts with the default borders.
     */
    private W_tcPr make_tcPr() {
    	if(cur_tcPr == null){
    		cur_tcPr = new W_tcPr();
    		cur_tcPr.set_cellBorder(W_tcBorders.DefaultTcBorders);
    	}
    	return cur_tcPr;
	}
    
    private W_tcMar make_tcMar() {
    	if(tcMar == null){
    		tcMar = new W_tcMar();
    	}
    	return tcMar;
	}
    
    private W_tcBorders make_tcBorders() {
    	if(tcBorders == null){
    		tcBorders = new W_tcBorders();
    	}
    	return tcBorders;
	}
    
    public final W_shd make_shd(){
    	if(shd == null){
    		shd = new W_shd();
    	}
    	return shd;    	
    }

	/**
	 * Attaches the collected parts to cur_tcPr, falling back to the shared default borders and
	 * shading when none were read; nothing happens when cur_tcPr is null.
	 */
	public final void makeCompleteProperties() {
		if(cur_tcPr != null){
			cur_tcPr.setAllPropertiesAgain();
			if(tcBorders != null){
				cur_tcPr.set_cellBorder(tcBorders);
			}else{
				cur_tcPr.set_cellBorder(W_tcBorders.DefaultTcBorders);
			}
			
			if(tcMar != null){
				cur_tcPr.set_tcMar(tcMar);
			}
			
			if(shd != null){
				cur_tcPr.set_shd(shd);
			}else{
				cur_tcPr.set_shd(W_shd.DefaultShd);
			}
		}
	}
   
	/**
	 * The group and open/close callbacks do nothing; all state lives in the fields above.
	 */
	public final void open(){};
	public final void close(){};    
	public final void begingroup(){};
	public final void endgroup(){};
	}
