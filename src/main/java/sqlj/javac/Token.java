package sqlj.javac;

import sqlj.framework.JSClass;

public class Token implements JavaParserImplConstants {
    /** An integer that describes the kind of this token.  This numbering
      * system is determined by JavaCCParser, and a table of these numbers is
      * stored in the file ...Constants.java.
      */
    public int kind;

    /** beginLine and beginColumn describe the position of the first character
      * of this token; endLine and endColumn describe the position of the
      * last character of this token.
      */
    public int beginLine, beginColumn, endLine, endColumn;

    /** The string image of the token. */
    public String image;

    /** A reference to the next regular (non-special) token from the input
      * stream.  If this is the last token from the input stream, or if the
      * token manager has not read tokens beyond this one, this field is set
      * to null.  This is true only if this token is also a regular token.
      * Otherwise, see below for a description of the contents of this field.
      */
    public Token next;

    /** This field is used to access special tokens that occur prior to this
      * token, but after the immediately preceding regular (non-special) token.
      * If there are no such special tokens, this field is set to null.
      * When there are more than one such special token, this field refers
      * to the last of these special tokens, which in turn refers to the next
      * previous special token through its specialToken field, and so on
      * until the first special token (whose specialToken
      * field is null).  The next fields of special tokens refer
      * to other special tokens that immediately follow it (without an
      * intervening regular token).  If there is no such token, this
      * field is null.
      */
    public Token specialToken;

    /**
      * Gets the text of this token preceded by the text of its special tokens.
      */
    final StringBuffer getTextTo(StringBuffer b) {
	// specialToken points at the last special token, so recursing before appending emits the
	// special tokens in source order, followed by this token's own image.
	if (specialToken != null)
	    specialToken.getTextTo(b);
	return b.append(image);
    }

    /**
     * Returns the image with the images of all attached special tokens in front; with no special
     * tokens it equals image.
     */
    final String getText() {
	return getTextTo(new StringBuffer()).toString();
    }

    /**
     * Copies kind, position and image and deep-copies the special token chain. next is always null
     * in the copy, and since each special token is copied by this same method, the links between
     * the copied special tokens are null too.
     */
    final Token dup() {
	Token t = newToken(kind);
	t.kind = kind;
	t.beginLine = beginLine;
	t.beginColumn = beginColumn;
	t.endLine = endLine;
	t.endColumn = endColumn;
	t.image = image;
	t.next = null;
	if (specialToken == null) t.specialToken = null;
	else t.specialToken = specialToken.dup();
	return t;
    }

    // Maps a token kind (numbering from JavaParserImplConstants) to its Java type.
    final JSClass getType() {
	// The case values must stay in step with the kind numbers in JavaParserImplConstants; if that
	// numbering changes, these cases map the wrong kinds without any error.
	switch (kind) {
	case 69:
	    // integer literal: a trailing 'l' or 'L' makes it a long
	    if (image.endsWith("l") || image.endsWith("L"))
		return JSClass.long_TYPE;
	    else
		return JSClass.int_TYPE;
	case 73:
	    // floating point literal: a trailing 'f' or 'F' makes it a float
	    if (image.endsWith("f") || image.endsWith("F"))
		return JSClass.float_TYPE;
	    else
		return JSClass.double_TYPE;
	case 75:
	    return JSClass.char_TYPE;
	case 76:
	    return JSClass.String_TYPE;
	case 12:
	case 56:
	case 26:
	    return JSClass.boolean_TYPE;
	case 14:
	    return JSClass.byte_TYPE;
	case 47:
	    return JSClass.short_TYPE;
	case 36:
	    return JSClass.int_TYPE;
	case 38:
	    return JSClass.long_TYPE;
	case 17:
	    return JSClass.char_TYPE;
	case 29:
	    return JSClass.float_TYPE;
	case 23:
	    return JSClass.double_TYPE;
	case 41:
	    return JSClass.null_TYPE;
	case 58:
	    return JSClass.void_TYPE;
	// Kinds not listed have no type here, so callers must handle null.
	default:
	    return null;
	}
    }

    /**
      * Returns the image.
      */
    public final String toString() { return image; }

    /**
      * Returns a new Token object, by default. However, if you want, you
      * can create and return subclass objects based on the value of ofKind.
      * Simply add the cases to the switch for all those special cases.
      * For example, if you have a subclass of Token called IDToken that
      * you want to create if ofKind is ID, simply add something like :
      *
      *    case MyParserConstants.ID : return new IDToken();
      *
      * to the following switch statement. Then you can cast matchedToken
      * variable to the appropriate type and use it in your lexical actions.
      */
    public static final Token newToken(int ofKind)
    {
	// Every kind currently yields a plain Token, and dup goes through here as well, so a subclass
	// returned here would also be what copies get.
	switch(ofKind) {
	  default : return new Token();
	}
    }

    /**
     * Every construction is counted, and numHighest keeps the peak number of tokens alive at once.
     */
    public Token() {
	++numCreated;
	if (numHighest < numLive()) numHighest = numLive();
    }

    /**
     * A token counts as deleted only once the collector finalizes it, so numDeleted lags behind
     * tokens that are merely unreachable.
     */
    protected void finalize() throws Throwable {
	++numDeleted;
	super.finalize();
    }

    /**
     * For example, 500 created and 120 finalized gives 380 live.
     */
    private final static int numLive() { return numCreated - numDeleted; }
    static int numCreated;
    static volatile int numDeleted;
    static int numHighest;

    static public void printDiagnostics() {
	System.out.println();
	System.out.println("Tokens created:     " + numCreated);
	System.out.println("Tokens deleted:     " + numDeleted);
	System.out.println("Highest number:     " + numHighest);
	System.out.println("Current number:     " + numLive());
	System.out.println();
	// The snapshot taken before System.gc() lets the next lines report how many tokens were
	// finalized after the request; this can be 0, since neither collection nor finalization is
	// guaranteed to have run yet.
	int oldDeleted = numDeleted;
	System.gc();
	System.out.println("Garbage-collected:  " + (numDeleted - oldDeleted));
	System.out.println("Remaining:          " + numLive());
	System.out.println();
	oldDeleted = numDeleted;
    }
}
