/*
 * Shows a scrolling map of 30 levels, each a tappable head placed over a named placeholder, plus a
 * bobbing player marker, a top item bar and three reward groups. initScreenUIs builds these in a
 * fixed order: map and heads, item bar, marker, scroll offset, reward visibility, then a check
 * delayed by one second. If setContextMap requested it and the player has just passed the
 * positioned level, the marker glides to the next level or to a reward group. That move then opens
 * the pass-condition dialog, a reward dialog, or leaves for LevelScreen. Touch is disabled at
 * setup and re-enabled by the delayed check or at the end of that chain.
 */
package cn.lorrolix.screens;

import a.a.b.b.h.k;

import c.a.e0;
import c.a.u1.a_2;
import c.a.x1.b_2;
import c.a.y1.a.d_2;
import c.a.y1.c.c_2;
import c.a.y1.c.i;
import c.a.y1.c.l;
import c.a.y1.d.j0;
import c.a.y1.d.p;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.facebook.internal.p0.e.e_2;

import d.d.b.j.n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * FB关卡
 */
public class FBScreen extends VScreen {

    /**
     * Context key read by setContextMap into positionLevel, with 1 passed to VUtil.getIntValue as
     * the fallback.
     */
    public static final String key_positionLevel = "positionLevel";
    /**
     * Context key read by setContextMap; only when true can needAutoMoveToNextLevel return true.
     */
    public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
    public e0 ui = new e0();
    public Group contentGroup;
    public Group headGroup;
    public ScrollPane pane;
    public List<d_2> levelHeads;//存30个关卡
    public a_2 gameUser;
    /**
     * 最后通关的关卡
     */
    public int passLevel;
    /**
     * 需要自动定位的关卡
     */
    public int positionLevel;
    /**
     * positionLevel关卡通关后是否进行自动定位到下一关卡
     */
    public boolean autoMoveToNextLevel;
    public Group itemsGroup;
    public i myLifeItem;//我的体力道具按钮
    public i myCoinItem;//我的金币道具按钮
    public Vector2 currLevelVec;
    /**
     * Last preview made by showPrevReward, kept so the next preview can remove it and only one
     * shows at a time.
     */
    public Actor previewActor;
    /**
     * Found by name in initLevels; clicking one shows its reward preview, and refresh hides groups
     * 1 and 2 after levels 10 and 20.
     */
    public Actor rewardGroup1;
    public Actor rewardGroup2;
    public Actor rewardGroup3;

    public FBScreen(VGame game) {
        super(game);
    }

    /**
     * Picks the follow-up to passing positionLevel. At 10, 20 or 30 the marker flies to the
     * matching reward group, which is hidden and opens a reward dialog that then moves on to level
     * 11 or 21, or leaves the screen. Otherwise the marker flies to the head of passLevel+1 and
     * opens that level's pass-condition dialog; passLevel 7 targets level8.
     */
    private void autoMoveToNextLevel() {
        Actor rewardActor = null;
        boolean isHowMuch = true;
        if (passLevel == 10) {
            rewardActor = rewardGroup1;
        } else if (passLevel == 20) {
            rewardActor = rewardGroup2;
        } else if (passLevel == 30) {
            rewardActor = rewardGroup3;
        } else {
            isHowMuch = false;
        }

        Actor fireActor = null;

        // Cleared first so needAutoMoveToNextLevel returns false from now on and this chain runs
        // only once.
        autoMoveToNextLevel = false;
        RunnableAction extAction = null;
        if (isHowMuch) {
            fireActor = rewardActor;
            Actor finalRewardActor = rewardActor;

            if(passLevel == 10){
                extAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finalRewardActor.setVisible(false);
                        doReward(c.a.z1.d_2.d().a,new Runnable() {
                            @Override
                            public void run() {
                                moveToLevel(11);
                            }
                        });
                    }
                });
            }else if(passLevel == 20){
                extAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finalRewardActor.setVisible(false);
                        doReward(c.a.z1.d_2.d().b,new Runnable() {
                            @Override
                            public void run() {
                                moveToLevel(21);
                            }
                        });
                    }
                });
            }else if(passLevel == 30){
                extAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finalRewardActor.setVisible(false);
                        doReward(c.a.z1.d_2.d().c_4,new Runnable() {
                            @Override
                            public void run() {
                                finishFB();
                            }
                        });
                    }
                });
            }


        } else {
            int nextLevel = passLevel + 1;
            // The cap matters only when passLevel exceeds 30, because 30 itself takes the reward
            // branch.
            if(nextLevel > 30){
                nextLevel = 30;
            }
            final int finalNextLevel = nextLevel;
            fireActor = findActor("level"+nextLevel);
            extAction = Actions.run(new Runnable() {
                @Override
                public void run() {
                    setCanTouch(true);
                    hiddenButtons();
                    showPassConditionDialog(finalNextLevel);
                }
            });
        }
        // The move runs only when there is both a target and a follow-up action; the follow-up is
        // what re-enables touch.
        if (fireActor != null&&extAction!=null) {
            // Bottom-centre of the target in contentGroup coordinates, the same anchor
            // positionHead and moveToLevel use for the marker.
            Vector2 ptLevel = fireActor.localToAscendantCoordinates(contentGroup, new Vector2(fireActor.getWidth() / 2, 0));
            // A one-second glide, and the follow-up runs only once it ends.
            headGroup.addAction(Actions.sequence(Actions.moveTo(d.a.b.a.a_2.a(headGroup, 2, ptLevel.x), ptLevel.y, 1), extAction));
        }
    }

    /**
     * Runs from the one-second delay after setup; with no auto-move pending it only turns touch
     * back on.
     */
    private void checkShowDialogChain(){
        if(needAutoMoveToNextLevel()){
            autoMoveToNextLevel();
        }else{
            setCanTouch(true);
        }
    }

    /**
     * Turns touch on, then shows a p dialog built from the reward list; run goes into the dialog's
     * c_4 field, which is how the chain continues to moveToLevel or finishFB.
     */
    private void doReward(List<b_2> reward,Runnable run){
        setCanTouch(true);
        p rewardDialog = new p();
        rewardDialog.a(reward);
        rewardDialog.c();
        rewardDialog.c_4 = run;
        n.a(rewardDialog, stage);
        stage.addActor(rewardDialog);
    }

    private void finishFB(){
        GameHolder.get().goScreen(LevelScreen.class);
    }

    /**
     * Levels below passLevel+1 are passed with 3 stars, passLevel+1 is current, and higher levels
     * are locked with 0 stars. For example, passLevel 5 gives levels 1–5 passed, 6 current and 7
     * onward locked. A click listener is added only to passed and current heads, or to every head
     * when d.d.b.a_2.h is true.
     */
    private d_2 getLevelHead(int level) {
        LevelState state=LevelState.lock;
        int stars=0;
        if(level<=passLevel+1){
            if(level!=passLevel+1){
                state = LevelState.hasPass;
                stars = 3;
            }else{
                state=LevelState.current;
            }
        }
        d_2 levelHead = new d_2(level,stars,state);
        boolean canTouch = false;
        if(d.d.b.a_2.h||state == LevelState.hasPass||state==LevelState.current){
            canTouch = true;
        }
        if(canTouch){
            levelHead.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    d.d.b.j.b_2.b("sound.button.click");
                    hiddenButtons();
                    showPassConditionDialog(level);
                }
            });
        }
        return levelHead;
    }

    private void initLevels() {
        Group group = e_2.a("ui/map/map_fb.xml");
        // contentGroup takes the map's height so the pane has that full height to scroll over.
        contentGroup.setHeight(group.getHeight());
        group.setPosition(contentGroup.getWidth() / 2 - group.getWidth() / 2, 0);
        contentGroup.addActor(group);

        //从1到30添加关卡头，使用地图上的占位符替代
        levelHeads = new ArrayList<d_2>();
        // The layout must hold placeholders level1 to level30, or posActor.getX throws. Each head
        // takes its placeholder's name, position and parent, and the placeholder is removed, so a
        // later findActor("levelN") returns the head.
        for (int i = 1; i <= 30; i++) {
            Actor posActor = group.findActor("level" + i);
            Actor levelHead = getLevelHead(i);
            levelHead.setName("level" + i);
            levelHead.setPosition(posActor.getX(), posActor.getY());
            posActor.getParent().addActor(levelHead);
            posActor.remove();
            levelHeads.add((d_2) levelHead);
        }
        // Group.findActor searches descendants, so these groups can sit anywhere inside the loaded
        // map.
        rewardGroup1 = contentGroup.findActor("rewardGroup1");
        rewardGroup2 = contentGroup.findActor("rewardGroup2");
        rewardGroup3 = contentGroup.findActor("rewardGroup3");
    }

    private void initMyTopBag() {
        //创建我的道具
        myLifeItem = new c_2(true);
        myCoinItem = new c.a.y1.c.b_2(true);

        //包裹
        itemsGroup = new Group();
        // Only the item buttons take touches, so gaps in the bar don't block the map beneath.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        n.a(itemsGroup, 15, 0, myLifeItem, myCoinItem);
        // y equal to the stage height puts the bar's bottom edge at the top of the screen, hiding
        // it until showTopBag slides it in.
        itemsGroup.setPosition(d.a.b.a.a_2.a(itemsGroup, 2, stage.getWidth()/2), stage.getHeight());
        addActor(itemsGroup);
        Runnable hiddenButtonsRun=new Runnable(){
            public void run(){
                FBScreen.this.hiddenButtons();
            }
        };
        Runnable showButtonsRun=new Runnable(){
            public void run(){
                FBScreen.this.showButtons();
            }
        };
        // Both buttons hide the bar through field h and restore it through field i.
        myLifeItem.h = hiddenButtonsRun;
        myCoinItem.h = hiddenButtonsRun;

        myLifeItem.i = showButtonsRun;
        myCoinItem.i = showButtonsRun;
    }

    /**
     * Same glide as the non-reward branch of autoMoveToNextLevel, but touch stays off during the
     * move and comes back after the dialog opens.
     */
    private void moveToLevel(int level){
        setCanTouch(false);
        Actor levelActor = findActor("level"+level);
        Vector2 ptLevel = levelActor.localToAscendantCoordinates(contentGroup, new Vector2(levelActor.getWidth() / 2, 0));
        RunnableAction extAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                hiddenButtons();
                showPassConditionDialog(level);
                setCanTouch(true);
            }
        });
        headGroup.addAction(Actions.sequence(Actions.moveTo(d.a.b.a.a_2.a(headGroup, 2, ptLevel.x), ptLevel.y, 1), extAction));
    }

    /**
     * True only when an auto-move was requested, a nonzero positionLevel equals passLevel, the
     * marker exists, and passLevel is at most 30.
     */
    private boolean needAutoMoveToNextLevel() {
        if (autoMoveToNextLevel && positionLevel != 0 && headGroup != null && positionLevel == passLevel && passLevel <= 30) {
            return true;
        }
        return false;
    }

    /**
     * The marker defaults to the current level, passLevel+1 capped at 30. When an auto-move is
     * pending it starts on positionLevel instead, so it can later fly onward; passLevel 10 with
     * positionLevel 10 starts at level10 and later flies to rewardGroup1. The test repeats
     * needAutoMoveToNextLevel minus the headGroup check, since the marker is created below.
     */
    private void positionHead() {
        int positionLevel = passLevel + 1;
        if (positionLevel > 30) positionLevel = 30;

        if (autoMoveToNextLevel && this.positionLevel != 0 && this.positionLevel == passLevel && passLevel <= 30) positionLevel = this.positionLevel;
        Actor posActor = contentGroup.findActor("level" + positionLevel);
        Vector2 ptLevel = posActor.localToAscendantCoordinates(contentGroup, new Vector2(posActor.getWidth() / 2, 0));
        if (ptLevel != null) {
            headGroup = new c.a.y1.a.e_2(gameUser);
            headGroup.setTouchable(Touchable.disabled);
            headGroup.setPosition(d.a.b.a.a_2.a(headGroup, 2, ptLevel.x), ptLevel.y);
            // An endless bob of 12 units up and back down, half a second each way.
            headGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f), Actions.moveBy(0, -12, 0.5f))));
            contentGroup.addActor(headGroup);
        }
    }

    /**
     * Scrolls the chosen level near mid-screen: positionLevel if positive, otherwise passLevel+1
     * capped at 30. With a level y of 1200 and a stage height of 800, dy = 1200 - 400 + 50 = 850.
     */
    private void positionY() {
        int positionLevel = this.positionLevel;
        if (positionLevel <= 0) {
            positionLevel = passLevel + 1;
            if (positionLevel > 30) positionLevel = 30;
        }
        Actor posActor = contentGroup.findActor("level" + positionLevel);
        Vector2 ptLevel = posActor == null ? new Vector2(0, 0) : posActor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
        if (ptLevel == null) {
            ptLevel = new Vector2(0, 0);
        }
        currLevelVec = ptLevel;
        final float dy = ptLevel.y - stage.getHeight() / 2 + 50;
        // Scrolling is applied through the pane's action queue after 0.05 seconds rather than
        // immediately.
        pane.addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
            @Override
            public void run() {
                pane.scrollTo(0, dy, stage.getWidth(), stage.getHeight());
            }
        })));
    }

    private void postProcessUI() {
        n.a(ui.d, stage, Align.topRight);
        n.a(ui.c, stage, Align.top | Align.center);
    }

    /**
     * Hides milestone reward groups already collected. With an auto-move pending, the strict >
     * keeps the group for the just-passed milestone visible, because autoMoveToNextLevel flies to
     * it and hides it; passLevel 20 then hides only group 1. rewardGroup3 is never hidden here.
     */
    private void refresh(){
        if(needAutoMoveToNextLevel()){
            if(passLevel>10){
                rewardGroup1.setVisible(false);
            }
            if(passLevel>20){
                rewardGroup2.setVisible(false);
            }
        }else{
            if(passLevel>=10){
                rewardGroup1.setVisible(false);
            }
            if(passLevel>=20){
                rewardGroup2.setVisible(false);
            }
        }
    }

    private void refreshTopBag() {
        // These null checks let this run before initMyTopBag has created the buttons.
        if (myLifeItem != null) {
            myLifeItem.b();
        }
        if (myCoinItem != null) {
            myCoinItem.b();
        }
    }

    /**
     * Loads FB level data into a j0 dialog whose c_4 runnable restores the top bar, matching the
     * hiddenButtons call made before each opening. Any exception is printed and no dialog appears.
     */
    private void showPassConditionDialog(int level) {
        try {
            LevelDataDefinition levelData = LevelDataReaderAgent.getFBLevelData(level);
            Runnable hideRun=new Runnable(){
                public void run(){
                    FBScreen.this.showButtons();
                }
            };
            j0 passConditionDialog = new j0(levelData);
            passConditionDialog.c();
            passConditionDialog.c_4 = hideRun;
            Stage stage = getStage();
            n.a(passConditionDialog, stage);
            stage.addActor(passConditionDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A previous preview that is still attached loses its actions and is removed first. The new l
     * actor is centred 100 units above the group's top, starts transparent, runs the
     * ToastDialogShow action from e_2.b and then removes itself.
     */
    private void showPrevReward(Actor actor, List<b_2> reward){
        if (previewActor != null && previewActor.getParent() != null) {
            previewActor.clearActions();
            previewActor.remove();
        }
        Actor reward1 = new l(reward);
        reward1.setPosition(actor.getX(Align.center),actor.getY(Align.top)+100,Align.center);
        actor.getParent().addActor(reward1);
        reward1.setColor(Color.CLEAR);
        reward1.addAction(Actions.sequence(e_2.b("ToastDialogShow"), Actions.removeActor()));
        previewActor = reward1;
    }

    @Override
    public void afterRender(float delta) {
        super.afterRender(delta);
        // Refreshes ui.a's text every frame from c.a.z1.d_2.d().a().
        ui.a.setText(c.a.z1.d_2.d().a());
    }

    @Override
    public void bindListeners() {
        ui.d.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                d.d.b.j.b_2.b("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        rewardGroup1.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                d.d.b.j.b_2.b("sound.button.click");
                // Each group previews list a, b or c_4 of c.a.z1.d_2.d(), the same lists doReward
                // grants for that milestone.
                showPrevReward(rewardGroup1,c.a.z1.d_2.d().a);
            }
        });

        rewardGroup2.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                d.d.b.j.b_2.b("sound.button.click");
                showPrevReward(rewardGroup2,c.a.z1.d_2.d().b);
            }
        });

        rewardGroup3.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                d.d.b.j.b_2.b("sound.button.click");
                showPrevReward(rewardGroup3,c.a.z1.d_2.d().c_4);
            }
        });
    }

    public void hiddenButtons() {
        // Slides the bar up by its own height and fades it out over 0.3 seconds. Both moves are
        // relative, so calls should alternate with showButtons or the bar drifts.
        itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.3f, Interpolation.pow2In),Actions.alpha(0, 0.3f, Interpolation.pow2In))));
    }

    @Override
    public void initAudios() {
        d.d.b.j.b_2.a("music.level.bg");
    }

    @Override
    public void initProperties() {
        // passLevel sets head states, the marker position and which reward groups are visible.
        passLevel = c.a.z1.d_2.d().b();

        gameUser = c.a.z1.e_2.w().t();

    }

    @Override
    public void initScreenUIs() {
        //初始化UI
        setCanTouch(false);
        // Touch was disabled just above and stays off until the delayed check or the auto-move
        // chain turns it back on.
        super.bindUI("ui/screen/fb_screen.xml");
        ui.a(stage.getRoot());

        ui.b.setSize(stage.getWidth(), stage.getHeight());

        n.a(ui.b);

        contentGroup = new Group();
        contentGroup.setSize(stage.getWidth(), stage.getHeight());

        pane = new ScrollPane(contentGroup);
        pane.setScrollingDisabled(true, false);
        pane.setSize(stage.getWidth(), stage.getHeight());
        ui.b.addActor(pane);

        // Order matters: heads must exist before positionHead and positionY look them up, the bar
        // before showTopBag, and the marker before refresh and the delayed check, whose test
        // requires headGroup.
        initLevels();

        //顶部道具袋
        initMyTopBag();

        showTopBag();

        positionHead();
        
        positionY();

        refresh();

        postProcessUI();

        // Waits one second before any auto-move or turning touch back on.
        stage.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                checkShowDialogChain();
            }
        })));

        k.f();
    }

    @Override
    public void setContextMap(Map<String, Object> context) {
        // A null context keeps positionLevel at 0 and autoMoveToNextLevel false, so no auto-move
        // happens.
        if (context == null) return;
        if (context.containsKey(key_positionLevel))
            this.positionLevel = VUtil.getIntValue(context, key_positionLevel, 1);
        if (context.containsKey(key_autoMoveToNextLevel))
            this.autoMoveToNextLevel = VUtil.getBooleanValue(context, key_autoMoveToNextLevel, false);
    }

    public void showButtons(){
        // Reverses hiddenButtons over 0.5 seconds and refreshes both item buttons.
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, -itemsGroup.getHeight(), 0.5f, Interpolation.pow2Out), Actions.alpha(1, 0.5f, Interpolation.pow2Out)));
        refreshTopBag();
    }

    public void showTopBag(){
        // The bar starts transparent above the stage. After 0.5 seconds it slides down until its
        // top sits d.d.b.a_2.f below the stage top, fading in over 0.2 seconds.
        itemsGroup.setColor(Color.CLEAR);
        itemsGroup.addAction(Actions.sequence(Actions.delay(0.5f),Actions.parallel(Actions.moveTo(d.a.b.a.a_2.a(itemsGroup,2, stage.getWidth()/2), stage.getHeight() - d.d.b.a_2.f - itemsGroup.getHeight(), 0.2f, Interpolation.pow2In),Actions.alpha(1, 0.2f, Interpolation.pow2Out))));
    }
}
