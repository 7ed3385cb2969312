package net.neoforged.fml.loading;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for the loader's mixin launch, as a Java agent: it reads the {@code [[mixins]]}
 * configs of every {@code META-INF/neoforge.mods.toml} on the class path and applies them with
 * Mixin to classes as they load.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {
            "org.spongepowered.", "org.objectweb.asm.", "net.neoforged.fml.loading.", "com.electronwill."
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                List<Config> mixins = TomlFormat.instance().createParser().parse(in).get("mixins");
                for (Config mixin : mixins == null ? List.<Config>of() : mixins) {
                    Mixins.addConfiguration(mixin.get("config"));
                }
            }
        }
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || internalName == null) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                // Any failure is only printed and the class loads untransformed, whereas in the
                // real loader an error from a required mixin is thrown on and stops the launch.
                try {
                    byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws without a word.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
