package com.britedex.bean;

/**
 * Alipay pay information (Api.parsePayinfo); no member of it is read.
 */
public class ZfbPayInfo extends BaseModel {
}
