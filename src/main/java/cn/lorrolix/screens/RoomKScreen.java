package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomK" (buildRooms.xml). */
public class RoomKScreen extends RoomScreen {

	public RoomKScreen(VGame game) {
		super(game, "roomK");
	}
}
