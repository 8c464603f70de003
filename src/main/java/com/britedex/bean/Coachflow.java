/*
 * Serializable pair of an int ftid and its ftname, used as the element type of CoachInfoBean's
 * coachflow list.
 */
package com.britedex.bean;

import java.io.Serializable;

public class Coachflow implements Serializable{
	
	 private int ftid;

	 private String ftname;

	 public void setFtid(int ftid){
		 this.ftid = ftid;
	 }
	 public int getFtid(){
		 return this.ftid;
	 }
	 public void setFtname(String ftname){
		 this.ftname = ftname;
	 }
	 public String getFtname(){
		 return this.ftname;
	 }

}
