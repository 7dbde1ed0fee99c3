/*
 * Reads a paragraph-numbering group and turns it into list data for the paragraph whose W_listPr
 * is passed in. The constructor builds a one-level W_listDef, and that level shares its W_rPr and
 * W_legacy with fields here. Control words that set bold, italic, font, size or indent therefore
 * change the level directly. Text sub-groups go to the nested Dst_PNTXTA and Dst_PNTXTB, which
 * extend the same level's text. Only close writes to the paragraph's W_listPr, either by
 * registering the new definition or by copying the indexes that were given.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_legacy;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_rPr;

public final class Dst_PN extends Destination {
    /**
     * Both start at -1, meaning no value was given; close uses that sentinel to choose between
     * registering a new list and copying these indexes.
     */
    private int ls = -1; 
    private int ilvl = -1;

    /**
     * Belongs to the caller's paragraph; this class writes to it only in close.
     */
    private W_listPr para_listPr;
    private W_listDef listDef; 
    private W_list list;
    /**
     * The single level of listDef; props, rPr and curLvl_legacy are attached to it, so writes
     * through those fields land in this level.
     */
    private W_lvl curLvl;
    private W_pPr props;
    private W_rPr rPr;
    private W_legacy curLvl_legacy;   
    
    public Dst_PN( RTFReader reader, W_listPr para_listPr) 
    {
        super( reader);  
        
        this.para_listPr = para_listPr;
        
        listDef = new W_listDef();       
        list = new W_list();
        curLvl = new W_lvl();
        props = new W_pPr();
        rPr = new W_rPr();
        curLvl_legacy = new W_legacy();
        
        // The default level is index 0 with text "%1"; Dst_PNTXTB and Dst_PNTXTA later add text
        // before and after it.
        curLvl.set_ilvl( 0);
        curLvl.set_lvlText("%1");
        curLvl.set_pPr( props);
        curLvl.set_rPr( rPr);
        curLvl.set_legacy( curLvl_legacy);
        
        listDef.addLVL( curLvl);
    }

    @Override
    public final boolean handleControlWord( ControlWord controlWord)
    {
        // Each key sets the level's number format or justification, sets the definition's plt, or
        // opens a nested text destination; unknown keys return false.
        boolean ret = true;
        switch( controlWord.getKey())
        {
            case 845 :
                curLvl.set_nfc( 12);
                break;

            case 846 :
                curLvl.set_nfc( 20);
                break;

            case 847 :
                curLvl.set_nfc( 12);
                break;

            case 848 :
                curLvl.set_nfc( 20);
                break;

            case 853 :
                curLvl.set_nfc(6);
                ret = false;
                break;

            case 855 :
                curLvl.set_nfc( 25);
                break;

            case 856 :
                curLvl.set_nfc( 18);
                break;

            case 862 :
                curLvl.set_nfc(0);
                ret = false;
                break;

            case 863 :
                curLvl.set_nfc( 19);
                break;

            case 866 :
                curLvl.set_nfc( 24);
                break;

            case 868 :
                curLvl.set_nfc( 26);
                break;

            case 869 :
                curLvl.set_nfc( 27);
                break;

            case 870 :
                curLvl.set_nfc( 28);
                break;

            case 871 :
                curLvl.set_nfc( 29);
                break;

            case 875 :
                curLvl.set_nfc( 13);
                break;

            case 876 :
                curLvl.set_nfc( 21);
                break;

            case 877 :
                curLvl.set_nfc(4);
                ret = false;
                break;

            case 878 :
                curLvl.set_nfc(2);
                ret = false;
                break;

            case 881 :
                this.listDef.set_plt( "SingleLevel");
                ret = false;
                break;

            case 884 :
                curLvl.set_nfc(5);
                ret = false;
                break;

            case 885 :
                curLvl.set_nfc(7);
                ret = false;
                break;

            case 887 :
                curLvl.set_lvlJc(1);
                break;

            case 888 :
                curLvl.set_lvlJc(0);
                break;

            case 889 :
                curLvl.set_lvlJc(2);
                break;

            case 906 :
                // The nested destination holds curLvl itself, so text read after this point is
                // appended to this level's lvlText.
                reader.changeDestination(new Dst_PNTXTA( reader, this.curLvl));
                break;

            case 907 :
                // Text read by this nested destination is put in front of the level's lvlText
                // instead.
                reader.changeDestination(new Dst_PNTXTB( reader, this.curLvl));
                break;

            case 908 :
                curLvl.set_nfc(3);
                ret = false;
                break;

            case 909 :
                curLvl.set_nfc(1);
                ret = false;
                break;

            case 921 :
                curLvl.set_nfc( 30);
                break;

            case 922 :
                curLvl.set_nfc( 31);
                break;

            case 923 :
                curLvl.set_nfc( 32);
                break;

            default :
                ret = false;
                break;
        }
        
        return ret;
    }

    @Override
    public final boolean handleControlWord( ControlWord controlWord, int param)
    {            
        boolean ret = true;
        switch( controlWord.getKey())
        {
            case 574 :
                this.ilvl = param;
                break;

            case 660 : 
                this.ls = param;
                break;

            case 849 :
                // Zero clears bold, and any other value, negative included, sets it.
                if (param == 0) {
                    this.rPr.set_b( false);
                } else {
                    this.rPr.set_b( true);
                }
                break;

            case 864 :
                int fontIdx = param;
                // An index with no font in the reader's table leaves all four font slots as they
                // were; otherwise the one name fills ascii, h_ansi, fareast and cs alike.
                if (reader.getFont( fontIdx) != null) {                    
                    String fName = reader.getFont( fontIdx).get_name();
                    this.rPr.set_rFonts_ascii( fName);
                    this.rPr.set_rFonts_h_ansi( fName);                    
                    this.rPr.set_rFonts_fareast( fName);
                    this.rPr.set_rFonts_cs( fName);                      
                }
                break;

            case 865 :
                // The parameter is halved as a float, so 24 gives 12.0 and an odd 23 keeps its
                // half as 11.5; the plain and cs sizes both get it.
                float sz = ((float)param) / 2f;
                this.rPr.set_sz( sz);
                this.rPr.set_sz_cs( sz);                                
                break;

            case 873 :
                // Same rule as bold: only zero turns italic off.
                if (param == 0) {
                    this.rPr.set_i( false);
                } else {
                    this.rPr.set_i( true);
                }
                break;

            case 874 :
                this.curLvl_legacy.legacyIndent = param;
                break;

            case 879 ://reset middle level
                // The parameter is shifted down by one, so 3 gives level index 2 and 0 gives -1.
                curLvl.set_ilvl( param - 1);    
                break;

            case 903 :
                curLvl.set_start( param);
                break;
                
            default :
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public final void close()
    {
        // With neither index given, the built definition is registered first, and the number it
        // returns is set on list before list itself is registered and its number becomes the
        // paragraph's ilfo.
        if( this.ls == -1 && this.ilvl == -1) {
            list.set_ilst( reader.addListDef( listDef));        
            para_listPr.set_ilfo( reader.addList( list));
        } else {
            // In this branch the built listDef is never registered; only the indexes that were
            // given are copied, and a missing one leaves the paragraph's value untouched.
            if (this.ls != -1) {
                para_listPr.set_ilfo( this.ls);                
            }
            if (this.ilvl != -1) {                
                para_listPr.set_ilvl( this.ilvl);                
            }
        }
    }

	/**
	 * Prepends each text chunk to the level's lvlText; with the default "%1", the text "(" gives
	 * "(%1".
	 */
	static final class Dst_PNTXTB extends Destination 
	{
		W_lvl level;
		
	    public Dst_PNTXTB( RTFReader reader, W_lvl level) {
	        super( reader);
	        this.level = level;
	    }

	    @Override
	    public final void handleText( String text)
	    {
	        text = text + level.get_lvlText();
	        level.set_lvlText( text);
	    }
	}

	/**
	 * Appends each text chunk to the level's lvlText; after the "(%1" example, the text ")" gives
	 * "(%1)".
	 */
	static final class Dst_PNTXTA extends Destination {
	    W_lvl level;
	    public Dst_PNTXTA( RTFReader reader, W_lvl level) {
	        super( reader);
	        this.level = level;
	    }

	    @Override
	    public final void handleText( String text)
	    {
	        level.set_lvlText( level.get_lvlText() + text);
	    }
	}	
}
