/*
 * Builds a fresh runtime statement for each entry of a profile. Role 18 entries get an
 * IterConvertStatement. Callable entries (statement type 4) are prepared with prepareCall, and all
 * other entries with prepareStatement. Closing is deferred: once a query's result set has been
 * handed out, the statement is closed together with that result set.
 */
package sqlj.runtime.profile.ref;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.ProfileData;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Runs the entries of a profile as JDBC statements, each prepared anew from getSQLString.
 */
public class JDBCProfile extends DynamicProfile
{
  public JDBCProfile(Connection conn, ProfileData data)
  {
    super(conn, data);
  }

  public RTStatement getStatement(int ndx) throws SQLException
  {
    // Role 18 is checked before any SQL is read, so such an entry never prepares a JDBC statement.
    EntryInfo entry = getProfileData().getEntryInfo(ndx);
    if (entry.getRole() == 18)
      return new IterConvertProfile.IterConvertStatement(this, entry);
    String sql = getSQLString(ndx);
    // A CallableStatement is also a PreparedStatement, so the same object fills both slots. The
    // setters and the execute methods then reach it through m_ps.
    if (entry.getStatementType() == 4)
    {
      CallableStatement cs = getConnection().prepareCall(sql);
      return new JDBCStatement(cs, cs);
    }
    // Every call prepares a new statement, and nothing is cached between calls.
    return new JDBCStatement(getConnection().prepareStatement(sql), null);
  }

  /**
   * Wraps one prepared statement. m_cs is set only for callable entries. m_result records the last
   * query's result set so that releaseStatement can leave closing to it.
   */
  private static class JDBCStatement implements RTCallableStatement
  {
    private PreparedStatement m_ps;
    private CallableStatement m_cs;
    private RTResultSetJDBC m_result;

    JDBCStatement(PreparedStatement ps, CallableStatement cs)
    {
      m_ps = ps;
      m_cs = cs;
    }

    public PreparedStatement getJDBCPreparedStatement()
    {
      return m_ps;
    }

    public CallableStatement getJDBCCallableStatement()
    {
      return m_cs;
    }

    public void setString(int ndx, String x) throws SQLException
    {
      m_ps.setString(ndx, x);
    }

    public void setIntWrapper(int ndx, Integer x) throws SQLException
    {
      // A null wrapper binds SQL NULL, typed as INTEGER.
      if (x == null)
        m_ps.setNull(ndx, Types.INTEGER);
      else
        m_ps.setInt(ndx, x.intValue());
    }

    public void setObject(int ndx, Object x) throws SQLException
    {
      m_ps.setObject(ndx, x);
    }

    public void registerOutParameter(int ndx, int sqlType) throws SQLException
    {
      m_cs.registerOutParameter(ndx, sqlType);
    }

    public Object getObject(int ndx, Class type) throws SQLException
    {
      return m_cs.getObject(ndx, type);
    }

    public BigDecimal getBigDecimal(int ndx) throws SQLException
    {
      return m_cs.getBigDecimal(ndx);
    }

    public RTResultSet executeRTQuery() throws SQLException
    {
      m_result = new RTResultSetJDBC(m_ps.executeQuery());
      return m_result;
    }

    public int executeRTUpdate() throws SQLException
    {
      return m_ps.executeUpdate();
    }

    public void releaseStatement() throws SQLException
    {
      // a returned result set is read after the release: it closes the statement itself
      if (m_result == null)
        m_ps.close();
      else
        m_result.m_stmt = m_ps;
    }
  }
}
