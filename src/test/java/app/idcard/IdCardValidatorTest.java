package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;


/**
 * The ID-card check. Its weights, check characters, date pattern, province table and messages are all hidden
 * strings (empty here), so every number, right or wrong, comes back as the same empty text: a 15- or 18-digit
 * number stops at the body pattern, a wrong length at the length message.
 */
public class IdCardValidatorTest {

    @Test
    public void everyBranchAnswersTheEmptyHiddenText() {
        assertEquals("", IdCardValidator.validateIdNumber("110101199003070011"));
        assertEquals("", IdCardValidator.validateIdNumber("110101900307001"));
        assertEquals("", IdCardValidator.validateIdNumber("12345"));
        assertEquals("", IdCardValidator.validateIdNumber("11010119900A070011"));
        assertFalse(IdCardValidator.isNumericBody("11010119900307001"));
        assertFalse(IdCardValidator.isValidBirthDateFormat("19900307"));
        assertEquals(1, IdCardValidator.getProvinceCodes().size());
    }
}
