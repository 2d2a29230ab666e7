/*
 * Saves a player from void damage when they hold a totem of undying in either hand and have at
 * most 8 health: the damage is cancelled, they go to the world spawn, one totem is used up, totem
 * sound and particles play, and health may be refilled over a short timer. Settings are read from
 * config.yml into fields that the event handlers read, and every chat or log text is looked up in
 * a language YAML file in the data folder. The voidtotem command reloads settings or edits the
 * saved world list and then reloads. Totem uses are counted per player in a map that the respawn
 * handler clears.
 */
package razer.plugin.voidtotem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class VoidTotem extends JavaPlugin implements Listener, CommandExecutor {

    private boolean totemEnabled;
    private boolean regenerationEnabled;
    private boolean sendTotemMessage;
    private String lang;
    private List<String> worldVoidTotem;
    /**
     * Count of totems used per player, raised by consumeTotem and cleared only when that player
     * respawns.
     */
    private HashMap<Player, Integer> totemsUsedMap;


    @Override
    public void onEnable() {
        // The default config and both language files must exist before loadConfig and getMessage
        // read them.
        saveDefaultConfig();
        createLanguageFiles();
        loadConfig();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("voidtotem").setExecutor(this);
        getLogger().info(getMessage("PluginEnabled"));
        totemsUsedMap = new HashMap<>();
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A label other than voidtotem makes the command return false.
        if (!label.equalsIgnoreCase("voidtotem")) {
            return false;
        }

        // reload ignores extra arguments, while addworld and removeworld need a world name as the
        // second argument; anything else, such as addworld alone, falls through to the help text.
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("voidtotem.reload")) {
                    reloadPlugin(sender);
                    return true;
                } else {
                    sender.sendMessage(getMessage("NoPermission"));
                    return true;
                }
            } else if (args.length > 1 && args[0].equalsIgnoreCase("addworld")) {
                if (sender.hasPermission("voidtotem.addworld")) {
                    addWorldToWorldVoidTotem(args[1], sender);
                    return true;
                } else {
                    sender.sendMessage(getMessage("NoPermission"));
                    return true;
                }
            } else if (args.length > 1 && args[0].equalsIgnoreCase("removeworld")) {
                if (sender.hasPermission("voidtotem.removeworld")) {
                    removeWorldFromVoidTotem(args[1], sender);
                    return true;
                } else {
                    sender.sendMessage(getMessage("NoPermission"));
                    return true;
                }
            }
        }

        sender.sendMessage(getMessage("help"));
        return true;
    }


    private void loadConfig() {
        FileConfiguration config = getConfig();
        // Only the exact value en selects English in getMessage; any other value selects the
        // Russian file.
        lang = config.getString("Lang", "en");
        totemEnabled = config.getBoolean("VoidTotem.Enabled", true);
        regenerationEnabled = config.getBoolean("RegenerationVoid.Enabled", true);
        sendTotemMessage = config.getBoolean("VoidTotem.SendTotemMessage", true);
        // An empty list here means the totem works in every world, as isVoidTotemEnabledInWorld
        // shows.
        worldVoidTotem = config.getStringList("WorldVoidTotem");
        if (worldVoidTotem == null) {
            worldVoidTotem = new ArrayList<>();
        }
    }


    private void createLanguageFiles() {
        createLanguageFile("messages_ru.yml");
        createLanguageFile("messages_en.yml");
    }


    private void createLanguageFile(String fileName) {
        File langFile = new File(getDataFolder(), fileName);
        // An existing file is left untouched, so edits made on the server survive restarts.
        if (!langFile.exists()) {
            try {
                langFile.createNewFile();
                // Replace is true so the bundled resource overwrites the empty file that
                // createNewFile just made.
                saveResource(fileName, true);
            } catch (IOException e) {
                // On failure startup continues, and getMessage returns an empty string for keys it
                // cannot find.
                getLogger().warning("Could not create language file: " + fileName);
                e.printStackTrace();
            }
        }
    }


    private void reloadPlugin(CommandSender sender) {
        try {
            // reloadConfig re-reads config.yml from disk, and loadConfig then copies the new
            // values into the fields.
            reloadConfig();
            loadConfig();
            sender.sendMessage(getMessage("ConfigReloaded"));
        } catch (Exception e) {
            // The exception's message is put in place of %error% in the failure text.
            sender.sendMessage(getMessage("ReloadFailure").replace("%error%", e.getMessage()));
        }
    }


    private void addWorldToWorldVoidTotem(String worldName, CommandSender sender) {
        List<String> worlds = getConfig().getStringList("WorldVoidTotem");
        // Names are stored and compared in lower case, so World and world count as the same entry;
        // addworld Nether_A stores nether_a.
        if (worlds.contains(worldName.toLowerCase())) {
            sender.sendMessage(getMessage("AddworldFailure").replace("%world%", worldName));
            return;
        }
        worlds.add(worldName.toLowerCase());
        getConfig().set("WorldVoidTotem", worlds);
        saveConfig();
        sender.sendMessage(getMessage("AddworldSuccess").replace("%world%", worldName));
        // Reloading refreshes worldVoidTotem so the change takes effect at once, and it sends the
        // reload message as well.
        reloadPlugin(sender);
    }


    private void removeWorldFromVoidTotem(String worldName, CommandSender sender) {
        List<String> worlds = getConfig().getStringList("WorldVoidTotem");
        if (!worlds.contains(worldName.toLowerCase())) {
            sender.sendMessage(getMessage("RemoveworldFailure").replace("%world%", worldName));
            return;
        }
        worlds.remove(worldName.toLowerCase());
        getConfig().set("WorldVoidTotem", worlds);
        saveConfig();
        sender.sendMessage(getMessage("RemoveworldSuccess").replace("%world%", worldName));
        reloadPlugin(sender);
    }


    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // Only void damage to players in an enabled world with a totem in hand is looked at.
            if (event.getCause() == EntityDamageEvent.DamageCause.VOID && isVoidTotemEnabledInWorld(player) && hasTotem(player)) {
                // The check uses health before this hit; a player above 8 health takes the void
                // damage as usual and keeps the totem.
                if (player.getHealth() <= 8) {
                    event.setCancelled(true);
                    player.teleport(player.getWorld().getSpawnLocation());
                    consumeTotem(player);
                    if (sendTotemMessage) {
                        player.sendMessage(getMessage("TotemSaved"));
                    }
                    player.playSound(player.getLocation(), Sound.ITEM_TOTEM_USE, 1.0f, 1.0f);
                    spawnParticles(player);
                    if (regenerationEnabled) {
                        startRegeneration(player);
                    }
                }
            }
        }
    }


    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // remove both reads and clears the counter; a totem is added only if the player had used
        // one and holds a totem again after respawning.
        if (totemsUsedMap.remove(player) != null && hasTotem(player)) {
            player.getInventory().addItem(new ItemStack(Material.TOTEM_OF_UNDYING, 1));
            if (sendTotemMessage) {
                player.sendMessage(getMessage("TotemRestored"));
            }
        }
    }


    private boolean hasTotem(Player player) {
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();
        // Only the two hands are checked, not the rest of the inventory.
        return mainHand.getType() == Material.TOTEM_OF_UNDYING || offHand.getType() == Material.TOTEM_OF_UNDYING;
    }


    private void consumeTotem(Player player) {
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();
        // When both hands hold a totem, the main hand one is used.
        if (mainHand.getType() == Material.TOTEM_OF_UNDYING) {
            consumeTotem(player, mainHand);
        } else if (offHand.getType() == Material.TOTEM_OF_UNDYING) {
            consumeTotem(player, offHand);
        }
    }


    private void consumeTotem(Player player, ItemStack totem) {
        int amount = totem.getAmount();
        // A stack of 3 becomes 2; a stack of 1 empties the hand that held it.
        if (amount > 1) {
            totem.setAmount(amount - 1);
        } else {
            // The hand is found by comparing the stack with the main hand item; if they are not
            // equal the off hand is cleared.
            if (totem.equals(player.getInventory().getItemInMainHand())) {
                player.getInventory().setItemInMainHand(null);
            } else {
                player.getInventory().setItemInOffHand(null);
            }
        }
        totemsUsedMap.put(player, totemsUsedMap.getOrDefault(player, 0) + 1);
    }



    private void startRegeneration(Player player) {
        new BukkitRunnable() {
            int ticksPassed = 0;

            @Override
            public void run() {
                // Twenty runs at one per tick give at most 20 health points over one second.
                if (ticksPassed >= 20) { // Регенерация длится 20 тиков (1 секунда)
                    cancel();
                    return;
                }

                int totemsUsed = totemsUsedMap.getOrDefault(player, 0);

                if (totemsUsed < Integer.MAX_VALUE) {
                    // Each run adds one point, capped at max health; with 6 health and a max of
                    // 20, health reaches 20 after 14 runs and stays there for the remaining 6.
                    player.setHealth(Math.min(player.getHealth() + 1, player.getMaxHealth()));
                    ticksPassed++;
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(this, 0, 1); // Запускаем каждый тик (20 раз в секунду)
    }


    private void spawnParticles(Player player) {
        // 30 particles are spread up to 0.5 blocks on each axis around the player.
        player.getWorld().spawnParticle(Particle.TOTEM, player.getLocation(), 30, 0.5, 0.5, 0.5);
    }


    private String getMessage(String key) {
        File langFolder = getDataFolder();
        File langFile;
        if ("en".equals(lang)) {
            langFile = new File(langFolder, "messages_en.yml");
        } else {
            langFile = new File(langFolder, "messages_ru.yml");
        }
        // The YAML file is parsed again on every call, so edits to it show up without a reload.
        FileConfiguration langConfig = YamlConfiguration.loadConfiguration(langFile);
        // A key that is missing gives an empty string, and & color codes become chat colors.
        return ChatColor.translateAlternateColorCodes('&', langConfig.getString(key, ""));
    }


    private boolean isVoidTotemEnabledInWorld(Player player) {
        // When the totem is turned off in config, no world qualifies.
        if (totemEnabled) {
            if (worldVoidTotem != null && !worldVoidTotem.isEmpty()) {
                // The world name is lowercased to match the lowercased names that addworld stores.
                return worldVoidTotem.contains(player.getWorld().getName().toLowerCase());
            }
            return true;
        }
        return false;
    }
}
