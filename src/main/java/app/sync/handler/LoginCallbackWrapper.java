package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionQueue;
import app.socialize.SocializeLoginHandler;
import app.util.Logger;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.Map;

/**
 * Takes the answer of a social platform's login and carries the login chain on: with the
 * platform's user under "socializeUser" on success, or failing the chain with the platform's
 * message otherwise.
 */
public class LoginCallbackWrapper implements LorroLixCallback {

	public final Map<String, Object> params;
	public final ActionChain chain;

	public LoginCallbackWrapper(Map<String, Object> params, ActionChain chain) {
		this.params = params;
		this.chain = chain;
	}

	@Override
	public void callback(CallbackData data) {
		Logger.debug("LoginCallbackWrapper.callback() - result=" + data.result + ",msg=" + data.msg + ",data=" + data.data);
		if (data.result && data.data instanceof SocializeUser) {
			SocializeUser socializeUser = (SocializeUser) data.data;
			params.put("socializeUser", socializeUser);
			if (((ActionQueue) chain).context instanceof LoginFlowContext) {
				((LoginFlowContext) ((ActionQueue) chain).context).socializeUser = socializeUser;
			}
			((ActionQueue) chain).complete(params);
		} else {
			params.put("result", false);
			params.put("msg", data.msg != null ? data.msg : "vstring/msg_login_failed");
			((ActionQueue) chain).fail(params);
		}
	}
}
