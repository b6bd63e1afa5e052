package com.rennevex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator headless at 240x320 (one start per test JVM), then runs the
 * engine's cycles from the test, so each step is the same every run.
 */
public final class Phone {
	public static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT,
			FIRE = Canvas.FIRE, SOFT_LEFT = 100, SOFT_RIGHT = 101;

	public static GameEngine engine;

	public static synchronized GameEngine start() throws Exception {
		if (engine == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
					"com.rennevex.minigame.FaithAndDestin"});
			for (int i = 0; i < 100 && !(display().getCurrent() instanceof GameEngine); i++) {
				Thread.sleep(50);
			}
			engine = (GameEngine)display().getCurrent();
			engine.running = false;
			Thread.sleep(200);
		}
		return engine;
	}

	private static Display display() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	/** Runs n cycles of 50 ms. */
	public static void step(int n) {
		for (int i = 0; i < n; i++) {
			engine.cycle(50);
		}
	}

	/** Runs cycles until a scene of the class is current; fails after 20 s of game time. */
	public static Scene until(Class type) {
		for (int i = 0; i < 400; i++) {
			if (type.isInstance(engine.current) && engine.scenes.indexOf(engine.current) == 0 && !engine.current.isExiting()) {
				return engine.current;
			}
			step(1);
		}
		throw new AssertionError("no " + type.getName() + ", current " + engine.current);
	}

	public static Scene current() {
		return engine.current;
	}

	/** Reads a field of a scene that the game keeps to itself. */
	public static Object field(Object owner, String name) throws Exception {
		for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Presses and releases a key through the emulator, then runs the cycle that reads it and one
	 * idle cycle, so that a next press is not a hold.
	 */
	public static void press(int key) throws Exception {
		int code = key == SOFT_LEFT ? -6 : key == SOFT_RIGHT ? -7 : engine.getKeyCode(key);
		DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
		KeyState keys = (KeyState)field(engine, "keyState");
		access.keyPressed(code);
		for (int i = 0; i < 100 && keys.getKeyCode() != code; i++) {
			Thread.sleep(5);
		}
		access.keyReleased(code);
		for (int i = 0; i < 100 && ((Integer)field(engine, "actualKeyState")).intValue() != 0; i++) {
			Thread.sleep(5);
		}
		step(2);
	}

	/** Taps the screen at (x, y) through the emulator, then runs the cycle that reads it. */
	public static void tap(int x, int y) throws Exception {
		DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
		access.pointerPressed(x, y);
		Thread.sleep(60);
		access.pointerReleased(x, y);
		Thread.sleep(60);
		step(1);
	}
}
