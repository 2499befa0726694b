/*
 * Checks two things: how OraClosureFactory picks a table of type closures from the driver version
 * a DatabaseMetaData reports, and how OraRTResultSet matches a query's columns to an entry's named
 * result types. table fakes the metadata with a dynamic proxy and returns the factory's array. The
 * first test compares the arrays for several versions slot by slot. The second test runs a query
 * on an in-memory database through an OraProfile built on the 8.1 table.
 */
package oracle.sqlj.runtime;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.CHAR;
import oracle.sql.NUMBER;
import org.junit.jupiter.api.Test;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.EntryInfoImpl;
import sqlj.runtime.profile.ref.RTResultSetJDBC;
import sqlj.runtime.profile.ref.TypeInfoImpl;

/**
 * OraConsts is implemented so that the slot constants (CURSOR, NUM_TYPES, OS_NUMBER and the rest)
 * can be used without qualification.
 */
class OraClosureTest implements OraConsts
{
  static OraTypeClosure[] table(final int major, final int minor) throws SQLException
  {
    DatabaseMetaData md = (DatabaseMetaData) Proxy.newProxyInstance(
      OraClosureTest.class.getClassLoader(), new Class[] { DatabaseMetaData.class },
      new InvocationHandler()
      {
        public Object invoke(Object proxy, Method m, Object[] args)
        {
          // Every proxied method returns an Integer: major for getDriverMajorVersion and minor for
          // anything else. Only int-returning calls may be made on this metadata; any other return
          // type fails with ClassCastException.
          return new Integer(m.getName().equals("getDriverMajorVersion") ? major : minor);
        }
      });
    // Each call builds a new proxy. The assertSame checks below therefore show that the factory
    // hands out the same array for versions in the same band.
    return OraClosureFactory.FACTORY.getTypeClosures(md);
  }

  @Test
  void closureTableChosenByDriverVersion() throws SQLException
  {
    // One version per band: 6.5, 7.3, 8.0 and 8.1. A 9.0 driver must get the very array returned
    // for 8.1.
    OraTypeClosure[] v6 = table(6, 5), v7 = table(7, 3), v80 = table(8, 0), v81 = table(8, 1);
    assertSame(v81, table(9, 0));
    // Below 7, every slot from 0 to NUM_TYPES - 1 holds the shared default closure.
    for (int i = 0; i < NUM_TYPES; i++)
      assertSame(OraTypeClosure.DEFAULT_CLOSURE, v6[i]);
    // 7: iterators, result sets, streams and the driver's row address
    assertTrue(v7[CURSOR] instanceof OraIterClosure);
    assertTrue(v7[ASCII_STREAM] instanceof OraStreamClosure);
    assertTrue(v7[ORACLE_ROWID] instanceof OraBasicClosure);
    // ORACLE_BLOB is still the default at 7, so LOB closures first appear in the 8.0 table.
    assertSame(OraTypeClosure.DEFAULT_CLOSURE, v7[ORACLE_BLOB]);
    // 8.0: also the driver's LOBs
    assertSame(v7[ORACLE_ROWID], v80[ORACLE_ROWID]);
    assertTrue(v80[ORACLE_BFILE] instanceof OraBasicClosure);
    assertSame(OraTypeClosure.DEFAULT_CLOSURE, v80[OS_NUMBER]);
    // 8.1: the oracle.sql classes and custom datums instead
    assertTrue(v81[CURSOR] instanceof OraIterClosure);
    assertTrue(v81[OS_NUMBER] instanceof OraBasicClosure);
    assertTrue(v81[CUSTOM_DATUM] instanceof OraCustomDatumClosure);
    // At 8.1 the driver-specific ROWID and even BIG_DECIMAL go back to the default closure.
    assertSame(OraTypeClosure.DEFAULT_CLOSURE, v81[ORACLE_ROWID]);
    assertSame(OraTypeClosure.DEFAULT_CLOSURE, v81[BIG_DECIMAL]);
  }

  @Test
  void namedColumnsMappedByName() throws SQLException
  {
    // Oracle.getConnection returns a context over an in-memory database, and its JDBC connection
    // backs both the query and the profile.
    Connection conn = Oracle.getConnection("jdbc:oracle:thin:@mem:named", "sa", "").getConnection();
    // The entry names its columns "n" and "S", while the query aliases them N and S and the
    // lookups below use "s" and "N". Name matching must therefore ignore case.
    TypeInfo n = new TypeInfoImpl("oracle.sql.NUMBER", Types.NUMERIC, "n", 4, -1);
    TypeInfo s = new TypeInfoImpl("oracle.sql.CHAR", Types.CHAR, "S", 4, -1);
    // The result types n then S are paired with the slot codes OS_NUMBER and OS_CHAR, which index
    // the closure table passed to the profile.
    OraEntryInfo entry = new OraEntryInfo(
      new EntryInfoImpl(null, 2, 16, 2, 32, null, new TypeInfo[0], new TypeInfo[] { n, s }, -1,
                        null),
      null, new OraTypeInfo[] { new OraTypeInfo(n, OS_NUMBER), new OraTypeInfo(s, OS_CHAR) },
      new OraTypeInfo[0]);
    Profile p = new Profile(null, "T.java", new EntryInfo[0]);
    // The profile gets the 8.1 table, whose OS_NUMBER slot holds an OraBasicClosure, as the first
    // test checks.
    OraProfile profile = new OraProfile(
      conn, new OraProfileData(p.getProfileData(), new OraEntryInfo[0]), table(8, 1));

    // another order than the entry's, and a column the entry does not name
    OraRTResultSet rs = new OraRTResultSet(new RTResultSetJDBC(conn.prepareStatement(
      "SELECT 'x' AS S, 0 AS EXTRA, 2 AS N FROM DUAL").executeQuery()), entry, profile);
    assertTrue(rs.next());
    // S comes first in the query but second in the entry, so the value must come from the name,
    // not the position. The CHAR built from 'x' gives "x" back.
    assertEquals("x", ((CHAR) rs.getObject(rs.findColumn("s"), CHAR.class)).stringValue());
    // The literal 2 comes back as a NUMBER, and bigDecimalValue().intValue() turns it into 2.
    assertEquals(2, ((NUMBER) rs.getObject(rs.findColumn("N"), NUMBER.class)).bigDecimalValue()
                 .intValue());
    conn.close();
  }
}
