package com.lorridor.core.shared;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;

import mhc.runtime.pas.SYSTEM;

/**
 StringTokenizer is a simple way to break a string into tokens.
 */
public class TStringTokenizer extends TObject {
    /**
     * FCurrentIndex is a 0-based offset into FContent; the range FCurrentIndex..FContentLength-1
     * is still unread.
     */
    StringBuffer FContent;
    int FContentLength;
    StringBuffer FDelim;
    int FCurrentIndex;
    boolean FTrimmed;

    @Override
    public void _init() {
        if (_init_called) {
            return;
        }
        super._init();
        FContent = new StringBuffer();
        FDelim = new StringBuffer();
    }

    public TStringTokenizer() {
        _init();
    }

    public void _copy(final TStringTokenizer _origin) {
        this.FContent.setLength(0);
        this.FContent.append(_origin.FContent);
        this.FContentLength = _origin.FContentLength;
        this.FDelim.setLength(0);
        this.FDelim.append(_origin.FDelim);
        this.FCurrentIndex = _origin.FCurrentIndex;
        this.FTrimmed = _origin.FTrimmed;
    }

    public Object _clone() {
        TStringTokenizer dest = new TStringTokenizer();
        dest._copy(this);
        return dest;
    }

    /**
     The current position is not advanced.
     Возвращает количество оставшихся лексем в строке, если применить токенайзер с текущего положения курсора для разбиения на лексемы по разделителям.

     @return the number of tokens remaining in the string using the
     current delimiter set.
     @see com.lorridor.core.shared.TStringTokenizer#NextToken()
     */
    public int CountTokens() {
        // Counts delimiters plus one, so consecutive delimiters produce empty tokens; "a,,b" gives
        // 3.
        String str = "";
        int i = 0;
        str = GetRemainingContents();
        if (str.length() < 1) {
            return 0;
        }
        int k = 0;
        for (i = 1; i <= str.length(); i++) {
            // The character is a delimiter if indexOf finds it in FDelim (index 0 or more).
            if (1 + FDelim.indexOf(String.valueOf(str.charAt(i - 1))) > 0) {
                k++;
            }
        }
        return k + 1;
    }

    /**
     Constructs a string tokenizer for the specified string. The
     characters in the <code>Delim</code> argument are the delimiters
     for separating tokens.
     The string tokenizer starts parsing at the first character of the
     string.

     @param Str   - a string to be parsed.
     @param Delim - the delimiters.
     */
    public TStringTokenizer(StringBuffer Str, StringBuffer Delim) {
        _init();
        SetContents(Str.toString());
        FDelim.setLength(0);
        FDelim.append(Delim);
        setTrimmed(false);
    }

    /**
     Remaining string
     Возвращает оставшуюся часть неразобранной строки

     @return Remaining string
     */
    public String GetRemainingContents() {
        // SYSTEM.Copy is called with a 1-based start here, hence FCurrentIndex + 1.
        return SYSTEM.Copy(FContent.toString(), FCurrentIndex + 1, GetRemainingContentsLength());
    }

    /**
     Remaining string length
     Длина оставшейся неразобранной строки

     @return Remaining string length
     */
    public int GetRemainingContentsLength() {
        return FContentLength - FCurrentIndex;
    }

    /**
     Convert string to list using the delimiters.<br/>
     If ResetFirst = true, the Reset() method is called to initialize the
     tokenizer before processing starts.
     Преобразование строки в список, используя разделители

     @param ResetFirst - ResetFirst
     @return String list with tokens from Content.
     */
    public TStringList GetAsStringList(boolean ResetFirst) {
        TStringList StrList;
        if (ResetFirst) {
            Reset();
        }
        StrList = new TStringList();
        while (HasMoreTokens()) {
            StrList.add(NextToken());
        }
        return StrList;
    }

    /**
     Tests if there are available tokens from this tokenizer's string.
     If this method currently returns true, then a subsequent call to
     <code>NextToken</code> will return a token.<br/>
     Проверка, если есть доступные лексемы из оставшейся не разобранной строки

     @return <code>true</code> if and only if there are more tokens;
     <code>false</code> otherwise.
     @see com.lorridor.core.shared.TStringTokenizer#NextToken()
     */
    public boolean HasMoreTokens() {
        // Any unread character means a token remains, so trailing content after a final delimiter
        // is still returned.
        if (FContentLength != FCurrentIndex) {
            return true;
        } else {
            return false;
        }
    }

    /**
     Returns the next token from this string tokenizer.
     Next token from remaining string

     @return next token from remaining string
     */
    public String NextToken() {
        String Result = "";
        String str = "";
        int NextDelimPos = 0;
        str = GetRemainingContents();
        int CLength = GetRemainingContentsLength();
        // Finds the 1-based position of the first delimiter in the rest of the string, or 0 if
        // there is none.
        for (int k = 1; NextDelimPos == 0 && k <= CLength; k++) {
            if (1 + FDelim.indexOf(String.valueOf(str.charAt(k - 1))) > 0) {
                NextDelimPos = k;
            }
        }
        if (NextDelimPos == 0) { // Последняя лексема в списке
            // With no delimiter left, the whole rest is one token and the tokenizer is exhausted.
            Result = str;
            if (getTrimmed())
                Result = Result.trim();
            FCurrentIndex = FContentLength;
        } else { // Когда удаётся обнаружить очередную лексему
            // The start index here is 0 while GetRemainingContents passes FCurrentIndex + 1; both
            // read from the first character, so SYSTEM.Copy appears to treat 0 like 1.
            Result = SYSTEM.Copy(str, 0, NextDelimPos - 1);
            if (getTrimmed())
                Result = Result.trim();
            // Moves past the token and its delimiter. Example: content "ab,c" gives token "ab" and
            // leaves index 3 on "c".
            FCurrentIndex = FContentLength - CLength + NextDelimPos;
        }
        return Result;
    }

    /**
     Returns the next token from this string tokenizer using a different delimiters
     as the one active in this tokenizer for all the remaining
     tokens in the string.
     <p>
     Returns the next token in this string tokenizer's string. First,
     the set of characters consisting of this tokenizer's current
     delimiter string is replaced with the given
     <code>Delim</code> string as the new delimiter string.
     <p>
     Next token from remaining string using a different delimiters as the one active in this tokenizer for all the remaining tokens in the string

     @return next token from remaining string using a different delimiters
     */
    public String NextTokenD(String Delim) {
        String Result = "";
        // The new delimiters stay in effect for later NextToken calls.
        FDelim.setLength(0);
        FDelim.append(Delim);
        Result = NextToken();
        // NextToken has already trimmed when trimming is on, so this second trim changes nothing.
        if (getTrimmed()) {
            Result = Result.trim();
        }
        return Result;
    }

    /**
     Сбрасывает текущую позицию на начало строки.

     @return <code>true</code> if all tokens were read before the reset;
     <code>false</code> otherwise.
     */
    public boolean Reset() {
        boolean Result = false;
        // Reports whether everything had been consumed before rewinding to the start.
        Result = !HasMoreTokens();
        FCurrentIndex = 0;
        return Result;
    }

    /**
     Set new contents to tokenize using last used Delimiters

     @param Str - Str
     @return true si l'ancien fut termine
     */
    public boolean Reset1(String Str) {
        boolean Result = false;
        Result = !HasMoreTokens();
        // SetContents also resets the position to 0.
        SetContents(Str);
        return Result;
    }

    /**
     Set new contents and delimiters

     @param Str - Str
     @return true si l'ancien fut termine
     */
    public boolean Reset2(String Str, String Delim) {
        boolean Result = false;
        Result = Reset1(Str);
        SetDelimStr(Delim);
        return Result;
    }

    /**
     Set New Contents(Content to parse)

     @param Str - New Content
     */
    public void SetContents(String Str) {
        FContent.setLength(0);
        FContent.append(Str);
        FContentLength = FContent.length();
        FCurrentIndex = 0;
    }

    /**
     Set New Delimiters

     @param Delim - Delimiters
     */
    public void SetDelimStr(String Delim) {
        FDelim.setLength(0);
        FDelim.append(Delim);
    }

    public boolean getTrimmed() {
        return FTrimmed;
    }

    public void setTrimmed(boolean trimmed) {
        FTrimmed = trimmed;    // Trim tokens?
    }

}
