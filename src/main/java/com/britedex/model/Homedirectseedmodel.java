package com.britedex.model;

/**
 * A home-screen list row; no member of it is read.
 */
public class Homedirectseedmodel {
}
