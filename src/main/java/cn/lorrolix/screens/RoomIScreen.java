package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomI" (buildRooms.xml). */
public class RoomIScreen extends RoomScreen {

	public RoomIScreen(VGame game) {
		super(game, "roomI");
	}
}
