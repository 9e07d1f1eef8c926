/*
 * Keeps one rider's vehicle moving by re-applying a stored velocity vector, every "UpdateDelay"
 * milliseconds, on a thread of its own. The constructor also starts an ExhaustCreator for the same
 * vehicle under the same thread name. Event handlers call setVector to replace the vector, and the
 * loop reads the new one on its next pass. stop() ends this loop and the exhaust loop together.
 */
package soltadex;

import java.util.ConcurrentModificationException;

import org.bukkit.Effect;
import org.bukkit.entity.Vehicle;
import org.bukkit.util.Vector;

/*
 * Handles player steering, exhaust effects, etc. in an independent thread for the player
 */
        
class PlayerSteering implements Runnable 
{
    Thread t;
    Boolean running = false;
    Vector vec;
    Vehicle veh;
    SoltaDex plugin;
    ExhaustCreator exhaust;
    
    PlayerSteering(Vehicle vehicle,String ID,SoltaDex instance) 
    {
        // The exhaust thread is started before the steering thread, so flames can appear before
        // the first velocity update.
        this.exhaust = new ExhaustCreator(vehicle,ID,instance);
        this.veh = vehicle;
        this.plugin = instance;
        // Starts as a zero vector, so the vehicle is held in place until the first setVector call.
        this.vec = new Vector(0,0,0);
        this.running = true;
        t = new Thread (this, ID);
        t.start();
    }
    
	@Override
	public void run() 
	{
        while (running)
        {
			try
			{
				// Velocity is set again on every pass, so the vehicle keeps the same motion until
				// the vector changes.
				veh.setVelocity(this.vec);
	            
	            try
	            {
	                Thread.sleep(this.plugin.getConfig().getLong("UpdateDelay"));
	            } catch (InterruptedException e)
	            {
	                e.printStackTrace();
	            }
	        }catch (ConcurrentModificationException ex)
			{   // Wait, retry the velocity update once, then wait again
				
	            try
	            {
	                Thread.sleep(this.plugin.getConfig().getLong("UpdateDelay"));
	            } catch (InterruptedException e)
	            {
	                e.printStackTrace();
	            }
	            
				veh.setVelocity(this.vec);
				
	            // The retry path also plays the flame effect here, alongside the flames the
	            // ExhaustCreator thread plays.
	            if (plugin.getConfig().getBoolean("Exhaust"))
	            {
	                plugin.getServer().getWorld("world").playEffect(veh.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
	            }
				
	            try
	            {
	                Thread.sleep(this.plugin.getConfig().getLong("UpdateDelay"));
	            } catch (InterruptedException e)
	            {
	                e.printStackTrace();
	            }
			}
        }
	}
    
    /**
     * Clears both running flags. Each thread exits after its current sleep.
     */
    public void stop()
    {
        this.running = false;
        this.exhaust.stop();
    }

    /**
     * Stores the given reference. The loop uses it from its next velocity update onward.
     */
    public void setVector(Vector vector)
    {
        this.vec = vector;
    }
	

}
