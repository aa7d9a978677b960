/*
 * Callback through which a list of DoctorProfileDetail objects is passed to an implementer.
 */
package com.elrivia.interfacedemo;

import com.elrivia.model.DoctorProfileDetail;

import java.util.ArrayList;

public interface FragamentInterface {
	
	public void DoctorlistArr(ArrayList<DoctorProfileDetail> doctors);

}
