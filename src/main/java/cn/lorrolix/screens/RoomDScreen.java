package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomD" (buildRooms.xml). */
public class RoomDScreen extends RoomScreen {

	public RoomDScreen(VGame game) {
		super(game, "roomD");
	}
}
