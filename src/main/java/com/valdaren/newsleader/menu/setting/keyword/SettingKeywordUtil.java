/*
 * Validates a user-typed keyword string and returns a two-element array holding an Integer code
 * from ResultCode and the text as checked. Checks run in a fixed order and the first failure wins:
 * null, disallowed characters, a standalone and/or/not, emptiness after trimming, then word count
 * against maxCount and minimum word length.
 */
package com.valdaren.newsleader.menu.setting.keyword;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SettingKeywordUtil {

	public static class ResultCode {
		public static int ERROR_NULL = 0;
		public static int ERROR_SPECIAL_CHARACTER = 1;		// 특수문자 확인
		public static int ERROR_AMOUNT = 2;					// 키워드 개수 초과
		public static int ERROR_EMPTY = 3;					// 빈 공백 확인
		public static int ERROR_ONE_LENGTH = 4;				// 한글자 체크
		public static int ERROR_AND_OR_NOT = 6;				// 대소문자를 구별않고 and, or, not 체크
		public static int NO_PROBLEM = 7;
		
		public static int ERROR_NEED_IGNORE = 8;
	}
	
	/**
	 * 키워드 유효 성 체크 
	 * @param inText 검사할 키워드 문자열
	 * @param maxCount 최대 키워드 등록 개수
	 * @return Object[] { resultCode , changeText }
	 */
	public static Object[] effectivenessCheck(String inText, int maxCount){	
		Object[] resultObjects = new Object[2];
		
		resultObjects[0] = ResultCode.ERROR_NULL;
		resultObjects[1] = inText;
		
		if(inText == null)
			return resultObjects;
		
		// Allows only Hangul syllables, Latin letters in either case through CASE_INSENSITIVE,
		// digits and whitespace; any other character, such as a hyphen or comma, fails.
		String patternStr = "[^가-힣a-z0-9\\s]";
		Pattern pattern; 
		Matcher matcher;
		pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(inText); 
		if(matcher.find()){
			resultObjects[0] =  ResultCode.ERROR_SPECIAL_CHARACTER;
			resultObjects[1] = inText;
			return resultObjects;
		}else{	
			// [^\S] means a whitespace character, so the operators match only as whole words:
			// "cats AND dogs" fails, while "android" or "notes" pass.
			patternStr = "([^\\S]|^)(and|or|not)([^\\S]|$)";
			pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
			matcher = pattern.matcher(inText);
			if(matcher.find()){
				resultObjects[0] =  ResultCode.ERROR_AND_OR_NOT;
				resultObjects[1] = inText;
				return resultObjects;
			}else{
				// Trimming happens only after the regex checks, so those two errors return the
				// untrimmed input while every later result returns the trimmed text.
				inText = inText.trim();
				if(inText.length() == 0){
					resultObjects[0] =  ResultCode.ERROR_EMPTY;
					resultObjects[1] = inText;
					return resultObjects;
				}else if(!inText.contains(" ")){
					if(inText.length() <= 1){	
						resultObjects[0] = ResultCode.ERROR_ONE_LENGTH;
						resultObjects[1] = inText;
						return resultObjects;
					}else{
						resultObjects[0] = ResultCode.NO_PROBLEM;
						resultObjects[1] = inText;
						return resultObjects;
					}
				}else{
					// Runs of spaces are collapsed so split yields no empty words: "news   app"
					// becomes "news app", two keywords, which with maxCount 1 returns
					// ERROR_AMOUNT.
					inText = inText.replaceAll(" +", " ");
					String[] keywords = inText.split(" ");
					if(keywords.length > maxCount){
						resultObjects[0] = ResultCode.ERROR_AMOUNT;
						resultObjects[1] = inText;
						return resultObjects;
					}else{
						for(String word : keywords){
							// 한글자 체크
							if(word.length() <= 1){
								resultObjects[0] = ResultCode.ERROR_ONE_LENGTH;
								resultObjects[1] = inText;
								return resultObjects;
							}
						}
						resultObjects[0] = ResultCode.NO_PROBLEM;
						resultObjects[1] = inText;
						return resultObjects;
					}
				}
			}
		}
	}
	
}
