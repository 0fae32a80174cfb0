// Stand-in for Fabric Loader's Knot launcher (net.fabricmc.loader.impl.launch.knot): a Java agent that boots Mixin, weaves classes as they load and runs the mods' main entrypoints.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;

public final class KnotAgent {
	private static final List<String> SKIP = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/", "com/llamalad7/", "com/google/", "org/slf4j/", "org/apache/", "net/fabricmc/", "org/junit/",
			"org/opentest4j/", "org/apiguardian/");
	private static IMixinTransformer mixer;
	private static Method define;

	public static void premain(String args, Instrumentation inst) throws Exception {
		MixinBootstrap.init();
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(MixinServiceKnot.LOADER.getResources("fabric.mod.json"))) {
			try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
				mods.add(mod);
				if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(e.getAsString());
			}
		}
		// The side is fixed to client here, whereas Fabric sets it from the launch environment,
		// which is server on a dedicated server.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		phase.setAccessible(true);
		phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		mixer = MixinServiceKnot.factory.createTransformer();
		MixinExtrasBootstrap.init();
		inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(KnotAgent.class.getModule())), Set.of(), Map.of());
		define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
		define.setAccessible(true);
		// Fabric's Knot transforms game classes inside its own class loader; this stub hooks a JVM
		// class-file transformer instead.
		inst.addTransformer(new ClassFileTransformer() {
			public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain pd, byte[] bytes) {
				if (loader == null || name == null || SKIP.stream().anyMatch(name::startsWith)) return null;
				try {
					String dotted = name.replace('/', '.');
					byte[] out = mixer.transformClassBytes(dotted, dotted, bytes);
					if (out == bytes) return null; // no mixin for it
					defineSynthetics(loader, out);
					return out;
				} catch (Throwable t) { // the JVM would drop it silently
					System.err.println("[Knot] Mixin failed on " + name + ":");
					t.printStackTrace();
					return null;
				}
			}
		});
		for (JsonObject mod : mods) {
			JsonObject points = mod.getAsJsonObject("entrypoints");
			if (points != null && points.has("main")) for (JsonElement e : points.getAsJsonArray("main"))
				((ModInitializer) Class.forName(e.getAsString(), true, MixinServiceKnot.LOADER).getConstructor().newInstance()).onInitialize();
		}
	}

	// Defines the classes Mixin made for the mixins' nested classes, which no class path holds (Knot asks Mixin for them when loading).
	private static synchronized void defineSynthetics(ClassLoader loader, byte[] bytes) throws Exception {
		ClassReader cr = new ClassReader(bytes);
		char[] buf = new char[cr.getMaxStringLength()];
		for (int i = 1; i < cr.getItemCount(); i++) {
			int at = cr.getItem(i);
			if (at == 0 || bytes[at - 1] != 7) continue; // not a CONSTANT_Class
			ISyntheticClassInfo info = mixer.getExtensions().getSyntheticClassRegistry().findSyntheticClass(cr.readUTF8(at, buf));
			if (info == null || info.isLoaded()) continue;
			byte[] made = mixer.transformClassBytes(info.getClassName(), info.getClassName(), null);
			define.invoke(loader, info.getClassName(), made, 0, made.length);
			defineSynthetics(loader, made);
		}
	}
}
