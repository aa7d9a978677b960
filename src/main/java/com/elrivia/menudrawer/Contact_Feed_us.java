/*
 * Activity whose onCreate only calls the superclass and sets no content view.
 */
package com.elrivia.menudrawer;

import android.app.Activity;
import android.os.Bundle;

public class Contact_Feed_us extends Activity{
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
