// The example server: plays a Minecraft server's part with the stand-ins here. Its main loads target/SoltaDex-1.1.jar
// with plugins/SoltaDex/config.yml and fires the events of one ride; the tests ride in its world too.
package stubs;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleRide
{
	protected final Server server = new Server();
	protected final PluginManager manager = server.getPluginManager();
	protected final Economy economy = new Economy();
	protected final World world = server.getWorld("world");
	protected final Pig pig = world.spawn(new Location(world, 0, 64, 0), Pig.class);
	protected final Player player = new Player("Steve", new Location(world, 3, 65, 4));

	// Saddles the pig, gives Steve a fishing rod, 3 TNT and leave to fly, registers the economy, and loads the plugin
	protected JavaPlugin load(ClassLoader loader, Path plugins) throws ReflectiveOperationException
	{
		pig.setSaddle(true);
		player.getInventory().setItem(0, new ItemStack(Material.FISHING_ROD, 1));
		player.getInventory().setItem(1, new ItemStack(Material.TNT, 3));
		player.addPermission("soltadex.fly");
		server.getServicesManager().register(Economy.class, economy);
		return manager.loadPlugin(loader, plugins);
	}

	public static void main(String[] args) throws Exception
	{
		new ExampleRide().ride();
	}

	void ride() throws Exception
	{
		economy.depositPlayer("Steve", 12);
		URL[] jar = {new File("target/SoltaDex-1.1.jar").toURI().toURL()};
		JavaPlugin plugin = load(new URLClassLoader(jar, getClass().getClassLoader()), Path.of("plugins"));
		player.addPermission("soltadex.tnt");
		pig.setPassenger(player);
		player.getLocation().setYaw(90);
		player.getLocation().setPitch(-30);
		// With no one playing, the ride fires the steering event itself: an interact for flyType
		// 1, a move otherwise.
		manager.callEvent(plugin.getConfig().getInt("flyType") == 1 ? new PlayerInteractEvent(player) : new PlayerMoveEvent(player));
		Thread.sleep(5 * plugin.getConfig().getLong("UpdateDelay"));
		System.out.println("Pig velocity at yaw 90, pitch -30: " + pig.getVelocity() + "; flames: " + world.getEffects(Effect.MOBSPAWNER_FLAMES).size());

		player.getInventory().setHeldItemSlot(1);
		manager.callEvent(new PlayerInteractEvent(player));
		System.out.println("Primed TNT: " + world.getEntitiesByClass(TNTPrimed.class).size() + "; TNT left: " + player.getItemInHand().getAmount() + "; balance: " + economy.getBalance("Steve"));

		EntityDamageEvent pigFall = new EntityDamageEvent(pig, EntityDamageEvent.DamageCause.FALL);
		EntityDamageEvent steveFall = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL);
		// Nothing falls here, so the damage events are fired by hand.
		manager.callEvent(pigFall);
		manager.callEvent(steveFall);
		System.out.println("Fall damage cancelled for the pig: " + pigFall.isCancelled() + "; for Steve: " + steveFall.isCancelled());
		pig.eject();
		System.out.println("Steve's messages: " + player.getMessages());
		manager.disablePlugin(plugin);
	}
}
