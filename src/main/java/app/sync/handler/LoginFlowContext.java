package app.sync.handler;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * State of one login run (ActionQueue.context): the platform's user and the matching server
 * account, as the steps find them.
 */
public class LoginFlowContext {

	/** The user the social platform reported (LoginStepSocialize). */
	public SocializeUser socializeUser;

	/** The server account with the same platform id, or null for a new player (LoginStepCheckAccount). */
	public SocializeUser serverUser;
}
