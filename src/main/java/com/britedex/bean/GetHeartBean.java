package com.britedex.bean;

/**
 * An item of App/GetHart.do (Api.parseHeart); no member of it is read.
 */
public class GetHeartBean extends BaseModel {
}
