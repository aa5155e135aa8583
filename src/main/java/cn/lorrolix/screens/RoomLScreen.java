package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomL" (buildRooms.xml). */
public class RoomLScreen extends RoomScreen {

	public RoomLScreen(VGame game) {
		super(game, "roomL");
	}
}
