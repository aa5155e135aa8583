/*
 * Builds up to four partner characters beside the shooter, one for each partner key that has a
 * positive count in the level data, and drives each one's charge, power-up and skill. Progress
 * rises and refreshProgress shows it. Once progress reaches the role's threshold, the use button
 * appears and pulses, and useSkill then animates a new element of the role's type from above the
 * shooter down into it, with PartnerSkillEnd finishing the step. While input is enabled, an idle
 * role that waits past its random delay plays a hungry animation. All roles share the panel's
 * level state, and useSkill clears its inputEnabled flag.
 */
package aim;

import app.game.level.BaseElement;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import app.ui.widgets.SpineActor;
import app.ui.widgets.TexturedProgressBar;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

import config.GameConfig;
import game.factory.ElementFactory;
import util.ActorFactory;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PartnerPanel {
	public final ElementShooter context;
	public final GameLevelController gameState;
	public final LevelState2 sessionState;
	/**
	 * Maps a partner key to the progress that role needs to power up; a null or empty map means no
	 * roles are built.
	 */
	public final Map<String, Integer> partnerCounts;
	/**
	 * Roles keyed by their partner key; only roles whose count was positive are put here.
	 */
	public HashMap roleActors;

	public PartnerPanel(final ElementShooter shooterActor) {
		this.context = shooterActor;
		this.gameState = shooterActor.game;
		this.sessionState = shooterActor.board;
		this.partnerCounts = this.sessionState.levelData.getPartnerMap();
		final Group roleView = (Group) GameConfig.getActor("roleView");
		final Group groupR = (Group) roleView.findActor("groupR");
		final Group groupB = (Group) roleView.findActor("groupB");
		final Group groupP = (Group) roleView.findActor("groupP");
		final Group groupY = (Group) roleView.findActor("groupY");
		this.roleActors = new HashMap();
		// createRole reads partnerCounts, so it is only reached when the map exists; otherwise
		// roleActors stays empty.
		if (this.partnerCounts != null && this.partnerCounts.size() > 0) {
			final PartnerRole roleBomb = this.createRole("A", ElementType.bomb);
			final PartnerRole roleHorizontal = this.createRole("C", ElementType.horizontal);
			final PartnerRole roleVertical = this.createRole("D", ElementType.vertical);
			final PartnerRole roleTint = this.createRole("E", ElementType.tint);
			// Each role is centred horizontally on its matching placeholder group and shares that
			// group's bottom edge; a group at x 100 with width 200 and a role of width 120 puts
			// the role at x 140.
			if (roleVertical != null) {
				roleVertical.setPosition(groupP.getX() + groupP.getWidth() / 2.0f - roleVertical.getWidth() / 2.0f,
						groupP.getY());
				shooterActor.addActor(roleVertical);
				this.roleActors.put(roleVertical.key, roleVertical);
			}
			if (roleTint != null) {
				roleTint.setPosition(groupY.getX() + groupY.getWidth() / 2.0f - roleTint.getWidth() / 2.0f,
						groupY.getY());
				shooterActor.addActor(roleTint);
				this.roleActors.put(roleTint.key, roleTint);
			}
			if (roleBomb != null) {
				roleBomb.setPosition(groupR.getX() + groupR.getWidth() / 2.0f - roleBomb.getWidth() / 2.0f,
						groupR.getY());
				shooterActor.addActor(roleBomb);
				this.roleActors.put(roleBomb.key, roleBomb);
			}
			if (roleHorizontal != null) {
				roleHorizontal.setPosition(groupB.getX() + groupB.getWidth() / 2.0f - roleHorizontal.getWidth() / 2.0f,
						groupB.getY());
				shooterActor.addActor(roleHorizontal);
				this.roleActors.put(roleHorizontal.key, roleHorizontal);
			}
		}
		// Every created role starts hidden.
		if (this.roleActors.size() > 0) {
			for (final PartnerRole role : (Collection<PartnerRole>) this.roleActors.values()) {
				role.setVisible(false);
			}
		}
	}

	/**
	 * Returns null when the key is absent or its count is zero or negative, which the constructor
	 * treats as no partner; otherwise the count becomes the role's threshold.
	 */
	public final PartnerRole createRole(final String key, final ElementType elementType) {
		final Integer threshold = this.partnerCounts.get(key);
		return (threshold != null && threshold > 0) ? new PartnerRole(key, threshold.intValue(), elementType) : null;
	}


	/**
	 * One partner character: a loaded layout with a Spine actor, a use button and a progress bar
	 * whose maximum is the threshold.
	 */
	public final class PartnerRole extends Group {
		public final String key;
		public SpineActor roleSpine;
		public Actor useButton;
		public TexturedProgressBar progressBar;
		/**
		 * Charge gathered toward threshold; it can pass the threshold, and useSkill resets it to
		 * 0.
		 */
		public int progress;
		public final int threshold;
		/**
		 * Set the first time progress reaches threshold, so the power-up effects play once per
		 * charge; useSkill clears it.
		 */
		public boolean powered;
		/**
		 * Values set in this file are 1 for idle (at start and after the use animation completes),
		 * 3 once hunger begins and 4 once powered; act starts hunger only from 1.
		 */
		public int state;
		/**
		 * Start of the current hunger wait; reset when hunger plays and when the skill is used.
		 */
		public long lastTime;
		/**
		 * Random wait of 18000 to 30000 ms before an idle role gets hungry.
		 */
		public final long hungryDelay;
		public final ElementType elementType;
		public boolean ticking;
		/**
		 * True from useSkill until PartnerSkillEnd runs.
		 */
		public boolean using;
		public static final int INITIAL_INDEX;

		public PartnerRole(final String key, final int count, final ElementType elementType) {
			this.key = key;
			this.threshold = count;
			this.elementType = elementType;
			this.state = 1;
			System.currentTimeMillis();
			this.lastTime = System.currentTimeMillis();
			this.hungryDelay = MathUtils.random(18000, 30000);
			int n = -1;
			// Each key picks its own layout; a key outside these four loads with a null layout
			// name.
			switch (key) {
				case "A": {
					n = 0;
					break;
				}
				case "C": {
					n = 1;
					break;
				}
				case "D": {
					n = 2;
					break;
				}
				case "E": {
					n = 3;
					break;
				}
			}
			switch (n) {
				case 0: {
					UiLoader.load(this, "partnerR");
					break;
				}
				case 1: {
					UiLoader.load(this, "partnerB");
					break;
				}
				case 2: {
					UiLoader.load(this, "partnerP");
					break;
				}
				case 3: {
					UiLoader.load(this, "partnerY");
					break;
				}
				default: {
					UiLoader.load(this, null);
					break;
				}
			}
			this.useButton = this.findActor("use");
			this.roleSpine = (SpineActor) this.findActor("role");
			// Blends consecutive animations on the role's Spine actor over 0.3 seconds.
			this.roleSpine.animationStateData.setDefaultMix(0.3f);
			final Group progressGroup = (Group) this.findActor("progressGroup");
			final TextureAtlas.AtlasRegion bgTexture = ActorFactory.getRegion("game/roleProgressBg");
			final TextureAtlas.AtlasRegion valueTexture = ActorFactory.getRegion("game/roleProgress");
			// The bar's maximum is the threshold, so progress maps straight onto it; it starts
			// empty and hidden until refreshProgress shows it.
			this.progressBar = new TexturedProgressBar(count, bgTexture, valueTexture);
			this.progressBar.setSize(progressGroup.getWidth(), progressGroup.getHeight());
			final BaseProgressBar progressBar = this.progressBar;
			progressBar.value = 0.0f;
			progressGroup.addActor(this.progressBar);
			this.progressBar.setVisible(false);
			this.addListener(new RoleClickListener(this));
		}

		@Override
		public final void act(final float delta) {
			super.act(delta);
			// An idle role gets hungry after a random delay
			if (PartnerPanel.this.sessionState.inputEnabled
					&& this.state == 1 && System.currentTimeMillis() - this.lastTime >= this.hungryDelay) {
				// Restarting the wait here means the next hunger can come only a full delay later.
				this.lastTime = System.currentTimeMillis();
				SoundPlayer.play("game/sound.hungry.role." + this.key);
				this.state = 3;
				this.roleSpine.restartAnimation("hungry", false);
				final TrackEntry bored = this.roleSpine.setAnimationWithEnd("boring", false, null);
				this.roleSpine.setAnimation("idle", true);
				bored.setListener(new ShowEndListener(this));
			}
		}

		/**
		 * Syncs the bar to progress and switches between the charging look (bar visible, button
		 * hidden and still) and the powered look; once the level is won, both are hidden and no
		 * power-up happens.
		 */
		public final void refreshProgress() {
			final PartnerPanel partnerPanel = PartnerPanel.this;
			if (partnerPanel.sessionState.won) {
				this.useButton.setVisible(false);
				this.progressBar.setVisible(false);
			} else {
				final BaseProgressBar progressBar = this.progressBar;
				final BaseProgressBar progressBar2 = this.progressBar;
				final int progress = this.progress;
				progressBar2.value = progress;
				progressBar.value = progress;
				// With threshold 12, progress 12 powers the role, while progress 9 keeps the bar
				// showing 9 of 12.
				if (this.progress >= this.threshold) {
					// Keeps the sound, animation and pulsing action from replaying on later
					// refreshes while the role is still full.
					if (!this.powered) {
						this.powered = true;
						this.useButton.setVisible(true);
						// Pulses between 80% and full size, one second each way, until the
						// charging branch clears the actions.
						this.useButton
								.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 1.0f),
										Actions.scaleTo(1.0f, 1.0f, 1.0f))));
						this.progressBar.setVisible(false);
						SoundPlayer.play("game/sound.role.powerup");
						this.state = 4;
						final TrackEntry powered = this.roleSpine.restartAnimation("power", false);
						this.roleSpine.setAnimation("prepare", true);
						powered.setListener(new HideEndListener(this));
						partnerPanel.gameState.levelRecord.setVisible(true);
					}
				} else {
					// Resetting the scale and clearing actions stops any pulse left over from the
					// powered state.
					this.useButton.setScale(1.0f);
					this.useButton.clearActions();
					this.useButton.setVisible(false);
					this.progressBar.setVisible(true);
				}
			}
		}

		/**
		 * Does nothing while a vertical or horizontal line booster is the loaded element.
		 * Otherwise it blocks input and empties the role's charge. About 1.2 seconds later (0.3
		 * delay, 0.2 fade, 0.3 hold, 0.4 flight), it hands the new element to PartnerSkillEnd.
		 */
		public final void useSkill() {
			final PartnerPanel partnerPanel = PartnerPanel.this;
			final BaseElement loaded = partnerPanel.context.loadedElement;
			// Skills are not used while a line booster is loaded
			if (loaded == null
					|| (!loaded.elementType.code.equals(BoosterType.boosterVertical.code)
							&& !loaded.elementType.code.equals(BoosterType.boosterHorizontal.code))) {
				SoundPlayer.play("game/sound.role.use");
				this.lastTime = System.currentTimeMillis();
				this.using = true;
				// Clearing inputEnabled also stops act() from starting hunger.
				partnerPanel.sessionState.inputEnabled = false;
				this.roleSpine.reset();
				final float originX = partnerPanel.context.origin.x;
				final float originY = partnerPanel.context.origin.y + 280.0f;
				final TrackEntry track = this.roleSpine.restartAnimation("use", false);
				this.roleSpine.setAnimation("idle", true);
				this.powered = false;
				// Progress is zeroed here, but the bar does not show it until PartnerSkillEnd
				// calls refreshProgress.
				this.progress = 0;
				// When the use animation completes, the role returns to state 1 and the effect
				// plays at the spot captured above, 280 units above the shooter origin.
				track.setListener(new AnimationState.AnimationStateAdapter() {
					@Override
					public void complete(final TrackEntry entry) {
						final PartnerRole role = PartnerRole.this;
						role.state = 1;
						EffectPlayer.play("game/skillBall", 1.6f, null, "explode", originX, originY,
								PartnerPanel.this.context.getStage());
					}
				});
				// The new element goes on the stage, not on this role, centred 280 units above the
				// shooter origin at 1.5 scale. It then shrinks to normal size while flying to the
				// origin, which is read again at this point.
				this.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
					@Override
					public void run() {
						final float x = partnerPanel.context.origin.x;
						final float y = partnerPanel.context.origin.y + 280.0f;
						final Map<String, String> config = new HashMap<String, String>();
						config.put("elements", PartnerRole.this.elementType.code);
						final Actor node = ElementFactory.createElement(0, 0, config,
								partnerPanel.context.game.passActor);
						node.setPosition(x, y, 1);
						node.setVisible(false);
						node.setScale(1.5f);
						partnerPanel.context.getStage().addActor(node);
						node.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.visible(true),
								Actions.alpha(1.0f, 0.2f, Interpolation.pow2In), Actions.delay(0.3f),
								Actions.parallel(
										Actions.moveToAligned(partnerPanel.context.origin.x,
												partnerPanel.context.origin.y, 1, 0.4f, Interpolation.pow3In),
										Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.pow3In)),
								Actions.run(new PartnerSkillEnd(PartnerRole.this)), Actions.removeActor()));
					}
				})));
			}
		}

		/**
		 * Gives the separate Runnable and listener classes access to the enclosing panel.
		 */
		final PartnerPanel getPanel() {
			return PartnerPanel.this;
		}

		static {
			INITIAL_INDEX = 0;
		}
	}
}
