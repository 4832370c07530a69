/*
 * Turns macro-language source text into tokens. lex skips whitespace, reads one token, returns its
 * TFLSymbol and leaves the token's text, number, character, operator and positions in the shared
 * Attr object. Characters come from getCh, which walks FLineStr with the counter FIndex and
 * returns '\0' at the end of the line. When FAutoNextLine is set, getCh instead pulls the next
 * line from FStr through nextLine. ungetCh gives back one character, which is how multi-character
 * tokens peek ahead. Text is loaded with setLexLine, setLexStr followed by nextLine, or
 * setLexStrFromLine before lex is called.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.macrolanguage.BWLex.TFLSymbol;
import com.lorridor.core.macrolanguage.BWLex.TOperator;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;

public class TBWLex extends  TObject {
	@NonNull StringBuffer FLineStr = new StringBuffer();	// linia kodu zrodlowego

	int	      FLineStrLen;		   // dlugosc linii kodu zrodlowego

	/**
	 * Counts the characters consumed, so the last one returned is FLineStr.charAt(FIndex - 1); 0
	 * means nothing has been read yet, and FIndex goes above FLineStrLen once getCh reads past the
	 * end.
	 */
	int	      FIndex;			   // indeks ostatnio pobranego znaku

	/**
	 * -1 means no line of FStr is loaded yet; nextLine advances it before loading.
	 */
	int		  FCurrLine;			//biezacy numer linii
	TStringList  FStr;			//dane ze zrodel

	/**
	 * When true, getCh moves on to the next line of FStr at a line end instead of returning '\0';
	 * the constructor sets it false.
	 */
	boolean FAutoNextLine;
	/**
	 * Set by lex to tell whether whitespace came before the last token.
	 */
	boolean	FWasSpace;
	public boolean ANSICString;
	/**
	 * When false, lex reads a quoted character literal instead.
	 */
	public boolean ApostrofJakoString; 	//jesli true, to stringi rozpoznawane takze przez apostrof
	/**
	 * Rewritten by each lex call; op, IValue and Ch are written only for the token kinds that use
	 * them, so otherwise they keep earlier values.
	 */
	public TBWAttr Attr;
//Wrappery
	
	public void _init() {
		// Returns early on a repeated call so Attr is not replaced.
		if (_init_called) {
			return ;
		}
		super._init();
		Attr = new TBWAttr();
	}


	/**
	 * Copies the reading state field by field; the line text goes into this object's own buffer,
	 * but FStr is shared by reference, so both lexers read the same list.
	 */
	public void _copy(TBWLex _origin) {
		FLineStr.setLength(0); FLineStr.append(_origin.FLineStr);
		FLineStrLen = _origin.FLineStrLen;
		FIndex = _origin.FIndex;
		FCurrLine = _origin.FCurrLine;
		FStr = _origin.FStr;
		FAutoNextLine = _origin.FAutoNextLine;
		FWasSpace = _origin.FWasSpace;
		ANSICString = _origin.ANSICString;
		ApostrofJakoString = _origin.ApostrofJakoString;
		Attr._copy(_origin.Attr);
	}
	
	/**
	 * The constructor gives the new instance its own Attr and line buffer, then _copy overwrites
	 * their contents and swaps in this lexer's FStr.
	 */
	public Object _clone() {
		TBWLex dest = new TBWLex();
		dest._copy(this);
		return dest;
	}
//Wrappery
	
	
	public char getCh() 		 //pobiera znak z linii kodu zrodlowego
		{
			char	Result = '\0';

			// Incrementing first makes FIndex the 1-based position of the returned character; on
			// the end path it stays past the end, so one ungetCh brings it back to FLineStrLen and
			// the next getCh reports the end again.
			FIndex = FIndex + 1;
			if (FIndex > FLineStrLen)				// sprawdzenie czy jestesmy na koncu linii
			{
			// '\0' is the only end marker: without FAutoNextLine it means end of line, with it end
			// of FStr.
			if (FAutoNextLine)
			{
				if (nextLine())							// jesli tak pobranie kolejnej linii i wywolanie get
				{
					// The newly loaded line starts at FIndex 0, so this returns its first
					// character; an empty line makes it recurse again into the line after.
					Result = getCh();
				} else {										//	jesli nie ma, to rezultat jest zerem
					Result = '\0';
				}
			} else			
				Result = '\0';
			}	else										 // koniec sprawdzenia
				Result = FLineStr.charAt(FIndex - 1);

			return Result;
		}// end get
	
	
	public void ungetCh() 		 //likwiduje poprzednie pobranie znaku
	{
		// Steps back only within the current line; after getCh has crossed into a new line it
		// cannot return to the previous one.
		if (FIndex > 0) 
			FIndex = FIndex - 1;	
	}// end ungetCh
	
	
	public void  setLexLine(String Line)
	{
		FLineStr.setLength(0);
		FLineStr.append(Line); FLineStrLen = FLineStr.length();
		// Replaces the scanned text without touching FCurrLine or FStr.
		FIndex = 0;						//jest na poczatku	
	}
	
	
	public boolean nextLine()
	{
		boolean	Result;
		if (FCurrLine+1 >= FStr.count())
		{
				Result = false;
		}  else 	
			{
				FCurrLine++;
				// Mirrors the line number into Attr so it travels with the token attributes.
				Attr.CurrLine = FCurrLine;
				setLexLine(FStr.get(FCurrLine));
				Result = true;			
			}// end else
			return Result;
	}
	
	
	public void setLexStr(TStringList Str)
	{
		FStr.assign(Str);
		FCurrLine = -1;
	}
	
	
	public void setLexStrFromLine(TStringList Str, int StartLine)
	{
			FStr.assign(Str);
			FCurrLine = StartLine - 1; 
			if (FCurrLine < -1) 
				FCurrLine = -1;
			nextLine();
	}

	
	/**
	 * Reads a string body after its opening delimiter, resolving backslash escapes and appending
	 * to buf, which lex passes in empty; the result goes to Attr.Text and Attr.Sym.
	 */
	public void readString(char stringDel, @NonNull StringBuffer buf)
	{
		@NonNull StringBuilder updated = new StringBuilder();
		@NonNull StringBuilder accumulated = new StringBuilder();
		@NonNull StringBuilder num = new StringBuilder();
		char ch;

	  	ch = getCh();
		while (true) {
			// The delimiter test runs before escape handling, so an escaped delimiter such as \"
			// is stored instead of ending the string.
			if (ch == stringDel || ch == '\0') {
				break;
			}

	    	if (ch == '\\') {
				ch = getCh();
				switch (ch) {
					// \x takes every hex digit that follows and keeps the low byte, e.g. \x141
					// gives 0x141 & 0xFF = 0x41.
					case 'x':
						num.setLength(0);
						while (true) {
							ch = getCh();
							if (!Utils_Text.isHexDigit(ch)) {
								// A \x with no digits aborts with unterminatedCharSym and leaves
								// Attr.Text unchanged.
								if (num.length() == 0) {
									Attr.Sym = TFLSymbol.unterminatedCharSym;
							        return;
								}
								break;
							}
				            
							num.append(ch);
				        }

						if (num.length() != 0) {
							accumulated.setLength(0);
							accumulated.append(buf);
							accumulated.append((char) (Utils_Text.hexToInt64(num.toString()) & 0xFF));
							buf.setLength(0); buf.append(accumulated);
							// continue skips the getCh at the loop end because ch already holds
							// the first non-hex character, which still needs the delimiter test.
							continue;
						}
				        break;
					// Named escapes map to control codes; any other escaped character, a backslash
					// or quote included, is kept as itself.
					case 'a': ch = 7; break;
					case 'b': ch = 8; break;
					case 't': ch = 9; break;
					case 'n': ch = 10; break;
					case 'v': ch = 11; break;
					case 'f': ch = 12; break;
					case 'r': ch = 13; break;

					// A backslash at the end of input stops the string without setting Attr.Text.
					case '\0':
						Attr.Sym = TFLSymbol.unterminatedCharSym;
						return;
					default: break;
				}
	                    
			}	//if		      
	                
			// Appends ch to buf by rebuilding it through updated.
			updated.setLength(0);
			updated.append(buf);
			updated.append(ch);
			buf.setLength(0); buf.append(updated);
			ch = getCh();
		}// while

		Attr.Text.setLength(0);
		Attr.Text.append(buf);
		// Without FAutoNextLine, a string that runs to the end of its line ends on '\0' and is
		// reported as unterminated.
		if (ch == '\0') {
			Attr.Sym = TFLSymbol.unterminatedStringSym;
		} else {
			Attr.Sym = TFLSymbol.stringSym;
		}
	}
	
	
	/**
	 * Reads one token from FIndex onward; every return passes the finally block, which records the
	 * end position and raw text, and any exception turns the result into errorSym.
	 */
	public TFLSymbol lex()
	{
		char ch = '\0';
		char next = '\0';
		@NonNull StringBuffer buf = new StringBuffer();				// do Attr.Text -> tekst pomiedzy nawiasami itp wieloznakowa fraza
		boolean BreakTheLoop=false;
	
		try {
		try {

		Attr.StartPosition = FIndex;						//0 w zasadzie
		ch = getCh();
		buf.setLength(0);
	
		FWasSpace = false;
		while (Utils_Text.isspace(ch)) 			  //pomijanie spacji
			{ 
				ch = getCh(); 
				FWasSpace = true;
			}
	
		// After skipping, FIndex is the 1-based position of the first token character, e.g. 3 for
		// "  ab".
		Attr.StartPosition = FIndex;				//po pierwszym getCh mamy 1 tzn pierwszy znak
	
		if (Character.isDigit(ch))		//liczba dziesietna lub szesnastkowa
		{
			// A leading 0 is checked for a lowercase x only; otherwise the peeked character is
			// given back, the 0 starts the decimal loop, and that character is read again there.
			if (ch == '0') 			// jesli 0 to sprawdz nastepny znak
				{
					next = getCh();
					if (next != 'x') {
						ungetCh(); 
					} else				  //przeczytano 0x
						{				  	//szesnastkowa
							ch = getCh();
							while (Utils_Text.isHexDigit(ch))
							{
								buf.append(ch); 
								ch = getCh();
							}
							// Each number loop reads one character too far, so ungetCh returns it
							// for the next token.
							ungetCh();
							// 0x with no hex digits gives badNumSym; numbers set IValue but never
							// Attr.Text.
							if (buf.length() == 0) 
								{
									Attr.Sym = TFLSymbol.badNumSym;
									return Attr.Sym;
								}
							Attr.IValue = Utils_Text.hexToInt64(buf.toString());
							Attr.Sym = TFLSymbol.numSym;
							return Attr.Sym;
						}
				}
	
			while (Character.isDigit(ch)) {			 //czyli dziesietna
				buf.append(ch); ch = getCh();
			}//end while
			ungetCh();
			Attr.Sym = TFLSymbol.numSym;
			// If strToInt64 throws, the token is still consumed but marked badNumSym.
			try
				{
					Attr.IValue = SysUtilsReplacement.strToInt64(buf.toString());
				} catch (Exception E) {
					PEDebug.printStackTraceForDebug(E);
					Attr.Sym = TFLSymbol.badNumSym;
				};
		}				   //	koniec czytania systemu pozycyjnego
		else if (Utils_Text.isalpha(ch)) 		 //czytanie idsym
					{					
						while (Utils_Text.isalnum(ch)) {					//zbieraj identyfikator
							buf.append(ch); 
							ch = getCh();
						}//end while
						ungetCh();
							Attr.Sym = TFLSymbol.idSym;
							Attr.Text.setLength(0);
							Attr.Text.append(buf);
					}
		else if (ch == '-')						// minus lub pointerowa
			{
				// Minus followed by > becomes pointerSym; otherwise the peeked character is
				// returned, so -5 lexes as a minus and then a number.
				if (getCh() == '>') {
					Attr.Sym = TFLSymbol.pointerSym;
				} else
					{					
						Attr.Sym = TFLSymbol.addOpSym; Attr.op = TOperator.opMinus;
						ungetCh();
					}
			}
		else if (ch=='\"')						//cudzyslow,czytaj ciag znakow w cudzyslowach lub apostrofach
			readString('\"',buf);
	 		 else if (ch=='\'')							//apostrof
				{
					if (ApostrofJakoString)
						readString('\'',buf);
					 else
						 {						   //czytanie znaku miedzy apostrofami
						 // charSym is assumed first and downgraded when the literal is malformed;
						 // afterwards the reader skips to the closing quote or the end.
						 Attr.Sym = TFLSymbol.charSym;
						ch = getCh();					  	 //pierwszy znak 
						Attr.Ch = ch;
	
						 if (ch == '\\')					   // ukosnik tzn z chwytem specjalnym
							{ 
								Attr.Ch = ch;
								ch = getCh();
								// Hex escape: the digits are converted by strToInt with a '$'
								// prefix, and only the low byte goes to Attr.Ch.
								if (ch == 'x')			   //szesnastkowy
									{
										ch = getCh();
										while (Utils_Text.isHexDigit(ch))
											{
												buf.append(ch);
												ch = getCh();
											}
										Attr.Ch = (char)(SysUtilsReplacement.strToInt("$"+buf.toString()) & 0xFF);
										if (ch != '\'') 
											{
												Attr.Sym = TFLSymbol.unterminatedCharSym;
												while (ch != '\'' && ch != '\0') ch = getCh(); 
											}
										if (buf.length() == 0)
											{
												Attr.Sym = TFLSymbol.badCharSym;
												while (ch != '\'' && ch != '\0') ch = getCh(); 
											}
											
									}
								 else if (ch == '\'' || ch == '\0')
											Attr.Sym = TFLSymbol.badCharSym;
									else	
										{
											// Other escapes are not translated: Attr.Ch gets the
											// character after the backslash, so '\n' yields 'n'.
											Attr.Ch = ch;
											ch = getCh();
											if (ch != '\'')
												{
													Attr.Sym = TFLSymbol.unterminatedCharSym;
													while (ch != '\'' && ch != '\0') ch = getCh();
												}
										}
							}		// else !!
							else
								if (ch != '\0')
									{
										// Attr.Ch already holds the first character; each later
										// character up to and including the closing quote goes to
										// Attr.Text, so 'a' leaves Ch 'a' and Text "'".
										Attr.Text.setLength(0);
										while (ch != '\'' && ch != '\0') 
											{
												ch = getCh(); 
												Attr.Text.append(ch);
											}
										if (ch != '\'') 
											Attr.Sym = TFLSymbol.unterminatedCharSym;
									} else 	Attr.Sym = TFLSymbol.badCharSym; //! non-existent char	
									while (ch  != '\'' && ch != '\0') ch = getCh();
						 }
				}
			 else
			 	{
				// The remaining cases are punctuation; Attr.Text starts as the single character
				// and only some cases replace it.
				Attr.Text.setLength(0);
				Attr.Text.append(ch);
				switch (ch) {
					// Unless FAutoNextLine lets getCh continue, this is the end of the current
					// line, not of all the input.
					case '\0': Attr.Sym = TFLSymbol.eofSym; break; 		
					case '\n': {Attr.Sym = TFLSymbol.blankSym;} break;
					// CR LF is folded into one blankSym by consuming the LF; after a lone CR the
					// peeked character is given back.
					case '\r':						//	CR LF
								{	
									ch = getCh();
									if (ch != '\n')
										ungetCh();
									
									Attr.Sym = TFLSymbol.blankSym;
								}
									break;
					case '!':					// ( ! | != | !=$ )
								Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opExclamation;
								if (getCh()=='=') {
									Attr.Sym = TFLSymbol.relOpSym;
									Attr.op = TOperator.opNotEqual;
									if (getCh() == '$')
									{
										Attr.op = TOperator.opStrNotEqual2; //!=$
									} else 
									  ungetCh();
								}else ungetCh();
								break;
					case '#':
								{
								Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opSharp;
								}
								break;
					case '$':
								{
								Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opString;
								}
								break;
					// The character after % picks the form: %: and %- return only that marker, @,
					// ' and " forms take text up to the matching delimiter and consume it, a
					// letter starts a name, and anything else is modulo; the breaks inside the if
					// chain leave the switch.
					case '%':
									ch = getCh();		
									if (ch==':')	//%: <string> :     
									{
										Attr.Sym = TFLSymbol.macroSym;
										Attr.Text.setLength(0);
										Attr.Text.append(':');
										break;
									}									
									else if (ch=='-')	//%-<string>
											{		//REMARK
												Attr.Sym = TFLSymbol.macroCommentSym;
												Attr.Text.setLength(0);
												Attr.Text.append('-');
												break;
											}	
									else if (ch=='@')	//%@<string>@
											{
												buf.setLength(0);
												ch=getCh();
												// If the line ends first, the text read so far is
												// still returned, and no unterminated symbol is
												// produced.
												while (ch!='\0' && ch!='@') 
												{
													buf.append(ch);
													ch=getCh();
												}

												if (ch!='\0' && ch!='@')
													ungetCh();
												Attr.Sym = TFLSymbol.inhrSym;	//macro inherited 
												Attr.Text.setLength(0);	
												Attr.Text.append(buf);				//macro text
												break;
											}
									else if (ch=='\'')	//%'<string>'
											{
												buf.setLength(0);
												ch=getCh();
												while (ch!='\0' && ch!='\'') 
												{
													buf.append(ch);
													ch=getCh();
												}

										 		if (ch!='\0' && ch!='\'')
													ungetCh();
												Attr.Sym = TFLSymbol.macroSym;		//zwykle macro
												Attr.Text.setLength(0);
												Attr.Text.append(buf);								//macro text
												break;
											}
									else if (ch=='"')	//%"<string>"
											{
												buf.setLength(0);
												ch=getCh();
												while (ch!='\0' && ch!='\"') 
												{
													buf.append(ch);
													ch=getCh();
												}

										 		if (ch!='\0' && ch!='\"')
													ungetCh();
												Attr.Sym = TFLSymbol.macroSym;			//macro long name
												Attr.Text.setLength(0);
												Attr.Text.append(buf);								//macro text
												break;
											}
									else if (Utils_Text.isalpha(ch))
											{
												buf.setLength(0);
												while (Utils_Text.isalnum(ch)) 
												{
													buf.append(ch);
													ch = getCh();
												}
												// The name loop overran by one character, which is
												// given back unless it was the end marker.
												if (ch != '\0') ungetCh();
												Attr.Sym = TFLSymbol.macroSym;		//macro short name
												Attr.Text.setLength(0);
												Attr.Text.append(buf);								//macro text
												break;
											}
									else	
										{
											  ungetCh();
											Attr.Sym = TFLSymbol.mulOpSym;
											Attr.op = TOperator.opModulo;
										}
									
									break;
					case '&':
								{	// <boolOp> &
								Attr.Sym = TFLSymbol.boolOpSym; Attr.op = TOperator.opAnd;
								}
								break;
					case '(':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opLPr; }
								break;				
					case ')':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opRPr; }
								break;
					case '*':		
							{
								Attr.Sym = TFLSymbol.mulOpSym; Attr.op = TOperator.opMult;
							}		
							break;
					case '+':	
							{	
								Attr.Sym = TFLSymbol.addOpSym; Attr.op = TOperator.opPlus;
							}
							break;
					case ',':
								{	Attr.Sym = TFLSymbol.commaSym; }
								break;
					case '.':
								{	Attr.Sym = TFLSymbol.pointSym; }
								break;
					case '/':
								{
								Attr.Sym = TFLSymbol.mulOpSym; Attr.op = TOperator.opDiv;
								
								ch=getCh();
								switch (ch) {
									case '/':
										// The ending CR, LF or '\0' is read inside the loop,
										// appended to the comment text and consumed.
										while (ch != '\r' && ch != '\n' && ch != '\0') {
											ch = getCh();
											buf.append(ch);
									  	}
										Attr.Sym = TFLSymbol.commentSym;
										Attr.Text.setLength(0);
										Attr.Text.append(buf);
										break;
									case '*':
										do {
											ch = getCh();
											while (ch != '*' && ch != '\0') {
												buf.append(ch);
												ch = getCh();
											}

											BreakTheLoop=false;


											switch (ch) {

												// Without FAutoNextLine, a block comment that
												// reaches its line end stops here as
												// untermCommentSym.
												case '\0':
													Attr.Sym = TFLSymbol.untermCommentSym;
													Attr.Text.setLength(0);
													Attr.Text.append(buf);
													BreakTheLoop=true;
													break;
												case '*':
													ch = getCh();
													if (ch == '/') {
														Attr.Sym = TFLSymbol.commentSym;
														Attr.Text.setLength(0);
														Attr.Text.append(buf);
														BreakTheLoop=true;
														} else {
															buf.append('*');
															ungetCh();
														}
													break;
												default:
													buf.append('*');
													buf.append(ch);
													break;
									  		}

											}  while(!BreakTheLoop) ;
										break;
									default:
											ungetCh();
									}
								
								}
								break;
					case ':':
								{	Attr.Sym = TFLSymbol.colonSym; }	
				 				break;
					case ';':
								{	Attr.Sym = TFLSymbol.semiColonSym; }
								break;
					case '<':		// (< | <= | <> | <>$)
								{
								Attr.Sym = TFLSymbol.relOpSym; Attr.op = TOperator.opLess;
								ch = getCh();
								if (ch == '=') {
									Attr.op = TOperator.oplEqual;}
								else 
									if (ch == '>')
									{
										Attr.op = TOperator.opNotEqual;
										if (getCh() == '$')
										{ Attr.op = TOperator.opStrNotEqual1; }
										else ungetCh();
									} else
										ungetCh();
								
								}
								break;
					case '=':		// (= | == | ==$ | =$)
								{
								// A lone = is assignSym and leaves Attr.op unchanged.
								ch = getCh();
		
								if (ch == '=') {
										Attr.Sym = TFLSymbol.relOpSym; Attr.op = TOperator.opEqual;
										ch = getCh();					
										if (ch == '$')
											{  Attr.op = TOperator.opStr2Equal; }
										else 
											ungetCh();
								} else 
									if (ch=='$')
									 {Attr.Sym = TFLSymbol.relOpSym;
									 Attr.op = TOperator.opStr1Equal; 
									 }
									else
									 {
										ungetCh();
										Attr.Sym = TFLSymbol.assignSym;
									 }
								}
								break;
					case '>':		// ( > | >= )
								Attr.Sym = TFLSymbol.relOpSym; Attr.op = TOperator.opGreat;
								if (getCh() == '=')
									Attr.op = TOperator.opgEqual;
								else   						 ungetCh();
								break;
					case '?':
								{
									Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opQuestion;
								}
	
									break;
					case '@':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opAt; }
								break;
					case '[':
								{ Attr.Sym = TFLSymbol.otherOpSym;
									 Attr.op = TOperator.opLArr;
								}  
								break;
					case '\\':
								{	Attr.Sym = TFLSymbol.backSlashSym; }
								break;
	
					case ']':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opRArr; }
								break;
					case '^':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opExponent; }
								break;
					case '{':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opBlockStart;}
								break;
					case '|':
								{	Attr.Sym = TFLSymbol.boolOpSym; Attr.op = TOperator.opOr; }
								break;
					case '}':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opBlockEnd; }
								break;
					case '~':
								{	Attr.Sym = TFLSymbol.otherOpSym; Attr.op = TOperator.opTylda;}	
								break;
					// Any other character becomes unknownSym, with itself in Attr.Text.
					default: 
								{	Attr.Sym = TFLSymbol.unknownSym; }	
								break;
				}// end case				
			}// end else
		}
		finally {
			// EndPosition is the position of the last consumed character, so End - Start + 1 spans
			// the token: for "  ab", Start 3 and End 4 copy 2 characters.
			Attr.EndPosition = FIndex;
			Attr.AnalyzedText.setLength(0);
			Attr.AnalyzedText.append(SYSTEM.Copy(UtilsText.safeToString(FLineStr), Attr.StartPosition, Attr.EndPosition - Attr.StartPosition + 1));
		}
		} catch (Exception e) {
			// This also catches an exception raised inside the finally block.
			PEDebug.printStackTraceForDebug(e);
			Attr.Sym = TFLSymbol.errorSym;
		}
	
		return	Attr.Sym;
	}// end lex
	


	/**
	 * _init must run first because it creates Attr; the line buffer starts empty and no FStr line
	 * is selected.
	 */
	public TBWLex() {
		_init();
		setLexLine("");
		ANSICString = true;   //domyslnie
	     ApostrofJakoString = true;
	     FCurrLine = -1;
	     FStr = new TStringList();
	     FAutoNextLine = false;
	}// end create

	/**
	 * Releases the source list and clears the reference, so nextLine and setLexStr cannot be used
	 * afterwards; a clone from _clone shares this same list.
	 */
	public void Destroy()
	{
		FStr.Destroy();	
		FStr = null;
	}// end Destroy


}
