package com.tf.write.model.list;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.LvlOverride;

import java.util.ArrayList;

public final class ListUtils {

	/**
	 * An api for get a lvl of a list
	 * @param pool
	 * @param ilfo
	 * @param ilvl
	 * @return the Lvl of this list level
	 */
	public static Lvl getlvl(PropertiesPool pool, int ilfo, int ilvl){
		if(ilfo <= 0 || pool.getLists() == null || pool.getLists().getList() == null || pool.getLists().getListDef() == null)
			return null;
		Lvl l = null;
		ArrayList<List> list = pool.getLists().getList();
		int size = list.size();
		int ilst = 0;
		// search the list list object
		for(int i=0; i<size; i++){
			List list_ = list.get(i);
			if(!list_.isDefined(0))
				continue;
			if(ilfo == list_.getIlfo()){
				LvlOverride lvlOv = list_.getLvlOverride(ilvl);
				if(lvlOv != null){
					Lvl lOv = lvlOv.getLvl();
					if(lOv != null){
						l = lOv;
						break;
					}
				}
				ilst = list_.getIlst();
				// search the list definition object
				ArrayList<ListDef> listDef = pool.getLists().getListDef();
				int size_ = listDef.size();
				for(int j=0; j<size_; j++){
					ListDef lDef = listDef.get(j);
					if(ilst == lDef.getListDefID()){
						// A level index past the definition's levels yields null.
						if(lDef.getLvl() != null && ilvl < lDef.getLvl().size()){
							l = lDef.getLvl().get(ilvl);
						}
						break;
					}
				}
				break;
			}
		}
		return l;
	}

	/**
	 * An api for get a lvl of a list
	 * @param pool
	 * @param listProp
	 * @return the Lvl of this list level
	 */
	@Deprecated
	public static Lvl getLvl(PropertiesPool pool, ListProperties listProp){
		return (listProp == null ? null : (listProp.getIlfo() > 0 ? getlvl(pool, listProp.getIlfo(), listProp.getIlvl()) : null));
	}

	/**
	 * An api get a ListDef using ilfo
	 * @param pool PropertiesPool
	 * @param ilfo int
	 * @return ListDef
	 */
	public static ListDef getListDef(PropertiesPool pool, int ilfo){
		if(pool.getLists() == null || pool.getLists().getList() == null || pool.getLists().getListDef() == null)
			return null;
		ArrayList<List> list = pool.getLists().getList();
		int ilst = 0;
		int size = list.size();
		for(int i=0; i<size; i++){
			List list_ = list.get(i);
			Integer ilfo1 = list_.getIlfo();
			if(ilfo1 != null){
				if(ilfo == ilfo1.intValue()){
					ilst = list_.getIlst();
					ArrayList<ListDef> listDef = pool.getLists().getListDef();
					int size_ = listDef.size();
					for(int j=0; j<size_; j++){
						ListDef lDef = listDef.get(j);
						if(lDef.getListDefID() == ilst){
							return lDef;
						}
					}
					break;
				}
			}
		}
		return null;
	}

	@Deprecated
	public static ListDef getListDef(PropertiesPool pool, ListProperties listProp){
		return (listProp != null ? getListDef(pool, listProp.getIlfo()) : null);
	}

	/**
	 * An api for get a List from Lists. PropertiesPool.getLists().getList()
	 * @param ilfo int
	 * @return the List with this ilfo
	 */
	public static List getList(PropertiesPool pool, int ilfo){
		List list = null;
		ArrayList<List> l = pool.getLists().getList();
		if(l != null){
			int size = l.size();
			for(int i=0; i<size; i++){
				List list_ = l.get(i);
				if(list_.isDefined(0) && list_.getIlfo() == ilfo){
					list = list_;
					break;
				}
			}
		}
		return list;
	}

	/**
	 * An api for getting List using w:list.w:ilst
	 * @param ilst int
	 * @return
	 */
	public static List getListByilst(PropertiesPool pool, int ilst){
		List list = null;
		ArrayList<List> l = pool.getLists().getList();
		if(l != null){
			int size = l.size();
			for(int i=0; i<size; i++){
				List list_ = l.get(i);
				Integer listIlst = list_.getIlst();
				if(listIlst != null && ilst == listIlst.intValue()){
					list = list_;
					break;
				}
			}
		}
		return list;
	}
}
