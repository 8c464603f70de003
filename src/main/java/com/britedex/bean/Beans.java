package com.britedex.bean;

/**
 * One option of a single-choice filter list; the same thing as IfCoach (a label and its ticked state).
 */
public class Beans extends IfCoach {
}
