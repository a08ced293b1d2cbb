// Stand-in for the Bukkit API's Server, and the console host that runs it: it loads the plug-in
// that plugin.yml on the class path names, with its folder at plugins/<name>/ under the folder it
// is given, then does the server's and the players' part for each console line (README.md) and
// runs one tick after it. At "stop" or the end of input it disables the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Unlike Bukkit, where Server is an interface and getScheduler gives a separate object, this one
 * class is the server, its scheduler and the console host that drives the plug-in.
 */
public class Server implements BukkitScheduler {
    final PluginManager pluginManager = new PluginManager();
    final ServicesManager servicesManager = new ServicesManager();
    final Map<String, World> worlds = new HashMap<>();
    private final CommandMap commandMap = new CommandMap();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<UUID, Double> balances = new HashMap<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;
    private long currentTick;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        boolean running = true;
        while (running && (line = reader.readLine()) != null) {
            try {
                running = server.execute(line);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        server.stop();
        System.exit(0);
    }

    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        Bukkit.server = this;
        this.out = out;
        List.of("world", "world_nether", "world_the_end").forEach(name -> worlds.put(name, new World(name)));
        console = new CommandSender() {
            public void sendMessage(String message) {
                out.println("[console] " + message);
            }

            public boolean isOp() {
                return true;
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        servicesManager.register(Economy.class, new Economy() {
            public double getBalance(Player player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }

            // Always subtracts, even below zero, and reports nothing, while Vault's withdrawPlayer
            // returns an EconomyResponse.
            public void withdrawPlayer(Player player, double amount) {
                balances.put(player.getUniqueId(), getBalance(player) - amount);
            }
        });

        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.setEnabled(true);
    }

    /** Runs one console line, then one tick or the ticks it asks for. False once it stopped. */
    public boolean execute(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = words.length > 1 ? players.get(words[1]) : null;
        long ticks = 1;
        switch (words[0]) {
            case "join" -> {
                player = new Player(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0), out);
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            case "op" -> player.setOp(true);
            case "money" -> balances.put(player.getUniqueId(), Double.parseDouble(words[2]));
            case "move" -> {
                String[] at = words[2].split(" +");
                player.setLocation(new Location(worlds.get(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2]), Double.parseDouble(at[3]), 0, 0));
            }
            case "cmd" -> commandMap.dispatch(words[1].equals("console") ? console : player, words[2]);
            case "click" -> {
                String[] click = words[2].split(" +");
                Inventory inventory = player.getOpenInventory();
                if (inventory != null)
                    inventory.click(new InventoryClickEvent(player, Integer.parseInt(click[0]),
                            click.length > 1 ? ClickType.valueOf(click[1].toUpperCase()) : ClickType.LEFT));
            }
            case "sign" -> player.finishSign(words[2].split("\\|", -1));
            case "tick" -> ticks = Long.parseLong(words[1]);
            case "stop" -> {
                stop();
                return false;
            }
            default -> out.println("unknown line: " + line);
        }
        for (long i = 0; i < ticks; i++)
            tick();
        return true;
    }

    public void stop() {
        plugin.setEnabled(false);
    }

    public Collection<Player> getOnlinePlayers() {
        // A live, modifiable view of the player map, whereas Bukkit's online-player collection
        // cannot be modified.
        return players.values();
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(bukkitTask -> task.run(), 0, 0);
    }

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        schedule(task, delay, period);
    }

    /**
     * Neither scheduling method looks at its plugin argument, so tasks are taken even from a
     * disabled plug-in, for which Bukkit's scheduler throws; runTaskTimer also returns nothing,
     * while Bukkit's returns the BukkitTask.
     */
    private Task schedule(Consumer<BukkitTask> body, long delay, long period) {
        Task task = new Task(body, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    private void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.next > currentTick)
                continue;
            task.body.accept(task);
            if (task.period < 1)
                task.cancel();
            else
                task.next += task.period;
        }
    }

    private class Task implements BukkitTask {
        private final Consumer<BukkitTask> body;
        private final long period;
        private long next;

        private Task(Consumer<BukkitTask> body, long next, long period) {
            this.body = body;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
