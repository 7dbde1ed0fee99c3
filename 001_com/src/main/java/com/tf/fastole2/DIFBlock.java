package com.tf.fastole2;

/**
 * DIF 블럭(Dynamic FAT Block)에 대한 정보를 가지고 있는 클래스<br>
 */
final class DIFBlock {

    /** FAT 블럭의 시작 섹터 인덱스 */
    int startFATIndex;

    /** FAT 블럭의 사용된 섹터의 수 */
    int fatIndexCount;

    /** 데드스페이스 섹터의 수 */
    int unusedBlockCount;

    /** 다음 DIF 블럭의 섹터 인덱스 */
    int nextDIFSectorIndex;

    /**
     * <code>startFATIndex</code>, <code>fatIndexCount</code>,
     * <code>unusedBlockCount</code>, <code>nextDIFSectorIndex</code>를 인자로 받습니다.
     *
     * @param startFATIndex
     * @param fatIndexCount
     * @param unusedBlockCount
     * @param nextDIFSectorIndex
     */
    DIFBlock(int startFATIndex, int fatIndexCount, int unusedBlockCount, int nextDIFSectorIndex) {
        // unusedBlockCount is the number of -1 fillers written after the FAT indexes, so that each
        // DIF block reaches its full sector size.
        this.startFATIndex = startFATIndex;
        this.fatIndexCount = fatIndexCount;
        this.unusedBlockCount = unusedBlockCount;
        this.nextDIFSectorIndex = nextDIFSectorIndex;
    }
}
