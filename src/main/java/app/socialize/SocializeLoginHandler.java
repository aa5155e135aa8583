/*
 * Android Handler that serves as the app's LoginService. It keeps one SocializeLoginService per
 * platform, Facebook and Play Games, and forwards work to the one chosen by loginPlatform. Work
 * arrives as Messages whose "oper" extra picks the action. A start-login message runs an
 * ActionQueue of login steps: social sign-in, account check, registration, VIP, room, merge info,
 * then finish. A sign-out message clears the stored user ids and asks the current service to sign
 * out. Activity results are passed to the current service.
 */
package app.socialize;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.sync.handler.FacebookLoginService;
import app.sync.handler.LoginFlowContext;
import app.sync.handler.LoginStepCheckAccount;
import app.sync.handler.LoginStepFinish;
import app.sync.handler.LoginStepSocialize;
import app.sync.handler.ProcessBuildRoomHandler;
import app.sync.handler.ProcessMergeInfoHandler;
import app.sync.handler.ProcessVipHandler;
import app.sync.handler.RegisterHandler;

import java.util.HashMap;

import app.tutorial.GameData;

import app.user.GameUser;

import app.chain.ActionQueue;

import app.service.LoginResultHandler;
import app.service.LoginService;
import app.service.SocializeLoginService;

public class SocializeLoginHandler extends Handler implements LoginService {

	/**
	 * When null, getCurrentService returns null, so sign-out skips the platform step and
	 * handleResult returns false.
	 */
	public LorroLix.LoginPlatform loginPlatform;

	/**
	 * signOut takes this and clears it, so each callback serves one sign-out.
	 */
	public LorroLixCallback signOutCallback;

	public final HashMap<LorroLix.LoginPlatform, SocializeLoginService> loginServices;

	/**
	 * Passed to the login steps under the "callback" extra when a start-login message is handled.
	 */
	public LorroLixCallback loginCallback;

	public SocializeLoginHandler(Activity activity) {
		SocializeLoginService fs = new FacebookLoginService();
		SocializeLoginService gs = new GpgsLoginService(activity);
		loginServices = new HashMap<LorroLix.LoginPlatform, SocializeLoginService>();
		loginServices.put(LorroLix.LoginPlatform.facebook, fs);
		loginServices.put(LorroLix.LoginPlatform.gpgs, gs);
	}

	public SocializeLoginService getCurrentService() {
		return loginPlatform != null ? loginServices.get(loginPlatform) : null;
	}

	@Override
	public void signOut() {
		LorroLixCallback callback = signOutCallback;
		signOutCallback = null;
		Bundle extras = new Bundle();
		// Posting a message runs the sign-out on this handler's Looper thread; msg.obj carries the
		// callback to handleMessage.
		extras.putInt("oper", MSG_ACTION_SIGNOUT);
		Message msg = new Message();
		msg.setData(extras);
		msg.obj = callback;
		sendMessage(msg);
	}

	@Override
	public boolean isLoggedIn() {
		return GameData.getInstance().getUser().isLoggedIn();
	}

	private static final int MSG_START_LOGIN = 1;
	private static final int MSG_ACTION_SIGNOUT = 2;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle data = msg.getData();
		// getInt returns 0 when "oper" is missing, which falls through to the empty default case.
		int oper = data.getInt("oper");

		switch (oper) {
		case MSG_START_LOGIN: {
			HashMap<String, Object> extras = new HashMap<String, Object>();
			// The extras start as a failure result; the steps receive them through start.
			extras.put("result", false);
			extras.put("msg", "vstring/msg_login_failed");
			extras.put("callback", loginCallback);

	    	// Steps are added in the order the login flow needs, starting with the sign-in on the
	    	// current platform.
	    	ActionQueue dispatcher = new ActionQueue();
	    	LoginFlowContext context = new LoginFlowContext();
	    	dispatcher.context = context;

	    	dispatcher.add(new LoginStepSocialize(getCurrentService()));
	    	dispatcher.add(new LoginStepCheckAccount());
	    	dispatcher.add(new RegisterHandler());
	    	dispatcher.add(new ProcessVipHandler());
	    	dispatcher.add(new ProcessBuildRoomHandler());
	    	dispatcher.add(new ProcessMergeInfoHandler());
	    	dispatcher.add(new LoginStepFinish());

	    	dispatcher.start(extras);
			break;
		}
		case MSG_ACTION_SIGNOUT: {

			GameUser gamerler = GameData.getInstance().getUser();
			// The local user ids are cleared and saved even when no platform service is current.
			gamerler.user.setId(null);
			gamerler.user.setChannalUserId(null);
			GameData.getInstance().setUser(gamerler);
			if (getCurrentService() != null) {
				getCurrentService().signOut((LorroLixCallback) msg.obj);
			}
			
			break;
		}
		default: {
		}
		}

	}

	@Override
	public boolean handleResult(int requestCode, int resultCode, Object data) {
		LoginResultHandler service = getCurrentService();
		if (service != null) {
			// Results go only to the service for the current platform.
			return service.handleResult(requestCode, resultCode, data);
		}
		return false;
	}

}
