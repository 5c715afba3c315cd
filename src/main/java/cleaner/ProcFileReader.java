/*
 * Collects a text file's lines into one string. Any read failure returns null, so callers can tell
 * a failure apart from an empty file, which gives an empty string.
 */
package cleaner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads small text files such as those under /proc.
 */
public class ProcFileReader {

    /** The file's lines joined with '\n', or null when it cannot be read. */
    public static String read(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // An error partway through discards the lines already read. The try-with-resources
            // block still closes the reader.
            return null;
        }
        return text.toString();
    }
}
