/*
 * End-to-end tests that start a Server over a temporary folder and send it text commands such as
 * join, cmd, click, sign, move, money and tick. They assert on the lines it prints to a captured
 * stream, and in places check HomeDataHandler directly. Each test calls start first, optionally
 * patching config.yml beforehand, and the @AfterEach method stops the server. The create and list
 * helpers replay the menu path a player would click.
 */
package com.melvotia.home;

import com.melvotia.home.event.HomeCreateEvent;
import com.melvotia.home.event.HomeDeleteEvent;
import com.melvotia.home.home.Home;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the plug-in in the stand-in host, driven by console lines as a server owner would.
 */
class HomePluginTest {

    /**
     * This is the name-based UUID of the offline-mode form "OfflinePlayer:Ann", so it matches the
     * record made when Ann joins.
     */
    private static final UUID ANN = UUID.nameUUIDFromBytes("OfflinePlayer:Ann".getBytes(StandardCharsets.UTF_8));
    /**
     * The prefix printed when the main menu opens; its title "&8Homes" from main.gui appears with
     * the § colour code.
     */
    private static final String MAIN_MENU = "opened \"§8Homes\"";

    /**
     * JUnit gives each test a new empty folder, so no plug-in files carry over between tests.
     */
    @TempDir
    Path folder;
    /**
     * Collects every line the server prints, in UTF-8 so the § characters decode correctly in run.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /** Starts the host, with config.yml written first where text replacements are given. */
    private void start(String... replacements) throws Exception {
        // With no replacements, no config.yml is written and the plug-in copies its default on
        // start.
        if (replacements.length > 0) {
            String config;
            try (InputStream resource = getClass().getResourceAsStream("/config.yml")) {
                config = new String(resource.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Replacements come in pairs of old text then new text; for example "type: sqlite",
            // "type: mysql" switches the storage type, and every occurrence in the file is
            // replaced.
            for (int i = 0; i < replacements.length; i += 2)
                config = config.replace(replacements[i], replacements[i + 1]);
            // plugins/Home does not exist yet in a new folder; writing config.yml first means the
            // plug-in finds the file and keeps it.
            Files.createDirectories(home());
            Files.writeString(home().resolve("config.yml"), config);
        }
        // Creating the Server enables the plug-in, so a failure during enable surfaces as an
        // exception from start, which the restart checks assert on.
        server = new Server(folder.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    private Path home() {
        return folder.resolve("plugins/Home");
    }

    /** Runs the lines and returns what they printed. */
    private String run(String... lines) {
        // Clearing the buffer makes each call return only the output of its own lines.
        out.reset();
        for (String line : lines)
            server.execute(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    private String create(String player, String name) {
        // Clicks slot 15 of the main menu, Create home, then writes the name on the sign's first
        // line; "|" separates the four lines, so "Base|||" leaves the other three empty.
        return run("cmd " + player + " home", "click " + player + " 15", "sign " + player + " " + name + "|||");
    }

    private String list(String player) {
        // Slot 11 of the main menu is Your homes.
        return run("cmd " + player + " home", "click " + player + " 11");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void startWritesTheDefaultFilesAndRegistersTheCommandWithItsAliases() throws Exception {
        start();
        for (String file : List.of("config.yml", "langs/en.yml", "langs/tr.yml", "guis/main.gui", "guis/home_list.gui",
                "guis/home_settings.gui", "guis/home_create.gui", "guis/home_rename.gui", "data/homes.db"))
            assertTrue(Files.exists(home().resolve(file)), file);
        run("join Ann");
        // hhome and homes are aliases that open the same menu as home.
        assertTrue(run("cmd Ann hhome").contains(MAIN_MENU));
        assertTrue(run("cmd Ann homes").contains(MAIN_MENU));
    }

    @Test
    void metricsStartAtEnable() throws Exception {
        start();
        // bStats writes its config with a serverUuid only once Metrics has been started.
        assertTrue(Files.readString(folder.resolve("plugins/bStats/config.yml")).contains("serverUuid"));
    }

    @Test
    void firstJoinInsertsARecord() throws Exception {
        start();
        run("join Ann");
        assertTrue(HomeDataHandler.getDatabaseProvider().getValues().stream().anyMatch(data -> data.getPlayer().equals(ANN)));
    }

    @Test
    void homeOpensTheMainMenuForPlayersOnly() throws Exception {
        start();
        // A console sender gets no output at all, because the command only opens the menu for
        // players.
        assertEquals("", run("cmd console home"));
        String menu = run("join Ann", "cmd Ann home");
        // Menu lines take the form "[player] opened "title": slot=name [lore...]".
        assertTrue(menu.contains("[Ann] " + MAIN_MENU + ": 11=§aYour homes"), menu);
        assertTrue(menu.contains("15=§aCreate home"), menu);
    }

    @Test
    void reloadRereadsTheFilesForOpsAndTheConsoleOnly() throws Exception {
        start();
        run("join Ann", "join Bob", "op Ann");
        // Bob is not an op, so reload prints nothing.
        assertEquals("", run("cmd Bob home reload"));
        assertTrue(run("cmd console home reload").contains("[console] §aHome system reloaded."));

        Path main = home().resolve("guis/main.gui");
        // Editing main.gui on disk only takes effect after the reload below.
        Files.writeString(main, Files.readString(main).replace("&8Homes", "&8Houses"));
        assertTrue(run("cmd Ann home reload").contains("[Ann] message: §aHome system reloaded."));
        assertTrue(run("cmd Ann home").contains("opened \"§8Houses\""));
    }

    @Test
    void createdHomeIsStoredWhereThePlayerStandsAndCharged() throws Exception {
        start();
        run("join Ann", "money Ann 150", "move Ann world 5 64 7");
        String created = create("Ann", "Base");
        // A title and its subtitle print joined by " | ".
        assertTrue(created.contains("title: §aHome created | §7Base at 5, 64, 7"), created);
        assertTrue(created.contains("sound: ENTITY_EXPERIENCE_ORB_PICKUP"));
        assertTrue(HomeDataHandler.getPlayerData(ANN).hasHome("Base"));
        // 100 of the 150 went, so the next home is refused
        assertTrue(create("Ann", "Second").contains("message: §cYou do not have enough money to set a home."));
    }

    @Test
    void createRefusalsShowTheMessageAndTheMainMenuAgain() throws Exception {
        start();
        run("join Ann");
        assertTrue(create("Ann", "Base").contains("message: §cYou do not have enough money to set a home."));
        run("money Ann 1000");
        // "ab" has two characters, one below the minimum of three.
        String shortName = create("Ann", "ab");
        assertTrue(shortName.contains("message: §cA home name needs at least 3 characters."), shortName);
        assertTrue(shortName.contains("sound: ENTITY_VILLAGER_NO"));
        // endsWith checks that the main menu reopens after the message, as the last thing printed.
        assertTrue(shortName.endsWith(MAIN_MENU + ": 11=§aYour homes [§7List, visit and change your homes.], "
                + "15=§aCreate home [§7Make a home where you stand.]\n"), shortName);

        create("Ann", "Base");
        assertTrue(create("Ann", "Base").contains("message: §cYou already have a home with this name."));
        create("Ann", "Second");
        create("Ann", "Third");
        // Without a group permission Ann is limited to three homes.
        assertTrue(create("Ann", "Fourth").contains("message: §cYou can have at most 3 homes."));

        run("move Ann world_nether 0 64 0");
        assertTrue(create("Ann", "Nether").contains("message: §cYou cannot do this in this world."));
        // The refused attempts stored nothing, so only Base, Second and Third remain.
        assertEquals(3, HomeDataHandler.getPlayerData(ANN).getHomeManager().getContent().size());
    }

    @Test
    void listShowsTheHomesPageByPage() throws Exception {
        start();
        // Being an op gives Ann a group under which the eight homes below need no money and pass
        // the three-home limit.
        run("join Ann", "op Ann");
        for (int i = 1; i <= 8; i++)
            create("Ann", "Home" + i);

        // Page one uses slots 10 to 16, so it holds seven homes; Home8, index 7, goes to page two
        // at slot 10.
        String first = list("Ann");
        assertTrue(first.contains("10=§aHome1 [§70, 64, 0, §eLeft click: teleport, §eRight click: settings]"), first);
        assertTrue(first.contains("16=§aHome7") && first.contains("22=§cBack") && first.contains("26=§eNext page"), first);
        // Slot 18, Previous page, is absent on the first page.
        assertFalse(first.contains("18=") || first.contains("Home8"), first);

        String second = run("click Ann 26");
        assertTrue(second.contains("10=§aHome8") && second.contains("18=§ePrevious page"), second);
        // Page two holds only Home8 and is the last page, so slot 11 and Next page at 26 stay
        // empty.
        assertFalse(second.contains("11=") || second.contains("26="), second);
        assertTrue(run("click Ann 18").contains("16=§aHome7"));
        assertTrue(run("click Ann 22").contains(MAIN_MENU));
    }

    @Test
    void teleportCountsDownAndIsCancelledByAStep() throws Exception {
        start();
        run("join Ann", "money Ann 1000", "move Ann world 5 64 5");
        create("Ann", "Base");
        run("move Ann world 0 64 0");

        list("Ann");
        // 100 ticks, five seconds at Minecraft's 20 ticks a second, outlast the three-second
        // countdown.
        String teleport = run("click Ann 10", "tick 100");
        assertTrue(teleport.contains("closed\n[Ann] title: §eTeleporting in 3 | §7Do not move for 3 seconds"), teleport);
        assertTrue(teleport.contains("title: §eTeleporting in 1"));
        // Ann is sent to the stored point 5, 64, 5, not to where she stands.
        assertTrue(teleport.contains("title: §aTeleported | §7Welcome to Base\n[Ann] teleported to world 5.0 64.0 5.0"), teleport);

        list("Ann");
        // The move runs before any tick, so the countdown sees the step and cancels.
        String cancelled = run("click Ann 10", "move Ann world 5.5 64 6", "tick 100");
        assertTrue(cancelled.contains("title: §cTeleport cancelled | §7You moved"), cancelled);
        assertFalse(cancelled.contains("teleported to"), cancelled);
    }

    @Test
    void settingsRenameMoveAndDeleteTheHome() throws Exception {
        start();
        run("join Ann", "money Ann 1000");
        create("Ann", "Base");
        create("Ann", "Other");

        list("Ann");
        // A right click on a home in the list opens its settings, whose slot 10 starts a rename.
        assertTrue(run("click Ann 10 right").contains("opened \"§8Home settings\""));
        assertTrue(run("click Ann 10").contains("sign: |^^^^^^^^^^|Write the new|name of the home"));
        String tooShort = run("sign Ann ab|||");
        // A refused rename reopens the settings menu after the message.
        assertTrue(tooShort.contains("message: §cA home name needs at least 3 characters.") && tooShort.contains("Home settings"), tooShort);
        run("click Ann 10");
        assertTrue(run("sign Ann Other|||").contains("message: §cThere is already a home with this name."));
        // Base is reopened by the same path, because the refused rename left the sign closed.
        run("cmd Ann home", "click Ann 11", "click Ann 10 right", "click Ann 10");
        assertTrue(run("sign Ann Home|||").contains("title: §aHome renamed | §7Now called Home"));

        // After the rename, Home is listed after Other, at slot 11.
        run("cmd Ann home", "click Ann 11", "click Ann 11 right", "move Ann world_nether 1 64 1");
        // Slot 12 of the settings moves the home to the player's position, which is refused in
        // world_nether.
        assertTrue(run("click Ann 12").contains("message: §cYou cannot do this in this world."));
        run("move Ann world 9 64 9");
        assertTrue(run("click Ann 12").contains("title: §aHome moved | §7Home is now at 9, 64, 9"));
        assertTrue(list("Ann").contains("11=§aHome [§79, 64, 9"));

        run("click Ann 11 right");
        // Slot 14 of the settings deletes the home.
        assertTrue(run("click Ann 14").contains("title: §cHome deleted | §7Home is gone"));
        String after = list("Ann");
        // Only Other is left, with the Back button straight after it.
        assertTrue(after.contains("\"§8Your homes\": 10=§aOther [§70, 64, 0, §eLeft click: teleport, §eRight click: settings], 22="), after);
    }

    @Test
    void homesAreSavedOnTheTimerAndComeBackInOrderAfterARestart() throws Exception {
        start();
        run("join Ann", "op Ann");
        // a HashMap would give these back as Zeta, Alpha, Mid
        create("Ann", "Mid");
        create("Ann", "Zeta");
        // Before the timer runs, the provider still holds the record as it was at join.
        assertFalse(storedHomes().contains("Mid"));
        // 12000 ticks reach the periodic save, which writes every changed record.
        run("tick 12000");
        assertTrue(storedHomes().contains("Zeta"));
        // saved at disable
        create("Ann", "Alpha");

        run("stop");
        start();
        String listed = run("join Ann", "cmd Ann home", "click Ann 11");
        // After the restart the homes come back in the order they were created.
        assertTrue(listed.contains("10=§aMid [§70, 64, 0, §eLeft click: teleport, §eRight click: settings], 11=§aZeta"), listed);
        assertTrue(listed.contains("12=§aAlpha"), listed);

        // a file that can't be read stops the start, rather than giving no homes
        run("stop");
        // Overwriting the data file makes the next start fail with IllegalStateException rather
        // than starting with no homes.
        Files.writeString(home().resolve("data/homes.db"), "not a database");
        assertThrows(IllegalStateException.class, () -> start());
    }

    private String storedHomes() {
        // Gives the JSON of Ann's homes as the provider holds it, or "" when no record for Ann
        // exists.
        return HomeDataHandler.getDatabaseProvider().getValues().stream()
                .filter(data -> data.getPlayer().equals(ANN))
                .map(data -> data.getHomeManager().homesToJson().toString())
                .findFirst().orElse("");
    }

    @Test
    void mysqlStoresTheSameRecords() throws Exception {
        // Needs a MySQL server on localhost:3306 with user root and an empty password; the
        // database is dropped so the test starts empty.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306", "root", "")) {
            connection.createStatement().execute("DROP DATABASE IF EXISTS home_test");
        }
        // Two replacement pairs: one switches the storage type to mysql and the other the database
        // name to home_test.
        String[] mysql = {"type: sqlite", "type: mysql", "database-name: home", "database-name: home_test"};
        start(mysql);
        run("join Ann", "op Ann");
        create("Ann", "Base");
        run("stop");

        start(mysql);
        assertTrue(run("join Ann", "cmd Ann home", "click Ann 11").contains("10=§aBase"));

        run("stop");
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306", "root", "")) {
            // Renaming the owner column leaves a table the plug-in cannot use, so the next start
            // throws.
            connection.createStatement().execute("ALTER TABLE home_test.homes RENAME COLUMN owner TO player");
        }
        assertThrows(IllegalStateException.class, () -> start(mysql));
    }

    @Test
    void turkishLanguageFileGivesTheMessages() throws Exception {
        // Switches language-yaml to tr.yml, so messages come from langs/tr.yml.
        start("language-yaml: en.yml", "language-yaml: tr.yml");
        run("join Ann", "op Ann");
        assertTrue(create("Ann", "ab").contains("message: §cEv adı en az 3 karakter olmalı."));
        assertTrue(create("Ann", "Base").contains("title: §aEv kuruldu | §7Base: 0, 64, 0"));
    }

    @Test
    void groupPermissionChoosesCostLimitAndTeleportTime() throws Exception {
        start();
        run("join Ann", "op Ann", "join Bob");
        assertTrue(create("Ann", "Base").contains("Home created"));
        // Bob is not an op, so he falls to the default group and has no money.
        assertTrue(create("Bob", "Base").contains("not have enough money"));

        list("Ann");
        // Ann's op group sets a one-second teleport time, so the countdown starts at 1, not 3.
        assertTrue(run("click Ann 10").contains("title: §eTeleporting in 1 |"));
    }

    @Test
    void otherPluginsCanCancelCreateAndDelete() throws Exception {
        start();
        run("join Ann", "op Ann");
        create("Ann", "Base");
        Home base = HomeDataHandler.getHomeByPlayer(ANN, "Base");

        Bukkit.getPluginManager().registerEvents(new Canceller(), HomePlugin.getInstance());
        // Canceller cancels HomeDeleteEvent, so the home stays.
        HomeDataHandler.deleteHome(ANN, base);
        assertTrue(HomeDataHandler.findHomeByPlayer(ANN, "Base").isPresent());
        create("Ann", "Second");
        assertFalse(HomeDataHandler.getPlayerData(ANN).hasHome("Second"));
    }

    /**
     * Registered on the plug-in in otherPluginsCanCancelCreateAndDelete, it cancels every home
     * create and delete event it receives.
     */
    public static class Canceller implements Listener {
        @EventHandler
        public void onCreate(HomeCreateEvent event) {
            event.setCancelled(true);
        }

        @EventHandler
        public void onDelete(HomeDeleteEvent event) {
            event.setCancelled(true);
        }
    }
}
