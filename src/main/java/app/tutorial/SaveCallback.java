package app.tutorial;

import app.buildroom.BuildRoomManager;
import app.server.RankDataCallback;
import cn.lorrolix.restful.entity.BuildRoom;

import com.badlogic.gdx.Gdx;

/**
 * Answer of saving a build room on the server: on success the room takes the id the server gave
 * and is stored again locally, so later changes update the server copy.
 */
public final class SaveCallback implements RankDataCallback {
    public final BuildRoom buildRoom;

    public SaveCallback(BuildRoom buildRoom) {
        this.buildRoom = buildRoom;
    }

    @Override
    public void callback(final CallbackResult result) {
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    buildRoom.setId((Integer) result.data);
                    BuildRoomManager.Companion.getInstance().persistBuildRoom(buildRoom);
                }
            });
        }
    }
}
