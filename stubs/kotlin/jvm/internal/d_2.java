// Stand-in for Kotlin's class reference (kotlin.jvm.internal, obfuscated d): instance check against its class.
package kotlin.jvm.internal;

public final class d_2 {
    private final Class<?> jClass;

    public d_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    public boolean d(Object value) {
        return jClass.isInstance(value);
    }
}
