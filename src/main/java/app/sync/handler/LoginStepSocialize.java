package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.service.SocializeLoginService;
import app.util.Logger;

import java.util.Map;

/**
 * First login step: signs in with the chosen social platform. The platform's answer continues
 * the chain through a LoginCallbackWrapper. Without a platform service the login fails.
 */
public final class LoginStepSocialize extends ActionHandler {

	public final SocializeLoginService service;

	public LoginStepSocialize(SocializeLoginService service) {
		this.service = service;
	}

	@Override
	public final void handle(Map<String, Object> params, ActionChain chain) {
		Logger.debug("LoginStepSocialize.handle() - service=" + service);
		if (service == null) {
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			((ActionQueue) chain).fail(params);
			return;
		}
		service.login(new LoginCallbackWrapper(params, chain));
	}
}
