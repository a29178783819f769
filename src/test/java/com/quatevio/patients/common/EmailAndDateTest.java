package com.quatevio.patients.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20 and J24: the payment screens accept an e-mail only in its full form; gold dates show as days. */
@RunWith(RobolectricTestRunner.class)
public class EmailAndDateTest {

    @Test
    public void paymentEmailNeedsDomainWithDot() {
        assertTrue(EmailValidator.isValid(" a.b+c@mail.example "));
        assertFalse(EmailValidator.isValid("a.b@mail"));
        assertFalse(EmailValidator.isValid("NA"));
        assertFalse(EmailValidator.isValid(null));
    }

    @Test
    public void serverDateShowsAsDayMonthYear() {
        assertEquals("31-05-2020", DateUtils.formatDate("2020-05-31"));
        assertEquals("soon", DateUtils.formatDate("soon"));
    }
}
