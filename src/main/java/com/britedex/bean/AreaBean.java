/*
 * Serializable record for one region entry: pid, pcode and pname identify it under countryid, and
 * citys carries its nested list of Citys.
 */
package com.britedex.bean;

import java.util.List;

/********************************************************************
 * 描述：城市
 * 
 ******************************************************************/
public class AreaBean extends BaseModel {

	/**
	 * setCitys stores the List it is given, and getCitys returns that same reference, so changes
	 * made through either side are shared.
	 */
	private List<Citys> citys;
	private String countryid;
	private String pcode;
	private String pid;
	private String pname;
	
	public void setCitys(List<Citys> city){
		this.citys=city;
	}
	public List<Citys> getCitys(){
		return this.citys;
	}
	
	public void setCountryid(String countryid){
		this.countryid=countryid;
	}
	public String getCountryid(){
		return this.countryid;
	}
	
	public void setPcode(String pcode){
		this.pcode=pcode;
	}
	public String getPcode(){
		return this.pcode;
	}
	
	public void setPid(String pid){
		this.pid=pid;
	}
	public String getPid(){
		return this.pid;
	}
	
	public void setPname(String pname){
		this.pname=pname;
	}
	public String getPname(){
		return this.pname;
	}
	
}
