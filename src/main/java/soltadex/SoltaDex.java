/*
 * Plugin entry point and event listener for pig flight. Enabling the plugin writes the default
 * config, registers the listener and, when "UsingVault" is set, looks up a Vault economy. Boarding
 * a pig may charge a fee and then starts a PlayerSteering for the rider, stored under the player's
 * name. Steering handlers turn the rider's look direction into a velocity and pass it to that
 * object. The listener also drops TNT, cancels fall damage for riders and their pigs, and stops
 * the threads when the rider leaves or the pig dies.
 */
package soltadex;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class SoltaDex extends JavaPlugin implements Listener{
    
    /**
     * Messages go to the server's shared "Minecraft" logger, prefixed by PREFIX.
     */
    Logger log = Logger.getLogger("Minecraft");
    String PREFIX = "[SoltaDex v1.1] ";
    PlayerSteering thread;

    /**
     * Maps player name to that rider's steering threads. Entries are added on boarding and removed
     * on exit, and the steering handlers look riders up here.
     */
    HashMap<String,PlayerSteering> flyingpigs = new HashMap<String,PlayerSteering>();
    
    /**
     * Static and null until setupEconomy finds a provider. The cost checks call it whenever
     * "UsingVault" is true.
     */
    public static Economy economy = null;
    
    
    
    @Override 
    public void onEnable()
    {   
        //Create and load configuration
        this.getConfig().options().copyDefaults(true); 
        // With copyDefaults on, this writes any missing default keys to the config file on disk.
        saveConfig(); 

        //Register the event listeners
        this.getServer().getPluginManager().registerEvents(this, this);  

        //Start Vault integration.
        if (this.getConfig().getBoolean("UsingVault"))
        {
            // Only tried when "UsingVault" is true. A failed lookup just skips the message.
            if (this.setupEconomy())
            {
                this.info("Vault hooked!");
            }
        }    

        this.info(" has been enabled");
    }
     
    private boolean setupEconomy() 
    {
        // Returns null when no economy service is registered, which leaves economy null.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) 
        {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }

 
    @Override 
    public void onDisable()
    {   
        this.info(" has been disabled");
        //Stop the flights
        for (PlayerSteering steering : this.flyingpigs.values())
        {
            // Ends each rider's steering and exhaust loops so their threads stop after the plugin
            // is disabled.
            steering.stop();
        }
        //Save configuration 
        saveConfig(); 
    }
    
    public void info(String msg)
    {
        log.log(Level.INFO, PREFIX + msg);
    }
    
    //===============
    // EVENT CATCHES
    //===============
    
    
    @EventHandler
    public void PlayerInteract(PlayerInteractEvent event)
    {
        //===== C H E C K   F O R   S T E E R I N G #2 ======

        if(this.getConfig().getInt("flyType") == 1)
        {
            // In mode 1, steering updates only when a rider on a pig interacts while holding a
            // fishing rod.
            if (event.getPlayer().getVehicle() != null)
            {
                if (event.getPlayer().getVehicle().getType() == EntityType.PIG)
                {
                    if (event.getPlayer().getItemInHand().getType() == Material.FISHING_ROD)
                    {
                        event.getPlayer().getVehicle().getLocation().setYaw(event.getPlayer().getLocation().getYaw());
                        event.getPlayer().getVehicle().getLocation().setPitch(event.getPlayer().getLocation().getPitch());
                        
                        Vector vec = new Vector(0,0,0);
                        // Each component is the look direction divided by "PigFlySpeed". For
                        // example, a direction of (0.6, 0, 0.8) with a speed of 4 gives (0.15, 0,
                        // 0.2) per update, so a larger setting means slower flight.
                        vec.setX(event.getPlayer().getLocation().getDirection().getX() / this.getConfig().getInt("PigFlySpeed"));
                        vec.setY(event.getPlayer().getLocation().getDirection().getY() / this.getConfig().getInt("PigFlySpeed"));
                        vec.setZ(event.getPlayer().getLocation().getDirection().getZ() / this.getConfig().getInt("PigFlySpeed"));
                        // The rider's steering thread applies this vector on its next update.
                        this.flyingpigs.get(event.getPlayer().getName()).setVector(vec);
                    }
                }
            }
            
        }

        //===== C H E C K   F O R   T N T   D R O P P I N G ======
        if (event.getPlayer().getVehicle() != null)
        {
            if (event.getPlayer().getVehicle().getType() == EntityType.PIG)
            {
                PlayerInventory inventory = event.getPlayer().getInventory();
                
                // One item, so each drop removes a single TNT from the stack.
                ItemStack tntstack = new ItemStack(Material.TNT,1);
                if(event.getPlayer().getItemInHand().getType() == Material.TNT)
                {
                    if(this.getConfig().getBoolean("AllowTNTDropping"))
                    {
                        if(event.getPlayer().hasPermission("soltadex.tnt"))
                        {
                            if(this.getConfig().getBoolean("UsingVault"))
                            {
                                // The fee is charged per drop. If the balance is short, the
                                // interaction is cancelled and the method returns before any TNT
                                // spawns.
                                if (economy.getBalance(event.getPlayer().getName()) >= this.getConfig().getDouble("BombDropCost"))
                                {
                                    economy.withdrawPlayer(event.getPlayer().getName(), this.getConfig().getDouble("BombDropCost"));
                                    event.getPlayer().sendMessage(ChatColor.AQUA + "You have paid $" + this.getConfig().getDouble("BombDropCost") + " to drop TNT from this pig.");
                                }
                                else
                                {
                                    event.getPlayer().sendMessage(ChatColor.RED + "To drop a bomb costs $" + this.getConfig().getDouble("BombDropCost") + ", you currently have only $" + economy.getBalance(event.getPlayer().getName()));
                                    event.setCancelled(true);
                                    return;
                                }
                            }
                            // A new Location with the player's current coordinates in the player's
                            // world, where primed TNT is spawned.
                            Location tntloc = new Location(event.getPlayer().getWorld(),event.getPlayer().getLocation().getX(),event.getPlayer().getLocation().getY(),event.getPlayer().getLocation().getZ());
                            event.getPlayer().getWorld().spawn(tntloc,TNTPrimed.class);
                            // The TNT is spawned before the item is taken, and with Vault off
                            // there is no charge.
                            inventory.removeItem(tntstack);
                        }
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void PlayerMove(PlayerMoveEvent event)
    {
        //===== C H E C K   F O R   S T E E R I N G #1 ======

        if (event.getPlayer().isInsideVehicle() && event.getPlayer().getVehicle().getType() == EntityType.PIG)
        { 

            // In mode 2, steering follows every player movement event, with no rod or click
            // needed.
            if(this.getConfig().getInt("flyType") == 2)
            {

                Vector vec = new Vector(0,0,0);
                vec.setX(event.getPlayer().getLocation().getDirection().getX() / this.getConfig().getInt("PigFlySpeed"));
                vec.setY(event.getPlayer().getLocation().getDirection().getY() / this.getConfig().getInt("PigFlySpeed"));
                vec.setZ(event.getPlayer().getLocation().getDirection().getZ() / this.getConfig().getInt("PigFlySpeed"));
                this.flyingpigs.get(event.getPlayer().getName()).setVector(vec);
            }
        }
    }

    

    @EventHandler
    public void EntityDamage(EntityDamageEvent event)
    {
        //===== C H E C K   F O R   C A N C E L   F A L L   D A M A G E ======        
        if(event.getEntity().getType() == EntityType.PIG)
        {
            // The type check above is what makes this cast hold.
            Pig piggy = (Pig) event.getEntity();

            //===== P R E V E N T   P I G   F A L L   D A M A G E ======
            if (piggy.hasSaddle())
            {
                // Fall damage is cancelled only for saddled pigs that carry a passenger.
                if (piggy.getPassenger() != null)
                {
                    if (event.getCause() == EntityDamageEvent.DamageCause.FALL)
                    {
                        event.setCancelled(true);
                    }
                }
            }
        }


        if(event.getEntity().getType() == EntityType.PLAYER)
        {
            Player ply = (Player) event.getEntity();

            //===== P R E V E N T   P L A Y E R   F A L L   D A M A G E ======
            if (ply.isInsideVehicle() && ply.getVehicle().getType() == EntityType.PIG)
            {
                // Riders of a pig are spared fall damage too, whether or not the pig has a saddle.
                if (event.getCause() == EntityDamageEvent.DamageCause.FALL)
                {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void EntityDeath(EntityDeathEvent event)
    {
        if(event.getEntityType() == EntityType.PIG)
        {
            Pig piggy = (Pig) event.getEntity();


            //===== D E A T H  . . . ======
            if (piggy.getPassenger() != null && piggy.getPassenger().getType() == EntityType.PLAYER)
            {   // Player
                // A player passenger has their steering and exhaust threads stopped when the pig
                // dies.
                Player ply = (Player) piggy.getPassenger();
                System.out.print("PIG MURDERED D:<");
                this.flyingpigs.get(ply.getName()).stop();
            }
        }
    }

    @EventHandler
    public void VehicleEnterEvent(VehicleEnterEvent event)
    {
        if (event.getVehicle().getType() == EntityType.PIG)
        {
            // Puffs smoke at the boarding entity's location in the world named "world".
            this.getServer().getWorld("world").playEffect(event.getEntered().getLocation(), Effect.SMOKE, 100);
            // Treats whoever entered as a player.
            Player ply = (Player) event.getEntered();
            PlayerInventory inventory = ply.getInventory();

            //===== R O D   R E Q U I R E D ======
            if (!inventory.contains(Material.FISHING_ROD) && this.getConfig().getInt("flyType") == 1)
            {
                ply.sendMessage(ChatColor.RED + this.getConfig().getString("NeedRodMessage"));
                event.setCancelled(true);
                return;
            }

            //===== B O A R D I N G   C O S T ======
            if (this.getConfig().getBoolean("UsingVault") && economy.getBalance(ply.getName()) >= this.getConfig().getDouble("BoardingCost") && this.getConfig().getDouble("BoardingCost") != 0.0 && !ply.hasPermission("soltadex.payingexempt"))
            {
                economy.withdrawPlayer(ply.getName(), this.getConfig().getDouble("BoardingCost"));
                ply.sendMessage(ChatColor.AQUA + "You have paid $" + this.getConfig().getDouble("BoardingCost") + " to fly on this pig.");
            }
            else if (ply.hasPermission("soltadex.payingexempt"))
            {
                // An empty "FreeRideMessage" sends nothing, but the rider still boards.
                if (!"".equals(this.getConfig().getString("FreeRideMessage")))
                {
                    ply.sendMessage(ChatColor.AQUA + this.getConfig().getString("FreeRideMessage"));
                }
            }
            else if (this.getConfig().getBoolean("UsingVault") && economy.getBalance(ply.getName()) < this.getConfig().getDouble("BoardingCost"))
            {
                ply.sendMessage(ChatColor.RED + "To fly this pig costs $" + this.getConfig().getDouble("BoardingCost") + ", you only have $" + economy.getBalance(ply.getName()));
                event.setCancelled(true);
                return;
            }

            // An empty "BoardingMessage" is skipped.
            if (!"".equals(this.getConfig().getString("BoardingMessage")))
            {
                ply.sendMessage(ChatColor.GOLD + this.getConfig().getString("BoardingMessage"));
            }
            // The steering and exhaust threads start as soon as the rider boards.
            this.flyingpigs.put(ply.getName(), new PlayerSteering(event.getVehicle(), ply.getName(), this));
        }
    }

    @EventHandler
    public void VehicleLeaveEvent(VehicleExitEvent event)
    {
        if (event.getVehicle().getType() == EntityType.PIG)
        {
            Player ply = (Player) event.getExited();
            // Only riders with "soltadex.fly" get the exit message. Everyone who leaves has their
            // threads stopped.
            if (ply.hasPermission("soltadex.fly"))
            {
                if (!"".equals(this.getConfig().getString("ExitingMessage")))
                {
                    ply.sendMessage(ChatColor.GOLD + this.getConfig().getString("ExitingMessage"));
                }
            }
            // Stopped before removal, so the threads end and no entry stays behind for this
            // player.
            this.flyingpigs.get(ply.getName()).stop();
            this.flyingpigs.remove(ply.getName());
        }
    }
}
