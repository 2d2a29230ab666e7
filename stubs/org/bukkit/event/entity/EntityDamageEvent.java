// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Bukkit's version accepts any Entity and carries a damage amount.
 */
public class EntityDamageEvent {
    private final Player entity;
    private final DamageCause cause;
    private boolean cancelled;

    public EntityDamageEvent(Player entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Player getEntity() { return entity; }

    public DamageCause getCause() { return cause; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public enum DamageCause { VOID, FALL }
}
