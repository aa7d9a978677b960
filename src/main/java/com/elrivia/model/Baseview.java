package com.elrivia.model;

import java.io.Serializable;

public class Baseview implements Serializable {

	/**
	 * Throws NullPointerException on null, and NumberFormatException on non-numeric or
	 * out-of-range text such as "3000000000".
	 */
	public static Integer validateInteger(String value)
	{
		Integer old_value;
		
		if (value.equalsIgnoreCase("0"))
			old_value = 0;
		else
		old_value = Integer.parseInt(value);
		
		
		return old_value;
	}

	/**
	 * Never returns null; both null and "" become "".
	 */
	public static String validateString(String value)
	{
		
		String old_value="";
		
		// a missing key comes in as null from optString(key, null)
		if (value == null || value.equalsIgnoreCase(""))
			old_value="";
		else
		old_value=value;
		
		return old_value;
	}

}
