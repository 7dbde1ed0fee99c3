package com.tf.thinkdroid.calcchart.gridcontrol.view.data;

/**
 * column이나 row에 해당하는 해더 컨트롤의 정보를 담고 있다.
 */
public final class GridControlHeaderInfo {

  /**
   * 각 헤더의 index
   */
  public int[] indexs;

  /**
   * Constructs the int array which calculate the indexs based on the param
   * 
   * @param size
   *          header size
   * @param startIndex
   *          header start index
   */
  public GridControlHeaderInfo(int size, int startIndex) {
    init(size, startIndex);
  }

  /**
   * Constructs the int array which calculate the indexs based on the param
   * 
   * @param size
   *          header size
   * @param startIndex
   *          header start index
   */
  private void init(int size, int startIndex) {
    // A negative size throws NegativeArraySizeException; zero gives an empty array, for which
    // getLastIndex returns -1.
    indexs = new int[size];

    for (int i = 0; i < indexs.length; i++) {
      indexs[i] = startIndex + i;
    }
  }

  /**
   * Returns the last index of the header
   * 
   * @return lastIndex
   */
  public final int getLastIndex() {
    // -1 marks "no headers" because real indexes start at startIndex.
    if (indexs == null || indexs.length <= 0) {
      return -1;
    }
    return indexs[indexs.length - 1];
  }

  /**
   * GridControlHeader의 정보를 새로고치한다.
   * 
   * @param size
   *          헤더의 갯수
   * @param startIndex
   *          헤더의 시작 index
   */
  public final void refreshInfo(int size, int startIndex) {
    // Reusing the array when the size matches avoids a new allocation; the indexes stay
    // consecutive, so only a changed start needs rewriting. Size 3 from 5 to 7 gives {7,8,9}.
    if (indexs.length == size) {
      // indexs의 사이즈가 같다면 startIndex가 변했을 때만 index를 업데이트해주면 된다.
      if (size > 0 && startIndex != indexs[0]) {
        for (int i = 0; i < indexs.length; i++) {
          indexs[i] = startIndex + i;
        }
      }

    } else {
      init(size, startIndex);
    }
  }

}
