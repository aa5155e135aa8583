// Stand-in for the Facebook Android SDK (com.facebook:facebook-login), not the real thing.
package com.facebook;

/** The signed-in Facebook user's profile. */
public class Profile {

	private static Profile current;

	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}
}
