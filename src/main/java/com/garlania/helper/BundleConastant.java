/*
 * Holds the string keys under which values are put into and read from Bundles and Intent extras,
 * so the writer and reader of a value use one name. The fields are not final, so assigning one at
 * runtime changes the key for every writer and reader.
 */
package com.garlania.helper;

public class BundleConastant {

	public static String Maincat = "Maincat";
	public static String pagenumber = "pagenumber";
	public static String subCatId = "subCatId";
	public static String DoctorId = "DoctorId";
	public static String scrname = "scrname";
	public static String DoctorListfragment = "DoctorListfragment";
	/**
	 * Intent extra key carrying the profile from the advertisement fragment to DoctorProfile.
	 */
	public static String DoctorProfile = "DoctorProfile";
	public static String Webview1 = "webview1";
	public static String JobCategory = "JobCategory";
	public static String ImageUrl = "ImageUrl";
	public static String Imagename = "Imagename";
	/**
	 * Key under which the pager adapter stores each page's profile and the fragment reads it back
	 * in onCreate.
	 */
	public static String advertise = "advertise";
	public static String MedicalNews = "MedicalNews";
	public static String MusicList = "MusicList";
	public static String EngHelpText = "EngHelpText";
	public static String HindiHelpText = "HindiHelpText";
	public static String GujaratiHelpText = "GujaratiHelpText";
	public static String DoctorProfileDirection = "DoctorProfileDirection";
	public static String AppGuide = "AppGuide";
	public static String ContentType= "ContentType";
	public static String DoctorAddress    = "DoctorAddress";
	public static String Joinus = "Joinus";
	public static String IntentMessage = "IntentMessage";

}
