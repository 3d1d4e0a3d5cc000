package com.elvetro.components.ui.table;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * A condition id outside NONE..LIKE_END is refused with a message that names the condition.
 */
public class ELTableSearchConditionTest {

    @Test
    public void unknownConditionIsRefusedNamingTheCondition() {
        try {
            new ELTableSearchCondition().setCondition(ELTableSearchCondition.LIKE_END + 1);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("condition must be one of"));
        }
    }
}
