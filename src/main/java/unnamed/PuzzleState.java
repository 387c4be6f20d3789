package unnamed;

/** A stage's puzzle: cells[current] is the puzzle being played, answers[current] its answers. */
public final class PuzzleState {
	public static int current;
	public boolean solved;
	public int[][] cells;
	public int[][] answers;
}
