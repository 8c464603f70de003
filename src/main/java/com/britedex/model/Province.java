package com.britedex.model;

/**
 * A province of the location list; no member of it is read.
 */
public class Province {
}
