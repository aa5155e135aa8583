package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;

import merge.session.MergeLevel;
import merge.session.MergeResultController;
import util.ActorFactory;

/**
 * Merge mode: elements are shot up from the emitter at the bottom and float to the top, where two
 * of one grade merge. The round ends when an element hangs below the warn line for 11 seconds
 * (or the player quits from the top panel). Each show starts a new round.
 */
public class MergeScreen extends VScreen {

	/** Height of the warn line above the emitter panel. */
	private static final float WARN_LINE_GAP = 40f;

	public MergeLevel level;
	public MergeResultController controller;

	public MergeScreen(VGame game) {
		super(game);
	}

	@Override
	public void initScreenUIs() {
		Actor bg = ActorFactory.createImage("merge/mergeBg");
		bg.setSize(stage.getWidth(), stage.getHeight());
		stage.addActor(bg);

		level = new MergeLevel();
		controller = new MergeResultController(level, stage, game);
		// The warn line sits just above the emitter; an element whose bottom stays below it
		// starts the fail countdown (MergeWarningView compares with scrollOffset).
		Actor warnLine = controller.warnLine;
		warnLine.setY(controller.panel.getY() + controller.panel.getHeight() + WARN_LINE_GAP);
		level.scrollOffset = warnLine.getY();

		// The first element waits in the emitter, ready to be aimed.
		controller.panel.spawnElement();
		level.locked = true;
	}

	/** Back opens the same dialog as the top panel's setting button. */
	@Override
	public void back() {
		if (controller != null && controller.overlay == null && controller.submitButton.clickAction != null) {
			controller.submitButton.clickAction.run();
		}
	}
}
