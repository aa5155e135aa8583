package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomR" (buildRooms.xml). */
public class RoomRScreen extends RoomScreen {

	public RoomRScreen(VGame game) {
		super(game, "roomR");
	}
}
