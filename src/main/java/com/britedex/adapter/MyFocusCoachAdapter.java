/*
 * Declares an empty adapter class with no members and no base class.
 */
package com.britedex.adapter;

public class MyFocusCoachAdapter {
}
