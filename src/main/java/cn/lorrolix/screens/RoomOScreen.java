package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomO" (buildRooms.xml). */
public class RoomOScreen extends RoomScreen {

	public RoomOScreen(VGame game) {
		super(game, "roomO");
	}
}
