// Stand-in for the Xamarin.Android runtime's Java side (the managed host is not part of this
// project): the interface that Java peers of managed objects implement.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
