package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/** Build room "roomJ" (buildRooms.xml). */
public class RoomJScreen extends RoomScreen {

	public RoomJScreen(VGame game) {
		super(game, "roomJ");
	}
}
