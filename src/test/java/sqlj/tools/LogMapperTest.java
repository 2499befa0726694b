/*
 * Feeds compiler-style logs to LogMapper.main and checks the text it writes. Positions in a .java
 * file are rewritten to the .sqlj file at the same path, using the markers in the .java text.
 * bad() writes the marked Bad.java into the temporary directory and returns its path without an
 * extension. The first test maps a real javac log. The second maps a hand-written log with a
 * range, a parenthesised line and column pair, and echoed lines ending in markers.
 */
package sqlj.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogMapperTest {
    static final String BAD = "/*1^1*/public class Bad {\n"
        + "  public static void main(String[] args) {\n"
        + "    int n;\n"
        + "    /*$*/{\n"
        + "      n = 1;\n"
        + "    }/*4^41*/\n"
        + "    String s = n;/*$*/ int k = /*5^20*/\"x\"/*$*/;\n"
        + "  }\n"
        + "}/*$*/\n";

    @TempDir File dir;

    String bad() throws Exception {
        File java = new File(dir, "Bad.java");
        Files.write(java.toPath(), BAD.getBytes("UTF-8"));
        // Only Bad.java is written; the .sqlj name appears purely in the mapped output.
        return new File(dir, "Bad").getPath();
    }

    /**
     * Asserts main's boolean result and strips carriage returns, so line ends compare the same on
     * every platform.
     */
    static String map(String log, boolean result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(result, LogMapper.main(new ByteArrayInputStream(log.getBytes()), new PrintStream(out, true)));
        return out.toString().replace("\r", "");
    }

    @Test
    void mapsJavacErrorsToSource() throws Exception {
        String file = bad();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // javac's errors go into err, which becomes the log. The exit code is ignored because
        // Bad.java does not compile.
        ToolProvider.getSystemJavaCompiler().run(null, null, err, "-d", dir.getPath(), file + ".java");
        String out = map(err.toString(), false);
        assertTrue(out.startsWith(file + ".sqlj:5: error: incompatible types"), out);
        // Each marker in the echoed source line becomes as many spaces as it has characters, so
        // the line keeps its length.
        assertTrue(out.contains("\n    String s = n;      int k =         \"x\"     ;\n"), out);
        // javac's closing count passes through unchanged.
        assertTrue(out.endsWith("2 errors\n"), out);
    }

    @Test
    void mapsRangesMicrosoftPositionsAndBlanksMarkersAtLineEnd() throws Exception {
        String file = bad();
        assertEquals(file + ".sqlj:4.5-5.20: warning\n"
            + file + ".sqlj(5,22) : error E1\n"
            + "a        \n"
            + "b      \n",
            map(file + ".java:5.7-7.40: warning\n"
                + file + ".java(7,42) : error E1\n"
                + "a /*1^2*/\n"
                + "b /*$*/\n", true));
    }
}
