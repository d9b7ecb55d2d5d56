/*
 * Stand-in for the Mono runtime (Xamarin.Android host program, not in this repository).
 *
 * register binds every n_* native that a Java peer lists in __md_methods, as the real host does,
 * through a small JNI library (monohost.c, built by gcc with libffi). A forwarded call is recorded
 * and printed: managed type, native name, connector and the arguments as received. The managed
 * program is not here, so the answer is the default value; where the native overrides a Java base
 * method (a Get...Handler connector), the base method runs first, as the managed override's base
 * call would, and its answer is returned.
 */
package mono.android;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Runtime {

	/** One registered Java peer class. */
	public record Registration (String managedType, Class<?> javaClass, String methods) {}

	/** One call that a Java peer forwarded to its managed peer. */
	public record Call (String managedType, String nativeName, String connector, Object self, List<Object> args) {}

	private record Binding (String managedType, Class<?> javaClass, String name, String types, String connector) {}

	public static final List<Registration> registrations = Collections.synchronizedList (new ArrayList<> ());
	public static final List<Call> calls = Collections.synchronizedList (new ArrayList<> ());
	private static final List<Binding> bindings = Collections.synchronizedList (new ArrayList<> ());

	static {
		// A JNI library belongs to one class loader: each loader that loads this class gets a copy.
		try {
			Path lib = Paths.get (System.getProperty ("mono.host.library", "target/native/libmonohost.so"));
			Path copy = Files.createTempFile ("monohost", ".so");
			copy.toFile ().deleteOnExit ();
			Files.copy (lib, copy, StandardCopyOption.REPLACE_EXISTING);
			System.load (copy.toAbsolutePath ().toString ());
		} catch (java.io.IOException e) {
			throw new UnsatisfiedLinkError ("monohost: " + e);
		}
	}

	private Runtime () {}

	public static void register (String managedType, Class<?> javaClass, String methods)
	{
		registrations.add (new Registration (managedType, javaClass, methods));
		System.out.println ("[mono] register " + managedType + " -> " + javaClass.getName ());
		for (String entry : methods.split ("\n")) {
			if (entry.isEmpty ())
				continue;
			String[] parts = entry.split (":", 3);
			String types = paramTypes (parts [1]);
			int id;
			synchronized (bindings) {
				id = bindings.size ();
				bindings.add (new Binding (managedType, javaClass, parts [0], types, parts [2]));
			}
			// Throws NoSuchMethodError when no native of that name and signature is declared.
			registerNative (javaClass, parts [0], parts [1], types, id);
		}
	}

	/** One letter a parameter, then the return letter: arrays count as references (L). */
	static String paramTypes (String signature)
	{
		StringBuilder types = new StringBuilder ();
		int i = 1;
		while (signature.charAt (i) != ')')
			i = skip (signature, i, types);
		skip (signature, i + 1, types);
		return types.toString ();
	}

	private static int skip (String signature, int i, StringBuilder types)
	{
		char c = signature.charAt (i);
		if (c == '[' || c == 'L') {
			while (signature.charAt (i) == '[')
				i++;
			if (signature.charAt (i) == 'L')
				i = signature.indexOf (';', i);
			types.append ('L');
		} else {
			types.append (c);
		}
		return i + 1;
	}

	private static native void registerNative (Class<?> javaClass, String name, String signature, String types, int id);

	/** Called by monohost.c for a native that returns a reference or nothing. */
	static Object forwardObject (int id, Object self, long[] prims, Object[] refs) throws Throwable
	{
		Binding b = bindings.get (id);
		Object[] args = new Object [refs.length];
		for (int i = 0; i < args.length; i++)
			args [i] = box (b.types.charAt (i), prims [i], refs [i]);
		calls.add (new Call (b.managedType, b.name, b.connector, self, Arrays.asList (args)));
		System.out.println ("[mono] " + b.managedType + " " + b.name + " [" + b.connector + "] " + Arrays.toString (args));
		return b.connector.startsWith ("Get") ? callBase (b, self, args) : null;
	}

	/** Called by monohost.c for a native that returns a primitive: the value's bits. */
	static long forwardBits (int id, Object self, long[] prims, Object[] refs) throws Throwable
	{
		Object r = forwardObject (id, self, prims, refs);
		if (r instanceof Boolean)
			return ((Boolean) r) ? 1 : 0;
		if (r instanceof Character)
			return (Character) r;
		if (r instanceof Float)
			return Float.floatToRawIntBits ((Float) r);
		if (r instanceof Double)
			return Double.doubleToRawLongBits ((Double) r);
		return r instanceof Number ? ((Number) r).longValue () : 0;
	}

	private static Object box (char type, long bits, Object ref)
	{
		switch (type) {
		case 'Z': return bits != 0;
		case 'B': return (byte) bits;
		case 'C': return (char) bits;
		case 'S': return (short) bits;
		case 'I': return (int) bits;
		case 'J': return bits;
		case 'F': return Float.intBitsToFloat ((int) bits);
		case 'D': return Double.longBitsToDouble (bits);
		default: return ref;
		}
	}

	/** The Java base method that the native overrides, called non-virtually; null when there is none. */
	private static Object callBase (Binding b, Object self, Object[] args) throws Throwable
	{
		Class<?> peer = b.javaClass;
		MethodType type = MethodType.methodType (void.class);
		for (java.lang.reflect.Method m : peer.getDeclaredMethods ()) {
			if (m.getName ().equals (b.name) && m.getParameterCount () == args.length)
				type = MethodType.methodType (m.getReturnType (), m.getParameterTypes ());
		}
		String name = b.name.substring (2);
		for (Class<?> c = peer.getSuperclass (); c != null; c = c.getSuperclass ()) {
			try {
				java.lang.reflect.Method m = c.getDeclaredMethod (name, type.parameterArray ());
				if (java.lang.reflect.Modifier.isAbstract (m.getModifiers ()))
					return null;
				MethodHandle base = MethodHandles.privateLookupIn (peer, MethodHandles.lookup ()).findSpecial (c, name, type, peer);
				return base.bindTo (self).invokeWithArguments (args);
			} catch (NoSuchMethodException e) {
				// not declared at this level: look further up
			}
		}
		return null;
	}
}
