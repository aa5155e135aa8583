/*
 * Abstract scene2d actor for one piece on an offset hexagonal grid, where odd rows shift half a
 * 65-pixel cell and rows sit 56.3 pixels apart. It keeps the grid cell, an optional Box2D body
 * whose position act copies onto the actor, and a set of optional decoration objects that draw
 * layers over the base image in a fixed order. Pieces leave the board through settle (detach, then
 * launch or fly), animateFall or finishBurst (timed actions that call updateEffects and then
 * remove), or through act's timers for launched and falling bodies. Scores go through awardScore
 * or absorb to a popup and the top panel, and removals are reported to the board's
 * ActionController.
 */
package app.game.level;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import app.elements.ElementDrawer;
import app.ui.widgets.SpineActor;
import aim.BoardGroup;
import aim.LevelTopPanel;
import game.element.CloneElement;
import game.element.PartnerElement;
import game.element.PulseBooster;
import util.ActorFactory;
import app.util.SoundPlayer;
import util.AnimationLoader;
import app.ui.ActionController;
import config.GameConfig;
import util.KeyUtil;
import effects.ExplosionActor;
import effects.ExplosionRecycler;
import effect.PooledExplosion;

import java.util.List;

/**
 * 游戏元素
 */

public abstract  class BaseElement extends Actor {
    /** 元素的位置 */
    public int posX,posY;
    /**
     * Set by createBody from its dynamic argument and cleared by drop and recreateBody; act copies
     * the body position onto the actor while it, falling or launched is set, and draw adds the
     * motion trail only while it is set.
     */
    public boolean dynamic;
    /**
     * launched is set by launch and cleared by explode; while it is set, act explodes the element
     * once the land delay or the 6000 ms limit has passed.
     */
    public boolean selectable,launched;
    /**
     * While set and a body exists, act removes the element dropDelay milliseconds after
     * flyStartTime and counts it off the simulation's pendingCount.
     */
    public boolean falling;
    /**
     * hinted makes draw add the indicator overlay and is cleared by animateFall and finishBurst;
     * dying makes updateEffects strip every decoration at once and stops draw adding to the trail.
     */
    public boolean hinted, dying;
    /**
     * Filled in by awardScore or absorb before showScorePopup reads it; the same value is added to
     * board.stepCount.
     */
    public int score;

    /**
     * When this is a PulseBooster, absorb shrinks and spins the element into it and then sets the
     * field back to null; any other non-null value makes absorb skip both that animation and the
     * explosion.
     */
    public BaseElement blackHole;
    /**
     * Each step delays animateFall by 0.08 s, so a value of 3 starts that element's removal 0.24 s
     * after the call.
     */
    public int dropOrder;
    /**
     * Multiplied by 1000 for the score when comboTriggered is set, so level 2 gives 2000.
     */
    public int comboLevel;
    public boolean comboTriggered;
    /**
     * Decided by updateEffects, then read by removeIfSettled, animateFall, finishBurst and absorb
     * to choose whether the element leaves the board or stays for another hit.
     */
    public boolean removable;
    /** Set on bubbles cleared by a match of the shot; they fly to their partner role when removed. */
    public boolean animateIn;
    /** A jar that sends its helper bubble to the launcher when it is cleared. */
    public boolean helping;

    public Vector2 cellCenter, velocity;

    /**
     * draw uses this without a null check, so initDrawer must run before the element is first
     * drawn.
     */
    public ElementDrawer drawer;
    public MagicPattern binding;
    /**
     * Optional decoration layers. Null means the layer is absent; draw renders each non-null one
     * over the base image, and settle and updateEffects clear them.
     */
    public ElementBadge badge;
    public ElementRingEffect ringEffect;
    public ElementFlyAnim flyAnim;
    public SwitchElement chainEffect;
    public MaskElement lockEffect;
    public HelperElement helperAnim;
    public ElementGlow overlay;
    public WingElement spinAnim;
    public BurstAnim burstAnim;
    public ElementFrame sparkles;
    public ElementCover smoke;
    public CoveringElement chain;
    public CountdownEffect countdown;
    public GlowEffect glow;
    /**
     * Advanced by the frame delta inside draw and used as the key-frame time of the helper
     * animation.
     */
    public float animTime;

    /**
     * flyStartTime is set by settle right after launch and read by act for both timeouts; the
     * landing timeout only starts counting once lastLandTime has been set above zero.
     */
    public long flyStartTime, lastLandTime = 0;
    /**
     * Drawn per element from inclusive integer ranges, so launched elements burst 100 to 300 ms
     * after landing and falling ones vanish 400 to 800 ms after flyStartTime.
     */
    public final long landDelay = MathUtils.random(100,300), dropDelay = MathUtils.random(400,800);
    /**
     * Scratch vector reused by act, launch, drop and recreateBody; launch overwrites it for the
     * impulse after createBody has already copied the start position into the BodyDef.
     */
    public Vector2 tmpPos;
    /**
     * Vertex colours for the trail; draw overwrites their alpha for each segment.
     */
    public final Color fadeColorA = new Color(1f,1f,1f,1f), fadeColorB = new Color(1f,1f,1f,1f);
    public Body body;
    public ElementType elementType;
    /**
     * context is the owning BoardGroup, while board caches the state it held at construction;
     * getForm reads context.state afresh on each call.
     */
    public final BoardGroup context;
    public final LevelState2 board;
    /**
     * Up to ten recent centre positions, oldest first, that draw turns into the trail ribbon.
     */
    public final Array<TrailPoint> trail = new Array<>();

    /**
     * Recycles trail points so draw does not allocate a new point every frame.
     */
    public final Pool<TrailPoint> trailPool = new Pool<TrailPoint>() {
        @Override
        public final TrailPoint newObject() {
            return new TrailPoint();
        }
    };

    /**
     * One sampled centre position plus the angle across the direction of travel at that point.
     */
    public final class TrailPoint{
        public float trailX,trailY,trailAngle;
    }
    /**
     * The element starts 65 by 65 pixels at its cell's corner from gridToPixel; board must be
     * non-null, and its state must be set because gridToPixel reads sizeY.
     */
    public BaseElement(int posX, int posY, ElementType elementType, BoardGroup board) {
        tmpPos = new Vector2();
        this.posX = posX;
        this.posY = posY;
        animTime = 0;
        this.elementType = elementType;
        context = board;
        this.board = board.state;

        float size = 65;
        setWidth(size);
        setHeight(size);
        ActorFactory.initActor(this);
        Vector2 pos = gridToPixel();
        setPosition(pos.x, pos.y);
    }

    /**
     * Builds a looping "fly" spine actor with the white skin; absorb makes one for each helper
     * frame.
     */
    public static SpineActor newHelperActor() {
        SpineActor spineActor = new SpineActor("game/helper", 1);
        spineActor.playAnimation("fly", true);
        spineActor.setSkin("white");
        return spineActor;
    }

    /**
     * 获得元素消除后要移除的延迟
     */
    public float getRemoveDelay() {
        // Default of 0.2 s used by animateFall, finishBurst and settle's helper step before the
        // element is taken off.
        return 0.2f;
    }

    /**
     * 坐标转换：从网格坐标系转换为像素坐标系
     */
    public final Vector2 gridToPixel() {
        // Odd rows move right by half a cell, and rows count from the top, so row 0 lands highest.
        // Example with sizeY 10: posX 2, posY 1 gives x = 2*65 + 32.5 = 162.5 and y =
        // (10-1-1)*56.3 = 450.4. A new vector is returned on each call.
        float xOffset = posY % 2 == 1 ? 32.5f : 0;
        float bx = (posX * 65 + xOffset);
        float by = ((board.sizeY - 1 - posY) * 56.3f);
        return new Vector2(bx, by);
    }

    public ElementType getElementType() {
        return elementType;
    }

    /**
     * Finds the neighbour in a direction on the offset hexagonal grid. Even rows sit half a cell
     * left of odd rows, so their diagonal neighbours take column posX-1 and posX, while odd rows
     * take posX and posX+1; for example leftTop of (4,2) is (3,1) but of (4,3) is (4,2). Any other
     * direction gives null.
     */
    public final BaseElement getForm(Direction dir) {
        LevelState2 brd = context.state;
        //偶数
        if (posY % 2 == 0) {
            if (dir == Direction.leftTop) {
                return brd.getElement(posX - 1, posY - 1);
            }
            if (dir == Direction.rightTop) {
                return brd.getElement(posX, posY - 1);
            }
            if (dir == Direction.left) {
                return brd.getElement(posX - 1, posY);
            }
            if (dir == Direction.right) {
                return brd.getElement(posX + 1, posY);
            }
            if (dir == Direction.leftBottom) {
                return brd.getElement(posX - 1, posY + 1);
            }
            if (dir == Direction.rightBottom) {
                return brd.getElement(posX, posY + 1);
            }
        }

        //奇数
        else {
            if (dir == Direction.leftTop) {
                return brd.getElement(posX, posY - 1);
            }
            if (dir == Direction.rightTop) {
                return brd.getElement(posX + 1, posY - 1);
            }
            if (dir == Direction.left) {
                return brd.getElement(posX - 1, posY);
            }
            if (dir == Direction.right) {
                return brd.getElement(posX + 1, posY);
            }
            if (dir == Direction.leftBottom) {
                return brd.getElement(posX, posY + 1);
            }
            if (dir == Direction.rightBottom) {
                return brd.getElement(posX + 1, posY + 1);
            }
        }
        return null;
    }

    /**
     * 获得元素消除后通知的延迟
     */
    public float getFadeDelay() {
        // Default of 0.1 s that settle and animateFall wait before they notify the simulation.
        return 0.1f;
    }

    public void initDrawer(){
        // Must run before the first draw, which reads drawer with no null check.
        drawer = new ElementDrawer(this);
    }
    
    /**
     * 元素是否被锁
     */
    public final boolean isLocked(){
        // A lock that is opening no longer counts as locked.
        return lockEffect != null && !lockEffect.opening;
    }

    /**
     * 判断元素的类型
     */
    public boolean isType(ElementType elementType) {
        return this.getElementType() == elementType;
    }

    /**
     * 判断元素的类型是否相同
     */
    public boolean isSameType(BaseElement element) {
        // Both types are compared with equals, so element must not be null.
        return this.getElementType().equals(element.getElementType());
    }

    /**
     * 正在锁链中
     */
    public final boolean isChaining(){
        // A chain whose open flag is set no longer counts; updateEffects uses this to keep a
        // chained element from being absorbed.
        return chainEffect != null && !chainEffect.open;
    }

    /**
     * Takes a pixel offset and moves the body by it scaled by 0.0125, the inverse of the 80 pixels
     * per metre used in act, so dx 80 moves one metre. The body's angle is reset to zero, and
     * nothing happens without a body.
     */
    public final void nudgeBody(float dx, float dy) {
        if (body == null) return;
        float scale = 0.0125f;
        body.setTransform(body.getPosition().x + dx * scale, body.getPosition().y + dy * scale, 0.0f);
    }

    /**
     * 是否能移动
     */
    public boolean isMovable(){
        // Clone elements report false, and updateEffects then leaves them on the board instead of
        // marking them removable.
        return !(this instanceof CloneElement);
    }

    /**
     * 通知模拟器该元素已被移除
     */
    public void notifyBoard(){
        // Used by animateFall's delayed step to report the element as removed.
        context.simulation.onPieceRemoved(this);
    }

    /**
     * 播放爆炸声
     */
    public void playExplodeSound(){
        SoundPlayer.play("game/sound.bubble.explode");
    }

    /**
     * 出现爆炸
     */
    public void spawnExplosion() {
        // Takes a pooled explosion, centres it on this element and adds it beside it; with no
        // parent the explosion is not added, but its non-looping animation and ExplosionRecycler
        // listener are still set.
        ExplosionActor explosion = Pools.obtain(PooledExplosion.class);
        explosion.setPosition(getX(Align.center), getY(Align.center));
        Group parent = getParent();
        if (parent != null) {
            parent.addActor(explosion);
        }
        explosion.setAnimation(explosion.explodeAnimation, false).listener = new ExplosionRecycler(explosion);
    }
    
    /**
     * 播放地面音效
     */
    public void playGroundSound() {
        SoundPlayer.playLimited("game/sound.bubble.explode.ground", 400);
    }

    /**
     * 绑定特殊元素
     */
    public final void setBinding(MagicPattern binding) {
        // A non-null pattern is linked back to this owner and to the BoardGroup and its state
        // before it is stored; null just clears the binding.
        if(binding!=null){
    		binding.owner=this;
    		// Chained assignment: actor becomes context first, then state becomes that group's
    		// state.
    		binding.state=(binding.actor=context).state;
    	}
        this.binding=binding;
    }
    
    /**
     * Adds score to board.stepCount and shows a "+score" label at the cell centre, (32.5, 32.5) in
     * local coordinates, converted to stage coordinates. Types whose code is found in "ABCDE" get
     * a widget keyed by their code; others use the plain "gameScore" widget. The popup is only
     * added when the board group is on a stage, but the score action is run on it either way.
     */
    public final void showScorePopup(){
    	int delta=score;
        board.stepCount += delta;
        String widgetKey = "gameScore";
        if("ABCDE".contains(getElementType().code)) {
            widgetKey = KeyUtil.join("gameScore", getElementType().code);
        }
        Group parent = (Group) GameConfig.createActor(widgetKey);

        Label label = parent.findActor("label");
        label.setText("+"+delta);
        Vector2 pos = localToStageCoordinates(new Vector2(32.5f, 32.5f));
        parent.setPosition(pos.x,pos.y, Align.center);
        if(context != null && context.getStage() != null) {
            context.getStage().addActor(parent);
        }

        GameConfig.runAction(parent, "action_screen_game/GameAddScore");
    }

    public final void awardScore() {
        // Three cases: a combo scores 1000 per level (level 3 gives 3000), a PartnerElement with
        // none of the listed decorations scores 50, and anything else scores 100. The result is
        // both shown as a popup and added to the top panel.
        if(comboTriggered) {
            score = 1000 * comboLevel;
        } else if(this instanceof PartnerElement &&
                helperAnim == null && badge == null && sparkles == null && ringEffect == null && smoke == null &&
                flyAnim == null && chainEffect == null && overlay == null && lockEffect == null) {
            score = 50;
        } else {
            score = 100;
        }
        this.showScorePopup();
        this.context.context.topPanel.addScore(score);
    }

    @Override
    public final void act(float delta) {
        // Runs scene2d actions first, then syncs with the body and checks the removal timers.
        super.act(delta);
        if(body != null){
            // Body positions are in metres; multiplying by 80 gives pixels, and the actor's centre
            // is put there.
            if ((dynamic || falling || launched) && getParent() != null) {
                Vector2 bpos = body.getPosition();
                float brot = body.getAngle();
                float size = 80;
                setPosition(bpos.x*size, bpos.y*size, Align.center);
                // Radians as degrees: spins hit Box2D's quarter turn a step, which degrees would hide.
                setRotation(brot);
            }

            // While the board shakes, act returns here, so neither the timers nor the visibility
            // check run that frame.
            if (board.shaking) return;

            if (launched) {
                // A launched element explodes landDelay ms after its recorded landing, or 6000 ms
                // after it was launched even if it never lands.
                boolean timeout = lastLandTime > 0 && (System.currentTimeMillis() - lastLandTime >= landDelay);
                boolean pushDown = (System.currentTimeMillis() - flyStartTime >= 6000);
                if (timeout || pushDown) {
                    explode();
                }
            }

            else if (falling) {
                // Falling elements are scored, burst and removed once dropDelay has passed since
                // flyStartTime.
                boolean hellOpenSoon = System.currentTimeMillis() - flyStartTime >= dropDelay;
                if (hellOpenSoon) {
                    dying = true;
                    falling = false;
                    awardScore();
                    spawnExplosion();
                    playGroundSound();
                    this.destroyBody2();
                    this.remove();
                    // 所有掉落元素都结束后通知模拟器
                    ActionController simulation = context.simulation;
                    // pendingCount is shared by every falling element, so the decrement and zero
                    // check run under the simulation's lock; whichever element brings the count to
                    // zero or below calls onAllSettled.
                    synchronized (simulation) {
                        LevelState2 simBoard = (LevelState2) simulation.state;
                        simBoard.pendingCount--;
                        if (simBoard.pendingCount <= 0) {
                            simulation.onAllSettled();
                        }
                    }
                }
            }
        }

        // Stage position of the actor's lower-left corner; the element is hidden only when it lies
        // wholly outside the world area widened by its own size.
        tmpPos = localToStageCoordinates(tmpPos.set(0,0));
        // 在屏幕外
        boolean out = tmpPos.x + getWidth() < 0 || tmpPos.x > (GameConfig.worldWidth + getWidth())
                || tmpPos.y > (GameConfig.worldHeight + getHeight()) || tmpPos.y + getHeight() < 0;
        if(out){
        	setVisible(false);
        }else{
        	setVisible(true);
        }
    }

    /**
     * Moves the element from the board group to the stage root without a visible jump by first
     * setting its position to where it already appears on the stage; the group must be on a stage.
     */
    public final void snapToStage() {
        Vector2 stagePos = localToStageCoordinates(new Vector2());
        setPosition(stagePos.x, stagePos.y);
        context.getStage().addActor(this);
    }

    /**
     * Acts only when updateEffects has marked the element removable; otherwise it stays on the
     * board.
     */
    public void removeIfSettled() {
        if(removable){
            this.destroyBody2();
            remove();
        }
    }

    /**
     * 物理系统创建体
     */
    public final void createBody(World world, float shapeSize, boolean dynamic, boolean sensor, Vector2 position, float restitution) {
        // Builds a circle body of radius shapeSize metres with zero friction and density 1.
        // Dynamic bodies are bullets, so fast shots use continuous collision, and may sleep; other
        // bodies are static. The body field is replaced without freeing the old body, so callers
        // such as settle and recreateBody destroy it first.
        this.dynamic = dynamic;
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(position);
        if (dynamic) {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.bullet = true;
        } else {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        }
        if (dynamic) {
            bodyDef.allowSleep = true;
        }
        Body backbody = world.createBody(bodyDef);
        Shape rect1 = new CircleShape();
        rect1.setRadius(shapeSize);
        FixtureDef fixtureDef1 = new FixtureDef();
        fixtureDef1.shape = rect1;

        fixtureDef1.isSensor = sensor;
        fixtureDef1.density = 1;
        fixtureDef1.friction = 0;
        fixtureDef1.restitution = restitution;
        backbody.createFixture(fixtureDef1);
        // The fixture keeps its own copy of the shape, so the native shape is disposed once the
        // fixture exists.
        rect1.dispose();
        // Links the body back to this element so physics callbacks can find it.
        backbody.setUserData(this);
        this.body = backbody;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // For moving dynamic pieces, first draws a fading ribbon trail with the ShapeRenderer,
        // then the base image and each decoration layer through the batch.
        ShapeRenderer shapeRenderer = GameHolder.get().shapeRenderer;
        if (dynamic && !dying && !falling) {
            // The batch and the ShapeRenderer cannot draw at once, so the batch is ended here and
            // begun again after the trail.
            batch.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            // Adds one sample per frame; once there are more than ten, the oldest goes back to the
            // pool.
            TrailPoint newPoint = trailPool.obtain();
            if (trail.size > 0) {
                TrailPoint last = trail.peek();
                // atan2(dx, -dy) is the angle of (-dy, dx), the perpendicular to the motion, so
                // its cosine and sine offsets below spread the ribbon across the path.
                float trailAngle = (float) Math.atan2(getX(Align.center) - last.trailX, last.trailY - getY(Align.center));
                newPoint.trailX = getX(Align.center);
                newPoint.trailY = getY(Align.center);
                newPoint.trailAngle = trailAngle;
            } else {
                newPoint.trailX = getX(Align.center);
                newPoint.trailY = getY(Align.center);
            }
            trail.add(newPoint);
            if (trail.size > 10) {
                trailPool.free(trail.removeIndex(0));
            }
            // first acts as a moving cursor. It is a pooled copy of the oldest point, so the
            // stored points keep their values. Segment i fades from alpha i*0.1 to i*0.1+0.1 and
            // widens in step, so the newest segment of a full trail reaches alpha 1.0.
            TrailPoint first = trailPool.obtain();
            TrailPoint oldest = trail.first();
            first.trailX = oldest.trailX;
            first.trailY = oldest.trailY;
            first.trailAngle = oldest.trailAngle;
            for (int i = 0; i < trail.size; i++) {
                TrailPoint point = trail.get(i);
                // Each segment is a quad of two triangles joining the cursor to point i, with
                // half-width getOriginX() scaled by the segment's alpha. Segment 0 joins the
                // oldest point to itself and covers no area.
                float a1 = i * 0.1f, a2 = a1 + 0.1f;
                float p1x1 = (float) (Math.cos(first.trailAngle) * getOriginX() * a1), p1x2 = (float) (Math.sin(first.trailAngle) * getOriginX() * a1);
                float p2x1 = (float) (Math.cos(point.trailAngle) * getOriginX() * a2), p2x2 = (float) (Math.sin(point.trailAngle) * getOriginX() * a2);
                fadeColorA.a = a1;
                fadeColorB.a = a2;
                shapeRenderer.triangle(first.trailX + p1x1, first.trailY + p1x2, first.trailX - p1x1, first.trailY - p1x2, point.trailX + p2x1, point.trailY + p2x2, fadeColorA, fadeColorA, fadeColorB);
                shapeRenderer.triangle(first.trailX - p1x1, first.trailY - p1x2, point.trailX + p2x1, point.trailY + p2x2, point.trailX - p2x1, point.trailY - p2x2, fadeColorA, fadeColorB, fadeColorB);
                first.trailX = point.trailX;
                first.trailY = point.trailY;
                first.trailAngle = point.trailAngle;
            }
            // Hands the cursor point back to the pool; only the points held in trail stay in use.
            trailPool.free(first);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
            batch.begin();
        }

        // 画自己本身部分
        {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            ElementDrawer drawer = this.drawer;
            // Decoration layers are read from the drawer's owner; each one drawn later in this
            // block covers those drawn before it.
            BaseElement e2 = drawer.owner;
            // 基本图像
            Color color_2 = e2.getColor();
            batch.setColor(color_2.r, color_2.g, color_2.b, color_2.a * parentAlpha);
            drawer.drawBase(batch, parentAlpha);

            // Frames 2, 3 and 4 choose animations that are loaded on first use and cached on the
            // helper; any other frame uses the idle animation. The loop is drawn 65 by 65 around
            // the owner's centre with its scale and rotation.
            if (e2.helperAnim != null) {
                HelperElement helperAnim = e2.helperAnim;
                Color color_3 = helperAnim.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureRegion textureRegion;
                Animation<TextureRegion> animation;
                if (helperAnim.frame == 2) {
                    if (helperAnim.moveAnimation == null) {
                        helperAnim.moveAnimation = AnimationLoader.load("animation_element/helperIdle2");
                    }
                    animation = helperAnim.moveAnimation;
                } else if (helperAnim.frame == 3) {
                    if (helperAnim.attackAnimation == null) {
                        helperAnim.attackAnimation = AnimationLoader.load("animation_element/helperIdle3");
                    }
                    animation = helperAnim.attackAnimation;
                } else if (helperAnim.frame == 4) {
                    if (helperAnim.hurtAnimation == null) {
                        helperAnim.hurtAnimation = AnimationLoader.load("animation_element/helperIdle4");
                    }
                    animation = helperAnim.hurtAnimation;
                } else {
                    animation = helperAnim.idleAnimation;
                }

                textureRegion = animation.getKeyFrame(helperAnim.owner.animTime += Gdx.graphics.getDeltaTime(), true);
                if (textureRegion != null) {
                    batch.draw(textureRegion, helperAnim.owner.getX(Align.center) - 32.5f, helperAnim.owner.getY(Align.center) - 32.5f, 32.5f, 32.5f, 65, 65, helperAnim.owner.getScaleX(), helperAnim.owner.getScaleY(), helperAnim.owner.getRotation());
                }
            }

            if (e2.burstAnim != null) {
                BurstAnim burstAnim = e2.burstAnim;
                Color color_3 = burstAnim.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureRegion textureRegion;
                // While playing, the burst runs once with its own timer; otherwise a still region
                // is drawn.
                if (burstAnim.playing) {
                    textureRegion = burstAnim.animation.getKeyFrame(burstAnim.stateTime += Gdx.graphics.getDeltaTime(), false);
                } else {
                    textureRegion = burstAnim.region;
                }
                if (textureRegion != null) {
                    batch.draw(textureRegion, burstAnim.owner.getX(), burstAnim.owner.getY(), burstAnim.owner.getOriginX(), burstAnim.owner.getOriginY(), 65, 65, 1, 1, burstAnim.owner.getRotation());
                }
            }

            // The chain and lock layers draw themselves.
            if (e2.chainEffect != null) {
                e2.chainEffect.draw(batch, parentAlpha);
            }

            if (e2.lockEffect != null) {
                e2.lockEffect.draw(batch, parentAlpha);
            }

            if (e2.badge != null) {
                ElementBadge badge = e2.badge;
                Color color_3 = badge.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureAtlas.AtlasRegion region = badge.region;
                if (region != null) {
                    batch.draw(region, badge.owner.getX(), badge.owner.getY(), badge.owner.getOriginX(), badge.owner.getOriginY(), 65, 65, badge.owner.getScaleX(), badge.owner.getScaleY(), badge.owner.getRotation());
                }
            }

            // Drawn at twice the cell size about the owner's origin.
            if (e2.overlay != null) {
                ElementGlow glow = e2.overlay;
                Color color_3 = glow.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureAtlas.AtlasRegion region = glow.region;
                if (region != null) {
                    batch.draw(region, glow.owner.getX(), glow.owner.getY(), glow.owner.getOriginX(), glow.owner.getOriginY(), 65, 65, 2f, 2f, glow.owner.getRotation());
                }
            }

            if (e2.countdown != null && e2.countdown.owner != null) {
                CountdownEffect effect = e2.countdown;
                Color color_4 = effect.owner.getColor();
                batch.setColor(color_4.r, color_4.g, color_4.b, 1f);
                TextureAtlas.AtlasRegion region;
                // State 2 selects the active region; every other state shows the idle region.
                if (effect.state == 2) {
                    region = effect.activeRegion;
                } else {
                    region = effect.idleRegion;
                }
                if (region != null) {
                    batch.draw(region, effect.owner.getX(), effect.owner.getY(), effect.owner.getOriginX(), effect.owner.getOriginY(), 65, 65,1f, 1f, effect.owner.getRotation());
                }
            }

            if (e2.flyAnim != null) {
                ElementFlyAnim flyAnim = e2.flyAnim;
                Color color_3 = flyAnim.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureRegion textureRegion;
                // The flying and idle frames have different sizes (83 by 52 and 98 by 45), and
                // both are placed from the owner's top edge; for the flying frame the bottom sits
                // at top - 52 + 20, that is 32 pixels below the top.
                if (flyAnim.flying) {
                    textureRegion = flyAnim.flyAnimation.getKeyFrame(flyAnim.stateTime += Gdx.graphics.getDeltaTime(), true);
                } else {
                    textureRegion = flyAnim.idleAnimation.getKeyFrame(flyAnim.stateTime += Gdx.graphics.getDeltaTime(), true);
                }
                if (textureRegion != null) {
                    if (flyAnim.flying) {
                        batch.draw(textureRegion, flyAnim.owner.getX(Align.center) - 41.5f, flyAnim.owner.getY(Align.top) - 52 + 40 * 0.5f, 41.5f, 26, 83, 52, 1f, 1f, flyAnim.owner.getRotation());
                    } else {
                        batch.draw(textureRegion, flyAnim.owner.getX(Align.center) - 49, flyAnim.owner.getY(Align.top) - 45 + 20 * 0.5f, 49, 22.5f, 98, 45, 1f, 1f, flyAnim.owner.getRotation());
                    }

                }
            }

            if (e2.spinAnim != null) {
                WingElement wingElement = e2.spinAnim;
                Color color_3 = wingElement.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureRegion textureRegion;
                // Once exploded, a looping 105-pixel animation is drawn; before that, a still
                // 70-pixel wing. Both are centred on the owner.
                if (wingElement.exploded) {
                    textureRegion = (TextureRegion) wingElement.wingAnimation.getKeyFrame(wingElement.timer += Gdx.graphics.getDeltaTime(), true);
                } else {
                    textureRegion = wingElement.wingRegion;
                }
                if (textureRegion != null) {
                    if (wingElement.exploded) {
                        batch.draw(textureRegion, wingElement.owner.getX(Align.center) - 52.5f, wingElement.owner.getY(Align.center) - 52.5f, 52.5f, 52.5f, 105, 105, 1f, 1f, wingElement.owner.getRotation());
                    } else {
                        batch.draw(textureRegion, wingElement.owner.getX(Align.center) - 35, wingElement.owner.getY(Align.center) - 35, 35, 35, 70, 70, 1f, 1f, wingElement.owner.getRotation());
                    }
                }
            }

            // These spine actors are not on the stage; they are moved to the element centre each
            // frame and drawn inside this batch.
            if (e2.sparkles != null) {
                ElementFrame holder = e2.sparkles;
                Color color_3 = holder.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                SpineActor actor = holder.spine;
                actor.setPosition(holder.owner.getX(Align.center), holder.owner.getY(Align.center));
                actor.draw(batch, parentAlpha);
            }

            if (e2.smoke != null) {
                ElementCover smoke = e2.smoke;
                Color color_3 = smoke.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                SpineActor actor = smoke.spine;
                actor.setPosition(smoke.owner.getX(Align.center), smoke.owner.getY(Align.center));
                actor.draw(batch, parentAlpha);
            }

            // Ring, covering and glow layers are drawn at scales 1.2, 1.15 and 1.1 about the
            // origin, so each reaches a little past the cell.
            if (e2.ringEffect != null) {
                ElementRingEffect ringEffect = e2.ringEffect;
                Color color_3 = ringEffect.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureAtlas.AtlasRegion region = ringEffect.region;
                if (region != null) {
                    batch.draw(region, ringEffect.owner.getX(), ringEffect.owner.getY(), ringEffect.owner.getOriginX(), ringEffect.owner.getOriginY(), 65, 65, 1.2f, 1.2f, ringEffect.owner.getRotation());
                }
            }

            if (e2.chain != null) {
                CoveringElement chain = e2.chain;
                Color color_3 = chain.element.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, 1f);
                TextureAtlas.AtlasRegion region = chain.coveringRegion;
                if (region != null) {
                    batch.draw(region, chain.element.getX(), chain.element.getY(), chain.element.getOriginX(), chain.element.getOriginY(), 65, 65, 1.15f, 1.15f, chain.element.getRotation());
                }
            }

            // Unlike the other layers, the glow keeps the owner's alpha and parentAlpha, and its
            // region is drawn without a null check.
            if (e2.glow != null) {
                GlowEffect glow = e2.glow;
                Color color_3 = glow.owner.getColor();
                batch.setColor(color_3.r, color_3.g, color_3.b, color_3.a * parentAlpha);
                batch.draw(glow.region, glow.owner.getX(), glow.owner.getY(), glow.owner.getOriginX(), glow.owner.getOriginY(), 65, 65, 1.1f, 1.1f, glow.owner.getRotation());
            }

            // The indicator region is looked up on first use and cached on the drawer.
            if (e2.hinted) {
                if (drawer.indicator == null) {
                    drawer.indicator = ActorFactory.findRegion("element/indicator");
                }
                drawer.drawOverlay(batch, drawer.indicator);
            }
        }
    }

    /**
     * 创建很小的体
     */
    public final void createSmallBody(World world, boolean dynamic, Vector2 position, float restitution) {
        // Radius 0.3 m, which is 24 pixels at 80 pixels per metre, as a solid fixture.
        createBody(world, .3f, dynamic, false, position, restitution);
    }

    /**
     * 发射
     */
    public void launch() {
        // Starts a body at the element's origin on the stage, scaled by 0.0125 into metres, in the
        // world with gravity, then gives it a random sideways push in [-0.5, 0.5] and a spin
        // impulse from 10 to 30. The old body must already be gone, as settle ensures.
        launched = true;
        Vector2 stagePos = localToStageCoordinates(tmpPos.set(getOriginX(), getOriginY()));
        float pixelsPerMeter = 0.0125f;
        stagePos.scl(pixelsPerMeter);
        createSmallBody(context.gravityWorld, true, stagePos, 0.6f);
        Vector2 orgixF = tmpPos.set(MathUtils.random(-1f, 1f) * 0.5f, 0);
        body.applyLinearImpulse(orgixF, body.getWorldCenter(), true);
        float angularImpulse = MathUtils.random(10, 30);
        body.applyAngularImpulse(angularImpulse, true);
    }

    public void drop() {
        // Puts a static body at the element's current place in the world without gravity, with
        // restitution 1 so shots rebound off it fully.
        dynamic = false;
        Vector2 stagePos = localToStageCoordinates(tmpPos.set(getOriginX(), getOriginY()));
        float pixelsPerMeter = 0.0125f;
        stagePos.scl(pixelsPerMeter);
        createSmallBody(context.noGravityWorld, false, stagePos, 1f);
    }

    /**
     * Only acts when a body exists: it rebuilds a static body at the centre of the cell given by
     * posX and posY, half a cell in from gridToPixel's corner, in the world without gravity.
     */
    public void recreateBody() {
        if (body != null) {
            body.getWorld().destroyBody(body);
            dynamic = false;
            Vector2 position = gridToPixel();
            position = context.board.localToStageCoordinates(tmpPos.set(position.x + 65 * 0.5f, position.y + 65 * 0.5f));
            float pixelsPerMeter = 0.0125f;
            position.scl(pixelsPerMeter);
            createSmallBody(context.noGravityWorld, false, position, 1f);
        }
    }

    /**
     * Defaults for plain elements; subclasses override these.
     */
    public boolean isSpecial() {
        return false;
    }

    public boolean canMergeWith(BaseElement e) {
        return false;
    }

    public boolean hasEffect() {
        // Counts the badge as well, where isBlocked below does not.
        return ringEffect != null || badge != null || lockEffect != null;
    }

    public boolean isBlocked() {
        return ringEffect != null || lockEffect != null;
    }

    public boolean canSwap() {
        return false;
    }

    public void onSpawn() {
    }

    /**
     * Nulling the field makes repeated calls do nothing and stops act from syncing with the body.
     */
    public final void destroyBody2() {
        if (body != null) {
            body.getWorld().destroyBody(body);
            body = null;
        }
    }

    /**
     * Takes the element off the board as a settled shot: it counts toward the target if it has
     * one, leaves the board for the stage root, and either flies away or is launched as a physics
     * body. Its decorations are then cleared, the cell is emptied, and with notify set the
     * simulation hears of the removal after the fade delay.
     */
    public void settle(boolean notify) {
        if (this.getCountValue() > 0) {
            LevelTopPanel panel = context.context.topPanel;
            panel.targetPair.count++;
            panel.updateTargetProgress();
        }
        // The old body must go before launch, because createBody replaces the body field without
        // freeing it.
        if (body != null) destroyBody2();
        snapToStage();
        
        if(flyAnim != null){
        	startFly();
        }else{
        	launch();
        	// Set after launch so act's timeouts count from this moment.
        	flyStartTime = System.currentTimeMillis();
        }

        if (chain != null) {
            triggerChain();
        }

        if (ringEffect != null) {
            ringEffect.clear();
        }

        if (overlay != null) {
            overlay.clear();
        }

        if (chainEffect != null && chainEffect.open) {
            chainEffect.clearElement();
        }

        if (lockEffect != null && lockEffect.opening) {
            lockEffect.explode();
        }

        if (sparkles != null) {
            sparkles.clear();
        }

        if (smoke != null) {
            smoke.clear();
        }

        if (helperAnim != null) {
            // The helper is cleared after the owner's remove delay through an action on the
            // helper's actor.
            helperAnim.actor.addAction(Actions.delay(helperAnim.owner.getRemoveDelay(), Actions.run(new ClearPendingRunnable(helperAnim))));
        }
        if (spinAnim != null) {
            spinAnim.explode();
        }

        if (countdown != null) {
            countdown.clear();
        }

        board.setElement(posX, posY, null);

        if (notify) {
            // Scheduled on the board group rather than on this element, so the report still runs
            // if the element is removed from its parent before the delay ends.
            context.addAction(Actions.delay(getFadeDelay(), Actions.run(new Runnable() {
                @Override
                public void run() {
                    context.simulation.onPieceRemoved(BaseElement.this);
                }
            })));
        }
    }

    /**
     * 爆炸
     */
    public void explode() {
        // Used by act when a launched element times out: it scores, bursts, plays the ground
        // sound, frees its body and leaves its parent right away.
        dying = true;
        launched = false;
        this.awardScore();
        this.spawnExplosion();
        this.playGroundSound();
        destroyBody2();
        remove();
    }

    /**
     * 延迟更新效果并移除元素
     *
     * @param notify 是否通知模拟器
     */
    public final void animateFall(boolean notify) {
        // Schedules a staggered removal. With dropOrder 3, updateEffects runs at 0.24 s, the board
        // cell is cleared and the simulation told at 0.24 + 0.1 = 0.34 s, and removeIfSettled runs
        // at 0.24 + 0.2 = 0.44 s, so removable has already been decided when the cell check runs.
        hinted = false;
        if (this.getBaseCount() > 0) {
            LevelTopPanel panel = context.context.topPanel;
            panel.targetPair.count++;
            panel.updateTargetProgress();
        }

        Action extendAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                updateEffects();
            }
        });
        Action delayAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                removeIfSettled();
            }
        });

        // The sequence runs its delays one after another, so removeIfSettled waits for the remove
        // delay after updateEffects has run.
        addAction(Actions.sequence(Actions.delay(dropOrder * 0.08f, extendAction), Actions.delay(getRemoveDelay(), delayAction)));
        Action ccayAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (removable) board.setElement(posX, posY, null);
                if (notify) notifyBoard();
            }
        });
        // This step is on the board group, so it runs even if the element has already been removed
        // by then.
        context.addAction(Actions.delay(dropOrder * 0.08f + getFadeDelay(), ccayAction));
    }

    /**
     * Same effect update as animateFall but with no stagger. The cell is cleared at once when
     * removable, and after the remove delay the element leaves its parent if removable and is
     * reported through onPieceAdded in every case.
     */
    public final void finishBurst() {
        hinted = false;
        if (this.getBaseCount() > 0) {
            LevelTopPanel panel = context.context.topPanel;
            panel.targetPair.count++;
            panel.updateTargetProgress();
        }
        updateEffects();
        if (removable) board.setElement(posX, posY, null);

        Action finishAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (removable) remove();
                context.simulation.onPieceAdded(BaseElement.this);
            }
        });
        this.addAction(Actions.delay(getRemoveDelay(), finishAction));
    }

    @Override
    public final String toString() {
        // Debug text with the grid cell, type and dynamic flag.
        return "Element [posX=" + posX + ", posY=" + posY + ", elementType=" + elementType + ", dynamic=" + dynamic + "]";
    }
    
    /**
     * With a PulseBooster as blackHole, the origin is moved to the booster's position in this
     * element's local space, shifted by half a cell, so the one-second shrink to 0.1 and the full
     * turn pivot there. Without a blackHole, it plays the explosion sound, bursts, and scores 10
     * for each multiplier step, so multiplier 3 gives 30. A removable element with a helper then
     * releases helper actors.
     */
    public void absorb(){
    	if(blackHole != null){
            if(blackHole instanceof PulseBooster) {
                SoundPlayer.play("game/sound.blackhole.explode");
                float cx = blackHole.getX();
                float cy = blackHole.getY();

                blackHole = null;
                float ox = cx - this.getX() + 32.5f;
                float oy = cy - this.getY() + 32.5f;
                setOrigin(ox, oy);
                addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.1f, 0.1f, 1), Actions.rotateBy(-360, 1))));
            }
    	} else {
    		playExplodeSound();
    		spawnExplosion();
    		score = (board.multiplier - 1) * 10 + 10;
            showScorePopup();
        }

    	// 创建帮手
    	if(removable){
    		final HelperElement helper = helperAnim ;
    		if (helper != null) {
                SoundPlayer.play("game/sound.helper.create");
                // One helper actor per helper frame, placed at the cell centre with up to 5 pixels
                // of random offset and queued on the board's effectQueue.
                for (int i = 0; i < helper.frame; i++) {
                    final SpineActor actor = newHelperActor();

                    int x = posX, y = posY;
                    Vector2 p = context.gridCornerToStage(x, y);

                    actor.setPosition(p.x + 32.5f + MathUtils.random(-5, 5), p.y + 32.5f + MathUtils.random(-5, 5));
                    context.getStage().addActor(actor);
                    board.effectQueue.add(actor);
                }
            }
    	}
    }

    /**
     * A key covering first breaks every covering found in the cells that extraMap lists under its
     * unionSize, then breaks its own; chain must be non-null, as every caller checks.
     */
    public final void triggerChain() {
        final CoveringElement chain = this.chain;
        if (chain.isKey) {
            final List<GridPoint2> list = board.extraMap.get(chain.unionSize);
            if (list != null) {
                for (GridPoint2 p : list) {
                    BaseElement e = board.getElement(p.x, p.y);
                    if (e != null && e.chain != null) {
                        e.chain.explode();
                    }
                }
            }
        }
        chain.explode();
    }

    /**
     * 更新该元素的附加效果
     */
    public final void updateEffects() {
        // A dying element has every layer stripped and becomes removable. Otherwise one hit peels
        // one layer, checked in order ring, lock, badge: the first one present is handled and the
        // element stays, so an element with both a ring and a lock only loses the ring this time.
        // An active chain blocks absorb but leaves removable unchanged; with no blocking layer the
        // element is absorbed and becomes removable unless it cannot move.
        if (dying) {
            removable = true;
            if (chain != null) {
                triggerChain();
            }
            if (ringEffect != null) {
                ringEffect.clear();
            }
            if (lockEffect != null) {
                lockEffect.explode();
            }
            if (badge != null) {
                badge.clear();
            }
            if (overlay != null) {
                overlay.clear();
            }
            if (flyAnim != null) {
                flyAnim.clear();
            }
            if (chainEffect != null) {
                chainEffect.clearElement();
            }
            if (sparkles != null) {
                sparkles.clear();
            }
            if (smoke != null) {
                smoke.clear();
            }
            if (spinAnim != null) {
                spinAnim.explode();
            }
            if (burstAnim != null) {
                // The burst layer is cleared 0.1 s later through an action on its own actor.
                burstAnim.actor.addAction(Actions.delay(0.1f, Actions.run(new BurstAnimTask(burstAnim))));
            }
            if (countdown != null) {
                countdown.clear();
            }
        } 

        else {
        	boolean abosrb;
            if (ringEffect != null) {
            	abosrb = false;
            	removable = false;
                ringEffect.clear();

            }
            else if (lockEffect != null) {
            	abosrb = false;
            	removable = false;
                lockEffect.explode();
            } else if (badge != null) {
            	abosrb = false;
            	removable = false;
                badge.clear();
            } else if (isChaining()) {
            	abosrb = false;
            } else {
            	abosrb = true;
            	// Only movable elements lose their remaining layers and leave; a clone still gets
            	// absorbed but stays on the board.
            	removable = isMovable();
            	if(removable){
            		if (overlay != null) {
                        overlay.clear();
                    }
                    if (flyAnim != null) {
                        flyAnim.clear();
                    }
                    if (chainEffect != null && chainEffect.open) {
                        chainEffect.clearElement();
                    }
                    if (smoke != null) {
                        smoke.clear();
                    }         
                    if (sparkles != null) {
                        sparkles.clear();
                    }
            	}
            }
            
            if(abosrb){
            	absorb();
            }
        }
    }
    
    /**
     * Queues the element on the board's swapQueue, switches draw to the flying frames, and drifts
     * it up to 50 pixels on each axis over one second.
     */
    public void startFly(){
    	SoundPlayer.play("game/sound.baby.fly");

        board.swapQueue.add(this);
        flyAnim.flying = true;
        Action inherit = Actions.moveBy(MathUtils.random(-50, 50), MathUtils.random(-50, 50), 1);
    	Action sequence = Actions.sequence(inherit);

    	addAction(sequence);
    }

    /** Grid column, the same as posX. */
    public int getGridX() {
        // Accessors over the public fields; getAnchor, shift, getBoardPosition, applyMagic and
        // applyScore delegate to the methods named in their comments.
        return posX;
    }

    public void setGridX(int gridX) {
        posX = gridX;
    }

    /** Grid row, the same as posY. */
    public int getGridY() {
        return posY;
    }

    public void setGridY(int gridY) {
        posY = gridY;
    }

    /** The body that holds the element in the board, or null while it is not anchored. */
    public Body getAnchor() {
        return body;
    }

    /** Moves the anchoring body by a pixel offset (same as nudgeBody). */
    public void shift(float dx, float dy) {
        nudgeBody(dx, dy);
    }

    /** Position of the element's cell in board coordinates (same as gridToPixel). */
    public Vector2 getBoardPosition() {
        return gridToPixel();
    }

    /**
     * Same as setBinding, including linking the pattern back to this element.
     */
    public void applyMagic(MagicPattern pattern) {
        setBinding(pattern);
    }

    /** Shows the score already set on the element (same as showScorePopup). */
    public void applyScore() {
        showScorePopup();
    }

    public boolean isDying() {
        return dying;
    }

    /**
     * Changes how updateEffects clears the element and whether draw adds to the trail.
     */
    public void setDying(boolean dying) {
        this.dying = dying;
    }

    public int getCountValue() {
        // Delegates to getBaseCount; settle reads this one, while animateFall and finishBurst call
        // getBaseCount directly.
        return getBaseCount();
    }

    public int getBaseCount() {
        // Default of zero, so only subclasses that override it add to the top panel's target
        // progress.
        return 0;
    }
}
