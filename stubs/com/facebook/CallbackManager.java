// Stand-in for the Facebook Android SDK (com.facebook:facebook-login), not the real thing.
package com.facebook;

import android.content.Intent;

/** Takes the activity results of the Facebook login. */
public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
