// Stand-in for Minecraft's server (net.minecraft.server.MinecraftServer): a server thread running queued tasks, the overworld, commands, players.
package net.minecraft.server;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.class_2170;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3949;
import net.minecraft.class_7157;

public abstract class MinecraftServer implements Executor {
	/** Chunks prepared around spawn (0, 0) in each direction: 7×7. */
	public static final int SPAWN_RADIUS = 3;
	private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private final Thread thread = new Thread(this::run, "Server thread");
	private volatile boolean running = true;
	private volatile class_3218 overworld;
	private final class_2170 commands = new class_2170(class_2170.class_5364.INTEGRATED, new class_7157() {});
	private final class_3324 players = new class_3324();

	protected MinecraftServer() {
		thread.setDaemon(true);
		thread.start();
	}

	private void run() {
		while (running) {
			try {
				tasks.take().run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/** Runs the task now on the server thread, else queues it for the server thread. */
	@Override
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread) task.run();
		else tasks.add(task);
	}

	public void setOverworld(class_3218 world) {
		overworld = world;
	}

	public class_3218 method_30002() {
		return overworld;
	}

	public boolean method_3724() {
		return false;
	}

	public class_2170 method_3734() {
		return commands;
	}

	public class_3324 method_3760() {
		return players;
	}

	/** Prepares the spawn area: generates the chunks around spawn (each on the Worker-Main pool). */
	public void method_3774(class_3949 listener) {
		class_3215 chunks = overworld.method_14178();
		for (int x = -SPAWN_RADIUS; x <= SPAWN_RADIUS; x++)
			for (int z = -SPAWN_RADIUS; z <= SPAWN_RADIUS; z++) chunks.method_12121(x, z);
	}

	/** Stops after the tasks queued so far have run. */
	public void method_3782() {
		CompletableFuture.runAsync(() -> running = false, this).join();
	}
}
