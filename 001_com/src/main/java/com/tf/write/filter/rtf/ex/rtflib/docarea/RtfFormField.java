/*
 * Writes a form field's binary settings as an RTF formfield destination. The constructor converts
 * the model FormFieldData into an FFData once. writeContent then wraps writeFormParams and
 * writeFormStrings in {\*\formfield{...}}, so the numeric flags come before the text strings. With
 * no data, nothing is written, and the empty prefix and suffix add nothing either.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfStringConverter;
import com.tf.write.model.formfield.FFData;
import com.tf.write.model.formfield.FFDataBits;
import com.tf.write.model.formfield.STTB;
import com.tf.write.model.formfield.Xst;
import com.tf.write.model.formfield.Xstz;
import com.tf.write.model.properties.FormFieldData;

import java.io.IOException;
import java.io.Writer;

public class RtfFormField extends RtfElement{
    /**
     * Null when the constructor got no data; writeContent checks it before any of the helper
     * methods read it.
     */
    FFData mFFData;

    /**
     * constructor
     * @param parent
     * @param writer
     * @param ffData
     */
    public RtfFormField(RtfContainer parent, Writer writer, FormFieldData ffData) {
        super(parent, writer);

        if(ffData != null)
            mFFData = FormFieldData.formFieldData2BinaryFFData(ffData);
    }


    protected void writePrefix() throws java.io.IOException{

    }
    protected void writeSuffix() throws java.io.IOException{}


     /**
     * Write to Formfield
     * @throws java.io.IOException
     */
    protected void writeContent() throws java.io.IOException{
        if(mFFData != null){
            writeGroupMark(true);{
                writeStarControlWord("formfield");  // formfield

                writeGroupMark(true);{
                    writeFormParams();      // 필드 파라미터 써주기   (공통부분)
                    writeFormStrings();     // String 데이터 쓰기
                }
                writeGroupMark(false);
            }
            writeGroupMark(false);
        }
    }


    /**
     * 필드 파라미터 쓰기
     * 필드 타입에 따라 적당한 파라미터를 써준다.
     * @throws java.io.IOException
     */
    private void writeFormParams() throws java.io.IOException{
        // A null bits block skips every flag and type word and leaves only the font size word.
        FFDataBits bitData = mFFData.bits;

        if(bitData != null){
            // Type and result are written as numbers joined to the word; for example, iType 1 and
            // iRes 2 give fftype1 and ffres2.
            writeControlWord("fftype"+bitData.iType);       // 공통
            writeControlWord("ffres"+bitData.iRes);         // 공통

            if(bitData.fOwnHelp)
                writeControlWord("ffownhelp");              // 공통
            if( bitData.fOwnStat)
                writeControlWord("ffownstat");              // 공통
            if( bitData.fProt)
                writeControlWord("ffprot1");                // 공통
            // ffsize1 is written only for type 1 when iSize is false.
            if( bitData.iType ==1 && !bitData.iSize)        // DropDown
                writeControlWord("ffsize1");
            writeControlWord("fftypetxt"+ bitData.iTypeTxt);    //공통
            if( bitData.fRecalc)                            // TextBox
                writeControlWord("ffrecalc1");
            if( bitData.fHasListBox)                        // DropDown
                writeControlWord("ffhaslistbox");

            // Maximum length is written only for type 0 with a nonzero cch, so a cch of 0 writes
            // no limit; for example, cch 10 gives ffmaxlen10.
            if( bitData.iType == 0 && mFFData.cch !=0)      // TextBox
                writeControlWord("ffmaxlen"+mFFData.cch);   // maximum char data count
        }

        // A size of 0 falls back to ffhps20, so a size word is always written.
        if( mFFData.hps == 0)
            writeControlWord("ffhps20");
        else
            writeControlWord("ffhps"+mFFData.hps);  // 공통

    }

    /**
     * String 데이터 쓰기
     * @throws java.io.IOException
     */
    private void writeFormStrings() throws java.io.IOException{     // 공통

        if(mFFData.xstzName != null)            // 공통
            writeFFXstz(mFFData.xstzName,"ffname");

        // The default index wDef is written for every type except 0; for example, a type 1 field
        // with wDef 2 writes ffdefres2.
        if(mFFData.bits.iType != 0)             // 공통(textbox제외)
            writeControlWord("ffdefres"+String.valueOf(mFFData.wDef));

        if( mFFData.hsttbDropList != null)      // DropDown
            writeFFL();

        if(mFFData.xstzTextDef != null)         //공통
            writeFFXstz(mFFData.xstzTextDef,"ffdeftext");

        if(mFFData.xstzTextFormat != null)
            writeFFXstz(mFFData.xstzTextFormat,"ffformat");

        if(mFFData.xstzHelpText != null)
            writeFFXstz(mFFData.xstzHelpText,"ffhelptext");

        if(mFFData.xstzStatText != null)
            writeFFXstz(mFFData.xstzStatText,"ffstattext");

        if(mFFData.xstzEntryMcr != null)
            writeFFXstz(mFFData.xstzEntryMcr,"ffentrymcr");

        if(mFFData.xstzExitMcr != null)
            writeFFXstz(mFFData.xstzExitMcr,"ffexitmcr");
    }

    /**
     * Each drop-down entry becomes its own {\*\ffl text} group in array order; a null data array
     * writes no entries.
     */
    private void writeFFL() throws java.io.IOException{     // 콤보박스 리스트 아이템 하나씩
        STTB sttbData = mFFData.hsttbDropList;

        if(sttbData.data != null){

            int nTotalDrop = sttbData.data.length;

            for(int i = 0; i< nTotalDrop; i++){
                writeGroupMark(true);{
                    String dropItem = sttbData.data[i];
                    // The space ends the control word, so the converted item text follows as its
                    // argument.
                    writeStarControlWord("ffl "+RtfStringConverter.convertString2RtfBytes(dropItem));
                }
                writeGroupMark(false);
            }
        }
    }

    /**
     * Writes one named string as {\*\word text} after converting it with RtfStringConverter; a
     * null Xst or an empty string writes no group at all.
     */
    private void writeFFXstz(Xstz xstzData,String word) throws java.io.IOException{
        Xst xstData = xstzData.xst;

        if(xstData != null){
            String data = xstData.rgtchar;
            if(!data.equals("")){
                data = RtfStringConverter.convertString2RtfBytes(data);
                writeGroupMark(true);{
                    writeStarControlWord(word+" "+data);
                }
                writeGroupMark(false);
            }
        }
    }
}
