/*
 * Prints each message to standard output, which Android routes to the system log.
 */
package cymenex.filterart.instastudio.utils;

public class Logger {

    public static void log(String log) {
        System.out.println("" + log);
    }
}
