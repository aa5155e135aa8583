package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.util.Logger;
import app.util.PrefsUtil;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.Map;

/**
 * Last login step: the login succeeded. The code of the platform used is stored as
 * "LoginPlatform" (the logo screen selects it again at the next start). The "callback" gets
 * result true, the success message and the chain's data (with "firstLogin") as its data.
 */
public final class LoginStepFinish extends ActionHandler {

	@Override
	public final void handle(Map<String, Object> params, ActionChain chain) {
		params.put("result", true);
		params.put("msg", "vstring/msg_login_succeed");
		Logger.debug("LoginStepFinish.handle() - params=" + params);
		if (LorroLix.loginService instanceof SocializeLoginHandler) {
			LorroLix.LoginPlatform platform = ((SocializeLoginHandler) LorroLix.loginService).loginPlatform;
			if (platform != null) {
				PrefsUtil.putString(GameData.getInstance().preferences, "LoginPlatform", platform.code, true);
			}
		}
		Object callback = params.get("callback");
		if (callback instanceof LorroLixCallback) {
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = true;
			data.msg = "vstring/msg_login_succeed";
			data.data = params;
			((LorroLixCallback) callback).callback(data);
		}
	}
}
