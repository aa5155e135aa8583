/*
 * Decides whether this is the account's first login and reconciles the local user with the server
 * user, setting "firstLogin" in params for the handlers that follow. With a social user but no
 * server user, local progress is copied onto the social user, which is saved and, with its new id,
 * becomes the game user. With both, the server user takes the local head picture and the higher
 * pass level, is sent back to the server only when something changed, and its VIP level is cached
 * locally. A missing social user signs out and fails the chain.
 */
package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.server.RankDataCallback;
import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.tutorial.VipManager;
import app.user.GameUser;
import app.util.Logger;
import app.util.PrefsUtil;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import java.util.Map;

/**
 * register the user on the server or sync it with the server user
 */
public final class RegisterHandler extends ActionHandler {

	@Override
	public final void handle(final Map<String, Object> params, final ActionChain chain) {
		final SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		final SocializeUser serverUser = (SocializeUser) params.get("serverUser");
		final GameUser gameUser = GameData.getInstance().getUser();
		final SocializeUser localUser = gameUser.user;
		Logger.debug("RegisterHandler.handle() - socializeUser=" + socializeUser + ",serverUser=" + serverUser);

		// Set to false first so later handlers always find the flag; only the new-account branch
		// changes it to true.
		params.put("firstLogin", false);
		if (socializeUser != null) {
			if (serverUser == null) {
				params.put("firstLogin", true);

				// Local progress and stats are copied onto the social user, so the new server row
				// starts from them.
				socializeUser.setPassLevel(localUser.getPassLevel());
                socializeUser.setChallengeLevel(localUser.getChallengeLevel());
				socializeUser.setScore(localUser.getScore());
				socializeUser.setCoin(localUser.getCoin());
				socializeUser.setStar(localUser.getStar());
				socializeUser.setSavingCoin(localUser.getSavingCoin());
                socializeUser.setBoosterInfo(localUser.getBoosterInfo());
                socializeUser.setRemoveAd(localUser.getRemoveAd());
                socializeUser.setHeadPicFileName(localUser.getHeadPicFileName());
                socializeUser.setSuccTimes(localUser.getSuccTimes());
                socializeUser.setFailTimes(localUser.getFailTimes());
                socializeUser.setTotalTimes(localUser.getTotalTimes());
                socializeUser.setOnlineTime(localUser.getOnlineTime());
                socializeUser.setBeginnerPack(localUser.getBeginnerPack());

				ServerApi.userApi.saveUser(socializeUser,new RankDataCallback(){
					@Override
					public final void callback(CallbackResult callbackData) {
						if(callbackData.success){
							final Integer id = (Integer)callbackData.data;
							socializeUser.setId(id);
							
							// The game user adopts the social user only after the server has
							// assigned its id.
							gameUser.user = socializeUser;

							GameData.getInstance().setUser(gameUser);

							Logger.debug("RegisterHandler.handle() - success, id=" + id);

							((ActionQueue) chain).complete(params);
						}else{
							// request failed
							params.put("result", false);
							params.put("msg", "vstring/msg_login_failed");
							((SocializeLoginHandler)LorroLix.loginService).signOut();
							((ActionQueue) chain).fail(params);

							Logger.debug("RegisterHandler.handle()- register error,callbackData=" + callbackData);
						}
						
					}});
			} else {
				//headPic
                boolean needUpdate = serverUser.getHeadPicFileName() == null || !serverUser.getHeadPicFileName().startsWith("head");

				//passLevel
                final Integer local_passLevel = localUser.getPassLevel();
                final Integer server_passLevel = serverUser.getPassLevel();
				// Equal when both are null or both are set and equal: local 7 and server 7 are
				// equal, local null and server 3 are not.
				final boolean eq_passLevel = local_passLevel==null && server_passLevel==null
						|| local_passLevel!=null && server_passLevel!=null && local_passLevel.equals(server_passLevel);
				needUpdate = needUpdate || !eq_passLevel;
                if(needUpdate){
                    // The server's head picture is kept only when its name starts with "head";
                    // otherwise the local one replaces it.
                    if(serverUser.getHeadPicFileName() == null || !serverUser.getHeadPicFileName().startsWith("head")){
                        serverUser.setHeadPicFileName(localUser.getHeadPicFileName());
                    }
                    if(!eq_passLevel){
                        Integer passLevel;
                        Integer newPassLevel = server_passLevel;
                        Integer oldPassLevel = local_passLevel;
                        // The higher level wins and null yields to a number: server 12 and local 9
                        // give 12, server null and local 9 give 9.
                        if(newPassLevel==null){
                            passLevel = oldPassLevel;
                        }else{
                            if(oldPassLevel==null){
                                passLevel = newPassLevel;
                            }else{
                                passLevel = newPassLevel>oldPassLevel?newPassLevel:oldPassLevel;
                            }
                        }
                        serverUser.setPassLevel(passLevel);
                    }

                    // The merged user is adopted locally before the update is sent, and the chain
                    // completes in the callback whatever its result.
                    gameUser.user = serverUser;
                    GameData.getInstance().setUser(gameUser);
                    ServerApi.userApi.updateUser(serverUser, new RankDataCallback() {
                        @Override
                        public final void callback(CallbackResult callbackData) {
                            ((ActionQueue) chain).complete(params);
                        }
                    });
                }else{
                    gameUser.user = serverUser;
                    GameData.getInstance().setUser(gameUser);
                    ((ActionQueue) chain).complete(params);
                }
                // VIP caching runs in both branches, in the no-update branch after complete has
                // already been called; a null server VIP is stored as 0.
                final VipManager vipManager = VipManager.getInstance();
                int vip = 0;
                if(serverUser.getVip() != null){
                    vip = serverUser.getVip();
                }

                PrefsUtil.putInteger(vipManager.prefs, "vip", vip, true);
			}
		} else {
			//no socialize user
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			((SocializeLoginHandler)LorroLix.loginService).signOut();
			((ActionQueue) chain).fail(params);
		}
	}
}
