// Stand-in for NeoForge's mod loading: constructs the @Mod class, registers @EventBusSubscriber classes, posts the mod-bus events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.ClassPathResources;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {
    }

    /** Loads the mod named by META-INF/neoforge.mods.toml, as the game does at start-up; Minecraft must exist already. */
    public static void load() {
        byte[] toml = ClassPathResources.bytes("META-INF/neoforge.mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        }
        Bootstrap.bootStrap();
        List<Config> mods = TomlFormat.instance().createParser().parse(new String(toml, StandardCharsets.UTF_8)).get("mods");
        // Only the first mods entry counts here, while NeoForge loads each entry that a mods.toml
        // lists.
        String modId = mods.get(0).get("modId");
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        ModList.get().mods.put(modId, container);

        String modClass = null;
        List<Class<?>> gameSubscribers = new ArrayList<>();
        List<Class<?>> modSubscribers = new ArrayList<>();
        for (String path : ClassPathResources.list("com/f708/")) {
            if (!path.endsWith(".class")) {
                continue;
            }
            ClassNode node = new ClassNode();
            new ClassReader(ClassPathResources.bytes(path)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                // The dist() attribute of @Mod is not read here, so the class is constructed
                // whatever it lists, while NeoForge constructs it only on the listed sides.
                if (a.desc.equals(MOD) && modId.equals(value(a, "value", null))) {
                    modClass = node.name.replace('/', '.');
                } else if (a.desc.equals(SUBSCRIBER) && subscribes(a, modId)) {
                    Class<?> c = load(node.name.replace('/', '.'));
                    String[] bus = (String[]) value(a, "bus", new String[] {null, "GAME"});
                    (bus[1].equals("MOD") ? modSubscribers : gameSubscribers).add(c);
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        }
        construct(load(modClass), modBus, container);
        System.out.println("mod: " + modId + " constructed (" + modClass + ")");
        modSubscribers.forEach(modBus::register);
        gameSubscribers.forEach(NeoForge.EVENT_BUS::register);
        System.out.println("mod: " + modSubscribers.size() + " mod-bus and " + gameSubscribers.size() + " game-bus subscribers registered");

        ResourceLocation attachments = NeoForgeRegistries.ATTACHMENT_TYPES.key().location();
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        for (Registry<?> registry : registries) {
            Set<ResourceLocation> before = new HashSet<>(registry.keySet());
            modBus.post(new RegisterEvent(registry));
            String name = registry.key().location().equals(attachments) ? "attachment_type" : registry.key().location().getPath();
            List<ResourceLocation> added = registry.keySet().stream().filter(id -> !before.contains(id)).toList();
            added.forEach(id -> System.out.println("registered: " + name + " " + id));
            if (!added.isEmpty()) {
                System.out.println("registry: " + name + " " + added.size() + " new");
            }
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Each event goes out here on the calling thread in this fixed order, while NeoForge
        // dispatches FMLClientSetupEvent in parallel across mods.
        for (Event event : List.of(new RegisterPayloadHandlersEvent(), new FMLClientSetupEvent(),
                new RegisterKeyMappingsEvent(minecraft.options), new RegisterParticleProvidersEvent(minecraft.particleEngine),
                new EntityRenderersEvent.RegisterRenderers(), new ModelEvent.RegisterAdditional())) {
            modBus.post(event);
        }
        minecraft.reloadResourcePacks();
    }

    private static boolean subscribes(AnnotationNode a, String modId) {
        String owner = (String) value(a, "modid", "");
        @SuppressWarnings("unchecked")
        List<String[]> sides = (List<String[]>) value(a, "value", null);
        return (owner.isEmpty() || owner.equals(modId))
                && (sides == null || sides.stream().anyMatch(s -> s[1].equals(Dist.CLIENT.name())));
    }

    private static Object value(AnnotationNode a, String name, Object fallback) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(name)) {
                return a.values.get(i + 1);
            }
        }
        return fallback;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container) {
        Constructor<?>[] constructors = modClass.getConstructors();
        if (constructors.length != 1) {
            throw new IllegalStateException("Mod class " + modClass.getName() + " must have exactly 1 public constructor, found " + constructors.length);
        }
        Class<?>[] types = constructors[0].getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) {
                args[i] = modBus;
            } else if (types[i] == ModContainer.class) {
                args[i] = container;
            } else if (types[i] == Dist.class) {
                // Always CLIENT here, while NeoForge passes the side the game runs on.
                args[i] = Dist.CLIENT;
            } else {
                throw new IllegalStateException("Unsupported mod constructor parameter " + types[i].getName());
            }
        }
        try {
            constructors[0].newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to create mod instance " + modClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
