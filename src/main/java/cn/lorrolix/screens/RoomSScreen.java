package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomS" (buildRooms.xml). */
public class RoomSScreen extends RoomScreen {

	public RoomSScreen(VGame game) {
		super(game, "roomS");
	}
}
