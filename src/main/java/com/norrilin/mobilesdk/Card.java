package com.norrilin.mobilesdk;

/**
 * A card read by the cloud service. The location tests compare the card's address with the
 * device's: 1 match, 0 mismatch, 2 when either side is missing or the test does not apply.
 */
public abstract class Card {
    public int idLocationZipcodeTestResult = 2;
    public int idLocationCityTestResult = 2;
    public int idLocationStateTestResult = 2;
    public int idLocationCountryTestResult = 2;

    /**
     * True when the service read nothing useful from the card.
     */
    public abstract boolean isEmpty();
}
