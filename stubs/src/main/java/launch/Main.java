// Stand-in launcher (the host's start): boots Mixin, then runs the game's entry class through the weaving loader.
package launch;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Main {
    private static IMixinTransformer transformer;

    private Main() {
    }

    /** Each call runs the game with freshly loaded game and mod classes; Mixin boots once per JVM. */
    public static void main(String[] args) throws Throwable {
        ClassLoader loader = new GameClassLoader(Main.class.getClassLoader(), boot());
        MixinService.gameLoader = loader;
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Method entry = Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("main", String[].class);
            entry.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static synchronized IMixinTransformer boot() throws ReflectiveOperationException, IOException {
        if (transformer == null) {
            System.setProperty("mixin.service", MixinService.class.getName());
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            MixinBootstrap.init();
            for (String config : mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
            // Jumps straight to the DEFAULT phase through Mixin's private gotoPhase, where a full
            // launch reaches it by way of PREINIT and INIT as the platform signals them.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
            MixinExtrasBootstrap.init();
        }
        return transformer;
    }

    /** The mixin configs named by [[mixins]] config=... in the mod's META-INF/neoforge.mods.toml. */
    private static List<String> mixinConfigs() throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) {
                return List.of();
            }
            List<Config> mixins = TomlFormat.instance().createParser()
                    .parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("mixins");
            return mixins == null ? List.of() : mixins.stream().map(c -> c.<String>get("config")).toList();
        }
    }
}
