package com.tf.common.framework.context;

import com.tf.io.custom.FileSystem;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * 모듈 단위의 정보를 담을 Context
 */
public final class ModuleContext extends Context {

  public int officeType;

  public ModuleContext(int officeType) {
    super();
    this.officeType = officeType;
  }

  /**
   * Recent Files를 업데이트 한다. <br>
   * 1. 목록에 이 파일 이름이 있으면 최상위로 올린다.<br>
   * 2. 목록에 이 파일 이름이 없으면 기존 항목을 한 칸씩 내리고(최대 9개) 맨 위에 추가한다.<br>
   */
  public final void updateRecentFiles(String file) {

    // Entries are stored under the keys "RecentFiles1".."RecentFiles9", where 1 is the newest.
    // Every write marks the entry as persistent.
    if (FileSystem.isAcceptRecentFile(file)) {

      Iterator<String> it = super.getKeyIterator();

      TreeMap<String, String> recentMap = new TreeMap<String, String>();

      while (it.hasNext()) {
        String key = it.next();

        // The TreeMap orders keys as strings, so "RecentFiles10" would sort before "RecentFiles2".
        // Only the values are used, through containsValue.
        if (key.startsWith("RecentFiles")) {
          recentMap.put(key, super.getStringProperty(key));
        }
      }

      if (recentMap.containsValue(file)) {
        // 목록에 이 파일 이름이 있을 경우
        int changeOrder = -1;
        // 파일의 현재 순서를 찾는다.
        for (int i = 1; i <= recentMap.size(); i++) {
          String name = super.getStringProperty("RecentFiles" + i);
          if (name != null && name.equals(file)) {
            changeOrder = i;
            break;
          }
        }

        // Each entry above the found slot moves down one, overwriting the file's old slot. For
        // example, if the file is in slot 3, slot 2 goes to 3 and slot 1 goes to 2, then the file
        // goes to 1.
        for (int i = changeOrder; i > 1; i--) {
          String name = super.getStringProperty("RecentFiles" + (i - 1));
          if (name != null) {
            super.putProperty("RecentFiles" + i, new ContextData(name, true));
          }
        }
        super.putProperty("RecentFiles1", new ContextData(file, true));
      } else {
        // 목록에 이 파일 이름이 없을 경우
        int orderNumber;

        // The list is capped at 9. When it is full, the shift starts at 9, so the old slot 9 is
        // overwritten and the oldest entry is dropped.
        if (9 > recentMap.size()) {
          orderNumber = recentMap.size() + 1;
        } else {
          orderNumber = 9;
        }

        for (int i = orderNumber; i > 1; i--) {
          String name = super.getStringProperty("RecentFiles" + (i - 1));
          if (name != null) {
            super.putProperty("RecentFiles" + i, new ContextData(name, true));
          }
        }

        super.putProperty("RecentFiles1", new ContextData(file, true));
      }
    }
  }

  /**
   * 저장 시 Backup 생성 여부를 리턴한다.
   * 
   * 기본 값 : false.
   */
  public final boolean isCreateBackupOnSaveEnabled() {
    return super.getBooleanProperty("CreateBackupOnSaveEnabled", false);
  }

  @SuppressWarnings({"unchecked"})
  public final void setOutOfMemoryMode(boolean value) {
    // Never persisted, so it does not outlive the module context.
    super.putProperty("OutOfMemoryMode", new ContextData(value, false));
  }

  public final boolean isOutOfMemoryMode() {

    boolean value = super.getBooleanProperty("OutOfMemoryMode", false);

    return value;
  }
}
