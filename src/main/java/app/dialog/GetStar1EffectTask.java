/*
 * First-star reveal step of the success dialog: it plays the first star sound and adds a light
 * particle at the star image's center. The star itself is shown only when the level earned at
 * least one star.
 */
package app.dialog;

import app.anim.ParticleActor;
import app.ui.effects.ParticleEffects;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class GetStar1EffectTask implements Runnable {
	public final Image starImage;
	public final SuccessDialog dialog;

	public GetStar1EffectTask(SuccessDialog context, Image image) {
		this.dialog = context;
		this.starImage = image;
	}

	public void run() {
		SoundPlayer.play("game/sound.get.star1");

		ParticleActor light = new ParticleActor(new ParticleEffects.AnimationKey("succLight"));
		Image image = this.starImage;
		SuccessDialog successDialog = this.dialog;
		// Alignment 1 is centre in libGDX, so the light is centred on the star.
		light.setPosition(image.getX(1), image.getY(1));
		successDialog.view.effectGroup.addActor(light);

		// With starCount 0 the light still plays but the star stays hidden.
		if (successDialog.starCount >= 1) {
			SuccessDialog.showStar(successDialog, image);
		}
	}
}
