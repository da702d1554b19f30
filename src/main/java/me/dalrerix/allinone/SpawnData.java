/*
 * Saves one spawn point per world as a single line of five space-separated numbers (x y z yaw
 * pitch) in plugins/AllInOne/<world>/AIOSpawn.txt. setSpawn writes the player's current location
 * to that file. spawnSet only checks that the file exists. getSpawn parses the file back in the
 * same field order.
 */
package me.dalrerix.allinone;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SpawnData {
	
	public static void setSpawn(Player player){
		Location loc = player.getLocation();
		String world = loc.getWorld().getName();
		File f = new File("plugins/AllInOne/"+world);
		
		try {
			
			if(!f.exists()) {
				// mkdir creates only the world folder, so plugins/AllInOne must already exist or
				// the writer below throws.
				f.mkdir();
			}
			
			f = new File("plugins/AllInOne/" + world + "/AIOSpawn.txt");
			
			// FileWriter truncates any existing file, so each call replaces the previous spawn for
			// that world.
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			
			String x = String.valueOf(loc.getX());
			
			String y = " " + loc.getY();
			
            String z = " " + loc.getZ();
            
            String yaw = " " + loc.getYaw();
            
            String pitch = " " + loc.getPitch();
            
            
            // Produces a line such as "10.5 64.0 -3.2 90.0 0.0"; getSpawn depends on this exact
            // order.
            bw.write(x+y+z+yaw+pitch);
			
			bw.flush();

			bw.close();
			
		}

		catch(Exception ex) {
			// Any I/O failure is only printed, and the spawn is then not saved.
			System.out.println(ex);
		}
		
	}
	
public static boolean spawnSet(Player player) {
	
	String world = player.getWorld().getName();
	File f = new File("plugins/AllInOne/" + world + "/AIOSpawn.txt");
	
	if(f.exists()){
		return true;
	}
	
	return false;
}
public static Location getSpawn(Player player) {
	
	
	// Starts from the player's current location so the result keeps the player's world; if reading
	// or parsing fails, that location is returned unchanged.
	Location loc = player.getLocation();
	String world = loc.getWorld().getName();
	File f = new File("plugins/AllInOne/" + world + "/AIOSpawn.txt");
	
	try {
		BufferedReader br = new BufferedReader(new FileReader(f));
		String s = br.readLine();
		br.close();
		
		// All five values are parsed before any setter runs, so a malformed line leaves the
		// location untouched rather than half-updated.
		Double x = Double.valueOf(s.split(" ")[0]);
		Double y = Double.valueOf(s.split(" ")[1]);
		Double z = Double.valueOf(s.split(" ")[2]);
		Float yaw = Float.valueOf(s.split(" ")[3]);
		Float pitch = Float.valueOf(s.split(" ")[4]);
		
		loc.setX(x);
		loc.setY(y);
		loc.setZ(z);
		loc.setYaw(yaw);
		loc.setPitch(pitch);
		
	}
	
	catch (Exception ex){
		System.out.println(ex);
	}
	
	return loc;
}
}
