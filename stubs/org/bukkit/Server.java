// Bukkit API stand-in.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Server(File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name.toString(), new Command()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Calls handlers in getMethods order. Bukkit orders handlers by priority and skips cancelled
     * events for ignoreCancelled handlers.
     */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method handler : listener.getClass().getMethods()) {
                if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes()[0].isInstance(event)) {
                    handler.invoke(listener, event);
                }
            }
        }
    }

    public Command getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // Ignores the executor's result, whereas Bukkit sends the usage message when onCommand
            // returns false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            server.dispatchCommand(System.out::println, console.nextLine());
        }
    }
}
