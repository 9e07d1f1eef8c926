package soltadex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import stubs.ExampleRide;

// SoltaDex loaded by the stand-in server with the test's config.yml, in the example's world, and the events a server fires
class SoltaDexTest extends ExampleRide
{
	/**
	 * JUnit makes a new instance per test, so each test has an empty folder and its own server,
	 * pig and Steve.
	 */
	@TempDir
	Path plugins;

	SoltaDex plugin;

	/**
	 * The fixed keys come first and the test's text follows; keys that neither sets fall back to
	 * the default config.yml on the classpath.
	 */
	void enable(String config) throws Exception
	{
		Files.createDirectory(plugins.resolve("SoltaDex"));
		Files.writeString(plugins.resolve("SoltaDex/config.yml"), "UpdateDelay: 2\nExhaustSpawnInterval: 2\nPigFlySpeed: 4\nNeedRodMessage: rod\nBoardingMessage: up\nExitingMessage: down\n" + config);
		plugin = (SoltaDex) load(getClass().getClassLoader(), plugins);
	}

	<T extends Event> T fire(T event)
	{
		// Handlers run on this thread before it returns, so a cancelled flag can be read at once.
		manager.callEvent(event);
		return event;
	}

	static void await(BooleanSupplier condition) throws InterruptedException
	{
		// Fails after 1000 failed checks 5 ms apart, about five seconds of waiting.
		for (int tries = 0; !condition.getAsBoolean(); tries++)
		{
			assertTrue(tries < 1000);
			Thread.sleep(5);
		}
	}

	// The flight's threads bear the rider's name
	static boolean flying()
	{
		return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("Steve"));
	}

	// At yaw 90, pitch -30 the look is (-cos 30, sin 30, 0): the velocity becomes that / PigFlySpeed
	void steer(Event event) throws InterruptedException
	{
		// getLocation hands out Steve's own Location here, so these setters turn him.
		player.getLocation().setYaw(90);
		player.getLocation().setPitch(-30);
		fire(event);
		// With PigFlySpeed 4: x = -(√3/2)/4 = -√3/8 ≈ -0.2165 and y = 0.5/4 = 0.125; z, about 0,
		// is not checked.
		await(() -> Math.abs(pig.getVelocity().getX() + Math.sqrt(3) / 8) < 1e-9 && Math.abs(pig.getVelocity().getY() - 0.125) < 1e-9);
	}

	int dropTnt()
	{
		// Slot 1 holds the three TNT; returns how many are left in hand, 3 when none dropped.
		player.getInventory().setHeldItemSlot(1);
		fire(new PlayerInteractEvent(player));
		return player.getItemInHand().getAmount();
	}

	@AfterEach
	void land() throws InterruptedException
	{
		pig.eject();
		await(() -> !flying());
	}

	@Test
	void enableSavesEveryDefaultKeepsValuesAndHooksVault() throws Exception
	{
		enable("flyType: 2\nUsingVault: true\n");
		Path file = plugins.resolve("SoltaDex/config.yml");
		Map<String, Object> saved = new Yaml().load(Files.readString(file));
		// Every top-level key of the default config.yml on the classpath must be in the saved
		// file.
		assertTrue(saved.keySet().containsAll(new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/config.yml")).keySet()));
		assertEquals(2, saved.get("flyType"));
		assertSame(economy, SoltaDex.economy);
		// Deleted so that only disabling can write it again.
		Files.delete(file);
		player.addPermission("soltadex.payingexempt");
		pig.setPassenger(player);
		manager.disablePlugin(plugin);
		assertTrue(Files.exists(file));
		// Steve is never ejected here, so disabling alone must end the flight.
		await(() -> !flying());
	}

	@Test
	void boardingNeedsTheRodAndTheCost() throws Exception
	{
		enable("UsingVault: true\nBoardingCost: 10.0\n");
		// With the held slot 0 emptied, Steve has no rod and boarding is refused.
		player.getInventory().setItem(0, null);
		assertFalse(pig.setPassenger(player));
		player.getInventory().setItem(0, new ItemStack(Material.FISHING_ROD, 1));
		// A balance of 9 is under the cost of 10, so boarding fails and no flight starts; one more
		// makes 10.
		economy.depositPlayer("Steve", 9);
		assertFalse(pig.setPassenger(player) || flying());
		economy.depositPlayer("Steve", 1);
		assertTrue(pig.setPassenger(player) && flying());
		pig.eject();
		player.addPermission("soltadex.payingexempt");
		assertTrue(pig.setPassenger(player));
		assertEquals(0.0, economy.getBalance("Steve"));
		// In order: no rod, too little money, paid, boarding, exit, free ride, boarding; c, b and
		// 6 are ChatColor RED, AQUA and GOLD.
		assertEquals(List.of("§crod", "§cTo fly this pig costs $10.0, you only have $9.0", "§bYou have paid $10.0 to fly on this pig.", "§6up", "§6down", "§bYou fly for free.", "§6up"),
			player.getMessages());
	}

	@Test
	void lookingSteersWithFlyTypeTwo() throws Exception
	{
		enable("flyType: 2\n");
		pig.setPassenger(player);
		steer(new PlayerMoveEvent(player));
	}

	@Test
	void rodClickSteersWithFlyTypeOne() throws Exception
	{
		enable("flyType: 1\n");
		pig.setPassenger(player);
		// At the default yaw 0 and pitch 0, a steer would give z = 1/4.
		fire(new PlayerMoveEvent(player));
		player.getInventory().setHeldItemSlot(2);
		fire(new PlayerInteractEvent(player));
		// A z of 0 shows that neither the move nor the click with empty slot 2 steered.
		assertEquals(0.0, plugin.flyingpigs.get("Steve").vec.getZ());
		player.getInventory().setHeldItemSlot(0);
		steer(new PlayerInteractEvent(player));
	}

	@Test
	void exhaustTrailsTheFlyingPig() throws Exception
	{
		enable("");
		pig.setPassenger(player);
		await(() -> world.getEffects(Effect.MOBSPAWNER_FLAMES).size() > 2);
		// World keeps the Location it is given, so the first flame is at the pig's own Location
		// object.
		assertSame(pig.getLocation(), world.getEffects(Effect.MOBSPAWNER_FLAMES).get(0));
	}

	@Test
	void riderWithPermissionDropsTntAtItsCost() throws Exception
	{
		enable("UsingVault: true\nBoardingCost: 0.0\nBombDropCost: 5.0\n");
		economy.depositPlayer("Steve", 7);
		pig.setPassenger(player);
		assertEquals(3, dropTnt());
		player.addPermission("soltadex.tnt");
		// With soltadex.tnt one TNT goes and 5 is paid, leaving 2 TNT and 7 - 5 = 2 money.
		assertEquals(2, dropTnt());
		Location at = world.getEntitiesByClass(TNTPrimed.class).get(0).getLocation();
		// The TNT is primed at Steve's location (3, 65, 4), not at the pig's (0, 64, 0).
		assertEquals(List.of(3.0, 65.0, 4.0), List.of(at.getX(), at.getY(), at.getZ()));
		// A third drop needs 5 with only 2 left, and the click comes back cancelled.
		assertTrue(fire(new PlayerInteractEvent(player)).isCancelled());
		assertEquals(2.0, economy.getBalance("Steve"));
		assertEquals("§cTo drop a bomb costs $5.0, you currently have only $2.0", player.getMessages().get(2));
	}

	@Test
	void noFlamesNorTntWhenSwitchedOff() throws Exception
	{
		enable("Exhaust: false\nAllowTNTDropping: false\n");
		player.addPermission("soltadex.tnt");
		pig.setPassenger(player);
		assertEquals(3, dropTnt());
		Thread.sleep(50);
		assertEquals(List.of(), world.getEffects(Effect.MOBSPAWNER_FLAMES));
	}

	@Test
	void fallDamageSparesTheRiddenPigAndItsRider() throws Exception
	{
		enable("");
		assertFalse(fire(new EntityDamageEvent(pig, DamageCause.FALL)).isCancelled());
		pig.setPassenger(player);
		// Once the pig is ridden, falls hurt neither pig nor rider, but fire still hurts both.
		assertTrue(fire(new EntityDamageEvent(pig, DamageCause.FALL)).isCancelled());
		assertTrue(fire(new EntityDamageEvent(player, DamageCause.FALL)).isCancelled());
		assertFalse(fire(new EntityDamageEvent(pig, DamageCause.FIRE)).isCancelled());
		assertFalse(fire(new EntityDamageEvent(player, DamageCause.FIRE)).isCancelled());
	}

	@Test
	void pigDeathStopsTheFlight() throws Exception
	{
		enable("");
		pig.setPassenger(player);
		fire(new EntityDeathEvent(pig));
		await(() -> !flying());
	}

	@Test
	void dismountStopsTheFlight() throws Exception
	{
		enable("");
		pig.setPassenger(player);
		pig.eject();
		assertEquals("§6down", player.getMessages().get(1));
		await(() -> !flying());
		// A rider without soltadex.fly
		Player walker = new Player("Steve", player.getLocation());
		walker.getInventory().setItem(0, new ItemStack(Material.FISHING_ROD, 1));
		// This Steve has only the rod; whether he boards or not, no flight thread may be left.
		pig.setPassenger(walker);
		pig.eject();
		await(() -> !flying());
	}
}
