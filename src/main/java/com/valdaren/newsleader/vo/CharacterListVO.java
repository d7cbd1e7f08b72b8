/*
 * Holds a list of person entries on top of ListVO; setValueForJson appends ten fixed sample
 * CharacterListInfo rows, the first with two history lines and the rest with one history line and
 * an empty second.
 */
package com.valdaren.newsleader.vo;

import java.io.Serializable;

/**
 * 인물정보 리스트 VO
 */
public class CharacterListVO extends ListVO{
	
	// Fills the list with sample entries
	public void setValueForJson(){
		for(int i=0;i<10;i++){
			CharacterListInfo cInfo = new CharacterListInfo();
			cInfo.name = "안철수";
			cInfo.birth = "1946";
			
			if(i==0){
				cInfo.history1 = "[現]국민의당 제 19대 대통령 후보";
				cInfo.history2 = "[前]국회 제 19,20대 국회의원, 국민의당 어쩌고 저쩌고";
			}else{
				cInfo.history1 = "[現]삼테크아이앤씨";
				cInfo.history2 = "";
			}
			cInfo.is_delete = false;
			this.addObject(cInfo);
		}
	}
	
	/**
	 * Non-static inner class, so each entry keeps a reference to its enclosing list, and
	 * serializing an entry also writes that list.
	 */
	public class CharacterListInfo implements Serializable{
		
		public String name = "";
		public String birth = "";
		public String photo = "";
		public String history1 = "";
		public String history2 = "";
		public boolean is_delete = false;
	}
}
