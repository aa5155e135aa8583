package mergedialog;

import app.dialog.BaseDialog;
import app.merge.view.ReviveTask;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;

import merge.session.MergeLevel;
import merge.session.MergeResultController;
import merge.session.TrailBall;

/**
 * Shown when an element has hung below the warn line too long. "revive" plays a rewarded ad and,
 * once it is watched, clears the elements below the line and lets the round go on; "submit" (and
 * close) ends the round with submitCallback. Layout: ui/dialog/merge_fail_dialog.xml.
 */
public class MergeFailDialog extends BaseDialog {

	public final MergeResultController controller;
	/** Ends the round (SubmitRunnable). */
	public Runnable submitCallback;

	public MergeFailDialog(MergeResultController controller) {
		super(true);
		this.controller = controller;
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/merge_fail_dialog.xml");
	}

	@Override
	public void initUI() {
		controller.overlay = this;
		if (onClose == null) {
			onClose = submitCallback;
		}
	}

	@Override
	public void bindListeners() {
		addClickAction(findActor("revive"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				closeEnabled = false;
				kotlin.jvm.internal.f_2.h0(new LorroLixCallback() {
					@Override
					public void callback(final CallbackData data) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								closeEnabled = true;
								if (data.result) {
									revive();
								}
							}
						});
					}
				});
			}
		});
		addClickAction(findActor("submit"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(submitCallback);
			}
		});
	}

	/** Removes the elements below the warn line, then closes and lets the round go on. */
	public void revive() {
		MergeLevel model = controller.level;
		ArrayList<TrailBall> hanging = new ArrayList<TrailBall>(model.lookup.keySet());
		for (TrailBall element : hanging) {
			element.destroyBody();
			model.elements.remove(element);
			element.remove();
		}
		model.lookup.clear();
		model.stats.reviveCount++;
		hide(new ReviveTask(controller.context, hanging));
	}

	@Override
	public void onHide() {
		if (controller.overlay == this) {
			controller.overlay = null;
		}
	}
}
