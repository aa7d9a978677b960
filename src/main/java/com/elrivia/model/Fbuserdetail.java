/*
 * Public mutable holder for a user's basic details; every string field starts empty, while Sex
 * starts null until set.
 */
package com.elrivia.model;

import java.io.Serializable;

public class Fbuserdetail implements Serializable{

	public String nickname = "";
	public String UserName = "";
	public String email = "";
	public String id = "";
	public String Firstname = "";
	public String Lastname = "";
	public String Link = "";
	public String Birthday = "";
	public Integer Sex;

}
