// Stand-in for Bukkit's Location: a point in a world and the yaw one looks along there.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable {

	private final World world;
	private final double x, y, z;
	private float yaw;

	public Location(World world, double x, double y, double z, float yaw) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public World getWorld() {
		return world;
	}

	public double distance(Location other) {
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}

	public float getYaw() {
		return yaw;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/** Turns the yaw toward the vector, in degrees from 0 to 360: 0 faces +z, 90 faces -x. */
	public void setDirection(Vector vector) {
		yaw = (float) Math.toDegrees((Math.atan2(-vector.getX(), vector.getZ()) + 2 * Math.PI) % (2 * Math.PI));
	}

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
