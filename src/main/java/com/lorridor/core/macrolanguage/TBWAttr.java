package com.lorridor.core.macrolanguage;

public class TBWAttr {
	public int StartPosition; /* position of the symbol start in the line */
	public int EndPosition; /* position of the symbol end in the line */
	public StringBuffer AnalyzedText; /* text analyzed (whole line) */
	public int CurrLine; /* Actual line */
	public BWLex.TFLSymbol Sym = BWLex.TFLSymbol.macroCommentSym; /* Symbol analyzed */
	public BWLex.TOperator op = BWLex.TOperator.opModulo; /* Operator if it is operator */
	public StringBuffer Text; /* Text of the symbol */
	public long IValue; /* Value for the numbers */

	public char Ch;

	public char AddrOperand; /* For MCPU69 $ special and # immediate */

	private void _init() {
		Text = new StringBuffer();
		AnalyzedText = new StringBuffer();
	}

	public TBWAttr() {
		_init();
	}

	/**
	 * Copies into the existing buffers rather than sharing them, so later edits to either object's
	 * text never affect the other.
	 */
	public void _copy(TBWAttr _origin) {
		StartPosition = _origin.StartPosition;
		EndPosition = _origin.EndPosition;
		AnalyzedText.setLength(0); AnalyzedText.append(_origin.AnalyzedText);
		CurrLine = _origin.CurrLine;
		Sym = _origin.Sym;
		op = _origin.op;
		Text.setLength(0); Text.append(_origin.Text);
		IValue = _origin.IValue;
		Ch = _origin.Ch;
		AddrOperand = _origin.AddrOperand;
	}

	/**
	 * Returns a new independent object built through _copy; callers cast the result back to
	 * TBWAttr.
	 */
	public Object _clone() {
		TBWAttr dest = new TBWAttr();
		dest._copy(this);
		return dest;
	}

}
