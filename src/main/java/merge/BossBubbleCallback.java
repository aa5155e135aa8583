package merge;

import app.dialog.BaseDialog;
import app.util.SoundPlayer;
import app.util.UiLoader;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.merge.core.restful.entities.MergeInfo;
import cn.lorrolix.screens.MergeScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import store.MergeInfoRepository;

/**
 * The entry dialog of merge mode (opened by the level map's merge button; the name is the one the
 * map uses): the player's best score, merges and rounds, and "play" to start a round. Layout:
 * ui/dialog/merge_entry_dialog.xml.
 */
public class BossBubbleCallback extends BaseDialog {

	public BossBubbleCallback() {
		super(true);
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/merge_entry_dialog.xml");
	}

	@Override
	public void initUI() {
		MergeInfo info = MergeInfoRepository.getInstance().load();
		setText("maxScore", String.valueOf(info.getMaxScore()));
		setText("mergeCount", String.valueOf(info.getMergeCount()));
		setText("playTimes", String.valueOf(info.getPlayTimes()));
	}

	private void setText(String name, String text) {
		Actor actor = findActor(name);
		if (actor instanceof Label) {
			((Label) actor).setText(text);
		}
	}

	@Override
	public void bindListeners() {
		addClickAction(findActor("play"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(new Runnable() {
					@Override
					public void run() {
						GameHolder.get().goScreen(MergeScreen.class);
					}
				});
			}
		});
	}
}
