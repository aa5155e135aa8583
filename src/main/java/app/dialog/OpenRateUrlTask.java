/*
 * Closes the rate dialog, then on platforms other than iOS opens the store link read from the
 * remote config key "gp_url".
 */
package app.dialog;

import app.platform.PlatformService;
import util.RemoteConfig2;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

public final class OpenRateUrlTask implements Runnable {
	public final RateDialog dialog;

	public OpenRateUrlTask(RateDialog context) {
		this.dialog = context;
	}

	public void run() {
		dialog.hide(null);
		if(LorroLix.platform == LorroLix.Platform.ios){
			PlatformService platformService = LorroLix.platformService;
			if(platformService != null){
				platformService.getClass();
			}
		}else{
			RemoteConfig2 remoteConfig = RemoteConfig2.getInstance();
			String url = remoteConfig.getString("gp_url");
			// A missing or empty URL opens nothing, although the dialog has already been hidden.
			if(url != null && !"".equals(url)){
				Gdx.net.openURI(url);
			}
		}
	}
}
