package controller;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import game.element.CounterElement;
import game.element.FrozenElement;
import game.element.PulseBooster;
import model.BoardModel;

import java.util.ArrayList;

/**
 * Lands a fired bubble. Contacts in the gravity-free world tell when the flying bubble touches a
 * bubble of the board or the top edge: it then settles in the nearest free cell that touches the
 * board (or lies in row 0) and becomes the state's topElement, whose body the simulation rebuilds
 * in that cell. A bubble that joins a group of three or more of its colour clears the group; a
 * special bubble clears the cells of its pattern. The simulation then runs on the next physics
 * step (state.refreshPending), removing the matches and, after them, the bubbles left without
 * support.
 */
public final class MatchController implements ContactListener {
    public final BoardGroup boardGroup;
    public final LevelState2 state;
    /** The fired bubble still in flight, or null. */
    public BaseElement flying;

    public MatchController(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
        this.state = boardGroup.state;
    }

    /** Called when the launcher fires a bubble. */
    public void onShot(BaseElement element) {
        flying = element;
    }

    @Override
    public void beginContact(Contact contact) {
        BaseElement shot = flying;
        if (shot == null) {
            return;
        }
        Body a = contact.getFixtureA().getBody();
        Body b = contact.getFixtureB().getBody();
        Object other;
        if (a.getUserData() == shot) {
            other = b.getUserData();
        } else if (b.getUserData() == shot) {
            other = a.getUserData();
        } else {
            return;
        }
        if (other instanceof BaseElement && ((BaseElement) other).isSpecial()) {
            // Soap, feather and circle bubbles let the shot pass; one that merges with the shot
            // pops after the world step (comboQueue, ActionController.refreshState).
            if (((BaseElement) other).canMergeWith(shot) && !state.comboQueue.contains(other)) {
                state.comboQueue.add((BaseElement) other);
                state.refreshPending = true;
            }
            return;
        }
        if ("top".equals(other) || other instanceof BaseElement) {
            // The bubble it hit: a cryolite shot starts its frozen group there (ChainExplodeHandler).
            state.lastSelected = other instanceof BaseElement ? (BaseElement) other : null;
            land(shot);
        }
    }

    /** Settles the shot bubble in the board and marks what it clears. Runs inside the world step. */
    public void land(BaseElement shot) {
        flying = null;
        BoardModel model = boardGroup.gridController;
        Vector2 centre = shot.body.getPosition().cpy().scl(80f);
        shot.body.setLinearVelocity(0f, 0f);
        shot.dynamic = false;
        shot.trail.clear();
        GridPoint2 cell = model.findLandingCell(centre.x, centre.y);
        if (cell == null) {
            // No free cell joins the board: the bubble is lost and bursts.
            state.leftElement = shot;
            shot.dying = true;
            state.refreshPending = true;
            return;
        }
        shot.posX = cell.x;
        shot.posY = cell.y;
        shot.remove();
        boardGroup.board.addElement(shot);
        Vector2 local = shot.gridToPixel();
        shot.setPosition(local.x, local.y);
        shot.setRotation(0f);
        state.setElement(cell.x, cell.y, shot);
        state.topElement = shot;
        state.selected = shot;
        state.targetType = shot.getElementType();
        if (shot instanceof FrozenElement) {
            state.bottomElement = shot;
        }
        state.matchedElements = collectMatches(shot);
        // A shot that clears nothing next to a vortex bomb is fed into it (BlackHoleHandler).
        for (BaseElement n : state.matchedElements.isEmpty() ? model.getNeighbors(shot) : new ArrayList<BaseElement>()) {
            if (n instanceof CounterElement) {
                state.rightElement = n;
                break;
            }
        }
        // Shots that clear in a row raise the multiplier (a cleared bubble scores
        // (multiplier - 1) * 10 + 10); a shot that clears nothing resets it.
        state.multiplier = state.matchedElements.isEmpty() ? 0 : state.multiplier + 1;
        state.refreshPending = true;
    }

    /** The bubbles the landed bubble clears: empty when it makes no match. */
    public ArrayList<BaseElement> collectMatches(BaseElement shot) {
        BoardModel model = boardGroup.gridController;
        ArrayList<BaseElement> matched = new ArrayList<>();
        if (shot.binding != null) {
            matched.add(shot);
            model.collectLinked(shot, matched);
        } else {
            model.collectConnected(shot, shot.getElementType(), matched);
            if (matched.size() < 3) {
                matched.clear();
            }
            // Special bubbles that the shot touches go off with their patterns.
            for (BaseElement n : model.getNeighbors(shot)) {
                if (n.binding != null && !matched.contains(n)) {
                    matched.add(n);
                }
            }
            if (matched.isEmpty()) {
                return matched;
            }
            for (BaseElement e : new ArrayList<>(matched)) {
                model.collectLinked(e, matched);
            }
            // Blockers (coverings, locks, tint, fan, jar, helper bottle, key, broom ...) and elements
            // with an effect (frozen, clone) next to what clears are hit; a hit jar or bottle sends
            // its helper.
            for (BaseElement n : model.findAdjacent(matched)) {
                if (n.isBlocked() || n.hasEffect()) {
                    n.helping = n.isBlocked();
                    matched.add(n);
                } else if (n instanceof PulseBooster) {
                    // A vortex next to what clears weakens and sucks its cleared neighbours in.
                    for (BaseElement e : matched) {
                        if (model.getNeighbors(e).contains(n)) {
                            e.blackHole = n;
                        }
                    }
                    matched.add(n);
                }
            }
        }
        for (BaseElement e : matched) {
            e.animateIn = true;
        }
        BoardModel.sortElements(matched);
        // The landed bubble leads, so the clearing spreads out from it.
        matched.remove(shot);
        matched.add(0, shot);
        return matched;
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
