package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomA" (buildRooms.xml). */
public class RoomAScreen extends RoomScreen {

	public RoomAScreen(VGame game) {
		super(game, "roomA");
	}
}
