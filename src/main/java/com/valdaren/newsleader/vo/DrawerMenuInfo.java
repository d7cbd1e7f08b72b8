/*
 * Serializable record for one child item of a drawer menu, with empty-string defaults and an
 * unchecked flag.
 */
package com.valdaren.newsleader.vo;

import java.io.Serializable;

public class DrawerMenuInfo implements Serializable{
	
	public String CHILD_CODE = "";
	public String CHILD_ID = "";
	public String GROUP_NAME = "";
	public String CHILD_NAME = "";
	public String CHILD_URL = "";
	public String CHILD_MENU_PATH = "";
	public boolean isCheck = false;
	
}
