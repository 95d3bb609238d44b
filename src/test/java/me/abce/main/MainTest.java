/*
 * Runs the plug-in inside the stub server and checks it by its console output. Before each test
 * the built classes are enabled over a fresh temporary data folder while System.out goes to a
 * buffer, and run feeds console lines and returns only what they printed. Some tests switch a
 * setting off by writing a static field of Main directly.
 */
package me.abce.main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Bukkit server;
	Path config;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Bukkit();
		server.load(folder.getRoot(), new File("target/classes"));
		config = folder.getRoot().toPath().resolve("AntiBungeeCordExploit/config.yml");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	@Test
	public void enableFillsInDefaultsAndKeepsValuesOnDisk() throws Exception {
		Files.writeString(config, "Proxy IPs: [10.0.0.9]\n");
		// A second start enables the plug-in again over the same folder, so it reads the file
		// written just above.
		start();
		List<String> written = Files.readAllLines(config);
		assertEquals(6, written.size());
		assertTrue(written.contains("Proxy IPs: [10.0.0.9]"));
	}

	@Test
	public void loginsPassOnlyFromProxiesUnderNamesNotOnline() throws Exception {
		String out = run("login Steve 127.0.0.1", "login Alex 10.1.2.3", "login Steve 127.0.0.1");
		assertTrue(out.matches("Steve joined\nAlex was kicked: \\S+You can only join.*\nSteve was kicked: \\S+A player with this name.*\n"));
		Main.lfa_kick = false;
		assertEquals("Steve joined\n", run("login Steve 127.0.0.1"));
	}

	@Test
	public void noticeGoesToOpsAndPermissionHoldersWhenOn() throws Exception {
		run("login Steve 127.0.0.1", "op Steve", "login Bob 127.0.0.1", "login Eve 127.0.0.1");
		// The permission is added after login because player only finds online players. Eve has
		// neither op nor the permission, so only Steve and Bob get the notice.
		server.player("Bob").permissions.add("AntiBungeeCordExploit.notify");
		String out = run("login Alex 10.1.2.3");
		assertTrue(out.matches("\\[Steve] \\S+Alex \\S+tried to join from \\S+/10\\.1\\.2\\.3.*\n\\[Bob] .*\nAlex was kicked.*\n"));
		Main.notify_admins = false;
		assertFalse(run("login Alex 10.1.2.3").contains("[Bob]"));
	}

	@Test
	public void helpAnswersAnyArgumentButReload() throws Exception {
		// Two help texts, each naming /abce reload once, split into three pieces.
		assertEquals(3, run("abce", "abce foo").split("/abce reload").length);
	}

	@Test
	public void reloadTakesTheFileForAllowedSendersOnly() throws Exception {
		Files.writeString(config, "Proxy IPs: [10.1.2.3]\n");
		// Without the permission, the reload prints nothing.
		assertEquals("Steve joined\n", run("login Steve 127.0.0.1", "Steve: abce reload"));
		server.player("Steve").permissions.add("AntiBungeeCordExploit.config.reload");
		assertTrue(run("Steve: abce reload", "login Alex 10.1.2.3").matches("\\[Steve] \\S+Config Reloaded!\nAlex joined\n"));
	}

	@Test
	public void failedReloadSaysOnlySoAndKeepsTheSettings() throws Exception {
		Files.writeString(config, "Proxy IPs: [\n");
		assertTrue(run("abce reload").matches("\\[CONSOLE] \\S+Reload Config Failed!\n"));
		Files.delete(config);
		assertTrue(run("abce reload").matches("\\[CONSOLE] \\S+Reload Config Failed!\n"));
		assertEquals(List.of("127.0.0.1"), Main.ips);
	}
}
