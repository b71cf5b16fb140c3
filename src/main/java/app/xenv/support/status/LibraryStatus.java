package app.xenv.support.status;

/**
 * Status of the xenv native library; Asc reads it when the library fails to load.
 */
public final class LibraryStatus {
    public static int code;
}
