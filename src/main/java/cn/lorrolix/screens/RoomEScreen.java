package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomE" (buildRooms.xml). */
public class RoomEScreen extends RoomScreen {

	public RoomEScreen(VGame game) {
		super(game, "roomE");
	}
}
