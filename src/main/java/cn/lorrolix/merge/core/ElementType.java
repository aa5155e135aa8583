package cn.lorrolix.merge.core;

/**
 * The elements of merge mode, by grade. Two touching elements of one grade merge into one of the
 * next grade, and the player scores that grade's score. Bigger grades are bigger balls.
 */
public enum ElementType {
	grade1(1, 24f, 1),
	grade2(2, 32f, 3),
	grade3(3, 42f, 6),
	grade4(4, 52f, 10),
	grade5(5, 62f, 15),
	grade6(6, 74f, 21),
	grade7(7, 86f, 28),
	grade8(8, 98f, 36),
	grade9(9, 112f, 45),
	grade10(10, 128f, 55),
	grade11(11, 146f, 66);

	public final int grade;
	/** Radius in stage pixels. */
	public final float radius;
	public final int score;
	/** Region of the element's picture, e.g. "merge/grade1". */
	public final String imageName;

	ElementType(int grade, float radius, int score) {
		this.grade = grade;
		this.radius = radius;
		this.score = score;
		this.imageName = "merge/grade" + grade;
	}

	/** The type of the grade, or null when there is none (below 1 or above the last grade). */
	public static ElementType getElementType(Integer grade) {
		if (grade == null) {
			return null;
		}
		for (ElementType type : values()) {
			if (type.grade == grade) {
				return type;
			}
		}
		return null;
	}
}
