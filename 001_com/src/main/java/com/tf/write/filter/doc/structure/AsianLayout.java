package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * sprmCAsianLayout
 */
public class AsianLayout {
    public static final byte COMBINE_LETTERS = 0;
    public static final byte COMBINE_LINES = 1;

    /**
     * Specifies that no brackets surround the run.
     */
    public static final byte COMBINE_BRACKETS_NONE = 0;
    /**
     * Specifies that parentheses surround the run.
     */
    public static final byte COMBINE_BRACKETS_ROUND = 1;
    /**
     * Specifies that square brackets surround the run.
     */
    public static final byte COMBINE_BRACKETS_SQUARE = 2;
    /**
     * Specifies that angle brackets surround the run.
     */
    public static final byte COMBINE_BRACKETS_ANGLE = 3;
    /**
     * Specifies that curly braces surround the run.
     */
    public static final byte COMBINE_BRACKETS_CURLY = 4;

    private byte _vert;
    private byte _vertCompress;
    private byte _combine;
    private byte _combineBrackets;
    private int _id;

    
    /**
     * Reads two flag bytes and then a signed 32-bit id, 6 bytes from start.
     */
    public void setData(Struct data, int start) {
        int pos = start;
        int t_char = data.getUINT8At(pos++);
        _vert = (byte)(t_char & 0x1); 
        _combine = (byte)((t_char & 0x2) >> 1);
        
        t_char = data.getUINT8At(pos++);
        // The low three bits give the bracket type, so values 5 to 7 can be read and are caught
        // only by the debug check in get_combineBrackets.
        _combineBrackets = (byte)(t_char & 0x7); 
        // Bits 4 to 7 give a value of 0 to 15, and is_vertCompress passes that whole value to
        // Util.isONOrOFF.
        _vertCompress = (byte)((t_char & 0xf0) >> 4);
        
        _id = (int)data.getINT32At(pos);
    }

    /**
     * Returns whether the run is combined.
     * @return combine
     */
    public boolean get_combine() {
        // Only a stored value of 1 counts as combined.
        return ((_combine == COMBINE_LINES)? true:false);
    }
    
    /**
     * Returns the type of bracket surrounging the combined run.
     * @return combineBrackets
     */
    public byte get_combineBrackets() {
        // The check runs only in debug builds, and the value is returned unchanged either way.
        if(JDebug.DEBUG){
            switch(_combineBrackets){
                case COMBINE_BRACKETS_NONE:
                case COMBINE_BRACKETS_ROUND:
                case COMBINE_BRACKETS_SQUARE:
                case COMBINE_BRACKETS_ANGLE:
                case COMBINE_BRACKETS_CURLY:
                    break;
                default:
                    JDebug.ASSERT(false, "combine-brackets 값이 적절하지 않습니다.", true);
            }
        }
        return _combineBrackets;
    }

    /**
     * Returns this layout is use vertical.
     * @return vert
     */
    public boolean is_vert() {
        return Util.isONOrOFF(_vert);
    }

    /**
     * Returns The scaling grows characters may be ignored
     */
    public boolean is_vertCompress() {
        return Util.isONOrOFF(_vertCompress);
    }

    /**
     * Returns id.
     * If id is set, run's layout is grouped.
     * @return int
     */
    public int get_id() {
        return _id;
    }
    
    /**
     * All fields are primitives, so this field-by-field copy is fully independent of the source.
     */
    @Override
    public AsianLayout clone(){
        AsianLayout asianLayout = new AsianLayout();
        asianLayout._vert = this._vert;
        asianLayout._combine = this._combine;
        asianLayout._vertCompress = this._vertCompress;
        asianLayout._combineBrackets = this._combineBrackets;
        asianLayout._id = this._id;
        return asianLayout;
    }

    public void dump() {
        if(JDebug.DUMP){
            System.out.println("asianLayout: ");
            System.out.println( "\tvert: "+_vert+"  combine: "+_combine+"  vertCompress: "+_vertCompress+
                                "  combineBrackets: "+_combineBrackets);
            System.out.println("\tid: "+_id);
        }
    }
}
