package platform;

import android.app.Activity;

import app.platform.PlatformService;

/** The Android platform: the game's activity, for system services and the package. */
public class AndroidPlatformService implements PlatformService {

	public final Activity activity;

	public AndroidPlatformService(Activity activity) {
		this.activity = activity;
	}
}
