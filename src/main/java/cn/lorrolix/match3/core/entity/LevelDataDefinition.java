package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One level as read from its data file (see LevelDataReaderAgent for the format), plus the flags
 * that screens and dialogs set for the run (daily challenge, win streak, extra moves, unlimited
 * life).
 */
public class LevelDataDefinition {
    public int level;
    /** Columns of the even rows; odd rows hold one fewer. */
    public int sizeX;
    /** Rows; row 0 is at the top. */
    public int sizeY;
    public PassCondition passCondition;
    public int[] starScores;
    public Map<String, Integer> elementChance;
    public Map<String, Integer> partnerMap;
    /** One attribute map per occupied cell, in the ElementFactory keys ("elements", "frozens", ...). */
    public HashMap<GridPoint2, HashMap<String, String>> cells = new HashMap<>();
    /** Fixed shooter queue (element codes); empty means random colours. */
    public List<String> sequence = new ArrayList<>();
    /** Bad bubbles the boss throws (beat-boss levels); null when it throws none. */
    public String badBubbleContext;
    public int badBubbleCount;
    public int bossAvgJumpRows;

    public boolean fb;
    public boolean dailyChallenge;
    public boolean winStreak;
    public int winStreakLevels;
    public int preAddMoves;
    public boolean unlimitedLife;

    public int getLevel() {
        return level;
    }

    public int getSizeX() {
        return sizeX;
    }

    public int getSizeY() {
        return sizeY;
    }

    public PassCondition getPassCondition() {
        return passCondition;
    }

    public int[] getStarScores() {
        return starScores;
    }

    public Map<String, Integer> getElementChance() {
        return elementChance;
    }

    public Map<String, Integer> getPartnerMap() {
        return partnerMap;
    }

    public HashMap<GridPoint2, HashMap<String, String>> getCells() {
        return cells;
    }

    public List<String> getSequence() {
        return sequence;
    }

    public String getBadBubbleContext() {
        return badBubbleContext;
    }

    public int getBadBubbleCount() {
        return badBubbleCount;
    }

    public int getBossAvgJumpRows() {
        return bossAvgJumpRows;
    }

    public boolean isFb() {
        return fb;
    }

    public void setFb(boolean fb) {
        this.fb = fb;
    }

    public boolean isDailyChallenge() {
        return dailyChallenge;
    }

    public void setDailyChallenge(boolean dailyChallenge) {
        this.dailyChallenge = dailyChallenge;
    }

    public boolean isWinStreak() {
        return winStreak;
    }

    public void setWinStreak(boolean winStreak) {
        this.winStreak = winStreak;
    }

    public int getWinStreakLevels() {
        return winStreakLevels;
    }

    public void setWinStreakLevels(int winStreakLevels) {
        this.winStreakLevels = winStreakLevels;
    }

    public int getPreAddMoves() {
        return preAddMoves;
    }

    public void setPreAddMoves(int preAddMoves) {
        this.preAddMoves = preAddMoves;
    }

    public boolean isUnlimitedLife() {
        return unlimitedLife;
    }

    public void setUnlimitedLife(boolean unlimitedLife) {
        this.unlimitedLife = unlimitedLife;
    }
}
