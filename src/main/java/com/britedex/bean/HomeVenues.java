/*
 * Declares an empty class with no fields or methods and no supertype besides Object.
 */
package com.britedex.bean;

public class HomeVenues {

}
