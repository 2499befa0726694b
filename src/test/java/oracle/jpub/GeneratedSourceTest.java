/*
 * Checks that source produced by the JPub generators compiles. compiles writes the source into the
 * per-test temporary directory and runs the system Java compiler on the test class path; a nonzero
 * result fails with the source as the message. One test wraps accessor declarations and calls in a
 * small class. Another compiles a package class built with no methods and checks that the SQLJ
 * writer gives one declaration for a method without parameters.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratedSourceTest
{
  @TempDir File dir;

  void compiles(String name, String src) throws Exception
  {
    File java = new File(dir, name + ".java");
    Files.write(java.toPath(), src.getBytes("UTF-8"));
    // getSystemJavaCompiler is available only on a JDK; -d puts the classes next to the source in
    // the same temporary directory.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-Xlint:none", "-cp",
      System.getProperty("java.class.path"), "-d", dir.getPath(), java.getPath()), src);
  }

  @Test
  void accessorsAndPackageWithoutMethodsCompile() throws Exception
  {
    Accessor getter = new GetterAccessor().newAccessor("String", "id", "Id", Map.OBJECT_JDBC_MAP, 0);
    NullAccessor field = (NullAccessor) new NullFieldAccessor().newAccessor("int", "n", "N", 0, 1);
    // A minimal S with getAttribute and setAttribute, plus a _struct field of that type, surround
    // the generated declarations and calls so they have something to compile against.
    compiles("Acc", "import java.sql.SQLException;\npublic class Acc {\n"
      + "  static class S { Object getAttribute(int i) { return null; }"
      + " void setAttribute(int i, Object o) {} }\n  S _struct;\n"
      + getter.getDeclaration() + "\n" + field.getDeclaration() + "\n"
      + "  void use() { String s = " + getter.getGetter() + "; " + getter.getSetter("s") + "; "
      + field.getSetter("1") + "; " + field.getNullSetter("true") + "; }\n}\n");

    SqlName.setDefaultSchema("SCOTT");
    SqlPackageType pkg = new SqlPackageType(new SqlName(null, "GS_PKG", false));
    compiles("GsPkg", new JavaPackageType("GsPkg", pkg, null, null).classCode(null, null, true));

    // A function F with empty parameter, name and mode arrays; even so, exactly one declaration
    // must come out.
    Method noParams = new Method("F", new Integer(1), 1, null, new Type[0], new String[0], new int[0]);
    assertEquals(1, new SqljMethodWriter().methodDeclarations("GS_PKG", new Method[] { noParams },
      true, new JavaNativeMap(pkg)).length);
  }
}
