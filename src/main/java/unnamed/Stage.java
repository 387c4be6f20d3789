package unnamed;

/** The loaded stage: its id and respawn point. */
public final class Stage {
	public int id;
	public int respawnWorldX;
	public int respawnWorldY;
	public int respawnScreenX;
	public int respawnScreenY;
}
