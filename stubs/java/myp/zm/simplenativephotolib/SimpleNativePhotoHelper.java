// Stand-in for the SimpleNativePhoto library (not served by any registry): only the members this app calls.
package myp.zm.simplenativephotolib;

/** Only the type: the app declares a field of it and never assigns or calls it. */
public class SimpleNativePhotoHelper {
}
