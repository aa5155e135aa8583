package physics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import cn.lorrolix.merge.core.ElementType;
import cn.lorrolix.screens.MergeScreen;
import merge.session.TrailBall;
import support.LevelMap;
import support.MergeRound;

/** Two elements that rise into each other: equal grades merge into the next, the top grade vanishes. */
class MergeRulesTest {

    @ParameterizedTest
    @CsvSource({
        "1, 1, 2, 3, 1",     // equal grades: one of the next grade, its score
        "3, 4, 3 4, 0, 0",   // different grades stay apart
        "11, 11, '', 132, 1", // the top grade: both go, twice its score
    })
    void twoTouchingElements(int gradeA, int gradeB, String remaining, int score, int merges) {
        LevelMap map = LevelMap.open(0);
        MergeScreen screen = MergeRound.open(map);
        ElementType a = ElementType.getElementType(gradeA);
        ElementType b = ElementType.getElementType(gradeB);
        MergeRound.place(screen, a, 360, 800);
        MergeRound.place(screen, b, 360, 800 - a.radius - b.radius - 10);
        map.run(2f);

        List<String> grades = screen.level.elements.stream().map(e -> String.valueOf(e.type.grade)).sorted()
                .collect(Collectors.toList());
        assertEquals(remaining, String.join(" ", grades));
        assertEquals(score, screen.level.stats.score);
        assertEquals(merges, screen.level.stats.mergeCount);
        for (TrailBall element : screen.level.elements) {
            assertEquals(screen.stage, element.getStage());
        }
    }
}
