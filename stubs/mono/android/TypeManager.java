/*
 * Stand-in for the Mono runtime's TypeManager (Xamarin.Android host program, not in this
 * repository). Activate creates the managed peer of a Java peer in the real host; here it
 * records and prints the activation: managed type, constructor signature and arguments.
 */
package mono.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

public final class TypeManager {

	/** One managed peer activation, as the host received it. */
	public record Activation (String typeName, String signature, Object instance, List<Object> args) {}

	public static final List<Activation> activations = Collections.synchronizedList (new ArrayList<> ());

	private TypeManager () {}

	public static void Activate (String typeName, String signature, Object instance, Object[] args)
	{
		activations.add (new Activation (typeName, signature, instance, Arrays.asList (args)));
		System.out.println ("[mono] activate " + typeName + " (" + signature + ") " + Arrays.toString (args));
	}
}
