package com.drasatia.tools.drinkminder.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The unit conversions behind the target, the weights and the ounce displays.
 */
public class ConversionUtilsTest {

    @Test
    public void weightConvertsBetweenKilogramsAndPoundsRounded() {
        assertEquals("110", ConversionUtils.toPounds("50"));
        assertEquals("154", ConversionUtils.toPounds("70"));
        assertEquals("70", ConversionUtils.toKilograms("154"));
        // The two divisors differ, so a round trip may drift by one unit.
        assertEquals("50", ConversionUtils.toKilograms("110"));
    }

    @Test
    public void volumeConvertsBetweenMillilitresAndOunces() {
        assertEquals("3.5", ConversionUtils.gramsToOunces("100"));
        assertEquals("73.5", ConversionUtils.gramsToOunces("2100"));
        assertEquals("57", ConversionUtils.ouncesToMl("2"));
        assertEquals("284", ConversionUtils.ouncesToMl("10.0"));
    }

    @Test
    public void bodyFiguresRoundHalfUpToOneDecimal() {
        assertEquals("22.9", ConversionUtils.calcBmi(70, 175));
        assertEquals("73.5", ConversionUtils.estimateWaterNeed(60, 30));
    }
}
