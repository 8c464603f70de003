/*
 * Turns JSON response text from the server into single beans or bean lists with Gson. Every method
 * takes the same path: org.json first parses the text to check its shape, which is a bare object,
 * a bare array, or an object whose "list" (or, in one case, "coachlist") key holds an array. That
 * part is re-serialized with toString and handed to Gson with a TypeToken for the target type. A
 * JSONException from the shape check is printed and becomes a null return, so callers must
 * null-check the result. Gson's own mapping errors are not JSONExceptions, so they are not caught
 * here and reach the caller.
 */
package com.britedex.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.britedex.base.ReplaceClassBean;
import com.britedex.bean.AreaBean;
import com.britedex.bean.ChatListBean;
import com.britedex.bean.CheckAppointmentBean;
import com.britedex.bean.CheckcommentBean;
import com.britedex.bean.CoaFreeBean;
import com.britedex.bean.CoachBean;
import com.britedex.bean.CoachClassBean;
import com.britedex.bean.CommunityDynamic;
import com.britedex.bean.DynamicComments;
import com.britedex.bean.Friend;
import com.britedex.bean.GetHeartBean;
import com.britedex.bean.GroupUserBean;
import com.britedex.bean.IntegalBean;
import com.britedex.bean.LocationBean;
import com.britedex.bean.MyFansBean;
import com.britedex.bean.MyOrder;
import com.britedex.bean.Myfocus;
import com.britedex.bean.NearManBean;
import com.britedex.bean.PrivateCourseBean;
import com.britedex.bean.Schools;
import com.britedex.bean.Sign;
import com.britedex.bean.StudentBean;
import com.britedex.bean.UserApplyPricateCourseBean;
import com.britedex.bean.UserInfo;
import com.britedex.bean.VIPCards;
import com.britedex.bean.VenueBean;
import com.britedex.bean.VenueLeaseBean;
import com.britedex.bean.VenueTather;
import com.britedex.bean.VenueVideoBean;
import com.britedex.bean.Venuecourse;
import com.britedex.bean.VideoCourseBean;
import com.britedex.bean.WalletDetailedBean;
import com.britedex.bean.ZfbPayInfo;
import com.britedex.bean.ZfbUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and no field holds state; each call builds its own JSONObject or
 * JSONArray, Gson and TypeToken.
 */
public class Api extends BaseApi {

	/**
	 * Endpoint path relative to the BaseApi base URL, which already ends in a slash, so this path
	 * starts without one.
	 */
	public static final String Coachlist = "App/selectCoach.do";

	/**
	 * 解析个人信息
	 *
	 * @param response
	 * @return
	 */
	public static UserInfo ParseUserBean(String response) {
		UserInfo types = new UserInfo();
		try {
			// Expects the whole response to be one JSON object; a top-level array or malformed
			// text throws JSONException here, and the method returns null.
			JSONObject obj = new JSONObject(response);

			// The anonymous TypeToken subclass records the target type at runtime; for a plain
			// class like UserInfo it gives the same Type as UserInfo.class. A valid but empty
			// object "{}" yields a UserInfo with every field at its default, not null.
			types = new Gson().fromJson(obj.toString(),
					new TypeToken<UserInfo>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			// A null result means the text was not a JSON object; it does not mean the object was
			// empty.
			types = null;
		}
		return types;
	}

	/**
	 * 解析个人信息
	 *
	 * @param response
	 * @return
	 */
	public static Friend ParseFriend(String response) {
		Friend types = new Friend();
		try {
			// Same single-object path as ParseUserBean, mapped onto Friend; parseFriendinfo does
			// identical work.
			JSONObject obj = new JSONObject(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<Friend>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析私教课
	 *
	 * @param response
	 * @return
	 */
	public static List<PrivateCourseBean> parseCoachCourse(String response) {
		List<PrivateCourseBean> types = new ArrayList<PrivateCourseBean>();
		try {
			// Expects a bare top-level array: [{...},{...}] yields a two-element list and [] an
			// empty list, while {"list":[...]} throws here and gives null.
			JSONArray obj = new JSONArray(response);

			// The TypeToken keeps the element type PrivateCourseBean; with a raw List, Gson would
			// fill the list with generic maps instead of beans. An element written as null in the
			// array becomes a null entry in the list.
			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<PrivateCourseBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析场馆预约班
	 *
	 * @param response
	 * @return
	 */
	public static List<CoachClassBean> parseVenueClass(String response) {
		List<CoachClassBean> types = new ArrayList<CoachClassBean>();
		try {
			// Takes a bare array, unlike parseCoachClass, which reads the same CoachClassBean
			// elements from an object's "list" key.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CoachClassBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析会员卡列表
	 *
	 * @param response
	 * @return
	 */
	public static List<VIPCards> parseviplist(String response) {
		List<VIPCards> types = new ArrayList<VIPCards>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// For example, {"list":[{...},{...}],"x":1} gives two VIPCards and ignores "x", and
			// {"list":[]} gives an empty list. A missing "list" key, or one that is not an array,
			// makes getJSONArray throw, so the result is null.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<VIPCards>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析场馆课程
	 *
	 * @param response
	 * @return
	 */
	public static List<Venuecourse> parseVenueCourse(String response) {
		List<Venuecourse> types = new ArrayList<Venuecourse>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Only the array under "list" reaches Gson; every sibling key in the response object
			// is dropped.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<Venuecourse>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 我的关注
	 *
	 * @param response
	 * @return
	 */
	public static List<Myfocus> parseMyFocus(String response) {
		List<Myfocus> types = new ArrayList<Myfocus>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Null comes back both for malformed text and for a valid object that lacks "list", so
			// the caller cannot tell those two cases apart.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<Myfocus>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 我关注的教练
	 *
	 * @param response
	 * @return
	 */
	public static List<CoachBean> parseMyCoachFocus(String response) {
		List<CoachBean> types = new ArrayList<CoachBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Same "list" layout as parseMyFocus, but the elements are mapped onto CoachBean.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CoachBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析个人中心
	 *
	 * @param response
	 * @return
	 */
	public static Friend parseFriendinfo(String response) {
		Friend types = new Friend();
		try {
			// The whole response is one object mapped onto Friend, exactly as ParseFriend does.
			JSONObject obj = new JSONObject(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<Friend>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析订单列表
	 *
	 * @param response
	 * @return
	 */
	public static List<MyOrder> getOrder(String response) {
		List<MyOrder> types = new ArrayList<MyOrder>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Orders are read from the "list" array of the response object.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<MyOrder>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析场馆视频
	 *
	 * @param response
	 * @return
	 */
	public static List<VenueVideoBean> parsevenuevideo(String response) {
		List<VenueVideoBean> types = new ArrayList<VenueVideoBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Videos sit under "list"; a response that is a bare array fails at the JSONObject
			// step and returns null.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<VenueVideoBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析社区动态
	 *
	 * @param response
	 * @return
	 */
	public static List<CommunityDynamic> getDynamic(String response) {
		List<CommunityDynamic> types = new ArrayList<CommunityDynamic>();
		try {
			// Community posts arrive as a bare array, not wrapped in "list" like the comments
			// handled by parsecomments.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CommunityDynamic>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析支付信息
	 *
	 * @param response
	 * @return
	 */
	public static ZfbPayInfo parsePayinfo(String response) {
		ZfbPayInfo types = new ZfbPayInfo();
		try {
			// The whole object is mapped onto ZfbPayInfo; Gson ignores keys that have no matching
			// field.
			JSONObject obj = new JSONObject(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<ZfbPayInfo>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析支付宝用户信息
	 *
	 * @param response
	 * @return
	 */
	public static ZfbUserInfo parseZfbUserinfo(String response) {
		ZfbUserInfo types = new ZfbUserInfo();
		try {
			// Same single-object path as parsePayinfo, targeting ZfbUserInfo.
			JSONObject obj = new JSONObject(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<ZfbUserInfo>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析动态评论列表
	 *
	 * @param response
	 * @return
	 */
	public static List<DynamicComments> parsecomments(String response) {
		List<DynamicComments> types = new ArrayList<DynamicComments>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Comments are read from "list". parseVideoCourseComments builds the same
			// DynamicComments list from a bare array instead, so the two methods cannot be swapped
			// for one another.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<DynamicComments>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析项目类型列表
	 *
	 * @param response
	 * @return
	 */
	public static List<Schools> parseFlowtypes(String response) {
		List<Schools> types = new ArrayList<Schools>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Reads Schools entries from "list"; parseMyFlowtypes reads the same type from
			// "coachlist".
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<Schools>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析我的教练项目类型
	 *
	 * @param response
	 * @return
	 */
	public static List<Schools> parseMyFlowtypes(String response) {
		List<Schools> types = new ArrayList<Schools>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The only parser here keyed on "coachlist"; a response that carries only "list"
			// returns null.
			JSONArray obj = jsonObject.getJSONArray("coachlist");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<Schools>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析我的签到
	 *
	 * @param response
	 * @return
	 */
	public static List<Sign> parseMySign(String response) {
		List<Sign> types = new ArrayList<Sign>();
		try {
			// Sign records come as a bare array.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<Sign>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析附近的大神
	 *
	 * @param response
	 * @return
	 */
	public static List<NearManBean> parsenearmans(String response) {
		List<NearManBean> types = new ArrayList<NearManBean>();
		try {
			// Bare array of NearManBean entries; an empty array gives an empty list, not null.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<NearManBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析我的粉丝
	 *
	 * @param response
	 * @return
	 */
	public static List<MyFansBean> parseMyFans(String response) {
		List<MyFansBean> types = new ArrayList<MyFansBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Fans are read from "list" in the response object.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<MyFansBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析私教课
	 *
	 * @param response
	 * @return
	 */
	public static List<UserApplyPricateCourseBean> parseCourse(String response) {
		List<UserApplyPricateCourseBean> types = new ArrayList<UserApplyPricateCourseBean>();
		try {
			// Same input shape and element type as parseuserapply.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<UserApplyPricateCourseBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析三级目录
	 *
	 * @param response
	 * @return
	 */
	public static List<AreaBean> parseArea(String response) {
		List<AreaBean> types = new ArrayList<AreaBean>();
		try {
			// Bare array mapped onto AreaBean elements; [] yields an empty list.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<AreaBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析我的报名
	 *
	 * @param response
	 * @return
	 */

	public static List<CheckAppointmentBean> parseapply(String response) {
		List<CheckAppointmentBean> types = new ArrayList<CheckAppointmentBean>();
		try {
			// Bare array mapped onto CheckAppointmentBean.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CheckAppointmentBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析我的报名
	 *
	 * @param response
	 * @return
	 */
	public static List<UserApplyPricateCourseBean> parseuserapply(
			String response) {
		List<UserApplyPricateCourseBean> types = new ArrayList<UserApplyPricateCourseBean>();
		try {
			// Identical to parseCourse: a bare array of UserApplyPricateCourseBean.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<UserApplyPricateCourseBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析替换下课信息
	 *
	 * @param response
	 * @return
	 */

	public static List<ReplaceClassBean> parseReplace(String response) {
		List<ReplaceClassBean> types = new ArrayList<ReplaceClassBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Entries come from "list"; ReplaceClassBean is imported from the base package rather
			// than the bean package, but it is parsed the same way.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<ReplaceClassBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * Parses a bare JSON array into GetHeartBean items; malformed text or an object at the top
	 * level yields null.
	 */
	public static List<GetHeartBean> parseHeart(String response) {
		List<GetHeartBean> types = new ArrayList<GetHeartBean>();
		try {
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<GetHeartBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析经纬度
	 *
	 * @param response
	 * @return
	 */
	public static List<LocationBean> ParseLocation(String response) {
		List<LocationBean> types = new ArrayList<LocationBean>();
		try {
			// Bare array of LocationBean entries; [] yields an empty list and an object yields
			// null.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<LocationBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析场馆信息
	 *
	 * @param response
	 * @return
	 */
	public static VenueBean parseVenuePerCenter(String response) {
		VenueBean types = new VenueBean();
		try {
			// Single object mapped onto VenueBean; an array response returns null.
			JSONObject obj = new JSONObject(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<VenueBean>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析教练预约班
	 *
	 * @param response
	 * @return
	 */
	public static List<CoachClassBean> parseCoachClass(String response) {
		List<CoachClassBean> types = new ArrayList<CoachClassBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Wrapped form of CoachClassBean data, read from "list"; parseVenueClass and
			// parseNewlyclass take bare arrays of the same type.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CoachClassBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析教练自由约课
	 *
	 * @param response
	 * @return
	 */
	public static List<CoaFreeBean> parseCoachFreeClass(String response) {
		List<CoaFreeBean> types = new ArrayList<CoaFreeBean>();
		try {
			// Bare array of CoaFreeBean.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CoaFreeBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析教练评价
	 *
	 * @param response
	 * @return
	 */
	public static List<CheckcommentBean> parseCoachComment(String response) {
		List<CheckcommentBean> types = new ArrayList<CheckcommentBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Comments are read from "list" as CheckcommentBean, a different type from the
			// DynamicComments used by parsecomments.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CheckcommentBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析学员
	 *
	 * @param response
	 * @return
	 */
	public static StudentBean parseStudentinfo(String response) {
		StudentBean types = new StudentBean();
		try {
			// Single object mapped onto StudentBean.
			JSONObject obj = new JSONObject(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<StudentBean>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析聊天信息
	 *
	 * @param response
	 * @return
	 */
	public static List<ChatListBean> parseChatlist(String response) {
		List<ChatListBean> types = new ArrayList<ChatListBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Chat entries are read from "list".
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<ChatListBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 场馆租借
	 *
	 * @param response
	 * @return
	 */
	public static List<VenueLeaseBean> parseleselist(String response) {
		List<VenueLeaseBean> types = new ArrayList<VenueLeaseBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Lease entries are read from "list".
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<VenueLeaseBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析钱包明细
	 *
	 * @param response
	 * @return
	 */
	public static List<WalletDetailedBean> parsewallet(String response) {
		List<WalletDetailedBean> types = new ArrayList<WalletDetailedBean>();
		try {
			// Wallet records arrive as a bare array.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<WalletDetailedBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析场馆列表
	 *
	 * @param response
	 * @return
	 */
	public static List<VenueTather> parsevenuether(String response) {
		List<VenueTather> types = new ArrayList<VenueTather>();
		try {
			// Bare array of VenueTather.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<VenueTather>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析最新课程
	 *
	 * @param response
	 * @return
	 */
	public static List<CoachClassBean> parseNewlyclass(String response) {
		List<CoachClassBean> types = new ArrayList<CoachClassBean>();
		try {
			// Bare array of CoachClassBean, the same shape as parseVenueClass.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<CoachClassBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析积分明细
	 *
	 * @param response
	 * @return
	 */
	public static List<IntegalBean> parseIntegral(String response) {
		List<IntegalBean> types = new ArrayList<IntegalBean>();
		try {
			// Bare array of IntegalBean.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<IntegalBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析当前群学员
	 *
	 * @param response
	 * @return
	 */
	public static List<GroupUserBean> parseuserlist(String response) {
		List<GroupUserBean> types = new ArrayList<GroupUserBean>();
		try {
			// Bare array of GroupUserBean.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<GroupUserBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 视频课
	 *
	 * @param response
	 * @return
	 */
	public static List<VideoCourseBean> parsevideocourse(String response) {
		List<VideoCourseBean> types = new ArrayList<VideoCourseBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Video courses are read from "list"; parsemyvideocourse reads the same type from a
			// bare array.
			JSONArray obj = jsonObject.getJSONArray("list");

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<VideoCourseBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 我的视频课
	 *
	 * @param response
	 * @return
	 */
	public static List<VideoCourseBean> parsemyvideocourse(String response) {
		List<VideoCourseBean> types = new ArrayList<VideoCourseBean>();
		try {
			// Bare-array form of the VideoCourseBean list.
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<VideoCourseBean>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

	/**
	 * 解析视频课评论
	 *
	 * @param response
	 * @return
	 */
	public static List<DynamicComments> parseVideoCourseComments(String response) {
		List<DynamicComments> types = new ArrayList<DynamicComments>();
		try {
			// Bare array of DynamicComments, unlike parsecomments, which needs the array under
			// "list".
			JSONArray obj = new JSONArray(response);

			types = new Gson().fromJson(obj.toString(),
					new TypeToken<List<DynamicComments>>() {
					}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			types = null;
		}
		return types;
	}

}
