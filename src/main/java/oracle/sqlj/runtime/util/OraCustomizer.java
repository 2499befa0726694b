package oracle.sqlj.runtime.util;

import java.sql.Connection;
import java.util.Enumeration;

import oracle.sqlj.checker.OracleSQLParse;
import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraCustomization;
import oracle.sqlj.runtime.OraEntryInfo;
import oracle.sqlj.runtime.OraProfileData;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.JSError;
import sqlj.runtime.profile.Customization;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.ProfileData;
import sqlj.runtime.profile.util.CustomizerHarness;
import sqlj.runtime.profile.util.ProfileCustomizer;

/**
 * A ProfileCustomizer for Oracle, which uses the Oracle-specific
 * OraProfileData classes to capture and maintain additional Oracle-specific
 * type information.
 *
 */

public class OraCustomizer implements ProfileCustomizer, OraConsts
{

    /**
     * Major version number of this customizer. Used to determine 
     * compatibility with SQLJ Customizations and OraCustomizations.
     */
    private final static int VERSION = 2000;

    /**
     * Keep track of whether a customization has be registered previously.
     * This allows this version of OraCustomizer to avoid re-registering
     * a customization.
     */
    private boolean m_wasCustomized = false;

    /** Prefix of each line of the summary */
    private static final String SUMMARY_PREFIX = "* ";

    /**
     * This method indicates whether the customizer will take
     * responsibility for customizing the Profile containing a given
     * Connection.
     * 
     * @param conn The Connection being used by the program to translate
     *        or create the Profile;
     *
     * @return: Returns true if conn is null.  The null Connection
     * signifies that something can be done with Profiles whether or
     * not a Connection is available.
     *
     */
    public boolean acceptsConnection(Connection conn)
    {
        // Any non-null connection is declined, so this customizer works only on profiles without a
        // live connection.
        return (conn == null);
    }

    /**
     * This is the method that is invoked if this ProfileCustomizer 
     * accepts a connection.
     * 
     * @param profile The profile to customize.  The method may update this
     * Profile by registering a customization or replacing an existing one.
     *
     * @param conn The Connection used to create the Profile.
     * 
     * @param log The ErrorLog to use to record messages during
     * customization, preferably associated with the current
     * position.
     *
     * @return If an exception is not raised, returns true
     * if the Profile was customized and false otherwise.
     * A return value of false may be caused by the profile already
     * having an OraCustomization of this version (unless force is set),
     * or by errors logged while customizing the Profile entries.
     * Note that a return value of false does not prevent the SQLJ
     * translator (or runtime Customizer harness) from also passing the
     * Profile to other ProfileCustomizers.
     *
     */

    public boolean customize(Profile profile, Connection conn, ErrorLog log)
    {
        Enumeration customizations = profile.getCustomizations();
        Customization oldCustomization = null;
        boolean foundCustomization = false;
        // Reset on every call because one instance may customize several profiles; dataCustomized
        // reads this flag.
        m_wasCustomized = false;

        String customizationType;
        // In quiet mode nothing is logged here unless the loop below finds an existing
        // customization.
        if (isVerbose())
            customizationType = OraCustomizerErrors.registering_customization();
        else
            customizationType = null;

        // Figure out whether we're registering a new customization
        // (re-using an old one) or upgrading the customization.
        // Loop through the vector of customizations, looking for
        // one created by this customizer to determine if this customizer
        // was previously used or not.
        while (customizations.hasMoreElements()
                && (!foundCustomization))
        {

            // Only the first Oracle customization found decides the outcome, because the loop
            // stops once foundCustomization is set.
            Customization c = (Customization)customizations.nextElement();
            String custName = c.getClass().getName();
            if (custName.equals("oracle.sqlj.runtime.OraTypesCustomization"))
            {
                // An older OraTypesCustomization is always replaced
                // by the new customization.
                oldCustomization = c;
                foundCustomization = true;
            }
            else if (c instanceof OraCustomization)
            {
                OraCustomization cust = (OraCustomization)c;
                foundCustomization = true;

                // An existing customization of VERSION or newer is kept unless force is set. For
                // example, an existing 2000 is kept while 1999 is upgraded. m_wasCustomized then
                // makes dataCustomized fail, so no customization is built and the profile is left
                // unchanged.
                if ((!getForce()) && (cust.getVersion() >= VERSION))
                {
                    customizationType = OraCustomizerErrors.customization_exists();
                    m_wasCustomized = true;
                }
                else
                {
                    oldCustomization = c;
                    customizationType = OraCustomizerErrors.upgrading_customization();
                }
            }
        }

        if (customizationType != null)
            log.addEntry(new Info(customizationType));

        // Runs even when an up-to-date customization exists, so summary and compatibility messages
        // are still logged. The null it then returns leaves the profile untouched.
        Customization cust = createCustomization(profile, log, VERSION);

        if (cust != null)
        {
            // Replacing keeps a single Oracle customization on the profile instead of registering
            // a second one beside the old one.
            if (oldCustomization != null)
            {
                customizationType = OraCustomizerErrors.upgrading_customization();
                profile.replaceCustomization(cust, oldCustomization);
            }
            else
            {
                customizationType = OraCustomizerErrors.registering_customization();
                profile.registerCustomization(cust);
            }
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Logs customization statistics to an ErrorLog.
     * <p>
     * This method is called by {@link #customizeData customizeData} and
     * should usually not be invoked directly.
     *
     * @param log The ErrorLog to use for the statistics
     *            information. This log should be a summary log
     *            associated with the entire Profile.
     * 
     */
    protected void addSummary(ErrorLog log)
    {

        // Counts come from the latest customizeData call. Each line is logged only for a count
        // above zero, and "none" is logged when nothing was used.
        if (getSummary())
        {
            log.addEntry(new Info(OraCustomizerErrors.feature_header()));
            boolean usedFeatures = false;

            usedFeatures |= logType( log
                                   , OraCustomizerErrors.iterator_conversion()
                                   , m_numIterConverts
                                   );

            usedFeatures |= logType( log
                                   , OraCustomizerErrors.untyped_select()
                                   , m_numUntypedSelects
                                   );

            usedFeatures |= logType( log
                                   , OraCustomizerErrors.set_statement()
                                   , m_numSetStmts
                                   );

            // |= does not short-circuit, so logStats always runs and logs even after an earlier
            // feature was found.
            usedFeatures |= m_customizer.logStats(log, SUMMARY_PREFIX);

            if (!usedFeatures)
            {
                log.addEntry(new Info(SUMMARY_PREFIX+OraCustomizerErrors.none()));
            }

        }
    }


    /* -----------------------
     *  Oracle Customizer Properties
     * ----------------------- */

    /**
     * If this flag is set to true, this version of the OraCustomizer
     * customizes the Profile regardless of whether it is already customized.
     * By default, OraCustomizer does not replace an OraCustomization
     * of the current version.
     */
    private boolean m_force = false;

    /**
     * Returns true if OraCustomizer will also customize
     * Profiles already containing an OraCustomization.
     *
     */
    public boolean getForce()
    {
        return m_force;
    }

    /**
     * Sets whether OraCustomizer will also customize
     * Profiles already containing an OraCustomization.
     *
     */
    public void setForce(boolean force)
    {
        m_force = force;
    }


    /**
     * If this flag is set to true (false by default), OraCustomizer
     * logs customization statistics using the addSummary method.
     *
     */
    private boolean m_summary = false;

    /**
     * Returns true if OraCustomizer logs a summary of statistics
     * after customizing a Profile.
     *
     */
    public boolean getSummary()
    {
        return m_summary;
    }

    /**
     * Sets whether OraCustomizer logs a summary of statistics
     * after customizing a Profile.
     *
     */
    public void setSummary(boolean s)
    {
        m_summary = s;
    }


    /**
     * If this flag is set to true, OraCustomizer prints verbose
     * messages when registering and upgrading the customization.
     */
    private boolean m_verbose = false;

    /**
     * Returns true if verbose mode is on,
     * otherwise false (the default).
     *
     */
    public boolean isVerbose()
    {
        return m_verbose;
    }

    /**
     * Sets whether verbose mode is on.
     * Default is false.
     *
     */
    public void setVerbose(boolean v)
    {
        m_verbose = v;
    }

    /**
     * If this flag is set to true, OraCustomizer logs SQL statements
     * after customizing them as info items.
     * By default, OraCustomizer does not print SQL statements.
     */
    private boolean m_showSQL = false;

    /**
     * Returns true if OraCustomizer prints SQL statements
     * after customizing them, otherwise false (the default).
     *
     */
    public boolean isShowSQL()
    {
        return m_showSQL;
    }

    /**
     * Sets whether OraCustomizer prints SQL statements
     * after customizing them.  Default is false.
     *
     */
    public void setShowSQL(boolean b)
    {
        m_showSQL = b;
    }


    /* -----------------------
     * OraCustomizer hooks
     * ----------------------- */

    /**
     * Override to create a subclass of Customization. This method
     * calls {@link #customizeData customizeData}, which does a complete
     * initial customization of Profile data.  See the description of
     * customizeData for addition information on possible error
     * modes for this method.
     * 
     * <p>See the source code for customize() for details on the
     * registering and replacement of Customizations.
     * 
     * @param profile: The profile to be customized.  This method will build
     * a Customization according to the existing contents of this
     * Profile.
     *
     * @param log: The ErrorLog to use to record messages during
     * customization data lookup and binding, preferably associated
     * with the position of the input profile.
     *
     * @return: An OraCustomization corresponding to the data
     * provided by this method, or null.
     *
     */
    protected Customization createCustomization(Profile profile,
                                                ErrorLog log,
                                                int version)
    {

        // Null means errors were logged or an up-to-date customization already exists; no
        // customization is made in either case.
        OraProfileData customData = customizeData(profile, log);
        if (customData != null)
            return new OraCustomization(customData, version);
        else
            return null;
    }

    /**
     * Performs a initial complete customization of all Profile
     * data.  This method returns null when errors were logged during
     * customization or when the Profile was already customized.
     *
     * <p>This method is called from the default implementation
     * of {@link #createCustomization createCustomization}.
     *
     * @param profile: The profile containing entries to be customized
     * 
     * @param log: An ErrorLog that might be used to log messages
     * during customization.
     *
     * @return Returns the customized data, an Object of type
     * OraProfileData.
     */
    public OraProfileData customizeData(Profile profile, ErrorLog log)
    {

        // Must run first. It resets the counters, records the error count as the baseline and
        // creates the fresh type customizer that customizeType, addSummary and checkCompatibility
        // use.
        resetData(log);

        // Messages logged while entries are customized carry the profile's source file. The
        // previous name is restored before the summary is logged.
        String oldFilename = log.getFileName();
        log.setFileName(profile.getProfileData().getSourceFile());

        ProfileTypeDescriptor ptd
                = new ProfileTypeDescriptor(profile.getProfileData(), log);

        OraProfileData customData = customizeData(ptd);

        log.setFileName(oldFilename);

        // Errors logged here, such as incompatible types, also count against the baseline and make
        // this method return null.
        addSummary(log);
        checkCompatibility(log);

        // Null if any error was logged since resetData, including per-entry errors logged through
        // ptd.
        return dataCustomized(log) ? customData : null;
    }

    private OraProfileData customizeData(ProfileTypeDescriptor ptd)
    {
        ProfileData data = ptd.getProfileData();

        // One slot per profile entry; ptd visits the entries in order and each result is stored at
        // its index.
        OraEntryInfo[] newEntries = new OraEntryInfo[data.size()];
        int i = 0;
        while (ptd.nextEntryInfo())
        {
            newEntries[i] = customizeEntry(ptd);
            i++;
        }

        return new OraProfileData(data, newEntries);
    }

    private OraEntryInfo customizeEntry(ProfileTypeDescriptor ptd)
    {
        // Runs before binding, so positioned statements are already logged as errors and role
        // counters are updated.
        checkEntry(ptd);
        String sqlString = customizeSQLString(ptd);

        EntryInfo entry = ptd.getEntryInfo();
        
        int numParams = entry.getParamCount();
        OraTypeInfo[] newParams = new OraTypeInfo[numParams];
        // ptd indexes are 1-based, while the arrays are 0-based. Each push is matched by a pop so
        // ptd's type context is restored for the next index.
        for (int i=1; i<=numParams; i++)
        {
            ptd.pushParamInfo(i);
            newParams[i-1] = customizeType(ptd);
            ptd.popTypeInfo();
        }

        int numResults = entry.getResultSetCount();
        OraTypeInfo[] newResults = new OraTypeInfo[numResults];
        for (int i=1; i<=numResults; i++)
        {
            ptd.pushResultInfo(i);
            newResults[i-1] = customizeType(ptd);
            ptd.popTypeInfo();
        }
       
        // OraEntryInfo takes results before params.
        return new OraEntryInfo(entry, sqlString, newResults, newParams);
    }


    private String customizeSQLString(ProfileTypeDescriptor ptd)
    {
        /*
         * Currently, only SET statements get their SQL text
         * rewritten into Oracle syntax.
         */
        String sql = null;
        // Null for every entry that is not a rewritten SET statement; showSQL logs only rewritten
        // text.
        sql = getOracleSetStatement(ptd);
	      
        if (isShowSQL())
        {
            if (sql != null)
            {
                ptd.logInfo(OraCustomizerErrors.new_sql() + " #sql {" + sql + "};" );
            }
        }

        return sql;
    }

    private String getOracleSetStatement(ProfileTypeDescriptor ptd)
    {
        EntryInfo entry = ptd.getEntryInfo();

        // role 3: SET statement
        if (entry.getRole() != 3)
            return null;

        else
        {
            // The counter rises only when the parser returns a rewrite; a SET statement it cannot
            // rewrite gives null and is not counted.
            String newSQL
                    = OracleSQLParse.getOracleSetStatement(entry.getSQLString(), ptd.getSQLTokens());

            if (newSQL != null)
                m_numSetStmts++;

            return newSQL;
        }
    }

    /* -----------------------
     *  OraCustomizer hooks for superclasses 
     * ----------------------- */

	private boolean m_compat = false;

    /**
     * If this flag is set, the customizer will log a message indicating
     * the compatibility of the Profile's types with Oracle.
     */
    public boolean getCompat()
    {
        return m_compat;
    }

    /**
     * Sets whether the customizer will check the compatibility
     * of the Profile's types with Oracle.
     */
    public void setCompat(boolean compat)
    {
        m_compat = compat;
    }

    /**
     * Runs only when compat is set. An empty compatibility set logs an error, which also makes
     * customizeData return null.
     */
    private void checkCompatibility(ErrorLog log)
    {
        if (getCompat())
        {
            OraCompatibility compat = m_customizer.getCompatibility();
            if (compat.isIncompatible())
                log.addEntry(new JSError(OraCustomizerErrors.incompatible_types()));
            else
                compat.logSummary(log);
        }
    }

    private void checkEntry(ProfileTypeDescriptor ptd)
    {
        checkRole(ptd);
    }

    /**
     * Reset for each profile by resetData. m_numErrors is the error-count baseline, not a count of
     * errors.
     */
    private int m_numIterConverts;
    private int m_numSetStmts;
    private int m_numUntypedSelects;
    private int m_numErrors;

    private void resetData(ErrorLog log)
    {

        m_numIterConverts = 0;
        m_numSetStmts = 0;
        m_numUntypedSelects = 0;       

        m_numErrors = log.errorCount();
        m_customizer = OraTypeCustomizerFactory.FACTORY.newTypeCustomizer();
    }

    private boolean dataCustomized(ErrorLog log)
    {
        // Success needs no new errors since resetData and no up-to-date customization found by
        // customize().
        return (log.errorCount() == m_numErrors) && (!m_wasCustomized);
    }

    /**
     * Returns whether a line was logged, so addSummary can decide whether to print "none".
     */
    private boolean logType(ErrorLog log, String typeName, int numInstances)
    {
        if (numInstances > 0)
        {
            log.addEntry(new Info(SUMMARY_PREFIX+typeName+": "+numInstances));
            return true;
        }
        else
        {
            return false;
        }
    }

    /* -----------------------
     * Customization of JDBC-compatible types
     * ----------------------- */



    private OraTypeCustomizer m_customizer;

    /**
     * Binds the Java type of the current Profile entry to Oracle type
     * information using the type customizer.
     *
     * @param ptd The type descriptor.  It gives the Java type of the
     * Profile entry being customized and the type context at the point
     * of customization.
     *
     * @return the Oracle type information; never null, a
     * NullPointerException is thrown if the type cannot be customized.
     */
    public OraTypeInfo customizeType(ProfileTypeDescriptor ptd)
    {
        // A null result means the type customizer did not handle the type; it is thrown as
        // NullPointerException rather than logged.
        OraTypeInfo newType = m_customizer.customizeType(ptd);
        if (newType == null)
            throw new NullPointerException();
        return newType;
    }

    public void checkRole(ProfileTypeDescriptor ptd)
    {
        EntryInfo entry = ptd.getEntryInfo();
        
        // Only role 6 is rejected. Roles 18 and 19 feed the summary counters, and every other role
        // passes without a message.
        int role = entry.getRole();
        switch (role)
        {
            case 6:
                // positioned statement
                ptd.logError(OraCustomizerErrors.positioned_error());
                break;

            case 18:
                // iterator conversion
                m_numIterConverts++;
                break;

            case 19:
                // untyped select
                m_numUntypedSelects++;
                break;
                
            default:
                break;            
        }
    }

    /**
     * Call mainStatus() and then exit with the returned value.
     * @see #mainStatus
     */
    public static void main(String[] args)
    {
        // The process exit status is the value returned by CustomizerHarness.
        System.exit(mainStatus(args));
    }

    /**
     * Invoke the OraCustomizer with the specified arguments.
     * It uses the CustomizerHarness class as a convenient way
     * of invoking profile customizers. It tacks on a customizer
     * argument telling CustomizerHarness to invoke the OraCustomizer,
     * and then calls CustomizerHarness.mainStatus() to handle the rest of
     * the job.
     * @return the status code returned by CustomizerHarness.mainStatus()
     * @see sqlj.runtime.profile.util.CustomizerHarness
     */
    public static int mainStatus(String[] args)
    {
        // The customizer flag goes first and the user's arguments follow unchanged; with no
        // arguments newArgs holds only that flag.
        String[] newArgs = new String[args.length + 1];
        newArgs[0] = "-customizer=oracle.sqlj.runtime.util.OraCustomizer";
        System.arraycopy(args, 0, newArgs, 1, args.length);
        return CustomizerHarness.mainStatus(newArgs);
    }
}
