/*
 * Tests the engine registry keyed by name: put, get, contains, remove, metadata and display names.
 * It also tests load, which scans for classes bearing a given annotation and registers one
 * instance of each concrete one under its minorType. The nested classes are the scan's fixtures:
 * one loadable engine, one abstract and one unannotated, so exactly one should be found.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.infrastructure.EngineMetadata;
import com.meltera.idp.notify.infrastructure.InvalidConfigException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import org.junit.jupiter.api.Test;

class EngineManagerImplTest {

    /**
     * The marker load scans for; MsgEngineValidatorDynamicImplTest reuses it together with Loaded.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Engine {}

    public abstract static class Base implements EngineMetadata {
        public String majorType() { return "M"; }
        public String metadata() { return "{\"k\":1}"; }
        public void validate(String c) throws InvalidConfigException {
            // Only the exact string {} passes; any other config throws with the message 配置无效,
            // which the dynamic validator test expects back.
            if (!"{}".equals(c)) throw new InvalidConfigException("配置无效");
        }
        public String[] encryptFields() { return null; }
        public byte[] logoAsBytes() { return null; }
    }

    @Engine
    public static class Loaded extends Base {
        public String minorType() { return "LOADED"; }
        public String name() { return "Loaded Engine"; }
    }

    /**
     * Annotated but abstract, so load must skip it rather than try to instantiate it.
     */
    @Engine
    public abstract static class Abstract extends Base {}

    /**
     * Concrete but lacking the marker, so PLAIN must not appear among the loaded names.
     */
    public static class NotAnnotated extends Base {
        public String minorType() { return "PLAIN"; }
    }

    @Test
    void registry() {
        var m = new EngineManagerImpl<>(Engine.class);
        var e = new Loaded();
        // A null key is ignored, and the registry stays empty.
        m.put(null, e);
        assertThat(m.getAllEngineNames()).isEmpty();
        m.put("k", e);
        assertThat(m.get("k")).isSameAs(e);
        assertThat(m.contains("k")).isTrue();
        assertThat(m.contains(null)).isFalse();
        assertThat(m.getMetadata("k")).isEqualTo("{\"k\":1}");
        // Display names map each key to the engine's name(), here k to Loaded Engine.
        assertThat(m.getEngineDisplayName()).containsEntry("k", "Loaded Engine");
        m.remove("k");
        assertThat(m.contains("k")).isFalse();
    }

    @Test
    void loadRegistersConcreteAnnotatedClassesByMinorType() throws Exception {
        var m = new EngineManagerImpl<>(Engine.class);
        m.load();
        assertThat(m.getAllEngineNames()).containsExactly("LOADED");
        assertThat(m.get("LOADED")).isInstanceOf(Loaded.class);
    }

    @Test
    void loadGoesThroughTheGivenClassLoader() throws Exception {
        ClassLoader parent = getClass().getClassLoader();
        // Defines Loaded from the parent's class bytes itself and delegates every other name, so a
        // result whose class loader is own shows that load used the given loader.
        ClassLoader own = new ClassLoader(parent) {   // defines Loaded itself, the rest from parent
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(Loaded.class.getName())) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try (var in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] b = in.readAllBytes();
                        return defineClass(name, b, 0, b.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        var m = new EngineManagerImpl<>(own, Engine.class);
        m.load();
        assertThat(m.get("LOADED").getClass().getClassLoader()).isSameAs(own);
    }
}
