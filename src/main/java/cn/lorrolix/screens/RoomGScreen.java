package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomG" (buildRooms.xml). */
public class RoomGScreen extends RoomScreen {

	public RoomGScreen(VGame game) {
		super(game, "roomG");
	}
}
