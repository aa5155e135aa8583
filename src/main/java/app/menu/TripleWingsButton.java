/*
 * Menu button from the "btnMoreGames" layout that keeps a sequence of spine animations cycling. It
 * shows widgets.image while the saved flag newGame_TripleWings is true, which is also the case
 * when the flag has never been saved.
 */
package app.menu;

import app.ui.widgets.SpineActor;

import app.tutorial.GameData;

import app.util.UiLoader;

import holder.ItemViewHolder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TripleWingsButton extends Group {
	public final ItemViewHolder widgets = new ItemViewHolder(1);
	public TripleWingsButton() {
		UiLoader.load(this,"btnMoreGames");
		widgets.bindActors(this);
		refreshWings();

		boolean newFlag = GameData.getInstance().getBoolean("newGame_TripleWings", true);
		widgets.image.setVisible(newFlag);
	}

	/**
	 * Starts "DW" with playAnimation, then passes the remaining names to setAnimation in a fixed
	 * order. "LW" goes to setAnimationWithEnd with a TripleWingsRefresher, and when the spine runs
	 * that, this method starts the sequence over.
	 */
	public void refreshWings(){
		((SpineActor) widgets.spine).playAnimation("DW",false);
		((SpineActor) widgets.spine).setAnimation("TRW",false);
		((SpineActor) widgets.spine).setAnimation("CP",false);
		((SpineActor) widgets.spine).setAnimation("PW",false);
		((SpineActor) widgets.spine).setAnimation("BF",false);
		((SpineActor) widgets.spine).setAnimation("TW",false);
		((SpineActor) widgets.spine).setAnimation("BSF",false);
		((SpineActor) widgets.spine).setAnimation("BLW",false);
		((SpineActor) widgets.spine).setAnimationWithEnd("LW",false, new TripleWingsRefresher(this));
	}
}
