/*
 * Serializable type with no fields, used as the element type of CoachInfoBean's coachtime list.
 */
package com.britedex.bean;

import java.io.Serializable;

public class Coachtime implements Serializable{

}
