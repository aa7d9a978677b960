/*
 * Holds one category record read from a JSON object. Three parse methods fill different subsets of
 * fields, and each returns the same instance so it can be chained after construction. Every value
 * is read with optString and passed through Baseview's validate helpers before its setter stores
 * it. Fields that a partial parse does not touch keep what they held before, which on a fresh
 * object is null.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MainCatDetail implements Serializable {
	Integer CategoryID;
	Integer ParentCategoryID;
	String CategoryName;
	String Description;
	String Image;
	String IsHaveSubCategory;
	String UpdateStatusValue;
	String EngHelpText;
	String HindiHelpText;
	String GujaratiHelpText;
	public MainCatDetail wsr_pharse(JSONObject jsonarr){
		
		// Numeric keys are read as strings with a "0" fallback and then converted by
		// validateInteger, so a missing key does not throw here.
		setcatId(Baseview.validateInteger(jsonarr.optString("CategoryID", "0")));
		setParentCategoryID(Baseview.validateInteger(jsonarr.optString("ParentCategoryID", "0")));
		setCategoryName(Baseview.validateString(jsonarr.optString("CategoryName", "")));
		setDescription(Baseview.validateString(jsonarr.optString("Description", "")));
		// The JSON key is ImageURL, not Image. The stored value is Constant.ImageUrl with the
		// validated path concatenated after it, so the prefix is present even when the key is
		// absent.
		setImage(com.garlania.helper.Constant.ImageUrl+Baseview.validateString(jsonarr.optString("ImageURL", "")));		
		setIsHaveSubCategory(Baseview.validateString(jsonarr.optString("IsHaveSubCategory", "")));
		setUpdateStatusValue(Baseview.validateString(jsonarr.optString("UpdateStatusValue", "")));
		setEngHelpText(Baseview.validateString(jsonarr.optString("EngHelpText", "")));
		setHindiHelpText(Baseview.validateString(jsonarr.optString("HindiHelpText", "")));
		setGujaratiHelpText(Baseview.validateString(jsonarr.optString("GujaratiHelpText", "")));
		return this;
	}
	/**
	 * Fills only CategoryID and CategoryName. Unlike wsr_pharse, the name fallback is null, so a
	 * missing CategoryName passes null into validateString.
	 */
	public MainCatDetail wsr_pharse_job(JSONObject jsonarr){
		
		setcatId(Baseview.validateInteger(jsonarr.optString("CategoryID", "0")));
		setCategoryName(Baseview.validateString(jsonarr.optString("CategoryName", null)));
		return this;
	}
	/**
	 * Sets only the name and leaves CategoryID and every other field as they were.
	 */
	public MainCatDetail wsr_cat_pharse(JSONObject jsonarr){
		
		setCategoryName(Baseview.validateString(jsonarr.optString("CategoryName", null)));
		return this;
	}
	/**
	 * setcatId and getcatId are the accessors for the CategoryID field, and the parse methods
	 * above go through them.
	 */
	public void setcatId(Integer CategoryID ) {
		this.CategoryID = CategoryID;
	}
	public Integer getcatId() {
		return CategoryID;
	}
	
	public void setParentCategoryID(Integer ParentCategoryID) {
		this.ParentCategoryID = ParentCategoryID;
	}
	public Integer getParentCategoryID() {
		return ParentCategoryID;
	}
	
	public void setCategoryName(String CategoryName) {
		this.CategoryName = CategoryName;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setDescription(String Description) {
		this.Description = Description;
	}
	public String getDescription() {
		return Description;
	}
	public void setImage(String image) {
		this.Image = image;
	}
	public String getImage() {
		return Image;
	}	
	public void setIsHaveSubCategory(String isHaveSubCategory) {
		this.IsHaveSubCategory = isHaveSubCategory;
	}
	public String getIsHaveSubCategory() {
		return IsHaveSubCategory;
	}
	public void setUpdateStatusValue(String updateStatusValue) {
		this.UpdateStatusValue = updateStatusValue;
	}
	public void setEngHelpText(String engHelpText) {
		this.EngHelpText = engHelpText;
	}
	public String getUpdateStatusValue() {
		return UpdateStatusValue;
	}
	public String getEngHelpText() {
		return EngHelpText;
	}
	public void setHindiHelpText(String hindiHelpText) {
		this.HindiHelpText = hindiHelpText;
	}
	public String getHindiHelpText() {
		return HindiHelpText;
	}
	public void setGujaratiHelpText(String gujaratiHelpText) {
		this.GujaratiHelpText = gujaratiHelpText;
	}
	public String getGujaratiHelpText() {
		return GujaratiHelpText;
	}
}
