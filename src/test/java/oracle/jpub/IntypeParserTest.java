/*
 * parse feeds text to IntypeParser as an input file named t.in and parses a whole compilation
 * unit. entryForms first creates each type with known, then parses plain, quoted, AS and GENERATE
 * entries, plus one built from the -sql option. It then checks each name's use class, declaration
 * package and declaration class. malformedEntries expects a ParseException for each bad entry; any
 * other exception fails the test.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class IntypeParserTest
{
  static void parse(String text) throws Exception
  {
    IntypeParser p = new IntypeParser(new ByteArrayInputStream(text.getBytes()));
    p.initParser("t.in");
    p.CompilationUnit();
  }

  /** The entry's type, made beforehand so that registering it needs no query. */
  static SqlName known(String schema, String type) throws Exception
  {
    return new SqlPackageType(new SqlName(schema, type, false)).getSqlName();
  }

  static String names(SqlName n)
  {
    // For example "x.Car x CarBase": the name is used as x.Car but declared as class CarBase in
    // package x.
    return n.getUseClass("pub") + " " + n.getDeclPackage() + " " + n.getDeclClass();
  }

  @Test
  void entryForms() throws Exception
  {
    // These static settings shape every expected name: a plain entry becomes class PtPlain in the
    // default package "pub".
    SqlName.setDefaultSchema("SCOTT");
    SqlName.setCase(Options.CASE_MIXED);
    JavaName.setDefaultPackage("pub");
    SqlName plain = known(null, "PT_PLAIN"), quoted = known("\"Hr\"", "\"Pt q\""),
      as = known("HR", "PT_AS"), asGen = known(null, "PT_ASGEN"), opt = known(null, "PT_OPT");
    parse("SQL pt_plain\nsql \"Hr\".\"Pt q\" AS Q SQL hr.pt_as AS a.b.Emp\n"
          + "SQL pt_asgen AS x.Car GENERATE x.CarBase");
    // "pt_opt:OptBase:Opt" yields use class Opt and declared class OptBase, as the last assertion
    // shows.
    parse(new Options(new String[] { "-sql=pt_opt:OptBase:Opt" }).getSql());
    assertEquals("PtPlain pub PtPlain", names(plain));
    assertEquals("Q pub Q", names(quoted));
    assertEquals("a.b.Emp a.b Emp", names(as));
    assertEquals("x.Car x CarBase", names(asGen));
    assertEquals("Opt pub OptBase", names(opt));
  }

  @Test
  void malformedEntries()
  {
    // In order: a name without SQL, the keyword alone, AS without a target, two AS clauses, and an
    // unclosed quote.
    String[] bad = { "PERSON", "SQL", "SQL a AS", "SQL a AS b AS c", "SQL \"open" };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        parse(bad[i]);
        fail(bad[i]);
      }
      catch (ParseException e)
      {
      }
      catch (Exception e)
      {
        fail(bad[i] + ": " + e);
      }
    }
  }
}
