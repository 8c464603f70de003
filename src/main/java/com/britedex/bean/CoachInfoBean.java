/*
 * Groups lists of Coachflow, Coachtime and Sign entries and a single Infos object, each reachable
 * through its own getter and setter. It does not implement Serializable, even though its Coachflow
 * and Coachtime elements do.
 */
package com.britedex.bean;

import java.util.List;

/********************************************************************
	描述：获取教练的签到-流程-时间-信息接口
	
******************************************************************/


public class CoachInfoBean  {


	 /**
	  * The lists are kept by reference and stay null if never set; the setters do not copy them.
	  */
	 private List<Coachflow> coachflow;

	 private List<Coachtime> coachtime;
	 
	 private Infos info;

	 private List<Sign> sign;

	 public void setCoachflow(List<Coachflow> coachflow){
		 this.coachflow = coachflow;
	 }
	 public List<Coachflow> getCoachflow(){
		 return this.coachflow;
	 }
	 public void setCoachtime(List<Coachtime> coachtime){
		 this.coachtime = coachtime;
	 }
	 public List<Coachtime> getCoachtime(){
		 return this.coachtime;
	 }
	 public void setInfo(Infos info){
		 this.info = info;
	 }
	 public Infos getInfo(){
		 return this.info;
	 }
	 public void setSign(List<Sign> sign){
		 this.sign = sign;
	 }
	 public List<Sign> getSign(){
		 return this.sign;
	 }

}
