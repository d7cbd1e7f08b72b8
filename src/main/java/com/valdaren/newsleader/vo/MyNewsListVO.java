/*
 * Holds a list of news headline entries on top of ListVO; setValueForJson appends ten sample
 * MyNewsListInfo rows whose fields are chosen by loop index. Flags are stored as "Y"/"N" strings:
 * only entry 0 is new and favorite, entry 1 is read and entry 2 is important.
 */
package com.valdaren.newsleader.vo;

import java.io.Serializable;

public class MyNewsListVO extends ListVO {
	
	// Fills the list with sample entries
	public void setValueForJson(){
		for(int i=0;i<10;i++){
			MyNewsListInfo info = new MyNewsListInfo();
			
			if(i==0){
				info.title = "12살 삼성전자 주주 '스마트폰 폭발 없게 해주세요' 24일 서울 서초사옥에서 열린 삼성전자 어쩌고 저쩌고";
			}else if(i==1){
				info.title = "2월 흑자 84억 달러로 늘어";
			}else if(i==2){
				info.title = "'내리기도 올리기도 부담' 한은 기준금리";
			}else{
				// From index 3 on, the index in parentheses prefixes a shared title, e.g. i = 5
				// gives a title starting with "(5)".
				info.title = "("+i+")12살 삼성전자 주주 '스마트폰 폭발 없게 해주세요' 24일 서울 서초사옥에서 열린 삼성전자 어쩌고 저쩌고";
			}
			
			if(i==0){
				info.date = "02월 08일  11:30";
			}else{
				info.date = "01월 27일  11:15";
			}
			
			if(i==0){
				info.is_new = "Y";
			}else{
				info.is_new = "N";
			}
			
			if(i==0){
				info.is_favorite = "Y";
			}else{
				info.is_favorite = "N";
			}
			
			if(i==1){
				info.is_read = "Y";
			}else{
				info.is_read = "N";
			}
			
			if(i==2){
				info.is_important = "Y";
			}else{
				info.is_important = "N";
			}
			
			info.is_delete = false;
			this.addObject(info);
		}
	}
	
	/**
	 * Non-static inner class, so serializing an entry also writes the enclosing list.
	 */
	public class MyNewsListInfo implements Serializable{
		
		private static final long serialVersionUID = -2083240420145518934L;
		
		public String title = "";
		public String date = "";
		public String is_new = "";
		public String is_favorite = "";
		public String is_read = "";
		public String is_important = "";
		public boolean is_delete = false;
	}
}
