package oracle.sqlj.runtime.util;

import oracle.sqlj.mesg.OraCustomizerErrors;

import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;

/**
 * <code>OraCompatibility</code> represents the set of Oracle versions that
 * are compatible with some concept (e.g., a type, a property, etc.). These
 * versions are not ordered since some types may be compatible with one but
 * not the other, even when the other is newer or older. The empty set is
 * not compatible with anything and represents an &quot;incompatible&quot;
 * type (e.g., an entirely unsupported type).
 * @see OraTypeCustomizer
 */
class OraCompatibility
{
    // Atomic versions are not compatible with one another.
    /** Compatible only with standard JDBC */
    public static final OraCompatibility ONLY_STANDARD
            = new OraCompatibility(0x01);
    /** Compatible only with Oracle 7 extensions */
    public static final OraCompatibility ONLY_ORACLE7
            = new OraCompatibility(0x02);
    /** Compatible only with Oracle 80 extensions */
    public static final OraCompatibility ONLY_ORACLE80
            = new OraCompatibility(0x04);
    /** Compatible only with Oracle 81 extensions */
    public static final OraCompatibility ONLY_ORACLE81
            = new OraCompatibility(0x08);

    /** Compatible with any version of Oracle. */
    public static final OraCompatibility ALL
            = new OraCompatibility(0xffffffff);
    /** Compatible with Oracle 7 and onward */
    public static final OraCompatibility MIN_ORACLE7
            = ALL.disallow(ONLY_STANDARD);
    /** Compatible with Oracle 80 and onward */
    public static final OraCompatibility MIN_ORACLE80
            = MIN_ORACLE7.disallow(ONLY_ORACLE7);
    /** Compatible with Oracle 81 and onward */
    public static final OraCompatibility MIN_ORACLE81
            = MIN_ORACLE80.disallow(ONLY_ORACLE80);

    /**
     * One bit per atomic version: 0x01 standard JDBC, 0x02 Oracle 7, 0x04 Oracle 80, 0x08 Oracle
     * 81. Zero means incompatible with everything. ALL sets every bit, so MIN_ORACLE7 is
     * 0xfffffffe, MIN_ORACLE80 0xfffffffc and MIN_ORACLE81 0xfffffff8.
     */
    private int m_versions;

    /**
     * Create an instance representing precisely the versions passed in.
     * To construct an instance representing a contiguous range of supported
     * versions, use ONLY_XXX and disallow() or merge(). To construct an
     * instance representing a non-contiguous set, use merge().
     * @param versions an integer bit mask of the compatible versions
     */
    private OraCompatibility(int versions)
    {
        m_versions = versions;
    }

    /**
     * Determine if one set of versions is compatible with another.
     * @param version the set of versions to be checked for compatibility
     * @return if all the versions in <code>version</code> are contained
     *         in this instance
     */
    public boolean isCompatibleWith(OraCompatibility version)
    {
        // True when the argument's bits are a subset of this set. For example, MIN_ORACLE80
        // (0xfffffffc) is compatible with ONLY_ORACLE81 (0x08) but not with ONLY_ORACLE7 (0x02).
        // An empty argument (0) is compatible with every instance.
        return (m_versions & version.m_versions) == version.m_versions;
    }

    /**
     * Determine if there are any or no compatible versions.
     * @return whether no versions are compatible with this instance
     */
    public boolean isIncompatible()
    {
        return m_versions == 0;
    }

    /**
     * Create a new instance containing this instance's versions except
     * those specified by the argument. If any of the versions contained
     * in <code>version</code> are in this instance, they will not be in
     * the new instance.
     * @param version the set of versions to be disallowed
     * @return a new instance with all the versions except those specified
     */
    public OraCompatibility disallow(OraCompatibility version)
    {
        // Set difference, for example 0xfffffffe disallow 0x02 gives 0xfffffffc. A new instance is
        // returned and no instance is ever mutated, so the shared constants stay fixed.
        return new OraCompatibility(m_versions & ~version.m_versions);
    }

    /**
     * Create a new instance with the versions common to this instance
     * and the one specified. In order to maintain compatibility, a version
     * will only be included if it is in both instances.
     * @param version the other instance to merge with
     * @return a new instance with the common compatible versions
     */
    public OraCompatibility merge(OraCompatibility version)
    {
        // Intersection: merging 0x06 with 0x0c leaves 0x04. Merging disjoint sets yields an empty,
        // incompatible instance.
        return new OraCompatibility(m_versions & version.m_versions);
    }

    /**
     * Table of descriptions for some common contiguous versions.
     */
    private static final CompatDescPair[] rangeVersions =
            {new CompatDescPair(ALL, OraCustomizerErrors.compat_any())
            ,new CompatDescPair(MIN_ORACLE7, OraCustomizerErrors.compat_7_up())
            ,new CompatDescPair(MIN_ORACLE80, OraCustomizerErrors.compat_80_up())
            ,new CompatDescPair(MIN_ORACLE81, OraCustomizerErrors.compat_81_up())
            };

    /**
     * Table of descriptions for atomic versions. Only those that apply
     * to this set of versions are used in the description.
     */
    private static final CompatDescPair[] specificVersions =
            {new CompatDescPair(ONLY_STANDARD, OraCustomizerErrors.driver_generic())
            ,new CompatDescPair(ONLY_ORACLE7, OraCustomizerErrors.driver_7())
            ,new CompatDescPair(ONLY_ORACLE80, OraCustomizerErrors.driver_80())
            ,new CompatDescPair(ONLY_ORACLE81, OraCustomizerErrors.driver_81())
            };

    /**
     * Simple class containing the description of a compatibility version.
     */
    private static class CompatDescPair
    {
        String m_desc;
        OraCompatibility m_compat;
        public CompatDescPair(OraCompatibility compat, String desc)
        {
            m_desc = desc;
            m_compat = compat;
        }
    }

    /**
     * Log a human-readable description of this set of versions with an eye
     * toward brevity.
     */
    public void logSummary(ErrorLog log)
    {
        // Ranges are tried widest first and only the first whose bits are all in this set is
        // logged. For MIN_ORACLE80 itself, ALL and MIN_ORACLE7 fail and MIN_ORACLE80 is the one
        // reported.
        for (int i = 0; i < rangeVersions.length; i++)
        {
            if (isCompatibleWith(rangeVersions[i].m_compat))
            {
                log.addEntry(new Info(rangeVersions[i].m_desc));
                return;
            }
        }
        // No range fits, so a header is logged, followed by one "* " line per atomic version in
        // the set. An empty set logs only the header.
        log.addEntry(new Info(OraCustomizerErrors.compatibility()));
        for (int i = 0; i < specificVersions.length; i++)
        {
            if (isCompatibleWith(specificVersions[i].m_compat))
                log.addEntry(new Info(
                        new StringBuffer("* ").append(specificVersions[i].m_desc).toString()));
        }
    }
}
