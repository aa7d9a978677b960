/*
 * Static helpers that the model parsers use to normalize JSON text. validateInteger maps "0" to 0
 * and parses anything else, so "12" gives 12, null throws NullPointerException and "x" throws
 * NumberFormatException.
 */
package com.elrivia.model;

import java.io.Serializable;

public class Baseview implements Serializable {

	public static Integer validateInteger(String value)
	{
		Integer result;
		
		if (value.equalsIgnoreCase("0"))
			result = 0;
		else
		result = Integer.parseInt(value);
		
		
		return result;
	}

	public static String validateString(String value)
	{
		
		String result="";
		
		// a missing key comes in as null from optString(key, null)
		if (value == null || value.equalsIgnoreCase(""))
			result="";
		else
		result=value;
		
		return result;
	}

}
