/*
 * Builds the booster picker: three booster views (bomb, vertical, horizontal) in one centred row,
 * each with its own touch listener. Behind them is a gray backdrop, and clicking the backdrop or
 * the close button hides the panel. Each view reads its count from the GameData store through
 * PrefsUtil. The views also track their unlock state. selectedBooster is shared state that
 * BoosterTouchListener reads and changes. refreshCounts re-reads every count and clears the
 * highlights, and hide plays the DialogHide action before running an optional callback.
 */
package aim;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.PassCondition;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import config.GameConfig;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import app.tutorial.GameData;
import app.ui.BoosterWidgets;
import app.ui.PanelLayout;
import util.ActorFactory;
import app.util.PrefsUtil;
import app.util.UiLoader;

import java.util.HashMap;
import java.util.Iterator;

public final class BoosterPanel extends Group {
	/**
	 * Booster chosen by an earlier tap, or null when none is chosen; BoosterTouchListener uses it
	 * to decide whether a tap selects, uses or switches boosters.
	 */
	public BoosterType selectedBooster;
	public final GameLevelController gameScreen;
	public final LevelState2 gameState;
	/**
	 * Raw map from BoosterType to BoosterView, so every get is cast back to BoosterView.
	 */
	public final HashMap boosterViews;
	public Actor grayBg;

	public BoosterPanel(GameLevelController gameScreen) {
		PanelLayout layout = new PanelLayout(0);
		this.gameScreen = gameScreen;
		gameState = gameScreen.state;
		PassCondition condition = gameState.passCondition;
		boosterViews = new HashMap();
		UiLoader.load(this, "boosterView");
		layout.load(this);
		BoosterView view = new BoosterView(BoosterType.boosterBomb);
		boosterViews.put(BoosterType.boosterBomb, view);
		((Group) layout.root).addActor(view);
		view = new BoosterView(BoosterType.boosterVertical);
		boosterViews.put(BoosterType.boosterVertical, view);
		((Group) layout.root).addActor(view);
		view = new BoosterView(BoosterType.boosterHorizontal);
		boosterViews.put(BoosterType.boosterHorizontal, view);
		((Group) layout.root).addActor(view);
		// The row is three view widths plus two 55-unit gaps. For example, with 100-wide views on
		// a 720-wide root, totalWidth is 410 and bomb sits at x 155. Since getX(16) is the right
		// edge, vertical goes at 310 and horizontal at 465, so the row ends at 565 = 155 + 410.
		float totalWidth = ((BoosterView) boosterViews.get(BoosterType.boosterBomb)).getWidth() * 3F + 110F;
		((BoosterView) boosterViews.get(BoosterType.boosterBomb))
				.setPosition((((Group) layout.root).getWidth() / 2.0F) - totalWidth / 2.0F, 34F);
		((BoosterView) boosterViews.get(BoosterType.boosterVertical))
				.setPosition(((BoosterView) boosterViews.get(BoosterType.boosterBomb)).getX(16) + 55F, 34F);
				
		((BoosterView) boosterViews.get(BoosterType.boosterHorizontal))
				.setPosition(((BoosterView) boosterViews.get(BoosterType.boosterVertical)).getX(16) + 55F, 34F);
		// HashMap order is unspecified; each view gets its own listener, so the order does not
		// matter.
		Iterator iterator = boosterViews.keySet().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			BoosterType key = (BoosterType) iterator.next();
			((BoosterView) boosterViews.get(key)).addListener(new BoosterTouchListener(this,
					(BoosterView) boosterViews.get(key)));
		} while (true);

		grayBg = GameConfig.getImage("grayBg");
		// It is made 1.5 times the design size so it still covers the screen when centred on the
		// panel.
		grayBg.setSize(GameConfig.designWidth * 1.5F, GameConfig.designHeight * 1.5F);
		ActorFactory.prepare(grayBg);
		grayBg.setVisible(false);
		grayBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// At index 0 it is drawn beneath the booster row, and touches on the views reach them
		// before the backdrop.
		addActorAt(0, grayBg);

		HashMap attrs = new HashMap();
		attrs.put("a.alpha", 0F);
		GameConfig.runAction(grayBg, "action_dialog/DialogGrayBgShow", attrs);
		layout.closeButton.addListener(new DialogCloseListener(this));
		grayBg.addListener(new GrayBgCloseListener(this));
	}

	public final void hide(Runnable callback) {
		HashMap attrs = new HashMap();
		attrs.put("r.runnable", new CallbackRunnable(callback));
		GameConfig.runAction(this, "action_dialog/DialogHide", attrs);
	}

	/**
	 * Writes each stored count back through setCount, which clamps it and refreshes the view, then
	 * removes every highlight. Locked views ignore setCount and keep their current display.
	 */
	public final void refreshCounts() {
		HashMap attrs;
		Iterator iterator;
		attrs = boosterViews;
		iterator = attrs.keySet().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			BoosterType key = (BoosterType) iterator.next();
			BoosterView view = ((BoosterView) boosterViews.get(key));
			GameData data = GameData.getInstance();
			String code = key.code;
			int count = PrefsUtil.getCount(data.store, code);
			view.setCount(count);
			view.setSelected(false);
		} while (true);
	}

	public final class BoosterView extends Group {
		public int count;
		public boolean unlocked;
		public final BoosterWidgets widgets = new BoosterWidgets();
		public final BoosterType type;

		public BoosterView(BoosterType boostertype) {
			super();
			type = boostertype;
			UiLoader.load(this, "boosterItem");
			widgets.label = (Label) findActor("numLabel");
			widgets.numGroup = (Group) findActor("numGroup");
			widgets.boosterImg = (Image) findActor("boosterImg");
			widgets.numBg = (Image) findActor("numBg");
			widgets.selectBg = (Image) findActor("selectBg");
			widgets.addButton = (ImageButton) findActor("boosterAdd");
			widgets.lockedButton = (ImageButton) findActor("boosterLocked");
			setName(boostertype.code);
			((Image) widgets.boosterImg).setDrawable(ActorFactory.getDrawable(boostertype.image));
			ActorFactory.prepare((Image) widgets.boosterImg);
			refresh();
		}

		public final void refresh() {
			GameData data = GameData.getInstance();
			String code = type.code;
			count = PrefsUtil.getCount(data.store, code);
			// A booster unlocks once the next level to play reaches its unlock level; with
			// passLevel 4 and unlockedLevel 5, 4 + 1 >= 5 makes it unlocked.
			unlocked = GameData.getInstance().getUser().getPassLevel().intValue() + 1 >= type.unlockedLevel;
			BoosterWidgets widgets = this.widgets;
			((Label) widgets.label).setText((new StringBuilder()).append(count).append("").toString());
			// Unlocked with a positive count shows the number badge. Unlocked with a count of 0
			// shows the add button instead. Locked hides both and the booster image, showing only
			// the lock button.
			if (unlocked) {
				if (count > 0) {
					((ImageButton) widgets.addButton).setVisible(false);
					((Group) widgets.numGroup).setVisible(true);
				} else {
					((ImageButton) widgets.addButton).setVisible(true);
					((Group) widgets.numGroup).setVisible(false);
				}
				((ImageButton) widgets.lockedButton).setVisible(false);
				widgets.boosterImg.setVisible(true);
			} else {
				((ImageButton) widgets.addButton).setVisible(false);
				((Group) widgets.numGroup).setVisible(false);
				((ImageButton) widgets.lockedButton).setVisible(true);
				widgets.boosterImg.setVisible(false);
			}
		}

		public final void setCount(int i) {
			if (unlocked) {
				// Negative input is stored as 0, so -2 becomes 0; refresh then re-reads the stored
				// value, so the label always shows what the store holds.
				int c = i < 0 ? 0 : i;
				GameData data = GameData.getInstance();
				String code = type.code;
				PrefsUtil.setCount(data.store, code, c, true);
				refresh();
			}
		}

		public final void setSelected(boolean flag) {
			widgets.selectBg.setVisible(flag);
		}
	}
}
