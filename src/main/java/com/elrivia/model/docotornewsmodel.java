package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One news item (GetNews). Description is HTML. Serializable so the list can be cached.
 */
public class docotornewsmodel implements Serializable {

	String Title, Description;

	public void wsr_pharse(JSONObject jsonarr) {
		this.Title = Baseview.validateString(jsonarr.optString("Title", ""));
		this.Description = Baseview.validateString(jsonarr.optString("Description", ""));
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

}
