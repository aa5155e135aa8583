package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomM" (buildRooms.xml). */
public class RoomMScreen extends RoomScreen {

	public RoomMScreen(VGame game) {
		super(game, "roomM");
	}
}
