package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomF" (buildRooms.xml). */
public class RoomFScreen extends RoomScreen {

	public RoomFScreen(VGame game) {
		super(game, "roomF");
	}
}
