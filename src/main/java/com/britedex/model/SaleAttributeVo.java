package com.britedex.model;

/**
 * A filter attribute value of the filter pop-ups; no member of it is read.
 */
public class SaleAttributeVo {
}
