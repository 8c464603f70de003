/*
 * Feeds hand-written replies to the static parsers in Api and ContentApi and checks the beans they
 * fill. The replies take several shapes: an envelope with a top-level list, the string of a map
 * object, a map's inner list, a bare array, and one object that holds two arrays. Several cases
 * check type conversion, such as numeric strings becoming ints or doubles and a JSON boolean read
 * back as the string "true".
 */
package com.britedex.api;

import com.britedex.AppTestCase;
import com.britedex.bean.CoachBean;
import com.britedex.bean.HomeVenueCoach;
import com.britedex.bean.IntegalBean;
import com.britedex.bean.NearManBean;
import com.britedex.bean.Schools;
import com.britedex.bean.UserInfo;
import com.britedex.bean.VenueLeaseBean;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The parsers fill the beans from replies shaped as the screens read them.
 */
public class ApiParsersTest extends AppTestCase {

	@Test
	public void envelopeList() {
		// parseCoachList takes the whole envelope and reads its list; isfocus arrives as a number
		// and stays an int.
		List<CoachBean> coaches = ContentApi.parseCoachList("{\"ok\":\"true\",\"msg\":\"成功\",\"list\":["
				+ "{\"uid\":\"3\",\"uname\":\"Lin\",\"photo\":\"p/3.jpg\",\"focuscount\":\"12\",\"isfocus\":1}]}");
		assertEquals(1, coaches.size());
		assertEquals("3", coaches.get(0).getUid());
		assertEquals("Lin", coaches.get(0).getUname());
		assertEquals("12", coaches.get(0).getFocuscount());
		assertEquals(1, coaches.get(0).getIsfocus());

		List<VenueLeaseBean> leases = Api.parseleselist("{\"ok\":\"true\",\"list\":[{\"id\":\"9\",\"venueuid\":\"2\","
				+ "\"name\":\"Hall A\",\"price\":\"120.5\",\"location\":\"104.06,30.67\"}]}");
		assertEquals("Hall A", leases.get(0).getName());
		// The price arrives as the string "120.5" and comes back as the double 120.5, compared
		// with zero tolerance.
		assertEquals(120.5, leases.get(0).getPrice(), 0.0);
		assertEquals("104.06,30.67", leases.get(0).getLocation());
	}

	@Test
	public void mapList() throws Exception {
		// MyIntegralActivity: map, then its list; type arrives as a numeric string.
		JSONObject map = new JSONObject("{\"ok\":\"true\",\"msg\":\"\",\"map\":{\"score\":\"30\",\"list\":["
				+ "{\"date\":1700000000000,\"type\":\"3\",\"score\":\"5\"}]}}").getJSONObject("map");
		// Only the string of the inner list is passed, not the map.
		List<IntegalBean> points = Api.parseIntegral(map.getString("list"));
		// The string "3" becomes the int 3, and the date keeps its millisecond value as a long.
		assertEquals(3, points.get(0).getType());
		assertEquals(1700000000000L, Long.valueOf(points.get(0).getDate()).longValue());
		assertEquals("5", points.get(0).getScore());

		// MySchoolsActivity: both lists from the one map string.
		String schools = new JSONObject("{\"ok\":\"true\",\"map\":{\"list\":[{\"ftid\":\"1\",\"ftname\":\"Hatha\"},"
				+ "{\"ftid\":\"2\",\"ftname\":\"Yin\"}],\"coachlist\":[{\"ftid\":\"2\",\"ftname\":\"Yin\"}]}}").getString("map");
		// Both parsers take the same map string: parseFlowtypes reads list with two entries, and
		// parseMyFlowtypes reads coachlist with one.
		assertEquals(2, Api.parseFlowtypes(schools).size());
		List<Schools> mine = Api.parseMyFlowtypes(schools);
		assertEquals("2", mine.get(0).getFtid());
		assertEquals("Yin", mine.get(0).getFtname());
	}

	@Test
	public void bareArray() {
		// The reply is an array with no envelope around it.
		List<NearManBean> viewers = Api.parsenearmans("[{\"uid\":\"5\",\"uname\":\"Wu\",\"photo\":\"p/5.jpg\",\"introduction\":\"hi\"}]");
		assertEquals("5", viewers.get(0).getUid());
		assertEquals("hi", viewers.get(0).getIntroduction());
	}

	@Test
	public void objects() throws Exception {
		String map = new JSONObject("{\"ok\":\"true\",\"msg\":\"登录成功\",\"map\":{\"uid\":\"7\",\"userid\":\"u7\","
				+ "\"mobile\":\"13800000000\",\"roleid\":\"4\",\"sex\":true,\"playpass\":\"0\",\"ifAuthorization\":\"1\","
				+ "\"ryToken\":\"tok\"}}").getString("map");
		UserInfo user = Api.ParseUserBean(map);
		assertEquals("7", user.getUid());
		assertEquals("4", user.getRoleid());
		// sex is a JSON boolean, and the bean holds it as the string "true".
		assertEquals("true", user.getSex());
		assertEquals("1", user.getIfAuthorization());
		assertEquals("tok", user.getRyToken());

		String home = "{\"coach\":[{\"uid\":\"3\",\"uname\":\"Lin\",\"focuscount\":\"2\",\"isfocus\":0}],"
				+ "\"venue\":[{\"uid\":\"2\",\"uname\":\"Lotus\",\"focuscount\":\"9\",\"isfocus\":\"1\"}]}";
		// Two parsers read the two arrays of the same object.
		List<HomeVenueCoach> coaches = ContentApi.parsehomecoach(home);
		List<HomeVenueCoach> venues = ContentApi.parsehomevenue(home);
		assertEquals("Lin", coaches.get(0).getUname());
		assertEquals(0, coaches.get(0).getIsfocus());
		assertEquals("Lotus", venues.get(0).getUname());
		// isfocus is the number 0 for the coach and the string "1" for the venue; both come back
		// as ints.
		assertEquals(1, venues.get(0).getIsfocus());
	}
}
