/*
 * Scene2d actor that loads a Spine skeleton from a JSON file and plays its animations on track 0.
 * The constructor builds the skeleton, animation data and name lists. The play methods replace or
 * queue the track-0 animation and can attach a completion callback. draw advances the animation by
 * the frame delta and copies the actor's position, scale, flip and rotation onto the skeleton. It
 * then renders with the renderer overload that matches the batch type, so animation time passes
 * only while the actor is drawn.
 */
package app.ui.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.utils.TwoColorPolygonBatch;

import util.SkeletonLoader;

public class SpineActor extends Actor {
	public SkeletonRenderer renderer;

	/**
	 * Runs inside draw after the root bone and skeleton position are set and before the world
	 * transform is computed, so it can still change bones.
	 */
	public Runnable preDrawAction;

	public Skeleton skeleton;

	public Bone rootBone;

	public SkeletonData skeletonData;

	public AnimationStateData animationStateData;

	public AnimationState animationState;

	/**
	 * The batch's blend functions, captured at the start of draw and restored at the end.
	 */
	public int savedSrcBlend, savedDstBlend;

	/**
	 * Multiplies the root bone scale on top of the actor's own scale.
	 */
	public float scale = 1;

	public Array<String> animationNames;

	public Array<String> skinNames;

	public Array<Skin> skins;

	/**
	 * When set, the root-bone scale on that axis is negated at draw time.
	 */
	public boolean flipX;

	public boolean flipY;

	/**
	 * Leaves skeleton, animationState and rootBone unset, and draw uses all three.
	 */
	public SpineActor() {
	}

	public SpineActor(String jsonFile) {
		this(jsonFile, 1.0f, new SkeletonRenderer());
		
	}

	public SpineActor(String jsonFile, float scale) {
		this(jsonFile, scale, new SkeletonRenderer());
	}

	public SpineActor(String jsonFile, float scale, SkeletonRenderer renderer) {
		this.scale = scale;
		this.renderer = renderer;
		Skeleton skeleton = this.skeleton = new Skeleton(
				SkeletonLoader.load(new SkeletonLoader.Source(jsonFile)));
		// The first bone is the root; the value is null when the skeleton has no bones.
		rootBone = skeleton.getBones().size == 0 ? null : skeleton.getBones().first();

		animationNames = new Array<String>();
		skeletonData = skeleton.getData();
		for (Animation animation : skeletonData.getAnimations()) {
			animationNames.add(animation.getName());
		}
		animationStateData = new AnimationStateData(skeletonData);
		animationState = new AnimationState(animationStateData);

		skins = skeletonData.getSkins();
		skinNames = new Array<String>();
		for(Skin skin:skins) {
			skinNames.add(skin.getName());
		}
	}

	public TrackEntry setAnimation(String name, boolean loop) {
		return setAnimationWithEnd(name, loop, null);
	}

	/**
	 * @param loop
	 *            是否循环
	 * @param onAnimationEnd
	 *            动画结束时执行的动作
	 */
	public TrackEntry setAnimationWithEnd(String name, boolean loop, Runnable onAnimationEnd) {
		// addAnimation with delay 0 queues after the current track-0 entry instead of replacing
		// it. The listener is attached only to non-looping entries.
		TrackEntry g = animationState.addAnimation(0, name, loop, 0);
		if (!loop && onAnimationEnd != null) {
			RunOnAnimationEnd r = new RunOnAnimationEnd(onAnimationEnd);
			g.setListener(r);
		}
		return g;
	}

	public String getCurrentAnimationName() {
		Array<TrackEntry> animations = animationState.getTracks();
		// Only the first track is read. An empty list, or an entry without an animation,
		// gives null.
		TrackEntry current = animations.size <= 0 ? null : animations.get(0);
		String name = null;
		if (current != null) {
			Animation a = current.getAnimation();
			if (a != null) {
				name = a.getName();
			}
		}
		return name;
	}

	/**
	 * 播放动画，无论前面是否在播放其它动画都立即停止其它动画
	 */
	public TrackEntry playAnimation(String name, boolean loop) {
		return playAnimationWithEnd(name, loop, true, null);
	}

	/**
	 * With reset, the skeleton returns to its setup pose before the animation is set. The callback is
	 * kept only when loop is false.
	 */
	public TrackEntry playAnimationWithEnd(String name, boolean loop, boolean reset, Runnable onAnimationComplete) {
		if (reset) {
			reset();
		}
		// setAnimation replaces whatever track 0 is playing at once, unlike the queuing in
		// setAnimationWithEnd.
		TrackEntry g = animationState.setAnimation(0, name, loop);
		if (!loop && onAnimationComplete != null) {
			RunOnAnimationComplete r = new RunOnAnimationComplete(onAnimationComplete);
			g.setListener(r);
		}
		return g;
	}

	/**
	 * Plays the animation once from the setup pose, replacing track 0 immediately, and runs the
	 * callback when it completes.
	 */
	public void queueAnimation(String name, Runnable onAnimationComplete) {
		playAnimationWithEnd(name, false, true, onAnimationComplete);
	}
	
	/**
	 * Same call as playAnimation: resets the pose and replaces track 0.
	 */
	public TrackEntry restartAnimation(String name, boolean loop) {
		return playAnimationWithEnd(name, loop, true, null);
	}

	public void setSkin(String skinName) {
		// Null and empty names are ignored. After a skin change the whole skeleton, slots
		// included, returns to the setup pose.
		if (skinName != null && !"".equals(skinName)) {
			skeleton.setSkin(skinName);
			reset();
		}
	}

	public void reset() {
		skeleton.setToSetupPose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		savedSrcBlend = batch.getBlendSrcFunc();
		savedDstBlend = batch.getBlendDstFunc();

		Skeleton skeleton = this.skeleton;
		Color color = getColor();
		if (color == null) {
			throw new IllegalArgumentException("color cannot be null.");
		}
		skeleton.getColor().set(color);
		// Alpha before parentAlpha is folded in; it is put back after rendering.
		float color1 = skeleton.getColor().a;
		skeleton.getColor().a *= parentAlpha;

		// Uses the global frame delta, so animation time advances once per draw call.
		animationState.update(Gdx.graphics.getDeltaTime());
		animationState.apply(skeleton);
		// 根骨骼跟随Actor的缩放、翻转和旋转
		rootBone.setScaleX(scale * (flipX ? -1 : 1) * getScaleX());
		rootBone.setScaleY(scale * (flipY ? -1 : 1) * getScaleY());
		rootBone.setRotation(getRotation());

		// The skeleton origin sits at the actor's bottom-center; x 100 with width 40 puts it at
		// 120.
		skeleton.setX(getX() + getWidth() / 2);
		skeleton.setY(getY());
		Runnable r = preDrawAction;
		if (r != null) {
			r.run();
		}
		// Computed after preDrawAction so its bone changes are rendered.
		skeleton.updateWorldTransform();

		SkeletonRenderer skeletonRenderer = renderer;
		// The runtime's renderer draws every attachment kind (regions, meshes, clipping) for each
		// batch type.
		if (batch instanceof TwoColorPolygonBatch) {
			skeletonRenderer.draw((TwoColorPolygonBatch) batch, skeleton);
		} else if (batch instanceof PolygonSpriteBatch) {
			skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
		} else {
			skeletonRenderer.draw(batch, skeleton);
		}

		skeleton.getColor().a = color1;
		// The renderer switches blend modes per slot, so restoring them keeps later actors
		// unaffected.
		batch.setBlendFunction(savedSrcBlend, savedDstBlend);
	}

}
