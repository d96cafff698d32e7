/*
 * Runs the plugin from the test classpath's plugin.yml on the stub Server, with one fresh
 * temporary folder per test, and checks printed output, the world's crystals and crystals.yml. All
 * output goes to one buffer, and https requests read the page file that enable() sets.
 */
package com.galnero.EnderCrystalSpawner;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class EnderCrystalSpawnerTest {
	/**
	 * Static because the URL handler, which can be installed only once per JVM, reads it whenever
	 * a connection opens.
	 */
	static File page;
	static ByteArrayOutputStream out = new ByteArrayOutputStream();

	static {
		// No test touches the network: the version page is read from page.
		URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return page.toURI().toURL().openConnection();
			}
		} : null);
		// The log's console handler is made later, so it prints to out too.
		System.setOut(new PrintStream(out));
		System.setErr(System.out);
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server = new Server();

	JavaPlugin enable() throws Exception {
		page = file("version.html");
		out.reset();
		return server.load(getClass().getClassLoader(), folder.getRoot());
	}

	File file(String name) {
		return new File(folder.getRoot(), name);
	}

	String crystals() throws IOException {
		return new String(Files.readAllBytes(file("EnderCrystalSpawner/crystals.yml").toPath()));
	}

	@Test
	public void enableAndDisable() throws Exception {
		enable();
		assertEquals("crystals: []\n", crystals());
		// Where / is the separator, this is a file in the root folder with a backslash in its
		// name; the next enable() takes in its list and deletes it.
		File old = file("EnderCrystalSpawner\\crystals.yml");
		Files.write(old.toPath(), "crystals: [a]".getBytes());
		Files.write(page.toPath(), "2.0".getBytes());
		JavaPlugin plugin = enable();
		assertTrue(out.toString().contains("Latest version: 2.0"));
		assertFalse(old.exists());
		// Deleting the current file shows that onDisable() writes the list, with a, from memory.
		file("EnderCrystalSpawner/crystals.yml").delete();
		plugin.onDisable();
		assertEquals("crystals: [a]\n", crystals());
	}

	@Test
	public void spawnAndRemove() throws Exception {
		enable();
		// The eyes are at y 65.62 and the view is normalised to (0.707, -0.707, 0), so the ray
		// enters stone near t 2.3, x 1.63, at block 1 63 0, and the crystal is centred above it.
		server.console("tp 0 64 0 1 -1 0");
		server.console("/endercrystal spawn");
		EnderCrystal crystal = server.world.getEntitiesByClass(EnderCrystal.class).iterator().next();
		assertEquals("1.5 64.0 0.5", crystal.getLocation().toString());
		assertEquals("crystals: [" + crystal.getUniqueId() + "]\n", crystals());
		EnderCrystal unlisted = server.world.spawn(crystal.getLocation(), EnderCrystal.class);
		out.reset();
		// block prints type ids, 7 and then 0 after removal; the unlisted crystal stays, and spawn
		// without a slash runs as the console, so the usage line follows when onCommand returns
		// false.
		for (String line : "block 1 64 0,/endercrystal remove,block 1 64 0,/endercrystal remove,endercrystal spawn".split(","))
			server.console(line);
		assertEquals("7\nEnder Crystal removed!\n0\nNo Crystal found!\nCommand cannot be run from console!\n/endercrystal spawn|remove\n", out.toString());
		assertEquals("[" + unlisted + "]", server.world.getEntitiesByClass(EnderCrystal.class).toString());
		assertEquals("crystals: []\n", crystals());
	}

	@Test
	public void damage() throws Exception {
		enable();
		server.console("/endercrystal spawn");
		EnderCrystal unlisted = server.world.spawn(new Location(server.world, 5, 64, 5), EnderCrystal.class);
		// The listed crystal must cancel its damage event and survive, while the unlisted one at 5
		// 64 5 is destroyed.
		server.console("damage");
		assertEquals(1, server.world.getEntitiesByClass(EnderCrystal.class).size());
		assertFalse(server.world.getEntitiesByClass(EnderCrystal.class).contains(unlisted));
	}
}
