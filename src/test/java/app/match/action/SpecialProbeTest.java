package app.match.action;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import app.game.level.BaseElement;
import app.game.level.LevelState2;
import game.factory.ElementFactory;
import support.GameLevel;

class SpecialProbeTest {

    static BaseElement put(GameLevel level, String code, int x, int y) {
        Map<String, String> cell = new HashMap<>();
        for (String kv : code.split(";")) {
            String[] p = kv.split("=");
            if (p.length == 1) cell.put("elements", p[0]); else cell.put(p[0], p[1]);
        }
        BaseElement e = ElementFactory.createElement(x, y, cell, level.controller().passActor);
        level.controller().passActor.board.addElement(e);
        level.controller().state.setElement(x, y, e);
        e.drop();
        return e;
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "bomb|D|4",
        "horizontal|D|4",
        "vertical|D|4",
        "directL|D|4",
        "same|D|4",
        "helper3|D|4",
        "randomHelper|D|4",
        "incr1|D|4",
        "incr5|D|4",
        "vortexBomb|D|4",
        "tint|B|4",
        "clone|B|4",
        "barrier|B|4",
        "fan|B|4",
        "jar|B|4",
        "helperBottle|B|4",
        "cryolite2|B|4",
        "key;unionNumbers=1|B|4",
        "vortex|B|4",
        "broom|B|4",
        "feather|D|4",
        "soap|D|4",
        "circle|D|4",
        "bubbleProducerL|B|4",
        "bubbleMachine|B|4",
        "threeEye|B|4",
    })
    void probe(String code, String mode, int x) {
        GameLevel level = GameLevel.open(9005);
        LevelState2 state = level.controller().state;
        BaseElement special;
        if (mode.equals("D")) {
            // the shot D lands below the special and touches it
            special = put(level, code, x, 2);
            level.shootAt(x, 3);
        } else {
            // D D at (x-2,2),(x-1,2); special at (x,2); shot D at (x-2,3) makes three D next to it
            put(level, "D", x - 2, 2);
            put(level, "D", x - 1, 2);
            special = put(level, code, x, 2);
            level.shootAt(x - 2, 3);
        }
        int movesBefore = level.controller().maskView.getMovesLeft();
        Throwable err = null;
        boolean done = false;
        try {
            done = level.runUntil(() -> state.lost, 12f);
            level.run(1f);
        } catch (Throwable t) {
            err = t;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PROBE ").append(code).append(" done=").append(done).append(" special@cell=")
                .append(state.getElement(x, 2) == null ? "null" : state.getElement(x, 2).getClass().getSimpleName() + "/" + state.getElement(x, 2).getElementType())
                .append(" parent=").append(special.getParent() != null)
                .append(" moves=").append(movesBefore).append("->").append(level.controller().maskView.getMovesLeft())
                .append(" loaded=").append(level.controller().maskView.loadedElement == null ? null : level.controller().maskView.loadedElement.getElementType())
                .append(" next=").append(level.controller().maskView.nextElement == null ? null : level.controller().maskView.nextElement.getElementType())
                .append(" count=").append(state.cells.values().stream().filter(e -> e != null).count())
                .append(" score=").append(state.levelStats.score);
        sb.append("\n  row1:");
        for (int i = 0; i < 10; i++) { BaseElement e = state.getElement(i, 1); sb.append(' ').append(e == null ? "." : e.getElementType().code); }
        sb.append("\n  row2:");
        for (int i = 0; i < 11; i++) { BaseElement e = state.getElement(i, 2); sb.append(' ').append(e == null ? "." : e.getElementType().code); }
        sb.append("\n  row3:");
        for (int i = 0; i < 10; i++) { BaseElement e = state.getElement(i, 3); sb.append(' ').append(e == null ? "." : e.getElementType().code); }
        System.out.println(sb);
        if (err != null) {
            System.out.println("PROBE-ERR " + code);
            err.printStackTrace(System.out);
        }
    }
}
