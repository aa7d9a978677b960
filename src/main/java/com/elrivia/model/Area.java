/*
 * Holds one area name read from the "area" key; the value is stored as "" when the key is missing
 * or empty.
 */
package com.elrivia.model;

import org.json.JSONObject;

public class Area
   {
   
		String area;
		
		public Area wsr_pharse(JSONObject jsonarr)
		{
			this.area=Baseview.validateString(jsonarr.optString("area", ""));
			return this;
			
		}
	 public String getarea()
	 {
		 return area;
	 }
	 
	 public void setarea(String area)
	 {
		 this.area=area;
	 }
	 
   }
