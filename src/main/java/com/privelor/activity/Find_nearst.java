package com.privelor.activity;

import android.app.Activity;
import android.os.Bundle;

public class Find_nearst extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
