package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomP" (buildRooms.xml). */
public class RoomPScreen extends RoomScreen {

	public RoomPScreen(VGame game) {
		super(game, "roomP");
	}
}
