/*
 * Checks tokenizing and first-match replacement: splitting ab(c gives the three tokens ab, ( and
 * c.
 */
package com.lorridor.core.shared;

import static org.junit.Assert.assertEquals;

import com.lorridor.runtime.classes.TStringList;

import org.junit.Test;

public class Utils_TextTest {

	@Test
	public void wordCharacterAfterOrdinaryCharactersIsItsOwnToken() {
		TStringList words = new TStringList();
		Utils_Text.createWords(new StringBuffer("ab(c"), " ", "(", "", words);
		assertEquals("ab|(|c", words.get(0) + "|" + words.get(1) + "|" + words.get(2));
	}

	@Test
	public void replaceFirstMatchesCaseOnlyInTheCaseSensitiveVariant() {
		// The case-sensitive variant skips Ab and replaces the second ab, while the
		// case-insensitive one replaces Ab itself.
		assertEquals("Ab x", Utils_Text.stringReplaceFirst("Ab ab", "ab", "x"));
		assertEquals("x ab", Utils_Text.stringReplaceFirstCaseInsensitive("Ab ab", "ab", "x"));
	}
}
