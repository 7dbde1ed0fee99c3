package com.tf.common.framework.context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 지원하지 않는 데이터 세트.<br>
 * 문서에 존재하는 지원하지 않는 데이터들을 모아 둔다.
 */
public final class UnSupportedDataSet {

  /**
   * 지원하지 않는 데이터 세트.
   */
  private Set<UnSupportedData> unSupportedSet;

  /**
   * 생성자
   */
  public UnSupportedDataSet() {
    unSupportedSet = new HashSet<UnSupportedData>();
  }

  /**
   * 데이터가 하나라도 있으면 true를 리턴한다.
   * 
   * @return true 데이터가 존재할 경우, false 데이터가 존재하지 않을 경우.
   */
  public final boolean hasUnSupportedData() {
    return !unSupportedSet.isEmpty();
  }

  /**
   * 해당 데이터가 등록되어 있는지 검사한다.
   * 
   * @param data 검사할 데이터.
   * @return true 해당 데이터가 등록되어 있을 경우.
   */
  public final boolean hasUnSupportedData(UnSupportedData data) {
    // Compares by reference. UnSupportedData does not override equals, so this matches the HashSet
    // membership test.
    Iterator<UnSupportedData> it = this.getUnsupportedDataIterator();

    while (it.hasNext()) {
      if (it.next() == data) {
        return true;
      }
    }
    return false;
  }

  /**
   * iterator를 구한다.
   * 
   * @return UnSupportedData 집합
   */
  public final Iterator<UnSupportedData> getUnsupportedDataIterator() {
    return unSupportedSet.iterator();
  }

  /**
   * 데이터 하나를 추가한다.
   * 
   * @param data 추가할 데이터.
   */
  public final void addUnsupportedData(UnSupportedData data) {
    // Duplicates are ignored because the backing collection is a set. A null is also accepted as
    // an element.
    this.unSupportedSet.add(data);
  }

}
