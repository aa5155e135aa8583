package aim;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.game.level.GameLevelController;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import support.GameLevel;
import support.HeadlessGdx;

class ProbeTest {
    static void dump(GameLevelController c, String tag) {
        StringBuilder sb = new StringBuilder(tag + " lost=" + c.state.lost + " moves=" + c.maskView.getMovesLeft() + " loaded=" + (c.maskView.loadedElement == null ? null : c.maskView.loadedElement.getElementType()) + " next=" + (c.maskView.nextElement == null ? null : c.maskView.nextElement.getElementType()) + " score=" + c.topBar.scoreState.score + " target=" + c.topBar.targetPair.count + " mult=" + c.state.multiplier + " cells:");
        c.state.cells.forEach((p, e) -> { if (e != null) sb.append(" ").append(p.x).append(",").append(p.y).append("=").append(e.getElementType().code); });
        System.out.println(sb);
    }
    @Test
    void probe() {
        HeadlessGdx.start();
        GameLevel level = GameLevel.open(LevelDataReaderAgent.getLevelData(9001));
        GameLevelController c = level.controller();
        dump(c, "start");
        System.out.println("board y=" + c.passActor.board.getY());
        Vector2 t = c.maskView.origin.cpy().lerp(c.passActor.gridCenterToStage(3, 1), 0.5f);
        level.touch(InputEvent.Type.touchDown, t.x, t.y);
        System.out.println("hover=" + c.passActor.getSelectionHighlight().hoverX + "," + c.passActor.getSelectionHighlight().hoverY);
        level.touch(InputEvent.Type.touchUp, t.x, t.y);
        for (int i = 0; i < 30 && !c.state.lost; i++) { level.run(0.2f); dump(c, "s1 t=" + i); }
        level.run(0.5f);
        dump(c, "s1 end");
        // bank shot
        final GameLevelController cc = c;
        c.passActor.noGravityWorld.setContactListener(new com.badlogic.gdx.physics.box2d.ContactListener() {
            public void beginContact(com.badlogic.gdx.physics.box2d.Contact ct) {
                if (cc.passActor.matchController.flying != null) System.out.println("contact " + ct.getFixtureA().getBody().getUserData() + " / " + ct.getFixtureB().getBody().getUserData() + " ball at " + cc.passActor.matchController.flying.body.getPosition().cpy().scl(80f));
                cc.passActor.matchController.beginContact(ct);
            }
            public void endContact(com.badlogic.gdx.physics.box2d.Contact ct) {}
            public void preSolve(com.badlogic.gdx.physics.box2d.Contact ct, com.badlogic.gdx.physics.box2d.Manifold m) {}
            public void postSolve(com.badlogic.gdx.physics.box2d.Contact ct, com.badlogic.gdx.physics.box2d.ContactImpulse i) {}
        });
        for (app.game.level.BaseElement e : c.state.cells.values()) if (e != null && e.body != null && e.posX >= 4 && e.posX <= 7) System.out.println("el " + e.posX + "," + e.posY + " body " + e.body.getPosition().cpy().scl(80f) + " cell " + c.passActor.gridCenterToStage(e.posX, e.posY));
        level.touch(InputEvent.Type.touchDown, 30, 400);
        System.out.println("hover=" + c.passActor.getSelectionHighlight().hoverX + "," + c.passActor.getSelectionHighlight().hoverY);
        level.touch(InputEvent.Type.touchUp, 30, 400);
        for (int i = 0; i < 30 && !c.state.lost; i++) { level.run(0.2f); dump(c, "s2 t=" + i); }
        dump(c, "s2 end");
    }
}
