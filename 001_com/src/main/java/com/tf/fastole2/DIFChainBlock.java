package com.tf.fastole2;

import java.io.OutputStream;
import java.util.List;

/**
 * DIF 블럭을 담당하는 블럭<br>
 */
final class DIFChainBlock implements IWritableBlock{

    /** DIF 블럭들의 현재 리스트 */
    private List<DIFBlock> difChain;

    /**
     * <code>difChain</code> 을 인자로 받습니다.
     *
     * @param difChain
     *          DIF 블럭들의 현재 리스트
     */
    DIFChainBlock(List<DIFBlock> difChain) {
        this.difChain = difChain;
    }


    /**
     * 현재의 리스트에 담겨진 모든 DIF 블럭을 OutputStream에 기록하는 메소드 입니다.
     * 각 DIF 블럭마다 아래 순서로 4byte 정수를 기록합니다.<br>
     *
     * <code>
     * FAT 섹터 인덱스 (startFATIndex 부터 fatIndexCount 개)<br>
     * 데드스페이스 (unusedBlockCount 개의 -1)<br>
     * 다음 DIF 블럭의 섹터 인덱스 (nextDIFSectorIndex)<br>
     * </code><br>
     *
     * @param stream
     *          데이터를 기록할 대상 스트림
     */
    public final void writeTo(OutputStream stream) throws Exception {
        // Each block writes fatIndexCount + unusedBlockCount + 1 ints. The FAT sectors it lists
        // are assumed to be consecutive, starting at startFATIndex.
        try{
            DIFBlock difBlock;
            int size = difChain.size();
            for (int i = 0; i < size; i++) {
                difBlock = difChain.get(i);

                // write fat indexes
                int index = difBlock.startFATIndex;
                int count = difBlock.fatIndexCount;
                for (int j = 0; j < count; j++) {
                    // Only consecutive indexes can be expressed, for example start 10 with count 3
                    // writes 10, 11 and 12.
                    CompoundBinaryUtil.writeInt(stream, index + j);
                }

                // write dead space(unused)
                count = difBlock.unusedBlockCount;
                for (int j = 0; j < count; j++) {
                    CompoundBinaryUtil.writeInt(stream, -1);
                }

                // write the index of the next DIF
                CompoundBinaryUtil.writeInt(stream, difBlock.nextDIFSectorIndex);
            }
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 현재 블럭의 정보를 디버깅용 출력하는 메소드 입니다.
     */
    public final void logBlock() {
        System.out.println("[DIFChainBlock] ");
        DIFBlock difBlock;
        int size = difChain.size();
        for (int i = 0; i < size; i++) {
            difBlock = difChain.get(i);
            // When fatIndexCount is zero, the printed end is one less than the start.
            System.out.println("\tDIF[" + (i + 1) + "]: " + difBlock.startFATIndex + "->"
                    + (difBlock.startFATIndex + (difBlock.fatIndexCount - 1))
                    + ", next: " + difBlock.nextDIFSectorIndex);
        }
    }
}
