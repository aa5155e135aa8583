/*
 * Shows the result of a finished merge round from its MergeStats and credits the coins it won.
 * loadData adds the reward, initUI fills the labels and gives onClose a default, and each button
 * hides the dialog with a runnable that switches screen.
 */
package dialogs;

import app.dialog.BaseDialog;
import app.tutorial.GameData;
import app.util.SoundPlayer;
import app.util.UiLoader;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MergeScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import merge.session.MergeStats;

/**
 * Result of a merge round: score, best score, merges and the coins won, which are credited when
 * the dialog shows. "again" starts a new round, "ok" (and close) goes back to the level map.
 * Layout: ui/dialog/merge_reward_dialog.xml.
 */
public class MergeRewardDialog extends BaseDialog {

	public final MergeStats stats;

	public MergeRewardDialog(MergeStats stats) {
		super(true);
		this.stats = stats;
	}

	@Override
	public void loadData() {
		// A reward of zero or less credits nothing.
		if (stats.reward > 0) {
			GameData.getInstance().addCoins(stats.reward);
		}
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/merge_reward_dialog.xml");
	}

	@Override
	public void initUI() {
		setText("score", String.valueOf(stats.score));
		setText("best", String.valueOf(stats.prevMaxScore));
		setText("mergeCount", String.valueOf(stats.mergeCount));
		setText("reward", "+" + stats.reward);
		// An onClose set by the opener is kept; only when none is set does closing go to the level
		// map.
		if (onClose == null) {
			onClose = goTo(LevelScreen.class);
		}
	}

	private void setText(String name, String text) {
		// A name with no Label behind it is skipped instead of failing.
		Actor actor = findActor(name);
		if (actor instanceof Label) {
			((Label) actor).setText(text);
		}
	}

	/**
	 * Wraps a screen switch in a runnable so it can be handed to hide.
	 */
	private static Runnable goTo(final Class<?> screen) {
		return new Runnable() {
			@Override
			public void run() {
				GameHolder.get().goScreen(screen);
			}
		};
	}

	@Override
	public void bindListeners() {
		addClickAction(findActor("again"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				// Starts a fresh merge round by opening MergeScreen again.
				hide(goTo(MergeScreen.class));
			}
		});
		addClickAction(findActor("ok"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(goTo(LevelScreen.class));
			}
		});
	}
}
