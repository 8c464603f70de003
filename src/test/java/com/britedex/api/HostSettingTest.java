/*
 * Checks that requests built by the API classes reach the address set in the HostConfig property,
 * using an HTTP server bound to a free local port. The handler records the method, path and
 * decoded form fields of each request, then answers with whatever is in `reply`. Each test
 * therefore sets `reply` before the call and afterwards checks both the returned body and the
 * recorded request. The property is set before each test and cleared after it.
 */
package com.britedex.api;

import android.os.Looper;

import com.britedex.AppTestCase;
import com.britedex.net.ResponseResult;
import com.britedex.net.SMCallbackListener;
import com.britedex.util.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The app's requests reach a server on this machine through the britedex.host setting.
 */
public class HostSettingTest extends AppTestCase {

	private HttpServer server;
	private String method;
	private String path;
	private Map<String, String> form;
	private String reply;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the system for a free port, and the property then takes the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// These fields are written on the server's thread and read by the test once the
				// reply has arrived.
				method = exchange.getRequestMethod();
				path = exchange.getRequestURI().toString();
				form = parseForm(readAll(exchange.getRequestBody()));
				// reply must be set before the request arrives; the length sent is the byte count,
				// so multi-byte characters are counted correctly.
				byte[] body = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.setProperty(HostConfig.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		System.clearProperty(HostConfig.PROPERTY);
		server.stop(0);
	}

	@Test
	public void loginGoesToLocalServer() {
		reply = "{\"ok\":\"true\",\"msg\":\"登录成功\",\"map\":{\"uid\":\"7\"}}";
		// The synchronous call returns the raw reply body.
		String body = LoginApi.login("13800000000", "e14fcd72fc01736928c70c08a0328de5", "104.06", "30.67");
		assertEquals(reply, body);
		assertEquals("POST", method);
		assertEquals("/App/login.do", path);
		// Login posts its arguments as the form fields mobile, upass, mylng and mylat.
		assertEquals("13800000000", form.get("mobile"));
		assertEquals("e14fcd72fc01736928c70c08a0328de5", form.get("upass"));
		assertEquals("104.06", form.get("mylng"));
		assertEquals("30.67", form.get("mylat"));
	}

	@Test
	public void contentRequestGoesToLocalServer() {
		reply = "{\"ok\":\"true\",\"msg\":\"成功\",\"map\":{\"score\":\"0\",\"list\":[]}}";
		assertEquals(reply, ContentApi.getJifen("7", "1", "20"));
		assertEquals("/selectuserinfoscore.do", path);
		assertEquals("7", form.get("uid"));
		assertEquals("1", form.get("pageNow"));
		assertEquals("20", form.get("pageSize"));
	}

	@Test
	public void relativeRequestAnswersOnMainThread() throws Exception {
		reply = "{\"list\":[]}";
		final ResponseResult[] got = new ResponseResult[1];
		// This call answers later through the listener instead of returning the body.
		new ContentApi(RuntimeEnvironment.getApplication()).getReplaceClasss("20", "1", "7", new SMCallbackListener() {
			@Override
			public void onSuccess(ResponseResult data) {
				// The listener must run on the main looper, so the result has to be posted there
				// from the thread doing the request.
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				got[0] = data;
			}
		});
		// Polls up to 500 times, 10 ms apart, for about 5 seconds, idling the main looper on each
		// pass so the posted callback can run.
		for (int i = 0; i < 500 && got[0] == null; i++) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(got[0]);
		assertEquals(reply, got[0].toString());
		assertEquals("/venue/selectallreplaceInformation.do", path);
		// These field names start with a capital P, unlike the pageNow and pageSize of getJifen.
		assertEquals("20", form.get("PageSize"));
		assertEquals("1", form.get("PageNow"));
		assertEquals("7", form.get("uid"));
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Reads until read returns -1 and decodes only once all bytes are in, so a character split
		// across two reads stays whole.
		while ((len = in.read(buffer)) > 0) {
			bos.write(buffer, 0, len);
		}
		return new String(bos.toByteArray(), "UTF-8");
	}

	/**
	 * Splits on & and then on the first =, decoding both sides. A pair with no = or with an empty
	 * name is skipped: "a=1&b&=2" gives only a=1, and an empty body gives an empty map.
	 */
	private static Map<String, String> parseForm(String body) throws java.io.IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
