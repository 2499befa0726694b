package sqlj.javac;

/**
 * Token kinds of the Java parser (see Token.kind). Keywords are numbered alphabetically from
 * ABSTRACT = 11 to WHILE = 60, literals from INTEGER_LITERAL = 69 to STRING_LITERAL = 76;
 * Token.getType depends on these numbers. Kinds 1 to 10 (blanks and comments) and 61 to 68 have
 * no name here.
 */
public interface JavaParserImplConstants {
    int EOF = 0;
    int ABSTRACT = 11;
    int BOOLEAN = 12;
    int BREAK = 13;
    int BYTE = 14;
    int CASE = 15;
    int CATCH = 16;
    int CHAR = 17;
    int CLASS = 18;
    int CONST = 19;
    int CONTINUE = 20;
    int DEFAULT = 21;
    int DO = 22;
    int DOUBLE = 23;
    int ELSE = 24;
    int EXTENDS = 25;
    int FALSE = 26;
    int FINAL = 27;
    int FINALLY = 28;
    int FLOAT = 29;
    int FOR = 30;
    int GOTO = 31;
    int IF = 32;
    int IMPLEMENTS = 33;
    int IMPORT = 34;
    int INSTANCEOF = 35;
    int INT = 36;
    int INTERFACE = 37;
    int LONG = 38;
    int NATIVE = 39;
    int NEW = 40;
    int NULL = 41;
    int PACKAGE = 42;
    int PRIVATE = 43;
    int PROTECTED = 44;
    int PUBLIC = 45;
    int RETURN = 46;
    int SHORT = 47;
    int STATIC = 48;
    int SUPER = 49;
    int SWITCH = 50;
    int SYNCHRONIZED = 51;
    int THIS = 52;
    int THROW = 53;
    int THROWS = 54;
    int TRANSIENT = 55;
    int TRUE = 56;
    int TRY = 57;
    int VOID = 58;
    int VOLATILE = 59;
    int WHILE = 60;
    int INTEGER_LITERAL = 69;
    int DECIMAL_LITERAL = 70;
    int HEX_LITERAL = 71;
    int OCTAL_LITERAL = 72;
    int FLOATING_POINT_LITERAL = 73;
    int EXPONENT = 74;
    int CHARACTER_LITERAL = 75;
    int STRING_LITERAL = 76;
}
