package sqlj.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sqlj.mesg.TranslatorErrors;

class ClassMapperTest {
    // generated from a source whose line 6 holds an SQL clause and line 9 the throw
    static final String MARKED = "/*1^1*/public class Demo {\n"
        + "  public static void main(String[] args) {\n"
        + "    int n;\n"
        + "    /*$*/{\n"
        + "      n = 1;\n"
        + "    }/*6^41*/\n"
        + "    n++;\n"
        + "    /*9^5*/throw new RuntimeException();/*$*/\n"
        + "  }\n"
        + "}/*$*/\n";

    @TempDir File dir;

    /**
     * Writes src as UTF-8 and compiles it for release 8 into dir. debug is passed to javac, where
     * -g emits a line table and -g:none emits none. javac must exit with 0, and the returned
     * .class path assumes the file is named after the class.
     */
    File compile(String name, String src, String debug) throws Exception {
        File java = new File(dir, name + ".java");
        Files.write(java.toPath(), src.getBytes("UTF-8"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            debug, "--release", "8", "-d", dir.getPath(), java.getPath()));
        return new File(dir, name + ".class");
    }

    /**
     * The matching .java path is derived by replacing ".class", and the text written to pw comes
     * back trimmed for exact comparison.
     */
    String run(File cls, int status) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        assertEquals(status, ClassMapper.mainStatus(cls.getPath(),
            cls.getPath().replace(".class", ".java"), pw));
        pw.flush();
        return sw.toString().trim();
    }

    @Test
    void mapsLineTableToSourceOnce() throws Exception {
        File cls = compile("Demo", MARKED, "-g");
        // Status 0, with the message TranslatorErrors builds for 4 mapped positions.
        assertEquals(TranslatorErrors.mappedLinePositions(4), run(cls, 0));
        // The parent loader is null, so Demo is loaded only from dir and its rewritten bytes are
        // used, not any other Demo on the test classpath.
        URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null);
        StackTraceElement top = null;
        try {
            loader.loadClass("Demo").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } catch (InvocationTargetException e) {
            // The thrown exception is the cause of the InvocationTargetException, and its top
            // frame is Demo.main at the throw.
            top = e.getCause().getStackTrace()[0];
        }
        assertEquals("Demo.sqlj", top.getFileName());
        assertEquals(9, top.getLineNumber());
        // Running again on the already mapped file gives status 1, so the line table is never
        // rewritten twice.
        assertEquals(TranslatorErrors.alreadyInstrumented(), run(cls, 1));
    }

    @Test
    void leavesClassWithoutMarkersOrLineTableAlone() throws Exception {
        // An ordinary comment is not a marker. The class is reported as not SQLJ, and its bytes
        // must stay unchanged.
        File plain = compile("Plain", "public class Plain { /* note */ int f() { return 1; } }\n", "-g");
        byte[] before = Files.readAllBytes(plain.toPath());
        assertEquals(TranslatorErrors.notSQLJ_noInstrumentation(), run(plain, 1));
        assertArrayEquals(before, Files.readAllBytes(plain.toPath()));
        // With -g:none there is no line table to rewrite, even though the markers are present.
        assertEquals(TranslatorErrors.noLineInfoInClass(), run(compile("Demo", MARKED, "-g:none"), 1));
        // None.class never exists. Only the start of the output is checked: the path with an empty
        // detail.
        assertTrue(run(new File(dir, "None.class"), 1).startsWith(
            TranslatorErrors.unableToInstrument(new File(dir, "None.class").getPath(), "")));
        // Recompiled with -g, so the failure below comes from the truncation and not from a
        // missing line table.
        File cut = compile("Demo", MARKED, "-g");
        // Keeping only the first 40 bytes cuts the class file short, which the expected message
        // reports as java.io.EOFException.
        Files.write(cut.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(cut.toPath()), 40));
        assertEquals(TranslatorErrors.unableToInstrument(cut.getPath(), "java.io.EOFException"), run(cut, 1));
    }
}
