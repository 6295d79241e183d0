/*
 * Checks LayoutManager's 2:3 frameRect. At 480 by 800 the width limits the frame, and at 480 by
 * 600 the height does. Each frame is centred: (480 - 431) / 2 rounds down to 24.
 */
package it.calbetia.moodybooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LayoutManagerTest {

	@Test
	public void frameIsTwoByThreeCentredInNinetyPercentOfTheContentArea() {
		LayoutManager tall = new LayoutManager(480, 800);
		assertEquals(431, tall.frameRect.width());
		assertEquals(647, tall.frameRect.height());
		assertEquals(24, tall.frameRect.left);

		LayoutManager wide = new LayoutManager(480, 600);
		assertEquals(485, wide.frameRect.height());
		assertEquals(323, wide.frameRect.width());
		assertEquals(78, wide.frameRect.left);
	}
}
