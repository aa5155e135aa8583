/*
 * Sends the current subscription VIP level to the server for the signed-in user and caches it in
 * VipManager's preferences under "vip" once the request returns. The chain is completed straight
 * away without waiting for the request, so this step never fails the login.
 */
package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.server.RankDataCallback;
import app.server.ServerApi;
import app.tutorial.GameData;
import app.tutorial.VipManager;
import app.util.Logger;
import app.util.PrefsUtil;

import com.badlogic.gdx.Preferences;

import java.util.Map;

/**
 * process vip
 * 
 */
public final class ProcessVipHandler extends ActionHandler {

	@Override
	public final void handle(final Map<String, Object> params, final ActionChain chain) {
		Logger.debug("ProcessVipHandler.handle() - params=" + params);

		final Integer id = GameData.getInstance().getUser().user.getId();
		// Without a server id nothing is sent or cached, but the chain still completes.
		if (id != null) {
            final int subscriptionVip = VipManager.getInstance().getSubscriptionVip();
            Logger.info("ProcessVipHandler.syncVip() - subscriptionVip=" + subscriptionVip);
			ServerApi.userApi.setVip(id, subscriptionVip,new RankDataCallback(){
                @Override
                public final void callback(final CallbackResult callbackResult) {
                    final Preferences prefs = VipManager.getInstance().prefs;
                    // The level is cached whether or not callbackResult reports success.
                    PrefsUtil.putInteger(prefs, "vip", subscriptionVip, true);
                    Logger.info("ProcessVipHandler.setVip() - finished,result=" + callbackResult + ",subscriptionVip=" + subscriptionVip);

                }
            });
		}

		((ActionQueue) chain).complete(params);
	}

}
