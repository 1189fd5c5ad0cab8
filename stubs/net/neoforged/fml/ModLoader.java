// Stand-in for NeoForge 21.1: the mod loader. It scans the mod's package for its classes, constructs each @Mod class with
// the mod bus, registers each @EventBusSubscriber class (mod-bus events on the mod bus, the rest on NeoForge.EVENT_BUS)
// and posts the loading events in NeoForge's order.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    /**
     * Loads the mod whose classes lie in the given package on the given side and returns its mod bus. The registries
     * are filled (blocks first), then common setup, payload registration and, on the client, the client events follow.
     */
    public static IEventBus load(Dist dist, String modPackage) {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> classes = scan(modPackage);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist)) construct(type, modBus, dist);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The modid is ignored here, while NeoForge registers a subscriber class for the mod
            // that modid names.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) subscribe(type, modBus);
        }

        modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            if (registry != BuiltInRegistries.BLOCK) modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES));

        // NeoForge dispatches common setup to each mod through parallel work queues; this stub
        // posts it once, on the calling thread.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new FMLClientSetupEvent());
        }
        return modBus;
    }

    /** Called as a server starts: hands its command dispatcher to the mods. */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // NeoForge's event also carries the command selection and the command build context; this
        // stub passes only the dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Every top-level class of the package and its subpackages, from a class folder or a jar, as the mod file scan finds them. */
    private static List<Class<?>> scan(String modPackage) {
        String prefix = modPackage.replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            // NeoForge finds @Mod and @EventBusSubscriber classes from annotation data collected
            // when it scans mod files; this stub lists a package on the class path instead.
            Enumeration<URL> roots = ModLoader.class.getClassLoader().getResources(prefix);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                        jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(prefix)).forEach(names::add);
                    }
                } else {
                    Path dir = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.forEach(f -> names.add(prefix + dir.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) {
                if (!name.endsWith(".class") || name.contains("$")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            }
            return classes;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan mod package " + modPackage, e);
        }
    }

    /** The constructor may take the mod bus and the side, in any order. */
    private static void construct(Class<?> type, IEventBus modBus, Dist dist) {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        // NeoForge's mod constructor may also take the ModContainer; here any parameter other than
        // the bus or the side throws.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? modBus : p == Dist.class ? dist : fail("Unsupported @Mod constructor parameter " + p))
                .toArray();
        try {
            constructor.setAccessible(true);
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }

    /** Each static @SubscribeEvent method goes on the bus its event belongs to. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalStateException("@SubscribeEvent method " + method + " must be static and take one event");
            }
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, listener);
        }
    }

    private static Object fail(String message) {
        throw new IllegalStateException(message);
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException runtime) return runtime;
        if (cause instanceof Error error) throw error;
        return new IllegalStateException(cause);
    }
}
