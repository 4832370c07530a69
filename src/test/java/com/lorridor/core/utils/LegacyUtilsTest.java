/*
 * Checks two renaming helpers in LegacyUtils. One turns a bean level into a component level by
 * dropping a trailing "Bean" or "Beans" word. The other replaces "Bean" and "Beans" words in a
 * category path with "Component" and "Components".
 */
package com.lorridor.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LegacyUtilsTest {

	@Test
	public void beanLevelsBecomeComponentLevels() {
		assertEquals("Peripheral Initialization", LegacyUtils.convertBeanLevelToComponentLevel("Peripheral Initialization Bean"));
		assertEquals("High Level", LegacyUtils.convertBeanLevelToComponentLevel("High Level Beans"));
		assertEquals("Peripheral Initialization", LegacyUtils.convertBeanLevelToComponentLevel("Peripheral Initialization"));
		// A null level gives an empty string, not null.
		assertEquals("", LegacyUtils.convertBeanLevelToComponentLevel(null));
	}

	@Test
	public void beanWordsInCategoriesBecomeComponentWords() {
		assertEquals("SW/User Components", LegacyUtils.correctComponentCategory("SW/User Beans"));
		assertEquals("CPU Internal Peripherals/Component", LegacyUtils.correctComponentCategory("CPU Internal Peripherals/Bean"));
		// Only whole words are replaced, so "Beanstalk" keeps its letters.
		assertEquals("SW/Beanstalk", LegacyUtils.correctComponentCategory("SW/Beanstalk"));
	}
}
