/*
 * Manages the aiming element for the merge board. It picks each new element's grade, places the
 * element at the centre of the position target on the stage with a pop-in scale, and clamps it
 * sideways while it is dragged. The first five spawns follow a fixed queue (1, 1, 1, 2, 3). After
 * that, grades are drawn by weight, from tables that lean toward higher grades as the largest
 * grade on the board rises. activeElement is shared with ElementDragListener, which moves and
 * fires it, and with PendingElementSpawn and ReviveTask, which call spawnElement.
 */
package app.merge.view;

import cn.lorrolix.merge.core.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import merge.session.MergeLevel;
import merge.session.MergeResultController;
import merge.session.TrailBall;

import app.layout.PositionHelper;

import app.util.UiLoader;

public class MergeElementGroup extends Group {

	public TrailBall activeElement;
	public final MergeLevel boardState;
	public final MergeResultController screen;

	public final PositionHelper positionHelper = new PositionHelper(5, 0);
	/**
	 * Scratch vector reused by ElementDragListener for every touch conversion.
	 */
	public Vector2 touchPosition = new Vector2();

	/**
	 * Grades handed out in order before random drops begin; spawnElement removes from the front.
	 */
	public final ArrayList<Integer> pendingGrades = new ArrayList<Integer>();

	public MergeElementGroup(final MergeResultController screen) {
		this.screen = screen;
		this.boardState = screen.level;

		// 开局固定的掉落顺序
		pendingGrades.add(1); pendingGrades.add(1); pendingGrades.add(1); pendingGrades.add(2); pendingGrades.add(3);

		UiLoader.load(this, "emitterViewMerge");
		this.positionHelper.attach(this);
		// The listener sits on the whole screen context, so a touch anywhere steers the element.
		this.screen.context.addListener(new ElementDragListener(this));
	}

	public void spawnElement() {
		Integer grade = 1;

		if (this.pendingGrades.size() > 0) {
			grade = this.pendingGrades.remove(0); // 先取队列中前面的元素值
		} else {
			// 再从当前分值开始，随机生成掉落

			// 当前场上最大的元素分值
			int maxGrade = 0;
			for (TrailBall se: this.boardState.elements) {
				int g = se.type.grade;
				if (g > maxGrade) {
					maxGrade = g;
				}
			}

			// 根据现有的元素最大值分级
			HashMap<Integer, Integer> weights = new HashMap<Integer, Integer>();
			// Tiers are checked from the top, so a largest grade of 9 falls into the 8 tier and
			// allows grades 1 to 4.
			if (maxGrade >= 11) {
				weights.put(1, 50);
				weights.put(2, 100);
				weights.put(3, 100);
				weights.put(4, 40);
				weights.put(5, 15);
			} else if (maxGrade >= 8) {
				weights.put(1, 50);
				weights.put(2, 100);
				weights.put(3, 100);
				weights.put(4, 20);
			} else if (maxGrade >= 5) {
				weights.put(1, 100);
				weights.put(2, 100);
				weights.put(3, 60);
				weights.put(4, 10);
			} else {
				weights.put(1, 100);
				weights.put(2, 80);
				weights.put(3, 50);
			}

			// 把key, pos, weight, 得到掉落的 key
			ArrayList<Integer> keys = new ArrayList<Integer>();
			HashMap<Integer, Integer> poses = new HashMap<Integer, Integer>();
			int all = 0;
			// Only positive weights enter the draw; all is their sum.
			for (Integer k: weights.keySet()) {
				int w = weights.get(k);
				if (w > 0) {
					all += w;
					poses.put(k, w);
					keys.add(k);
				}
			}

			// Sorting fixes the order of the cumulative ranges, since HashMap key order is not
			// defined.
			Collections.sort(keys);

			// Running totals: for weights 1:100, 2:80, 3:50 this gives [100, 180, 230] with all =
			// 230.
			int[] poses2 = new int[keys.size()];
			for (int i = 0; i < keys.size(); i++) {
				int k = keys.get(i);
				if (i == 0) {
					poses2[i] = poses.get(k);
				} else {
					poses2[i] = poses.get(k) + poses2[i-1];
				}
			}

			// 随机
			int x = MathUtils.random(0, all - 1);
			for (int i = 0; i < keys.size(); i++) {
				if (x < poses2[i]) {
					grade = keys.get(i);
					break;
				}
			}
		}

		ElementType type = ElementType.getElementType(grade);
		// An unknown grade falls back to grade1.
		if (type == null) {
			type = ElementType.grade1;
		}
		if (type != null) {
			TrailBall se = new TrailBall(type, screen.context);
			activeElement = se;
			activeElement.setTouchable(Touchable.disabled);
			Vector2 groupCenter = ((Group) this.positionHelper.target).localToStageCoordinates(new Vector2(
				((Group) this.positionHelper.target).getWidth() / 2,
				((Group) this.positionHelper.target).getHeight() / 2
			));
			activeElement.setPosition(groupCenter.x, groupCenter.y, Align.center);
			// The element goes onto the stage, not into this group, so its positions are in stage
			// coordinates.
			getStage().addActor(activeElement);
			activeElement.setScale(0.5F);
			// Pop-in from scale 0.5 to 1.2, then 0.9, then 1, over 0.6 seconds in total.
			activeElement.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(0.9F, 0.9F, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
		}
	}

	public void moveActiveElement(float x, float y) {
		if (this.activeElement != null) {
			// Only x moves, clamped so the whole element stays inside minX..maxX.
			float minX = MergeLevel.minX + this.activeElement.getWidth()/2;
			float maxX = MergeLevel.maxX - this.activeElement.getWidth()/2;
			this.activeElement.setX(MathUtils.clamp(x, minX, maxX), Align.center);
		}
	}
}
