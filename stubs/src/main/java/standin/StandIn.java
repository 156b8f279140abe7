// Stand-in for the Paper server and its console, not the real thing.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * One server: loads a plugin from its plugin.yml, calls its events and commands, ticks its scheduler
 * while told to wait, and takes the console's lines (see main).
 */
public class StandIn implements Server, PluginManager, BukkitScheduler {
    private final File folder;
    private final PrintStream out;
    private final List<String> otherPlugins;
    private final String version;
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Thread> asyncTasks = new ArrayList<>();
    public final List<Box> regions = new ArrayList<>();
    private long tick;
    private JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public String getName() { return "console"; }

        public void sendMessage(String message) { print("console chat: " + message); }

        public boolean hasPermission(String name) { return true; }
    };

    /** The other plugins (WorldEdit, WorldGuard) count as enabled; the version is 1.21.4 unless given. */
    public StandIn(File folder, PrintStream out, String version, String... otherPlugins) {
        this.folder = folder;
        this.out = out;
        this.version = version != null ? version : "1.21.4-R0.1-SNAPSHOT (MC: 1.21.4)";
        this.otherPlugins = List.of(otherPlugins);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandIn server = new StandIn(new File("."), System.out, System.getProperty("standin.version"), Arrays.copyOfRange(args, 1, args.length));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            if (!line.isBlank()) server.run(line);
        }
        server.run("stop");
        System.exit(0);
    }

    /** Loads the plugin from a jar or a classes folder, its own classes first, and enables it. */
    public void load(File jarOrFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jarOrFolder.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> found = findLoadedClass(name);
                    try {
                        return found != null ? found : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        PluginDescriptionFile description;
        try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(yml);
        }
        description.getCommands().forEach((name, options) -> {
            Object aliases = options.getOrDefault("aliases", List.of());
            PluginCommand command = new PluginCommand(name, (String) options.get("usage"),
                    aliases instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(aliases.toString()));
            commands.put(name.toLowerCase(), command);
            command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(), command));
        });
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { print(record.getLevel() + " [" + description.getName() + "] " + record.getMessage()); }

            public void flush() {}

            public void close() {}
        });
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), logger);
        plugin.setEnabled(true);
    }

    synchronized void print(String line) { out.println(line); }

    /** Runs one console line; what goes wrong is printed, as a server logs it. */
    public void run(String line) {
        try {
            exec(line.split(" ", -1), line);
        } catch (Exception e) {
            print("ERROR in \"" + line + "\": " + e);
            e.printStackTrace(out);
        }
    }

    private void exec(String[] w, String line) throws Exception {
        Human p = w.length > 1 ? players.get(w[1]) : null;
        switch (w[0]) {
            case "join" -> {
                players.put(w[1], p = new Human(this, w[1], List.of(w).subList(2, w.length)));
                call(new PlayerJoinEvent(p, null));
            }
            case "tab" -> {
                String[] args = Arrays.copyOfRange(w, 3, w.length);
                print("completions: " + command(w[2]).tabComplete(sender(w[1]), w[2].substring(1), args));
            }
            case "give" -> p.inventory.setItem(Integer.parseInt(w[2]), item(w[3], line));
            case "hold" -> {
                call(new PlayerItemHeldEvent(p, p.heldSlot, Integer.parseInt(w[2])));
                p.heldSlot = Integer.parseInt(w[2]);
            }
            case "drop" -> {
                ItemStack item = item(w[2], line);
                boolean cancelled = call(new PlayerDropItemEvent(p, () -> item)).isCancelled();
                print(w[1] + " drop " + (cancelled ? "cancelled: " : "allowed: ") + item);
            }
            case "click" -> click(p, Integer.parseInt(w[2]), ClickType.valueOf(w[3]), w.length > 4 ? item(w[4], line) : null);
            case "close" -> p.closeInventory();
            case "move" -> {
                p.world = w[2];
                p.x = Double.parseDouble(w[3]);
                p.y = Double.parseDouble(w[4]);
                p.z = Double.parseDouble(w[5]);
            }
            case "region" -> regions.add(new Box(w));
            case "wait" -> ticks(Integer.parseInt(w[1]));
            case "quit" -> {
                if (p.top != p.crafting) p.closeInventory();
                players.remove(w[1]);
                call(new PlayerQuitEvent(p, null));
            }
            case "stop" -> plugin.setEnabled(false);
            default -> {
                String[] args = Arrays.copyOfRange(w, 2, w.length);
                command(w[1]).execute(sender(w[0]), w[1].substring(1), args);
            }
        }
    }

    private CommandSender sender(String name) { return name.equals("console") ? console : players.get(name); }

    private PluginCommand command(String slashLabel) {
        PluginCommand command = commands.get(slashLabel.substring(1).toLowerCase());
        if (command == null) throw new IllegalArgumentException("Unknown command " + slashLabel);
        return command;
    }

    /** MATERIAL[:damage], and the rest of the line after " name=" as the display name. */
    private static ItemStack item(String spec, String line) {
        String[] parts = spec.split(":");
        ItemStack item = new ItemStack(Material.valueOf(parts[0].toUpperCase()));
        Damageable meta = (Damageable) item.getItemMeta();
        if (parts.length > 1) meta.setDamage(Integer.parseInt(parts[1]));
        int name = line.indexOf(" name=");
        if (name >= 0) meta.setDisplayName(line.substring(name + 6));
        item.setItemMeta(meta);
        return item;
    }

    /** Raw slots: the top inventory first, then the player's slots 9-35, then the hotbar 0-8. */
    private void click(Human p, int rawSlot, ClickType type, ItemStack cursor) {
        boolean inTop = rawSlot < p.top.getSize();
        int below = rawSlot - p.top.getSize();
        Inventory clicked = inTop ? p.top : p.inventory;
        int slot = inTop ? rawSlot : below < 27 ? below + 9 : below - 27;
        InventoryClickEvent event = new InventoryClickEvent(p, p.top, clicked, type, rawSlot, slot, clicked.getItem(slot), cursor);
        print(p.getName() + (call(event).isCancelled() ? " click cancelled" : " click allowed"));
    }

    /** Each tick is 50 ms of real time; tasks run when due. Asynchronous tasks are waited for first. */
    private void ticks(int count) throws InterruptedException {
        // Asynchronous threads are joined before any tick runs, whereas a real server's scheduler
        // keeps ticking while its asynchronous tasks run.
        for (Thread thread : List.copyOf(asyncTasks)) thread.join();
        for (int i = 0; i < count; i++) {
            Thread.sleep(50);
            tick++;
            List<Task> due;
            synchronized (tasks) {
                due = tasks.stream().filter(task -> task.due <= tick).toList();
                tasks.removeAll(due);
            }
            due.forEach(task -> task.runnable.run());
        }
    }

    /** Each @EventHandler whose parameter takes the event; a handler that throws is logged. */
    public <T extends Event> T call(T event) {
        // Handlers run in registration order for any event their parameter type accepts; unlike
        // Bukkit, EventPriority and ignoreCancelled are not honoured, so a handler still runs
        // after an earlier one has cancelled the event.
        for (Object[] handler : List.copyOf(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                print("ERROR Could not pass " + event.getClass().getSimpleName() + ": " + cause);
                cause.printStackTrace(out);
            }
        }
        return event;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Object[]{listener, method});
        }
    }

    /**
     * Only the names given to the constructor count, so the loaded plugin's own name gives false
     * here, unlike Bukkit, where an enabled plugin reports itself as enabled.
     */
    public boolean isPluginEnabled(String name) { return otherPlugins.contains(name); }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 1); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(tick + Math.max(delay, 1), task);
        synchronized (tasks) {
            tasks.add(scheduled);
        }
        return scheduled;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        asyncTasks.add(thread);
        thread.start();
        return new Task(tick, task);
    }

    public String getName() { return "StandIn"; }

    public String getVersion() { return version; }

    /**
     * Always false in this stub, whereas a real server reports its configured online-mode setting.
     */
    public boolean getOnlineMode() { return false; }

    public PluginManager getPluginManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    public Collection<Human> getOnlinePlayers() { return List.copyOf(players.values()); }

    public OfflinePlayer getOfflinePlayer(UUID id) { return () -> id; }

    /**
     * The size is not checked and the type is always CHEST, whereas Bukkit rejects a size that is
     * not a multiple of 9 or is above 54.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inv(owner, size, title, InventoryType.CHEST); }

    /**
     * The UUID is ignored here, while Paper's createProfile returns a profile that carries the
     * given id.
     */
    public com.destroystokyo.paper.profile.PlayerProfile createProfile(UUID id) { return new Profile(); }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    record Task(long due, Runnable runnable) implements BukkitTask {
    }

    /** A WorldGuard region: a box between two corners, in one world. */
    public static class Box extends ProtectedRegion {
        public final String world;
        private final int[] corners = new int[6];

        Box(String[] line) {
            super(line[1]);
            world = line[2];
            for (int i = 0; i < 6; i++) corners[i] = Integer.parseInt(line[3 + i]);
        }

        public boolean contains(int x, int y, int z) {
            return within(x, corners[0], corners[3]) && within(y, corners[1], corners[4]) && within(z, corners[2], corners[5]);
        }

        private static boolean within(int value, int a, int b) { return value >= Math.min(a, b) && value <= Math.max(a, b); }
    }
}
