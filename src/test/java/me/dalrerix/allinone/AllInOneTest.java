/*
 * Drives the AllInOne plug-in through the Server class with typed lines (join, chat, commands,
 * move, respawn, stop) and checks each player's kept messages, their state, the world and the
 * files written under plugins/AllInOne. Before every test, files() wipes the plugins folder and
 * writes ops.txt, banned-players.txt and server.properties, which the Server constructor reads, so
 * these must exist before start or run builds a server. start builds a server directly and clears
 * each greeting given to a player who joins there, while run goes through Server.main with
 * standard input and output swapped, for tests that check what was printed. Steve is the only
 * operator and Alex a plain player, which every permission check relies on.
 */
package me.dalrerix.allinone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the plug-in on the stand-in server, started as the README's start does, in target/. */
class AllInOneTest {
	/**
	 * Checked with contains rather than equals, since refusals may carry more text around it;
	 * nodesGivenToANonOp expects it followed by an exclamation mark.
	 */
	private static final String DENIED = "You don't have permissions to use this command";
	/**
	 * Set by start, and steve and alex stay null for anyone not joined among the lines given to
	 * start.
	 */
	private Server server;
	private Player steve, alex;

	/**
	 * Runs before each test, in the working directory; ops.txt makes Steve the only operator, and
	 * the port 25570, 7 players, id t1 and name Testy are what cmdServerFacts expects back.
	 */
	@BeforeEach
	void files() throws IOException {
		// Removes config.yml and saved spawn files left by earlier tests; otherwise a spawn saved
		// by one test would stop /spawn in another from reporting that none was set.
		delete(new File("plugins"));
		Files.write(Paths.get("ops.txt"), Arrays.asList("Steve"));
		Files.write(Paths.get("banned-players.txt"), Arrays.asList("Griefer"));
		Files.write(Paths.get("server.properties"),
				Arrays.asList("server-port=25570", "max-players=7", "server-id=t1", "server-name=Testy"));
	}

	/**
	 * Deletes depth first, since a folder can only go once empty; listFiles gives null for a plain
	 * or missing file, which ends the recursion, and a failed delete is ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}

	private void start(String... lines) throws IOException {
		server = new Server();
		for (String line : lines) {
			server.typeLine(line);
			// Only join lines given to start lose their greeting; joins sent through type keep it,
			// which joinGreetingFromAnExistingWelcomeMessage relies on, and only the joining
			// player's list is cleared.
			if (line.startsWith("join ")) {
				server.getPlayer(line.substring(5)).getMessages().clear(); // the greeting has its own test
			}
		}
		// getPlayer searches online players only, so this is null if Steve never joined here.
		steve = server.getPlayer("Steve");
		alex = server.getPlayer("Alex");
	}

	/**
	 * Unlike run, an exception from typeLine, such as a name that is not online, goes straight to
	 * the test and fails it, since only main catches these.
	 */
	private void type(String... lines) {
		for (String line : lines) {
			server.typeLine(line);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list, so tests call it only after a message is
	 * expected.
	 */
	private static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.get(messages.size() - 1);
	}

	/** Runs the start's main on these typed lines and gives what it printed. */
	private static String run(String... lines) throws IOException {
		// Saved first so the finally block can put back the real streams, and a failing main
		// leaves later tests on them.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		// Autoflush makes every println reach the buffer before main returns.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// main reads lines until stop or the end of input, and calls shutdown itself if the
			// input ends while the server still runs, so every run ends with the plug-in disabled.
			Server.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	private static String read(String file) throws IOException {
		// trim drops the line break that Files.write or the plug-in leaves at the end.
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8").trim();
	}

	/**
	 * Compared as one list so a failure shows all three coordinates; equality is exact, so a value
	 * such as 12.7 must come through unrounded.
	 */
	private static void assertAt(double x, double y, double z, Location at) {
		assertEquals(Arrays.asList(x, y, z), Arrays.asList(at.getX(), at.getY(), at.getZ()));
	}

	/**
	 * Only stop is typed, so the disable line must be the very last thing printed.
	 */
	@Test
	void enableCreatesFilesAndDisable() throws IOException {
		String printed = run("stop");
		assertTrue(printed.contains("[AllInOne] v.0.2 is now successfully enabled!"));
		assertTrue(printed.endsWith("[AllInOne] v.0.1 is now successfully disabled!" + System.lineSeparator()));
		// With no config.yml beforehand, enabling writes one holding an empty WelcomeMessage.
		assertEquals("WelcomeMessage: ''", read("plugins/AllInOne/config.yml"));
		assertTrue(new File("plugins/AllInOne/SpawnData.txt").exists());
	}

	/**
	 * The config is written before the server starts, so the plug-in must keep it unchanged rather
	 * than write its default.
	 */
	@Test
	void joinGreetingFromAnExistingWelcomeMessage() throws IOException {
		new File("plugins/AllInOne").mkdirs();
		Files.write(Paths.get("plugins/AllInOne/config.yml"), Arrays.asList("WelcomeMessage: Hello %user%"));
		start();
		type("join Alex", "join Steve");
		// Re-read here because start had no joins, which left both fields null.
		steve = server.getPlayer("Steve");
		alex = server.getPlayer("Alex");
		// The greeting fills %user% with the joiner's name, lists players in join order, Alex
		// first, and reads world time 0 as 0 o'clock; Alex's empty list shows that Steve's join
		// sends her nothing.
		assertEquals(Arrays.asList("Hello Steve", "Online players: Alex, Steve",
				"You are in the world 'world' and it is now: 0'o clock!"), steve.getMessages());
		assertTrue(alex.getMessages().isEmpty());
		assertEquals("WelcomeMessage: Hello %user%", read("plugins/AllInOne/config.yml"));
	}

	/**
	 * A chat line containing aio is not broadcast itself; everyone gets the advert instead, while
	 * a plain line such as hello passes as <Alex> hello.
	 */
	@Test
	void chatAdvertReplacesTheLine() throws IOException {
		start("join Steve", "join Alex", "Alex: is aio here?", "Alex: hello");
		String advert = "[AllInOne] Alex had written AllInOne into the chat, AllInOne is successfully installed on this Server!";
		assertEquals(Arrays.asList(advert, "<Alex> hello"), alex.getMessages());
		assertEquals(Arrays.asList(advert, "<Alex> hello"), steve.getMessages());
	}

	@Test
	void cmdRestartReloadAndUsage() throws IOException {
		start("join Steve", "join Alex", "Steve: /cmd res");
		Object enabledConfig = allinone.config;
		// After the reload, Alex's aio line must bring exactly one advert: restart, reload and
		// ready make three messages, so four means the chat listener answered once, and two
		// registrations would make five.
		type("Steve: /cmd reload", "Alex: aio", "Steve: /cmd");
		assertNotSame(enabledConfig, allinone.config, "the reload enables the plug-in anew");
		List<String> got = alex.getMessages();
		assertTrue(got.get(0).startsWith("[Server Info] The Server needs to restart!"));
		assertTrue(got.get(1).startsWith("[Server Info] The Server needs to reload!"));
		assertEquals("[Server Info] Ok, reload ready!", got.get(2));
		assertEquals(4, got.size(), "the chat listener is registered once again after the reload");
		// /cmd with no argument gives its usage line.
		assertTrue(last(steve).startsWith(" /cmd [res][reload]"));
	}

	@Test
	void cmdShutdownEndsTheServer() throws IOException {
		// After /cmd shutdown stops the server, main's loop reads no further line, so /aio never
		// runs and no welcome for Steve is printed.
		String printed = run("join Steve", "Steve: /cmd shutdown", "Steve: /aio");
		assertTrue(printed.contains("[Steve] [Server Info] The Server needs to shutdown! Everything will be saved!"));
		assertTrue(printed.endsWith("[AllInOne] v.0.1 is now successfully disabled!" + System.lineSeparator()));
		assertFalse(printed.contains("Welcome Steve"));
	}

	@Test
	void cmdGameModes() throws IOException {
		// The argument 1 gives Creative and 0 gives Survival.
		start("join Steve", "Steve: /cmd 1");
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
		assertEquals("Now in Creative Mode", last(steve));
		type("Steve: /cmd 0");
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		assertEquals("Now in Survival Mode", last(steve));
	}

	@Test
	void cmdServerFacts() throws IOException {
		// Each fact sends one message in order, so list index i answers the i-th word; the values
		// come from the files written in files(), and those at indexes 0, 5, 7 and 8 are checked
		// only by prefix.
		start("join Steve");
		for (String fact : Arrays.asList("info", "port", "maxp", "serverid", "name", "server", "banlist", "log", "plug", "op")) {
			type("Steve: /cmd " + fact);
		}
		List<String> got = steve.getMessages();
		assertTrue(got.get(0).startsWith("The Server Type is: "));
		assertEquals(Arrays.asList("The Server port is: 25570", "The maximum number of Players on this Server is: 7",
				"The Server ID is is: t1", "The name of the Server is: Testy"), got.subList(1, 5));
		assertTrue(got.get(5).startsWith("The Version of the Server is: "));
		assertEquals("The list of the banned players: [Griefer]", got.get(6));
		assertTrue(got.get(7).startsWith("The Logger is Version is: "));
		assertTrue(got.get(8).startsWith("The PluginsManager Version is: "));
		assertEquals("Op list: [Steve]", got.get(9));
	}

	@Test
	void cmdPlayerFacts() throws IOException {
		// subList(1, 6) skips the reply to /nick at index 0; the id is 2 because Alex joined first
		// and got 1, and level 0, health 20 and food 20 are a new player's values.
		start("join Alex", "join Steve", "Steve: /nick Stevie", "Steve: /cmd level", "Steve: /cmd health",
				"Steve: /cmd pname", "Steve: /cmd pid");
		assertEquals(Arrays.asList("You are Level 0", "Your health is: 20", "Your food level is: 20",
				"You are: Steve and other player see you as Stevie", "You are ID is 2"),
				steve.getMessages().subList(1, 6));
	}

	@Test
	void aioWelcomeAndHelp() throws IOException {
		// /aio and /aio help together send nine lines, the sixth of which names the version.
		start("join Alex", "Alex: /aio", "Alex: /aio help");
		List<String> got = alex.getMessages();
		assertEquals(9, got.size());
		assertEquals("Welcome Alex to AllInOne", got.get(0));
		assertEquals("Version: v0.1 Pre-release", got.get(5));
	}

	@Test
	void commandList() throws IOException {
		start("join Alex", "Alex: /commandlist");
		assertEquals(1, alex.getMessages().size());
		assertTrue(last(alex).startsWith("AllInOne have these commands: /cmd"));
	}

	/**
	 * Healing sets health back to 20 from 5 and 3, and the healer and the healed get different
	 * lines.
	 */
	@Test
	void healSelfAndOther() throws IOException {
		start("join Steve", "join Alex");
		steve.setHealth(5);
		alex.setHealth(3);
		type("Steve: /heal", "Steve: /heal Alex");
		assertEquals(20, steve.getHealth());
		assertEquals("You was healed!", last(steve));
		assertEquals(20, alex.getHealth());
		assertEquals("Your health was filled up!", last(alex));
	}

	@Test
	void killOtherAndSelf() throws IOException {
		// The lower-case name still finds Alex, since getPlayer ignores case.
		start("join Steve", "join Alex", "Steve: /kill alex");
		assertEquals(0, alex.getHealth());
		assertEquals("Somebody didn't like you!", last(alex));
		type("Steve: /kill");
		assertEquals(0, steve.getHealth());
		assertEquals("D I E!", last(steve));
	}

	@Test
	void whoListsEveryoneOnline() throws IOException {
		// Players are listed in join order.
		start("join Steve", "join Alex", "Steve: /who");
		assertEquals(Arrays.asList("Online players: Steve, Alex"), steve.getMessages());
	}

	/**
	 * Feeding sets the food level back to 20 from 2 and 4.
	 */
	@Test
	void feedSelfAndOther() throws IOException {
		start("join Steve", "join Alex");
		steve.setFoodLevel(2);
		alex.setFoodLevel(4);
		type("Steve: /feed", "Steve: /feed Alex");
		assertEquals(20, steve.getFoodLevel());
		assertEquals("You was fed!", last(steve));
		assertEquals(20, alex.getFoodLevel());
		assertEquals("You're no longer hungry!", last(alex));
	}

	@Test
	void kickTakesThePlayerOffline() throws IOException {
		start("join Steve", "join Alex");
		// The words after the name form the reason, each followed by a space, which is why the
		// expected line ends in one.
		type("Steve: /kick Alex being rude");
		assertFalse(alex.isOnline());
		// Once kicked, Alex is offline, so getPlayer no longer finds her.
		assertNull(server.getPlayer("Alex"));
		assertEquals("Steve has kicked Alex for being rude ", last(steve));
	}

	@Test
	void afkAndBack() throws IOException {
		// The AFK name carries colour codes, hence stripColor here but not after /back.
		start("join Steve", "join Alex", "Steve: /afk");
		assertEquals("[AFK] Steve", ChatColor.stripColor(steve.getDisplayName()));
		assertEquals("Steve is now afk", last(alex));
		type("Steve: /back");
		assertEquals("Steve", steve.getDisplayName());
		// The no-longer-afk line still shows the AFK name, while the display name itself is plain
		// Steve again.
		assertEquals("[AFK] Steve is no longer afk", last(alex));
	}

	@Test
	void tpAndBring() throws IOException {
		// /tp moves Steve to Alex at 10, 70, -5, then /bring moves Alex to Steve's new point 1,
		// 64, 2.
		start("join Steve", "join Alex", "move Alex 10 70 -5", "Steve: /tp Alex");
		assertAt(10, 70, -5, steve.getLocation());
		type("move Steve 1 64 2", "Steve: /bring Alex");
		assertAt(1, 64, 2, alex.getLocation());
	}

	@Test
	void timeTellsAndSets() throws IOException {
		// night sets 18000, which /time then reads as 18 o'clock; day sets 0.
		start("join Steve", "join Alex", "Steve: /time night");
		assertEquals(18000, steve.getWorld().getTime());
		assertEquals("The Player Steve set the time of world to night!", last(alex));
		type("Steve: /time");
		assertEquals(" It is now 18'o clock.", last(steve));
		type("Steve: /time day");
		assertEquals(0, steve.getWorld().getTime());
	}

	@Test
	void setSpawnSpawnAndRespawn() throws IOException {
		// Before any /setspawn, /spawn reports that none is set and a respawn uses the world's
		// default spawn at 0, 64, 0.
		start("join Steve", "join Alex", "Steve: /spawn");
		assertEquals("[AllInOne] The Spawn was not set yet.", last(steve));
		type("move Alex 5 70 5", "respawn Alex");
		assertAt(0, 64, 0, alex.getLocation());
		type("move Steve 12.7 65 -3.2", "Steve: /setspawn");
		// The file keeps x, y, z, yaw and pitch exactly, while the world spawn takes whole blocks:
		// 12.7 becomes 13 and -3.2 becomes -3.
		assertEquals("12.7 65.0 -3.2 0.0 0.0", read("plugins/AllInOne/world/AIOSpawn.txt"));
		assertAt(13, 65, -3, steve.getWorld().getSpawnLocation());
		// /spawn and a respawn both use the exact saved point, not the rounded world spawn.
		type("move Steve 0 0 0", "Steve: /spawn", "respawn Alex");
		assertAt(12.7, 65, -3.2, steve.getLocation());
		assertAt(12.7, 65, -3.2, alex.getLocation());
	}

	@Test
	void motdShowsTheWelcomeMessage() throws IOException {
		new File("plugins/AllInOne").mkdirs();
		Files.write(Paths.get("plugins/AllInOne/config.yml"), Arrays.asList("WelcomeMessage: Hi %user%"));
		// /motd shows the welcome message raw, with %user% left in place.
		start("join Steve", "Steve: /motd");
		assertEquals("Hi %user%", last(steve));
	}

	@Test
	void weatherSunRainThunder() throws IOException {
		// thunder sets both storm and thundering, sun clears both, and rain sets the storm again.
		start("join Steve", "join Alex", "Steve: /weather thunder");
		assertTrue(steve.getWorld().hasStorm() && steve.getWorld().isThundering());
		assertEquals("The Player Steve set the weather of world to thunderstorm!", last(alex));
		type("Steve: /weather sun");
		assertFalse(steve.getWorld().hasStorm() || steve.getWorld().isThundering());
		type("Steve: /weather rain");
		assertTrue(steve.getWorld().hasStorm());
		assertEquals("The Player Steve set the weather of world to rain!", last(alex));
	}

	@Test
	void nickAndBack() throws IOException {
		// The name before off is ignored for the check shown; off puts back the login name, and no
		// argument gives the usage line.
		start("join Steve", "Steve: /nick Stevie");
		assertEquals("Stevie", steve.getDisplayName());
		type("Steve: /nick Stevie off");
		assertEquals("Steve", steve.getDisplayName());
		assertEquals("Changed username back!", last(steve));
		type("Steve: /nick");
		assertEquals("/nick NAME [off]", last(steve));
	}

	@Test
	void itemGivesTheMaterial() throws IOException {
		// /i and /item reach the same command; the amount defaults to 1, and stacks fill the
		// inventory in the order given.
		start("join Steve", "Steve: /i diamond 5", "Steve: /item torch");
		ItemStack[] contents = steve.getInventory().getContents();
		assertEquals(Material.DIAMOND, contents[0].getType());
		assertEquals(5, contents[0].getAmount());
		assertEquals(Material.TORCH, contents[1].getType());
		assertEquals(1, contents[1].getAmount());
		assertEquals("You have been given some TORCH.", last(steve));
		type("Steve: /item");
		assertEquals("/item MATERIAL [AMOUNT]", last(steve));
	}

	@Test
	void itemAmountKeptWithinOneToSixtyFourAndUnknownMaterial() throws IOException {
		// An amount of 100 becomes 64, while 0 and the non-number x each become 1; the unknown
		// material adds nothing, which leaves three stacks.
		start("join Steve", "Steve: /i stone 100", "Steve: /i stone 0", "Steve: /i stone x", "Steve: /i gravelly 3");
		ItemStack[] contents = steve.getInventory().getContents();
		assertEquals(3, contents.length);
		assertEquals(Arrays.asList(64, 1, 1), Arrays.asList(contents[0].getAmount(), contents[1].getAmount(), contents[2].getAmount()));
		assertEquals("Error: Can't find the material: gravelly", last(steve));
	}

	/**
	 * For every command, Alex's first reply must be the refusal, and afterwards nothing may have
	 * changed: health, name, game mode, weather and inventory, and Steve got no message at all.
	 */
	@Test
	void permissionRefusals() throws IOException {
		start("join Steve", "join Alex");
		for (String command : Arrays.asList("cmd res", "heal", "kill", "who", "kick Steve x", "afk", "tp Steve", "bring Steve",
				"time day", "setspawn", "spawn", "motd", "weather rain", "nick X", "i stone")) {
			alex.getMessages().clear();
			type("Alex: /" + command);
			assertTrue(alex.getMessages().get(0).contains(DENIED), command);
		}
		assertEquals(Arrays.asList(20, "Alex", GameMode.SURVIVAL, false), Arrays.asList(alex.getHealth(), alex.getDisplayName(),
				alex.getGameMode(), steve.getWorld().hasStorm()));
		assertEquals(0, alex.getInventory().getContents().length);
		assertTrue(steve.getMessages().isEmpty());
	}

	/**
	 * Giving Alex these two nodes is still not enough: Steve keeps full health, Alex stays in
	 * Survival and a refusal is sent.
	 */
	@Test
	void nodesGivenToANonOp() throws IOException {
		start("join Steve", "join Alex");
		alex.addPermission("aio.kill");
		alex.addPermission("aio.cmd");
		type("Alex: /kill Steve", "Alex: /cmd 1");
		assertEquals(20, steve.getHealth());
		assertTrue(alex.getMessages().contains(DENIED + "!"));
		assertEquals(GameMode.SURVIVAL, alex.getGameMode());
	}

	/**
	 * Messages are cleared after each command so every error is checked for that command alone.
	 */
	@Test
	void offlineTargetNames() throws IOException {
		start("join Steve");
		for (String command : Arrays.asList("heal", "kill", "feed", "kick", "tp", "bring")) {
			type("Steve: /" + command + " Bob");
			assertTrue(steve.getMessages().contains("Error: The User Bob is not online"), command);
			steve.getMessages().clear();
		}
	}

	@Test
	void missingArguments() throws IOException {
		// /tp and /bring each answer with a header line and a usage line, so six messages come
		// from four commands.
		start("join Steve", "Steve: /kick", "Steve: /weather", "Steve: /tp", "Steve: /bring");
		assertEquals(Arrays.asList("Error: To few arguments!", " Error: To few args: /weather [sun] [rain] [thunder] ",
				"[AllInOne-Player Commands] To few args! Usage:", " /tp [Player]",
				"[AllInOne-Player Commands] To few args! Usage:", " /bring [Player]"), steve.getMessages());
	}
}
