package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomC" (buildRooms.xml). */
public class RoomCScreen extends RoomScreen {

	public RoomCScreen(VGame game) {
		super(game, "roomC");
	}
}
