package com.rennevex;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Music and sound management for the game.
 * Manages Player instances.
 *
 */
public final class MusicPlayer implements Runnable {
	
	private Player player;
	private Hashtable resourcePaths = new Hashtable(3);
	private Hashtable activePlayers = new Hashtable(10);
	private int volume;
	
	private static String ctrl = "VolumeControl";
	private static String midiType = "audio/midi";
	
	/**
	 * Creates a new music player.
	 * @param value Initial volume.
	 */
	public MusicPlayer(int value) {
		volume = value;
	}
	
	public final void run() {
	}
	
	/**
	 * Gets the volume of the player.
	 * @return The volume, from 0 to 100.
	 */
	public final int getVolume() {
		return volume;
	}

	public final boolean setVolume(int newVolume) {
		boolean needsBump = false;
		// Volume 0 stops playback, so leaving 0 must restart the current player.
		if (volume == 0 && newVolume > 0) needsBump = true;
		
		// Clamped to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
		if (newVolume > 100) {
			volume = 100;
		} else if (newVolume <= 0) {
			volume = 0;
		} else {
			volume = newVolume;
		}

		try {
			if (volume > 0) {
				if (player != null) {
					((VolumeControl)player.getControl(ctrl)).setLevel(volume);
					if (needsBump) {
						player.stop();
						player.start();
						// Returns true only when a restart was needed but no player existed or it
						// failed, so the caller knows music still has to be started.
						needsBump = false;
					}
				}
				Player ap;
				for (Enumeration e = activePlayers.elements(); e.hasMoreElements(); ) {
					// Only started players take the new level.
					if ((ap = (Player)e.nextElement()).getState() == Player.STARTED) {
						((VolumeControl)ap.getControl(ctrl)).setLevel(volume);
					}
				}
			} else {
				// Level 0 stops the players rather than setting them silent.
				try {
					if (player != null && player.getState() == Player.STARTED)
						player.stop();
					for (Enumeration e = activePlayers.elements(); e.hasMoreElements(); ) {
						((Player)e.nextElement()).stop();
					}
				} catch (Exception e) {}
			}
		} catch (Exception e) {}
		return needsBump;
	}

	public final void addResource(String resource, String path) {
		resourcePaths.put(resource, path);
	}
	
	public final void play(String resource) {
		try {
			if (volume > 0) {
				// Any failure, including an unknown resource name, is swallowed and the game runs
				// without music. A player already made is closed first, so only one track plays.
				if (player != null) player.close();
				player = Manager.createPlayer(this.getClass().getResourceAsStream((String)resourcePaths.get(resource)), midiType);
				player.prefetch();
				
				((VolumeControl)player.getControl(ctrl)).setLevel(volume);
				// A loop count of -1 repeats indefinitely.
				player.setLoopCount(-1);
				player.start();
			} else {
				if (player != null) player.stop();
			}
		} catch (Exception e) {/* run without music it's OK */}
	}
	
	/**
	 * Closes the music player and all active players.
	 */
	public final void close() {
		if (player != null) {
			player.close();
		}
		for (Enumeration e = activePlayers.elements(); e.hasMoreElements(); ) {
			((Player)e.nextElement()).close();
		}
	}

}
