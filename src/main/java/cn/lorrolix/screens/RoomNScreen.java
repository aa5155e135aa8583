package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomN" (buildRooms.xml). */
public class RoomNScreen extends RoomScreen {

	public RoomNScreen(VGame game) {
		super(game, "roomN");
	}
}
