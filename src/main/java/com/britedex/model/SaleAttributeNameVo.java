package com.britedex.model;

/**
 * A filter attribute group of the filter pop-ups; no member of it is read.
 */
public class SaleAttributeNameVo {
}
