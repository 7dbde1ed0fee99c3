package com.tf.fastole2;

import com.tf.base.Debug;

import java.io.OutputStream;
import java.util.List;

/**
 * <p>Block holding the mini streams set.</p>
 *
 */
final class MiniStreamBlock extends AbstractBlock {
    
    private List<IWritableBlock> miniStreamSet;
    
    /**
     * 
     * @param mods mini stream blocks
     * @param paddingSize number of padding bytes
     */
    MiniStreamBlock(List<IWritableBlock> mods, int paddingSize) {
        super(paddingSize);
        this.miniStreamSet = mods;
    }
    
    
    /**
     * Write the storage to an OutputStream
     *
     * @param stream the OutputStream to which the stored data should
     *               be written
     */
    public final void writeTo(OutputStream stream) throws Exception {
        try {
            /* write all small-block. */
            int size = miniStreamSet.size();
            IWritableBlock block;
            for (int i = 0; i < size; ++i) {
                block = miniStreamSet.get(i);
                if (Debug.isDebug()) block.logBlock();
                block.writeTo(stream);
            }
            // The padding is written after all mini streams so that the block ends on a sector
            // boundary; paddingSize must be computed to match.
            writePaddingByte(stream, (byte) 0x00);
            
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
	
	
	public final void logBlock() {
		System.out.println("[MiniStreamBlock] Mini-Stream set, padding: " + paddingBytes);
	}
}
