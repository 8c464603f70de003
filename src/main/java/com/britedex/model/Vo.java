package com.britedex.model;

/**
 * An item of the venue centre's filter data; no member of it is read.
 */
public class Vo {
}
