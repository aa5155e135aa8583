/*
 * Synchronizes locally stored build rooms with the server as one step of an action queue,
 * branching on the "firstLogin" flag that RegisterHandler puts in params. On a first login it
 * reads every room from the manager's preferences, clears its id, sets the current user's id and
 * batch-saves them all, writing the returned ids back by position. For a returning user it fetches
 * the server rooms and, for each room name, keeps whichever copy, local or server, has more
 * history steps, storing it in preferences as one joined string. Each path ends by calling
 * complete or fail on the chain cast to ActionQueue, and a failure signs the user out first.
 */
package app.sync.handler;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.buildroom.BuildRoomManager;
import app.buildroom.StepRecord;
import app.server.RankDataCallback;
import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.StringUtils;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * process build room
 *
 */
public final class ProcessBuildRoomHandler extends ActionHandler {

    @Override
    public final void handle(final Map<String, Object> params, final ActionChain chain) {
        Logger.debug("ProcessBuildRoomHandler.handle() - params=" + params);
        // The flag is unboxed directly, so params must hold "firstLogin" or this line throws a
        // NullPointerException.
        if((Boolean)params.get("firstLogin")){
            //first login
            final BuildRoomManager manager = BuildRoomManager.getInstance();
            final ArrayList<BuildRoom> buildRooms = new ArrayList<>();
            final Preferences prefs = manager.prefs;
            // every stored room is keyed by its name
            for(String roomName : prefs.get().keySet()){
                // A null parse result is skipped, so only rooms whose stored string parses are
                // uploaded.
                final BuildRoom room = BuildRoomManager.parseBuildRoom(PrefsUtil.getString(prefs, roomName, null));
                if(room != null){
                    // The name is the preferences key rather than part of the parsed value, so it
                    // is set back on the room here.
                    room.setRoomName(roomName);
                    buildRooms.add(room);
                }
            }
            Logger.debug("ProcessBuildRoomHandler() - buildRooms=" + buildRooms);

            // With no stored rooms no request is sent and the chain completes at once.
            if(buildRooms.size() > 0){
                final GameUser gameUser = GameData.getInstance().getUser();
                for(BuildRoom room : buildRooms){
                    // Ids are cleared before upload; the ids the server returns are applied in the
                    // callback below.
                    room.setId(null);
                    room.setUserId(gameUser.user.getId());
                }
                ServerApi.buildRoomApi.batchSaveBuildRooms(buildRooms,new RankDataCallback(){
                    @Override
                    public final void callback(final CallbackResult callbackResult) {
                        if(callbackResult.success){
                            final List<Integer> ids = (List<Integer>)callbackResult.data;
                            // Ids are matched to rooms by list position, so they are applied only
                            // when the counts agree: with 3 rooms and ids [10, 11, 12], room 0
                            // gets 10, room 1 gets 11 and room 2 gets 12. On a count mismatch or a
                            // failed request nothing is persisted, yet the chain still completes,
                            // so a failed upload does not stop the login.
                            if(ids != null && ids.size() == buildRooms.size()){
                                for(int i=0;i<ids.size();i++){
                                    final BuildRoom room = buildRooms.get(i);
                                    room.setId(ids.get(i));
                                    BuildRoomManager.getInstance().persistBuildRoom(room);
                                }
                            }
                        }
                        ((ActionQueue) chain).complete(params);
                    }
                });
            }else {
                ((ActionQueue) chain).complete(params);
            }
        }else{
            //old user
            final SocializeUser serverUser = (SocializeUser) params.get("serverUser");
            Logger.debug("ProcessBuildRoomHandler.handle() - serverUser=" + serverUser);

            if (serverUser != null) {
                final Integer userId = serverUser.getId();
                // Only this request's failure, or a missing server user, fails the chain; an empty
                // room list still completes.
                ServerApi.buildRoomApi.findBuildRooms(userId,new RankDataCallback() {
                    @Override
                    public final void callback(CallbackResult callbackData) {
                        if(callbackData.success){
                            final List<BuildRoom> serverBuildRooms = (List<BuildRoom>)callbackData.data;
                            if(serverBuildRooms!=null && serverBuildRooms.size()>0){
                                for(final BuildRoom serverBuildRoom : serverBuildRooms){
                                    final BuildRoomManager manager = BuildRoomManager.getInstance();
                                    final String roomName = serverBuildRoom.getRoomName();

                                    final BuildRoom localBuildRoom = manager.loadBuildRoom(roomName);
                                    final ArrayList<StepRecord> localSteps = manager.parseHistorySteps(localBuildRoom);
                                    final ArrayList<StepRecord> serverSteps = manager.parseHistorySteps(serverBuildRoom);
                                    // Ties go to the server copy: with 5 local and 5 server steps
                                    // the server room wins, and with 6 local steps the local one
                                    // wins.
                                    final BuildRoom strongBuildRoom = localSteps.size() > serverSteps.size() ? localBuildRoom : serverBuildRoom;

                                    // Null step strings are replaced with empty ones before
                                    // joining.
                                    String historySteps = strongBuildRoom.getHistorySteps();
                                    if(historySteps==null){
                                        historySteps = "";
                                    }
                                    String currentSteps = strongBuildRoom.getCurrentSteps();
                                    if(currentSteps==null){
                                        currentSteps = "";
                                    }
                                    // The server row's id is kept whichever copy won, so later
                                    // saves update that row.
                                    String value = StringUtils.join(historySteps, "|", currentSteps);
                                    if(serverBuildRoom.getId() != null){
                                        // With server id 42 the stored value gains a trailing
                                        // "|42".
                                        value += "|"+serverBuildRoom.getId();
                                    }
                                    // The stored entry under the room name is overwritten
                                    // whichever copy won.
                                    PrefsUtil.putString(manager.prefs,roomName,value,true);
                                }
                            }
                            ((ActionQueue) chain).complete(params);
                        }else{
                            //request failed
                            params.put("result", false);
                            // The failure message key goes into params, and the user is signed out
                            // before the chain is failed.
                            params.put("msg", "vstring/msg_login_failed");
                            ((SocializeLoginHandler)LorroLix.loginService).signOut();
                            ((ActionQueue) chain).fail(params);
                        }
                    }
                });

            } else {
                //no server user
                params.put("result", false);
                params.put("msg", "vstring/msg_login_failed");
                ((SocializeLoginHandler)LorroLix.loginService).signOut();
                ((ActionQueue) chain).fail(params);
            }
        }
    }

}
