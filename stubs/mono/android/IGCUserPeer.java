/*
 * Stand-in for the Mono runtime's IGCUserPeer (Xamarin.Android host program, not in this
 * repository): the reference list every Java peer keeps for the managed side.
 */
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
