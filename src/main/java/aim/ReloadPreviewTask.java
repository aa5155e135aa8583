/*
 * Advances the shooter's queue: the previewed element becomes the loaded one, and a new preview is
 * built from the next sequence entry, if there is one. Afterwards the trajectory regions are
 * refreshed and board.reloading is cleared.
 */
package aim;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.Map;

import app.game.level.BaseElement;
import app.game.level.LevelState2;
import app.ui.ActorHolder;
import game.factory.ElementFactory;

public final class ReloadPreviewTask implements Runnable {
	public final ElementShooter owner;

	public ReloadPreviewTask(ElementShooter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ElementShooter s = owner;
		BaseElement next = s.nextElement;
		s.loadedElement = next;
		Map<String, String> map = s.pollSequenceIfMany();
		// With no sequence entry there is no preview, so the following reload loads null.
		if (map == null) {
			s.nextElement = null;
		} else {
			BaseElement e = ElementFactory.createElement(0, 0, map, s.game.passActor);
			s.nextElement = e;
			BaseElement b = s.nextElement;
			ActorHolder w = s.widgets;
			Group prevViewB = (Group) w.preview;

			float px = prevViewB.getWidth() / 2f;

			float py = prevViewB.getHeight() / 2f;
			// The new preview is centred in the preview group at scale 1 before it is added to
			// that group.
			b.setPosition(px, py, Align.center);
			s.nextElement.setScale(1f);
			BaseElement previewElement = s.nextElement;
			ActorHolder w2 = s.widgets;
			Group prevViewC = (Group) w2.preview;
			prevViewC.addActor(previewElement);
		}
		s.updateTrajectoryRegions();
		LevelState2 b = s.board;
		b.reloading = false;
	}
}
