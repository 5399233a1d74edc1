// Stand-in for the Xamarin.Android runtime's Java side (the managed host is not part of this
// project): registering a Java peer's managed methods needs the managed runtime, so it does nothing.
package mono.android;

public class Runtime {
	public static void register(String managedType, Class<?> javaType, String methods) {
	}
}
