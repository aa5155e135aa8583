/*
 * Synchronizes the single MergeInfo record between the local repository and the server as one
 * action-queue step, branching on the "firstLogin" flag set in params. On a first login the local
 * record gets a cleared id and the current user's id, is saved to the server, and is stored
 * locally with the returned id; the chain completes whether or not the save succeeded. For a
 * returning user the server's records are fetched and the first is saved locally. A failed fetch
 * or a missing server user signs out and fails the chain.
 */
package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import store.MergeInfoRepository;
import app.server.RankDataCallback;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import app.util.Logger;

import cn.lorrolix.merge.core.restful.entities.MergeInfo;
import cn.lorrolix.merge.core.restful.services.MergeInfoService;
import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import java.util.List;
import java.util.Map;

/**
 * process mergeInfo
 *
 */
public final class ProcessMergeInfoHandler extends ActionHandler {

    @Override
    public final void handle(final Map<String, Object> params, final ActionChain chain) {
        Logger.debug("ProcessMergeInfoHandler.handle() - params=" + params);
        if((Boolean)params.get("firstLogin")){
            //first login
            final MergeInfo info = MergeInfoRepository.getInstance().load();
            Logger.debug("ProcessMergeInfoHandler() - MergeInfo=" + info);

            final GameUser gameUser = GameData.getInstance().getUser();
            info.setId(null);
            info.setUserId(gameUser.user.getId());
            new MergeInfoService().saveMergeInfo(info,new RankDataCallback(){
                @Override
                public final void callback(final CallbackResult callbackResult) {
                    if(callbackResult.success){
                        // Only a successful save writes the record back locally, now carrying the
                        // server-assigned id.
                        final Integer id = (Integer)callbackResult.data;
                        info.setId(id);
                        MergeInfoRepository.getInstance().save(info);
                    }
                    ((ActionQueue) chain).complete(params);
                }
            });
        }else{
            //old user
            final SocializeUser serverUser = (SocializeUser) params.get("serverUser");
            Logger.debug("ProcessMergeInfoHandler.handle() - serverUser=" + serverUser);

            if (serverUser != null) {
                final Integer userId = serverUser.getId();

                new MergeInfoService().findMergeInfo(userId,new RankDataCallback() {
                    @Override
                    public final void callback(CallbackResult callbackData) {
                        if(callbackData.success){
                            final List<MergeInfo> infos = (List<MergeInfo>)callbackData.data;
                            if(infos!=null && infos.size()>0){
                                // Only the first server record is used and any others are ignored;
                                // an empty or null list leaves the local record as it is and still
                                // completes.
                                final MergeInfo info = infos.get(0);
                                MergeInfoRepository.getInstance().save(info);
                            }
                            ((ActionQueue) chain).complete(params);
                        }else{
                            //request failed
                            params.put("result", false);
                            // The user is signed out before the chain is failed, so the login does
                            // not stay half done.
                            params.put("msg", "vstring/msg_login_failed");
                            ((SocializeLoginHandler)LorroLix.loginService).signOut();
                            ((ActionQueue) chain).fail(params);
                        }
                    }
                });

            } else {
                //no server user
                params.put("result", false);
                // Same failure handling as a failed fetch: message key, sign-out, then fail.
                params.put("msg", "vstring/msg_login_failed");
                ((SocializeLoginHandler)LorroLix.loginService).signOut();
                ((ActionQueue) chain).fail(params);
            }
        }
    }

}
