/*
 * Keeps a single process-wide context for the fixed user "DEFAULT_USER", created lazily by
 * getContext() with five module contexts, plus a map of ModuleContext objects keyed by module id.
 * Its property accessors override Context to read and write the map of the instance registered for
 * its user, without firing change events. Every method declared here is synchronized. Module
 * contexts can be added, looked up and removed by id; removal and explicit saves pass the
 * ModuleContext to a PersistenceContextHandler when one is set.
 */
package com.tf.common.framework.context;

import com.tf.base.TFLog;
import com.tf.common.framework.context.persistence.PersistenceContextHandler;

import java.util.HashMap;
import java.util.Iterator;

public final class TFOContext extends Context {

  /**
   * 모듈별 context를 담고 있다.
   */
  private HashMap<Integer, ModuleContext> moduleContextMap = new HashMap<Integer, ModuleContext>();

  /**
   * 현재는 디폴트 user로 고정된다.
   */
  private String user;

  /**
   * tfo전체의 context를 담는 map이다.
   */
  private static HashMap<String, TFOContext> tfoContextMap = new HashMap<String, TFOContext>();

  private static PersistenceContextHandler mpc = null;

  private TFOContext(String user) {
    super();
    this.user = user;
  }

  /**
   * 현재는 디폴트 user에 대한 컨텍스트만 생성.
   * 
   * @return TFOContext
   */
  public synchronized static TFOContext getContext() {

    TFOContext tfoCh = getContext("DEFAULT_USER");
    if (tfoCh == null) {
      // The instance is registered before anything else, so the overridden accessors, which look
      // it up by user, find it from the moment it is returned.
      tfoContextMap.put("DEFAULT_USER", new TFOContext("DEFAULT_USER"));
      tfoCh = tfoContextMap.get("DEFAULT_USER");

      tfoCh.addModuleContext(11);
      tfoCh.addModuleContext(101);
      tfoCh.addModuleContext(501);
      tfoCh.addModuleContext(102);
      tfoCh.addModuleContext(103);
    }

    return tfoCh;
  }

  private synchronized static TFOContext getContext(String user) {
    return tfoContextMap.get(user);
  }

  /**
   * user에 해당하는 TFOContext의 속성에 직접 접근하며, 변경 이벤트는 발생시키지 않는다.
   */
  @Override
  public final synchronized void putProperty(String key, ContextData value) {
    TFOContext context = getContext(user);
    context.properties.put(key, value);
  }

  @Override
  public final synchronized ContextData getProperty(String key) {
    TFOContext context = getContext(user);
    return context.properties.get(key);
  }

  @Override
  public final synchronized Iterator<String> getKeyIterator() {
    // The iterator is over the live key set, so putting a new key while iterating can throw
    // ConcurrentModificationException even though each call is synchronized.
    TFOContext context = getContext(user);
    return context.properties.keySet().iterator();
  }

  public final synchronized void addModuleContext(int moduleId) {

    // A duplicate id only logs a warning and keeps the existing ModuleContext.
    ModuleContext moduleContext = moduleContextMap.get(moduleId);

    if (moduleContext != null) {
      TFLog.warn(TFLog.Category.WRITE, "already created a module context. Office type = "
          + moduleId);
    } else {
      moduleContext = new ModuleContext(moduleId);

      if (mpc != null) {
      }

      // 모듈 별 context hashmap에 삽입.
      moduleContextMap.put(moduleId, moduleContext);
    }
  }

  /**
   * 모듈레벨의 Context를 삭제하고, 삭제된 Context를 저장한다.
   */
  public final synchronized void removeModuleContext(int moduleId) {
    
    ModuleContext mc = moduleContextMap.remove(Integer.valueOf(moduleId));
    
    if (mpc != null) {
      mpc.saveModulePersistenceContext(mc);
    }
  }

  /**
   * 모듈레벨의 Context를 저장한다.
   * 
   * @param moduleId
   */
  public final synchronized void saveModuleContext(int moduleId) {
    ModuleContext modCh = moduleContextMap.get(moduleId);
    if (mpc != null) {
      mpc.saveModulePersistenceContext(modCh);
    }
  }

  public final synchronized ModuleContext getModuleContext(int moduleId) {
    return moduleContextMap.get(moduleId);
  }
}
