/*
 * Tests the VoidTotem plugin end to end through the stub server. Each test builds a fresh Server
 * over a temporary plugins folder, which loads and enables the plugin named in plugin.yml. The
 * test then sends commands or fires events and checks the config file and the messages sent. The
 * console and every test player forward their messages to one shared list, so assertions read that
 * list in send order.
 */
package razer.plugin.voidtotem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class VoidTotemTest {
    /**
     * Both the console sender and the test players write here, so each index follows the order in
     * which commands and events ran.
     */
    private final List<String> said = new ArrayList<>();
    private Server server;
    /**
     * The folder name must match the name in plugin.yml, because Server builds the data folder
     * from that name.
     */
    private Path config;

    @Before
    public void start() throws Exception {
        Path plugins = Files.createTempDirectory("plugins");
        // Building the server already calls onEnable, so every test starts on an enabled plugin.
        server = new Server(plugins.toFile());
        config = plugins.resolve("VoidTotem/config.yml");
    }

    private void run(String... commandLines) {
        // These commands go through the console sender, which has every permission.
        List.of(commandLines).forEach(commandLine -> server.dispatchCommand(said::add, commandLine));
    }

    private EntityDamageEvent fall(String world, double health, int totems, DamageCause cause) throws Exception {
        // Every player starts at height -70, and only the world name varies between calls.
        Player player = new Player(new Location(new World(world), -70), said::add);
        player.setHealth(health);
        // Zero totems leaves the off hand empty instead of holding a stack of size zero.
        player.getInventory().setItemInOffHand(totems > 0 ? new ItemStack(Material.TOTEM_OF_UNDYING, totems) : null);
        EntityDamageEvent event = new EntityDamageEvent(player, cause);
        // Handlers run synchronously, so the returned event already shows whether the plugin
        // cancelled it.
        server.callEvent(event);
        return event;
    }

    @Test
    public void enableCopiesFilesAndHelpAnswers() {
        run("voidtotem");
        assertEquals(3, config.getParent().toFile().list().length);
        assertTrue(said.get(0).startsWith("§e/voidtotem"));
    }

    @Test
    public void reloadReadsLangOrReportsError() throws Exception {
        Files.writeString(config, "Lang: ru");
        run("voidtotem reload");
        Files.writeString(config, "Lang: [");
        // The mixed-case label checks that command lookup ignores case. The second parse error is
        // reported in Russian because the earlier ru setting is still loaded.
        run("VoidTotem reload");
        assertEquals("§aПерезагружено.", said.get(0));
        assertTrue(said.get(1).startsWith("§cОшибка: while parsing"));
    }

    @Test
    public void addworldAndRemoveworldKeepLowercaseWorldsForOps() throws Exception {
        // A stub player has no permissions, so this call must be refused.
        server.dispatchCommand(new Player(null, said::add), "voidtotem addworld end");
        // The expected messages show that world names are stored in lowercase. Adding end after
        // End counts as a duplicate, and removing end after End finds nothing.
        run("voidtotem addworld End", "voidtotem addworld end");
        assertTrue(Files.readString(config).contains("WorldVoidTotem: [end]"));
        run("voidtotem removeworld End", "voidtotem removeworld end");
        assertEquals("[§cNo permission., §aAdded End., §aReloaded., §cend is listed., §aRemoved End., §aReloaded., §cend is not listed.]",
                said.toString());
    }

    @Test
    public void voidRescueUsesTotemAndRegeneratesAndRespawnGivesOneBack() throws Exception {
        EntityDamageEvent event = fall("world", 8, 2, DamageCause.VOID);
        Player player = event.getEntity();
        assertTrue(event.isCancelled());
        assertEquals(1, player.getInventory().getItemInOffHand().getAmount());
        assertEquals(player.getWorld().getSpawnLocation(), player.getLocation());
        // Waits for regeneration, which runs on the stub's timer thread, to bring health up to 20.
        Thread.sleep(1500);
        assertEquals(20, player.getHealth(), 0);
        server.callEvent(new PlayerRespawnEvent(player));
        // Two respawns add only one item, so a rescued totem is restored once.
        server.callEvent(new PlayerRespawnEvent(player));
        assertEquals(1, player.getInventory().getContents().size());
        assertEquals("[§6The totem saved you!, §6Totem restored.]", said.toString());
    }

    @Test
    public void rescueNeedsLowHealthTotemVoidAndListedWorld() throws Exception {
        // Health 9 fails where 8 passes. No totem or a fall cause also fails, and each failure
        // sends nothing.
        fall("world", 9, 1, DamageCause.VOID);
        fall("world", 8, 0, DamageCause.VOID);
        fall("world", 8, 1, DamageCause.FALL);
        run("voidtotem addworld World_Nether");
        fall("world", 8, 1, DamageCause.VOID);
        // Once a world is listed, world is no longer rescued, so the two messages come from the
        // addworld command.
        assertEquals(2, said.size());
        assertTrue(fall("World_Nether", 8, 1, DamageCause.VOID).isCancelled());
    }
}
