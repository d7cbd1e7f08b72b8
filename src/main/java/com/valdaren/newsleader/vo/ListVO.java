/*
 * Base for list value objects: a lazily created list of untyped entries with index-based access.
 * Each mutator creates the list on first use. Until then, getList and getObject return null and
 * listCount reports zero.
 */
package com.valdaren.newsleader.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ListVO implements Serializable {
	private static final long serialVersionUID = 1074750377656251334L;

	private ArrayList<Object> list = null;
	
	public ArrayList<Object> getList() {
		return list;
	}
	
	public void addObject(Object vo) {
		if(list == null)  list = new ArrayList<Object>();
		list.add(vo);
	}
	
	public void setObject(int index, Object vo) {
		if(list == null)  list = new ArrayList<Object>();
		// set needs an existing index, so on a fresh list this throws IndexOutOfBoundsException
		// even though the list was just created.
		list.set(index, vo);
	}
	
	public Object getObject(int index) {
		if(list != null) return list.get(index);
		else return null;
	}
	
	public int listCount() {
		if(list != null) return list.size();
		else return 0;
	}
	
	public void insertObject(int index, Object vo) {
		if(list == null)  list = new ArrayList<Object>();
		list.add(index, vo);
	}
	
	public void removeObject(Object vo) {
		if(list == null)  list = new ArrayList<Object>();
		list.remove(vo);
	}
	
	public void removeObject(int index) {
		if(list == null) list = new ArrayList<Object>();
		list.remove(index);
	}
	
	public void clear() {
		if(list == null) list = new ArrayList<Object>();
		list.clear();
	}
	
}
