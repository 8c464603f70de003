package com.britedex.wallet;

import com.britedex.ServerTestCase;
import com.britedex.api.ContentApi;

import org.json.JSONObject;

/** Helpers of the wallet, points and order tests: the seeded coaches, orders made through the app's order call. */
public abstract class WalletTestCase extends ServerTestCase {

	/** Coach 李瑶: ID card verified, pay password 123456. */
	static final String COACH = "2001";
	/** Coach 王磊: ID card not verified, pay password 123456. */
	static final String COACH2 = "2002";

	/** Orders venue 1001's month card (199) for the user through the app's order call; its oid. */
	protected String orderCard(String uid) throws Exception {
		String reply = ContentApi.getzfbdetial("2", uid, "1001", "1", "199", "西安瑜伽生活馆月卡", "30天内不限次数",
				uid, "", "", "3");
		return new JSONObject(reply).getJSONObject("map").getString("orderid");
	}
}
