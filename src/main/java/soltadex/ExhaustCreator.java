/*
 * Spawns flame particles at a vehicle's position on a background thread of its own. The
 * constructor starts the thread at once. Each pass re-reads the "Exhaust" and
 * "ExhaustSpawnInterval" config values, so config changes apply on the next cycle. The loop runs
 * until stop() clears the shared running flag.
 */
package soltadex;

import java.util.ConcurrentModificationException;

import org.bukkit.Effect;
import org.bukkit.entity.Vehicle;

class ExhaustCreator implements Runnable 
{
    Thread t;
    Boolean running = false;
    Vehicle veh;
    SoltaDex plugin;
    
    /**
     * The flag is set to true before the thread starts, so the loop's first check passes.
     */
    ExhaustCreator(Vehicle vehicle,String ID,SoltaDex instance) 
    {
        veh = vehicle;
        plugin = instance;
        running = true;
        t = new Thread (this, ID);
        t.start();
    }
    
	@Override
	public void run() {
        while (running)
        {
            try 
            {
                if (plugin.getConfig().getBoolean("Exhaust"))
                {
                    plugin.getServer().getWorld("world").playEffect(veh.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
                }

                try
                {
                    // The interval is in milliseconds. For example, 200 gives about five flame
                    // bursts a second.
                    Thread.sleep(plugin.getConfig().getLong("ExhaustSpawnInterval"));
                } catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
            }catch (ConcurrentModificationException ex)
            {   // Wait, retry the effect once, then wait again
                
                try
                {
                    Thread.sleep(plugin.getConfig().getLong("ExhaustSpawnInterval"));
                } catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
                
                if (plugin.getConfig().getBoolean("Exhaust"))
                {
                    plugin.getServer().getWorld("world").playEffect(veh.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
                }
                
                try
                {
                    Thread.sleep(plugin.getConfig().getLong("ExhaustSpawnInterval"));
                } catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
            }
        }
	}
    
    /**
     * Only clears the flag. The thread exits after its current sleep, so stopping can lag by up to
     * one interval.
     */
    public void stop()
    {
        running = false;
    }
    
    

}
