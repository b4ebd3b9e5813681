/*
 * Carries a school list result: a list of SchoolItemInfo entries holding string fields, with
 * null-safe defaults on two getters and a natural order by pinyin so the list can be sorted.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

public class GetSchoolListResultBean implements Serializable{
	private List<SchoolItemInfo> items;
	public static class SchoolItemInfo implements Serializable, Comparable<SchoolItemInfo>{
		private String eb;
		private String eb_name;
		private String name;
		private String domain;
		private String pinyin;
		private String search_pinyin;
		private String school_num;
		
		public String getEb() {
			return eb;
		}
		public void setEb(String eb) {
			this.eb = eb;
		}
		public String getEb_name() {
			return eb_name;
		}
		public void setEb_name(String eb_name) {
			this.eb_name = eb_name;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getDomain() {
			return domain;
		}
		public void setDomain(String domain) {
			this.domain = domain;
		}
		public String getPinyin() {
			return pinyin;
		}
		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}
		public String getSearch_pinyin() {
			// A null search_pinyin reads as an empty string, so callers can match against it
			// without a null check.
			return search_pinyin == null ? "" : search_pinyin;
		}
		public void setSearch_pinyin(String search_pinyin) {
			this.search_pinyin = search_pinyin;
		}
		public String getSchool_num() {
			// A null school_num reads as "0", which keeps the value parseable as a number.
			return school_num == null ? "0" : school_num;
		}
		public void setSchool_num(String school_num) {
			this.school_num = school_num;
		}
		@Override
		public int compareTo(SchoolItemInfo another) {
			return this.pinyin.compareTo(another.pinyin);
		}
		
		
	}
	
	public List<SchoolItemInfo> getItems() {
		return items;
	}
	public void setItems(List<SchoolItemInfo> items) {
		this.items = items;
	}
	
}
