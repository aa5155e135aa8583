package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomH" (buildRooms.xml). */
public class RoomHScreen extends RoomScreen {

	public RoomHScreen(VGame game) {
		super(game, "roomH");
	}
}
