/*
 * One drawer menu group, holding its own code, name, URL and check flag plus a list of child items
 * reached through small list wrappers.
 */
package com.valdaren.newsleader.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawerMenuVO implements Serializable{

	private ArrayList<Object> infoList = new ArrayList<Object>();
	
	public String CODE = "";
	public String ID = "";
	public String MENU_PATH = null;
	public int ICON_SET = 0;
	public String NAME = "";
	public String URL = "";
	public boolean isCheck = false;
	
	public void add(Object object){
		if(infoList != null)
			infoList.add(object);
	}
	
	/**
	 * Casts to DrawerMenuInfo, so any other type stored through add makes this throw
	 * ClassCastException; an out-of-range position throws IndexOutOfBoundsException.
	 */
	public DrawerMenuInfo get(int position){
		if(infoList == null)
			return null;
		else
			return (DrawerMenuInfo) infoList.get(position);
	}
	
	/**
	 * Returns the live list, so changes made by callers alter this menu.
	 */
	public ArrayList<Object> gets(){
		if(infoList == null)
			return null;
		else
			return infoList;
	}
	
	public void clear(){
		if(infoList == null)
			return;
		
		infoList.clear();
	}
	
	public int size(){
		if(infoList == null)
			return 0;
		else
			return infoList.size();
	}
	
	
}
