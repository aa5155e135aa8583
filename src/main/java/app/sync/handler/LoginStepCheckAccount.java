package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.server.RankDataCallback;
import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.util.Logger;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import java.util.Map;

/**
 * Looks up the server account of the platform user ("socializeUser") by its platform id and
 * puts it under "serverUser" (null: a new player). A failed lookup signs out and fails the
 * login.
 */
public final class LoginStepCheckAccount extends ActionHandler {

	@Override
	public final void handle(final Map<String, Object> params, final ActionChain chain) {
		final SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		Logger.debug("LoginStepCheckAccount.handle() - socializeUser=" + socializeUser);
		ServerApi.userService.findUser(socializeUser.getChannalUserId(), new RankDataCallback() {
			@Override
			public final void callback(CallbackResult callbackData) {
				if (callbackData.success) {
					SocializeUser serverUser = (SocializeUser) callbackData.data;
					params.put("serverUser", serverUser);
					if (((ActionQueue) chain).context instanceof LoginFlowContext) {
						((LoginFlowContext) ((ActionQueue) chain).context).serverUser = serverUser;
					}
					((ActionQueue) chain).complete(params);
				} else {
					params.put("result", false);
					params.put("msg", "vstring/msg_login_failed");
					((SocializeLoginHandler) LorroLix.loginService).signOut();
					((ActionQueue) chain).fail(params);
				}
			}
		});
	}
}
