/*
 * Provides static string helpers for a text-processing runtime built on Pascal-style primitives:
 * 1-based positions with SYSTEM.Copy, Delete and Insert, and 256-bit character sets tested with
 * SYSTEM.TestBit against sets such as Utils_Convert.BLANK_CHARS. The helpers cover path pieces,
 * macro-line recognition and tokenising, escaping where a backslash and the two-character
 * backslash-n sequence encode line breaks, hex and binary number text, yes/no and enum lookups,
 * and plain-text table layout. enterToString and textItemsToString produce the encoding that
 * stringToEnter reverses, and itemsToString produces the one stringToItems reads. Several methods
 * write results into caller-supplied lists or buffers, and createWords and cNumToInt64 also
 * rewrite the buffer they read. initializeModule uses the one shared flag to initialize the
 * dependent modules once.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class Utils_Text {


    /**
     * Set by initializeModule on its first call; later calls see it and return at once.
     */
    static boolean Utils_Text_loaded = false;
    public static final char CR = '\r';
    public static final @NonNull String CR_STR = String.valueOf(CR);
    public static final char LF = '\n';
    public static final @NonNull String LF_STR = String.valueOf(LF);
    public static final @NonNull String CRLF = CR_STR + LF_STR;

    public static final @NonNull String ALIGN_STRING_COLUMNS_LEFT = "~~>";
    public static final char ALIGN_STRING_COLUMNS_RIGHT = '~';
    /**
     * Splits AList at each Delimiter character with a TStringTokenizer and appends every token it
     * yields, passed through UtilsText.safeString, to TgtItems; items already in TgtItems are
     * kept. The tokenizer is destroyed before returning.
     */
    public static void separateItemsFromString(String AList, char Delimiter, TStringList TgtItems) {
        TStringTokenizer Words  = null;

        Words = new TStringTokenizer(new StringBuffer().append(AList), new StringBuffer().append( Delimiter));
        while (Words.HasMoreTokens()) {
            TgtItems.add(UtilsText.safeString((Words.NextToken())));
        }

        SysUtils.DestroyNotNil(Words);
        Words = null;
    }

    /**
     * Replaces every occurrence of Old in Str with New, scanning left to right without rescanning
     * inserted text. Each round copies the text before the match plus New into pomStr and deletes
     * through the end of the match from DoStr, so DoStr holds the unsearched tail that is appended
     * at the end. Example: Old "a", New "b", Str "banana": the rounds emit "bb", "nb" and "nb" and
     * leave "", giving "bbnbnb".
     */
    public static String replaceName(String Old, String New, String Str) {

        String Result = "";
        int pom = 0;
        StringBuilder pomStr = new StringBuilder();
        StringBuffer DoStr = new StringBuffer();

        DoStr.setLength(0);
        DoStr.append(Str);
        pomStr.setLength(0);

        while (true) {
            // indexOf is 0-based, so adding 1 gives the 1-based position used by Copy and Delete,
            // and a miss becomes 0.
            pom = 1 + DoStr.indexOf(Old);
            if (pom <= 0) {
                break;
            }
            pomStr.append(SYSTEM.Copy(DoStr, 1, pom - 1));
            pomStr.append(New);
            SYSTEM.Delete(DoStr, 1, pom + Old.length() - 1);
        }

        Result = pomStr.toString() + DoStr.toString();
        return Result;
    }

    /**
     * Strips the extension after the last dot of the final path segment. The scan goes back from
     * the end until it meets a dot or a backslash; meeting a backslash first means the last
     * segment has no dot, so the trimmed input comes back. Example: "dir\file.txt" stops at the
     * dot in position 9 and Copy(S, 1, 8) gives "dir\file", while "a.b\c" stops at the backslash
     * and is returned whole.
     */
    public static @NonNull String removeExtension(@NonNull String S) {
        String Result = "";

        Result = S.trim();
        // With no dot at all the trimmed string is returned; the dot exit at the end returns part
        // of the untrimmed S.
        if (1 + S.indexOf(".") == 0) {
            return Result;
        }
        int i = S.length();

        while ((i > 1) && (S.charAt(i - 1) != '.') && (S.charAt(i - 1) != '\\')) {
            i--;
        }

        if (S.charAt(i - 1) == '\\') {
            return Result;
        }
        // Everything before the dot; a leading dot as in ".txt" yields "".
        Result = SYSTEM.Copy(S, 1, i - 1);
        return Result;
    }

    /**
     * Removes the extension first and then keeps only the file-name part through
     * SysUtilsReplacement.extractFileName.
     */
    public static @NonNull String nameOnly(@NonNull String S) {
        return SysUtilsReplacement.extractFileName(removeExtension(S));
    }

    /**
     * Uses the same backward scan as removeExtension but returns the text after the dot, so
     * "dir\file.txt" gives "txt", and a name with no dot, or with its last dot before the last
     * backslash, gives "".
     */
    public static String getExtension(String S) {
        String Result = "";

        Result = "";
        if (1 + S.indexOf(".") == 0) {
            return Result;
        }
        int i = S.length();

        while ((i > 1) && (S.charAt(i - 1) != '.') && (S.charAt(i - 1) != '\\')) {
            i--;
        }
        if (S.charAt(i - 1) == '\\') {
            return Result;
        }
        // The count S.length() is at least the number of characters after position i, so the copy
        // reaches the end.
        Result = SYSTEM.Copy(S, i + 1, S.length());
        return Result;
    }

    /**
     * True when the first character not in Utils_Convert.BLANK_CHARS is '%' and is not the last
     * character of S. Example: "  %if" is true, while "%" alone and "  %" are false because i has
     * reached Len.
     */
    public static boolean isItMacro(String S) {
        boolean Result = false;
        int i = 1;
        int Len = S.length();

        Result = false;
        while ((i <= Len) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256))) {
            i++;
        }
        // Stopping when i reaches Len also guarantees that a character exists after position i,
        // which isItMacroNoComment relies on.
        if (i >= Len) {
            return Result;
        }

        if (S.charAt(i - 1) != '%') {
            return Result;
        }
        Result = true;
        return Result;
    }

    /**
     * Same test as isItMacro, except that a '%' directly followed by '-' is rejected. Example: "
     * %set" is true and " %-note" is false.
     */
    public static boolean isItMacroNoComment(String S) {
        boolean Result = false;
        int i = 1;
        int Len = S.length();
        Result = false;
        while ((i <= Len) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256))) {
            i++;
        }
        if (i >= Len) {
            return Result;
        }

        // Reading position i + 1 is in range because the check above left i below Len.
        if ((S.charAt(i - 1) != '%') || (S.charAt(i + 1 - 1) == '-')) {
            return Result;
        }
        Result = true;
        return Result;
    }

    /**
     * Matches a macro line without asking for the parameter word back.
     */
    public static boolean isMacro(String Line, String NAME, String Par) {
        return isMacro2(Line, NAME, Par, null);
    }

    /**
     * Checks whether Line, after leading blanks, is "%NAME" optionally followed by the word Par.
     * The name runs from after '%' up to a space, tab, '(' or '>' and must equal NAME exactly; the
     * parameter is the next run of characters not in BLANK_CHARS. An empty Par matches any
     * parameter, and with a null RetParam that case returns right after the name check. Once the
     * name matches, a given RetParam receives the parameter word even when the result is false.
     * Example: "  %define FOO 1" with NAME "define" and Par "FOO" is true and RetParam gets "FOO".
     */
    public static boolean isMacro2(String Line, String NAME, String Par, TStringClass RetParam) {
        boolean Result = false;
        int i = 1;
        StringBuilder PomS = new StringBuilder();
        int LineLen = 0;
        Result = false;

        // An empty NAME never matches.
        if (NAME.length() == 0) {
            return Result;
        }

        PomS.setLength(0);
        LineLen = Line.length();
        while ((i <= LineLen) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Line.charAt(i - 1), 256))) {
            i++;
        }
        if (i >= LineLen) {
            return Result;
        }

        if (Line.charAt(i - 1) != '%') {
            return Result;
        }
        i++;

        // the macro name ends at a space, tab, '(' or '>'
        while ((i <= LineLen) && !(SYSTEM.TestBit(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 32), 9), 40), 62), Line.charAt(i - 1), 256))) {
            PomS.append(Line.charAt(i - 1));
            i++;
        }
        if (!PomS.toString().contentEquals(NAME)) {
            return Result;
        }
        // Clears the collected name so PomS can gather the parameter word.
        PomS.setLength(0);

        if ((Par.length() == 0)) {
            Result = true;
            if (RetParam == null) {
                return Result;
            }

        }
        // Reached when Par is non-empty or a RetParam was given; the next blank-delimited word is
        // read as the parameter.
        while ((i <= LineLen) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Line.charAt(i - 1), 256))) {
            i++;
        }

        while ((i <= LineLen) && !(SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Line.charAt(i - 1), 256))) {
            PomS.append(Line.charAt(i - 1));
            i++;
        }
        if (Par.length() == 0) {
            Result = true;
        } else {
            if (PomS.toString().contentEquals(Par)) {
                Result = true;
            }

        }
        if (RetParam != null) {
            RetParam.S.setLength(0);
            RetParam.S.append(PomS);
        }
        return Result;
    }

    /**
     * Breaks S into tokens and puts them in Str, which is cleared first. Every character listed in
     * Blank is overwritten in S itself by char 0, so the caller's buffer changes, and runs of 0
     * then separate tokens. Each character listed in Word is a token on its own, and any other run
     * up to a 0 or a Word character is one token. A run containing SingleLineComment is left out,
     * and a run starting with it ends the scan. Example: "a+b //c d" with Blank " ", Word "+" and
     * SingleLineComment "//" gives "a", "+" and "b".
     */
    public static void createWords(StringBuffer S, String Blank, String Word, String SingleLineComment, TStringList Str) {
        int j = 0;
        StringBuilder PomS = new StringBuilder();
        int SLen = 0;
        String SJChar2Str = "";

        Str.clear();
        for (j = 1; j <= S.length(); j++) {
            SJChar2Str = String.valueOf(S.charAt(j - 1));
            if ((1 + Blank.indexOf(SJChar2Str)) > 0) {
                S.setCharAt((j - 1), (char) 0);
            }
        }
        SLen = S.length();
        j = 1;
        while (j <= SLen) {
            PomS.setLength(0);
            // A 0 already present in S separates tokens just as a blank does.
            while ((j <= SLen) && (S.charAt(j - 1) == 0)) {
                j++;
            }
            if (j <= SLen) {
                SJChar2Str = String.valueOf(S.charAt(j - 1));
                assert SJChar2Str != null;
                if ((1 + Word.indexOf(SJChar2Str)) > 0) {
                    Str.add(SJChar2Str);
                    j++;
                } else {
                    while ((SLen >= j) && (S.charAt(j - 1) != 0) && ((1 + Word.indexOf(S.charAt(j - 1))) == 0)) {
                        PomS.append(S.charAt(j - 1));
                        j++;
                    }
                }
            }
            if (PomS.length() != 0) {
                // A run holding the comment marker anywhere, such as "x//y", is dropped, but only
                // a run that starts with the marker stops the scan below.
                if ((SingleLineComment.length() == 0) || ((1 + PomS.indexOf(SingleLineComment)) == 0)) {
                    Str.add(UtilsText.safeToString(PomS));
                }
            }

            if ((SingleLineComment.length() != 0) && (PomS.toString().startsWith(SingleLineComment))) {
                j = SLen + 1;
            }

        }
    }

    /**
     * Encodes text to a single line: every backslash is doubled, then every CR LF pair becomes the
     * two characters backslash and n. Example: a, backslash, b, CR, LF becomes a, backslash,
     * backslash, b, backslash, n. A CR or LF that is not part of a CR LF pair is left unchanged.
     * stringToEnter reverses this encoding.
     */
    public static String enterToString(String Text) {
        String Result = "";
        StringBuffer Result_temp = new StringBuffer();
        int j = 0;

        Result_temp.setLength(0);
        Result_temp.append(Text);
        // Walking backwards means a backslash just inserted is never reached again, so each
        // original backslash is doubled exactly once.
        j = Result_temp.length();
        while (j > 0) {
            if (Result_temp.charAt(j - 1) == '\\') {
                SYSTEM.Insert("\\", Result_temp, j);
            }
            j--;
        }

        // Starts at the last position where a two-character pair can begin; both characters are
        // rewritten in place, so the length and the positions still to visit stay valid. For text
        // shorter than two characters j starts at or below 0 and the loop is skipped.
        j = 1 + Result_temp.length() - 2;
        while (j > 0) {
            if ((Result_temp.charAt(j - 1) == CR) && (Result_temp.charAt(j + 1 - 1) == LF)) {
                Result_temp.setCharAt(j - 1, '\\');
                Result_temp.setCharAt((j + 1 - 1), 'n');
            }
            j--;
        }
        Result = Result_temp.toString();
        return Result;
    }

    /**
     * Decodes the enterToString encoding: backslash n becomes CR LF, a doubled backslash becomes
     * one backslash, and a backslash before any other character is kept along with that character.
     * Back records that the previous character was an unpaired backslash; a backslash at the very
     * end of Text is dropped because no character follows to emit it.
     */
    public static @NonNull String stringToEnter(@NonNull String Text) {
        StringBuilder Result_temp = new StringBuilder();
        int i = 1;

        Result_temp.setLength(0);
        boolean Back = false;
        int TextLen = Text.length();
        while (i <= TextLen) {
            if ((Text.charAt(i - 1) == 'n') && Back) {
                Result_temp.append("\r\n");
                Back = false;
            } else if ((Text.charAt(i - 1) == '\\') && Back) {
                Result_temp.append('\\');
                Back = false;
            } else if ((Text.charAt(i - 1) == '\\')) {
                Back = true;
            } else {
                if (Back) {
                    Result_temp.append('\\');
                    Result_temp.append((Text.charAt(i - 1)));
                    Back = false;
                } else {
                    Result_temp.append((Text.charAt(i - 1)));
                }
            }

            i++;
        }
        return UtilsText.safeToString(Result_temp);
    }

    /**
     * Splits Text at each backslash-n sequence and adds the pieces to Items, undoing doubled
     * backslashes. A backslash before any other character is dropped and the character kept,
     * unlike in stringToEnter. Empty pieces in the middle are added, but a trailing empty piece is
     * not. Example: a, backslash, n, backslash, n, b gives "a", "" and "b"; a, backslash, n gives
     * only "a".
     */
    public static void stringToItems(String Text, TStringList Items) {
        StringBuilder S = new StringBuilder();
        boolean Back;
        int i = 1;
        assert Items != null;
        S.setLength(0);
        Back = false;
        int TextLen = Text.length();
        while (i <= TextLen) {
            if ((Text.charAt(i - 1) == 'n') && Back) {
                Items.add(UtilsText.safeToString(S));
                S.setLength(0);
                Back = false;
            } else if ((Text.charAt(i - 1) == '\\') && Back) {
                S.append('\\');
                Back = false;
            } else if ((Text.charAt(i - 1) == '\\')) {
                Back = true;
            } else {
                S.append((Text.charAt(i - 1)));
                Back = false;
            }

            i++;
        }

        // Adds the last piece, which has no separator after it.
        if (S.length() != 0) {
            Items.add(UtilsText.safeToString(S));
        }

    }

    /**
     * Deletes every backslash-n sequence from Str and may insert a space where it stood. The
     * search restarts from the front each round; an inserted space cannot form a new sequence, so
     * the loop ends. Example: "one", backslash, n, "two" loses the sequence at position 4, the
     * checks see 'e' and 'w', and a space is inserted, giving "one two".
     */
    public static @NonNull String removeBackSlashN(@NonNull String Str) {
        StringBuffer Result = new StringBuffer();
        int P = 0;
        int pm1 = 0;
        int pp1 = 0;
        Result.setLength(0);
        Result.append(Str);

        while (true) {
            P = 1 + Result.indexOf("\\n");
            if (P <= 0) {
                break;
            }
            SYSTEM.Delete(Result, P, 2);
            pm1 = P - 1;
            pp1 = P + 1;
            // The space is inserted only when the removal point lies strictly inside the remaining
            // text and both checked characters are none of space, tab, LF or CR.
            if ((P > 1) && (P < Result.length()) && (Result.charAt(pm1 - 1) != ' ') && (Result.charAt(pm1 - 1) != '\t') && (Result.charAt(pm1 - 1) != '\n') && (Result.charAt(pm1 - 1) != CR) && (Result.charAt(pp1 - 1) != ' ') && (Result.charAt(pp1 - 1) != '\t') && (Result.charAt(pp1 - 1) != '\n') && (Result.charAt(pp1 - 1) != CR)) {
                SYSTEM.Insert(" ", Result, P);
            }

        }
        return UtilsText.safeToString(Result);
    }

    /**
     * The four replace helpers differ only in the two boolean flags they pass on to
     * SysUtilsReplacement.stringReplace.
     */
    public static @NonNull String stringReplaceAll(@NonNull String S, @NonNull String OldPattern, @NonNull String NewPattern) {

        return SysUtilsReplacement.stringReplace(S, OldPattern, NewPattern, true, false);
    }

    @Deprecated
    public static String stringReplaceAllCaseInsensitive(@NonNull String S, @NonNull String OldPattern, @NonNull String NewPattern) {

        return SysUtilsReplacement.stringReplace(S, OldPattern, NewPattern, true, true);
    }

    public static String stringReplaceFirst(@NonNull String S, @NonNull String OldPattern, @NonNull String NewPattern) {

        return SysUtilsReplacement.stringReplace(S, OldPattern, NewPattern, false, false);
    }

    public static String stringReplaceFirstCaseInsensitive(@NonNull String S, @NonNull String OldPattern, @NonNull String NewPattern) {

        return SysUtilsReplacement.stringReplace(S, OldPattern, NewPattern, false, true);
    }

    /**
     * Joins Items into one line for stringToItems to read back: each item's backslashes are
     * doubled, scanning backwards so an inserted one is not revisited, and items are joined by the
     * two characters backslash and n. An empty list gives "". Example: items "a" and "b" give a,
     * backslash, n, b.
     */
    public static String itemsToString(TStringList Items) {
        int i = 0;
        int j = 0;
        StringBuilder resS = new StringBuilder();
        StringBuffer S = new StringBuffer();

        resS.setLength(0);
        for (i = 0; i <= Items.count() - 1; i++) {
            S.setLength(0);
            S.append(Items.get(i));
            j = S.length();
            while (j > 0) {
                if (S.charAt(j - 1) == '\\') {
                    SYSTEM.Insert("\\", S, j);
                }
                j--;
            }
            if (resS.length() == 0) {
                resS.append(S);
            } else {
                resS.append("\\n");
                resS.append(S);
            }
        }
        return resS.toString();
    }

    /**
     * Produces the same encoding as enterToString by other means: backslashes are doubled with
     * stringReplaceAll first, then each CR LF found is overwritten in place with backslash and n.
     * Each rewrite removes the pair just found, so the repeated search from the start ends.
     */
    public static @NonNull String textItemsToString(@NonNull String Text) {
        StringBuffer Result = new StringBuffer();
        int P = 0;
        Result.setLength(0);

        Result.append(stringReplaceAll(Text, "\\", "\\\\"));
        while (true) {
            P = 1 + Result.indexOf("\r\n");
            if (P <= 0) {
                break;
            }
            Result.setCharAt((P - 1), '\\');
            Result.setCharAt((P + 1 - 1), 'n');
        }

        return UtilsText.safeToString(Result);
    }

    /**
     * Parses Str as hexadecimal in either letter case with an optional leading minus; an empty
     * string gives 0. The multiply by 16 also runs for the minus sign, which leaves Result at 0. A
     * minus anywhere else, or any non-hex character, throws. Example: "1F" gives 1, then 1 * 16 +
     * 15 = 31, and "-A" gives -10. Values needing more than 64 bits wrap under Java long
     * arithmetic.
     */
    public static long hexToInt64(String Str) {
        long Result;
        int i = 0;
        Result = 0;
        if (Str.length() == 0) {
            return Result;
        }
        i = 1;
        boolean Negative = false;
        do {
            Result *= 16;
            if (Str.charAt(i - 1) == '-') {
                Negative = true;
                if (i != 1) {

                    throw ExceptionDelphi.Create("Minus sign must be the first character");
                }
            } else if (('0' <= Str.charAt(i - 1)) && (Str.charAt(i - 1) <= '9')) {
                Result += (Str.charAt(i - 1) - '0');
            } else if (('A' <= Str.charAt(i - 1)) && (Str.charAt(i - 1) <= 'F')) {
                Result += (Str.charAt(i - 1) - 'A' + 10);
            } else if (('a' <= Str.charAt(i - 1)) && (Str.charAt(i - 1) <= 'f')) {
                Result += (Str.charAt(i - 1) - 'a' + 10);
            } else {

                throw ExceptionDelphi.Create("Unknown hex character " + Str.charAt(i - 1));
            }
            i++;
        } while (i <= Str.length());
        if (Negative) {
            Result = -Result;
        }

        return Result;
    }

    // parses leading hex digits and stops at the first non-hex character
    static long hexToInt64_IgnoreSufix(String Value) {
        long Result = 0;
        int Ind = 0;
        boolean Negative = false;

        // Unlike hexToInt64, an empty value throws here instead of giving 0.
        if (Value.length() == 0) {

            throw ExceptionDelphi.Create("Non-empty value expected");
        }

        Result = 0;
        // A leading minus moves the start to position 2; a lone "-" yields 0.
        if (Value.charAt(0) == '-') {
            Ind = 2;
            Negative = true;
        } else {
            Ind = 1;
            Negative = false;
        }

        boolean InvalidCharacter = false;
        while (Ind <= Value.length()) {
            // 0x30 to 0x39 are the ASCII digits, 0x61 to 0x66 the letters a to f (0x61 - 0x57 =
            // 10), and 0x41 to 0x46 the letters A to F (0x41 - 0x37 = 10). Example: "1Fz" reads 1,
            // then 31, and stops at 'z', returning 31.
            if ((0x30 <= Value.charAt(Ind - 1)) && (Value.charAt(Ind - 1) <= 0x39)) {
                Result = Result * 16 + Value.charAt(Ind - 1) - 0x30;
            } else if ((0x61 <= Value.charAt(Ind - 1)) && (Value.charAt(Ind - 1) <= 0x66)) {
                Result = Result * 16 + Value.charAt(Ind - 1) - 0x57;
            } else if ((0x41 <= Value.charAt(Ind - 1)) && (Value.charAt(Ind - 1) <= 0x46)) {
                Result = Result * 16 + Value.charAt(Ind - 1) - 0x37;
            } else {
                InvalidCharacter = true;
            }
            if (InvalidCharacter) {
                break;
            }

            Ind += 1;
        }

        if (Negative) {
            Result = -Result;
        }
        return Result;
    }

    /**
     * Wraps hexToInt64: any exception, such as a bad character or a misplaced minus, is logged
     * through PEDebug and Default is returned instead.
     */
    public static long hexToInt64(StringBuffer Value, long Default) {
        long Result;
        Result = 0;
        try {

            Result = hexToInt64(Value.toString());
        } catch (Exception E) {
            PEDebug.printStackTraceForDebug(E);
            Result = Default;
        }

        return Result;
    }

    /**
     * Parses a C-style number: a "0x" prefix at position 1 is deleted from Str itself, so the
     * caller's buffer changes, and the rest is read as hex; any other text goes to
     * SysUtilsReplacement.strToInt64. Example: "0x1F" gives 31 and leaves "1F" in Str.
     */
    @Deprecated
    public static long cNumToInt64(StringBuffer Str) {
        long Result;

        if ((1 + Str.indexOf("0x")) != 1) {
            Result = SysUtilsReplacement.strToInt64(Str.toString());
        } else {
            SYSTEM.Delete(Str, 1, 2);
            Result = hexToInt64(Str.toString());
        }

        return Result;
    }

    /**
     * Writes Value in binary with at least 8 digits, then pads with leading zeros up to Digits.
     * The first loop moves a single-bit mask down from bit 63 until it meets the highest set bit
     * or reaches 128; the second emits one digit per bit from there down. The do-while tests bit
     * 63 before checking its condition, so a negative Value stops at once and gives 64 digits.
     * Example: 5 gives "00000101", and 300 stops at 256 and gives "100101100".
     */
    public static String intToBin(long Value, int Digits) {
        StringBuilder tmpStr = new StringBuilder();
        StringBuilder Result = new StringBuilder();
        long Mask;
        long Tmp;

        Result.setLength(0);
        Mask = Long.MIN_VALUE;
        do {
            Tmp = Mask & Value;
            if (Tmp != 0) {
                break;
            }
            // The unsigned shift keeps the mask a single bit; a signed shift would copy the sign
            // bit downwards.
            Mask = Mask >>> 1;
        } while (Mask > 128);

        while (Mask != 0) {
            Tmp = Mask & Value;
            if (Tmp != 0) {
                Result.append('1');
            } else {
                Result.append('0');
            }
            Mask = Mask >>> 1;
        }

        while (Result.length() < Digits) {
            tmpStr.setLength(0);
            tmpStr.append('0');
            tmpStr.append(Result);
            Result.setLength(0);
            Result.append(tmpStr);
        }
        return Result.toString();
    }

    /**
     * Same as intToBin, but the first loop may go down to bit 0, so no 8-digit minimum applies.
     * Example: 5 gives "101", and 0 gives "0" because the mask stops at 1 and one digit is
     * emitted.
     */
    public static String intToBin1(long Value, int Digits) {
        StringBuilder tmpStr = new StringBuilder();
        StringBuilder Result = new StringBuilder();
        long Mask;
        long Tmp;

        Result.setLength(0);
        Mask = Long.MIN_VALUE;
        do {
            Tmp = Mask & Value;
            if (Tmp != 0) {
                break;
            }
            Mask = Mask >>> 1;
        } while (Mask > 1);

        while (Mask != 0) {
            Tmp = Mask & Value;
            if (Tmp != 0) {
                Result.append('1');
            } else {
                Result.append('0');
            }
            Mask = Mask >>> 1;
        }

        while (Result.length() < Digits) {
            tmpStr.setLength(0);
            tmpStr.append('0');
            tmpStr.append(Result);
            Result.setLength(0);
            Result.append(tmpStr);
        }
        return Result.toString();
    }

    /**
     * Decimal text of Value with leading zeros added until it has Digits characters; longer text
     * is left as it is. Example: 7 with Digits 3 gives "007".
     */
    public static String intToText(long Value, int Digits) {
        StringBuilder tmpStr = new StringBuilder();
        String Result = "";
        Result = String.valueOf(Value);
        while (Result.length() < Digits) {
            tmpStr.setLength(0);
            tmpStr.append('0');
            tmpStr.append(Result);
            Result = tmpStr.toString();
        }
        return Result;
    }

    /**
     * Removes every C from Text; j advances only when nothing was deleted, so the character that
     * moved into position j is checked too. Example: "a,,b" with ',' gives "ab".
     */
    public static String removeCharFromStr(String Text, char C) {
        StringBuffer Result = new StringBuffer();
        int j = 1;

        Result.setLength(0);
        Result.append(Text);
        while (j <= Result.length()) {
            if ((Result.charAt(j - 1) == C)) {
                SYSTEM.Delete(Result, j, 1);
            } else {
                j++;
            }
        }
        return Result.toString();
    }

    /**
     * Same approach as removeCharFromStr, removing every character in Utils_Convert.EOLN_CHARS.
     */
    public static String removeCRLFFromStr(String Text) {
        StringBuffer Result = new StringBuffer();
        int j = 1;
        Result.setLength(0);
        Result.append(Text);
        while (j <= Result.length()) {
            if (SYSTEM.TestBit(Utils_Convert.EOLN_CHARS, Result.charAt(j - 1), 256)) {
                SYSTEM.Delete(Result, j, 1);
            } else {
                j++;
            }
        }
        return Result.toString();
    }

    /**
     * Counts the characters of Text that are in the 256-bit set C, testing a clone of the array.
     */
    public static int numberOfCharsInString(String Text, byte[] C) {
        int Result = 0;
        int i = 0;
        C = C.clone();
        Result = 0;
        for (i = 1; i <= Text.length(); i++) {
            if (SYSTEM.TestBit(C, Text.charAt(i - 1), 256)) {
                Result++;
            }
        }

        return Result;
    }

    @Deprecated
    public static boolean isDigit(char Ch) {
        return Character.isDigit(Ch);
    }

    public static boolean isHexDigit(char Ch) {
        if (((Ch >= '0') && (Ch <= '9')) || ((Ch >= 'a') && (Ch <= 'f')) || ((Ch >= 'A') && (Ch <= 'F'))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Letters A to Z in either case and '_' count; digits and non-ASCII letters do not.
     */
    public static boolean isalpha(char Ch) {
        if (((Ch >= 'a') && (Ch <= 'z')) || ((Ch >= 'A') && (Ch <= 'Z')) || (Ch == '_')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Membership in Utils_Convert.IDENTIFIER_CHARS, as isspace below tests membership in
     * BLANK_CHARS.
     */
    public static boolean isalnum(char Ch) {
        return SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, Ch, 256);
    }

    public static boolean isspace(char Ch) {
        return SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Ch, 256);
    }

    /**
     * True when every character is in chars, so an empty Text gives true; the loop stops at the
     * first miss.
     */
    public static boolean containsOnlyChars(String Text, byte[] chars) {
        boolean Result = true;
        int i = 1;
        int TextLen = Text.length();
        chars = chars.clone();
        while (i <= TextLen && Result) {
            Result = SYSTEM.TestBit(chars, Text.charAt(i - 1), 256);
            i++;
        }
        return Result;
    }

    /**
     * True when some character is in Chars, so an empty Text gives false; the loop stops at the
     * first hit.
     */
    public static boolean containsAnyCharsOf(String Text, byte[] Chars) {
        boolean Result = false;
        int TextLen = Text.length();
        int i = 1;
        Chars = Chars.clone();
        while ((i <= TextLen) && (!Result)) {
            Result = SYSTEM.TestBit(Chars, Text.charAt(i - 1), 256);
            i++;
        }
        return Result;
    }

    /**
     * Pairs with textToBool and textToBoolDef, which read "yes" and "no" in any letter case.
     */
    public static String boolToText(boolean B) {
        if (B) {
            return "yes";
        } else {
            return "no";
        }
    }

    /**
     * Any text other than "yes" in some letter case, including "no" and "", gives false.
     */
    public static boolean textToBool(String Text) {
        return Text.equalsIgnoreCase("yes");
    }

    /**
     * Returns def for anything that is neither "yes" nor "no" ignoring case, such as "true".
     */
    public static boolean textToBoolDef(String Text, boolean def) {
        if (Text.equalsIgnoreCase("yes")) {
            return true;
        }
        if (Text.equalsIgnoreCase("no")) {
            return false;
        }
        return def;
    }

    /**
     * Splits a trailing run of digits off Text: the scan walks back while the character before i
     * is a digit, leaving i at the first digit of the run. When at least one digit was found,
     * SYSTEM.VAL parses them into Num, Beginning receives the text before them, and the result is
     * true; otherwise Num and Beginning are left untouched. Example: "item12" gives Num 12 and
     * Beginning "item", while "abc" gives false.
     */
    public static boolean isNumberAtTheEnd(StringBuffer Text, SYSTEM_PLONGINT Num, StringBuffer Beginning) {

        boolean Result = false;
        int i = 0;
        int Code = 0;
        Result = false;
        if (Text.length() == 0) {
            return Result;
        }

        i = Text.length() + 1;
        while ((i > 1) && (Character.isDigit(Text.charAt(i - 1 - 1)))) {
            i--;
        }

        if (i <= Text.length()) {

            SYSTEM_PLONGINT codeRef = new SYSTEM_PLONGINT(Code);
            SYSTEM.VAL(SYSTEM.Copy(Text, i, Text.length() - i + 1), Num, codeRef);
            Code = codeRef.val;
            Result = true;
            Beginning.setLength(0);
            Beginning.append(SYSTEM.Copy(Text, 1, i - 1));
        }

        return Result;
    }

    /**
     * Splits OldName at each Znak and, in every piece that ends in digits and is followed by a
     * Znak, raises the number by one, or lowers it by one when Increment is false, never below 0.
     * The new number is zero-padded to the original digit count and may grow past it. The piece
     * after the last Znak is copied unchanged, as is the final piece when Znak is the last
     * character. Example: "a09.b1.c" with '.' and Increment gives "a10.b2.c", and "v0." stays
     * "v0.".
     */
    public static String incNumbersInStringBeforeChar(StringBuffer OldName, char Znak, boolean Increment) {
        StringBuilder Result = new StringBuilder();
        int Zpracovano = 0;
        StringBuffer newText = new StringBuffer();
        String pomStr = "";
        int num = 0;
        boolean EndsNum = false;
        int i = 1;
        Result.setLength(0);
        int OldNameLen = OldName.length();
        while (i <= OldNameLen) {
            Zpracovano = i;
            while ((i <= OldNameLen) && (OldName.charAt(i - 1) != Znak)) {
                i++;
            }

            // i stops on a Znak; i below OldNameLen means that Znak is not the last character, so
            // i moves past it and the piece before it is examined.
            if (i < OldNameLen) {
                ++i;
                // Zpracovano marks the start of the current piece; the count i - Zpracovano - 1
                // leaves out the Znak just passed.
                pomStr = SYSTEM.Copy(OldName, Zpracovano, i - Zpracovano - 1);

                SYSTEM_PLONGINT numRef = new SYSTEM_PLONGINT(num);
                EndsNum = isNumberAtTheEnd(new StringBuffer().append(pomStr), numRef, newText);
                num = numRef.val;
                if (EndsNum) {
                    if (Increment) {
                        num++;
                    } else {
                        num--;
                    }

                    if (num < 0) {
                        num = 0;
                    }

                    Result.append(newText);
                    // Example: the piece "a09" has prefix "a", so intToText(10, 3 - 1) gives "10".
                    Result.append(intToText(num, pomStr.length() - newText.length()));
                    Result.append(Znak);
                } else {
                    Result.append(pomStr);
                    Result.append(Znak);
                }
            } else {
                // The rest from Zpracovano, including a trailing Znak if present, is copied as it
                // is, and i moves past the end, ending the loop.
                Result.append(SYSTEM.Copy(OldName, Zpracovano, i - Zpracovano + 1));
                i++;
            }
        }
        return Result.toString();
    }

    /**
     * Reads the first three words of S separated by BLANK_CHARS and compares them with W1, W2 and
     * W3; a missing word reads as "". W1 must match in both modes, and a mismatch there returns at
     * once. With EmptyToo, W2 and W3 must match exactly, so an empty W matches only a missing
     * word; without it, an empty W2 or W3 accepts any word. Example: "end if x" against "end",
     * "if" and "" is false with EmptyToo and true without.
     */
    public static boolean isWords(String W1, String W2, String W3, StringBuffer S, boolean EmptyToo) {
        boolean Result = false;
        String C1 = "";
        String C2 = "";
        String C3 = "";

        StringBuilder PomS = new StringBuilder();
        int SLen = 0;
        int i = 1;
        Result = false;
        C1 = "";
        C2 = "";
        C3 = "";
        SLen = S.length();
        i = 1;
        PomS.setLength(0);
        while ((i <= SLen) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256))) {
            i++;
        }

        while ((i <= SLen) && !SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256)) {
            PomS.append(S.charAt(i - 1));
            i++;
        }
        C1 = PomS.toString();
        if (!W1.contentEquals(C1)) {
            return Result;
        }

        PomS.setLength(0);
        while ((i <= SLen) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256))) {
            i++;
        }

        while ((i <= SLen) && !SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256)) {
            PomS.append(S.charAt(i - 1));
            i++;
        }
        C2 = PomS.toString();
        PomS.setLength(0);
        while ((i <= SLen) && (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256))) {
            i++;
        }

        while ((i <= SLen) && !SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, S.charAt(i - 1), 256)) {
            PomS.append(S.charAt(i - 1));
            i++;
        }
        C3 = PomS.toString();
        if (EmptyToo) {
            Result = (W1.contentEquals(C1) && W2.contentEquals(C2) && W3.contentEquals(C3));
        } else {
            Result = (W1.contentEquals(C1) && ((W2.length() == 0) || W2.contentEquals(C2)) && ((W3.length() == 0) || W3.contentEquals(C3)));
        }
        return Result;
    }

    /**
     * Returns the index of the first entry of arr equal to Value, or def when none matches. The
     * array and its entries are copied first, so the caller's array keeps its own buffers.
     */
    public static int textToEnumIndex(String Value, StringBuffer[] arr, int def) {
        int Result = 0;
        int i = 0;
        arr = arr.clone();
        int count = arr.length;
        for (int index = 0; index < count; index++) {
            arr[index] = new StringBuffer(arr[index].toString());
        }
        int len =arr.length - 1;
        Result = def;
        for (i = 0; i <= len; i++) {
            if (Value.contentEquals(arr[i])) {
                Result = i;
                break;
            }

        }
        return Result;
    }

    /**
     * Walks List split at Separator and returns the 0-based position of the first piece equal to
     * Value, or Default. Empty pieces between separators count, a piece after a trailing separator
     * is never checked, and an empty List gives Default. Example: "red,green,blue" with ',' and
     * "green" gives 1, and "a,,b" with "b" gives 2.
     */
    public static int textListToEnumIndex(String Value, String List, char Separator, int Default) {
        int Result;
        StringBuffer CopyList = new StringBuffer();
        int p = 0;
        String Word = "";
        CopyList.setLength(0);
        CopyList.append(List);

        p = 1 + CopyList.indexOf(String.valueOf(Separator));
        Result = -1;
        while ((p > 0) || (CopyList.length() != 0)) {
            if (p > 0) {
                Word = SYSTEM.Copy(CopyList, 1, p - 1);
            } else {
                Word = CopyList.toString();
            }

            // Result starts at -1, so the first piece gets index 0.
            ++Result;
            if (Word.contentEquals(Value)) {
                return Result;
            }
            if (p > 0) {
                // Deletes the piece and its separator; with no separator left, the remaining text
                // is the last piece, after which the list is emptied to end the loop.
                SYSTEM.Delete(CopyList, 1, p);
                p = 1 + CopyList.indexOf(String.valueOf(Separator));
            } else {
                p = 0;
                CopyList.setLength(0);
            }
        }

        return Default;
    }

    /**
     * Appends Ch unless Text already ends with it; an empty Text stays empty instead of becoming
     * Ch alone.
     */
    public static @NonNull String endWithChar(@NonNull String Text, char Ch) {
        String Result = "";
        if (Text.length() == 0) {
            Result = "";
        } else if (Text.charAt(Text.length() - 1) == Ch) {
            Result = Text;
        } else {
            Result = Text + String.valueOf(Ch);
        }
        return Result;
    }

    /**
     * Appends CRLF unless the last two characters are already CR LF, so a text ending in a lone CR
     * or LF still gets a full CRLF.
     */
    public static String endWithCRLF(String Text) {
        String Result = "";
        if (!CRLF.contentEquals(SYSTEM.Copy(Text, (Text.length() - 1), 2))) {
            Result = Text + String.valueOf(CRLF);
        } else {
            Result = Text;
        }
        return Result;
    }

    /**
     * Removes one trailing CR LF, or else a single trailing CR or LF; only one line break goes, so
     * two trailing CR LF pairs leave one.
     */
    public static String doNotEndWithCRLF(String Text) {
        String Result = "";
        if (CRLF.contentEquals(SYSTEM.Copy(Text, (Text.length() - 1), 2))) {
            Result = SYSTEM.Copy(Text, 1, Text.length() - 2);
        } else if ((SYSTEM.StrCmp(SYSTEM.Copy(Text, Text.length(), 1), CR_STR) == 0) || (SYSTEM.StrCmp(SYSTEM.Copy(Text, Text.length(), 1), LF_STR) == 0)) {
            Result = SYSTEM.Copy(Text, 1, Text.length() - 1);
        } else {
            Result = Text;
        }
        return Result;
    }

    /**
     * Removes one leading CR LF, or else a single leading CR or LF.
     */
    public static String doNotStartWithCRLF(String Text) {
        String Result = "";
        if (Text.startsWith(CRLF)) {
            // Starting at position 3 skips the two characters, and the count is what remains.
            Result = SYSTEM.Copy(Text, 3, Text.length() - 2);
        } else if (Text.startsWith(CR_STR) || Text.startsWith(LF_STR)) {
            Result = SYSTEM.Copy(Text, 2, Text.length() - 1);
        } else {
            Result = Text;
        }
        return Result;
    }

    /**
     * Collapses each run of ch into a single ch and keeps all other characters. Example: "a,,,b"
     * with ',' gives "a,b".
     */
    public static String singleChars(String Text, char ch) {
        StringBuilder Result = new StringBuilder();
        int i = 1;
        while (i <= Text.length()) {
            Result.append(Text.charAt(i - 1));
            if (Text.charAt(i - 1) == ch) {
                ++i;
                while ((i <= Text.length()) && (Text.charAt(i - 1) == ch)) {
                    i++;
                }
            } else {
                i++;
            }
        }

        return Result.toString();
    }

    /**
     * A Count of zero or less gives "".
     */
    public static String duplicateChar(char ch, int Count) {
        StringBuilder Result = new StringBuilder();

        Result.setLength(0);

        while (Count > 0) {
            Result.append(ch);
            Count--;
        }

        return Result.toString();
    }

    /**
     * Replaces each character not in the 256-bit set knownchars with byChar; the length is
     * unchanged, so positions in Text and Result line up.
     */
    public static String replaceUnknownChars(String Text, byte[] knownchars, char byChar) {
        StringBuffer Result = new StringBuffer();
        int i = 0;
        knownchars = knownchars.clone();
        Result.setLength(0);
        Result.append(Text);
        for (i = 1; i <= Text.length(); i++) {
            if (!SYSTEM.TestBit(knownchars, Text.charAt(i - 1), 256)) {
                Result.setCharAt(i - 1, byChar);
            }

        }
        return Result.toString();
    }

    /**
     * The opposite test to replaceUnknownChars: characters that are in chars get replaced.
     */
    public static String replaceChars(String Text, byte[] chars, char byChar) {
        StringBuffer Result = new StringBuffer();
        int i = 0;
        chars = chars.clone();
        Result.setLength(0);
        Result.append(Text);
        for (i = 1; i <= Text.length(); i++) {
            if (SYSTEM.TestBit(chars, Text.charAt(i - 1), 256)) {
                Result.setCharAt(i - 1, byChar);
            }

        }
        return Result.toString();
    }

    public static String replaceChar(String Text, char Ch, char ByChar) {
        StringBuffer Result = new StringBuffer();
        int i = 0;
        Result.setLength(0);
        Result.append(Text);
        for (i = 1; i <= Result.length(); i++) {
            if (Result.charAt(i - 1) == Ch) {
                Result.setCharAt(i - 1, ByChar);
            }

        }
        return Result.toString();
    }

    /**
     * Returns the index of the first entry of CnvArr equal to Strg, or Default; the int overload
     * of string2enum below computes the same.
     */
    public static int string2enum_index(String Strg, String[] CnvArr, int Default) {
        int Result;
        Result = 0;
        while ((Result <= CnvArr.length - 1) && !(new String(CnvArr[Result]).contentEquals(Strg))) {
            Result++;
        }
        if (Result > CnvArr.length - 1) {
            Result = Default;
        }

        return Result;
    }

    public static int string2enum(String Strg, String[] CnvArr, int Default) {
        int Result;
        Result = 0;
        while ((Result <= CnvArr.length - 1) && !(new String(CnvArr[Result]).contentEquals(Strg))) {
            Result++;
        }
        if (Result > CnvArr.length - 1) {
            Result = Default;
        }

        return Result;
    }

    /**
     * Finds Strg in CnvArr and returns the constant of Default's enum type whose ordinal equals
     * that position, so CnvArr has to list names in the enum's declaration order; no match gives
     * Default. Example: CnvArr {"off", "on"} with "on" gives the constant at ordinal 1.
     */
    public static < T extends Enum< T>> T string2enum(String Strg, String[] CnvArr, T Default) {
        int Index = 0;
        for (String SB : CnvArr) {
            if (Strg.equals(SB)) {
                try {
                    return Default.getDeclaringClass().getEnumConstants()[Index];
                } catch (IllegalArgumentException ex) {
                    return Default;
                }

            }
            Index++;
        }
        return Default;
    }

    @Deprecated
    public static String ifThen(boolean AValue, String ATrue, String AFalse) {

        if (AValue) {
            return ATrue;
        } else {
            return AFalse;
        }
    }

    /**
     * Upper-cases only the first character with Character.toUpperCase; an empty text stays empty.
     */
    public static @NonNull String firstLetterCapital(@NonNull String Strg) {
        StringBuffer Result = new StringBuffer(Strg);
        if (Result.length() > 0) {
            Result.setCharAt(0, Character.toUpperCase(Result.charAt(0)));
        }

        return UtilsText.safeToString(Result);
    }

    /**
     * Replaces every character outside ASCII letters and digits with '_', keeping the length.
     * Example: "a-b 1" gives "a_b_1".
     */
    public static String makeIdentifier_Chars(String name) {
        StringBuilder Result;
        Result = new StringBuilder(name.length());

        char[] cs;
        int length = (cs = name.toCharArray()).length;
        for (int i = 0; i < length; i++) {
            char c = cs[i];
            if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9'))) {
                Result.append(c);
            } else {
                Result.append('_');
            }
        }
        return Result.toString();
    }

    /**
     * Prefixes '_' when the name starts with a digit, then replaces other characters with
     * makeIdentifier_Chars. Example: "3d view" gives "_3d_view", and "" stays "".
     */
    public static String makeIdentifier_NotNum(String name) {
        String Result;
        Result = name;
        if (Result.length() == 0) {
            return Result;
        }
        if ((Result.charAt(0) >= '0') && (Result.charAt(0) <= '9')) {
            Result = "_" + Result;
        }

        return makeIdentifier_Chars(Result);
    }

    public static boolean beginsWith_CaseSens(String Text, String Prefix) {
        return Text.startsWith(Prefix);
    }

    /**
     * regionMatches returns false when Prefix is longer than Text, so no separate length check is
     * needed.
     */
    public static boolean beginsWith_CaseInsens(String Text, String Prefix) {
        return Text.regionMatches(true, 0, Prefix, 0, Prefix.length());
    }

    /**
     * The early length check keeps the Copy start position at 1 or above. Example: "File.TXT" with
     * ".txt" and CaseSense false copies 4 characters from position 5 and compares ignoring case,
     * giving true.
     */
    public static boolean endsWith(@NonNull String Self, @NonNull String Suffix, boolean CaseSense) {
        if (Suffix.length() > Self.length()) {
            return false;
        }
        if (CaseSense) {
            return Self.endsWith(Suffix);
        } else {
            return SYSTEM.Copy(Self, Self.length() + 1 - Suffix.length(), Suffix.length()).equalsIgnoreCase(Suffix);
        }
    }

    /**
     * Fills "#F#" with MacroName first and then "#T#" with MacroValue, so a MacroName containing
     * "#T#" is also filled with the value.
     */
    public static String createMacro(@NonNull String Template, @NonNull String MacroName, @NonNull String MacroValue) {
        String Result = stringReplaceAll(Template, "#F#", MacroName);
        return stringReplaceAll(Result, "#T#", MacroValue);
    }

    /**
     * Builds a border line: '+', then for each column its width plus two LineChar characters
     * followed by '+'. Each column thus takes width + 3 characters, matching the cells built by
     * generateTextTable_genTableDataLine. Example: widths 3 and 5 with '=' give "+=====+=======+".
     */
    static @NonNull String generateTextTable_genSeparator(char LineChar, @NonNull TIntegerDArray ColWidths) {
        int Col = 0;
        int Ind = 0;
        StringBuilder Result = new StringBuilder();

        Result.setLength(0);

        Result.append('+');
        for (Col = 0; Col <= ColWidths.len() - 1; Col++) {
            for (Ind = 1; Ind <= ColWidths.a[Col]; ++Ind) {
                Result.append(LineChar);
            }

            Result.append(LineChar);
            Result.append(LineChar);
            Result.append('+');
        }

        return UtilsText.safeToString(Result);
    }

    /**
     * Builds one row: '|', then for each column padding spaces, a space, the cell text and " |",
     * with the padding before the text in right-aligned columns and after it otherwise. DataLine
     * must hold at least ColWidths.len() entries, each no longer than its column width, as the
     * assertion checks. Example: "42" in a right-aligned column of width 5 gives "|    42 |".
     */
    static @NonNull String generateTextTable_genTableDataLine(@NonNull TStringList DataLine, @NonNull TIntegerDArray ColWidths, @NonNull TBooleanDArray RightAlign) {
        int Col = 0;
        int Ind = 0;
        String DataLineStr = "";
        StringBuilder Result = new StringBuilder();

        Result.setLength(0);

        Result.append('|');
        int MaxCol = ColWidths.len() - 1;
        for (Col = 0; Col <= MaxCol; Col++) {
            DataLineStr = DataLine.get(Col);
            DelphiSystem.Assert(ColWidths.a[Col] >= DataLineStr.length(), "generateDataLine: ColWidths[Col] >= length(DataLineStr)");
            if (RightAlign.a[Col]) {
                for (Ind = 1; Ind <= ColWidths.a[Col] - DataLineStr.length(); ++Ind) {
                    Result.append(' ');
                }

            }

            Result.append(' ');
            Result.append(DataLineStr);
            if (!RightAlign.a[Col]) {
                for (Ind = 1; Ind <= ColWidths.a[Col] - DataLineStr.length(); ++Ind) {
                    Result.append(' ');
                }

            }

            Result.append(" |");
        }

        return UtilsText.safeToString(Result);
    }

    /**
     * Lays Data out as a bordered text table in Output: a '=' border, the header row, a '-'
     * border, one row per entry of Data, then, when Summary is given, another '-' border and the
     * summary row, and a closing '=' border. Each entry of Data must be a TStringList with one
     * string per header column, RightAlign needs one flag per column, and at least one data row is
     * required.
     */
    public static void generateTextTable(TStringList Output, TStringList Header, TStringList Summary, TObjectList Data, TBooleanDArray RightAlign) {
        assert Output != null;
        assert Header != null;
        assert Data != null;

        int ColCnt = Header.count();

        DelphiSystem.Assert(ColCnt ==  RightAlign.len(), "generateTextTable: ColCnt = RightAlign.len");

        if ((Summary != null) &&  (Summary.count() != ColCnt)) {
            DelphiSystem.Assert(false, "generateTextTable: (Summary = nil) or (Summary.Count = ColCnt)");
        }

        int RowCnt = Data.count();

        DelphiSystem.Assert(RowCnt > 0, "generateTextTable: RowCnt > 0");

        TIntegerDArray ColWidths = new TIntegerDArray(ColCnt);

        int Col = 0;
        int Row = 0;
        // A column's width starts at its header length, or the longer of header and summary, and
        // the loop below raises it to the longest cell in that column.
        for (Col = ColCnt - 1; Col >= 0; --Col) {
            if (Summary != null) {
                ColWidths.a[Col] = Utils_Convert.maxI(Header.get(Col).length(), Summary.get(Col).length());
            } else {
                ColWidths.a[Col] = Header.get(Col).length();
            }
        }

        int CurLen = 0;
        TStringList LineData = null;
        for (Row = RowCnt - 1; Row >= 0; --Row) {
            LineData = ((TStringList) Data.get(Row));
            DelphiSystem.Assert(LineData.count() == ColCnt, "generateTextTable: LineData.Count = ColCnt");
            for (Col = ColCnt - 1; Col >= 0; --Col) {
                CurLen = LineData.get(Col).length();
                if (ColWidths.a[Col] < CurLen) {
                    ColWidths.a[Col] = CurLen;
                }

            }

        }

        Output.add(generateTextTable_genSeparator('=', ColWidths));
        Output.add(generateTextTable_genTableDataLine(Header, ColWidths, RightAlign));
        Output.add(generateTextTable_genSeparator('-', ColWidths));
        for (Row = 0; Row <= RowCnt - 1; Row++) {
            Output.add(generateTextTable_genTableDataLine(((TStringList) Data.get(Row)), ColWidths, RightAlign));
        }

        if (Summary != null) {
            Output.add(generateTextTable_genSeparator('-', ColWidths));
            Output.add(generateTextTable_genTableDataLine(Summary, ColWidths, RightAlign));
        }

        Output.add(generateTextTable_genSeparator('=', ColWidths));

        // The width array is owned here and released once every line has been produced.
        ColWidths.Destroy();
    }

    /**
     * Only runs initializeModule.
     */
    @Deprecated
    public static void main(String args[]) {
        initializeModule();
    }

    /**
     * Initializes this module and the modules it depends on, once. The flag is set before the
     * other modules are initialized, so a call that reaches this method again during that work
     * returns at once.
     */
    public static void initializeModule() {
        if (Utils_Text_loaded) {
            return;
        }
        Utils_Text_loaded = true;

        SYSTEM.initializeModule();
        Classes.initializeModule();
        Contnrs.initializeModule();
        UtilsArrays.initializeModule();
        Utils_System.initializeModule();
        SysUtils.initializeModule();
        Utils_Mem.initializeModule();
        Utils_Convert.initializeModule();
        StringTokenizer.initializeModule();
        PEtypes.initializeModule();
        Utils_Files.initializeModule();
        Utils_StrList.initializeModule();
    }
}
