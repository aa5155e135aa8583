package app.buildroom

/** Orders step records by step id, lowest first. */
class StepComparator : Comparator<StepRecord> {
    override fun compare(a: StepRecord, b: StepRecord): Int = a.stepId.compareTo(b.stepId)
}
