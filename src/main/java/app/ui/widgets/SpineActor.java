package app.ui.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.NumberUtils;
import com.badlogic.gdx.utils.ShortArray;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BlendMode;
import com.esotericsoftware.spine.a_2;
import com.esotericsoftware.spine.a_2.g_2;
import com.esotericsoftware.spine.b_2;

import attachments.Attachment;
import attachments.ClippingAttachment;
import attachments.MeshAttachment;
import attachments.PointAttachment;
import attachments.RegionAttachment;
import graphics.SkeletonClipping;
import graphics.TwoColorPolygonBatch;
import model.AnimationStateData;
import model.Renderer;
import model.Skeleton;
import model.SkeletonData;
import model.Skin;
import model.Slot;
import rendering.SkeletonRenderer;
import util.SkeletonLoader;

/**
 * Draws a Spine skeleton whose origin sits at the bottom centre of the actor bounds.
 */
public class SpineActor extends Actor {
	public Renderer renderer;

	public Runnable preDrawAction;

	public Skeleton skeleton;

	public b_2 rootBone;

	public SkeletonData skeletonData;

	public AnimationStateData animationStateData;

	public a_2 animationState;

	public int savedSrcBlend, savedDstBlend;

	public float scale = 1;

	public Array<String> animationNames;

	public Array<String> skinNames;

	public Array<Skin> skins;

	public boolean flipX;

	public boolean flipY;

	public SpineActor() {
	}

	public SpineActor(String jsonFile) {
		this(jsonFile, 1.0f, new SkeletonRenderer());
		
	}

	public SpineActor(String jsonFile, float scale) {
		this(jsonFile, scale, new SkeletonRenderer());
	}

	/**
	 * Animation and skin names are cached once here. A skeleton with no bones leaves rootBone
	 * null.
	 */
	public SpineActor(String jsonFile, float scale, SkeletonRenderer renderer) {
		this.scale = scale;
		this.renderer = renderer;
		Skeleton skeleton = this.skeleton = new Skeleton(
				SkeletonLoader.load(new SkeletonLoader.Source(jsonFile)));
		rootBone = skeleton.bones.size == 0 ? null : skeleton.bones.first();

		animationNames = new Array<String>();
		skeletonData = skeleton.data;
		for (Animation animation : skeletonData.animations) {
			animationNames.add(animation.name);
		}
		animationStateData = new AnimationStateData(skeletonData);
		animationState = new a_2(animationStateData);

		skins = skeletonData.skins;
		skinNames = new Array<String>();
		for(Skin skin:skins) {
			skinNames.add(skin.name);
		}
	}

	public g_2 setAnimation(String name, boolean loop) {
		return setAnimationWithEnd(name, loop, null);
	}

	/**
	 * @param loop
	 *            是否循环
	 * @param onAnimationEnd
	 *            动画结束时执行的动作
	 */
	public g_2 setAnimationWithEnd(String name, boolean loop, Runnable onAnimationEnd) {
		g_2 g = animationState.a(name, loop);
		// The callback is attached only when loop is false. Looping calls ignore onAnimationEnd.
		if (!loop && onAnimationEnd != null) {
			RunOnAnimationEnd r = new RunOnAnimationEnd(onAnimationEnd);
			g.f = r;
		}
		return g;
	}

	public String getCurrentAnimationName() {
		Array<g_2> animations = animationState.b_4;
		// Only the first entry of b_4 is read. An empty list, or an entry without an animation,
		// gives null.
		g_2 current = animations.size <= 0 ? null : animations.get(0);
		String name = null;
		if (current != null) {
			Animation a = current.a;
			if (a != null) {
				name = a.name;
			}
		}
		return name;
	}

	/**
	 * 播放动画，无论前面是否在播放其它动画都立即停止其它动画
	 */
	public g_2 playAnimation(String name, boolean loop) {
		return playAnimationWithEnd(name, loop, true, null);
	}

	/**
	 * With reset, the skeleton returns to its setup pose before i() is called. The callback is
	 * kept only when loop is false.
	 */
	public g_2 playAnimationWithEnd(String name, boolean loop, boolean reset, Runnable onAnimationComplete) {
		if (reset) {
			reset();
		}
		g_2 g = animationState.i(name, loop);
		if (!loop && onAnimationComplete != null) {
			RunOnAnimationComplete r = new RunOnAnimationComplete(onAnimationComplete);
			g.f = r;
		}
		return g;
	}

	public void queueAnimation(String name, Runnable onAnimationComplete) {
		// Always resets the pose and never loops.
		playAnimationWithEnd(name, false, true, onAnimationComplete);
	}
	
	public g_2 restartAnimation(String name, boolean loop) {
		return playAnimationWithEnd(name, loop, true, null);
	}

	public void setSkin(String skinName) {
		// Null or empty names leave the current skin. Otherwise the pose is reset after switching.
		if (skinName != null && !"".equals(skinName)) {
			skeleton.setSkin(skinName);
			reset();
		}
	}

	@Override
	public void reset() {
		skeleton.setToSetupPose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Slot blend modes change the batch's blend functions, so the caller's pair is saved here
		// and restored at the end.
		savedSrcBlend = batch.getBlendSrcFunc();
		savedDstBlend = batch.getBlendDstFunc();

		Skeleton skeleton = this.skeleton;
		Color color = getColor();
		if (color == null) {
			throw new IllegalArgumentException("color cannot be null.");
		}
		skeleton.color.set(color);
		// Actor alpha is kept so it can be restored after drawing. Actor alpha 0.8 under parent
		// alpha 0.5 draws at 0.4.
		float color1 = skeleton.color.a;
		skeleton.color.a *= parentAlpha;

		// This gets the frame delta inside draw(), so it runs only on frames where the actor is
		// drawn.
		animationState.l(Gdx.graphics.getDeltaTime());
		animationState.b(skeleton);
		// 根骨骼跟随Actor的缩放、翻转和旋转
		rootBone.h = scale * (flipX ? -1 : 1) * getScaleX();
		rootBone.i = scale * (flipY ? -1 : 1) * getScaleY();
		rootBone.g = getRotation();

		skeleton.x = getX() + getWidth() / 2;
		skeleton.y = getY();
		// Runs after the pose and position are set but before updateWorldTransform, so bone
		// changes made here count this frame.
		Runnable r = preDrawAction;
		if (r != null) {
			r.run();
		}
		skeleton.updateWorldTransform();

		SkeletonRenderer skeletonRenderer = (SkeletonRenderer) renderer;
		FloatArray vertices = skeletonRenderer.vertices;
		if (batch instanceof TwoColorPolygonBatch) {
			TwoColorPolygonBatch twoColorBatch = (TwoColorPolygonBatch) batch;
			if (skeleton == null) {
				throw new IllegalArgumentException("skeleton cannot be null.");
			}
			// 双色批处理不使用预乘透明度
			if (twoColorBatch.premultipliedAlpha) {
				// Flushes before switching so vertices already queued are drawn in the old alpha
				// mode.
				if (twoColorBatch.drawing) {
					twoColorBatch.flush();
				}
				twoColorBatch.premultipliedAlpha = false;
				if (twoColorBatch.drawing) {
					twoColorBatch.setupMatrices();
				}
			}
			Color skeletonColor = skeleton.color;
			float red = skeletonColor.r;
			float green = skeletonColor.g;
			float blue = skeletonColor.b;
			float alpha = skeletonColor.a;
			Array drawOrder = skeleton.drawOrder;
			Object[] slots = drawOrder.items;
			int size = drawOrder.size;
			SkeletonClipping clipper = skeletonRenderer.clipper;
			BlendMode blendMode = null;
			float[] worldVertices = null;
			short[] triangles = null;
			Color attachmentColor = null;
			float[] uvs = null;
			int verticesLength = 0;
			for (int i = 0; i < size; i++) {
				Slot slot = (Slot) slots[i];
				// clipEnd still runs for skipped slots, so a clip ending at this slot is closed.
				if (!slot.bone.z) {
					clipper.clipEnd(slot);
					continue;
				}
				// While clipping, the clipper gets x,y only (stride 2). Otherwise stride 6 holds
				// x, y, light, dark, u, v.
				int vertexSize = clipper.clipAttachment != null ? 2 : 6;
				Attachment attachment = slot.attachment;
				Texture texture;
				if (attachment instanceof RegionAttachment) {
					RegionAttachment regionAttachment = (RegionAttachment) attachment;
					worldVertices = vertices.items;
					regionAttachment.computeWorldVertices(slot, worldVertices, vertexSize);
					triangles = SkeletonRenderer.quadTriangles;
					texture = regionAttachment.region.getTexture();
					uvs = regionAttachment.uvs;
					attachmentColor = regionAttachment.color;
					// Four corners times the stride gives 24 floats unclipped, or 8 while
					// clipping.
					verticesLength = vertexSize << 2;
				} else if (attachment instanceof MeshAttachment) {
					MeshAttachment mesh = (MeshAttachment) attachment;
					int count = mesh.worldVerticesLength;
					// worldVerticesLength counts floats, so there are count/2 vertices. 20 floats
					// at stride 6 need 60.
					verticesLength = (count >> 1) * vertexSize;
					worldVertices = vertices.setSize(verticesLength);
					mesh.computeWorldVertices(slot, 0, count, worldVertices, 0, vertexSize);
					triangles = mesh.triangles;
					texture = mesh.region.getTexture();
					uvs = mesh.uvs;
					attachmentColor = mesh.color;
				} else {
					if (attachment instanceof ClippingAttachment) {
						clipper.clipStart(slot, (ClippingAttachment) attachment);
						continue;
					}
					if (attachment instanceof PointAttachment) {
						// 点附件不绘制
					} else if (attachment instanceof SkeletonAttachment) {
						throw new NullPointerException();
					}
					texture = null;
				}
				if (texture != null) {
					Color slotColor = slot.color;
					// Skeleton, slot and attachment colors are multiplied and scaled to 0–255,
					// then packed as ABGR. Alpha 1 × 1 × 0.5 gives 127.
					float lightAlpha = slotColor.a * alpha * attachmentColor.a * 255.0F;
					BlendMode slotBlendMode = slot.data.blendMode;
					// Blend mode is applied only when it differs from the previous slot. Starting
					// from null forces the first apply.
					if (slotBlendMode != blendMode) {
						slotBlendMode.apply(twoColorBatch, false);
						blendMode = slotBlendMode;
					}
					float lightRed = attachmentColor.r * red * 255.0F;
					float lightGreen = attachmentColor.g * green * 255.0F;
					float lightBlue = attachmentColor.b * blue * 255.0F;
					int packedLight = (int) (slotColor.b * lightBlue) << 16 | (int) lightAlpha << 24
							| (int) (slotColor.g * lightGreen) << 8;
					float light = NumberUtils.intToFloatColor((int) (slotColor.r * lightRed) | packedLight);
					Color darkColor = slot.darkColor;
					float dark;
					// The dark color never carries an alpha byte. Without darkColor it is 0.
					if (darkColor == null) {
						dark = 0.0F;
					} else {
						int packedDark = (int) (lightBlue * darkColor.b) << 16 | (int) (lightGreen * darkColor.g) << 8;
						dark = NumberUtils.intToFloatColor((int) (lightRed * darkColor.r) | packedDark);
					}
					if (clipper.clipAttachment != null) {
						clipper.clipTriangles(worldVertices, triangles, triangles.length, uvs, light, dark, true);
						FloatArray clippedVertices = clipper.clippedVertices;
						ShortArray clippedTriangles = clipper.clippedTriangles;
						twoColorBatch.draw(texture, clippedVertices.items, clippedVertices.size, clippedTriangles.items,
								clippedTriangles.size);
					} else {
						// Writes start at offset 2 and advance one vertex (6 floats) and one uv
						// pair per step.
						for (int v = 2, u = 0; v < verticesLength; v += 6, u += 2) {
							worldVertices[v] = light;
							worldVertices[v + 1] = dark;
							worldVertices[v + 2] = uvs[u];
							worldVertices[v + 3] = uvs[u + 1];
						}
						twoColorBatch.draw(texture, worldVertices, verticesLength, triangles, triangles.length);
					}
				}
				clipper.clipEnd(slot);
			}
			// Closes any clip still open after the last slot.
			clipper.clipEndAll();
		} else if (batch instanceof PolygonSpriteBatch) {
			skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
		} else {
			if (skeleton == null) {
				throw new IllegalArgumentException("skeleton cannot be null.");
			}
			// A plain Batch can draw only region attachments. Clipping and mesh attachments throw.
			float[] worldVertices = vertices.items;
			Color skeletonColor = skeleton.color;
			float red = skeletonColor.r;
			float green = skeletonColor.g;
			float blue = skeletonColor.b;
			float alpha = skeletonColor.a;
			Array drawOrder = skeleton.drawOrder;
			Object[] slots = drawOrder.items;
			int size = drawOrder.size;
			BlendMode blendMode = null;
			for (int i = 0; i < size; i++) {
				Slot slot = (Slot) slots[i];
				if (slot.bone.z) {
					Attachment attachment = slot.attachment;
					if (attachment instanceof RegionAttachment) {
						RegionAttachment regionAttachment = (RegionAttachment) attachment;
						// Stride 5 matches the SpriteBatch layout x, y, color, u, v. Four corners
						// make the 20 floats drawn below.
						regionAttachment.computeWorldVertices(slot, worldVertices, 5);
						Color slotColor = slot.color;
						Color regionColor = regionAttachment.color;
						float regionAlpha = slotColor.a * alpha * regionColor.a * 255.0F;
						BlendMode slotBlendMode = slot.data.blendMode;
						if (slotBlendMode != blendMode) {
							slotBlendMode.apply(batch, false);
							blendMode = slotBlendMode;
						}
						int packedColor = (int) regionAlpha << 24
								| (int) (slotColor.b * blue * regionColor.b * 255.0F) << 16;
						float packed = NumberUtils.intToFloatColor(
								(int) (slotColor.g * green * regionColor.g * 255.0F) << 8 | packedColor
										| (int) (slotColor.r * red * regionColor.r * 255.0F));
						for (int u = 0, v = 2; u < 8; u += 2, v += 5) {
							worldVertices[v] = packed;
							float[] uvs = regionAttachment.uvs;
							worldVertices[v + 1] = uvs[u];
							worldVertices[v + 2] = uvs[u + 1];
						}
						batch.draw(regionAttachment.region.getTexture(), worldVertices, 0, 20);
					} else {
						if (attachment instanceof ClippingAttachment) {
							throw new RuntimeException(batch.getClass().getSimpleName()
									.concat(" cannot perform clipping, PolygonSpriteBatch or TwoColorPolygonBatch is required."));
						}
						if (attachment instanceof MeshAttachment) {
							throw new RuntimeException(batch.getClass().getSimpleName()
									.concat(" cannot render meshes, PolygonSpriteBatch or TwoColorPolygonBatch is required."));
						}
						if (attachment instanceof PointAttachment) {
							// 点附件不绘制
						} else if (attachment instanceof SkeletonAttachment) {
							throw new NullPointerException();
						}
					}
				}
			}
		}

		// Skipped if anything above throws, so skeleton alpha and the caller's blend functions
		// stay changed.
		skeleton.color.a = color1;
		batch.setBlendFunction(savedSrcBlend, savedDstBlend);
	}

}
