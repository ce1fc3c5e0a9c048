package ru.garvavel.near.utils;

/**
 * Arrow for {direction}: where another player stands as seen by the one who looks.
 */
public class Direction {

	// Yaw grows as one turns right, so each step of 45 degrees turns the arrow one place left.
	private static final String[] ARROWS = {"⬆", "⬉", "⬅", "⬋", "⬇", "⬊", "➡", "⬈"};

	/**
	 * step is the player's yaw minus the bearing's yaw in 45-degree steps; it may be negative or
	 * past 8, so it is taken modulo 8.
	 */
	public String getDirection(int step) {
		return ARROWS[((step % 8) + 8) % 8];
	}

}
