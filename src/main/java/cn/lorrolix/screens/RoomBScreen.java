package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomB" (buildRooms.xml). */
public class RoomBScreen extends RoomScreen {

	public RoomBScreen(VGame game) {
		super(game, "roomB");
	}
}
