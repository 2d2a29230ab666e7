// Bukkit API stand-in.
package org.bukkit;

public record World(String getName) {

    public Location getSpawnLocation() { return new Location(this, 64); }

    /**
     * Does nothing here, whereas Bukkit shows the particles to nearby players.
     */
    public void spawnParticle(Particle particle, Location location, int count, double x, double y, double z) {
    }
}
