/*
 * Holds the map's mode, which a revive bought off-stage sets to 0.
 */
package unnamed;

public final class MapScreen {
	public int mode;
}
