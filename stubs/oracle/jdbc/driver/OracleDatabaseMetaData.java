/*
 * Stand-in for the vendor driver's database metadata: the H2 session's
 * metadata, with the stand-in driver's name and version (8.1) and a product
 * version of the form the checkers read.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

public class OracleDatabaseMetaData implements DatabaseMetaData
{
  private OracleConnection m_conn;
  private DatabaseMetaData m_md;

  public OracleDatabaseMetaData(OracleConnection conn)
  {
    m_conn = conn;
  }

  // The session's metadata, fetched on first use (the driver's own name and
  // version need no session).
  private DatabaseMetaData md() throws SQLException
  {
    if (m_md == null)
      m_md = m_conn.m_session.getMetaData();
    return m_md;
  }

  public Connection getConnection()
    { return m_conn; }
  public String getDriverName()
    { return OracleDriver.NAME; }
  public String getDriverVersion()
    { return OracleDriver.VERSION; }
  public int getDriverMajorVersion()
    { return OracleDriver.MAJOR_VERSION; }
  public int getDriverMinorVersion()
    { return OracleDriver.MINOR_VERSION; }
  /**
   * The vendor driver returns the server's version banner here; this stub builds "ORACLE8 on H2 "
   * followed by H2's own version string, so only the leading ORACLE8 resembles the real form.
   */
  public String getDatabaseProductVersion() throws SQLException
    { return "ORACLE8 on H2 " + md().getDatabaseProductVersion(); }

  /**
   * From here on every answer is the H2 session's own, so capabilities, keywords, limits and
   * catalog queries describe H2 and not the vendor database.
   */
  public boolean allProceduresAreCallable() throws SQLException
    { return md().allProceduresAreCallable(); }
  public boolean allTablesAreSelectable() throws SQLException
    { return md().allTablesAreSelectable(); }
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException
    { return md().autoCommitFailureClosesAllResultSets(); }
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException
    { return md().dataDefinitionCausesTransactionCommit(); }
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException
    { return md().dataDefinitionIgnoredInTransactions(); }
  public boolean deletesAreDetected(int i) throws SQLException
    { return md().deletesAreDetected(i); }
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
    { return md().doesMaxRowSizeIncludeBlobs(); }
  public boolean generatedKeyAlwaysReturned() throws SQLException
    { return md().generatedKeyAlwaysReturned(); }
  public ResultSet getAttributes(String s, String s2, String s3, String s4) throws SQLException
    { return md().getAttributes(s, s2, s3, s4); }
  public ResultSet getBestRowIdentifier(String s, String s2, String s3, int i, boolean b) throws SQLException
    { return md().getBestRowIdentifier(s, s2, s3, i, b); }
  public String getCatalogSeparator() throws SQLException
    { return md().getCatalogSeparator(); }
  public String getCatalogTerm() throws SQLException
    { return md().getCatalogTerm(); }
  public ResultSet getCatalogs() throws SQLException
    { return md().getCatalogs(); }
  public ResultSet getClientInfoProperties() throws SQLException
    { return md().getClientInfoProperties(); }
  public ResultSet getColumnPrivileges(String s, String s2, String s3, String s4) throws SQLException
    { return md().getColumnPrivileges(s, s2, s3, s4); }
  public ResultSet getColumns(String s, String s2, String s3, String s4) throws SQLException
    { return md().getColumns(s, s2, s3, s4); }
  public ResultSet getCrossReference(String s, String s2, String s3, String s4, String s5, String s6) throws SQLException
    { return md().getCrossReference(s, s2, s3, s4, s5, s6); }
  /**
   * The major and minor versions below are H2's version numbers, not the vendor server's, so they
   * need not match the ORACLE8 prefix of getDatabaseProductVersion.
   */
  public int getDatabaseMajorVersion() throws SQLException
    { return md().getDatabaseMajorVersion(); }
  public int getDatabaseMinorVersion() throws SQLException
    { return md().getDatabaseMinorVersion(); }
  /**
   * The product name is H2's, not the vendor database's name that the real driver reports.
   */
  public String getDatabaseProductName() throws SQLException
    { return md().getDatabaseProductName(); }
  public int getDefaultTransactionIsolation() throws SQLException
    { return md().getDefaultTransactionIsolation(); }
  public ResultSet getExportedKeys(String s, String s2, String s3) throws SQLException
    { return md().getExportedKeys(s, s2, s3); }
  public String getExtraNameCharacters() throws SQLException
    { return md().getExtraNameCharacters(); }
  public ResultSet getFunctionColumns(String s, String s2, String s3, String s4) throws SQLException
    { return md().getFunctionColumns(s, s2, s3, s4); }
  public ResultSet getFunctions(String s, String s2, String s3) throws SQLException
    { return md().getFunctions(s, s2, s3); }
  public String getIdentifierQuoteString() throws SQLException
    { return md().getIdentifierQuoteString(); }
  public ResultSet getImportedKeys(String s, String s2, String s3) throws SQLException
    { return md().getImportedKeys(s, s2, s3); }
  public ResultSet getIndexInfo(String s, String s2, String s3, boolean b, boolean b2) throws SQLException
    { return md().getIndexInfo(s, s2, s3, b, b2); }
  public int getJDBCMajorVersion() throws SQLException
    { return md().getJDBCMajorVersion(); }
  public int getJDBCMinorVersion() throws SQLException
    { return md().getJDBCMinorVersion(); }
  public int getMaxBinaryLiteralLength() throws SQLException
    { return md().getMaxBinaryLiteralLength(); }
  public int getMaxCatalogNameLength() throws SQLException
    { return md().getMaxCatalogNameLength(); }
  public int getMaxCharLiteralLength() throws SQLException
    { return md().getMaxCharLiteralLength(); }
  public int getMaxColumnNameLength() throws SQLException
    { return md().getMaxColumnNameLength(); }
  public int getMaxColumnsInGroupBy() throws SQLException
    { return md().getMaxColumnsInGroupBy(); }
  public int getMaxColumnsInIndex() throws SQLException
    { return md().getMaxColumnsInIndex(); }
  public int getMaxColumnsInOrderBy() throws SQLException
    { return md().getMaxColumnsInOrderBy(); }
  public int getMaxColumnsInSelect() throws SQLException
    { return md().getMaxColumnsInSelect(); }
  public int getMaxColumnsInTable() throws SQLException
    { return md().getMaxColumnsInTable(); }
  public int getMaxConnections() throws SQLException
    { return md().getMaxConnections(); }
  public int getMaxCursorNameLength() throws SQLException
    { return md().getMaxCursorNameLength(); }
  public int getMaxIndexLength() throws SQLException
    { return md().getMaxIndexLength(); }
  public int getMaxProcedureNameLength() throws SQLException
    { return md().getMaxProcedureNameLength(); }
  public int getMaxRowSize() throws SQLException
    { return md().getMaxRowSize(); }
  public int getMaxSchemaNameLength() throws SQLException
    { return md().getMaxSchemaNameLength(); }
  public int getMaxStatementLength() throws SQLException
    { return md().getMaxStatementLength(); }
  public int getMaxStatements() throws SQLException
    { return md().getMaxStatements(); }
  public int getMaxTableNameLength() throws SQLException
    { return md().getMaxTableNameLength(); }
  public int getMaxTablesInSelect() throws SQLException
    { return md().getMaxTablesInSelect(); }
  public int getMaxUserNameLength() throws SQLException
    { return md().getMaxUserNameLength(); }
  public String getNumericFunctions() throws SQLException
    { return md().getNumericFunctions(); }
  public ResultSet getPrimaryKeys(String s, String s2, String s3) throws SQLException
    { return md().getPrimaryKeys(s, s2, s3); }
  public ResultSet getProcedureColumns(String s, String s2, String s3, String s4) throws SQLException
    { return md().getProcedureColumns(s, s2, s3, s4); }
  public String getProcedureTerm() throws SQLException
    { return md().getProcedureTerm(); }
  public ResultSet getProcedures(String s, String s2, String s3) throws SQLException
    { return md().getProcedures(s, s2, s3); }
  public ResultSet getPseudoColumns(String s, String s2, String s3, String s4) throws SQLException
    { return md().getPseudoColumns(s, s2, s3, s4); }
  public int getResultSetHoldability() throws SQLException
    { return md().getResultSetHoldability(); }
  public RowIdLifetime getRowIdLifetime() throws SQLException
    { return md().getRowIdLifetime(); }
  public String getSQLKeywords() throws SQLException
    { return md().getSQLKeywords(); }
  public int getSQLStateType() throws SQLException
    { return md().getSQLStateType(); }
  public String getSchemaTerm() throws SQLException
    { return md().getSchemaTerm(); }
  public ResultSet getSchemas() throws SQLException
    { return md().getSchemas(); }
  public ResultSet getSchemas(String s, String s2) throws SQLException
    { return md().getSchemas(s, s2); }
  public String getSearchStringEscape() throws SQLException
    { return md().getSearchStringEscape(); }
  public String getStringFunctions() throws SQLException
    { return md().getStringFunctions(); }
  public ResultSet getSuperTables(String s, String s2, String s3) throws SQLException
    { return md().getSuperTables(s, s2, s3); }
  public ResultSet getSuperTypes(String s, String s2, String s3) throws SQLException
    { return md().getSuperTypes(s, s2, s3); }
  public String getSystemFunctions() throws SQLException
    { return md().getSystemFunctions(); }
  public ResultSet getTablePrivileges(String s, String s2, String s3) throws SQLException
    { return md().getTablePrivileges(s, s2, s3); }
  public ResultSet getTableTypes() throws SQLException
    { return md().getTableTypes(); }
  public ResultSet getTables(String s, String s2, String s3, String[] ss) throws SQLException
    { return md().getTables(s, s2, s3, ss); }
  public String getTimeDateFunctions() throws SQLException
    { return md().getTimeDateFunctions(); }
  public ResultSet getTypeInfo() throws SQLException
    { return md().getTypeInfo(); }
  public ResultSet getUDTs(String s, String s2, String s3, int[] is) throws SQLException
    { return md().getUDTs(s, s2, s3, is); }
  /**
   * The URL is the H2 session's own, not the jdbc:oracle: URL given to OracleDriver.connect, which
   * the vendor driver would report.
   */
  public String getURL() throws SQLException
    { return md().getURL(); }
  public String getUserName() throws SQLException
    { return md().getUserName(); }
  public ResultSet getVersionColumns(String s, String s2, String s3) throws SQLException
    { return md().getVersionColumns(s, s2, s3); }
  public boolean insertsAreDetected(int i) throws SQLException
    { return md().insertsAreDetected(i); }
  public boolean isCatalogAtStart() throws SQLException
    { return md().isCatalogAtStart(); }
  public boolean isReadOnly() throws SQLException
    { return md().isReadOnly(); }
  public boolean isWrapperFor(Class c) throws SQLException
    { return md().isWrapperFor(c); }
  public boolean locatorsUpdateCopy() throws SQLException
    { return md().locatorsUpdateCopy(); }
  public boolean nullPlusNonNullIsNull() throws SQLException
    { return md().nullPlusNonNullIsNull(); }
  public boolean nullsAreSortedAtEnd() throws SQLException
    { return md().nullsAreSortedAtEnd(); }
  public boolean nullsAreSortedAtStart() throws SQLException
    { return md().nullsAreSortedAtStart(); }
  public boolean nullsAreSortedHigh() throws SQLException
    { return md().nullsAreSortedHigh(); }
  public boolean nullsAreSortedLow() throws SQLException
    { return md().nullsAreSortedLow(); }
  public boolean othersDeletesAreVisible(int i) throws SQLException
    { return md().othersDeletesAreVisible(i); }
  public boolean othersInsertsAreVisible(int i) throws SQLException
    { return md().othersInsertsAreVisible(i); }
  public boolean othersUpdatesAreVisible(int i) throws SQLException
    { return md().othersUpdatesAreVisible(i); }
  public boolean ownDeletesAreVisible(int i) throws SQLException
    { return md().ownDeletesAreVisible(i); }
  public boolean ownInsertsAreVisible(int i) throws SQLException
    { return md().ownInsertsAreVisible(i); }
  public boolean ownUpdatesAreVisible(int i) throws SQLException
    { return md().ownUpdatesAreVisible(i); }
  public boolean storesLowerCaseIdentifiers() throws SQLException
    { return md().storesLowerCaseIdentifiers(); }
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
    { return md().storesLowerCaseQuotedIdentifiers(); }
  public boolean storesMixedCaseIdentifiers() throws SQLException
    { return md().storesMixedCaseIdentifiers(); }
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
    { return md().storesMixedCaseQuotedIdentifiers(); }
  public boolean storesUpperCaseIdentifiers() throws SQLException
    { return md().storesUpperCaseIdentifiers(); }
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
    { return md().storesUpperCaseQuotedIdentifiers(); }
  public boolean supportsANSI92EntryLevelSQL() throws SQLException
    { return md().supportsANSI92EntryLevelSQL(); }
  public boolean supportsANSI92FullSQL() throws SQLException
    { return md().supportsANSI92FullSQL(); }
  public boolean supportsANSI92IntermediateSQL() throws SQLException
    { return md().supportsANSI92IntermediateSQL(); }
  public boolean supportsAlterTableWithAddColumn() throws SQLException
    { return md().supportsAlterTableWithAddColumn(); }
  public boolean supportsAlterTableWithDropColumn() throws SQLException
    { return md().supportsAlterTableWithDropColumn(); }
  public boolean supportsBatchUpdates() throws SQLException
    { return md().supportsBatchUpdates(); }
  public boolean supportsCatalogsInDataManipulation() throws SQLException
    { return md().supportsCatalogsInDataManipulation(); }
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException
    { return md().supportsCatalogsInIndexDefinitions(); }
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
    { return md().supportsCatalogsInPrivilegeDefinitions(); }
  public boolean supportsCatalogsInProcedureCalls() throws SQLException
    { return md().supportsCatalogsInProcedureCalls(); }
  public boolean supportsCatalogsInTableDefinitions() throws SQLException
    { return md().supportsCatalogsInTableDefinitions(); }
  public boolean supportsColumnAliasing() throws SQLException
    { return md().supportsColumnAliasing(); }
  public boolean supportsConvert() throws SQLException
    { return md().supportsConvert(); }
  public boolean supportsConvert(int i, int j) throws SQLException
    { return md().supportsConvert(i, j); }
  public boolean supportsCoreSQLGrammar() throws SQLException
    { return md().supportsCoreSQLGrammar(); }
  public boolean supportsCorrelatedSubqueries() throws SQLException
    { return md().supportsCorrelatedSubqueries(); }
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
    { return md().supportsDataDefinitionAndDataManipulationTransactions(); }
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException
    { return md().supportsDataManipulationTransactionsOnly(); }
  public boolean supportsDifferentTableCorrelationNames() throws SQLException
    { return md().supportsDifferentTableCorrelationNames(); }
  public boolean supportsExpressionsInOrderBy() throws SQLException
    { return md().supportsExpressionsInOrderBy(); }
  public boolean supportsExtendedSQLGrammar() throws SQLException
    { return md().supportsExtendedSQLGrammar(); }
  public boolean supportsFullOuterJoins() throws SQLException
    { return md().supportsFullOuterJoins(); }
  public boolean supportsGetGeneratedKeys() throws SQLException
    { return md().supportsGetGeneratedKeys(); }
  public boolean supportsGroupBy() throws SQLException
    { return md().supportsGroupBy(); }
  public boolean supportsGroupByBeyondSelect() throws SQLException
    { return md().supportsGroupByBeyondSelect(); }
  public boolean supportsGroupByUnrelated() throws SQLException
    { return md().supportsGroupByUnrelated(); }
  public boolean supportsIntegrityEnhancementFacility() throws SQLException
    { return md().supportsIntegrityEnhancementFacility(); }
  public boolean supportsLikeEscapeClause() throws SQLException
    { return md().supportsLikeEscapeClause(); }
  public boolean supportsLimitedOuterJoins() throws SQLException
    { return md().supportsLimitedOuterJoins(); }
  public boolean supportsMinimumSQLGrammar() throws SQLException
    { return md().supportsMinimumSQLGrammar(); }
  public boolean supportsMixedCaseIdentifiers() throws SQLException
    { return md().supportsMixedCaseIdentifiers(); }
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
    { return md().supportsMixedCaseQuotedIdentifiers(); }
  public boolean supportsMultipleOpenResults() throws SQLException
    { return md().supportsMultipleOpenResults(); }
  public boolean supportsMultipleResultSets() throws SQLException
    { return md().supportsMultipleResultSets(); }
  public boolean supportsMultipleTransactions() throws SQLException
    { return md().supportsMultipleTransactions(); }
  public boolean supportsNamedParameters() throws SQLException
    { return md().supportsNamedParameters(); }
  public boolean supportsNonNullableColumns() throws SQLException
    { return md().supportsNonNullableColumns(); }
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException
    { return md().supportsOpenCursorsAcrossCommit(); }
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException
    { return md().supportsOpenCursorsAcrossRollback(); }
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException
    { return md().supportsOpenStatementsAcrossCommit(); }
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException
    { return md().supportsOpenStatementsAcrossRollback(); }
  public boolean supportsOrderByUnrelated() throws SQLException
    { return md().supportsOrderByUnrelated(); }
  public boolean supportsOuterJoins() throws SQLException
    { return md().supportsOuterJoins(); }
  public boolean supportsPositionedDelete() throws SQLException
    { return md().supportsPositionedDelete(); }
  public boolean supportsPositionedUpdate() throws SQLException
    { return md().supportsPositionedUpdate(); }
  public boolean supportsResultSetConcurrency(int i, int j) throws SQLException
    { return md().supportsResultSetConcurrency(i, j); }
  public boolean supportsResultSetHoldability(int i) throws SQLException
    { return md().supportsResultSetHoldability(i); }
  public boolean supportsResultSetType(int i) throws SQLException
    { return md().supportsResultSetType(i); }
  public boolean supportsSavepoints() throws SQLException
    { return md().supportsSavepoints(); }
  public boolean supportsSchemasInDataManipulation() throws SQLException
    { return md().supportsSchemasInDataManipulation(); }
  public boolean supportsSchemasInIndexDefinitions() throws SQLException
    { return md().supportsSchemasInIndexDefinitions(); }
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
    { return md().supportsSchemasInPrivilegeDefinitions(); }
  public boolean supportsSchemasInProcedureCalls() throws SQLException
    { return md().supportsSchemasInProcedureCalls(); }
  public boolean supportsSchemasInTableDefinitions() throws SQLException
    { return md().supportsSchemasInTableDefinitions(); }
  public boolean supportsSelectForUpdate() throws SQLException
    { return md().supportsSelectForUpdate(); }
  public boolean supportsStatementPooling() throws SQLException
    { return md().supportsStatementPooling(); }
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
    { return md().supportsStoredFunctionsUsingCallSyntax(); }
  public boolean supportsStoredProcedures() throws SQLException
    { return md().supportsStoredProcedures(); }
  public boolean supportsSubqueriesInComparisons() throws SQLException
    { return md().supportsSubqueriesInComparisons(); }
  public boolean supportsSubqueriesInExists() throws SQLException
    { return md().supportsSubqueriesInExists(); }
  public boolean supportsSubqueriesInIns() throws SQLException
    { return md().supportsSubqueriesInIns(); }
  public boolean supportsSubqueriesInQuantifieds() throws SQLException
    { return md().supportsSubqueriesInQuantifieds(); }
  public boolean supportsTableCorrelationNames() throws SQLException
    { return md().supportsTableCorrelationNames(); }
  public boolean supportsTransactionIsolationLevel(int i) throws SQLException
    { return md().supportsTransactionIsolationLevel(i); }
  public boolean supportsTransactions() throws SQLException
    { return md().supportsTransactions(); }
  public boolean supportsUnion() throws SQLException
    { return md().supportsUnion(); }
  public boolean supportsUnionAll() throws SQLException
    { return md().supportsUnionAll(); }
  public Object unwrap(Class c) throws SQLException
    { return md().unwrap(c); }
  public boolean updatesAreDetected(int i) throws SQLException
    { return md().updatesAreDetected(i); }
  public boolean usesLocalFilePerTable() throws SQLException
    { return md().usesLocalFilePerTable(); }
  public boolean usesLocalFiles() throws SQLException
    { return md().usesLocalFiles(); }
}
