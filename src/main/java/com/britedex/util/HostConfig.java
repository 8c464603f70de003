package com.britedex.util;

/**
 * The one setting that points the app's hosts at another server: the Java system property
 * britedex.host (for example http://127.0.0.1:8899/). When it is set, an address on
 * https://www.venueapp.example/, https://www.fitness-app.example/, http://203.0.113.10/ or the
 * download host https://downloads.example/ is sent to that server instead, with the rest of the
 * address kept as it is.
 */
public class HostConfig {

	public static final String PROPERTY = "britedex.host";

	private static final String[] HOSTS = { "https://www.venueapp.example/",
			"https://www.fitness-app.example/", "http://203.0.113.10/", "https://downloads.example/" };

	/**
	 * The address to connect to for url: url itself unless the setting is set and url is on one
	 * of the app's hosts.
	 */
	public static String rewrite(String url) {
		String host = System.getProperty(PROPERTY);
		if (url == null || host == null || host.length() == 0) {
			return url;
		}
		if (!host.endsWith("/")) {
			host = host + "/";
		}
		for (String h : HOSTS) {
			if (url.startsWith(h)) {
				return host + url.substring(h.length());
			}
		}
		return url;
	}
}
