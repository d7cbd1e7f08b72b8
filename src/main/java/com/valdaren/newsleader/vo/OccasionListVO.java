/*
 * Holds a list of notice entries on top of ListVO, each with a title, body text, a date and
 * "Y"/"N" flag strings. setValueForJson appends ten sample OccasionListInfo rows chosen by loop
 * index: entries 0 to 2 have their own title and content, while later entries share one title and
 * content prefixed with their index.
 */
package com.valdaren.newsleader.vo;

import java.io.Serializable;

/**
 * 경조사 리스트 VO
 */
public class OccasionListVO extends ListVO{
	
	// Fills the list with sample entries
	public void setValueForJson(){
		for(int i=0;i<10;i++){
			OccasionListInfo oInfo = new OccasionListInfo();
			if(i==0){
				oInfo.title = "익산시";
			}else if(i==1){
				oInfo.title = "부산대";
			}else if(i==2){
				oInfo.title = "경기일보";
			}else{
				// For i = 3 the title becomes "(3)" followed by the shared name, and the content
				// below gets the same prefix.
				oInfo.title = "("+i+")한국공항공사";
			}
			
			if(i==0){
				oInfo.content = "▲홍보담당관 직무대리 홍길동 ▲여산면장 이몽룡 ▲주택과장 성춘향 ▲유적전시관장 임꺽정 ▲경영개발 아무개";
			}else if(i==1){
				oInfo.content = "▲사무국 재무과장 전우치 ▲약학대학ㆍ생활환경대학ㆍ예술대학통합행정실장 변학도▲대학생활원 행정실장 아무개";
			}else if(i==2){
				oInfo.content = "▲상임이사 심학규 ▲기획관리실장 장화홍 ▲주필 배비장";
			}else{
				oInfo.content = "("+i+")▲상임감사위원 방자호(서울=연합뉴스)(끝)";
			}
			
			if(i==0){
				oInfo.date = "02월 08일  11:30";
			}else{
				oInfo.date = "01월 27일  11:15";
			}
			
			// Only entry 0 is new and favorite, entry 1 is read and entry 2 is important; every
			// other entry gets "N" for each flag.
			if(i==0){
				oInfo.is_new = "Y";
			}else{
				oInfo.is_new = "N";
			}
			
			if(i==0){
				oInfo.is_favorite = "Y";
			}else{
				oInfo.is_favorite = "N";
			}
			
			if(i==1){
				oInfo.is_read = "Y";
			}else{
				oInfo.is_read = "N";
			}
			
			if(i==2){
				oInfo.is_important = "Y";
			}else{
				oInfo.is_important = "N";
			}
			
			this.addObject(oInfo);
		}
	}
	
	/**
	 * Non-static inner class, so each entry keeps a reference to the list that created it.
	 */
	public class OccasionListInfo implements Serializable{
		
		private static final long serialVersionUID = -2083240420145518934L;
		
		public String title = "";
		public String content = "";
		public String date = "";
		public String is_new = "";
		public String is_favorite = "";
		public String is_read = "";
		public String is_important = "";
	}
}
