// Stand-in for the Xamarin.Android runtime's Java side (the managed host is not part of this
// project): activating a managed peer needs the managed runtime, so nothing is created here.
package mono.android;

public class TypeManager {
	public static void Activate(String typeName, String signature, Object instance, Object[] parameters) {
	}
}
