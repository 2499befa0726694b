/*
 * Runs JdbcVersion.main with System.out swapped for an in-memory buffer and checks that the only
 * printed line, once trimmed, is exactly the driver name and version text.
 */
package oracle.sqlj.checker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class JdbcVersionTest {
    @Test
    void printsDriverNameAndVersion() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            JdbcVersion.main(new String[0]);
        } finally {
            // The old stream is restored in finally, so a throwing main cannot leave later tests
            // printing into the buffer.
            System.setOut(old);
        }
        assertEquals("Stand-in JDBC driver over H2 version 8.1 (8.1.0.0)", out.toString().trim());
    }
}
