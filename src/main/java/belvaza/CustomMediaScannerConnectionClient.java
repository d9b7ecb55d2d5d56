/*
 * Gives the Android media scanner a Java object to call back into, while the handling itself lives
 * in a managed .NET peer. Loading the class registers the two native methods with the Mono
 * runtime. Each constructor then creates the matching managed instance, and both callback methods
 * forward their arguments straight to native code. The scanner reports the connection first, then
 * reports each finished scan with its path and content URI.
 */
package belvaza;

public class CustomMediaScannerConnectionClient
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.media.MediaScannerConnection.MediaScannerConnectionClient,
		android.media.MediaScannerConnection.OnScanCompletedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry holds four colon-separated fields: the native method, its
		// JNI signature, the managed handler getter and the invoker type. The trailing empty
		// string only closes the concatenation.
		__md_methods = 
			"n_onMediaScannerConnected:()V:GetOnMediaScannerConnectedHandler:Android.Media.MediaScannerConnection/IMediaScannerConnectionClientInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_onScanCompleted:(Ljava/lang/String;Landroid/net/Uri;)V:GetOnScanCompleted_Ljava_lang_String_Landroid_net_Uri_Handler:Android.Media.MediaScannerConnection/IMediaScannerConnectionClientInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.CustomMediaScannerConnectionClient, TSDRental.Droid", CustomMediaScannerConnectionClient.class, __md_methods);
	}


	public CustomMediaScannerConnectionClient ()
	{
		super ();
		// Activation is skipped when a subclass is being built, so that the subclass constructor
		// can activate its own managed type instead of this one.
		if (getClass () == CustomMediaScannerConnectionClient.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.CustomMediaScannerConnectionClient, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}

	public CustomMediaScannerConnectionClient (android.content.Context context, java.io.File file, java.lang.String path)
	{
		super ();
		if (getClass () == CustomMediaScannerConnectionClient.class) {
			// The signature string lists the managed parameter types in the same order as the
			// argument array: context, file, then path.
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.CustomMediaScannerConnectionClient, TSDRental.Droid", "Android.Content.Context, Mono.Android:Java.IO.File, Mono.Android:System.String, mscorlib", this, new java.lang.Object[] { context, file, path });
		}
	}


	public void onMediaScannerConnected ()
	{
		n_onMediaScannerConnected ();
	}

	private native void n_onMediaScannerConnected ();


	public void onScanCompleted (java.lang.String path, android.net.Uri uri)
	{
		n_onScanCompleted (path, uri);
	}

	private native void n_onScanCompleted (java.lang.String path, android.net.Uri uri);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add, and every object added stays strongly reachable from
	 * Java for as long as this peer is.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Drops all held references but keeps the list; does nothing if nothing was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
