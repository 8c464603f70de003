/*
 * Declares MyVenueCourseAdapter, a class with no fields, methods or supertype besides Object.
 */
package com.britedex.adapter;

public class MyVenueCourseAdapter {

}
