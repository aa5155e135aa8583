/*
 * Room button with unlock level 1 and the single flag "new_buildRoomS_01", active when "roomA" or
 * "roomB" is ready to collect.
 */
package app.menu;

import app.buildroom.BuildRoomManager;

public final class RoomButton extends UnlockableButton {
    public RoomButton() {
        super("btnRoom", new String[]{"new_buildRoomS_01"}, 1);
    }

    @Override
    public boolean isUnlocked() {
        BuildRoomManager manager = BuildRoomManager.getInstance();
        return manager.isReadyToCollect("roomA") || manager.isReadyToCollect("roomB");
    }
}
