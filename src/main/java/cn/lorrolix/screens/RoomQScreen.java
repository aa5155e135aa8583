package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomQ" (buildRooms.xml). */
public class RoomQScreen extends RoomScreen {

	public RoomQScreen(VGame game) {
		super(game, "roomQ");
	}
}
