package cn.lorrolix.screens;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.dialog.LotteryRewardDialog;
import app.dialog.BuyHeartDialog;
import app.hud.FbLifeItem;
import app.hud.RewardDialog;
import app.tutorial.FbPromoManager;
import app.tutorial.GameData;
import support.Fresh;
import support.LevelMap;

class FbProbeTest {
    @Test
    void probe() {
        Fresh.reset(FbPromoManager.class, "instance");
        LevelMap map = LevelMap.toMenu(5).quiet();
        GameData.getInstance().prefs.putInteger("passLevel_FB_003", 20).putInteger("fbLives", 3).putBoolean("initFBLives", true).putLong("lastLostFBLifeTime", System.currentTimeMillis()).flush();
        Map<String, Object> params = new HashMap<>();
        params.put("positionLevel", 20);
        params.put("autoMoveToNextLevel", true);
        map.game.goScreen(FBLevelScreen.class, params);
        map.run(3f);
        FBLevelScreen s = (FBLevelScreen) map.screen();
        System.out.println("TOP " + map.stage().getActors());
        LotteryRewardDialog d = map.top(LotteryRewardDialog.class);
        System.out.println("LOTTERY " + d + " coins=" + GameData.getInstance().getCoins());
        System.out.println("rewardGroup1 visible " + s.getRewardGroup1().isVisible());
        Actor btn=(Actor) d.animator.closeButton;
        System.out.println("btn visible " + btn.isVisible()+ " hit " + map.stage().hit(btn.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(btn.getWidth()/2,btn.getHeight()/2)).x, btn.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(btn.getWidth()/2,btn.getHeight()/2)).y, true));
        System.out.println("became visible " + map.runUntil(() -> btn.isVisible(), 10f));
        map.tap(btn);
        map.run(3f);
        System.out.println("after claim coins=" + GameData.getInstance().getCoins() + " top=" + map.stage().getActors().size + " dialog stage " + d.getStage());
        System.out.println("head " + s.getHeadGroup().getX() + "," + s.getHeadGroup().getY() + " level21 " + map.actor("level21").getX() + "," + map.actor("level21").getY()+ " touch " + s.isCanTouch());
        FbLifeItem life = map.find(FbLifeItem.class);
        System.out.println("life count " + life.count + " label " + life.countLabel.getText() + " time " + life.timeLabel.getText());
        System.out.println("life stage pos " + life.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(life.getWidth()/2, life.getHeight()/2)) + " touchable " + life.getTouchable()+ " enabled " + life.enabled);
        map.tap(life);
        map.run(1f);
        System.out.println("buyheart " + map.top(BuyHeartDialog.class));
        map.close(map.top(BuyHeartDialog.class));
        map.tap(map.actor("rewardGroup2"));
        map.run(0.3f);
        System.out.println("preview " + map.find(RewardDialog.class));
        System.out.println("timeLabel " + s.getUi().timeLabel.getText());
        map.tap(s.getUi().closeButton);
        map.run(1f);
        System.out.println("SCREEN " + map.screen());
    }
}
